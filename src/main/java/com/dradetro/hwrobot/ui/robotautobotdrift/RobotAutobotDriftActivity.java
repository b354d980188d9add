/*
 * Shows the drift robot intro page and decides, on a tap of the follow button, whether the user
 * may open RobotAutobotDriftDetailActivity. A tap can play a sound, then getAuthority fetches an
 * authority code and jump branches on it. Only code "1" reaches requestRobot, which opens the
 * detail page when the server lists robot 123 as open. The button stays disabled during the check
 * and is enabled again on each path that opens no page, and in onResume. The sound flag is shared
 * by the tap handler and the settings dialog.
 */
package com.dradetro.hwrobot.ui.robotautobotdrift;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotFollowActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotAutobotDriftActivity extends RobotFollowActivity {

    private FrameLayout content; //背景
    /**
     * Intent extra keys read in initParamsAndValues; their values go to outAnimation when the user
     * goes back.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";

    private int locationX;  //坐标X
    private int locationY;  //坐标Y
    /**
     * Null when the extra is missing; passed to inAnimation.
     */
    private String robot;   //具体哪个机器人

    /**
     * Cleared on the first back press so outAnimation is posted only once; later presses only hide
     * the float window.
     */
    private boolean first = true;

    /**
     * Encrypted login jwcode; requestRobot checks only whether it is empty and sends the plain
     * jwcode.
     */
    private String mJwcode;
    /**
     * Result of getAuthorityData, read at once by jump; null leads to no action.
     */
    private String mAuthority;
    private ImageView ivFollow;
    /**
     * Sound switch state held while the settings dialog is open; it is written to the
     * AUTOBOT_DRIFT flag only on confirm.
     */
    private boolean mIsSound;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_autobot_drift;
    }

    @Override
    protected void initParamsAndValues() {
        // A missing intent or extra leaves both coordinates at 0 and robot null.
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
    }

    /**
     * The strict comparison means API 21 itself gets only the decor-fits change, not the
     * fullscreen flags or the transparent bar.
     */
    private void setBarColor() {
        //内容延伸到系统栏下
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        //沉浸状态栏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name; when the lookup gives id 0, this
     * returns 0 and the toolbar gets no top margin.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    @Override
    protected void initViews() {
        setBarColor();
        initToolBar();
        content = findViewById(R.id.robot_autobot_drift_layout);

        ImageView imageView = findViewById(R.id.sd);
        // Hidden until the posted block runs after initViews returns, so the content is not seen
        // before inAnimation starts on it.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot, content);
        });
        initDrwable2(imageView);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);
        ivFollow.setOnClickListener(v -> {
            // Disabled to block repeated taps during the check; it is enabled again when the check
            // opens no page, or in onResume when the user comes back.
            ivFollow.setEnabled(false);
            //播放音效
            // This is the same AUTOBOT_DRIFT flag that the settings dialog saves.
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.AUTOBOT_DRIFT.name())) {
                // The player releases itself in its completion listener, so each tap creates and
                // frees its own player.
                MediaPlayer mediaPlayer = MediaPlayer.create(RobotAutobotDriftActivity.this, R.raw.follow_musice);
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }

            //执行跟进逻辑
            getAuthority();
        });
        // The placeholder shows until the remote image loads; ALL caches both the source and the
        // decoded image on disk.
        Glide.with(this).load("http://media.example/images/py.gif")
                .placeholder(R.drawable.autobot_drift_introduction_gif_animation_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) findViewById(R.id.bg_under));
    }

    /**
     * Loops the sd image's frame animation; the background must be an AnimationDrawable or the
     * cast throws ClassCastException.
     */
    private void initDrwable2(ImageView imageView) {
        AnimationDrawable drawable2 = (AnimationDrawable) imageView.getBackground();
        drawable2.setOneShot(false);
        drawable2.start();
    }

    /**
     * Runs in one pass: show loading, call getAuthorityData, stop loading, and let jump read the
     * stored result straight away.
     */
    private void getAuthority() {
        RobotLoadingView.create(mContext).showLoading();
        mAuthority = getAuthorityData("123");  //漂移机器人id 123
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }

    /**
     * "1" goes on to the open-state check, "2" shows a no-licence toast, and "3" offers the shop;
     * null or any other value does nothing. Every value but "1" enables the button again.
     */
    private void jump() {
        // This runs before the switch so that null, which skips the switch, also re-enables the
        // button.
        if (!"1".equals(mAuthority)) {
            ivFollow.setEnabled(true);
        }
        if (mAuthority != null) {
            switch (mAuthority) {
                case "1": {
                    requestRobot();
                    break;
                }
                case "2":
                    Toast.makeText(mContext, getString(R.string.market_no_licence), Toast.LENGTH_SHORT).show();
                    break;
                case "3":
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                // Confirm opens the shop route and closes this page; cancel only
                                // dismisses the dialog.
                                ARouter.getInstance().build("/hchart/shop").navigation();
                                finish();
                            })
                            .create().show();
                    break;
            }
        }
    }

    private void requestRobot() {
        // If the encrypted jwcode is empty, no request is sent and no message is shown; the button
        // is enabled again.
        if (!TextUtils.isEmpty(mJwcode)) {
            // The check sends marketParam, the unencrypted jwcode and the app version name.
            CommonDataManager.getInstance().requestRobot(marketParam, UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            try {
                                // Scans data in order; the first entry with zbid 123 and open 1
                                // opens the detail page and returns, leaving the button disabled
                                // until onResume. Example: [{123,"0"},{123,"1"}] opens the page on
                                // the second entry.
                                JSONObject json = new JSONObject(s);
                                JSONArray jsonArr = json.getJSONArray("data");
                                if (jsonArr != null) {
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        JSONObject ob = jsonArr.getJSONObject(i);
                                        String zbid = ob.getString("zbid");
                                        String open = ob.getString("open");
                                        if (zbid.equals("123") && open.equals("1")) {
                                            Intent intent = new Intent(RobotAutobotDriftActivity.this, RobotAutobotDriftDetailActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                }
                                // Reached when no entry matched, including an empty data array.
                                Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                // A missing data array or a missing zbid or open key throws, so no
                                // toast is shown, but the button is still enabled below.
                                e.printStackTrace();
                            }
                            ivFollow.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On request failure a toast is shown and the button becomes usable
                            // again.
                            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                            ivFollow.setEnabled(true);
                        }
                    });
        } else {
            ivFollow.setEnabled(true);
        }
    }

    /**
     * The toolbar gets a top margin equal to the status bar height so it sits below the
     * transparent bar; its navigation icon routes to onBackPressed.
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_autobot_drift);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbar.setLayoutParams(layoutParams);
    }

    /**
     * Super is not called, so the default back handling does not run here; the content view and
     * the launch coordinates are posted to outAnimation.
     */
    @Override
    public void onBackPressed() {
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> outAnimation(content, locationX, locationY));
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, which covers the return from the detail page after the success
        // path left the button disabled.
        super.onResume();
        ivFollow.setEnabled(true);
    }

    /**
     * Adds the settings menu to the toolbar; returning true makes it show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    /**
     * toolbar右侧设置按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens the dialog, and the superclass result is then returned.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The sound switch starts from the saved AUTOBOT_DRIFT flag; changes only update mIsSound,
     * which is saved on confirm and dropped on cancel.
     */
    private void showSettingDialog() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_setting, null);
        SwitchCompat switch_display = linearLayout.findViewById(R.id.switch_display);
        SwitchCompat switch_sound = linearLayout.findViewById(R.id.switch_sound);
        switch_sound.setChecked(ConfigUtil.getAppAmniatorFlag(this,ConfigEnum.AUTOBOT_DRIFT.name()));
        mIsSound = switch_sound.isChecked();
        switch_sound.setOnCheckedChangeListener((buttonView, isChecked) -> mIsSound=isChecked);
        new AlertDialog.Builder(this).setTitle(getString(R.string.setting_title))
                .setView(linearLayout)
                .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                    ConfigUtil.saveAppAmniatorFlag(this,ConfigEnum.AUTOBOT_DRIFT.name(),mIsSound);
                })
                .setNegativeButton(R.string.all_cancel, (dialog, which) -> {
                })
                .create()
                .show();
    }
}
