/*
 * Shows an animated robot screen that plays an entry animation when it opens and an exit animation
 * toward a point passed in the launching intent. Tapping the follow button checks the user's
 * authority code for item "124". Code "1" asks the server whether that item is open, and starts
 * the detail screen only if it is; the other codes show a toast or a dialog. The follow button's
 * enabled state is shared across these steps: it is disabled on tap and enabled again by whichever
 * step ends the check. The settings menu stores the sound flag that is read on each tap.
 */
package com.dradetro.hwrobot.ui.robotgalvatron;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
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

public class RobotGalvatronActivity extends RobotFollowActivity {
    private ImageView ivFollow;
    private FrameLayout content;
    /**
     * Screen point read from the intent extras, defaulting to 0, and handed to outAnimation when
     * leaving.
     */
    private int locationX, locationY;
    /**
     * Lets the exit animation start only on the first back press; later presses only call
     * setFloatWindowGone.
     */
    private boolean first = true;
    /**
     * Authority code from getAuthorityData("124"). "1" goes on to requestRobot, "2" shows a toast
     * and "3" offers the shop dialog.
     */
    private String mAuthority;
    /**
     * The login user's code, encrypted by DESPlusUtil. When it is empty, requestRobot sends no
     * request.
     */
    private String mJwcode;
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    /**
     * Working copy of the sound switch, written to config only when the settings dialog is
     * confirmed.
     */
    private boolean mIsSound;
    /**
     * String extra passed unchanged to inAnimation.
     */
    private String robot;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_galvatron;
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        // With no intent, the exit point stays at 0,0 and robot stays null.
        if (null != intent) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(this);
    }

    private void setBarColor() {
        // Content is drawn behind the system bars, which is why initToolBar pushes the toolbar
        // down by the status bar height.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimension by name; if it is absent, the result stays 0 and the
        // toolbar gets no top margin.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initViews() {
        setBarColor();
        initToolBar();
        content = findViewById(R.id.robot_galvatron_layout);
        // Kept invisible until the posted runnable runs after layout, so inAnimation starts from
        // measured views and the content does not flash in its final place first.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot,content);
        });
        ivFollow = findViewById(R.id.iv_follow);
        ivFollow.setOnClickListener(v -> {
            // Disabled to block repeated taps while the check runs; it is enabled again when the
            // check ends without opening the detail screen, or in onResume.
            ivFollow.setEnabled(false);
            // The click sound plays only when the stored GALVATRON flag is on, and each player is
            // released when its playback completes.
            if (ConfigUtil.getAppAmniatorFlag(RobotGalvatronActivity.this, ConfigEnum.GALVATRON.name())) {
                MediaPlayer mp = MediaPlayer.create(RobotGalvatronActivity.this, R.raw.follow_musice);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
            getAuthority();

        });
        initBg();
        initDrwable2(findViewById(R.id.sd));
    }

    private void initBg() {
        // One full turn about the view's centre every 4000 ms, repeated forever at constant speed.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        findViewById(R.id.galvatron_robot_bg).setAnimation(rotateAnimation);
    }

    private void initDrwable2(ImageView imageView) {
        // The cast requires the view's background to be an AnimationDrawable; turning off one-shot
        // makes the frames loop.
        AnimationDrawable bgDrawable = (AnimationDrawable) imageView.getBackground();
        bgDrawable.setOneShot(false);
        bgDrawable.start();
    }

    private void getAuthority() {
        // Runs synchronously: loading is shown, the code is fetched, loading is stopped, and then
        // jump acts on the result.
        RobotLoadingView.create(mContext).showLoading();
        mAuthority = getAuthorityData("124");
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }

    private void jump() {
        // A null or unknown code only enables the button again.
        ivFollow.setEnabled(!"1".equals(mAuthority));
        if (mAuthority != null){
            switch (mAuthority) {
                case "1":
                    requestRobot();
                    break;
                case "2":
                    Toast.makeText(mContext, getString(R.string.market_no_licence), Toast.LENGTH_SHORT).show();
                    break;
                case "3":
                    // The confirm button opens the "/hchart/shop" route and closes this screen;
                    // cancel only dismisses the dialog.
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/hchart/shop").navigation();
                                finish();
                            }).create()
                            .show();
                    break;

                default:
                    break;
            }
        }
    }

    private void requestRobot() {
        // With no encrypted code there is nothing to send, so the button is simply enabled again.
        if (!TextUtils.isEmpty(mJwcode)) {
            String appVersionName = AppInformation.getVersionName(mContext);
            CommonDataManager.getInstance().requestRobot(marketParam, mJwcode, appVersionName).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    // A failed request shows a toast and makes the button tappable again.
                    Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                    ivFollow.setEnabled(true);
                }

                @Override
                public void onNext(String s) {
                    try {
                        // Expects {"data":[{"zbid":..,"open":..},..]}. For example, with
                        // [{"zbid":"124","open":"0"},{"zbid":"124","open":"1"}] the second entry
                        // starts the detail screen and the button stays disabled until onResume.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject zb = dataArray.getJSONObject(i);
                                String zbid = zb.getString("zbid");
                                String open = zb.getString("open");
                                if (zbid.equals("124") && open.equals("1")) {
                                    Intent intent = new Intent(RobotGalvatronActivity.this,
                                            RobotGalvatronDetialActivity.class);
                                    startActivity(intent);
                                    return;
                                }
                            }
                            // No entry had zbid "124" with open "1", so the user is told it is not
                            // open.
                            ivFollow.setEnabled(true);
                            Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                        } else {
                            ivFollow.setEnabled(true);
                            Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A missing "data", "zbid" or "open", or malformed JSON, ends up here: the
                        // button is enabled again but no toast is shown.
                        ivFollow.setEnabled(true);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ivFollow.setEnabled(true);
        }
    }
    private void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar_galvatron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon goes through onBackPressed, so it also plays the exit animation.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Replaces the toolbar's layout params from XML; the top margin keeps the toolbar clear of
        // the transparent status bar.
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,getStatusBarHeight(mContext),0,0);
        toolbar.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not finish the activity here; it only starts
        // outAnimation toward locationX and locationY.
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> outAnimation(content, locationX, locationY));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables the button again after returning from the detail screen, which left it disabled.
        ivFollow.setEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item opens the settings dialog, whatever its id.
        showSettingDialog();
        return super.onOptionsItemSelected(item);
    }

    private void showSettingDialog(){
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog_setting,null);
        SwitchCompat switchDisplay = linearLayout.findViewById(R.id.switch_display);
        SwitchCompat switchSound = linearLayout.findViewById(R.id.switch_sound);
        // start from the stored value so confirming without toggling keeps it
        mIsSound = ConfigUtil.getAppAmniatorFlag(RobotGalvatronActivity.this, ConfigEnum.GALVATRON.name());
        switchSound.setChecked(mIsSound);
        switchSound.setOnCheckedChangeListener((buttonView, isChecked) ->
                mIsSound = isChecked);
        // Toggles stay in mIsSound until confirm saves them; cancel drops them, since the next
        // opening reloads the stored value.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_title))
                .setView(linearLayout)
                .setPositiveButton(R.string.all_confirm, (dialog, which) ->
                        ConfigUtil.saveAppAmniatorFlag(RobotGalvatronActivity.this, ConfigEnum.GALVATRON.name(), mIsSound))
                .setNegativeButton(R.string.all_cancel, (dialog, which) -> {})
                .create().show();
    }
}
