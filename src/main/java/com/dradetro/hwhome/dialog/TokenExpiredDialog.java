/*
 * Shows a full-screen dialog over a blurred screenshot of the current activity. It ends either by
 * logging the user out and opening the login screen, or, when shown through showHKExpiredDialog
 * with type 1, by calling a renewal listener. Both show methods share static state. showing and
 * activityHashCode stop a second dialog on the same activity. mTips, mType and
 * iRenewalTokenListener are set before show(), because onCreate, which show() runs, reads them in
 * initView. Pressing back always takes the logout path through clearAndReLogin.
 */
package com.dradetro.hwhome.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.hwhome.R;
import com.dradetro.hwhome.utils.BlurryBgUtil;
import com.obranor.hw.ConnectDataServerActivity;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TokenExpiredDialog extends AlertDialog {
    /**
     * True from a show call until the dialog is dismissed, and paired with activityHashCode so
     * that the guard applies per activity.
     */
    private static boolean showing = false;
    Activity mActivity;
    /**
     * Hash of the activity hosting the current dialog, or 0 when there is none; a different
     * activity passes the guard and replaces both values.
     */
    private static int activityHashCode = 0;

    public static int hkType = 1;
    private static String mTips = "";
    private static int mType = 0;
    private static IRenewalTokenListener iRenewalTokenListener;

    public TokenExpiredDialog(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Synchronized on the class, so checking showing and setting it happen as one step across
     * threads.
     */
    public static synchronized boolean showTokenExpiredDialog(Activity activity) {
        // ConnectDataServerActivity never gets this dialog, and a finishing or destroyed activity
        // cannot host one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity instanceof ConnectDataServerActivity) {
            return false;
        }
        if (showing && activityHashCode == activity.hashCode()) {
            return false;
        }

        showing = true;
        activityHashCode = activity.hashCode();
        // Resets what a previous HK call left, so initView keeps the layout's default message and
        // the button takes the logout path.
        mTips = "";
        mType = 0;

        TokenExpiredDialog needShowDialog = new TokenExpiredDialog(activity);
        // A dismissal by any route frees the guard, so a later call on the same activity can show
        // the dialog again.
        needShowDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                activityHashCode = 0;
            }
        });
        // show() runs onCreate and initView, so the static fields above must already be set; the
        // window size, gravity and flags are changed after it.
        needShowDialog.show();
        if (needShowDialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = needShowDialog.getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            needShowDialog.getWindow().setAttributes(attributes);
            needShowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            // Clearing FLAG_FULLSCREEN keeps the status bar visible over the dialog; the HK
            // variant does not clear this flag.
            needShowDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The activity's screen is captured, blurred with radius 8 and sampling 4, and set as
            // the whole window's background; while it loads, the background is transparent.
            Glide.with(activity).load(BlurryBgUtil.captureScreen(activity))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(8, 4)))
                    .into(new CustomViewTarget<View, Drawable>(needShowDialog.getWindow().getDecorView()) {
                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        protected void onResourceLoading(@Nullable Drawable placeholder) {
                            if (needShowDialog.getWindow() != null) {
                                needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (needShowDialog.getWindow() != null) {
                                needShowDialog.getWindow().setBackgroundDrawable(resource);
                            }
                        }
                    });
        }

        return true;
    }

    public static synchronized boolean showHKExpiredDialog(Activity activity, int hkTYPE, IRenewalTokenListener iRenewalToken) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity instanceof ConnectDataServerActivity) {
            return false;
        }
        if (showing && activityHashCode == activity.hashCode()) {
            return false;
        }

        showing = true;
        activityHashCode = activity.hashCode();
        // The listener is kept in a static field and is called from the positive button only when
        // mType is 1.
        iRenewalTokenListener = iRenewalToken;
        // The HK message replaces the layout's text, and hkTYPE decides what the positive button
        // does: 1 renews, and any other value logs out.
        mTips = activity.getString(R.string.hk_realtime_warn);
        mType = hkTYPE;

        TokenExpiredDialog needShowDialog = new TokenExpiredDialog(activity);
        needShowDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
                activityHashCode = 0;
            }
        });
        needShowDialog.show();
        if (needShowDialog.getWindow() != null) {
            WindowManager.LayoutParams attributes = needShowDialog.getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            needShowDialog.getWindow().setAttributes(attributes);
            needShowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

            Glide.with(activity).load(BlurryBgUtil.captureScreen(activity))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(8, 4)))
                    .into(new CustomViewTarget<View, Drawable>(needShowDialog.getWindow().getDecorView()) {
                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {

                        }

                        @Override
                        protected void onResourceLoading(@Nullable Drawable placeholder) {
                            if (needShowDialog.getWindow() != null) {
                                needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (needShowDialog.getWindow() != null) {
                                needShowDialog.getWindow().setBackgroundDrawable(resource);
                            }
                        }
                    });
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        clearAndReLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_token_expired);
        // Outside taps are ignored, so the dialog closes only through the button or back.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        TextView message = findViewById(R.id.message);
        // An empty mTips keeps the message text from the layout.
        if (!mTips.equals("")) {
            message.setText(mTips);
        }
        findViewById(R.id.positiveTextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mType == 1) {
                    // With type 1 but no listener, the tap does nothing and the dialog stays open.
                    if (iRenewalTokenListener != null) {
                        //恒生行情
                        iRenewalTokenListener.renewalToken();
                        // dismiss() already resets the guard through the dismiss listener; the
                        // lines after it set the same values again.
                        dismiss();
                        showing = false;
                        activityHashCode = 0;
                        mActivity = null;
                    }
                } else {
                    //通行证登录
                    clearAndReLogin();
                }
            }
        });
    }

    private void clearAndReLogin() {
        // Logs out the user read from the dialog's Context, dismisses the dialog, clears the
        // guard, finishes every activity tracked by ActivityManager, and only then opens the
        // account-login route.
        UserManager.logout(getContext(), UserManager.getLoginUser(getContext()));
        mActivity = null;
        dismiss();
        showing = false;
        activityHashCode = 0;
        ActivityManager.getInstance().finishAllActivity();
        ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
    }

    /**
     * Implemented by the caller of showHKExpiredDialog to renew its token when the user confirms.
     */
    public interface IRenewalTokenListener {
        void renewalToken();
    }
}
