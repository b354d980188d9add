/*
 * Expands the bee robot screen from a screen point given by the LOCATION_X and LOCATION_Y extras.
 * On load it requests follow data: the success rate is rolled into a text view and the robot cards
 * are collected into mDataList. The wave animation runs only between onResume and onPause. A menu
 * item toggles the bee voice setting stored through ConfigService. The follow button checks
 * authority "87". Depending on the result, it shows a toast, offers a dialog to the shop, or asks
 * the server whether the robot is open, and starts RobotBeeEntryActivity if it is. Back plays the
 * exit animation towards the start point.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotFollowActivity;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.model.robot.CardRobotInfo;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.RollingAnimUtil;
import com.dradetro.hwrobot.view.FontsTextView;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.hwrobot.view.wave.WaveView;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RobotBeeActivity extends RobotFollowActivity implements View.OnClickListener {

    private static final String TAG = "RobotBeeActivity";
    private Context mContext;

    WaveView mWaveView;
    FontsTextView mRateValueTv;
    private LinearLayout content;

    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";

    /**
     * These are the animation origin and target, read from the intent. They default to 0 when an
     * extra is missing.
     */
    private int locationX;
    private int locationY;

    /**
     * This is passed to inAnimation as its first argument. It is null when the intent lacks the
     * "robot" extra.
     */
    private String robot;

    private List<CardRobotInfo> mDataList = new ArrayList<>();

    // 确保退出动画只执行一次
    private boolean first = true;
    private String mAuthority;

    @Override
    protected Object setLayout() {
        return R.layout.activity_bee;
    }

    /**
     * The status bar is made transparent only on API 22 and above. Older versions keep only the
     * edge-to-edge decor setting.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Reads the platform's status_bar_height dimen by name. If that resource is not found, it
     * returns 0 and no margin is applied.
     */
    private int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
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

    @Override
    protected void initViews() {
        mWaveView = (WaveView) findViewById(R.id.waveview_bee);
        findViewById(R.id.btn_follow_bee).setOnClickListener(this);
        mRateValueTv = (FontsTextView) findViewById(R.id.tv_bee_rate);
        // This only sets up the wave; the animators are started in onResume and stopped in
        // onPause.
        mWaveView.setSimpleAnimatorToView();
        initToolBar();
        content = (LinearLayout) findViewById(R.id.robot_bee_layout);
        // The content stays invisible until the posted runnable runs. The entry animation then
        // starts from a view already attached and laid out, instead of flashing in its final
        // position first.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            inAnimation(robot,content);
        });

    }

    /**
     * The default back handling is never called. Every press hides the float window. Only the
     * first press, guarded by first, posts outAnimation towards locationX and locationY; later
     * presses only hide the window again.
     */
    @Override
    public void onBackPressed() {
        setFloatWindowGone();
        if (first){
            first = false;
            content.post(() -> outAnimation(content,locationX,locationY));
        }
    }

    private void initToolBar() {
        setBarColor();
        Toolbar toolbarStrategy = (Toolbar) findViewById(R.id.toolbar_bee);
        toolbarStrategy.setTitle("");
        toolbarStrategy.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(toolbarStrategy);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbarStrategy.setNavigationOnClickListener(v -> onBackPressed());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setDecorFitsSystemWindows(false) lets content draw under the status bar. The top margin
        // equal to the status bar height keeps the toolbar below it.
        params.setMargins(0, getStatusBarHeight(mContext), 0, 0);
        toolbarStrategy.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        requestFollowData();
    }

    private void requestFollowData() {
        // The loading view is stopped in onError or onComplete, whichever ends the request.
        RobotLoadingView.create(mContext).showLoading();
        CommonDataManager.getInstance().requestRobotFollowData(marketParam, "2").subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                // Parsing happens in onNext, before onComplete stops the loading view.
                parseResult(response);
            }

            @Override
            public void onError(Throwable e) {
                RobotLoadingView.create(mContext).stopLoading();
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                // The loading view is hidden here, in onComplete, or in onError.
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        // The wave animators run only while the screen is in the foreground.
        mWaveView.getWaveAnimatorHelper().startAnimators();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWaveView.getWaveAnimatorHelper().endAnimators();
        super.onPause();
    }


    /**
     * An empty response is only logged. With code 200, the rate is scaled by 100 and rolled into
     * mRateValueTv over 1000 ms. For example, a rate of "0.85" rolls to about 85. Each robotCard
     * entry is then appended to mDataList. Any parse failure is logged, including a missing code
     * or data, or a rate that is not a number.
     */
    private void parseResult(String response) {
        if (TextUtils.isEmpty(response)) {
            RobotLogUtil.logE(TAG, "服务器请求数据为空！");
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // getInteger returns an Integer. Unboxing a missing code throws, and that is caught by
            // the catch below.
            int code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            if (code == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                String rate = data.getString("rate");
                float rateFl = Float.valueOf(rate).floatValue();
                RollingAnimUtil.startAnim(mRateValueTv, 100 * rateFl, 1000L);
                JSONArray robotCard = data.getJSONArray("robotCard");
                int size = robotCard.size();
                for (int i = 0; i < size; i++) {
                    JSONObject orderCard = robotCard.getJSONObject(i);
                    String name = orderCard.getString("name");
                    String dealTime = orderCard.getString("dealTime");
                    String increaseTotal = orderCard.getString("increaseTotal");
                    String robotType = orderCard.getString("robotType");

                    CardRobotInfo cardRobotInfo = new CardRobotInfo();
                    cardRobotInfo.setName(name);
                    cardRobotInfo.setDealTime(dealTime);
                    cardRobotInfo.setRobotType(robotType);
                    cardRobotInfo.setIncreaseTotal(increaseTotal);

                    // Cards are appended and mDataList is not cleared here, so parsing a second
                    // response adds to the earlier cards.
                    mDataList.add(cardRobotInfo);
                }
            } else {
                RobotLogUtil.logE(TAG, "服务器错误code:" + code + "..message:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private MenuItem voiceItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bee_voice, menu);
        // Item 0 of menu_bee_voice is the voice toggle. Its icon reflects the stored bee voice
        // setting when the menu is created.
        voiceItem = menu.getItem(0);
        boolean b = ConfigService.getBeeVoice(this);
        if (b) {
            voiceItem.setIcon(R.drawable.ic_action_voice_open);
        } else {
            voiceItem.setIcon(R.drawable.ic_action_voice_close);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Any item that reaches this method flips the stored voice setting and swaps the icon to
        // match. It relies on voiceItem having been set in onCreateOptionsMenu.
        boolean b = ConfigService.getBeeVoice(this);
        if (b) {
            voiceItem.setIcon(R.drawable.ic_action_voice_close);
            ConfigService.setBeeVoice(this, false);
        } else {
            voiceItem.setIcon(R.drawable.ic_action_voice_open);
            ConfigService.setBeeVoice(this, true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_follow_bee) {
            getAuthority();
        }
    }


    /**
     * getAuthorityData returns its value directly, so the loading view is shown and hidden around
     * a synchronous call, and jump then acts on the result.
     */
    private void getAuthority() {
        RobotLoadingView.create(mContext).showLoading();
        String authorityName = "87";//小蜜蜂
        mAuthority = getAuthorityData(authorityName);
        RobotLoadingView.create(mContext).stopLoading();
        jump();
    }


    /*
    根据权限跳转
     */
    private void jump() {
        // "2" shows the no-licence toast. "3" offers a dialog that opens the shop route and
        // finishes this screen. "1" asks the server whether the robot is open. A null value or any
        // other value does nothing.
        if (mAuthority != null) {
            switch (mAuthority) {
                case "2":
                    Toast.makeText(mContext, getString(R.string.market_no_licence), Toast.LENGTH_SHORT).show();
                    break;
                case "3":
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/hchart/shop").navigation();
                                finish();
                            }).create().show();
                    break;
                case "1":
                    requestRobot();
                    break;
            }
        }
    }


    /*
    请求小蜜蜂是否开通
     */
    private void requestRobot() {
        // The plain jwcode of the login user is sent together with the app version name.
        CommonDataManager.getInstance().requestRobot(marketParam, UserManager.getLoginUser(mContext).getJwcode(),
                AppInformation.getVersionName(mContext)).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                    org.json.JSONArray data = jsonObject.getJSONArray("data");
                    // A missing "data" key makes getJSONArray throw JSONException. That is only
                    // printed, so the user sees no toast.
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            org.json.JSONObject obj = data.getJSONObject(i);
                            String zbid = obj.getString("zbid");
                            String open = obj.getString("open");
                            // Only the first entry with zbid "87" and open "1" counts; it starts
                            // RobotBeeEntryActivity and returns. If no such entry exists, the
                            // unopen toast appears. An entry missing zbid or open throws and ends
                            // the loop with no toast.
                            if (zbid.equals("87") && open.equals("1")) {
                                Intent intent = new Intent(mContext, RobotBeeEntryActivity.class);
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

            // Request failures give the user no feedback on this path.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
