/*
 * Shows a ranked, sortable stock list for one market, picked by an int intent extra, and refreshes
 * it on a timer while the screen is visible. onCreate reads the extra, builds the views and the
 * column set, then makes the first request; onResume restarts the timer and reloads the saved sort
 * shortcuts. It rebuilds the shortcut row and column order only when the selected shortcuts differ
 * from those shown. Every request goes through getStockList, which reads the shared fields mPage,
 * sortType, columnType and titleConfigList. Those fields are set by the shortcut row, by
 * column-header sort changes and by the list view's paging callback. Each result replaces both the
 * list view's rows and mStockList, which the row-click handler passes to the K-line page.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.IndexSortAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.skinapi.utils.SkinResources;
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

 * 个股排行榜页面

 */

public class StockRankActivity extends BaseConnectActivity implements IStockViewRequestData,ISortTypeChangeListener {
    /**
     * Intent extra holding the market selector, read once in initParamsAndValues; the value 5
     * routes every request to the Chinese ranking call, and any other value, including the default
     * 0 when absent, to the Hong Kong call.
     */
    public static final String EXTRA_MARKET_PARAM = "market_param";
    private Activity mContext;
    //定时刷新定时器
    private Disposable mDisposable;

    private ImageView sortBtn;
    private RecyclerView sortRecycleview;
    /**
     * Shortcut entries shown in the horizontal row; onResume keeps only those whose selectState is
     * "1", and a tap marks exactly one of them with pageSelect "1".
     */
    private List<SortFunctionInfo> mSortDatas = new ArrayList<>();
    private IndexSortAdapter mSortAdapter;

    //标题配置数据
    private List<TitleConfig> titleConfigList = new ArrayList<>();

    private StockListView stockListView;

    /**
     * 1-based page index sent with both ranking calls; the shortcut row resets it to 1, while
     * header sorting and paging take it from the list view.
     */
    private int mPage = 1;

    private int mMarketParam;

    private AVLoadingIndicatorView mLoading;
    private List<Stock> mStockList = new ArrayList<>();

    /**
     * Column key and sort code sent to the server until a shortcut, a header tap or the paging
     * callback overwrites them.
     */
    private String columnType = "COLUME_UP";
    private int sortType = 2;


