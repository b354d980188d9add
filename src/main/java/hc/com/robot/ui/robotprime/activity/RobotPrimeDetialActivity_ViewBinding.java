/*
 * Binds the two views that RobotPrimeDetialActivity marks with BindView. The one-argument
 * constructor searches the window's decor view, and each lookup fails if its id is missing or
 * holds another view type. unbind nulls both fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package hc.com.robot.ui.robotprime.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hc.com.robot.R;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;

public class RobotPrimeDetialActivity_ViewBinding implements Unbinder {
    private RobotPrimeDetialActivity target;

    public RobotPrimeDetialActivity_ViewBinding(RobotPrimeDetialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RobotPrimeDetialActivity_ViewBinding(RobotPrimeDetialActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_detial, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SimpleSwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RobotPrimeDetialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
