/*
 * Shows an animated robot entry screen and, when the follow icon is tapped, checks the user's
 * permission list and then a robot list from the server before opening
 * RobotGalvatronDetialActivity. Launch extras supply the robot value passed to the entry animation
 * and the locationX/locationY point handed to the exit animation. A tap runs getAuthority, then
 * jump, then requestRobot, and a failed check ends the path, with a toast or dialog in some cases.
 * The follow icon stays disabled for the whole path until onResume or a failed permission load
 * enables it again.
 */
package hc.com.robot.ui.robotgalvatron;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;

import hc.com.robot.R;
import hc.com.robot.activity.RobotFollowActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.AuthorityInfo;
import hc.com.robot.ui.home.AnimationMessageEvent;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.AppInfomation;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.UserPermissionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RobotGalvatronActivity extends RobotFollowActivity {

    /**
     * Intent extra keys for the point the exit animation returns to; a missing extra gives 0.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    private String marketParam;
    private ImageView ivFollow;
    private FrameLayout content;
    /**
     * Guards onBackPressed so the exit sequence starts once; later back presses do nothing.
     */
    private boolean first = true;
    /**
     * Permission entry for key "7"; jump does nothing while it is null.
     */
    private AuthorityInfo mAuthority;
    /**
     * Value of the "robot" extra, forwarded to the entry animation or carried in the
     * AnimationMessageEvent.
     */
    private String robot;
    /**
     * Encrypted form of the login user's jwcode, sent with the robot request; requestRobot sends
     * nothing when it is empty.
     */
    private String mJwcode;
    private int locationX;
    private int locationY;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_galvatron;
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }

        // Read once at setup, while getAuthority reads the plain jwcode from the login user again
        // on each tap.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        marketParam = StockMarket.getMarketParam();
    }

    @Override
    protected void initViews() {
        
        initToolBar();

        content = findViewById(R.id.robot_galvatron_layout);
        // Kept invisible until the posted task below makes it visible and starts the entry
        // animation.
        content.setVisibility(View.INVISIBLE);
        // Posting defers this to a later turn of the main-thread queue, so content has been laid
        // out before the animation starts.
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            //5.0以上通过属性动画实现
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above the animation runs here; on older versions an
                // AnimationMessageEvent carrying robot is posted on the default EventBus instead.
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });

        ivFollow = findViewById(R.id.iv_follow);

        ivFollow.setOnClickListener(v -> {
            // Blocks repeat taps while the permission and robot requests run; it is enabled again
            // in onResume or when the permission list cannot be loaded.
            ivFollow.setEnabled(false);

            // A new MediaPlayer is created on every tap, and it plays only when the MIRAGE_SOUND
            // flag is on.
            MediaPlayer mediaPlayer = MediaPlayer.create(RobotGalvatronActivity.this, R.raw.follow_musice);
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.MIRAGE_SOUND.name())) {
                mediaPlayer.start();
            }
            getAuthority();
        });

        initBg();

        ImageView sdIv = findViewById(R.id.sd);
        initDrwable2(sdIv);

    }

    private void initBg() {

        // Spins the background a full turn every 4000 ms about its own centre (0.5 of its width
        // and height), forever and at constant speed; setAnimation lets it begin when the view is
        // next drawn.
        Animation operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        operatingAnim.setDuration(4000);// 设置动画持续周期
        operatingAnim.setRepeatCount(Animation.INFINITE);// 设置重复次数
        // 匀速
        operatingAnim.setInterpolator(new LinearInterpolator());
        findViewById(R.id.galvatron_robot_bg).setAnimation(operatingAnim);
    }

    private void initDrwable2(ImageView iv) {

        // Requires the view's background to be an AnimationDrawable, or the cast throws;
        // setOneShot(false) makes its frames loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
        animationDrawable.setOneShot(false);

        animationDrawable.start();
    }

    /**
     * 获取权限
     */
    private void getAuthority() {
        // The permission list is returned directly by getList, so the loading view is shown and
        // stopped within this one call.
        RobotLoadingView.create(mContext).showLoading();
        List<AuthorityInfo> list = UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(), AuthorityInfo.class);
        // A null list means the list could not be obtained; the button is enabled again here since
        // no other screen opens to bring onResume back.
        if (list == null) {
            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            RobotLoadingView.create(mContext).stopLoading();
            ivFollow.setEnabled(true);
        } else {
            // Loading stops before jump, so any dialog or toast from jump appears without the
            // spinner.
            mAuthority = paraseJsonData("7", list);
            RobotLoadingView.create(mContext).stopLoading();
            jump();
        }
    }

    /**
     * 跳转
     */
    private void jump() {

        // State "1" goes on to the server request, "0" offers the "/obranor/shop" route and closes
        // this screen on confirm, "-1" shows a not-open toast; any other state, or a null entry,
        // does nothing and the button stays disabled until onResume.
        if (mAuthority != null) {
            switch (mAuthority.getState()) {
                case "1":
                    requestRobot();
                    break;
                case "0":
                    new AlertDialog.Builder(mContext)
                            .setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/obranor/shop").navigation();
                                finish();
                            })
                            .create().show();
                    break;
                case "-1":
                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {
            // The request carries the market parameter, the encrypted jwcode and the app version
            // name; the Subscriber callbacks report the outcome.
            CommonDataManager.getInstance().requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        // getJSONArray throws when "data" is missing or not an array, which lands
                        // in the catch below with no toast.
                        JSONArray data_array = jsonObject.getJSONArray("data");
                        if (data_array != null) {

                            // Scans entries in order; the first with zbid "124" and open "1" opens
                            // the detail screen and returns, skipping the toast. Example:
                            // [{zbid:"124",open:"0"},{zbid:"124",open:"1"}] opens on the second
                            // entry.
                            for (int i = 0; i < data_array.length(); i++) {
                                JSONObject robot_new = data_array.getJSONObject(i);
                                // getString throws if either key is absent, which also ends the
                                // scan in the catch.
                                String zbid = robot_new.getString("zbid");
                                String open = robot_new.getString("open");
                                if (zbid.equals("124") && open.equals("1")) {
                                    Intent intent = new Intent(RobotGalvatronActivity.this, RobotGalvatronDetialActivity.class);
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
                }

                @Override
                public void onError(Throwable e) {
                    // Any request failure shows the generic request-failed toast.
                    Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void initToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar_galvatron);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            //获取axtionbar-> 设置返回键可点击
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //设置点击事件
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Hides the float window, then runs the exit once: outAnimation toward (locationX,
        // locationY) on API 21 and above, or a plain finish below; super is not called, so this
        // method alone decides when the screen closes.
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> {
                //5.0以上通过属性动画实现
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
        // Enables the follow icon again after a tap, including on return from the detail screen or
        // the shop.
        ivFollow.setEnabled(true);
    }

}
