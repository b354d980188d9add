/*
 * Lists the sample stocks of one block, one page at a time. BLOCKCODE identifies the block and
 * BLOCKNAME titles it. The same mDatas list backs two RecyclerViews, a code/name column and a data
 * column, and SlideWrapperView pairs them together with their DirectionScrollViews. onResume loads
 * the current page, refresh steps back a page and load-more steps forward one. Each response
 * replaces mDatas, then both adapters are notified. Tapping a row in either column opens
 * StockKlineActivity for that stock.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solrevik.xjp.R;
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

public class HkSampleActivity extends AppCompatActivity {
    public static final String BLOCKNAME = "blockname";
    public static final String BLOCKCODE = "blockcode";

    private Context mContext;
    private List<Stock> mDatas = new ArrayList<>();
    /**
     * One-based page index passed to getBlockSamples; the refresh and load-more listeners adjust
     * it.
     */
    private int mPage = 1;
    private String mBlockName;
    /**
     * Stays null when the BLOCKCODE extra is absent, and is still passed to getBlockSamples as it
     * is.
     */
    private String mBlockCode;
    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;

    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hk_sample);
        initParamsAndValues();
        initToolBar();
        initView();

    }

    private void initParamsAndValues() {
        // Must be set before initView, which builds the layout managers and adapters with it.
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(BLOCKNAME)) {
                    mBlockName = bundle.getString(BLOCKNAME);
                }
                if (bundle.containsKey(BLOCKCODE)) {
                    mBlockCode = bundle.getString(BLOCKCODE);
                }
            }
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mBlockName);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Up navigation finishes the activity directly instead of going through onBackPressed.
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
        // Both adapters share mDatas, so one clear and addAll in getStockData updates both
        // columns, and row i in each column is the same stock.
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
            // On page 1 a refresh reloads page 1; on page 3 it moves to page 2 and requests it.
            if (mPage == 1)
                getStockData(false);
            else {
                mPage--;
                getStockData(false);
            }
        });

        //加载更多
        mSRLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Fewer than 20 rows on screen is treated as the last page, so the same page is
            // requested again instead of advancing.
            if (mDatas.size() < 20) {
                getStockData(false);
            } else {
                mPage++;
                getStockData(false);
            }
        });

        // Fires for clicks on child views of a data-column row, as BaseQuickAdapter reports them;
        // position indexes straight into mDatas.
        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole shown page goes to StockListDataUtil, and switch_index is the tapped row's
                // index in that same list.
                StockListDataUtil.getInstance().setStockList(mDatas);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                // Stock is cast to Serializable to fit the extra.
                intent.putExtra("stock", (Serializable) mDatas.get(position));
                intent.putExtra("switch_index", position);
                startActivity(intent);
            }
        });

        mMalaysiaFuturesCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Same as the data column: both columns index into mDatas, so a given position
                // gives the same stock in either one.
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
        // mPage is read when the request is made, so the response belongs to the page chosen by
        // the listener that triggered it.
        Server.getInstance(mContext).getBlockSamples(mBlockCode, mPage, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> data, boolean isLastPage) {
                mLoading.setVisibility(View.GONE);

                // Cleared first, so an empty or null response leaves both columns empty.
                mDatas.clear();
                if (data != null && data.size() != 0) {
                    // Only user-triggered loads of a non-last page show the page number and end
                    // both animations.
                    if (!isOnResume && !isLastPage) {
                        Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                        mSRLayout.finishLoadMore();
                        mSRLayout.finishRefresh();
                        // One second later both columns are scrolled to row 0 together, which
                        // keeps them aligned as the new page starts at its first row.
                        new Handler().postDelayed(() -> {
                            stockCodeNameRV.scrollToPosition(0);
                            containRV.scrollToPosition(0);
                        }, 1000);
                    }
                    mDatas.addAll(data);
                    // A page shorter than Server.DATA_SIZE rows switches load-more into its
                    // no-more-data state.
                    if (data.size() < Server.DATA_SIZE) {
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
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
