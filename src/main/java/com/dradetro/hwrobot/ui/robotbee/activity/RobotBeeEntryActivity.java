/*
 * Shows a landing screen with three intro entries, each opening a different bee screen. initViews
 * sets the status bar, wires the back button and the six clickable views, and swaps the intro
 * images for the current language. onClick then routes taps by view id.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.WindowCompat;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;

public class RobotBeeEntryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected Object setLayout() {
        return R.layout.activity_bee_entry;
    }

    @Override
    protected void initParamsAndValues() {

    }

    /**
     * Uses a fixed hex status bar color instead of a skin lookup. API 22 and above get the colored
     * bar; API 21 and below fall back to adding the translucent status flag.
     */
    private void setBarColor() {
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        if (Build.VERSION.SDK_INT > 21) {
            // 内容延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 状态栏背景色显示
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setStatusBarColor(Color.parseColor("#FFBF00"));
        } else {
            // 低版本把状态栏设置成半透明
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |=  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Only the "tw" and "cn" language params replace the three intro images; any other language
     * keeps the images the layout itself declares.
     */
    @Override
    protected void initViews() {
        setBarColor();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each intro has two tap targets, the entry view and its container, and onClick treats
        // both the same way.
        findViewById(R.id.intro1).setOnClickListener(this);
        findViewById(R.id.intro2).setOnClickListener(this);
        findViewById(R.id.intro3).setOnClickListener(this);
        findViewById(R.id.intro1_container).setOnClickListener(this);
        findViewById(R.id.intro2_container).setOnClickListener(this);
        findViewById(R.id.intro3_container).setOnClickListener(this);

        //根据当前语言设置图片
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            ((ImageView)findViewById(R.id.intro1_img)).setImageResource(R.drawable.stock_pool_intro_img_tw);
            ((ImageView)findViewById(R.id.intro2_img)).setImageResource(R.drawable.changjing_intro_img_tw);
            ((ImageView)findViewById(R.id.intro3_img)).setImageResource(R.drawable.sword_intro_img_tw);
        } else if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")) {
            ((ImageView)findViewById(R.id.intro1_img)).setImageResource(R.drawable.stock_pool_intro_img);
            ((ImageView)findViewById(R.id.intro2_img)).setImageResource(R.drawable.changjing_intro_img);
            ((ImageView)findViewById(R.id.intro3_img)).setImageResource(R.drawable.sword_intro_img);
        }
    }

    @Override
    public void onClick(View v) {
        // intro1 opens the stock pool screen, intro2 the detail screen and intro3 the sword
        // screen; any other id is ignored.
        if (v.getId() == R.id.intro1 || v.getId() == R.id.intro1_container) {
            startActivity(new Intent(mContext, RobotBeeAIStockPoolActivity.class));
        } else if (v.getId() == R.id.intro2 || v.getId() == R.id.intro2_container) {
            startActivity(new Intent(mContext, RobotBeeDetialActivity.class));
        } else if (v.getId() == R.id.intro3 || v.getId() == R.id.intro3_container) {
            startActivity(new Intent(mContext, RobotBeeAISwordActivity.class));
        }
    }
}
