/*
 * Binds two views from the RobotBeeDetialActivity layout into the activity's fields: the recycler
 * view and the swipe refresh layout. The one-argument constructor searches the window's decor
 * view. unbind clears both fields. Lookups fail at bind time if a required view is missing or has
 * another type.
 */
package hc.com.robot.ui.robotbee.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hc.com.robot.R;
import hc.com.robot.view.SimpleSwipeRefreshLayout;

public class RobotBeeDetialActivity_ViewBinding implements Unbinder {
  private RobotBeeDetialActivity target;

  public RobotBeeDetialActivity_ViewBinding(RobotBeeDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RobotBeeDetialActivity_ViewBinding(RobotBeeDetialActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_detial, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SimpleSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RobotBeeDetialActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
