/*
 * Shows a stock-pool screen as a RecyclerView of five fixed rows, two of which hold stock lists
 * loaded from IronDataManger with request types "5" and "3". initParamsAndValues builds the rows,
 * initViews wires the adapter, the tab and "more" clicks and pull-to-refresh, and initData fires
 * the first pair of requests. Every refresh or tab switch repeats the same pair of requests with
 * the current strategyId and mPage. Both requests share the loading view, and each writes into its
 * own list, which the matching row item holds. The search menu opens a search screen for a result
 * and forwards the chosen stock to a stock detail screen.
 */
package hc.com.robot.ui.robotiron.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvino.android.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.iron.IronDataManger;
import hc.com.robot.model.StockInformation;
import hc.com.robot.model.StockInfos;
import hc.com.robot.ui.robotiron.adapter.FiveStarStockPoolAdapter;
import hc.com.robot.ui.robotiron.model.StockPoolItem;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarStockPoolActivity extends BaseActivity {

    private final static String TAG = FiveStarStockPoolActivity.class.getSimpleName();
    private Context mContext;
    private FiveStarStockPoolAdapter mAdapter;
    /**
     * Page number sent with both requests; when it is 1, a response replaces the stored list
     * instead of appending to it.
     */
    private int mPage = 1;
    private List<StockPoolItem> mMultiItemList;
    /**
     * Either "17" or "18", set by the two tabs and passed to the adapter, to both requests and to
     * the "more" screens.
     */
    private String strategyId;
    /**
     * Accumulates type "5" results; the same list object is handed to mThreeItem, so changes here
     * show up in that row.
     */
    private List<StockInfos> mThreeData;
    private List<StockInfos> mMouthData;
    private StockPoolItem mMonthItem;
    private StockPoolItem mThreeItem;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Stays null when there is no logged-in user or token, in which case the "jwcode" parameter is
     * sent as null.
     */
    private String mJwcode;
    private String marketParam;


    @Override
    protected Object setLayout() {
        return R.layout.activity_five_star_stock_pool;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        marketParam = StockMarket.getMarketParam();
        strategyId = "17";
        mThreeData = new ArrayList<>();
        mMouthData = new ArrayList<>();
        UserInfo loginUser = UserManager.getLoginUser();
        if (loginUser != null) {
            Token token = loginUser.getToken();
            if (token != null) {
                mJwcode = DESPlusUtil.encryptString(token.getJwcode(), true);
            }
        }
        // Row order is top, tab, type "5" title, type "3" title, then the DANGROUS row; the two
        // title items are kept in fields so responses can fill them later.
        mMultiItemList = new ArrayList<>();
        StockPoolItem stockPoolItem = new StockPoolItem(StockPoolItem.TOP);
        mMultiItemList.add(stockPoolItem);
        StockPoolItem stockPoolItem2 = new StockPoolItem(StockPoolItem.TAB);
        mMultiItemList.add(stockPoolItem2);
        mThreeItem = new StockPoolItem(StockPoolItem.THREETITLE);
        mMultiItemList.add(mThreeItem);
        mMonthItem = new StockPoolItem(StockPoolItem.WEEKTITLE);
        mMultiItemList.add(mMonthItem);
        StockPoolItem stockPoolItem3 = new StockPoolItem(StockPoolItem.DANGROUS);
        mMultiItemList.add(stockPoolItem3);
    }

    @Override
    protected void initViews() {
        initToolBar();
        RecyclerView recyclerView = findViewById(R.id.stock_pool_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives mMultiItemList itself, so notifyDataSetChanged reflects updates
        // made to the row items.
        mAdapter = new FiveStarStockPoolAdapter(mContext, mMultiItemList);
        mAdapter.setStrategyId(strategyId);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The tab labels are looked up in the activity's view hierarchy on each click rather
            // than through the clicked row.
            TextView mid = findViewById(R.id.mid_term);
            TextView short_term = findViewById(R.id.middle_short_term);
            int id = view.getId();
            // Each "more" link opens the paging screen with the matching request type (5 or 3) and
            // the current strategy.
            if (id == R.id.more_three_data) {
                Intent intent = new Intent(this, StockPoolMoreDataActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("strategyId", strategyId);
                startActivity(intent);
            }
            if (id == R.id.more_mouth_data) {
                Intent intent1 = new Intent(this, StockPoolMoreDataActivity.class);
                intent1.putExtra("type", 3);
                intent1.putExtra("strategyId", strategyId);
                startActivity(intent1);
            }
            // Switching tabs sets the strategy, colours the chosen label yellow and the other
            // white, then reloads both lists; mPage is left unchanged.
            if (id == R.id.mid_term) {
                strategyId = "17";
                mAdapter.setStrategyId(strategyId);
                short_term.setTextColor(Color.WHITE);
                mid.setTextColor(Color.YELLOW);
                requestStockThreeData();
                requestStockMonthData();
            }
            if (id == R.id.middle_short_term) {
                strategyId = "18";
                mAdapter.setStrategyId(strategyId);
                mid.setTextColor(Color.WHITE);
                short_term.setTextColor(Color.YELLOW);
                requestStockThreeData();
                requestStockMonthData();
            }

        });
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // Resetting mPage to 1 makes both responses replace their lists; finishRefresh runs right
        // away, without waiting for the responses.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            smartRefreshLayout.resetNoMoreData();
            requestStockThreeData();
            requestStockMonthData();
            smartRefreshLayout.finishRefresh();
        });
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_stockpool);
        toolbar.setTitle(R.string.five_star_stock_pool);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Navigation icon taps are routed to back navigation.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initData() {
        super.initData();
        // Initial load runs both requests with strategy "17" and page 1.
        requestStockThreeData();
        requestStockMonthData();
    }

    /**
     * Requests the type "3" list. The loading view is shown on each call and stopped in onNext or
     * onError. Example: a page-1 response of 10 items clears mMouthData and leaves 10; a later
     * page-2 response of 10 would append to give 20.
     */
    private void requestStockMonthData() {
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("market", marketParam);
        param.put("strategyId", strategyId);
        param.put("page", "" + mPage);
        param.put("pageSize", "10");
        param.put("type", "3");
        param.put("jwcode", mJwcode);
        Subscriber<StockInformation> stockInformationSubscriber = new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation s) {
                if (mPage == 1) {
                    mMouthData.clear();
                }
                mMouthData.addAll(s.getData());

                // Hands the accumulated list to the month row before redrawing the whole adapter.
                mMonthItem.setmWeekData(mMouthData);
                mAdapter.notifyDataSetChanged();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                RobotLoadingView.create(mContext).stopLoading();
                // A failure ends both load-more and refresh in the failed state.
                smartRefreshLayout.finishLoadMore(false);
                smartRefreshLayout.finishRefresh(false);
            }
        };
        IronDataManger.getInstance().getStockInformation(param).subscribe(stockInformationSubscriber);
    }


    /**
     * Same flow as requestStockMonthData but for type "5" into mThreeData; on error only the
     * refresh is marked failed.
     */
    private void requestStockThreeData() {
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> param = new HashMap<>();
        param.put("market", marketParam);
        param.put("strategyId", strategyId);
        param.put("page", "" + mPage);
        param.put("pageSize", "10");
        param.put("type", "5");
        param.put("jwcode", mJwcode);
        Subscriber<StockInformation> stockInformationSubscriber = new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation s) {
                if (mPage == 1) {
                    mThreeData.clear();
                }
                mThreeData.addAll(s.getData());
                // Hands the accumulated list to the three row before redrawing the whole adapter.
                mThreeItem.setmThreeData(mThreeData);
                mAdapter.notifyDataSetChanged();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onError(Throwable e) {
                RobotLoadingView.create(mContext).stopLoading();
                smartRefreshLayout.finishRefresh(false);
            }
        };
        IronDataManger.getInstance().getStockInformation(param).subscribe(stockInformationSubscriber);
    }

    /*
     * 搜索入口
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search action from the stock_pool_search menu resource.
        getMenuInflater().inflate(R.menu.stock_pool_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search route in stock mode with request code 3, which onActivityResult
        // matches.
        if (item.getItemId() == R.id.action_search) {
            ARouter.getInstance()
                    .build("/app/search")
                    .withBoolean("stock", true)
                    .navigation(this, 3);
        }
        // Returns true for every item, so the superclass handler is never reached.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result from the search request that carries data.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            Stock stock = (Stock) data.getSerializableExtra("stock");
            // Indicator ids and the kline cycle are passed to the stock screen as fixed values.
            final ArrayList<Integer> indicators = new ArrayList<>();
            indicators.add(47);
            indicators.add(1);
            indicators.add(45);
            // The shared stock list is set to just this stock before opening the detail screen.
            StockListInfo.getInstance().setStockList(Collections.singletonList(stock));
            ARouter.getInstance()
                    .build("/app/stock")
                    .withSerializable("stock", stock)
                    .withInt("klineCycle", 6)
                    .withIntegerArrayList("indicators", indicators)
                    .navigation();
        }
    }
}