    /**
     * The first tick fires at once (delay 0), then every normalRefreshTime milliseconds; observeOn
     * moves each tick to the main thread, so getStockList can update views directly.
     */
    private void startDradetroRefresh() {
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getStockList();
                });
    }

    /**
     * Called from onResume, while onStop and onDestroy dispose the timer, so polling runs only
     * between resume and stop.
     */
    private void startRefresh() {
        //先停止已有的定时器，避免重复刷新
        closeRefresh();
        startDradetroRefresh();
    }

    /**
     * Does nothing when no timer has started yet or it is already disposed, so onStop followed by
     * onDestroy is harmless.
     */
    private void closeRefresh() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_rank);
        setBarColor();
        initParamsAndValues();
        initView();
        // First fetch; if StockMap has no COLUME_CODE head info yet, getStockList returns without
        // a request and the loading indicator stays until a later timer tick gets through.
        getStockList();
    }

    //设置状态栏颜色，适配
    private void setBarColor() {
        // Above API 21 the layout extends under the status bar, which takes the skin colour; at 21
        // and below only the translucent-status flag is OR-ed into the existing window flags.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {//透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initParamsAndValues() {
        mContext = StockRankActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null && b.containsKey(EXTRA_MARKET_PARAM)) {
                mMarketParam = b.getInt(EXTRA_MARKET_PARAM, 0);
            }
        }
    }

    private void initView() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        findViewById(R.id.quoteinterface_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        ((TextView) findViewById(R.id.quoteinterface_title))
                .setText(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));

        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });
        sortBtn = (ImageView) findViewById(R.id.sort_more);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SortFunctionEdittingActivity.class);
                // The editor opens with a fixed type; when this screen returns, onResume rereads
                // the cached sort list and rebuilds the row if the selected shortcuts changed.
                intent.putExtra("type",SortFunctionEdittingActivity.SHANGHAI_SHENZHEN_BEIJING_A_STOCK);
                mContext.startActivity(intent);
            }
        });
        sortRecycleview = (RecyclerView) findViewById(R.id.sort_recycleview);
        sortRecycleview.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new IndexSortAdapter(mContext, mSortDatas);
        sortRecycleview.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Marks only the tapped entry "1" and all others "0"; updateTitleDatas then moves
                // that entry's column and refetches from page 1.
                mLoading.setVisibility(View.VISIBLE);
                for (int i = 0; i < mSortDatas.size(); i++) {
                    if (i == position) {
                        mSortDatas.get(i).setPageSelect("1");
                    } else {
                        mSortDatas.get(i).setPageSelect("0");
                    }
                }

                sortType =mSortDatas.get(position).getEnumSortType().getCode();
                //根据配置更新标题行内容
                updateTitleDatas();
                mSortAdapter.notifyDataSetChanged();
                stockListView.resetHorizontalScroll();
            }
        });

        startTest();
    }

    private void startTest() {



        titleConfigList.clear();

        // Market value 5 takes the Chinese column set, any other value the default stock columns.
        if(mMarketParam == 5){
            titleConfigList.addAll(QuoteInterfaceLibConfig.setChineseStockTitleDatas(mContext));
        } else {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        }


        stockListView = (StockListView) findViewById(R.id.stock_rank_stock_list_view);

        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        // Stores the whole current list in the StockListDataUtil singleton and passes the tapped
        // row plus its index as switch_index; position indexes mStockList, which always holds the
        // latest result.
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String code) {

                //跳转到个股K线页面
                StockListDataUtil.getInstance().setStockList(mStockList);
                ARouter.getInstance()
                        .build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("switch_index", position)
                        .withSerializable("stock", (Serializable) mStockList.get(position))
                        .navigation();
            }
        });

    }



    //根据配置更新标题行内容
    private void updateTitleDatas() {
        //初始化标题行列信息 都设为无
        for (int i = 0; i < titleConfigList.size(); i++) {
            // Clears the sort marker on every column first, so only the selected shortcut's column
            // shows a sort state afterwards.
            titleConfigList.get(i).setEnumSortType(EnumSortType.TYPE_OF_NONE);
        }
        //根据现配置更新标题行内容
        for (int i = 0; i < mSortDatas.size(); i++) {
            // For the selected shortcut, finds the column whose table type matches its sort
            // column, gives it the shortcut's sort type, and moves it to index 1, after the first
            // column. For example, columns [A,B,C,D] with C selected become [A,C,B,D].
            if (mSortDatas.get(i).getPageSelect().equals("1")){
                //设置第二个位置
                TitleConfig tempTitleConfig = new TitleConfig();
                for (int j = 0; j < titleConfigList.size(); j++) {
                    if(titleConfigList.get(j).getTableType().equals(mSortDatas.get(i).getSortColume())){
                        titleConfigList.get(j).setEnumSortType(mSortDatas.get(i).getEnumSortType());
                        tempTitleConfig = titleConfigList.get(j);
                        titleConfigList.remove(j);
                        break;
                    }
                }
                titleConfigList.add(1,tempTitleConfig);
                columnType=tempTitleConfig.getTableType();
                sortType = mSortDatas.get(i).getEnumSortType().getCode();
                // Resets the page both here and in the view so the reordered table starts from
                // page 1, then reconfigures the columns and fetches.
                mPage = 1;
                stockListView.resetPageNumber(1);
                stockListView.configTitleList(titleConfigList);
                getStockList();

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
        //获取设置信息后再设置界面
        String sortJSONList =
                QuoteInterfaceSettingCacheUtil.getStockSortList(mContext);
        List<SortFunctionInfo> sortFunctionInfosCache = new ArrayList<>();
        if (sortJSONList == null || "".equals(sortJSONList)) {
            //缓存没有取默认
            Gson gson = new Gson();
            // The defaults are serialized with Gson and stored, and a second default list is built
            // for use here, so later resumes read from the cache.
            String list = gson.toJson(QuoteInterfaceLibConfig.setStockDefaultSort(this));
            QuoteInterfaceSettingCacheUtil.setStockSortList(this, list);
            //从默认取加载缓存数据

            List<SortFunctionInfo> sortFunctionInfoDatas = QuoteInterfaceLibConfig.setStockDefaultSort(this);

            sortFunctionInfosCache.addAll(sortFunctionInfoDatas);
        } else {
            //有缓存
            List<SortFunctionInfo> sortFunctionInfoDatas =
                    JSONObject.parseArray(sortJSONList, SortFunctionInfo.class);

            sortFunctionInfosCache.addAll(sortFunctionInfoDatas);
        }



        // Drops unselected entries; i-- undoes the shift caused by remove. For states [1,0,0,1],
        // removing index 1 brings the old index 2 to position 1, which is then checked.
        for (int i = 0; i < sortFunctionInfosCache.size(); i++) {
            if(!"1".equals( sortFunctionInfosCache.get(i).getSelectState())){
                sortFunctionInfosCache.remove(i);
                i--;
            }
        }

        // Compares names pairwise in order; with equal counts and all names matching, it returns
        // early and keeps the current selection and column order. For example, [X,Y] against [X,Y]
        // lets k reach 2 and returns, while [X,Y] against [Y,X] breaks at k=0 and rebuilds.
        if(sortFunctionInfosCache.size() == mSortDatas.size()){
            int k = 0 ;
            for (k = 0; k < sortFunctionInfosCache.size(); k++) {
                if(sortFunctionInfosCache.get(k).getName().equals(mSortDatas.get(k).getName())){
                    continue;
                } else {
                    break;
                }
            }
            if(k == sortFunctionInfosCache.size()){
                return;
            }
        }
        // Otherwise the row is replaced wholesale and the columns are reordered from the new
        // entries.
        mSortDatas.clear();
        mSortDatas.addAll(sortFunctionInfosCache);
        mSortAdapter.notifyDataSetChanged();

        //根据配置更新标题行内容
        updateTitleDatas();

    }

    private void getStockList() {

        // Both branches read the shared page, sort and column fields, so callers set those before
        // calling.
        if (mMarketParam == 5) {
            getChineseStockList();
        } else {
            getHongKongStockList();
        }


    }

    private void getChineseStockList() {
        // Without COLUME_CODE head info in StockMap no request is made, and rows and indicator
        // stay as they are.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        //请求的市场代码
        short[] marketNos =new short[]{ 4353, 4609, 4357, 4619, 4129 };

        // Like the Hong Kong request, this passes mPage.
        Server.getInstance(mContext).getRanking(marketNos, mPage, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean ergodicAll) {
                // A null list leaves the rows, mStockList and the loading indicator unchanged on
                // this path.
                if (list != null) {
                    if (list != null) {
                        stockListView.clearAndAppendData(list);
                        mStockList.clear();
                        mStockList.addAll(list);
                    }
                    mLoading.setVisibility(View.GONE);
                }
            }
        });

    }

    private void getHongKongStockList() {

        // Falls back to the default stock columns when none are configured, so the request below
        // always has columns to ask for.
        if(titleConfigList.size() == 0){
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        }

        List<TableHeadInfo> needFiledLowerCases = new ArrayList<>();
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        needFiledLowerCases.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        needFiledLowerCases.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        needFiledLowerCases.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        needFiledLowerCases.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        for (int i = 0; i < titleConfigList.size(); i++) {
            needFiledLowerCases.add(StockMap.getInstance().getTableHeadInfo(titleConfigList.get(i).getTableType()));
        }





        // The requested fields come from the current column list, so reordering or replacing
        // columns changes what the server returns.
        Server.getInstance(mContext).getHongKongRankingData(mPage, 0, sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean ergodicAll) {


                if (list != null) {
                    stockListView.clearAndAppendData(list);
                    mStockList.clear();
                    mStockList.addAll(list);
                }
                // Here the indicator is hidden even when the list is null.
                mLoading.setVisibility(View.GONE);
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer here means no polling while hidden; onResume starts it again.
        closeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeRefresh();
    }

    /**
     * Header sort change: it keeps the view's current page instead of resetting to 1, and updates
     * column and sort before fetching.
     */
    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType enumSortType) {
        mPage = stockListView.getNowPage();
        columnType=titleConfig.getTableType();
        sortType = enumSortType.getCode();
        getStockList();
    }

    /**
     * Paging callback from the list view: it records the page, column and sort it asks for, so
     * later timer ticks repeat this request.
     */
    @Override
    public void requestData(int page, int size, TitleConfig titleConfig, EnumSortType enumSortType) {

        mPage = page;
        columnType=titleConfig.getTableType();
        sortType = enumSortType.getCode();
        getStockList();
    }
}
