/*
 * Exercises the persisted login state. UserManager stores the logged-in UserInfo and a user token,
 * and UserTokenStorageManager reads and writes tokens in the same store, so a value written
 * through one can be read through the other. The DataStoreUtil store is wiped before and after
 * every test, so each test starts with no user.
 */
package com.dradetro.generaltools.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dradetro.generaltools.utils.DataStoreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is wiped before the manager is initialised, so no user or token from an
        // earlier test is visible.
        DataStoreUtil.getInstance(app).clearAll();
        UserTokenStorageManager.init(app);
    }

    @After
    public void tearDown() {
        // The store outlives the test's Application; later tests start without a user.
        DataStoreUtil.getInstance(app).clearAll();
    }

    /**
     * Builds a user marked as logged in with login style 1; only the jwcode differs between the
     * tests.
     */
    private static UserInfo user(String jwcode) {
        UserInfo info = new UserInfo();
        info.setJwcode(jwcode);
        info.setLogin_style(1);
        info.setLogined(true);
        return info;
    }

    @Test
    public void logInReadBackLogOut() {
        assertNull(UserManager.getLoginUser(app));
        assertFalse(UserManager.isLogined(app));

        UserManager.setLoginUser(app, user("90017"));
        UserTokenStorageManager.setSingltLoginToken("single-token");
        UserManager.storeUserToken(app, "user-token");

        assertTrue(UserManager.isLogined(app));
        UserInfo back = UserManager.getLoginUser(app);
        assertEquals("90017", back.getJwcode());
        assertEquals(1, back.getLogin_style());
        assertEquals("90017", UserManager.getUserJwcode(app));
        assertEquals("single-token", UserTokenStorageManager.getSingleLoginToken());
        // UserManager and UserTokenStorageManager share the "token" entry.
        assertEquals("user-token", UserTokenStorageManager.getUserOnlyToken());

        // Logging out keeps the stored user but flips its logged-in flag, as the asserts below
        // show.
        UserManager.logout(app, back);

        assertFalse(UserManager.isLogined(app));
        UserInfo kept = UserManager.getLoginUser(app);
        assertNotNull(kept);
        assertFalse(kept.isLogined());
    }

    @Test
    public void aUserWithoutJwcodeIsNotLoggedIn() {
        // The user's own logged-in flag is true, yet an empty jwcode makes isLogined false, and
        // getUserJwcode returns that empty string.
        UserManager.setLoginUser(app, user(""));
        assertFalse(UserManager.isLogined(app));
        assertEquals("", UserManager.getUserJwcode(app));

        // Storing null removes the user, so reading it back gives null.
        UserManager.setLoginUser(app, null);
        assertNull(UserManager.getLoginUser(app));
    }
}
