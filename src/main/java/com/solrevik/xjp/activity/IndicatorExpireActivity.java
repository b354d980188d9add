/*
 * Tells the user that an indicator subscription has expired and offers a payment page. onCreate
 * reads the optional content text and passes it to showDialog. showDialog builds a payment URL
 * with DES-encrypted device and user parameters and shows a dialog that cannot be cancelled.
 * Either button finishes the activity.
 */
package com.solrevik.xjp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.common.BaseActivity;

import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.AppInformation;

/**
 * 指标过期，需要购买
 */
public class IndicatorExpireActivity extends BaseActivity {
    public static final String EXTRA_CONTENT = "content";
    private String mContentParam;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_expire);

        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(EXTRA_CONTENT)) {
                    mContentParam = bundle.getString(EXTRA_CONTENT);
                }
            }
        }

        // mContentParam stays null when the extra is missing, and the dialog then has no message.
        showDialog(mContentParam);
    }

    private void showDialog(String content) {
        // getLoginUser is dereferenced without a null check, so a login user must exist here.
        UserInfo u = UserManager.getLoginUser();
        String jwcode = null;
        String machine = null;
        try {
            DESPlus des = new DESPlus();
            // Each value is the plain value, a comma and the current system time, encrypted as one
            // string. If encryption throws, machine and jwcode stay null, and string concatenation
            // then puts the literal text "null" into the URL.
            machine = des.encrypt(AppInformation.getDeviceId(this) + "," + AppInformation.getSystemTime());
            jwcode = des.encrypt(u.getToken().getJwcode() + "," + AppInformation.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = "http://service.example/hwhcnewA/mobileHz/goPay?" +
                "jwcode=" + jwcode +
                "&machine=" + machine +
                "&deviceClass=1" +
                "&origin=3" +
                "&softver=" + AppInformation.getVersionName(mContext) +
                "&systemVersion=" + AppInformation.getSystemVersion();

        // The negative button, labelled OK, opens the payment page. The positive button, labelled
        // cancel, only closes this screen.
        new AlertDialog.Builder(this)
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton(R.string.btn_ok, (dialog, which) -> {
                    Intent intent1 = new Intent(mContext, NewWebviewActivity.class);
                    intent1.putExtra("url", path);
                    startActivity(intent1);
                    // finish after starting the web view, so returning from payment does not land
                    // back on this dialog.
                    finish();
                })
                .setPositiveButton(R.string.cancel, (dialog, which) -> finish())
                .show();
    }
}
