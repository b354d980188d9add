/*
 * Runs a home screen of seven floating robot tiles, with a one-item tip marquee and a settings
 * menu. Each tile floats under endless X/Y animators, and a robot request fills mRequests, unlocks
 * clicks, fades in the open tiles and then always chains an authority request that shows or hides
 * the prime and elita tiles. onWindowFocusChanged records each tile's center. A permitted click
 * fades the tile, computes its offset to the center frame and slides it there, then opens that
 * robot's activity with the recorded center. An AnimationMessageEvent carrying the robot's name
 * later clears the slides and restores that tile's images and alpha.
 */
package hc.com.robot.ui.home.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gongwen.marqueen.MarqueeView;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.R;
import hc.com.robot.activity.RobotWebViewActivity;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.AuthorityData;
import hc.com.robot.model.AuthorityInfo;
import hc.com.robot.model.marquee.DisplayMarqueeInfo;
import hc.com.robot.ui.home.AnimationMessageEvent;
import hc.com.robot.ui.home.model.RobotOpenEntity;
import hc.com.robot.ui.robotautobotdrift.RobotAutobotDriftActivity;
import hc.com.robot.ui.robotbee.activity.RobotBeeActivity;
import hc.com.robot.ui.robotelita.activity.RobotElitaActivity;
import hc.com.robot.ui.robotgalvatron.RobotGalvatronActivity;
import hc.com.robot.ui.robotiron.activity.RobotIronActivity;
import hc.com.robot.ui.robotmirage.activity.RobotMirageActivity;
import hc.com.robot.ui.robotprime.activity.RobotPrimeActivity;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.util.DisplayMarqueeFactory;
import hc.com.robot.util.RobotLogUtil;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.AppInfomation;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.UserPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 机器人装备第一界面
 **/

public class RobotHomeActivity extends BaseActivity {
    /**
     * Log tag, used when the settings dialog is confirmed.
     */
    private static final String TAG = RobotHomeActivity.class.getSimpleName();
    @BindView(R.id.image_center)
    ImageView mImageCenter;

    /**
     * Most recent slide built by moveToCenter. onAnimationMessageEvent clears the tile animations
     * only when this is non-null, that is, after at least one slide has been created.
     */
    private Animation translateAnimation;
    /**
     * Offset from the clicked tile's center to the target point. totalDistance writes it (through
     * transport) and moveToCenter reads it straight after, so every click handler must call
     * transport before moveToCenter.
     */
    private float distanceX;
    private float distanceY;
    /**
     * Tile centers in window coordinates minus the status bar height, set in onWindowFocusChanged.
     * They stay 0 until the first focus change and are sent to the robot activity as locationX and
     * locationY.
     */
    private int primeX;
    private int primeY;
    private int beeY;
    private int beeX;
    private int elitaX;
    private int elitaY;
    private int ironX;
    private int ironY;
    private int mirageX;
    private int mirageY;
    private int galvatronX;
    private int galvatronY;
    private int autobotDriftX;
    private int autobotDriftY;
    /**
     * Result of DESPlusUtil.encryptString on the login user's jwcode. Both network requests are
     * skipped when it is empty.
     */
    private String mJwcode;
    /**
     * Market parameter taken from StockMarket at init and passed to both requests.
     */
    private String marketParam;

    /**
     * Last half-fade started by transport for a clicked tile; it is the only animator that onPause
     * pauses.
     */
    private ObjectAnimator mAnimator;
    /**
     * One AnimatorSet per tile from floatAnim, all repeating forever. onDestroy cancels and clears
     * them.
     */
    private final List<AnimatorSet> mFloatAnimatorSets = new ArrayList<>();
    /**
     * Working value of the display switch while the settings dialog is open; it is written to
     * PRIME_STATE only on confirm.
     */
    private boolean mIsChecked;
    /**
     * Builds the marquee item views; it is given mMarqueeInfoList as data and handles item clicks.
     */
    protected DisplayMarqueeFactory mMarqueeFactory;
    protected List<DisplayMarqueeInfo> mMarqueeInfoList;

    /**
     * Set to this activity in initParamsAndValues and used as the Context for intents, dialogs and
     * config reads.
     */
    private Context mContext;

