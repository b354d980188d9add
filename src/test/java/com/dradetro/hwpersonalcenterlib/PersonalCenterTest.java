package com.dradetro.hwpersonalcenterlib;

import static com.dradetro.hwloginlib.Steps.await;
import static com.dradetro.hwloginlib.Steps.click;
import static com.dradetro.hwloginlib.Steps.toastText;
import static com.dradetro.hwloginlib.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.network.TokenExpiredEvent;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AssetsCopyHelper;
import com.dradetro.generaltools.utils.CustomTextSizeHelper;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwloginlib.network.LoginDataManager;
import com.dradetro.hwpersonalcenterlib.activity.BindMailboxActivity;
import com.dradetro.hwpersonalcenterlib.activity.ChangeNickNameActivity;
import com.dradetro.hwpersonalcenterlib.activity.ChangeSkinColorActivity;
import com.dradetro.hwpersonalcenterlib.activity.ChangeTextSizeActivity;
import com.dradetro.hwpersonalcenterlib.activity.ChangePasswordVerifyActivity;
import com.dradetro.hwpersonalcenterlib.activity.GeneralSettingActivity;
import com.dradetro.hwpersonalcenterlib.activity.ResetPasswordActivity;
import com.dradetro.hwpersonalcenterlib.fragment.HwPersonalCenterFragment;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.hwpersonalcenterlib.network.SettingDataManager;
import com.dradetro.hwpersonalcenterlib.network.VersionUpdateDataManager;
import com.dradetro.hwpersonalcenterlib.util.ClearCacheMsgEvent;
import com.dradetro.skinapi.utils.SkinResources;
import com.solrevik.stub.backend.LoginHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre against the stand-in backend, logged in as demo: the tab with user, balance,
 * version and sign-in; nickname, passwords (changed, forgotten), binding an e-mail, the general
 * settings; a refused token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class PersonalCenterTest {
    private Application app;
    private StubBackend backend;
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onEvent(TokenExpiredEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onEvent(ClearCacheMsgEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend(LoginDataManager.class, PersonalCenterDataManager.class,
                SettingDataManager.class, VersionUpdateDataManager.class);
        EventBus.getDefault().register(this);
        Steps.logIn("demo", "123456");
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Steps.stopBackend(backend, LoginDataManager.class, PersonalCenterDataManager.class,
                SettingDataManager.class, VersionUpdateDataManager.class);
    }

    private LoginHandlers.Account demo() {
        return LoginHandlers.of(backend).account("demo");
    }

    @Test
    public void tabShowsTheUserAndBalanceAndSignsInOnceADay() {
        Fragment tab = (Fragment) ARouter.getInstance().build("/hwPersonalCenterLib/personalCenterFragment").navigation();
        assertTrue(tab instanceof HwPersonalCenterFragment);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View view = tab.getView();
        TextView sign = view.findViewById(R.id.signed_in_button);
        TextView version = view.findViewById(R.id.new_verson_updata_content);
        await(() -> sign.getVisibility() == View.VISIBLE && version.length() > 0);

        assertEquals("Demo", ((TextView) view.findViewById(R.id.personal_name)).getText().toString());
        assertEquals("demo", ((TextView) view.findViewById(R.id.personal_jwcode)).getText().toString());
        assertEquals("0", ((TextView) view.findViewById(R.id.mine_gold_num)).getText().toString());
        assertEquals(app.getString(R.string.hwpersonalcenter_aleary_new_version), version.getText().toString());
        assertEquals(app.getString(R.string.hwpersonalcenter_sign), sign.getText().toString());

        sign.performClick();
        await(() -> sign.getText().toString().equals(app.getString(R.string.hwpersonalcenter_already_sign)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("+10"));
        // a second tap asks nothing more of the server
        sign.performClick();
        assertEquals(app.getString(R.string.hwpersonalcenter_already_sign), toastText());
    }

    @Test
    public void nicknameChangesOnTheServerAndThePhone() {
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        type(screen, R.id.change_nickname_edit, "Neo");
        click(screen, R.id.change_nickname_save);
        await(screen::isFinishing);
        assertEquals("Neo", demo().name);
        assertEquals("Neo", UserManager.getLoginUser(app).getLogin_username());
    }

    @Test
    public void aRefusedTokenIsReportedAndChangesNothing() {
        LoginHandlers.of(backend).expireTokens();
        ChangeNickNameActivity screen = Robolectric.buildActivity(ChangeNickNameActivity.class).setup().get();
        type(screen, R.id.change_nickname_edit, "Neo");
        click(screen, R.id.change_nickname_save);
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof TokenExpiredEvent);
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_4001), toastText());
        assertFalse(screen.isFinishing());
        assertEquals("Demo", demo().name);
    }

    @Test
    public void passwordChangeNeedsTheCurrentOne() {
        Intent intent = new Intent(app, ResetPasswordActivity.class)
                .putExtra(ResetPasswordActivity.EXTRA_PAGE_TYPE, ResetPasswordActivity.TYPE_RESET_PASSWORD);
        ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        type(screen, R.id.current_password_edit, "000000");
        type(screen, R.id.new_password_edit, "abc123");
        type(screen, R.id.confirm_new_password_edit, "abc123");
        click(screen, R.id.confirm_button);
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2002), toastText());
        assertEquals("123456", demo().password);

        type(screen, R.id.current_password_edit, "123456");
        click(screen, R.id.confirm_button);
        await(screen::isFinishing);
        assertEquals("abc123", demo().password);
        assertFalse(UserManager.isLogined(app));
    }

    @Test
    public void forgottenPasswordIsResetThroughAnSmsCode() {
        Intent intent = new Intent(app, ChangePasswordVerifyActivity.class).putExtra("come_from_page", 1);
        ChangePasswordVerifyActivity verify = Robolectric.buildActivity(ChangePasswordVerifyActivity.class, intent).setup().get();
        // it opens on the e-mail way; the link under it turns to the phone
        click(verify, R.id.forget_password_authentication);
        type(verify, R.id.phone_number, "13912345678");
        click(verify, R.id.get_verfication_code);
        await(() -> LoginHandlers.of(backend).lastCode("86 13912345678") != null);
        String code = LoginHandlers.of(backend).lastCode("86 13912345678");

        type(verify, R.id.code_edit, code.equals("000000") ? "111111" : "000000");
        click(verify, R.id.confirm_button);
        await(() -> toastText() != null);
        assertEquals(app.getString(R.string.error_prompt_2004), toastText());

        type(verify, R.id.code_edit, code);
        click(verify, R.id.confirm_button);
        await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent next = shadowOf(verify).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        assertEquals(View.GONE, reset.findViewById(R.id.current_password_container).getVisibility());
        type(reset, R.id.new_password_edit, "newpass1");
        type(reset, R.id.confirm_new_password_edit, "newpass1");
        click(reset, R.id.confirm_button);
        await(reset::isFinishing);
        assertEquals("newpass1", demo().password);
    }

    @Test
    public void anEmailIsBoundAfterItsCode() {
        Intent intent = new Intent(app, BindMailboxActivity.class)
                .putExtra(BindMailboxActivity.CLICK_ORIGIN_TYPE, BindMailboxActivity.TYPE_MAILBOX);
        BindMailboxActivity screen = Robolectric.buildActivity(BindMailboxActivity.class, intent).setup().get();
        type(screen, R.id.change_binding_mailbox_edit, "neo@example.com");
        click(screen, R.id.get_verfication_code);
        await(() -> LoginHandlers.of(backend).lastCode("neo@example.com") != null);
        type(screen, R.id.code_edit, LoginHandlers.of(backend).lastCode("neo@example.com"));
        click(screen, R.id.confirm_button);
        await(screen::isFinishing);
        assertEquals("neo@example.com", demo().email);
        assertEquals("neo@example.com", UserManager.getLoginUser(app).getMailbox());
    }

    @Test
    public void theDarkSkinComesFromTheSkinPackTheBuildMakes() {
        // the splash copies the pack out of the assets
        AssetsCopyHelper.copyAssetsFile2Phone(app, "skin", com.dradetro.hwpersonalcenterlib.Config.SKIN_PACK);
        ChangeSkinColorActivity screen = Robolectric.buildActivity(ChangeSkinColorActivity.class).setup().get();
        int light = SkinResources.getInstance().getColor(R.color.hw_bg_color_FF);

        click(screen, R.id.check_drak_mode_container);
        assertEquals(Color.parseColor("#1B1C20"), SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
        click(screen, R.id.check_light_mode_container);
        assertEquals(light, SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
    }

    @Test
    public void aLargerTextSizeIsKeptWhenTheScreenIsLeft() {
        ActivityController<ChangeTextSizeActivity> controller = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup();
        click(controller.get(), R.id.big_size_checked);
        controller.pause().stop().destroy();
        try {
            assertEquals(ChangeTextSizeActivity.BIG_SCALE, CustomTextSizeHelper.CUSTOM_SCALE, 0f);
            ChangeTextSizeActivity again = Robolectric.buildActivity(ChangeTextSizeActivity.class).setup().get();
            assertTrue(((CheckedTextView) again.findViewById(R.id.big_size_checked)).isChecked());
        } finally {
            // the scale is the process's: back to the standard one
            CustomTextSizeHelper.updateCustomScale(app, ChangeTextSizeActivity.STANDARD_SCALE);
        }
    }

    @Test
    public void generalSettingsKeepTheScreenOnAndClearTheCache() {
        GeneralSettingActivity screen = Robolectric.buildActivity(GeneralSettingActivity.class).setup().get();
        click(screen, R.id.switch_screen_light);
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        click(screen, R.id.contact_us_container);
        assertTrue(events.get(events.size() - 1) instanceof ClearCacheMsgEvent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> app.getString(R.string.hwpersonalcenter_settings_clearcache_success).equals(toastText()));
    }
}
