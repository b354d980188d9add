/*
 * Shows a paged, sortable list of Hong Kong stocks, with a horizontal row of category tabs and a
 * row of sort shortcuts above it. Categories load in onCreate and views are built in onCreateView;
 * onResume then starts a repeating poll and rebuilds the sort shortcuts from cached settings. Tab
 * clicks, shortcut clicks, the list's own paging and sorting, and every poll tick all go through
 * requestStockDatas. That method reads the shared fields mPage, sortType, columnType, listType and
 * otherChildInfo, and sends its results into stockList and stockListView.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.StockTypeAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.OtherChildInfo;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/*
 * 港股
 * */
public class QuotationStockFragment extends BaseFragment implements IStockViewRequestData, ISortTypeChangeListener {

    /**
     * Inflated root view; initView and startTest look up all child views through it, so it must be
     * set before either runs.
     */
    private View mView;
    private ImageView sortBtn;
    private RecyclerView sortRecycleview;
    private RecyclerView mStockTypeRecycleview;

    /**
     * Host activity, taken in onCreate and used as the context for adapters, intents, caches and
     * server calls.
     */
    private Activity mContext;
    private IndexSortAdapter mSortAdapter;
    private StockTypeAdapter mStockTypeAdapter;
    /**
     * Sort shortcuts currently shown; onResume keeps only entries whose select state is "1", and a
     * pageSelect of "1" marks the active one.
     */
    private List<SortFunctionInfo> mSortDatas = new ArrayList<>();
    /**
     * Category tabs, filled once in onCreate; a pageSelect of "1" marks the tab whose listType
     * drives the queries.
     */
    private List<OtherChildInfo> mStockTypeDatas = new ArrayList<>();

    private AVLoadingIndicatorView mLoading;
    private LinearLayout mNoDataContainer;

    private StockListView stockListView;

    /**
     * Selected category; a type of "block" routes requests to getStockList, any other type to
     * getAllHKStocksDatas.
     */
    private OtherChildInfo otherChildInfo;

    //存放titleConfigList数据
    private List<TitleConfig> titleConfigList = new ArrayList<>();

    /**
     * Category id for the query: passed as a string to the block query and parsed to an int for
     * the Hong Kong ranking query; null or empty skips both.
     */
    private String listType;

    /**
     * Poll subscription, replaced by each startDradetroRefresh call and disposed in onPause and
     * onDestroy.
     */
    private Disposable mDisposable;

    /**
     * One-based page number; tab and shortcut changes reset it to 1, and only page 1 updates the
     * no-data view.
     */
    private int mPage = 1;

    //股票列表
    private String columnType = "COLUME_UP";//类型
    /**
     * Sort code from EnumSortType.getCode, sent with columnType on every request.
     */
    private int sortType = 2;//排序 升序 降序

    //新增所有(港股,美股等)股票列表返回值。
    private List<Stock> stockList = new ArrayList<>();

