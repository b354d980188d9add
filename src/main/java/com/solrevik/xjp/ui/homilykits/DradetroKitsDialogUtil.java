/*
 * Shows a full-window translucent dialog with a continuously rotating image and a receive button.
 * Tapping the button shrinks the whole content view over 1.5 seconds toward a point near its
 * bottom-right corner, then dismisses the dialog. The last dialog shown stays reachable through
 * getDialog.
 */
package com.solrevik.xjp.ui.homilykits;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.xjp.R;

public class DradetroKitsDialogUtil {
    private Context mContext;
    private Activity activity;
    private AlertDialog dialog;

    public DradetroKitsDialogUtil(Context context) {
        mContext = context;
        // The cast throws ClassCastException unless the context passed in is an Activity.
        activity = (Activity) mContext;
    }


    /**
     * Reads the display size and scales it; on a 1080x1920 display the window becomes 864 wide and
     * 1248 high.
     */
    private void setLayoutParams(AlertDialog dialog) {// 设置弹框大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = (int) (size.x * 0.8F); // 宽度为屏幕80%
        lp.height = (int) (size.y * 0.65F); // 高度为屏幕的65%
        dialog.onWindowAttributesChanged(lp);
    }


    public void showReceiveDialog() {
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle).create();
        // Each call creates a new dialog and overwrites this reference, so getDialog returns only
        // the most recent one.
        this.dialog = dialog;


        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_receivehljn, null);
        dialog.show();
        // The content is set after show because showing an AlertDialog installs its default
        // layout, which would replace content set earlier.
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        ImageView image_rotate = (ImageView) view.findViewById(R.id.image_rotate);
        Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.hljn_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant, so repeated turns join without
        // easing.
        operatingAnim.setInterpolator(lin);
        image_rotate.startAnimation(operatingAnim);
        TextView receive_hljn = (TextView) view.findViewById(R.id.receive_hljn);

        receive_hljn.setOnClickListener(view1 -> {
            // Scales both axes from full size to zero around the point 90% across and 90% down the
            // view.
            Animation scaleAnimation = new ScaleAnimation(
                    1.0f, 0.0f, 1.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.9f,
                    Animation.RELATIVE_TO_SELF, 0.9f);
            scaleAnimation.setDuration(1500);
            //重复次数
            scaleAnimation.setRepeatCount(0);
            // Keeps the view at zero size after the animation so it does not flash back before the
            // dismiss.
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Dismisses the dialog this listener captured at creation, not whatever the
                    // field holds later.
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        });
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
