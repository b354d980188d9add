/*
 * Connects RobotBeeActivity's two annotated view fields and its follow-button click handler to
 * views found in a source view, and clears those links again on unbind.
 */
package hc.com.robot.ui.robotbee.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hc.com.robot.R;
import hc.com.robot.view.FontsTextView;
import hc.com.robot.view.wave.WaveView;

public class RobotBeeActivity_ViewBinding implements Unbinder {
    private RobotBeeActivity target;

    private View followBeeView;

    public RobotBeeActivity_ViewBinding(RobotBeeActivity target) {
        // Uses the window's decor view as the source, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public RobotBeeActivity_ViewBinding(final RobotBeeActivity target, View source) {
        this.target = target;

        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveview_bee, "field 'mWaveView'", WaveView.class);
        target.mRateValueTv = Utils.findRequiredViewAsType(source, R.id.tv_bee_rate, "field 'mRateValueTv'", FontsTextView.class);

        followBeeView = Utils.findRequiredView(source, R.id.btn_follow_bee, "method 'onViewClicked'");
        // DebouncingOnClickListener drops extra clicks that arrive before the next frame, so a
        // rapid double tap calls onViewClicked once.
        followBeeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        RobotBeeActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaveView = null;
        target.mRateValueTv = null;

        // Removing the listener first stops a late click from reaching the released activity.
        followBeeView.setOnClickListener(null);
        followBeeView = null;
    }
}
