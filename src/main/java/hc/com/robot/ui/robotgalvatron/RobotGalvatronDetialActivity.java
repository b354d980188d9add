/*
 * Presents a detail screen whose ten feature images fly out from their layout positions in a
 * repeating cycle, and sends taps on five regions to the stock quote route. initViews wires the
 * toolbar and click targets, swaps the images to English drawables unless the language param is
 * "cn" or "tw", and then starts timeLoop. timeLoop ticks on the main thread every PERIOD after
 * DELAY, and each tick calls animationList, which calls changeToBig once per image. onDestroy
 * disposes the ticker held in mDisposable.
 */
package hc.com.robot.ui.robotgalvatron;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseRobotMenuActivity;
import hc.com.server.market.StockMarket;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RobotGalvatronDetialActivity extends BaseRobotMenuActivity implements View.OnClickListener {

    /**
     * Ticker timing in milliseconds: first tick after 1000, then one every 10000; the longest
     * image animation (9000) ends before the next tick restarts them.
     */
    private static final int PERIOD = 10 * 1000;
    private static final int DELAY = 1 * 1000;
    private ImageView animate_bg;
    private static float[] mCurrentPosition = new float[2];

    /**
     * Holds the interval subscription so onDestroy can stop it; assigned only in timeLoop.
     */
    private Disposable mDisposable;//订阅者

    private ImageView space_time_resonance;
    private ImageView volume_price_trading;
    private ImageView empower;
    private ImageView acceleration;
    private ImageView bottom_reversal;
    private ImageView collapse_surge;
    private ImageView panel_cruise;
    private ImageView focus_bottom;
    private ImageView peak_limit;
    private ImageView sell_high_close_low;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_galvatron_detial;
    }

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected void initViews() {

        initToolBar();

        // These five views all use this activity as their click listener.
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

        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        // Any language param other than "cn" or "tw" switches the intro titles and all ten feature
        // images to their English drawables; for those two the layout's own images are kept.
        if (!(language.equals("cn") || language.equals("tw"))) {

            ImageView galvatron_title_intro = findViewById(R.id.galvatron_title_intro);
            galvatron_title_intro.setImageResource(R.drawable.autobot_drift_panoramic_trading_en);

            ImageView galvatron_title_1_intro = findViewById(R.id.galvatron_title_1_intro_1);
            galvatron_title_1_intro.setImageResource(R.drawable.autobot_drift_trading_en);

            ImageView galvatron_title_2_intro = findViewById(R.id.galvatron_title_intro_2);
            galvatron_title_2_intro.setImageResource(R.drawable.autobot_drift_empower_en);

            ImageView galvatron_title_3_intro = findViewById(R.id.galvatron_title_intro_3);
            galvatron_title_3_intro.setImageResource(R.drawable.autobot_drift_space_time_resonance_en);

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

        timeLoop();

    }

    private void timeLoop() {
        // Emits 0, 1, 2, ... on a timer and map turns these into 1, 2, 3, ..., a value the
        // subscriber does not read; observeOn moves delivery to the main thread, where
        // animationList must touch views.
        mDisposable = Observable.interval(DELAY, PERIOD, TimeUnit.MILLISECONDS)
                /**
                 * 通过map函数将计数加一
                 */
                .map(aLong -> (aLong + 1)).subscribeOn(Schedulers.io()).//分配 IO 线程
                        observeOn(AndroidSchedulers.mainThread()).//分配 main 线程
                        subscribe(aLong -> animationList());

    }

    private void animationList() {

        // Size is read on each tick, so offsets follow the current size of animate_bg; while both
        // are 0 every image only scales and fades in place.
        float w = animate_bg.getWidth();
        float h = animate_bg.getHeight();

        // Offsets are fractions of that size. Example: with animate_bg at 800 x 640 px,
        // volume_price_trading moves to (-200, -80), empower to (0, -240) and peak_limit to (0,
        // -480) over 9000 ms.
        changeToBig(volume_price_trading, -w / 4, -h / 8, 2000);
        changeToBig(empower, 0, -h * 3 / 8, 3000);
        changeToBig(space_time_resonance, w / 4, -h / 8, 4000);
        changeToBig(focus_bottom, -w * 3 / 8, -h / 4, 5000);
        changeToBig(collapse_surge, -w * 5 / 16, -h * 7 / 16, 6000);
        // collapse_surge and bottom_reversal mirror each other across the vertical centre line
        // with the same duration, as do the other left and right pairs.
        changeToBig(bottom_reversal, w * 5 / 16, -h * 7 / 16, 6000);
        changeToBig(sell_high_close_low, w * 3 / 8, -h / 4, 5000);
        changeToBig(peak_limit, 0, -h * 3 / 4, 9000);
        changeToBig(acceleration, -w * 3 / 16, -h * 5 / 8, 8000);
        changeToBig(panel_cruise, w * 3 / 16, -h * 5 / 8, 8000);

    }

    //由小变大并平移
    public void changeToBig(final View view, float toX, float toY, long durationMillis) {

        // true makes the translate and scale share the set's interpolator, so both progress
        // together.
        AnimationSet animationSet = new AnimationSet(true);

        // Offsets are absolute pixels from the view's laid-out position, starting at (0, 0).
        TranslateAnimation translateAnimation = new TranslateAnimation(0, toX, 0, toY);
        translateAnimation.setDuration(durationMillis);
        view.setAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation);

        // Grows from 10% to 100% about the view's own centre, so the image appears to emerge from
        // a point.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(durationMillis);
        animationSet.addAnimation(scaleAnimation);

        // Alpha runs as a property animator on the view itself, so the view keeps alpha 1 after it
        // ends and each tick restarts it from 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        objectAnimator.setDuration(durationMillis);
        objectAnimator.start();

        // fillAfter holds each image at its moved, full-size end state between ticks, until the
        // next call starts a new set from the original position.
        animationSet.setFillAfter(true);//使其可以保持动画之后的状态
        animationSet.setFillBefore(false);
        animationSet.setFillEnabled(false);
        view.startAnimation(animationSet);

    }

    private void initToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar_galvatron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            //获取axtionbar-> 设置返回键可点击
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //设置点击事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected List<Bitmap> initMenuItemData() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // Every tapped view opens the same "/app/stock" route: ids 1, 117 and 119 go as
        // "indicators", klineCycle is 6, and the stock is the index IndexUtil.findIndexByMarket
        // returns for the current market and market type.
        ArrayList<Integer> list=new ArrayList<>();
        list.add(1);
        list.add(117);
        list.add(119);
        //跳转行情
        ARouter.getInstance().build("/app/stock")
                .withInt("klineCycle",6)
                .withSerializable("stock", IndexUtil.findIndexByMarket(StockMarket.getMarket(), StockMarket.getMarketType()))
                .withIntegerArrayList("indicators", list)
                .navigation();
    }

    @Override
    public void onMenuItemClick(View clickView, int position) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops further ticks, so animationList does not run against the
        // views of a destroyed activity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
