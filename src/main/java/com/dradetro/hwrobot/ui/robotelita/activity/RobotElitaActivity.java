/*
 * Shows the Elita entry screen: it plays an entry animation when laid out, runs a fade-in cycle
 * over four images and a looping frame animation while the display flag is on, and checks access
 * on a tap before opening ElitaActivity. The display and sound flags are reread in each onResume,
 * which also rebuilds the animator chain. A tap calls getAuthority, whose result jump routes to a
 * toast, a shop dialog or requestRobot. The follow button stays disabled until one of these paths
 * ends, and back plays the exit animation only once.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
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
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 新 伊莉塔Activity
 */
public class RobotElitaActivity extends RobotFollowActivity {
    /**
     * Intent extra keys for the screen position handed to outAnimation on back; both default to 0
     * when the extra is absent.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    private int locationX;
    private int locationY;
    /**
     * Read from the "robot" extra and passed to inAnimation; it is null when that extra is
     * missing.
     */
    private String robot;
    private LinearLayout content;
    /**
     * True until the first back press, so the exit animation is posted at most once however often
     * back is pressed.
     */
    private boolean first = true;
    /**
     * Last result of getAuthorityData("88"); jump acts on "1", "2" and "3", while any other value
     * or null only re-enables the follow button.
     */
    private String mAuthority;
    private Context mContext;
    /**
     * Both flags are read from app config in each onResume; mDisplay gates the fade-in chain and
     * the frame animation, and mSound gates the tap sound.
     */
    private boolean mDisplay;
    private boolean mSound;
    /**
     * Background of the sd image, set to loop in initViews and started or stopped in onResume.
     */
    private AnimationDrawable anim;
    ImageView mFollowElitaBtn;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_elita2;
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        mContext = this;
    }

    private void setBarColor() {
        // Lets the content draw under the system bars; LOLLIPOP is API 21, so the transparent
        // status bar below is set only on API 22 and above.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //将statusbar颜色改成透明
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    @Override
    protected void initViews() {
        imageViewLeft1 = (ImageView) findViewById(R.id.image_left1);
        imageViewLeft3 = (ImageView) findViewById(R.id.image_left3);
        imageViewRight3 = (ImageView) findViewById(R.id.image_right3);
        imageViewRight1 = (ImageView) findViewById(R.id.image_right1);

        mFollowElitaBtn = (ImageView) findViewById(R.id.iv_follow);
        mFollowElitaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps can't stack authority checks while another screen
                // opens; enabled again when no screen opens, or in onResume.
                mFollowElitaBtn.setEnabled(false);
                // A player is created only when mSound is on, and released when it has played.
                if (mSound) {
                    MediaPlayer player = MediaPlayer.create(RobotElitaActivity.this, R.raw.follow_musice);
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }

                getAuthority();

            }
        });

        initToolBar();
        //渐入渐出
        startAlphaBreathAnimation();
        // Hidden first and shown inside post, so the entry animation starts only after the view is
        // attached and laid out with its size known.
        content = (LinearLayout) findViewById(R.id.robot_elita2_layout);
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot, content);
        });
        ImageView sdImg = (ImageView) findViewById(R.id.sd);
        //逐帧动画
        anim = (AnimationDrawable) sdImg.getBackground();
        anim.setOneShot(false);

        // The four images start the same check, but unlike the follow button they neither disable
        // it nor play a sound.
        imageViewLeft1.setOnClickListener(v -> getAuthority());
        imageViewLeft3.setOnClickListener(v -> getAuthority());
        imageViewRight1.setOnClickListener(v -> getAuthority());
        imageViewRight3.setOnClickListener(v -> getAuthority());
    }

    private void initToolBar() {
        setBarColor();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_elita);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onBackPressed() {
        setFloatWindowGone();
        // super.onBackPressed is not called, so the default back handling does not run here; only
        // the first press posts outAnimation with the launch position, and later presses only call
        // setFloatWindowGone again.
        if (first) {
            first = false;
            content.post(() -> outAnimation(content,locationX, locationY));
        }

    }

    @Override
    protected void onDestroy() {
        // Runs before super so the animators are stopped while the activity is still being torn
        // down.
        cancelBreathAnimation();
        super.onDestroy();
    }

    private void cancelBreathAnimation() {
        // Null entries are skipped for animators not yet created; listeners are removed before
        // cancel because cancel also reports onAnimationEnd, and that handler would start the next
        // animator in the chain.
        ObjectAnimator[] animators = {animationLeft1, animationLeft3, animationRight3, animationRight1};
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selected item, whatever its id, opens ElitaSettingActivity before the default
        // handling runs.
        startActivity(new Intent(this, ElitaSettingActivity.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mieage, menu);
        return true;
    }
    private ObjectAnimator  animationLeft1;
    private ObjectAnimator  animationLeft3;
    private ObjectAnimator  animationRight1;
    private ObjectAnimator  animationRight3;
    ImageView imageViewLeft1;
    ImageView imageViewLeft3;
    ImageView imageViewRight1;
     ImageView imageViewRight3;
    /**
     * Builds four 2000 ms alpha 0 to 1 animators and chains them through end listeners: Left1,
     * Left3, Right3, Right1, then Left1 again. Each plays once (repeat count 0) and starts the
     * next when it ends, so one image fades in every 2 s and a full cycle takes 8 s. Each call
     * creates new animators and listeners and replaces the fields.
     */
    private void startAlphaBreathAnimation() {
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
        // With mDisplay off, Left1 never starts and no chain runs; if it turns off mid-cycle, the
        // next end handler cancels rather than starts, so the chain stops there.
        if (mDisplay){
            animationLeft1.setRepeatCount(0);
            animationLeft1.start();
        }else {
            animationLeft1.cancel();
        }


        animationLeft1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mDisplay){
                    animationLeft3.setRepeatCount(0);
                    animationLeft3.start();
                }else {
                    animationLeft3.cancel();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animationLeft3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mDisplay){
                    animationRight3.setRepeatCount(0);
                    animationRight3.start();
                }else {
                    animationRight3.cancel();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animationRight3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mDisplay){
                    animationRight1.setRepeatCount(0);
                    animationRight1.start();
                }else {
                    animationRight1.cancel();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animationRight1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mDisplay){
                    animationLeft1.setRepeatCount(0);
                    animationLeft1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the follow button, covering the path where requestRobot opened ElitaActivity
        // and returned without enabling it.
        mFollowElitaBtn.setEnabled(true);
        // Reread on every resume so changes to the stored config take effect each time this screen
        // comes back.
        mDisplay = ConfigUtil.getAppPositiveBooleanFlag(this, ConfigEnum.ELITA_DIAPLAY.name());
        mSound = ConfigUtil.getAppPositiveBooleanFlag(this, ConfigEnum.ELITA_SOUND.name());

        // Rebuilt here so the chain starts according to the mDisplay value just read.
        startAlphaBreathAnimation();
        if (mDisplay) {
            anim.start();
        } else {
            anim.stop();
        }
    }

    private void getAuthority() {
        // getAuthorityData is called synchronously between showing and stopping the loading view,
        // so its result is ready when jump runs.
        RobotLoadingView.create(mContext).showLoading();

        mAuthority = getAuthorityData("88");
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }

    /**
     * 1：有权限（请求机器人开通状态）
     * 2：无权限（提示该产品市场没有上架）
     * 3：无权限（提示开通服务，确认后跳转商城）
     */
    private void jump() {
        // Only "1" goes on to a network request, which re-enables the button itself in onNext or
        // onError; every other value, null included, enables it at once.
        if (!"1".equals(mAuthority)) {
            mFollowElitaBtn.setEnabled(true);
        }
        if (mAuthority != null) {
            switch (mAuthority) {
                case "1":
                    requestRobot();
                    break;
                case "2":
                    Toast.makeText(mContext, getString(R.string.market_no_licence), Toast.LENGTH_SHORT).show();
                    break;
                // Confirming goes to the /hchart/shop route and finishes this screen; cancel only
                // closes the dialog.
                case "3":
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/hchart/shop").navigation();
                                this.finish();
                            }).create().show();
                    break;
            }
        }
    }

    private void requestRobot() {
        // Sends marketParam, the logged-in user's jwcode and the app version name; the result
        // arrives as a raw JSON string in onNext.
        CommonDataManager.getInstance().requestRobot(marketParam, UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // The first data entry with zbid "88" and open "1" opens ElitaActivity and
                        // returns at once, leaving the button disabled until onResume. For
                        // example, [{"zbid":"88","open":"0"},{"zbid":"88","open":"1"}] opens on
                        // the second entry, and no match shows the not-opened toast.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A missing or non-array "data", or an entry without zbid or open,
                            // throws JSONException; the catch prints the trace with no toast, and
                            // the button is still enabled below.
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data != null) {
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject1 = data.getJSONObject(i);
                                    String zbid = jsonObject1.getString("zbid");
                                    String open = jsonObject1.getString("open");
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
                        // Any request failure shows the request-failed toast and frees the button
                        // for another try.
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mFollowElitaBtn.setEnabled(true);
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
