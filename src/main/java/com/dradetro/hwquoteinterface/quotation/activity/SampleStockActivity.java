/*
 * Lists the constituent stocks of the sector stock passed in the "stock" extra, in a sortable,
 * paged table, and polls the server for them while the page is resumed. onCreate reads the extras,
 * loads the column configuration, builds the views and fetches once. Each fetch sends the current
 * page, sort code and sort column. The response replaces the table data and the stockList copy,
 * switches the no-data view and schedules the next refresh. The table's page and sort callbacks
 * update that query state and fetch again, and pausing or destroying the page removes any pending
 * refresh.
 */
package com.dradetro.hwquoteinterface.quotation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SampleStockActivity extends BaseConnectActivity implements IStockViewRequestData, ISortTypeChangeListener {
    public static final String EXTRA_STOCK = "stock";
    public static final String EXTRA_TYPE = "page_type";
    protected Context mContext;
    /**
     * Stays null if the extra is absent, and is passed to getSectorSamples as it is.
     */
    private Stock mStock;
    private StockListView stockListView;
    private AVLoadingIndicatorView mLoading;
    private LinearLayout mNoDataContainer;
    /**
     * Columns shown in the table; each one also adds one requested field to every fetch.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    /**
     * Page, sort column and sort code start at 1, "COLUME_UP" and 2. They keep those values until
     * the table reports a page or sort change.
     */
    private int mPage = 1;
    private String columnType = "COLUME_UP";
    private int sortType = 2;
    /**
     * Copy of the latest response, so a row position maps to the same stock that the table shows.
     */
    private List<Stock> stockList = new ArrayList<>();

    Handler handler = new Handler();
    /**
     * Lets a response that arrives while the page is paused skip scheduling, so polling does not
     * restart in the background.
     */
    private boolean mResumed;
    /**
     * Fetches again and reposts itself, so a refresh repeats every normalRefreshTime until the
     * callback is removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getSampleStockDatas();
            handler.postDelayed(this, getResources().getInteger(R.integer.normalRefreshTime));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_sample_stock);
        // Must run first: it assigns mContext, which the title configuration and initView use.
        initParaAndValues();
        titleConfigList.clear();
        titleConfigList.addAll(QuoteInterfaceLibConfig.setStockTitleDatas(mContext));
        initView();
        // The first fetch. The loading view made visible in initView is hidden when the response
        // arrives.
        getSampleStockDatas();
    }

    private void setBarColor() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance()
                    .getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

    }

    private void initView() {
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        mNoDataContainer = findViewById(R.id.no_data_container);
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.quoteinterface_title);
        titleTv.setText(mContext.getString(R.string.hwquote_constituent_stocks));
        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });
        stockListView = (StockListView) findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String tableType) {
                // Hands the whole current list to StockListDataUtil and passes the tapped position
                // as switch_index, so the K-line screen knows the list and its place in it.
                StockListDataUtil.getInstance().setStockList(stockList);
                Intent intent = new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock", (Serializable) stockList.get(position));
                intent.putExtra("switch_index", position);
                startActivity(intent);
            }
        });
    }

    private void initParaAndValues() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(EXTRA_STOCK)) {
                mStock = (Stock) bundle.getSerializable(EXTRA_STOCK);
            }
        }
    }

    /**
     * 获取板块样本股
     */
    private void getSampleStockDatas() {
        // Falls back to the global column set when the stock column configuration came back empty.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));
        }

        List<TableHeadInfo> tableConstTypes = new ArrayList<>();
        // Without the code column's head info, the method returns without a request. The loading
        // view then stays visible and no refresh is scheduled.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null){
            return;
        }
        // Four fixed columns come first, then one per configured title. Three titles, for example,
        // give seven entries.
        tableConstTypes.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        tableConstTypes.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        tableConstTypes.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        tableConstTypes.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));

        for (int i = 0; i < titleConfigList.size(); i++) {
            tableConstTypes.add(StockMap.getInstance().getTableHeadInfo(titleConfigList.get(i).getTableType()));
        }

        Server.getInstance(mContext).getSectorSamples(mStock, mPage, sortType, columnType, tableConstTypes, new QuoteListener.SectorSampleListener() {
            @Override
            public void getSectorSamples(List<Stock> stocks, boolean isLevel1) {
                // A null result is treated as an empty list, which shows the no-data view.
                if (stocks == null) {
                    stocks = new ArrayList<>();
                }
                stockListView.clearAndAppendData(stocks);
                stockList.clear();
                stockList.addAll(stocks);
                if (stocks.size() > 0) {
                    // keep a single pending refresh
                    handler.removeCallbacks(runnable);
                    if (mResumed) {
                        handler.postDelayed(runnable, getResources().getInteger(R.integer.normalRefreshTime));
                    }
                    mNoDataContainer.setVisibility(View.GONE);
                } else {
                    // An empty result stops polling until the table, onResume or another fetch
                    // asks again.
                    handler.removeCallbacks(runnable);
                    mNoDataContainer.setVisibility(View.VISIBLE);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void requestData(int page, int count, TitleConfig titleConfig, EnumSortType sortType) {
        // The table reports the page to load; the sort column and code come from the clicked title
        // and its sort type.
        this.mPage = page;
        this.columnType = titleConfig.getTableType();
        this.sortType = sortType.getCode();
        getSampleStockDatas();
    }

    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType sortType) {
        // A sort change keeps the table's current page and refetches with the new column and
        // order.
        this.mPage = stockListView.getNowPage();
        this.columnType = titleConfig.getTableType();
        this.sortType = sortType.getCode();
        getSampleStockDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        // Starts polling on resume; the first timed fetch comes one normalRefreshTime later.
        handler.postDelayed(runnable, getResources().getInteger(R.integer.normalRefreshTime));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;
        // Stops polling while the page is not visible; mResumed also keeps a late response from
        // scheduling another run.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
