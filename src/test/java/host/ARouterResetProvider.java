/*
 * Plugs into Robolectric as a ShadowProvider whose only work is reset, which Robolectric calls
 * after each test; it names no packages and supplies no shadows. reset writes the static fields of
 * ARouter, _ARouter and LogisticsCenter back by reflection, clearing init flags, instances and
 * held contexts. It then empties every Map and List that Warehouse holds in a static field.
 */
package host;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One Robolectric sandbox serves many tests: clear ARouter's static state after each, so each Application inits it anew. */
public class ARouterResetProvider implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        try {
            set("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            set("com.alibaba.android.arouter.launcher.ARouter", "instance", null);
            set("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            set("com.alibaba.android.arouter.launcher._ARouter", "instance", null);
            set("com.alibaba.android.arouter.launcher._ARouter", "mContext", null);
            set("com.alibaba.android.arouter.launcher._ARouter", "interceptorService", null);
            set("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", null);
            Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse", true, getClass().getClassLoader());
            // Every declared field is read as static with f.get(null); fields of other types are
            // left as they are.
            for (Field f : warehouse.getDeclaredFields()) {
                f.setAccessible(true);
                Object v = f.get(null);
                // Collections are emptied in place rather than replaced, so any other reference to
                // the same instance sees them empty too.
                if (v instanceof Map) ((Map<?, ?>) v).clear();
                else if (v instanceof List) ((List<?>) v).clear();
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field ends the reset with an exception instead of leaving old
            // state behind.
            throw new IllegalStateException(e);
        }
    }

    private void set(String cls, String field, Object value) throws ReflectiveOperationException {
        // The class is loaded and initialised through this provider's class loader, and the field
        // is made writable even when private.
        Field f = Class.forName(cls, true, getClass().getClassLoader()).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
