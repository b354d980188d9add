/*
 * Shows the member stocks of one sector as a paged list. The sector arrives as a Serializable
 * Stock under PARAMS_BANKUAI_NAME. onCreate reads it and builds the toolbar and list, and onResume
 * loads the current page. Pull-to-refresh steps back one page and load-more steps forward one.
 * Each response replaces the list contents instead of appending, so only one page is on screen at
 * a time.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockItemClickListener;
import com.solrevik.xjp.listener.StockTouchListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BankuaiSampleActivity extends BaseActivity {
    public static final String PARAMS_BANKUAI_NAME = "bankuaiName";
    public static final String PARAMS_GROUP_INDEX = "group_index";
    private Stock mData;
    private List<Stock> mDatas = new ArrayList<>();
    private ListView mListView;
    private Context mContext;
    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;
    /**
     * One-based page index sent with each request; the refresh and load-more listeners change it
     * before requesting.
     */
    private int mPage = 1;
    private StockDataAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stocklistview2);
        initParamsAndValues();
        // The activity is already finishing without a sector to show
        if (mData == null)
            return;
        initToolBar();
        intiView();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(mData.getName());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener((View view) -> {
            onBackPressed();
        });
    }

    private void intiView() {


        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        LinearLayout ll = (LinearLayout) findViewById(R.id.index_title);
        // This one StockScrollView is shared by the adapter and the touch listener below, so the
        // header and the rows work with the same scroller.
        StockScrollView stockScrollView = (StockScrollView) ll.findViewById(R.id.stockListView);
        stockScrollView.add(stockScrollView);

        mSRLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new StockDataAdapter(this, mDatas, stockScrollView);
        mListView.setAdapter(mAdapter);
        mListView.setOnTouchListener(new StockTouchListener(stockScrollView));
        // mContext is already set, because initParamsAndValues runs before this in onCreate.
        mListView.setOnItemClickListener(new StockItemClickListener(mContext));

        mSRLayout.setEnableAutoLoadMore(false);
        mSRLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // On page 1 a refresh reloads page 1; on page 3 it moves to page 2 and requests it.
            if (mPage == 1)
                getBanKuaiData(false);
            else {
                mPage--;
                getBanKuaiData(false);
            }
        });

        mSRLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Fewer than 20 shown rows is taken as the last page, so load-more re-requests the
            // same page. With 20 rows it advances, for example from page 2 to page 3.
            if (mDatas.size() < 20) {
                getBanKuaiData(false);
            } else {
                mPage++;
                getBanKuaiData(false);
            }
        });
    }


    private void initParamsAndValues() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAMS_BANKUAI_NAME))
                    mData = (Stock) bundle.getSerializable(PARAMS_BANKUAI_NAME);
            }
        }
        // finish() does not end onCreate, which is why onCreate checks mData for null right after
        // this call.
        if (mData == null)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after coming back from another screen, and reloads the
        // current page rather than page 1.
        getBanKuaiData(true);
    }

    private void getBanKuaiData(boolean isOnresume) {
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(mContext).getSectorSamples(mData, mPage, (List<Stock> data, boolean isLastPage) -> {

            mLoading.setVisibility(View.GONE);

            // The list is cleared before the check, so an empty or null response leaves it empty.
            mDatas.clear();
            if (data != null && data.size() != 0) {
                // Only user-triggered loads of a non-last page show the page toast and end the
                // refresh and load-more animations here.
                if (!isOnresume && !isLastPage) {
                    Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMore();
                }
                mDatas.addAll(data);
                // A short page, under 20 rows, switches load-more into its no-more-data state.
                if (data.size() < 20) {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
            } else {
                // No rows at all: the refresh is ended and load-more is marked as having no more
                // data.
                Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMoreWithNoMoreData();
            }

            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
