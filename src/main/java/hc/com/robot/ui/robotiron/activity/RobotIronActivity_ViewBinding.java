/*
 * Connects RobotIronActivity's view fields to the views in a layout. The constructors find each id
 * in the source view and assign it to the matching field, with the one-argument form searching the
 * window's decor view. Utils.findRequiredViewAsType throws if an id is missing or its view has the
 * wrong type. unbind sets every field to null.
 */
package hc.com.robot.ui.robotiron.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hc.com.robot.R;

public class RobotIronActivity_ViewBinding implements Unbinder {
  private RobotIronActivity target;

  public RobotIronActivity_ViewBinding(RobotIronActivity target) {
    // Must run after the content view is set, or the lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public RobotIronActivity_ViewBinding(RobotIronActivity target, View source) {
    this.target = target;

    target.mLlIronBg = Utils.findRequiredViewAsType(source, R.id.ll_iron_bg, "field 'mLlIronBg'", LinearLayout.class);
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.iv_bg_iron, "field 'bgIv'", ImageView.class);
    target.mLxLeft = Utils.findRequiredViewAsType(source, R.id.lx_left, "field 'mLxLeft'", ImageView.class);
    target.mLxCenter = Utils.findRequiredViewAsType(source, R.id.lx_center, "field 'mLxCenter'", ImageView.class);
    target.mLxRight = Utils.findRequiredViewAsType(source, R.id.lx_right, "field 'mLxRight'", ImageView.class);
    target.mIvIron = Utils.findRequiredViewAsType(source, R.id.iv_iron, "field 'mIvIron'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.lightningImage = Utils.findRequiredViewAsType(source, R.id.lightningImage, "field 'lightningImage'", ImageView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
  }

  @Override
  public void unbind() {
    RobotIronActivity target = this.target;
    // Each instance unbinds once; clearing target first makes a second unbind call throw here and
    // not clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlIronBg = null;
    target.bgIv = null;
    target.mLxLeft = null;
    target.mLxCenter = null;
    target.mLxRight = null;
    target.mIvIron = null;
    target.leftText = null;
    target.rightText = null;
    target.lightningImage = null;
    target.ivFollow = null;
  }
}
