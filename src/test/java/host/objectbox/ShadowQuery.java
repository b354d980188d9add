/*
 * Each method resolves the query handle to its QueryState and the cursor handle to a CursorState.
 * It then asks the QueryState for the rows that match in that cursor's transaction. Find builds
 * entities from those rows, count measures them, and remove deletes them by id from the writable
 * rows.
 */
package host.objectbox;

import io.objectbox.query.Query;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Map;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: Query's native methods find, count and
 * remove the entities that an ObjectBoxCore.QueryState matches, in the transaction of the cursor
 * that objectbox-java hands in.
 */
@Implements(value = Query.class, isInAndroidSdk = false)
public class ShadowQuery {

    private static ObjectBoxCore.QueryState query(long handle) {
        return ObjectBoxCore.get(handle, ObjectBoxCore.QueryState.class);
    }

    private static ObjectBoxCore.CursorState cursor(long handle) {
        return ObjectBoxCore.get(handle, ObjectBoxCore.CursorState.class);
    }

    @Implementation
    protected void nativeDestroy(long query) {
        ObjectBoxCore.release(query);
    }

    @Implementation
    protected List<Object> nativeFind(long query, long cursor, long offset, long limit) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        // Offset and limit go through unchanged to QueryState.rows.
        return c.buildAll(query(query).rows(c.tx, offset, limit));
    }

    @Implementation
    protected long nativeCount(long query, long cursor) {
        return query(query).rows(cursor(cursor).tx, 0, 0).size();
    }

    @Implementation
    protected long nativeRemove(long query, long cursor) {
        ObjectBoxCore.CursorState c = cursor(cursor);
        List<Map<Integer, Object>> rows = query(query).rows(c.tx, 0, 0);
        Map<Long, Map<Integer, Object>> box = c.tx.writableRows(c.type);
        // The writable map is keyed by entity id, so each row's id is read from the type's id
        // property.
        rows.forEach(row -> box.remove((Long) row.get(c.type.idProperty.id)));
        // The result is the number of rows that matched.
        return rows.size();
    }
}
