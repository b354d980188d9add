/*
 * Runs the app's start as a device runs it, against one local HTTP server shared by the whole
 * class. The server answers the ad path with adBody and every other path with "{}", and counts ad
 * requests. Each test builds the splash or a later screen, moves the main looper by chosen amounts
 * of time, and checks which activity was started. assertRoute accepts either the target screen or
 * ARouter's notice for an unregistered path. Because SolrevikApp sets up ARouter and more on
 * background threads, tests wait through awaitRouter and await before routing. setUp resets the ad
 * answer and the counter.
 */
package com.solrevik.xjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwloginlib.Steps;
import com.ixvino.android.stockcanvas.util.NumFormatUtil;
import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.obranor.hw.Server;
import com.solrevik.xjp.activity.AdvertisementActivity;
import com.solrevik.xjp.activity.LaunchActivity;
import com.solrevik.xjp.activity.SplashActivity;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import hc.com.robot.ui.robotelita.db.RobotBoxStore;
import hc.com.server.user.UserInfoService;
import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The start as a phone runs it: SolrevikApp from the manifest in a process named after the
 * package, then the splash, its disclaimer, guide, ad check and routes. The ad request goes to a
 * local server (xjp.backend) that answers with the ad these tests set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class StartTest {
    /**
     * Route paths; when no screen starts, assertRoute looks for them in ARouter's notice.
     */
    private static final String LOGIN = "/hwloginlib/accountLogin";
    private static final String HOME = "/hwhomilyChart/bottomNavigation";
    private static HttpServer backend;
    private static final AtomicInteger adRequests = new AtomicInteger();
    /**
     * Volatile because the server's handler thread reads what the test thread set.
     */
    private static volatile String adBody;

    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the home module's base path is kept in front of the ad request's own path
        backend.createContext("/", exchange -> {
            // endsWith matches the ad path whatever base path precedes it.
            byte[] body = (exchange.getRequestURI().getPath().endsWith("/others/initiate/listAll") ? adBody : "{}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            // The count rises only after the body has been written and the stream closed, so a
            // count above zero means the answer has been sent.
            if (exchange.getRequestURI().getPath().endsWith("/others/initiate/listAll")) {
                adRequests.incrementAndGet();
            }
        });
        backend.start();
        // Set once for the class; the returning-user test points the app at another backend and
        // then restores this URL.
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("xjp.backend");
        backend.stop(0);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The default answer has state 0, with which the later-start tests route straight on.
        adBody = "{\"code\":200,\"data\":{\"state\":0}}";
        adRequests.set(0);
    }

    /**
     * The app's key-value store and settings live in this JVM's memory, and its stores stay open:
     * the next test's app starts without them.
     */
    @After
    public void tearDown() {
        MMKV.defaultMMKV().clearAll();
        // The first test waits for the background setup to set numFormat to 3; FORMAT_TWO is put
        // back for the next app.
        NumFormatUtil.numFormat = NumFormatUtil.FORMAT_TWO;
        Server.getInstance(app).setLanguage(null);
        // A store that was never opened is null and is skipped.
        for (BoxStore store : new BoxStore[]{AppBoxStore.getBoxStore(), FavoriteBoxStore.getBoxStore(), RobotBoxStore.getBoxStore()}) {
            if (store != null) {
                store.close();
            }
        }
    }

    @Test
    public void appInitialisesWholeInItsOwnProcess() {
        assertSame(app, SolrevikApp.getInstance());
        assertFalse(AppBoxStore.getBoxStore().isClosed());
        assertFalse(FavoriteBoxStore.getBoxStore().isClosed());
        assertFalse(RobotBoxStore.getBoxStore().isClosed());
        // the quote server's language is the last setting of onCreate
        assertEquals(LanguageUtil.getInstance().getLanguage(app).getParam(), Server.getInstance(app).getLanguage());
        // the background setups run to their last line
        await(() -> NumFormatUtil.numFormat == 3);
        // StockIndicator.get(1) answering shows that the indicator setup ran as well.
        assertNotNull(StockIndicator.get(1));
    }

    @Test
    public void refusingTheDisclaimerClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        // Refusing opens a second dialog; cancelling that one finishes the splash and leaves the
        // agreement unstored.
        disclaimer.findViewById(R.id.refuse_disclaimers_btn).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotSame(disclaimer, tips);
        tips.findViewById(R.id.cancel_btn).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(ConfigService.agreeDisclaimers(app));
    }

    @Test
    public void acceptingOnFirstStartOpensTheGuideWhoseLastPageRoutesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_disclaimers_btn).performClick();
        // Moves the main looper's clock one second, so the splash's delayed step runs and starts
        // the guide.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(ConfigService.agreeDisclaimers(app));

        LaunchActivity guide = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.launch_pager);
        // Passing false jumps to the last page without a scroll animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        View start = null;
        // The pager also keeps neighbouring pages as children, so the page whose start button is
        // visible is the one taken.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.button_start);
            if (button.getVisibility() == View.VISIBLE) {
                start = button;
            }
        }
        // Clicking routes through ARouter, which must be initialised by now.
        awaitRouter();
        start.performClick();
        assertRoute(LOGIN, "com.dradetro.hwloginlib.activity.AccountLoginActivity");
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstStartCarriesTheOldLoginOver() {
        hc.com.server.user.model.UserInfo old = new hc.com.server.user.model.UserInfo();
        old.setLogin_username("80012345");
        old.setLogin_password("secret");
        old.setLogin_style(2);
        // An older login is stored through UserInfoService before the first start.
        UserInfoService.setLoginUser(app, old);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Accepting on a first start carries the old login over: the same name and password, with
        // login style 2 arriving as 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_disclaimers_btn).performClick();
        UserInfo carried = UserManager.getLoginUser(app);
        assertEquals("80012345", carried.getJwcode());
        assertEquals("secret", carried.getLogin_password());
        assertEquals(1, carried.getLogin_style());
    }

    @Test
    public void laterStartWithNoAdAndNoUserRoutesToLogin() {
        SplashActivity splash = laterStart();
        assertRoute(LOGIN, "com.dradetro.hwloginlib.activity.AccountLoginActivity");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartWithALoggedInUserRoutesHome() {
        UserInfo user = new UserInfo();
        user.setJwcode("80012345");
        user.setLogined(true);
        // A logged-in user in the store makes the later start route home instead of to login.
        UserManager.setLoginUser(app, user);
        SplashActivity splash = laterStart();
        assertRoute(HOME, "com.dradetro.hwhome.activity.BottomNavifationActivity");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdInState1OpensTheAdScreen() {
        // State 1 with an image, a detail page and a three-second show time; the splash must pass
        // all three to the ad screen.
        adBody = "{\"code\":200,\"data\":{\"state\":1,\"showTime\":3,\"imagePath\":\"http://127.0.0.1/ad.png\","
                + "\"activeDetailUrl\":\"http://127.0.0.1/ad.html\"}}";
        laterStart();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad.png", next.getStringExtra(AdvertisementActivity.EXTRA_IMAGE_URL));
        assertEquals("http://127.0.0.1/ad.html", next.getStringExtra(AdvertisementActivity.EXTRA_DETAIL_URL));
        assertEquals(3, next.getIntExtra(AdvertisementActivity.EXTRA_SHOW_TIME, 0));
    }

    @Test
    public void theAdMovesOnByItselfWhenItsTimeIsUp() {
        Intent intent = new Intent(app, AdvertisementActivity.class)
                .putExtra(AdvertisementActivity.EXTRA_IMAGE_URL, "http://127.0.0.1/ad.png")
                .putExtra(AdvertisementActivity.EXTRA_SHOW_TIME, 2);
        // The ad screen routes on when it ends, which needs ARouter.
        awaitRouter();
        AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, intent).setup().get();
        TextView skip = ad.findViewById(R.id.ad_skip);
        // The countdown starts at the show time, 2, and drops by one each second; after the second
        // second the screen finishes and routes to login, since no user is logged in.
        assertEquals(app.getString(R.string.ad_skip, 2), skip.getText().toString());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.ad_skip, 1), skip.getText().toString());
        assertFalse(ad.isFinishing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ad.isFinishing());
        assertRoute(LOGIN, "com.dradetro.hwloginlib.activity.AccountLoginActivity");
    }

    @Test
    public void aReturningUsersStartShowsTheStandInsAdThenTheHome() throws Exception {
        // This test uses the stub backend rather than the class's ad server; the finally block
        // sets xjp.backend back so later tests reach the class's server again.
        StubBackend stub = Steps.startBackend(HomeProjectDataManager.class);
        try {
            Steps.logIn("demo", "123456");
            ConfigService.setAgreeDisclaimers(app);
            ConfigService.setNotFirstStart(app);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash keeps the ad answer in a private field; reading it by reflection shows
            // when the answer has arrived.
            java.lang.reflect.Field ad = SplashActivity.class.getDeclaredField("mAdDataInfo");
            ad.setAccessible(true);
            Steps.await(() -> {
                try {
                    return ad.get(splash) != null;
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
            // One second more lets the splash end and start the ad screen.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
            AdvertisementActivity shown = Robolectric.buildActivity(AdvertisementActivity.class, next).setup().get();
            // Advancing the clock by the ad's own show time, in seconds, lets its countdown run
            // out.
            ShadowLooper.idleMainLooper(next.getIntExtra(AdvertisementActivity.EXTRA_SHOW_TIME, 0), java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(shown.isFinishing());
            assertRoute(HOME, "com.dradetro.hwhome.activity.BottomNavifationActivity");
        } finally {
            Steps.stopBackend(stub, HomeProjectDataManager.class);
            System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
        }
    }

    /** A start after the disclaimer was accepted: the ad answer arrives, then the one-second splash ends. */
    private SplashActivity laterStart() {
        // a phone has an ANDROID_ID, which the request headers carry as the machine code
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Marks the disclaimer as accepted and the first start as done, so the splash goes to the
        // ad check.
        ConfigService.setAgreeDisclaimers(app);
        ConfigService.setNotFirstStart(app);
        awaitRouter();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the server has sent the ad answer.
        await(() -> adRequests.get() > 0);
        for (int i = 0; i < 50; i++) { // the answer is parsed off the main thread, then posted to it
            sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Then the splash's one second passes and it routes on.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return controller.get();
    }

    /**
     * The route was taken: the target screen started once its module registers the path; until
     * then ARouter's debug notice names the path it found no target for.
     */
    private void assertRoute(String path, String target) {
        // Runs posted work first, so that any start or toast from the route has happened.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            assertEquals(target, started.getComponent().getClassName());
        } else {
            String notice = ShadowToast.getTextOfLatestToast();
            assertNotNull("no screen started and no route notice", notice);
            // For LOGIN, for example, the notice must contain "Path = [/hwloginlib/accountLogin]".
            assertTrue(notice, notice.contains("Path = [" + path + "]"));
        }
    }

    /** SolrevikApp initialises ARouter on its own thread. */
    private static void awaitRouter() {
        await(() -> {
            try {
                // getInstance throws InitException until ARouter is initialised, so returning
                // normally means routing can start.
                ARouter.getInstance();
                return true;
            } catch (InitException e) {
                return false;
            }
        });
    }

    private static void await(BooleanSupplier condition) {
        // Uses a ten-second limit measured with nanoTime; unlike the other waits it only sleeps
        // and never idles the main looper, so it suits conditions set by other threads.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Interrupts become an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
