/*
 * Shows a paged, pull-to-refresh list of stock pool entries for a strategy, titled by type. Each
 * request asks IronDataManger for one page of 10 rows, and the rows are added to mThreeData.
 * initDatas then rebuilds the adapter items in mData and the matching Stock list in datas from
 * every row so far. Refresh resets the page to 1 and clears the rows. Load-more increments the
 * page, and a failed request rolls it back.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dradetro.hwrobot.ui.robotiron.adapter.StockPoolMoreDataAdapter;
import com.dradetro.hwrobot.ui.robotiron.model.StockInfosItem;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.obranor.hw.Server;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPoolMoreDataActivity extends BaseActivity {

    private int type;
    private String strategyId;
    private StockPoolMoreDataAdapter mAdapter;
    /**
     * The current page, starting at 1. Load-more increments it, refresh resets it, and onError
     * undoes an increment.
     */
    private int mPage = 1;
    private String mJwcode;
    /**
     * The raw rows from every page loaded so far; mData and datas are rebuilt from it.
     */
    private List<StockInfos> mThreeData = new ArrayList<>();
    private List<StockInfosItem> mData = new ArrayList<>();
    /**
     * Holds only rows that Server can resolve, so it can be shorter than mData.
     */
    private List<Stock> datas = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected Object setLayout() {
        return R.layout.activity_three_more_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        UserInfo userInfo = UserManager.getLoginUser(mContext);
        if (userInfo != null) {
            // The login code is sent through DESPlusUtil.encryptString; with no logged-in user it
            // stays null.
            mJwcode = DESPlusUtil.encryptString(userInfo.getJwcode(), true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("type")) {
                    type = bundle.getInt("type");
                }
                if (bundle.containsKey("strategyId")) {
                    strategyId = bundle.getString("strategyId");
                }
            }

        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        TextView stockPoolName = findViewById(R.id.stock_pool_name);
        RecyclerView recyclerView = findViewById(R.id.three_data_rv);
        mAdapter = new StockPoolMoreDataAdapter(mContext, mData, strategyId, datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Loading more happens only when the user pulls up, not on reaching the end of the list.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        // Refresh goes back to page 1, drops the loaded rows and clears the no-more-data state so
        // that load-more works again.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            mThreeData.clear();
            smartRefreshLayout.resetNoMoreData();
            requestStockThreeData();
            smartRefreshLayout.finishRefresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPage++;
            requestStockThreeData();
            smartRefreshLayout.finishLoadMore();
        });
        if (!("" + type).equals("")) {
            // Type 3 gets the one-month title; both branches request the same data.
            if (type == 3) {
                stockPoolName.setText(R.string.nearonemonth);
                requestStockThreeData();
            } else {
                stockPoolName.setText(R.string.stockpool_threedata);
                requestStockThreeData();
            }
        }
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_stockpool);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Rebuilds both lists from every loaded row. Short.parseShort throws NumberFormatException
     * when a codeType is not numeric.
     */
    protected void initDatas() {
        datas.clear();

        for (int i = 0; i < mThreeData.size(); i++) {
            Stock stock = Server.getInstance(mContext).find(mThreeData.get(i).getCode(), Short.parseShort(mThreeData.get(i).getCodeType()));
            if (stock != null) {
                datas.add(stock);
            }
        }
        mData.clear();
        for (int i = 0; i < mThreeData.size(); i++) {
            StockInfosItem item = new StockInfosItem(StockInfosItem.MOREDATA);
            item.setMoreData(mThreeData.get(i));
            mData.add(item);
        }
        // The DANGROUS item is always added last, after every data row, even when there are none.
        StockInfosItem dismission = new StockInfosItem(StockInfosItem.DANGROUS);
        mData.add(dismission);
        mAdapter.notifyDataSetChanged();
    }

    private void requestStockThreeData() {
        RobotLoadingView.create(mContext).showLoading();
        // Example: the second load-more sends page "3" with pageSize "10".
        Map queryMap = new HashMap<>();
        queryMap.put("market", marketParam);
        queryMap.put("strategyId", strategyId);
        queryMap.put("page", "" + mPage);
        queryMap.put("pageSize", "10");
        queryMap.put("type", "" + type);
        queryMap.put("jwcode", mJwcode);

        IronDataManger.getInstance().getStockInformation(queryMap).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                RobotLoadingView.create(mContext).stopLoading();
                // Null data ends paging. An empty list ends paging only after page 1; on page 1 it
                // rebuilds the list, leaving only the DANGROUS item.
                if (stockInformation.getData() == null) {
                    //没有更多数据
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (stockInformation.getData().size() == 0 && mPage != 1) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mThreeData.addAll(stockInformation.getData());
                        initDatas();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                RobotLoadingView.create(mContext).stopLoading();
                // Undoes the load-more increment so that the next pull asks for the same page
                // again; page 1 stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }

}
