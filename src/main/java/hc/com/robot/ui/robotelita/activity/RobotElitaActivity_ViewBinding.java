/*
 * Connects RobotElitaActivity's four image fields and follow button to views found by id, and
 * routes follow-button clicks to onViewClicked. unbind clears those fields and the click listener.
 */
package hc.com.robot.ui.robotelita.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hc.com.robot.R;

public class RobotElitaActivity_ViewBinding implements Unbinder {
  private RobotElitaActivity target;

  private View viewFollowElita;

  public RobotElitaActivity_ViewBinding(RobotElitaActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RobotElitaActivity_ViewBinding(final RobotElitaActivity target, View source) {
    this.target = target;

    target.imageViewLeft1 = Utils.findRequiredViewAsType(source, R.id.image_left1, "field 'imageViewLeft1'", ImageView.class);
    target.imageViewLeft3 = Utils.findRequiredViewAsType(source, R.id.image_left3, "field 'imageViewLeft3'", ImageView.class);
    target.imageViewRight3 = Utils.findRequiredViewAsType(source, R.id.image_right3, "field 'imageViewRight3'", ImageView.class);
    target.imageViewRight1 = Utils.findRequiredViewAsType(source, R.id.image_right1, "field 'imageViewRight1'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_follow, "field 'mFollowElitaBtn' and method 'onViewClicked'");
    target.mFollowElitaBtn = Utils.castView(view, R.id.iv_follow, "field 'mFollowElitaBtn'", ImageView.class);
    viewFollowElita = view;
    // The debouncing listener drops repeat clicks that arrive before the next frame, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RobotElitaActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLeft1 = null;
    target.imageViewLeft3 = null;
    target.imageViewRight3 = null;
    target.imageViewRight1 = null;
    target.mFollowElitaBtn = null;

    viewFollowElita.setOnClickListener(null);
    viewFollowElita = null;
  }
}
