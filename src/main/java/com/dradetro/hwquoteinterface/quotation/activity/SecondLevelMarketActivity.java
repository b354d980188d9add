/*
 * Shows one market category's quote list in a paged, sortable table and refreshes it on a timer
 * while the screen is visible. Intent extras set the page type, market code, market parameter
 * string and title; requestDatas picks one fetch method by page type. Each fetch method sends the
 * current page, sort code and sort column to a Server query, along with fields derived from
 * titleConfigList. Its callback replaces stocksDataList and the list view's rows, hides the
 * spinner and, on page 1, shows or hides the no-data view. The list view calls back here on paging
 * or sort changes, which updates that shared state before fetching again.
 */
package com.dradetro.hwquoteinterface.quotation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.obranor.hw.util.StockTypeUtil;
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
 * 二级行情页面，所有其他Activity跳转过来的行情页面,并显示该板块下的股票详情数据
 *
 */
public class SecondLevelMarketActivity extends BaseConnectActivity implements IStockViewRequestData, ISortTypeChangeListener {
    /**
     * Page-type codes compared against mType in requestDatas; the int a caller stores under
     * EXTRA_TYPE must equal one of these for any data to load.
     */
    public static int MALAYSIA_FUTURES_TYPE = 1;//大马期货子类
    public static int BLOCK_TYPE = 2;//大盘
    public static int STOCK_TYPE = 3;//个股
    public static int INDEX_TYPE = 4;//指数
    public static int BOND_TYPE = 5;//债券
    public static int OPTION_TYPE = 6;//期权
    public static int MALAYSIA_INDEX_TYPE = 7;//马来西亚股票指数
    public static int BASE_EXCHAGE_TYPE = 8;//基础汇率
    public static int US_PRECIOUS_TYPE = 9;//美股贵金属
    public static int CROSS_EXCHAGE_TYPE = 10;//外汇汇率
    public static int RMB_PRECIOUS_TYPE = 11;//人民币中心贵金属
    public static int RMB_EXCHAGE_TYPE = 12;//人民币汇率
    public static int COMMON_CURRENCY_TYPE = 13;//其他常用货币
    public static int ALL_PRECIOUS_TYPE = 14;//所有贵金属
    public static int HONGKONG_PRECIOUS_TYPE = 15;//香港贵金属
    public static int LUNDUN_PRECIOUS_TYPE = 16;//伦敦金属
    public static int SLS_PRECIOUS_TYPE = 17;//上海贵金属
    public static int HONGKONG_WARRANT_TYPE = 18;//香港窝轮
    public static int HONGKONG_COW_BEAR_TYPE = 19;//香港牛熊
    public static int HONGKONG_ETF_TYPE = 20;//香港ETF
    public static int HONGKONG_BOND_TYPE = 21;//香港债券
    public static int ALL_INDEX_TYPE = 22;//全部指数
    public static int ALL_STOCKS_TYPE = 23;//全部个股

    /**
     * Bundle key for the page type, read with getInt into mType; a missing key leaves mType at 0,
     * which matches no type constant.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Bundle key for the market code, read with getShort, so callers must store a short here; it
     * feeds getSector, getRanking and the INDEX_TYPE branch check.
     */
    public static final String EXTRA_MARKET_TYPE = "extra_market_type";

    /**
     * Bundle key for the market parameter string, used only by the all-index and all-stock queries
     * to resolve code types through IndexUtil.
     */
    public static final String EXTRA_MARKET_PARAME_TYPE = "extra_market_parameter_type";

    /**
     * Bundle key for the page title; the same string is also sent as the futures name in
     * getMalaysiaFutures.
     */
    public static final String PARAMS_TITLE_NAME = "title_name";

