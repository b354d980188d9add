/*
 * Shows one page of quotes for the futures group named by the "name" extra, in a name column and a
 * data column that share mDatas. onCreate reads that name first, because both the toolbar title
 * and every getFuturesList request use it. getFuturesData fetches page mPage, replaces mDatas in
 * the callback, settles the refresh controls and notifies both adapters. onResume, pull-to-refresh
 * and load-more all go through it with different page steps. Tapping a row in either column stores
 * the whole list in StockListDataUtil and opens StockKlineActivity at that row.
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
import com.wang.avi.AVLoadingIndicatorView;

import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：马来西亚期货列表
 */
public class MalaysiaFuturesActivity extends BaseConnectActivity {
    /**
     * Intent extra key that holds the futures group name.
     */
    public static final String NAME = "name";
    private SmartRefreshLayout mSRLayout;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;
    /**
     * Shared by both adapters, so a position picks the same Stock in either column.
     */
    private List<Stock> mDatas = new ArrayList<>();
    private String futuresName;
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;
    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    private AVLoadingIndicatorView mLoading;
    /**
     * Current page, starting at 1; refresh never lowers it below 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malaysia_futures_list);
        // Must run before initToolBar, which uses futuresName as the title.
        initParamsAndValues();
        initToolBar();
        initView();
    }


    /**
     * When isResume is true, as it is from onResume, a non-empty reply skips the page toast and
     * the finishing of the refresh controls.
     */
    private void getFuturesData(boolean isResume) {
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(this).getFuturesList(futuresName, mPage, new QuoteListener.ListDataListener() {

            @Override
            public void onListData(List<Stock> data, boolean isOverFlow) {
                mLoading.setVisibility(View.GONE);
                // Rows are replaced, not appended, so each call shows exactly one page; a null or
                // empty reply leaves both columns empty.
                mDatas.clear();
                if (data == null || data.size() == 0) {
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                } else {
                    if (!isResume) {

                        // With isOverFlow true, this branch skips the page toast and the finish
                        // calls for refresh and load-more.
                        if (!isOverFlow) {
                            Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                            mSRLayout.finishRefresh();
                            mSRLayout.finishLoadMore();
                        }
                    }
                    mDatas.addAll(data);
                    // Fewer than 20 rows marks this page as the last; for example, a reply of 8
                    // rows stops further load-more.
                    if (data.size() < 20) {
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                mMalaysiaFuturesDataAdapter.notifyDataSetChanged();
                mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // futuresName stays null when the intent, its extras or the "name" key is missing.
                if (bundle.containsKey(NAME)) {
                    futuresName = bundle.getString(NAME);
                }
            }
        }
    }


    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(futuresName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }


    private void initView() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        SlideWrapperView slideWrapperView = (SlideWrapperView) findViewById(R.id.slide_wrapper_view);
        DirectionScrollView stock_code_nameDsv = (DirectionScrollView) findViewById(R.id.stockListView);
        DirectionScrollView containDsv = (DirectionScrollView) findViewById(R.id.containScrollView);
        stockCodeNameRV = (RecyclerView) findViewById(R.id.stock_code_name);
        containRV = (RecyclerView) findViewById(R.id.contain);
        mSRLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //初始化股票名称列表
        LinearLayoutManager stockNameLLM = new LinearLayoutManager(mContext);
        stockNameLLM.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesCodeAdapter = new MalaysiaFuturesCodeAdapter(mContext, mDatas);
        stockCodeNameRV.setLayoutManager(stockNameLLM);
        stockCodeNameRV.setAdapter(mMalaysiaFuturesCodeAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesDataAdapter = new MalaysiaFuturesDataAdapter(mContext, mDatas);
        containRV.setLayoutManager(layoutManager);
        containRV.setAdapter(mMalaysiaFuturesDataAdapter);
        slideWrapperView.add(containRV, stockCodeNameRV);
        slideWrapperView.add(containDsv, stock_code_nameDsv);
        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole current list is stored in the StockListDataUtil singleton before
                // launch, and switch_index carries the tapped position within that same list.
                StockListDataUtil.getInstance().setStockList(mDatas);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) mDatas.get(position));
                intent.putExtra("switch_index", position);
                startActivity(intent);
            }
        });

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

        mSRLayout.setEnableRefresh(true);
        // Load-more fires only when the user pulls, not automatically at the end of the list.
        mSRLayout.setEnableAutoLoadMore(false);
        mSRLayout.setEnableLoadMore(true);
        // From page 1, refresh refetches page 1; from page 4, it decrements mPage to 3 and fetches
        // page 3.
        mSRLayout.setOnRefreshListener(refreshLayout -> {
            if (mPage == 1) {
                getFuturesData(false);
            } else {
                --mPage;
                getFuturesData(false);
            }
        });
        mSRLayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more advances only when the shown page is full: with 12 rows it refetches the
            // same page, and with 20 it moves mPage up by one and fetches that page.
            if (mDatas.size() < 20) {
                getFuturesData(false);
            } else {
                ++mPage;
                getFuturesData(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the screen comes back to the front, with isResume
        // true.
        getFuturesData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoPush();
    }

    /**
     * 停止自动推送
     */
    private void stopAutoPush() {
    }
}
