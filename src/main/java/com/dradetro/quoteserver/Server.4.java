package com.dradetro.quoteserver;

import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.model.KlineMergeInfo;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.TrendTimeUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Merges live quote pushes into cached K-line lists of any cycle and keeps per-stock merge state
 * between pushes.
 */
public class Server implements QuoteListener.HeartListener {
    private static final String TAG;

    /**
     * Keyed by stock inner code. Each entry holds the previous cumulative vol and amount and the
     * per-cycle boundary flags. Entries are created on the first push and are not removed here.
     */
    private ConcurrentHashMap<String, KlineMergeInfo> mKlineMergeInfoList = new ConcurrentHashMap<>();

    /**
     * k線數據合併
     *
     * @param trend : 最新的分散式資料推送數據
     * @param item  : 需要合併的K線數據
     */
    public synchronized void klineMerge(Trend trend, KlineData item, QuoteListener.KlineSizeChangeListener listener) {
        // The method is synchronized, so pushes on one instance are merged one at a time.
        if (trend == null || item == null) {
            return;
        }
        if (item.getKlineValues() == null || item.getKlineValues().size() == 0) {
            return;
        }


        // Copying into a fresh StockInfo lets the adjustment and the minute handling work without
        // touching trend.info.
        StockInfo stockInfo = new StockInfo();
        if (trend.info == null) {
            return;
        }
        stockInfo.open = trend.info.open;
        stockInfo.high = trend.info.high;
        stockInfo.low = trend.info.low;
        stockInfo.close = trend.info.close;
        stockInfo.vol = trend.info.vol;
        stockInfo.amount = trend.info.amount;
        stockInfo.ltp = trend.info.ltp;
        stockInfo.preClose = trend.info.preClose;
        stockInfo.minute = trend.info.minute;
        stockInfo.second = trend.info.second;
        stockInfo.status = trend.info.status;

        // A zero in any price drops the push before any state changes, including the volume
        // baseline.
        if (stockInfo.open == 0.0d || stockInfo.high == 0.0d || stockInfo.low == 0.0d || stockInfo.close == 0.0d) {
            return;
        }
        // The adjustment rewrites stockInfo before any bar is touched, so every cycle below merges
        // adjusted prices.
        if (item.getStyle().equals(Exright.Style.BACKWARD)) {
            //需要計算复权
            this.computeBackWard(item.getStock().getType(), stockInfo, item.getStock().getFxjChuQuanDataList());
        }
        if (mKlineMergeInfoList.get(item.getStock().getInnerCode()) == null) {
            mKlineMergeInfoList.put(item.getStock().getInnerCode(), new KlineMergeInfo());
        }
        KlineMergeInfo klineMergeInfo = mKlineMergeInfoList.get(item.getStock().getInnerCode());
        if (klineMergeInfo == null) {
            klineMergeInfo = new KlineMergeInfo();
        }
        Trend preTrend = klineMergeInfo.getPreTrend();
        // The first push for this stock seeds the baseline with the current totals. The first
        // intraday delta is therefore zero rather than the whole day's volume.
        if (preTrend == null) {
            preTrend = new Trend();
            preTrend.info = new StockInfo();
            preTrend.info.vol = stockInfo.vol;
            preTrend.info.amount = stockInfo.amount;
            klineMergeInfo.setPreTrend(preTrend);
        }
        int minute = stockInfo.minute;
        short second = stockInfo.second;
        //合併k線
        if (stockInfo.status == 'M') {
            // With status 'M' the minute is moved back by one before any bucketing or clamping.
            minute--;
        }
        DecimalFormat format = new DecimalFormat("0.000");
        // Logs the minute after the 'M' adjustment, with vol and amount to three decimals.
        LogUtil.i(TAG, "m1="+minute+", s1="+(int) second+", close="+stockInfo.close+", vol="+format.format(stockInfo.vol)+", amount="+format.format(stockInfo.amount));

        KlineValue dayItem = null;
        List<KlineValue> items = item.getKlineValues();
        // Market time is looked up by the main market derived from the stock type.
        String time = StockMap.getInstance().getMarketTime("" + IndexUtil.MakeMainMarket(item.getStock().getType()));
        // Without a market time no bar can be dated, so nothing is merged and the baseline is not
        // advanced.
        if (time.equals("")) {
            return;
        }
        if (item.getCycle() == KlineCycle.DAY.getCycleId()) {

            //日K
            if (items.size() == 0) {
                //沒有k線數據事新增第一根
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setDisplayDate(time);

                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);

                items.add(dayItem);

                // The listener is called every time a bar is appended, never when an existing bar
                // is updated.
                listener.onKlineSizeChange();
            }

            dayItem = items.get(items.size() - 1);
            // A result of 0 means the push belongs to the last bar's day. A positive result means
            // the last bar is newer than the market time. A negative result starts a new day bar.
            if (isSameDay(dayItem.getDate(), time) == 0) {
                //当天收盤

                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                dayItem.setAmount(stockInfo.amount);

            } else if (isSameDay(dayItem.getDate(), time) > 0) {
                //過期數據,需要更新市場时间
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    // A push dated before the last bar only raises the reload flag and leaves the
                    // bars unchanged.
                    StockMap.getInstance().setReloadMarketTime(true);
                }

            } else {
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setDisplayDate(time);
                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                items.add(dayItem);

                listener.onKlineSizeChange();

            }
        } else if (item.getCycle() == KlineCycle.WEEK.getCycleId()) {
            //周K
            if (items.size() == 0) {
                //沒有k線數據事新增第一根
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setDisplayDate(time);

                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);

                items.add(dayItem);

                listener.onKlineSizeChange();
            }

            dayItem = items.get(items.size() - 1);

            // Within one week the open is kept, high and low are widened, and the close is
            // replaced.
            if (this.isSameWeek(dayItem.getDate(), time) == 0) {
                //同一周内的数据
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
                dayItem.setClose(stockInfo.close);

                //补充本周数据第一根的数据
                if (item.getCacheMinute() == -1) {
                    item.setCacheMinute((short) minute);
                    item.setCacheSecond((short) second);
                    item.setCacheVol(dayItem.getVol() - stockInfo.vol);
                    item.setCacheAmount(dayItem.getAmount() - stockInfo.amount);
                }

                dayItem.setVol(item.getCacheVol() + stockInfo.vol);
                dayItem.setAmount(item.getCacheAmount() + stockInfo.amount);


            } else if (this.isSameWeek(dayItem.getDate(), time) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                //新的一周数据
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setDisplayDate(time);
                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                items.add(dayItem);
                listener.onKlineSizeChange();
            }

        } else if (item.getCycle() == KlineCycle.MONTH.getCycleId()) {
            //月K
            if (items.size() == 0) {
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setOpen(stockInfo.open);
                dayItem.setDisplayDate(time);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                items.add(dayItem);
                listener.onKlineSizeChange();
            }

            dayItem = items.get(items.size() - 1);
            // Same rule as the week branch, keyed on the month.
            if (this.isSameMonth(dayItem.getDate(), time) == 0) {
                //同一月数据
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
                dayItem.setClose(stockInfo.close);
                if (item.getCacheMinute() == -1) {
                    item.setCacheMinute((short) minute);
                    item.setCacheSecond((short) second);
                    item.setCacheVol(dayItem.getVol() - stockInfo.vol);
                    item.setCacheAmount(dayItem.getAmount() - stockInfo.amount);
                }

                dayItem.setVol(item.getCacheVol() + stockInfo.vol);
                dayItem.setAmount(item.getCacheAmount() + stockInfo.amount);


            } else if (this.isSameMonth(dayItem.getDate(), time) > 0) {
                //過期數據
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                //新的一月数据
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setDisplayDate(time);
                dayItem.setOpen(stockInfo.open);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                items.add(dayItem);
                listener.onKlineSizeChange();
            }
        } else if (item.getCycle() == KlineCycle.SEASON.getCycleId() ||
                item.getCycle() == KlineCycle.YEAR.getCycleId()) {
            //季線、年線
            if (items.size() == 0) {
                dayItem = new KlineValue();
                dayItem.setDate(time);
                dayItem.setOpen(stockInfo.open);
                dayItem.setDisplayDate(time);
                dayItem.setHigh(stockInfo.high);
                dayItem.setLow(stockInfo.low);
                dayItem.setClose(stockInfo.close);
                dayItem.setVol(stockInfo.vol);
                dayItem.setAmount(stockInfo.amount);
                dayItem.setLtp(stockInfo.ltp);
                dayItem.setPreClose(stockInfo.preClose);
                items.add(dayItem);
                listener.onKlineSizeChange();
            }

            // Season and year bars never compare dates, so every push merges into the last bar.
            dayItem = items.get(items.size() - 1);
            dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
            dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
            dayItem.setClose(stockInfo.close);

            if (item.getCacheMinute() == -1) {
                item.setCacheMinute((short) minute);
                item.setCacheSecond((short) second);
                item.setCacheVol(dayItem.getVol() - stockInfo.vol);
                item.setCacheAmount(dayItem.getAmount() - stockInfo.amount);
            }

            dayItem.setVol(item.getCacheVol() + stockInfo.vol);
            dayItem.setAmount(item.getCacheAmount() + stockInfo.amount);

        } else if (item.getCycle() == KlineCycle.MIN1.getCycleId()) {

            if (item.getStock() == null) {
                return;
            }

            //1分k
            dayItem = items.get(items.size() - 1);

            // This guard protects substring(0, 4) below; shorter dates skip the push without
            // advancing the baseline.
            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }
            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }

            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // Keeps the first four characters of the last bar's date and appends the HHMM of slot
            // minute+1, so a minute's bar is labelled with its end time.
            String hour_minute = prex + TrendTimeUtil.getTime(times, minute + 1).replaceAll(":", "");

            if (!hour_minute.equals(dayItem.getDate())) {
                //新一分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                // The display date takes the first two characters of the last bar's display date,
                // so that string must have at least two.
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                // Pushes carry cumulative day totals, so a new bar's volume is the rise since the
                // previous merged push, e.g. previous 1000 and now 1250 give 250.
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                // The new bar opens at the push price and chains its preClose to the last bar's
                // close.
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一分鐘的个数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                // A push in the same minute adds only the increase since the previous push on top
                // of what the bar already holds.
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        } else if (item.getCycle() == KlineCycle.MIN5.getCycleId()) {
           
            if (item.getStock() == null) {
                return;
            }

            //5分k
            dayItem = items.get(items.size() - 1);

            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }

            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }
            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // The bar is labelled by its closing slot, offset by the call-auction minutes. With
            // auction 1 and minute 13: (13-1)/5*5 + 5 + 1 = 16. Java division truncates toward
            // zero, so minute 0 with auction 1 gives 0 + 5 + 1 = 6, the first bar.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 5 * 5 + 5 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");
            // The boundary test uses the raw minute, not minute minus the auction count.
            if( minute % 5 != 0) {
                klineMergeInfo.setInit5(true);
            }

            // && binds tighter than ||, so a new bar starts in two cases: the minute lands on a
            // multiple of 5 after an off-boundary push, or the label changes. Both cases also need
            // the label to be numerically later than the last bar's date; otherwise the push
            // merges into the last bar. Both strings go through Integer.parseInt, so they must be
            // all digits and fit in an int.
            if (minute % 5 == 0 && klineMergeInfo.isInit5() && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate()) || !hour_minute.equals(dayItem.getDate()) && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate())) {
                klineMergeInfo.setInit5(false);
                //新一根5分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一根K線的数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        } else if (item.getCycle() == KlineCycle.MIN15.getCycleId()) {
          
            if (item.getStock() == null) {
                return;
            }

            //15分k
            dayItem = items.get(items.size() - 1);

            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }

            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }
            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // Same bucketing as the 5-minute branch with width 15. With auction 1 and minute 40:
            // 39/15*15 + 15 + 1 = 46.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 15 * 15 + 15 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 15 != 0) {
                klineMergeInfo.setInit15(true);
            }

            // Same new-bar rule as the 5-minute branch, using the 15-minute flag.
            if (minute % 15 == 0 && klineMergeInfo.isInit15() && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate()) || !hour_minute.equals(dayItem.getDate()) && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate())) {
                klineMergeInfo.setInit15(false);
                //新一根15分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一根K線的数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        } else if (item.getCycle() == KlineCycle.MIN30.getCycleId()) {
         
            if (item.getStock() == null) {
                return;
            }

            //30分k
            dayItem = items.get(items.size() - 1);

            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }

            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }
            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // Width 30. With auction 1 and minute 40: 39/30*30 + 30 + 1 = 61.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 30 * 30 + 30 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 30 != 0) {
                klineMergeInfo.setInit30(true);
            }

            // Same new-bar rule as the 5-minute branch, using the 30-minute flag.
            if (minute % 30 == 0 && klineMergeInfo.isInit30() && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate()) || !hour_minute.equals(dayItem.getDate()) && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate())) {
                klineMergeInfo.setInit30(false);
                //新一根30分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一根K線的数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        } else if (item.getCycle() == KlineCycle.MIN60.getCycleId()) {
            
            if (item.getStock() == null) {
                return;
            }

            //60分k
            dayItem = items.get(items.size() - 1);

            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }

            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }
            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // Width 60. With auction 1 and minute 40: 39/60*60 + 60 + 1 = 61.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 60 * 60 + 60 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 60 != 0) {
                klineMergeInfo.setInit60(true);
            }

            // Same new-bar rule as the 5-minute branch, using the 60-minute flag.
            if (minute % 60 == 0 && klineMergeInfo.isInit60() && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate()) || !hour_minute.equals(dayItem.getDate()) && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate())) {
                klineMergeInfo.setInit60(false);
                //新一根60分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一根K線的数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        } else if (item.getCycle() == KlineCycle.MIN120.getCycleId()) {
            
            if (item.getStock() == null) {
                return;
            }

            //120分k
            dayItem = items.get(items.size() - 1);

            if (dayItem.getDate().length() < 4) {
                //只有daily时间(4位)才进入合并逻辑
                return;
            }

            TrendTimeUtil.TrendTime times = TrendTimeUtil.getTrendTime(item.getStock().getType());
            String prex = dayItem.getDate().substring(0, 4);
            if (times == null) {
                return;
            }
            //修正超出交易時段的分鐘數
            if (TrendTimeUtil.getAfterCountTime(times) > 0 && minute > TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - TrendTimeUtil.getAfterCountTime(times) - 2;
            } else if (minute > TrendTimeUtil.getTotalMinute(times) - 2) {
                minute = TrendTimeUtil.getTotalMinute(times) - 2;
            }

            // Width 120. With auction 1 and minute 130: 129/120*120 + 120 + 1 = 241.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 120 * 120 + 120 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 120 != 0) {
                klineMergeInfo.setInit120(true);
            }

            // Same new-bar rule as the 5-minute branch, using the 120-minute flag.
            if (minute % 120 == 0 && klineMergeInfo.isInit120() && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate()) || !hour_minute.equals(dayItem.getDate()) && Integer.parseInt(hour_minute)>Integer.parseInt(dayItem.getDate())) {
                klineMergeInfo.setInit120(false);
                //新一根120分鐘數據
                KlineValue newItem = new KlineValue();
                newItem.setDate(hour_minute);
                newItem.setDisplayDate(dayItem.getDisplayDate().substring(0, 2) + hour_minute);
                newItem.setOpen(stockInfo.close);
                newItem.setHigh(stockInfo.close);
                newItem.setLow(stockInfo.close);
                newItem.setClose(stockInfo.close);
                newItem.setVol(stockInfo.vol - preTrend.info.vol);
                newItem.setAmount(stockInfo.amount - preTrend.info.amount);
                newItem.setLtp(dayItem.getLtp());
                newItem.setPreClose(dayItem.getClose());
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一根K線的数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                dayItem.setVol(dayItem.getVol() + stockInfo.vol - preTrend.info.vol);
                dayItem.setAmount(dayItem.getAmount() + stockInfo.amount - preTrend.info.amount);

                dayItem.setClose(stockInfo.close);
            }
        }
        // Reached only after a push has been merged. Every early return above keeps the old
        // cumulative vol and amount, so the next delta also covers the skipped pushes. This must
        // stay after the branches, because they read the old values to compute deltas.
        preTrend.info.vol = stockInfo.vol;
        preTrend.info.amount = stockInfo.amount;
    }

 
}
