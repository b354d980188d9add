/*
 * Shows the bee robot's landing screen: a wave animation, a rate figure with a rolling count-up,
 * and a follow button. The screen plays an entry animation from the launch coordinates and a
 * one-time exit animation back to them. initParamsAndValues fills the fields that initViews and
 * initData later read. initData requests follow data, and parseResult turns the reply into the
 * displayed rate and a list of cards. Pressing follow looks up the user's stored permission, then
 * followbee either offers the shop, calls requestRobot, or shows a not-open notice. requestRobot
 * opens RobotBeeDetialActivity only when the server reports the matching entry as open.
 */
package hc.com.robot.ui.robotbee.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import hc.com.robot.R;
import hc.com.robot.activity.RobotFollowActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.robotPublic.CommonDataManager;
import hc.com.robot.model.AuthorityInfo;
import hc.com.robot.model.robot.CardRobotInfo;
import hc.com.robot.ui.home.AnimationMessageEvent;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.util.RollingAnimUtil;
import hc.com.robot.view.FontsTextView;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.robot.view.wave.WaveView;
import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.AppInfomation;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.UserPermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class RobotBeeActivity extends RobotFollowActivity {

    /**
     * Both extras are read once from the launch intent. They are later passed to outAnimation as
     * the point the screen animates back to.
     */
    public static final String LOCATION_X = "locationX";
    public static final String LOCATION_Y = "locationY";
    private static final String TAG = RobotBeeActivity.class.getSimpleName();
    @BindView(R.id.waveview_bee)
    WaveView mWaveView;
    @BindView(R.id.tv_bee_rate)
    FontsTextView mRateValueTv;

    private Context mContext;
    /**
     * Encrypted form of the login jwcode, sent by requestRobot. The permission lookup in
     * onViewClicked uses the plain, unencrypted value instead.
     */
    private String mJwcode;
    /**
     * Filled by parseResult with one CardRobotInfo per card in the response. Each successful parse
     * appends to what is already there.
     */
    private List<CardRobotInfo> mDataList = new ArrayList<>();
    private String marketParam;
    private MenuItem voiceItem;
    private AuthorityInfo mAuthority;

    private int locationX;
    private int locationY;
    private LinearLayout content;
    /**
     * Lets onBackPressed schedule the exit step only once. Every back press or navigation click
     * after the first one does nothing.
     */
    private boolean first = true;
    /**
     * Read from the "robot" extra and handed unchanged to whichever entry path runs in initViews.
     */
    private String robot;

    @Override
    protected Object setLayout() {
        return R.layout.activity_bee;
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        // With no intent, both coordinates stay 0 and robot stays null.
        if (intent != null) {
            locationX = intent.getIntExtra(LOCATION_X, 0);
            locationY = intent.getIntExtra(LOCATION_Y, 0);
            robot = intent.getStringExtra("robot");
        }
        ButterKnife.bind(this);
        mContext = this;
        // Reads the current login user's token, so a logged-in user is required before this screen
        // starts.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        marketParam = StockMarket.getMarketParam();
    }

    @Override
    protected void initViews() {
        mWaveView.setSimpleAnimatorToView();
        initToolBar();
        content = findViewById(R.id.robot_bee_layout);
        // The layout is hidden until the posted runnable runs after the first layout pass, so the
        // entry animation starts from a measured, sized view.
        content.setVisibility(View.INVISIBLE);
        content.post(() -> {
            content.setVisibility(View.VISIBLE);
            // On API 21 and above, the animation runs directly here. Below that, an
            // AnimationMessageEvent carrying robot is posted on the default EventBus instead.
            if (Build.VERSION.SDK_INT >= 21) {
                inAnimation(robot, content);
            } else {
                EventBus.getDefault().post(new AnimationMessageEvent(robot));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs on every back press, including the later ones that the first flag ignores.
        setFloatWindowGone();
        if (first) {
            first = false;
            content.post(() -> {
                // super.onBackPressed is never called. Below API 21 the activity finishes
                // immediately, and from 21 up the exit is left to outAnimation.
                if (Build.VERSION.SDK_INT >= 21) {
                    outAnimation(content, locationX, locationY);
                } else {
                    finish();
                }
            });
        }
    }


    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_bee);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The navigation icon goes through the same path as the back key, so it gets the same
        // one-time exit.
        toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    protected void initData() {
        requestFollowData();
    }

    private void requestFollowData() {
        // The loading view stays up until either onComplete or onError stops it. onNext only
        // parses.
        RobotLoadingView.create(mContext).showLoading();
        CommonDataManager.getInstance().requestRobotFollowData(marketParam, "2")
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String value) {
                        parseResult(value);
                    }

                    @Override
                    public void onError(Throwable t) {
                        RobotLoadingView.create(mContext).stopLoading();
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    @Override
    protected void onResume() {
        // The wave animators run only while the screen is in the foreground. onPause ends them and
        // onResume starts them again.
        mWaveView.getWaveAnimatorHelper().startAnimators();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWaveView.getWaveAnimatorHelper().endAnimators();
        super.onPause();
    }


    /**
     * An empty reply is logged and ignored. A non-200 code logs the code and message. Any
     * exception, such as a missing key or a rate that is not a number, is caught and logged, and
     * nothing on screen changes.
     */
    private void parseResult(String result) {
        if (TextUtils.isEmpty(result)) {
            RobotLogUtil.logE(TAG, "服务器请求数据为空！");
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);

            // getInteger returns a boxed value, so a missing "code" fails on unboxing and ends up
            // in the catch below.
            int code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            if (code == 200) {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                String rate = dataJson.getString("rate");
                // The rate is a fraction shown as a percentage. For example, "0.1234" becomes
                // 12.34, rolled into the text view over 1000 ms.
                RollingAnimUtil.startAnim(mRateValueTv, Float.valueOf(rate) * 100, 1000L);

                JSONArray cardJsonArray = dataJson.getJSONArray("robotCard");
                int cardSize = cardJsonArray.size();
                for (int i = 0; i < cardSize; i++) {
                    JSONObject cardJson = cardJsonArray.getJSONObject(i);
                    String name = cardJson.getString("name");
                    String dealTime = cardJson.getString("dealTime");
                    String increaseTotal = cardJson.getString("increaseTotal");
                    String robotType = cardJson.getString("robotType");

                    CardRobotInfo robotInfo = new CardRobotInfo();
                    robotInfo.setName(name);
                    robotInfo.setDealTime(dealTime);
                    robotInfo.setRobotType(robotType);

                    robotInfo.setIncreaseTotal(increaseTotal);
                    mDataList.add(robotInfo);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getItem(0) requires menu_bee_voice to hold at least one item. voiceItem is kept so that
        // onOptionsItemSelected can swap its icon.
        getMenuInflater().inflate(R.menu.menu_bee_voice, menu);
        voiceItem = menu.getItem(0);
        if (ConfigService.getBeeVoice(this)) {
            voiceItem.setIcon(R.drawable.ic_action_voice_open);
        } else {
            voiceItem.setIcon(R.drawable.ic_action_voice_close);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item id is checked, so every item that reaches this method flips the saved voice
        // setting and its icon together.
        if (ConfigService.getBeeVoice(this)) {
            voiceItem.setIcon(R.drawable.ic_action_voice_close);
            ConfigService.setBeeVoice(this, false);
        } else {
            voiceItem.setIcon(R.drawable.ic_action_voice_open);
            ConfigService.setBeeVoice(this, true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Authority is read from the permission list under key "2". A null list only stops the
     * loading view and shows a failure toast.
     */
    @OnClick(R.id.btn_follow_bee)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_follow_bee) {
            RobotLoadingView.create(mContext).showLoading();
            // Reads the stored permission list using the plain jwcode. paraseJsonData then picks
            // the entry for key "2" into mAuthority before followbee reads it.
            List<AuthorityInfo> list = UserPermissionUtils.getList(mContext, UserManager.getLoginUser().getToken().getJwcode(), AuthorityInfo.class);
            if (list == null) {
                RobotLoadingView.create(mContext).stopLoading();
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            } else {
                mAuthority = paraseJsonData("2", list);
                RobotLoadingView.create(mContext).stopLoading();
                followbee();
            }
        }

    }

    private void followbee() {
        // If mAuthority is null, or its state is any non-null value other than "0", "1" or "-1",
        // the screen is left unchanged.
        if (mAuthority != null) {
            String res = mAuthority.getState();
            switch (res) {
                case "0":
                    //没有权限
                    new AlertDialog.Builder(mContext).setMessage(getString(R.string.all_no_authority)).setNegativeButton(R.string
                            .all_cancel, (dialog, which) -> finish()
                    ).setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                        //进入商城
                        ARouter.getInstance()
                                .build("/obranor/shop")
                                .navigation();
                        RobotLogUtil.logI(TAG, "没有权限，商城购买");
                        finish();
                    }).create().show();

                    break;
                case "1":
                    //有权限
                    requestRobot();
                    break;
                case "-1":
                    //服务器未开放
                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Does nothing when mJwcode is empty. The request sends the market, the encrypted jwcode and
     * the app version name.
     */
    private void requestRobot() {
        if (!TextUtils.isEmpty(mJwcode)) {
            CommonDataManager.getInstance()
                    .requestRobot(marketParam, mJwcode, AppInfomation.getVersionName(mContext))
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            try {
                                org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                                org.json.JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                                if (dataJsonArray != null) {
                                    int dataJsonCount = dataJsonArray.length();
                                    for (int j = 0; j < dataJsonCount; j++) {
                                        org.json.JSONObject jsObject = dataJsonArray.getJSONObject(j);
                                        String zbid = jsObject.getString("zbid");
                                        String openState = jsObject.getString("open");
                                        // The first entry with zbid "87" and open "1" opens the
                                        // detail screen and returns early. If no entry matches,
                                        // the not-open toast is shown.
                                        if (zbid.equals("87") && openState.equals("1")) {
                                            //开放，进入机器人详情
                                            Intent intent = new Intent(mContext, RobotBeeDetialActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    }
                                    //未开放
                                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                                } else {
                                    //未开放
                                    Toast.makeText(mContext, getString(R.string.all_notice_unopen), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed here. No toast appears and the
                                // screen stays as it was.
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable t) {

                        }

                    });
        }
    }


}
