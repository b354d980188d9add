/*
 * Shows a detail screen with two images spinning about their centers at different speeds, and
 * three title blocks that each open a stock template screen. initViews sets up the toolbar and
 * finds the images. It then registers the click targets and swaps in English artwork for languages
 * other than cn and tw. Last, it attaches the rotations.
 */
package hc.com.robot.ui.robotautobotdrift;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseRobotMenuActivity;
import hc.com.server.market.StockMarket;

import java.util.List;

public class RobotAutobotDriftDetailActivity extends BaseRobotMenuActivity implements View.OnClickListener {

    private ImageView animationBg1;
    private ImageView animationBg2;

    @Override
    protected void initParamsAndValues() {

    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_autobot_drift_detail;
    }

    @Override
    protected void initViews() {
        // initImageViewBg must run before initBg1 and initBg2, since they attach animations to the
        // fields it assigns.
        initToolBar();
        initImageViewBg();
        initBg1();
        initBg2();

    }

    private void initImageViewBg() {
        animationBg1 = (ImageView) findViewById(R.id.animation_bg1);
        animationBg2 = (ImageView) findViewById(R.id.animation_bg2);
        findViewById(R.id.autobot_drift_title_1_container).setOnClickListener(this);
        findViewById(R.id.autobot_drift_title_2_container).setOnClickListener(this);
        findViewById(R.id.autobot_drift_title_3_container).setOnClickListener(this);
        // Any language param other than "cn" or "tw" gets the _en image set, including both
        // animated backgrounds, so the rotations below spin the swapped images.
        if (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            ((ImageView) (findViewById(R.id.autobot_drift_title_1_intro_2))).setImageResource(R.drawable.brain_power_dimension_en);
            ((ImageView) (findViewById(R.id.autobot_drift_title_1_intro_1))).setImageResource(R.drawable.icon_three_dimension_en);
            ((ImageView) (findViewById(R.id.autobot_drift_title_intro_2))).setImageResource(R.drawable.autobot_drift_top_bottom_value_mode_en);
            ((ImageView) (findViewById(R.id.autobot_drift_title_intro_3))).setImageResource(R.drawable.autobot_drift_emotion_value_model_en);
            ((ImageView) (findViewById(R.id.animation_bg1))).setImageResource(R.drawable.autorob_bg1_en);
            ((ImageView) (findViewById(R.id.animation_bg2))).setImageResource(R.drawable.autorob_bg2_en);
        }
    }

    private void initBg1() {

        // A full turn about the image's own center, with pivots at half its width and height. No
        // start time is set, so setAnimation makes it begin when the view is next drawn.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        //设置动画效果执行的时间
        rotateAnimation.setDuration(10000);

        //设置重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);


        //设置旋转的动画差值器，LinearInterpolator：线性差值器，
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animationBg1.setAnimation(rotateAnimation);

    }

    private void initBg2() {
        // Same rotation as initBg1 but at 20000 ms a turn, so animationBg2 spins at half the speed
        // of animationBg1.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        //设置动画效果执行的时间
        rotateAnimation.setDuration(20000);
        //设置重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        //设置旋转的动画差值器，
        // LinearInterpolator：线性差值器，
        // 匀速效果
        rotateAnimation.setInterpolator(new LinearInterpolator());
        animationBg2.setAnimation(rotateAnimation);
    }

    @Override
    public void onRefresh() {

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_autobot_drift);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onMenuItemClick(View view, int position) {

    }

    @Override
    protected List<Bitmap> initMenuItemData() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // All three title containers share this listener and v is not read. Every tap opens the
        // same route with klineCycle 6, template_id "0" and the index stock that IndexUtil finds
        // for the current market and market type.
        ARouter.getInstance().build("/hunter/template/stock").withInt("klineCycle", 6).withString("template_id","0").withSerializable("stock", IndexUtil.findIndexByMarket(StockMarket.getMarket(), StockMarket.getMarketType())).navigation();

    }
}
