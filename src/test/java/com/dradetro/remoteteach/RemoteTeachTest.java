/*
 * Runs the remote-teaching flow under Robolectric against a local StubBackend. setUp logs a user
 * in, resets RemoteHandlers and starts the backend for TelecontrolDataManager; tearDown stops it
 * and clears the data store. Each test opens ServiceListActivity and takes each next activity
 * intent from the shadow application through started(). It then drives DesktopActivity through a
 * controller and reads its private handler, service list and connector listener by reflection. The
 * tests cover a desk taking the call, a second user queued behind the first, polls answered after
 * closing or after a disconnect, and a closed service.
 */
package com.dradetro.remoteteach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brivatia.sunlogin.plugin.JavaPlugin;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.remoteteach.activity.DesktopActivity;
import com.dradetro.remoteteach.activity.ServiceListActivity;
import com.dradetro.skinapi.SkinTest;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.RemoteHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Remote teaching against the stand-in service: the service list waits in the queue until a
 * teacher's desk takes it, then the desktop screen opens on the SunLogin stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class RemoteTeachTest {

    /** The data managers the test's backend is given to (they keep the address they were made with). */
    private static final Class<?>[] DATA_MANAGERS = {com.dradetro.remoteteach.network.TelecontrolDataManager.class};

    private Application app;
    /**
     * Stays null if setUp fails before the backend starts; JUnit 4 still runs tearDown then, so
     * tearDown checks it.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SkinTest.startSkinLib(app);
        // The logged-in jwcode ends the session string the desk hands out: "demo" gives
        // "desk-teacher-1@@@demo".
        login("demo");
        // RemoteHandlers keeps static state that tests change, such as setOpen(false), so it is
        // reset before the backend starts for each test.
        RemoteHandlers.reset();
        backend = Steps.startBackend(DATA_MANAGERS);
        // Clears intents recorded before the test, so the first started() call sees only this
        // test's screens.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        if (backend != null) Steps.stopBackend(backend, DATA_MANAGERS);
        DataStoreUtil.getInstance(app).clearAll();
    }

    /**
     * Builds a UserInfo with login style 1, marked as logged in, and makes it the current user;
     * screens created afterwards take it as the caller.
     */
    private void login(String jwcode) {
        UserInfo user = new UserInfo();
        user.setJwcode(jwcode);
        user.setLogin_style(1);
        user.setLogined(true);
        UserManager.setLoginUser(app, user);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls yield screens in
     * launch order; the one-element array lets the polling lambda hand the intent out.
     */
    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        FavouritesBackend.await("a screen started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void theServiceListReachesTheDesktopScreenWhenADeskTakesTheCall() throws Exception {
        // The shadow application only records the launch, so the test builds the activity itself
        // from the recorded intent.
        ARouter.getInstance().build("/remoteTeach/serviceListActivity").navigation();
        Intent list = started();
        assertEquals(ServiceListActivity.class.getName(), list.getComponent().getClassName());
        ServiceListActivity waiting = Robolectric.buildActivity(ServiceListActivity.class, list).setup().get();

        // Setting up the list starts its polling; the next recorded launch is the desktop the desk
        // opened for it.
        Intent desk = started();
        assertEquals(DesktopActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals("127.0.0.1:18201", desk.getStringExtra(DesktopActivity.PARAMS_ADDRESS));
        assertEquals("desk-teacher-1@@@demo", desk.getStringExtra(DesktopActivity.PARAMS_SESSION));
        assertEquals("T1001", desk.getStringExtra(DesktopActivity.PARAMS_OAID));
        assertTrue(waiting.isFinishing());

        ActivityController<DesktopActivity> desktop = Robolectric.buildActivity(DesktopActivity.class, desk).setup();
        // no frame comes from the SunLogin stand-in: the screen stays on "connecting"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds of main-looper time pass with the connecting view still visible and no
        // dialog shown.
        assertEquals(View.VISIBLE, desktop.get().findViewById(R.id.connect).getVisibility());
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Running the lifecycle to destroy stops the desktop's polling before the next test starts
        // a new backend.
        desktop.pause().stop().destroy();
    }

    @Test
    public void aSecondCustomerWaitsUntilTheDeskIsFree() throws Exception {
        ActivityController<ServiceListActivity> list = Robolectric.buildActivity(ServiceListActivity.class).setup();
        // Building the desktop is what later frees the desk when it is destroyed.
        ActivityController<DesktopActivity> first = Robolectric.buildActivity(DesktopActivity.class, started()).setup();
        // it finished on opening the desktop: Android destroys it
        assertTrue(list.get().isFinishing());
        list.pause().stop().destroy();

        // The second list is created under a new jwcode, so its session would end in
        // "@@@13800000000".
        login("13800000000");
        ServiceListActivity second = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        // Each round advances looper time to fire polls, then sleeps in real time so backend
        // answers can arrive, then idles to run the callbacks they posted.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drains every launch so far: each must still be for the first user, so the desk never
        // went to the second while the first held it.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals("desk-teacher-1@@@demo", started.getStringExtra(DesktopActivity.PARAMS_SESSION));
        }
        assertFalse(second.isFinishing());

        // the first leaves (state 4): the desk takes the next in the queue on its next poll
        first.pause().stop().destroy();
        String[] session = new String[1];
        FavouritesBackend.await("the desk for the second", () -> {
            // Each check advances the looper one second so the second list keeps polling until its
            // desktop is launched.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) session[0] = next.getStringExtra(DesktopActivity.PARAMS_SESSION);
            return "desk-teacher-1@@@13800000000".equals(session[0]);
        });
        assertTrue(second.isFinishing());
    }

    /**
     * Reads a private DesktopActivity field by name; renaming mServiceEntity, mHandler or
     * connectorListener fails these tests with NoSuchFieldException.
     */
    private static Object field(DesktopActivity desktop, String name) throws ReflectiveOperationException {
        Field f = DesktopActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(desktop);
    }

    @Test
    public void aPollAnsweredAfterTheScreenClosedQueuesNoNextPoll() throws Exception {
        Robolectric.buildActivity(ServiceListActivity.class).setup();
        // Only create runs, so the first poll is still pending when destroy runs.
        ActivityController<DesktopActivity> desktop = Robolectric.buildActivity(DesktopActivity.class, started()).create();
        // closed while the first poll is on its way: its answer is handled after onDestroy
        desktop.destroy();
        List<?> services = (List<?>) field(desktop.get(), "mServiceEntity");
        // The service list fills when that answer is handled; after that, no message with what 0
        // (the next poll) may be queued.
        FavouritesBackend.await("the first poll's answer", () -> !services.isEmpty());
        assertFalse(((Handler) field(desktop.get(), "mHandler")).hasMessages(0));
    }

    @Test
    public void aDisconnectFromTheHostDropsTheQueuedPoll() throws Exception {
        Robolectric.buildActivity(ServiceListActivity.class).setup();
        ActivityController<DesktopActivity> desktop = Robolectric.buildActivity(DesktopActivity.class, started()).setup();
        Handler handler = (Handler) field(desktop.get(), "mHandler");
        // Waits until the next poll has been posted, so the disconnect has a queued poll to
        // remove.
        FavouritesBackend.await("the next poll queued", () -> handler.hasMessages(0));
        // code 10: the host disconnected, so state 4 is sent at once and the session closes
        ((JavaPlugin.IConnectorListener) field(desktop.get(), "connectorListener")).onConnectorStatus(10, "");
        // The disconnect removed the queued poll at once, before the dialog appears.
        assertFalse(handler.hasMessages(0));
        FavouritesBackend.await("the finish dialog", () -> ShadowAlertDialog.getLatestDialog() != null);
        desktop.pause().stop().destroy();
    }

    @Test
    public void aClosedServiceSaysSoAndTheScreenCloses() throws Exception {
        // The backend reports the service closed before the list asks.
        RemoteHandlers.setOpen(false);
        ServiceListActivity waiting = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
        FavouritesBackend.await("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remote teaching is not open now.", shadowOf(dialog).getMessage().toString());
        // Clicking the positive button and idling runs its click handler, which finishes the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waiting.isFinishing());
    }
}
