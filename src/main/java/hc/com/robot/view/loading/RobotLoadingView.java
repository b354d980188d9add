/*
 * Shows a modal loading dialog with a spinning circle image and later closes such dialogs. Each
 * showLoading call builds a new dialog and rotation animator and records both in static lists
 * shared by every instance. stopLoading cancels every recorded dialog and animator, whichever
 * instance created it, then empties the lists.
 */
package hc.com.robot.view.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import hc.com.robot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人加载视图
 */
public final class RobotLoadingView {

    private static final String TAG = RobotLoadingView.class.getSimpleName();
    /**
     * Static, so the lists outlive any one instance and one stopLoading call closes loadings
     * opened through others.
     */
    private static final List<AlertDialog> LOADINGS = new ArrayList<>();
    private static final List<ObjectAnimator> ANIMATORS = new ArrayList<>();
    private Context mContext;
    /**
     * One interpolator is shared by every animator this instance starts.
     */
    private LinearInterpolator mLinearInterpolator;

    private RobotLoadingView(Context mContext) {
        this.mContext = mContext;
        this.mLinearInterpolator = new LinearInterpolator();
    }

    public static RobotLoadingView create(Context context) {
        return new RobotLoadingView(context);
    }

    public void showLoading() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.LoadingDialogStyle);
            View loadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_robot_loading, null);
            ImageView ivLoadingCircle = loadingView.findViewById(R.id.iv_robot_loading_circle);
            //存入集合
            AlertDialog loading = builder.setView(loadingView).create();
            loading.setCanceledOnTouchOutside(false);
            // Recorded before show, so stopLoading can still reach it if showing throws.
            LOADINGS.add(loading);
            loading.show();
            // The animator is only created when the dialog actually appeared.
            if (loading.isShowing()) {
                ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivLoadingCircle, "rotation", 0f, 360f);
                ANIMATORS.add(rotationAnimator);
                // At 600 ms per full turn, with linear timing repeated forever, the circle makes a
                // steady 100 turns per minute.
                rotationAnimator.setDuration(600);
                rotationAnimator.setInterpolator(mLinearInterpolator);
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.start();
            }
        } catch (Exception e) {
        }
    }

    public void stopLoading() {
        try {
            // With nothing recorded the call does nothing; animators are only recorded after a
            // dialog was.
            if (!LOADINGS.isEmpty()) {
                for (AlertDialog loading : LOADINGS) {
                    if (loading != null && loading.isShowing()) {
                        loading.cancel();
                    }
                }
                for (ObjectAnimator animator : ANIMATORS) {
                    if (animator != null && animator.isStarted()) {
                        animator.cancel();
                    }
                }

                // Both lists are cleared together, so dialogs already dismissed some other way are
                // dropped here too.
                LOADINGS.clear();
                ANIMATORS.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
