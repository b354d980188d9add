/*
 * Wires RobotPrimeActivity to its layout: it fills mRateValueTv and routes debounced clicks on the
 * follow button to onViewClicked. unbind reverses both and can run only once.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.view.FontsTextView;

public class RobotPrimeActivity_ViewBinding implements Unbinder {
    private RobotPrimeActivity target;

    private View followPrimeView;

    public RobotPrimeActivity_ViewBinding(RobotPrimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RobotPrimeActivity_ViewBinding(final RobotPrimeActivity target, View source) {
        this.target = target;

        target.mRateValueTv = Utils.findRequiredViewAsType(source, R.id.tv_prime_rate,
                "field 'mRateValueTv'", FontsTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_follow_prime, "method 'onViewClicked'");
        followPrimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        RobotPrimeActivity target = this.target;
        // A second unbind finds target already null and throws, so the activity must unbind at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRateValueTv = null;

        // Removing the listener drops the inner class's reference to the activity held through the
        // button.
        followPrimeView.setOnClickListener(null);
        followPrimeView = null;
    }
}
