/*
 * Base activity offering an authority lookup and two full-screen circular reveal transitions.
 * inAnimation grows a view's reveal circle from a 132-pixel radius to its diagonal around the
 * screen centre. When it ends, it posts an AnimationMessageEvent carrying the robot string on the
 * default EventBus for whichever subscriber reacts. outAnimation runs the reverse shrink around a
 * caller-given point, then hides the view and finishes the activity. The two animator builders are
 * private helpers used only by these two methods.
 */
package hc.com.robot.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.model.AuthorityInfo;
import hc.com.robot.ui.home.AnimationMessageEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  abstract class RobotFollowActivity extends BaseActivity {

    /**
     * Returns a new AuthorityInfo copying the robot type and state of the first entry whose robot
     * type equals type, or null if none match; a null type throws once the list is non-empty.
     */
    protected final  AuthorityInfo paraseJsonData(String type, List<AuthorityInfo>  authorityInfos){
        AuthorityInfo  user=null;
        for (int i = 0; i <authorityInfos.size() ; i++) {
            if(type.equals(authorityInfos.get(i).getRobotType())){
            user=new AuthorityInfo(authorityInfos.get(i).getRobotType(),authorityInfos.get(i).getState());
              break;
            }
        }
        return user;
    }
    /*
     * 跳转动画
     * */
    protected  final  void  inAnimation(final String robot, View view){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The centre is taken from the display metrics, not the view, so a 1080x1920 screen
        // reveals around (540, 960).
        int cx = metrics.widthPixels / 2;
        int cy = metrics.heightPixels / 2;
        Animator animator = createRevealAnimator(cx, cy,view);
        animator.start();
        // The listener is attached after start(); the end callback still arrives later, once the
        // one-second animation finishes.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
    private Animator createRevealAnimator(int x, int y,View view) {
        // The end radius is the view's diagonal, e.g. a 600x800 view gives hypot(800, 600) = 1000,
        // enough to cover the view from its centre.
        Animator reveal =
                ViewAnimationUtils.createCircularReveal(view, x, y, 132, (float) Math.hypot(view.getHeight(), view.getWidth()));
        reveal.setDuration(1000);
        reveal.setInterpolator(new AccelerateDecelerateInterpolator());
        return reveal;
    }
    /*
     *结束动画
     * */
    protected final void outAnimation(final View  content, int cx, int cy){
        Animator animator = createRevealAnimatorReturn(cx, cy,content);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view is hidden because the shrink leaves a 132-pixel circle still visible.
                content.setVisibility(View.GONE);
                finish();
            }
        });
        animator.start();
    }
    private Animator createRevealAnimatorReturn(int x, int y,View view) {
        // No interpolator is set here, so the shrink uses the animator's default timing; the
        // circle stops at radius 132 rather than zero.
        Animator reveal =
                ViewAnimationUtils.createCircularReveal(view, x, y, (float) Math.hypot(view.getHeight(), view.getWidth()), 132);
        reveal.setDuration(1000);
        return reveal;
    }

}
