/*
 * An activity with no layout of its own that exists only to show one dialog; both buttons close
 * the activity.
 */
package com.solrevik.xjp.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;

/**
 * Opened by SolrevikApp when the Hong Kong real-time token is no longer valid: updating asks for a
 * new token (and restarts the check), cancelling leaves the check stopped.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks the back key and outside taps, so one of the two buttons is
        // the only way to leave.
        new AlertDialog.Builder(this)
                .setMessage(R.string.hk_token_invalid_tips)
                .setCancelable(false)
                .setPositiveButton(R.string.hk_token_update, (dialog, which) -> {
                    SolrevikApp.getInstance().updateHkToken();
                    finish();
                })
                .setNegativeButton(R.string.hk_token_cancel, (dialog, which) -> finish())
                .show();
    }
}
