/*
 * Shows a paged list of indices in a ListView with a horizontally scrolling header. It reloads the
 * current page on resume and steps between pages with pull-to-refresh and load-more.
 * getHongKongIndexData asks Server for the page in mPage and replaces mDatas with the result. The
 * refresh listener moves mPage back one page, and the load-more listener moves it forward once a
 * page holds 20 rows.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 指数页面
 */
public class HongKongIndexFragment extends Fragment {
    private Context mContext;
    private View mView;

    private AVLoadingIndicatorView mLoading;

    private ListView mListView;
    private StockDataAdapter mAdapter;
    private SmartRefreshLayout mSRLayout;                         //刷新布局

    /**
     * Replaced as a whole on each response, so it holds one page at a time and never accumulates
     * pages.
     */
    private List<Stock> mDatas = new ArrayList<>();
    /**
     * Starts at 1, and the refresh listener never decrements it below 1.
     */
    private int mPage = 1;                                        //页码

    public static HongKongIndexFragment getInstance() {
        return new HongKongIndexFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs before onCreateView, so initView can already use it for the
        // adapter.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hongkong_index, container, false);

        initView();

        return mView;
    }

    private void initView() {
        mLoading = (AVLoadingIndicatorView) mView.findViewById(R.id.loading);

        LinearLayout header = (LinearLayout) mView.findViewById(R.id.index_title);
        StockScrollView headerScrollView = (StockScrollView) header.findViewById(R.id.stockListView);
        // The same header scroll view is handed to the adapter and to the touch listener, so the
        // rows and the header work with one horizontal scroll view.
        headerScrollView.add(headerScrollView);


        mSRLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mSRLayout.setEnableRefresh(true);
        mSRLayout.setEnableLoadMore(true);
        // With auto load-more off, a new page is fetched only when the user pulls up.
        mSRLayout.setEnableAutoLoadMore(false);

        mListView = (ListView) mView.findViewById(R.id.listview);
        mAdapter = new StockDataAdapter(mContext, mDatas, headerScrollView);
        mListView.setAdapter(mAdapter);

        mListView.setOnTouchListener(new StockTouchListener(headerScrollView));

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //港股指数未获取牌照的权限时，需要给用户提供提示
                //检测是不是港股的指数
                if (IndexUtil.isHangSengIndex(mDatas.get(position).getType()) && mDatas.get(position).getStockInfo().close <= 0) {
                    Toast.makeText(mContext, getString(R.string.hk_no_licence), Toast.LENGTH_SHORT).show();
                    return;
                }

                StockListDataUtil.getInstance().setStockList(mDatas);

                Intent intent = new Intent(mContext, StockKlineActivity.class);
                Stock stock = mDatas.get(position);
                intent.putExtra("stock", (Serializable) stock);
                intent.putExtra("switch_index", position);
                intent.putExtra("origin", "indexlst");
                startActivity(intent);
            }
        });

        mSRLayout.setOnRefreshListener((refreshLayout) -> {
            // Pull-down goes back one page: on page 3 it reloads page 2, and on page 1 it reloads
            // page 1.
            if (mPage == 1) {
                getHongKongIndexData(false);
            } else {
                mPage--;
                getHongKongIndexData(false);
            }
        });
        mSRLayout.setOnLoadMoreListener((refreshLayout) -> {
            // Fewer than 20 rows marks the current page as the last, so it is reloaded without
            // advancing. With 20 or more rows mPage goes up by one, so page 1 holding 20 rows
            // leads to a request for page 2.
            if (mDatas.size() < 20) {
                getHongKongIndexData(false);
            } else {
                mPage++;
                getHongKongIndexData(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // isFit is true only here, which suppresses the page-number toast and the finish calls for
        // this load.
        getHongKongIndexData(true);
    }

    /**
     * 指数页刷新数据
     */
    private void getHongKongIndexData(boolean isFit) {
        mLoading.setVisibility(View.VISIBLE);
        Server.getInstance(mContext).getHongKongIndex(mPage, new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> data, boolean isFull) {
                // The response can arrive after the fragment is detached, when getString would
                // throw, so the callback returns before touching anything.
                if (!isAdded()) {
                    return;
                }
                mLoading.setVisibility(View.GONE);

                mDatas.clear();
                if (data != null && data.size() != 0) {
                    // Only loads triggered by the listeners (isFit false) with isFull false show
                    // the page number and end the refresh or load-more animation.
                    if (!isFit && !isFull) {
                        Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                        mSRLayout.finishRefresh();
                        mSRLayout.finishLoadMore();
                    }
                    mDatas.clear();
                    mDatas.addAll(data);
                    // A short page marks load-more as exhausted, which matches the 20-row check in
                    // the load-more listener.
                    if (data.size() < 20) {
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }

                } else {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
