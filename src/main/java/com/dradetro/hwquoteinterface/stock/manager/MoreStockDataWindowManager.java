/*
 * Builds and shows a drop-down popup that lists extra quote figures for one security in a
 * two-column grid, each cell a label paired with a formatted value. The constructor inflates the
 * layout once and binds the adapter to the single list field. popWindow sizes and shows the popup
 * below an anchor; updateDate refreshes the rows only while the popup is showing. Both entry
 * points reset the null flags, then pass the same list to dealDetailPopupWindowData, which clears
 * it, appends rows chosen by the TopBlockEnum value, and leaves notifyDataSetChanged to redraw.
 * The gen helpers read the flags and decimalsNum that the builder sets, and print "--" for values
 * whose source arrived null.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.StockTopDetaiDatalView;
import com.dradetro.hwquoteinterface.stock.view.adapter.DetailPopupWindowAdapter;
import com.dradetro.hwquoteinterface.stock.view.model.MoreDetailDataItemInfo;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.StockTick;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one PopupWindow and one item list for its whole life. Every refresh rewrites
 * that list in place rather than replacing it, because the adapter keeps the list object it was
 * given in the constructor.
 */
public class MoreStockDataWindowManager {
    PopupWindow mPopWindow;
    Context mContext;
    /**
     * Shared with the adapter from construction onward. Its order is the on-screen order, with
     * consecutive items filling the left and right cells of each grid row.
     */
    List<MoreDetailDataItemInfo> mMoreDetailDataItemInfos = new ArrayList<>();
    /**
     * Decimal places for the current security type. It is set at the start of each rebuild and
     * read by every formatting helper.
     */
    int decimalsNum;
    DetailPopupWindowAdapter mDetailPopupWindowAdapter;
    /**
     * Each flag is set to true when the matching argument arrives null. popWindow and updateDate
     * set them back to false before each rebuild. The gen helpers read them to print "--".
     */
    boolean stockInfoIsNull = false;
    boolean cwDataIsNull = false;
    boolean stockTickIsNull = false;
    boolean stockIsNull = false;

    /**
     * Gates updateDate. It is raised right after showAsDropDown and cleared only by the dismiss
     * listener, so updates that arrive while the popup is closed are dropped.
     */
    volatile boolean windowIsShowing = false;


