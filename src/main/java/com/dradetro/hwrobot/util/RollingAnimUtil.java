/*
 * Animates a TextView's number from 0.00 up to the value with a ValueAnimator, writing it with two
 * decimals on every update.
 */
package com.dradetro.hwrobot.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * Rolls a number in a TextView from 0 up to the value (two decimals) over the given time.
 */
public class RollingAnimUtil {

    public static void startAnim(TextView textView, float value, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> textView.setText(
                String.format(Locale.US, "%.2f", (Float) animation.getAnimatedValue())));
        // Shows 0.00 at once so the old text is not visible before the first frame; a value of 3.5
        // ends as 3.50.
        textView.setText(String.format(Locale.US, "%.2f", 0f));
        animator.start();
    }
}
