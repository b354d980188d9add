/*
 * Shows one stock's intraday trend in two bound chart canvases, beside a side panel with the best
 * bid and ask and a scrolling list of trade ticks. Callers push data through setStock, setFenShi
 * and setTick. setFenShi redraws the canvases and fills the quote panel. setTick buffers each
 * batch in mStockTicksTemp and copies it into the adapter's list only when the list is idle and
 * the one-second gate allows. Stocks whose main market code matches one of three checked values
 * send quotes and ticks to StockDealDetailManager instead of the RecyclerView. When no view
 * exists, ticks are still buffered, and onResume replays the trend and ticks.
 */
package com.dradetro.hwquoteinterface.stock.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.viewgroup.rv.layoutmanager.WrapContentLinearLayoutManager;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.FragmentStockFenShiBinding;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.adapter.DealDetailAdapter;
import com.dradetro.hwquoteinterface.stock.manager.StockDealDetailManager;
import com.dradetro.hwquoteinterface.stock.model.StockRightBean;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.StockTick;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.ArrayList;
import java.util.List;

public class FenShiFragment extends KlineBaseFragment {

    FragmentStockFenShiBinding mFragmentStockFenShiBinding;
    DealDetailAdapter mDealDetailAdapter;
    /**
     * Holds the views of the alternate quote panel. It is built from the root view in onCreateView
     * and emptied whenever the stock changes or clearData runs.
     */
    StockDealDetailManager mStockDealDetailManager;
    private RecyclerView dealDetailList;
    /**
     * Time of the last copy from mStockTicksTemp into mStockTicks. setTick drops batches that
     * arrive within 1000 ms of it. resetDealDetailData sets it to 0, so the next batch always
     * passes the gate.
     */
    private long lastRefreshTime;
    /**
     * Raised in setDealDetail when it starts a smooth scroll and cleared when the list goes idle.
     * setTick does not refresh the list while it is true.
     */
    private boolean isScrolling;
    private Handler handler;
    private int refreshTimes;
    /**
     * Read by initView to choose which quote panel is shown; false hides both.
     * setDealDetailDisplay changes it and reruns initView.
     */
    private boolean mDealDetailDisplay = false;
    /**
     * Backing list handed to DealDetailAdapter. Only refreshDataList and resetDealDetailData
     * change it, so the rendered rows stay fixed while the user scrolls.
     */
    List<StockTick> mStockTicks = new ArrayList<>();
    /**
     * Latest batch from setTick, waiting to be copied into mStockTicks once the list is idle.
     */
    List<StockTick> mStockTicksTemp = new ArrayList<>();
    //判断是否已经通知过新数据
    private volatile boolean hasNotifyNewData = false;
    //是否需要滚动到底部
    private volatile boolean shouldScrollToBottom = true;
    /**
     * Last index passed to smoothScrollToPosition. isScrolling is raised only when the new target
     * differs from it.
     */
    private int lastScrollPosition = 0;

    /**
     * Stores the cycle under KLINE_CYCLE in the arguments, so the framework can rebuild the
     * fragment with the same cycle.
     */
    public static FenShiFragment newInstance(KlineCycle klineCycle) {
        Bundle args = new Bundle();
        args.putSerializable(KLINE_CYCLE, klineCycle);
        FenShiFragment fenShiFragment = new FenShiFragment();
        fenShiFragment.setArguments(args);
        return fenShiFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentStockFenShiBinding = FragmentStockFenShiBinding.inflate(getLayoutInflater());
        mView = mFragmentStockFenShiBinding.getRoot();
        // Must exist before initView and before any setter gets past its mView check, because
        // setStock and clearData call it without a null check.
        mStockDealDetailManager = new StockDealDetailManager(mView);
        initView();
        return mView;
    }

