/*
 * Shows a dialog asking the user to log in. The negative button, labelled with login_btn_login,
 * starts LoginActivity from the same context. The positive button, labelled with btn_cancel, has
 * no listener and only closes the dialog. The one context both builds the dialog and starts the
 * activity.
 */
package com.solrevik.xjp.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.login.activity.LoginActivity;

/**
 * Description: 登录对话框弹窗<br>
 */
public class LoginDialogUtil {
    public static void LoginDialog(Context context){
        Resources res = context.getResources();
        new AlertDialog.Builder(context)
                .setTitle(res.getString(R.string.message))
                .setMessage(res.getString(R.string.dialog_login_message))
                .setNegativeButton(res.getString(R.string.login_btn_login),(dialog, which) -> context.startActivity(new Intent(context, LoginActivity.class)))
                .setPositiveButton(res.getString(R.string.btn_cancel),null)
                .show();
    }
}
