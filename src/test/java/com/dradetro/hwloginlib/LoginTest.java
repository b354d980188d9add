/*
 * Tests each log-in screen under Robolectric the way a user would: type into the fields, tick the
 * agreement box, click, then wait with Steps.await until the screen finishes or a toast appears.
 * Each test gets a fresh backend from Steps.startBackend for LoginDataManager. tearDown stops it
 * and wipes MMKV and the stores, so a login from one test never carries into the next. Results are
 * checked on the app side, through UserManager and the token storage, and on the backend side,
 * through LoginHandlers for the accounts and the codes it issued.
 */
package com.dradetro.hwloginlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dradetro.hwloginlib.Steps.await;
import static com.dradetro.hwloginlib.Steps.toastText;
import static com.dradetro.hwloginlib.Steps.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.user.CountryCode;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.dradetro.hwloginlib.activity.EmailCodeLoginActivity;
import com.dradetro.hwloginlib.activity.MailboxBindPhoneActivity;
import com.dradetro.hwloginlib.activity.PhoneCodeLoginActivity;
import com.dradetro.hwloginlib.activity.PhonePasswordLoginActivity;
import com.dradetro.hwloginlib.areacode.HwAreaSelectActivity;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.solrevik.stub.backend.LoginHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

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

/**
 * The log-in screens against the stand-in backend, typed and tapped as a user would: account and
 * password, SMS code (after the Firebase stand-in fails), e-mail code with binding a phone, and
 * picking an area code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class LoginTest {
    private Application app;
    /**
     * Started for each test; LoginHandlers.of(backend) reads the accounts and the codes that this
     * backend holds.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startBackend nulls LoginDataManager's singleton so that it is rebuilt with this
        // backend's address.
        backend = Steps.startBackend(LoginDataManager.class);
    }

    @After
    public void tearDown() {
        Steps.stopBackend(backend, LoginDataManager.class);
    }

    @Test
    public void accountAndPasswordLogIn() {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "demo");
        type(login, R.id.password_edit, "123456");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        // The screen finishes itself on success, so isFinishing is the signal. The saved user must
        // then carry the backend's account data, including a phone number the test never typed.
        await(login::isFinishing);
        UserInfo user = UserManager.getLoginUser(app);
        assertEquals("demo", user.getJwcode());
        assertEquals("123456", user.getLogin_password());
        assertEquals("13912345678", user.getTel());
        assertTrue(user.isLogined());
        // The backend must also know the account, and a single-login token must have been stored.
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

        // A refused login leaves the screen open and shows the app's error_prompt_2002 text as a
        // toast.
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2002), toastText());
        assertFalse(login.isFinishing());
        UserInfo user = UserManager.getLoginUser(app);
        // Having no saved user, or a saved user who is not logged in, both count as logged out.
        assertTrue(user == null || !user.isLogined());
    }

    @Test
    public void phoneAndPasswordLogIn() {
        PhonePasswordLoginActivity login = Robolectric.buildActivity(PhonePasswordLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "13912345678");
        type(login, R.id.password_edit, "123456");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        assertEquals("demo", UserManager.getLoginUser(app).getJwcode());
        // The phone-and-password screen must record login style 2.
        assertEquals(2, UserManager.getLoginUser(app).getLogin_style());
    }

    @Test
    public void smsCodeLogInAfterFirebaseFails() {
        PhoneCodeLoginActivity login = Robolectric.buildActivity(PhoneCodeLoginActivity.class).setup().get();
        type(login, R.id.mobile_phone_edit, "13912345678");
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);

        // the first tap asks Firebase, which can't send here: the app falls back to its own backend
        login.findViewById(R.id.get_verification_code).performClick();
        // Runs the work queued by the first tap; the backend must have no code yet, because that
        // tap went to Firebase.
        ShadowLooper.idleMainLooper();
        assertNull(LoginHandlers.of(backend).lastCode("86 13912345678"));
        // The second tap goes to the app's backend; the code it issued is looked up by area code
        // and number.
        login.findViewById(R.id.get_verification_code).performClick();
        await(() -> LoginHandlers.of(backend).lastCode("86 13912345678") != null);
        String code = LoginHandlers.of(backend).lastCode("86 13912345678");

        // Picks a code that always differs from the real one: "000000", unless that is the real
        // code, then "111111".
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Clears the recorded toasts so the wait below sees only the toast from this attempt.
        ShadowToast.reset();
        type(login, R.id.verification_code_edit, wrong);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2004), toastText());

        // The same screen is reused: after a refusal, retyping the right code must still log in.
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
        // getNextStartedActivity consumes the launch that peekNextStartedActivity only waited for.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MailboxBindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The bind screen is built from that intent, so it receives whatever extras the login
        // screen passed.
        MailboxBindPhoneActivity bind = Robolectric.buildActivity(MailboxBindPhoneActivity.class, next).setup().get();
        type(bind, R.id.dialog_binding_phone_edit, "13800000000");
        bind.findViewById(R.id.mailbox_binding_phone_confirm).performClick();

        await(bind::isFinishing);
        // The backend must now find the account under the new phone number, and the saved user
        // must hold that number too.
        assertEquals("13800000000", LoginHandlers.of(backend).account("13800000000").tel);
        assertEquals("13800000000", UserManager.getLoginUser(app).getTel());
    }

    @Test
    public void pickingAnAreaCodeHandsItBack() {
        Activity select = Robolectric.buildActivity(HwAreaSelectActivity.class).setup().get();
        RecyclerView groups = select.findViewById(R.id.area_recycleview);
        // measure(0, 0) is unspecified in both directions; together with layout, this makes the
        // RecyclerView create the row views that getChildAt reads.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 4000);
        // first group: the common codes, under its string's title
        TextView title = groups.getChildAt(0).findViewById(R.id.area_code_title);
        assertEquals(app.getString(R.string.common_area_code), title.getText().toString());
        RecyclerView codes = groups.getChildAt(0).findViewById(R.id.child_recyclerview);
        codes.measure(0, 0);
        codes.layout(0, 0, 480, 1000);
        // The third code in the common group is expected to be the one with dialing code "60".
        codes.getChildAt(2).performClick();

        // Choosing a code finishes the screen with RESULT_OK and hands the CountryCode back as the
        // Serializable extra "areaCode".
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        CountryCode code = (CountryCode) shadowOf(select).getResultIntent().getSerializableExtra("areaCode");
        assertEquals("60", code.getDialingCode());
    }
}
