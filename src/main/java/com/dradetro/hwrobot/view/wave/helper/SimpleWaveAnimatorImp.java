/*
 * On the first startAnimators() call, builds an AnimatorSet of three ObjectAnimators. They drive
 * the WaveView's waveShiftRatio, waterLevelRatio and amplitudeRatio properties by name. Later
 * calls restart that same set. The water and amplitude targets are read from the view once, at
 * that first build, so changing them on the view afterwards does not change the animation.
 */
package com.dradetro.hwrobot.view.wave.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.dradetro.hwrobot.view.wave.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain wave animation of a WaveView: the wave shifts without end, the water rises to its
 * level and the amplitude swells and falls.
 */
public class SimpleWaveAnimatorImp implements WaveAnimatorHelper<WaveView> {

    private final WaveView mWaveView;
    private AnimatorSet mAnimatorSet;

    public SimpleWaveAnimatorImp(WaveView waveView) {
        mWaveView = waveView;
    }

    @Override
    public void startAnimators() {
        mWaveView.setShowWave(true);
        if (mAnimatorSet == null) {
            List<Animator> animators = new ArrayList<>();
            // Animated by property name, which needs a public setWaveShiftRatio(float) on
            // WaveView. It makes one full shift per second, repeated forever at constant speed.
            ObjectAnimator shift = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
            shift.setRepeatCount(ValueAnimator.INFINITE);
            shift.setDuration(1000);
            shift.setInterpolator(new LinearInterpolator());
            animators.add(shift);
            float level = mWaveView.getWaterLevelRatio();
            // Fills over 5 s from empty to the level the view held when the set was built, then
            // stays there.
            ObjectAnimator water = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, level);
            water.setDuration(5000);
            animators.add(water);
            float amplitude = mWaveView.getAmplitudeRatio();
            // Each 5 s cycle goes from the amplitude down to half and back, so 0.1 dips to 0.05
            // and returns.
            ObjectAnimator swell = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", amplitude, amplitude / 2, amplitude);
            swell.setRepeatCount(ValueAnimator.INFINITE);
            swell.setDuration(5000);
            animators.add(swell);
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(animators);
        }
        // Starting the set again replays the fill from 0, because the water animator begins at 0f.
        mAnimatorSet.start();
    }

    @Override
    public void endAnimators() {
        if (mAnimatorSet != null) {
            // end() jumps each animator to its final value, so the water level lands on its
            // target.
            mAnimatorSet.end();
        }
    }
}
