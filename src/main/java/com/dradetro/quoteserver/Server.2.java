package com.dradetro.quoteserver;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.model.KlineMergeInfo;
import com.dradetro.quoteserver.model.StockTick;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.TrendTimeUtil;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class Server implements QuoteListener.HeartListener {

    private ConcurrentHashMap<String, KlineMergeInfo> mKlineMergeInfoList = new ConcurrentHashMap<String, KlineMergeInfo>();

    /**
     * A null listener does nothing. A null stock reports onTrend(null) at once on the calling
     * thread. Every call clears mKlineMergeInfoList.
     */
    public void getTrend(Stock stock, int callAuctionType, QuoteListener.TrendListener listener) {
        if (listener == null) return;
        mKlineMergeInfoList.clear();
        if (stock == null) {
            listener.onTrend(null);
            return;
        }

        // A market type of 0 is filled in from StockDB before any request is sent.
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());

        // Raw prices are integers scaled by divisor, and volumes are divided by hand. With divisor
        // 1000, a raw value of 12345 is 12.345.
        double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
        int hand = IndexUtil.getStockHand(stock.getType());

        // All callbacks below share the same trend object and lists, which are created once per
        // getTrend call.
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();
                List<PriceVolItem> priceVolItems = new ArrayList<PriceVolItem>();
                List<StockLeadData> stockLeads = new ArrayList<>();
                List<StockTick> realticks = new ArrayList<>();
                Trend trend = new Trend();

                // Indices request lead data, which carries lead and rise/fall values; other codes
                // request plain price/volume minutes. autoPush later rebuilds with the matching
                // builder.
                boolean isIndex = IndexUtil.isIndex(codeInfo.getCode());
                if (isIndex) {
                    QuoteApi.getInstance().leadAsk(codeInfo, stock.getMarketType(), new QuoteListener.LeadDataListener() {
                        @Override
                        public void onLead(Stock result, List<StockLeadData> stockLeadData) {
                            // A reply for another code is ignored, so it cannot overwrite this
                            // stock.
                            if (!result.getInnerCode().equals(stock.getInnerCode())) return;
                            stock.setMonthHighPrice(result.getMonthHighPrice());
                            stock.setMonthLowPrice(result.getMonthLowPrice());
                            stock.setYearHighPrice(result.getYearHighPrice());
                            stock.setYearLowPrice(result.getYearLowPrice());
                            stock.setStockInfo(result.getStockInfo());
                            stock.setStockOrder(result.getStockOrder());
                            stock.setL5DayVol(result.getL5DayVol());
                            stock.setLimitHighPrice(result.getLimitHighPrice());
                            stock.setLimitStopPrice(result.getLimitStopPrice());

                            // The rise, fall, buy and sell counts are taken only from the lead
                            // reply; pushes never refresh them.
                            trend.indexData = new Trend.IndexData();
                            StockInfo stockInfo = result.getStockInfo();
                            trend.indexData.riseCount = stockInfo.riseCount;
                            trend.indexData.fallCount = stockInfo.fallCount;
                            trend.indexData.buyCount = stockInfo.buyCount;
                            trend.indexData.sellCount = stockInfo.sellCount;
                            trend.info = stockInfo;
                            trend.stockOrder = result.getStockOrder();

                            // The contents are replaced rather than the list itself, because the
                            // autoPush handler below holds this same list object and keeps
                            // appending to it.
                            stockLeads.clear();
                            stockLeads.addAll(stockLeadData);

                            getIndexTrendData(trend, stockLeads);
                        }
                    });
                } else
                    QuoteApi.getInstance().trendAsk(codeInfo, new QuoteListener.TrendDataListener() {
                        @Override
                        public void onTrend(Stock result, List<PriceVolItem> priceVolItem) {
                            if (!result.getInnerCode().equals(stock.getInnerCode())) return;

                            stock.setMonthHighPrice(result.getMonthHighPrice());
                            stock.setMonthLowPrice(result.getMonthLowPrice());
                            stock.setYearHighPrice(result.getYearHighPrice());
                            stock.setYearLowPrice(result.getYearLowPrice());
                            stock.setStockInfo(result.getStockInfo());
                            stock.setStockOrder(result.getStockOrder());
                            stock.setL5DayVol(result.getL5DayVol());
                            stock.setLimitHighPrice(result.getLimitHighPrice());
                            stock.setLimitStopPrice(result.getLimitStopPrice());
                            stock.setL5DayVol(result.getL5DayVol());
                            trend.info = result.getStockInfo();
                            priceVolItems.clear();
                            priceVolItems.addAll(priceVolItem);
                            trend.stockOrder = result.getStockOrder();
                            getTrendData(trend, priceVolItems);

                        }
                    });

                QuoteApi.getInstance().tickAsk(codeInfo, (short) 2, new QuoteListener.TickDataListener() {
                    @Override
                    public void onTick(CodeInfo result, List<TickData> tick) {
                        getTickData(result.getCode(), tick, realticks);
                    }
                });

                QuoteApi.getInstance().autoPush(stock, new QuoteListener.AutoPushDataListener() {

                    @Override
                    public void onAutoPush(TickData tickData, Stock result) {
                        if (!result.getInnerCode().equals(stock.getInnerCode())) return;

                        // Pushes that arrive before the first trend or lead reply are dropped,
                        // since only those replies set trend.info and trend.stockOrder.
                        if (trend.info == null || trend.stockOrder == null) return;

                        stock.setMonthHighPrice(result.getMonthHighPrice());
                        stock.setMonthLowPrice(result.getMonthLowPrice());
                        stock.setYearHighPrice(result.getYearHighPrice());
                        stock.setYearLowPrice(result.getYearLowPrice());
                        stock.setStockInfo(result.getStockInfo());
                        stock.setStockOrder(result.getStockOrder());
                        stock.setL5DayVol(result.getL5DayVol());
                        stock.setLimitHighPrice(result.getLimitHighPrice());
                        stock.setLimitStopPrice(result.getLimitStopPrice());

                        // Fields are copied into the existing trend.info, so fields not listed
                        // here keep the values from the first reply.
                        trend.info.open = result.getStockInfo().open;
                        trend.info.high = result.getStockInfo().high;
                        trend.info.low = result.getStockInfo().low;
                        trend.info.close = result.getStockInfo().close;
                        trend.info.vol = result.getStockInfo().vol;
                        trend.info.amount = result.getStockInfo().amount;
                        trend.info.outside = result.getStockInfo().outside;
                        trend.info.current = result.getStockInfo().current;
                        trend.info.inside = result.getStockInfo().inside;
                        trend.info.minute = result.getStockInfo().minute;
                        trend.info.second = result.getStockInfo().second;
                        trend.info.lead = result.getStockInfo().lead;
                        trend.info.preClose = result.getStockInfo().preClose;
                        if (!IndexUtil.MakeIndexMarket(codeInfo.getCodeType())) {
                            trend.stockOrder.buyPrice1 = result.getStockOrder().buyPrice1;
                            trend.stockOrder.buyPrice2 = result.getStockOrder().buyPrice2;
                            trend.stockOrder.buyPrice3 = result.getStockOrder().buyPrice3;
                            trend.stockOrder.buyPrice4 = result.getStockOrder().buyPrice4;
                            trend.stockOrder.buyPrice5 = result.getStockOrder().buyPrice5;
                            trend.stockOrder.buyCount1 = result.getStockOrder().buyCount1;
                            trend.stockOrder.buyCount2 = result.getStockOrder().buyCount2;
                            trend.stockOrder.buyCount3 = result.getStockOrder().buyCount3;
                            trend.stockOrder.buyCount4 = result.getStockOrder().buyCount4;
                            trend.stockOrder.buyCount5 = result.getStockOrder().buyCount5;
                            trend.stockOrder.sellPrice1 = result.getStockOrder().sellPrice1;
                            trend.stockOrder.sellPrice2 = result.getStockOrder().sellPrice2;
                            trend.stockOrder.sellPrice3 = result.getStockOrder().sellPrice3;
                            trend.stockOrder.sellPrice4 = result.getStockOrder().sellPrice4;
                            trend.stockOrder.sellPrice5 = result.getStockOrder().sellPrice5;
                            trend.stockOrder.sellCount1 = result.getStockOrder().sellCount1;
                            trend.stockOrder.sellCount2 = result.getStockOrder().sellCount2;
                            trend.stockOrder.sellCount3 = result.getStockOrder().sellCount3;
                            trend.stockOrder.sellCount4 = result.getStockOrder().sellCount4;
                            trend.stockOrder.sellCount5 = result.getStockOrder().sellCount5;
                        }

                        // trend.info.minute picks the minute slot. An existing slot is overwritten
                        // with the pushed cumulative close, volume and amount. Otherwise one item
                        // is appended at the end, however far past the end the minute is: with 10
                        // items and minute 12, the new item lands at index 10.
                        if (trend.info.minute < priceVolItems.size()) {
                            PriceVolItem priceVolItem = priceVolItems.get(trend.info.minute);
                            // This converts the pushed price back to the raw scaled integer that
                            // the builders divide by divisor. The cast truncates, so with divisor
                            // 1000 a close of 12.3456 becomes 12345.
                            priceVolItem._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            // Volume is multiplied by hand here because the trend builders divide
                            // by hand again. Both lists are updated on every push, though only the
                            // one that matches isIndex is rebuilt below.
                            priceVolItem._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            priceVolItem._2_m_fMoney = (float) result.getStockInfo().amount;
                        } else {
                            PriceVolItem priceVolItem = new PriceVolItem();
                            priceVolItem._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            priceVolItem._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            priceVolItem._2_m_fMoney = (float) result.getStockInfo().amount;
                            priceVolItems.add(priceVolItem);
                        }

                        if (trend.info.minute < stockLeads.size()) {
                            StockLeadData stockLeadData = stockLeads.get(trend.info.minute);
                            stockLeadData._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            stockLeadData._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            stockLeadData._2_m_lMoney = (float) result.getStockInfo().amount;
                            stockLeadData._3_m_nLead = result.getStockInfo().lead;
                            stockLeadData._4_m_nRiseTrend = result.getStockInfo().riseTrend;
                            stockLeadData._5_m_nFallTrend = result.getStockInfo().fallTrend;
                        } else {
                            StockLeadData stockLeadData = new StockLeadData();
                            stockLeadData._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            stockLeadData._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            stockLeadData._2_m_lMoney = (float) result.getStockInfo().amount;
                            stockLeadData._3_m_nLead = result.getStockInfo().lead;
                            stockLeadData._4_m_nRiseTrend = result.getStockInfo().riseTrend;
                            stockLeadData._5_m_nFallTrend = result.getStockInfo().fallTrend;
                            stockLeads.add(stockLeadData);
                        }

                        if (isIndex) getIndexTrendData(trend, stockLeads);
                        else getTrendData(trend, priceVolItems);

                        LogUtil.e("xpw", "分笔回调..判断");
                        // Pushed ticks with a negative current or price are not stored.
                        if (tickData._4_m_lCurrent >= 0 && tickData._3_m_lNewPrice >= 0) {

                            LogUtil.e("xpw", "分笔回调..通过判断");

                            getPushTickData(result.getInnerCode(), tickData, realticks);
                        }
                    }
                });
            }

            private void getPushTickData(String innerCode, TickData tickData, List<StockTick> realticks) {
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                StockTick realTickTempL;
                if (realticks.size() == 0)
                    realTickTempL = new StockTick();
                else
                    realTickTempL = realticks.get(realticks.size() - 1);

                //保存该笔的tick信息到结构体数组中
                StockTick realtickTemp = new StockTick();
                realtickTemp.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));
                realtickTemp.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                realtickTemp.setM_nSecond(tickData._2_m_nSecond);
                realtickTemp.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                // The push path rounds to whole hands, so 250 with hand 100 gives 3. The snapshot
                // path in getTickData keeps 2.5.
                realtickTemp.setM_lCurrent(Math.round(tickData._4_m_lCurrent / (hand * 1.0)));
                realtickTemp.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                realtickTemp.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                // Only the push path sets this field; ticks from the snapshot leave it unset.
                realtickTemp.setM_nChiCangLiang(Math.round(tickData._8_m_nChiCangLiang));
                realtickTemp.setM_nIncrease(Math.round(tickData._5_m_fMoney));