    @BindView(R.id.image_star)
    ImageView mImageStar;
    @BindView(R.id.image_elita_robot)
    ImageView mImageElitaRobot;
    @BindView(R.id.elita_frame_layout)
    FrameLayout mElitaFrameLayout;
    @BindView(R.id.image_bee_robot)
    ImageView mImageBeeRobot;
    @BindView(R.id.bee_frame_layout)
    FrameLayout mBeeFrameLayout;
    @BindView(R.id.image_prime_robot)
    ImageView mImagePrimeRobot;
    @BindView(R.id.prime_frame_layout)
    FrameLayout mPrimeFrameLayout;
    @BindView(R.id.center_frame)
    FrameLayout mCenterFrame;
    @BindView(R.id.image_iron_robot)
    ImageView mImageIronRobot;
    @BindView(R.id.iron_frame_layout)
    FrameLayout mIronFrameLayout;
    @BindView(R.id.image_mirage_robot)
    ImageView mImageMirageRobot;
    @BindView(R.id.mirage_frame_layout)
    FrameLayout mMirageFrameLayout;
    @BindView(R.id.image_galvatron_robot)
    ImageView mImageGalvatronRobot;
    @BindView(R.id.galvatron_frame_layout)
    FrameLayout mGalvatronFrameLayout;
    @BindView(R.id.image_autobot_drift_robot)
    ImageView mImageAutobotDriftRobot;
    @BindView(R.id.autobot_drift_frame_layout)
    FrameLayout mAutobotDriftFrameLayout;
    @BindView(R.id.image_elita_background)
    ImageView mImageElitaBackground;
    @BindView(R.id.image_bee_background)
    ImageView mImageBeeBackGround;
    @BindView(R.id.image_prime_background)
    ImageView mImagePrimeBackGround;
    @BindView(R.id.image_iron_background)
    ImageView mImageIronBackGround;
    @BindView(R.id.image_mirage_background)
    ImageView mImageMirageBackGround;
    @BindView(R.id.image_galvatron_background)
    ImageView mImageGalvatronBackGround;
    @BindView(R.id.image_autobot_drift_background)
    ImageView mImageAutobotDriftBackGround;


    /**
     * Working value of the float switch. It is loaded from FLOAT_STATE when the dialog opens and
     * saved back only on confirm.
     */
    private boolean mIsFloatOpen;
    /**
     * Set only by transport when it is handed mImageStar; it then runs a 5000 ms alpha pulse that
     * repeats forever.
     */
    private ObjectAnimator animatorStar;
    /**
     * Click gate. initParamsAndValues sets it to false and requestRobot sets it to true once the
     * response's data array is parsed, so every tile click handler returns early until then.
     */
    private Boolean notClick;
    /**
     * zbid/open pairs from the robot response, searched by getAuth. Each response appends to the
     * list and it is never cleared, so the first matching entry wins.
     */
    private List<RobotOpenEntity> mRequests;