    /**
     * Emits at once and then every normalRefreshTime milliseconds; each tick is moved to the main
     * thread and re-runs requestStockDatas with whatever page and sort are current, so the list
     * keeps refreshing while resumed.
     */
    private void startDradetroRefresh() {
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        requestStockDatas();
                    }
                });
    }

    private void startRefresh() {
        startDradetroRefresh();
    }

    /**
     * The null check covers a call before any subscription exists; the isDisposed check makes the
     * call from onDestroy after onPause do nothing.
     */
    private void closeRefresh() {
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the tab list is already filled when initView hands it to
        // the adapter.
        initParamsAndValues();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hong_kong_quotation_stock_fragment, container, false);
        initView();
        return mView;
    }

    private void initParamsAndValues() {
        mContext = getActivity();
        //个股分类
        mStockTypeDatas.clear();
        // Clearing first keeps the tabs from being duplicated if the fragment is created again.
        mStockTypeDatas.addAll(QuoteInterfaceLibConfig.getHongKongStockTypesDatas());
    }

    private void initView() {
        mNoDataContainer = mView.findViewById(R.id.no_data_container);
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        mStockTypeRecycleview = mView.findViewById(R.id.stock_type_recycleview);
        mStockTypeRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mStockTypeAdapter = new StockTypeAdapter(mContext, mStockTypeDatas);
        mStockTypeRecycleview.setAdapter(mStockTypeAdapter);
        mStockTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mLoading.setVisibility(View.VISIBLE);
                //清除缓存数据
                stockList.clear();

                // Single selection: only the clicked tab is marked "1", and notifyDataSetChanged
                // below redraws the highlight.
                for (int i = 0; i < mStockTypeDatas.size(); i++) {
                    if (i == position) {
                        mStockTypeDatas.get(i).setPageSelect("1");
                    } else {
                        mStockTypeDatas.get(i).setPageSelect("0");
                    }
                }
                //清理数据
                mPage = 1;
                // The list view tracks its own page, so it is reset too; otherwise a later
                // requestData could bring back the old category's page.
                stockListView.resetPageNumber(mPage);

                otherChildInfo = mStockTypeDatas.get(position);
                listType = mStockTypeDatas.get(position).getListType();

                // Requests at once instead of waiting for the next poll tick; the spinner shown
                // above is hidden in the query callback.
                requestStockDatas();
                mStockTypeAdapter.notifyDataSetChanged();
            }
        });

        sortBtn = mView.findViewById(R.id.sort_more);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return, onResume rereads the cached sort list and rebuilds the shortcuts only
                // if the selected names changed.
                Intent intent = new Intent(mContext, SortFunctionEdittingActivity.class);
                intent.putExtra("type", SortFunctionEdittingActivity.SHANGHAI_SHENZHEN_BEIJING_A_STOCK);
                mContext.startActivity(intent);
            }
        });

        sortRecycleview = mView.findViewById(R.id.sort_recycleview);
        sortRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new IndexSortAdapter(mContext, mSortDatas);
        sortRecycleview.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mLoading.setVisibility(View.VISIBLE);
                // Marks only the clicked shortcut; updateTitleDatas then finds the active one by
                // this "1" mark.
                for (int i = 0; i < mSortDatas.size(); i++) {
                    if (i == position) {
                        mSortDatas.get(i).setPageSelect("1");
                    } else {
                        mSortDatas.get(i).setPageSelect("0");
                    }

                }

                // Also set inside updateTitleDatas from the same entry, which then resets the page
                // and requests data.
                sortType = mSortDatas.get(position).getEnumSortType().getCode();
                //转换titlelist展示

                updateTitleDatas();

                //更新排序UI
                mSortAdapter.notifyDataSetChanged();

                //重置横向滚动
                stockListView.resetHorizontalScroll();

            }
        });
        //获取数据
        startTest();
    }

    //根据选择股票排序修改下标统计显示

    private void updateTitleDatas() {
        //恢复默认状态。
        for (int i = 0; i < titleConfigList.size(); i++) {
            // Clears every column's arrow first, so only the active shortcut's column shows a sort
            // direction.
            titleConfigList.get(i).setEnumSortType(EnumSortType.TYPE_OF_NONE);
        }
        // For each shortcut marked "1", the title whose table type equals its sort column gets its
        // direction and is moved to index 1, keeping column 0 in place. Example: titles [name,
        // price, change, volume] with the volume shortcut active become [name, volume, price,
        // change]. If no title matches, a new blank TitleConfig is inserted instead and its table
        // type becomes columnType.
        for (int i = 0; i < mSortDatas.size(); i++) {
            if ("1".equals(mSortDatas.get(i).getPageSelect())) {
                //找到标记位置
                TitleConfig titleConfig = new TitleConfig();
                for (int j = 0; j < titleConfigList.size(); j++) {
                    if (titleConfigList.get(j).getTableType().equals(mSortDatas.get(i).getSortColume())) {
                        titleConfigList.get(j).setEnumSortType(mSortDatas.get(i).getEnumSortType());
                        titleConfig = titleConfigList.get(j);
                        titleConfigList.remove(j);
                        break;
                    }
                }
                titleConfigList.add(1, titleConfig);

                columnType = titleConfig.getTableType();
                sortType = mSortDatas.get(i).getEnumSortType().getCode();
            }
        }
        // A new sort order starts again at page 1, and the titles are pushed before the request so
        // the list shows the reordered columns.
        mPage = 1;
        //重置page
        stockListView.resetPageNumber(mPage);
        stockListView.configTitleList(titleConfigList);
        requestStockDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The poll's first tick is posted to the main thread, so it runs after the rest of
        // onResume has set the selection.
        startRefresh();

        String sortListStr = QuoteInterfaceSettingCacheUtil.getStockSortList(mContext);
        List<SortFunctionInfo> sortFunctionList = new ArrayList<>();
        // The cached JSON takes precedence; when nothing is cached, the default list is serialized
        // with Gson, stored, and then used.
        if (sortListStr != null && !"".equals(sortListStr)) {
            sortFunctionList.addAll(JSONObject.parseArray(sortListStr, SortFunctionInfo.class));
        } else {
            Gson gson = new Gson();
            String itemListJson = gson.toJson(QuoteInterfaceLibConfig.setStockDefaultSort(mContext));
            QuoteInterfaceSettingCacheUtil.setStockSortList(mContext, itemListJson);
            sortFunctionList.addAll(QuoteInterfaceLibConfig.setStockDefaultSort(mContext));
        }
        //去除未选择项
        for (int i = 0; i < sortFunctionList.size(); i++) {
            if (!"1".equals(sortFunctionList.get(i).getSelectState())) {
                sortFunctionList.remove(i);
                i--;
            }
        }
        //如果数据一致 输出
        if (sortFunctionList.size() == mSortDatas.size()) {
            int i = 0;
            for (; i < sortFunctionList.size(); i++) {
                if (!sortFunctionList.get(i).getName().equals(mSortDatas.get(i).getName())) {
                    break;
                }
            }
            if (i == sortFunctionList.size()) {
                return;
            }
        }

        mSortDatas.clear();
        mSortDatas.addAll(sortFunctionList);
        mSortAdapter.notifyDataSetChanged();

        //更新选中状态
        for (int i = 0; i < mStockTypeDatas.size(); i++) {
            if ("1".equals(mStockTypeDatas.get(i).getPageSelect())) {
                otherChildInfo = mStockTypeDatas.get(i);
                listType = mStockTypeDatas.get(i).getListType();
                break;
            }
        }
        // Reorders the columns for the new shortcuts and issues the first request.
        updateTitleDatas();
    }

    //获取股票数据
    private void requestStockDatas() {
        // Dispatches on the selected category; both branches share the same guards and callback
        // handling.
        if ("block".equals(otherChildInfo.getType())) {
            getStockList();
        } else {
            getAllHKStocksDatas();
        }
    }

    /**
     * Loads the default columns, then registers this fragment as the list's page and sort
     * callback, so requestData and sortTypeChange can change the shared query fields.
     */
    private void startTest() {
        titleConfigList.clear();
        titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        stockListView = mView.findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String cellValue) {
                //点击展示K线
                StockListDataUtil.getInstance().setStockList(stockList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position).withSerializable("stock", (Serializable) stockList.get(position)).navigation();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        closeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeRefresh();
    }

    /**************************************************************************对接行情数据***************************************************************************************************************************************/


    private void getStockList() {

        // Refills the columns if they are empty, because the request fields are built from them.
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        }
        // Without the "COLUME_CODE" table head entry no request is sent and the spinner stays up;
        // the next poll tick tries again.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        if (listType != null && !"".equals(listType)) {
            // Block query: listType is the block id, and the requested fields come from the
            // current columns.
            Server.getInstance(mContext).getBlockSamples(listType, mPage, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
                @Override
                public void getRanking(List<Stock> list, boolean isOption) {
                    // A non-null result replaces the whole cache; a null result keeps the previous
                    // rows but still hides the spinner.
                    if (list != null) {
                        //清除缓存数据
                        stockList.clear();
                        stockList.addAll(list);
                        stockListView.clearAndAppendData(stockList);
                    }

                    mLoading.setVisibility(View.GONE);
                    // Page 1 pushes the rows again and shows the no-data view only when the list
                    // is empty; other pages just replace the data.
                    if (mPage == 1) {
                        stockListView.clearAndAppendData(stockList);
                        if (stockList.size() > 0) {
                            mNoDataContainer.setVisibility(View.GONE);
                        } else {
                            mNoDataContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    //查询港股股票（全部）
    private void getAllHKStocksDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        }
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        if (listType != null && !"".equals(listType)) {
            // Integer.parseInt throws NumberFormatException if listType isn't numeric; otherwise
            // it mirrors getStockList with the ranking query.
            Server.getInstance(mContext).getHongKongRankingData(mPage, Integer.parseInt(listType), sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {

                @Override
                public void getRanking(List<Stock> list, boolean isOption) {
                    if (list != null) {
                        //清除缓存数据
                        stockList.clear();
                        stockList.addAll(list);
                        stockListView.clearAndAppendData(stockList);
                    }

                    mLoading.setVisibility(View.GONE);
                    if (mPage == 1) {
                        stockListView.clearAndAppendData(stockList);
                        if (stockList.size() > 0) {
                            mNoDataContainer.setVisibility(View.GONE);
                        } else {
                            mNoDataContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }

            });
        }
    }

    /**************************************************************************对接行情数据***************************************************************************************************************************************/


    @Override
    public void sortTypeChange(TitleConfig curTitleConfig, EnumSortType curEnumSortType) {
        //赋值
        mPage = stockListView.getNowPage();
        columnType = curTitleConfig.getTableType();
        sortType = curEnumSortType.getCode();
        requestStockDatas();
    }

    @Override
    public void requestData(int curPage, int pageSize, TitleConfig curTitleConfig, EnumSortType curEnumSortType) {
        // Called by the list when it needs a page; pageSize isn't passed on, and the page, column
        // and direction are stored for the next poll ticks.
        mPage = curPage;
        columnType = curTitleConfig.getTableType();
        sortType = curEnumSortType.getCode();
        requestStockDatas();
    }

    @Override
    public void changeSkinRequestData() {
        // Before onCreateView the views don't exist yet, so the redraw runs only after
        // stockListView is set.
        super.changeSkinRequestData();
        if (stockListView != null) {
            stockListView.notifyAllData();
            mSortAdapter.notifyDataSetChanged();
            mStockTypeAdapter.notifyDataSetChanged();
        }
    }
}
