package com.dradetro.quoteserver;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.UIUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs quote requests off the caller through execute, converts the replies, and hands results to
 * listeners mostly through UIUtils.get().execute.
 */
public class Server implements QuoteListener.HeartListener {
    private static final String TAG;
    //列表单次推送请求数据量
    public static short DATA_SIZE = 20;

    /**
     * Attaches index kline data to klineData, aligned bar for bar with the stock's dates. With a
     * null listener nothing happens. With null klineData, null is reported at once on the caller
     * thread.
     */
    public void getIndexKlineData(final KlineData klineData, final QuoteListener.KlineListener lsn) {
        if (lsn == null)
            return;
        if (klineData == null) {
            lsn.onKlineComplete(null);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                Stock stock = klineData.getStock();
                // An index is its own reference series, so it is attached to itself unchanged.
                if (IndexUtil.isIndex(stock.getInnerCode())) {//大盘：本身就是K线
                    klineData.setIndexKlineData(klineData);
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            lsn.onKlineComplete(klineData);
                        }
                    });
                } else {
                    KlineData indexKlineData = klineData.getIndexKlineData();
                    if (indexKlineData == null) {
                        // Asks for the index from position 0 with as many bars as the stock has,
                        // then aligns the reply by date. On a null reply the listener is not
                        // called.
                        getIndexKline(stock, klineData.getCycle(), klineData.getStyle(), 0, klineData.getKlineValues().size(), new QuoteListener.KlineListener() {
                            @Override
                            public void onKlineComplete(final KlineData indexKlineData) {
                                if (indexKlineData == null) return;
                                // Keyed by date string. With duplicate dates, the last bar wins.
                                Map<String, KlineValue> indexkmap = new HashMap<>();
                                List<KlineValue> indexKlineValues = indexKlineData.getKlineValues();
                                for (int j = 0; j < indexKlineValues.size(); j++) {
                                    KlineValue klineValue = indexKlineValues.get(j);
                                    indexkmap.put(klineValue.getDate(), klineValue);
                                }
                                List<KlineValue> indexKlineValues1 = new ArrayList<>();
                                List<KlineValue> klineValues = klineData.getKlineValues();
                                // The result has exactly one index bar per stock bar, in stock
                                // order, so index i always lines up with stock bar i. Index bars
                                // on dates the stock lacks are dropped.
                                for (int i = 0; i < klineValues.size(); i++) {
                                    KlineValue kmodel = klineValues.get(i);
                                    KlineValue indexKlinevalue = indexkmap.get(kmodel.getDate());
                                    if (indexKlinevalue != null) {
                                        indexKlineValues1.add(indexKlinevalue);
                                    } else {
                                        KlineValue newKlinevalue = new KlineValue();
                                        LogUtil.i(TAG, klineData.getCycle() + " 无对应大盘k线: " + kmodel.getDate());
                                        // A stock date with no index bar is forward-filled with a
                                        // copy of the previous aligned index bar, given the
                                        // stock's date. Example: stock D1,D2,D3 and index D1,D3
                                        // give index D1, copy-of-D1 dated D2, D3. Before any
                                        // aligned bar exists, every field is NaN.
                                        if (indexKlineValues1.size() > 0) {
                                            KlineValue lastKlinevalue = indexKlineValues1.get(indexKlineValues1.size() - 1);
                                            newKlinevalue.setAmount(lastKlinevalue.getAmount());
                                            newKlinevalue.setOpen(lastKlinevalue.getOpen());
                                            newKlinevalue.setHigh(lastKlinevalue.getHigh());
                                            newKlinevalue.setLow(lastKlinevalue.getLow());
                                            newKlinevalue.setClose(lastKlinevalue.getClose());
                                            newKlinevalue.setVol(lastKlinevalue.getVol());
                                            newKlinevalue.setLtp(lastKlinevalue.getLtp());
                                            newKlinevalue.setPreClose(lastKlinevalue.getPreClose());
                                            newKlinevalue.setPreJieSuan(lastKlinevalue.getPreJieSuan());
                                        } else {
                                            newKlinevalue.setAmount(Double.NaN);
                                            newKlinevalue.setOpen(Double.NaN);
                                            newKlinevalue.setHigh(Double.NaN);
                                            newKlinevalue.setLow(Double.NaN);
                                            newKlinevalue.setClose(Double.NaN);
                                            newKlinevalue.setVol(Double.NaN);
                                            newKlinevalue.setLtp(Double.NaN);
                                            newKlinevalue.setPreClose(Double.NaN);
                                            newKlinevalue.setPreJieSuan(Double.NaN);
                                        }
                                        newKlinevalue.setDate(kmodel.getDate());
                                        indexKlineValues1.add(newKlinevalue);
                                    }
                                }
                                indexKlineData.setKlineValues(indexKlineValues1);
                                klineData.setIndexKlineData(indexKlineData);
                                lsn.onKlineComplete(klineData);
                            }
                        });
                    } else {
                        // Same alignment as above, but on the index data already attached. Its bar
                        // list is replaced, so calling again realigns the aligned list.
                        Map<String, KlineValue> indexkmap = new HashMap<>();
                        List<KlineValue> indexKlineValues = indexKlineData.getKlineValues();
                        for (int j = 0; j < indexKlineValues.size(); j++) {
                            KlineValue klineValue = indexKlineValues.get(j);
                            indexkmap.put(klineValue.getDate(), klineValue);
                        }
                        List<KlineValue> indexKlineValues1 = new ArrayList<>();
                        List<KlineValue> klineValues = klineData.getKlineValues();
                        for (int i = 0; i < klineValues.size(); i++) {
                            KlineValue kmodel = klineValues.get(i);
                            KlineValue indexKlinevalue = indexkmap.get(kmodel.getDate());
                            if (indexKlinevalue != null) {
                                indexKlineValues1.add(indexKlinevalue);
                            } else {
                                KlineValue newKlinevalue = new KlineValue();
                                LogUtil.i(TAG, klineData.getCycle() + " 无对应大盘k线: " + kmodel.getDate());
                                if (indexKlineValues1.size() > 0) {
                                    KlineValue lastKlinevalue = indexKlineValues1.get(indexKlineValues1.size() - 1);
                                    newKlinevalue.setAmount(lastKlinevalue.getAmount());
                                    newKlinevalue.setOpen(lastKlinevalue.getOpen());
                                    newKlinevalue.setHigh(lastKlinevalue.getHigh());
                                    newKlinevalue.setLow(lastKlinevalue.getLow());
                                    newKlinevalue.setClose(lastKlinevalue.getClose());
                                    newKlinevalue.setVol(lastKlinevalue.getVol());
                                    newKlinevalue.setLtp(lastKlinevalue.getLtp());
                                    newKlinevalue.setPreClose(lastKlinevalue.getPreClose());
                                    newKlinevalue.setPreJieSuan(lastKlinevalue.getPreJieSuan());
                                } else {
                                    newKlinevalue.setAmount(Double.NaN);
                                    newKlinevalue.setOpen(Double.NaN);
                                    newKlinevalue.setHigh(Double.NaN);
                                    newKlinevalue.setLow(Double.NaN);
                                    newKlinevalue.setClose(Double.NaN);
                                    newKlinevalue.setVol(Double.NaN);
                                    newKlinevalue.setLtp(Double.NaN);
                                    newKlinevalue.setPreClose(Double.NaN);
                                    newKlinevalue.setPreJieSuan(Double.NaN);
                                }
                                newKlinevalue.setDate(kmodel.getDate());
                                indexKlineValues1.add(newKlinevalue);
                            }
                        }
                        indexKlineData.setKlineValues(indexKlineValues1);
                        klineData.setIndexKlineData(indexKlineData);
                        lsn.onKlineComplete(klineData);
                    }
                }

            }
        });
    }

    /**
     * Loads index kline bars for the stock's inner code. For minute cycles, today's minute bars
     * are also merged in. With a null listener nothing happens. With a null stock, null is
     * reported at once on the caller thread.
     */
    public void getIndexKline(final Stock stock, final int cycle, final Exright.Style style, final int beginPos, final int size, final QuoteListener.KlineListener lsn) {
        if (lsn == null)
            return;
        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        // A market type of 0 means unknown. It is filled from StockDB on the caller thread before
        // the background work, so the stock handed on carries it.
        if (stock.getMarketType() == 0) {
            // 市场类型未知时从数据库查询
            stock.setMarketType(
                    StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        }
        execute(new Runnable() {
            @Override
            public void run() {
                final KlineData klineData = new KlineData();
                klineData.setStock(stock);
                klineData.setCycle(cycle);
                klineData.setStyle(style);
                // ltp is copied only when StockMap knows the stock.
                Stock byMap = StockMap.getInstance().get(stock.getCode(), stock.getType());
                if (byMap != null) {
                    klineData.setLtp(byMap.getLtp());
                }
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().klineIndexDataAsk(codeInfo, cycle, style, beginPos, size, new QuoteListener.KlineDataListener() {
                    // divisor is shared by both callbacks and read inside getKlineValues, so it
                    // must be set before each getKlineValues call.
                    private double divisor;

                    @Override
                    public void onKline(final HistoryQuoDataReq req, List<StockDay> stockDayList) {
                        // A reply for a different period than requested is reported as a null
                        // result on the UI thread.
                        if (req._2_cPeriod != cycle) {
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                            return;
                        }
                        divisor = StockMap.getInstance().getStockDivisor(req._0_code._0_m_cCodeType);
                        final List<KlineValue> klineValuesCache = getKlineValues(stockDayList);
                        // Minute cycles need a second request for today's bars. Other cycles
                        // return the history reply as is.
                        if (cycle == KlineCycle.MIN1.getCycleId()
                                || cycle == KlineCycle.MIN5.getCycleId()
                                || cycle == KlineCycle.MIN15.getCycleId()
                                || cycle == KlineCycle.MIN30.getCycleId()
                                || cycle == KlineCycle.MIN60.getCycleId()
                                || cycle == KlineCycle.MIN120.getCycleId()) {
                            QuoteApi.getInstance().todayMinuteKlineAsk(req._0_code, cycle, style, new QuoteListener.TodayMinuteKlineDataListener() {
                                @Override
                                public void onKline(final HistoryQuoDataReq todayReq, List<StockDay> stockDayList) {
                                    // A today reply for another period still delivers the history
                                    // bars already loaded.
                                    if (todayReq._2_cPeriod != cycle) {
                                        klineData.setKlineValues(klineValuesCache);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                        return;
                                    }
                                    divisor = StockMap.getInstance().getStockDivisor(req._0_code._0_m_cCodeType);
                                    List<KlineValue> tmpList = getKlineValues(stockDayList);
                                    int vDateIndex = tmpList.size() - 1;
                                    int dateIndex = klineValuesCache.size() - 1;
                                    // Today's bars are appended only when one of the lists is
                                    // empty or the two last dates differ. If the last history date
                                    // equals the last today date, the history is taken to already
                                    // hold today and tmpList is dropped. Example: history ends
                                    // "0305150000" and today ends "0305150000", so nothing is
                                    // added.
                                    if (tmpList.size() <= 0 || klineValuesCache.size() <= 0
                                            || !tmpList.get(vDateIndex).getDate().equals(klineValuesCache.get(dateIndex).getDate())) {
                                        if (klineValuesCache.size() > 0 && tmpList.size() > 0) {
                                            // getKlineValues always starts preClose at 0, so the
                                            // first appended today bar takes its preClose from the
                                            // last history close instead.
                                            tmpList.get(0).setPreClose(klineValuesCache.get(dateIndex).getClose());
                                        }
                                        klineValuesCache.addAll(tmpList);
                                    }
                                    klineData.setKlineValues(klineValuesCache);
                                    UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                }
                            });
                        } else {
                            klineData.setKlineValues(klineValuesCache);
                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                        }
                    }

                    /**
                     * 将StockDay转换为KlineValue，
                     * 分钟线周期去掉日期的前两位，其余周期保持原始日期
                     */
                    private List<KlineValue> getKlineValues(List<StockDay> stockDayList) {
                        List<KlineValue> klineValues = new ArrayList<>();
                        double preClose = 0;
                        for (int i = 0; i < stockDayList.size(); i++) {
                            final StockDay stockDay = stockDayList.get(i);
                            final KlineValue klineValue = new KlineValue();
                            klineValues.add(klineValue);
                            String strDate = String.valueOf(stockDay._0_m_lDate);
                            klineValue.setDate(strDate);
                            if ((cycle == KlineCycle.MIN1.getCycleId()
                                    || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId()
                                    || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId()
                                    || cycle == KlineCycle.MIN120.getCycleId())
                                    && strDate.length() > 2)
                                klineValue.setDate(strDate.substring(2));
                            // Prices are scaled by divisor, e.g. 1234 / 100.0 = 12.34. Volume and
                            // amount are not scaled. A zero divisor yields infinite or NaN prices,
                            // not an exception.
                            klineValue.setOpen(stockDay._1_m_lOpen / divisor);
                            klineValue.setHigh(stockDay._2_m_lMaxPrice / divisor);
                            klineValue.setLow(stockDay._3_m_lMinPrice / divisor);
                            klineValue.setClose(stockDay._4_m_lClosePrice / divisor);
                            klineValue.setVol(stockDay._6_m_lTotal);
                            klineValue.setAmount(stockDay._5_m_lMoney);

                            // The first bar's preClose is 0 and each later bar's preClose is the
                            // previous bar's close in this list.
                            klineValue.setPreClose(preClose);
                            preClose = klineValue.getClose();
                        }
                        return klineValues;
                    }
                });
            }
        });
    }

    /**
     * Requests the whole list in one call, from 0 with as many rows as there are non-null stocks.
     * stockList must not be null, since it is copied at once.
     */
    public void listAsk(final List<Stock> stockList,
                        final List<TableHeadInfo> columns,
                        final boolean autoPush,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.AutoPushListListener lsn) {
        if (lsn == null)
            return;
        // The copy is taken before execute, so later changes to the caller's list do not affect
        // the request.
        final List<Stock> newList = new ArrayList<>(stockList);
        // An empty list is answered at once on the caller thread with an empty result. If pushing
        // was asked for, existing auto-push is cleared first.
        if (newList.size() == 0) {
            if (autoPush)
                clearAllAutoPush();
            lsn.onListData(new ArrayList<Stock>(), false);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                List<CodeInfo> codeInfoList = new ArrayList<>();
                // Null entries are skipped, so the request can be shorter than the list.
                for (Stock stock : newList) {
                    if (stock == null)
                        continue;
                    CodeInfo _code = new CodeInfo();
                    _code.setCode(stock.getInnerCode());
                    _code.setCodeType(stock.getType());
                    codeInfoList.add(_code);
                }
                QuoteApi.getInstance().listDataAsk(codeInfoList, columns, (short) 4352,//默认
                        sortType, getSortColumnId(sortColumnName), 0, codeInfoList.size(),
                        new QuoteListener.ListListener() {
                            @Override
                            public void onListData(final List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first reply is flagged false. Replies from auto-push
                                        // are flagged true.
                                        lsn.onListData(stocks, false);
                                    }
                                });
                                // Auto-push is set up after each list reply, on the stocks just
                                // returned.
                                if (autoPush) {
                                    autoPush(stocks, sortType, sortColumnName, new QuoteListener.ListAutoPushListener() {
                                        @Override
                                        public void onListAutoPush(final List<Stock> list) {
                                            UIUtils.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lsn.onListData(stocks, true);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /*
    * 列表查询
    * @param page 页码
    * */
    public void listAsk(final List<Stock> stockList,
                        final List<TableHeadInfo> columns,
                        final boolean autoPush,
                        final int page,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.AutoPushListListener lsn) {
        // Paged variant that asks for DATA_SIZE rows from getListBeginIndex(page). Here a null
        // stockList is treated as empty.
        if (lsn == null)
            return;
        if (stockList == null || stockList.size() == 0) {
            if (autoPush)
                clearAllAutoPush();
            lsn.onListData(new ArrayList<Stock>(), false);
            return;
        }
        final List<Stock> newList = new ArrayList<>();
        newList.addAll(stockList);
        execute(new Runnable() {
            public void run() {
                List<CodeInfo> codeInfoList = new ArrayList<>();
                for (Stock stock : newList) {
                    if (stock == null)
                        continue;
                    CodeInfo _code = new CodeInfo();
                    _code.setCode(stock.getInnerCode());
                    _code.setCodeType(stock.getType());
                    codeInfoList.add(_code);
                }
                QuoteApi.getInstance().listDataAsk(codeInfoList, columns, (short) 4352,//默认类型
                        sortType, getSortColumnId(sortColumnName), getListBeginIndex(page), DATA_SIZE,
                        new QuoteListener.ListListener() {
                            @Override
                            public void onListData(final List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.onListData(stocks, false);
                                    }
                                });
                                if (autoPush) {
                                    autoPush(stocks, sortType, sortColumnName, new QuoteListener.ListAutoPushListener() {
                                        @Override
                                        public void onListAutoPush(final List<Stock> list) {
                                            UIUtils.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lsn.onListData(list, true);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });
            }
        });
    }

    /**
     * 列表查询
     *
     * @param page 页码
     */
    public void listAsk(final short codeType,
                        final List<TableHeadInfo> columns,
                        final int page,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.ListListener lsn) {
        // Paged request for a whole code type. There is no empty or null check on the inputs here.
        if (lsn == null)
            return;
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(codeType, columns,
                        (short) 4352,//默认请求的字段
                        sortType, getSortColumnId(sortColumnName), getListBeginIndex(page), DATA_SIZE,
                        new QuoteListener.ListListener() {
                            @Override
                            public void onListData(final List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.onListData(stocks);
                                    }
                                });
                            }
                        });
            }
        });
    }

    public void listAsk(final short[] codeTypes,
                        final List<TableHeadInfo> columns,
                        final int page,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.ListListener lsn) {
        if (lsn == null)
            return;
        // codeTypes must not be null. An empty array is answered at once on the caller thread.
        if (codeTypes.length == 0) {
            lsn.onListData(new ArrayList<Stock>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(codeTypes, columns,
                        (short) 4352,//默认请求的字段
                        sortType, getSortColumnId(sortColumnName), getListBeginIndex(page), DATA_SIZE,
                        new QuoteListener.ListListener() {
                            @Override
                            public void onListData(final List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.onListData(stocks);
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Returns the day-of-year difference of date minus targetTime within one year. It returns -1
     * for null or empty input, unparseable input, or different years. date may be yyyyMMdd (8
     * chars) or yyyy-MM-dd. targetTime must be yyyy-MM-dd. Example: "20240305" and "2024-03-01"
     * give 4.
     */
    public int isSameDay(String date, String targetTime) {
        if (date == null || date.equals("") ||
                targetTime == null || targetTime.equals("")) {
            return -1;
        }
        // An 8-character date is reformatted as yyyy-MM-dd, e.g. "20240305" becomes "2024-03-05".
        // Any other length is parsed as given.
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        // A new formatter per call keeps concurrent calls apart, since SimpleDateFormat holds
        // parse state. It parses leniently by default.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar pre = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();
        try {
            pre.setTime(formatter.parse(date));
            date2.setTime(formatter.parse(targetTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.DAY_OF_YEAR) - date2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * WEEK_OF_YEAR follows the default locale's week rules, so the week difference for the same
     * pair of dates can vary with locale.
     */
    public int isSameWeek(String date, String targetTime) {
        if (date == null || date.equals("") ||
                targetTime == null || targetTime.equals("")) {
            return -1;
        }
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar pre = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();
        try {
            pre.setTime(formatter.parse(date));
            date2.setTime(formatter.parse(targetTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.WEEK_OF_YEAR) - date2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Calendar.MONTH is zero-based, but the difference is unaffected. Example: "20240315" and
     * "2024-01-20" give 2.
     */
    public int isSameMonth(String date, String targetTime) {
        if (date == null || date.equals("") ||
                targetTime == null || targetTime.equals("")) {
            return -1;
        }
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar pre = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();
        try {
            pre.setTime(formatter.parse(date));
            date2.setTime(formatter.parse(targetTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.MONTH) - date2.get(Calendar.MONTH);
    }

}
