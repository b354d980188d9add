/*
 * Shows a list of indices fetched through getRanking over two fixed tables. The list view's paging
 * and header-sort callbacks write the shared request fields mPage, columnType and sortType and
 * then fetch. Refresh uses a Handler loop: onResume queues the runnable, each run fetches and
 * queues itself again while the fragment is added, and onPause, onStop and onDestroy remove it.
 * The first fetch happens in initView with the loading indicator shown.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexShanghaiShenzhenFragment extends BaseFragment implements IStockViewRequestData, ISortTypeChangeListener {
    private Activity mContext;
    private View mView;
    private List<TitleConfig> titleConfigList = new ArrayList<>();

    /**
     * mPage, columnType and sortType hold the last request's parameters; every refresh run repeats
     * them.
     */
    private int mPage = 1;   //请求页码
    private String columnType = "COLUME_UP";  //请求字段
    private int sortType = 2;  //升降序
    /**
     * Copy of the most recent page, used to turn a tapped row index into a Stock.
     */
    private List<Stock> stockList = new ArrayList<>();
    /**
     * 显示指数列表
     */
    private StockListView stockListView;
    private AVLoadingIndicatorView mLoading;

    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.index_shanghai_shenzhen_fragment, container, false);
        initView();
        return mView;
    }


    private void initParamsAndValues() {
        mContext = getActivity();
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        //请求股票列表
        titleConfigList.clear();
        // Headers come from setIndexTitleDatas, and the requested fields are derived from them in
        // getStockList.
        titleConfigList.addAll(QuoteInterfaceLibConfig.setIndexTitleDatas(mContext));
        stockListView = mView.findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int index, String columnName) {
                // Passes the whole loaded page and the tapped index to the detail screen.
                StockListDataUtil.getInstance().setStockList(stockList);

                //跳转详情页
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) stockList.get(index));
                intent.putExtra("switch_index", index);
                startActivity(intent);
            }
        });

        mLoading.setVisibility(View.VISIBLE);
        getStockList();
    }

    private void getStockList() {
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setIndexTitleDatas(mContext));
        }
        // No request is sent until StockMap holds header info for COLUME_CODE, so the loading
        // indicator can stay visible until a later run gets a response.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        short[] mTable = {4352, 4608};

        // Page, order and column come from the shared fields, and the field list is derived from
        // the current headers.
        Server.getInstance(mContext).getRanking(mTable, mPage, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> stockList, boolean isLastPage) {
                if (stockList != null) {
                    stockListView.clearAndAppendData(stockList);
                    // The callback parameter shadows the field, so the field is reached through
                    // the outer this.
                    IndexShanghaiShenzhenFragment.this.stockList.clear();
                    IndexShanghaiShenzhenFragment.this.stockList.addAll(stockList);
                }
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
            }

        });
    }

    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType enumSortType) {
        //sortType改变  重新请求当前页数据
        mPage = stockListView.getNowPage();
        columnType = titleConfig.getTableType();  //请求字段
        sortType = enumSortType.getCode();  //升降序
        mLoading.setVisibility(View.VISIBLE);
        getStockList();
    }

    @Override
    public void requestData(int page, int countPage, TitleConfig titleConfig, EnumSortType enumSortType) {
        //请求下一页数据
        mPage = page;
        columnType = titleConfig.getTableType();  //请求字段
        sortType = enumSortType.getCode();  //升降序
        getStockList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh loop is queued here, first running after one interval.
        handler.postDelayed(runnable, getResources().getInteger(R.integer.indexRefreshTime));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh loop is removed here and queued again in onResume.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the runnable again has no effect if onPause already did it.
        handler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //定时刷新列表
            getStockList();
            // Reposts only while attached, so a run that fires after detaching ends the loop.
            if (isAdded()) {
                handler.postDelayed(this, getResources().getInteger(R.integer.indexRefreshTime));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        //将Handler的消息从队列中移除
        handler.removeCallbacks(runnable);
    }
}
