/*
 * Shows one page of Malaysian sector quotes in two side-by-side lists, a name column and a data
 * column, which share mDatas. getBanKuaiData asks Server for page mPage. Its callback replaces
 * mDatas with the returned rows, finishes the refresh controls and notifies both adapters.
 * onResume loads the current page, pull-to-refresh steps back one page and load-more steps
 * forward, so each gesture swaps the shown page rather than appending to it. Tapping a row in
 * either column opens BankuaiSampleActivity for that row's Stock.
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
import com.obranor.hw.Server;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：马来西亚板块列表
 */
public class MalaysiaBanKuaiActivity extends BaseConnectActivity {

    private SmartRefreshLayout mSRLayout;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;
    /**
     * Rows for both adapters; both columns index this one list, so a position means the same Stock
     * in either column.
     */
    private List<Stock> mDatas = new ArrayList<>();
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;
    private AVLoadingIndicatorView mLoading;
    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    /**
     * Current page, starting at 1; refresh never lowers it below 1.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.malaysia_futures_list);
        initToolBar();
        initView();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.quote_type_maylasia_sectors));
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



        mSRLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        //适配器设置点击事件



        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, BankuaiSampleActivity.class);
                intent.putExtra("bankuaiName", (Serializable) mDatas.get(position));
                // The extra key is "bankuaiName", but the value is the row's whole Stock;
                // group_index is always 0 from this screen.
                intent.putExtra("group_index", 0);
                startActivity(intent);
            }
        });


        mMalaysiaFuturesCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, BankuaiSampleActivity.class);
                intent.putExtra("bankuaiName", (Serializable) mDatas.get(position));
                intent.putExtra("group_index", 0);
                startActivity(intent);
            }
        });

        //下拉刷新与加载更多
        mSRLayout.setEnableRefresh(true);
        // Load-more fires only when the user pulls, not automatically at the end of the list.
        mSRLayout.setEnableAutoLoadMore(false);
        mSRLayout.setEnableLoadMore(true);
        // Refresh reloads page 1 when already there and otherwise moves back one page; for
        // example, from page 3 it decrements mPage to 2 and fetches page 2.
        mSRLayout.setOnRefreshListener(refreshLayout -> {
            if (mPage == 1) {
                getBanKuaiData(false);
            } else {
                --mPage;
                getBanKuaiData(false);
            }
        });

        mSRLayout.setOnLoadMoreListener(refreshLayout -> {

            // Load-more always advances the page before fetching, so the result replaces the
            // current rows with the next page.
            ++mPage;
            getBanKuaiData(false);

        });


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Passing true fetches the current mPage without the page toast, so returning to the
        // screen shows the same page it left.
        getBanKuaiData(true);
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

    private void getBanKuaiData(boolean resume) {

        // The spinner is shown before the request and hidden first thing in the callback, whatever
        // the result.
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(mContext).getMaylasiaSector(mPage, (List<Stock> datas, boolean isOverFlow) -> {
            mLoading.setVisibility(View.GONE);
            // The list is cleared before the result is checked, so a null or empty reply leaves
            // both columns empty.
            mDatas.clear();
            if (datas == null || datas.size() == 0) {
                Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMoreWithNoMoreData();

            } else {
                // Only a user-triggered load with isOverFlow false shows the page number and
                // finishes the refresh and load-more animations here.
                if (!resume) {
                    if (!isOverFlow) {
                        Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                        mSRLayout.finishRefresh();
                        mSRLayout.finishLoadMore();
                    }
                }
                mDatas.addAll(datas);
                // A page of fewer than 20 rows is treated as the last one; for example, a reply of
                // 13 rows disables further load-more.
                if (datas.size() < 20) {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
            }

            // Both adapters read mDatas, so both must be notified to keep the two columns in step.
            mMalaysiaFuturesDataAdapter.notifyDataSetChanged();

            mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();

        });
    }
}
