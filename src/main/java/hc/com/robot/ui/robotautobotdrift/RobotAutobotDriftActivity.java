/*
 * Shows one robot's intro screen and checks whether the user may follow it. On start the content
 * frame plays an entry animation keyed by the robot name from the intent, and on back an exit
 * animation toward the saved location. Tapping the follow button runs a chain. getAuthority reads
 * local permission data, jump branches on the permission state, and requestRobot asks the server
 * whether this robot is open before starting RobotAutobotDriftDetailActivity. ivFollow is disabled
 * for the whole chain; each end branch re-enables it, and onResume does too.
 */
package hc.com.robot.ui.robotautobotdrift;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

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

public class RobotAutobotDriftActivity extends RobotFollowActivity {
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    /**
     * Screen point handed to outAnimation when leaving; 0 when the intent lacks the extra.
     */
    private int locationX;
    private int locationY;
    private FrameLayout content;
    private ImageView ivFollow;
    private String marketParam;
    private String mJwcode;
    private String robot;
    /**
     * Guards onBackPressed so the exit sequence is started at most once.
     */
    private boolean first = true;
    private AuthorityInfo mAuthority;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_autobot_drift;
    }

    @Override
    protected void initParamsAndValues() {
        final Intent intentLocation = getIntent();
        if (intentLocation != null) {
            locationX = intentLocation.getIntExtra(LOCATION_X, 0);
            locationY = intentLocation.getIntExtra(LOCATION_Y, 0);
            robot = intentLocation.getStringExtra("robot");

        }

        // The encrypted jwcode is what requestRobot sends, while getAuthority uses the plain
        // jwcode. Both assume a logged-in user with a token at this point.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        marketParam = StockMarket.getMarketParam();
    }

    @Override
    protected void initViews() {
        initToolBar();
        content = (FrameLayout) findViewById(R.id.robot_autobot_drift_layout);
        final ImageView sd = (ImageView) findViewById(R.id.sd);
        // content stays invisible until the posted task runs after layout, so it appears only when
        // its entry animation starts.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            // Below Lollipop no animation runs here; an AnimationMessageEvent carrying the robot
            // name is posted on the default EventBus instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });
        initDrwable2(sd);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);
        ivFollow.setOnClickListener(v -> {
            // The button stays disabled until the check ends or onResume, so repeated taps cannot
            // stack permission checks and dialogs. The sound plays only when the MIRAGE_SOUND flag is on.
            ivFollow.setEnabled(false);
            MediaPlayer mp = MediaPlayer.create(RobotAutobotDriftActivity.this, R.raw.follow_musice);
            if (ConfigUtil.getAppAmniatorFlag(mContext, ConfigEnum.MIRAGE_SOUND.name())) {
                mp.start();
            }
            getAuthority();
        });
        ImageView bgUnder = (ImageView) findViewById(R.id.bg_under);
        String url = "http://cdn.example/images/py.gif";
        Glide.with(RobotAutobotDriftActivity.this)
                .load(url)
                .placeholder(R.drawable.autobot_drift_introduction_gif_animation_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(bgUnder);
    }


    private void initDrwable2(ImageView sd) {
        // The sd view's background must be an AnimationDrawable, or this cast throws
        // ClassCastException; setOneShot(false) makes the frames loop.
        AnimationDrawable animationDrawable = (AnimationDrawable) sd.getBackground();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    private void getAuthority() {
        RobotLoadingView.create(mContext).showLoading();

        // A null list means the permission data could not be read, and a toast is shown.
        List<AuthorityInfo> allAuthority = UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(), AuthorityInfo.class);
        if (allAuthority == null) {
            RobotLoadingView.create(mContext).stopLoading();
            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            ivFollow.setEnabled(true);
        } else {
            // mAuthority comes from paraseJsonData with "6" over the full list. If it is null,
            // jump does nothing and ivFollow stays disabled until onResume.
            mAuthority = paraseJsonData("6", allAuthority);
            RobotLoadingView.create(mContext).stopLoading();
            jump();

        }
    }


    private void jump() {
        if (mAuthority != null) {
            // States are compared as strings. "0" offers the shop, "1" goes on to the server
            // check, and "-1" shows the not-open toast. Any other value leaves ivFollow disabled
            // until onResume.
            switch (mAuthority.getState()) {
                case "0":
                    // The dismiss listener fires on cancel, confirm and back alike, so the button
                    // comes back however the dialog closes.
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null).setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                        ARouter.getInstance().build("/obranor/shop").navigation();
                        finish();
                    }).setOnDismissListener(dialog -> ivFollow.setEnabled(true)).create().show();
                    break;
                case "1":
                    requestRobot();
                    break;
                case "-1":
                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    ivFollow.setEnabled(true);
                    break;

            }
        }
    }

    private void requestRobot() {
        // With an empty encrypted jwcode no request is made, and ivFollow stays disabled until
        // onResume.
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance().requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                    ivFollow.setEnabled(true);
                }

                @Override
                public void onNext(String loginInfo) {

                    // The body must be a JSON object with a data array whose entries each carry
                    // string zbid and open. A missing key throws JSONException, which is only
                    // printed; the button is then re-enabled without a toast.
                    try {
                        JSONObject jsonObject = new JSONObject(loginInfo);
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null) {
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject jsonObject1 = data.getJSONObject(i);
                                String zbid = jsonObject1.getString("zbid");
                                String open = jsonObject1.getString("open");
                                // Only an entry with zbid "123" and open "1" opens the detail
                                // screen. Example: [{"zbid":"123","open":"0"}] matches nothing and
                                // shows the not-open toast, while
                                // [{"zbid":"9","open":"1"},{"zbid":"123","open":"1"}] matches on
                                // the second entry.
                                if (zbid.equals("123") && open.equals("1")) {
                                    Intent intent = new Intent(RobotAutobotDriftActivity.this, RobotAutobotDriftDetailActivity.class);
                                    startActivity(intent);
                                    // Returning skips the re-enable below; onResume restores the
                                    // button when the user comes back.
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
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_autobot_drift);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's back arrow takes the same path as the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // setFloatWindowGone runs on every back press, even after the first press has started the
        // exit.
        setFloatWindowGone();
        // super.onBackPressed is not called; leaving relies on outAnimation, or on finish below
        // Lollipop.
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
        // Restores the follow button after the detail screen, or after any branch that left it
        // disabled.
        ivFollow.setEnabled(true);
    }
}