    /**
     * Builds the view tree once; the same popup, grid and adapter are reused on every later show.
     */
    public MoreStockDataWindowManager(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_more_detail_data, null);
        // Two-column vertical grid with vertical scrolling turned off, so the RecyclerView itself
        // never scrolls its rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        RecyclerView mRecyclerView = view.findViewById(R.id.id_detail_popup_window_rv);
        // The adapter keeps this exact list object, which is why later code only clears and
        // refills it.
        mDetailPopupWindowAdapter = new DetailPopupWindowAdapter(mMoreDetailDataItemInfos);
        mRecyclerView.setAdapter(mDetailPopupWindowAdapter);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // Created without a size; width and height are set each time popWindow runs, just before
        // showing.
        mPopWindow = new PopupWindow(view);
        // The back control dismisses the popup, which fires the dismiss listener set in popWindow
        // and clears windowIsShowing.
        view.findViewById(R.id.id_detail_popup_window_back).setOnClickListener(v -> mPopWindow.dismiss());
    }

    /**
     * Opens the popup under the anchor and fills it. Any null argument is replaced by an empty
     * object and its flag is raised, so the builder never dereferences null and the helpers print
     * "--" for values from that source.
     */
    public void popWindow(View anchor, Trend.Data trendData, CWData cwData, StockTick stockTick, Stock stock, StockTopDetaiDatalView.TopBlockEnum topBlockEnum) {
        // Flags persist from the previous show, so they are cleared before the null checks below
        // set them again.
        stockInfoIsNull = false;
        cwDataIsNull = false;
        stockTickIsNull = false;
        stockIsNull = false;
        // A null trend data raises stockInfoIsNull, so every value passed through the
        // stockInfo-based helpers prints "--", stock fields included. The empty mas list also
        // sends the average-price row to "--".
        if (trendData == null) {
            stockInfoIsNull = true;
            trendData = new Trend.Data();
            trendData.mas = new ArrayList<>();
        }
        if (cwData == null) {
            cwDataIsNull = true;
            cwData = new CWData();
        }
        if (stockTick == null) {
            stockTickIsNull = true;
            stockTick = new StockTick();
        }
        // Both sub-objects are attached so the builder's getStockInfo() and getStockOrder() reads
        // find objects.
        if (stock==null){
            stockIsNull = true;
            stock = new Stock();
            stock.setStockInfo(new StockInfo());
            stock.setStockOrder(new StockOrder());
        }
        // The popup spans the screen width and fills the space from the anchor's bottom edge to
        // the bottom of the screen. Example: screen height 2000, anchor top at 300 on screen and
        // anchor height 100 give 2000 - 300 - 100 = 1600.
        mPopWindow.setWidth(PhoneInfo.getPhoneWidth(mContext));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        mPopWindow.setHeight(PhoneInfo.getPhoneHeight(mContext) - location[1] - anchor.getHeight());
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it, which then runs the listener below.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // Registered again on every show; setOnDismissListener replaces the earlier listener
        // rather than adding another.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowIsShowing = false;
            }
        });

        // The popup is shown before its list is filled. The notifyDataSetChanged call at the end
        // draws the rows into the grid that is already visible.
        mPopWindow.showAsDropDown(anchor);
        windowIsShowing = true;
        mMoreDetailDataItemInfos.clear();
        dealDetailPopupWindowData(mMoreDetailDataItemInfos, cwData, trendData, stock, topBlockEnum);
        mDetailPopupWindowAdapter.notifyDataSetChanged();
    }



    /**
     * Refreshes the rows of an open popup with new quote data, keeping the anchor position and
     * size set by popWindow. It returns at once when the popup is not showing.
     */
    public void updateDate(Trend.Data tData, CWData cwData, Stock stock, StockTopDetaiDatalView.TopBlockEnum topBlockEnum) {
        if (!windowIsShowing) {
            return;
        }
        // Only the flags this call can decide are reset. stockInfoIsNull and stockIsNull are
        // raised again inside the builder if tData or stock is null, and cwDataIsNull follows the
        // new cwData directly. Unlike popWindow, a null cwData is passed on as null.
        stockInfoIsNull = false;
        stockIsNull = false;
        cwDataIsNull = cwData == null;
        mMoreDetailDataItemInfos.clear();
        dealDetailPopupWindowData(mMoreDetailDataItemInfos, cwData, tData, stock, topBlockEnum);
        mDetailPopupWindowAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the list and appends label/value rows for the given block type. Rows go in a fixed
     * order for each block, because the grid pairs consecutive items into left and right cells. A
     * block value other than the three handled here leaves the list empty.
     */
    private void dealDetailPopupWindowData(List<MoreDetailDataItemInfo> moreDetailDataItemInfos, CWData cwData, Trend.Data tData, Stock kStock, StockTopDetaiDatalView.TopBlockEnum topBlockEnum) {
        // A null list gets a local replacement, so the rows are built but neither the caller's
        // list nor the adapter sees them.
        if (moreDetailDataItemInfos == null){
            moreDetailDataItemInfos = new ArrayList<>();
        }

        // Repeats the null substitution from popWindow because updateDate passes its arguments
        // through unchecked. A missing StockOrder is filled separately by the next check.
        if (kStock == null) {
            stockIsNull = true;
            kStock = new Stock();
            kStock.setStockInfo(new StockInfo());
        }
        // Covers a Stock that is present but lacks an order or info object; these fills keep the
        // field reads below from throwing.
        if (kStock.getStockOrder() == null) {
            kStock.setStockOrder(new StockOrder());
        }
        if (kStock.getStockInfo() == null) {
            kStock.setStockInfo(new StockInfo());
        }
        // A null tData raises stockInfoIsNull here, as it does in popWindow.
        if (tData == null){
            stockInfoIsNull = true;
            tData = new Trend.Data();
            tData.mas = new ArrayList<>();
        }

        // Set before any row is built, since every gen helper formats with this value.
        decimalsNum = DecimalsNumUtil.getDecimalsNumHW(kStock.getType());
        // Cleared again so the method rebuilds from scratch whichever caller cleared the list
        // first.
        moreDetailDataItemInfos.clear();

        // Index block: four rows keyed by the amplitude, received_yesterday, vol and volume_ratio
        // strings.
        if (topBlockEnum == StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_INDEX_TOP) {

            // The pair of strict comparisons is true for any nonzero value and false for 0 and for
            // NaN, since NaN fails both tests. Such values print "--". The same test guards most
            // rows below.
            if (kStock.getStockInfo().amplitude() > 0 || kStock.getStockInfo().amplitude() < 0) {
                // Amplitude is formatted directly rather than through a gen helper, so it ignores
                // the null flags and depends only on the nonzero test.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText((NumberUtil.formatValue(mContext, kStock.getStockInfo().amplitude(), decimalsNum)) + "%"));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText("--"));
            }

            if (kStock.getStockInfo().preClose > 0 || kStock.getStockInfo().preClose < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday))
                        .setRightText(genStockInfoWithOutCompany(kStock.getStockInfo().preClose)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday))
                        .setRightText("--"));
            }

            if (kStock.getStockInfo().vol > 0 || kStock.getStockInfo().vol < 0) {
                // genStockInfo0 goes through the integer-style formatter, which is used here for
                // counts such as volume.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquoteinterface_stock_vol))
                        .setRightText(genStockInfo0(kStock.getStockInfo().vol)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquoteinterface_stock_vol))
                        .setRightText("--"));
            }

            if (kStock.getStockInfo().lb > 0 || kStock.getStockInfo().lb < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText(genStockInfo(kStock.getStockInfo().lb)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText("--"));
            }
        }

        // Stock block: trading rows first, then financial rows when cwData is usable, then month
        // and year extremes, then futures-only rows.
        if (topBlockEnum == StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_STOCK_TOP) {

            //振幅
            if (kStock.getStockInfo().amplitude() > 0 || kStock.getStockInfo().amplitude() < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText((NumberUtil.formatValue(mContext, kStock.getStockInfo().amplitude(), decimalsNum)) + "%"));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText("--"));
            }

            //均价
            if ( tData.mas == null  || tData.mas.size() <= 0 ||  tData.mas.get(tData.mas.size() -1) == null) {
                // The average price is the last element of mas, taken as the latest value. An
                // absent or empty list, or a null last element, prints "--".
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_average))
                        .setRightText("--"));
            } else {
                double  avgPrice = tData.mas.get(tData.mas.size() -1);
                // The colour comes from TextColorUtil comparing the average with the previous
                // close.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_average))
                        .setRightText(genStockInfoWithOutCompany(avgPrice)).setRightTextColor(TextColorUtil.getTextColor(avgPrice, kStock.getStockInfo().preClose)));
            }
            //手
            if (kStock.getStockInfo().current > 0 || kStock.getStockInfo().current < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_hands_on))
                        .setRightText((genStockInfo0(kStock.getStockInfo().current))));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_hands_on))
                        .setRightText("--"));
            }
            //昨收
            if (IndexUtil.isFutures(kStock.getType())) {
                // For futures the previous-close label shows preJieSuan instead of preClose.
                // Neither branch tests for zero, so a zero value is formatted rather than replaced
                // by "--".
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday)).setRightText((genStockInfoWithOutCompany(kStock.getStockInfo().preJieSuan))));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday)).setRightText((genStockInfoWithOutCompany(kStock.getStockInfo().preClose))));
            }
            //内盘
            if (kStock.getStockInfo().inside > 0 || kStock.getStockInfo().inside < 0) {
                // Inside and outside volumes use fixed down and up colours whatever their value,
                // including on the "--" rows.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_internal_disk))
                        .setRightText(genStockInfo0(kStock.getStockInfo().inside)).setRightTextColor(TextColorUtil.getDownColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_internal_disk))
                        .setRightText("--").setRightTextColor(TextColorUtil.getDownColor()));
            }

            //委比
            if (stockIsNull) {
                // Uses stockIsNull only; an empty substituted order would give zero totals in any
                // case.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_wicked))
                        .setRightText("--"));
            } else {
                // Sums the five buy levels and, on the next line, the five sell levels of the
                // order book.
                double totalBuy = kStock.getStockOrder().buyCount1 + kStock.getStockOrder().buyCount2 + kStock.getStockOrder().buyCount3
                        + kStock.getStockOrder().buyCount4 + kStock.getStockOrder().buyCount5;
                double totalSell = kStock.getStockOrder().sellCount1 + kStock.getStockOrder().sellCount2 + kStock.getStockOrder().sellCount3
                        + kStock.getStockOrder().sellCount4 + kStock.getStockOrder().sellCount5;
                // A zero total is guarded to give 0. Example: buys 300 and sells 100 give (300 -
                // 100) / 400 = 0.5, shown as genStockInfo(50) plus a percent sign and coloured by
                // TextColorUtil.getTextColor(0.5).
                double weibi = (totalBuy + totalSell) == 0 ? 0 : (totalBuy - totalSell) / (totalBuy + totalSell);
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_wicked))
                        .setRightText(genStockInfo(weibi * 100) + "%").setRightTextColor(TextColorUtil.getTextColor(weibi)));
            }
            //外盘
            if (kStock.getStockInfo().outside > 0 || kStock.getStockInfo().outside < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_external_disk))
                        .setRightText(genStockInfo0(kStock.getStockInfo().outside)).setRightTextColor(TextColorUtil.getUpColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_external_disk))
                        .setRightText("--").setRightTextColor(TextColorUtil.getUpColor()));
            }
            //委买
            if (kStock.getStockOrder().buyCount1 > 0 || kStock.getStockOrder().buyCount1 < 0) {
                // Only the first buy level is shown here, and only the first sell level further
                // down.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission))
                        .setRightText(genStockInfo0(kStock.getStockOrder().buyCount1)).setRightTextColor(TextColorUtil.getUpColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission))
                        .setRightText("--").setRightTextColor(TextColorUtil.getUpColor()));
            }

            if (kStock.getStockInfo().lb > 0 || kStock.getStockInfo().lb < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText(genStockInfo(kStock.getStockInfo().lb)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText("--"));
            }

            //委卖
            if (kStock.getStockOrder().sellCount1 > 0 || kStock.getStockOrder().sellCount1 < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission_sale))
                        .setRightText((genStockInfo0(kStock.getStockOrder().sellCount1))).setRightTextColor(TextColorUtil.getDownColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission_sale))
                        .setRightText("--").setRightTextColor(TextColorUtil.getDownColor()));
            }


            // Financial rows need a real cwData. When it is null or was substituted, the whole
            // group is skipped rather than filled with "--".
            if (cwData != null && !cwDataIsNull) {
                // Share counts from cwData are multiplied by 10000 before formatting; total
                // shares, total assets and market value below use the same factor.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("流通股").setRightText(genCwData(cwData.passAB * 10000)));
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("每股净资产").setRightText(genCwData(cwData.perAssets)));

                // cwDataIsNull is already false inside this block, so only stockInfoIsNull can
                // choose "--" here.
                if (stockInfoIsNull || cwDataIsNull) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(静)").setRightText("--"));
                } else {

                    // Static ratio total * close / lastReport, scaled by 100 * 100 before
                    // formatting. Example: total 50, close 10 and lastReport 25 give 20, and
                    // 200000 is passed to genStockInfoTTM. A negative result shows the "亏损" label
                    // instead.
                    double shiyinglv_static = cwData.total * kStock.getStockInfo().close / cwData.lastReport;
                    if (shiyinglv_static < 0) {
                        moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(静)").setRightText("亏损"));
                    } else {
                        moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(静)").setRightText(genStockInfoTTM(shiyinglv_static * 100 * 100)));
                    }
                }
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("净资产收益率").setRightText(genCwData(cwData.netProfitRate) + "%"));

                if (stockInfoIsNull || cwDataIsNull) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(动)").setRightText("--"));
                } else {
                    // The dynamic ratio uses ygAnnual in place of lastReport, with the same
                    // scaling and the same handling of negative results.
                    double shiyinglv = cwData.total * kStock.getStockInfo().close / cwData.ygAnnual;
                    if (shiyinglv < 0) {
                        moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(动)").setRightText("亏损"));
                    } else {
                        moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市盈率(动)").setRightText(genStockInfoTTM(shiyinglv * 100 * 100)));
                    }
                }

                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("总股本").setRightText(genCwData(cwData.total * 10000)));

                // Close divided by perAssets, guarded against a zero divisor. Example: close 12
                // and perAssets 4 give 3.
                if (cwData.perAssets != 0) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市净率").setRightText(genCwData(kStock.getStockInfo().close / cwData.perAssets)));
                } else {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("市净率").setRightText("--"));
                }
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("总资产").setRightText(genCwData(cwData.totalAssets * 10000)));
                // The limit-high price has no zero check, so a zero from the stock is formatted as
                // a number.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("涨停价").setRightText(genStockInfoWithOutCompany(kStock.getLimitHighPrice())));
                if (stockInfoIsNull || cwDataIsNull) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("总市值").setRightText("--"));
                } else {
                    // Market value total * close * 10000 goes through genStockInfo rather than
                    // genCwData, so it follows stockInfoIsNull.
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText("总市值").setRightText(genStockInfo(cwData.total * kStock.getStockInfo().close * 10000)));
                }
            }

            //最近一个月最高价
            if (kStock.getMonthHighPrice() > 0 || kStock.getMonthHighPrice() < 0) {
                // The month and year highs and lows come from Stock getters, and each falls back
                // to "--" on zero.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_month_highest))
                        .setRightText((genStockInfoWithOutCompany(kStock.getMonthHighPrice()))));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_month_highest))
                        .setRightText("--"));
            }

            //一年之内最高
            if (kStock.getYearHighPrice() > 0 || kStock.getYearHighPrice() < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_year_highest))
                        .setRightText(genStockInfoWithOutCompany(kStock.getYearHighPrice())));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_year_highest))
                        .setRightText("--"));
            }

            if (kStock.getMonthLowPrice() > 0 || kStock.getMonthLowPrice() < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_month_lowest))
                        .setRightText(genStockInfoWithOutCompany(kStock.getMonthLowPrice())));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_month_lowest))
                        .setRightText("--"));
            }
            if (kStock.getYearLowPrice() > 0 || kStock.getYearLowPrice() < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_year_lowest))
                        .setRightText(genStockInfoWithOutCompany(kStock.getYearLowPrice())));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_one_year_lowest))
                        .setRightText("--"));
            }

            // Futures add four more rows: jiesuan, hold, preClose under the preJieSuan label, and
            // dailyIncrease.
            if (IndexUtil.isFutures(kStock.getType())) {
                //结算
                if (kStock.getStockInfo().jiesuan > 0 || kStock.getStockInfo().jiesuan < 0) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_jiesuan))
                            .setRightText(genStockInfoWithOutCompany(kStock.getStockInfo().jiesuan)));
                } else {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_jiesuan))
                            .setRightText("--"));
                }
                //持仓
                if (kStock.getStockInfo().hold > 0 || kStock.getStockInfo().hold < 0) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_futures_chicang_count))
                            .setRightText(genStockInfoWithOutCompany(kStock.getStockInfo().hold)));
                } else {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_futures_chicang_count))
                            .setRightText("--"));
                }
                //昨结
                if (kStock.getStockInfo().preClose > 0 || kStock.getStockInfo().preClose < 0) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_preJieSuan))
                            .setRightText(genStockInfoWithOutCompany(kStock.getStockInfo().preClose)));
                } else {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_preJieSuan))
                            .setRightText("--"));
                }
                //日增仓
                if (kStock.getStockInfo().dailyIncrease > 0 || kStock.getStockInfo().dailyIncrease < 0) {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_futures_day_increase_count))
                            .setRightText(genStockInfoWithOutCompany(kStock.getStockInfo().dailyIncrease)));
                } else {
                    moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquote_futures_day_increase_count))
                            .setRightText("--"));
                }
            }
        }

        // Block type: amplitude, previous close, volume and volume ratio, then order ratio, buy
        // and sell counts, and rise, flat and fall counts.
        if (topBlockEnum == StockTopDetaiDatalView.TopBlockEnum.TYPE_OF_BLOCK_TOP) {
            //振幅
            if (kStock.getStockInfo().amplitude() > 0 || kStock.getStockInfo().amplitude() < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText((NumberUtil.formatValue(mContext, kStock.getStockInfo().amplitude(), decimalsNum)) + "%"));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_amplitude))
                        .setRightText("--"));
            }
            //昨收
            if (kStock.getStockInfo().preClose > 0 || kStock.getStockInfo().preClose < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday))
                        .setRightText((genStockInfoWithOutCompany(kStock.getStockInfo().preClose))));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_received_yesterday))
                        .setRightText(("--")));
            }
            //成交量
            if (kStock.getStockInfo().vol > 0 || kStock.getStockInfo().vol < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquoteinterface_stock_vol))
                        .setRightText(genStockInfo0(kStock.getStockInfo().vol)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.hwquoteinterface_stock_vol))
                        .setRightText("--"));
            }
            //量比
            if (kStock.getStockInfo().lb > 0 || kStock.getStockInfo().lb < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText(genStockInfo(kStock.getStockInfo().lb)));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.stock_kline_volume_ratio))
                        .setRightText("--"));
            }

            //委比
            if (stockIsNull) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_wicked))
                        .setRightText("--"));
            } else {
                // Uses the StockInfo buyCount and sellCount totals instead of order-book levels.
                // The cast makes the division floating-point. Example: 120 and 80 give 40 / 200 =
                // 0.2, shown as 20 with a percent sign.
                double weibi = (kStock.getStockInfo().buyCount + kStock.getStockInfo().sellCount) == 0 ? 0
                        : ((double) kStock.getStockInfo().buyCount - kStock.getStockInfo().sellCount) / (kStock.getStockInfo().buyCount + kStock.getStockInfo().sellCount);

                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_wicked))
                        .setRightText(genStockInfo(weibi * 100) + "%").setRightTextColor(TextColorUtil.getTextColor(weibi)));
            }

            //委买
            if (kStock.getStockInfo().buyCount > 0 || kStock.getStockInfo().buyCount < 0) {
                // Buy and sell counts keep fixed up and down colours, as in the stock block.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission))
                        .setRightText(genStockInfo0(kStock.getStockInfo().buyCount)).setRightTextColor(TextColorUtil.getUpColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission))
                        .setRightText("--").setRightTextColor(TextColorUtil.getUpColor()));
            }

            //委卖
            if (kStock.getStockInfo().sellCount > 0 || kStock.getStockInfo().sellCount < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission_sale))
                        .setRightText((genStockInfo0(kStock.getStockInfo().sellCount))).setRightTextColor(TextColorUtil.getDownColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_commission_sale))
                        .setRightText("--").setRightTextColor(TextColorUtil.getDownColor()));
            }


            //上涨家数
            if (kStock.getStockInfo().riseCount > 0 || kStock.getStockInfo().riseCount < 0) {
                // Rise, flat and fall counts take fixed up, unchanged and down colours.
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_rise))
                        .setRightText((genStockInfo0(kStock.getStockInfo().riseCount))).setRightTextColor(TextColorUtil.getUpColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_rise))
                        .setRightText("--").setRightTextColor(TextColorUtil.getUpColor()));
            }
            //平盘家数
            if (kStock.getStockInfo().plateCount > 0 || kStock.getStockInfo().plateCount < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_flat_plate))
                        .setRightText((genStockInfo0(kStock.getStockInfo().plateCount))).setRightTextColor(TextColorUtil.getUnChangeColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_flat_plate))
                        .setRightText("--").setRightTextColor(TextColorUtil.getUnChangeColor()));
            }
            //下跌家数
            if (kStock.getStockInfo().fallCount > 0 || kStock.getStockInfo().fallCount < 0) {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_fell))
                        .setRightText((genStockInfo0(kStock.getStockInfo().fallCount))).setRightTextColor(TextColorUtil.getDownColor()));
            } else {
                moreDetailDataItemInfos.add(new MoreDetailDataItemInfo().setLeftText(mContext.getString(R.string.kline_fell))
                        .setRightText("--").setRightTextColor(TextColorUtil.getDownColor()));
            }
        }
    }

    /**
     * Formats a financial value, or returns "--" when cwData arrived null. Precision comes from
     * the decimalsNum of the current rebuild.
     */
    private String genCwData(double dat) {
        if (cwDataIsNull) {
            return "--";
        } else {
            return NumberUtil.formatValue(mContext, dat, decimalsNum);
        }
    }

    /**
     * Formats with decimalsNum, or returns "--" when stockInfoIsNull is raised, which happens when
     * trend data arrived null.
     */
    private String genStockInfo(double dat) {
        if (stockInfoIsNull) {
            return "--";
        } else {
            return NumberUtil.formatValue(mContext, dat, decimalsNum);
        }
    }

    /**
     * Like genStockInfo but returns the "亏损" label for negative input. The ratio rows branch on
     * sign before calling it, so there only zero or positive values reach it.
     */
    private String genStockInfoTTM(double dat) {
        if (stockInfoIsNull) {
            return "--";
        } else {
            if (dat < 0) {
                return "亏损";
            } else {
                return NumberUtil.formatValue(mContext, dat, decimalsNum);
            }
        }
    }

    /**
     * Integer-style variant through NumberUtil.formatForIntegerType, used for counts.
     */
    private String genStockInfo0(double dat) {
        if (stockInfoIsNull) {
            return "--";
        } else {
            return NumberUtil.formatForIntegerType(mContext, dat, decimalsNum);
        }
    }
    /**
     * Price variant through NumberUtil.formatValueWithOutCompany, which takes no Context.
     */
    private String genStockInfoWithOutCompany(double dat) {
        if (stockInfoIsNull) {
            return "--";
        } else {
            return NumberUtil.formatValueWithOutCompany(dat, decimalsNum);
        }
    }


}
