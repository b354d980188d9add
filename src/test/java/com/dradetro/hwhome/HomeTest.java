package com.dradetro.hwhome;

import static com.dradetro.hwloginlib.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.user.UserManager;
import com.dradetro.hwhome.dialog.TokenExpiredDialog;
import com.dradetro.hwhome.fragment.HomeFragment;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's own parts, logged in as demo against the stand-in backend: the home tab's
 * banners and function grid, and the dialog a refused token brings up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class HomeTest {
    private Application app;
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend(LoginDataManager.class, HomeProjectDataManager.class);
        Steps.logIn("demo", "123456");
    }

    @After
    public void tearDown() {
        Steps.stopBackend(backend, LoginDataManager.class, HomeProjectDataManager.class);
    }

    @Test
    public void homeTabShowsTheBannersAndTheFunctionGrid() {
        HomeFragment home = new HomeFragment();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView grid = home.getView().findViewById(R.id.home_function_grid);
        Banner<?, ?> banner = home.getView().findViewById(R.id.home_banner);
        await(() -> grid.getAdapter().getItemCount() == 4 && banner.getRealCount() == 2);

        grid.measure(0, 0);
        grid.layout(0, 0, 720, 600);
        assertEquals("Robots", ((TextView) grid.getChildAt(0).findViewById(R.id.function_text)).getText().toString());
        assertEquals("Courses", ((TextView) grid.getChildAt(3).findViewById(R.id.function_text)).getText().toString());
    }

    @Test
    public void theTokenExpiredDialogLogsOutAndOpensTheLogin() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(TokenExpiredDialog.showTokenExpiredDialog(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hwhome_token_expired),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());

        dialog.findViewById(R.id.positiveTextView).performClick();
        assertFalse(UserManager.isLogined(app));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !AccountLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
