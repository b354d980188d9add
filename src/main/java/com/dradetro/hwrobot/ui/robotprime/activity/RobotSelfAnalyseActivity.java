/*
 * Shows a paged, pull-to-refresh list of strategy results for the logged-in user's stocks, and
 * opens detail screens from it. requestProfitData sends the encrypted jwcode and the page number,
 * parseStockData turns the JSON reply into StockInfo rows, and the rows are appended to mDataList,
 * which the adapter was built with. mPage, isOnRequest and mIsInitial are shared by the first
 * load, pull-to-refresh and load-more, so only one request runs at a time and pages advance in
 * order. initViews attaches the adapter that initParamsAndValues creates, and initData then starts
 * the first request. Menu items open a stock search, whose result opens
 * RobotMarketAnalyseActivity, or start a favourites sync through FavoriteService.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.prime.PrimeDataManager;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotprime.adapter.PrimeRecyclerSelfAdater;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 自选策略
 */
public class RobotSelfAnalyseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Used only when the server answers with a non-200 code.
     */
    private static final String TAG = RobotSelfAnalyseActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private SimpleSwipeRefreshLayout mSwipeRefreshLayout;
    private PrimeRecyclerSelfAdater mAdapter;
    /**
     * Handed to the adapter when it is built; requests add to or clear this list and then notify
     * the adapter.
     */
    private List<StockInfo> mDataList;

    private Context mContext;
    /**
     * One-based page sent to the server; it goes up after each non-empty reply and onRefresh puts
     * it back to 1.
     */
    private int mPage = 1;
    /**
     * Only the very first request shows the full-screen loading view; later loads use the swipe
     * spinner or the load-more footer.
     */
    private boolean mIsInitial = true; // 控制首次请求
    /**
     * Stays null when no user is logged in, and then requestProfitData returns without sending
     * anything.
     */
    private String mJwcode; // 加密之后的jwcode
    /**
     * Set when a request starts and cleared in onError or onComplete, so a second request is
     * dropped while one is running.
     */
    private boolean isOnRequest; // 是否请求中

    /**
     * Matched in onActivityResult to pick out the reply from the search screen.
     */
    private static final int REQUEST_CODE_SEARCH = 1;

    @Override
    protected Object setLayout() {
        return R.layout.activity_self;
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // Lets content draw under the system bars and then colours the status bar from the current
        // skin; the colour step runs only above API 21.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.colorPrime_toolbar));
        }
    }

    @Override
    protected void initParamsAndValues() {
        // The activity is its own context for the adapter, toasts, the loading view and the
        // intents started here.
        mContext = RobotSelfAnalyseActivity.this;
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.hlrobotlib_ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.self_title);
        }

        mDataList = new ArrayList<>();
        // 获取加密后的jwcode
        UserInfo userInfo = UserManager.getLoginUser(mContext);
        if (null != userInfo) {
            mJwcode = DESPlusUtil.encryptString(userInfo.getJwcode(), true);
        }

        // 适配器
        mAdapter = new PrimeRecyclerSelfAdater(mContext, R.layout.layout_list_item_gray, mDataList);
        // Load-more passes false, so the next page is appended and the rows already shown are
        // kept.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestProfitData(false);
            }
        });
        // Registers the accumulated-gain view so that its taps reach the child-click listener
        // below.
        mAdapter.addChildClickViewIds(R.id.tv_item_accumulated);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StockInfo stockInfo = (StockInfo) adapter.getData().get(position);
                List<Stock> stockList = new ArrayList<>(); // 列表中可识别的全部个股
                // Collects every row the quote server can resolve; rows it cannot find are
                // skipped, so indexes here can differ from adapter positions. A codeType that is
                // not a valid short makes parseShort throw.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Stock tempStock = Server.getInstance(mContext).find(((StockInfo) adapter.getData().get(i)).getCode(),
                            Short.parseShort(((StockInfo) adapter.getData().get(i)).getCodeType()));
                    if (tempStock != null) {
                        stockList.add(tempStock);
                    }
                }

                if (stockInfo != null) {
                    int childViewId = view.getId();
                    Stock mStock = Server.getInstance(mContext).find(stockInfo.getCode(), Short.parseShort(stockInfo.getCodeType()));
                    // Index of the tapped stock inside the resolved list, not the adapter
                    // position. With rows A, B, C where B is unresolved, tapping C gives 1. It
                    // stays 0 if the tapped stock is unresolved, and a repeated code takes its
                    // last match.
                    int switchIndex = 0;
                    if (mStock != null) {
                        for (int i = 0; i < stockList.size(); i++) {
                            if (mStock.getCode().equals(stockList.get(i).getCode())) {
                                switchIndex = i;
                            }
                        }
                    }
                    if (childViewId == R.id.layout_stock_base) { // 个股基础数据部分
                        if (mStock != null) {
                            // The resolved list is stored before navigating, so the K-line screen
                            // can move between these stocks starting at switch_index.
                            StockListDataUtil.getInstance().setStockList(stockList);
                            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", mStock).withInt("switch_index", switchIndex).navigation();
                        }
                    } else if (childViewId == R.id.tv_item_accumulated) { // 累计涨幅按钮
                        if (mStock != null && !TextUtils.isEmpty(mStock.getName())) {
                            // The name from the quote server replaces the row's name before the
                            // row is passed on.
                            stockInfo.setName(mStock.getName()); // 重置个股名称
                            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("stock", stockInfo);
                            // Same bundle layout as in onActivityResult: a StockInfo under "stock"
                            // and the cycle string, all wrapped under "bundle".
                            bundle.putString("cycle", "4");
                            intent.putExtra("bundle", bundle);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // 刷新控件
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorBlue, R.color.colorCyan, R.color.colorPurple);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // RecyclerView
        mRecyclerView = findViewById(R.id.recyclerview_self);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // mAdapter must already exist here; it is created in initParamsAndValues.
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        // The first load is a refresh of page 1, which also shows the loading view through
        // mIsInitial.
        requestProfitData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_self, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int toolbarId = item.getItemId();
        if (toolbarId == android.R.id.home) {
            finish();
        } else if (toolbarId == R.id.item_search) {
            // Opened for a result; the chosen stock comes back through onActivityResult with
            // REQUEST_CODE_SEARCH.
            ARouter.getInstance().build("/app/search").withBoolean("stock", true).navigation(this, REQUEST_CODE_SEARCH);
        } else if (toolbarId == R.id.sync) {
            // Passing true shows the loading view until the sync callback stops it.
            SyncStock(true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 请求模拟收益数据
     */
    private void requestProfitData(final boolean isRefresh) {
        // Without a logged-in user nothing is requested.
        if (TextUtils.isEmpty(mJwcode)) {
            return;
        }
        // Drops the call if a request is already running, for example a pull-to-refresh during a
        // load-more.
        if (isOnRequest) {
            return;
        }
        isOnRequest = true;
        if (mIsInitial) {
            mIsInitial = false;
            RobotLoadingView.create(mContext).showLoading();
        }

        Map<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("strategy", "1");
        map.put("page", mPage + "");
        // The page size of 8 must match the 8 used in the end-of-data check below.
        map.put("pageSize", "8");
        map.put("type", "4");
        map.put("userzxg", "1");
        map.put("jwcode", mJwcode);

        PrimeDataManager.getInstance().requestImitateData(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String responseStr) {
                if (!TextUtils.isEmpty(responseStr)) {
                    // Old rows are cleared only when a reply arrives, so a refresh that fails or
                    // comes back empty leaves the current list on screen.
                    if (isRefresh && !mDataList.isEmpty()) {
                        mDataList.clear();
                    }
                    mDataList.addAll(parseStockData(responseStr));
                    mAdapter.notifyDataSetChanged();
                    // A short page means the end: on page 2 with 13 rows in total, 13 is less than
                    // 16, so load-more stops. A reply that fails to parse adds no rows and ends
                    // loading the same way.
                    if (mAdapter.getData().size() < (mPage * 8)) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(true); // 没有更多数据
                    }
                    // The page still advances when the end was just reached; onRefresh resets it.
                    mPage++;
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // An empty body ends load-more without advancing the page.
                    mAdapter.getLoadMoreModule().loadMoreEnd(); // 没有更多数据
                }
            }

            @Override
            public void onError(Throwable e) {
                // Clears the same state as onComplete so the next refresh or load-more is not
                // blocked by isOnRequest.
                mAdapter.getLoadMoreModule().loadMoreFail();
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                mSwipeRefreshLayout.setRefreshing(false);
                isOnRequest = false;
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mSwipeRefreshLayout.setRefreshing(false); // 加载完成，停止刷新
                isOnRequest = false;
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    /**
     * 解析个股数据
     */
    private List<StockInfo> parseStockData(String responseStr) {
        List<StockInfo> stockInfoList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject jsonObject = JSON.parseObject(responseStr);
                // A reply with no "code" field fails when the value is unboxed; the catch below
                // then returns an empty list.
                int code = jsonObject.getInteger("code");
                String message = jsonObject.getString("message");

                // Only code 200 yields rows; any other code is logged and gives an empty list.
                if (code == 200) {
                    JSONArray array = jsonObject.getJSONArray("data");
                    List<StockInfo> parseList = StockDisplayUtils.parseStockList(array, mContext);
                    stockInfoList.addAll(parseList);
                } else {
                    RobotLogUtil.logE(TAG, "服务器错误..code:" + code + "..message:" + message);
                }
            }
        } catch (Exception e) {
            // A parse error also gives an empty list, which the caller treats as a short last
            // page.
            e.printStackTrace();
            RobotLogUtil.logE("自选分析", "数据解析错误");
        }

        return stockInfoList;
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Goes back to the first page and turns load-more on again, because an earlier end-of-data
        // may have stopped it.
        mPage = 1;
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        requestProfitData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从个股搜索页返回后
        if (requestCode == REQUEST_CODE_SEARCH) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("stock")) {
                    Stock stock = (Stock) bundle.getSerializable("stock");
                    if (stock != null) {
                        StockInfo stockInfo = new StockInfo();
                        stockInfo.setCode(stock.getCode());
                        stockInfo.setName(stock.getName());
                        stockInfo.setCodeType(String.valueOf(stock.getType()));

                        Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                        Bundle nBundle = new Bundle();
                        nBundle.putSerializable("stock", stockInfo);
                        nBundle.putString("cycle", "4");
                        intent.putExtra("bundle", nBundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 同步自选股
     */
    private void SyncStock(boolean isSync) {
        // Only the loading view depends on isSync; the sync runs either way.
        if (isSync) {
            RobotLoadingView.create(mContext).showLoading();
        }
        // The result is only reported with a toast; the strategy list is not reloaded here.
        FavoriteService.getInstance(RobotSelfAnalyseActivity.this).getAllFavorite(new FavoriteOperationListener.OperationListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(RobotSelfAnalyseActivity.this, getString(R.string.bee_favorite_sync_success), false);
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onFail() {
                ToastUtil.showToast(RobotSelfAnalyseActivity.this, getString(R.string.synchronization_failed), false);
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }
}
