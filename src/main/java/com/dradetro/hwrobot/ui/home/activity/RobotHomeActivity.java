/*
 * Shows a screen of seven floating robot tiles and opens a robot's own screen when the user taps
 * one they may use. onCreate registers for EventBus and makes the status bar transparent.
 * initViews wires the clicks, starts the marquee and the endless float animations, and calls
 * requestRobot, whose response fills mRequests; getAuth reads that list to decide which taps go
 * through. A permitted tap fades the tile and slides it to the screen center, using the tile
 * centers cached in onWindowFocusChanged, shrinks the others, and then starts that robot's
 * activity. An AnimationMessageEvent naming a robot clears those animations and restores that
 * tile. initViews needs initParamsAndValues to have run first, because it uses the marquee factory
 * and list created there.
 */
package com.dradetro.hwrobot.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gongwen.marqueen.MarqueeView;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotWebViewActivity;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.AuthorityData;
import com.dradetro.hwrobot.model.AuthorityInfo;
import com.dradetro.hwrobot.model.marquee.DisplayMarqueeInfo;
import com.dradetro.hwrobot.ui.home.AnimationMessageEvent;
import com.dradetro.hwrobot.ui.home.model.RobotOpenEntity;
import com.dradetro.hwrobot.ui.robotautobotdrift.RobotAutobotDriftActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.RobotElitaActivity;
import com.dradetro.hwrobot.ui.robotgalvatron.RobotGalvatronActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.RobotIronActivity;
import com.dradetro.hwrobot.ui.robotmirage.activity.RobotMirageActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.DisplayMarqueeFactory;
import com.dradetro.hwhunter.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other modules can open the screen by path as well as
 * by class.
 */
