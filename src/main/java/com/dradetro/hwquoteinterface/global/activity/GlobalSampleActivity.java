/*
 * Shows a paged, sortable stock list for one global market, chosen by the name and type passed in
 * the launching intent's extras, and asks for it again on a fixed interval while the screen is in
 * front. onCreate reads the extras first and then builds the views; onResume starts the tip
 * banner's scrolling and the polling timer, and onStop and onDestroy dispose the timer. Page and
 * sort changes from the list view write the shared page, column and sort fields, and every request
 * reads them, so each timer tick repeats the last view the user chose. Each non-null reply
 * replaces both the local stock list and the list view's rows. Tapping a row hands the whole list
 * to a shared holder and opens the kline screen at that position.
 */
package com.dradetro.hwquoteinterface.global.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradetro.hwquoteinterface.common.QuoteinterfaceAroutePath;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.modal.GlobalTip;
import com.dradetro.hwquoteinterface.global.utils.GlobalTipsUtil;
import com.dradetro.hwquoteinterface.global.view.MarqueeView;
import com.dradetro.hwquoteinterface.network.QuoteinterfaceDataManager;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.modal.MarketType;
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

@Route(path = QuoteinterfaceAroutePath.COMMAND_OPEN_GLOBAL_SAMPLE)
public class GlobalSampleActivity extends BaseConnectActivity implements IStockViewRequestData,
        ISortTypeChangeListener {
    /**
     * Extra keys read by initParamsAndValues; an absent key leaves the title null and the type at
     * 0.
     */
    public static final String PARAMS_GLOBAL_NAME = "globalName";
    public static final String PARAMS_GLOBAL_TYPE = "globalType";

    /**
     * Set to this in initParamsAndValues, which onCreate runs before intiView, because the header
     * config and server calls need it.
     */
    private Context mContext;
    /**
     * 排序列
     * COLUME_UP
     */
    private String columnType = "COLUME_UP";
    /**
     * 排序类型
     */
    private int sortType = 2;
    /**
     * 页数
     */
    private int mPage = 1;
    /**
     * 表头配置
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    /**
     * 板块详情数据
     */
    private List<Stock> stocksDataList = new ArrayList<>();
    /**
     * 股票列表
     */
    private StockListView stockListView;
    /**
     * loading界面
     */
    private AVLoadingIndicatorView mLoading;
    /**
     * 刷新
     */
    private Disposable mDisposable;
    /**
     * 标题名称
     */
    private String titleName;
    /**
     * 全球市场类型
     */
    private int type;
    /**
     * 滚动消息
     */
    private MarqueeView mTipsTv;
    /**
     * Container whose visibility follows the tip's state; the marquee text lives inside it.
     */
    private RelativeLayout mTipsRelativeLayout;

    /**
     * Emits at once (delay 0), then every indexRefreshTime milliseconds. Ticks are observed on the
     * main thread, so the request and its view updates start there. It overwrites mDisposable, so
     * it is reached through startRefresh, which disposes any earlier timer first.
     */
    private void startDradetroRefresh() {
        mDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    getGlobalDetailsData();
                });
    }

    /**
     * 开始刷新
     */
    private void startRefresh() {
        // Disposing first keeps a single timer alive when onResume runs more than once.
        closeRefresh();
        startDradetroRefresh();
    }

    /**
     * 关闭刷新
     */
    private void closeRefresh() {
        // The field is null until the first onResume, and a timer that is already disposed is left
        // alone.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_sample);
        // initParamsAndValues must come before intiView, which puts titleName on the title bar and
        // passes mContext to the header config.
        setBarColor();
        initParamsAndValues();
        intiView();
    }

    private void setBarColor() {
        // On API 22 and above the layout draws under a stable status bar colored from the skin
        // resources; older versions instead add the translucent-status flag to the window
        // attributes.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow()
                    .setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);//设置状态栏透明
        }
    }

    private void intiView() {
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalSampleActivity.this.finish();
            }
        });
        ((TextView)findViewById(R.id.quoteinterface_title)).setText(titleName);
        // The search icon is hidden on this screen.
        findViewById(R.id.hwquoteinterface_search_img).setVisibility(View.GONE);
        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(v -> {
            ARouter.getInstance().build("/hlsearchlib/search").navigation();
        });

        mLoading = (AVLoadingIndicatorView) findViewById(R.id.qupteinterface_loading);
        // Stays visible until the first reply arrives; the reply callback hides it even when the
        // list is null.
        mLoading.setVisibility(View.VISIBLE);



        /*滚动消息 begin*/
        mTipsTv = (MarqueeView) findViewById(R.id.global_sample_tips_text);
        mTipsRelativeLayout = findViewById(R.id.global_sample_tips_container);

        // A cached tip is used when there is one: state 1 shows the banner, anything else hides
        // it. Text comes from the cache if present; otherwise a network fetch fills it in and sets
        // the visibility again.
        GlobalTip tip = GlobalTipsUtil.getInstance().getGlobalTips();
        if (tip != null && tip.getState() == 1) {
            mTipsRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            mTipsRelativeLayout.setVisibility(View.GONE);
        }
        if (tip != null && tip.getContent() != null) {
            mTipsTv.setText(tip.getContent());
        } else {
            getGlobalTips();
        }
        /*滚动消息 end*/


        titleConfigList.clear();
        // These headers set the list view's columns, and each request also uses them to choose the
        // fields it asks for.
        titleConfigList.addAll(QuoteInterfaceLibConfig.setGlobalTitleDatas(mContext));

        stockListView = (StockListView) findViewById(R.id.stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        // The position indexes stocksDataList. That list and the view's rows are filled from the
        // same reply, so they stay in step; the data argument is not used.
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String data) {
                // Storing the full list lets the kline screen move between stocks, starting at
                // switch_index.
                StockListDataUtil.getInstance().setStockList(stocksDataList);
                ARouter.getInstance()
                        .build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("switch_index", position)
                        .withSerializable("stock", (Serializable) stocksDataList.get(position))
                        .navigation();
            }
        });
    }

    /**
     * 初始化参数和数值
     */
    private void initParamsAndValues() {
        // mContext is set before the early returns, so it is set even when the intent or its
        // extras are missing.
        mContext = this;
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();

        if(bundle == null) {
            return;
        }
        if (bundle.containsKey(PARAMS_GLOBAL_NAME)) {
            titleName = bundle.getString(PARAMS_GLOBAL_NAME);
        }
        if (bundle.containsKey(PARAMS_GLOBAL_TYPE)) {
            type = bundle.getInt(PARAMS_GLOBAL_TYPE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolling runs only while the screen is in front; onStop stops it.
        mTipsTv.startScroll();
        /*开始刷新*/
        startRefresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mTipsTv.stopScroll();
        // Stopping here means no polling in the background; onDestroy calls closeRefresh again,
        // which skips a timer that is already disposed.
        closeRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeRefresh();
    }

    /**
     * 请求板块详情数据
     */

    private void getGlobalDetailsData() {
        // When the header list is empty, the block header config fills it, and those headers then
        // decide the requested fields.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }
        // Until StockMap holds the COLUME_CODE header info, the request is skipped; the timer
        // tries again on the next tick.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Type picks the category code passed to the server: 0 gives 20752, 1 gives 20784, any
        // other value gives 20768. All three fit in a short, which tops out at 32767.
        int cat=0;
        if(type==0){
            cat=20752;
        }else if(type==1){
            cat=20784;
        }else{
            cat=20768;
        }
        // Page, sort code and column come from the last requestData or sortTypeChange call, or
        // from the field defaults (page 1, "COLUME_UP", 2) before any such call.
        Server.getInstance(mContext)
                .getSectorSamples(MarketType.getGlobalSortName(type), (short) cat, mPage, sortType, columnType,
                        QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorSampleListener() {
                            @Override
                            public void getSectorSamples(final List<Stock> list, boolean isFormCatchMemory) {
                                // A null reply keeps the previous rows, and the loading view is
                                // hidden either way.
                                if(list != null){
                                    stocksDataList.clear();
                                    stocksDataList.addAll(list);
                                    stockListView.clearAndAppendData(list);
                                }
                                mLoading.setVisibility(View.GONE);
                            }
                        });
    }

    @Override
    public void sortTypeChange(TitleConfig tableHead, EnumSortType sortType) {
        // Keeps the list view's current page and changes only the sort column and direction.
        mPage = stockListView.getNowPage();
        columnType = tableHead.getTableType();
        this.sortType = sortType.getCode();
        /*查询板块详情数据*/
        getGlobalDetailsData();
    }

    @Override
    public void requestData(int page, int pageSize, TitleConfig tableHead, EnumSortType sortType) {
        // Unlike a sort change, this takes its page from the list view's request; pageSize is not
        // passed on.
        mPage = page;
        columnType = tableHead.getTableType();
        this.sortType = sortType.getCode();
        /*查询板块详情数据*/
        getGlobalDetailsData();
    }

    /**
    * 获取滚动消息数据
    */

    private void getGlobalTips() {
        // A tip is accepted only when the JSON has a "data" member that maps to a GlobalTip and
        // "code" equals "200". It is then cached for later screens and applied with the same
        // visibility and text rules as in intiView.
        QuoteinterfaceDataManager.getInstance().getGlobalTips("1", LanguageUtil.getInstance().getLanguage(mContext).getParam())
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        if(s == null){ return; }
                        JSONObject jsonObject= JSON.parseObject(s);
                        if(jsonObject != null && jsonObject.getString("data")!= null &&jsonObject.getObject("data", GlobalTip.class)!= null){
                            if (jsonObject.getString("code").equals("200")) {
                                GlobalTip globalTip = jsonObject.getObject("data", GlobalTip.class);
                                GlobalTipsUtil.getInstance().setGlobalTips(globalTip);
                                if (globalTip != null && globalTip.getState() == 1) {
                                    mTipsRelativeLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mTipsRelativeLayout.setVisibility(View.GONE);
                                }
                                if (globalTip != null && globalTip.getContent() != null) {
                                    mTipsTv.setText(globalTip.getContent());
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and the banner keeps its earlier state.
                        e.printStackTrace();
                    }
                });
    }
}
