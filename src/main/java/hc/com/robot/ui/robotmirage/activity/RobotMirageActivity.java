/*
 * Runs the animated robot screen and its follow-up flow. Setup binds views, reads the launch
 * coordinates and settings, then starts looping frame animations, breathing alpha animations and a
 * sensor on an oversized background image. The follow button reads the stored permission list,
 * picks entry "4", and by its state shows a notice, offers the shop, or asks the server for the
 * robot list. The server reply opens RobotMirageDetialActivity when an entry with zbid 99 is open.
 * A saved display flag, changed by tapping imageMiraga1 or through the settings dialog, starts or
 * stops the wheel animation and imageMiraga1's breathing animation.
 */
package hc.com.robot.ui.robotmirage.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import hc.com.robot.R;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotMirageActivity extends RobotFollowActivity {


    @BindView(R.id.rl_mirage)
    RelativeLayout mRlMirage;
    @BindView(R.id.iv_bg)
    ImageView bgIv;
    @BindView(R.id.image_miraga1)
    ImageView imageMiraga1;
    private SensorUtils sensorUtils;
    private AnimationDrawable anim;
    @BindView(R.id.wheel)
    ImageView mWheel;
    @BindView(R.id.tv_zhuliguaidian)
    TextView tvZhuliguaidian;
    @BindView(R.id.tv_kuaiqiangdian)
    TextView tvKuaiqiangdian;
    @BindView(R.id.tv_huiyanshizhuang)
    TextView tvHuiyanshizhuang;
    @BindView(R.id.sd)
    ImageView sd;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    /**
     * The frame that plays the enter animation in initViews and the exit animation in
     * onBackPressed.
     */
    private FrameLayout content;
    /**
     * Lets onBackPressed run its exit step once; any later back press does nothing.
     */
    private boolean first = true;
    /**
     * Holds only imageMiraga1's animator; the text views' animators are kept in textAnimators.
     */
    private ObjectAnimator alphaAnimator;
    private final List<ObjectAnimator> textAnimators = new ArrayList<>();

    /**
     * Intent extra keys for the launch point; the exit animation goes back to these coordinates.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";


    private int locationX;
    private int locationY;
    /**
     * Display flag, read from config at start; the settings dialog's switch rewrites it before it
     * is saved.
     */
    private boolean mIsOpen;
    /**
     * Starts at 1 and flips between 1 and 2 on each imageMiraga1 tap: at 1 the tap stops the
     * animations and saves the flag off, at 2 it starts them and saves it on.
     */
    private int mirageToggle = 1;
    /**
     * Sound choice held by the settings dialog until confirm; the follow button reads the saved
     * flag from config, not this field.
     */
    private boolean mIsSound;
    private String marketParam;
    private String mJwcode;
    private AuthorityInfo mAuthority;
    private String robot;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_mirage;
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_mirage);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }


    @Override
    protected void initParamsAndValues() {
        // Must run before anything else here, because initViews and the handlers use the bound
        // view fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras give 0, so the exit animation then targets the top-left corner.
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }

        mIsOpen = ConfigUtil.getAppAmniatorFlag(this, ConfigEnum.MIRAGE.name());
        marketParam = StockMarket.getMarketParam();
        // The encrypted code is what requestRobot sends; if it is empty no request is made.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
    }


    @Override
    protected void initViews() {
        initToolBar();
        // The wheel's background must be an AnimationDrawable, or this cast throws.
        anim = (AnimationDrawable) mWheel.getBackground();
        anim.setOneShot(false);//设置成循环播放
        content = (FrameLayout) findViewById(R.id.robot_mirage_layout);
        // Kept hidden, then shown from a task posted on the UI queue, so the enter animation
        // starts only after this setup finishes.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            // On API 21 and above the view animates itself; below that an AnimationMessageEvent
            // carrying robot is posted instead.
            if (Build.VERSION.SDK_INT >= 21) {
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });

        // These three are kept only for onDestroy to cancel them; neither the display switch nor
        // the toggle stops them.
        startAlphaBreathAnimation(tvZhuliguaidian);
        startAlphaBreathAnimation(tvKuaiqiangdian);
        startAlphaBreathAnimation(tvHuiyanshizhuang);
        // This call only builds alphaAnimator without starting it, and must stay before the
        // mIsOpen check below, which uses that field.
        startAlphaBreathAnimation(imageMiraga1);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bgIv.getLayoutParams();
        // The image is 360 px larger than the screen on each axis, e.g. 1080x1920 becomes
        // 1440x2280, before being passed to SensorUtils.
        int bg_height = screenHeight + 360;
        int bg_width = screenWidth + 360;
        layoutParams.height = bg_height;
        layoutParams.width = bg_width;
        bgIv.setLayoutParams(layoutParams);

        sensorUtils = new SensorUtils(bgIv, this);
        sensorUtils.initSensor();

        ivFollow.setOnClickListener(view -> {
            // Disabled to block repeated taps; enabled again when no screen opens, or in onResume.
            ivFollow.setEnabled(false);
            MediaPlayer mp = MediaPlayer.create(this, R.raw.follow_musice);
            // The sound plays only when the saved MIRAGE_SOUND flag is on.
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.MIRAGE_SOUND.name())) {
                mp.start();
            }

            // Runs synchronously and ends in jump, which decides whether the button is enabled
            // again.
            getAuthority();

        });


        initDrwable2(sd);


        // Applies the saved display flag to the wheel and imageMiraga1; the three text animations
        // keep running either way.
        if (mIsOpen) {
            anim.start();
            alphaAnimator.start();
        } else {
            anim.stop();
            alphaAnimator.cancel();
        }

        imageMiraga1.setOnClickListener(view -> {
            if (mirageToggle == 1) {
                anim.stop();
                alphaAnimator.cancel();
                ConfigUtil.saveAppAmniatorFlag(RobotMirageActivity.this, ConfigEnum.MIRAGE.name(), false);
                mirageToggle++;
            } else {
                anim.start();
                alphaAnimator.start();
                ConfigUtil.saveAppAmniatorFlag(RobotMirageActivity.this, ConfigEnum.MIRAGE.name(), true);
                mirageToggle--;
            }
        });

    }

    /**
     * Acts on mAuthority's state: -1 not opened, 1 permitted, 0 no permission with an offer to
     * open the shop. A null authority or any other state does nothing. Every state but 1 enables
     * the button again.
     */
    private void jump() {
        // State 1 leaves the button disabled because requestRobot's callbacks, or onResume after
        // the detail screen, enable it again.
        if (mAuthority == null || !"1".equals(mAuthority.getState())) {
            ivFollow.setEnabled(true);
        }
        if (mAuthority != null) {
            switch (mAuthority.getState()) {
                case "-1":
                    /** 未开通*/
                    Toast.makeText(mContext, mContext.getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    break;
                case "1":
                    /**
                     *  有权限
                     */
                    requestRobot();

                    break;
                case "0":
                    /**
                     * 0 表示没有权限
                     */
                    new AlertDialog.Builder(mContext)
                            .setMessage(mContext.getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                // Opens the shop route and closes this screen.
                                ARouter.getInstance().build("/obranor/shop").navigation();
                                finish();
                            }).create().show();
                    break;
            }
        }

    }

    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance()
                    .requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext))
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onNext(String s) {
                            try {
                                // Expects {"data":[{"zbid":..,"open":..},..]}; the first entry
                                // with zbid "99" and open "1" opens the detail screen.
                                JSONObject jsonObject1 = new JSONObject(s);
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                                        String zbid = jsonobject.getString("zbid");
                                        String open = jsonobject.getString("open");
                                        if (zbid.equals("99") && open.equals("1")) {
                                            Intent intent = new Intent(RobotMirageActivity.this, RobotMirageDetialActivity.class);
                                            mContext.startActivity(intent);
                                            // Returns before the button is enabled again; onResume
                                            // does that when the user comes back.
                                            return;
                                        }
                                    }
                                    // No entry matched, so the feature is reported as not opened.
                                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A parse error shows nothing and falls through to enable the
                                // button again.
                                e.printStackTrace();
                                /** 解析错误*/

                            }
                            ivFollow.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            /** 获取机器人失败*/
                            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                            // On a failed request the button is enabled again so the user can
                            // retry.
                            ivFollow.setEnabled(true);
                        }
                    });
        }
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onBackPressed() {
        setFloatWindowGone();
        if (first) {
            first = false;
            // Posted so the exit runs on the UI queue; on API 21 and above it animates toward the
            // launch point, below that it finishes at once. super.onBackPressed is never called
            // here.
            content.post(() -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    outAnimation(content, locationX, locationY);
                } else {
                    finish();
                }
            });

        }
    }

    /**
     * 查找当前访问的权限
     */
    private void getAuthority() {
        // stopLoading is called once the permission lookup returns.
        RobotLoadingView.create(mContext).showLoading();
        // The plain, unencrypted code is the key for the stored permission list.
        String jsonString = UserManager.getLoginUser().getToken().getJwcode();
        List<AuthorityInfo> mAuthorityInfos = UserPermissionUtils.getList(mContext, jsonString, AuthorityInfo.class);

        // A null list is treated as a failed request; the button is enabled again and jump is
        // skipped.
        if (mAuthorityInfos == null) {
            RobotLoadingView.create(mContext).stopLoading();
            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            ivFollow.setEnabled(true);
        } else {
            // Picks the entry for "4", which jump then acts on.
            mAuthority = paraseJsonData("4", mAuthorityInfos);
            RobotLoadingView.create(mContext).stopLoading();
            jump();
        }


    }

    /**
     * 使水晶石帧动画动起来
     */


    private void initDrwable2(ImageView imageView) {

        // A local drawable that shadows the field, so sd's loop runs on its own and the display
        // flag never stops it.
        AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
        anim.setOneShot(false);//设置成循环播放
        anim.start();
    }

    /**
     * 文字呼吸动画
     *
     * @param tv
     */
    private void startAlphaBreathAnimation(TextView tv) {
        // Text fades between half and full opacity over 4 s and starts at once.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tv, "alpha", .5f, 1f);
        alphaAnimator.setDuration(4000);
        alphaAnimator.setInterpolator(new BraetheInterpolator());
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置无限循环
        alphaAnimator.start();
        textAnimators.add(alphaAnimator);
    }

    private void startAlphaBreathAnimation(ImageView iv) {
        // Overwrites the field each call; the image fades between 0 and full opacity but is
        // started only by the display-flag checks.
        alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", .0f, 1f);
        alphaAnimator.setDuration(4000);
        alphaAnimator.setInterpolator(new BraetheInterpolator());
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置无限循环
    }


    /**
     * 设置功能
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the settings dialog.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mieage, menu);
        return true;
    }

    private void showSettingDialog() {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.layout_dialog_setting_mirage, null);

        SwitchCompat mirage_setting_display = (SwitchCompat) root.findViewById(R.id.switch_display);
        mirage_setting_display.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.MIRAGE.name(), true));
        // The switch only changes the field; the value is saved when the dialog is confirmed.
        mirage_setting_display.setOnCheckedChangeListener((buttonView, isChecked) -> mIsOpen= isChecked);

        SwitchCompat mirage_setting_sound = (SwitchCompat)root. findViewById(R.id.switch_sound);
        mirage_setting_sound.setChecked(ConfigUtil.getAppNegativeBooleanFlag(this, ConfigEnum.MIRAGE_SOUND.name(), true));
        // Seeded from the switch, so confirming without touching it saves the value shown.
        mIsSound = mirage_setting_sound.isChecked();
        mirage_setting_sound.setOnCheckedChangeListener((buttonView, isChecked) -> mIsSound=isChecked);


        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_title))
                .setView(root)
                .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                    // Confirm saves both flags and applies the display flag at once; cancel saves
                    // nothing.
                    ConfigUtil.saveAppAmniatorFlag(RobotMirageActivity.this, ConfigEnum.MIRAGE.name(),mIsOpen);
                    ConfigUtil.saveAppAmniatorFlag(RobotMirageActivity.this,ConfigEnum.MIRAGE_SOUND.name(),mIsSound);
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
        // Enables the follow button again after a screen opened from it closes.
        ivFollow.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the sensor started in initViews, and the breathing animators, which repeat forever.
        sensorUtils.stopSensor();
        // Both sets of animators exist by now, since initViews always creates them.
        for (ObjectAnimator animator : textAnimators) {
            animator.cancel();
        }
        alphaAnimator.cancel();
    }
}
