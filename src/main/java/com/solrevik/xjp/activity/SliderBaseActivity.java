/*
 * Gives subclasses a left-edge swipe slider. The slider is attached on the first onResume only,
 * and an attachment failure is logged but otherwise ignored.
 */
package com.solrevik.xjp.activity;

import com.solrevik.xjp.ui.base.BaseActivity;
import com.komi.slider.SliderConfig;
import com.komi.slider.SliderUtils;
import com.komi.slider.position.SliderPosition;

public class SliderBaseActivity extends BaseActivity {
    private boolean mIsAttached;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before the attempt, so a failed attach is not retried on later resumes.
        if (!mIsAttached) {
            mIsAttached = true;

            try {
                SliderUtils.attachActivity(this, new SliderConfig.Builder()
                        .position(SliderPosition.LEFT)
                        .edge(true)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
