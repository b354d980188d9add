/*
 * Shows a warning alert dialog as a side effect of construction: the constructor builds it with
 * the given message, a localized title and buttons, then displays it at once.
 */
package com.dradetro.hwrobot.ui.robotelita.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.hwrobot.R;

public class WarnDialog {
    public WarnDialog(Context mContext,String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);

        builder.setTitle(mContext.getString( R.string.all_warn));

        // Null click listeners mean either button only dismisses the dialog, with no callback to
        // the caller.
        builder.setPositiveButton(mContext.getString( R.string.all_confirm), null);

        builder.setNegativeButton(mContext.getString( R.string.all_cancel), null);

        builder.create().show();
    }
}
