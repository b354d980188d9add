/*
 * Lists the stocks returned by Server.getHongKongRankingData, called with its second argument
 * fixed at 0, in a pull-to-refresh list whose row taps go to StockItemClickListener. mPage is the
 * page cursor: onCreate sets it to 1, the pull gestures move it, and onResume reloads the current
 * page. Each callback empties mDatas before refilling it, so the list shows only the latest reply.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockItemClickListener;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股全部股票
 */
public class HKAllStockFragment extends Fragment {

    private Context mContext;
    private List<Stock> mDatas = new ArrayList<>();
    private ListView mListView;
    private StockDataAdapter mAdapter;
    private View mView;
    /**
     * Set to 1 in onCreate; pull-down keeps it at 1 or above.
     */
    private int mPage;
    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;

    public HKAllStockFragment() {
    }

    public static HKAllStockFragment getInstance() {
        return new HKAllStockFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mPage = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks up the ids loading, index_title, stockListView, refreshLayout and
        // listview in this layout, so it must keep them.
        mView = inflater.inflate(R.layout.tsxv, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.loading);
        StockScrollView mStockScrollView = mView.findViewById(R.id.index_title).findViewById(R.id.stockListView);
        mStockScrollView.add(mStockScrollView);

        mSRLayout = mView.findViewById(R.id.refreshLayout);
        mSRLayout.setEnableRefresh(true);
        mSRLayout.setEnableLoadMore(true);
        mSRLayout.setEnableAutoLoadMore(false);

        mListView = mView.findViewById(R.id.listview);
        mAdapter = new StockDataAdapter(mContext, mDatas, mStockScrollView);
        mListView.setAdapter(mAdapter);
        mListView.setOnTouchListener(new StockTouchListener(mStockScrollView));
        mListView.setOnItemClickListener(new StockItemClickListener(mContext));
        // Pull-down moves back one page, for example from page 3 to page 2; on page 1 the same
        // page is reloaded.
        mSRLayout.setOnRefreshListener(refreshLayout -> {
            if (mPage == 1) {
                getAllHKStockData(false);
            } else {
                mPage--;
                getAllHKStockData(false);
            }
        });
        // Paging forward checks against a fixed 20 here, while the callback's last-page test uses
        // Server.DATA_SIZE.
        mSRLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mDatas.size() < 20) {
                getAllHKStockData(false);
            } else {
                mPage++;
                getAllHKStockData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllHKStockData(true);
    }

    private void getAllHKStockData(boolean isRefresh) {
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(mContext).getHongKongRankingData(mPage, 0, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> stocks, boolean isNext) {
                // A reply that arrives after the fragment is detached is dropped, since getString
                // and the toasts need it attached.
                if (!isAdded()) {
                    return;
                }
                // Clearing before the empty check means a null or empty reply leaves the list
                // blank.
                mDatas.clear();
                mLoading.setVisibility(View.GONE);
                if (stocks == null || stocks.size() == 0) {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                } else {
                    // The page toast and finishing both indicators happen only for a pull-driven
                    // fetch that the server flags as having no next page.
                    if (!isRefresh && !isNext) {
                        Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                        mSRLayout.finishRefresh();
                        mSRLayout.finishLoadMore();
                    }
                    mDatas.clear();
                    mDatas.addAll(stocks);
                    // A reply shorter than Server.DATA_SIZE is treated as the last page.
                    if (stocks.size() < Server.DATA_SIZE) {
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * stopAutoPush has an empty body, so pausing cancels nothing; a reply that arrives after the
     * fragment is detached is still dropped by the isAdded check.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAutoPush();
    }

    private void stopAutoPush() {
    }
}
