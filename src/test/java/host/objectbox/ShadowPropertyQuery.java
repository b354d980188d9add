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
 * one string property of the entities that the query matches, in the query's order, leaving out
 * null values (or putting the given null value) and, when distinct, repeated ones.
 */
@Implements(value = PropertyQuery.class, isInAndroidSdk = false)
public class ShadowPropertyQuery {

    @Implementation
    protected String[] nativeFindStrings(long query, long cursor, int propertyId, boolean distinct,
            boolean distinctNoCase, boolean enableNull, String nullValue) {
        ObjectBoxCore.CursorState c = ObjectBoxCore.get(cursor, ObjectBoxCore.CursorState.class);
        List<String> values = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Map<Integer, Object> row : ObjectBoxCore.get(query, ObjectBoxCore.QueryState.class).rows(c.tx, 0, 0)) {
            String value = (String) row.get(propertyId);
            if (value == null && !enableNull) {
                continue;
            }
            value = value == null ? nullValue : value;
            if (!distinct || seen.add(distinctNoCase ? value.toLowerCase(Locale.ROOT) : value)) {
                values.add(value);
            }
        }
        return values.toArray(new String[0]);
    }
}
