/*
 * Shows a page of four fading images and a follow button, and opens ElitaActivity once the user's
 * rights and the server's list allow it. initParamsAndValues binds views and reads the caller's
 * extras, then initViews starts the entry animation after layout. Each onResume reads the display
 * and sound flags, rebuilds the fade chain and starts or stops the looping frame animation. A tap
 * on the follow button or on any image runs getAuthority and then jump, which shows the shop
 * dialog or a notice, or calls requestRobot. The follow button is disabled from its tap until a
 * notice is shown or onResume runs.
 */
package hc.com.robot.ui.robotelita.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

/**
 * 精灵动画页
 *
 */
public class RobotElitaActivity extends RobotFollowActivity {
    @BindView(R.id.image_left1)
    ImageView imageViewLeft1;
    @BindView(R.id.image_left3)
    ImageView imageViewLeft3;
    @BindView(R.id.image_right3)
    ImageView imageViewRight3;
    @BindView(R.id.image_right1)
    ImageView imageViewRight1;
    @BindView(R.id.iv_follow)
    ImageView mFollowElitaBtn;

    /**
     * onBackPressed clears this on the first press, so later presses neither start the exit
     * animation again nor close the page a second time.
     */
    private boolean first = true;//控制close的二次执行
    private String robot;
    private String mJwcode;
    private String marketParam;
    private Context mContext;
    private AuthorityInfo mAuthority;

    /**
     * These are the extra keys for the point the exit animation heads to. Missing extras give 0,
     * and the values are read once in initParamsAndValues.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    private int locationX;
    private int locationY;
    /**
     * Both flags are refreshed from app config in each onResume and are false until then. mDisplay
     * gates the fade chain and the frame animation, and mSound gates the tap sound.
     */
    private boolean mDisplay;
    private boolean mSound;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_elita2;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initParamsAndValues() {
        // Binding must happen before initViews, which reads the bound image views and sets
        // listeners on them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        mContext = this;
        // Only requestRobot uses the encrypted code. getAuthority reads the stored rights list
        // with the plain jwcode.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        marketParam = StockMarket.getMarketParam();
    }

    /**
     * The four animators form one loop. They are kept as fields so cancelBreathAnimation can stop
     * them before a rebuild and on destroy.
     */
    private ObjectAnimator animationLeft1;
    private ObjectAnimator animationLeft3;
    private ObjectAnimator animationRight1;
    private ObjectAnimator animationRight3;
    /**
     * This frame animation is the background of view sd. It is set in initViews and started or
     * stopped in onResume, which relies on initViews having run first.
     */
    private AnimationDrawable anim;
    private LinearLayout content;

    @Override
    protected void initViews() {
        initToolBar();
        startAlphaBreathAnimation();

        content = findViewById(R.id.robot_elita2_layout);
        // The content stays hidden until the posted task runs after layout, and is shown just as
        // inAnimation gets it. Before Lollipop an AnimationMessageEvent carrying robot goes to the
        // EventBus instead.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });
        ImageView mImageView = (ImageView) findViewById(R.id.sd);
        anim = (AnimationDrawable) mImageView.getBackground();
        anim.setOneShot(false);  //是否为单次动画
        // Image taps run the rights check directly and, unlike the follow button, do not disable
        // anything first.
        imageViewLeft1.setOnClickListener(view -> getAuthority());
        imageViewLeft3.setOnClickListener(view -> getAuthority());
        imageViewRight1.setOnClickListener(view -> getAuthority());
        imageViewRight3.setOnClickListener(view -> getAuthority());
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_elita);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // This is set after setSupportActionBar so it replaces the listener the action bar puts on
        // the navigation icon. The back arrow then goes through onBackPressed and its exit
        // animation, not onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here. Closing is left to outAnimation or, before
        // Lollipop, to finish.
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
    protected void onDestroy() {
        // Stopping the chain before super keeps any animator from starting again on a destroyed
        // page.
        cancelBreathAnimation();
        super.onDestroy();
    }

    private void cancelBreathAnimation() {
        ObjectAnimator[] animators = {animationLeft1, animationLeft3, animationRight3, animationRight1};
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                // Listeners go before cancel because cancel also reports onAnimationEnd, and each
                // end listener would start the next animator in the chain.
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }


    private void getAuthority() {
        //加载框
        RobotLoadingView.create(mContext).showLoading();

        // A null list means the stored rights could not be read. Loading then stops, a failure
        // toast shows and the button is enabled again. Otherwise paraseJsonData picks the entry
        // for "3" and jump acts on its state.
        List<AuthorityInfo> list = (List<AuthorityInfo>) UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(),
                AuthorityInfo.class);
        if (list == null) {
            RobotLoadingView.create(mContext).stopLoading();
            Toast.makeText(mContext, mContext.getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();//权限加载失败
            mFollowElitaBtn.setEnabled(true);
        } else {
            mAuthority = paraseJsonData("3", list);
            RobotLoadingView.create(mContext).stopLoading();
            jump();
        }
    }

