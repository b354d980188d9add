/*
 * Shows a bee strategy detail screen built from a single server reply. requestRobotDetialData
 * fetches the reply and parseRobotDetialData rebuilds mDataList from it. The adapter shares that
 * list, so one notifyDataSetChanged redraws the screen. The list holds, in order: an introduction
 * title, a chart of child strategies (type 1), the return list (type 2), a merged chart (type 3),
 * and a calculation time (type 4). Swipe-to-refresh reissues the same request, guarded by
 * mIsRequest. A three-entry floating menu switches to home, the prime robot or the bee screen.
 */
package hc.com.robot.ui.robotbee.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obranor.lib.language.LanguageUtil;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseRobotMenuActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.bee.BeeDataManager;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.robot.BSDetialInfo;
import hc.com.robot.model.robot.ChildStrategyInfo;
import hc.com.robot.model.robot.RobotClacInfo;
import hc.com.robot.model.robot.RobotStrategyChartInfo;
import hc.com.robot.model.robot.RobotTitleInfo;
import hc.com.robot.ui.robotbee.adapter.BeeRecyclerViewAdapter;
import hc.com.robot.ui.robotbee.model.BeeStrategyItemInfo;
import hc.com.robot.ui.robotbee.model.StrategyBsDetialInfo;
import hc.com.robot.ui.robotbee.model.StrategyItemInfo;
import hc.com.robot.ui.robotprime.activity.RobotPrimeActivity;
import hc.com.robot.util.BitmapUtils;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.view.SimpleSwipeRefreshLayout;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RobotBeeDetialActivity extends BaseRobotMenuActivity {

    private static final String TAG = RobotBeeDetialActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in initParamsAndValues, which runs before initViews uses them.
     */
    @BindView(R.id.recyclerview_robot_bee_detial)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SimpleSwipeRefreshLayout mSwipeRefreshLayout;

    private BeeRecyclerViewAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<BaseMultiItem> mDataList;
    /**
     * Colors read from colorBg_selected_array, assigned in order to the child strategies across
     * all groups.
     */
    private List<String> colorList;
    private String mJwcode;
    /**
     * Prevents overlapping detail requests. It is cleared in onComplete and onError.
     */
    private boolean mIsRequest;

    private String mMarket;
    private String mLanguage;

    @Override
    protected Object setLayout() {
        return R.layout.activity_robot_detial;
    }

    @Override
    protected void initParamsAndValues() {
        // mContext and mResources are inherited fields. They are set here first because the
        // adapter, the color lookup and the loading view all use them.
        mContext = this;
        ButterKnife.bind(this);
        mResources = getResources();
        mDataList = new ArrayList<>();
        // Encrypted login jwcode, sent with every detail request.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        colorList = new ArrayList<>();
        String[] colors = mResources.getStringArray(R.array.colorBg_selected_array);
        colorList.addAll(Arrays.asList(colors));

        mMarket = StockMarket.getMarketParam();
        // The language parameter and market are captured once, so a refresh sends the same values
        // as the first load.
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
    }

    @Override
    protected void initViews() {
        mAdapter = new BeeRecyclerViewAdapter(mContext, mDataList);
        // The activity is the refresh listener, so a pull calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void initData() {
        requestRobotDetialData();
    }

    private void requestRobotDetialData() {
        // Calls made while a request is in flight return without doing anything. For example, a
        // pull during the initial load is ignored, and its spinner is stopped when the first
        // request ends.
        if (!mIsRequest) {
            mIsRequest = true;

            RobotLoadingView.create(mContext).showLoading();
            BeeDataManager
                    .getInstance()
                    .requestRobotDetialData(mMarket, mLanguage, "2", mJwcode)
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onNext(String value) {
                            // An empty reply is skipped, which leaves mDataList and the adapter as
                            // they were.
                            if (!TextUtils.isEmpty(value)) {
                                parseRobotDetialData(value);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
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
        // The bitmap order sets the menu positions: home is 0, prime is 1 and bee is 2, matching
        // the cases in onMenuItemClick.
        List<Bitmap> mMenuItemList = new ArrayList<>();
        mMenuItemList.addAll(BitmapUtils.createBitmapList(getResources(), R.drawable.icon_menu_home, R.drawable.icon_menu_prime, R.drawable.icon_menu_bee));
        return mMenuItemList;
    }

    @Override
    public void onMenuItemClick(View view, int position) {
        switch (position) {
            case 0:
                // Home is opened through the router path, while the other two entries go through
                // onMenuClick with a class.
                ARouter.getInstance()
                        .build("/obranor/home")
                        .navigation();
                break;
            case 1:
                onMenuClick(RobotPrimeActivity.class);
                break;
            case 2:
                onMenuClick(RobotBeeActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        requestRobotDetialData();
    }

    /**
     * The list is cleared before parsing, so a non-200 code leaves it empty. A parse exception
     * keeps whatever items were already added. Either way, the adapter is notified at the end so
     * the view matches the list.
     */
    private void parseRobotDetialData(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }

        if (!mDataList.isEmpty()) {
            mDataList.clear();
        }
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            // A missing "code" fails on unboxing and is handled by the catch at the end.
            int code = jsonObject.getInteger("code");
            String message = jsonObject.getString("message");
            if (code == 200) {
                JSONObject dataJson = jsonObject.getJSONObject("data");

                //第一部分 策略介绍
                JSONObject introduce = dataJson.getJSONObject("profit_introduce");
                String introduction = introduce.getString("introduce");

                RobotTitleInfo titleInfo = new RobotTitleInfo(0);
                titleInfo.setIntroduce(introduction);
                mDataList.add(titleInfo);

                //第二部分 回报收益
                JSONArray profitJsonArray = dataJson.getJSONArray("profit_detail");
                int profitSize = profitJsonArray.size();
                //列表
                List<StrategyItemInfo> dataList = new ArrayList<>();

                for (int i = 0; i < profitSize; i++) {
                    JSONObject profitJsonObject = profitJsonArray.getJSONObject(i);
                    StrategyItemInfo dataInfo = new StrategyItemInfo();
                    String strategyName = profitJsonObject.getString("strategyName");//策略名称
                    String threeYearProfit = profitJsonObject.getString("threeYearProfit");//综合平均报酬率
                    String listIntroduction = profitJsonObject.getString("introduce");//列表介绍
                    String strategyId = profitJsonObject.getString("strategyId");//策略id
                    String oneYearProfit = profitJsonObject.getString("oneYearProfit");//1年综合收益率

                    dataInfo.setStrategyName(strategyName);
                    dataInfo.setThreeYearProfit(threeYearProfit);
                    dataInfo.setIntroduce(listIntroduction);
                    dataInfo.setStrategyId(strategyId);
                    dataInfo.setOneYearProfit(oneYearProfit);

                    JSONArray bsDetailJsonArray = profitJsonObject.getJSONArray("bsDetail");
                    int bsDetailSize = bsDetailJsonArray.size();
                    List<StrategyBsDetialInfo> bsList = new ArrayList<>();
                    for (int j = 0; j < bsDetailSize; j++) {
                        JSONObject bsJsonObject = bsDetailJsonArray.getJSONObject(j);
                        StrategyBsDetialInfo detialInfo = new StrategyBsDetialInfo();
                        String title = bsJsonObject.getString("title");//标题
                        detialInfo.setTitle(title);

                        JSONObject bsDetialJsonObject = bsJsonObject.getJSONObject("bsDetail");
                        BSDetialInfo bsDetialInfo = new BSDetialInfo();
                        //日期
                        JSONArray dateJsonArray = bsDetialJsonObject.getJSONArray("date");
                        int dateSize = dateJsonArray.size();
                        List<Integer> dateList = new ArrayList<>();
                        // Each date is read as an integer in its original order. The list index
                        // lines up with the "syl" values below.
                        for (int date = 0; date < dateSize; date++) {
                            dateList.add(dateJsonArray.getInteger(date));
                        }
                        bsDetialInfo.setDateList(dateList);

                        //收益率
                        JSONArray profitJsonArr = bsDetialJsonObject.getJSONArray("syl");
                        int profitJsonSize = profitJsonArr.size();
                        List<Float> profit = new ArrayList<>();
                        for (int k = 0; k < profitJsonSize; k++) {
                            float data = profitJsonArr.getFloat(k);
                            // Returns are fractions scaled to percent. For example, 0.05 is stored
                            // as 5.0.
                            profit.add(data * 100);
                        }
                        bsDetialInfo.setProfitList(profit);
                        //买卖层

                        String w = bsDetialJsonObject.getString("wpos");//周仓位
                        String m = bsDetialJsonObject.getString("mpos");//月仓位
                        String y = bsDetialJsonObject.getString("ypos");//年仓位

                        bsDetialInfo.setWeekPosition(w);
                        bsDetialInfo.setMonthPosition(m);
                        bsDetialInfo.setYearPositon(y);

                        detialInfo.setBsDetial(bsDetialInfo);
                        bsList.add(detialInfo);
                    }
                    dataInfo.setBsDetailList(bsList);
                    dataList.add(dataInfo);
                }

                //第三部分 子策略
                JSONArray childJsonArray = dataJson.getJSONArray("profit_child");
                int childSize = childJsonArray.size();
                List<ChildStrategyInfo> childStrategyList = new ArrayList<>();
                // colorNum is not reset per group. With two groups of 3 children, the children
                // take colors 0 to 5. A color index past the array end throws, the catch logs it,
                // and the adapter is notified of what was built.
                for (int i = 0, colorNum = 0; i < childSize; i++) {
                    ChildStrategyInfo childInfo = new ChildStrategyInfo();
                    JSONObject childJsonObject = childJsonArray.getJSONObject(i);
                    String strategyName = childJsonObject.getString("strategyName");
                    String strategyId = childJsonObject.getString("strategyId");

                    childInfo.setStrategyName(strategyName);
                    childInfo.setStrategyId(strategyId);

                    //子数据
                    JSONArray childsJsonArray = childJsonObject.getJSONArray("children");
                    int size = childsJsonArray.size();
                    List<ChildStrategyInfo> childList = new ArrayList<>();

                    for (int n = 0; n < size; n++) {
                        JSONObject infoJsonObject = childsJsonArray.getJSONObject(n);

                        ChildStrategyInfo info = new ChildStrategyInfo();

                        info.setStrategyName(infoJsonObject.getString("strategyName"));
                        info.setStrategyId(infoJsonObject.getString("strategyId"));
                        info.setIco(infoJsonObject.getString("ico"));
                        info.setIntroduce(infoJsonObject.getString("introduce"));
                        info.setTrait(infoJsonObject.getString("trait"));
                        info.setChooseStock(infoJsonObject.getString("chooseStock"));

                        info.setColor(colorList.get(colorNum));
                        colorNum++;
                        childList.add(info);
                    }
                    childInfo.setChildren(childList);
                    childStrategyList.add(childInfo);
                }
                // One childStrategyList instance is shared by this chart, the bee item and the
                // merged chart, so changing it affects all three.
                RobotStrategyChartInfo chartInfo = new RobotStrategyChartInfo();
                chartInfo.setType(1);
                chartInfo.setChildStrategyList(childStrategyList);
                mDataList.add(chartInfo);

                //第四部分 回报收益
                BeeStrategyItemInfo beeItem = new BeeStrategyItemInfo();
                beeItem.setType(2);
                beeItem.setDataList(dataList);
                mDataList.add(beeItem);
                // The child list is set after the bee item has been added. This is safe because
                // the adapter only reads the list when notified below.
                beeItem.setChildStrategyList(childStrategyList);
                //第五部分 子策略叠加
                RobotStrategyChartInfo mergeInfo = new RobotStrategyChartInfo();
                mergeInfo.setType(3);
                mergeInfo.setChildStrategyList(childStrategyList);
                mDataList.add(mergeInfo);
                //第六部分 计算时间
                RobotClacInfo clacInfo = new RobotClacInfo();
                clacInfo.setType(4);
                // Taken straight from "profit_buy_time" as a string.
                clacInfo.setUpDateTime(dataJson.getString("profit_buy_time"));
                mDataList.add(clacInfo);

                // A single full refresh covers all the items rebuilt above.
                mAdapter.notifyDataSetChanged();
            } else {
                RobotLogUtil.logE(TAG, "服务器异常Code：" + code + "..message:" + message);
                mAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