    private void initView() {
        // A main-looper handler lets setDealDetail post its scroll ahead of other queued messages.
        handler = new Handler(Looper.getMainLooper());
        dealDetailList = mFragmentStockFenShiBinding.trendDealView.dealDetailList;
        // The adapter is given mStockTicks itself, so refreshDataList changes what it shows once
        // it is notified.
        mDealDetailAdapter = new DealDetailAdapter(mStockTicks);
        dealDetailList.setLayoutManager(new WrapContentLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Any exception from laying out children is printed and logged instead of
                // propagating, which leaves that layout pass unfinished.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("onLayoutChildren", " getMessage " + e.getMessage());
                }
            }
        });
        dealDetailList.setAdapter(mDealDetailAdapter);
        dealDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // When any scroll ends, a batch that arrived during it (hasNotifyNewData still
                // false) is shown now. isScrolling is cleared afterwards, so later setTick calls
                // can refresh the list directly.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if (!hasNotifyNewData) {
                        setDealDetail();
                    }
                    isScrolling = false;
                }
            }
        });
        //十字线颜色
        mFragmentStockFenShiBinding.stockCanvas1.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));
        mFragmentStockFenShiBinding.stockCanvas2.setCrossLineColor(SkinResources.getInstance().getColor(R.color.crossLineColor));

        //边框颜色
        mFragmentStockFenShiBinding.stockCanvasLayout.setBorderColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_EE));

        // The unfold button, which switches orientation, is shown only outside landscape.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFragmentStockFenShiBinding.idKChartUnfold.setVisibility(View.VISIBLE);
        } else {
            mFragmentStockFenShiBinding.idKChartUnfold.setVisibility(View.GONE);
        }

        //判断是否展示五档数据
        if (mDealDetailDisplay) {
            //判断是否是A股  A股样式和其他的不一样
            if (mStock != null && (IndexUtil.MakeMainMarket(mStock.getType()) == 4352
                    || IndexUtil.MakeMainMarket(mStock.getType()) == 4608
                    || IndexUtil.MakeMainMarket(mStock.getType()) == 4128)) {
                mFragmentStockFenShiBinding.trendDealViewAGu.dealDetailContainer.setVisibility(View.VISIBLE);
            } else {
                // Other stocks use the bid/ask panel with the tick list. The chart-to-panel weight
                // is 3:1 in landscape and 3:2 in portrait, so in portrait the panel gets 2/5 of
                // the shared width.
                mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.setVisibility(View.VISIBLE);

                if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ConstraintLayout.LayoutParams stockCanvasLayoutParams = (ConstraintLayout.LayoutParams) mFragmentStockFenShiBinding.stockCanvasLayout.getLayoutParams();
                    stockCanvasLayoutParams.horizontalWeight = 3;
                    ConstraintLayout.LayoutParams trendDealViewContainerLayoutParams = (ConstraintLayout.LayoutParams) mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.getLayoutParams();
                    trendDealViewContainerLayoutParams.horizontalWeight = 1;
                    mFragmentStockFenShiBinding.stockCanvasLayout.setLayoutParams(stockCanvasLayoutParams);
                    mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.setLayoutParams(trendDealViewContainerLayoutParams);
                } else {
                    ConstraintLayout.LayoutParams stockCanvasLayoutParams = (ConstraintLayout.LayoutParams) mFragmentStockFenShiBinding.stockCanvasLayout.getLayoutParams();
                    stockCanvasLayoutParams.horizontalWeight = 3;
                    ConstraintLayout.LayoutParams trendDealViewContainerLayoutParams = (ConstraintLayout.LayoutParams) mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.getLayoutParams();
                    trendDealViewContainerLayoutParams.horizontalWeight = 2;
                    mFragmentStockFenShiBinding.stockCanvasLayout.setLayoutParams(stockCanvasLayoutParams);
                    mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.setLayoutParams(trendDealViewContainerLayoutParams);
                }
            }
        } else {
            // With display off, both panels are hidden whatever the market.
            mFragmentStockFenShiBinding.trendDealView.trendDealViewContainer.setVisibility(View.GONE);
            mFragmentStockFenShiBinding.trendDealViewAGu.dealDetailContainer.setVisibility(View.GONE);
        }

        bindIndicator();

        //切换横竖屏
        mFragmentStockFenShiBinding.idKChartUnfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((StockKlineActivity) getActivity()).switchLandOrPort(true);
            }
        });


        // Maps the cross line's index to the matching minute in mTrend. An index past the last
        // price is clamped, so 250 with 242 prices becomes 241. An empty price list turns the
        // index into -1, and a negative index updates nothing. Amounts, volumes and total volumes
        // are read at the same index. Any exception, for example from a shorter list, is only
        // printed.
        mFragmentStockFenShiBinding.stockCanvasLayout.setCrossLineIndexChangeListener(new StockCanvasLayout.CrossLineIndexChangeListener() {
            @Override
            public void onCrossLineIndexChange(int i) {
                Log.d(TAG, "onCrossLineIndexChange: i = " + i);
                try {
                    if (getActivity() instanceof StockKlineActivity) {
                        if (mTrend == null || mTrend.data == null || mTrend.data.prices == null) {
                            return;
                        }
                        if ((mTrend.data.prices.size()) <= i) {
                            i = mTrend.data.prices.size() - 1;
                        }
                        if (i >= 0) {
                            ((StockKlineActivity) getActivity()).updateStockTopDetailViewData(mTrend.data.prices.get(i).doubleValue(), mTrend.data.amounts.get(i).doubleValue(), mTrend.data.vols.get(i).doubleValue(), mTrend.data.totalVols.get(i).doubleValue());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Hiding the cross line asks the host activity to restore its top detail values.
        mFragmentStockFenShiBinding.stockCanvasLayout.setCrossLineDismissListener(new StockCanvasLayout.CrossLineDismissListener() {
            @Override
            public void onCrossLineDismiss() {
                if (getActivity() instanceof StockKlineActivity) {
                    ((StockKlineActivity) getActivity()).reSetTopDetailViewData();
                }
            }
        });
    }


    /**
     * stockCanvas1 shows dates and overlays its drawers, and stockCanvas2 does not. Indicator
     * types 42 and 43 are bound to the two canvases here. setFenShi requests the same two numbers
     * through showIndicator, so both places must stay in step.
     */
    private void bindIndicator() {
        mFragmentStockFenShiBinding.stockCanvas1.setDisplayDate(true);
        mFragmentStockFenShiBinding.stockCanvas1.setCoverMode(true);
        mFragmentStockFenShiBinding.stockCanvas2.setCoverMode(false);
        mFragmentStockFenShiBinding.stockCanvas1.setDisplayInfo(false);
        mFragmentStockFenShiBinding.stockCanvas2.setDisplayInfo(false);
        mFragmentStockFenShiBinding.stockCanvasLayout.bind(42, mFragmentStockFenShiBinding.stockCanvas1);
        mFragmentStockFenShiBinding.stockCanvasLayout.bind(43, mFragmentStockFenShiBinding.stockCanvas2);
    }

    /**
     * Before the view exists only the flag is stored, and onCreateView's initView call picks it
     * up.
     */
    public void setDealDetailDisplay(boolean display) {
        mDealDetailDisplay = display;
        if (mView == null) {
            return;
        }
        initView();
    }

    @Override
    public void setStock(Stock stock) {
        super.setStock(stock);
        // The base class receives the stock even without a view. Both panels are emptied only when
        // a view exists and the stock is not null, so ticks from the previous stock are not shown
        // against the new one.
        if (mView == null) {
            return;
        }

        if (stock == null) {
            return;
        }
        if (mDealDetailAdapter != null) {
            mDealDetailAdapter.setStockType(stock.getType());
        }
        resetDealDetailData();
        mStockDealDetailManager.clearAllData();
    }

    /**
     * 清空分时图  分笔 卖买数据 等数据
     */
    public void clearData() {
        // setStock(null) returns right after its super call, so the panels are cleared directly
        // below.
        setStock(null);
        setFenShi(null);
        if (mView == null) {
            return;
        }
        resetDealDetailData();
        mStockDealDetailManager.clearAllData();
        // Resets the canvas layout's totals and display range, then clears what it has drawn.
        mFragmentStockFenShiBinding.stockCanvasLayout.initTotalAndDisplay();
        mFragmentStockFenShiBinding.stockCanvasLayout.clear();
    }

    /**
     * Puts the no-data text in the bid/ask panel with the colour for 0.0, and stops any fling
     * before both tick lists are emptied. It then resets the refresh state, so the next setTick
     * passes the 1000 ms gate and scrolls to the bottom.
     */
    private void resetDealDetailData() {
        mFragmentStockFenShiBinding.trendDealView.sellPrice.setText(mView.getContext().getString(R.string.stock_no_data));
        mFragmentStockFenShiBinding.trendDealView.buyPrice.setText(mView.getContext().getString(R.string.stock_no_data));
        mFragmentStockFenShiBinding.trendDealView.sellPrice.setTextColor(TextColorUtil.getTextColor(0.0));
        mFragmentStockFenShiBinding.trendDealView.buyPrice.setTextColor(TextColorUtil.getTextColor(0.0));
        mFragmentStockFenShiBinding.trendDealView.sellCount.setText(mView.getContext().getString(R.string.stock_no_data));
        mFragmentStockFenShiBinding.trendDealView.buyCount.setText(mView.getContext().getString(R.string.stock_no_data));
        dealDetailList.stopScroll();
        mStockTicksTemp.clear();
        mStockTicks.clear();
        mDealDetailAdapter.notifyDataSetChanged();
        isScrolling = false;
        lastRefreshTime = 0;//重置最后刷新分笔列表时间
        shouldScrollToBottom = true;
    }

    @Override
    public void setFenShi(Trend trend) {
        super.setFenShi(trend);
        if (mView == null) {
            return;
        }
        if (mTrend == null) {
            return;
        }
        // The display range is reset and sized to the trend's totalMinute, then both indicators
        // are requested again.
        mFragmentStockFenShiBinding.stockCanvasLayout.initTotalAndDisplay();
        mFragmentStockFenShiBinding.stockCanvasLayout.showAll(mTrend.data.totalMinute);

        showIndicator(42);
        showIndicator(43);
        //判断是否是A股  A股样式和其他的不一样
        if (IndexUtil.MakeMainMarket(mStock.getType()) == 4352
                || IndexUtil.MakeMainMarket(mStock.getType()) == 4608
                || IndexUtil.MakeMainMarket(mStock.getType()) == 4128) {
            // These markets get the trend's quote through addFifthGear, using decimals from
            // IndexUtil. Other markets fill the one-level bid/ask panel instead.
            mStockDealDetailManager.addFifthGear(IndexUtil.getDecimalsNum(mStock.getType()), mTrend);
        } else {
            if (mDealDetailAdapter != null) {
                mDealDetailAdapter.setPreClose(mTrend.info.preClose);
                mDealDetailAdapter.setStockType(mStock.getType());
            }
            setBuyOrSellData();
        }
    }

    //设置买卖数据
    private void setBuyOrSellData() {
        if (mView == null) {
            return;
        }

        if (mTrend == null) {
            return;
        }
        // Only level 1 of the order book is shown: sell and buy price 1 and count 1.
        StockOrder stockOrder = mTrend.stockOrder;

        if (mTrend != null && mTrend.info != null) {
            double pricePreClose = mTrend.info.preClose;
            // Each price is coloured by comparing it with the previous close.
            mFragmentStockFenShiBinding.trendDealView.sellPrice.setTextColor(TextColorUtil.getTextColor(stockOrder.sellPrice1, pricePreClose));
            mFragmentStockFenShiBinding.trendDealView.buyPrice.setTextColor(TextColorUtil.getTextColor(stockOrder.buyPrice1, pricePreClose));
        }
        // Prices use the stock type's decimal count, while counts are formatted with 2.
        int decimalsNum = DecimalsNumUtil.getDecimalsNumHW(mStock.getType());

        mFragmentStockFenShiBinding.trendDealView.sellPrice.setText(NumberUtil.formatDoubleValue(mView.getContext(), stockOrder.sellPrice1, decimalsNum));
        mFragmentStockFenShiBinding.trendDealView.buyPrice.setText(NumberUtil.formatDoubleValue(mView.getContext(), stockOrder.buyPrice1, decimalsNum));
        mFragmentStockFenShiBinding.trendDealView.sellCount.setText(NumberUtil.formatForIntegerType(mView.getContext(), stockOrder.sellCount1, 2));
        mFragmentStockFenShiBinding.trendDealView.buyCount.setText(NumberUtil.formatForIntegerType(mView.getContext(), stockOrder.buyCount1, 2));
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no trend stored, nothing is replayed.
        if (mTrend == null) {
            return;
        }
        setFenShi(mTrend);
        if (mDealDetailAdapter != null) {
            mDealDetailAdapter.setPreClose(mTrend.info.preClose);
            mDealDetailAdapter.setStockType(mStock.getType());
        }
        // Ticks come from mStockTicks if any were shown, otherwise from a copy of the buffer.
        // setTick clears mStockTicksTemp before refilling it, so passing the buffer itself would
        // empty it. isResume true forces a scroll to the bottom, but the 1000 ms gate still
        // applies.
        List<StockTick> stockTicks = (mStockTicks.size() > 0 ? mStockTicks : new ArrayList<>(mStockTicksTemp));
        setTick(stockTicks, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling mView makes every setter return early until onCreateView runs again.
        mView = null;
    }

    public void setTick(List<StockTick> stockTicks) {
        setTick(stockTicks, false);
    }

    public void setTick(List<StockTick> stockTicks, boolean isResume) {
        if (stockTicks == null || stockTicks.size() == 0) {
            return;
        }
        // Batches within 1000 ms of the last list refresh are dropped, not buffered. For example,
        // a batch at 1500 after a refresh at 1000 is ignored. lastRefreshTime only changes in
        // setDealDetail() and resetDealDetailData, so this gate throttles only after a list
        // refresh.
        if (System.currentTimeMillis() - lastRefreshTime < 1000) {
            return;
        }

        boolean stopScrollFlag = false;
        // A pending scroll to the bottom stays pending until setDealDetail performs it. An empty
        // list or a resume also makes it pending.
        shouldScrollToBottom = mStockTicks.size() == 0 || isResume || shouldScrollToBottom;
        //数据列表未更新，但是长度减少认为是新数据
        if (stockTicks.size() < mStockTicks.size()) {
            stopScrollFlag = true;
        }
        // The batch is buffered before the view checks, so a batch arriving without a view is kept
        // for onResume. Clearing hasNotifyNewData marks it as not yet shown, so the idle callback
        // will show it.
        mStockTicksTemp.clear();
        mStockTicksTemp.addAll(stockTicks);
        hasNotifyNewData = false;
        if (mView == null) {
            return;
        }
        if (mTrend == null) {
            return;
        }

        if (mStock != null && (IndexUtil.MakeMainMarket(mStock.getType()) == 4352
                || IndexUtil.MakeMainMarket(mStock.getType()) == 4608
                || IndexUtil.MakeMainMarket(mStock.getType()) == 4128)) {

            // The manager path rebuilds every row from the whole batch each time, with resume
            // always false.
            setDealDetail(mStockTicksTemp, false);
        } else {
            if (mDealDetailAdapter != null) {
                mDealDetailAdapter.setPreClose(mTrend.info.preClose);
                mDealDetailAdapter.setStockType(mStock.getType());
            }

            if (stopScrollFlag) {
                // stopScroll sets the list's scroll state to idle, so the idle check below can
                // pass for this batch.
                dealDetailList.stopScroll();
            }
            // 最后判断 是否在滚动中，滚动中不刷新列表
            if (mDealDetailAdapter != null && !isScrolling && dealDetailList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                setDealDetail();
            }
        }

    }

    /**
     * Re-applies the bid/ask text and colours and passes the adapter the current previous close
     * and stock type. It then redraws every row, and does nothing if no adapter exists yet.
     */
    public void resetColorList() {

        if (mDealDetailAdapter != null) {
            setBuyOrSellData();
            if (mTrend != null && mTrend.info != null) {
                mDealDetailAdapter.setPreClose(mTrend.info.preClose);
            }
            if (mStock != null) {
                mDealDetailAdapter.setStockType(mStock.getType());
            }
            mDealDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies in place, so the adapter keeps the same list object.
     */
    private void refreshDataList() {
        mStockTicks.clear();
        mStockTicks.addAll(mStockTicksTemp);
    }

    /**
     * Shows the buffered batch and marks it as shown. It scrolls to the last row only if a scroll
     * to the bottom is pending or the list can no longer scroll down, so a user reading older rows
     * is not pulled away.
     */
    private void setDealDetail() {
        refreshDataList();
        hasNotifyNewData = true;
        if (mStockTicks != null && mDealDetailAdapter != null) {
            mDealDetailAdapter.notifyDataSetChanged();
        }
        if (mStockTicks == null || mStockTicks.size() == 0) {
            return;
        }

        if (shouldScrollToBottom || !dealDetailList.canScrollVertically(1)) {
            // UI通知
            dealDetailList.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    handler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // isScrolling is raised only when the list has been laid out, its
                                // content is taller than the view, there are at least two rows and
                                // the target differs from the last one scrolled to. The idle
                                // callback clears it again.
                                if (dealDetailList.getHeight() > 0
                                        && dealDetailList.computeVerticalScrollRange() > dealDetailList.getHeight()
                                        && (mStockTicks.size() - 1 > 0)
                                        && (mStockTicks.size() - 1) != lastScrollPosition) {
                                    isScrolling = true;
                                }
                                if (mStockTicks.size() > 0) {
                                    dealDetailList.smoothScrollToPosition(mStockTicks.size() - 1);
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
            // Once the scroll is scheduled, later batches follow only while the user stays at the
            // bottom.
            shouldScrollToBottom = false;
        }
        //1s后再放开刷新控制
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Turns each non-null tick into a three-column row: time on the left in the neutral colour,
     * price in the middle and volume on the right. The price is red above the previous close,
     * green below it and neutral when equal. It keeps no colour when the trend or its info is
     * missing. The volume is green for upOrDown -1, red for 1 and neutral otherwise.
     */
    private void setDealDetail(List<StockTick> stockTicks, boolean resume) {
        List<StockRightBean> list = new ArrayList<>();
        for (StockTick stockTick : stockTicks) {

            if (stockTick == null) {
                continue;
            }
            StockRightBean stockRightBean = new StockRightBean();
            stockRightBean.setLeftText(stockTick.getTime());
            stockRightBean.setLeftTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
            double price = stockTick.getM_lNewPrice();
            stockRightBean.setCenterText(NumberUtil.formatDoubleValue(getContext(), price, IndexUtil.getDecimalsNum(mStock.getType())));

            if (mTrend != null && mTrend.info != null) {
                if (price > mTrend.info.preClose) {
                    stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
                } else if (price < mTrend.info.preClose) {
                    stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
                } else {
                    stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
                }
            }
            // The volume is converted to an int and formatted with 2.
            stockRightBean.setRightText(NumberUtil.formatValue(getContext(), NumberUtil.getInt(stockTick.getM_lCurrent()), 2));
            if (stockTick.getUpOrDown() == -1) {
                stockRightBean.setRightTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
            } else if (stockTick.getUpOrDown() == 1) {
                stockRightBean.setRightTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
            } else {
                stockRightBean.setRightTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
            }
            list.add(stockRightBean);
        }

        // The resume flag is passed through to the manager, and setTick always passes false.
        mStockDealDetailManager.addDetailed(list, resume);
    }

    private void showIndicator(int indicatorType) {
        // The indicator is computed from the current trend and delivered through the listener. A
        // null result changes nothing. Otherwise a drawer is built for the indicator's annotation
        // index and toggled on the canvas layout.
        Server.getInstance(mActivity).getIndicator(indicatorType, mTrend, new BaseIndicator.IndicatorListener() {
            @Override
            public void getIndicator(BaseIndicator indicator) {
                if (indicator != null) {
                    BaseDrawer baseDrawer = IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator);
                    mFragmentStockFenShiBinding.stockCanvasLayout.toggleDrawer(baseDrawer);
                }
            }
        });
    }
}