@Route(path = "/robot/display")
public class RobotHomeActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RobotHomeActivity";
    /**
     * Adapter for the marquee view; it shows the items of mMarqueeInfoList, which holds only the
     * tips entry added in initViews.
     */
    protected DisplayMarqueeFactory mMarqueeFactory;
    protected List<DisplayMarqueeInfo> mMarqueeInfoList;
    /**
     * Each robot has one FrameLayout that is animated as a unit (float, move to center, shrink)
     * and holds a robot ImageView and a background ImageView.
     */
    FrameLayout mElitaFrameLayout;
    FrameLayout mBeeFrameLayout;
    FrameLayout mPrimeFrameLayout;
    FrameLayout mIronFrameLayout;
    FrameLayout mMirageFrameLayout;
    FrameLayout mGalvatronFrameLayout;
    FrameLayout mAutobotDriftFrameLayout;
    /**
     * Its position in the window and its height define the target point that totalDistance
     * measures every move against.
     */
    FrameLayout mCenterFrame;
    ImageView mImageElitaRobot;
    ImageView mImageBeeRobot;
    ImageView mImagePrimeRobot;
    ImageView mImageIronRobot;
    ImageView mImageMirageRobot;
    ImageView mImageCenter;
    ImageView mImageGalvatronRobot;
    ImageView mImageGalvatronBackGround;
    ImageView mImageAutobotDriftRobot;
    ImageView mImageAutobotDriftBackGround;
    ImageView mImageStar;
    ImageView mImageElitaBackground;
    ImageView mImageBeeBackGround;
    ImageView mImagePrimeBackGround;
    ImageView mImageIronBackGround;
    ImageView mImageMirageBackGround;
    /**
     * Holds the most recent alpha fade started by transport; onPause pauses only this one.
     */
    private ObjectAnimator mAnimator;
    private ObjectAnimator animatorStar;
    /**
     * Every AnimatorSet started by floatAnim is kept here, because they repeat forever and
     * onDestroy has to cancel them.
     */
    private final List<AnimatorSet> mFloatAnimators = new ArrayList<>();
    /**
     * Center of each robot frame in window pixels minus the status bar height. They are filled in
     * onWindowFocusChanged and stay 0 until the first focus change.
     */
    private int elitaX, elitaY;
    private int beeX, beeY;
    private int primeX, primeY;
    private int ironX, ironY;
    private int mirageX, mirageY;
    private int galvatronX, galvatronY;
    private int autobotDriftX, autobotDriftY;
    /**
     * The latest move-to-center animation. It is non-null once any robot has been tapped, and
     * onAnimationMessageEvent uses that to decide whether it must clear frame animations.
     */
    private Animation translateAnimation;
    /**
     * Offset from the tapped robot's center to the target point; totalDistance writes it and
     * moveToCenter reads it.
     */
    private float distanceX, distanceY;
    private Context mContext;
    /**
     * (zbid, open) pairs parsed from the requestRobot response. Entries are only appended, and
     * getAuth returns the first match.
     */
    private List<RobotOpenEntity> mRequests;
    /**
     * Starts false and becomes true once the requestRobot response yields a "data" array. Every
     * robot tap handler returns early while it is false, so true means taps are handled.
     */
    private Boolean notClick;
    /**
     * Switch states pending in the settings dialog; they are written to ConfigUtil only when the
     * confirm button is pressed.
     */
    private boolean mIsChecked;
    private boolean mIsFloatOpen;
    /**
     * Encrypted login user code. An empty value skips both network requests.
     */
    private String mJwcode;

    @Override
    protected Object setLayout() {
        return R.layout.activity_home_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onAnimationMessageEvent receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setBarColor();
    }

    /**
     * Lets content draw behind a transparent status bar. initToolBar then pushes the toolbar down
     * by the status bar height so it is not covered.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The check is strictly greater than LOLLIPOP, so the flags and color are applied only
        // from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        // Robot taps stay ignored until requestRobot's response arrives.
        notClick = false;
        isShowMenuView = false;
        // 同步选中的市场类型
        setRobotSelectMarketType(mContext, MarketConfigServiceManager.getSelectedMarketType(mContext));
        // Read back right after being stored, so marketType matches the selected market;
        // marketParam is sent with both requests.
        marketType = getRobotSelectMarketType(mContext);
        marketParam = MarketType.getMarketNameParam(marketType);
        mMarqueeFactory = new DisplayMarqueeFactory(mContext);
        // The login code is encrypted once here. requestAuthorityData sends this encrypted value,
        // while requestRobot sends the plain code.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        mMarqueeInfoList = new ArrayList<>();
        mRequests = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        mImageGalvatronBackGround = (ImageView) findViewById(R.id.galvatronBackGround);
        mImageGalvatronRobot = (ImageView) findViewById(R.id.galvatronRobot);
        mGalvatronFrameLayout = (FrameLayout) findViewById(R.id.galvatronFrame);
        // Only the robot images get the click listener; the frames and backgrounds are not
        // clickable through this class.
        mImageGalvatronRobot.setOnClickListener(this);
        findViewById(R.id.trade_sence).setOnClickListener(this);
        mImageAutobotDriftBackGround = (ImageView) findViewById(R.id.autobot_driftBackground);
        mImageAutobotDriftRobot = (ImageView) findViewById(R.id.autobot_driftRobot);
        mAutobotDriftFrameLayout = (FrameLayout) findViewById(R.id.autobot_driftFrame);
        mImageAutobotDriftRobot.setOnClickListener(this);
        mImageElitaBackground = (ImageView) findViewById(R.id.elitaBackground);
        mImageElitaRobot = (ImageView) findViewById(R.id.elitaRobot);
        mElitaFrameLayout = (FrameLayout) findViewById(R.id.elitaFrame);
        mImageElitaRobot.setOnClickListener(this);
        mImageBeeBackGround = (ImageView) findViewById(R.id.beeBackGround);
        mImageBeeRobot = (ImageView) findViewById(R.id.beeRobot);
        mBeeFrameLayout = (FrameLayout) findViewById(R.id.beeFrame);
        mImageBeeRobot.setOnClickListener(this);
        mImagePrimeBackGround = (ImageView) findViewById(R.id.primeBackGround);
        mImagePrimeRobot = (ImageView) findViewById(R.id.primeRobot);
        mPrimeFrameLayout = (FrameLayout) findViewById(R.id.primeFrame);
        mImagePrimeRobot.setOnClickListener(this);
        mImageIronBackGround = (ImageView) findViewById(R.id.ironBackGround);
        mImageIronRobot = (ImageView) findViewById(R.id.ironRobot);
        mIronFrameLayout = (FrameLayout) findViewById(R.id.ironFrame);
        mImageIronRobot.setOnClickListener(this);
        mImageMirageBackGround = (ImageView) findViewById(R.id.mirageBackGround);
        mImageMirageRobot = (ImageView) findViewById(R.id.mirageRobot);
        mMirageFrameLayout = (FrameLayout) findViewById(R.id.mirageFrame);
        mImageMirageRobot.setOnClickListener(this);
        mImageCenter = (ImageView) findViewById(R.id.imagecenter);
        mCenterFrame = (FrameLayout) findViewById(R.id.centerFrame);
        mImageStar = (ImageView) findViewById(R.id.imageStar);
        initToolBar();
        MarqueeView marqueeView = (MarqueeView) findViewById(R.id.display_marquee);
        marqueeView.setAnimInAndOut(R.anim.top_in, R.anim.bottom_out);
        marqueeView.setMarqueeFactory(mMarqueeFactory);
        // Flipping is started here and stopped in onDestroy.
        marqueeView.startFlipping();
        // The only marquee entry, so it sits at position 0, which is the one the click listener
        // below reacts to.
        mMarqueeInfoList.add(new DisplayMarqueeInfo(R.drawable.icon_robot, getString(R.string.display_robot_tips)));
        mMarqueeFactory.setData(mMarqueeInfoList);
        // Position 0 opens RobotWebViewActivity with a fixed intro page URL. The URL goes into a
        // Bundle under "url", and the Bundle is attached as the extra "bundle".
        mMarqueeFactory.setOnItemClickListener(holder -> {
            if (holder.position == 0) {
                Intent intent = new Intent(mContext, RobotWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://robot.example/html/intro.html");
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        /**
         * 机器人漂浮动画
         */
        floatAnim(mElitaFrameLayout, 6, -6, 6);
        // The same three values are used for both axes. For example, 6, -6, 6 moves translationX
        // and translationY from 6 to -6 and back to 6 pixels, with the opposite signs giving the
        // tiles different phases.
        floatAnim(mBeeFrameLayout, -6, 6, -6);
        floatAnim(mIronFrameLayout, -6, 6, 6);
        floatAnim(mMirageFrameLayout, -6, 6, -6);
        floatAnim(mPrimeFrameLayout, 6, -6, -6);
        floatAnim(mGalvatronFrameLayout, 6, -6, -6);
        floatAnim(mAutobotDriftFrameLayout, 6, -6, 6);
        // Starts the request that sets notClick and fills mRequests; until it returns, every robot
        // tap is ignored.
        requestRobot();
        initTradeScence();
    }

    /**
     * Picks the trade scene image by the language param ("cn", "tw", anything else) and by whether
     * indicator state "157" is "1". Only the image changes; onClick checks the state again when
     * the image is tapped.
     */
    private void initTradeScence() {
        boolean state = IndicatorStateControlUtil.getState(mContext, "157").equals("1");
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")) {
            if (state) {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_clickable);
            } else {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_unclickable);
            }
        } else if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            if (state) {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_clickable_tw);
            } else {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_unclickable_tw);
            }
        } else {
            if (state) {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_clickable_en);
            } else {
                ((ImageView)findViewById(R.id.trade_sence)).setImageResource(R.drawable.trade_scene_unclickable_en);
            }
        }
    }

    private void initToolBar() {
        ConstraintLayout toolbar = findViewById(R.id.toolbar_display);
        findViewById(R.id.robot_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ic_action_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理设置Dialog
                showSettingDialog();
            }
        });
        // The cast requires the toolbar's parent to be a FrameLayout. The top margin equals the
        // status bar height because setBarColor lets content draw under the status bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(mContext),
                0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * 漂浮动画
     *
     * @param target 目标控件
     * @param value  水平或者垂直平移的距离
     */
    private void floatAnim(View target, float... value) {
        // Runs translationX over 2000 ms and translationY over 1500 ms, so the two axes drift out
        // of step and the tile wanders instead of moving in a straight diagonal. Both repeat
        // forever in reverse mode.
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animatorx = ObjectAnimator.ofFloat(target, "translationX", value);
        animatorx.setDuration(2000);
        animatorx.setRepeatCount(ValueAnimator.INFINITE);
        animatorx.setRepeatMode(ValueAnimator.REVERSE);
        animators.add(animatorx);
        ObjectAnimator animatory = ObjectAnimator.ofFloat(target, "translationY", value);
        animatory.setDuration(1500);
        animatory.setRepeatCount(ValueAnimator.INFINITE);
        animatory.setRepeatMode(ValueAnimator.REVERSE);
        animators.add(animatory);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        // Kept so onDestroy can cancel it; without that the infinite animators would keep running
        // after the activity is gone.
        mFloatAnimators.add(animatorSet);
    }

    @Override
    public void onClick(View v) {
        // Each robot image calls its own handler. The trade scene image is handled inline below.
        if (v.getId() == R.id.elitaRobot) {
            onElitaFrameClicked();
        } else if (v.getId() == R.id.beeRobot) {
            onBeeFrameClicked();
        } else if (v.getId() == R.id.primeRobot) {
            onPrimeFrameClicked();
        } else if (v.getId() == R.id.ironRobot) {
            onIronFrameClicked();
        } else if (v.getId() == R.id.mirageRobot) {
            onMirageFrameClicked();
        } else if (v.getId() == R.id.galvatronRobot) {
            onGalvatronFrameClicked();
        } else if (v.getId() == R.id.autobot_driftRobot) {
            onAutobotDriftFrameClicked();
        } else if (v.getId() == R.id.trade_sence) {
            //判断用户有无交易权限
            if (getAuth("87").equals("0") || getAuth("99").equals("0") ||
                    getAuth("100").equals("0") || getAuth("123").equals("0") ||
                    getAuth("124").equals("0")) {
                Toast.makeText(mContext, getResources().getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
            } else {
                // Even with all five open, indicator state "157" must be "1" to navigate;
                // otherwise a different no-permission toast appears.
                boolean state = IndicatorStateControlUtil.getState(mContext, "157").equals("1");
                if (state) {
                    List<Stock> stocks = new ArrayList<>();
                    // The selected market's index is stored as a one-item stock list and also
                    // passed as the "stock" extra, along with a cycle of 6 and indicators 1 and
                    // 183.
                    stocks.add(IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)));
                    StockListDataUtil.getInstance().setStockList(stocks);
                    ArrayList<Integer> indicator = new ArrayList<>();
                    indicator.add(1);
                    indicator.add(183);
                    ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                            .withInt("klineCycle", 6).withSerializable("stock", IndexUtil.findIndexByMarket(MarketType.getMarketName(marketType)))
                            .withIntegerArrayList("indicators", indicator).navigation();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.ai_no_auth), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Acts only after requestRobot has succeeded and when id "88" is open. It highlights Elita,
     * disables all robot images, fades and measures Elita, starts the move, and shrinks the other
     * tiles. Prime is shrunk only when its indicator state "86" is "1", the same rule that decides
     * Prime's visibility in requestRobot.
     */
    public void onElitaFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("88").equals("0")) {
            return;
        }
        mImageElitaRobot.setImageResource(R.drawable.ic_robot_elitahigh);
        mImageElitaBackground.setImageResource(R.drawable.ic_robot__elitacirclr);
        // Re-enabled in moveToCenter's onAnimationEnd, so a second tap cannot start another move
        // within the 600 ms.
        initEnable(false);
        // Must come before moveToCenter, because it calls totalDistance, which fills distanceX and
        // distanceY; otherwise the previous tap's offsets would be used.
        transport(mElitaFrameLayout);
        moveToCenter(mElitaFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
    }

    /**
     * Toggles both the robot and background images of all seven robots; the frames themselves have
     * no listener.
     */
    private void initEnable(boolean enable) {
        mImageElitaRobot.setEnabled(enable);
        mImageElitaBackground.setEnabled(enable);
        mImageBeeRobot.setEnabled(enable);
        mImageBeeBackGround.setEnabled(enable);
        mImagePrimeRobot.setEnabled(enable);
        mImagePrimeBackGround.setEnabled(enable);
        mImageIronRobot.setEnabled(enable);
        mImageIronBackGround.setEnabled(enable);
        mImageMirageRobot.setEnabled(enable);
        mImageMirageBackGround.setEnabled(enable);
        mImageGalvatronRobot.setEnabled(enable);
        mImageGalvatronBackGround.setEnabled(enable);
        mImageAutobotDriftRobot.setEnabled(enable);
        mImageAutobotDriftBackGround.setEnabled(enable);
    }

    /**
     * Linear search by zbid that returns the first match's open value. It falls back to "0" when
     * nothing matches, so before the response, or after it fails, every robot counts as closed.
     * Example: with [("87","1")], getAuth("87") is "1" and getAuth("88") is "0".
     */
    public String getAuth(String id) {
        for (RobotOpenEntity request : mRequests) {
            if (request.getZbid().equals(id)) {
                return request.getOpen();
            }
        }
        return "0";
    }

    /**
     * Same flow as onElitaFrameClicked, gated on id "87". Elita and Prime are shrunk only when
     * their indicator states "88" and "86" are "1".
     */
    public void onBeeFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("87").equals("0")) {
            return;
        }
        // Unlike Elita and Prime, which switch to highlight drawables, Bee is set to the same
        // drawables that onAnimationMessageEvent restores.
        mImageBeeRobot.setImageResource(R.drawable.ic_robot_bee);
        mImageBeeBackGround.setImageResource(R.drawable.bumblebee);
        initEnable(false);
        transport(mBeeFrameLayout);
        moveToCenter(mBeeFrameLayout, distanceX, distanceY);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * Same flow, gated on id "86"; Elita is shrunk only when its indicator state "88" is "1".
     */
    public void onPrimeFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("86").equals("0")) {
            return;
        }
        mImagePrimeRobot.setImageResource(R.drawable.ic_robot_primehigh);
        mImagePrimeBackGround.setImageResource(R.drawable.ic_robot_primecircle);
        initEnable(false);
        transport(mPrimeFrameLayout);
        moveToCenter(mPrimeFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * Same flow, gated on id "100"; Prime and Elita are shrunk only when their indicator states
     * are "1".
     */
    public void onIronFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("100").equals("0")) {
            return;
        }
        mImageIronRobot.setImageResource(R.drawable.ic_robot_iron);
        mImageIronBackGround.setImageResource(R.drawable.ironhide);
        initEnable(false);
        transport(mIronFrameLayout);
        moveToCenter(mIronFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * Same flow, gated on id "99"; Prime and Elita are shrunk conditionally as in the other
     * handlers.
     */
    public void onMirageFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("99").equals("0")) {
            return;
        }
        mImageMirageRobot.setImageResource(R.drawable.ic_robot_mirage);
        mImageMirageBackGround.setImageResource(R.drawable.mirage);
        initEnable(false);
        transport(mMirageFrameLayout);
        moveToCenter(mMirageFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * Same flow, gated on id "124"; Prime and Elita are shrunk conditionally.
     */
    public void onGalvatronFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("124").equals("0")) {
            return;
        }
        mImageGalvatronRobot.setImageResource(R.drawable.ic_robot_galvatron);
        mImageGalvatronBackGround.setImageResource(R.drawable.galvatron);
        initEnable(false);
        transport(mGalvatronFrameLayout);
        moveToCenter(mGalvatronFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * Same flow, gated on id "123"; Prime and Elita are shrunk conditionally.
     */
    public void onAutobotDriftFrameClicked() {
        if (!notClick) {
            return;
        }
        if (getAuth("123").equals("0")) {
            return;
        }
        mImageAutobotDriftRobot.setImageResource(R.drawable.ic_robot_autobot_drift);
        mImageAutobotDriftBackGround.setImageResource(R.drawable.autobot_drift);
        initEnable(false);
        transport(mAutobotDriftFrameLayout);
        moveToCenter(mAutobotDriftFrameLayout, distanceX, distanceY);
        changeToSmall(mBeeFrameLayout);
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
            changeToSmall(mPrimeFrameLayout);
        }
        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
            changeToSmall(mElitaFrameLayout);
        }
    }

    /**
     * 机器人->中心帧的动画
     */
    public void moveToCenter(final View view, float x, float y) {
        // A view animation moves only where the frame is drawn, not its layout position. fillAfter
        // keeps it drawn at the center after 600 ms, until onAnimationMessageEvent calls
        // clearAnimation.
        translateAnimation = new TranslateAnimation(0, x, 0, y);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(false);
        translateAnimation.setFillEnabled(false);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Taps are allowed again first, then the moved frame's robot activity is started.
                // It receives the frame's original center as locationX and locationY and a "robot"
                // key whose strings match the cases in onAnimationMessageEvent.
                initEnable(true);
                if (view == mElitaFrameLayout) {
                    Intent intent = new Intent(mContext, RobotElitaActivity.class);
                    intent.putExtra("locationX", elitaX);
                    intent.putExtra("locationY", elitaY);
                    intent.putExtra("robot", "elita");
                    startActivity(intent);
                } else if (view == mBeeFrameLayout) {
                    Intent intent = new Intent(mContext, RobotBeeActivity.class);
                    intent.putExtra("locationX", beeX);
                    intent.putExtra("locationY", beeY);
                    intent.putExtra("robot", "bee");
                    startActivity(intent);
                } else if (view == mPrimeFrameLayout) {
                    Intent intent = new Intent(mContext, RobotPrimeActivity.class);
                    intent.putExtra("locationX", primeX);
                    intent.putExtra("locationY", primeY);
                    intent.putExtra("robot", "prime");
                    startActivity(intent);
                } else if (view == mIronFrameLayout) {
                    Intent intent = new Intent(mContext, RobotIronActivity.class);
                    intent.putExtra("locationX", ironX);
                    intent.putExtra("locationY", ironY);
                    intent.putExtra("robot", "iron");
                    startActivity(intent);
                } else if (view == mMirageFrameLayout) {
                    Intent intent = new Intent(mContext, RobotMirageActivity.class);
                    intent.putExtra("locationX", mirageX);
                    intent.putExtra("locationY", mirageY);
                    intent.putExtra("robot", "mirage");
                    startActivity(intent);
                } else if (view == mGalvatronFrameLayout) {
                    Intent intent = new Intent(mContext, RobotGalvatronActivity.class);
                    intent.putExtra("locationX", galvatronX);
                    intent.putExtra("locationY", galvatronY);
                    intent.putExtra("robot", "galvatron");
                    startActivity(intent);
                } else if (view == mAutobotDriftFrameLayout) {
                    Intent intent = new Intent(mContext, RobotAutobotDriftActivity.class);
                    intent.putExtra("locationX", autobotDriftX);
                    intent.putExtra("locationY", autobotDriftY);
                    intent.putExtra("robot", "autobotDrift");
                    startActivity(intent);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 机器人透明度变为50%的动画和星星闪烁的动画
     */
    public void transport(View view) {
        // For a robot frame, computes the move offset and fades the real alpha property from 1 to
        // 0.5 over the same 600 ms as the move. Being a property, the 0.5 stays until
        // onAnimationMessageEvent sets it back to 1.0.
        if (view != mImageStar) {
            totalDistance(view);
            mAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0.5f);
            mAnimator.setDuration(600);
            mAnimator.start();
        } else {
            // For the star view, it blinks from 1 to 0 to 1 every 5000 ms, forever.
            animatorStar = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 1.0f);
            animatorStar.setRepeatCount(ValueAnimator.INFINITE);
            animatorStar.setDuration(5000);
            animatorStar.start();
        }
    }

    /**
     * 机器人到屏幕中心的移动距离
     */
    private void totalDistance(View view) {
        // The target x is the center frame's left edge plus half the screen width, not half the
        // frame's width. The target y is the middle of the center frame minus the status bar
        // height. Example: width 1080, center frame at (0, 300) with height 600, status bar 72
        // gives target (540, 528). An Elita center of (200, 900) then yields offsets (340, -372).
        // A view matching no frame leaves the previous offsets in place.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int[] location = new int[2];
        mCenterFrame.getLocationInWindow(location);
        int x = location[0] + (width / 2);
        // The status bar height is subtracted here and in every cached robot center, so it cancels
        // out in the differences.
        int y = location[1] + ((mCenterFrame.getHeight() / 2)) - getStatusBarHeight(mContext);
        if (view == mElitaFrameLayout) {
            distanceX = x - elitaX;
            distanceY = y - elitaY;
        } else if (view == mBeeFrameLayout) {
            distanceX = x - beeX;
            distanceY = y - beeY;
        } else if (view == mPrimeFrameLayout) {
            distanceX = x - primeX;
            distanceY = y - primeY;
        } else if (view == mIronFrameLayout) {
            distanceX = x - ironX;
            distanceY = y - ironY;
        } else if (view == mMirageFrameLayout) {
            distanceX = x - mirageX;
            distanceY = y - mirageY;
        } else if (view == mGalvatronFrameLayout) {
            distanceX = x - galvatronX;
            distanceY = y - galvatronY;
        } else if (view == mAutobotDriftFrameLayout) {
            distanceX = x - autobotDriftX;
            distanceY = y - autobotDriftY;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, including the return from a robot activity or the dialog. By
        // then layout is done, so the widths and heights used below are non-zero.
        super.onWindowFocusChanged(hasFocus);
        int[] location1 = new int[2];
        mElitaFrameLayout.getLocationInWindow(location1);
        elitaX = location1[0] + (mElitaFrameLayout.getWidth() / 2);
        elitaY = location1[1] + (mElitaFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location2 = new int[2];
        mBeeFrameLayout.getLocationInWindow(location2);
        beeX = location2[0] + (mBeeFrameLayout.getWidth() / 2);
        beeY = location2[1] + (mBeeFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location3 = new int[2];
        mPrimeFrameLayout.getLocationInWindow(location3);
        primeX = location3[0] + (mPrimeFrameLayout.getWidth() / 2);
        primeY = location3[1] + (mPrimeFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location4 = new int[2];
        mIronFrameLayout.getLocationInWindow(location4);
        ironX = location4[0] + (mIronFrameLayout.getWidth() / 2);
        ironY = location4[1] + (mIronFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location5 = new int[2];
        mMirageFrameLayout.getLocationInWindow(location5);
        mirageX = location5[0] + (mMirageFrameLayout.getWidth() / 2);
        mirageY = location5[1] + (mMirageFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location6 = new int[2];
        mGalvatronFrameLayout.getLocationInWindow(location6);
        galvatronX = location6[0] + (mGalvatronFrameLayout.getWidth() / 2);
        galvatronY = location6[1] + (mGalvatronFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);
        int[] location7 = new int[2];
        mAutobotDriftFrameLayout.getLocationInWindow(location7);
        autobotDriftX = location7[0] + (mAutobotDriftFrameLayout.getWidth() / 2);
        autobotDriftY = location7[1] + (mAutobotDriftFrameLayout.getHeight() / 2) - getStatusBarHeight(mContext);

        // menuView is supplied by BaseActivity and may be null; when present, it gets the same
        // seven centers.
        if (menuView != null) {
            menuView.setElita(elitaX, elitaY);
            menuView.setBee(beeX, beeY);
            menuView.setPrime(primeX, primeY);
            menuView.setIron(ironX, ironY);
            menuView.setMirage(mirageX, mirageY);
            menuView.setGalvatron(galvatronX, galvatronY);
            menuView.setAutobotDrift(autobotDriftX, autobotDriftY);
        }
    }

    //获取状态栏高度的方法
    private int getStatusBarHeight(Context context) {
        // Looks up the platform dimen "status_bar_height" and returns 0 when the identifier is not
        // found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 机器人图标点击后变小的动画
     */
    public void changeToSmall(View view) {
        // Shrinks to 10% around the frame's own center over 1200 ms while fading to 0.5 over 900
        // ms. There is no fillAfter, so after 1200 ms the frame is drawn at full size and opacity
        // again. startAnimation also replaces any view animation already on that frame.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(900);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        // Returning true shows the inflated settings menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the same settings dialog.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on each call. The two switches write into fields, confirm saves both
     * fields, and cancel drops them. mIsFloatOpen is seeded by a different ConfigUtil getter than
     * the one that sets the float switch, so if the switch is never toggled, confirm saves the
     * first getter's value.
     */
    private void showSettingDialog() {
        final Dialog alertDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_display_prime_setting, null);
        // 获取本地存储的开关状态
        mIsFloatOpen = ConfigUtil.getAppPositiveBooleanFlag(mContext, ConfigEnum.FLOAT_STATE.name());
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
        SwitchCompat switch_prime = mLinearLayout.findViewById(R.id.switch_display);
        switch_prime.setChecked(ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name()));
        // Only the field changes here; nothing is saved until confirm.
        switch_prime.setOnCheckedChangeListener((compoundButton, isChecked) -> mIsChecked = isChecked);
        SwitchCompat switch_float = mLinearLayout.findViewById(R.id.switch_float);
        // 默认开启 后台浮窗
        switch_float.setChecked(ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.FLOAT_STATE.name(), true));
        switch_float.setOnCheckedChangeListener((compoundButton, isFloatOpen) -> mIsFloatOpen = isFloatOpen);
        mLinearLayout.findViewById(R.id.robot_confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 保存开关状态
                ConfigUtil.saveAppFlag(mContext, ConfigEnum.PRIME_STATE.name(), mIsChecked);
                ConfigUtil.saveAppFlag(mContext, ConfigEnum.FLOAT_STATE.name(), mIsFloatOpen);
                alertDialog.dismiss();
            }
        });
        mLinearLayout.findViewById(R.id.robot_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setContentView(mLinearLayout);
        Window dialogWindow = alertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        //设置宽度
        lp.width = SizeUtils.px2dp(mContext, 300);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the last fade is paused; the float sets and any running view animations continue.
        if (mAnimator != null) {
            mAnimator.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float sets repeat forever and hold the frames, so they are cancelled and the list is
        // emptied.
        for (AnimatorSet set : mFloatAnimators) {
            set.cancel();
        }
        mFloatAnimators.clear();
        ((MarqueeView) findViewById(R.id.display_marquee)).stopFlipping();
        // Unregisters only if registered, so a second call does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it touches views. Events with a null message are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimationMessageEvent(AnimationMessageEvent event) {
        if (event.getMessage() != null) {
            // Once any move has happened, every frame's view animation is cleared. This drops the
            // fillAfter center position and any running shrink, so all frames are drawn back at
            // their layout places.
            if (translateAnimation != null) {
                mElitaFrameLayout.clearAnimation();
                mBeeFrameLayout.clearAnimation();
                mPrimeFrameLayout.clearAnimation();
                mIronFrameLayout.clearAnimation();
                mMirageFrameLayout.clearAnimation();
                mGalvatronFrameLayout.clearAnimation();
                mAutobotDriftFrameLayout.clearAnimation();
                translateAnimation.cancel();
            }

            String str = event.getMessage();
            // Restores the named robot's default drawables and undoes transport's 0.5 alpha. An
            // unrecognized string changes only the cleared animations.
            switch (str) {
                case "elita":
                    mImageElitaRobot.setImageResource(R.drawable.ic_robot_elita);
                    mImageElitaBackground.setImageResource(R.drawable.ic_robot_defaultcircle);
                    mElitaFrameLayout.setAlpha(1.0f);
                    break;
                case "bee":
                    mImageBeeRobot.setImageResource(R.drawable.ic_robot_bee);
                    mImageBeeBackGround.setImageResource(R.drawable.bumblebee);
                    mBeeFrameLayout.setAlpha(1.0f);
                    break;
                case "prime":
                    mImagePrimeRobot.setImageResource(R.drawable.ic_robot_prime);
                    mImagePrimeBackGround.setImageResource(R.drawable.ic_robot_defaultcircle);
                    mPrimeFrameLayout.setAlpha(1.0f);
                    break;
                case "iron":
                    mImageIronRobot.setImageResource(R.drawable.ic_robot_iron);
                    mImageIronBackGround.setImageResource(R.drawable.ironhide);
                    mIronFrameLayout.setAlpha(1.0f);
                    break;
                case "mirage":
                    mImageMirageRobot.setImageResource(R.drawable.ic_robot_mirage);
                    mImageMirageBackGround.setImageResource(R.drawable.mirage);
                    mMirageFrameLayout.setAlpha(1.0f);
                    break;
                case "galvatron":
                    mImageGalvatronRobot.setImageResource(R.drawable.ic_robot_galvatron);
                    mImageGalvatronBackGround.setImageResource(R.drawable.galvatron);
                    mGalvatronFrameLayout.setAlpha(1.0f);
                    break;
                case "autobotDrift":
                    mImageAutobotDriftRobot.setImageResource(R.drawable.ic_robot_autobot_drift);
                    mImageAutobotDriftBackGround.setImageResource(R.drawable.autobot_drift);
                    mAutobotDriftFrameLayout.setAlpha(1.0f);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs only when mJwcode is non-empty and sends the encrypted code with a fixed version
     * string. The data is cached under the plain login code. Robot type "1" shows or hides Prime
     * and type "3" shows or hides Elita, each by whether its state is "1".
     */
    private void requestAuthorityData() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance().requestAuthorityData("1", marketParam, mJwcode, "6.1.3")
                    .subscribe(new Subscriber<AuthorityData>() {
                        @Override
                        public void onNext(AuthorityData authorityData) {
                            CaCheUtils.cache(mContext, UserManager.getLoginUser(mContext).getJwcode(), authorityData.getData());
                            // Both this response and the indicator-state check in requestRobot's
                            // onNext set the Prime and Elita visibility; whichever runs later
                            // decides.
                            if (authorityData.getData() != null) {
                                for (AuthorityInfo req : authorityData.getData()) {
                                    if (req.getRobotType().equals("1")) {
                                        if (req.getState().equals("1")) {
                                            mPrimeFrameLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            mPrimeFrameLayout.setVisibility(View.GONE);
                                        }
                                    }
                                    if (req.getRobotType().equals("3")) {
                                        if (req.getState().equals("1")) {
                                            mElitaFrameLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            mElitaFrameLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Sends the plain login code and the app version name; the response is a JSON string with a
     * "data" array of zbid/open objects.
     */
    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance().requestRobot(marketParam,
                    UserManager.getLoginUser(mContext).getJwcode(),
                    AppInformation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    // Started before parsing, so the rights request runs whether or not the JSON
                    // below parses.
                    requestAuthorityData();
                    JSONObject object = null;
                    try {
                        object = new JSONObject(s);
                        JSONArray array = object.getJSONArray("data");
                        if (array != null) {
                            // From here on, robot taps are handled.
                            notClick = true;
                        }
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            String zbid = jsonObject.getString("zbid");
                            String open = jsonObject.getString("open");
                            // Each entry is stored whatever its open value; getAuth later treats
                            // "0" as closed. Example:
                            // [{"zbid":"87","open":"1"},{"zbid":"88","open":"0"}] stores two
                            // entries and fades Bee in, while an Elita tap still returns early.
                            RobotOpenEntity entity = new RobotOpenEntity(zbid, open);
                            mRequests.add(entity);
                            if (zbid.equals("86") && (open.equals("1"))) {
                                mImagePrimeRobot.setImageResource(R.drawable.ic_robot_primehigh);
                                mImagePrimeBackGround.setImageResource(R.drawable.ic_robot_primecircle);
                                // Open robots get their drawables and an 800 ms fade-in on the
                                // robot image.
                                setShowAnimation(mImagePrimeRobot, 800);
                            } else if (zbid.equals("87") && (open.equals("1"))) {
                                mImageBeeRobot.setImageResource(R.drawable.ic_robot_bee);
                                mImageBeeBackGround.setImageResource(R.drawable.bumblebee);
                                setShowAnimation(mImageBeeRobot, 800);
                            } else if (zbid.equals("88") && (open.equals("1"))) {
                                mImageElitaRobot.setImageResource(R.drawable.ic_robot_elitahigh);
                                mImageElitaBackground.setImageResource(R.drawable.ic_robot__elitacirclr);
                                setShowAnimation(mImageElitaRobot, 800);
                            } else if (zbid.equals("99") && (open.equals("1"))) {
                                mImageMirageRobot.setImageResource(R.drawable.ic_robot_mirage);
                                mImageMirageBackGround.setImageResource(R.drawable.mirage);
                                setShowAnimation(mImageMirageRobot, 800);
                            } else if (zbid.equals("100") && (open.equals("1"))) {
                                mImageIronRobot.setImageResource(R.drawable.ic_robot_iron);
                                mImageIronBackGround.setImageResource(R.drawable.ironhide);
                                setShowAnimation(mImageIronRobot, 800);
                            } else if (zbid.equals("123") && (open.equals("1"))) {
                                mImageAutobotDriftRobot.setImageResource(R.drawable.ic_robot_autobot_drift);
                                mImageAutobotDriftBackGround.setImageResource(R.drawable.autobot_drift);
                                setShowAnimation(mImageAutobotDriftRobot, 800);
                            } else if (zbid.equals("124") && (open.equals("1"))) {
                                mImageGalvatronRobot.setImageResource(R.drawable.ic_robot_galvatron);
                                mImageGalvatronBackGround.setImageResource(R.drawable.galvatron);
                                setShowAnimation(mImageGalvatronRobot, 800);
                            }
                        }
                        // Prime and Elita visibility come from indicator states "86" and "88", not
                        // from the open flags parsed above.
                        if (IndicatorStateControlUtil.getState(mContext, "86").equals("1")) {
                            mPrimeFrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            mPrimeFrameLayout.setVisibility(View.GONE);
                        }
                        if (IndicatorStateControlUtil.getState(mContext, "88").equals("1")) {
                            mElitaFrameLayout.setVisibility(View.VISIBLE);
                        } else {
                            mElitaFrameLayout.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Entries parsed before the exception remain in mRequests, and notClick
                        // may already be true.
                        e.printStackTrace();
                    }
                }

                // On error only the rights are asked for. notClick stays false, so robot taps
                // remain ignored.
                @Override
                public void onError(Throwable throwable) {
                    requestAuthorityData();
                }
            });
        }
    }

    /**
     * Ignores a null view or a negative duration. It fades the view from 0 to 1 over the given
     * milliseconds and keeps it fully visible afterwards.
     */
    public void setShowAnimation(View view, int mAnimationTime) {
        if (view == null) {
            return;
        }
        if (mAnimationTime < 0) {
            return;
        }
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setDuration(mAnimationTime);
        aa.setFillAfter(true);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Making the view visible when the fade starts lets it fade in even if it was
                // hidden.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // Runs on the robot ImageView, not on its frame, so it does not replace the frame's move
        // or shrink animations.
        view.startAnimation(aa);
    }

}
