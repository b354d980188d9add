/*
 * Shows a blocking notice after the session has been ended remotely. onCreate first reads the
 * optional message extra, then logs the current user out, then shows a dialog that cannot be
 * cancelled and whose only button opens the mobile login screen.
 */
package com.solrevik.xjp.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.login.activity.MobileLoginActivity;

import hc.com.server.user.UserManager;

public class ForceOfflineActivity extends BaseActivity {

    private Context mContext;

    public static final String PARAM_MESSAGE = "message";
    private String mParamMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParamsAndValues();
        // The logout runs before the dialog is built, so the user is already signed out whatever
        // they do next.
        UserManager.logout(this, UserManager.getLoginUser());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.activity_label_notice));
        builder.setMessage(mParamMessage);
        // Back and outside taps are ignored, so the OK button is the only way out of the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.btn_ok), (di, i) -> {
            Intent intent = new Intent(mContext, MobileLoginActivity.class);
            // NEW_TASK is added because the login screen is started from a dialog callback. The
            // "noback" extra is a flag read by MobileLoginActivity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("noback", true);
            startActivity(intent);
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // If the extra is absent, mParamMessage stays null and the dialog shows only its
                // title.
                if (bundle.containsKey(PARAM_MESSAGE))
                    mParamMessage = bundle.getString(PARAM_MESSAGE);
            }
        }

        mContext = this;
    }

}