//                      判断最新价与买1/卖1的大小确定上下盘
                if (tickData._3_m_lNewPrice / divisor >= realTickTempL.getM_lSellPrice() && realTickTempL.getM_lSellPrice() > 0) {
                    realtickTemp.setUpOrDown(1); //上盘
                } else if (tickData._3_m_lNewPrice / divisor <= realTickTempL.getM_lBuyPrice() && realTickTempL.getM_lBuyPrice() > 0) {
                    realtickTemp.setUpOrDown(-1);//下盘
                } else {
                    realtickTemp.setUpOrDown(0);  //不进行比较
                }

                int IsShangPan = 0;  //0：下盘 1：上盘
                // IsShangPan is 1 when the up test holds. It is also 1 when the down test fails
                // and the new price reaches this tick's own sell price or exceeds its own buy
                // price. Those own-price tests compare raw values on both sides.
                if ((tickData._3_m_lNewPrice / divisor >= realTickTempL.getM_lSellPrice() && realTickTempL.getM_lSellPrice() > 0) || (!(tickData._3_m_lNewPrice / divisor <= realTickTempL.getM_lBuyPrice() && realTickTempL.getM_lBuyPrice() > 0) && (tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice))) {
                    IsShangPan = 1;
                }

                // IsShangPan is 0 or 1, so every non-1 value takes the sell branches of
                // getFuturesKPC.
                realtickTemp.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent,
                        (long) tickData._5_m_fMoney, IsShangPan));

                // The filter runs after rounding, so a tick below half a hand is dropped. With
                // hand 100, a current of 40 rounds to 0.
                if (realtickTemp.getM_lCurrent() <= 0 || realtickTemp.getM_lNewPrice() <= 0) return;

                // The listener receives the live list that later pushes and snapshots keep
                // modifying.
                realticks.add(realtickTemp);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTick(innerCode, realticks);
                    }
                });
            }


            private void getTrendData(Trend trend, List<PriceVolItem> priceVolItems) {
                if (trend.info == null || priceVolItems == null) return;
                trend.data = new Trend.Data();
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.afterTradingCount = TrendTimeUtil.getDiffMinute(trendTime.after_open, trendTime.after_close);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, stock.getType());

                trend.data.prices = new ArrayList<Double>();
                trend.data.vols = new ArrayList<Double>();
                trend.data.totalVols = new ArrayList<Double>();
                trend.data.amounts = new ArrayList<Double>();
                trend.data.lb = new ArrayList<Double>();

                boolean isGlobalIndex = IndexUtil.isMarketIndex(stock.getInnerCode());
                boolean isMas = !isGlobalIndex;

                if (isMas)
                    trend.data.mas = new ArrayList<>();

                // leads and rgcs are created for market indices but filled only in
                // getIndexTrendData.
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                int minuteCount = priceVolItems.size();
                trend.data.times = TrendTimeUtil.getTimes(trendTime, minuteCount);

                double accumulateTotal = 0;
                double accumulateAmount = 0;
                double tempPrice, tempTotal, tempAmount, tempAverage;
                double avgPrice = 0, preAvg = 0;
                for (int i = 0; i < minuteCount; i++) {
                    PriceVolItem item = priceVolItems.get(i);
                    tempPrice = (double) (item._0_m_lNewPrice / divisor);

                    // A zero price falls back to the open for the first minute, and to the
                    // previous minute's price after that.
                    if (i == 0 && tempPrice == 0) tempPrice = trend.info.open;
                    else if (tempPrice == 0) {
                        tempPrice = trend.data.prices.get(i - 1);
                    }

                    // A zero cumulative volume or money carries the previous minute's value
                    // forward. The items are repaired in place, so the repaired values stay in
                    // priceVolItems for later pushes.
                    if (i != 0 && item._1_m_fTotal == 0) item._1_m_fTotal = priceVolItems.get(i - 1)._1_m_fTotal;
                    if (i != 0 && item._2_m_fMoney == 0) item._2_m_fMoney = priceVolItems.get(i - 1)._2_m_fMoney;

                    // Cumulative totals are clamped so they never decrease, which keeps each
                    // per-minute delta at zero or above. Totals 100, 0, 250 become 100, 100, 250,
                    // giving deltas 100, 0, 150.
                    if (item._1_m_fTotal < accumulateTotal) item._1_m_fTotal = (float) accumulateTotal;
                    if (item._2_m_fMoney < accumulateAmount) item._2_m_fMoney = (float) accumulateAmount;

                    tempTotal = item._1_m_fTotal - accumulateTotal;
                    tempAmount = item._2_m_fMoney - accumulateAmount;

                    accumulateTotal = item._1_m_fTotal;
                    accumulateAmount = item._2_m_fMoney;
                    // preAvg sums volume × price, so the average line is a volume-weighted price.
                    // 100 at 10 plus 150 at 10.2 gives 2530 / 250 = 10.12.
                    preAvg += tempTotal * tempPrice;

                    trend.data.prices.add((tempPrice));


                    trend.data.totalVols.add((double) item._1_m_fTotal / hand);
                    avgPrice += tempPrice;
                    trend.data.vols.add((double) tempTotal / hand);
                    if (stock.getL5DayVol() == 0) {
                        trend.data.lb.add(0D);
                    } else {
                        // The volume ratio is cumulative volume × totalMinute / (L5DayVol ×
                        // minutes so far), rounded half away from zero, then divided by 100.
                        // Volume 6000, totalMinute 240, L5DayVol 4800, third minute: 6000 × 240 /
                        // 14400 = 100, stored as 1.0.
                        double aaa = (double) (item._1_m_fTotal * trend.data.totalMinute) / (stock.getL5DayVol() * (i + 1));
                        aaa = (int) (aaa > 0 ? aaa + 0.5 : aaa - 0.5);
                        trend.data.lb.add(aaa / 100F);
                    }
                    trend.data.amounts.add((double) tempAmount);

                    if (isMas) {
                        // Global indices, and Hang Seng indices before any volume, use the plain
                        // mean of prices. Otherwise the volume-weighted price is used once volume
                        // exists, and the current price before that.
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && accumulateTotal == 0)) {
                            tempAverage = avgPrice / (i + 1);
                            trend.data.mas.add((tempAverage));
                        } else if (accumulateTotal > 0) {
                            tempAverage = preAvg / accumulateTotal;
                            tempAverage = (tempAverage * 1000 + 0.0005) / 1000;
                            trend.data.mas.add((tempAverage));
                        } else {
                            trend.data.mas.add((double) tempPrice);
                        }
                    }
                }
                // Auction minutes are trimmed after the full series is built and before it is
                // posted to the UI thread.
                handleCallAuction(trendTime, trend);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTrend(trend);
                    }
                });
            }

            private void getIndexTrendData(Trend trend, List<StockLeadData> stockLeads) {
                if (trend.info == null || stockLeads == null) return;
                trend.data = new Trend.Data();
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, stock.getType());

                trend.data.prices = new ArrayList<Double>();
                trend.data.vols = new ArrayList<Double>();
                trend.data.totalVols = new ArrayList<Double>();
                trend.data.amounts = new ArrayList<Double>();
                trend.data.lb = new ArrayList<Double>();


                boolean isGlobalIndex = IndexUtil.isMarketIndex(stock.getInnerCode());
                boolean isMas = !isGlobalIndex;

                if (isMas)
                    trend.data.mas = new ArrayList<>();

                boolean isLead = false;

                boolean isRgc = false;

                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                    isLead = true;
                    isRgc = true;
                }

                int minuteCount = stockLeads.size();
                trend.data.times = TrendTimeUtil.getTimes(trendTime, minuteCount);

                double accumulateTotal = 0;
                double accumulateAmount = 0;
                double tempPrice, tempTotal, tempAmount;
                double avgPrice = 0, preAvg = 0;
                for (int i = 0; i < minuteCount; i++) {
                    StockLeadData stockLeadData = stockLeads.get(i);
                    tempPrice = stockLeadData._0_m_lNewPrice / (double) divisor;
                    if (i == 0 && tempPrice == 0) tempPrice = trend.info.open;
                    else if (tempPrice == 0) {
                        tempPrice = trend.data.prices.get(i - 1);
                    }
                    // Zero cumulative values carry the previous minute forward, but unlike
                    // getTrendData there is no clamp, so a falling cumulative total gives a
                    // negative per-minute volume or amount.
                    if (i != 0 && stockLeadData._1_m_fTotal == 0) stockLeadData._1_m_fTotal = stockLeads.get(i - 1)._1_m_fTotal;
                    if (i != 0 && stockLeadData._2_m_lMoney == 0) stockLeadData._2_m_lMoney = stockLeads.get(i - 1)._2_m_lMoney;

                    tempTotal = (double) (stockLeadData._1_m_fTotal - accumulateTotal);
                    tempAmount = (double) (stockLeadData._2_m_lMoney - accumulateAmount);

                    trend.data.prices.add((double) tempPrice);

                    trend.data.totalVols.add((double) stockLeadData._1_m_fTotal / hand);
                    avgPrice += tempPrice;
                    trend.data.vols.add((double) tempTotal / hand);
                    accumulateTotal = stockLeadData._1_m_fTotal;


                    trend.data.amounts.add((double) tempAmount);
                    accumulateAmount = stockLeadData._2_m_lMoney;
                    preAvg += tempTotal * tempPrice;

                    if (stock.getL5DayVol() == 0) {
                        trend.data.lb.add(0D);
                    } else {
                        double aaa = (double) (stockLeadData._1_m_fTotal * trend.data.totalMinute) / (stock.getL5DayVol() * (i + 1));
                        aaa = (int) (aaa > 0 ? aaa + 0.5 : aaa - 0.5);
                        trend.data.lb.add(aaa / 100F);
                    }
                    if (isMas) {
                        double tempAverage;
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && accumulateTotal == 0)) {
                            tempAverage = avgPrice / (i + 1);
                            trend.data.mas.add((tempAverage));
                        } else if (accumulateTotal > 0) {
                            tempAverage = preAvg / accumulateTotal;
                            tempAverage = (tempAverage * 1000 + 0.0005) / 1000;
                            trend.data.mas.add((tempAverage));
                        } else {
                            trend.data.mas.add((double) tempPrice);
                        }
                    }


                    if (isLead) {
                        // The lead line is the lead value applied as a fraction of preClose scaled
                        // by 10000. A lead of 150 with preClose 3000 gives 3000 × 1.015 = 3045.
                        double dealPrice = (1 + stockLeadData._3_m_nLead / 10000.0) * trend.info.preClose;

                        // After the first minute, a point equal to preClose repeats the previous
                        // lead point instead.
                        if (i != 0 && dealPrice == trend.info.preClose) {
                            dealPrice = (double) trend.data.leads.get(i - 1);
                        }
                        trend.data.leads.add((double) dealPrice);
                    }
                    if (isRgc) {
                        trend.data.rgcs.add(stockLeadData._4_m_nRiseTrend-stockLeadData._5_m_nFallTrend);
                    }
                }
                handleCallAuction(trendTime, trend);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTrend(trend);
                    }
                });
            }

            // Drops the call-auction minutes from the front of the trend unless they are to be shown
            private void handleCallAuction(TrendTimeUtil.TrendTime trendTime, Trend trend) {
                if (trend == null || trend.data == null || trend.data.times == null || trendTime.callAuction_open == null || trendTime.callAuction_close == null)
                    return;
                // callAuctionCount is stored on the trend even when the auction minutes are kept.
                int callAuctionCount = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                trend.callAuctionCount = callAuctionCount;

                // Type 2 always keeps the auction minutes. Type 1 keeps them only while the trend
                // covers no more than the auction minutes, and any other value always drops them.
                // callAuctionCount stays set only when the minutes are kept.
                if (callAuctionType == 2) return;
                if (callAuctionType == 1) {
                    if (trend.data.times.size() < (callAuctionCount + 1)) return;
                }
                trend.callAuctionCount = 0;
                // Only the first x-axis label is removed, whatever the auction length is.
                if (trend.data.xaxis.size() > 0) trend.data.xaxis.remove(0);
                trend.data.totalMinute = trend.data.totalMinute - callAuctionCount;

                for (int i = 0; i < callAuctionCount; i++) {
                    if (trend.data.times.size() > 0) trend.data.times.remove(0);
                    else break;
                }
                if (trend.data.prices != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.prices.size() > 0) trend.data.prices.remove(0);
                        else break;
                    }
                double price = 0D;
                if (trend.data.vols != null) {
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.vols.size() > 0) {
                            // The volumes of the dropped minutes are added to the first remaining
                            // minute, so the total volume is kept. Ten dropped minutes summing to
                            // 500 add 500 to the new first minute. Amounts are folded the same way
                            // below; the other series just lose their entries.
                            price += trend.data.vols.get(0);
                            trend.data.vols.remove(0);
                        } else break;
                    }
                }
                if (trend.data.vols.size() > 0)
                    trend.data.vols.set(0, trend.data.vols.get(0) + price);
                if (trend.data.lb != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.lb.size() > 0) trend.data.lb.remove(0);
                        else break;
                    }
                if (trend.data.totalVols != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.totalVols.size() > 0) trend.data.totalVols.remove(0);
                        else break;
                    }
                if (trend.data.mas != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.mas.size() > 0) trend.data.mas.remove(0);
                        else break;
                    }
                if (trend.data.leads != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.leads.size() > 0) trend.data.leads.remove(0);
                        else break;
                    }
                if (trend.data.rgcs != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if( trend.data.rgcs.size() > 0)trend.data.rgcs.remove(0);
                        else break;
                    }

                price = 0D;
                if (trend.data.amounts != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.amounts.size() > 0) {
                            price += trend.data.amounts.get(0);
                            trend.data.amounts.remove(0);
                        } else break;
                    }
                if (trend.data.amounts.size() > 0)
                    trend.data.amounts.set(0, trend.data.amounts.get(0) + price);
            }


            // Builds the whole tick list from a snapshot and replaces realticks, so any pushed
            // ticks stored before the snapshot are discarded. A null or empty snapshot leaves
            // realticks untouched and notifies nothing.
            private void getTickData(String innerCode, List<TickData> ticks, List<StockTick> realticks) {
                if (ticks == null || ticks.size() == 0) return;
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                List<StockTick> stockTicks = new ArrayList<>();
                TickData tickDataL;

                for (int i = 0; i < ticks.size(); i++) {
                    //定义数值临时变量
                    if (i == 0)
                        tickDataL = new TickData();
                    else
                        tickDataL = ticks.get(i - 1);
                    TickData tickData = ticks.get(i);

                    StockTick realtickTemp = new StockTick();
                    realtickTemp.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));
                    realtickTemp.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                    realtickTemp.setM_nSecond(tickData._2_m_nSecond);
                    realtickTemp.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                    // Not rounded here, unlike the push path, so 250 with hand 100 stays 2.5.
                    realtickTemp.setM_lCurrent(tickData._4_m_lCurrent / (hand * 1.0));
                    realtickTemp.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                    realtickTemp.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                    realtickTemp.setM_nIncrease(Math.round(tickData._5_m_fMoney));
                    //tickDataL是上一笔数据,
                    //判断最新价与买1/卖1的大小确定上下盘
                    if (tickData._3_m_lNewPrice >= tickDataL._7_m_lSellPrice && tickDataL._7_m_lSellPrice > 0)
                        realtickTemp.setUpOrDown(1);
                    else if (tickData._3_m_lNewPrice <= tickDataL._6_m_lBuyPrice && tickDataL._6_m_lBuyPrice > 0)
                        realtickTemp.setUpOrDown(-1);
                    else realtickTemp.setUpOrDown(0);

                    int IsShangPan = 0;  //0：下盘 1：上盘
                    if ((tickData._3_m_lNewPrice >= tickDataL._7_m_lSellPrice && tickDataL._7_m_lSellPrice > 0) || (!(tickData._3_m_lNewPrice <= tickDataL._6_m_lBuyPrice && tickDataL._6_m_lBuyPrice > 0) && (tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice))) {
                        IsShangPan = 1;
                    }

                    realtickTemp.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent,
                            (long) tickData._5_m_fMoney, IsShangPan));

                    if (realtickTemp.getM_lCurrent() <= 0 || realtickTemp.getM_lNewPrice() <= 0)
                        continue;
                    stockTicks.add(realtickTemp);

                }
                realticks.clear();
                realticks.addAll(stockTicks);

                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTick(innerCode, realticks);
                    }
                });
            }


            /**
             * @param totalVol    总量
             * @param increaseVol 增量
             * @param buyOrSell   主买入或主卖出 B：1 S：2
             * @return 返回计算完成后K线标识
             */
            private int getFuturesKPC(long totalVol, long increaseVol, int buyOrSell) {
                // Money is passed as the increase. The codes run as follows. If increase > 0, the
                // code is 1 when increase equals the total, else 2 for buy and 3 otherwise. If
                // increase < 0, it is 4 when increase equals minus the total, else 5 or 6. If
                // increase is 0, a zero total gives 9 and a positive total gives 7 or 8. A
                // negative total with zero increase gives 0. For example, total 10 with increase
                // 10 gives 1, and total 10 with increase 0 on the sell side gives 8.
                if (increaseVol > 0) {
                    if (increaseVol == totalVol) return 1; //开
                    else {
                        if (buyOrSell == 1) //买入 买开
                            return 2;
                        else return 3; //卖出 ， 卖开
                    }
                } else if (increaseVol < 0) {
                    if ((increaseVol + totalVol) == 0) return 4;  //平
                    else {
                        if (buyOrSell == 1) //买入 ，卖平
                            return 5;
                        else return 6; //卖出 ， 买平
                    }
                } else if (increaseVol == 0) {
                    if (totalVol == 0) return 9;  //不显示
                    else if (totalVol > 0) {
                        if (buyOrSell == 1) //买入 ，增仓多
                            return 7;
                        else return 8; //卖出 ， 增仓空
                    }
                }
                return 0;
            }
        });
    }



}
