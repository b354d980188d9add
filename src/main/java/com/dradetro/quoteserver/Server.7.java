package com.dradetro.quoteserver;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.TrendTimeUtil;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情服务
 */
public class Server implements QuoteListener.HeartListener {

    /**
     * 获取走势数据
     */
    public void getTrendList(final List<Stock> stockList, int callAuctionType,
                             final QuoteListener.TrendListListener lsn) {

        // Shared by the request, reply and push callbacks for this call. Each map holds the
        // per-minute list last received for an inner code.
        final List<Trend> trends = new ArrayList<>();
        final Map<String, List<PriceVolItem>> priceVolItemsList = new HashMap<>();
        final Map<String, List<StockLeadData>> stockLeadsList = new HashMap<>();

        execute(new Runnable() {
            @Override
            public void run() {
                List<Stock> noIndexCodeList = new ArrayList<>();
                List<Stock> indexCodeList = new ArrayList<>();
                for (Stock stock : stockList) {
                    // Index codes are fetched through leadAsk and other codes through trendAsk.
                    // Auto push is registered for all of them, and each push updates the list its
                    // first reply stored.
                    if (IndexUtil.isIndex(stock.getCode())) {
                        indexCodeList.add(stock);
                    } else {
                        noIndexCodeList.add(stock);
                    }
                    //初始化Trend
                    Trend trend = new Trend();
                    StockInfo info = new StockInfo();
                    info.code = stock.getInnerCode();
                    info.codeType = stock.getType();
                    trend.info = info;
                    trends.add(trend);
                }
                if (indexCodeList.size() > 0) {
                    QuoteApi.getInstance().leadAsk(indexCodeList, new QuoteListener.LeadDataListener() {
                        @Override
                        public void onLead(Stock stock, List<StockLeadData> leadDataList) {
                            // Replies for codes not in the requested list are ignored.
                            Stock s = getStock(stock.getInnerCode());
                            if (s == null) {
                                return;
                            }
                            Trend trend = getTrendData(stock.getInnerCode());
                            trend.indexData = new Trend.IndexData();
                            trend.indexData.riseCount = stock.getStockInfo().riseCount;
                            trend.indexData.fallCount = stock.getStockInfo().fallCount;
                            trend.indexData.buyCount = stock.getStockInfo().buyCount;
                            trend.indexData.sellCount = stock.getStockInfo().sellCount;
                            trend.info = stock.getStockInfo();
                            trend.stockOrder = stock.getStockOrder();
                            stockLeadsList.put(stock.getInnerCode(), leadDataList);
                            getIndexTrendData(stock, trend, leadDataList);
                            // Every reply re-sorts and posts the whole list to the UI thread. The
                            // listener therefore sees all stocks each time, including ones whose
                            // data is still null.
                            final List<Trend> newTrendList = sortTrendList(stockList, trends);
                            UIUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    lsn.onTrend(newTrendList);
                                }
                            });
                        }
                    });
                }
                if (noIndexCodeList.size() > 0) {
                    QuoteApi.getInstance().trendAsk(noIndexCodeList, new QuoteListener.TrendDataListener() {
                        @Override
                        public void onTrend(Stock stock, List<PriceVolItem> priceVolItems) {
                            Stock s = getStock(stock.getInnerCode());
                            if (s == null) {
                                return;
                            }
                            Trend trend = getTrendData(stock.getInnerCode());
                            trend.info = stock.getStockInfo();
                            trend.stockOrder = stock.getStockOrder();
                            priceVolItemsList.put(stock.getInnerCode(), priceVolItems);
                            getTrendData(stock, trend, priceVolItems);
                            final List<Trend> newTrendList = sortTrendList(stockList, trends);
                            UIUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    lsn.onTrend(newTrendList);
                                }
                            });
                        }
                    });
                }
                QuoteApi.getInstance().autoPush(stockList, new QuoteListener.AutoPushDataListener() {
                    @Override
                    public void onAutoPush(TickData tickData, Stock stock) {
                        Stock s = getStock(stock.getInnerCode());
                        if (s == null) {
                            return;
                        }
                        Trend trend = getTrendData(stock.getInnerCode());
                        boolean isIndex = IndexUtil.isIndex(stock.getCode());
                        double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                        // trend.info is set for every stock when the list is built, so in practice
                        // this waits for stockOrder, which only a lead or trend reply assigns.
                        // Pushes that arrive before that reply are dropped, not queued.
                        if (trend.info == null || trend.stockOrder == null) {
                            //trend还没有初始化
                            return;
                        } else {
                            StockInfo si = stock.getStockInfo();
                            StockOrder so = stock.getStockOrder();
                            trend.info.open = si.open;
                            trend.info.high = si.high;
                            trend.info.low = si.low;
                            //实时行情推送保存收盘价
                            trend.info.close = si.close;
                            trend.info.vol = si.vol;
                            trend.info.amount = si.amount;
                            trend.info.outside = si.outside;
                            trend.info.current = si.current;
                            trend.info.inside = si.inside;
                            trend.info.minute = si.minute;
                            trend.info.second = si.second;
                            trend.info.lead = si.lead;
                            trend.info.preClose = si.preClose;
                            // The five-level order book is copied only when MakeIndexMarket
                            // returns false for the stock type. Otherwise it keeps the values from
                            // the first reply.
                            if (IndexUtil.MakeIndexMarket(stock.getType()) == false) {
                                trend.stockOrder.buyPrice1 = so.buyPrice1;
                                trend.stockOrder.buyPrice2 = so.buyPrice2;
                                trend.stockOrder.buyPrice3 = so.buyPrice3;
                                trend.stockOrder.buyPrice4 = so.buyPrice4;
                                trend.stockOrder.buyPrice5 = so.buyPrice5;
                                trend.stockOrder.buyCount1 = so.buyCount1;
                                trend.stockOrder.buyCount2 = so.buyCount2;
                                trend.stockOrder.buyCount3 = so.buyCount3;
                                trend.stockOrder.buyCount4 = so.buyCount4;
                                trend.stockOrder.buyCount5 = so.buyCount5;
                                trend.stockOrder.sellPrice1 = so.sellPrice1;
                                trend.stockOrder.sellPrice2 = so.sellPrice2;
                                trend.stockOrder.sellPrice3 = so.sellPrice3;
                                trend.stockOrder.sellPrice4 = so.sellPrice4;
                                trend.stockOrder.sellPrice5 = so.sellPrice5;

                                trend.stockOrder.sellCount1 = so.sellCount1;
                                trend.stockOrder.sellCount2 = so.sellCount2;
                                trend.stockOrder.sellCount3 = so.sellCount3;
                                trend.stockOrder.sellCount4 = so.sellCount4;
                                trend.stockOrder.sellCount5 = so.sellCount5;
                            }
                            if (isIndex) {
                                List<StockLeadData> stockLeadData = stockLeadsList.get(stock.getInnerCode());
                                // trend.info.minute indexes the per-minute list. A push inside the
                                // range overwrites that minute; otherwise exactly one item is
                                // appended at the end, however far minute is past the current
                                // size.
                                if (trend.info.minute < stockLeadData.size()) {
                                    StockLeadData leadData = stockLeadData.get(trend.info.minute);
                                    // Stored values use the raw units the replies use: price times
                                    // divisor, cast to int, and vol times hand. With divisor 1000
                                    // and close 10.235 this gives 10235; the cast truncates toward
                                    // zero. With hand 100, vol 25 is stored as 2500 and shown
                                    // again as 25.
                                    leadData._0_m_lNewPrice = (int) (si.close * divisor);
                                    leadData._1_m_fTotal = (float) si.vol * IndexUtil.getStockHand(stock.getType());
                                    leadData._2_m_lMoney = (float) si.amount;
                                    leadData._3_m_nLead = si.lead;
                                    leadData._4_m_nRiseTrend = si.riseTrend;
                                    leadData._5_m_nFallTrend = si.fallTrend;
                                } else {
                                    StockLeadData leadData = new StockLeadData();
                                    leadData._0_m_lNewPrice = (int) (si.close * divisor);
                                    leadData._1_m_fTotal = (float) si.vol * IndexUtil.getStockHand(stock.getType());
                                    leadData._2_m_lMoney = (float) si.amount;
                                    leadData._3_m_nLead = si.lead;
                                    leadData._4_m_nRiseTrend = si.riseTrend;
                                    leadData._5_m_nFallTrend = si.fallTrend;
                                    stockLeadData.add(leadData);
                                }
                                getIndexTrendData(stock, trend, stockLeadData);
                            } else {
                                List<PriceVolItem> priceVolItems = priceVolItemsList.get(stock.getInnerCode());
                                if (trend.info.minute < priceVolItems.size()) {
                                    PriceVolItem item = priceVolItems.get(trend.info.minute);
                                    item._0_m_lNewPrice = (int) (si.close * divisor);
                                    item._1_m_fTotal = (float) si.vol * IndexUtil.getStockHand(stock.getType());
                                    item._2_m_fMoney = (float) si.amount;
                                } else {
                                    PriceVolItem item = new PriceVolItem();
                                    item._0_m_lNewPrice = (int) (si.close * divisor);
                                    item._1_m_fTotal = (float) si.vol * IndexUtil.getStockHand(stock.getType());
                                    item._2_m_fMoney = (float) si.amount;
                                    priceVolItems.add(item);
                                }
                                getTrendData(stock, trend, priceVolItems);
                            }
                            final List<Trend> newTrendList = sortTrendList(stockList, trends);
                            UIUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    lsn.onTrend(newTrendList);
                                }
                            });
                        }
                    }
                });
            }

            private void getTrendData(Stock stock, Trend t, List<PriceVolItem> priceVolItems) {
                if (t.info == null || priceVolItems == null) {
                    return;
                }
                double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                int hand = IndexUtil.getStockHand(stock.getType());
                // Each rebuild replaces the whole Data object, so no series is carried over from
                // an earlier reply or push.
                t.data = new Trend.Data();
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                t.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                t.afterTradingCount = TrendTimeUtil.getDiffMinute(trendTime.after_open, trendTime.after_close);
                t.data.xaxis = TrendTimeUtil.getXaxis(trendTime, stock.getType());
                t.data.prices = new ArrayList<>();
                t.data.vols = new ArrayList<>();
                t.data.totalVols = new ArrayList<>();
                t.data.amounts = new ArrayList<>();
                t.data.lb = new ArrayList<>();

                boolean needAvg = true;
                // Market indexes get no average line and get leads and rgcs lists instead. needAvg
                // records which case applies for the loop.
                if (!IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    t.data.mas = new ArrayList<>();
                } else {
                    needAvg = false;
                }
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    t.data.leads = new ArrayList<>();
                    t.data.rgcs = new ArrayList<>();
                }

                int count = priceVolItems.size();
                double _tmpTotal = 0;
                double _tmpMoney = 0;
                double _tmpAllPrice = 0;
                double _tmpPriceVol = 0;
                // Time labels are generated for exactly as many points as the reply holds, so
                // times, prices and the other series start out the same length.
                t.data.times = TrendTimeUtil.getTimes(trendTime, count);
                for (int i = 0; i < count; i++) {
                    PriceVolItem priceVolItem = priceVolItems.get(i);
                    double realPrice = priceVolItem._0_m_lNewPrice / divisor;
                    // A zero price in the first minute falls back to the open price. A later zero
                    // repeats the previous entry in prices, which has already been filled, so a
                    // run of zeros carries the last real price forward.
                    if (i == 0 && realPrice == 0) {
                        //第一条，使用开盘价
                        realPrice = t.info.open;
                    } else {
                        if (realPrice == 0) {
                            //如果当前价格为0，就使用前一条数据的价格代替
                            realPrice = t.data.prices.get(i-1);
                        }
                    }
                    // A zero cumulative volume or amount after the first minute is replaced by the
                    // previous minute's value, so that minute gets a delta of 0 instead of a
                    // negative one. These writes go into the caller's list, so later pushes
                    // rebuild from the adjusted values.
                    if (i != 0 && priceVolItem._1_m_fTotal == 0) {
                        priceVolItem._1_m_fTotal = priceVolItems.get(i-1)._1_m_fTotal;
                    }
                    if (i != 0 && priceVolItem._2_m_fMoney == 0) {
                        priceVolItem._2_m_fMoney = priceVolItems.get(i-1)._2_m_fMoney;
                    }
                    // Cumulative totals are clamped to be no lower than the previous minute. This
                    // keeps vols and amounts non-negative: cumulative 500 then 450 becomes 500,
                    // 500, giving deltas 500 and 0.
                    if (priceVolItem._1_m_fTotal < _tmpTotal) {
                        priceVolItem._1_m_fTotal = (float) _tmpTotal;
                    }
                    if (priceVolItem._2_m_fMoney < _tmpMoney) {
                        priceVolItem._2_m_fMoney = (float) _tmpMoney;
                    }
                    double curtotal = priceVolItem._1_m_fTotal - _tmpTotal;
                    double curmoney = priceVolItem._2_m_fMoney - _tmpMoney;
                    t.data.prices.add(realPrice);
                    t.data.totalVols.add(priceVolItem._1_m_fTotal / (double) hand);
                    _tmpAllPrice += realPrice;
                    t.data.vols.add(curtotal / hand);

                    if(stock.getL5DayVol() == 0) {
                        t.data.lb.add(0D);
                    } else {
                        // Volume ratio for the first i+1 minutes, rounded half away from zero,
                        // then divided by 100. A raw 1234.6 becomes 1235.1, then 1235, then 12.35.
                        // When getL5DayVol() is 0 the value is 0 to avoid dividing by zero.
                        double curlb = (priceVolItem._1_m_fTotal * t.data.totalMinute / (stock.getL5DayVol() * (i + 1)));
                        // 做四舍五入
                        curlb = curlb > 0 ? curlb + 0.5 : curlb - 0.5;
                        curlb = (int) curlb;
                        curlb = curlb / 100.0D;
                        t.data.lb.add(curlb);
                    }

                    t.data.amounts.add(curmoney);
                    _tmpTotal = priceVolItem._1_m_fTotal;
                    _tmpMoney = priceVolItem._2_m_fMoney;
                    _tmpPriceVol = _tmpPriceVol + (curtotal * realPrice);
                    if (needAvg) {
                        // Global indexes, and Hang Seng types with no volume yet, use the plain
                        // mean of prices so far instead of a volume-weighted one. Other types with
                        // zero cumulative volume repeat the current price.
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && _tmpTotal == 0)) {
                            t.data.mas.add(_tmpAllPrice / (i + 1));
                        } else {
                            if (_tmpTotal > 0) {
                                // Volume-weighted average price plus 0.0000005. With price-volume
                                // 105000 and total 10000, the average is 10.5 and the stored value
                                // is 10.5000005.
                                double _avgPrice = (_tmpPriceVol / _tmpTotal) * 1000 + 0.0005;
                                t.data.mas.add(_avgPrice / 1000D);
                            } else {
                                t.data.mas.add(realPrice);
                            }
                        }
                    }
                }
                //重新设置竞价分时信息
                handleCallAuction(trendTime, t);
            }

            private void getIndexTrendData(Stock stock, Trend t, List<StockLeadData> stockLeadData) {
                if (t.info == null || stockLeadData == null) {
                    return;
                }
                double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                int hand = IndexUtil.getStockHand(stock.getType());
                t.data = new Trend.Data();
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                t.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                t.data.xaxis = TrendTimeUtil.getXaxis(trendTime, stock.getType());
                t.data.prices = new ArrayList<>();
                t.data.vols = new ArrayList<>();
                t.data.totalVols = new ArrayList<>();
                t.data.amounts = new ArrayList<>();
                t.data.lb = new ArrayList<>();

                boolean needAvg = true;
                if (!IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    t.data.mas = new ArrayList<>();
                } else {
                    needAvg = false;
                }
                boolean isIndex = false;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isIndex = true;
                    t.data.leads = new ArrayList<>();
                    t.data.rgcs = new ArrayList<>();
                }

                int count = stockLeadData.size();
                double _tmpAllPrice = 0;
                double _tmpPriceVol = 0;
                double _tmpTotal = 0;
                double _tmpMoney = 0;
                t.data.times = TrendTimeUtil.getTimes(trendTime, stockLeadData.size());
                for (int i = 0; i < count; i++) {
                    StockLeadData leadData = stockLeadData.get(i);
                    double realPrice = leadData._0_m_lNewPrice / divisor;
                    if (i == 0 && realPrice == 0) {
                        realPrice = t.info.open;
                    } else {
                        if (realPrice == 0) {
                            realPrice = t.data.prices.get(i - 1);
                        }
                    }
                    if (i != 0 && leadData._1_m_fTotal == 0) {
                        leadData._1_m_fTotal = stockLeadData.get(i-1)._1_m_fTotal;
                    }
                    if (i != 0 && leadData._2_m_lMoney == 0) {
                        leadData._2_m_lMoney = stockLeadData.get(i-1)._2_m_lMoney;
                    }
                    // The index path does not clamp the cumulative totals, so a drop in
                    // _1_m_fTotal or _2_m_lMoney gives a negative delta here.
                    double curtotal = leadData._1_m_fTotal - _tmpTotal;
                    float curmoney = leadData._2_m_lMoney;
                    t.data.prices.add(realPrice);
                    t.data.totalVols.add(leadData._1_m_fTotal / (double) hand);
                    _tmpAllPrice = _tmpAllPrice + realPrice;
                    t.data.vols.add(curtotal / hand);
                    _tmpTotal = leadData._1_m_fTotal;
                    t.data.amounts.add(curmoney - _tmpMoney);
                    // Amount deltas use the previous cumulative money, so the first minute's delta
                    // is its full amount.
                    _tmpMoney = leadData._2_m_lMoney;
                    _tmpPriceVol = _tmpPriceVol + (curtotal * realPrice);

                    if(stock.getL5DayVol() == 0) {
                        t.data.lb.add(0D);
                    } else {
                        double curlb = (leadData._1_m_fTotal * t.data.totalMinute / (stock.getL5DayVol() * (i + 1)));
                        // 做四舍五入
                        curlb = curlb > 0 ? curlb + 0.5 : curlb - 0.5;
                        curlb = (int) curlb;
                        curlb = curlb / 100.0D;
                        t.data.lb.add(curlb);
                    }

                    if (needAvg) {
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && _tmpTotal == 0)) {
                            t.data.mas.add(_tmpAllPrice / (i + 1));
                        } else {
                            if (_tmpTotal > 0) {
                                double _avgPrice = (_tmpPriceVol / _tmpTotal) * 1000. + 0.0005;
                                t.data.mas.add(_avgPrice / 1000.);
                            } else {
                                t.data.mas.add(realPrice);
                            }
                        }
                    }
                    if (isIndex) {
                        double lead;
                        if (i == 0) {
                            // Lead line value is preClose scaled by the lead in units of 1/10000.
                            // With preClose 3000 and lead 25 it is 3007.5. After the first minute,
                            // a lead equal to preClose repeats the previous lead point.
                            lead = t.info.preClose * (1 + (leadData._3_m_nLead / 10000.));
                        } else {
                            lead = t.info.preClose * (1 + (leadData._3_m_nLead / 10000.));
                            if (lead == t.info.preClose) {
                                lead = t.data.leads.get(i - 1);
                            }
                        }
                        t.data.leads.add(lead);
                        // Rise-fall difference for the minute. For example, rise 30 and fall 12
                        // gives 18.
                        int rgc = leadData._4_m_nRiseTrend - leadData._5_m_nFallTrend;
                        t.data.rgcs.add(rgc);
                    }
                }
                //重新设置竞价分时信息
                handleCallAuction(trendTime, t);
            }

            // Linear search by inner code. Returns null when the code is not in stockList.
            private Stock getStock(String innerCode) {
                for (Stock stock : stockList) {
                    if (stock.getInnerCode().equals(innerCode)) {
                        return stock;
                    }
                }
                return null;
            }

            /**
             * 查找对应的Trend，没有则新建并加入列表
             */
            private Trend getTrendData(String innerCode) {
                for (Trend t : trends) {
                    if (t.info != null && t.info.code.equals(innerCode)) {
                        return t;
                    }
                }
                Trend t = new Trend();
                trends.add(t);
                return t;
            }

            /**
             * 根据传入的股票列表顺序，对trends列表重新排序
             */
            private List<Trend> sortTrendList(List<Stock> codes, List<Trend> tds) {
                List<Trend> sortTdList = new ArrayList<>();
                for (Stock stock : codes) {
                    for (Trend t : tds) {
                        if (stock.getInnerCode().equals(t.info.code)) {
                            sortTdList.add(t);
                        }
                    }
                }
                return sortTdList;
            }

            // Runs after every series is built, so lb and mas were computed over all points,
            // auction minutes included. callAuctionType 2 keeps the auction. Type 1 keeps it only
            // while times has no more than callAuction points. Any other value always strips it.
            private void handleCallAuction(TrendTimeUtil.TrendTime trendTime, Trend trend) {
                if (trend == null || trend.data == null ||
                        trend.data.times == null ||
                        trendTime.callAuction_open == null ||
                        trendTime.callAuction_close == null) {
                    return;
                }
                int callAuction = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                // Reports the auction length to the caller while the auction is shown. It is reset
                // to 0 below once the auction points are removed.
                trend.callAuctionCount = callAuction;
                if (callAuctionType == 2) {//显示集合竞价
                    return;
                } else if (callAuctionType == 1) {//数据还未覆盖集合竞价时段时不进行处理
                    if (trend.data.times.size() < (callAuction + 1)) {
                        return;
                    }
                }
                // Stripping drops the first callAuction entries from every series, one x-axis
                // label, and callAuction minutes from totalMinute. For example, a diff of 10
                // removes the first 10 points of each list. The size checks make short lists end
                // up empty instead of throwing.
                trend.callAuctionCount = 0;
                if (trend.data.xaxis.size() > 0) {
                    trend.data.xaxis.remove(0);
                }
                trend.data.totalMinute = trend.data.totalMinute - callAuction;
                for (int i = 0; i < callAuction; i++) {
                    if (trend.data.times.size() > 0) {
                        trend.data.times.remove(0);
                    }
                }

                if (trend.data.prices != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.prices.size() > 0) {
                            trend.data.prices.remove(0);
                        }
                    }
                }

                if (trend.data.vols != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.vols.size() > 0) {
                            trend.data.vols.remove(0);
                        }
                    }
                }

                if (trend.data.lb != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.lb.size() > 0) {
                            trend.data.lb.remove(0);
                        }
                    }
                }
                if (trend.data.totalVols != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.totalVols.size() > 0) {
                            trend.data.totalVols.remove(0);
                        }
                    }
                }
                if (trend.data.mas != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.mas.size() > 0) {
                            trend.data.mas.remove(0);
                        }
                    }
                }
                if (trend.data.leads != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.leads.size() > 0) {
                            trend.data.leads.remove(0);
                        }
                    }
                }
                if (trend.data.rgcs != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.rgcs.size() > 0) {
                            trend.data.rgcs.remove(0);
                        }
                    }
                }
                if (trend.data.amounts != null) {
                    for (int i = 0; i < callAuction; i++) {
                        if (trend.data.amounts.size() > 0) {
                            trend.data.amounts.remove(0);
                        }
                    }
                }

            }
        });
    }
}
