/*
 * Shows the elite robot screen: it loads a success rate and a list of robot cards, and lets the
 * user follow the elite robot. initData requests the screen data, and parseResult rolls the rate
 * into the header and appends one CardRobotInfo per card. The follow button reads the cached
 * authority list, keeps the entry chosen by paraseJsonData for "1", and followPrime branches on
 * its state. That branch can open the shop, ask the server whether the feature is open, or show a
 * toast. Entry and exit run through animations that use the launch extras, and the exit animation
 * runs only once.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.activity.RobotFollowActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwrobot.fragment.RobotBannerFragment;
import com.dradetro.hwrobot.model.AuthorityInfo;
import com.dradetro.hwrobot.model.robot.CardRobotInfo;
import com.dradetro.hwrobot.ui.home.AnimationMessageEvent;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.RollingAnimUtil;
import com.dradetro.hwrobot.view.FontsTextView;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.CaCheUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 精英页面；
 */
public class RobotPrimeActivity extends RobotFollowActivity {

    /**
     * Filled by the generated view binding, so it is non-null only after ButterKnife.bind in
     * initParamsAndValues. parseResult drives its rolling number.
     */
    @BindView(R.id.tv_prime_rate)
    FontsTextView mRateValueTv;

    /**
     * Extra keys the launching screen uses to pass a position. The values are handed to
     * outAnimation on back press and default to 0 when absent.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";

    private Context mContext;
    private String marketParam;

    private int locationX;
    private int locationY;

    /**
     * The "robot" extra, passed to inAnimation on Lollipop and later, or posted inside an
     * AnimationMessageEvent on older versions.
     */
    private String robot;

    /**
     * Appended to by each parseResult call and never cleared here.
     */
    private List<CardRobotInfo> mDataList = new ArrayList<>();
    /**
     * Encrypted login jwcode, set once in initParamsAndValues; requestRobot makes no call while it
     * is empty.
     */
    private String mJwcode;
    /**
     * Set only in requestAuthorityData; while it is null, followPrime does nothing.
     */
    private AuthorityInfo mAuthority;
    private NestedScrollView content;
    /**
     * True until the first back press, so repeated presses cannot start the exit animation a
     * second time.
     */
    private boolean first = true;

    @Override
    protected Object setLayout() {
        return R.layout.activity_prime;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        ButterKnife.bind(this);
        // Selected market parameters, sent with both server requests on this screen.
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }

