/*
 * Shows a paged list of stock signals for one strategy. The list is split into a day-cycle group
 * and an other-cycle group, each headed by a title row that carries its count. requestImitateData
 * sends the page, a page size of 8, the strategy, the type and the encrypted jwcode. It parses the
 * reply through parseStockData and then rebuilds mDataList, the list the adapter shows, from the
 * accumulated mDayList and mOtherList. Pull to refresh resets to page 1, scrolling to the end asks
 * for the next page, and isOnRequest drops any request made while another is running. Tapping a
 * stock row opens RobotMarketAnalyseActivity for that stock.
 */
package hc.com.robot.ui.robotprime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.prime.PrimeDataManager;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.robot.ImitateTitleInfo;
import hc.com.robot.ui.robotprime.adapter.RecyclerImitateAdapter;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.view.SimpleSwipeRefreshLayout;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摸抄交易
 */
public class RobotImitateBuyActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = RobotImitateBuyActivity.class.getSimpleName();
    /**
     * Keys read from the Bundle stored under the "bundle" intent extra.
     */
    public static final String PARAMS_STRATEGY_ID = "strategyId";
    public static final String PARAMS_TITLE = "title";

    //是否正在请求数据
    private boolean isOnRequest;
    //SimpleSwipeRefreshLayout
    private SimpleSwipeRefreshLayout mSwieRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerImitateAdapter mAdapter;
    //获得的所有数据数据
    private List<BaseMultiItem> mDataList;
    //日线数据
    private List<StockInfo> mDayList;
    //非日线数据
    private List<StockInfo> mOtherList;

    //当前页
    private int mPage = 1;
    //精网号
    private String mJwcode;

    private Context mContext;
    //是第一次加载；
    private boolean mIsInitial = true;

    //策略ID
    private String mStrategyId;
    //功能ID
    private int mType;
    /**
     * Market parameter sent as "market" with every list request.
     */
    private String marketParam;

    @Override
    protected Object setLayout() {
        return R.layout.activity_imitate;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        // Defaults are type 1 and strategy "1". getString with a default also yields "1" when the
        // key maps to null.
        mType = 1;
        mStrategyId = "1";
        marketParam = StockMarket.getMarketParam();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                if (bundle.containsKey(PARAMS_TITLE)) {
                    String title = bundle.getString(PARAMS_TITLE);
                }

                if (bundle.containsKey(PARAMS_STRATEGY_ID)) {
                    mStrategyId = bundle.getString(PARAMS_STRATEGY_ID, "1");
                }
            }
        }
        initToolbar();
        // An empty jwcode makes requestImitateData log and return, so the list stays empty.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true);
        mDataList = new ArrayList<>();
        mDayList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        // The adapter holds this same mDataList instance. Rows change only by editing this list
        // and then calling notifyDataSetChanged, so the field must not be reassigned.
        mAdapter = new RecyclerImitateAdapter(mContext, mDataList);
        mAdapter.setOnItemClickListener(this);
        mAdapter.openLoadAnimation(1);
        // Registered again in onRefresh, together with setEnableLoadMore, so paging resumes after
        // a refresh.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
    }

    //初始化Toolbar
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //获取支持的actionbar对象
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //设置导航icon
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            //设置导航的开关显示操作
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle(getString(R.string.all_imitate_deal));
    }

    @Override
    protected void initViews() {
        mSwieRefreshLayout = findViewById(R.id.swipe_layout);
        mSwieRefreshLayout.setColorSchemeResources(R.color.colorBlue,
                R.color.colorCyan, R.color.colorPurple);
        mSwieRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = findViewById(R.id.recyclerview_imitate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        // The first load is a refresh of page 1.
        requestImitateData(true);
    }

    //请求摸抄数据
    private void requestImitateData(final boolean isRefresh) {
        // This returns before isOnRequest is set, so later calls are not blocked by this early
        // exit.
        if (TextUtils.isEmpty(mJwcode) || TextUtils.isEmpty(mStrategyId)) {
            RobotLogUtil.logE(TAG, "精网号或者策略ID为空！");
            return;
        }

        // isOnRequest is cleared only in onComplete or onError, so a load-more fired during a
        // refresh, or a second refresh, is dropped.
        if (isOnRequest) {
            return;
        }
        isOnRequest = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("strategy", mStrategyId);
        params.put("page", mPage + "");
        // Must stay equal to the 8 in the end-of-data check below; otherwise paging stops too
        // early or never stops.
        params.put("pageSize", "8");
        params.put("type", mType + "");
        params.put("userzxg", "0");
        params.put("jwcode", mJwcode);
        PrimeDataManager.getInstance()
                .requestImitateData(params)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // An empty reply ends load-more and leaves the current rows and the page
                        // number unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            List<StockInfo> serverList = new ArrayList<>();
                            List<StockInfo> dayList = new ArrayList<>();
                            List<StockInfo> otherList = new ArrayList<>();
                            serverList.addAll(parseStockData(s));
                            // A reply that parses to no stocks, including one that failed to
                            // parse, also ends load-more, without advancing mPage.
                            if (!serverList.isEmpty()) {
                                for (StockInfo stockInfo : serverList) {
                                    if ("day".equals(stockInfo.getCycle())) {//日线
                                        dayList.add(stockInfo);
                                    } else {
                                        otherList.add(stockInfo);
                                    }
                                }

                                // A refresh clears the old rows only after a non-empty reply
                                // arrives, so a refresh that fails or comes back empty keeps the
                                // previous list.
                                if (isRefresh) {
                                    if (!mDataList.isEmpty()) {
                                        mDataList.clear();
                                    }
                                    if (!mDayList.isEmpty()) {
                                        mDayList.clear();
                                    }
                                    if (!mOtherList.isEmpty()) {
                                        mOtherList.clear();
                                    }
                                }
                                //获取第一页的数据
                                if (mPage == 1) {
                                    // Page 1 is built from this reply alone: the day title with
                                    // its count and its rows come first, then the other title and
                                    // its rows. An empty group gets no title.
                                    if (!dayList.isEmpty()) {//日线
                                        int size = dayList.size();
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_DAY_TITLE, size + ""));
                                        mDataList.addAll(dayList);
                                        mDayList.addAll(dayList);
                                    }
                                    if (!otherList.isEmpty()) {//非日线
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_OTHER_TITLE, otherList.size() + ""));
                                        mDataList.addAll(otherList);
                                        mOtherList.addAll(otherList);
                                    }
                                } else {
                                    // Later pages are merged into the group lists, and the whole
                                    // list is rebuilt so each title shows the running total. For
                                    // example, 6 day and 2 other rows followed by 3 more day rows
                                    // give a day title of "9".
                                    mDayList.addAll(dayList);
                                    mOtherList.addAll(otherList);
                                    //更新日线和非日线标题中的数量
                                    mDataList.clear();
                                    if (!mDayList.isEmpty()) {//日线
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_DAY_TITLE, mDayList.size() + ""));
                                        mDataList.addAll(mDayList);
                                    }
                                    if (!mOtherList.isEmpty()) {//非日线
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_OTHER_TITLE, mOtherList.size() + ""));
                                        mDataList.addAll(mOtherList);
                                    }
                                }
                                // The end check counts title rows too. Page 1 with 6 day and 2
                                // other stocks gives 10 rows, and 10 is not below 8, so paging
                                // continues. After a page 2 of 3 day stocks there are 13 rows,
                                // below 16, so loadMoreEnd(true) is called.
                                mAdapter.notifyDataSetChanged();
                                //数据不足已加载的页数时，结束加载更多
                                if (mAdapter.getData().size() < mPage * 8) {
                                    mAdapter.loadMoreEnd(true);
                                }
                                // mPage advances even when the end was reached, so onRefresh must
                                // reset it to 1.
                                mPage++;
                                //完成本次加载更多
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The load-more footer shows failure and the spinner and loading view
                        // stop. Clearing the flag here lets the user retry.
                        mAdapter.loadMoreFail();
                        isOnRequest = false;
                        Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mSwieRefreshLayout.setRefreshing(false);
                        RobotLoadingView.create(mContext).stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Clears the request flag after a successful reply, so the next page or
                        // refresh can be requested.
                        mSwieRefreshLayout.setRefreshing(false);
                        isOnRequest = false;
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    //解析股票数据
    private List<StockInfo> parseStockData(String result) {
        // Never returns null. A parse failure returns the stocks parsed before the failure, or an
        // empty list.
        List<StockInfo> stockList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject object = JSON.parseObject(result);
                int code = object.getInteger("code");
                String message = object.getString("message");
                JSONArray data = object.getJSONArray("data");
                int length = data.size();
                for (int i = 0; i < length; i++) {
                    JSONObject dataObject = data.getJSONObject(i);
                    String amount = dataObject.getString("amount");
                    // The item's "code" field becomes the stock code.
                    String zbid = dataObject.getString("code");
                    String codeType = dataObject.getString("codeType");
                    String oldPrice = dataObject.getString("oldPrice");
                    String cycle = dataObject.getString("cycle");
                    //现在的价格
                    String price = dataObject.getString("price");
                    String stockName = dataObject.getString("name");
                    String startTime = dataObject.getString("time");
                    String rise = dataObject.getString("isRise");
                    String success = dataObject.getString("accumulated");
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.setName(stockName);
                    stockInfo.setCode(zbid);
                    stockInfo.setCodeType(codeType);
                    stockInfo.setTime(startTime);
                    stockInfo.setIsRise(rise);
                    stockInfo.setAmount(amount);
                    stockInfo.setCycle(cycle);
                    // TYPE_DAY is a day row and TYPE_OTHER is any other row; onItemClick opens
                    // only these two types.
                    if ("day".equals(cycle)) {//日线
                        stockInfo.setType(RecyclerImitateAdapter.TYPE_DAY);
                    } else {
                        stockInfo.setType(RecyclerImitateAdapter.TYPE_OTHER);
                    }
                    stockInfo.setAccumulated(success);
                    stockInfo.setPrice(price);
                    stockInfo.setOldPrice(oldPrice);
                    stockList.add(stockInfo);
                }
            } else {
                RobotLogUtil.logE(TAG, "服务器返回数据为空！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }
        return stockList;
    }

    //创建菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_imitate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //HOME 设置
            case android.R.id.home:
                // The toolbar home arrow closes the screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //recyclerView条目点击，跳转到当前股票的分析页面
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int itemViewType = adapter.getItemViewType(position);
        // Only TYPE_DAY and TYPE_OTHER hold StockInfo, so the cast below is reached only for
        // those rows. Title rows do nothing on click.
        if (itemViewType == RecyclerImitateAdapter.TYPE_DAY || itemViewType == RecyclerImitateAdapter.TYPE_OTHER) {//股票数据
            StockInfo stockInfo = (StockInfo) adapter.getData().get(position);
            // The stock is passed as a Serializable under "stock", with cycle "4", inside a Bundle
            // under the "bundle" extra.
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", stockInfo);
            bundle.putString("cycle", "4");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the current mPage without clearing rows; the new page is merged into the
        // groups.
        requestImitateData(false);
    }

    @Override
    public void onRefresh() {
        // A request in flight keeps its page; its onComplete or onError stops the spinner.
        if (isOnRequest) {
            return;
        }
        // The page is reset and load-more is re-enabled, because an earlier loadMoreEnd may have
        // stopped paging.
        mPage = 1;
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        requestImitateData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
