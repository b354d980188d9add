/*
 * Shows the intraday trend screen for one instrument: three stacked charts fed by indicator
 * layers, a top detail block, the best bid and ask, and a tick-by-tick deal list. onCreate reads
 * the stock from the intent, closes the screen if there is none, and builds the views. onResume
 * and switchStock both call askData, which checks market permission and then asks Server for the
 * trend. onTrend stores the trend, fills the bid/ask and the top block, then loads each enabled
 * indicator asynchronously. onTick goes through setTick, which buffers ticks and shows them only
 * while the list is idle, at most about once per second.
 */
package com.dradetro.hwquoteinterface.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.viewgroup.rv.layoutmanager.WrapContentLinearLayoutManager;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.stock.adapter.DealDetailAdapter;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.MarketDataPermisUtil;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockTypeUtil;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class JSTLStockActivity extends BaseConnectActivity {

    /**
     * Key for the serializable Stock, read both from the launching intent and from the bundle the
     * search screen returns.
     */
    public static final String EXTRA_STOCK = "stock";
    /**
     * Position of the current stock within the list from StockListDataUtil; the left and right
     * buttons step from it.
     */
    public static final String EXTRA_SWITCH_INDEX = "switch_index";
    /**
     * Passed to the search navigation; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_SEARCH_JSTL = 3;//查看jstl行情
    private StockCanvas qsjtCanvas;//趋势
    private StockCanvas zlxcCanvas;//资金选擦
    private StockCanvas lcylCanvas;//流畅压力

    private StockCanvasLayout mStockCanvasLayout;
    private Stock mStock;
    /**
     * This activity's own list of stock references, refilled from the shared util only at creation
     * and after a search result.
     */
    private List<Stock> mSwitchDataList = new ArrayList<>();
    private AVLoadingIndicatorView mAddStockLoading;//虚线圈
    /**
     * Stays 0 when the extra is absent.
     */
    private int mSwitchIndex;

    private Context mContext;
    private TextView mStockName;
    private TextView mStockCode;
    private StockTopDetaiDatalView mStockTopDetailView;
    /**
     * Latest trend whose code matched mStock; the crosshair listener, setBuyOrSellData, setTick
     * and setDealDetail all read it.
     */
    private Trend mTrend;

    private boolean mDealDetailDisplay = false;//交易明显布局是否显示
    private RecyclerView dealDetailRecyclerView;
    /**
     * Built over mStockTicks, which refreshDataList refills before each notifyDataSetChanged.
     */
    DealDetailAdapter mDealDetailAdapter;

    /**
     * mStockTicks is what the list shows; mStockTicksTemp holds the newest batch until the list is
     * idle enough to take it.
     */
    List<StockTick> mStockTicks = new ArrayList<>();
    List<StockTick> mStockTicksTemp = new ArrayList<>();

    /**
     * setTick drops any batch that arrives within 1000 ms of this; resetConfig zeroes it so the
     * first batch after a switch always passes.
     */
    private long lastRefreshTime;//最后一个刷新时间
    /**
     * Set just before an automatic smooth scroll and cleared by the scroll listener when the list
     * goes idle; while true, setTick only buffers.
     */
    private boolean isScrolling;//是否滚动中
    private Handler handler;
    /**
     * False means mStockTicksTemp holds ticks not yet shown, so the scroll listener flushes them
     * when scrolling stops.
     */
    private volatile boolean hasNotifyNewData = false;//主线成有刷新过数据
    /**
     * True until the first automatic scroll after a (re)load; after that the list follows new
     * ticks only while already at the bottom.
     */
    private volatile boolean shouldScrollToBottom = true;//应该滚动到最后一个数据
    /**
     * Used so that scrolling to the same last position again does not mark the list as scrolling.
     */
    private int lastScrollPosition = 0;//最后一次滚动到最底部的index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();//设置statusbar颜色
        setContentView(R.layout.activity_jstl_stock);
        // The chart library's language is set from the app language before any canvas is inflated
        // or drawn.
        MarketUtil.setLanguage(LanguageUtil.getInstance().getLanguage(this).getParam());
        initParamsAndValues();
        // No extras or no stock leaves mStock null; the screen closes before initView, which
        // dereferences it.
        if (mStock == null) {
            finish();
            return;
        }
        // Market type 0 is treated as unset and derived from the code type; askData repeats this
        // after a stock switch.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        IndicatorStateControlUtil.setSelectMarketType(mContext, mStock.getMarketType());
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Main-thread handler that setDealDetail uses to run scroll work at the front of the
        // queue.
        handler = new Handler(Looper.getMainLooper());
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mDealDetailAdapter = new DealDetailAdapter(mStockTicks);
        dealDetailRecyclerView = findViewById(R.id.deal_detail_list);
        dealDetailRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        dealDetailRecyclerView.setAdapter(mDealDetailAdapter);
        dealDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When the user's scroll stops, ticks that arrived during it are shown.
                // isScrolling is cleared only here, so the end of an automatic scroll also lands
                // here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滚动停止
                    if (!hasNotifyNewData) {
                        setDealDetail();
                    }
                    isScrolling = false;
                }
            }
        });

        // Initial visibility of the deal panel; switchStock recomputes it for each new stock.
        if (mDealDetailDisplay)
            findViewById(R.id.trend_deal_view).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.trend_deal_view).setVisibility(View.GONE);

        mAddStockLoading = findViewById(R.id.addStockLoading);
        mStockCanvasLayout = findViewById(R.id.stockCanvasLayout);
        // Reset again on every trend in askData before the layers are added.
        mStockCanvasLayout.initTotalAndDisplay();

        //走势图层
        qsjtCanvas = findViewById(R.id.canvas_qsjt);
        zlxcCanvas = findViewById(R.id.canvas_zlxc);
        lcylCanvas = findViewById(R.id.canvas_lcyl);

        qsjtCanvas.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        zlxcCanvas.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        lcylCanvas.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));

        mStockCanvasLayout.setBorderColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_EE));

        // Needs the three canvases and the layout found just above.
        initCanvas();

        mStockName = findViewById(R.id.name);
        mStockCode = findViewById(R.id.code);
        mStockTopDetailView = findViewById(R.id.stock_detail_top_block);
        // Must come after mStockName and mStockCode are found, because initToolBarDisplay writes
        // to them at once.
        initToolBar();
        // Needs mStockTopDetailView, which is assigned just above.
        initBottomFuntionDisplay();
    }


    /**
     * 初始化参数及值
     */
    private void initParamsAndValues() {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Copies the current shared list so the left and right buttons have something to step
            // through.
            mSwitchDataList.clear();
            mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
            if (bundle.containsKey(EXTRA_STOCK))
                mStock = (Stock) bundle.getSerializable(EXTRA_STOCK);

            // Only plain stocks get the deal panel; indexes and blocks hide it.
            mDealDetailDisplay = mStock != null && StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.STOCK;

            if (bundle.containsKey(EXTRA_SWITCH_INDEX)) {
                mSwitchIndex = bundle.getInt(EXTRA_SWITCH_INDEX);
            }
        }
    }

    /**
     * 初始化canvas
     */
    private void initCanvas() {
        // Only the first canvas uses cover mode and shows the date axis; askData hides its title
        // bar again on every trend.
        qsjtCanvas.setCoverMode(true);
        qsjtCanvas.setDisplayDate(true);
        qsjtCanvas.setDisplayTitleBar(false);
        qsjtCanvas.setDisplayInfo(false);
        zlxcCanvas.setCoverMode(false);
        lcylCanvas.setCoverMode(false);

        //为canvas绑定显示的指标layer
        mStockCanvasLayout.bind(42, qsjtCanvas);//均线
        // Ids 42 and 63 share the first canvas, and 64 and 65 each get their own; askData requests
        // these same ids.
        mStockCanvasLayout.bind(63, qsjtCanvas);//势能点
        mStockCanvasLayout.bind(64, zlxcCanvas);//资金选择
        mStockCanvasLayout.bind(65, lcylCanvas);//流畅压力线

        // A crosshair index past the data is clamped to the last price. For example, with 120
        // prices an index of 150 becomes 119. The top block updates only if that index also exists
        // in amounts, vols and totalVols; if amounts has 100 entries, index 119 is skipped.
        mStockCanvasLayout.setCrossLineIndexChangeListener(new StockCanvasLayout.CrossLineIndexChangeListener() {
            @Override
            public void onCrossLineIndexChange(int index) {

                if (mTrend == null || mTrend.data == null || mTrend.data.prices == null || mTrend.data.prices.size() == 0)
                    return;
                if (mTrend.data.prices.size() <= index) {
                    index = mTrend.data.prices.size() - 1;
                }
                if (index >= 0 && index < mTrend.data.prices.size() && index < mTrend.data.amounts.size() && index < mTrend.data.vols.size() && index < mTrend.data.totalVols.size())
                    mStockTopDetailView.updateViewData(mTrend.data.prices.get(index),
                            mTrend.data.amounts.get(index), mTrend.data.vols.get(index),
                            mTrend.data.totalVols.get(index));
            }
        });
        // Hiding the crosshair returns the top block to its normal data; any exception from that
        // reset is ignored.
        mStockCanvasLayout.setCrossLineDismissListener(new StockCanvasLayout.CrossLineDismissListener() {
            @Override
            public void onCrossLineDismiss() {
                if (mStockTopDetailView != null)
                    try {
                        mStockTopDetailView.reSetViewData();
                    } catch (Exception e) {

                    }
            }
        });
    }

    /**
     * Prefers Server's own record, looked up by inner code and type, over the passed stock, so
     * names come from the latest data; without an inner code the labels are left unchanged.
     */
    private void initToolBarDisplay() {
        if (mStock != null && mStock.getInnerCode() != null) {
            Stock temp = Server.getInstance(mContext).find(mStock.getInnerCode(), mStock.getType());
            if (temp != null) {
                mStockName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), temp));
                mStockCode.setText(StockNameAndCodeUtil.getCode(temp));
            } else {
                mStockName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), mStock));
                mStockCode.setText(StockNameAndCodeUtil.getCode(mStock));
            }
        }
    }

    /**
     * 初始化查询标题栏
     */
    private void initToolBar() {
        initToolBarDisplay();
        findViewById(R.id.click_to_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping left needs index - 1 inside the list. For example, index 0, or index 5
                // with only 3 stocks, shows the "no previous" toast.
                if (mSwitchDataList == null || mSwitchIndex - 1 < 0 || mSwitchDataList.size() == 0 || mSwitchIndex - 1 >= mSwitchDataList.size()) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_front_stock), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The index changes before the switch so it stays in step with the stock shown.
                mSwitchIndex--;
                switchStock(mSwitchDataList.get(mSwitchIndex));
            }
        });
        findViewById(R.id.click_to_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping right needs index + 1 below the size. For example, index 2 with 3
                // stocks shows the "no next" toast.
                if (mSwitchDataList == null || mSwitchIndex + 1 >= mSwitchDataList.size() || mSwitchDataList.size() == 0 || mSwitchIndex + 1 < 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.hwquote_no_under_stock), Toast.LENGTH_SHORT).show();
                    return;
                }
                mSwitchIndex++;
                switchStock(mSwitchDataList.get(mSwitchIndex));
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens search and asks it to hand the chosen stock back; the result arrives in
                // onActivityResult with REQUEST_CODE_SEARCH_JSTL.
                ARouter.getInstance().build("/hlsearchlib/search")
                        .withBoolean("click_return_stock", true)
                        .withString("jump_stock_path", "/hlQuoteInterfaceLib/JSTLStockActivity")
                        .navigation(JSTLStockActivity.this, REQUEST_CODE_SEARCH_JSTL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH_JSTL && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.containsKey(EXTRA_STOCK)) {
                        Stock stock = (Stock) bundle.getSerializable(EXTRA_STOCK);
                        // The list is reloaded before the returned index is read, because that
                        // index points into the shared list; a missing index reads as 0.
                        mSwitchDataList.clear();
                        mSwitchDataList.addAll(StockListDataUtil.getInstance().getStockList());
                        mSwitchIndex = bundle.getInt(EXTRA_SWITCH_INDEX);
                        switchStock(stock);
                    }
                }
            }
        }
    }

    /**
     * 初始化底部功能展示
     */
    private void initBottomFuntionDisplay() {
        // The top block layout follows the code type: index, block, or anything else as a stock.
        // It runs at init and after every switch.
        if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.INDEX) {//指数
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_INDEX_TOP);
        } else if (StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.BLOCK) {//板块
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_BLOCK_TOP);
        } else {
            mStockTopDetailView.setViewType(StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_STOCK_TOP);
        }
    }


    /**
     * 切换股票
     */
    private void switchStock(Stock stock) {
        // Order matters here: set the stock, panel visibility, reset the top block, clear tick
        // state, refresh labels, request data, then set the block type. The stock must be
        // non-null.
        mStock = stock;
        mDealDetailDisplay = StockTypeUtil.getStockTypeByCodeType(mStock.getType()) == StockTypeUtil.StockType.STOCK;

        if (mDealDetailDisplay)
            findViewById(R.id.trend_deal_view).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.trend_deal_view).setVisibility(View.GONE);
        mStockTopDetailView.reSetViewData();

        resetConfig();
        initToolBarDisplay();
        askData();
        initBottomFuntionDisplay();
    }


    /**
     * Runs on each switch so the old stock's ticks never show under the new one; stopping the
     * scroll first keeps a running scroll from acting on the emptied list.
     */
    private void resetConfig() {
        // 确保停止滚动
        dealDetailRecyclerView.stopScroll();

        mStockTicksTemp.clear();
        mStockTicks.clear();
        mDealDetailAdapter.notifyDataSetChanged();

        isScrolling = false; // 重置滚动状态
        // With the refresh time at zero and the scroll flag set, the new stock's first batch
        // passes the throttle and jumps to the newest tick.
        lastRefreshTime = 0; // 重置刷新时间
        shouldScrollToBottom = true; // 重置自动滚动标记
    }

    /**
     * 拉取数据
     */
    private void askData() {
        // For anything but a global index, the market type is filled in, and when that market's
        // permission state is "1" it becomes the selected market with its parameters.
        if (!IndexUtil.isGlobalIndex(mStock.getType())) {
            if (mStock.getMarketType() == 0) {
                mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
            }
            if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("1")) {
                MarketConfigServiceManager.setSelectMarketType(mContext, mStock.getMarketType());
                MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mStock.getMarketType()));//设置市场参数
            }
        }
        // Global indexes skip the block above, so the default market type is applied here as well.
        if (mStock.getMarketType() == 0) {
            mStock.setMarketType((short) IndexUtil.MakeMainMarket(mStock.getType()));
        }
        IndicatorStateControlUtil.setSelectMarketType(mContext, mStock.getMarketType());

        // Without permission, through state "0" for the market or the separate check for code type
        // 24411, no request is made. The top block, charts, ticks and bid/ask are blanked to "--"
        // in the unchanged colour, and a toast is shown.
        if (MarketDataPermisUtil.getMarketState(mContext, mStock.getMarketType()).equals("0") || (mStock.getType() == 24411 && StockMarket.getMlxIndexPermisState().equals("0"))) {

            mStockTopDetailView.clearData();
            mStockCanvasLayout.clear();
            mStockTicksTemp.clear();
            // mStockTicksTemp was just cleared, so copying it empties the visible deal list.
            setDealDetail();
            ((TextView) findViewById(R.id.sell_price)).setText("--");
            ((TextView) findViewById(R.id.buy_price)).setText("--");

            ((TextView) findViewById(R.id.sell_price)).setTextColor(TextColorUtil.getUnChangeColor());
            ((TextView) findViewById(R.id.buy_price)).setTextColor(TextColorUtil.getUnChangeColor());

            ((TextView) findViewById(R.id.sell_count)).setText("--");
            ((TextView) findViewById(R.id.buy_count)).setText("--");
            Toast.makeText(mContext, mContext.getString(R.string.hwquoteinterface_no_auth), Toast.LENGTH_SHORT).show();
            return;
        }
        // The spinner stays until loadIndicator gets a drawer or fails on one.
        if (mAddStockLoading != null) {
            mAddStockLoading.setVisibility(View.VISIBLE);
        }
        // The default minutes type is 3; for market types 4352 and 4608 the user's cached
        // call-auction setting replaces it.
        int minutesType = 3;
        if (mStock.getMarketType() == 4352 || mStock.getMarketType() == 4608) {
            minutesType = KlineSettingCacheUtil.getCallAuctionType(mContext);
        }
        // Replies are asynchronous and may still come for a stock the user has left, hence the
        // code checks in both callbacks.
        Server.getInstance(mContext).getTrend(mStock, minutesType, new QuoteListener.TrendListener() {
            @Override
            public void onTrend(Trend trend) {
                if (trend == null || trend.data == null) return;
                // Drops a trend for any stock other than the current one.
                if (!trend.info.code.equals(mStock.getInnerCode())) return;
                mTrend = trend;
                setBuyOrSellData();//买卖数据

                mStockTopDetailView.updateDate(trend.data);//顶部数据
                mStockTopDetailView.updateDate(mStock);

                //走势图层
                mStockCanvasLayout.initTotalAndDisplay();
                qsjtCanvas.setDisplayTitleBar(false);//控制均线的title
                mStockCanvasLayout.showAll(trend.data.totalMinute);


                // Layer 42 is always loaded. The others load only when their saved state for the
                // matching StockIndicator entry is "1". The canvases of 64 and 65 are cleared when
                // those layers are off; 63 shares the first canvas and has no clearing branch.
                loadIndicator(42, trend);//趋势均线
                if (IndicatorStateControlUtil.getState(mContext, StockIndicator.get(31).getIndicatorAnnotation().hwid()).equals("1")) {
                    loadIndicator(64, trend);//资金选择
                } else {
                    zlxcCanvas.clear();
                    zlxcCanvas.invalidate();
                }
                if (IndicatorStateControlUtil.getState(mContext, StockIndicator.get(29).getIndicatorAnnotation().hwid()).equals("1")) {
                    loadIndicator(63, trend);//势能图线
                }
                if (IndicatorStateControlUtil.getState(mContext, StockIndicator.get(30).getIndicatorAnnotation().hwid()).equals("1")) {
                    loadIndicator(65, trend);//流畅压力线
                } else {
                    lcylCanvas.clear();
                    lcylCanvas.invalidate();
                }
            }

            @Override
            public void onTick(String code, List<StockTick> stockTicks) {
                // Ticks for other codes are ignored.
                if (!code.equals(mStock.getInnerCode())) return;
                setTick(stockTicks);
            }
        });
    }

    /**
     * 设置数据 分时的逐笔
     *
     * @param stockTicks
     */
    public void setTick(List<StockTick> stockTicks) {
        // Empty batches are ignored, so they never clear the list.
        if (stockTicks == null || stockTicks.size() == 0) return;
        // 如果刷新太频繁，跳过刷新
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }
        // 判断是否需要自动滚动到底部
        shouldScrollToBottom = (mStockTicks.size() == 0) || shouldScrollToBottom;
        mStockTicksTemp.clear();
        mStockTicksTemp.addAll(stockTicks);
        // Ticks are buffered, but nothing is shown until a trend exists, since its preClose is
        // needed to colour prices.
        if (mTrend == null) return;
        if (mDealDetailAdapter != null) {
            mDealDetailAdapter.setPreClose(mTrend.info.preClose);
            mDealDetailAdapter.setStockType(mStock.getType());
        }
        // Marks the buffer as pending; if the list is busy now, the scroll listener shows it when
        // scrolling ends.
        hasNotifyNewData = false;
        if (mDealDetailAdapter != null && !isScrolling && dealDetailRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            setDealDetail();
        }
    }

    /**
     * Replaces the visible list's contents with the buffered batch; the adapter sees the change
     * only after notifyDataSetChanged.
     */
    private void refreshDataList() {
        mStockTicks.clear();
        mStockTicks.addAll(mStockTicksTemp);
    }

    /**
     * 设置买卖数据
     */
    private void setBuyOrSellData() {

        // Uses only the first level of the order book. Prices use the code type's decimals and are
        // coloured against preClose; counts use 2 decimals. mTrend must already be set.
        StockOrder so = mTrend.stockOrder;
        double preClose = mTrend.info.preClose;
        //价格小数位数
        int precision = DecimalsNumUtil.getDecimalsNumHW(mStock.getType());
        ((TextView) findViewById(R.id.sell_price)).setText(NumberUtil.formatDoubleValue(mContext, so.sellPrice1, precision));
        ((TextView) findViewById(R.id.buy_price)).setText(NumberUtil.formatDoubleValue(mContext, so.buyPrice1, precision));

        ((TextView) findViewById(R.id.sell_price)).setTextColor(TextColorUtil.getTextColor(so.sellPrice1, preClose));
        ((TextView) findViewById(R.id.buy_price)).setTextColor(TextColorUtil.getTextColor(so.buyPrice1, preClose));

        ((TextView) findViewById(R.id.sell_count)).setText(NumberUtil.formatValue(mContext, so.sellCount1, 2));
        ((TextView) findViewById(R.id.buy_count)).setText(NumberUtil.formatValue(mContext, so.buyCount1, 2));
    }

    private void setDealDetail() {
        refreshDataList();
        // Marks the buffer as shown so the scroll listener does not show it again.
        hasNotifyNewData = true;
        if (mDealDetailAdapter != null) {
            if (mTrend != null && mTrend.info != null)
                mDealDetailAdapter.setPreClose(mTrend.info.preClose);
            mDealDetailAdapter.setStockType(mStock.getType());
        }

        if (mStockTicks != null && mDealDetailAdapter != null) {
            mDealDetailAdapter.notifyDataSetChanged();
        }

        if (mStockTicks != null && mStockTicks.size() != 0) {
            // Scrolls after a (re)load or when the list is already at the bottom; a user who has
            // scrolled up stays where they are.
            if (shouldScrollToBottom || !dealDetailRecyclerView.canScrollVertically(1)) {
                // Waiting for the next animation frame lets layout take in notifyDataSetChanged;
                // the scroll work then runs ahead of other queued main-thread messages.
                dealDetailRecyclerView.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        handler.postAtFrontOfQueue(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 确保RecyclerView有足够的内容可以滚动
                                    if (dealDetailRecyclerView.getHeight() > 0 && dealDetailRecyclerView.computeVerticalScrollRange() > dealDetailRecyclerView.getHeight()) {
                                        if (mStockTicks.size() - 1 > 0 && (mStockTicks.size() - 1) != lastScrollPosition) {
                                            isScrolling = true;
                                        }
                                    }

                                    // 安全滚动到底部
                                    if (mStockTicks.size() > 0) {
                                        dealDetailRecyclerView.smoothScrollToPosition(mStockTicks.size() - 1);
                                        lastScrollPosition = mStockTicks.size() - 1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.e("setDealDetail", " getMessage " + e.getMessage());
                                }
                            }
                        });
                    }
                });
                // Cleared as soon as the scroll is posted, so later batches follow only while the
                // list sits at the bottom.
                shouldScrollToBottom = false;
            }
            // The throttle time moves only when ticks were actually shown.
            lastRefreshTime = System.currentTimeMillis();
        }


    }

    /**
     * 载入并显示指标
     */
    private void loadIndicator(final int hwid, final Trend trend) {
        // The reply is asynchronous. The drawer comes from the factory by the indicator's
        // annotation index and is toggled into the layout. The spinner hides on success or
        // exception, while a null indicator leaves it showing.
        Server.getInstance(mContext).getIndicator(hwid, trend, new QuoteListener.IndicatorListener() {
            @Override
            public void onIndicator(BaseIndicator indicator) {
                if (indicator == null) return;
                try {
                    BaseDrawer drawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                    mStockCanvasLayout.toggleDrawer(drawer);
                    if (mAddStockLoading != null) {
                        mAddStockLoading.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    if (mAddStockLoading != null) {
                        mAddStockLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setNavigationBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        // Data is requested on every resume, so the first load happens here, after onCreate, and
        // again on returning from search.
        askData();
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor() {
        // From API 22, the layout extends under the status bar and keeps dark icons unless the
        // dark skin is on, and the bar colour comes from the skin. Older versions only set the
        // translucent-status flag on the window attributes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (SkinSettingUtil.getAppSkinColorWithoutSave(this) == SkinType.DARK.id) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        } else {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
    }

}
