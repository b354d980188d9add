/*
 * Shows a full-screen animated robot scene and gates a follow button behind permission and server
 * checks before opening RobotIronDetialActivity. initParamsAndValues reads saved flags, the market
 * parameter, the encrypted user code and the transition origin from the Intent. initViews starts a
 * sensor-driven tilting background, breathing alpha loops, colour-toggling texts, a looping
 * lightning frame animation and drifting images, and keeps the looping animators so onDestroy can
 * cancel them. A follow tap runs getAuthority, then jump, then requestRobot, with the button
 * disabled until a failure path or onResume enables it again. onBackPressed plays the exit
 * transition toward locationX/locationY.
 */
package hc.com.robot.ui.robotiron.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import hc.com.robot.R;
import hc.com.robot.R2;
import hc.com.robot.activity.RobotFollowActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.AuthorityInfo;
import hc.com.robot.ui.home.AnimationMessageEvent;
import hc.com.robot.util.BraetheInterpolator;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.util.SensorUtils;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.AppInfomation;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.UserPermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotIronActivity extends RobotFollowActivity {



    @BindView(R2.id.ll_iron_bg)
    LinearLayout mLlIronBg;

    @BindView(R2.id.iv_bg_iron)
    ImageView bgIv;

    @BindView(R2.id.lx_left)
    ImageView mLxLeft;

    @BindView(R2.id.lx_center)
    ImageView mLxCenter;

    @BindView(R2.id.lx_right)
    ImageView mLxRight;

    @BindView(R2.id.iv_iron)
    ImageView mIvIron;

    /**
     * Breathing-animation switch value; loaded at start, changed only by the settings switch, and
     * saved on confirm.
     */
    private boolean mIsAnimatorOpen;

    /**
     * Breathing animator on mIvIron, kept apart from mLoopAnimators because the settings dialog
     * starts and cancels it on its own.
     */
    private ObjectAnimator alphaImageAnimator;

    /**
     * Infinite animators that onDestroy must cancel; filled by initLXAnimator and
     * startAlphaBreathAnimation1.
     */
    private final List<Animator> mLoopAnimators = new ArrayList<>();

    @BindView(R2.id.left_text)
    TextView leftText;

    @BindView(R2.id.right_text)
    TextView rightText;

    @BindView(R2.id.lightningImage)
    ImageView lightningImage;

    @BindView(R2.id.iv_follow)
    ImageView ivFollow;

    private SensorUtils sensorUtils;
    /**
     * Screen point the exit transition shrinks toward; defaults to 0 when the Intent lacks the
     * extra.
     */
    private int locationX;
    private int locationY;
    private FrameLayout content;
    private String robot;
    /**
     * Colour toggles read on each text's animation repeat; the left text's listener flips
     * isRightText and the right text's flips isLeftText, so each text owns exactly one flag.
     */
    private boolean isLeftText, isRightText;

    private String marketParam;
    /**
     * Encrypted jwcode sent with requestRobot; an empty value makes requestRobot do nothing.
     */
    private String mJwcode;
    private AuthorityInfo mAuthority;


    private boolean mIsSound;
    /**
     * Intent extra keys that callers use to pass the transition origin to this screen.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_iron;
    }


    @Override
    protected void initParamsAndValues() {
        // Fills the @BindView fields; every view used later in initViews and onResume comes from
        // this binding.
        ButterKnife.bind(this);

        mIsAnimatorOpen = ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.IRON.name());
        marketParam = StockMarket.getMarketParam();
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);

        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }

    }


    @Override
    protected void initViews() {
        initToolBar();
        content = (FrameLayout) findViewById(R.id.robot_iron_layout);
        content.setVisibility(View.INVISIBLE);
        // The root stays INVISIBLE until after layout, so the transition runs on measured views;
        // below API 21 an AnimationMessageEvent carrying robot is posted in its place.
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上开启过渡动画
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) bgIv.getLayoutParams(); //取背景图当前的布局参数
        // Oversizing the background gives the sensor room to shift it; e.g. a 1080x1920 screen
        // gives a 1440x2280 image, 180 px of slack on each side if centred.
        linearParams.height = screenHeight + 360;// 背景图比屏幕高360像素
        linearParams.width = screenWidth + 360;// 背景图比屏幕宽360像素
        bgIv.setLayoutParams(linearParams); //使设置好的布局参数应用到背景图

        sensorUtils = new SensorUtils(bgIv, RobotIronActivity.this);
        sensorUtils.initSensor();
        startAlphaBreathAnimation(mIvIron);


        // 实现左右来回变色
        startAlphaBreathAnimation1(leftText);
        startAlphaBreathAnimation1(rightText);
        // The background must be an AnimationDrawable or this cast throws; setOneShot(false) makes
        // the frames loop forever.
        AnimationDrawable animationDrawable = (AnimationDrawable) lightningImage.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        // 跟随点击
        ivFollow.setOnClickListener(v -> {
            // Disabled at once so repeated taps cannot start several checks; every failure path
            // below re-enables it, and so does onResume.
            ivFollow.setEnabled(false);
            // The player is released either when playback completes or at once when sound is off,
            // so no instance stays held.
            MediaPlayer bgMusic = MediaPlayer.create(RobotIronActivity.this, R.raw.follow_musice);
            if (ConfigUtil.getAppAmniatorFlag(RobotIronActivity.this, ConfigEnum.IRON_SOUND.name())) {
                bgMusic.setOnCompletionListener(MediaPlayer::release);
                bgMusic.start();
            } else {
                bgMusic.release();
            }
            getAuthority();
        });
        initLXAnimator();

    }

    @Override
    protected void initData() {

    }

    /***
     * 跳转
     */
    private void jump() {
        if (mAuthority != null) {
            switch (mAuthority.getState()) {
                case "-1": //未开通
                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    ivFollow.setEnabled(true);
                    break;
                case "0": //未授权
                    // Both Cancel and outside taps dismiss the dialog and re-enable the button;
                    // Confirm navigates and finishes this screen.
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setOnDismissListener(dialogInterface -> ivFollow.setEnabled(true))
                            .setPositiveButton(R.string.all_confirm, (dialogInterface, i) -> {
                                ARouter.getInstance().build("/obranor/shop").navigation();
                                finish();
                            })
                            .create().show();
                    break;
                case "1": //已授权
                    requestRobot();
                    break;
            }
        }
    }

    /**
     * Guards onBackPressed so the exit transition is posted only once; later back presses are
     * ignored.
     */
    private boolean first = true;

    /**
     * Skipped entirely when mJwcode is empty. Errors show a toast and enable the follow button again.
     */
    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {

            CommonDataManager.getInstance().requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            try {
                                // Scans "data" and stops at the first entry with zbid "100" and
                                // open "1"; e.g. [{zbid:"100",open:"0"},{zbid:"100",open:"1"}]
                                // matches at index 1. An empty array leaves open false and shows
                                // the not-open toast.
                                JSONArray array = new JSONObject(s).getJSONArray("data");
                                boolean open = false;
                                String zbid = "";
                                if (array != null) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        zbid = object.getString("zbid");
                                        String op = object.getString("open");
                                        if (zbid.equals("100") && op.equals("1")) {
                                            open = true;
                                            break;
                                        }
                                    }
                                }
                                if (open) {
                                    Intent intent = new Intent(RobotIronActivity.this, RobotIronDetialActivity.class);
                                    RobotIronActivity.this.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                                    ivFollow.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ivFollow.setEnabled(true);
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                            ivFollow.setEnabled(true);
                        }
                    });
        }
    }


    /**
     * 初始化头衔部分
     */
    private void initToolBar() {
        final Toolbar toolbar = findViewById(R.id.toolbar_iron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);   //设置toolbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Both the navigation icon and the system back key go through onBackPressed, so the exit
        // transition is shared.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }


    /**
     * Reads the stored permission list for the login user's plain jwcode, not the encrypted one. A
     * null list shows a request-failed toast. Otherwise the entry chosen by paraseJsonData with
     * "5" becomes mAuthority before jump runs.
     */
    private void getAuthority() {
        RobotLoadingView.create(mContext).showLoading();
        List<AuthorityInfo> list = UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(), AuthorityInfo.class);
        if (list == null) {
            RobotLoadingView.create(mContext).stopLoading();
            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            ivFollow.setEnabled(true);
        } else {
            mAuthority = paraseJsonData("5", list);
            RobotLoadingView.create(mContext).stopLoading();
            jump();
        }
    }


    /**
     * Starts a one-time fade-in and shrink (0.5, 0.8 and 0.9 for left, centre and right), plus
     * endless linear drifts. Each image moves -1500 on X and +1500 on Y with unequal durations,
     * e.g. left 8000 ms on X and 10000 ms on Y. The path is therefore diagonal, and its shape
     * changes as the cycles drift apart.
     */
    private void initLXAnimator() {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha1 = ObjectAnimator.ofFloat(mLxLeft, "alpha", 0f, 1f);
        alpha1.setDuration(3000);
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mLxLeft, "scaleX", 1f, 0.5f);
        scaleX1.setDuration(500);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mLxLeft, "scaleY", 1f, 0.5f);
        scaleY1.setDuration(500);

        ObjectAnimator alpha2 = ObjectAnimator.ofFloat(mLxCenter, "alpha", 0f, 1f);
        alpha2.setDuration(3000);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mLxCenter, "scaleX", 1f, 0.8f);
        scaleX2.setDuration(500);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(mLxCenter, "scaleY", 1f, 0.8f);
        scaleY2.setDuration(500);

        ObjectAnimator alpha3 = ObjectAnimator.ofFloat(mLxRight, "alpha", 0f, 1f);
        alpha3.setDuration(3000);
        ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(mLxRight, "scaleX", 1f, 0.9f);
        scaleX3.setDuration(500);
        ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(mLxRight, "scaleY", 1f, 0.9f);
        scaleY3.setDuration(500);

        mAnimatorSet.playTogether(alpha1, scaleX1, scaleY1, alpha2, scaleX2, scaleY2, alpha3, scaleX3, scaleY3);
        // The set is not stored in mLoopAnimators; it ends on its own after its longest child,
        // 3000 ms.
        mAnimatorSet.start();


        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(mLxLeft, "translationX", -1500f);
        moveLeft.setDuration(8000);
        moveLeft.setInterpolator(new LinearInterpolator());
        moveLeft.setRepeatCount(ObjectAnimator.INFINITE);
        moveLeft.start();

        ObjectAnimator moveRightLeft = ObjectAnimator.ofFloat(mLxLeft, "translationY", 1500f);
        moveRightLeft.setDuration(10000);
        moveRightLeft.setInterpolator(new LinearInterpolator()); //匀速
        moveRightLeft.setRepeatCount(ObjectAnimator.INFINITE);
        moveRightLeft.start();

        ObjectAnimator moveLeftCenter = ObjectAnimator.ofFloat(mLxCenter, "translationX", -1500f);
        moveLeftCenter.setDuration(5000);
        moveLeftCenter.setInterpolator(new LinearInterpolator());
        moveLeftCenter.setRepeatCount(ObjectAnimator.INFINITE);
        moveLeftCenter.start();

        ObjectAnimator moveRightCenter = ObjectAnimator.ofFloat(mLxCenter, "translationY", 1500f);
        moveRightCenter.setDuration(7000);
        moveRightCenter.setInterpolator(new LinearInterpolator());
        moveRightCenter.setRepeatCount(ObjectAnimator.INFINITE);
        moveRightCenter.start();

        ObjectAnimator moveLeftRight = ObjectAnimator.ofFloat(mLxRight, "translationX", -1500f);
        moveLeftRight.setDuration(7000);
        moveLeftRight.setInterpolator(new LinearInterpolator());
        moveLeftRight.setRepeatCount(ObjectAnimator.INFINITE);
        moveLeftRight.start();

        ObjectAnimator moveRightRight = ObjectAnimator.ofFloat(mLxRight, "translationY", 1500f);
        moveRightRight.setDuration(11000);
        moveRightRight.setInterpolator(new LinearInterpolator());
        moveRightRight.setRepeatCount(ObjectAnimator.INFINITE);
        moveRightRight.start();
        // Only the infinite translations are registered for cancellation in onDestroy.
        Collections.addAll(mLoopAnimators, moveLeft, moveRightLeft, moveLeftCenter, moveRightCenter, moveLeftRight, moveRightRight);

    }

    // 呼吸式的显隐动画
    private void startAlphaBreathAnimation(View view) {
        // Replaces alphaImageAnimator on every call; the settings dialog and onDestroy act on
        // whichever instance this call stored last.
        alphaImageAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alphaImageAnimator.setDuration(4000);
        alphaImageAnimator.setInterpolator(new BraetheInterpolator());
        alphaImageAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaImageAnimator.start();
    }

    // 呼吸式显隐，每次重复时在白色和绿色之间切换文字颜色
    private void startAlphaBreathAnimation1(TextView tv) {
        ObjectAnimator alphaTextAnimator = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f);
        alphaTextAnimator.setDuration(4000);
        alphaTextAnimator.setInterpolator(new BraetheInterpolator());
        // Listens for repeats only: each 4000 ms cycle flips the colour, so the first repeat turns
        // the text green, the second white, and so on.
        alphaTextAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (tv.getId() == R.id.left_text) {
                    if (isRightText) {
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        isRightText = false;
                    } else {
                        tv.setTextColor(Color.GREEN);
                        isRightText = true;
                    }
                } else {
                    if (isLeftText) {
                        tv.setTextColor(Color.parseColor("#ffffff"));
                        isLeftText = false;
                    } else {
                        tv.setTextColor(Color.GREEN);
                        isLeftText = true;
                    }
                }
            }
        });
        alphaTextAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaTextAnimator.start();
        // Registered so onDestroy cancels it; the listener holds tv and the activity.
        mLoopAnimators.add(alphaTextAnimator);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the settings dialog before default handling.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * 创建 Menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mieage, menu);
        return true;
    }

    /**
     * 弹出设置窗口
     */
    private void showSettingDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_setting, null);
        SwitchCompat switchCompat = (SwitchCompat) layout.findViewById(R.id.switch_display);
        SwitchCompat switchCompatSound = (SwitchCompat) layout.findViewById(R.id.switch_sound);
        // The display switch shows the stored IRON flag, but mIsAnimatorOpen keeps its current
        // value unless the switch is toggled.
        switchCompat.setChecked(ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.IRON.name()));
        switchCompat.setOnCheckedChangeListener((compoundButton, b) -> mIsAnimatorOpen = b);


        switchCompatSound.setChecked(ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.IRON_SOUND.name()));
        // 未切换开关时保存的仍是当前设置
        mIsSound = switchCompatSound.isChecked();
        switchCompatSound.setOnCheckedChangeListener((button, b) -> mIsSound = b);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_title))
                .setView(layout)
                .setPositiveButton(R.string.all_confirm, (dialogInterface, i) -> {
                    ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.IRON.name(), mIsAnimatorOpen);
                    ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.IRON_SOUND.name(), mIsSound);
                    // Confirm affects only the breathing animation on mIvIron; the text, drift and
                    // lightning loops keep running. Cancel discards the switch changes, since
                    // nothing is saved.
                    if (mIsAnimatorOpen) {
                        alphaImageAnimator.start();
                    } else {
                        alphaImageAnimator.cancel();
                    }
                })
                .setNegativeButton(R.string.all_cancel, (dialogInterface, i) -> {

                })
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Infinite animators keep running after the screen closes unless cancelled here.
        for (Animator animator : mLoopAnimators) {
            animator.cancel();
        }
        alphaImageAnimator.cancel();
        // Stops the sensor that initViews started, so it no longer moves bgIv.
        sensorUtils.stopSensor();
    }

    @Override
    public void onBackPressed() {
        // Hides the float window before the once-only exit. Below API 21, finish runs with no
        // transition.
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    outAnimation(content, locationX, locationY);
                } else {
                    finish();
                }

            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the follow button on return, e.g. from RobotIronDetialActivity, which
        // requestRobot opens without enabling it.
        ivFollow.setEnabled(true);
    }
}
