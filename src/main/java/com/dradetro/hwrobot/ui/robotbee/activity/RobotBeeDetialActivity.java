/*
 * Shows a strategy detail screen as one RecyclerView list that a single network request fills.
 * initParamsAndValues prepares the encrypted user code, the language and a color palette.
 * initViews wires the list and pull-to-refresh, and initData makes the first request; each later
 * pull repeats the same call. The response JSON is parsed into four typed rows that the adapter
 * draws by type. The floating menu's three icons map by position to the home route, the prime
 * screen and the bee screen.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseRobotMenuActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.hwrobot.model.robot.ChildStrategyInfo;
import com.dradetro.hwrobot.model.robot.RobotClacInfo;
import com.dradetro.hwrobot.model.robot.RobotStrategyChartInfo;
import com.dradetro.hwrobot.ui.robotbee.adapter.BeeRecyclerViewAdapter;
import com.dradetro.hwrobot.ui.robotbee.model.BeeStrategyItemInfo;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyBsDetialInfo;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyItemInfo;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity;
import com.dradetro.hwrobot.util.BitmapUtils;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RobotBeeDetialActivity extends BaseRobotMenuActivity {
    private static final String TAG = RobotBeeDetialActivity.class.getSimpleName();
    RecyclerView mRecyclerView;
    SimpleSwipeRefreshLayout mSwipeRefreshLayout;
    private BeeRecyclerViewAdapter mAdapter;
    /**
     * Handed to the adapter in initViews; parsing clears and refills this same instance and then
     * notifies the adapter, so the field is never reassigned.
     */
    private List<BaseMultiItem> mDataList;
    /**
     * Set when a request starts and cleared in onComplete or onError. While it is set, further refreshes
     * are ignored, so requests never overlap.
     */
    private boolean mIsRequest;
    /**
     * Comes from the logged-in user and is encrypted once at setup, then sent unchanged with every
     * detail request.
     */
    private String mJwcode;
    private String mLanguage;
    /**
     * Color strings from colorBg_selected_array; parsing hands them out in order, one per child
     * strategy, counting across all groups.
     */
    private List<String> colorList;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_detial;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        mResources = getResources();
        mDataList = new ArrayList<>();
        // This is read only here, so a change of login user is not picked up while this screen
        // lives.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        colorList = new ArrayList<>();
        String[] colorArry = mResources.getStringArray(R.array.colorBg_selected_array);
        colorList.addAll(Arrays.asList(colorArry));
        // The language param is likewise captured once and passed to each request.
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
    }

    @Override
    protected void initViews() {
        mRecyclerView = findViewById(R.id.recyclerview_detial);
        mSwipeRefreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.swipe_layout);
        // The adapter gets the list while it is still empty; rows appear only after a successful
        // parse.
        mAdapter = new BeeRecyclerViewAdapter(mContext, mDataList);
        // The activity itself is the refresh listener, so a pull calls onRefresh, which goes
        // through the same guarded request as the first load.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initToolBar();
    }

    @Override
    protected void initData() {
        requestRobotDetialData();
    }

    private void initToolBar() {
        setBarColor();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setBarColor() {
        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Only API 22 and above take this branch; on API 21 itself the condition is false and the
        // translucent-status fallback runs.
        if (Build.VERSION.SDK_INT > 21) {
            // 内容延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // 状态栏使用深色文字
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            // The bar color is looked up through the skin resources rather than read directly from
            // the app resources.
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.colorBee_end));
        } else {
            // 低版本把状态栏设置成半透明
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * Starts the detail request only when none is in flight. The loading view is shown before
     * subscribing. onComplete and onError both clear the guard, hide the loading view and stop the
     * refresh spinner, so a pull that is dropped during a request still has its spinner cleared
     * when that request ends.
     */
    private void requestRobotDetialData() {
        if (!mIsRequest) {
            mIsRequest = true;
            RobotLoadingView.create(mContext).showLoading();
            // Arguments are the inherited marketParam, the language, a fixed "2" and the encrypted
            // user code.
            BeeDataManager.getInstance().requestRobotDetialData(marketParam, mLanguage, "2", mJwcode)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // A null or empty body is skipped, so the rows already on screen stay as
                        // they are.
                        if (!TextUtils.isEmpty(result)) {
                            parseRobotDetialData(result);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the rows from the last successful parse stay in place,
                        // because only parsing clears the list; the user just sees a short toast.
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mIsRequest = false;
                        RobotLoadingView.create(mContext).stopLoading();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        mIsRequest = false;
                        RobotLoadingView.create(mContext).stopLoading();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
        }
    }

    @Override
    protected List<Bitmap> initMenuItemData() {
        List<Bitmap> bitmapList = new ArrayList<>();
        // The three bitmaps are in the order home, prime, bee, which matches positions 0, 1 and 2
        // in onMenuItemClick.
        List<Bitmap> bitmaps = BitmapUtils.createBitmapList(getResources(),
                R.drawable.icon_menu_home, R.drawable.icon_menu_prime, R.drawable.icon_menu_bee);
        bitmapList.addAll(bitmaps);
        return bitmapList;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        Intent intent;
        switch (position) {
            case 0:
                //跳转到首页
                ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
                break;
            case 1:
                intent = new Intent();
                intent.setClass(mContext, RobotPrimeActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent();
                intent.setClass(mContext, RobotBeeActivity.class);
                startActivity(intent);
                break;
            // Any other position does nothing.
            default:
        }
    }

    @Override
    public void onRefresh() {
        requestRobotDetialData();
    }

    /**
     * Turns the response JSON into the four list rows. The expected shape is code and message and,
     * when code is 200, a data object with profit_detail, profit_child and profit_buy_time. Rows
     * are appended only after every array has been read, so a missing key or wrong type that
     * throws midway adds no partial rows.
     */
    private void parseRobotDetialData(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The list is cleared before parsing. If the code is not 200, or parsing throws, it stays
        // empty; the adapter is told of the clear straight away.
        if (!mDataList.isEmpty()) {
            mDataList.clear();
            mAdapter.notifyDataSetChanged();
        }
        try {
            JSONObject resultJson = JSON.parseObject(result);
            // getInteger returns a boxed value, so a missing code fails when it is unboxed into
            // the int, and the catch below handles it.
            int code = resultJson.getInteger("code");
            String message = resultJson.getString("message");
            if (code == 200) {
                JSONObject dataJson = resultJson.getJSONObject("data");
                // Each profit_detail entry becomes one StrategyItemInfo carrying its own list of
                // bsDetail blocks.
                JSONArray profitDetailArray = dataJson.getJSONArray("profit_detail");
                int profitDetailSize = profitDetailArray.size();
                List<StrategyItemInfo> profitDetailList = new ArrayList<>();
                for (int i = 0; i < profitDetailSize; i++) {
                    JSONObject profitDetailObject = profitDetailArray.getJSONObject(i);
                    StrategyItemInfo profitDetailItem = new StrategyItemInfo();
                    String strategyName = profitDetailObject.getString("strategyName");
                    String threeYearProfit = profitDetailObject.getString("threeYearProfit");
                    String introduce = profitDetailObject.getString("introduce");
                    String strategyId = profitDetailObject.getString("strategyId");
                    String oneYearProfit = profitDetailObject.getString("oneYearProfit");
                    profitDetailItem.setStrategyName(strategyName);
                    profitDetailItem.setThreeYearProfit(threeYearProfit);
                    profitDetailItem.setIntroduce(introduce);
                    profitDetailItem.setStrategyId(strategyId);
                    profitDetailItem.setOneYearProfit(oneYearProfit);

                    // The key nests: each element of this bsDetail array holds a title plus
                    // another object, also named bsDetail, that carries the date and syl series.
                    JSONArray bsDetailArray = profitDetailObject.getJSONArray("bsDetail");
                    int bsDetailSize = bsDetailArray.size();
                    List<StrategyBsDetialInfo> strategyBsDetailList = new ArrayList<>();
                    for (int j = 0; j < bsDetailSize; j++) {
                        JSONObject strategyBsDetailObjectPrime = bsDetailArray.getJSONObject(j);
                        StrategyBsDetialInfo strategyBsDetialInfo = new StrategyBsDetialInfo();
                        String title = strategyBsDetailObjectPrime.getString("title");
                        strategyBsDetialInfo.setTitle(title);
                        JSONObject bsDetialPrimeObject = strategyBsDetailObjectPrime.getJSONObject("bsDetail");
                        BSDetialInfo bsDetailInfo = new BSDetialInfo();
                        JSONArray dateArray = bsDetialPrimeObject.getJSONArray("date");
                        int dateArraySize = dateArray.size();
                        List<Integer> dateList = new ArrayList<>();
                        for (int k = 0; k < dateArraySize; k++) {
                            // Dates are kept as integers exactly as sent, one per syl point when
                            // the two arrays line up.
                            dateList.add(dateArray.getInteger(k));
                        }
                        bsDetailInfo.setDateList(dateList);
                        JSONArray sylArray = bsDetialPrimeObject.getJSONArray("syl");
                        int sylArraySize = sylArray.size();
                        List<Float> profitList = new ArrayList<>();
                        for (int k = 0; k < sylArraySize; k++) {
                            // Each syl value is scaled by 100 before storing; for example, 0.125
                            // is stored as 12.5.
                            profitList.add(100 * sylArray.getFloat(k));
                        }
                        bsDetailInfo.setProfitList(profitList);
                        // wpos, mpos and ypos are stored as the raw strings, unparsed.
                        bsDetailInfo.setWeekPosition(bsDetialPrimeObject.getString("wpos"));
                        bsDetailInfo.setMonthPosition(bsDetialPrimeObject.getString("mpos"));
                        bsDetailInfo.setYearPositon(bsDetialPrimeObject.getString("ypos"));
                        strategyBsDetialInfo.setBsDetial(bsDetailInfo);
                        strategyBsDetailList.add(strategyBsDetialInfo);
                    }
                    profitDetailItem.setBsDetailList(strategyBsDetailList);
                    profitDetailList.add(profitDetailItem);
                }
                JSONArray profitChildArray = dataJson.getJSONArray("profit_child");
                int profitChildSize = profitChildArray.size();
                List<ChildStrategyInfo> profitChildList = new ArrayList<>();
                // index runs across all groups and is not reset per group. With two groups of 3
                // and 2 children, the children get colors 0, 1, 2, then 3 and 4. If children
                // outnumber colorList, get throws and the catch leaves the list without new rows.
                int index = 0;
                for (int i = 0; i < profitChildSize; i++) {
                    // Group entries keep only name and id; ico, introduce, trait and chooseStock
                    // are read only for the entries under children.
                    ChildStrategyInfo childItem = new ChildStrategyInfo();
                    JSONObject childObject = profitChildArray.getJSONObject(i);
                    childItem.setStrategyName(childObject.getString("strategyName"));
                    childItem.setStrategyId(childObject.getString("strategyId"));
                    JSONArray childArray = childObject.getJSONArray("children");
                    int childArraySize = childArray.size();
                    List<ChildStrategyInfo> childList = new ArrayList<>();
                    for (int j = 0; j < childArraySize; j++) {
                        JSONObject childObjectPrime = childArray.getJSONObject(j);
                        ChildStrategyInfo childInfo = new ChildStrategyInfo();
                        childInfo.setStrategyName(childObjectPrime.getString("strategyName"));
                        childInfo.setStrategyId(childObjectPrime.getString("strategyId"));
                        childInfo.setIco(childObjectPrime.getString("ico"));
                        childInfo.setIntroduce(childObjectPrime.getString("introduce"));
                        childInfo.setTrait(childObjectPrime.getString("trait"));
                        childInfo.setChooseStock(childObjectPrime.getString("chooseStock"));
                        childInfo.setColor(colorList.get(index));
                        index++;
                        childList.add(childInfo);
                    }
                    childItem.setChildren(childList);
                    profitChildList.add(childItem);
                }
                // Rows are appended in a fixed order: strategy list, quantization, optimization,
                // then the bottom update-time row. The adapter picks a layout for each row from
                // its type.
                RobotStrategyChartInfo chartInfo = new RobotStrategyChartInfo();
                chartInfo.setType(BeeRecyclerViewAdapter.BEE_STRATEGY_LIST);
                chartInfo.setChildStrategyList(profitChildList);
                mDataList.add(chartInfo);
                BeeStrategyItemInfo profitDetailInfo = new BeeStrategyItemInfo();
                profitDetailInfo.setType(BeeRecyclerViewAdapter.BEE_QUANTIZATION);
                profitDetailInfo.setDataList(profitDetailList);
                mDataList.add(profitDetailInfo);
                // The same profitChildList instance is given to three rows, so a change to it
                // shows in all of them.
                profitDetailInfo.setChildStrategyList(profitChildList);
                RobotStrategyChartInfo chartInfoPrime = new RobotStrategyChartInfo();
                chartInfoPrime.setType(BeeRecyclerViewAdapter.BEE_OPTIMIZATION);
                chartInfoPrime.setChildStrategyList(profitChildList);
                mDataList.add(chartInfoPrime);
                RobotClacInfo robotClacInfo = new RobotClacInfo();
                robotClacInfo.setType(BeeRecyclerViewAdapter.BEE_BOTTOM);
                // profit_buy_time is kept as the raw string and shown as the update time.
                robotClacInfo.setUpDateTime(dataJson.getString("profit_buy_time"));
                mDataList.add(robotClacInfo);
                // The adapter is notified again here, after all four rows have been added.
                mAdapter.notifyDataSetChanged();
            } else {
                // A non-200 code is only logged. Unlike a failed request, it shows no toast, and
                // the list stays cleared.
                RobotLogUtil.logE(TAG, "服务器异常Code：" + code + "..message:" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
