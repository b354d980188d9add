/*
 * Shows an animated robot detail screen and opens a chart screen for the current market's index
 * when one of five areas is tapped. initViews wires the click targets, caches the badge image
 * views, swaps in English artwork for languages other than "cn" and "tw", and then starts a
 * repeating timer. Each tick runs on the main thread and calls animationList, which sizes every
 * offset from animate_bg and hands each of the ten badges to changeToBig to fly out, grow and fade
 * in. The page draws under a transparent status bar, and the toolbar is pushed down by the status
 * bar height. onDestroy disposes the timer.
 */
package com.dradetro.hwrobot.ui.robotgalvatron;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RobotGalvatronDetialActivity extends BaseRobotMenuActivity implements View.OnClickListener {
    private static final int DELAY = 1000; //开始延时
    private static final int PERIOD = 10000;//轮询间隔时长
    /**
     * Timer subscription from timeLoop; onDestroy disposes it so ticks stop once the activity is
     * gone.
     */
    private Disposable mDisposable;
    /**
     * animate_bg only gives the size that every badge offset is measured from; the other ten views
     * are the badges that animationList moves.
     */
    private ImageView animate_bg, space_time_resonance, volume_price_trading, empower, acceleration, bottom_reversal,
            collapse_surge, panel_cruise, focus_bottom, peak_limit, sell_high_close_low;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_galvatron_detial;
    }

    @Override
    protected void initViews() {
        initToolBar();

        // All five targets share onClick, which ignores the tapped view, so each one opens the
        // same chart.
        findViewById(R.id.seven_changes_container).setOnClickListener(this);
        findViewById(R.id.quanjingcaopan_container).setOnClickListener(this);
        findViewById(R.id.galvatron_title_1).setOnClickListener(this);
        findViewById(R.id.galvatron_title_2).setOnClickListener(this);
        findViewById(R.id.galvatron_title_3).setOnClickListener(this);

        animate_bg = findViewById(R.id.animate_bg);
        space_time_resonance = findViewById(R.id.space_time_resonance);
        volume_price_trading = findViewById(R.id.volume_price_trading);
        empower = findViewById(R.id.empower);
        acceleration = findViewById(R.id.acceleration);
        bottom_reversal = findViewById(R.id.bottom_reversal);
        collapse_surge = findViewById(R.id.collapse_surge);
        panel_cruise = findViewById(R.id.panel_cruise);
        focus_bottom = findViewById(R.id.focus_bottom);
        peak_limit = findViewById(R.id.peak_limit);
        sell_high_close_low = findViewById(R.id.sell_high_close_low);

        // The language is looked up twice; any value other than "cn" or "tw" switches the four
        // intro images and all ten badges to their _en drawables.
        if (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") &&
                !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            ImageView galvatron_title_intro = findViewById(R.id.galvatron_title_intro);
            galvatron_title_intro.setImageResource(R.drawable.autobot_drift_panoramic_trading_en);
            ImageView galvatron_title_1_intro_1 = findViewById(R.id.galvatron_title_1_intro_1);
            galvatron_title_1_intro_1.setImageResource(R.drawable.autobot_drift_trading_en);
            ImageView galvatron_title_intro_2 = findViewById(R.id.galvatron_title_intro_2);
            galvatron_title_intro_2.setImageResource(R.drawable.autobot_drift_empower_en);
            ImageView galvatron_title_intro_3 = findViewById(R.id.galvatron_title_intro_3);
            galvatron_title_intro_3.setImageResource(R.drawable.autobot_drift_space_time_resonance_en);
            space_time_resonance.setImageResource(R.drawable.space_time_resonance_en);
            volume_price_trading.setImageResource(R.drawable.volume_price_trading_en);
            empower.setImageResource(R.drawable.empower_en);
            acceleration.setImageResource(R.drawable.acceleration_en);
            bottom_reversal.setImageResource(R.drawable.bottom_reversal_en);
            collapse_surge.setImageResource(R.drawable.collapse_surge_en);
            panel_cruise.setImageResource(R.drawable.panel_cruise_en);
            focus_bottom.setImageResource(R.drawable.focus_bottom_en);
            peak_limit.setImageResource(R.drawable.peak_limit_en);
            sell_high_close_low.setImageResource(R.drawable.sell_high_close_low_en);
        }
        // Started last, so every badge field is already assigned when the first tick reaches
        // animationList.
        timeLoop();
    }

    private void timeLoop() {
        // The first tick comes after DELAY (1 s) and then one every PERIOD (10 s). The tick count
        // is incremented but the subscriber ignores it. Ticks are observed on the main thread
        // because animationList starts view animations.
        mDisposable = Observable.interval(DELAY, PERIOD, TimeUnit.MILLISECONDS)
                .map(aLong -> aLong + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //计时任务
                .subscribe(aLong -> animationList());
    }

    private void animationList() {
        // The size is read on every tick, so offsets follow the current layout. If animate_bg has
        // no size yet, every offset is 0 and the badges only scale and fade in place.
        float containerWidth = animate_bg.getWidth();
        float containerHeight = animate_bg.getHeight();

        // Offsets are fractions of the container size. For an 800×800 container this badge ends at
        // (-200, -100) after 2 s, and collapse_surge below ends at (-250, -350) after 6 s. Badges
        // set in mirrored pairs share a duration, so each pair arrives together.
        changeToBig(volume_price_trading, -containerWidth / (float) 4.0, -containerHeight / (float) 8.0, 2000);
        changeToBig(empower, (float) 0, -3 * containerHeight / (float) 8.0, 3000);
        changeToBig(space_time_resonance, containerWidth / (float) 4.0, -containerHeight / (float) 8.0, 4000);
        changeToBig(focus_bottom, -3 * containerWidth / (float) 8.0, -containerHeight / (float) 4.0, 5000);
        changeToBig(collapse_surge, -5 * containerWidth / 16, -7 * containerHeight / (float) 16.0, 6000);
        changeToBig(bottom_reversal, 5 * containerWidth / 16, -7 * containerHeight / (float) 16.0, 6000);
        changeToBig(sell_high_close_low, 3 * containerWidth / (float) 8.0, -containerHeight / (float) 4.0, 5000);
        changeToBig(acceleration, -3 * containerWidth / 16, -5 * containerHeight / (float) 8.0, 8000);
        // The longest run is 9000 ms, which is shorter than the 10000 ms PERIOD, so every badge
        // finishes before the next tick restarts it.
        changeToBig(peak_limit, 0.0f, -3 * containerHeight / (float) 4.0, 9000);
        changeToBig(panel_cruise, 3 * containerWidth / 16, -5.0f * containerHeight / (float) 8.0, 8000);
    }


    private static float[] mCurrentPosition = new float[2];

    /**
     * Moves v by (x, y) pixels from its laid-out spot while it grows from 10% to full size and
     * fades from transparent to opaque, with all three lasting duration ms.
     */
    public void changeToBig(View v, float x, float y, long duration) {
        // true makes the set's interpolator apply to both the translate and the scale.
        AnimationSet animationSet = new AnimationSet(true);
        // The 0 start values mean the view starts from its own position, and x and y are pixel
        // distances from there.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, x, 0, y);
        translateAnimation.setDuration(duration);
        v.setAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation);

        // Scaling pivots on the view's centre (0.5 relative to itself), so the badge grows outward
        // from its middle rather than from a corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(duration);
        animationSet.addAnimation(scaleAnimation);

        // The fade runs as a property animator on the view's alpha, apart from the AnimationSet,
        // but it starts in the same call with the same duration so both stay in step.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        alpha.setDuration(duration);
        alpha.start();

        // These fill flags decide which frame the view holds once the set ends and before it
        // begins.
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(false);
        animationSet.setFillEnabled(false);
        // Starting the set replaces any animation still running on v, so a new tick restarts a
        // badge from its origin.
        v.startAnimation(animationSet);
    }

    /**
     * Sets up the toolbar as a blank-titled action bar whose navigation icon goes back.
     */
    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_galvatron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        //创建布局参数
        ConstraintLayout.LayoutParams linearParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        //顶部留出状态栏的高度
        linearParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(linearParams);
    }

    /*
     * 判断版本是否支持沉浸式模式
     */
    private void setBarColor() {
        // Lets content draw behind the system bars; initToolBar's top margin then keeps the
        // toolbar below the status bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Only API levels above LOLLIPOP get the stable fullscreen layout flags and the
        // transparent status bar colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(
                    SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension by name and returns it in pixels, or 0
     * when no such resource exists.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Stores a one-item list holding the index for the current marketType in the shared
        // StockListDataUtil before routing, and passes the same index again as the "stock" extra.
        List<Stock> stockList = new ArrayList<>();
        stockList.add(IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)));
        StockListDataUtil.getInstance().setStockList(stockList);
        // The chart opens with kline cycle 6 and indicator ids 1, 117 and 119, given as route
        // extras.
        ArrayList<Integer> indicators = new ArrayList<>();
        indicators.add(1);
        indicators.add(117);
        indicators.add(119);
        ARouter.getInstance()
                .build("/hwQuoteInterfaceLib/stockKlineActivity")
                .withInt("klineCycle", 6)
                .withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                .withIntegerArrayList("indicators", indicators)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected void initParamsAndValues() {
    }

    /**
     * Supplies no menu bitmaps; the base class gets null rather than an empty list.
     */
    @Override
    protected List<Bitmap> initMenuItemData() {
        return null;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
    }
}
