/*
 * findStrings copies the registered query state, drops the order from the copy and runs it in the
 * cursor's transaction. It then reads one property from each matching row, dropping or replacing
 * nulls and, when asked, dropping repeats.
 */
package host.objectbox;

import io.objectbox.query.PropertyQuery;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for ObjectBox's native core under the Robolectric host: PropertyQuery's native findStrings reads
 * one string property of the entities that the query matches, in id order, leaving out null values
 * (or putting the given null value) and, when distinct, repeated ones (ObjectBox gives distinct values
 * in the order of its hash set, which is unspecified; this gives them in the order first seen).
 */
@Implements(value = PropertyQuery.class, isInAndroidSdk = false)
public class ShadowPropertyQuery {

    @Implementation
    protected String[] nativeFindStrings(long query, long cursor, int propertyId, boolean distinct,
            boolean distinctNoCase, boolean enableNull, String nullValue) {
        ObjectBoxCore.CursorState c = ObjectBoxCore.get(cursor, ObjectBoxCore.CursorState.class);
        List<String> values = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // a property query reads in id order, whatever the query's order, as ObjectBox 2.9.1 does
        ObjectBoxCore.QueryState unordered = new ObjectBoxCore.QueryState(ObjectBoxCore.get(query, ObjectBoxCore.QueryState.class));
        unordered.order = null;
        // Offset 0 and limit 0 ask for every match, as nativeCount in ShadowQuery also uses them.
        for (Map<Integer, Object> row : unordered.rows(c.tx, 0, 0)) {
            String value = (String) row.get(propertyId);
            if (value == null && !enableNull) {
                continue;
            }
            value = value == null ? nullValue : value;
            // Only the key kept in seen is lowercased, so the first spelling wins. For example
            // "Ab" then "ab" with distinctNoCase gives just "Ab".
            if (!distinct || seen.add(distinctNoCase ? value.toLowerCase(Locale.ROOT) : value)) {
                values.add(value);
            }
        }
        return values.toArray(new String[0]);
    }
}
