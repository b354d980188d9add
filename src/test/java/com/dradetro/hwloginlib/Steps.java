/*
 * Shared helpers for the Robolectric UI tests: starting and stopping the test backend, logging in
 * through the account screen, waiting on the main looper, and reading the app's toast text.
 * startBackend and stopBackend are called in pairs around each test. Both call reset, which uses
 * reflection to clear a static connecting flag and to null every static field of each data manager
 * whose type is that class, so the next access builds a new instance with the current address.
 * Every wait in the tests goes through await, which idles the main looper and sleeps in turns
 * until its condition holds or the deadline passes.
 */
package com.dradetro.hwloginlib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.tencent.mmkv.MMKV;

import hc.com.robot.ui.robotelita.db.RobotBoxStore;
import io.objectbox.BoxStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the log-in, personal-centre and home tests share: the stand-in backend as xjp.backend, a
 * log-in typed into the account screen, waiting on the app's background work, the app's toasts.
 */
public class Steps {

    /**
     * Starts a stand-in backend for the app (whose SolrevikApp has set ARouter up). The data
     * managers keep the first backend's address for the JVM's life, so the test's own are started
     * anew (here and when it stops).
     */
    public static StubBackend startBackend(Class<?>... dataManagers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reset comes first, so no data manager from a previous test survives with an older
        // address.
        reset(dataManagers);
        shadowOf(app).clearNextStartedActivities();
        // a phone has an ANDROID_ID, which the request headers carry as the machine code
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The cached headers are dropped so that they are rebuilt after the ANDROID_ID is set.
        RequestParamsUtil.clearCache();
        // and the headers made again at once: a screen's requests run side by side, and one that reads the shared header
        // map while another is filling it fails (ConcurrentModificationException, the answer lost)
        RequestParamsUtil.getJinNangCommonParams(app);
        // the port the other screens' tests use in this JVM, so every data manager keeps a live address
        StubBackend backend = FavouritesBackend.start();
        // Blocks until ARouter's interceptor service exists, because a navigation made before that
        // fails.
        await(Steps::routerReady);
        return backend;
    }

    /** ARouter, which the app sets up on its start thread, has its interceptors too (a navigation before them fails). */
    public static boolean routerReady() {
        // Reads the private static interceptorService of ARouter's internal class by reflection;
        // non-null means its setup has finished. A missing class or field throws
        // IllegalStateException instead of returning false, so await does not spin until its
        // timeout.
        try {
            Field interceptors = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("interceptorService");
            interceptors.setAccessible(true);
            return interceptors.get(null) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops it and forgets the app's state in this JVM. */
    public static void stopBackend(StubBackend backend, Class<?>... dataManagers) {
        // Stops the server first, then clears MMKV and closes each of the three ObjectBox stores;
        // a store that is null is skipped.
        FavouritesBackend.stop(backend);
        MMKV.defaultMMKV().clearAll();
        for (BoxStore store : new BoxStore[]{AppBoxStore.getBoxStore(), FavoriteBoxStore.getBoxStore(), RobotBoxStore.getBoxStore()}) {
            if (store != null) store.close();
        }
        // Reset again so no data manager keeps this stopped backend's address.
        reset(dataManagers);
    }

    private static void reset(Class<?>... dataManagers) {
        try {
            // a quote connection an earlier screen started and no one finished
            Field connecting = com.dradetro.hwquoteinterface.common.BaseConnectActivity.class.getDeclaredField("connecting");
            connecting.setAccessible(true);
            connecting.set(null, false);
            for (Class<?> c : dataManagers) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static fields of the class's own type are cleared, which are its
                    // instances. For example, a static HunterDataManager field is nulled, but a
                    // static String field is left as it is.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in on the account screen as a user would; the screen goes once logged in. A log-in the backend refuses leaves
     * the screen, with its message: returned, null otherwise.
     */
    public static ActivityController<AccountLoginActivity> logIn(String jwcode, String password) {
        ActivityController<AccountLoginActivity> controller = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        AccountLoginActivity login = controller.get();
        type(login, R.id.mobile_phone_edit, jwcode);
        type(login, R.id.password_edit, password);
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        // the answer has come when the screen's loading sign goes
        await(() -> login.isFinishing() || login.findViewById(R.id.loading).getVisibility() == View.GONE);
        // On a refusal the live controller is returned, so the caller can read the message and
        // tear the screen down.
        if (!login.isFinishing()) return controller;
        // On success the controller is driven through pause, stop and destroy here, because the
        // caller gets null and could not do so.
        controller.pause().stop().destroy();
        // the home screen it opens is left to the test
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        // Unlike type, click idles the main looper afterwards, so work posted by the click has run
        // when it returns.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's toasts carry their own view (ToastUtil): the text of the latest. */
    public static String toastText() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Scans from newest to oldest and skips toasts without a tips_text view, so a later toast
        // of another kind does not hide the app's one; returns null when none match.
        for (int i = toasts.size() - 1; i >= 0; i--) {
            View view = toasts.get(i).getView();
            if (view != null && view.findViewById(R.id.tips_text) != null) {
                return ((TextView) view.findViewById(R.id.tips_text)).getText().toString();
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        // The deadline is set once, 30 seconds ahead. Each round idles the main looper and then
        // sleeps 10 ms so background threads can post their results; a condition still false at
        // the deadline fails with "timed out".
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked because await and its callers declare no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