    /**
     * Sort column sent with every request; it is replaced by the clicked column's table type
     * whenever the list view reports a sort or page change.
     */
    private String columnType = "COLUME_UP";
    /**
     * Sort code sent with every request; it is overwritten with EnumSortType.getCode() from the
     * list view's callbacks.
     */
    private int sortType = 2;
    /**
     * Page requested from the server, starting at 1; callbacks only touch the no-data view while
     * this is 1.
     */
    private int mPage = 1;
    private String titleName;
    private int mType;
    private short mMarketType;
    private String mMarketParams;
    private Context mContext;
    private Disposable mDisposable;
    private StockListView stockListView;

    private AVLoadingIndicatorView mLoading;
    private LinearLayout mNoDataContainer;

    /**
     * Column definitions used both to configure the list view and, through requestStockDatasInfo,
     * to choose which fields each request asks for.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    /**
     * Holds only the rows from the latest response, since every callback clears it first; row
     * clicks index into it.
     */
    private List<Stock> stocksDataList = new ArrayList<>();

    private void startDradetroRefresh(){
        // An initial delay of 0 makes the first tick, and so the first request, fire at once on
        // resume; later ticks follow every normalRefreshTime milliseconds, so they land at 0, T,
        // 2T and so on. observeOn moves each tick to the main thread, where requestDatas touches
        // views.
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    requestDatas();
                });
    }

    /**
     * Disposing first keeps repeated onResume calls from stacking a second timer on top of the
     * first, which would double the request rate.
     */
    private void startRefresh(){
        closeRefresh();
        startDradetroRefresh();
    }

    /**
     * The null check covers the case where no timer has been started; the isDisposed check skips a
     * second dispose after onStop has already run.
     */
    private void closeRefresh(){
        if(mDisposable!=null&&!mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initParamsAndValues must run before intiView, because intiView reads titleName for the
        // title and passes mContext to QuoteInterfaceLibConfig.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_second_level);
        setBarColor();
        initParamsAndValues();
        intiView();
    }

    /**
     * 根据页面类型请求对应的行情数据
     */
    private void requestDatas(){
        // Runs on every timer tick and after each list-view callback. The four precious types and
        // the four Hong Kong types each pass a group id from integer resources to one shared
        // fetcher. For example, HONGKONG_ETF_TYPE calls getHongKongOtherDatas with group_warrants.
        // An mType that matches no branch sends nothing, so the spinner shown in intiView stays
        // visible.
        if(mType == MALAYSIA_FUTURES_TYPE ){//大马期货子类
            getMalaysiaFutures();
        }else if(mType == BLOCK_TYPE ){//大盘
            getBlockDatas();
        }else if(mType == STOCK_TYPE ){//个股
            getStockDatas();
        }else if(mType == BOND_TYPE ){//债券
            getBondDatas();
        }else if(mType == OPTION_TYPE ){//期权
            getOptionDatas();
        }else if(mType == MALAYSIA_INDEX_TYPE ){//马来西亚股票指数
            getMalaysiaDatas();
        }else if(mType == BASE_EXCHAGE_TYPE){//基础汇率
            getBaseExchageDatas();
        }else if(mType == US_PRECIOUS_TYPE){//美股贵金属
            getUSPreciousQuote();
        }else if(mType == CROSS_EXCHAGE_TYPE){//外汇汇率
            getCrossExchageDatas();
        }else if(mType == RMB_PRECIOUS_TYPE){//人民币中心贵金属
            getRMBPreciousQuoteDatas();
        }else if(mType == RMB_EXCHAGE_TYPE){//人民币汇率
            getRMBExchageDatas();
        }else if(mType == COMMON_CURRENCY_TYPE){//其他常用货币
            getCommonCurrencyDatas();
        }else if(mType == ALL_PRECIOUS_TYPE){//所有贵金属
            getAllPreciousQuoteDatas(getResources().getInteger(R.integer.group_equities));
        }else if(mType == HONGKONG_PRECIOUS_TYPE){//香港贵金属
            getAllPreciousQuoteDatas(getResources().getInteger(R.integer.group_bond));
        }else if(mType == LUNDUN_PRECIOUS_TYPE){//伦敦金属
            getAllPreciousQuoteDatas(getResources().getInteger(R.integer.group_warrants));
        }else if(mType == SLS_PRECIOUS_TYPE){//上金所金属
            getAllPreciousQuoteDatas(getResources().getInteger(R.integer.group_precious));
        }else if(mType == HONGKONG_WARRANT_TYPE){//香港窝轮
            getHongKongOtherDatas(getResources().getInteger(R.integer.group_bond));
        }else  if(mType == HONGKONG_COW_BEAR_TYPE){//香港牛熊
            getHongKongOtherDatas(getResources().getInteger(R.integer.group_hong_kong_cow_bear));
        }else if(mType == HONGKONG_ETF_TYPE){//香港ETF
            getHongKongOtherDatas(getResources().getInteger(R.integer.group_warrants));
        }else if(mType == HONGKONG_BOND_TYPE){//香港债券
            getHongKongOtherDatas(getResources().getInteger(R.integer.group_precious));
        }else if(mType == INDEX_TYPE){//很多地方的指数
            // For INDEX_TYPE, only this one market code issues a request; any other mMarketType
            // sends nothing, and the spinner remains on screen.
            if(mMarketType == 24416){//香港指数
                getHongKongIndexDatas();
            }
        }else if(mType == ALL_STOCKS_TYPE){//全部股票
            getAllStocksDatas();
        }else if(mType == ALL_INDEX_TYPE){//全部指数
            getAllIndexDatas();
        }
    }

    /**
     *设置状态栏颜色
     */
    private void setBarColor() {
        // The strict greater-than means API 22 and above take this branch, while API 21 itself
        // falls to the translucent-flag path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            // Lays the content out behind the status bar, then colors the bar from the current
            // skin's resources.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            // The translucent status flag is OR-ed into the existing window flags, so flags
            // already set on the window are kept.
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    /**
     * Wires the back, search and row-click handlers, shows the spinner and configures the list
     * view. Registering this activity as the request and sort listener is how page and sort
     * changes reach requestDatas. The spinner is hidden only by a fetch callback, so it stays
     * visible until the first response arrives.
     */
    private void intiView() {
        mNoDataContainer = findViewById(R.id.no_data_container);
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = findViewById(R.id.quoteinterface_title);
        title.setText(titleName);

        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //启动搜索功能界面
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });

        //等待框
        mLoading = findViewById(R.id.qupteinterface_loading);
        // Only fetch callbacks hide this again.
        mLoading.setVisibility(View.VISIBLE);

        // Loads the global column set here, so the size()==0 refills in the fetch methods only run
        // when this returned an empty list.
        titleConfigList.clear();
        titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));

        stockListView = findViewById(R.id.market_second_level_stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        // The index from the list view is used straight against stocksDataList, so it must fall
        // within the rows of the last response.
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int index, String code) {
                //跳转到K线详情页面
                StockListDataUtil.getInstance().setStockList(stocksDataList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("switch_index", index)
                        .withSerializable("stock", (Serializable) stocksDataList.get(index)).navigation();
            }
        });
    }

    /**
     * Also sets mContext, which intiView and every fetch method use, so this must run first. Each
     * extra is read only if present; absent extras leave their defaults, for example mMarketType
     * stays 0 and mMarketParams stays null.
     */
    private void initParamsAndValues(){
        mContext = this;
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                if(bundle.containsKey(PARAMS_TITLE_NAME)){
                    titleName = bundle.getString(PARAMS_TITLE_NAME);
                }

                if(bundle.containsKey(EXTRA_TYPE)){
                    mType = bundle.getInt(EXTRA_TYPE);
                }

                if(bundle.containsKey(EXTRA_MARKET_TYPE)){
                    mMarketType = bundle.getShort(EXTRA_MARKET_TYPE);
                }

                if(bundle.containsKey(EXTRA_MARKET_PARAME_TYPE)){
                    mMarketParams = bundle.getString(EXTRA_MARKET_PARAME_TYPE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts each time the screen returns to the foreground, and the first request
        // goes out immediately.
        startRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here limits polling to while the activity is visible; the onDestroy call
        // repeats it, and closeRefresh skips a timer that is already disposed.
        closeRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRefresh();
    }

    @Override
    public void sortTypeChange(TitleConfig mTitleConfig, EnumSortType sortType) {
        // Takes the list view's current page instead of resetting to 1, so re-sorting while on
        // page 3 requests page 3 in the new order.
        mPage = stockListView.getNowPage();
        this.columnType = mTitleConfig.getTableType();
        this.sortType = sortType.getCode();
        // Fetches at once instead of waiting for the next tick; later ticks keep using the new
        // page and sort.
        requestDatas();
    }

    @Override
    public void requestData(int page, int morePage, TitleConfig mTitleConfig, EnumSortType sortType) {
        // The list view supplies the page and sort settings; they are stored in fields, so the
        // timer keeps requesting this page until the next change.
        this.mPage = page;
        this.columnType = mTitleConfig.getTableType();
        this.sortType = sortType.getCode();
        requestDatas();
    }

    private void getHongKongIndexDatas(){
        // Refills the columns only when none are loaded, so requestStockDatasInfo has fields to
        // request.
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        // Until StockMap holds the COLUME_CODE header, no request is sent and the spinner stays
        // visible; the next timer tick tries again.
        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // Hong Kong index list, sent with page, sort and fields but without the market code.
        Server.getInstance(mContext).getHongKongIndex(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isLast) {
                // A null list keeps the previous rows but still hides the spinner; the page-1
                // check below then tests those old rows. For example, a null reply on page 1 with
                // 20 earlier rows leaves the no-data view hidden.
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                // On pages after the first, the no-data view is left as it was, so an empty later
                // page does not switch it on.
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Sector list for the market code from the intent, following the same column refill, header
     * guard and callback steps as getHongKongIndexDatas.
     */
    public void getBlockDatas() {
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // Unlike the Hong Kong index query, this sends mMarketType to pick the sector.
        Server.getInstance(mContext).getSector(mMarketType, mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Futures list, queried by the page title instead of a market code.
     */
    private void getMalaysiaFutures() {
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // A missing PARAMS_TITLE_NAME extra leaves titleName null, and that null is what goes to
        // the server here.
        Server.getInstance(mContext).getFuturesList(titleName,mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ListDataListener() {
            @Override
            public void onListData(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Ranking of ordinary equities in the given market.
     */
    public void getStockDatas() {
        // This is the only fetch method that falls back to the block column set instead of the
        // global one; the clear() acts on a list that is already empty.
        if(titleConfigList.size()==0){
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // group_equities picks the equity group within mMarketType.
        Server.getInstance(mContext).getRanking(mMarketType, mPage, getResources().getInteger(R.integer.group_equities), this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same ranking query as getStockDatas, with group_bond as the group.
     */
    private void getBondDatas() {
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getRanking(mMarketType, mPage, getResources().getInteger(R.integer.group_bond), this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same ranking query, with group_warrants as the group.
     */
    private void getOptionDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getRanking(mMarketType, mPage, getResources().getInteger(R.integer.group_warrants), this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Malaysian index sector list.
     */
    private void getMalaysiaDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // No page number is sent, so mPage here only decides whether the callback updates the
        // no-data view.
        Server.getInstance(mContext).getMaylasiaSector(this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Base exchange-rate list, paged and sorted like the other queries, without a market code.
     */
    private void getBaseExchageDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getBaseExchage(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * US precious-metal quotes, using the same guard and callback steps as the other fetch
     * methods.
     */
    private void getUSPreciousQuote(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getUSPreciousQuote(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
            @Override
            public void getPreciousQuote(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Cross exchange-rate list.
     */
    private void getCrossExchageDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getCrossExchage(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Precious-metal quotes from the RMB center.
     */
    private void getRMBPreciousQuoteDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getRMBPreciousQuote(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
            @Override
            public void getPreciousQuote(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * RMB exchange-rate list.
     */
    private void getRMBExchageDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getRMBExchage(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.ExchageListener() {
            @Override
            public void getExchage(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Other common currencies list.
     */
    private void getCommonCurrencyDatas(){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        Server.getInstance(mContext).getCommonCurrency(mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.CommonCurrencyListener() {
            @Override
            public void getCommonCurrency(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shared by four precious page types; the group id from requestDatas is passed through
     * unchanged as type.
     */
    private void getAllPreciousQuoteDatas(int type){
        if(titleConfigList.size()==0){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        if(StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
            return;
        }

        // type travels with the page, sort code and sort column in a single request.
        Server.getInstance(mContext).getAllPreciousQuote(mPage, type, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.PreciousQuoteListener() {
            @Override
            public void getPreciousQuote(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shared by four Hong Kong page types. Unlike the other fetch methods, it neither refills the
     * columns nor waits for the COLUME_CODE header, so a request goes out on the first tick even
     * before StockMap has loaded.
     */
    private void getHongKongOtherDatas(int type){
        Server.getInstance(mContext).getHongKongRankingData(mPage, type, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isLast) {
                if(list!=null){
                    stocksDataList.clear();
                    stocksDataList.addAll(list);
                    stockListView.clearAndAppendData(list);
                }

                mLoading.setVisibility(View.GONE);
                if(mPage==1){
                    if(stocksDataList.size()>0){
                        mNoDataContainer.setVisibility(View.GONE);
                    }else{
                        mNoDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * mMarketParams must be non-null here, because equals is called on it directly. The string
     * "vi" asks IndexUtil for exchange-index code types, and any other value asks for plain index
     * types. A null result sends no request, so the spinner stays visible.
     */
    private void getAllIndexDatas(){
        short[] types;
        if(mMarketParams.equals("vi")){
            types = IndexUtil.getRankingAllCodeType(mMarketParams, StockTypeUtil.StockType.EXCHANGE_INDEX);
        }else{
            types = IndexUtil.getRankingAllCodeType(mMarketParams, StockTypeUtil.StockType.INDEX);
        }

        if(types!=null){
            // The ranking is requested across the whole array of code types, not for a single
            // market code.
            Server.getInstance(mContext).getRanking(types, mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
                @Override
                public void getRanking(List<Stock> list, boolean isLast) {
                    if(list!=null){
                        stocksDataList.clear();
                        stocksDataList.addAll(list);
                        stockListView.clearAndAppendData(list);
                    }

                    mLoading.setVisibility(View.GONE);
                    if(mPage==1){
                        if(stocksDataList.size()>0){
                            mNoDataContainer.setVisibility(View.GONE);
                        }else{
                            mNoDataContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Resolves every stock code type for mMarketParams and ranks across them all. As with
     * getHongKongOtherDatas, no header guard runs first, and a null types array means nothing is
     * sent.
     */
    private void getAllStocksDatas(){
        short[] types = IndexUtil.getRankingAllCodeType(mMarketParams, StockTypeUtil.StockType.STOCK);

        if(types!=null){
            Server.getInstance(mContext).getRanking(types, mPage, this.sortType, this.columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
                @Override
                public void getRanking(List<Stock> list, boolean isLast) {
                    if(list!=null){
                        stocksDataList.clear();
                        stocksDataList.addAll(list);
                        stockListView.clearAndAppendData(list);
                    }

                    mLoading.setVisibility(View.GONE);
                    if(mPage==1){
                        if(stocksDataList.size()>0){
                            mNoDataContainer.setVisibility(View.GONE);
                        }else{
                            mNoDataContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
