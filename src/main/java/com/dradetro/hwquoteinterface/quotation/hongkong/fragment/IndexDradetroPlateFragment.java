/*
 * Shows a sector stock list with a horizontal strip of selectable sort items above it. onResume
 * loads the visible sort items from the settings cache, writing defaults when the cache is empty.
 * Picking an item moves its matching header to the second column and sets the request column and
 * order. Every fetch goes through getStockList, which reads the shared fields mPage, columnType
 * and sortType, so the sort strip, the view's paging and header-sort callbacks and the repeating
 * timer only set those fields and call it. The timer runs from onResume until onPause or
 * onDestroy, and tapping a row opens the detail screen with the last loaded page.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.activity.SortFunctionEdittingActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.IndexSortAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndexDradetroPlateFragment extends BaseFragment implements IStockViewRequestData, ISortTypeChangeListener {
    private Activity mContext;
    private View mView;

    /**
     * Visible sort items, the same list instance the adapter renders; it is refilled in place with
     * clear/addAll and then notifyDataSetChanged, so the adapter sees the change.
     */
    private List<SortFunctionInfo> mSortDatas = new ArrayList<>();
    private RecyclerView sortRecycleview;
    private IndexSortAdapter mSortAdapter;
    private StockListView stockListView;
    /**
     * Column headers for stockListView; updateTitleDatas reorders this list and hands it back
     * through configTitleList.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    private AVLoadingIndicatorView mLoading;

    /**
     * mPage, columnType and sortType hold the parameters of the last request; each timer tick
     * repeats them, so changing any of them changes what the refresh fetches.
     */
    private int mPage = 1;   //请求页码
    private String columnType = "COLUME_UP";  //请求字段
    private int sortType = 2;  //升降序
    /**
     * Copy of the most recent page from the server, used to turn a tapped row index into a Stock.
     */
    private List<Stock> stockList = new ArrayList<>();
    private ImageView sortBtn;
    /**
     * Subscription of the refresh timer; it is null until the first onResume.
     */
    private Disposable mDisposable;

    private void starRefresh() {
        // The initial delay of 0 fetches at once on resume, then again every indexRefreshTime
        // milliseconds; ticks are observed on the main thread, so getStockList and the list
        // updates run there.
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(temp -> {
                    getStockList();
                });
    }

    private void closeRefresh() {
        // Covers a pause or destroy that arrives before any subscription, and a second dispose.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.index_dradetro_plate_fragment, container, false);
        initView();
        return mView;
    }


    private void initParamsAndValues() {
        mContext = getActivity();
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        sortBtn = mView.findViewById(R.id.sort_more);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor for this list's sort items; onResume rereads the cached list
                // when this fragment comes back to the foreground.
                Intent intent = new Intent(mContext, SortFunctionEdittingActivity.class);
                intent.putExtra("type", SortFunctionEdittingActivity.DRADETRO_INDEX);
                mContext.startActivity(intent);
            }
        });
        //构建指数排序数据
        sortRecycleview = mView.findViewById(R.id.sort_recycleview);
        sortRecycleview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mSortAdapter = new IndexSortAdapter(mContext, mSortDatas);
        sortRecycleview.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                mLoading.setVisibility(View.VISIBLE);
                // Marks the tapped item "1" and all others "0", so updateTitleDatas finds one
                // selected entry.
                for (int i = 0; i < mSortDatas.size(); i++) {
                    if (i == position) {
                        mSortDatas.get(i).setPageSelect("1");
                    } else {
                        mSortDatas.get(i).setPageSelect("0");
                    }
                }
                sortType = mSortDatas.get(position).getEnumSortType().getCode();
                updateTitleDatas();
                mSortAdapter.notifyDataSetChanged();
                // Resets the sideways scroll so the table starts at its first columns again.
                stockListView.resetHorizontalScroll();
            }
        });

        //请求股票列表
        startTest();
        // startTest has already filled titleConfigList and wired stockListView before this first
        // fetch; the request still returns early until StockMap has header info.
        mLoading.setVisibility(View.VISIBLE);
        getStockList();
    }

    //当切换查看项时更新列表排序头部
    private void updateTitleDatas() {
        //清空所有头部排序状态
        for (int j = 0; j < titleConfigList.size(); j++) {
            // Only the header of the selected item keeps a sort marker; every other header is
            // reset first.
            titleConfigList.get(j).setEnumSortType(EnumSortType.TYPE_OF_NONE);
        }
        //找到要查看项对应得排序头部
        for (int i = 0; i < mSortDatas.size(); i++) {
            if (mSortDatas.get(i).getPageSelect().equals("1")) {
                TitleConfig titleTempConfig = new TitleConfig();
                for (int j = 0; j < titleConfigList.size(); j++) {
                    // The header is matched by sort column. For example, with headers [A, B, C, D]
                    // and the item's column C, C is removed and inserted at index 1, giving [A, C,
                    // B, D], so index 0 stays fixed.
                    if (titleConfigList.get(j).getTableType().equals(mSortDatas.get(i).getSortColume())) {
                        titleConfigList.get(j).setEnumSortType(mSortDatas.get(i).getEnumSortType());
                        titleTempConfig = titleConfigList.get(j);
                        titleConfigList.remove(j);
                        break;
                    }
                }
                titleConfigList.add(1, titleTempConfig);

                //重置请求参数
                columnType = titleTempConfig.getTableType();
                sortType = mSortDatas.get(i).getEnumSortType().getCode();
                //重置stockListView参数
                mPage = 1;
                stockListView.resetPageNumber(mPage);
                stockListView.configTitleList(titleConfigList);
                getStockList();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The timer starts before the cache check, so it runs even when the early return below
        // leaves the sort items unchanged.
        starRefresh();

//从缓存中查询当前展示项
        String listStr = QuoteInterfaceSettingCacheUtil.getIndexSortList(mContext);
        List<SortFunctionInfo> mTempList = new ArrayList<>();
        // A missing or empty cache is filled with the default sort items as Gson JSON, so later
        // resumes read them back through the fastjson parse below.
        if (listStr == null || listStr.equals("")) {
            String defaultListStr = new Gson().toJson(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));
            QuoteInterfaceSettingCacheUtil.setIndexSortList(mContext, defaultListStr);
            mTempList.addAll(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));
        } else {
            mTempList.addAll(JSONObject.parseArray(listStr, SortFunctionInfo.class));
        }

        for (int i = 0; i < mTempList.size(); i++) {
            // Keeps only items whose select state is "1"; i-- revisits the same index after a
            // removal, because the next item shifts into it.
            if (!"1".equals(mTempList.get(i).getSelectState())) {
                mTempList.remove(i);
                i--;
            }
        }

        //当新的数据 的名字不一样刷新当前数据列表
        if (mTempList.size() == mSortDatas.size()) {
            int i = 0;
            for (; i < mTempList.size(); i++) {
                if (mTempList.get(i).getName().equals(mSortDatas.get(i).getName())) {
                    continue;
                } else {
                    break;
                }
            }
            if (i == mTempList.size()) {
                return;
            }
        }

        // The new items replace the old ones in place, and updateTitleDatas then applies whichever
        // of them is marked selected.
        mSortDatas.clear();
        mSortDatas.addAll(mTempList);
        mSortAdapter.notifyDataSetChanged();
        //当切换查看项时更新列表排序头部
        updateTitleDatas();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer so no fetches run while the fragment is out of the foreground.
        closeRefresh();
    }

    private void startTest() {
        titleConfigList.clear();
        titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        stockListView = mView.findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int index, String columnName) {
                // Hands the whole loaded page to the shared singleton along with the tapped index,
                // so the detail screen gets both the Stock and its position in that list.
                StockListDataUtil.getInstance().setStockList(stockList);

                //跳转详情页
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) stockList.get(index));
                intent.putExtra("switch_index", index);
                startActivity(intent);
            }
        });

    }

    /**
     * 请求模块股票列表
     */
    private void getStockList() {
        // Headers are reloaded when empty because the requested fields are derived from them.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }
        short mTable = 4366;
        // No request is sent until StockMap holds header info for COLUME_CODE; the loading
        // indicator stays visible until a later call gets a response.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // The field list sent with the request comes from the current headers, and page, order and
        // column come from the shared fields.
        Server.getInstance(mContext).getSector(mTable, mPage, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> sectorList, boolean IsLastPage) {
                // A null result keeps the previous rows and stockList, but the loading indicator
                // is hidden either way.
                if (sectorList != null) {
                    stockListView.clearAndAppendData(sectorList);
                    stockList.clear();
                    stockList.addAll(sectorList);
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
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer again in case the fragment is destroyed without a matching pause.
        closeRefresh();
    }
}
