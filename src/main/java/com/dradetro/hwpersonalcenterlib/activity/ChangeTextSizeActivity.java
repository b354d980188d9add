/*
 * Lets the user pick one of three text scales and applies the choice when the screen is left.
 * onCreate copies the global scale from CustomTextSizeHelper.CUSTOM_SCALE into both mStartScale
 * and mCustomScale, and chargeShow checks the matching option. onClick only records a new value in
 * mCustomScale and swaps the preview image. The value is written out in onPause, and only when it
 * differs from the start value; after that, activities are flagged for recreation through
 * ActivityManager.
 */
package com.dradetro.hwpersonalcenterlib.activity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.CustomTextSizeHelper;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.skinapi.utils.SkinResources;

public class ChangeTextSizeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three options form a single-choice group: onClick unchecks all of them before checking
     * the tapped one.
     */
    CheckedTextView standardTextView, bigTextView, extraLargeTextView;
    ImageView sampleImageIV;
    /**
     * Compared with mCustomScale in onPause to decide whether anything is written.
     */
    float mStartScale; // 进入页面时的缩放比例
    float mCustomScale; // 当前选择的缩放比例

    public static final float STANDARD_SCALE=1.0f;
    /**
     * BIG_SCALE and EXTRA_LARGE_SCALE are the values stored by onClick, and they are also the
     * lower bounds chargeShow uses to map a start scale onto an option.
     */
    public static   float BIG_SCALE= 1.1428f;

    public static   float EXTRA_LARGE_SCALE=1.2857f;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        // Both fields start out equal, so leaving without tapping an option writes nothing in
        // onPause.
        mStartScale=mCustomScale = CustomTextSizeHelper.CUSTOM_SCALE;
        // Called before setContentView, so its effect is in place before the layout is inflated.
        CustomTextSizeHelper.reSet(this);
        setContentView(R.layout.activity_change_text_size_hw);

        findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.personal_title);
        title.setText(getString(R.string.hwpersonalcenter_change_text_size_setting));

        standardTextView = (CheckedTextView) findViewById(R.id.standard_size_checked);
        bigTextView = (CheckedTextView) findViewById(R.id.big_size_checked);
        extraLargeTextView = (CheckedTextView) findViewById(R.id.extra_large_size_checked);

        standardTextView.setOnClickListener(this);
        sampleImageIV = findViewById(R.id.id_sample_image);
        bigTextView.setOnClickListener(this);
        extraLargeTextView.setOnClickListener(this);

        // Must run after the three views and the preview image are looked up, since it checks one
        // of them and sets the image.
        chargeShow();

    }

    /**
     * A scale below BIG_SCALE maps to standard, a scale from BIG_SCALE up to EXTRA_LARGE_SCALE
     * (excluded) maps to big, and anything else maps to extra large. For example, 1.2 is not below
     * 1.1428 but is below 1.2857, so big is checked. A scale that matches no constant exactly
     * still lands on one option.
     */
    private void chargeShow() {
        if (mStartScale<BIG_SCALE) {
            standardTextView.setChecked(true);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_standard_size));
        }else if (mStartScale<EXTRA_LARGE_SCALE){
            bigTextView.setChecked(true);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_big_size));
        }else{
            extraLargeTextView.setChecked(true);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_extra_large_size));
        }
    }


    /**
     * The comparison is strict, so only API levels above LOLLIPOP draw under the status bar with a
     * skin-tinted bar color. LOLLIPOP itself and older levels take the else branch, which ORs the
     * translucent flag into the existing window flags so the other flags are kept.
     */
    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void setAllUncheck() {
        if (standardTextView == null || bigTextView == null || extraLargeTextView == null) {
            return;
        }
        standardTextView.setChecked(false);
        bigTextView.setChecked(false);
        extraLargeTextView.setChecked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on each resume, so the bar color is read from SkinResources whenever the
        // screen comes back to the foreground.
        setBarColor();
    }

    @Override
    public void onClick(View v) {
        // Clearing first keeps at most one option checked. A view id that matches no branch leaves
        // all three unchecked and the scale unchanged.
        setAllUncheck();
        int i = v.getId();
        if (i == R.id.standard_size_checked) {
            standardTextView.setChecked(true);
            setCustomScale(STANDARD_SCALE);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_standard_size));

        } else if (i == R.id.big_size_checked) {
            bigTextView.setChecked(true);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_big_size));
            setCustomScale(BIG_SCALE);

        } else if (i == R.id.extra_large_size_checked) {
            extraLargeTextView.setChecked(true);
            sampleImageIV.setImageDrawable(SkinResources.getInstance()
                    .getDrawable(R.drawable.hwpersonalcenter_icon_extra_large_size));
            setCustomScale(EXTRA_LARGE_SCALE);

        }
    }

    /**
     * Non-positive input falls back to 1.0, so mCustomScale always holds a positive value.
     */
    private void setCustomScale(float scale) {
        if (scale <= 0) {
            scale = 1.0f;
        }
        mCustomScale = scale;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The exact float comparison works because mCustomScale is either the copied start value
        // or one of the constants. For example, starting at 1.0 and tapping standard stores 1.0f,
        // which is equal, so nothing is written. The helper's update runs before changeFontSize,
        // and the log reads CUSTOM_SCALE after both calls.
        if (mCustomScale!=mStartScale){
            CustomTextSizeHelper.updateCustomScale(this, mCustomScale);
            CustomTextSizeHelper.changeFontSize(this);
            Log.d(TAG, "onDestroy: 设置改变字体标识位 CUSTOM_SCALE " + CustomTextSizeHelper.CUSTOM_SCALE);
            ActivityManager.getInstance().setAllActivityNeedReCreate();
            
        }

    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, which drops the views' references back to
        // this activity. Each view is null-checked on its own.
        if (standardTextView != null) {
            standardTextView.setOnClickListener(null);
        }
        if (bigTextView != null) {
            bigTextView.setOnClickListener(null);
        }
        if (extraLargeTextView != null) {
            extraLargeTextView.setOnClickListener(null);
        }
        super.onDestroy();
    }

    /**
     * Tag for the log written in onPause.
     */
    private static final String TAG = "字体调整:";

}
