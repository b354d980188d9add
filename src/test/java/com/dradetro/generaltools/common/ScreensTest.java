/*
 * Robolectric tests that start the general-tools screens and dialogs in a simulated application
 * and check what they show and how they react to taps and keys. Before each test, setUp starts the
 * skin library for the shared application. Each test then builds its own web screen or plain host
 * activity. Web tests read back, through Robolectric's shadow of the web view, what it was asked
 * to load. Dialog tests take the newest dialog from ShadowDialog and press or read its views
 * directly.
 */
package com.dradetro.generaltools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.dialog.CommomInputDialog;
import com.dradetro.generaltools.toujiao.learninglevel.dialog.LearningAdvanceDialog;
import com.dradetro.generaltools.utils.permission.NotificationOpenUtil;
import com.dradetro.generaltools.utils.permission.PermissionsDescriptionDialog;
import com.dradetro.generaltools.webview.BaseWebView;
import com.dradetro.skinapi.SkinTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // setUp runs before every test, so each screen is inflated after SkinTest has started the
        // skin library for this application.
        app = RuntimeEnvironment.getApplication();
        SkinTest.startSkinLib(app);
    }

    /**
     * Builds the activity from an intent that carries only the given extras. setup() takes it
     * through create, start and resume, so its views exist and its first load has been requested
     * by the time this returns.
     */
    private NewWebviewActivity startWeb(Intent extras) {
        Intent intent = new Intent(app, NewWebviewActivity.class).putExtras(extras);
        return Robolectric.buildActivity(NewWebviewActivity.class, intent).setup().get();
    }

    @Test
    public void newWebviewActivityLoadsTheUrlItIsGiven() {
        // With EXTRA_URL set, the page is loaded by URL. The shadow's last loaded URL proves the
        // exact string reached the web view, and the title bar shows EXTRA_TITLE.
        NewWebviewActivity activity = startWeb(new Intent()
                .putExtra(NewWebviewActivity.EXTRA_URL, "http://127.0.0.1:18080/help.html")
                .putExtra(NewWebviewActivity.EXTRA_TITLE, "Help"));

        BaseWebView web = activity.findViewById(R.id.applet_web);
        assertEquals("http://127.0.0.1:18080/help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.web_title_name)).getText().toString());
        assertNotNull(activity.findViewById(R.id.applet_loading));
    }

    @Test
    public void newWebviewActivityShowsTextContentWhenGivenNoUrl() {
        // Type "text" with no URL makes the screen hand EXTRA_TEXTCONTENT to the web view as data
        // through loadDataWithBaseURL, which the shadow records apart from loadUrl.
        NewWebviewActivity activity = startWeb(new Intent()
                .putExtra(NewWebviewActivity.EXTRA_TYPE, "text")
                .putExtra(NewWebviewActivity.EXTRA_TEXTCONTENT, "<p>notice</p>"));

        BaseWebView web = activity.findViewById(R.id.applet_web);
        assertEquals("<p>notice</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void webviewRouteOpensNewWebviewActivityWithTheUrl() {
        // ARouter must be initialised with the application before build() can resolve the route
        // path to an activity.
        ARouter.init(app);
        ARouter.getInstance().build("/hchart/webview").withString("url", "http://127.0.0.1:18080/help.html").navigation();
        // Under Robolectric, navigation only records the started intent. The test takes that
        // intent and starts the activity with it, which checks that the url was passed under the
        // key the activity reads.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewWebviewActivity.class.getName(), started.getComponent().getClassName());
        NewWebviewActivity activity = Robolectric.buildActivity(NewWebviewActivity.class, started).setup().get();
        assertEquals("http://127.0.0.1:18080/help.html", shadowOf((BaseWebView) activity.findViewById(R.id.applet_web)).getLastLoadedUrl());
    }

    /**
     * A plain resumed AppCompatActivity gives each dialog a window to attach to.
     */
    private AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void commonAlertDialogShowsItsTextsAndHandsTheTapToItsListener() {
        // The listener stores the button code it is handed. It starts at 0, so the check can tell
        // BUTTON_POSITIVE (-1) apart from the listener never being called.
        AtomicInteger which = new AtomicInteger();
        CommonAlertDialog dialog = new CommonAlertDialog.Builder(host())
                .setTitle("Tips")
                .setMessage("Remote session closed")
                .setPositiveButton(R.string.common_alert_ok, (d, w) -> which.set(w))
                .create();
        dialog.show();

        assertEquals("Tips", ((TextView) dialog.findViewById(R.id.common_alert_title)).getText().toString());
        assertEquals("Remote session closed", ((TextView) dialog.findViewById(R.id.common_alert_message)).getText().toString());
        // Only a positive button was set, so the negative button must be gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_alert_negative).getVisibility());
        dialog.findViewById(R.id.common_alert_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which.get());
    }

    @Test
    public void commonInputDialogOpensWithItsLayout() {
        CommomInputDialog dialog = new CommomInputDialog(host());
        dialog.show();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.et_input_message));
        assertNotNull(dialog.findViewById(R.id.confrim_btn));
    }

    @Test
    public void commonInputDialogSetNotCancelableStaysOpenOnBack() {
        CommomInputDialog dialog = new CommomInputDialog(host()).setCanceled(false);
        dialog.show();
        // Both the down and the up event of the back key are sent, making a full key press. With
        // setCanceled(false), the dialog must still be showing after them.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void notificationTipOpensAsABottomDialog() {
        // The tip comes up as a CommomBottomDialog, and its close icon must dismiss it.
        NotificationOpenUtil.showHowOpenNotification(host(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommomBottomDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_go_open_notice));
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void learningAdvanceDialogOpensOnceAtATime() {
        AppCompatActivity activity = host();
        // showSignInDialog returns true when it shows a dialog. A second call while that one is
        // still open returns false. The dialog is dismissed at the end so it does not stay open
        // past this test.
        assertTrue(LearningAdvanceDialog.showSignInDialog(activity, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.successful_upgraded_to)).getText().length() > 0);
        assertFalse(LearningAdvanceDialog.showSignInDialog(activity, null));
        dialog.dismiss();
    }

    @Test
    public void permissionsDescriptionDialogShowsTitleAndContent() {
        PermissionsDescriptionDialog.getInstance().setTitle("权限使用说明").setContent("相机权限").show(host());
        // The main looper is idled so that any work show() queued has run before the latest dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限使用说明", ((TextView) dialog.findViewById(R.id.tv_tvitle)).getText().toString());
        assertEquals("相机权限", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // hide() is called at the end so the dialog shown through getInstance() is not left open.
        PermissionsDescriptionDialog.getInstance().hide();
    }
}
