/*
 * Shows a ranked, paged list of A-share stocks with two rows of horizontal tabs above it: one
 * picks the stock category, which supplies the comma-separated plate codes sent to the server, and
 * one picks a sort condition, which moves its column to second place in the list's titles. Tab
 * clicks, header sort changes and page requests from StockListView all update the shared fields
 * mPage, sortType, columnType and listType, then call getStockList, which sends one ranking
 * request and replaces the shown rows with the reply. While resumed, an Rx interval repeats that
 * request on the main thread, and onPause disposes it. onResume also reloads the chosen sort
 * conditions from the settings cache and rebuilds the sort tabs only when their names or order
 * changed.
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
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.StockTypeAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.OtherChildInfo;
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

/**
 * Acts as both the request-data and the sort-change callback of its StockListView; startTest
 * registers it for both.
 */
public class ChineseQuotationStockFragment extends BaseFragment implements IStockViewRequestData, ISortTypeChangeListener {
    private Activity mContext;
    private AVLoadingIndicatorView mLoading;
    private RecyclerView sortRecycleview;
    private IndexSortAdapter mSortAdapter;
    private List<SortFunctionInfo> mSortDatas = new ArrayList<>();

    private RecyclerView mStockTypeRecycleview;
    private StockTypeAdapter mStockTypeAdapter;
    private List<OtherChildInfo> mStockTypeDatas = new ArrayList<>();

    private List<TitleConfig> titleConfigList = new ArrayList<>();
    private Disposable mDisposable;
    /**
     * 1-based page sent to the server; reset to 1 whenever the category or the sort tab changes,
     * and overwritten by the list view's paging callbacks.
     */
    private int mPage = 1;
    /**
     * Column key and sort code of the current request; the sort tab, updateTitleDatas and both
     * list view callbacks overwrite them together before each fetch.
     */
    private String columnType = "COLUME_UP";
    private int sortType = 2;
    private OtherChildInfo otherChildInfo;
    /**
     * Comma-separated plate codes of the selected category; while null or empty, getStockList
     * sends nothing.
     */
    private String listType;
    private StockListView stockListView;
    private ImageView sortBtn;

    private View mView;