    /**
     * Gives BaseActivity the layout resource id for this screen.
     */
    @Override
    protected Object setLayout() {
        return R.layout.activity_home_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onAnimationMessageEvent receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initParamsAndValues() {
        // Fills every @BindView field, so it must run before any view field is used.
        ButterKnife.bind(this);
        mContext = this;
        notClick = false;
        // Inherited from BaseActivity; set false here.
        isShowMenuView = false;
        marketParam = StockMarket.getMarketParam();
        mMarqueeFactory = new DisplayMarqueeFactory(mContext);
        // Reads the login user's token, so a logged-in user with a token is required at this
        // point.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        mMarqueeInfoList = new ArrayList<>();
        mRequests = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // The marquee flips using the top_in and bottom_out animations and gets its single item
        // from the factory's data list.
        MarqueeView marqueeView = findViewById(R.id.display_marquee);
        marqueeView.setAnimInAndOut(R.anim.top_in, R.anim.bottom_out);
        marqueeView.setMarqueeFactory(mMarqueeFactory);
        marqueeView.startFlipping();
        mMarqueeInfoList.add(new DisplayMarqueeInfo(R.drawable.icon_robot, getString(R.string.display_robot_tips)));
        mMarqueeFactory.setData(mMarqueeInfoList);
        // Only position 0 exists, so tapping the tip opens RobotWebViewActivity with the page
        // address, plus the current language parameter, in a bundle under the "bundle" extra.
        mMarqueeFactory.setOnItemClickListener(viewHolder -> {
            if (viewHolder.position == 0) {
                Intent intent = new Intent(mContext, RobotWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://robot.example/robot/html/intro.html?language="
                        + LanguageUtil.getInstance().getLanguage(mContext).getParam());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
        initToolBar();
        // Keyframe values in pixels, combined with different signs per tile so neighbouring tiles
        // drift in different directions. For example, Elita passes 6, -6, 6, so on each axis it
        // moves 6 to -6 to 6.
        float rateYPrime = 6;
        float rateXPrime = -6;
        floatAnim(mElitaFrameLayout, rateYPrime, rateXPrime, rateYPrime);
        floatAnim(mBeeFrameLayout,  -rateYPrime, -rateXPrime, -rateYPrime);
        floatAnim(mIronFrameLayout,  -rateYPrime, -rateXPrime, rateYPrime);
        floatAnim(mMirageFrameLayout,  -rateYPrime, -rateXPrime, -rateYPrime);
        floatAnim(mPrimeFrameLayout,  rateYPrime, rateXPrime, -rateYPrime);
        floatAnim(mGalvatronFrameLayout,  rateYPrime, rateXPrime, -rateYPrime);
        floatAnim(mAutobotDriftFrameLayout, rateYPrime, rateXPrime, rateYPrime);
        // Called last so that the views it changes on response are already bound and animating.
        requestRobot();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_display);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * 浮动动画
     **/
    private void floatAnim(View view, float rateYPrime, float rateXPrime, float rateDiff) {
        // Builds two animators on the same keyframes, translationX over 2000 ms and translationY
        // over 1500 ms, both repeating forever in REVERSE mode. Because the periods differ, the
        // tile traces a drifting loop rather than a straight line. For example, Bee gets -6, 6, -6
        // on both axes.
        List<Animator> animatorList = new ArrayList<>();
        // The first argument becomes the starting keyframe for both axes.
        float translationX = rateYPrime;
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "translationX", translationX, rateXPrime, rateDiff);
        oa1.setDuration(2000);
        oa1.setRepeatCount(ObjectAnimator.INFINITE);
        oa1.setRepeatMode(ValueAnimator.REVERSE);
        animatorList.add(oa1);

        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "translationY", translationX, rateXPrime, rateDiff);
        oa.setDuration(1500);
        oa.setRepeatCount(ObjectAnimator.INFINITE);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        animatorList.add(oa);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setStartDelay(0);
        animatorSet.start();
        // The set is kept so onDestroy can cancel the endless animation.
        mFloatAnimatorSets.add(animatorSet);
    }

    /**
     * Needs the click gate open and a permitted entry for id "88". It then highlights the tile,
     * disables all tiles, fades the tile and computes the offset, and slides the tile to the
     * center. Unlike most handlers, it does not shrink any other tile.
     */
    @OnClick(R.id.image_elita_robot)
    public void onElitaFrameClicked(View view) {
        if (!notClick) {
            return;
        }
        // getAuth gives "0" both for an entry that is closed and for one that is missing,
        // including when no response has arrived yet. Any other value lets the click through.
        if (getAuth("88").equals("0")) {
            return;
        }
        mImageElitaRobot.setImageResource(R.drawable.ic_robot_elitahigh);
        mImageElitaBackground.setImageResource(R.drawable.ic_robot__elitacirclr);
        initEnable(false);
        // Must run before moveToCenter because it fills distanceX and distanceY for this tile.
        transport(mElitaFrameLayout);
        moveToCenter(mElitaFrameLayout, distanceX, distanceY);

    }

    /**
     * Sets the enabled state of all fourteen robot and background images. It is turned off while a
     * slide runs and turned back on in the slide's onAnimationEnd, so taps during the slide are
     * ignored.
     */
    private void initEnable(boolean flag) {
        mImageElitaRobot.setEnabled(flag);
        mImageElitaBackground.setEnabled(flag);
        mImageBeeRobot.setEnabled(flag);
        mImageBeeBackGround.setEnabled(flag);
        mImagePrimeRobot.setEnabled(flag);
        mImagePrimeBackGround.setEnabled(flag);
        mImageIronRobot.setEnabled(flag);
        mImageIronBackGround.setEnabled(flag);
        mImageMirageRobot.setEnabled(flag);
        mImageMirageBackGround.setEnabled(flag);
        mImageGalvatronRobot.setEnabled(flag);
        mImageGalvatronBackGround.setEnabled(flag);
        mImageAutobotDriftRobot.setEnabled(flag);
        mImageAutobotDriftBackGround.setEnabled(flag);
    }

    /**
     * Linear scan of mRequests by zbid that returns the first match's open value, or "0" if
     * nothing matches.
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
     * Gated on id "87". Besides moving Bee, it shrinks iron, mirage, galvatron and autobotDrift,
     * but not elita or prime.
     */
    @OnClick(R.id.image_bee_robot)
    public void onBeeFrameClicked(View view) {
        if (!notClick) {
            return;
        }
        if (getAuth("87").equals("0")) {
            return;
        }
        mImageBeeRobot.setImageResource(R.drawable.ic_robot_bee);
        mImageBeeBackGround.setImageResource(R.drawable.bumblebee);
        initEnable(false);
        transport(mBeeFrameLayout);
        moveToCenter(mBeeFrameLayout, distanceX, distanceY);
        // changeToSmall sets no fill-after, so each shrunk tile is drawn at full size again once
        // its 1200 ms run ends.
        changeToSmall(mIronFrameLayout);
        changeToSmall(mMirageFrameLayout);
        changeToSmall(mGalvatronFrameLayout);
        changeToSmall(mAutobotDriftFrameLayout);
    }

    /**
     * Gated on id "86". Like elita, it moves only its own tile and shrinks no others.
     */
    @OnClick(R.id.image_prime_robot)
    public void onPrimeFrameClicked(View view) {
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
    }

    /**
     * Gated on id "100"; it shrinks bee, mirage, galvatron and autobotDrift while Iron moves.
     */
    @OnClick(R.id.image_iron_robot)
    public void onIronFrameClicked(View view) {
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
    }

    /**
     * Gated on id "99"; it shrinks bee, iron, galvatron and autobotDrift while Mirage moves.
     */
    @OnClick(R.id.image_mirage_robot)
    public void onMirageFrameClicked(View view) {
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
    }

    /**
     * Gated on id "124"; it shrinks bee, iron, mirage and autobotDrift while Galvatron moves.
     */
    @OnClick(R.id.image_galvatron_robot)
    public void onGalvatronFrameClicked(View view) {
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
    }

    /**
     * Gated on id "123"; it shrinks bee, iron, mirage and galvatron while AutobotDrift moves.
     */
    @OnClick(R.id.image_autobot_drift_robot)
    public void onAutobotDriftFrameClicked(View view) {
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
    }

    /**
     * 点击后，移动到中心(所有的均使用这个函数)
     **/
    public void moveToCenter(final View view, float dDistanceX, float dDistanceY) {
        // A view animation from the tile's place to the given offset over 600 ms, the same length
        // as transport's fade. Fill-after keeps the tile drawn at the center after the end, and it
        // stays there until onAnimationMessageEvent clears the animation. With fill disabled,
        // fillBefore is ignored.
        translateAnimation = new TranslateAnimation(0, dDistanceX, 0, dDistanceY);
        translateAnimation.setDuration(600);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(false);
        translateAnimation.setFillEnabled(false);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Tiles are re-enabled before the launch. The view's identity picks the activity,
                // and the "robot" extra uses the same strings that onAnimationMessageEvent
                // switches on, so the event can restore the matching tile.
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
        });
    }

