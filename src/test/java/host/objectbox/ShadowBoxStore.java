/*
 * Robolectric sends BoxStore's native calls here, and each call gets back a long handle from
 * ObjectBoxCore.register that later calls pass in again and resolve with ObjectBoxCore.get.
 * Opening reads only the directory path from the flatbuffer options and registers the store for
 * that directory. Registering an entity class puts a new EntityType into the store's typesByName
 * map under the entity's name. Each begun transaction gets its own handle over the same store
 * object.
 */
package host.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.converter.PropertyConverter;
import io.objectbox.model.FlatStoreOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: BoxStore's native methods open a store
 * on the in-memory data of its directory (see ObjectBoxCore), register the entity classes and begin
 * transactions.
 */
@Implements(value = BoxStore.class, isInAndroidSdk = false)
public class ShadowBoxStore {

    @Implementation
    protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
        // The model bytes are never read; only the directory picks the data, so opening the same
        // directory again reaches the same in-memory data.
        String directory = FlatStoreOptions.getRootAsFlatStoreOptions(ByteBuffer.wrap(options)).directoryPath();
        return ObjectBoxCore.register(ObjectBoxCore.openStore(directory));
    }

    @Implementation
    protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
        ObjectBoxCore.EntityType type = new ObjectBoxCore.EntityType(entityClass);
        ObjectBoxCore.get(store, ObjectBoxCore.Store.class).typesByName.put(entityName, type);
        // The id comes from the new EntityType. Registering the same name twice replaces the
        // earlier type in the map.
        return type.id;
    }

    @Implementation
    protected static void nativeRegisterCustomType(long store, int entityId, int propertyId, String propertyName,
            Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        // This always throws, so a model with a converted property fails while the store is being
        // built.
        throw ObjectBoxCore.unsupported("Property converter " + converterClass.getName());
    }

    @Implementation
    protected static long nativeBeginTx(long store) {
        return ObjectBoxCore.register(new ObjectBoxCore.Tx(ObjectBoxCore.get(store, ObjectBoxCore.Store.class), false));
    }

    @Implementation
    protected static long nativeBeginReadTx(long store) {
        return ObjectBoxCore.register(new ObjectBoxCore.Tx(ObjectBoxCore.get(store, ObjectBoxCore.Store.class), true));
    }

    @Implementation
    protected static boolean nativeIsReadOnly(long store) {
        // This is false for every store, whatever the options asked for.
        return false;
    }

    /** Closing the store ends the transactions still open; its data stays for the next open. */
    @Implementation
    protected static void nativeDelete(long store) {
        // release can return null, and then there are no transactions to end.
        ObjectBoxCore.Store closed = (ObjectBoxCore.Store) ObjectBoxCore.release(store);
        if (closed != null) {
            closed.openTxs.forEach(ObjectBoxCore.Tx::end);
        }
    }
}
