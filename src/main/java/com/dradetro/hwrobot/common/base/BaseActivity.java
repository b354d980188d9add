/*
 * onCreate sets mContext, mResources and the robot market (type and name parameter) before the
 * layout is set and the three init hooks run, so every hook can read them. The floating bubble is
 * created in onResume and torn down in onPause, so at most one exists, and only while the screen
 * is in front. The robot market lives in its own preferences file and falls back to the app's
 * selected market. robotMarketType holds that rule and shares it with the robot BaseFragment.
 */
package com.dradetro.hwrobot.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.view.RobotTouchMenuView;
import com.obranor.hw.modal.MarketType;

/**
 * Base of the robot screens: sets the layout given by {@link #setLayout()} (a layout id or a
 * View), then calls initParamsAndValues(), initViews() and initData() in that order. Screens that
 * leave isShowMenuView true get the floating robot bubble while they are in front, unless the
 * float switch of the robot home's settings is off.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Used as both the preferences file name and the key inside it.
     */
    private static final String ROBOT_MARKET_TYPE = "ROBOT_MARKET_TYPE";

    protected Context mContext;
    protected Resources mResources;
    protected String marketParam;
    protected short marketType;
    /**
     * A subclass sets this false before onResume to keep the bubble off its screen.
     */
    protected boolean isShowMenuView = true;
    protected RobotTouchMenuView menuView;

    /**
     * Return a layout resource id or a View; anything else, null included, sets no content, and
     * the init hooks still run.
     */
    protected abstract Object setLayout();

    protected abstract void initParamsAndValues();

    protected abstract void initViews();

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mResources = getResources();
        // Read before setLayout, so marketType and marketParam are ready for it and for every init
        // hook.
        marketType = getRobotSelectMarketType(this);
        marketParam = MarketType.getMarketNameParam(marketType);
        Object layout = setLayout();
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        initParamsAndValues();
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check stops a second bubble if onResume runs again without an onPause between;
        // true is the default when the float switch was never saved.
        if (isShowMenuView && menuView == null
                && ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.FLOAT_STATE.name(), true)) {
            menuView = new RobotTouchMenuView(this, getWindow().getDecorView());
            menuView.initTouchViewEvent();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (menuView != null) {
            menuView.quitTouchView();
            // Cleared so the next onResume builds a fresh bubble.
            menuView = null;
        }
    }

    /** Hides the floating robot bubble of this screen. */
    protected void setFloatWindowGone() {
        if (menuView != null) {
            menuView.setTouchViewGone();
        }
    }

    /** Keeps the market the robots work on. */
    protected void setRobotSelectMarketType(Context context, short type) {
        // Stored as an int and read back through robotMarketType with a cast to short, so every
        // short value round-trips unchanged.
        context.getSharedPreferences(ROBOT_MARKET_TYPE, Context.MODE_PRIVATE).edit()
                .putInt(ROBOT_MARKET_TYPE, type).apply();
    }

    /** The market the robots work on; the market selected in the app until the robot home sets one. */
    protected short getRobotSelectMarketType(Context context) {
        return robotMarketType(context);
    }

    /**
     * Static and package-visible, so the robot BaseFragment applies the same rule without an
     * activity; until the key is written, the app's selected market is the answer.
     */
    static short robotMarketType(Context context) {
        return (short) context.getSharedPreferences(ROBOT_MARKET_TYPE, Context.MODE_PRIVATE)
                .getInt(ROBOT_MARKET_TYPE, MarketConfigServiceManager.getSelectedMarketType(context));
    }
}
