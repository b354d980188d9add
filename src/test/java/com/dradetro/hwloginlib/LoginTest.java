package com.dradetro.hwloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.user.CountryCode;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.dradetro.hwloginlib.activity.EmailCodeLoginActivity;
import com.dradetro.hwloginlib.activity.MailboxBindPhoneActivity;
import com.dradetro.hwloginlib.activity.PhoneCodeLoginActivity;
import com.dradetro.hwloginlib.areacode.HwAreaSelectActivity;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.solrevik.stub.backend.LoginHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.tencent.mmkv.MMKV;

import hc.com.robot.ui.robotelita.db.RobotBoxStore;
import io.objectbox.BoxStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The log-in screens against the stand-in backend, typed and tapped as a user would: account and
 * password, SMS code (after the Firebase stand-in fails), e-mail code with binding a phone, and
 * picking an area code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class LoginTest {
    private Application app;
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone has an ANDROID_ID, which the request headers carry as the machine code
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        RequestParamsUtil.clearCache();
        backend = new StubBackend();
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        await(() -> {
            try {
                ARouter.getInstance();
                return true;
            } catch (InitException e) {
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
        resetSingletons(LoginDataManager.class);
        System.clearProperty("xjp.backend");
        MMKV.defaultMMKV().clearAll();
        for (BoxStore store : new BoxStore[]{AppBoxStore.getBoxStore(), FavoriteBoxStore.getBoxStore(), RobotBoxStore.getBoxStore()}) {
            if (store != null) store.close();
        }
    }

    @Test
    public void accountAndPasswordLogIn() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "demo");
        type(login, R.id.password_edit, "123456");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        await(login::isFinishing);
        UserInfo user = UserManager.getLoginUser(app);
        assertEquals("demo", user.getJwcode());
        assertEquals("123456", user.getLogin_password());
        assertEquals("13912345678", user.getTel());
        assertTrue(user.isLogined());
        assertNotNull(LoginHandlers.of(backend).account("demo"));
        assertFalse(UserTokenStorageManager.getSingleLoginToken().isEmpty());
        assertEquals(app.getString(R.string.hwloginlib_login_success), toastText());
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysLoggedOut() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "demo");
        type(login, R.id.password_edit, "654321");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2002), toastText());
        assertFalse(login.isFinishing());
        UserInfo user = UserManager.getLoginUser(app);
        assertTrue(user == null || !user.isLogined());
    }

    @Test
    public void smsCodeLogInAfterFirebaseFails() {
        PhoneCodeLoginActivity login = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "13912345678");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);

        // the first tap asks Firebase, which can't send here: the app falls back to its own backend
        login.findViewById(R.id.get_verification_code).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(LoginHandlers.of(backend).lastCode("86 13912345678"));
        login.findViewById(R.id.get_verification_code).performClick();
        await(() -> LoginHandlers.of(backend).lastCode("86 13912345678") != null);
        String code = LoginHandlers.of(backend).lastCode("86 13912345678");

        String wrong = code.equals("000000") ? "111111" : "000000";
        ShadowToast.reset();
        type(login, R.id.verification_code_edit, wrong);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2004), toastText());

        type(login, R.id.verification_code_edit, code);
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        assertEquals("demo", UserManager.getLoginUser(app).getJwcode());
    }

    @Test
    public void emailCodeLogInAsksForAPhoneAndBindsIt() {
        EmailCodeLoginActivity login = Robolectric.buildActivity(EmailCodeLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "mail@example.com");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.get_verification_code).performClick();
        await(() -> LoginHandlers.of(backend).lastCode("mail@example.com") != null);
        type(login, R.id.verification_code_edit, LoginHandlers.of(backend).lastCode("mail@example.com"));
        login.findViewById(R.id.login_btn).performClick();

        // the account has no phone: the app asks for one before going on
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MailboxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        MailboxBindPhoneActivity bind = Robolectric.buildActivity(MailboxBindPhoneActivity.class, next).setup().get();
        type(bind, R.id.dialog_binding_phone_edit, "13800000000");
        bind.findViewById(R.id.mailbox_binding_phone_confirm).performClick();

        await(bind::isFinishing);
        assertEquals("13800000000", LoginHandlers.of(backend).account("13800000000").tel);
        assertEquals("13800000000", UserManager.getLoginUser(app).getTel());
    }

    @Test
    public void pickingAnAreaCodeHandsItBack() {
        Activity select = Robolectric.buildActivity(HwAreaSelectActivity.class).setup().get();
        RecyclerView groups = select.findViewById(R.id.area_recycleview);
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 4000);
        // first group: the common codes, under its string's title
        TextView title = groups.getChildAt(0).findViewById(R.id.area_code_title);
        assertEquals(app.getString(R.string.common_area_code), title.getText().toString());
        RecyclerView codes = groups.getChildAt(0).findViewById(R.id.child_recyclerview);
        codes.measure(0, 0);
        codes.layout(0, 0, 480, 1000);
        codes.getChildAt(2).performClick();

        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CountryCode code = (CountryCode) shadowOf(select).getResultIntent().getSerializableExtra("areaCode");
        assertEquals("60", code.getDialingCode());
    }

    /** The app's toasts carry their own view (ToastUtil): its text. */
    static String toastText() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = toasts.size() - 1; i >= 0; i--) {
            View view = toasts.get(i).getView();
            if (view != null && view.findViewById(R.id.tips_text) != null) {
                return ((TextView) view.findViewById(R.id.tips_text)).getText().toString();
            }
        }
        return null;
    }

    /** The data managers keep the first backend's address for the JVM's life: each test starts them anew. */
    static void resetSingletons(Class<?>... classes) {
        try {
            for (Class<?> c : classes) {
                for (Field f : c.getDeclaredFields()) {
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

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
