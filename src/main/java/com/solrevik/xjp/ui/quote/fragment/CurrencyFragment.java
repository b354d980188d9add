/*
 * Lists common currency quotes page by page in a pull-to-refresh list, fetched with
 * Server.getCommonCurrency. mPage is the shared page cursor: onResume and the toolbar refresh
 * action reload it, pull-down moves back one page, and pull-up moves forward when the page is
 * full. The callback refills mDatas, the list the adapter was built on, and updates the refresh
 * footer; row taps go to StockItemClickListener.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 外汇
 */

public class CurrencyFragment extends Fragment {
    private Activity mContext;

    private View view;
    private StockDataAdapter mAdapter;
    private List<Stock> mDatas = new ArrayList<>();
    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;
    /**
     * Package-private page cursor starting at 1; pull-down never takes it below 1.
     */
    int mPage = 1;


    public static CurrencyFragment getInstance() {
        return new CurrencyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        // The fragment is already attached in onCreate, so getActivity returns the host here; this
        // context feeds the adapter, the toasts and Server.
        mContext = this.getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.stocklistview, container, false);
        initView();
        return view;
    }

    private void initView() {
        mLoading = view.findViewById(R.id.loading);
        StockScrollView stockListView = view.findViewById(R.id.index_title).findViewById(R.id.stockListView);
        stockListView.add(stockListView);

        mSRLayout = view.findViewById(R.id.refreshLayout);
        mSRLayout.setEnableRefresh(true);
        mSRLayout.setEnableLoadMore(true);
        mSRLayout.setEnableAutoLoadMore(false);

        ListView listView = view.findViewById(R.id.listview);
        mAdapter = new StockDataAdapter(mContext, mDatas, stockListView);
        listView.setAdapter(mAdapter);
        listView.setOnTouchListener(new StockTouchListener(stockListView));
        listView.setOnItemClickListener(new StockItemClickListener(mContext));

        // Pull-down steps back one page, so page 2 becomes page 1; on page 1 the same page is
        // fetched again.
        mSRLayout.setOnRefreshListener(refreshLayout -> {
            if (mPage == 1) {
                getCommonCurrencyData(false);
            } else {
                mPage--;
                getCommonCurrencyData(false);
            }
        });
        // Only a full page of 20 rows advances mPage; a shorter page is fetched again unchanged.
        mSRLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mDatas.size() < 20) {
                getCommonCurrencyData(false);
            } else {
                mPage++;
                getCommonCurrencyData(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.currency, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The menu refresh reloads the current page without changing mPage.
        if (id == R.id.action_refresh) {
            getCommonCurrencyData(false);
        }
        return super.onOptionsItemSelected(item);
    }

    private void getCommonCurrencyData(boolean isRefresh) {
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(mContext).getCommonCurrency(mPage, (stocks, isNext) -> {
            // The spinner is hidden before the isAdded check, so it is hidden even when the result
            // is then dropped.
            mLoading.setVisibility(View.GONE);
            if (!isAdded()) {
                return;
            }
            // On a null or empty page the previous rows stay in mDatas; only the indicators stop
            // and a toast is shown.
            if (stocks == null || stocks.size() == 0) {
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMoreWithNoMoreData();
                Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
            } else {
                // The page toast and finishing both indicators happen only when isRefresh is false
                // and the server reports no next page.
                if (!isRefresh && !isNext) {
                    Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMore();
                }
                // Fewer than 20 rows marks the last page, and the footer shows no more data.
                if (stocks.size() < 20) {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                }
                mDatas.clear();
                mDatas.addAll(stocks);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getCommonCurrencyData(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
