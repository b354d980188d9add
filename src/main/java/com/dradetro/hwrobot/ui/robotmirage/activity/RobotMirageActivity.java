/*
 * Shows the mirage robot page: breathing texts, a looping wheel animation, an oversized background
 * handed to SensorUtils, and a follow button. initParamsAndValues reads the intent extras and the
 * saved MIRAGE flag into fields; initViews builds the views, starts the animations and applies
 * that flag, and onDestroy stops the sensor and animators. A follow tap runs getAuthority, then
 * jump, which for code "1" calls requestRobot; requestRobot opens RobotMirageDetialActivity when
 * the robot list has an open entry with zbid "99". The follow button stays disabled from the tap
 * until a result other than a page launch arrives, or until onResume.
 */
package com.dradetro.hwrobot.ui.robotmirage.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotFollowActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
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
import java.util.List;

public class RobotMirageActivity extends RobotFollowActivity {

    /**
     * Intent extra keys for the point passed to outAnimation on back press; a missing extra reads
     * as 0.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    RelativeLayout mRlMirage;
    ImageView bgIv;
    ImageView imageMiraga1;
    ImageView mWheel;
    ImageView sd;
    ImageView ivFollow;
    TextView tvHuiyanshizhuang;
    TextView tvKuaiqiangdian;
    TextView tvZhuliguaidian;
    private FrameLayout content;
    private int locationX;
    private int locationY;
    /**
     * robot extra, passed to inAnimation once the content is shown; null when the extra is
     * missing.
     */
    private String robot;
    /**
     * True until the first back press, so outAnimation is posted only once however often back is
     * pressed.
     */
    private boolean first = true;
    private SensorUtils sensorUtils;
    /**
     * Display switch value: loaded from the saved MIRAGE flag, changed by the settings dialog's
     * switch, and applied to the wheel and image animations in initViews and on dialog confirm.
     */
    private boolean mIsOpen;
    private boolean mIsSound;
    /**
     * Result code of getAuthorityData("99"), read by jump.
     */
    private String mAuthority;
    private AnimationDrawable anim;
    /**
     * Image breathing animator, built but not started by the ImageView overload of
     * startAlphaBreathAnimation; it is started and cancelled together with the wheel animation.
     */
    private ObjectAnimator alphaAnimator;
    // The text views' breathing animators, kept so that onDestroy can cancel them.
    private final List<ObjectAnimator> textAnimators = new ArrayList<>();
    /**
     * Alternates between 1 and 2 on each tap of the image; it starts at 1 whatever the saved flag
     * is, so the first tap always stops the animations and saves false.
     */
    private int imageToggleState = 1;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_mirage;
    }


    /**
     * Lets the content draw behind the system bars and, only on SDK above 21 (22 and up), makes
     * the status bar transparent with the skin's transparent colour.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        //在5.0以上系统，状态栏透明，内容延伸到状态栏中
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }


    /**
     * 获取statusbar高度
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing platform dimen gives identifier 0, so the height stays 0 and the toolbar gets
        // no top margin.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void initToolBar() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar_mirage);
        // 用空的title替代自带的title，这里如果不设置成空的，会闪现自带的title
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// 设置返回键可用
        }
        toolbar.setNavigationOnClickListener(v -> RobotMirageActivity.this.onBackPressed());
        // Because the content is drawn under the transparent status bar, the toolbar is pushed
        // down by the bar's height, e.g. a 72 px bar gives a 72 px top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        // The same flag is written back by the image tap and by the settings dialog.
        mIsOpen = ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.MIRAGE.name());
    }

    @Override
    protected void initViews() {
        mRlMirage = findViewById(R.id.rl_mirage);
        bgIv = findViewById(R.id.iv_bg);
        imageMiraga1 = findViewById(R.id.image_miraga1);
        mWheel = findViewById(R.id.wheel);
        sd = findViewById(R.id.sd);
        ivFollow = findViewById(R.id.iv_follow);
        tvHuiyanshizhuang = findViewById(R.id.tv_huiyanshizhuang);
        tvKuaiqiangdian = findViewById(R.id.tv_kuaiqiangdian);
        tvZhuliguaidian = findViewById(R.id.tv_zhuliguaidian);
        initToolBar();

        // The wheel's background must be an AnimationDrawable; setOneShot(false) makes it loop
        // whenever it is started.
        anim = (AnimationDrawable) mWheel.getBackground();
        anim.setOneShot(false);
        content = findViewById(R.id.robot_mirage_layout);
        // The content stays hidden until the posted task runs on the UI thread, which shows it and
        // starts inAnimation with the robot extra.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot, content);
        });

        // The three TextView calls pick the overload that starts its animator at once; the
        // ImageView call only builds alphaAnimator, and it must run before the mIsOpen block
        // below, which starts or cancels that animator.
        startAlphaBreathAnimation(tvZhuliguaidian);
        startAlphaBreathAnimation(tvKuaiqiangdian);
        startAlphaBreathAnimation(tvHuiyanshizhuang);
        startAlphaBreathAnimation(imageMiraga1);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgIv.getLayoutParams();
        // The background is 360 px larger than the screen in each direction, e.g. a 1080×2340
        // screen gives a 1440×2700 image; the cast requires bgIv's layout params to be FrameLayout
        // params.
        int distance = 180 * 2;// 背景图宽高各比屏幕多出180*2像素
        lp.height = screenHeight + distance;
        lp.width = screenWidth + distance;
        bgIv.setLayoutParams(lp);
        // The sensor helper gets the oversized background and is stopped in onDestroy.
        sensorUtils = new SensorUtils(bgIv, this);
        sensorUtils.initSensor();
        ivFollow.setOnClickListener(v -> {
            // Disabled so repeated taps cannot start several checks or launches; enabled again
            // when no page opens, or in onResume.
            ivFollow.setEnabled(false);
            // The player is created and plays only when the MIRAGE_SOUND flag is on.
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.MIRAGE_SOUND.name())) {
                MediaPlayer player = MediaPlayer.create(this, R.raw.follow_musice);
                // Each tap's player releases itself when its sound ends.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();// 开关打开的时候，才会播放
            }
            getAuthority();
        });
        // The sd frame animation loops from here on and is not tied to the MIRAGE flag.
        initDrwable2(sd);

        // Applies the saved flag, so the two animations either both run or both stay stopped.
        if (mIsOpen) {
            anim.start();
            alphaAnimator.start();
        } else {
            anim.stop();
            alphaAnimator.cancel();
        }
        imageMiraga1.setOnClickListener(v -> {
            if (imageToggleState == 1) {
                anim.stop();
                alphaAnimator.cancel();
                ConfigUtil.saveAppAmniatorFlag(this,ConfigEnum.MIRAGE.name(),false);
                imageToggleState++;
            } else {
                anim.start();
                alphaAnimator.start();
                ConfigUtil.saveAppAmniatorFlag(this,ConfigEnum.MIRAGE.name(),true);
                imageToggleState--;
            }
        });
    }

    // 校验权限后跳转
    private void getAuthority() {
        // getAuthorityData returns the code directly, so the loading view is shown and stopped
        // around it, and jump then acts on the stored code.
        RobotLoadingView.create(mContext).showLoading();
        mAuthority = getAuthorityData("99");
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }

    /**
     * Code 1 requests the robot list, 2 shows the no-licence toast, and 3 offers the shop and
     * closes this page on confirm. Null or any other value does nothing. Every value but "1"
     * enables the button again.
     */
    private void jump() {
        // Code "1" keeps the button disabled, because requestRobot's callbacks enable it again, or
        // the launched page returns through onResume.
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
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.all_no_authority)).setNegativeButton(R.string.all_cancel, null).setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                        ARouter.getInstance().build("/hchart/shop").navigation();
                        finish();// 关闭当前页面
                    }).create().show();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 请求机器人列表
     */
    private void requestRobot() {
        // An error shows a toast and enables the button again.
        CommonDataManager.getInstance().requestRobot(marketParam, UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                ivFollow.setEnabled(true);
            }

            @Override
            public void onNext(String data) {
                // Takes the first entry whose zbid is "99" and open is "1"; e.g.
                // [{zbid:"12",open:"1"},{zbid:"99",open:"0"}] has none and shows the unopen toast,
                // while a match opens the detail page and returns, leaving the button disabled
                // until onResume.
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing data array or entry field throws JSONException, which skips every
                    // toast and falls through to enabling the button.
                    JSONArray array = object.getJSONArray("data");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String zbid = obj.getString("zbid");
                            String open = obj.getString("open");
                            if (zbid.equals("99") && open.equals("1")) {
                                Intent intent = new Intent(RobotMirageActivity.this, RobotMirageDetialActivity.class);
                                startActivity(intent);
                                return;
                            }
                        }
                        Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ivFollow.setEnabled(true);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Super is not called, so back press by itself does not finish the page; only the first
        // press posts outAnimation with the start location, and later presses just call
        // setFloatWindowGone.
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> outAnimation(content, locationX, locationY));
        }
    }

    private void initDrwable2(ImageView iv) {
        // Same AnimationDrawable requirement as the wheel; these frames loop and nothing here
        // stops them.
        AnimationDrawable drawable = (AnimationDrawable) iv.getBackground();
        drawable.setOneShot(false);
        drawable.start();
    }

    private void startAlphaBreathAnimation(TextView view) {
        // Fades between half and full opacity over 4 s with BraetheInterpolator, repeating
        // forever; the animator is kept in textAnimators so onDestroy can cancel it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
        objectAnimator.setDuration(4000);
        objectAnimator.setInterpolator(new BraetheInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.start();
        textAnimators.add(objectAnimator);
    }

    private void startAlphaBreathAnimation(ImageView imageView) {
        // Goes from fully transparent to opaque; each call replaces alphaAnimator, so only the
        // last image built is started, cancelled and toggled.
        alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.f, 1f);
        alphaAnimator.setDuration(4000);
        alphaAnimator.setInterpolator(new BraetheInterpolator());
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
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
     * 设置弹窗显示
     */
    private void showSettingDialog() {
        // Both switches start from the saved flags, on when unset; toggling changes the fields at
        // once, and only confirm saves and applies them.
        LinearLayout settingContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_setting_mirage, null);
        SwitchCompat switchDisplay = (SwitchCompat) settingContainer.findViewById(R.id.switch_display);
        switchDisplay.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.MIRAGE.name(), true));
        switchDisplay.setOnCheckedChangeListener((buttonView, isChecked) -> mIsOpen = isChecked);

        SwitchCompat switchSound = (SwitchCompat) settingContainer.findViewById(R.id.switch_sound);
        switchSound.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.MIRAGE_SOUND.name(), true));
        // mIsSound is reset from the switch each time the dialog opens, but mIsOpen is not, so
        // confirming without touching the display switch saves whatever mIsOpen already held;
        // cancel keeps any toggled value in the fields unsaved.
        mIsSound = switchSound.isChecked();
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) -> mIsSound = isChecked);

        new AlertDialog.Builder(this).setTitle(getString(R.string.setting_title)).setView(settingContainer).setPositiveButton(R.string.all_confirm, (dialog, which) -> {
            ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.MIRAGE.name(), mIsOpen);
            //用于保存声音开关，进入页面可以直接设置
            ConfigUtil.saveAppAmniatorFlag(this, ConfigEnum.MIRAGE_SOUND.name(), mIsSound);
            if (mIsOpen) {
                anim.start();
                alphaAnimator.start();
            } else {
                anim.stop();
                alphaAnimator.cancel();
            }
        }).setNegativeButton(R.string.all_cancel, (dialog, which) -> {
        }).create().show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the follow button again whenever the page resumes, including after a launched
        // page returns.
        ivFollow.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor started in initViews, and the breathing animators, which repeat forever.
        sensorUtils.stopSensor();
        for (ObjectAnimator animator : textAnimators) {
            animator.cancel();
        }
        alphaAnimator.cancel();
    }
}
