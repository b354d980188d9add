/*
 * Drives a landscape side list that shows either five sell rows and five buy rows with prices and
 * counts, or a list of trade detail rows, switched by two checked tabs. Both modes write into
 * stockFifthGearList, the very list the adapter was built with, so each refill must be followed by
 * an adapter notify. addFifthGear stores the latest quote and fills the ratio and difference
 * labels. addDetailed caches detail rows and shows them only in detail mode, throttled and
 * deferred while the list scrolls. notifyDetailedData and the scroll listener share
 * hasNotifyNewData, isScrolling and shouldScrollToBottom, which keep auto-scrolling to the newest
 * row without refreshing mid-scroll.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.viewgroup.RecyclerViewAtAppBarLayout;
import com.dradetro.generaltools.viewgroup.rv.layoutmanager.WrapContentLinearLayoutManager;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.adapter.LandRightListAdapter;
import com.dradetro.hwquoteinterface.stock.model.StockRightBean;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

public class StockDealDetailManager implements View.OnClickListener{
    View rootView;
    RecyclerViewAtAppBarLayout rightRecyclerView;
    /**
     * Backing list of the adapter. showFifthGear rebuilds it as 11 rows, and the detail paths
     * replace it with the cached detail rows.
     */
    List<StockRightBean> stockFifthGearList = new ArrayList<>();
    /**
     * Latest detail rows from addDetailed. They are kept even in five-level mode, so showDetailed
     * can show them on a tab switch.
     */
    List<StockRightBean> detailedBeanList = new ArrayList<>();
    /**
     * Tab state. True selects the five-level rows, and while it holds, addDetailed and
     * clearAllData leave the displayed list alone.
     */
    volatile boolean nowStateIsFifthGear = true;
    StockOrder stockOrder;
    LandRightListAdapter landRightListAdapter;
    TextView weiBiView, weiChaView;
    private long lastRefreshTime;//最后一次刷新成交明细的时间
    /**
     * Passed to NumberUtil.formatDoubleValue for every price text. It is kept so that tab switches
     * and reMeasure reuse the last value from addFifthGear.
     */
    private int num = 2;
    /**
     * Previous close from the last Trend. Each row's price is coloured red above it, green below
     * it, and with the unchanged colour when equal.
     */
    private double price;
    /**
     * Set when a smooth scroll to the last row starts and cleared when the list goes idle. While
     * true, new detail rows wait for the idle callback.
     */
    private boolean isScrolling;
    /**
     * Target of the last auto-scroll. It is used to avoid flagging a scroll as running when the
     * target row has not moved.
     */
    private int lastScrollPosition;

    private Handler handler;
    /**
     * False means the detail rows in stockFifthGearList have not yet been pushed to the adapter.
     * The idle callback then notifies them.
     */
    private volatile boolean hasNotifyNewData = false;
    /**
     * When true, the next notify scrolls to the last row even if the user scrolled up. It is
     * cleared once that scroll is posted.
     */
    private volatile boolean shouldScrollToBottom = true;


    public StockDealDetailManager(View rootView) {
        this.rootView = rootView;
        initView();
    }

    public void initView() {
        // Main-looper handler, used by notifyDetailedData to put the scroll at the front of the
        // main queue.
        handler = new Handler(Looper.getMainLooper());
        rightRecyclerView = rootView.findViewById(R.id.stock_land_right_rv);
        weiBiView = rootView.findViewById(R.id.id_wei_bi);
        weiChaView = rootView.findViewById(R.id.id_wei_cha);
        // The adapter holds stockFifthGearList itself, so later code changes this list in place
        // rather than replacing it.
        landRightListAdapter = new LandRightListAdapter(stockFifthGearList);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setAdapter(landRightListAdapter);
        rightRecyclerView.setLayoutManager(layoutManager);
        rootView.findViewById(R.id.trans_to_fifth_gear).setOnClickListener(this);
        rootView.findViewById(R.id.trans_to_detailed).setOnClickListener(this);
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Catches up on detail rows held back during a scroll. In that case showDetailed
                // and addDetailed only refill the list and leave the notify to this point.
                if (newState == RecyclerView.SCROLL_STATE_IDLE ){
                    if(!nowStateIsFifthGear && !hasNotifyNewData) {
                        notifyDetailedData();
                    }
                    isScrolling = false;
                }
            }
        });
    }

    /**
     * Called with each quote update. The ratio labels are refreshed in both modes, but the rows
     * only in five-level mode.
     */
    public void addFifthGear(int num, Trend trends) {
        this.num = num;
        stockOrder = trends.stockOrder;
        price = trends.info.preClose;
        if (nowStateIsFifthGear) showFifthGear(num, price);
        //显示委比委差
        if (weiBiView != null && weiChaView != null) {
            double sumBuy = trends.stockOrder.buyCount1 + trends.stockOrder.buyCount2 + trends.stockOrder.buyCount3 + trends.stockOrder.buyCount4 + trends.stockOrder.buyCount5;
            double sumSell = trends.stockOrder.sellCount1 + trends.stockOrder.sellCount2 + trends.stockOrder.sellCount3 + trends.stockOrder.sellCount4 + trends.stockOrder.sellCount5;
            // Skips the label update when both sides are empty, which would otherwise divide zero
            // by zero. The labels then keep their previous text.
            if (sumBuy == 0 && sumSell == 0) return;
            double weiCha = sumBuy - sumSell;
            // Net buy volume as a percentage of total volume, ranging from -100 to 100. For
            // example, buys of 300 and sells of 100 give a difference of 200 and a ratio of 50%,
            // shown in red.
            double weidBi = 100 * (weiCha / (sumBuy + sumSell));
            weiBiView.setText(NumberUtil.formatValue(rootView.getContext(), weidBi, 2) + "%");
            weiChaView.setText(NumberUtil.formatForIntegerType(rootView.getContext(), weiCha, 2));
            if (weidBi == 0) {
                weiBiView.setTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
                weiChaView.setTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
            } else {
                weiBiView.setTextColor(SkinResources.getInstance().getColor(weidBi > 0 ? R.color.klineColor_red : R.color.klineColor_green));
                weiChaView.setTextColor(SkinResources.getInstance().getColor(weiCha > 0 ? R.color.klineColor_red : R.color.klineColor_green));
            }
        }


    }

    /**
     * Builds the rows top to bottom: sell 5 to sell 1, a separator row, then buy 1 to buy 5, each
     * with label, price text, count text and price colour. It returns without touching the list
     * until a quote has arrived.
     */
    public void showFifthGear(int num, double price) {

        if (stockOrder == null) return;
        // Five-level mode enables nested scrolling in the app bar; transToDetailed turns it off
        // again.
        rightRecyclerView.setNestedScrollInAppBar(true);
        stockFifthGearList.clear();
        StockRightBean stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("卖5")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.sellPrice5, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.sellCount5), 2));
        if (stockOrder.sellPrice5 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.sellPrice5 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("卖4")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.sellPrice4, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.sellCount4), 2));
        if (stockOrder.sellPrice4 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.sellPrice4 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("卖3")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.sellPrice3, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.sellCount3), 2));
        if (stockOrder.sellPrice3 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.sellPrice3 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("卖2")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.sellPrice2, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.sellCount2), 2));
        if (stockOrder.sellPrice2 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.sellPrice2 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("卖1")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.sellPrice1, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.sellCount1), 2));
        if (stockOrder.sellPrice1 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.sellPrice1 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);
        // ONLY_LINE row that separates the sell side from the buy side.
        stockFifthGearList.add(new StockRightBean().setItemType(StockRightBean.ItemType.ONLY_LINE));

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("买1")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.buyPrice1, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.buyCount1), 2));
        if (stockOrder.buyPrice1 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.buyPrice1 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("买2")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.buyPrice2, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.buyCount2), 2));
        if (stockOrder.buyPrice2 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.buyPrice2 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("买3")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.buyPrice3, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.buyCount3), 2));
        if (stockOrder.buyPrice3 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.buyPrice3 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("买4")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.buyPrice4, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.buyCount4), 2));
        if (stockOrder.buyPrice4 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.buyPrice4 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        stockRightBean = new StockRightBean().setItemType(StockRightBean.ItemType.NORMAL_VIEW)
                .setLeftText("买5")
                .setCenterText(NumberUtil.formatDoubleValue(rootView.getContext(), stockOrder.buyPrice5, num))
                .setRightText(NumberUtil.formatValue(rootView.getContext(), NumberUtil.getInt(stockOrder.buyCount5), 2));
        if (stockOrder.buyPrice5 > price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        } else if (stockOrder.buyPrice5 < price) {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        } else {
            stockRightBean.setCenterTextColor(SkinResources.getInstance().getColor(R.color.klineColor_unChanging));
        }
        stockFifthGearList.add(stockRightBean);

        // The notify is posted to the RecyclerView's queue, so it runs after this call returns,
        // with the list already holding all 11 rows.
        rightRecyclerView.post(() -> {
            landRightListAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Shows the cached detail rows on a switch into detail mode; it is synchronized on this
     * manager. Clearing hasNotifyNewData marks the rows as pending, and during a scroll the notify
     * is left to the idle callback.
     */
    public synchronized void showDetailed() {
        stockFifthGearList.clear();
        stockFifthGearList.addAll(detailedBeanList);
        hasNotifyNewData = false;
        if (isScrolling || rightRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {

        } else {
            notifyDetailedData();
        }
    }

    private void notifyDetailedData(){
        // Set first so the idle callback does not notify the same rows a second time.
        hasNotifyNewData  = true;

        if(landRightListAdapter != null){
            landRightListAdapter.notifyDataSetChanged();

            // The adapter flag is set by checkTo. In five-level mode only the notify is needed,
            // and no auto-scroll follows.
            if(landRightListAdapter.isFifthGearView){
                return;
            }
        }

        if (stockFifthGearList == null || stockFifthGearList.size() == 0) return;

        // Scrolls when a jump to the bottom was requested or the list cannot scroll further down,
        // meaning it already shows the last row. Otherwise a user who scrolled up is left in
        // place.
        if(shouldScrollToBottom|| !rightRecyclerView.canScrollVertically(+1)) {
            // The scroll is deferred to the next animation frame and then queued ahead of other
            // pending main-thread messages.
            rightRecyclerView.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    handler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // isScrolling is set only if the content is taller than the list
                                // and the target row differs from the last one. For example, with
                                // 50 rows and lastScrollPosition already 49, no new scroll is
                                // flagged, so later updates are not held back.
                                if (rightRecyclerView.getHeight() > 0 && rightRecyclerView.computeVerticalScrollRange() > rightRecyclerView.getHeight()) {
                                    if (stockFifthGearList.size() - 1 > 0 && stockFifthGearList.size() - 1 != lastScrollPosition) {
                                        isScrolling = true;
                                    }
                                }
                                if(stockFifthGearList.size() > 0){
                                    rightRecyclerView.smoothScrollToPosition(stockFifthGearList.size() - 1);
                                    lastScrollPosition = stockFifthGearList.size() - 1;
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                LogUtil.e("setDealDetail", " getMessage "+e.getMessage());
                            }
                        }
                    });
                    // Runs inside the frame callback, before the queued scroll. The timestamp
                    // starts the one-second throttle checked in addDetailed.
                    shouldScrollToBottom = false;
                    lastRefreshTime = System.currentTimeMillis();
                }
            });
        }
    }
    /**
     * Same as addDetailed with faceToFace false, which leaves any pending scroll request
     * unchanged.
     */
    public void addDetailed(List<StockRightBean> stockRightBeans) {
        addDetailed(stockRightBeans, false);
    }
    /**
     * Always caches the rows, but shows them only in detail mode, for a non-empty list, and at
     * least 1000 ms after the last auto-scroll was posted. For example, a call 600 ms after that
     * scroll stays cached until a later call or a tab switch.
     */
    public void addDetailed(List<StockRightBean> stockRightBeans, boolean faceToFace) {
        detailedBeanList.clear();
        detailedBeanList.addAll(stockRightBeans);
        if (nowStateIsFifthGear) return;
        if (stockRightBeans.size() == 0) return;
        // lastRefreshTime changes only when the scroll path in notifyDetailedData runs or
        // clearAllData resets it to 0.
        if(System.currentTimeMillis() - lastRefreshTime < 1000) return;

        stockFifthGearList.clear();
        stockFifthGearList.addAll(stockRightBeans);
        hasNotifyNewData = false;

        // faceToFace forces a scroll to the newest row. An earlier true request is kept until the
        // scroll is posted.
        this.shouldScrollToBottom = faceToFace||shouldScrollToBottom;

        if (landRightListAdapter != null){
            // While scrolling, the rows are already in the list but hasNotifyNewData is false, so
            // the idle callback notifies them.
            if(isScrolling || rightRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE){

            }else {
                notifyDetailedData();
            }
        }
    }



    /**
     * The cache is always cleared, but in five-level mode the displayed rows stay. In detail mode
     * the list is emptied, and the throttle and scroll request are reset, so the next addDetailed
     * shows its rows at once and jumps to the bottom.
     */
    public void clearAllData() {
        detailedBeanList.clear();
        if (nowStateIsFifthGear) return;
        stockFifthGearList.clear();
        landRightListAdapter.notifyDataSetChanged();
        rightRecyclerView.stopScroll();
        isScrolling = false;
        lastRefreshTime = 0;
        this.shouldScrollToBottom = true;
    }

    @Override
    public void onClick(View v) {
        final int viewID = v.getId();
        // The mode flag is set before the list is rebuilt, since addDetailed and clearAllData read
        // it.
        if (R.id.trans_to_fifth_gear == viewID) {
            nowStateIsFifthGear = true;
            transToFifthGear();
            showFifthGear(num, price);
        } else if (R.id.trans_to_detailed == viewID) {
            nowStateIsFifthGear = false;
            // Entering detail mode requests a jump to the newest row on the next notify.
            this.shouldScrollToBottom = true;
            transToDetailed();
            showDetailed();
        }
    }

    public void transToFifthGear() {
        checkTo(true);
        rightRecyclerView.requestFocus();
    }

    public void reMeasure() {
        if (rightRecyclerView != null) {
            // (1 << 30) - 1 is the largest size a MeasureSpec can hold, because its top two bits
            // carry the mode. Both dimensions are measured EXACTLY at that size.
            int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.EXACTLY);
            rightRecyclerView.measure(widthSpec, heightSpec);
            // After measuring, the five-level rows are rebuilt from the stored quote, num and
            // price.
            if (nowStateIsFifthGear) showFifthGear(num, price);
        }
    }


    public void transToDetailed() {
        checkTo(false);
        rightRecyclerView.requestFocus();
        rightRecyclerView.setNestedScrollInAppBar(false);
    }

    /**
     * Sets the two tabs' checked state and the adapter flag that notifyDetailedData reads to skip
     * auto-scrolling.
     */
    public void checkTo(boolean isFifth) {
        if (isFifth) {
            ((CheckedTextView) rootView.findViewById(R.id.trans_to_fifth_gear)).setChecked(true);
            ((CheckedTextView) rootView.findViewById(R.id.trans_to_detailed)).setChecked(false);
        } else {
            ((CheckedTextView) rootView.findViewById(R.id.trans_to_fifth_gear)).setChecked(false);
            ((CheckedTextView) rootView.findViewById(R.id.trans_to_detailed)).setChecked(true);
        }
        landRightListAdapter.isFifthGearView = isFifth;
    }

    /**
     * Lets callers request or cancel the jump to the newest row on the next detail notify.
     */
    public void setShouldScrollToBottom(boolean shouldScrollToBottom){
        this.shouldScrollToBottom = shouldScrollToBottom;
    }

}
