package host.objectbox;

import io.objectbox.Cursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: Cursor's native methods read and write
 * one entity type in an ObjectBoxCore transaction. The generated Cursor classes hand an entity's
 * values to the collect methods as pairs of property id and value (id 0: unused or null); reading
 * builds entity objects from the stored values.
 */
@Implements(value = Cursor.class, isInAndroidSdk = false)
public class ShadowCursor {

    private static ObjectBoxCore.CursorState cursor(long handle) {
        return ObjectBoxCore.get(handle, ObjectBoxCore.CursorState.class);
    }

    @Implementation
    protected void nativeDestroy(long cursor) {
        ObjectBoxCore.release(cursor);
    }

    @Implementation
    protected static boolean nativeDeleteEntity(long cursor, long key) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        return c.tx.writableRows(c.type).remove(key) != null;
    }

    @Implementation
    protected void nativeDeleteAll(long cursor) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        c.tx.writableRows(c.type).clear();
    }

    @Implementation
    protected List<Object> nativeGetAllEntities(long cursor) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        return c.buildAll(c.tx.rows(c.type).values());
    }

    @Implementation
    protected static Object nativeGetEntity(long cursor, long key) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        Map<Integer, Object> row = c.tx.rows(c.type).get(key);
        return row == null ? null : c.type.build(row);
    }

    @Implementation
    protected long nativeCount(long cursor, long maxCount) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        int count = c.tx.rows(c.type).size();
        return maxCount > 0 ? Math.min(count, maxCount) : count;
    }

    @Implementation
    protected long nativeRenew(long cursor) {
        cursor(cursor).pending = null;
        return cursor;
    }

    @Implementation
    protected int nativePropertyId(long cursor, String propertyName) {
        Integer id = cursor(cursor).type.propertyIds.get(propertyName);
        return id == null ? 0 : id;
    }

    @Implementation
    protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
        // the entities have no relations that would need it
    }

    @Implementation
    protected static long collect313311(long cursor, long keyId, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBA1, byte[] valueBA1,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return cursor(cursor).collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBA1, valueBA1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }

    @Implementation
    protected static long collect430000(long cursor, long keyId, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4, int idBA1, byte[] valueBA1, int idBA2, byte[] valueBA2,
            int idBA3, byte[] valueBA3) {
        return cursor(cursor).collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4, idBA1, valueBA1, idBA2, valueBA2, idBA3, valueBA3);
    }

    @Implementation
    protected static long collect400000(long cursor, long keyId, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4) {
        return cursor(cursor).collect(keyId, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    @Implementation
    protected static long collect002033(long cursor, long keyId, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2,
            int idFloat1, float valueFloat1, int idFloat2, float valueFloat2, int idFloat3, float valueFloat3,
            int idDouble1, double valueDouble1, int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return cursor(cursor).collect(keyId, flags, idLong1, valueLong1, idLong2, valueLong2,
                idFloat1, valueFloat1, idFloat2, valueFloat2, idFloat3, valueFloat3,
                idDouble1, valueDouble1, idDouble2, valueDouble2, idDouble3, valueDouble3);
    }

    @Implementation
    protected static long collect004000(long cursor, long keyId, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idLong4, long valueLong4) {
        return cursor(cursor).collect(keyId, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }
}