    /**
     * Copy of the rows of the latest ranking reply, so a row click at position n opens the n-th
     * stock of the page now shown.
     */
    private List<Stock> stockList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        // Category tabs are loaded in onCreate, before the view exists, so the adapter built in
        // initView starts with them.
        initParamsAndValues();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate( R.layout.hong_kong_quotation_stock_fragment, container, false );
        initView();
        return mView;
    }

    private void initParamsAndValues() {
        mContext = getActivity();
        mStockTypeDatas.clear();
        mStockTypeDatas.addAll( QuoteInterfaceLibConfig.getChineseStockTypesDatas());
    }

    private void initView() {
        mLoading = mView.findViewById( R.id.qupteinterface_loading );
        // The spinner stays visible until a non-null ranking reply arrives.
        mLoading.setVisibility( View.VISIBLE );
        //股票类型tab设置
        mStockTypeRecycleview = mView.findViewById( R.id.stock_type_recycleview );
        mStockTypeRecycleview.setLayoutManager( new LinearLayoutManager( mContext, LinearLayoutManager.HORIZONTAL, false ) );
        mStockTypeAdapter = new StockTypeAdapter( mContext, mStockTypeDatas );
        mStockTypeRecycleview.setAdapter( mStockTypeAdapter );
        //更多排序
        sortBtn = mView.findViewById( R.id.sort_more );
        // The editing screen is opened for the A-share list; onResume re-reads the cached sort
        // list every time, so whatever is stored there is applied on return.
        sortBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( mContext,SortFunctionEdittingActivity.class );
                intent.putExtra( "type",SortFunctionEdittingActivity.SHANGHAI_SHENZHEN_BEIJING_A_STOCK  );
                mContext.startActivity( intent );
            }
        } );
        mStockTypeAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //切换股票类型tab
                mLoading.setVisibility( View.VISIBLE );
                // After a click only the clicked tab carries pageSelect "1"; onResume later reads
                // that flag to recover listType.
                for (int i = 0; i < mStockTypeDatas.size(); i++) {
                    if (i == position) {
                        mStockTypeDatas.get( i ).setPageSelect( "1" );
                    } else {
                        mStockTypeDatas.get( i ).setPageSelect( "0" );
                    }
                }
                // A new category starts from page 1, both here and in the list view's own page
                // counter, so later paging requests count from the same page.
                mPage = 1;
                stockListView.resetPageNumber( mPage );
                otherChildInfo = mStockTypeDatas.get( position );
                listType = mStockTypeDatas.get( position ).getListType();
                getStockList();
                mStockTypeAdapter.notifyDataSetChanged();
            }
        } );
        //排序条件设置
        sortRecycleview = mView.findViewById( R.id.sort_recycleview );
        sortRecycleview.setLayoutManager( new LinearLayoutManager( mContext, LinearLayoutManager.HORIZONTAL, false ) );
        mSortAdapter = new IndexSortAdapter( mContext, mSortDatas );
        sortRecycleview.setAdapter( mSortAdapter );
        mSortAdapter.setOnItemClickListener( new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //切换排序条件
                mLoading.setVisibility( View.VISIBLE );
                for (int i = 0; i < mSortDatas.size(); i++) {
                    if (i == position) {
                        mSortDatas.get( i ).setPageSelect( "1" );
                    } else {
                        mSortDatas.get( i ).setPageSelect( "0" );
                    }
                }
                // updateTitleDatas recomputes sortType from the flagged tab as well, then resets
                // the page and fetches.
                sortType = mSortDatas.get( position ).getEnumSortType().getCode();
                updateTitleDatas();

                mSortAdapter.notifyDataSetChanged();

                // Reset after updateTitleDatas has reordered the columns.
                stockListView.resetHorizontalScroll();
            }
        } );
        startTest();
    }

    /**
     * Clears every title's sort marker, then for each sort tab flagged "1" finds the title whose
     * table type matches the tab's sort column, gives it the tab's sort type and moves it to index
     * 1, right after the first column. For example titles [A, B, C, D] with the flagged tab naming
     * D become [A, D, B, C], and columnType becomes D's table type. If several tabs are flagged,
     * the last one sets columnType and sortType. Ends by returning to page 1, pushing the new
     * titles to the list view and fetching.
     */
    private void updateTitleDatas() {
        for (int i = 0; i < titleConfigList.size(); i++) {
            titleConfigList.get( i ).setEnumSortType( EnumSortType.TYPE_OF_NONE );
        }
        for (int i = 0; i < mSortDatas.size(); i++) {
            if (mSortDatas.get( i ).getPageSelect().equals( "1" )) {
                TitleConfig temp = new TitleConfig();
                for (int j = 0; j < titleConfigList.size(); j++) {
                    if (titleConfigList.get( j ).getTableType().equals( mSortDatas.get( i ).getSortColume() )) {
                        titleConfigList.get( j ).setEnumSortType( mSortDatas.get( i ).getEnumSortType() );
                        temp = titleConfigList.get( j );
                        titleConfigList.remove( j );
                        break;
                    }
                }
                // Inserting at index 1 needs at least one title left after the removal, otherwise
                // add throws IndexOutOfBoundsException.
                titleConfigList.add( 1, temp );
                columnType = temp.getTableType();
                sortType = mSortDatas.get( i ).getEnumSortType().getCode();
            }
        }
        mPage = 1;
        stockListView.resetPageNumber( mPage );
        stockListView.configTitleList(titleConfigList);
        getStockList();
    }

    /**
     * Must run after mView is inflated, since stockListView is looked up from it.
     */
    private void startTest() {
        titleConfigList.clear();
        titleConfigList.addAll( QuoteInterfaceLibConfig.setChineseStockTitleDatas(mContext) );
        stockListView = mView.findViewById( R.id.stock_list_view );
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData( this );
        stockListView.setSortTypeChangeListener( this );
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String sortValue) {
                // Hands the whole current page to the shared util before launching, with
                // switch_index telling the chart screen which entry was clicked; the cast needs
                // Stock to be Serializable.
                StockListDataUtil.getInstance().setStockList(stockList);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) stockList.get(position));
                intent.putExtra("switch_index",position);
                startActivity(intent);
            }
        });
    }

    private void startRefresh() {
        // An initial delay of 0 fetches at once, then every normalRefreshTime milliseconds, each
        // time re-sending the current page, sort and columns; ticks are observed on the main
        // thread, where getStockList touches views.
        mDisposable = Observable.interval( 0, getResources().getInteger( R.integer.normalRefreshTime ), TimeUnit.MILLISECONDS )
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( tick -> {
                    getStockList();
                } );
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new interval starts on every resume and onPause disposes it, so only one runs at a
        // time.
        startRefresh();
        String sort = QuoteInterfaceSettingCacheUtil.getStockSortList( mContext );
        List<SortFunctionInfo> list = new ArrayList<>();
        // With no cached sort list, the defaults are serialized with Gson and saved, so later
        // resumes read them back from the cache.
        if (sort == null || sort.equals( "" )) {
            String json = new Gson().toJson( QuoteInterfaceLibConfig.setStockDefaultSort(mContext) );
            QuoteInterfaceSettingCacheUtil.setStockSortList( mContext, json );
            list.addAll( QuoteInterfaceLibConfig.setStockDefaultSort(mContext) );
        } else {
            list.addAll( JSONObject.parseArray( sort, SortFunctionInfo.class ) );
        }
        // Keeps only conditions whose selectState is "1"; i-- re-checks the slot after a removal,
        // so for states 1,0,0,1 both middle entries go and two remain.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get( i ).getSelectState().equals( "1" )) {
                list.remove( i );
                i--;
            }
        }
        // If the remaining names match the current tabs one by one in order, the tabs, selection,
        // page and titles stay as they are and nothing is fetched here; the interval started above
        // still refreshes.
        if (list.size() == mSortDatas.size()) {
            int k = 0;
            for (; k < list.size(); k++) {
                if (!list.get( k ).getName().equals( mSortDatas.get( k ).getName() )) {
                    break;
                }
            }
            if (k == list.size()) {
                return;
            }
        }
        // The adapter is notified after clearing and again after refilling.
        mSortDatas.clear();
        mSortAdapter.notifyDataSetChanged();
        mSortDatas.addAll( list );
        mSortAdapter.notifyDataSetChanged();
        // listType comes from the category tab flagged "1"; if none is flagged it keeps its
        // previous value.
        for (int i = 0; i < mStockTypeDatas.size(); i++) {
            if (mStockTypeDatas.get( i ).getPageSelect().equals( "1" )) {
                listType = mStockTypeDatas.get( i ).getListType();
                break;
            }
        }

        updateTitleDatas();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the periodic fetch while hidden; null means it is already stopped.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void getStockList() {
        // Titles are refilled from the defaults when empty, since the requested columns are built
        // from them.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll( QuoteInterfaceLibConfig.setChineseStockTitleDatas(mContext) );
        }
        // No request is sent until StockMap holds table head info for COLUME_CODE.
        if (StockMap.getInstance().getTableHeadInfo( "COLUME_CODE" ) == null) {
            return;
        }
        // listType is split on commas into plate numbers, e.g. "1,23" gives {1, 23}; a part that
        // is not a whole number in short range makes parseShort throw NumberFormatException.
        short[] plate;
        if (listType != null && !listType.equals( "" )) {
            String[] temp = listType.split( "," );
            plate = new short[temp.length];
            for (int i = 0; i < temp.length; i++) {
                plate[i] = Short.parseShort(temp[i]);
            }
        } else return;
        // The page argument is the current mPage. The columns to fetch come from the current
        // titleConfigList.
        Server.getInstance( mContext ).getRanking( plate, mPage, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> stocks, boolean hasSplit) {
                // A null reply leaves the old rows and the spinner as they are; otherwise the view
                // and stockList are both replaced by the new page.
                if (stocks != null) {
                    if (stocks != null) {
                        stockListView.clearAndAppendData( stocks );
                        stockList.clear();
                        stockList.addAll(stocks);
                    }
                    mLoading.setVisibility( View.GONE );
                }
            }
        } );
    }

    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType enumSortType) {
        // Header sort changes keep the list view's current page instead of returning to page 1.
        mPage = stockListView.getNowPage();
        columnType = titleConfig.getTableType();
        sortType = enumSortType.getCode();
        getStockList();
    }

    @Override
    public void requestData(int i, int pageSize, TitleConfig titleConfig, EnumSortType enumSortType) {
        // Paging callback: the list view supplies the page, column and sort direction, which
        // replace the current values before fetching.
        mPage = i;
        columnType = titleConfig.getTableType();
        sortType = enumSortType.getCode();
        getStockList();
    }

    @Override
    public void changeSkinRequestData() {
        super.changeSkinRequestData();
        // Skin changes redraw whatever has been created; the null checks cover a call before
        // initView has run.
        if(mSortAdapter!=null){
            mSortAdapter.notifyDataSetChanged();
        }
        if(mStockTypeAdapter!=null){
            mStockTypeAdapter.notifyDataSetChanged();
        }
        if(stockListView!=null){
            stockListView.notifyAllData();
        }
    }
}
