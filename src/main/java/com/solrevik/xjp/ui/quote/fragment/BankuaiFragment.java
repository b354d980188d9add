/*
 * Shows one page of a sector or quote list in a pull-to-refresh list and opens a detail screen
 * when a row is tapped. The market type read at creation picks which Server query fills the page,
 * and each query's callback goes through pageLogic, which replaces the rows and updates the
 * refresh footer. mPage is shared state: onResume fetches the current page again, pull-down steps
 * back one page and pull-up steps forward. Each fetch shows the loading spinner until pageLogic
 * hides it.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.activity.BankuaiSampleActivity;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.ui.quote.util.CommonGroupListener;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 版块（公共）Fragment
 */

public class BankuaiFragment extends Fragment implements CommonGroupListener {

    private static final String ARGS_GROUP_INDEX = "group_index";

    private Activity mContext;
    private View view;
    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;
    private ListView mListView;
    private StockDataAdapter mAdapter;
    /**
     * The same list object is passed to StockDataAdapter; pageLogic refills it in place with clear
     * and addAll and then notifies the adapter.
     */
    private List<Stock> mDatas = new ArrayList<>();
    /**
     * Page number sent with every query, starting at 1; pull-down never takes it below 1.
     */
    private int mPage = 1;
    /**
     * Read only once in onCreate, so a later change to StockMarket's type is not picked up until
     * the fragment is created again.
     */
    private short marketType;
    private String mLastCode;


    public static BankuaiFragment getInstance(int index) {
        BankuaiFragment bkf = new BankuaiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARGS_GROUP_INDEX, index);
        bkf.setArguments(bundle);
        return bkf;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        mContext = (Activity) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        marketType = StockMarket.getMarketType();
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
        StockScrollView mStockScrollView = view.findViewById(R.id.index_title).findViewById(R.id.stockListView);
        mStockScrollView.add(mStockScrollView);

        mSRLayout = view.findViewById(R.id.refreshLayout);
        mSRLayout.setEnableRefresh(true);
        mSRLayout.setEnableLoadMore(true);
        // With auto load-more off, the next page is requested only when the user pulls up at the
        // bottom, not by scrolling there.
        mSRLayout.setEnableAutoLoadMore(false);

        mListView = view.findViewById(R.id.listview);
        mAdapter = new StockDataAdapter(mContext, mDatas, mStockScrollView);
        mListView.setAdapter(mAdapter);
        mListView.setOnTouchListener(new StockTouchListener(mStockScrollView));
        mListView.setOnItemClickListener(new BanKuaiItemClickListener());
        // Pull-down goes back one page rather than reloading page 1; on page 3 it requests page 2,
        // and on page 1 it requests page 1 again.
        mSRLayout.setOnRefreshListener(refreshLayout -> {
            if (mPage == 1) {
                getBanKuaiData(false);
            } else {
                mPage--;
                getBanKuaiData(false);
            }
        });
        // Pull-up advances only when the current page is full: with 20 rows on page 2 it requests
        // page 3, with 13 rows it requests page 2 again.
        mSRLayout.setOnLoadMoreListener(refreshLayout -> {
            if (mDatas.size() < 20) {
                getBanKuaiData(false);
            } else {
                mPage++;
                getBanKuaiData(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * isRefresh is true only for the onResume fetch; both pull listeners pass false, which lets
     * pageLogic show the page-number toast.
     */
    private void getBanKuaiData(boolean isRefresh) {
        mLoading.setVisibility(View.VISIBLE);
        // Two fixed market-type values each go to their own query; any other value is passed to
        // getSector unchanged.
        if (marketType == 24464) {
            Server.getInstance(mContext).getCrossExchage(mPage,
                    new QuoteListener.ExchageListener() {
                @Override
                public void getExchage(List<Stock> stocks, boolean isNext) {
                    pageLogic(stocks, isRefresh, isNext);
                }
            });
        } else if (marketType == 24480) {
            Server.getInstance(mContext).getRMBPreciousQuote(mPage,
                    new QuoteListener.PreciousQuoteListener() {
                        @Override
                        public void getPreciousQuote(List<Stock> stocks, boolean isNext) {
                            pageLogic(stocks, isRefresh, isNext);
                        }
                    });
        } else {
            Server.getInstance(mContext).getSector(marketType, mPage,
                    (stocks, isNext) -> pageLogic(stocks, isRefresh, isNext));
        }
    }

    /**
     * Shared result handler for all three queries.
     */
    public void pageLogic(List<Stock> stocks, boolean isRefresh, boolean isNext) {
        // The reply can arrive after the fragment is detached; getString and the toasts need an
        // attached fragment, so the result is dropped then.
        if (!isAdded()) {
            return;
        }
        mLoading.setVisibility(View.GONE);
        // A null or empty page clears the rows and marks no more data, so the list goes blank and
        // pull-up stops loading.
        if (stocks == null || stocks.size() == 0) {
            mDatas.clear();
            mSRLayout.finishRefresh();
            mSRLayout.finishLoadMoreWithNoMoreData();
            Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
        } else {
            // The page toast and the finishing of both indicators happen only for a
            // listener-driven fetch that the server flags as having no next page.
            if (!isRefresh && !isNext) {
                Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMore();
            }
            mDatas.clear();
            mDatas.addAll(stocks);

            // A page under 20 rows is taken as the last one; with 13 rows the footer switches to
            // no-more-data.
            if (stocks.size() < 20) {
                mSRLayout.finishLoadMoreWithNoMoreData();
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onResume() {
        super.onResume();
        getBanKuaiData(true);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The group index is ignored; only the market type decides which data is shown.
     */
    @Override
    public void setGroupIndex(int groupIndex) {
    }

    /**
     * The target screen is chosen by the market name read from StockMarket at click time, not when
     * the list was loaded.
     */
    private class BanKuaiItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Stock s = (Stock) parent.getAdapter().getItem(position);
            String marketName = StockMarket.getMarket();

            // Forex and precious-metal rows open the quote screen; the whole list goes into
            // StockListDataUtil and the row position is passed so that screen can swipe between
            // entries.
            if (marketName.equals("forex")
                    || marketName.equals("preciousmetal")) {
                List<Stock> allDatas = ((StockDataAdapter) ((ListView) parent).getAdapter())
                        .getAllDatas();
                StockListDataUtil.getInstance().setStockList(allDatas);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", s);
                intent.putExtra("switch_index", position); // 滑动的list位置下标
                startActivity(intent);
            } else {
                // Other markets open BankuaiSampleActivity, passing the row's whole Stock object
                // under the key "bankuaiName".
                Intent intent = new Intent(mContext, BankuaiSampleActivity.class);
                intent.putExtra("bankuaiName", s);
                startActivity(intent);
            }
        }
    }

}
