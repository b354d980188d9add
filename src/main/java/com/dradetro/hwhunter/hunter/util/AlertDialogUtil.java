/*
 * Shows a styled confirm dialog and reports only the OK choice back through DialogCallBack.
 */
package com.dradetro.hwhunter.hunter.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.hwhunter.R;

public class AlertDialogUtil {
    private static AlertDialogUtil instance;

    /**
     * Creates one shared instance on first use; it holds no state, so each showDialog call is
     * independent.
     */
    public static AlertDialogUtil getInstance() {
        if (null == instance) {
            instance = new AlertDialogUtil();
        }
        return instance;
    }

    private AlertDialogUtil() {
    }

    /**
     * The Cancel button and a back press, which setCancelable(true) allows, both close the dialog
     * without calling callBack; only the positive button runs exectEvent.
     */
    public void showDialog(Context context, String content, DialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Hunterlib_AlertDialogCustom);
        builder.setMessage(content);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> callBack.exectEvent());
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.cancel());
        builder.show();
    }

    public interface DialogCallBack {
        void exectEvent();
    }
}