    @OnClick(R.id.iv_follow)
    public void onViewClicked(View view) {
        // Disabled so repeated taps cannot start several checks; enabled again when no page opens,
        // or in onResume. The sound plays only when the sound flag read in onResume is set.
        mFollowElitaBtn.setEnabled(false);
        // A player is created on each tap, whether or not mSound lets it play.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.follow_musice);
        if (mSound) {
            mp.start();
        }
        switch (view.getId()) {
            case R.id.iv_follow:
                getAuthority();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the settings page. The back arrow does not reach here, because its
        // navigation listener is replaced in initToolBar.
        startActivity(new Intent(this, ElitaSettingActivity.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mieage, menu);
        return true;
    }

    private void startAlphaBreathAnimation() {
        // Cancelling first keeps a rebuild from onResume from leaving the old chain running beside
        // the new one.
        cancelBreathAnimation();
        // Each animator fades one image from transparent to opaque over 2000 ms with
        // BraetheInterpolator. Repeat count 0 makes it play once and hand over through its end
        // listener.
        animationLeft1 = ObjectAnimator.ofFloat(imageViewLeft1, "alpha", 0f, 1f);
        animationLeft1.setDuration(2000);
        animationLeft1.setInterpolator(new BraetheInterpolator());

        animationLeft3 = ObjectAnimator.ofFloat(imageViewLeft3, "alpha", 0f, 1f);
        animationLeft3.setDuration(2000);
        animationLeft3.setInterpolator(new BraetheInterpolator());

        animationRight1 = ObjectAnimator.ofFloat(imageViewRight1, "alpha", 0f, 1f);
        animationRight1.setDuration(2000);
        animationRight1.setInterpolator(new BraetheInterpolator());

        animationRight3 = ObjectAnimator.ofFloat(imageViewRight3, "alpha", 0f, 1f);
        animationRight3.setDuration(2000);
        animationRight3.setInterpolator(new BraetheInterpolator());

        // Only Left1 is started here, and the rest follow from end listeners: Left1, Left3,
        // Right3, Right1, then Left1 again. Each step checks mDisplay again, so turning it off
        // ends the loop at the next hand-over.
        if (mDisplay) {
            animationLeft1.setRepeatCount(0);
            animationLeft1.start();
        } else {
            animationLeft1.cancel();
        }

        animationLeft1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mDisplay) {
                    animationLeft3.setRepeatCount(0);
                    animationLeft3.start();
                } else {
                    animationLeft3.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationLeft3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mDisplay) {
                    animationRight3.setRepeatCount(0);
                    animationRight3.start();
                } else {
                    animationRight3.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationRight3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mDisplay) {
                    animationRight1.setRepeatCount(0);
                    animationRight1.start();
                } else {
                    animationRight1.cancel();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animationRight1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This closes the loop. With mDisplay false nothing is started, and the chain
                // stops after Right1.
                if (mDisplay) {
                    animationLeft1.setRepeatCount(0);
                    animationLeft1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is re-enabled here because a successful requestRobot leaves it disabled while
        // ElitaActivity is open.
        mFollowElitaBtn.setEnabled(true);
        mDisplay = ConfigUtil.getAppPositiveBooleanFlag(this, ConfigEnum.ELITA_DIAPLAY.name());
        mSound = ConfigUtil.getAppPositiveBooleanFlag(this, ConfigEnum.ELITA_SOUND.name());
        // The chain is rebuilt with the fresh mDisplay, so a flag changed while the page was
        // hidden takes effect on return.
        startAlphaBreathAnimation();

        if (mDisplay) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    /**
     * State "0" offers the shop and closes this page on confirm. "1" checks the robot list, and
     * "-1" says the feature is not open. Any other state, or a null authority, does nothing more.
     * All but "1" enable the follow button again; for "1" requestRobot does when no page opens.
     */
    private void jump() {
        if (mAuthority == null || !"1".equals(mAuthority.getState())) {
            mFollowElitaBtn.setEnabled(true);
        }
        if (mAuthority != null) {
            switch (mAuthority.getState()) {
                case "0":
                    new AlertDialog.Builder(mContext)
                            .setMessage(mContext.getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                //立即续费
                                ARouter.getInstance().build("/obranor/shop").navigation();
                                finish();
                            }).create().show();
                    break;
                case "1":
                    //机器人权限列表
                    requestRobot();
                    break;
                case "-1":
                    Toast.makeText(mContext, mContext.getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }

    private void requestRobot() {
        // Without an encrypted code no request is sent.
        if (TextUtils.isEmpty(mJwcode)) {
            return;
        }
        // The request carries the market parameter, the encrypted code and the app version name.
        // The reply is handled in onNext or onError.
        CommonDataManager.getInstance().requestRobot(marketParam,
                mJwcode, AppInfomation.getVersionName(mContext))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            // The reply must be an object with a "data" array of entries that each
                            // have "zbid" and "open". For example,
                            // [{zbid:"12",open:"1"},{zbid:"88",open:"0"}] has no match, so the
                            // not-open toast shows and the button is enabled again.
                            JSONObject j = new JSONObject(s);
                            JSONArray jsonArray = j.getJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    //精灵
                                    String zbid = jsonObject.getString("zbid");
                                    //精灵权限
                                    String open = jsonObject.getString("open");
                                    // The first entry with both values matching opens
                                    // ElitaActivity and returns at once, leaving the button
                                    // disabled until onResume.
                                    if (zbid.equals("88") && open.equals("1")) {
                                        Intent intent = new Intent(mContext, ElitaActivity.class);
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
                        mFollowElitaBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed request shows the failure toast and re-enables the button, so
                        // the user can tap again.
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mFollowElitaBtn.setEnabled(true);
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
