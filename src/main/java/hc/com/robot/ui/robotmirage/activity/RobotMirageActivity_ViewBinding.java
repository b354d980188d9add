/*
 * ButterKnife binding for RobotMirageActivity. Construction looks up each bound id under a root
 * view and assigns the typed view to the activity's field; unbind clears those fields again.
 */
package hc.com.robot.ui.robotmirage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hc.com.robot.R;

public class RobotMirageActivity_ViewBinding implements Unbinder {
    private RobotMirageActivity target;

    public RobotMirageActivity_ViewBinding(RobotMirageActivity target) {
        // With no root given, the window's decor view is searched, which covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RobotMirageActivity_ViewBinding(RobotMirageActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view has another type,
        // naming the field in the message.
        target.mRlMirage = Utils.findRequiredViewAsType(source, R.id.rl_mirage, "field 'mRlMirage'", RelativeLayout.class);
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'bgIv'", ImageView.class);
        target.imageMiraga1 = Utils.findRequiredViewAsType(source, R.id.image_miraga1, "field 'imageMiraga1'", ImageView.class);
        target.mWheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'mWheel'", ImageView.class);
        target.tvZhuliguaidian = Utils.findRequiredViewAsType(source, R.id.tv_zhuliguaidian, "field 'tvZhuliguaidian'", TextView.class);
        target.tvKuaiqiangdian = Utils.findRequiredViewAsType(source, R.id.tv_kuaiqiangdian, "field 'tvKuaiqiangdian'", TextView.class);
        target.tvHuiyanshizhuang = Utils.findRequiredViewAsType(source, R.id.tv_huiyanshizhuang, "field 'tvHuiyanshizhuang'", TextView.class);
        target.sd = Utils.findRequiredViewAsType(source, R.id.sd, "field 'sd'", ImageView.class);
        target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    }

    @Override
    public void unbind() {
        RobotMirageActivity target = this.target;
        // A second unbind throws, since the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first, so the binding no longer refers to the activity once the
        // fields are cleared.
        this.target = null;

        target.mRlMirage = null;
        target.bgIv = null;
        target.imageMiraga1 = null;
        target.mWheel = null;
        target.tvZhuliguaidian = null;
        target.tvKuaiqiangdian = null;
        target.tvHuiyanshizhuang = null;
        target.sd = null;
        target.ivFollow = null;
    }
}
