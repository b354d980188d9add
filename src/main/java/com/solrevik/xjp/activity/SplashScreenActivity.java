/*
 * Launch screen that runs startup steps and then routes the user. onCreate handles first-start
 * work (shortcut, first-start flag, share report), sends a login report, updates servers, records
 * open times and requests READ_PHONE_STATE. onResume makes the user accept a disclaimer the first
 * time. checkNetwork then either shows a dialog offering settings or exit, or posts message 0 with
 * a one-second delay. The handler turns that message into a move to the navigation guide, the home
 * screen or login.
 */
package com.solrevik.xjp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.AppInfomation;
import com.solrevik.xjp.common.util.NetworkInfoUtil;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.home.activity.HomeActivity;
import com.solrevik.xjp.ui.login.activity.MobileLoginActivity;
import com.obranor.hw.service.ServerService;

import hc.com.server.config.ConfigService;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DeviceInfoUtil;

import kr.co.namee.permissiongen.PermissionGen;

public class SplashScreenActivity extends BaseActivity {
    private Context mContext;
    private AlertDialog mDisclaimersDlg;
    /**
     * Request code given to PermissionGen for the READ_PHONE_STATE request.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, which Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        isShowDradetroKits = false;

        mContext = this;

        // setNotFirstStart is recorded right away, so this block runs on a single launch only.
        if (ConfigService.isFirstStart(this)) {
            createDeskShortCut();
            ConfigService.setNotFirstStart(this);
            LoginDataManager.getInstance().sendIsShare().subscribe();
        }

        sendLogin();
        ServerService.updateServers(this);
        ConfigService.setOpenTimes(this);

        PermissionGen.with(this)
                .addRequestCode(REQUEST_CODE_PERMISSION)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request();
    }

    private void sendLogin() {
        // A fire-and-forget report of device id, a fixed "8" and the version name; nothing is done
        // with the result.
        LoginDataManager.getInstance().sendLogin(
                DeviceInfoUtil.getDeviceId(this),
                String.valueOf(8),
                AppInfomation.getVersionName(this)
        ).subscribe();
    }

    /**
     * The handler is created at field initialisation on the activity's thread and acts only on
     * what == 0.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Intent intent = new Intent();
                // The guide is shown once: the flag is cleared as soon as it is chosen.
                if (ConfigService.isShowNavigation(SplashScreenActivity.this)) {
                    intent.setClass(SplashScreenActivity.this, NavigationActivity.class);
                    ConfigService.setNotShowNavigation(SplashScreenActivity.this);
                } else {
                    UserInfo u = UserManager.getLoginUser();
                    // Home is chosen only when the jwcode is non-empty, the user is logged in and
                    // the cached version equals the current version code. For example, cached 41
                    // against current 42 sends the user to login.
                    if(!u.getToken().getJwcode().equals("") && u.isLogined() && ConfigService.getCacheVersion(mContext) == AppInfomation.getVersionCode(mContext))
                        intent.setClass(mContext, HomeActivity.class);
                    else
                        intent.setClass(mContext, MobileLoginActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        if(!ConfigService.agreeDisclaimers(this)) {
            // onResume runs again after dialogs or settings. This guard stops a second disclaimer
            // dialog from being stacked.
            if(mDisclaimersDlg != null) return;
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.disclaimers, null);
            final CheckBox cbAgree = layout.findViewById(R.id.ck_agree);
            mDisclaimersDlg = new AlertDialog.Builder(this)
                    .setTitle(R.string.mztitle)
                    .setView(layout)
                    .setCancelable(false)
                    .setNeutralButton(R.string.btn_ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Agreement is saved only when the box is checked. Otherwise the app
                        // closes and asks again on the next launch.
                        if(cbAgree.isChecked()) {
                            ConfigService.setAgreeDisclaimers(this);
                            checkNetwork();
                        }else {
                            finish();
                        }
                    })
                    .show();
        }else {
            checkNetwork();
        }
    }

    private void checkNetwork() {
        if(!NetworkInfoUtil.isAvailable(this)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.network_error)
                    .setMessage(R.string.message_checknetwork)
                    .setCancelable(false)
                    .setPositiveButton(R.string.setting, (dialog, which)-> {
                        // The settings button does not finish this screen. When the user comes
                        // back, onResume runs checkNetwork again.
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    })
                    .setNegativeButton(R.string.btn_exit, (dialog, which) -> finish())
                    .show();
        }else {
            // Pending messages are removed first, so repeated resumes queue one navigation, sent
            // 1000 ms later.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a pending navigation so the handler cannot start another screen after this one is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }

    public void createDeskShortCut() {
        int icon_id = R.drawable.logo;
        // Launcher install-shortcut broadcast. "duplicate" set to false asks the launcher not to
        // add a second copy.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, icon_id));
        // The shortcut launches this splash screen as a MAIN/LAUNCHER entry.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra("duplicate", false);
        sendBroadcast(shortcut);
    }

}
