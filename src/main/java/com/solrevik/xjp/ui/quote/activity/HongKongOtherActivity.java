/*
 * Shows one Hong Kong ranking group as a paged two-column stock table. The int GROUP extra selects
 * the group and GROUPNAME titles it. A code/name column and a data column are both backed by
 * mDatas and paired through SlideWrapperView. onResume loads the current page through
 * getHongKongRankingData, refresh steps back a page and load-more steps forward one, and each
 * response replaces the list. Tapping a row in either column opens StockKlineActivity.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solrevik.xjp.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesCodeAdapter;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesDataAdapter;
import com.solrevik.xjp.ui.quote.view.DirectionScrollView;
import com.solrevik.xjp.ui.quote.view.SlideWrapperView;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HongKongOtherActivity extends BaseConnectActivity {

    public static final String GROUP = "group";
    public static final String GROUPNAME = "groupName";
    private String mGroupName;
    /**
     * Stays 0 when the GROUP extra is absent, and is sent as it is with each ranking request.
     */
    private int mGroup;
    private AVLoadingIndicatorView mLoading;
    private List<Stock> mDatas = new ArrayList<>();

    private int mPage = 1;
    private SmartRefreshLayout mSRLayout;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;
    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_kong_other);
        initParamsAndValues();
        initToolBar();
        initView();
    }


    /**
     * mContext is not declared in this class, so initView's adapters and layout managers use the
     * one inherited from BaseConnectActivity.
     */
    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(GROUP)) {
                    mGroup = bundle.getInt(GROUP);
                }
                if (bundle.containsKey(GROUPNAME)) {
                    mGroupName = bundle.getString(GROUPNAME);
                }
            }
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mGroupName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation finishes the activity directly.
        toolbar.setNavigationOnClickListener((View view) -> {
            finish();
        });
    }

    private void initView() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        SlideWrapperView slideWrapperView = (SlideWrapperView) findViewById(R.id.slide_wrapper_view);
        DirectionScrollView stockListView = (DirectionScrollView) findViewById(R.id.stockListView);
        DirectionScrollView containScrollView = (DirectionScrollView) findViewById(R.id.containScrollView);
        stockCodeNameRV = (RecyclerView) findViewById(R.id.stock_code_name);
        containRV = (RecyclerView) findViewById(R.id.contain);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both adapters read the same mDatas, so row i in each column is the same stock, and one
        // replacement updates both.
        mMalaysiaFuturesCodeAdapter = new MalaysiaFuturesCodeAdapter(mContext, mDatas);
        stockCodeNameRV.setLayoutManager(linearLayoutManager);
        stockCodeNameRV.setAdapter(mMalaysiaFuturesCodeAdapter);

        LinearLayoutManager containManager = new LinearLayoutManager(mContext);
        containManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesDataAdapter = new MalaysiaFuturesDataAdapter(mContext, mDatas);
        containRV.setLayoutManager(containManager);
        containRV.setAdapter(mMalaysiaFuturesDataAdapter);

        // Pairs the two vertical lists, then the two DirectionScrollViews, so the columns move
        // together.
        slideWrapperView.add(containRV, stockCodeNameRV);
        slideWrapperView.add(containScrollView, stockListView);

        mSRLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSRLayout.setEnableAutoLoadMore(false);
        mSRLayout.setEnableRefresh(true);
        mSRLayout.setEnableLoadMore(true);
        // 刷新
        mSRLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // On page 1 a refresh reloads page 1; on page 4 it moves to page 3 and requests it.
            if (mPage == 1)
                getStockData(false);
            else {
                mPage--;
                getStockData(false);
            }
        });

        //加载更多
        mSRLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Fewer than 20 rows on screen is taken as the last page, so load-more repeats the
            // current page instead of advancing.
            if (mDatas.size() < 20) {
                getStockData(false);
            } else {
                mPage++;
                getStockData(false);
            }
        });


        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands the whole shown page to StockListDataUtil; switch_index is the tapped row's
                // index in it.
                StockListDataUtil.getInstance().setStockList(mDatas);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) mDatas.get(position));
                intent.putExtra("switch_index", position);
                startActivity(intent);
            }
        });

        // Same as the data column: position indexes mDatas, so either column opens the same stock
        // for a given row.
        mMalaysiaFuturesCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockListDataUtil.getInstance().setStockList(mDatas);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) mDatas.get(position));
                intent.putExtra("switch_index", position);
                startActivity(intent);
            }
        });
    }

    private void getStockData(boolean isOnResume) {
        mLoading.setVisibility(View.VISIBLE);
        // The arguments go page first, then group.
        Server.getInstance(mContext).getHongKongRankingData(mPage, mGroup, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> datas, boolean isLastPage) {
                mLoading.setVisibility(View.GONE);
                // Non-empty data replaces mDatas. An empty or null response clears it, ends the
                // refresh and marks load-more as having no more data.
                if (datas != null && datas.size() != 0) {
                    mDatas.clear();
                    mDatas.addAll(datas);
                } else {
                    mDatas.clear();
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                }
                // This check runs whether or not rows came back. For a user-triggered non-last
                // page it shows the page number and ends both animations.
                if (!isOnResume && !isLastPage) {
                    Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMore();
                }
                // A page shorter than Server.DATA_SIZE marks the end. A null response skips this
                // check because the branch above has already handled it.
                if (datas != null && datas.size() < Server.DATA_SIZE) {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
                // Both adapters are notified because both read mDatas.
                mMalaysiaFuturesDataAdapter.notifyDataSetChanged();
                mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page on every resume, not page 1.
        getStockData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoPush();
    }

    private void stopAutoPush() {
    }

}
