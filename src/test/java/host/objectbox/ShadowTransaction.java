/*
 * Each method resolves its handle to an ObjectBoxCore.Tx and delegates to it. commit, end, renew
 * and recycle change that transaction's state, and its active, recycled, readOnly and owner fields
 * answer the status checks. Cursors are created over the transaction for the entity type
 * registered under the given name.
 */
package host.objectbox;

import io.objectbox.Transaction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: Transaction's native methods run on the
 * in-memory transactions of ObjectBoxCore (commit publishes a write transaction's copy; a read
 * transaction is recycled and renewed between reads, as Box keeps one per thread).
 */
@Implements(value = Transaction.class, isInAndroidSdk = false)
public class ShadowTransaction {

    private static ObjectBoxCore.Tx tx(long handle) {
        return ObjectBoxCore.get(handle, ObjectBoxCore.Tx.class);
    }

    @Implementation
    protected void nativeDestroy(long transaction) {
        Object tx = ObjectBoxCore.release(transaction);
        // release can return null, and then there is no transaction to end.
        if (tx != null) {
            ((ObjectBoxCore.Tx) tx).end();
        }
    }

    @Implementation
    protected int[] nativeCommit(long transaction) {
        return tx(transaction).commit();
    }

    @Implementation
    protected void nativeAbort(long transaction) {
        tx(transaction).end();
    }

    @Implementation
    protected void nativeReset(long transaction) {
        // Reset and renew both call renew on the transaction, so they behave the same here.
        tx(transaction).renew();
    }

    @Implementation
    protected void nativeRecycle(long transaction) {
        tx(transaction).recycle();
    }

    @Implementation
    protected void nativeRenew(long transaction) {
        tx(transaction).renew();
    }

    @Implementation
    protected long nativeCreateKeyValueCursor(long transaction) {
        // Any key-value cursor request always fails.
        throw ObjectBoxCore.unsupported("KeyValueCursor");
    }

    @Implementation
    protected long nativeCreateCursor(long transaction, String entityName, Class<?> entityClass) {
        ObjectBoxCore.Tx tx = tx(transaction);
        // The entityClass argument is not used; the type is found only by entityName.
        return ObjectBoxCore.register(new ObjectBoxCore.CursorState(tx, tx.store.type(entityName)));
    }

    @Implementation
    protected boolean nativeIsActive(long transaction) {
        return tx(transaction).active;
    }

    @Implementation
    protected boolean nativeIsOwnerThread(long transaction) {
        // The owner is compared with the current thread by identity.
        return tx(transaction).owner == Thread.currentThread();
    }

    @Implementation
    protected boolean nativeIsRecycled(long transaction) {
        return tx(transaction).recycled;
    }

    @Implementation
    protected boolean nativeIsReadOnly(long transaction) {
        return tx(transaction).readOnly;
    }
}
