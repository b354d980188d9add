/*
 * Runs an animated robot screen whose follow button leads, after an authority check and a server
 * request, to NewRobotIronDetialActivity. initViews sets up edge-to-edge bars, an entrance
 * animation, a sensor-linked background and looping animations, then wires the follow button:
 * getAuthority fills mAuthority, jump branches on it, and requestRobot opens the detail page when
 * the server marks the entry open. ivFollow's enabled state is shared across these steps: the
 * click disables it, and every path that opens no page, plus onResume, enables it again. Back runs
 * the exit animation toward locationX/locationY once, and onDestroy cancels the looping animators
 * and stops the sensor.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotFollowActivity;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.util.BraetheInterpolator;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.SensorUtils;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RobotIronActivity extends RobotFollowActivity {
    /**
     * Built in initViews over the background image, which was first enlarged past the screen;
     * onDestroy stops it.
     */
    private SensorUtils sensorUtils;
    LinearLayout mLlIronBg;
    ImageView bgIv;
    ImageView mLxLeft;
    ImageView mLxCenter;
    ImageView mLxRight;
    ImageView mIvIron;
    ImageView ivFollow;
    private String robot;
    /**
     * Starts from the stored IRON flag, read through getAppNegativeBooleanFlag. The settings
     * switch changes it, and on confirm it decides whether the iron breathing animation restarts
     * or is cancelled.
     */
    private boolean mIsAnimatorOpen;
    private boolean mIsSound;
    /**
     * Kept apart from mLoopAnimators because the settings dialog needs to restart or cancel this
     * one animator by itself.
     */
    private ObjectAnimator alphaImageAnimator;
    /**
     * Infinite animators that onDestroy cancels: the six translations from initLXAnimator and the
     * two text breathing animators.
     */
    private final List<Animator> mLoopAnimators = new ArrayList<>();
    TextView leftText;
    TextView rightText;
    ImageView lightningImage;
    private String mAuthority;

    /**
     * Colour toggles for the breathing texts: left_text flips isRightText, and the other text
     * flips isLeftText.
     */
    private boolean isRightText;
    private boolean isLeftText;

    /**
     * Intent extra keys for the point that outAnimation targets on back; each value is 0 when the
     * extra is missing.
     */
    public static final String LOCATION_X="locationX";
    public static final String LOCATION_Y="locationY";
    private int locationX;
    private int locationY;
    private FrameLayout content;
    /**
     * Lets onBackPressed start the exit animation only once.
     */
    private boolean first=true;
    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_iron;
    }

    @Override
    protected void initParamsAndValues() {
        mIsAnimatorOpen = ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.IRON.name());
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave both coordinates at 0, and robot stays null when the "robot"
            // extra is absent.
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        mLlIronBg = findViewById(R.id.ll_iron_bg);
        bgIv = findViewById(R.id.iv_bg_iron);

        mLxLeft = findViewById(R.id.lx_left);
        mLxCenter = findViewById(R.id.lx_center);
        mLxRight = findViewById(R.id.lx_right);

        mIvIron = findViewById(R.id.iv_iron);
        leftText = findViewById(R.id.left_text);
        rightText = findViewById(R.id.right_text);
        lightningImage = findViewById(R.id.lightningImage);
        ivFollow = findViewById(R.id.iv_follow);
        // For "cn" or "tw", a width of one em fits one character per line, so the side labels
        // stack vertically.
        if (LanguageUtil.getInstance().getLanguage(mContext) != null && (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw"))) {
            rightText.setEms(1);
            leftText.setEms(1);
        }
        initToolBar();

        content = findViewById(R.id.robot_iron_layout);
        // The page stays invisible until the posted task runs after this setup, then it is shown
        // and inAnimation plays with the robot extra.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot, content);
        });


        // The background is made 360 px larger than the screen on each axis, e.g. 1080x1920
        // becomes 1440x2280.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgIv.getLayoutParams();
        layoutParams.height = height + 360;
        layoutParams.width = width + 360;
        bgIv.setLayoutParams(layoutParams);

        sensorUtils = new SensorUtils(bgIv, this);
        sensorUtils.initSensor();

        // The iron image breathes through the shared field; each side text gets its own
        // colour-toggling animator.
        startAlphaBreathAnimation(mIvIron);

        startAlphaBreathAnimation1(leftText);
        startAlphaBreathAnimation1(rightText);

        // The background must be an AnimationDrawable or the cast throws; setOneShot(false) makes
        // the frames loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) lightningImage.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        ivFollow.setOnClickListener(v -> {
            // Blocks repeated taps while the authority check and request run. The button is
            // enabled again when no page opens, or in onResume.
            ivFollow.setEnabled(false);
            // The click sound plays only when IRON_SOUND is on, and the player releases itself
            // when it finishes.
            if (ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.IRON_SOUND.name())) {
                MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.follow_musice);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
            getAuthority();

        });
        initLXAnimator();
    }


    /**
     * Opens the detail page only when some entry has zbid "100" and open "1". Otherwise it shows
     * the "unopened" toast. A missing key or malformed JSON throws JSONException, which ends
     * handling with no toast. Whenever no page opens, the button is enabled again.
     */
    private void requestRobot() {
        CommonDataManager.getInstance().requestRobot(marketParam, UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext)).subscribe(new com.dradetro.hwrobot.dataManager.Subscriber<String>() {
            @Override
            public void onNext(String stringbase) {
                try {
                    JSONObject jsonObject = new JSONObject(stringbase);
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject2 = data.getJSONObject(i);
                            String zbid = jsonObject2.getString("zbid");
                            String open = jsonObject2.getString("open");
                            if (zbid.equals("100")) {
                                if (open.equals("1")) {
                                    Intent intent = new Intent(RobotIronActivity.this, NewRobotIronDetialActivity.class);
                                    RobotIronActivity.this.startActivity(intent);
                                    // Returning here skips the re-enable below, so the button
                                    // stays disabled until onResume runs when this page comes
                                    // back.
                                    return;
                                }
                            }
                        }
                        Toast.makeText(RobotIronActivity.this.mContext, RobotIronActivity.this.getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(RobotIronActivity.this.mContext, RobotIronActivity.this.getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after either toast or after a JSON error.
                ivFollow.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows its own toast and enables the button again.
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                ivFollow.setEnabled(true);
            }
        });
    }

    /**
     * 设置状态栏
     */
    private void setBarColor() {
        // Content is drawn behind the system bars. The status bar is made transparent only above
        // LOLLIPOP, so from API 22.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Looks up the platform "status_bar_height" dimension; returns 0 when the resource is not
     * found.
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resid = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resid > 0) {
            result = resources.getDimensionPixelSize(resid);
        }
        return result;
    }

    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_iron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // Navigation goes through onBackPressed, so the exit animation plays rather than the page
        // closing at once.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Because content is drawn behind the status bar, a top margin of the status bar height
        // keeps the toolbar below it.
        lp.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(lp);
    }



    /**
     * getAuthorityData, inherited from the base class, is called synchronously; loading shows only
     * around that call, and jump then branches on the stored result.
     */
    private void getAuthority() {
        RobotLoadingView.create(mContext).showLoading();
        mAuthority = getAuthorityData("100");
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }

    /**
     * "1" checks the server-side open flag, "2" shows a no-licence toast, and "3" offers the shop
     * and finishes this page on confirm. Null or any other value does nothing. Every value but "1"
     * enables the button again.
     */
    private void jump() {

        if (!"1".equals(mAuthority)) {
            ivFollow.setEnabled(true);
        }
        if (mAuthority != null) {
            switch (mAuthority) {
                case "1":
                    requestRobot();
                    break;
                case "2":
                    Toast.makeText(mContext, getString(R.string.market_no_licence), Toast.LENGTH_SHORT).show();
                    break;
                case "3":
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.all_no_authority)).setNegativeButton(R.string.all_cancel, null).setPositiveButton(R.string.all_confirm, (dialogInterface, i) -> {
                        ARouter.getInstance().build("/hchart/shop").navigation();
                        finish();
                    }).create().show();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Three decorative images fade in over 3 s while they shrink over 0.5 s, the left to 0.5, the
     * centre to 0.8 and the right to 0.9. Each then drifts without end.
     */
    private void initLXAnimator() {

        // 淡显setting
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mLxLeft, "alpha", 0.0f, 1.0f);
        objectAnimator1.setDuration(3000);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mLxLeft, "scaleX", 1f, .5f);
        objectAnimator2.setDuration(500);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mLxLeft, "scaleY", 1f, .5f);
        objectAnimator3.setDuration(500);

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(mLxCenter, "alpha", 0.0f, 1.0f);
        objectAnimator4.setDuration(3000);
        ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(mLxCenter, "scaleX", 1f, .8f);
        objectAnimator5.setDuration(500);
        ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(mLxCenter, "scaleY", 1f, .8f);
        objectAnimator6.setDuration(500);

        ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(mLxRight, "alpha", 0.0f, 1.0f);
        objectAnimator7.setDuration(3000);
        ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(mLxRight, "scaleX", 1f, .9f);
        objectAnimator8.setDuration(500);
        ObjectAnimator objectAnimator9 = ObjectAnimator.ofFloat(mLxRight, "scaleY", 1f, .9f);
        objectAnimator9.setDuration(500);
        animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator3,
                objectAnimator4, objectAnimator5, objectAnimator6, objectAnimator7, objectAnimator8, objectAnimator9);
        animatorSet.start();


        // With one value, ofFloat animates from the current translation (0) to -1500 px. Each
        // repeat restarts from 0, so the image jumps back every cycle.
        ObjectAnimator objectAnimator10 = ObjectAnimator.ofFloat(mLxLeft, "translationX", -1500f);
        objectAnimator10.setDuration(8000);
        objectAnimator10.setInterpolator(new LinearInterpolator());
        objectAnimator10.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator10.start();

        ObjectAnimator objectAnimator11 = ObjectAnimator.ofFloat(mLxLeft, "translationY", 1500f);
        // The X and Y durations differ (left 8 s/10 s, centre 5 s/7 s, right 7 s/11 s), so the
        // three paths go out of step.
        objectAnimator11.setDuration(10000);
        objectAnimator11.setInterpolator(new LinearInterpolator());
        objectAnimator11.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator11.start();

        ObjectAnimator objectAnimator12 = ObjectAnimator.ofFloat(mLxCenter, "translationX", -1500f);
        objectAnimator12.setDuration(5000);
        objectAnimator12.setInterpolator(new LinearInterpolator());
        objectAnimator12.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator12.start();

        ObjectAnimator objectAnimator13 = ObjectAnimator.ofFloat(mLxCenter, "translationY", 1500f);
        objectAnimator13.setDuration(7000);
        objectAnimator13.setInterpolator(new LinearInterpolator());
        objectAnimator13.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator13.start();


        ObjectAnimator objectAnimator14 = ObjectAnimator.ofFloat(mLxRight, "translationX", -1500f);
        objectAnimator14.setDuration(7000);
        objectAnimator14.setInterpolator(new LinearInterpolator());
        objectAnimator14.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator14.start();

        ObjectAnimator objectAnimator15 = ObjectAnimator.ofFloat(mLxRight, "translationY", 1500f);
        objectAnimator15.setDuration(11000);
        objectAnimator15.setInterpolator(new LinearInterpolator());
        objectAnimator15.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator15.start();
        Collections.addAll(mLoopAnimators, objectAnimator10, objectAnimator11, objectAnimator12, objectAnimator13, objectAnimator14, objectAnimator15);

    }

    private void startAlphaBreathAnimation(View view) {
        // Fades from 0 to 1 over 4 s through BraetheInterpolator and repeats without end; it is
        // stored in the field, not in mLoopAnimators.
        alphaImageAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaImageAnimator.setDuration(4000);
        alphaImageAnimator.setInterpolator(new BraetheInterpolator());
        alphaImageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaImageAnimator.start();
    }

    private void startAlphaBreathAnimation1(TextView view) {
        // A local animator for each text, added to mLoopAnimators so that onDestroy can cancel it.
        ObjectAnimator alphaImageAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaImageAnimator.setDuration(4000);
        alphaImageAnimator.setInterpolator(new BraetheInterpolator());
        alphaImageAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);

                // On each repeat the text alternates between white and green, starting with green
                // on the first repeat.
                if (view.getId() == R.id.left_text) {
                    if (isRightText) {
                        view.setTextColor(Color.parseColor("#ffffff"));
                        isRightText = false;
                    } else {
                        view.setTextColor(Color.GREEN);
                        isRightText = true;
                    }
                } else {
                    if (isLeftText) {
                        view.setTextColor(Color.parseColor("#ffffff"));
                        isLeftText = false;
                    } else {
                        view.setTextColor(Color.GREEN);
                        isLeftText = true;
                    }
                }


            }
        });
        alphaImageAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaImageAnimator.start();
        mLoopAnimators.add(alphaImageAnimator);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the settings dialog, and the return value still comes from super.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mieage, menu);
        return true;
    }

    /**
     * 动画与音效设置对话框
     */
    private void showSettingDialog() {
        LinearLayout alertView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_setting, null);
        SwitchCompat animatorSwitch = alertView.findViewById(R.id.switch_display);
        SwitchCompat soundSwitch = alertView.findViewById(R.id.switch_sound);
        // Both switches start from the stored flags, and their listeners write the live values
        // into the fields.
        animatorSwitch.setChecked(ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.IRON.name()));
        animatorSwitch.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> mIsAnimatorOpen = b);
        soundSwitch.setChecked(ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.IRON_SOUND.name()));
        // mIsSound is synced to the stored value, so confirming without touching the switch saves
        // the same value.
        mIsSound = soundSwitch.isChecked();
        soundSwitch.setOnCheckedChangeListener((CompoundButton compoundButton, boolean b) -> mIsSound = b);

        // Only confirm saves both flags and starts or cancels the iron breathing animation. Cancel
        // saves nothing, but the fields keep any switch changes.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.setting_title)).setView(alertView).setPositiveButton(R.string.all_confirm, (DialogInterface dialogInteface, int index) -> {
            ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.IRON.name(), mIsAnimatorOpen);
            ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.IRON_SOUND.name(), mIsSound);
            if (mIsAnimatorOpen) {
                alphaImageAnimator.start();
            } else {
                alphaImageAnimator.cancel();
            }
        }).setNegativeButton(R.string.all_cancel, (DialogInterface dialogInterface, int index) -> {
        }).create();
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each looping animator is cancelled here, along with the iron breathing animator, which
        // is not in the list.
        for (Animator animator : mLoopAnimators) {
            animator.cancel();
        }
        alphaImageAnimator.cancel();
        //释放资源，取消监听器事件
        sensorUtils.stopSensor();
    }

    @Override
    public void onBackPressed() {
        setFloatWindowGone();
        // super is not called, so this method does not finish the page itself; presses after the
        // first do nothing here.
        if (first){
            first=false;
            content.post(()->{
                outAnimation(content,locationX,locationY);
            });
        }
    }

    protected void onResume() {
        super.onResume();

        // Re-enables the follow button whenever the page returns to the front, e.g. after the
        // detail page closes.
        ivFollow.setEnabled(true);
    }
}
