/*
 * Loads one market's prime detail from the server and shows it as a single RecyclerView of mixed
 * rows. initParamsAndValues fixes the market and the encrypted credential once, initViews wires
 * the adapter and pull-to-refresh, and initData starts the first request; a pull refresh reruns
 * the same request. parseResult turns the response JSON into an ordered row list, rebuilt inside
 * mDataList itself, so the adapter holding that same list only needs notifyDataSetChanged. A
 * floating menu of three bitmaps maps its positions to the home, prime and bee screens.
 */
package hc.com.robot.ui.robotprime.activity;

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
import com.dradetro.generaltools.language.LanguageUtil;

import hc.com.robot.R;
import com.dradetro.hwrobot.common.base.BaseRobotMenuActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.prime.PrimeDataManager;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.hwrobot.model.robot.PrimeImtateInfo;
import com.dradetro.hwrobot.model.robot.PrimeMarketInfo;
import com.dradetro.hwrobot.model.robot.RobotClacInfo;
import com.dradetro.hwrobot.model.robot.RobotListInfo;
import com.dradetro.hwrobot.model.robot.RobotStrategyChartInfo;
import com.dradetro.hwrobot.model.robot.RobotTitleInfo;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeActivity;
import com.dradetro.hwrobot.ui.robotprime.adapter.PrimeRecyclerViewAdapter;
import com.dradetro.hwrobot.util.BitmapUtils;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RobotPrimeDetialActivity extends BaseRobotMenuActivity {
    private static final String TAG = RobotPrimeDetialActivity.class.getSimpleName();//日志TAG

    @BindView(R.id.recyclerview_detial)
    RecyclerView mRecyclerView;//RecyclerView
    @BindView(R.id.swipe_layout)
    SimpleSwipeRefreshLayout mSwipeRefreshLayout;//SwipeRefreshLayout

    private PrimeRecyclerViewAdapter mAdapter;//RecyclerView适配器
    private List<BaseMultiItem> mDataList;//适配器数据Array List
    /**
     * Read once at setup, so every refresh asks for the same market that was selected when the
     * screen opened.
     */
    private String marketParam;//当前市场
    /**
     * Last entry of the chart's date array from the latest parse; it keeps its previous value if
     * that array comes back empty, and feeds the calculation row.
     */
    private String mUpDateTime;//最后更新日期
    /**
     * Encrypted once from the logged-in user's jwcode and reused for every request.
     */
    private String mJwcode;//服务器请求鉴权
    private boolean mIsOnRequest;//是否正在请求数据
    /**
     * Only the first request shows the full-screen loading view; later requests rely on the
     * pull-refresh spinner.
     */
    private boolean mIsInitial = true;//判断是否第一次请求数据

    @Override
    protected Object setLayout() {
        return R.layout.activity_prime_detial;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        ButterKnife.bind(this);
        mDataList = new ArrayList<>();
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(mContext);//当前市场
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true);//request鉴权
    }

    @Override
    protected void initViews() {
        //设置Pull刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The flag chooses between a flat item colour and the drawable background.
        if (ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name())) {
            mSwipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.colorItemBg));
        } else {
            mSwipeRefreshLayout.setBackgroundResource(R.drawable.content_bg);//背景颜色
        }

        //设置RecyclerView
        mAdapter = new PrimeRecyclerViewAdapter(mContext, mDataList);
        // The adapter keeps this mDataList reference, so parseResult changes the same list and
        // then notifies.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        requestPrimeData();//请求Prime详情数据
    }

    /**
     * mIsOnRequest keeps requests from overlapping: a pull refresh made while a load is running is
     * dropped. The flag is cleared in onComplete and onError.
     */
    private void requestPrimeData() {
        if (!mIsOnRequest) {
            mIsOnRequest = true;

            if (mIsInitial) {
                mIsInitial = false;
                RobotLoadingView.create(mContext).showLoading();
            }

            // The language parameter is read on every request, while the credential and market
            // stay as fixed in initParamsAndValues.
            PrimeDataManager.getInstance()
                    .requestPrimeData(mJwcode, LanguageUtil.getInstance().getLanguage(this).getParam(), marketParam)
                    .subscribe(new Subscriber<String>() {

                        @Override
                        public void onNext(String t) {
                            // An empty body is skipped and the current rows stay on screen;
                            // onComplete still clears the loading state.
                            if (!TextUtils.isEmpty(t)) {
                                parseResult(t);//解析服务器传回数据
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the flag lets the next pull refresh run; both the overlay
                            // and the spinner are stopped before the failure toast.
                            mIsOnRequest = false;
                            RobotLoadingView.create(mContext).stopLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();//请求失败！
                        }

                        @Override
                        public void onComplete() {
                            mIsOnRequest = false;
                            RobotLoadingView.create(mContext).stopLoading();

                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
        }
    }

    //解析服务器传回数据
    private void parseResult(String result) {
        JSONObject jsonObject = JSON.parseObject(result);

        String message = jsonObject.getString("message");
        int code = jsonObject.getInteger("code");//200：服务器返回正确数据

        try {
            // Only code 200 rebuilds the rows; any other code leaves the shown rows untouched and
            // just logs the code and server message.
            if (code == 200) {

                if (!mDataList.isEmpty()) {
                    // Emptied in place because the adapter holds this instance; rows are then
                    // appended in display order: title, chart, weekly list, imitation list, watch
                    // list, market block, calculation.
                    mDataList.clear();
                }

                JSONObject dataObject = jsonObject.getJSONObject("data");

                //Header 标题
                JSONObject profitIntroduceArray = dataObject.getJSONObject("profit_introduce");
                RobotTitleInfo titleInfo = new RobotTitleInfo();
                String introduce = profitIntroduceArray.getString("introduce");
                titleInfo.setType(0);
                titleInfo.setIntroduce(introduce);
                mDataList.add(titleInfo);

                //Header 标题下的折线展示
                mDataList.add(new RobotStrategyChartInfo(1));

                //周盈利的数据
                JSONArray jsonArray = dataObject.getJSONArray("profit_week");
                RobotListInfo robotListInfo = new RobotListInfo();
                // The two RobotListInfo rows differ only by type, 3 here and 5 for the watch list,
                // and by their data.
                robotListInfo.setType(3);
                robotListInfo.setDataList(StockDisplayUtils.parseStockList(jsonArray, mContext));//周盈利
                mDataList.add(robotListInfo);

                //模仿（仅买之后）
                //模仿（仅买之后）的数据解析
                JSONArray imitateJsonArray = dataObject.getJSONArray("profit_buy");
                //模仿（仅买之后）的数据更新时间
                String imitateTime = dataObject.getString("profit_buy_time");
                PrimeImtateInfo imitateInfo = new PrimeImtateInfo();
                imitateInfo.setImitateTime(imitateTime);
                imitateInfo.setDataList(StockDisplayUtils.parseStockList(imitateJsonArray, mContext));//模拟买卖
                mDataList.add(imitateInfo);

                //自选股
                JSONArray collectJsonArray = dataObject.getJSONArray("profit_zxg");
                RobotListInfo collect_info = new RobotListInfo();
                collect_info.setType(5);
                collect_info.setDataList(StockDisplayUtils.parseStockList(collectJsonArray, mContext));
                mDataList.add(collect_info);

                //市盈率排行相关数据
                PrimeMarketInfo marketInfo = new PrimeMarketInfo();

                //市盈率排行三年的收益率和一年的收益率
                JSONObject syqxObject = dataObject.getJSONObject("profit_syqx");
                // The server sends fractions as strings; multiplying by 100 and rounding half-up
                // to two places gives a percent string, e.g. "0.1234" becomes 12.34 and "0.05678"
                // becomes 5.68.
                float threeProfit = Float.parseFloat(syqxObject.getString("threeYearProfit")) * 100;//转为百分比
                marketInfo.setThreeYearProfit(new BigDecimal(threeProfit).setScale(2, BigDecimal.ROUND_HALF_UP) + "");

                float oneProfit = Float.parseFloat(syqxObject.getString("oneYearProfit")) * 100;//转为百分比
                // This one-year percent string is also reused by the calculation row appended
                // last.
                String profit = new BigDecimal(oneProfit).setScale(2, BigDecimal.ROUND_HALF_UP) + "";
                marketInfo.setOneYearProfit(profit);

                //市盈率图表获取数据
                JSONObject dpDetailObject = syqxObject.getJSONObject("dpDetail");
                BSDetialInfo bsDetialInfo = new BSDetialInfo();
                //折线查询上涨或下跌日期
                JSONArray dateArray = dpDetailObject.getJSONArray("date");
                int dateSize = dateArray.size();
                List<Integer> dateList = new ArrayList<>();
                // Copies every date and remembers the last one as text, e.g. [101, 102] leaves
                // mUpDateTime as "102".
                for (int i = 0; i < dateSize; i++) {
                    dateList.add(dateArray.getInteger(i));
                    if (i == dateSize - 1) {
                        mUpDateTime = dateArray.getInteger(i) + "";
                    }
                }
                bsDetialInfo.setDateList(dateList);

                //折线查询上涨或下跌日期结束

                JSONArray sylArray = dpDetailObject.getJSONArray("syl");//折线收益率
                List<Float> profitList = new ArrayList<>();//收益率，以%为单位

                int sylSize = sylArray.size();
                for (int i = 0; i < sylSize; i++) {
                    // Each yield is scaled to percent without rounding, e.g. 0.015 becomes about
                    // 1.5; nothing here checks that its length matches the date list.
                    profitList.add(sylArray.getFloat(i) * 100);//转为百分比
                }
                bsDetialInfo.setProfitList(profitList);

                // wpos, mpos and ypos are passed through as raw strings.
                bsDetialInfo.setWeekPosition(dpDetailObject.getString("wpos"));
                bsDetialInfo.setMonthPosition(dpDetailObject.getString("mpos"));
                bsDetialInfo.setYearPositon(dpDetailObject.getString("ypos"));

                marketInfo.setBsDetialInfo(bsDetialInfo);

                mDataList.add(marketInfo);

                //计算
                mDataList.add(new RobotClacInfo(2, profit, mUpDateTime));
                // Redraws all rows at once and hides the spinner; the request flag and the overlay
                // are left to onComplete.
                mAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                RobotLogUtil.logE(TAG, "服务器错误..code：" + code + "..message:" + message);
            }
        } catch (Exception e) {
            // Parse failures are only printed and logged, with no toast to the user.
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析错误");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Reuses the first-load path; since mIsInitial is already false, only the pull-refresh
        // spinner shows.
        requestPrimeData();//Pull 刷新
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected List<Bitmap> initMenuItemData() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // The bitmap order fixes the menu ids: index 0 home, 1 prime, 2 bee, matching
        // onMenuItemClick.
        bitmaps.addAll(BitmapUtils.createBitmapList(getResources(), R.drawable.icon_menu_home, R.drawable.icon_menu_prime, R.drawable.icon_menu_bee));
        return bitmaps;
    }

    @Override
    public void onMenuItemClick(View v, int id) {
        // Ids outside 0 to 2 do nothing; 0 navigates by an ARouter path, while 1 and 2 pass the
        // target class to onMenuClick.
        switch (id) {
            case 0:
                ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();//主页
                break;
            case 1:
                onMenuClick(RobotPrimeActivity.class);
                break;
            case 2:
                onMenuClick(RobotBeeActivity.class);
                break;
        }
    }
}
