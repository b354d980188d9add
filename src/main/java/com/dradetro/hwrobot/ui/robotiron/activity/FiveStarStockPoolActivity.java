/*
 * Shows a stock pool screen as five fixed list rows, in this order: TOP, TAB, THREETITLE,
 * WEEKTITLE and DANGROUS. Two requests fill the THREETITLE and WEEKTITLE rows, sending type "5"
 * and type "3". mPage is only ever set to 1, so each response replaces its row's list. The term
 * buttons switch strategyId, pass it to the adapter and reload both rows. The "more" buttons open
 * StockPoolMoreDataActivity with the matching type and the current strategyId. A stock chosen on
 * the search screen is passed on to the K-line screen.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.model.StockInformation;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.adapter.FiveStarStockPoolAdapter;
import com.dradetro.hwrobot.ui.robotiron.model.StockPoolItem;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.util.StockListDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarStockPoolActivity extends BaseActivity {
    private static final String TAG = "FiveStarStockPoolActivity";

    /**
     * Results of the type "3" request, shown in the WEEKTITLE row held by mMonthItem.
     */
    private List<StockInfos> mMouthData;
    /**
     * Results of the type "5" request, shown in the THREETITLE row held by mThreeItem.
     */
    private List<StockInfos> mThreeData;
    private SmartRefreshLayout smartRefreshLayout;
    private StockPoolItem mThreeItem;
    private StockPoolItem mMonthItem;
    /**
     * Set to this activity in initParamsAndValues and used for the adapter, the layout manager and
     * the loading view.
     */
    private Context mContext;

    @Override
    protected Object setLayout() {
        return R.layout.activity_five_star_stock_pool;
    }

    private String mJwcode;
    /**
     * Sent as "page" by both requests; it is set back to 1 on refresh and never raised, because no
     * load-more listener is installed.
     */
    private int mPage = 1;
    private List<StockPoolItem> mMultiItemList;
    private FiveStarStockPoolAdapter mAdapter;
    /**
     * "17" or "18". Every change is also pushed into the adapter with setStrategyId, so the rows
     * and the requests use the same value.
     */
    private String strategyId;

    /**
     * Draws content behind the system bars. Only when SDK_INT is above 21 are the layout flags set
     * and the status bar colored with the skin's transparent color.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        strategyId = "17";
        mThreeData = new ArrayList<>();
        mMouthData = new ArrayList<>();
        UserInfo loginUser = UserManager.getLoginUser(mContext);
        if (loginUser != null) {
            mJwcode = DESPlusUtil.encryptString(loginUser.getJwcode(), true);
        }



        // The order of these adds is the display order. The month data goes into the WEEKTITLE
        // row.
        mMultiItemList = new ArrayList<>();
        StockPoolItem stockPoolItemTitle = new StockPoolItem(StockPoolItem.TOP);
        mMultiItemList.add(stockPoolItemTitle);

        StockPoolItem stockPoolItemTab = new StockPoolItem(StockPoolItem.TAB);
        mMultiItemList.add(stockPoolItemTab);

        //        三天内加入股票池
        mThreeItem = new StockPoolItem(StockPoolItem.THREETITLE);
        mMultiItemList.add(mThreeItem);
        //        三月内加入股票池
        mMonthItem = new StockPoolItem(StockPoolItem.WEEKTITLE);
        mMultiItemList.add(mMonthItem);

        // The DANGROUS row gets no data from this activity.
        StockPoolItem stockPoolItemRule = new StockPoolItem(StockPoolItem.DANGROUS);
        mMultiItemList.add(stockPoolItemRule);

    }

    @Override
    protected void initViews() {
        initToolBar();
        RecyclerView recyclerView = findViewById(R.id.stock_pool_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new FiveStarStockPoolAdapter(mContext, mMultiItemList);
        // Hands the adapter the current strategyId, which is "17" once initParamsAndValues has
        // run.
        mAdapter.setStrategyId(strategyId);
        recyclerView.setAdapter(mAdapter);

        // All four ids are buttons inside adapter rows: two term buttons and two "more" buttons.
        mAdapter.addChildClickViewIds(R.id.mid_term, R.id.middle_short_term, R.id.more_three_data, R.id.more_mouth_data);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TextView mMiddleShortTerm = findViewById(R.id.mid_term);
            TextView mLongMiddMiddleShortTerm = findViewById(R.id.middle_short_term);
            int id = view.getId();
            // The "more" screens get the same type values as the list requests ("5" for the
            // three-day row, "3" for the month row) plus the selected strategyId.
            if (id == R.id.more_three_data) {
                Intent statusPoolMoreIntent = new Intent(FiveStarStockPoolActivity.this, StockPoolMoreDataActivity.class);
                statusPoolMoreIntent.putExtra("type", 5);
                statusPoolMoreIntent.putExtra("strategyId", strategyId);
                startActivity(statusPoolMoreIntent);
            }

            if (id == R.id.more_mouth_data) {
                Intent statusPoolMoreIntent1 = new Intent(FiveStarStockPoolActivity.this, StockPoolMoreDataActivity.class);
                statusPoolMoreIntent1.putExtra("type", 3);
                statusPoolMoreIntent1.putExtra("strategyId", strategyId);
                startActivity(statusPoolMoreIntent1);
            }

            // Switching term updates the adapter first, then swaps the highlight colors and
            // reloads both rows with the new strategyId.
            if (id == R.id.mid_term) { // 中长期
                strategyId = "17";
                mAdapter.setStrategyId(strategyId);
                // The yellow one marks the selected term.
                mLongMiddMiddleShortTerm.setTextColor(Color.WHITE);
                mMiddleShortTerm.setTextColor(Color.YELLOW);

                requestStockThreeData();
                requestStockMonthData();
            }

            if (id == R.id.middle_short_term) {// 中短期
                strategyId = "18";
                mAdapter.setStrategyId(strategyId);
                mMiddleShortTerm.setTextColor(Color.WHITE);
                mLongMiddMiddleShortTerm.setTextColor(Color.YELLOW);

                requestStockThreeData();
                requestStockMonthData();
            }
        });

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // finishRefresh is called right after both requests are issued; a failing request calls
        // finishRefresh(false) again from its onError.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            smartRefreshLayout.resetNoMoreData();
            requestStockThreeData();
            requestStockMonthData();
            smartRefreshLayout.finishRefresh();
        });
    }



    private void initToolBar() {
        setBarColor();
        Toolbar mToolBar = findViewById(R.id.toolbar_stockpool);
        mToolBar.setTitle(R.string.five_star_stock_pool);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(mToolBar);
        ActionBar aActionbar = getSupportActionBar();
        if (aActionbar != null) {
            aActionbar.setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Runs the base initData, then loads both rows for page 1 with the default strategyId.
     */
    @Override
    protected void initData() {
        super.initData();
        requestStockThreeData();
        requestStockMonthData();
    }

    /**
     * Fetches the WEEKTITLE row with type "3". On page 1, which is every call here, the list is
     * cleared and refilled from the response. Loading stops in onNext or onError.
     */
    private void requestStockMonthData() {
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> postParams = new HashMap<>();
        postParams.put("market", marketParam);
        postParams.put("strategyId", strategyId);
        postParams.put("page", mPage + "");
        postParams.put("pageSize", "10");
        postParams.put("type", "3");
        postParams.put("jwcode", mJwcode);

        IronDataManger.getInstance().getStockInformation(postParams).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                if (mPage == 1) {
                    mMouthData.clear();
                }
                mMouthData.addAll(stockInformation.getData());
                mMonthItem.setmWeekData(mMouthData);
                mAdapter.notifyDataSetChanged();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure, stops loading and marks both load-more and refresh as failed; the
                // row keeps its previous list.
                RobotLoadingView.create(mContext).stopLoading();
                smartRefreshLayout.finishLoadMore(false);
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Fetches the THREETITLE row with type "5" and replaces mThreeData on page 1. On failure it
     * stops loading and marks the refresh as failed.
     */
    private void requestStockThreeData() {
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> postParams = new HashMap<>();
        postParams.put("market", marketParam);
        postParams.put("strategyId", strategyId);
        postParams.put("page", mPage + "");
        postParams.put("pageSize", "10");
        postParams.put("type", "5");
        postParams.put("jwcode", mJwcode);

        IronDataManger.getInstance().getStockInformation(postParams).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                if (mPage == 1) {
                    mThreeData.clear();
                }
                mThreeData.addAll(stockInformation.getData());
                mThreeItem.setmThreeData(mThreeData);
                mAdapter.notifyDataSetChanged();
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                RobotLoadingView.create(mContext).stopLoading();
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_pool_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Search opens the search route for a result with request code 3. The method returns true for
     * any item without calling super. Back navigation comes from the toolbar listener set in
     * initToolBar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) { // 跳转到搜索界面
            ARouter.getInstance().build("/app/search")
                    .withBoolean("stock", true)
                    .navigation(this, 3);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search opened with request code 3 is handled.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {    //返回  股票搜索
            if (data != null) {
                Serializable stock = data.getSerializableExtra("stock");

                // Indicator ids for the K-line screen, here in the order 47, 1, 45.
                ArrayList<Integer> inds = new ArrayList<>();
                inds.add(47);
                inds.add(1);
                inds.add(45);
                List<Stock> stockList = Collections.singletonList((Stock) stock);

                // Stores a one-element list with the chosen stock, then opens the K-line route
                // with klineCycle 6 and these indicators.
                StockListDataUtil.getInstance().setStockList(stockList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", stock)
                        .withInt("klineCycle", 6)
                        .withIntegerArrayList("indicators", inds)
                        .navigation();
            }
        }
    }

}
