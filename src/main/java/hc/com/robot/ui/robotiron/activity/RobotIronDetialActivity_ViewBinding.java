/*
 * Wires the activity's @BindView fields to views found under a given root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, and
 * every lookup requires a view of the stated type under its id, so an absent or mistyped view
 * fails during binding rather than later.
 */
package hc.com.robot.ui.robotiron.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradetro.hwrobot.ui.robotiron.activity.DrawLineView;
import hc.com.robot.R;

public class RobotIronDetialActivity_ViewBinding implements Unbinder {
    private RobotIronDetialActivity target;

    public RobotIronDetialActivity_ViewBinding(RobotIronDetialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RobotIronDetialActivity_ViewBinding(RobotIronDetialActivity target, View source) {
        this.target = target;

        // If a view is missing or has another type, the lookup fails here, and the quoted field
        // name is used in the error.
        target.imageCenterGL = Utils.findRequiredViewAsType(source, R.id.ic_fivestar_centergl, "field 'imageCenterGL'", ImageView.class);
        target.mFivestarRecord = Utils.findRequiredViewAsType(source, R.id.fivestar_record, "field 'mFivestarRecord'", FrameLayout.class);
        target.mDrawLineView = Utils.findRequiredViewAsType(source, R.id.draw_line, "field 'mDrawLineView'", DrawLineView.class);
        target.indrouceLayout = Utils.findRequiredViewAsType(source, R.id.indrouceLayout, "field 'indrouceLayout'", LinearLayout.class);
        target.mFiveStarFavorite = Utils.findRequiredViewAsType(source, R.id.fivestar_favorite, "field 'mFiveStarFavorite'", FrameLayout.class);
        target.mFiveStarStockPool = Utils.findRequiredViewAsType(source, R.id.fivestar_stockpool, "field 'mFiveStarStockPool'", FrameLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'noDataLayout'", LinearLayout.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        RobotIronDetialActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity let go of its view references once it is unbound.
        target.imageCenterGL = null;
        target.mFivestarRecord = null;
        target.mDrawLineView = null;
        target.indrouceLayout = null;
        target.mFiveStarFavorite = null;
        target.mFiveStarStockPool = null;
        target.noDataLayout = null;
        target.mTvTips = null;
    }
}
