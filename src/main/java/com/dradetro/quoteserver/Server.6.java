package com.dradetro.quoteserver;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.list.SysBlockSt;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.SortUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.StockTypeUtil;
import com.dradetro.quoteserver.util.StringUtil;
import com.dradetro.quoteserver.util.UIUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Server implements QuoteListener.HeartListener {
    /**
     * Page size for the list requests here. It is static and mutable, so a change affects every
     * later request.
     */
    public static short DATA_SIZE = 20;
    /**
     * 列表自动推送，更新行情后按排序回调（最多每秒一次）
     */
    public void autoPush(final List<Stock> stockList, final int sortType, final String columnType, final QuoteListener.ListAutoPushListener lsn) {
        if (stockList == null || lsn == null || stockList.size() == 0) {
            clearAllAutoPush();
            if (lsn != null) {
                lsn.onListAutoPush(null);
            }
            return;
        }
        QuoteApi.getInstance().autoPush(stockList, new QuoteListener.AutoPushDataListener() {
            long lastTime = System.currentTimeMillis();

            @Override
            public void onAutoPush(TickData data, Stock stock) {
                // Ticks with a zero preClose or close are dropped before the merge, so they never
                // reach the list or trigger a callback.
                if (stock.getStockInfo().preClose == 0 || stock.getStockInfo().close == 0) {
                    return;
                }
                for (Stock s : stockList) {
                    // Matched on both inner code and type. Every matching entry is updated in
                    // place, so the caller's Stock objects change.
                    if (s.getInnerCode().equals(stock.getInnerCode()) && s.getType() == stock.getType()) {
                        s.getStockInfo().low = stock.getStockInfo().low;
                        s.getStockInfo().open = stock.getStockInfo().open;
                        s.getStockInfo().high = stock.getStockInfo().high;
                        s.getStockInfo().close = stock.getStockInfo().close;
                        // rate is taken from getRate(), not copied from the field like the others.
                        s.getStockInfo().rate = stock.getStockInfo().getRate();
                        s.getStockInfo().vol = stock.getStockInfo().vol;
                        s.getStockInfo().amount = stock.getStockInfo().amount;
                        s.getStockInfo().lb = stock.getStockInfo().lb;
                        s.getStockInfo().current = stock.getStockInfo().current;
                        s.setStockOrder(stock.getStockOrder());
                    }
                }
                // Throttle: every tick updates stockList, but the sorted list goes out only if
                // more than 1000 ms have passed since the last callback. lastTime starts when the
                // subscription is made, so nothing is sent in the first second, and the last ticks
                // of a burst wait for a later tick.
                if (System.currentTimeMillis() - lastTime > 1000) {
                    // Called on the thread that delivers onAutoPush; unlike the other callbacks
                    // here it is not posted through UIUtils.
                    lsn.onListAutoPush(SortUtil.rate(stockList, sortType, columnType));
                    lastTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * clear all auto push
     */
    public void clearAllAutoPush() {
        // Clears by subscribing an empty list with a listener that ignores every tick.
        List<Stock> stockList = new ArrayList<>();
        QuoteApi.getInstance().autoPush(stockList, new QuoteListener.AutoPushDataListener() {
            @Override
            public void onAutoPush(TickData data, Stock stock) {
            }
        });
    }

    /**
     * sector list
     *
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSector(List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk((short) 4366, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            sysBlockSt._0_unionType = (short) IndexUtil.MakeMainMarket(stock.getType());
                            // Names are converted to a fixed 20-byte field for the request.
                            sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                            sysBlockStList.add(sysBlockSt);
                        }
                        QuoteApi.getInstance().maxUprateStock(sysBlockStList, new QuoteListener.MaxUprateStockListener() {
                            @Override
                            public void onMaxUprateStock(List<MaxUpRateStock> maxUpRateStockList) {
                                for (Stock stock : stocks) {
                                    for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                        // Sector quotes and max-up-rate results are joined by
                                        // name. Sectors with no match keep their old value; with
                                        // duplicate names, the last match wins.
                                        if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                            stock.setMaxUpRateStock(maxUpRateStock);
                                        }
                                    }
                                }
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Results are always delivered on the UI thread; a null
                                        // listener makes the call a no-op.
                                        lsn.getSector(stocks);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * sector list
     *
     * @param blockType         plate type
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSector(final short[] blockType, List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        // An empty blockType returns an empty list synchronously on the caller's thread. blockType
        // must not be null.
        if (blockType.length == 0) {
            lsn.getSector(new ArrayList<Stock>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(blockType, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            sysBlockSt._0_unionType = (short) IndexUtil.MakeMainMarket(stock.getType());
                            sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                            sysBlockStList.add(sysBlockSt);
                        }
                        QuoteApi.getInstance().maxUprateStock(sysBlockStList, new QuoteListener.MaxUprateStockListener() {
                            @Override
                            public void onMaxUprateStock(List<MaxUpRateStock> maxUpRateStockList) {
                                for (Stock stock : stocks) {
                                    for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                        if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                            stock.setMaxUpRateStock(maxUpRateStock);
                                        }
                                    }
                                }
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getSector(stocks);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * sector list
     *
     * @param sort              block sort
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSectorSort(final String sort, List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        // A null or empty sort returns an empty list synchronously on the caller's thread, without
        // a request.
        if (sort == null || sort.equals("")) {
            lsn.getSector(new ArrayList<Stock>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(sort, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            // Fixed union type for every row here; the other getSector overloads
                            // derive it from each stock's type.
                            sysBlockSt._0_unionType = 4352;
                            sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                            sysBlockStList.add(sysBlockSt);
                        }
                        QuoteApi.getInstance().maxUprateStock(sysBlockStList, new QuoteListener.MaxUprateStockListener() {
                            @Override
                            public void onMaxUprateStock(List<MaxUpRateStock> maxUpRateStockList) {
                                for (Stock stock : stocks) {
                                    for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                        if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                            stock.setMaxUpRateStock(maxUpRateStock);
                                        }
                                    }
                                }
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getSector(stocks);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * sector samples
     *
     * @param stock             stock
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSectorSamples(final Stock stock, final List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        // A null stock gets a null result synchronously on the caller's thread.
        if (stock == null) {
            lsn.getSectorSamples(null);
            return;
        }
        // A market type of 0 is filled from StockDB by inner code and type. This changes the
        // caller's Stock before the request uses it.
        if (stock.getMarketType() == 0) {
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        }
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(stock.getName(), tableHeadInfoList, stock.getMarketType(), sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.getSectorSamples(stocks);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * sector samples
     *
     * @param sectorSample      plate name
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSectorSamples(final String sectorSample, final List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(sectorSample, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.getSectorSamples(stocks);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Same as the overload above, but the caller sets the page size instead of DATA_SIZE.
     */
    public void getSectorSamples(final String sectorSample, final List<TableHeadInfo> tableHeadInfoList, int page, final int pageSize, final int sortType, final String columnType, final QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().listDataAsk(sectorSample, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), pageSize, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.getSectorSamples(stocks);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Looks up the server value ID for a sort column. On a cache miss it loads every table head
     * for market 4352 into StockMap, then tries again. An unknown name returns 0 and repeats the
     * database load on each call.
     */
    public short getSortColumnId(String columnName) {
        if (StockMap.getInstance().getTableHeadInfo(columnName) == null) {
            StockMap.getInstance().addAllTableHeadInfo(StockDB.getInstance().findAllTableHeadByMarket((short) 4352));
        }
        if (StockMap.getInstance().getTableHeadInfo(columnName) != null) {
            return StockMap.getInstance().getTableHeadInfo(columnName).getValueID();
        }
        return 0;
    }

    public List<TableHeadInfo> getTableHeadInfo(String columnName) {
        List<String> columnNames = new ArrayList<>();
        columnNames.add(columnName);
        return getTableHeadInfo(columnNames);
    }

    /**
     * Unknown column names add null entries, so the result keeps one entry per name, in the same
     * order.
     */
    public List<TableHeadInfo> getTableHeadInfo(List<String> columnNames) {
        List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();
        for (String columnName : columnNames) {
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo(columnName));
        }
        return tableHeadInfoList;
    }

    /**
     * 根据日期 得到期权 call put列表
     *
     * @param stock             所要查询期权的正股
     * @param exerciseDate      行权日 如果为空 则查询全部期权
     * @param isRealtime        是否实时获取报价
     * @param tOptionListener   期权回调
     */
    public void getTOption(Stock stock, String exerciseDate, boolean isRealtime, final QuoteListener.TOptionListener tOptionListener){
        //为空时查询全部期权
        getOption(stock, exerciseDate, null,isRealtime, new QuoteListener.OptionListener() {
            @Override
            public void getOptionQuote(List<Option> optionList) {
                // A null stock, or no options in StockDB, gives (null, null). This happens on the
                // thread getOption reports it on.
                if (optionList == null) {
                    tOptionListener.getTOptions(null, null);
                    return;
                }

                List<Option> optionCalls = new ArrayList<>();
                List<Option> optionPuts = new ArrayList<>();
                for (Option option : optionList) {
                    if (option.realmGet$CallOrPut().equals("C")) {
                        optionCalls.add(option);
                    }
                }

                // Calls are sorted by numeric exercise price, ascending. Pairing below compares
                // the raw strings instead, so two prices that parse equal but are written
                // differently sort together but do not pair.
                Collections.sort(optionCalls, new Comparator<Option>() {
                    @Override
                    public int compare(Option o1, Option o2) {
                        if (Double.parseDouble(o1.realmGet$ExercisePrice()) > Double.parseDouble(o2.realmGet$ExercisePrice())) {
                            return 1;
                        } else if (Double.parseDouble(o1.realmGet$ExercisePrice()) == Double.parseDouble(o2.realmGet$ExercisePrice())) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                for (int i = 0; i < optionCalls.size(); i++) {
                    for (int j = 0; j < optionList.size(); j++) {
                        // A put is paired with a call only when the exercise price string matches
                        // exactly and remainDays is equal. Puts are added in call order. A put
                        // matching two calls is added twice, and a call with no match adds
                        // nothing. Index i of the two lists need not line up.
                        if (optionCalls.get(i).realmGet$ExercisePrice().equals(optionList.get(j).realmGet$ExercisePrice())&&optionList.get(j).realmGet$CallOrPut().equals("P") && optionCalls.get(i).mOptionInfo.remainDays == optionList.get(j).mOptionInfo.remainDays) {
                            optionPuts.add(optionList.get(j));
                        }
                    }
                }

                tOptionListener.getTOptions(optionCalls,optionPuts);
            }
        });
    }
    /**
     * 根据日期 得到期权 call put列表
     *
     * @param stock             所要查询期权的正股
     * @param exerciseDate      行权日 如果为空 则查询全部期权
     * @param callOrPut         认沽认购 为空则不区分
     * @param isRealtime        是否实时获取报价
     * @param optionListener    回调
     */
    public void getOption(Stock stock, String exerciseDate, String callOrPut, boolean isRealtime, final QuoteListener.OptionListener optionListener) {
        if (optionListener == null) return;
        if (stock == null) {
            optionListener.getOptionQuote(null);
            return;
        }
        List<Option> optionList;
        // Four StockDB queries cover the combinations of a null or set exercise date and
        // callOrPut.
        if (exerciseDate == null) {
            if (callOrPut == null) {
                optionList = StockDB.getInstance().getOptions(stock.getCode());
            } else {
                optionList = StockDB.getInstance().getOptionsByCallOrPut(stock.getCode(), callOrPut);
            }
        } else {
            if (callOrPut == null) {
                optionList = StockDB.getInstance().getOptionsByDate(stock.getCode(), exerciseDate);
            } else {
                optionList = StockDB.getInstance().getOptions(stock.getCode(), exerciseDate, callOrPut);
            }
        }
        // No options gives null synchronously on the caller's thread, with no quote request.
        if (optionList == null) {
            optionListener.getOptionQuote(null);
            return;
        }
        // Captured once when getOption is called, not when the quotes arrive, so remainDays is
        // measured from the request time. Calendar.getInstance(Locale) still uses the default time
        // zone.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        realtimeOption(optionList, isRealtime, new QuoteListener.OptionListener() {
            @Override
            public void getOptionQuote(List<Option> optionInfoList) {
                // Quotes are matched to options by code. An option with no quote keeps its old
                // mOptionInfo. If the date cannot be parsed, remainDays is left as the quote
                // delivered it.
                for (int i = 0; i < optionList.size(); i++) {
                    for (int j = 0; j < optionInfoList.size(); j++) {
                        if (optionList.get(i).realmGet$Code().equals(optionInfoList.get(j).realmGet$Code())) {
                            optionList.get(i).mOptionInfo = optionInfoList.get(j).getOptionInfo();
                            try {
                                // Days left until the exercise date, rounded to the nearest whole
                                // day and clamped at 0 once it has passed. The date parses to
                                // midnight in the default time zone. From 18:00 the day before, 6
                                // h is 0.25 days and rounds to 0; from 06:00, 18 h is 0.75 days
                                // and rounds to 1.
                                int remainDays  = (int) Math.round((double) (sdf.parse(optionList.get(i).realmGet$ExerciseDate()).getTime() - calendar.getTimeInMillis()) / 1000 / 60 / 60 / 24);
                                if (remainDays < 0) {
                                    remainDays = 0;
                                }
                                optionList.get(i).getOptionInfo().remainDays = remainDays;
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Sorts the list from StockDB in place by numeric SecurityID, ascending. Pairs
                // where either ID fails to parse compare as equal.
                Collections.sort(optionList, (o1, o2) -> {
                    try {
                        return Double.compare(Double.parseDouble(o1.realmGet$SecurityID()), Double.parseDouble(o2.realmGet$SecurityID()));
                    } catch (Exception ignored) {
                    }
                    return 0;
                });
                // This callback already runs on the UI thread because realtimeOption posts it
                // there; the result is posted again.
                UIUtils.get().execute(() -> optionListener.getOptionQuote(optionList));
            }
        });
    }

    /**
     * 获取期权报价
     *
     * @param optionList        期权列表
     * @param isRealtime        是否实时获取报价
     * @param createOptionReq   报价回调
     */
    public void realtimeOption(List<Option> optionList, boolean isRealtime, final QuoteListener.OptionListener createOptionReq) {
        execute(() -> {
            List<CodeInfo> codeInfoList = new ArrayList<>();
            for (Option option : optionList) {
                // Null entries are skipped, so the request may have fewer codes than optionList.
                if (option == null) continue;
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(option.realmGet$Code());
                codeInfo._0_m_cCodeType = option.realmGet$optionStytle();
                codeInfoList.add(codeInfo);
            }
            List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();
            // Fixed set of columns requested for every option quote. Names missing from StockMap
            // add null entries.
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_VOL"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_MONEY"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_BUYPRICE1"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_SELLPRICE1"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRERATE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_IMPLIEDVOLATILITY"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_HISVOLATILITY"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_DELTA"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_GAMMA"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_RHO"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_THETA"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_VEGA"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_INVALUE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_TIMEVALUE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_LEVERAGE"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_LEVERAGEZS"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRESETTLEMENT"));
            tableHeadInfoList.add(StockMap.getInstance().getTableHeadInfo("COLUME_SETTLEMENT"));
            // Asks for every code in one page, from index 0 with sort type 0, ordered by the code
            // column. An empty codeInfoList asks for 0 rows.
            QuoteApi.getInstance().listDataAskOption(codeInfoList, tableHeadInfoList, (short) 4352, 0, getSortColumnId("COLUME_CODE"), 0, codeInfoList.size(), new QuoteListener.OptionListener() {
                @Override
                public void getOptionQuote(List<Option> optionInfoList) {
                    // The quote callback is always posted to the UI thread.
                    UIUtils.get().execute(() -> createOptionReq.getOptionQuote(optionInfoList));
                }
            });
        });
    }

    /**
     * 按主市场类型筛选股票
     */
    public List<Stock> sortMarketList(List<Stock> list, StockTypeUtil.StockType sortType) {
        // NONE returns the same list instance. Any other type returns a new list with only
        // matching stocks, in their original order.
        if (sortType == StockTypeUtil.StockType.NONE) {
            return list;
        }
        List<Stock> marketTypeList = new ArrayList<>();
        for (Stock stock : list) {
            if (StockTypeUtil.getMainType(stock.getType()) == sortType) {
                marketTypeList.add(stock);
            }
        }
        return marketTypeList;
    }

}
