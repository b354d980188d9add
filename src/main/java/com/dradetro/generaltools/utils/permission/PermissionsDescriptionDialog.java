/*
 * Shows one explanatory dialog near the top of the screen, with an optional title and a body text.
 * The dialog lives in the static field dialog, which every instance shares, so show replaces any
 * earlier dialog and hide closes whichever one is current. getInstance makes a new instance each
 * time and records it in minstance. The setters write to the instance they are called on but
 * return minstance, so a chain started from getInstance keeps working on that instance. Show and
 * hide are posted to a main-looper handler, so they can be called from any thread and run in the
 * order posted.
 */
package com.dradetro.generaltools.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradetro.generaltools.R;

public class PermissionsDescriptionDialog {

    /**
     * The body defaults to empty text. A null or empty title hides the title view.
     */
    private String content = "";
    private String title;
    private static PermissionsDescriptionDialog minstance;
    public static Dialog dialog;

    /**
     * Not cached: every call replaces minstance with a fresh instance that has default content and
     * no title.
     */
    public static PermissionsDescriptionDialog getInstance() {
        minstance = new PermissionsDescriptionDialog();
        return minstance;
    }

    private static Handler handler = new Handler(Looper.getMainLooper());

    public void show(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any dialog still showing from an earlier show is dismissed before the static
                // field is overwritten.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // The same context is later cast to Activity by the screen-size helpers, so it
                // must be an Activity.
                dialog = new Dialog(context, R.style.MyDialogStyle);
                View v = View.inflate(context, R.layout.alert_permissons_dialog, null);
                dialog.setContentView(v);
                initView(v);
                dialog.setCancelable(false);

                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int currentOrientation = context.getResources().getConfiguration().orientation;
                // Landscape uses the screen height and portrait the screen width, so the dialog is
                // sized from the shorter side in both orientations. Dividing before multiplying
                // truncates: for 1080 px, 1080 / 20 = 54 and 54 * 19 = 1026; for 1079 px, 53 * 19
                // = 1007.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //横屏
                    lp.width = getScreenHeight(context) / 20 * 19;
                } else {
                    //竖屏
                    lp.width = getScreenWidth(context) / 20 * 19;
                }
                // Pinned to the top, so the system permission prompt lower on screen stays
                // visible.
                dialogWindow.setGravity(Gravity.TOP);
                dialogWindow.setAttributes(lp);
                dialog.show();
            }
        });
    }

    private void initView(View v) {
        TextView tv_tittle = v.findViewById(R.id.tv_tvitle);
        if (!TextUtils.isEmpty(title)) {
            tv_tittle.setText(title);
            tv_tittle.setVisibility(View.VISIBLE);
        } else {
            tv_tittle.setVisibility(View.GONE);
        }
        TextView tv_contentT = v.findViewById(R.id.tv_content);
        tv_contentT.setText(content);
    }

    public void hide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs when the posted task executes, so a show posted earlier has already created
                // the dialog.
                if (dialog == null) {
                    return;
                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        });
    }

    /**
     * The delay is in milliseconds, as postDelayed takes it.
     */
    public void hideDelayed(long mettis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    return;
                }
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        }, mettis);
    }


    /**
     * Casts context to Activity, so any other Context type throws ClassCastException.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        Log.i("widthPixels", width + "");
        return width;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.heightPixels; // 屏幕高度（像素）
        return width;
    }

    /**
     * Returns minstance rather than this, which is the same object when called right after
     * getInstance.
     */
    public PermissionsDescriptionDialog setContent(String content) {
        this.content = content;
        return minstance;
    }

    public PermissionsDescriptionDialog setTitle(String title) {
        this.title = title;
        return minstance;
    }
}
