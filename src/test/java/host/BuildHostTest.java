/*
 * Checks under Robolectric that resource ids written as plain numbers in the app's code resolve to
 * the matching names in the loaded resources, and that two generated R classes agree.
 */
package host;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources APK that aapt builds is the one Robolectric loads, with the ids that the code writes as numbers. */
@RunWith(RobolectricTestRunner.class)
public class BuildHostTest {

    @Test
    public void pinnedIdsResolveInTheResourcesApk() {
        // These are the resources Robolectric loaded; getIdentifier gives 0 for an unknown name,
        // so a missing entry fails as a mismatch.
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        // MobileLoginActivity's @OnClick({2131296628, 2131297526, 2131297181, 2131297527, 2131296356, 2131297702, 2131296778})
        assertEquals(2131296628, res.getIdentifier("countryCode", "id", app.getPackageName()));
        assertEquals(2131297181, res.getIdentifier("login", "id", app.getPackageName()));
        assertEquals(2131296778, com.solrevik.xjp.R.id.facebook_login);
        assertEquals("login", res.getResourceEntryName(2131297181));
        // the shipped com.example.*.R name the app's name by number
        assertEquals(app.getString(com.example.xiaomi.R.string.app_name), app.getString(com.solrevik.xjp.R.string.app_name));
    }
}
