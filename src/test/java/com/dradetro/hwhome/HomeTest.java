/*
 * Runs the home module against a StubBackend and a StubQuoteServer, both started fresh for each
 * test. logInToHome follows the app's own sequence: the account login screen, the home activity it
 * starts, the ConnectDataServerActivity the home starts, and the connect screen's result handed
 * back to the home. The Server singleton's connection and BaseConnectActivity's static connecting
 * flag belong to the whole process, so they are reset before and after every test. Otherwise a
 * test could inherit an earlier test's connection, or a connection still marked as under way.
 */
package com.dradetro.hwhome;

import static com.dradetro.hwloginlib.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.user.UserManager;
import com.dradetro.hwhome.activity.BottomNavifationActivity;
import com.dradetro.hwhome.dialog.SignInDialog;
import com.dradetro.hwhome.dialog.TokenExpiredDialog;
import com.dradetro.hwhome.fragment.HomeFragment;
import com.dradetro.favoritestockdbservice.network.FavoriteDataManager;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.hwnews.activity.PersonalPublicNewsActivity;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.hwpersonalcenterlib.activity.ChangeNickNameActivity;
import com.dradetro.hwpersonalcenterlib.activity.FeedbackWebviewActivity;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import com.dradetro.hwpersonalcenterlib.fragment.HwPersonalCenterFragment;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.hwpersonalcenterlib.network.SettingDataManager;
import com.dradetro.hwpersonalcenterlib.network.VersionUpdateDataManager;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.quotation.dialog.SwitchMarketDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obranor.hw.ConnectDataServerActivity;
import com.obranor.hw.Server;
import com.obranor.hw.market.StockMarket;
import com.solrevik.stub.backend.HomeHandlers;
import com.solrevik.stub.backend.LoginHandlers;
import com.solrevik.stub.quote.StubQuoteServer;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * The home screen against the stand-in backend and quote server: demo logs in and lands on the
 * four tabs connected to the quote server; the home tab's banners and function grid; a refused
 * token brings up the dialog that leads back to the login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class HomeTest {
    /**
     * The same list is passed to Steps.startBackend and Steps.stopBackend, so whatever is set up
     * for these managers is also torn down.
     */
    private static final Class<?>[] DATA_MANAGERS = {LoginDataManager.class, HomeProjectDataManager.class,
            PersonalCenterDataManager.class, SettingDataManager.class, VersionUpdateDataManager.class,
            IndicatorDataManager.class, FavoriteDataManager.class, HkLoginDataManager.class};
    private Application app;
    private StubBackend backend;
    private StubQuoteServer quotes;
    private ActivityController<BottomNavifationActivity> homeController;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The reset comes before the servers start, so nothing left from an earlier test class is
        // reused.
        connectionClosed();
        quotes = new StubQuoteServer();
        // start(0) binds a free port and returns it, and the port is published under
        // xjp.quote.port before the backend and any screen start.
        System.setProperty("xjp.quote.port", String.valueOf(quotes.start(0)));
        backend = Steps.startBackend(DATA_MANAGERS);
    }

    @After
    public void tearDown() throws Exception {
        // the home screen leaves the app's event bus and its connection as it found them
        if (homeController != null) homeController.pause().stop().destroy();
        connectionClosed();
        quotes.stop();
        System.clearProperty("xjp.quote.port");
        Steps.stopBackend(backend, DATA_MANAGERS);
    }

    /**
     * The quote connection and BaseConnectActivity's "connecting" flag are the process's: no
     * connection open and none under way, as when the app starts.
     */
    private void connectionClosed() throws Exception {
        Server.getInstance(app).close();
        // The flag is a private static field, so it is reached by reflection and set with a null
        // target; if the field is renamed, getDeclaredField throws and setUp fails.
        Field connecting = BaseConnectActivity.class.getDeclaredField("connecting");
        connecting.setAccessible(true);
        connecting.set(null, false);
    }

    /** Logs in on the account screen and starts the home screen it opens, then its quote connection. */
    private BottomNavifationActivity logInToHome() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // These are the credentials every login in this class uses.
        Steps.type(login, com.dradetro.hwloginlib.R.id.mobile_phone_edit, "demo");
        Steps.type(login, com.dradetro.hwloginlib.R.id.password_edit, "123456");
        ((CheckBox) login.findViewById(com.dradetro.hwloginlib.R.id.agree)).setChecked(true);
        login.findViewById(com.dradetro.hwloginlib.R.id.login_btn).performClick();
        // Login completes asynchronously. peek waits without consuming the queued intent, and the
        // next line takes it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomNavifationActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not launch started activities itself, so the home screen is built from
        // the captured intent.
        homeController = Robolectric.buildActivity(BottomNavifationActivity.class, next).setup();
        BottomNavifationActivity home = homeController.get();

        // Right after setup, the home starts the connect screen, which opens the quote connection
        // and finishes.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent connect = shadowOf(home).getNextStartedActivity();
        assertEquals(ConnectDataServerActivity.class.getName(), connect.getComponent().getClassName());
        ConnectDataServerActivity connecting = Robolectric.buildActivity(ConnectDataServerActivity.class, connect).setup().get();
        await(connecting::isFinishing);
        // the connect screen's result goes back to the home screen, as Android hands it
        shadowOf(home).receiveResult(connect, shadowOf(connecting).getResultCode(), shadowOf(connecting).getResultIntent());
        return home;
    }

    @Test
    public void demoLogsInToTheHomeScreenConnectedToTheQuoteServer() {
        BottomNavifationActivity home = logInToHome();
        assertTrue(Server.getInstance(app).isConnected());
        // The username is a fixed-size byte array. trim removes the padding after the name,
        // because it strips NUL characters as well as spaces.
        assertEquals("demo", new String(Server.getInstance(app).getAccount()._0_username).trim());
        ViewPager tabs = home.findViewById(R.id.bottomnavigation_viewpager);
        assertEquals(4, tabs.getAdapter().getCount());
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(0) instanceof HomeFragment);
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(3) instanceof HwPersonalCenterFragment);
        // the personal centre is the fourth tab
        home.<BottomNavigationView>findViewById(R.id.hw_bottomNavigationView).setSelectedItemId(R.id.navigation_mine);
        // Selecting the mine item moves the pager to index 3, the personal centre tab.
        assertEquals(3, tabs.getCurrentItem());

        // not signed in today: the home asks, and the tap signs in
        await(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.confirm_button).performClick();
        // The gold count becomes visible only when the server's answer to the sign-in arrives.
        await(() -> sign.findViewById(R.id.sign_in_golden_num).getVisibility() == View.VISIBLE);
        // After signing in, the confirm button shows the tips string instead.
        assertEquals(app.getString(R.string.hwhome_sign_in_dialog_tips), ((TextView) sign.findViewById(R.id.confirm_button)).getText().toString());
    }

    @Test
    public void theFeedbackPageOpensFromTheMeTabWithItsHistoryBehindTheToolbarImage() {
        BottomNavifationActivity home = logInToHome();
        // the home screen keeps the out links the server gives
        await(() -> !GeneralSettingUtil.getOutLinksData(app).isEmpty());
        // Intents queued by the login and home screens are cleared, so the next started intent is
        // the one the feedback tap starts.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_feedback).performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackWebviewActivity.class.getName(), feedback.getComponent().getClassName());
        // The page is identified by the url extra, which carries mark=yjfk.
        assertTrue(feedback.getStringExtra("url").contains("mark=yjfk"));

        FeedbackWebviewActivity page = Robolectric.buildActivity(FeedbackWebviewActivity.class, feedback).setup().get();
        // The toolbar image button on the feedback page opens the history page, whose url carries
        // mark=fklog.
        page.findViewById(com.dradetro.generaltools.R.id.toujiao_invite_friends_button).performClick();
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("url").contains("mark=fklog"));
    }

    @Test
    public void marketLicencesStayRefusedUnlessGranted() {
        // The grant is made before login so that it applies when the permissions are loaded. The
        // finally block revokes it so that later tests start with no market granted.
        HomeHandlers.grantMarket("28");
        try {
            logInToHome();
            // One market type is waited on to become LICENCE while another, not granted, stays
            // NO_LICENCE.
            await(() -> StockMarket.LICENCE.equals(StockMarket.getMarketPermisState((short) 4352)));
            assertEquals(StockMarket.NO_LICENCE, StockMarket.getMarketPermisState((short) 24368));
        } finally {
            HomeHandlers.revokeMarkets();
        }
    }

    @Test
    public void aRefusedTokenTakesTheUserBackToTheLogin() {
        logInToHome();
        // Dialogs from the login are cleared, so getLatestDialog sees only those that appear after
        // this point.
        ShadowDialog.reset();
        // From here on the backend refuses the tokens it issued, so the next authenticated call
        // fails.
        LoginHandlers.of(backend).expireTokens();
        // the user changes the nickname, and the server refuses the token
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        Steps.type(screen, com.dradetro.hwpersonalcenterlib.R.id.change_nickname_edit, "Neo");
        Steps.click(screen, com.dradetro.hwpersonalcenterlib.R.id.change_nickname_save);
        // The nickname save is the authenticated call; its refusal brings up TokenExpiredDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof TokenExpiredDialog);

        shadowOf(app).clearNextStartedActivities();
        // The positive button logs the user out and starts AccountLoginActivity, as the two
        // asserts check.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveTextView).performClick();
        assertFalse(UserManager.isLogined(app));
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabShowsTheBannersAndTheFunctionGrid() {
        // The user is logged in through Steps rather than through the screens, because only the
        // fragment is under test.
        Steps.logIn("demo", "123456");
        HomeFragment home = new HomeFragment();
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The fragment is hosted in a plain AppCompatActivity, and commitNow makes its view exist
        // before the next line.
        hostController.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView grid = home.getView().findViewById(R.id.home_function_grid);
        Banner<?, ?> banner = home.getView().findViewById(R.id.home_banner);
        // Both counts come from the backend, so the wait covers the grid and the banner data
        // arriving.
        await(() -> grid.getAdapter().getItemCount() == 4 && banner.getRealCount() == 2);

        // The grid is measured and laid out by hand at 720 by 600, so it creates the child views
        // that getChildAt reads.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 600);
        assertEquals("Robots", ((TextView) grid.getChildAt(0).findViewById(R.id.function_text)).getText().toString());
        assertEquals("Courses", ((TextView) grid.getChildAt(3).findViewById(R.id.function_text)).getText().toString());
        // the banner's loop and the tab's event-bus subscription end with the screen
        hostController.pause().stop().destroy();
    }

    @Test
    public void homeTabsToolbarOpensTheMessagesAndTheMarketSettingsAsTheMarketTabs() {
        Steps.logIn("demo", "123456");
        HomeFragment home = new HomeFragment();
        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hostController.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.news_tips).performClick();
        // The messages screen is started asynchronously, so the wait comes before the queued
        // intent is read.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PersonalPublicNewsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.toolbar_market).performClick();
        // The market button shows SwitchMarketDialog straight away, so no wait is needed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SwitchMarketDialog);
        hostController.pause().stop().destroy();
    }

}
