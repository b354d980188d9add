package host.objectbox;

import io.objectbox.query.QueryBuilder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: QueryBuilder's native methods collect a
 * query's conditions and order into an ObjectBoxCore.QueryState, for the conditions the app builds
 * (equal and notEqual on numbers, equal and in on strings, all of them combined with AND).
 */
@Implements(value = QueryBuilder.class, isInAndroidSdk = false)
public class ShadowQueryBuilder {

    private static ObjectBoxCore.QueryState builder(long handle) {
        return ObjectBoxCore.get(handle, ObjectBoxCore.QueryState.class);
    }

    @Implementation
    protected long nativeCreate(long store, String entityName) {
        return ObjectBoxCore.register(new ObjectBoxCore.QueryState(
                ObjectBoxCore.get(store, ObjectBoxCore.Store.class).type(entityName)));
    }

    @Implementation
    protected void nativeDestroy(long builder) {
        ObjectBoxCore.release(builder);
    }

    @Implementation
    protected long nativeBuild(long builder) {
        return ObjectBoxCore.register(new ObjectBoxCore.QueryState(builder(builder)));
    }

    @Implementation
    protected void nativeOrder(long builder, int propertyId, int flags) {
        builder(builder).order(propertyId, flags);
    }

    @Implementation
    protected long nativeEqual(long builder, int propertyId, long value) {
        return builder(builder).add(propertyId, v -> v instanceof Long && (Long) v == value);
    }

    @Implementation
    protected long nativeNotEqual(long builder, int propertyId, long value) {
        return builder(builder).add(propertyId, v -> v instanceof Long && (Long) v != value);
    }

    @Implementation
    protected long nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
        checkValue(value);
        return builder(builder).add(propertyId, v -> v instanceof String
                && (caseSensitive ? value.equals(v) : value.equalsIgnoreCase((String) v)));
    }

    @Implementation
    protected long nativeIn(long builder, int propertyId, String[] values, boolean caseSensitive) {
        Arrays.stream(values).forEach(ShadowQueryBuilder::checkValue);
        return builder(builder).add(propertyId, v -> v instanceof String && Arrays.stream(values)
                .anyMatch(value -> caseSensitive ? value.equals(v) : value.equalsIgnoreCase((String) v)));
    }

    private static void checkValue(String value) {
        if (value == null) {
            throw new IllegalArgumentException("String value must not be null");
        }
    }
}