    /**
     * 闪烁动画效果
     **/
    public void transport(View view) {
        // mImageStar gets an endless 1 to 0 to 1 alpha pulse. Any other view first gets its offset
        // computed by totalDistance and then fades from 1 to 0.5.
        if (view == mImageStar) {
            animatorStar = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f, 1f);
            animatorStar.setRepeatCount(ValueAnimator.INFINITE);
            animatorStar.setDuration(5000);
            animatorStar.start();
        } else {
            totalDistance(view);
            // Animating the alpha property leaves the tile at 0.5 after the fade, and only
            // onAnimationMessageEvent sets it back to 1.0.
            mAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f);
            mAnimator.setDuration(600);
            mAnimator.start();
        }
    }

    /**
     * 计算移动所需的距离的距离
     **/
    private void totalDistance(View view) {
        // The target point is the center frame's left edge plus half the display width, and its
        // top plus half its height minus the status bar. Example: frame at (0, 300), display width
        // 1080, frame height 800, status bar 60 gives (540, 640). An elita center of (200, 400)
        // then gives an offset of (340, 240).
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int[] centerLocation = new int[2];
        mCenterFrame.getLocationInWindow(centerLocation);
        int centerX = centerLocation[0] + width / 2;
        // The status bar height is subtracted here just as it is for the tile centers, so it
        // cancels out in the offset.
        int centerY = centerLocation[1] + mCenterFrame.getHeight() / 2 - getStatusBarHeight(mContext);

        // A view matching none of the tiles leaves the previous offset in place.
        if (view == mElitaFrameLayout) {
            distanceX = centerX - elitaX;
            distanceY = centerY - elitaY;
        } else if (view == mBeeFrameLayout) {
            distanceX = centerX - beeX;
            distanceY = centerY - beeY;
        } else if (view == mPrimeFrameLayout) {
            distanceX = centerX - primeX;
            distanceY = centerY - primeY;
        } else if (view == mIronFrameLayout) {
            distanceX = centerX - ironX;
            distanceY = centerY - ironY;
        } else if (view == mMirageFrameLayout) {
            distanceX = centerX - mirageX;
            distanceY = centerY - mirageY;
        } else if (view == mGalvatronFrameLayout) {
            distanceX = centerX - galvatronX;
            distanceY = centerY - galvatronY;
        } else if (view == mAutobotDriftFrameLayout) {
            distanceX = centerX - autobotDriftX;
            distanceY = centerY - autobotDriftY;
        }

    }


    /**
     * 初始化各个按钮的位置
     **/
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, whatever hasFocus is. By the first focus change
        // the layout has been measured, so getWidth and getHeight are real. Each center is the
        // window location plus half the size minus the status bar. Example: Bee at (100, 500),
        // size 200 by 200, status bar 60 gives (200, 540).
        super.onWindowFocusChanged(hasFocus);
        /****获取 elita 按钮点状态*/
        int[] elitaLocation = new int[2];
        mElitaFrameLayout.getLocationInWindow(elitaLocation);
        elitaX = elitaLocation[0] + mElitaFrameLayout.getWidth() / 2;
        elitaY = elitaLocation[1] + mElitaFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);
        /****获取Bee 按钮点状态*/
        int[] beeLocation = new int[2];
        mBeeFrameLayout.getLocationInWindow(beeLocation);
        beeX = beeLocation[0] + mBeeFrameLayout.getWidth() / 2;
        beeY = beeLocation[1] + mBeeFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);

        /****获取prime 按钮点状态*/
        int[] primeLocation = new int[2];
        mPrimeFrameLayout.getLocationInWindow(primeLocation);
        primeX = primeLocation[0] + mPrimeFrameLayout.getWidth() / 2;
        primeY = primeLocation[1] + mPrimeFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);
        /****获取iron 按钮点状态*/
        int[] ironLocation = new int[2];
        mIronFrameLayout.getLocationInWindow(ironLocation);
        ironX = ironLocation[0] + mIronFrameLayout.getWidth() / 2;
        ironY = ironLocation[1] + mIronFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);
        /****获取mirage 按钮点状态*/
        int[] mirageLocation = new int[2];
        mMirageFrameLayout.getLocationInWindow(mirageLocation);
        mirageX = mirageLocation[0] + mMirageFrameLayout.getWidth() / 2;
        mirageY = mirageLocation[1] + mMirageFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);

        /****获取galvatron 按钮点状态*/
        int[] galvatronLocation = new int[2];
        mGalvatronFrameLayout.getLocationInWindow(galvatronLocation);
        galvatronX = galvatronLocation[0] + mGalvatronFrameLayout.getWidth() / 2;
        galvatronY = galvatronLocation[1] + mGalvatronFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);

        /****获取autobotDrift 按钮点状态*/
        int[] autobotDriftLocation = new int[2];
        mAutobotDriftFrameLayout.getLocationInWindow(autobotDriftLocation);
        autobotDriftX = autobotDriftLocation[0] + mAutobotDriftFrameLayout.getWidth() / 2;
        autobotDriftY = autobotDriftLocation[1] + mAutobotDriftFrameLayout.getHeight() / 2 - getStatusBarHeight(mContext);

        // menuView is inherited from BaseActivity and, when present, receives the same seven
        // centers.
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

    /**
     * Looks up the platform "status_bar_height" dimension and returns 0 when no such resource id
     * exists.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 其余按钮缩小并变淡的动画
     */
    public void changeToSmall(View view) {
        // Scales the view from 1 to 0.1 around its own center over 1200 ms and fades it from 1 to
        // 0.5 over 900 ms. The set shares one interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setDuration(900);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the settings menu to the toolbar.
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the settings dialog; the result still comes from the superclass.
        showPrimeSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置
     **/
    private void showPrimeSettingDialog() {
        // The switches only change mIsChecked and mIsFloatOpen. Confirm writes both flags, and
        // cancel does nothing, so the stored flags stay as they were.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_display_prime_setting, null);
        // mIsFloatOpen starts from getAppPositiveBooleanFlag, while the float switch's checked
        // state comes from getAppNegativeBooleanFlag with a true argument.
        mIsFloatOpen = ConfigUtil.getAppPositiveBooleanFlag(mContext, ConfigEnum.FLOAT_STATE.name());
        SwitchCompat switchDisplay = linearLayout.findViewById(R.id.switch_display);
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
        switchDisplay.setChecked(mIsChecked);
        switchDisplay.setOnCheckedChangeListener((buttonView, isChecked) -> this.mIsChecked = isChecked);
        //浮动
        SwitchCompat switchFloat = linearLayout.findViewById(R.id.switch_float);
        switchFloat.setChecked(ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.FLOAT_STATE.name(), true));
        switchFloat.setOnCheckedChangeListener((buttonView, isChecked) -> this.mIsFloatOpen = isChecked);
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.setting_title))
                .setView(linearLayout)
                .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                    // Persists both working values, including any the user left untouched.
                    RobotLogUtil.logE(TAG, "保存切换状态：" + mIsChecked);
                    ConfigUtil.saveAppFlag(mContext, ConfigEnum.PRIME_STATE.name(), mIsChecked);
                    ConfigUtil.saveAppFlag(mContext, ConfigEnum.FLOAT_STATE.name(), mIsFloatOpen);
                }).setNegativeButton(R.string.all_cancel, (dialog, which) -> {

        }).create().show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Only the last tile fade is paused; the float sets and any running slide keep going.
        if (mAnimator != null) {
            mAnimator.pause();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float sets repeat forever, so they are cancelled here and the list emptied.
        for (AnimatorSet set : mFloatAnimatorSets) {
            set.cancel();
        }
        mFloatAnimatorSets.clear();
        // Unregisters only when registered, so a second call cannot fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. If a slide has been created, it clears the view animations on
     * all seven frames, which drops the fill-after offset and returns the tiles to their layout
     * places. It then resets the named tile's images and sets its alpha to 1.0, undoing
     * transport's 0.5 fade. A null message does nothing, and an unknown name only clears the
     * animations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnimationMessageEvent(AnimationMessageEvent messageEvent) {
        if (messageEvent.getMessage() != null) {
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

            switch (messageEvent.getMessage()) {
                // Elita and prime go back to their default images and circle, while the other
                // tiles get the same images their click handler set.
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
     * Caches the returned data through UserPermissionUtils before checking the code. Then, only
     * for code "200" with non-null data, robot type "1" drives the prime tile and type "3" drives
     * the elita tile: state "1" makes the tile VISIBLE and any other state makes it GONE. Errors
     * are ignored.
     */
    private void requestAuthorityData() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance().requestAuthorityData("1", marketParam, mJwcode, "6.1.3").subscribe(new Subscriber<AuthorityData>() {
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(AuthorityData authorityData) {
                    UserPermissionUtils.cache(mContext, UserManager.getLoginUser().getToken().getJwcode(), authorityData.getData());
                    if (authorityData.getCode().equals("200") && authorityData.getData() != null) {
                        for (AuthorityInfo authorityInfo : authorityData.getData()) {
                            if (authorityInfo.getRobotType().equals("1")) {
                                if (!authorityInfo.getState().equals("1")) {
                                    mPrimeFrameLayout.setVisibility(View.GONE);
                                } else {
                                    mPrimeFrameLayout.setVisibility(View.VISIBLE);
                                }
                            }
                            if (authorityInfo.getRobotType().equals("3")) {
                                if (!authorityInfo.getState().equals("1")) {
                                    mElitaFrameLayout.setVisibility(View.GONE);
                                } else {
                                    mElitaFrameLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Both onNext and onError call requestAuthorityData, so whenever mJwcode is non-empty the
     * authority request follows the robot request either way.
     */
    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance().requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    requestAuthorityData();
                }

                @Override
                public void onNext(String s) {
                    // Called before parsing, so the authority request still goes out if the JSON
                    // below fails.
                    requestAuthorityData();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        if (jsonArray != null) {
                            // The gate opens as soon as the data array is read, before any entry
                            // is stored.
                            notClick = true;
                        }

                        // Each entry is stored for getAuth. An entry whose open value is "1" also
                        // gets its tile's images and an 800 ms fade-in; other entries leave the
                        // tile as laid out.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String zbid = jsonObject1.getString("zbid");
                            String open = jsonObject1.getString("open");
                            RobotOpenEntity open1 = new RobotOpenEntity(zbid, open);
                            mRequests.add(open1);

                            if (zbid.equals("86") && open.equals("1")) {
                                mImagePrimeRobot.setImageResource(R.drawable.ic_robot_primehigh);
                                mImagePrimeBackGround.setImageResource(R.drawable.ic_robot_primecircle);
                                setShowAnimation(mImagePrimeRobot, 800);
                            } else if (zbid.equals("87") && open.equals("1")) {
                                mImageBeeRobot.setImageResource(R.drawable.ic_robot_bee);
                                mImageBeeBackGround.setImageResource(R.drawable.bumblebee);
                                setShowAnimation(mImageBeeRobot, 800);
                            } else if (zbid.equals("88") && open.equals("1")) {
                                mImageElitaRobot.setImageResource(R.drawable.ic_robot_elitahigh);
                                mImageElitaBackground.setImageResource(R.drawable.ic_robot__elitacirclr);
                                setShowAnimation(mImageElitaRobot, 800);
                            } else if (zbid.equals("99") && open.equals("1")) {
                                mImageMirageRobot.setImageResource(R.drawable.ic_robot_mirage);
                                mImageMirageBackGround.setImageResource(R.drawable.mirage);
                                setShowAnimation(mImageMirageRobot, 800);
                            } else if (zbid.equals("100") && open.equals("1")) {
                                mImageIronRobot.setImageResource(R.drawable.ic_robot_iron);
                                mImageIronBackGround.setImageResource(R.drawable.ironhide);
                                setShowAnimation(mImageIronRobot, 800);
                            } else if (zbid.equals("123") && open.equals("1")) {
                                mImageAutobotDriftRobot.setImageResource(R.drawable.ic_robot_autobot_drift);
                                mImageAutobotDriftBackGround.setImageResource(R.drawable.autobot_drift);
                                setShowAnimation(mImageAutobotDriftRobot, 800);
                            } else if (zbid.equals("124") && open.equals("1")) {
                                mImageGalvatronRobot.setImageResource(R.drawable.ic_robot_galvatron);
                                mImageGalvatronBackGround.setImageResource(R.drawable.galvatron);
                                setShowAnimation(mImageGalvatronRobot, 800);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns without doing anything for a null view or a negative time; a time of 0 still runs.
     * The fade goes from 0 to 1 and is held at the end, and the view is made VISIBLE when the
     * animation starts.
     */
    public void setShowAnimation(final View view, int time) {
        if (view == null || time < 0) {
            return;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(time);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(alphaAnimation);


    }


}
