/*
 * Shows the drift robot detail page. It has a transparent status bar with the toolbar pushed below
 * it, two images that rotate without end at different speeds, and English artwork for languages
 * other than cn and tw. Each of the three title sections opens the same stock K-line route for the
 * index of the current marketType. The menu and refresh hooks from BaseRobotMenuActivity are left
 * empty.
 */
package com.dradetro.hwrobot.ui.robotautobotdrift;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseRobotMenuActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 漂移机器人详情界面
 */
public class RobotAutobotDriftDetailActivity extends BaseRobotMenuActivity implements View.OnClickListener {

    /**
     * Rotated by initBg1 and initBg2; for non-Chinese languages initImageViewBg also swaps their
     * images.
     */
    private ImageView animationBg1;
    private ImageView animationBg2;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_autobot_drift_detail;
    }


    @Override
    protected void initParamsAndValues() {
    }

    /**
     * initImageViewBg must run before initBg1 and initBg2, because it assigns the two fields they
     * animate.
     */
    @Override
    protected void initViews() {
        initToolBar();
        initImageViewBg();
        initBg1();
        initBg2();
    }

    private void initImageViewBg() {
        animationBg1 = findViewById(R.id.animation_bg1);
        animationBg2 = findViewById(R.id.animation_bg2);

        findViewById(R.id.autobot_drift_title_1_container).setOnClickListener(this);
        findViewById(R.id.autobot_drift_title_2_container).setOnClickListener(this);
        findViewById(R.id.autobot_drift_title_3_container).setOnClickListener(this);

        // Any language param other than cn or tw swaps six images to their _en drawables,
        // including both rotating backgrounds.
        if (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            ((ImageView) findViewById(R.id.autobot_drift_title_1_intro_2)).setImageResource(R.drawable.brain_power_dimension_en);
            ((ImageView) findViewById(R.id.autobot_drift_title_1_intro_1)).setImageResource(R.drawable.icon_three_dimension_en);
            ((ImageView) findViewById(R.id.autobot_drift_title_intro_2)).setImageResource(R.drawable.autobot_drift_top_bottom_value_mode_en);
            ((ImageView) findViewById(R.id.autobot_drift_title_intro_3)).setImageResource(R.drawable.autobot_drift_emotion_value_model_en);
            ((ImageView) findViewById(R.id.animation_bg1)).setImageResource(R.drawable.autorob_bg1_en);
            ((ImageView) findViewById(R.id.animation_bg2)).setImageResource(R.drawable.autorob_bg2_en);
        }
    }

    /**
     * One full turn about the view's centre every 10 s (10*1000 ms), repeated without end; the
     * linear interpolator keeps the speed constant.
     */
    private void initBg1() {
        Animation rotateAnimation1 = new RotateAnimation(0.0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(10*1000);
        rotateAnimation1.setRepeatCount(Animation.INFINITE);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        animationBg1.setAnimation(rotateAnimation1);
    }

    private void initBg2() {
        // Same rotation as initBg1 but at 20 s per turn, so this image turns at half the speed.
        Animation rotateAnimation2 = new RotateAnimation(0.0f, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(20*1000);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        animationBg2.setAnimation(rotateAnimation2);
    }

    /**
     * Same toolbar setup as RobotAutobotDriftActivity, but with ConstraintLayout parameters; the
     * top margin equals the status bar height.
     */
    private void initToolBar() {
        setBarColor();

        Toolbar toolbar = findViewById(R.id.toolbar_autobot_drift);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * Same as RobotAutobotDriftActivity.setBarColor: content is drawn under the system bars, and
     * above API 21 the status bar is made transparent.
     */
    private void setBarColor() {
        //内容延伸到系统栏下
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        //沉浸状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Returns the platform status_bar_height in pixels, or 0 when that resource is not found.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Required by the base class; nothing is refreshed on this page.
     */
    @Override
    public void onRefresh() {

    }


    /**
     * Supplies no menu item bitmaps.
     */
    @Override
    protected List<Bitmap> initMenuItemData() {
        return null;
    }

    /**
     * Menu item clicks are ignored.
     */
    @Override
    public void onMenuItemClick(View view, int position) {
    }

    /**
     * Every title section leads to the same page. The index for the current marketType becomes the
     * only entry in StockListDataUtil's list and is also passed as the stock extra, together with
     * klineCycle 6 and the indicator ids 1, 116 and 118.
     */
    @Override
    public void onClick(View v) {
        List<Stock> stocks = new ArrayList<>();
        stocks.add(IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)));
        StockListDataUtil.getInstance().setStockList(stocks);
        ArrayList<Integer> cids = new ArrayList<>();
        cids.add(1);
        cids.add(116);
        cids.add(118);
        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                .withInt("klineCycle", 6)
                .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                .withIntegerArrayList("indicators", cids)
                .navigation();
    }
}