        // The plain jwcode is also used, unencrypted, as the cache key in requestAuthorityData;
        // only this encrypted form goes to the server.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_prime);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        //将toolbar设置为actionBar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Sends toolbar back through onBackPressed, so the toolbar and the system back button
        // share the same animated exit.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initViews() {
        initToolBar();
        // Adds the banner fragment under the tag "prime".
        getSupportFragmentManager().beginTransaction().add(R.id.robot_container,
                RobotBannerFragment.newInstance("prime"), "prime").commit();
        content = findViewById(R.id.robot_prime_layout);
        // Hidden until the posted block runs on the view's message queue, so the content does not
        // show before the entry animation starts.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            // Below Lollipop no animation runs here; the robot value is posted on EventBus
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The float window is hidden on every press, including the presses that the first flag
        // ignores.
        setFloatWindowGone();
        // Only the first press schedules the exit. On Lollipop and later, outAnimation runs toward
        // locationX and locationY; on older versions the activity finishes directly.
        if (first) {
            first = false;
            content.post(() -> {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    outAnimation(content, locationX, locationY);
                } else {
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        //请求精英页面数据
        requestRobotFollowData();
    }

    /**
     * 请求机器人-精英页面数据
     */
    private void requestRobotFollowData() {
        //显示加载框
        RobotLoadingView.create(mContext).showLoading();
        // The loading view shown above is stopped in both onNext and onError; on error the screen
        // stays as it is, with no message.
        CommonDataManager.getInstance()
                .requestRobotFollowData(marketParam, "1")
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        RobotLoadingView.create(mContext).stopLoading();
                        parseResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    /**
     * 获取机器人关注权限
     */
    private void requestAuthorityData() {
        RobotLoadingView.create(mContext).showLoading();
        //获取是否有机器人关注权限
        List<AuthorityInfo> authorityList = CaCheUtils.getList(mContext, UserManager.getLoginUser(mContext).getJwcode(), AuthorityInfo.class);
        // Authority comes from the local cache, not the network. A null list is reported with the
        // request-failed toast, and the follow flow stops there.
        if (authorityList == null) {
            RobotLoadingView.create(mContext).stopLoading();
            Toast.makeText(mContext, mContext.getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
        } else {
            // The loading view is stopped in both branches before any dialog or request follows.
            mAuthority = paraseJsonData("1", authorityList);
            RobotLoadingView.create(mContext).stopLoading();
            followPrime();
        }
    }

    //解析数据
    private void parseResult(String result) {
        // An empty response returns without touching the rate view or mDataList.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject mJsonObject = JSON.parseObject(result);
            // Only code 200 fills the screen; any other code is just logged with its message.
            int code = mJsonObject.getInteger("code");
            String message = mJsonObject.getString("message");
            //返回值，成功
            if (code == 200) {
                JSONObject dataJson = mJsonObject.getJSONObject("data");
                String mRate = dataJson.getString("rate");
                // The rate arrives as a fraction string and is shown as a percentage: for "0.125",
                // the view rolls to 12.5 over 1000 ms.
                RollingAnimUtil.startAnim(mRateValueTv, Float.valueOf(mRate) * 100, 1000L);
                JSONArray robotList = dataJson.getJSONArray("robotCard");
                int length = robotList.size();
                // Each card copies four string fields into a new CardRobotInfo and appends it.
                for (int index = 0; index < length; index++) {
                    JSONObject data = robotList.getJSONObject(index);
                    String name = data.getString("name");
                    String dealTime = data.getString("dealTime");
                    String increaseTotal = data.getString("increaseTotal");
                    String robotType = data.getString("robotType");
                    CardRobotInfo robotInfo = new CardRobotInfo();
                    robotInfo.setName(name);
                    robotInfo.setDealTime(dealTime);
                    robotInfo.setRobotType(robotType);
                    robotInfo.setIncreaseTotal(increaseTotal);
                    mDataList.add(robotInfo);
                }
            } else {
                RobotLogUtil.logE("Prime引导页", "code:" + code + "..message:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE("Prime引导页", "数据解析异常");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.btn_follow_prime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow_prime:
                //精英-立即关注点击事件
                requestAuthorityData();
                break;
        }
    }

    /*
     * 精英-立即关注对照
     * */
    private void followPrime() {
        if (mAuthority != null) {
            // State "0" shows a dialog and "1" asks the server whether the feature is open. State
            // "-1" shows the not-open toast, and any other value does nothing.
            switch (mAuthority.getState()) {
                case "0"://没有权限
                    new AlertDialog.Builder(mContext)
                            //内容
                            .setMessage(getString(R.string.all_no_authority))
                            //设置取消键
                            .setNegativeButton(R.string.all_cancel, (dialogInterface, i) -> {
                                finish();
                            })
                            //确定键
                            .setPositiveButton(R.string.all_confirm, (dialogInterface, i) -> {
                                ARouter.getInstance().build("/hchart/shop").navigation();
                                RobotLogUtil.logE("擎天柱引导页", "没有权限，商城购买");
                                finish();
                            })
                            .create()
                            .show();
                    break;
                case "1"://有权限
                    requestRobot();
                    break;
                case "-1":
                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /*
     * 擎天柱权限关注按钮点击，跳转到开通关注界面
     * zbid为86且open=1时跳转到精英详情页，否则显示暂未开通的toast
     * */
    private void requestRobot() {
        //传递jwcode非空
        if (!TextUtils.isEmpty(mJwcode)) {
            // Sends the market, the encrypted jwcode and the app version name.
            CommonDataManager.getInstance()
                    .requestRobot(marketParam, mJwcode, AppInformation.getVersionName(mContext))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String result) {
                            try {
                                // Uses org.json here, unlike parseResult. A missing "data", "zbid"
                                // or "open" field throws JSONException, which is only printed,
                                // with no toast.
                                org.json.JSONObject object = new org.json.JSONObject(result);
                                org.json.JSONArray data = object.getJSONArray("data");
                                if (data != null) {
                                    for (int i = 0; i < data.length(); i++) {
                                        org.json.JSONObject dataArray = data.getJSONObject(i);
                                        String key = dataArray.getString("zbid");
                                        String value = dataArray.getString("open");
                                        // The first entry with zbid "86" and open "1" opens
                                        // RobotPrimeDetialActivity and returns. For example,
                                        // [{"zbid":"86","open":"0"}] matches nothing, so the
                                        // not-open toast is shown.
                                        if (key.equals("86") && value.equals("1")) {
                                            Intent intent = new Intent(mContext, RobotPrimeDetialActivity.class);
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

                        // A failed request is silent: there is no toast and no loading view to
                        // stop.
                        @Override
                        public void onError(Throwable throwable) {

                        }
                    });
        }
    }


}
