/*
 * Shows the signed-in user's browsed stocks as a quote table and keeps the quotes current while
 * the screen is visible. On each resume, stored history rows become bare Stock codes (stockList)
 * and a column list (tableHeadInfoList). askStocks sends both to the quote server with the current
 * sort column and sort code, and the reply replaces mHistoryList and the table. A 5-second RxJava
 * poll repeats that request from onResume until onPause or a clean-up disposes it. Tapping a row
 * hands mHistoryList and the tapped index to the K-line screen.
 */
package com.solrevik.hwhistorybrowse;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hlhistorybrowsedbservice.model.History;
import com.dradetro.hlhistorybrowsedbservice.service.HistoryService;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ARouter opens this screen under this route path, so callers must build exactly this string.
 */
@Route(path = "/hlHistoryBrowseLib/historyBrowseActivity")
public class HistoryBrowseActivity extends BaseActivity implements IStockViewRequestData, ISortTypeChangeListener {
    /**
     * Set to this activity in initParamsAndValues. It serves as the Context for strings, the
     * dialog, the user code and the server.
     */
    private Activity mContext;
    private StockListView stockListView;
    /**
     * Holds the nine column configs built by setTitleDatas. Both the list view header and
     * getHistoryDatas read it; getHistoryDatas turns each table type into a requested column.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    /**
     * Holds the last quote rows returned by the server, in display order. Row clicks index into
     * it, so it must match what stockListView shows.
     */
    private List<Stock> mHistoryList = new ArrayList<>();
    private LinearLayout noDataContainer;
    private Disposable mDisposable;
    /**
     * Column and sort code sent with every askStocks call. sortTypeChange and requestData
     * overwrite them.
     */
    private String columnType = "COLUME_UP";
    private int sortType = 0;
    /**
     * Bare Stock objects carrying only code, inner code and type from the history store. This is
     * the request list, not the display list.
     */
    private List<Stock> stockList = new ArrayList<>();
    /**
     * Columns the server is asked to fill. getHistoryDatas rebuilds them, unless it returns early.
     */
    private List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history);
        setBarColor();
        // mContext must be set before initView, because setTitleDatas reads its strings through
        // it.
        initParamsAndValues();
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.clean_up_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

        noDataContainer = findViewById(R.id.no_data_container);

        // The titles must exist before configTitleList hands them to the list view.
        setTitleDatas();
        stockListView = findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        // Pull-to-refresh and load-more are off, so data arrives only from the poll and the sort
        // callbacks.
        stockListView.setEnableRefresh(false);
        stockListView.setEnableLoadMore(false);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String itemType) {
                // Publishes the whole current list, so the K-line screen gets every row along with
                // switch_index. The stock extra is the tapped row itself.
                StockListDataUtil.getInstance().setStockList(mHistoryList);
                ARouter.getInstance()
                        .build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("switch_index", position)
                        .withSerializable("stock", mHistoryList.get(position))
                        .navigation();
            }
        });
    }

    /* 点击清理按钮*/
    private void cleanUpHistory() {
        // Calls deleteAll on the history store, then empties both lists and the table so no old
        // rows stay visible.
        HistoryService.getInstance().deleteAll();
        mHistoryList.clear();
        stockList.clear();
        stockListView.clearAndAppendData(mHistoryList);
        // Stops the 5-second poll, so no further requests run until the next onResume rebuilds the
        // lists.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        noDataContainer.setVisibility(View.VISIBLE);
    }

    private void showDeleteDialog() {
        CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.delete_history_dialog_hw)
                .create();
        TextView cancelBtn = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView confirmBtn = closeTipsDialog.findViewById(R.id.confirm_btn);
        confirmBtn.setText(getString(R.string.confirm));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeTipsDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanUpHistory();
                closeTipsDialog.dismiss();
            }
        });
        Window window = closeTipsDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window width is the result of passing 292 through SizeUtils.px2dp for this context.
        params.width = SizeUtils.px2dp(mContext, 292.0F);
        window.setAttributes(params);
        closeTipsDialog.show();
    }

    private void setBarColor() {
        // The test is strictly greater, so API 21 itself takes the translucent-status branch.
        // Newer versions lay out under the status bar and tint it with the skin colour.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(com.dradetro.generaltools.R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs in the flag so the existing window flags are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // History is reloaded on every resume, so entries added on other screens appear when the
        // user returns.
        getHistoryDatas();
        // With no history codes there is nothing to ask for, so no poll starts.
        if (stockList.size() > 0) {
            startRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposing on pause stops quote requests while the screen is hidden. onResume creates a
        // fresh subscription.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void getHistoryDatas() {
        stockList.clear();
        List<History> histories = new ArrayList<>();
        // Copies the store's result into a new list before mapping it. The current user's jwcode
        // selects whose rows are read.
        histories.addAll(HistoryService.getInstance().findAllHistory(UserManager.getUserJwcode(mContext)));
        Stock stock;
        for (int i = 0; i < histories.size(); i++) {
            stock = new Stock();
            stock.setCode(histories.get(i).getStockCode());
            // The stored stock code fills both the code and the inner code.
            stock.setInnerCode(histories.get(i).getStockCode());
            stock.setType(histories.get(i).getStockType());
            stockList.add(stock);
        }
        // If the code column's head info is missing, the method returns and leaves
        // tableHeadInfoList as it was. A later request then uses the columns built earlier, or
        // none on the first run.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Each call rebuilds 5 fixed columns plus one per title. With the nine titles that is 14
        // entries.
        tableHeadInfoList.clear();
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        // Rebuilds the titles if the list is empty, so the loop below always has columns to add.
        if (titleConfigList.size() == 0) {
            setTitleDatas();
        }
        for (int i = 0; i < titleConfigList.size(); i++) {
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo(titleConfigList.get(i).getTableType()));
        }
    }

    private void askStocks() {
        Server.getInstance(mContext).listData(stockList, MarketConfigServiceManager.getSelectedMarketType(mContext), false, sortType, columnType, tableHeadInfoList, new QuoteListener.ListDataListener() {
            @Override
            public void onListData(List<Stock> list, boolean needResetSelect) {
                // A null reply is ignored, which keeps the previous rows and empty-state view. An
                // empty list shows the no-data view.
                if (list != null) {
                    mHistoryList.clear();
                    mHistoryList.addAll(list);
                    // Paging is reset too, since load-more is off and each reply holds the full
                    // list.
                    stockListView.clearAndAppendDataAndResetPage(list);
                    if (mHistoryList.size() > 0) {
                        noDataContainer.setVisibility(View.GONE);
                    } else {
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setTitleDatas() {
        titleConfigList.clear();
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN).setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_preClose)).setTableType("COLUME_PRECLOSE").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_vol)).setTableType("COLUME_VOL").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_value)).setTableType("COLUME_MONEY").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_open)).setTableType("COLUME_OPEN").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_high)).setTableType("COLUME_HIGH").setCanSort(false));
        titleConfigList.add(new TitleConfig().setTableName(mContext.getString(com.solrevik.hwstockdisplayoldtype.R.string.hwquoteinterface_stock_low)).setTableType("COLUME_LOW").setCanSort(false));
    }

    @Override
    public void sortTypeChange(TitleConfig titleInfo, EnumSortType enumSortType) {
        // A header sort change re-requests at once with the new column and code, without waiting
        // for the next tick.
        columnType = titleInfo.getTableType();
        sortType = enumSortType.getCode();
        askStocks();
    }

    @Override
    public void requestData(int page, int onePageItemCount, TitleConfig titleInfo, EnumSortType enumSortType) {
        // page and onePageItemCount are ignored, so every request asks for the full history list.
        columnType = titleInfo.getTableType();
        sortType = enumSortType.getCode();
        askStocks();
    }

    private void startRefresh() {
        // With an initial delay of 0, the first request fires at once and then every 5000 ms.
        // observeOn runs askStocks on the main thread.
        mDisposable = Observable.interval(0, 5000,
                TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    askStocks();
                });
    }

    private void initParamsAndValues() {
        // Keeps this activity as the Context used across the class.
        mContext = this;
    }
}
