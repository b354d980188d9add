/*
 * Shows a modal tips alert with a single OK button through a lazily created shared instance. The
 * back key and outside taps cannot dismiss the dialog, so OK is its only exit and always runs the
 * caller's callback before closing.
 */
package com.solrevik.xjp.ui.quote.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solrevik.xjp.R;
import com.dradetro.hwhunter.hunter.util.AlertDialogUtil;

public class FuturesDialogUtil {
    private static FuturesDialogUtil dialog;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static FuturesDialogUtil getInstance(){
        if(dialog == null){
            dialog = new FuturesDialogUtil();
        }
        return dialog;
    }

    FuturesDialogUtil(){

    }

    public void showDialog(Context ctx, String message, final AlertDialogUtil.DialogCallBack callBack){
        AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setTitle(R.string.shop_tips);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callBack.exectEvent();
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
