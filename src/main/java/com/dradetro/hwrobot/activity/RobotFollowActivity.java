/*
 * Base for robot screens that adds a lookup over authority entries and a pair of circular reveal
 * animations. inAnimation grows the content view from the display centre. When that reveal ends,
 * it posts an AnimationMessageEvent carrying the robot string on the default EventBus.
 * outAnimation shrinks the view toward a point the caller gives, then hides the view and finishes
 * the activity. Both reveals run 1000 ms and use the view's diagonal as the full radius.
 */
package com.dradetro.hwrobot.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.model.AuthorityInfo;
import com.dradetro.hwrobot.ui.home.AnimationMessageEvent;
import com.dradetro.hwhunter.util.IndicatorStateControlUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class RobotFollowActivity extends BaseActivity {

    /**
     * Delegates to IndicatorStateControlUtil.getState with the inherited marketType and the given
     * message.
     */
    protected final String getAuthorityData(String message){
        return IndicatorStateControlUtil.getState(marketType, message);
    }

    /**
     * Returns a new AuthorityInfo built from the robot type and state of the first entry whose
     * robot type equals type. It returns null when no entry matches or the list is empty, and type
     * must be non-null because equals is called on it.
     */
    protected final AuthorityInfo paraseJsonData(String type, List<AuthorityInfo> authorityInfos) {
        AuthorityInfo user = null;
        for (int i = 0; i < authorityInfos.size(); i++) {
            if (type.equals(authorityInfos.get(i).getRobotType())) {
                user = new AuthorityInfo(authorityInfos.get(i).getRobotType(), authorityInfos.get(i).getState());
                break;
            }
        }
        return user;
    }

    protected final void inAnimation(final String robot, final View contentView){
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The reveal centre is half the display size, e.g. a 1080 by 1920 display gives (540,
        // 960), used as coordinates inside contentView.
        int width = metrics.widthPixels / 2;
        int height = metrics.heightPixels / 2;
        Animator animator = createRevealAnimator(width, height, contentView);

        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private Animator createRevealAnimator(int x, int y, View view){
        // The diagonal, e.g. about 2203 for a 1080 by 1920 view, is the farthest any point of the
        // view can lie from a centre inside it, so the reveal ends fully covering the view.
        float finalRadius = (float) Math.hypot(view.getHeight(), view.getWidth());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y,
                132f, finalRadius);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        return animator;
    }

    protected final void outAnimation(final View contentView, int x, int y){
        Animator animator = createRevealAnimatorReturn(x, y, contentView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentView.setVisibility(View.GONE);
                finish();
            }
        });
        animator.start();
    }

    private Animator createRevealAnimatorReturn(int x, int y, View view){
        float finalRadius = (float) Math.hypot(view.getHeight(), view.getWidth());
        // Runs the in-reveal backwards, from the full diagonal down to a 132 pixel circle, with
        // the default interpolator.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x, y, finalRadius, 132f);
        animator.setDuration(1000);
        return animator;
    }
}
