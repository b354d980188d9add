/*
 * Singleton gateway that turns screen requests for quote lists, minute charts, ticks, K-lines,
 * indicators and block data into QuoteApi requests, then hands the answers back to listeners. Most
 * public methods build CodeInfo records, queue the request on an eight-thread pool, divide raw
 * integer prices by StockMap's per-code-type divisor and post results through UIUtils. After a
 * list answer, most methods subscribe the rows with an autoPush variant. That variant copies
 * pushed quotes into the same row objects and re-reports at most once a second. klineMerge and
 * klineIndexMerge fold live trend snapshots into a loaded K-line, carrying state between calls in
 * preTrend, preIndexTrend and the isInit fields.
 */
package com.obranor.hw;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.obranor.hw.api.QuoteApi;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.main.util.ForexPmUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.StockTick;
import com.obranor.hw.service.HeartCheckService;
import com.obranor.hw.struct.Account;
import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.PriceVolItem;
import com.obranor.hw.struct.StockDay;
import com.obranor.hw.struct.StockLeadData;
import com.obranor.hw.struct.kline.HistoryQuoDataReq;
import com.obranor.hw.struct.trend.TickData;
import com.obranor.hw.util.BlockFileUtil;
import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.StockMap;
import com.obranor.hw.util.TrendTimeUtil;
import com.obranor.hw.util.UIUtils;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.obranor.hw.struct.list.SysBlockSt;
import com.obranor.hw.util.StringUtil;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.Trend;
import com.ixvino.android.common.util.SortUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Server {
    /**
     * The one shared instance, created lazily by getInstance and never reset anywhere in this
     * class, so every caller works with the same connection, pool and chart state.
     */
    private static Server server;

    private final static String TAG = Server.class.getSimpleName();

    /**
     * Category names for ForexPmUtil.findByCategory in market 24480, picked by the group argument
     * of getAllPreciousQuote; a group outside 0 to 3 makes the array index throw
     * ArrayIndexOutOfBoundsException before any request is sent.
     */
    private final static String[] PRECIOUSSTOCKGROUP = {"OTHER", "HKD", "LONDON", "ZURICH"};

    /**
     * Fixed pool of eight threads that runs every task handed to execute, so several requests can
     * be in flight at once and their answers can come back in any order.
     */
    private Executor mExecutors;
    /**
     * Overwritten on every getInstance call, so it holds whichever Context was passed last; it is
     * used for the heartbeat service, resource arrays, block files and trading-time lookups.
     */
    private Context context;
    /**
     * Volume and amount baseline for klineMerge; getTrend and getIndexAndStockTrend set it back to
     * null so the next merge takes a fresh baseline instead of subtracting a stale one.
     */
    private Trend preTrend;

    /**
     * Endpoint remembered by connect so that reconnect can dial the same server again without the
     * caller passing it.
     */
    private String mConnectServer;
    private int mConnectPort;
    /**
     * Starts true and is set true again by connect and close; while it is true isConnected answers
     * false whatever the socket state, and only setBreakConnect can clear it.
     */
    private boolean mBreakConnect = true;
    /**
     * Set by cancelConnect and cleared by connect; while set, isConnected reports false.
     */
    private boolean mCancelConnect;

    private int project;
    private Account account;
    private String serialNumber;

    /**
     * Market read by getStockList(listener) when its task runs; only setCurrentMarketType changes
     * it, and only for types that pass its filter.
     */
    private short currentMarketType;
    private short lastMarketType;

    private QuoteListener.ReconnectSuccessListener reconnectSuccessListener;

    /**
     * Page size for every paged request; the first row of page p is (p - 1) * DATA_SIZE, so page 3
     * starts at row 40. It is public and not final, so a change affects all later requests.
     */
    public static short DATA_SIZE = 20;

    private String language;

    /**
     * Each flag notes, per bar width (5, 15, 30, 60 minutes), that klineMerge has seen a minute
     * off a bar boundary since its last new bar, so a boundary minute opens one new bar rather
     * than one per push.
     */
    private boolean isInit5;
    private boolean isInit15;
    private boolean isInit30;
    private boolean isInit60;
    /**
     * Same role as the flags above for klineIndexMerge; getIndexKline clears all four before each
     * index K-line load.
     */
    private boolean isIndexInit5;
    private boolean isIndexInit15;
    private boolean isIndexInit30;
    private boolean isIndexInit60;

    /**
     * Private, so the only way to obtain an instance is getInstance; the pool is created once with
     * the instance.
     */
    private Server() {
        mExecutors = Executors.newFixedThreadPool(8);
    }

    /**
     * Double-checked lazy creation: the first call builds the instance and registers it with
     * QuoteApi, and every call, whichever branch it takes, replaces the stored context with the
     * one passed in.
     */
    public static Server getInstance(Context context) {
        if (server == null) {
            synchronized (Server.class) {
                if (server == null) {
                    server = new Server();
                    server.context = context;
                    QuoteApi.getInstance().setServer(server);
                }else {
                    server.context = context;
                }
            }
        }else {
            server.context = context;
        }
        return server;
    }

    /**
     * 连接行情服务器
     *
     * @param server 行情服务IP
     * @param port   行情服务端口
     */
    public void connect(final String server, final int port) {
        LogUtil.i(TAG, "connect");
        // A null host or port 0 returns before anything changes, so the existing connection and
        // remembered endpoint stay as they were.
        if (server == null || port == 0) return;
        mConnectServer = server;
        mConnectPort = port;
        mCancelConnect = false;
        // Marks the link as not ready; isConnected stays false until something calls
        // setBreakConnect(false).
        mBreakConnect = true;
        // The old connection is closed on the caller's thread first, and the new connect is queued
        // on the pool so a blocking connect never holds up the caller.
        QuoteApi.getInstance().close();
        execute(() -> {
            QuoteApi.getInstance().connect(server, port);
        });
    }


    public void setBreakConnect(boolean breakConnect) {
        mBreakConnect = breakConnect;
    }

    public boolean ismBreakConnect() {
        return mBreakConnect;
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        LogUtil.i(TAG, "reconnect");
        // Stops the heartbeat service and closes, then dials the remembered endpoint; if connect
        // was never called the endpoint is null and 0, connect returns early, and the link stays
        // closed.
        close();
        connect(mConnectServer, mConnectPort);
    }

    public boolean isConnected() {
        // All three conditions must hold: QuoteApi reports a connection, no cancel was requested,
        // and the break flag has been cleared.
        return QuoteApi.getInstance().isConnected() && !mCancelConnect && !mBreakConnect;
    }


    /**
     * 设置项目
     */
    public Server setProject(int project) {
        // The setters here return this, so project, account and serial number can be set in one
        // chained expression.
        this.project = project;

        return this;
    }

    /**
     * 设置账号信息
     */
    public Server setAccount(Account account) {
        this.account = account;

        return this;
    }

    /**
     * 设置序列号信息
     */
    public Server setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;

        return this;
    }

    /**
     * 行情网络状态监听器
     *
     * @param lsn 监听器
     */
    public Server setQuoteStateListener(QuoteStateListener lsn) {
        QuoteApi.getInstance().setQuoteStateListener(lsn);

        return this;
    }

    public int getProject() {
        return this.project;
    }

    public Account getAccount() {
        return account;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public short getCurrentMarketType() {
        return currentMarketType;
    }

    public short getLastMarketType() {
        return lastMarketType;
    }

    public void setLastMarketType(short lastMarketType) {
        this.lastMarketType = lastMarketType;
    }

    public void setCurrentMarketType(short type) {
        // Three market types are refused outright, as are types whose market details are missing
        // or whose getLast is 0; a refused call leaves the previous current market in place.
        if (type == 20784) return;
        if (type == 20752) return;
        if (type == 20768) return;
        if (StockMap.getInstance().getMarketDetails(type) == null
                || StockMap.getInstance().getMarketDetails(type).getLast() == 0) return;
        currentMarketType = type;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * 停止心跳服务并断开行情连接
     */
    public void close() {
        // Without a context nothing happens at all: the heartbeat service is not stopped, the
        // break flag is unchanged, and QuoteApi is not closed.
        if (context == null) return;
        LogUtil.i(TAG, "close--HeartCheckService");
        // The heartbeat service is stopped by an explicit intent before the break flag is set and
        // the quote connection is closed.
        Intent mIntent = new Intent(context, HeartCheckService.class);
        context.stopService(mIntent);
        mBreakConnect = true;
        QuoteApi.getInstance().close();
    }

    private void execute(Runnable runnable) {
        mExecutors.execute(runnable);
    }

    /**
     * 获取分类中的股票列表失败,清空该市场的分类信息
     */
    public void stockListFailed(short marketType) {
        // Removes the stored market details for this market from StockDB, so later lookups for it
        // find nothing until they are loaded again.
        StockDB.getInstance().removeMarketDetails(marketType);
    }

    public void heart(QuoteListener.HeartListener lsn) {

        // Wraps the caller's listener so that a null listener is allowed; the callback runs on
        // whatever thread QuoteApi answers on.
        QuoteApi.getInstance().heartAsk(new QuoteApi.HeartListener() {
            @Override
            public void onHeart() {
                if (lsn != null) lsn.onHeart();
            }
        });
    }

    public void setReconnectSuccess(QuoteListener.ReconnectSuccessListener listener) {
        this.reconnectSuccessListener = listener;
    }

    public QuoteListener.ReconnectSuccessListener getReconnectSuccessListener() {
        return this.reconnectSuccessListener;
    }

    public void cancelConnect() {
        mCancelConnect = true;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * With a null listener the call does nothing. An unknown indicator type reports null at once
     * on the caller's thread. Otherwise the K-line is attached to the indicator before the work is
     * queued, and the result is posted through UIUtils together with the changeAuto flag.
     */
    public void getIndicator(int type, KlineData klineData, boolean changeAuto, BaseIndicator.IndicatorAutoListener listener) {
        if (listener == null) return;
        BaseIndicator indicator = StockIndicator.get(type);
        if (indicator == null) {
            listener.getIndicatorAuto(null, changeAuto);
            return;
        }
        indicator.setKlineData(klineData);
        execute(() -> {
            // Types 102, 115 and 118 need index K-lines. When the stock's main market, as given by
            // IndexUtil.MakeMainMarket, is 21072, the indicator is computed from the stock's data
            // alone. Otherwise getIndexKlineData first attaches the aligned index data and then
            // computes.
            if (type == 102 || type == 115 || type == 118) {//这些指标需要大盘K线
                // Replaces the indicator's K-line with the one returned by getIndexKlineData,
                // which is the same KlineData carrying its aligned index data, or the unmerged one
                // when the index request failed.
                QuoteListener.KlineListener klineListener = kdl -> {
                    indicator.setKlineData(kdl);
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, changeAuto));
                };
                if (IndexUtil.MakeMainMarket(klineData.getStock().getType()) == 21072) {
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, changeAuto));
                }else {
                    getIndexKlineData(klineData, klineListener);
                }
            }else {
                indicator.compute();
                UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, changeAuto));
            }
        });
    }

    /**
     * Synchronous form: the indicator is computed and reported on the caller's thread, with null
     * for a missing trend or an unknown type.
     */
    public void getIndicator(int type, Trend trend, BaseIndicator.IndicatorListener listener) {
        if (listener == null) return;
        if (trend == null) {
            listener.getIndicator(null);
            return;
        }
        BaseIndicator indicator = StockIndicator.get(type);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        indicator.setTrend(trend);
        indicator.compute();
        listener.getIndicator(indicator);
    }


    /**
     * 获取当前市场的股票列表
     *
     * @param lsn 监听器
     */
    public void getStockList(QuoteListener.StockListListener lsn) {
        // currentMarketType is read when the pooled task runs, not when this method is called, so
        // a change made in between decides which market is listed.
        execute(new Runnable() {
            @Override
            public void run() {
                List<Stock> stocks = StockDB.getInstance().findAll(currentMarketType);
                UIUtils.get().execute(() -> lsn.onStockListComplete(stocks));
            }
        });
    }

    /**
     * These lookups delegate straight to StockDB on the caller's thread.
     */
    public Stock find(String code) {
        return StockDB.getInstance().find(code);
    }

    public Stock find(String code, short type) {
        return StockDB.getInstance().find(code, type);
    }

    public Stock findByMarket(String code, short marketType) {
        return StockDB.getInstance().findByMarket(code, marketType);
    }

    public void search(String keyword, QuoteListener.StockSearchListener lsn) {
        // Asynchronous search; the listener is called on whatever thread StockDB answers on,
        // without going through UIUtils.
        StockDB.getInstance().search(keyword, new StockDB.SearchList() {
            @Override
            public void onSearchList(List<Stock> stocks) {
                lsn.onSearchComplete(stocks);
            }
        });
    }

    public List<Stock> search(String keyword) {
        return StockDB.getInstance().search(keyword);
    }

    // K线
    public void getKline(Stock stock, int cycle, Exright.Style style,
                         int startPos, int size, QuoteListener.KlineListener lsn) {
        // A null listener makes the call do nothing; a null stock reports null at once. A market
        // type of 0 is filled in from StockDB on the caller's own Stock object, so the caller sees
        // the change.
        if (lsn == null) return;
        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        execute(new Runnable() {
            @Override
            public void run() {
                // A fresh KlineData per request, filled in by the callbacks below and handed to
                // the listener once or twice.
                KlineData klineData = new KlineData();
                klineData.setStock(stock);
                klineData.setCycle(cycle);
                klineData.setStyle(style);


                // The latest ltp comes from StockMap's copy of the stock when StockMap has one.
                Stock stockNew = StockMap.getInstance().find(stock.getCode(), stock.getType());
                if (stockNew != null) {
                    klineData.setLtp(stockNew.getLtp());
                }

                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();
                // Raw prices arrive as integers scaled per code type; with a divisor of 1000, a
                // raw open of 12345 becomes 12.345.
                double divisor = StockMap.getInstance().getStockDivisor(stock.getType());

                QuoteApi.getInstance().klineDataAsk(codeInfo, stock.getMarketType(), cycle, style, startPos, size,
                        new QuoteApi.KlineDataListener() {

                            @Override
                            public void onKline(HistoryQuoDataReq historyQuoDataReq, List<StockDay> stockDays) {
                                // An answer for a different period than this request asked for,
                                // for example the reply to an earlier request with another cycle,
                                // is reported as null rather than mixed in.
                                if (historyQuoDataReq._2_cPeriod != cycle) {
                                    UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                                    return;
                                }
                                // The listener receives the historical bars first; for the minute
                                // cycles a second callback follows once today's bars arrive.
                                List<KlineValue> values = getKlineValues(stockDays);
                                klineData.setKlineValues(values);
                                UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                // For cycles 1, 2, 3, 4, 5 and 11 today's minute bars are asked
                                // for as well, so the listener is called twice for these cycles.
                                if (cycle == 1 || cycle == 2 || cycle == 3 || cycle == 4 || cycle == 5 || cycle == 11) {
                                    QuoteApi.getInstance().todayMinuteKlineAsk(codeInfo, stock.getMarketType(), cycle, style,
                                            new QuoteApi.TodayMinuteKlineDataListener() {

                                                @Override
                                                public void onKline(HistoryQuoDataReq historyQuoDataReq, List<StockDay> minuStockDays) {
                                                    if (historyQuoDataReq._2_cPeriod != cycle) {
                                                        return;
                                                    }
                                                    List<KlineValue> min1Values = getKlineValues(minuStockDays);
                                                    // If the last historical bar and the last minute bar
                                                    // carry the same date string, today is already in
                                                    // the history, and the history is reported again
                                                    // unchanged.
                                                    if (values.size() > 0 && min1Values.size() > 0) {
                                                        String min1date = min1Values.get(min1Values.size() - 1).getDate();
                                                        String klineDate = values.get(values.size() - 1).getDate();
                                                        if (min1date.equals(klineDate)) {//当天的分钟K线已包含在历史K线中
                                                            klineData.setKlineValues(values);
                                                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                                            return;
                                                        }
                                                    }
                                                    // Otherwise today's bars are appended to values, the
                                                    // same list object the first callback handed out, so
                                                    // that list grows in place.
                                                    values.addAll(min1Values);
                                                    klineData.setKlineValues(values);
                                                    UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                                }
                                            });
                                }
                            }

                            // Converts wire bars into KlineValues. Each bar's preClose is the
                            // previous bar's converted close and the first gets 0; closes of 10
                            // and 11 give preClose values of 0 and 10.
                            private List<KlineValue> getKlineValues(List<StockDay> stockDays) {
                                List<KlineValue> values = new ArrayList<>();

                                double close = 0.0;
                                for (int i = 0; i < stockDays.size(); i++) {
                                    StockDay stockDay = stockDays.get(i);
                                    KlineValue kv = new KlineValue();
                                    values.add(kv);
                                    // The date field is printed as a decimal string; for the
                                    // minute cycles its first two characters are dropped, so a
                                    // ten-character value becomes eight characters.
                                    String date = String.valueOf(stockDay._0_m_lDate);
                                    kv.setDate(date);
                                    if (cycle == 1 || cycle == 2 || cycle == 3 || cycle == 4 || cycle == 5 || cycle == 11) {
                                        if (date.length() > 2) {
                                            date = date.substring(2);
                                            kv.setDate(date);
                                        }
                                    }

                                    kv.setOpen(stockDay._1_m_lOpen / divisor);
                                    kv.setHigh(stockDay._2_m_lMaxPrice / divisor);
                                    kv.setLow(stockDay._3_m_lMinPrice / divisor);
                                    kv.setClose(stockDay._4_m_lClosePrice / divisor);
                                    // Volume and money are copied unscaled; only the four prices
                                    // are divided by the divisor.
                                    kv.setVol((double) stockDay._6_m_lTotal);
                                    kv.setAmount((double) stockDay._5_m_lMoney);
                                    kv.setPreClose(close);
                                    // For futures code types the previous close is also stored as
                                    // preJieSuan.
                                    if (IndexUtil.isFutures(stock.getType())) {
                                        kv.setPreJieSuan(close);
                                    }
                                    close = kv.getClose();
                                }
                                return values;
                            }
                        });
            }
        });
    }

    // 排名分组
    public List<String> getRankingGroup(short marketType, Context context) {
        // Picks the resource string array for one of five market types; any other market gets an
        // empty list, never null.
        List<String> group = new ArrayList<>();
        Resources resources = context.getResources();

        if (marketType == 24400) {
            group.addAll(Arrays.asList(resources.getStringArray(R.array.market_group_mlxy)));
        } else if (marketType == 24480) {
            group.addAll(Arrays.asList(resources.getStringArray(R.array.market_group_pm)));
        } else if (marketType == 24368) {
            group.addAll(Arrays.asList(resources.getStringArray(R.array.market_group_xjp)));
        } else if (marketType == 24432) {
            group.addAll(Arrays.asList(resources.getStringArray(R.array.market_group_tg)));
        } else if (marketType == 24448) {
            group.addAll(Arrays.asList(resources.getStringArray(R.array.market_group_yn)));
        }
        return group;
    }

    //清缓存
    public void clearCache(){
        // The in-memory StockMap is cleared first, then the stored stocks, package heads, market
        // details, table heads and market heads are removed from StockDB.
        StockMap.getInstance().clear();
        StockDB.getInstance().removeStock();
        StockDB.getInstance().removeAllMarketPkgHeadInfo();
        StockDB.getInstance().removeAllMarketDetails();
        StockDB.getInstance().removeAllTableHeadInfo();
        StockDB.getInstance().removeAllMarketHead();
    }
    // 获取股票
    public void listData(Stock stock, QuoteListener.ListDataListener lsn) {
        // A null stock is answered with (null, false) at once. Otherwise the single stock goes
        // through the list form with isSort true, so its row is also subscribed for pushes.
        if (stock == null) {
            lsn.onListData(null, false);
            return;
        }
        List<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        listData(stocks,stock.getMarketType(),true,lsn);
    }

    // 获取股票
    public void listData(List<Stock> stocks, short groupType, boolean isSort, QuoteListener.ListDataListener lsn) {
        // An empty list is answered with (null, false) on the caller's thread and no request is
        // sent.
        if (stocks.size() == 0) {
            lsn.onListData(null, false);
            return;
        }

        execute(new Runnable() {
            @Override
            public void run() {
                // Null entries are skipped, but the request still asks for stocks.size() rows,
                // counting the nulls.
                List<CodeInfo> codeInfos = new ArrayList<>();
                for (Stock stock : stocks) {
                    if (stock == null) continue;
                    CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo._0_m_cCodeType = stock.getType();
                    codeInfos.add(codeInfo);
                }


                // Asks for every row from position 0, with zeros where the paged requests send 2
                // and 12, and the group type as the market.
                QuoteApi.getInstance().listDataAsk(codeInfos, groupType, 0, (short) 0, 0, stocks.size(),
                        new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks1) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.onListData(stocks1, false);
                                    }
                                });

                                // When isSort is set, the rows are subscribed through
                                // autoPushNoSort, so each push report keeps the server's order;
                                // without it there is one answer and no pushes.
                                if (isSort) {
                                    autoPushNoSort(stocks1, new QuoteListener.AutoPushDataListener() {
                                        @Override
                                        public void onAutoPush(List<Stock> stocks) {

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

    // 大盘
    public void getIndex(short marketType, final int page, QuoteListener.IndexListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // The indexes of the market come from IndexUtil; if there are none, the listener
                // gets (null, false) through UIUtils and no request is sent.
                List<Stock> indexs = IndexUtil.findIndexByMarket(marketType);

                if (indexs.size() == 0) {
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            lsn.getIndexData(null, false);
                        }
                    });

                    return;
                }

                List<CodeInfo> codeInfos = new ArrayList<>();
                for (Stock stock : indexs) {
                    if (stock == null) continue;
                    CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo._0_m_cCodeType = stock.getType();
                    codeInfos.add(codeInfo);
                }

                // Page 1 starts at 0 and page 2 at 20; page 0 or a negative page would give a
                // negative start and is clamped to 0.
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                QuoteApi.getInstance().listDataAsk(codeInfos, marketType,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {

                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getIndexData(stocks, false);
                                    }
                                });

                                // Pushed updates come back re-sorted by SortUtil.rate with false,
                                // as autoPush's non-sector branch does.
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {

                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getIndexData(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 排名数据
    public void getRanking(short marketType, final int page, int group, QuoteListener.RankingListener lsn) {
        // A missing listener or market type 0 ends the call; when a listener exists it receives
        // (null, false) on the caller's thread.
        if (lsn == null || marketType == 0) {
            if (lsn != null) lsn.getRanking(null, false);
            return;
        }

        execute(new Runnable() {
            @Override
            public void run() {
                // The code type asked for comes from IndexUtil from the market and the group tab,
                // so one market can hold several ranking lists.
                short codeType = IndexUtil.getRankingCodeType(marketType, group);
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                    QuoteApi.getInstance().listDataAsk(codeType, marketType,
                            2, (short) 12,
                            startPos, DATA_SIZE, new QuoteApi.ListListener() {
                                @Override
                                public void onListData(List<Stock> stocks) {
                                    UIUtils.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            lsn.getRanking(stocks, false);
                                        }
                                    });

                                    autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                        @Override
                                        public void onAutoPush(List<Stock> stocks) {
                                            UIUtils.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lsn.getRanking(stocks, true);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
            }
        });
    }

    // 板块
    public void getSector(short marketType, final int page, QuoteListener.SectorListener lsn) {
        // Unlike getRanking, a null listener or market 0 returns silently, and the listener is
        // never called.
        if (lsn == null || marketType == 0) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                    // The market type is passed as both the code type and the market of the
                    // request.
                    QuoteApi.getInstance().listDataAsk(marketType, marketType,
                            2, (short) 12, startPos, DATA_SIZE,
                            new QuoteApi.ListListener() {
                                @Override
                                public void onListData(List<Stock> stocks) {
                                    UIUtils.get().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            lsn.getSector(stocks, false);
                                        }
                                    });
                                    autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                        @Override
                                        public void onAutoPush(List<Stock> stocks) {
                                            UIUtils.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lsn.getSector(stocks, true);
                                                }
                                            });
                                        }
                                    });
                                }
                            });
            }
        });
    }

    // 期货分类
    public void getFuturesList(String category, int page, QuoteListener.ListDataListener lsn) {
        if (lsn == null) return;

        execute(new Runnable() {
            @Override
            public void run() {
                // StockMap groups futures by category; a category it does not know gives null, and
                // the listener is then answered directly from the pool thread.
                List<Stock> futures = StockMap.getInstance().getFutures(category);
                if (futures == null) {
                    lsn.onListData(null, false);
                    return;
                }

                List<CodeInfo> codeInfos = new ArrayList<>();
                for (Stock stock : futures) {
                    if (stock == null) continue;
                    CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo.setCodeType(stock.getType());
                    codeInfos.add(codeInfo);
                }

                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                // Futures lists are always asked for in the fixed market 24544, whatever the
                // category.
                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24544,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(() -> lsn.onListData(stocks, false));
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.onListData(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 板块成份股
    public void getSectorSamples(final Stock stock, final int page,
                                 QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        if (stock == null) {
            lsn.getSectorSamples(null, false);
            return;
        }
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());

        execute(new Runnable() {
            @Override
            public void run() {
                // The block file's members are read for the block stock, and the block stock
                // itself is put first so its own quote comes back in the same answer.
                LinkedList<CodeInfo> samples = BlockFileUtil.getSamples(context, stock.getMarketType(), stock);
                if (samples == null) {
                    samples = new LinkedList<>();
                }
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo.setCodeType(stock.getType());
                samples.add(0, codeInfo);

                if (samples.size() == 0) {
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            lsn.getSectorSamples(null, false);
                        }
                    });
                    return;
                }

                // The whole list is fetched in one answer and then sorted and paged here, instead
                // of the server doing the paging.
                QuoteApi.getInstance().listDataAsk(samples,stock.getMarketType(),
                        0, (short) 0,
                        0, samples.size(),
                        new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                // Local paging after sorting by rate: with 45 rows, page 3 covers
                                // rows 40 to 44 (five rows), and page 4 clamps its start from 60
                                // down to 45 and yields an empty list.
                                int startPos = (page - 1) * DATA_SIZE;
                                startPos = startPos < 0 ? 0 : startPos;
                                int endPos = startPos + DATA_SIZE;
                                endPos = endPos > stocks.size() ? stocks.size() : endPos;
                                startPos = startPos > endPos ? endPos : startPos;
                                final List<Stock> finalStocks = SortUtil.rate(stocks,true).subList(startPos, endPos);
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getSectorSamples(finalStocks, false);
                                    }
                                });

                                // Only the first page is subscribed as a sector, so its push
                                // reports use SortUtil.rate with true; later pages use false.
                                autoPush(finalStocks, page == 1, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getSectorSamples(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 常用外汇
    public void getCommonCurrency(final int page, QuoteListener.CommonCurrencyListener lsn) {
        if (lsn == null) return;

        execute(new Runnable() {
            @Override
            public void run() {
                // Category "COM" of market 24464 via ForexPmUtil; an empty category answers (null,
                // false) directly on the pool thread.
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24464, "COM");
                if (codeInfos.size() == 0) {
                    lsn.getCommonCurrency(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24464,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getCommonCurrency(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getCommonCurrency(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 基本汇率
    public void getBaseExchage(int page, QuoteListener.ExchageListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Same shape as getCommonCurrency, with category "USD" of market 24464.
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24464, "USD");
                if (codeInfos.size() == 0) {
                    lsn.getExchage(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24464,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getExchage(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getExchage(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 交叉汇率
    public void getCrossExchage(int page, QuoteListener.ExchageListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Same shape with category "OTHER" of market 24464.
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24464, "OTHER");
                if (codeInfos.size() == 0) {
                    lsn.getExchage(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24464,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getExchage(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getExchage(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 人民币汇率
    public void getRMBExchage(int page, QuoteListener.ExchageListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Same shape with category "CNY" of market 24464.
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24464, "CNY");
                if (codeInfos.size() == 0) {
                    lsn.getExchage(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24464,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getExchage(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getExchage(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 美元现货
    public void getUSPreciousQuote(int page, QuoteListener.PreciousQuoteListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Same shape in market 24480 with category "USD".
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24480, "USD");
                if (codeInfos.size() == 0) {
                    lsn.getPreciousQuote(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24480,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getPreciousQuote(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getPreciousQuote(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 人民币现货
    public void getRMBPreciousQuote(int page, QuoteListener.PreciousQuoteListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Same shape in market 24480 with category "CNY".
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24480, "CNY");
                if (codeInfos.size() == 0) {
                    lsn.getPreciousQuote(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24480,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getPreciousQuote(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getPreciousQuote(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 全部数据
    public void getAllPreciousQuote(int page, int group, QuoteListener.PreciousQuoteListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                // The group picks one of the four PRECIOUSSTOCKGROUP names, so group must be 0 to
                // 3.
                List<CodeInfo> codeInfos = ForexPmUtil.findByCategory((short) 24480, PRECIOUSSTOCKGROUP[group]);
                if (codeInfos.size() == 0) {
                    lsn.getPreciousQuote(null, false);
                    return;
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24480,
                        2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getPreciousQuote(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getPreciousQuote(stocks, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 分时
    public void getTrend(final Stock stock, final boolean callAuction, QuoteListener.TrendListener lsn) {
        // true maps to type 2, which keeps the call-auction minutes, and false maps to 0, which
        // drops them.
        getTrend(stock, callAuction ? 2 : 0, lsn);
    }

    /**
     * The minute chart as getTrend(Stock, boolean) gives it, the ticks with the stock's code.
     * callAuctionType 2 keeps the call-auction minutes, 1 keeps them until the day has gone past
     * them, any other drops them.
     */
    public void getTrend(final Stock stock, final int callAuctionType, QuoteListener.TrendListener lsn) {
        // Only type 2 counts as showing the call auction; type 1 is handled later in
        // removeCallauction.
        final boolean callAuction = callAuctionType == 2;
        if (lsn == null) return;

        // Starting a new chart drops both merge baselines, so the next klineMerge or
        // klineIndexMerge records fresh volume and amount.
        if (preTrend != null) preTrend = null;
        if (preIndexTrend != null) preIndexTrend = null;
        if (stock == null) {
            lsn.onTrend(null);
            return;
        }
        // A market type of 0 is filled in from StockDB on the caller's Stock object before any
        // request uses it.
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());

        // The divisor is read once on the caller's thread and captured by all callbacks of this
        // request.
        double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
        execute(new Runnable() {
            @Override
            public void run() {
                final CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();

                // Buffers shared by every callback of this one request: priceVolItems and
                // stockLeads hold per-minute wire data that pushes overwrite, realticks holds the
                // ticks already shown, and trend is the single object reported again after each
                // change.
                final List<PriceVolItem> priceVolItems = new ArrayList<>();
                final List<StockLeadData> stockLeads = new ArrayList<>();
                final List<TickData> stockTicks = new ArrayList<>();
                final List<StockTick> realticks = new ArrayList<>();
                final Trend trend = new Trend();
                // Index codes take the lead-data request, whose rows also carry lead and rise/fall
                // counts; other codes take the plain minute-price request.
                final boolean isIndex = IndexUtil.isIndex(codeInfo.getCode());
                if (isIndex) {
                    QuoteApi.getInstance().leadAsk(codeInfo, stock.getMarketType(), new QuoteApi.LeadDataListener() {

                        @Override
                        public void onLead(Stock stock, List<StockLeadData> stockLeadData) {
                            // The advance/decline and buy/sell counts are copied into a new
                            // IndexData, and trend.info becomes the answer's own StockInfo object.
                            trend.indexData = new Trend.IndexData();
                            StockInfo info = stock.getStockInfo();
                            trend.indexData.riseCount = info.riseCount;
                            trend.indexData.fallCount = info.fallCount;
                            trend.indexData.buyCount = info.buyCount;
                            trend.indexData.sellCount = info.sellCount;
                            trend.info = info;
                            trend.stockOrder = stock.getStockOrder();

                            // The buffer is cleared and refilled so that a repeated answer
                            // replaces the earlier minutes rather than adding to them.
                            stockLeads.clear();
                            stockLeads.addAll(stockLeadData);

                            getIndexTrendData(trend, stockLeads);
                        }
                    });
                } else {
                    QuoteApi.getInstance().trendAsk(codeInfo, stock.getMarketType(), new QuoteApi.TrendDataListener() {
                        @Override
                        public void onTrend(Stock stock, List<PriceVolItem> priceVolItems1) {
                            // The answer's StockInfo and order become the trend's; pushes later
                            // copy single fields into these same objects.
                            trend.info = stock.getStockInfo();
                            priceVolItems.clear();
                            priceVolItems.addAll(priceVolItems1);
                            trend.stockOrder = stock.getStockOrder();
                            getTrendData(trend, priceVolItems);
                        }
                    });
                }

                // Tick history is asked for in parallel with the minute data; its answer fills
                // realticks, which push ticks later extend.
                QuoteApi.getInstance().tickAsk(codeInfo, (short) 1,
                        stock.getMarketType(), new QuoteApi.TickDataListener() {
                            @Override
                            public void onTick(CodeInfo codeInfo, List<TickData> tickDatas) {
                                stockTicks.clear();
                                stockTicks.addAll(tickDatas);
                                getTickData(tickDatas, realticks);
                            }
                        });

                QuoteApi.getInstance().autoPush(stock, new QuoteApi.AutoPushDataListener() {

                    @Override
                    public void onAutoPush(TickData minuteDatum, Stock stock1) {
                        // Pushes for other codes are ignored, and so are pushes that arrive before
                        // the first minute answer has set trend.info and trend.stockOrder.
                        if (!stock1.getInnerCode().equals(stock.getInnerCode())) return;
                        if (trend.info == null || trend.stockOrder == null) return;
                        StockInfo info = stock1.getStockInfo();
                        StockOrder stockOrder = stock1.getStockOrder();

                        // Fields are copied one by one into the existing info, so fields the push
                        // does not carry keep the values from the first answer.
                        trend.info.open = info.open;
                        trend.info.high = info.high;
                        trend.info.low = info.low;
                        trend.info.close = info.close;
                        trend.info.vol = info.vol;
                        trend.info.amount = info.amount;
                        trend.info.outside = info.outside;
                        trend.info.inside = info.inside;
                        trend.info.minute = info.minute;
                        trend.info.second = info.second;
                        trend.info.lead = info.lead;

                        // Futures also take holding, average, settlement, limits and both previous
                        // prices from the push; other codes take only preClose, read from the
                        // pushed Stock.
                        if (IndexUtil.isFutures(stock1.getType())) {
                            trend.info.hold = info.hold;
                            trend.info.avg = info.avg;
                            trend.info.jiesuan = info.jiesuan;
                            trend.info.dailyIncrease = info.dailyIncrease;
                            trend.info.preClose = info.preClose;
                            trend.info.preJieSuan = info.preJieSuan;
                            trend.info.dailyLimit = info.dailyLimit;
                            trend.info.lowerLimit = info.lowerLimit;
                        } else {
                            trend.info.preClose = stock1.getPreClose();
                        }

                        // Only the first bid and ask level and their sizes are refreshed.
                        trend.stockOrder.buyPrice1 = stockOrder.buyPrice1;
                        trend.stockOrder.buyCount1 = stockOrder.buyCount1;
                        trend.stockOrder.sellPrice1 = stockOrder.sellPrice1;
                        trend.stockOrder.sellCount1 = stockOrder.sellCount1;

                        // The pushed minute indexes the buffer: a minute inside the list
                        // overwrites that entry with the close scaled back to raw integer units
                        // (truncated) and the cumulative volume; otherwise one entry is appended
                        // at the end, so with five entries any later minute lands at index 5.
                        if (trend.info.minute < priceVolItems.size()) {
                            PriceVolItem item = priceVolItems.get(trend.info.minute);
                            item._0_m_lNewPrice = (int) (info.close * divisor);
                            item._1_m_fTotal = (float) info.vol;
                        } else {
                            PriceVolItem item = new PriceVolItem();
                            item._0_m_lNewPrice = (int) (info.close * divisor);
                            item._1_m_fTotal = (float) info.vol;
                            priceVolItems.add(item);
                        }


                        // The lead buffer gets the same update; an existing entry also takes the
                        // pushed lead, while an appended one starts with lead 0. Both buffers are
                        // updated whichever request type this chart used.
                        if (trend.info.minute < stockLeads.size()) {
                            StockLeadData stockLeadData = stockLeads.get(trend.info.minute);
                            stockLeadData._0_m_lNewPrice = (int) (info.close * divisor);
                            stockLeadData._1_m_fTotal = (float) info.vol;
                            stockLeadData._2_m_nLead = info.lead;
                            stockLeadData._3_m_nRiseTrend = 0;
                            stockLeadData._4_m_nFallTrend = 0;
                        } else {
                            StockLeadData stockLeadData = new StockLeadData();
                            stockLeadData._0_m_lNewPrice = (int) (info.close * divisor);
                            stockLeadData._1_m_fTotal = (float) info.vol;
                            stockLeadData._2_m_nLead = 0;
                            stockLeadData._3_m_nRiseTrend = 0;
                            stockLeadData._4_m_nFallTrend = 0;
                            stockLeads.add(stockLeadData);
                        }

                        // The whole chart is rebuilt from the buffer after every push and reported
                        // again.
                        if (isIndex) {
                            getIndexTrendData(trend, stockLeads);
                        } else {
                            getTrendData(trend, priceVolItems);
                        }
                        LogUtil.e("xpw", "分笔回调..判断");
                        // A push tick is added only when its volume and price are both
                        // non-negative.
                        if (minuteDatum._4_m_lCurrent >= 0 && minuteDatum._3_m_lNewPrice >= 0) {
                            LogUtil.e("xpw", "分笔回调..通过判断");
                            getPushTickData(minuteDatum, realticks);
                        }
                    }
                });
            }

            // Turns a push into one shown tick. It does nothing until the tick history has
            // supplied at least one tick, because the direction is judged against the last tick's
            // bid and ask.
            private void getPushTickData(TickData minuteDatum, List<StockTick> realticks) {
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());

                if (realticks.isEmpty()) return;
                StockTick stockTicklast = realticks.get(realticks.size() - 1);
                StockTick stockTick = new StockTick();
                stockTick.setTime(TrendTimeUtil.getTime(trendTime, minuteDatum._0_m_nTime));
                stockTick.setM_nBuyOrSell(minuteDatum._1_m_nBuyOrSell);
                stockTick.setM_nSecond(minuteDatum._2_m_nSecond);
                stockTick.setM_lNewPrice(minuteDatum._3_m_lNewPrice / divisor);
                stockTick.setM_lCurrent(minuteDatum._4_m_lCurrent);
                stockTick.setM_lBuyPrice(minuteDatum._6_m_lBuyPrice / divisor);
                stockTick.setM_lSellPrice(minuteDatum._7_m_lSellPrice / divisor);
                stockTick.setM_nChiCangLiang((int) minuteDatum._8_m_nChiCangLiang);
                stockTick.setM_nIncrease((int) (minuteDatum._5_m_fMoney));

                // Direction against the last shown tick: at or below its bid (when that bid is
                // positive) is -1, at or above its ask (when positive) is 1, otherwise 0. With a
                // last bid of 10.00 and ask of 10.02, a price of 10.00 gives -1.
                if (minuteDatum._3_m_lNewPrice / divisor <= stockTicklast.getM_lBuyPrice() && stockTicklast.getM_lBuyPrice() > 0) {
                    stockTick.setUpOrDown(-1);
                } else if (minuteDatum._3_m_lNewPrice / divisor >= stockTicklast.getM_lSellPrice() && stockTicklast.getM_lSellPrice() > 0) {
                    stockTick.setUpOrDown(1);
                } else {
                    stockTick.setUpOrDown(0);
                }

                // A price at or above the last ask counts as a buy. A price strictly between the
                // last bid and ask is judged against the push's own raw bid and ask. At or below
                // the last bid it stays a sell.
                boolean isbuy = false;
                if (minuteDatum._3_m_lNewPrice / divisor >= stockTicklast.getM_lSellPrice()) {
                    isbuy = true;
                } else if (!(minuteDatum._3_m_lNewPrice / divisor <= stockTicklast.getM_lBuyPrice())) {
                    isbuy = minuteDatum._3_m_lNewPrice >= minuteDatum._7_m_lSellPrice || minuteDatum._3_m_lNewPrice > minuteDatum._6_m_lBuyPrice;
                }
                // The open/close kind code is derived from the tick's volume, its money field cast
                // to long, and the buy flag.
                stockTick.setM_nKPC(getFuturesKPC(minuteDatum._4_m_lCurrent, (long) minuteDatum._5_m_fMoney, isbuy ? 1 : 0));
                // Ticks with a non-positive volume or price are dropped after being built and are
                // not shown.
                if (stockTick.getM_lCurrent() <= 0 || stockTick.getM_lNewPrice() <= 0) return;
                realticks.add(stockTick);
                // The listener receives a copy, so later pushes appending to realticks do not
                // change a list the listener already holds.
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);

                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTick(stock.getInnerCode(), tickSnapshot);
                    }
                });
            }

            // Rebuilds trend.data from the minute buffer: one price, one volume and, except for
            // market indexes, one average-price value per minute. It then drops the call-auction
            // minutes unless they are shown and reports the trend.
            private void getTrendData(Trend trend, List<PriceVolItem> priceVolItems) {
                if (trend.info == null || priceVolItems == null) return;
                trend.data = new Trend.Data();

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());

                // The minute count and x-axis labels come from the trading times of the stock's
                // market and type; the x-axis differs with callAuction.
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, callAuction, stock.getType());
                trend.data.prices = new ArrayList<>();
                trend.data.vols = new ArrayList<>();
                // Market indexes get no average line; they get empty leads and rgcs lists instead,
                // which only the lead-data path fills.
                boolean isMas = true;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isMas = false;
                } else {
                    trend.data.mas = new ArrayList<>();
                }
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                double total = 0d;
                int amountAll = priceVolItems.size();

                // One time label is produced per buffer entry, so times, prices and volumes stay
                // the same length before trimming.
                trend.data.times = TrendTimeUtil.getTimes(trendTime, amountAll);

                // Length in minutes of the opening call auction, used to find the minute where its
                // cumulative volume is reported whole.
                int diffMinute = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);

                double totalTmp = 0d;
                double totalTmpDetail = 0d;
                double amountTmp = 0d;
                for (int i = 0; i < amountAll; i++) {
                    PriceVolItem priceVolItem = priceVolItems.get(i);
                    double current = (double) priceVolItem._0_m_lNewPrice / divisor;
                    // A zero price is filled forward: the first minute takes the day's open, and
                    // later minutes take the previous minute's price.
                    if (i == 0 && current == 0) {
                        current = trend.info.open;
                    } else if (current == 0) {
                        current = trend.data.prices.get(i - 1);
                    }
                    // A zero cumulative volume is copied from the previous minute and written back
                    // into the buffer item, so the next rebuild sees it too.
                    if (i != 0 && priceVolItem._1_m_fTotal == 0) {
                        priceVolItem._1_m_fTotal = priceVolItems.get(i - 1)._1_m_fTotal;
                    }

                    // Per-minute volume is the change in cumulative volume: totals of 100, 150, 0
                    // and 230 give 50, then 0 (the 0 becomes 150), then 80, after the first
                    // minute's 100.
                    amountTmp = priceVolItem._1_m_fTotal - total;
                    trend.data.prices.add(current);
                    totalTmp += current;

                    // With an auction 15 minutes long and auction minutes hidden, index 15 takes
                    // its full cumulative total; every other minute, and every minute when
                    // callAuction is set or the auction length is 0, takes the increment.
                    if (callAuction || diffMinute <= 0 || i != diffMinute) {//集合竞价结束的那一分钟取累计量,其余取增量
                        trend.data.vols.add(amountTmp);
                    } else {
                        trend.data.vols.add((double) priceVolItem._1_m_fTotal);
                    }
                    total = priceVolItem._1_m_fTotal;
                    // Sum of volume times price, the numerator of the volume-weighted average
                    // below.
                    totalTmpDetail = totalTmpDetail + amountTmp * current;
                    if (isMas) {
                        // Global indexes, and Hang Seng indexes with no volume yet, get the plain
                        // mean of prices. Otherwise, with volume, the weighted average is used:
                        // 1000 at 10 then 1000 at 12 gives about 11. Without volume the average is
                        // the price itself.
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && total == 0)) {
                            trend.data.mas.add(totalTmp / (i + 1));
                        } else if (total > 0) {
                            trend.data.mas.add((totalTmpDetail / total * 1000.0 + 0.0005) / 1000.0);//四舍五入
                        } else {
                            trend.data.mas.add(current);
                        }
                    }
                }

                // Trimming happens after all series are built, so every series is cut by the same
                // indexes.
                removeCallauction(trendTime, trend);

                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTrend(trend);
                    }
                });

            }

            // Same construction as getTrendData from the lead buffer, adding for market indexes a
            // lead line and a rise-minus-fall series per minute.
            private void getIndexTrendData(Trend trend, List<StockLeadData> stockLeadDataList) {
                if (trend.info == null || stockLeadDataList == null) return;
                trend.data = new Trend.Data();

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, callAuction, stock.getType());
                trend.data.prices = new ArrayList<>();
                trend.data.vols = new ArrayList<>();
                boolean isMas = true;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isMas = false;
                } else {
                    trend.data.mas = new ArrayList<>();
                }
                boolean isLead = false;
                boolean isRGC = false;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isLead = true;
                    isRGC = true;
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                double total = 0d;
                int amountAll = stockLeadDataList.size();

                trend.data.times = TrendTimeUtil.getTimes(trendTime, amountAll);

                int diffMinute = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);

                double totalTmp = 0d;
                double totalTmpDetail = 0d;
                double amountTmp = 0d;
                for (int i = 0; i < amountAll; i++) {
                    StockLeadData stockLeadData = stockLeadDataList.get(i);
                    double current = (double) stockLeadData._0_m_lNewPrice / divisor;
                    if (i == 0 && current == 0) {
                        current = trend.info.open;
                    } else if (current == 0) {
                        current = trend.data.prices.get(i - 1);
                    }
                    if (i != 0 && stockLeadData._1_m_fTotal == 0) {
                        stockLeadData._1_m_fTotal = stockLeadDataList.get(i - 1)._1_m_fTotal;
                    }

                    amountTmp = stockLeadData._1_m_fTotal - total;
                    trend.data.prices.add(current);
                    totalTmp += current;

                    if (callAuction || diffMinute <= 0 || i != diffMinute) {//集合竞价结束的那一分钟取累计量,其余取增量
                        trend.data.vols.add(amountTmp);
                    } else {
                        trend.data.vols.add((double) stockLeadData._1_m_fTotal);
                    }
                    total = stockLeadData._1_m_fTotal;
                    totalTmpDetail = totalTmpDetail + amountTmp * current;
                    if (isMas) {
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && total == 0)) {
                            trend.data.mas.add(totalTmp / (i + 1));
                        } else if (total > 0) {
                            trend.data.mas.add((totalTmpDetail / total * 1000.0 + 0.0005) / 1000.0);//四舍五入
                        } else {
                            trend.data.mas.add(current);
                        }
                    }

                    if (isLead) {
                        // The lead line is the previous close scaled by lead/10000: a lead of 150
                        // on a previous close of 3000 gives 3045. A value equal to the previous
                        // close, meaning lead 0, repeats the prior minute's value after the first
                        // minute.
                        double currentClip = (stockLeadData._2_m_nLead / 10000.0 + 1.0) * trend.info.preClose;
                        if (i != 0 && currentClip == trend.info.preClose) {
                            currentClip = trend.data.leads.get(i - 1);
                        }
                        trend.data.leads.add(currentClip);
                    }
                    if (isRGC) {
                        // Rise count minus fall count for the minute, e.g. 12 rising and 5 falling
                        // gives 7.
                        trend.data.rgcs.add(stockLeadData._3_m_nRiseTrend - stockLeadData._4_m_nFallTrend);
                    }
                }

                removeCallauction(trendTime, trend);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTrend(trend);
                    }
                });

            }

            // Cuts the call-auction minutes out of every series. Type 2 keeps them. Type 1 keeps
            // them until times has more entries than the auction is long, that is until the day
            // has moved past the auction. A missing morning auction time leaves everything as it
            // is.
            private void removeCallauction(TrendTimeUtil.TrendTime trendTime, Trend trend) {
                if (callAuction) return;
                if (trend == null ||trend.data == null || trendTime.callAuction_open == null || trendTime.callAuction_close == null) return;
                int callAuctionTime = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                if (callAuctionType == 1 && (trend.data.times == null || trend.data.times.size() < callAuctionTime + 1)) return;
                int callAuctionTime1 = TrendTimeUtil.getDiffMinute(trendTime.callAuction_afternoon_open, trendTime.callAuction_afternoon_close);
                // Both the morning and the afternoon auction lengths are taken off the minute
                // count that sizes the chart.
                trend.data.totalMinute = trend.data.totalMinute - callAuctionTime;
                trend.data.totalMinute = trend.data.totalMinute - callAuctionTime1;
                int morningTime = TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close);
                if (trend.data.times != null) {
                    // Keeps entries from A to A+M and from A+M+A1 to the end, where A is the
                    // morning auction, M the morning session and A1 the afternoon auction. With A
                    // 15, M 120, A1 5 and 200 entries, this keeps 15..134 and 140..199, 180 in
                    // all. A list shorter than A becomes empty.
                    int tmpList = trend.data.times.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.times = new ArrayList<>();
                    }else {
                        List<String> containMatch = new ArrayList(trend.data.times.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.times.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.times = containMatch;
                    }

                }
                if (trend.data.prices != null) {
                    // The same cut as times, so prices stay index-aligned with their time labels.
                    int tmpList = trend.data.prices.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.prices = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.prices.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.prices.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.prices = containMatch;
                    }

                }
                if (trend.data.vols != null) {
                    // The same cut again for volumes.
                    int tmpList = trend.data.vols.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.vols = new ArrayList<>();
                    }else {

                        List<Double> containMatch = new ArrayList(trend.data.vols.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.vols.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.vols = containMatch;
                    }

                }
                if (trend.data.mas != null) {
                    // The same cut for the average line, which is null for market indexes and
                    // skipped.
                    int tmpList = trend.data.mas.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.mas = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.mas.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.mas.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.mas = containMatch;
                    }

                }
                if (trend.data.leads != null) {
                    // The same cut for the lead line, present only for market indexes.
                    int tmpList = trend.data.leads.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.leads = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.leads.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.leads.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.leads = containMatch;
                    }

                }
                if (trend.data.rgcs != null) {
                    // The same cut for the rise-minus-fall series.
                    int tmpList = trend.data.rgcs.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.rgcs = new ArrayList<>();
                    }else {
                        List<Integer> containMatch = new ArrayList(trend.data.rgcs.subList(callAuctionTime, Math.min(morningTime + callAuctionTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.rgcs.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.rgcs = containMatch;
                    }

                }
            }

            // Builds the shown ticks from the tick history, comparing each tick with the one
            // before it on raw undivided prices. The first history tick is only a reference and is
            // never shown itself.
            private void getTickData(List<TickData> tickDatas, List<StockTick> realticks) {
                if (tickDatas == null || tickDatas.size() == 0) {
                    return;
                }

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());
                List<StockTick> stockTicks = new ArrayList<>();

                // Starting at 1 means a history of n ticks yields at most n - 1 shown ticks.
                for (int i = 1; i < tickDatas.size(); i++) {
                    TickData tickDatafront = tickDatas.get(i - 1);
                    TickData tickData = tickDatas.get(i);
                    StockTick stockTick = new StockTick();
                    stockTick.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));

                    stockTick.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                    stockTick.setM_nSecond(tickData._2_m_nSecond);
                    stockTick.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                    stockTick.setM_lCurrent(tickData._4_m_lCurrent);
                    stockTick.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                    stockTick.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                    stockTick.setM_nIncrease((int) (tickData._5_m_fMoney));

                    if (tickData._3_m_lNewPrice <= tickDatafront._6_m_lBuyPrice && tickDatafront._6_m_lBuyPrice > 0) {
                        stockTick.setUpOrDown(-1);
                    } else if (tickData._3_m_lNewPrice >= tickDatafront._7_m_lSellPrice && tickDatafront._7_m_lSellPrice > 0) {
                        stockTick.setUpOrDown(1);
                    } else {
                        stockTick.setUpOrDown(0);
                    }

                    boolean isbuy = false;
                    if (tickData._3_m_lNewPrice >= tickDatafront._7_m_lSellPrice) {
                        isbuy = true;
                    } else if (tickData._3_m_lNewPrice > tickDatafront._6_m_lBuyPrice) {
                        isbuy = tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice;
                    }
                    stockTick.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent, (long) tickData._5_m_fMoney, isbuy ? 1 : 0));
                    if (stockTick.getM_lCurrent() <= 0 || stockTick.getM_lNewPrice() <= 0) continue;
                    stockTicks.add(stockTick);

                }

                // realticks is replaced as a whole, so a repeated history answer does not
                // duplicate ticks.
                realticks.clear();
                realticks.addAll(stockTicks);
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTick(stock.getInnerCode(), tickSnapshot);
                    }
                });
            }

            // Maps a volume figure and a change figure to a kind code. A positive close gives 1
            // when it equals open, else 2 or 3 by the flag. A negative close gives 4 when it
            // cancels open exactly, else 5 or 6. A zero close gives 9 for open 0 and 7 or 8 for
            // positive open. Anything else gives 0; for close 5, open 5 the code is 1.
            private int getFuturesKPC(long open, long close, int upOrDown) {

                if (close > 0){
                    if (close == open) {
                        return 1;
                    } else {
                        return upOrDown == 1 ? 2 : 3;
                    }
                } else if (close < 0) {
                    if (open + close == 0) {
                        return 4;
                    } else {
                        return upOrDown == 1 ? 5 : 6;
                    }
                } else if (close == 0) {
                    if (open == 0) {
                        return 9;
                    } else if (open > 0) {
                        return upOrDown == 1 ? 7 : 8;
                    }

                }

                return 0;
            }

        });
    }

    /**
     * Baseline for klineIndexMerge, with the same role as preTrend for index K-lines.
     */
    private Trend preIndexTrend;

    /**
     * Loads one stock's minute chart and its index's chart together: the stock through the
     * minute-price request, the index through the lead-data request, ticks for the stock only. A
     * single push subscription then serves both, routed by code.
     */
    public void getIndexAndStockTrend(Stock stock,Stock index,boolean callAuction, QuoteListener.IndexAndStockTrendListener lsn) {
        if (lsn == null) return;
        if (preTrend != null) preTrend = null;
        if (preIndexTrend != null) preIndexTrend = null;

        // A missing stock or index reports null to both callbacks at once on the caller's thread.
        if (stock == null || index == null) {
            lsn.onTrend(null);
            lsn.onIndexTrend(null);
            return;
        }

        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        if (index.getMarketType() == 0)
            index.setMarketType(StockDB.getInstance().find(index.getInnerCode(), index.getType()).getMarketType());
        // divisor, taken from the stock's type, converts the stock's prices, and indexDivisor the
        // index's.
        double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
        double indexDivisor = StockMap.getInstance().getStockDivisor(index.getType());
        execute(new Runnable() {
            @Override
            public void run() {
                final CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();

                final CodeInfo codeIndexInfo = new CodeInfo();
                codeIndexInfo.setCode(index.getInnerCode());
                codeIndexInfo._0_m_cCodeType = index.getType();

                final List<PriceVolItem> priceVolItems = new ArrayList<>();
                final List<StockLeadData> stockLeads = new ArrayList<>();
                final List<TickData> stockTicks = new ArrayList<>();
                final List<StockTick> realticks = new ArrayList<>();
                final List<StockLeadData> stockOwnLeads = new ArrayList<>();
                final Trend trend = new Trend();
                final Trend indexTrend = new Trend();

                QuoteApi.getInstance().trendAsk(codeInfo, stock.getMarketType(), new QuoteApi.TrendDataListener() {
                    @Override
                    public void onTrend(Stock stock, List<PriceVolItem> priceVolItems1) {
                        trend.info = stock.getStockInfo();
                        priceVolItems.clear();
                        priceVolItems.addAll(priceVolItems1);
                        trend.stockOrder = stock.getStockOrder();
                        getTrendData(trend, priceVolItems);
                    }
                });

                // The index always takes the lead-data path, so its chart includes a lead line and
                // rise/fall series when it is a market index.
                QuoteApi.getInstance().leadAsk(codeIndexInfo, index.getMarketType(), new QuoteApi.LeadDataListener() {

                    @Override
                    public void onLead(Stock stock, List<StockLeadData> stockLeadData) {
                        indexTrend.indexData = new Trend.IndexData();
                        StockInfo info = stock.getStockInfo();
                        indexTrend.indexData.riseCount = info.riseCount;
                        indexTrend.indexData.fallCount = info.fallCount;
                        indexTrend.indexData.buyCount = info.buyCount;
                        indexTrend.indexData.sellCount = info.sellCount;
                        indexTrend.info = info;
                        indexTrend.stockOrder = stock.getStockOrder();

                        stockLeads.clear();
                        stockLeads.addAll(stockLeadData);

                        getIndexTrendData(indexTrend, stockLeads);
                    }
                    });

                QuoteApi.getInstance().tickAsk(codeInfo, (short) 1,
                        stock.getMarketType(), new QuoteApi.TickDataListener() {
                            @Override
                            public void onTick(CodeInfo codeInfo, List<TickData> tickDatas) {
                                stockTicks.clear();
                                stockTicks.addAll(tickDatas);
                                getTickData(tickDatas, realticks);
                            }
                        });

                List<Stock> stocks1 = new ArrayList<>();
                stocks1.add(stock);
                stocks1.add(index);
                // Both codes go into one subscription; each push is routed below by comparing
                // inner codes.
                QuoteApi.getInstance().autoPush(stocks1, new QuoteApi.AutoPushDataListener() {

                    @Override
                    public void onAutoPush(TickData minuteDatum, Stock stock1) {
                        // Index pushes need only the first index answer. Their lead, rise and fall
                        // fields are reset to 0 both when overwriting a minute and when appending
                        // one.
                        if (stock1.getInnerCode().equals(index.getInnerCode())) {
                            if (indexTrend.info == null) return;
                            StockInfo info = stock1.getStockInfo();
                            indexTrend.info.open = info.open;
                            indexTrend.info.high = info.high;
                            indexTrend.info.low = info.low;
                            indexTrend.info.close = info.close;
                            indexTrend.info.vol = info.vol;
                            indexTrend.info.amount = info.amount;
                            indexTrend.info.outside = info.outside;
                            indexTrend.info.inside = info.inside;
                            indexTrend.info.minute = info.minute;
                            indexTrend.info.second = info.second;

                            if (indexTrend.info.minute < stockLeads.size()) {
                                StockLeadData stockLeadData = stockLeads.get(indexTrend.info.minute);
                                stockLeadData._0_m_lNewPrice = (int) (info.close * indexDivisor);
                                stockLeadData._1_m_fTotal = (float) info.vol;
                                stockLeadData._2_m_nLead = 0;
                                stockLeadData._3_m_nRiseTrend = 0;
                                stockLeadData._4_m_nFallTrend = 0;
                            } else {
                                StockLeadData stockLeadData = new StockLeadData();
                                stockLeadData._0_m_lNewPrice = (int) (info.close * indexDivisor);
                                stockLeadData._1_m_fTotal = (float) info.vol;
                                stockLeadData._2_m_nLead = 0;
                                stockLeadData._3_m_nRiseTrend = 0;
                                stockLeadData._4_m_nFallTrend = 0;
                                stockLeads.add(stockLeadData);
                            }


                            getIndexTrendData(indexTrend, stockLeads);

                        }else if(stock1.getInnerCode().equals(stock.getInnerCode())){
                            // Stock pushes wait for the stock's first answer, as in getTrend, and
                            // then update the same fields and buffers.
                            if (trend.info == null || trend.stockOrder == null) return;
                            StockInfo info = stock1.getStockInfo();
                            StockOrder stockOrder = stock1.getStockOrder();

                            trend.info.open = info.open;
                            trend.info.high = info.high;
                            trend.info.low = info.low;
                            trend.info.close = info.close;
                            trend.info.vol = info.vol;
                            trend.info.amount = info.amount;
                            trend.info.outside = info.outside;
                            trend.info.inside = info.inside;
                            trend.info.minute = info.minute;
                            trend.info.second = info.second;

                            if (IndexUtil.isFutures(stock1.getType())) {
                                trend.info.hold = info.hold;
                                trend.info.avg = info.avg;
                                trend.info.jiesuan = info.jiesuan;
                                trend.info.dailyIncrease = info.dailyIncrease;
                                trend.info.preClose = info.preClose;
                                trend.info.preJieSuan = info.preJieSuan;
                                trend.info.dailyLimit = info.dailyLimit;
                                trend.info.lowerLimit = info.lowerLimit;
                            } else {
                                trend.info.preClose = stock1.getPreClose();
                            }

                            trend.stockOrder.buyPrice1 = stockOrder.buyPrice1;
                            trend.stockOrder.buyCount1 = stockOrder.buyCount1;
                            trend.stockOrder.sellPrice1 = stockOrder.sellPrice1;
                            trend.stockOrder.sellCount1 = stockOrder.sellCount1;

                            if (trend.info.minute < priceVolItems.size()) {
                                PriceVolItem item = priceVolItems.get(trend.info.minute);
                                item._0_m_lNewPrice = (int) (info.close * divisor);
                                item._1_m_fTotal = (float) info.vol;
                            } else {
                                PriceVolItem item = new PriceVolItem();
                                item._0_m_lNewPrice = (int) (info.close * divisor);
                                item._1_m_fTotal = (float) info.vol;
                                priceVolItems.add(item);
                            }

                            if (trend.info.minute < stockOwnLeads.size()) {
                                StockLeadData stockLeadData = stockOwnLeads.get(trend.info.minute);
                                stockLeadData._0_m_lNewPrice = (int) (info.close * divisor);
                                stockLeadData._1_m_fTotal = (float) info.vol;
                                stockLeadData._2_m_nLead = 0;
                                stockLeadData._3_m_nRiseTrend = 0;
                                stockLeadData._4_m_nFallTrend = 0;
                            } else {
                                StockLeadData stockLeadData = new StockLeadData();
                                stockLeadData._0_m_lNewPrice = (int) (info.close * divisor);
                                stockLeadData._1_m_fTotal = (float) info.vol;
                                stockLeadData._2_m_nLead = 0;
                                stockLeadData._3_m_nRiseTrend = 0;
                                stockLeadData._4_m_nFallTrend = 0;
                                stockOwnLeads.add(stockLeadData);
                            }

                            getTrendData(trend, priceVolItems);

                            if (minuteDatum._4_m_lCurrent >= 0 && minuteDatum._3_m_lNewPrice >= 0) {
                                getPushTickData(minuteDatum, realticks);
                            }

                        }
                    }
                });

            }

            // Push tick for the paired view. The pushed volume is cumulative, so the shown volume
            // is its difference from the last tick's total: 5030 after 5000 shows 30. The change
            // figure is the difference in holding between the two.
            private void getPushTickData(TickData minuteDatum, List<StockTick> realticks) {
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());

                if (realticks.isEmpty()) return;
                StockTick stockTicklast = realticks.get(realticks.size() - 1);
                StockTick stockTick = new StockTick();
                stockTick.setTime(TrendTimeUtil.getTime(trendTime, minuteDatum._0_m_nTime));
                stockTick.setM_nBuyOrSell(minuteDatum._1_m_nBuyOrSell);
                stockTick.setM_nSecond(minuteDatum._2_m_nSecond);
                stockTick.setM_lNewPrice(minuteDatum._3_m_lNewPrice / divisor);

                stockTick.setM_TotalCurrent(minuteDatum._4_m_lCurrent);
                stockTick.setM_lCurrent(minuteDatum._4_m_lCurrent - stockTicklast.getM_TotalCurrent());
                stockTick.setM_lBuyPrice(minuteDatum._6_m_lBuyPrice / divisor);
                stockTick.setM_lSellPrice(minuteDatum._7_m_lSellPrice / divisor);
                stockTick.setM_nChiCangLiang((int) minuteDatum._8_m_nChiCangLiang);
                // Holding change since the previous shown tick, the same difference that is passed
                // as the change figure below.
                stockTick.setM_nIncrease((int)(minuteDatum._8_m_nChiCangLiang - stockTicklast.getM_nChiCangLiang()));

                if (minuteDatum._3_m_lNewPrice / divisor <= stockTicklast.getM_lBuyPrice() && stockTicklast.getM_lBuyPrice() > 0) {
                    stockTick.setUpOrDown(-1);
                } else if (minuteDatum._3_m_lNewPrice / divisor >= stockTicklast.getM_lSellPrice() && stockTicklast.getM_lSellPrice() > 0) {
                    stockTick.setUpOrDown(1);
                } else {
                    stockTick.setUpOrDown(0);
                }

                boolean isbuy = false;
                if (minuteDatum._3_m_lNewPrice / divisor >= stockTicklast.getM_lSellPrice()) {
                    isbuy = true;
                } else if (!(minuteDatum._3_m_lNewPrice / divisor <= stockTicklast.getM_lBuyPrice())) {
                    isbuy = minuteDatum._3_m_lNewPrice >= minuteDatum._7_m_lSellPrice || minuteDatum._3_m_lNewPrice > minuteDatum._6_m_lBuyPrice;
                }
                // Kind code from the volume change and the holding change, both taken against the
                // last shown tick.
                stockTick.setM_nKPC(getFuturesKPC(minuteDatum._4_m_lCurrent - stockTicklast.getM_TotalCurrent(), (long) (minuteDatum._8_m_nChiCangLiang - stockTicklast.getM_nChiCangLiang()), isbuy ? 1 : 0));
                if (stockTick.getM_lCurrent() <= 0 || stockTick.getM_lNewPrice() <= 0) return;
                realticks.add(stockTick);
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);

                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTick(tickSnapshot);
                    }
                });
            }

            // Same rebuild as getTrend's getTrendData, reported to onTrend of the paired listener.
            private void getTrendData(Trend trend, List<PriceVolItem> priceVolItems) {
                if (trend.info == null || priceVolItems == null) return;
                trend.data = new Trend.Data();

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());

                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, callAuction, stock.getType());
                trend.data.prices = new ArrayList<>();
                trend.data.vols = new ArrayList<>();
                boolean isMas = true;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isMas = false;
                } else {
                    trend.data.mas = new ArrayList<>();
                }
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                double total = 0d;
                int amountAll = priceVolItems.size();

                trend.data.times = TrendTimeUtil.getTimes(trendTime, amountAll);

                int diffMinute = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);

                double totalTmp = 0d;
                double totalTmpDetail = 0d;
                double amountTmp = 0d;
                for (int i = 0; i < amountAll; i++) {
                    PriceVolItem priceVolItem = priceVolItems.get(i);
                    double current = (double) priceVolItem._0_m_lNewPrice / divisor;
                    if (i == 0 && current == 0) {
                        current = trend.info.open;
                    } else if (current == 0) {
                        current = trend.data.prices.get(i - 1);
                    }
                    if (i != 0 && priceVolItem._1_m_fTotal == 0) {
                        priceVolItem._1_m_fTotal = priceVolItems.get(i - 1)._1_m_fTotal;
                    }

                    amountTmp = priceVolItem._1_m_fTotal - total;
                    trend.data.prices.add(current);
                    totalTmp += current;

                    if (callAuction || diffMinute <= 0 || i != diffMinute) {//集合竞价结束的那一分钟取累计量,其余取增量
                        trend.data.vols.add(amountTmp);
                    } else {
                        trend.data.vols.add((double) priceVolItem._1_m_fTotal);
                    }
                    total = priceVolItem._1_m_fTotal;
                    totalTmpDetail = totalTmpDetail + amountTmp * current;
                    if (isMas) {
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && total == 0)) {
                            trend.data.mas.add(totalTmp / (i + 1));
                        } else if (total > 0) {
                            trend.data.mas.add((totalTmpDetail / total * 1000.0 + 0.0005) / 1000.0);//四舍五入
                        } else {
                            trend.data.mas.add(current);
                        }
                    }

                }

                removeCallauction(trendTime, trend);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTrend(trend);
                    }
                });
            }

            // Same lead-data rebuild as in getTrend, except that prices are divided by the index's
            // divisor and the result goes to onIndexTrend.
            private void getIndexTrendData(Trend trend, List<StockLeadData> stockLeadDataList) {
                if (trend.info == null || stockLeadDataList == null) return;
                trend.data = new Trend.Data();

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, callAuction, stock.getType());
                trend.data.prices = new ArrayList<>();
                trend.data.vols = new ArrayList<>();
                boolean isMas = true;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isMas = false;
                } else {
                    trend.data.mas = new ArrayList<>();
                }
                boolean isLead = false;
                boolean isRGC = false;
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    isLead = true;
                    isRGC = true;
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                double total = 0d;
                int amountAll = stockLeadDataList.size();

                trend.data.times = TrendTimeUtil.getTimes(trendTime, amountAll);

                int diffMinute = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);

                double totalTmp = 0d;
                double totalTmpDetail = 0d;
                double amountTmp = 0d;
                for (int i = 0; i < amountAll; i++) {
                    StockLeadData stockLeadData = stockLeadDataList.get(i);
                    double current = (double) stockLeadData._0_m_lNewPrice / indexDivisor;
                    if (i == 0 && current == 0) {
                        current = trend.info.open;
                    } else if (current == 0) {
                        current = trend.data.prices.get(i - 1);
                    }
                    if (i != 0 && stockLeadData._1_m_fTotal == 0) {
                        stockLeadData._1_m_fTotal = stockLeadDataList.get(i - 1)._1_m_fTotal;
                    }

                    amountTmp = stockLeadData._1_m_fTotal - total;
                    trend.data.prices.add(current);
                    totalTmp += current;

                    if (callAuction || diffMinute <= 0 || i != diffMinute) {//集合竞价结束的那一分钟取累计量,其余取增量
                        trend.data.vols.add(amountTmp);
                    } else {
                        trend.data.vols.add((double) stockLeadData._1_m_fTotal);
                    }
                    total = stockLeadData._1_m_fTotal;
                    totalTmpDetail = totalTmpDetail + amountTmp * current;
                    if (isMas) {
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && total == 0)) {
                            trend.data.mas.add(totalTmp / (i + 1));
                        } else if (total > 0) {
                            trend.data.mas.add((totalTmpDetail / total * 1000.0 + 0.0005) / 1000.0);//四舍五入
                        } else {
                            trend.data.mas.add(current);
                        }
                    }

                    if (isLead) {
                        double currentClip = (stockLeadData._2_m_nLead / 10000.0 + 1.0) * trend.info.preClose;
                        if (i != 0 && currentClip == trend.info.preClose) {
                            currentClip = trend.data.leads.get(i - 1);
                        }
                        trend.data.leads.add(currentClip);
                    }
                    if (isRGC) {
                        trend.data.rgcs.add(stockLeadData._3_m_nRiseTrend - stockLeadData._4_m_nFallTrend);
                    }
                }

                removeCallauction(trendTime, trend);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onIndexTrend(trend);
                    }
                });

            }

            // The same trimming as in getTrend, driven only by the boolean callAuction, since this
            // request has no type-1 setting.
            private void removeCallauction(TrendTimeUtil.TrendTime trendTime, Trend trend) {
                if (callAuction) return;
                if (trend == null || trend.data == null || trendTime.callAuction_open == null || trendTime.callAuction_close == null) return;
                int callAuctionTime = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                int callAuctionTime1 = TrendTimeUtil.getDiffMinute(trendTime.callAuction_afternoon_open, trendTime.callAuction_afternoon_close);
                trend.data.totalMinute = trend.data.totalMinute - callAuctionTime;
                trend.data.totalMinute = trend.data.totalMinute - callAuctionTime1;
                int morningTime = TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close);
                if (trend.data.times != null) {
                    int tmpList = trend.data.times.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.times = new ArrayList<>();
                    }else {
                        List<String> containMatch = new ArrayList(trend.data.times.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.times.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.times = containMatch;
                    }

                }
                if (trend.data.prices != null) {
                    int tmpList = trend.data.prices.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.prices = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.prices.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.prices.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.prices = containMatch;
                    }

                }
                if (trend.data.vols != null) {
                    int tmpList = trend.data.vols.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.vols = new ArrayList<>();
                    }else {

                        List<Double> containMatch = new ArrayList(trend.data.vols.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.vols.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.vols = containMatch;
                    }

                }
                if (trend.data.mas != null) {
                    int tmpList = trend.data.mas.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.mas = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.mas.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.mas.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.mas = containMatch;
                    }

                }
                if (trend.data.leads != null) {
                    int tmpList = trend.data.leads.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.leads = new ArrayList<>();
                    }else {
                        List<Double> containMatch = new ArrayList(trend.data.leads.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.leads.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.leads = containMatch;
                    }

                }
                if (trend.data.rgcs != null) {
                    int tmpList = trend.data.rgcs.size();
                    if (callAuctionTime > tmpList) {
                        trend.data.rgcs = new ArrayList<>();
                    }else {
                        List<Integer> containMatch = new ArrayList(trend.data.rgcs.subList(callAuctionTime, Math.min(callAuctionTime + morningTime, tmpList)));
                        if (tmpList > callAuctionTime + morningTime + callAuctionTime1) {
                            containMatch.addAll(trend.data.rgcs.subList(callAuctionTime + morningTime + callAuctionTime1, tmpList));
                        }
                        trend.data.rgcs = containMatch;
                    }

                }
            }

            // Tick history for the paired view, where volumes are cumulative. Each shown tick's
            // volume is the difference from the tick before it, e.g. totals of 100 then 130 show
            // 30, and the holding difference becomes its increase.
            private void getTickData(List<TickData> tickDatas, List<StockTick> realticks) {
                if (tickDatas == null || tickDatas.size() == 0) {
                    return;
                }

                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, stock.getMarketType(), stock.getType());
                List<StockTick> stockTicks = new ArrayList<>();

                for (int i = 1; i < tickDatas.size(); i++) {
                    TickData tickDatafront = tickDatas.get(i - 1);
                    TickData tickData = tickDatas.get(i);
                    StockTick stockTick = new StockTick();
                    stockTick.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));

                    stockTick.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                    stockTick.setM_nSecond(tickData._2_m_nSecond);
                    stockTick.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                    stockTick.setM_TotalCurrent(tickData._4_m_lCurrent);
                    stockTick.setM_lCurrent(tickData._4_m_lCurrent - tickDatafront._4_m_lCurrent);
                    stockTick.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                    stockTick.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                    stockTick.setM_nChiCangLiang((int) tickData._8_m_nChiCangLiang);
                    stockTick.setM_nIncrease((int) (tickData._8_m_nChiCangLiang - tickDatafront._8_m_nChiCangLiang));

                    if (tickData._3_m_lNewPrice <= tickDatafront._6_m_lBuyPrice && tickDatafront._6_m_lBuyPrice > 0) {
                        stockTick.setUpOrDown(-1);
                    } else if (tickData._3_m_lNewPrice >= tickDatafront._7_m_lSellPrice && tickDatafront._7_m_lSellPrice > 0) {
                        stockTick.setUpOrDown(1);
                    } else {
                        stockTick.setUpOrDown(0);
                    }

                    boolean isbuy = false;
                    if (tickData._3_m_lNewPrice >= tickDatafront._7_m_lSellPrice) {
                        isbuy = true;
                    } else if (tickData._3_m_lNewPrice > tickDatafront._6_m_lBuyPrice) {
                        isbuy = tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice;
                    }
                    stockTick.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent - tickDatafront._4_m_lCurrent, (long) (tickData._8_m_nChiCangLiang - tickDatafront._8_m_nChiCangLiang), isbuy ? 1 : 0));
                    if (stockTick.getM_lCurrent() <= 0 || stockTick.getM_lNewPrice() <= 0) continue;
                    stockTicks.add(stockTick);

                }

                realticks.clear();
                realticks.addAll(stockTicks);
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        lsn.onTick(tickSnapshot);
                    }
                });
            }

            // Kind code from volume and holding changes. A holding rise equal to the volume gives
            // 1, any other rise gives 2 or 3 by side. A fall that cancels the volume gives 4, any
            // other fall gives 5 or 6. No change gives 9 with no volume and 7 or 8 with volume.
            // For volume 10 and holding -10 the code is 4.
            private int getFuturesKPC(long current, long increase, int buy) {//current成交量增减量, increase持仓增减量, buy为1表示主动买入
                if (increase > 0){
                    if (increase == current) {
                        return 1;
                    } else {
                        return buy == 1 ? 2 : 3;
                    }
                } else if (increase < 0) {
                    if (increase + current == 0) {
                        return 4;

                    } else {
                        return buy == 1 ? 5 : 6;
                    }
                } else if (increase == 0) {

                    if (current == 0) {
                        return 9;

                    } else if (current > 0) {
                        return buy == 1 ? 7 : 8;
                    }

                }

                return 0;
            }
        });
    }

    /**
     * List subscription without the sector flag, so reports use SortUtil.rate with false.
     */
    public void autoPush(List<Stock> stocks, QuoteListener.AutoPushDataListener lsn) {
        autoPush(stocks, false, lsn);
    }

    public void autoPush(List<Stock> stocks, boolean isSector, QuoteListener.AutoPushDataListener lsn) {
        // A null listener or an empty list only clears the subscription; a null list clears it and
        // reports null once.
        if (lsn == null || (stocks != null && stocks.size() == 0)) {
            clearAllAutoPush();
            return;
        }
        if (stocks == null) {

            clearAllAutoPush();
            lsn.onAutoPush(null);
            return;
        }
                QuoteApi.getInstance().autoPush(stocks, new QuoteApi.AutoPushDataListener() {

                    // The timer starts at subscription, so the first report comes from a push
                    // arriving more than a second after subscribing.
                    long lastTime = System.currentTimeMillis();

                    @Override
                    public void onAutoPush(TickData minuteDatum, Stock stock) {
                        // Pushes without a previous close or close are ignored entirely, rows
                        // included.
                        if (stock.getStockInfo().preClose == 0 || stock.getStockInfo().close == 0) return;
                        // Matching rows, same inner code and code type, take the pushed info and
                        // order objects, so the caller's list objects themselves change.
                        for (Stock stock1 : stocks) {
                            if (stock1.getInnerCode().equals(stock.getInnerCode()) && stock1.getType() == stock.getType()) {
                                stock1.setStockInfo(stock.getStockInfo());
                                stock1.setStockOrder(stock.getStockOrder());
                            }
                        }

                        // Reports happen at most once per second and only when a push arrives;
                        // rows updated by pushes in between are reported with the next report,
                        // which waits for the next push.
                        if ((System.currentTimeMillis() - lastTime) > 1000) {
                            if (isSector) {
                                lsn.onAutoPush(SortUtil.rate(stocks,true));
                            } else {
                                lsn.onAutoPush(SortUtil.rate(stocks,false));
                            }
                            lastTime = System.currentTimeMillis();
                        }
                    }


                });
    }

    /**
     * Like autoPush, but without the previous-close filter and without re-sorting: the list is
     * reported in its own order.
     */
    public void autoPushNoSort(List<Stock> stocks, QuoteListener.AutoPushDataListener lsn) {
        if (lsn == null || (stocks != null && stocks.size() == 0)) {
            clearAllAutoPush();
            return;
        }
        if (stocks == null) {

            clearAllAutoPush();
            lsn.onAutoPush(null);
            return;
        }
        QuoteApi.getInstance().autoPush(stocks, new QuoteApi.AutoPushDataListener() {

            long lastTime = System.currentTimeMillis();

            @Override
            public void onAutoPush(TickData minuteDatum, Stock stock) {
                for (Stock stock1 : stocks) {
                    if (stock1.getInnerCode().equals(stock.getInnerCode()) && stock1.getType() == stock.getType()) {
                        stock1.setStockInfo(stock.getStockInfo());
                        stock1.setStockOrder(stock.getStockOrder());
                    }
                }

                if ((System.currentTimeMillis() - lastTime) > 1000) {
                    lsn.onAutoPush(stocks);
                    lastTime = System.currentTimeMillis();
                }
            }


        });
    }

    /**
     * Subscribes an empty list with a listener that ignores everything, used to end the list
     * subscriptions above.
     */
    public void clearAllAutoPush() {
        List<Stock> stocks = new ArrayList<>();

        QuoteApi.getInstance().autoPush(stocks, new QuoteApi.AutoPushDataListener() {

            @Override
            public void onAutoPush(TickData minuteDatum, Stock stock) {

            }
        });
    }

    /**
     * Attaches date-aligned index K-lines to a stock's K-line. An index stock uses its own data as
     * index data, the first call fetches the index bars, and later calls realign the index bars
     * already attached.
     */
    public void getIndexKlineData(KlineData newKd, QuoteListener.KlineListener lsn) {
        if (lsn == null) return;
        if (newKd == null) {
            lsn.onKlineComplete(null);
            return;
        }

        execute(new Runnable() {
            @Override
            public void run() {
                Stock stock = newKd.getStock();
                if (IndexUtil.isIndex(stock.getInnerCode())) {
                    // An index is its own index data; the result is posted through UIUtils.
                    newKd.setIndexKlineData(newKd);
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            lsn.onKlineComplete(newKd);
                        }
                    });
                    return;
                }

                if (newKd.getIndexKlineData() == null) {
                    // The index bars are requested with the stock's cycle and style, as many as
                    // the stock has bars, starting at 0.
                    Server.this.getIndexKline(stock, newKd.getCycle(), newKd.getStyle(), 0, newKd.getKlineValues().size(), new QuoteListener.KlineListener() {
                        @Override
                        public void onKlineComplete(KlineData klineData) {
                            // When the index request yields null, the stock's K-line is returned
                            // without index data.
                            if (klineData == null) {
                                lsn.onKlineComplete(newKd);
                                return;
                            }
                            // Index bars keyed by their date string; a repeated date keeps the
                            // later bar.
                            Map<String, KlineValue> map = new HashMap<>();
                            List<KlineValue> kvsIndex = klineData.getKlineValues();
                            for (int i = 0; i < kvsIndex.size(); i++) {
                                KlineValue kvi = kvsIndex.get(i);
                                map.put(kvi.getDate(), kvi);
                            }

                            List<KlineValue> lists = new ArrayList<>();
                            List<KlineValue> kvs = newKd.getKlineValues();
                            // Each stock bar gets the index bar of the same date. A missing date
                            // copies the previous aligned index bar's values under the stock's
                            // date, and before any match it gets NaN values. For stock dates d1,
                            // d2, d3 and index dates d1, d3, d2 gets d1's index values.
                            for (int i = 0; i < kvs.size(); i++) {
                                KlineValue kv = kvs.get(i);
                                KlineValue kvi = map.get(kv.getDate());
                                if (kvi != null) {
                                    lists.add(kvi);
                                } else {
                                    kvi = new KlineValue();
                                    LogUtil.i(TAG, newKd.getCycle() + " 无对应大盘k线: " + kv.getDate());
                                    if (lists.size() > 0) {
                                        KlineValue lastIndexKv = lists.get(lists.size() - 1);
                                        kvi.setAmount(lastIndexKv.getAmount());
                                        kvi.setOpen(lastIndexKv.getOpen());
                                        kvi.setHigh(lastIndexKv.getHigh());
                                        kvi.setLow(lastIndexKv.getLow());
                                        kvi.setClose(lastIndexKv.getClose());
                                        kvi.setVol(lastIndexKv.getVol());
                                        kvi.setLtp(lastIndexKv.getLtp());
                                        kvi.setPreClose(lastIndexKv.getPreClose());
                                        kvi.setPreJieSuan(lastIndexKv.getPreJieSuan());
                                    } else {
                                        kvi.setAmount(Double.NaN);
                                        kvi.setOpen(Double.NaN);
                                        kvi.setHigh(Double.NaN);
                                        kvi.setLow(Double.NaN);
                                        kvi.setClose(Double.NaN);
                                        kvi.setVol(Double.NaN);
                                        kvi.setLtp(Double.NaN);
                                        kvi.setPreClose(Double.NaN);
                                        kvi.setPreJieSuan(Double.NaN);
                                    }
                                    kvi.setDate(kv.getDate());
                                    lists.add(kvi);
                                }
                            }

                            // The index K-line now has exactly one bar per stock bar, in stock
                            // order.
                            klineData.setKlineValues(lists);
                            newKd.setIndexKlineData(klineData);
                            lsn.onKlineComplete(newKd);
                        }
                    });
                    return;
                }

                // Already-attached index data is realigned in place, so bars added to the stock
                // since the first alignment get matching index entries.
                Map<String, KlineValue> map = new HashMap<>();
                List<KlineValue> kvsIndex = newKd.getIndexKlineData().getKlineValues();
                for (int i = 0; i < kvsIndex.size(); i++) {
                    KlineValue kvi = kvsIndex.get(i);
                    map.put(kvi.getDate(), kvi);
                }

                List<KlineValue> listsTmp = new ArrayList<>();
                List<KlineValue> kvs = newKd.getKlineValues();
                for (int i = 0; i < kvs.size(); i++) {
                    KlineValue kv = kvs.get(i);
                    KlineValue kvi = map.get(kv.getDate());
                    if (kvi != null) {
                        listsTmp.add(kvi);
                    } else {
                        kvi = new KlineValue();
                        LogUtil.i(TAG, newKd.getCycle() + " 无对应大盘k线: " + kv.getDate());
                        if (listsTmp.size() > 0) {
                            KlineValue lastIndexKv = listsTmp.get(listsTmp.size() - 1);
                            kvi.setAmount(lastIndexKv.getAmount());
                            kvi.setOpen(lastIndexKv.getOpen());
                            kvi.setHigh(lastIndexKv.getHigh());
                            kvi.setLow(lastIndexKv.getLow());
                            kvi.setClose(lastIndexKv.getClose());
                            kvi.setVol(lastIndexKv.getVol());
                            kvi.setLtp(lastIndexKv.getLtp());
                            kvi.setPreClose(lastIndexKv.getPreClose());
                            kvi.setPreJieSuan(lastIndexKv.getPreJieSuan());
                        } else {
                            kvi.setAmount(Double.NaN);
                            kvi.setOpen(Double.NaN);
                            kvi.setHigh(Double.NaN);
                            kvi.setLow(Double.NaN);
                            kvi.setClose(Double.NaN);
                            kvi.setVol(Double.NaN);
                            kvi.setLtp(Double.NaN);
                            kvi.setPreClose(Double.NaN);
                            kvi.setPreJieSuan(Double.NaN);
                        }
                        kvi.setDate(kv.getDate());
                        listsTmp.add(kvi);
                    }
                }

                newKd.getIndexKlineData().setKlineValues(listsTmp);
                newKd.setIndexKlineData(newKd.getIndexKlineData());
                lsn.onKlineComplete(newKd);
            }
        });
    }

    /**
     * Index K-line load. It clears the four isIndexInit flags so klineIndexMerge starts its bar
     * detection afresh, fills a zero market type from StockDB, and converts prices with the
     * divisor of the answer's own code type.
     */
    public void getIndexKline(Stock stock, int cycle, Exright.Style style,
                              int startPos, int size, QuoteListener.KlineListener lsn) {
        if (lsn == null) return;
        this.isIndexInit5 = false;
        this.isIndexInit15 = false;
        this.isIndexInit30 = false;
        this.isIndexInit60 = false;

        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        execute(new Runnable() {
            @Override
            public void run() {
                KlineData klineData = new KlineData();
                klineData.setStock(stock);
                klineData.setCycle(cycle);
                klineData.setStyle(style);

                Stock stockNew = StockMap.getInstance().find(stock.getCode(), stock.getType());
                if (stockNew != null) {
                    klineData.setLtp(stockNew.getLtp());
                }

                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();

                QuoteApi.getInstance().klineIndexDataAsk(codeInfo,stock.getMarketType(), cycle, style, startPos, size,
                        new QuoteApi.KlineDataListener() {
                            // Set from each answer's code type before that answer's bars are
                            // converted.
                            double divisor;

                            @Override
                            public void onKline(HistoryQuoDataReq historyQuoDataReq, List<StockDay> stockDays) {
                                if (historyQuoDataReq._2_cPeriod != cycle) {
                                    UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                                    return;
                                }
                                divisor = StockMap.getInstance().getStockDivisor(historyQuoDataReq._0_code._0_m_cCodeType);

                                List<KlineValue> values = getKlineValues(stockDays);
                                // For the minute cycles today's bars are fetched as well. Unlike
                                // getKline, the listener is called once, with the history alone
                                // when the second answer's period does not match.
                                if (cycle == 1 || cycle == 2 || cycle == 3 || cycle == 4 || cycle == 5 || cycle == 11) {
                                    QuoteApi.getInstance().todayMinuteKlineAsk(historyQuoDataReq._0_code, stock.getMarketType(), cycle, style,
                                            new QuoteApi.TodayMinuteKlineDataListener() {

                                                @Override
                                                public void onKline(HistoryQuoDataReq req, List<StockDay> minuStockDays) {
                                                    if (req._2_cPeriod != cycle) {
                                                        klineData.setKlineValues(values);
                                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                                        return;
                                                    }
                                                    divisor = StockMap.getInstance().getStockDivisor(historyQuoDataReq._0_code._0_m_cCodeType);

                                                    List<KlineValue> min1Values = getKlineValues(minuStockDays);
                                                    // Equal last dates mean today is already part of the
                                                    // history, so the history is reported as it is.
                                                    if (values.size() > 0 && min1Values.size() > 0) {
                                                        String min1date = min1Values.get(min1Values.size() - 1).getDate();
                                                        String klineDate = values.get(values.size() - 1).getDate();
                                                        if (min1date.equals(klineDate)) {//当天的分钟K线已包含在历史K线中
                                                            klineData.setKlineValues(values);
                                                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                                            return;
                                                        }
                                                    }
                                                    values.addAll(min1Values);
                                                    klineData.setKlineValues(values);
                                                    UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                                }
                                            });
                                } else {
                                    klineData.setKlineValues(values);
                                    UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                }
                            }

                            private List<KlineValue> getKlineValues(List<StockDay> stockDays) {
                                List<KlineValue> values = new ArrayList<>();

                                double close = 0.0;
                                for (int i = 0; i < stockDays.size(); i++) {
                                    StockDay stockDay = stockDays.get(i);
                                    KlineValue kv = new KlineValue();
                                    values.add(kv);
                                    String date = String.valueOf(stockDay._0_m_lDate);
                                    kv.setDate(date);
                                    if (cycle == 1 || cycle == 2 || cycle == 3 || cycle == 4 || cycle == 5 || cycle == 11) {
                                        if (date.length() > 2) {
                                            date = date.substring(2);
                                            kv.setDate(date);
                                        }
                                    }
                                    kv.setOpen(stockDay._1_m_lOpen / divisor);
                                    kv.setHigh(stockDay._2_m_lMaxPrice / divisor);
                                    kv.setLow(stockDay._3_m_lMinPrice / divisor);
                                    kv.setClose(stockDay._4_m_lClosePrice / divisor);
                                    kv.setVol((double) stockDay._6_m_lTotal);
                                    kv.setAmount((double) stockDay._5_m_lMoney);
                                    kv.setPreClose(close);
                                    if (IndexUtil.isFutures(stock.getType())) {
                                        kv.setPreJieSuan(close);
                                    }
                                    close = kv.getClose();
                                }
                                return values;
                            }
                        });
            }
        });
    }

    /**
     * Folds a live trend snapshot into the last bar of a loaded K-line, or appends a bar. The
     * first call with usable trend info records the snapshot's cumulative volume and amount as the
     * baseline before any other check.
     */
    public void klineMerge(Trend trend, KlineData klineData, QuoteListener.KlineSizeChangeListener listener) {
        if (preTrend == null && trend != null && trend.info != null) {
            preTrend = new Trend();
            preTrend.info = new StockInfo();
            preTrend.info.vol = trend.info.vol;
            preTrend.info.amount = trend.info.amount;
        }
        // The baseline above is taken before these checks, so even a call that returns here can
        // set it.
        if (trend == null || klineData == null
                || klineData.getKlineValues() == null
                || klineData.getKlineValues().size() == 0) return;

        StockInfo stockInfo = trend.info;

        if (stockInfo == null) {
            return;
        }


        short m1 = stockInfo.minute;
        short s1 = stockInfo.second;
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        LogUtil.i(TAG,
                "m1=" + m1 +
                        ", s1=" + s1 +
                        ", close=" + stockInfo.close +
                        ", vol=" + decimalFormat.format(stockInfo.vol) +
                        ", amount=" + decimalFormat.format(stockInfo.amount));

        List<KlineValue> klineValues = klineData.getKlineValues();
        // The market's current date comes from StockMap keyed by the market type as a string. An
        // empty date ends the call before the baseline is updated.
        String marketDate = StockMap.getInstance().getMarketTime(IndexUtil.getMarketType(klineData.getStock().getType()) + "");
        if (marketDate.equals("")) return;
        // Daily bars: isSameDay gives 0 for the same day, a positive number when the last bar is
        // later than the market date, and a negative number (or -1 on a different year or an
        // unparsable date) otherwise.
        if (klineData.getCycle() == 6) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            // Same day: the last bar is overwritten with the snapshot's day totals, since these
            // already cover the whole day.
            if (isSameDay(kv.getDate(), marketDate) == 0) {
                kv.setOpen(stockInfo.open);
                kv.setHigh(stockInfo.high);
                kv.setLow(stockInfo.low);
                kv.setClose(stockInfo.close);
                kv.setVol(stockInfo.vol);
                kv.setLtp(stockInfo.ltp);
                kv.setPreClose(stockInfo.preClose);

                kv.setAmount(stockInfo.amount);
            } else if (isSameDay(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                // An earlier or unrelated date starts a new daily bar from the snapshot, and the
                // listener is told the size changed.
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 7) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            // Same week: high and low are widened, the close replaced, and volume rebuilt from a
            // cached rest of week. The first merge stores bar volume minus today's volume; a 9000
            // bar with 1000 today caches 8000, and 1500 today later gives 9500.
            if (isSameWeek(kv.getDate(), marketDate) == 0) {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.high));
                kv.setLow(Math.min(kv.getLow(), stockInfo.low));
                kv.setClose(stockInfo.close);
                // The cache is taken only while the cache minute is -1, which marks it as not yet
                // taken.
                if (klineData.getCacheMinute() == -1) {
                    klineData.setCacheMinute(m1);
                    klineData.setCacheSecond(s1);
                    klineData.setCacheVol(kv.getVol() - stockInfo.vol);
                    klineData.setCacheAmount(kv.getAmount() - stockInfo.amount);
                }
                kv.setVol(klineData.getCacheVol() + stockInfo.vol);
                kv.setAmount(klineData.getCacheAmount() + stockInfo.amount);
            } else if (isSameWeek(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 8) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            // Same caching scheme as the weekly branch, over a calendar month.
            if (isSameMonth(kv.getDate(), marketDate) == 0) {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.high));
                kv.setLow(Math.min(kv.getLow(), stockInfo.low));
                kv.setClose(stockInfo.close);
                if (klineData.getCacheMinute() == -1) {
                    klineData.setCacheMinute(m1);
                    klineData.setCacheSecond(s1);
                    klineData.setCacheVol(kv.getVol() - stockInfo.vol);
                    klineData.setCacheAmount(kv.getAmount() - stockInfo.amount);
                }
                kv.setVol(klineData.getCacheVol() + stockInfo.vol);
                kv.setAmount(klineData.getCacheAmount() + stockInfo.amount);
            } else if (isSameMonth(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 2) {
            // 5-minute bars. The day prefix for futures is characters 4 to 8 of the unadjusted
            // market time, reduced by one while the minute lies within the morning session length
            // and left-padded to four digits (300 becomes "0300"). Other codes reuse the first
            // four characters of the last bar's date.
            Stock stock = klineData.getStock();
            if (stock == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());

            String day = "";
            if (IndexUtil.isFutures(stock.getType())) {
                day = StockMap.getInstance().getMarketTimeNotDeal(IndexUtil.getMarketType(stock.getType()) + "").substring(4, 8);
                if (m1 <= TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close)) {
                    int dayInt = Integer.parseInt(day) - 1;
                    day = String.valueOf(dayInt).length() == 3 ? "0" + dayInt : String.valueOf(dayInt);
                }
            } else {
                day = kv.getDate().substring(0, 4);
            }
            // The bar is labelled with the end of its bucket, ((m1 - 1) / 5 + 1) * 5: minutes 6 to
            // 10 give 10, and 11 gives 15. That minute is turned into a clock string without
            // colons and prefixed with the day.
            String time = day + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 5 + 1) * 5).replaceAll(":", "");

            // Any minute off a bucket start arms the flag, so the next bucket-start minute opens
            // exactly one new bar.
            if (((m1 - 1) % 5) != 0) {
                isInit5 = true;
            }
            // A new bar opens at an armed bucket start, such as minute 11 after minute 10, or
            // whenever the computed label differs from the last bar's date.
            if ((((m1 - 1) % 5) == 0 && isInit5) || !time.equals(kv.getDate())) {
                isInit5 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                // The new bar's volume is the growth of cumulative volume since the previous
                // merge, e.g. 5300 now minus 5000 before gives 300.
                kv1.setVol(trend.info.vol - preTrend.info.vol);
                kv1.setAmount(trend.info.amount - preTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                // Inside the bucket, the bar's high and low widen to the latest close, and the
                // growth since the previous merge is added to its volume and amount.
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 3) {
            // 15-minute bars, with the same day prefix rule as the 5-minute branch; minutes 1 to
            // 15 are labelled 15.
            Stock stock = klineData.getStock();
            if (stock == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());

            String day = "";
            if (IndexUtil.isFutures(stock.getType())) {
                day = StockMap.getInstance().getMarketTimeNotDeal(IndexUtil.getMarketType(stock.getType()) + "").substring(4, 8);
                if (m1 <= TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close)) {
                    int dayInt = Integer.parseInt(day) - 1;
                    day = String.valueOf(dayInt).length() == 3 ? "0" + dayInt : String.valueOf(dayInt);
                }
            } else {
                day = kv.getDate().substring(0, 4);
            }
            String time = day + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 15 + 1) * 15).replaceAll(":", "");
            if (((m1 - 1) % 15) != 0) {
                isInit15 = true;
            }
            if ((((m1 - 1) % 15) == 0 && isInit15) || !time.equals(kv.getDate())) {
                isInit15 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preTrend.info.vol);
                kv1.setAmount(trend.info.amount - preTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 4) {
            // 30-minute bars, with the same rules; minute 31 labels 60.
            Stock stock = klineData.getStock();
            if (stock == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());

            String day = "";
            if (IndexUtil.isFutures(stock.getType())) {
                day = StockMap.getInstance().getMarketTimeNotDeal(IndexUtil.getMarketType(stock.getType()) + "").substring(4, 8);
                if (m1 <= TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close)) {
                    int dayInt = Integer.parseInt(day) - 1;
                    day = String.valueOf(dayInt).length() == 3 ? "0" + dayInt : String.valueOf(dayInt);
                }
            } else {
                day = kv.getDate().substring(0, 4);
            }
            String time = day + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 30 + 1) * 30).replaceAll(":", "");
            if (((m1 - 1) % 30) != 0) {
                isInit30 = true;
            }
            if ((((m1 - 1) % 30) == 0 && isInit30) || !time.equals(kv.getDate())) {
                isInit30 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preTrend.info.vol);
                kv1.setAmount(trend.info.amount - preTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 5) {
            // 60-minute bars, with the same rules; minutes 1 to 60 are labelled 60.
            Stock stock = klineData.getStock();
            if (stock == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());

            String day = "";
            if (IndexUtil.isFutures(stock.getType())) {
                day = StockMap.getInstance().getMarketTimeNotDeal(IndexUtil.getMarketType(stock.getType()) + "").substring(4, 8);
                if (m1 <= TrendTimeUtil.getDiffMinute(trendTime.morning_open, trendTime.morning_close)) {
                    int dayInt = Integer.parseInt(day) - 1;
                    day = String.valueOf(dayInt).length() == 3 ? "0" + dayInt : String.valueOf(dayInt);
                }
            } else {
                day = kv.getDate().substring(0, 4);
            }
            String time = day + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 60 + 1) * 60).replaceAll(":", "");
            if (((m1 - 1) % 60) != 0) {
                isInit60 = true;
            }
            if ((((m1 - 1) % 60) == 0 && isInit60) || !time.equals(kv.getDate())) {
                isInit60 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preTrend.info.vol);
                kv1.setAmount(trend.info.amount - preTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preTrend.info.amount);
                kv.setClose(stockInfo.close);
            }
        }
        // The baseline moves to this snapshot after every merge that gets this far, so the next
        // merge adds only what traded in between.
        preTrend.info.vol = trend.info.vol;
        preTrend.info.amount = trend.info.amount;
    }


    /**
     * Index counterpart of klineMerge using preIndexTrend and the isIndexInit flags. The daily,
     * weekly and monthly branches match klineMerge.
     */
    public void klineIndexMerge(Trend trend, KlineData klineData, QuoteListener.KlineIndexSizeChangeListener listener) {
        if (preIndexTrend == null && trend != null && trend.info != null) {
            preIndexTrend = new Trend();
            preIndexTrend.info = new StockInfo();
            preIndexTrend.info.vol = trend.info.vol;
            preIndexTrend.info.amount = trend.info.amount;
        }

        if (trend == null || klineData == null
                || klineData.getKlineValues() == null
                || klineData.getKlineValues().size() == 0) return;

        StockInfo stockInfo = trend.info;

        if (stockInfo == null) {
            return;
        }


        short m1 = stockInfo.minute;
        short s1 = stockInfo.second;
        DecimalFormat decimalFormat = new DecimalFormat("0.000");
        LogUtil.i(TAG,
                "m1=" + m1 +
                        ", s1=" + s1 +
                        ", close=" + stockInfo.close +
                        ", vol=" + decimalFormat.format(stockInfo.vol) +
                        ", amount=" + decimalFormat.format(stockInfo.amount));

        List<KlineValue> klineValues = klineData.getKlineValues();
        String marketDate = StockMap.getInstance().getMarketTime(IndexUtil.getMarketType(klineData.getStock().getType()) + "");
        if (marketDate.equals("")) return;
        if (klineData.getCycle() == 6) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (isSameDay(kv.getDate(), marketDate) == 0) {
                kv.setOpen(stockInfo.open);
                kv.setHigh(stockInfo.high);
                kv.setLow(stockInfo.low);
                kv.setClose(stockInfo.close);
                kv.setVol(stockInfo.vol);
                kv.setLtp(stockInfo.ltp);
                kv.setPreClose(stockInfo.preClose);

                kv.setAmount(stockInfo.amount);
            } else if (isSameDay(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 7) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (isSameWeek(kv.getDate(), marketDate) == 0) {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.high));
                kv.setLow(Math.min(kv.getLow(), stockInfo.low));
                kv.setClose(stockInfo.close);
                if (klineData.getCacheMinute() == -1) {
                    klineData.setCacheMinute(m1);
                    klineData.setCacheSecond(s1);
                    klineData.setCacheVol(kv.getVol() - stockInfo.vol);
                    klineData.setCacheAmount(kv.getAmount() - stockInfo.amount);
                }
                kv.setVol(klineData.getCacheVol() + stockInfo.vol);
                kv.setAmount(klineData.getCacheAmount() + stockInfo.amount);
            } else if (isSameWeek(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 8) {
            if (klineValues.size() == 0) {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }

            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (isSameMonth(kv.getDate(), marketDate) == 0) {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.high));
                kv.setLow(Math.min(kv.getLow(), stockInfo.low));
                kv.setClose(stockInfo.close);
                if (klineData.getCacheMinute() == -1) {
                    klineData.setCacheMinute(m1);
                    klineData.setCacheSecond(s1);
                    klineData.setCacheVol(kv.getVol() - stockInfo.vol);
                    klineData.setCacheAmount(kv.getAmount() - stockInfo.amount);
                }
                kv.setVol(klineData.getCacheVol() + stockInfo.vol);
                kv.setAmount(klineData.getCacheAmount() + stockInfo.amount);
            } else if (isSameMonth(kv.getDate(), marketDate) > 0) {
                if (!StockMap.getInstance().isReloadMarketTime()) {
                    StockMap.getInstance().setReloadMarketTime(true);
                }
            } else {
                KlineValue kv1 = new KlineValue();
                kv1.setDate(marketDate);
                kv1.setOpen(stockInfo.open);
                kv1.setHigh(stockInfo.high);
                kv1.setLow(stockInfo.low);
                kv1.setClose(stockInfo.close);
                kv1.setVol(stockInfo.vol);
                kv1.setAmount(stockInfo.amount);
                kv1.setLtp(stockInfo.ltp);
                kv1.setPreClose(stockInfo.preClose);
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            }
        } else if (klineData.getCycle() == 2) {
            if (klineData.getStock() == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());
            // The day prefix is always the first four characters of the last bar's date, and a new
            // bar opens only at an armed bucket start; a differing label alone does not open one.
            String time = kv.getDate().substring(0, 4) + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 5 + 1) * 5).replaceAll(":", "");

            if (((m1 - 1) % 5) != 0) {
                isIndexInit5 = true;
            }
            if (((m1 - 1) % 5) == 0 && isIndexInit5) {
                isIndexInit5 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preIndexTrend.info.vol);
                kv1.setAmount(trend.info.amount - preIndexTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preIndexTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preIndexTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 3) {
            // 15-minute index bars with the same rules as the 5-minute branch above.
            if (klineData.getStock() == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());
            String time = kv.getDate().substring(0, 4) + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 15 + 1) * 15).replaceAll(":", "");
            if (((m1 - 1) % 15) != 0) {
                isIndexInit15 = true;
            }
            if (((m1 - 1) % 15) == 0 && isIndexInit15) {
                isIndexInit15 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preIndexTrend.info.vol);
                kv1.setAmount(trend.info.amount - preIndexTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preIndexTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preIndexTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 4) {
            // 30-minute index bars with the same rules.
            if (klineData.getStock() == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());
            String time = kv.getDate().substring(0, 4) + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 30 + 1) * 30).replaceAll(":", "");
            if (((m1 - 1) % 30) != 0) {
                isIndexInit30 = true;
            }
            if (((m1 - 1) % 30) == 0 && isIndexInit30) {
                isIndexInit30 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preIndexTrend.info.vol);
                kv1.setAmount(trend.info.amount - preIndexTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preIndexTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preIndexTrend.info.amount);
                kv.setClose(stockInfo.close);
            }

        } else if (klineData.getCycle() == 5) {
            // 60-minute index bars with the same rules.
            if (klineData.getStock() == null) return;
            KlineValue kv = klineValues.get(klineValues.size() - 1);
            if (kv.getDate().length() < 4) return;
            TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(context, klineData.getStock().getMarketType(), klineData.getStock().getType());
            String time = kv.getDate().substring(0, 4) + TrendTimeUtil.getTime(trendTime, ((m1 - 1) / 60 + 1) * 60).replaceAll(":", "");
            if (((m1 - 1) % 60) != 0) {
                isIndexInit60 = true;
            }
            if (((m1 - 1) % 60) == 0 && isIndexInit60) {
                isIndexInit60 = false;
                KlineValue kv1 = new KlineValue();
                kv1.setDate(time);
                kv1.setOpen(stockInfo.close);
                kv1.setHigh(stockInfo.close);
                kv1.setLow(stockInfo.close);
                kv1.setClose(stockInfo.close);
                kv1.setVol(trend.info.vol - preIndexTrend.info.vol);
                kv1.setAmount(trend.info.amount - preIndexTrend.info.amount);
                kv1.setLtp(kv.getLtp());
                kv1.setPreClose(kv.getClose());
                klineValues.add(kv1);
                listener.onKlineSizeChange();
            } else {
                kv.setHigh(Math.max(kv.getHigh(), stockInfo.close));
                kv.setLow(Math.min(kv.getLow(), stockInfo.close));
                kv.setVol(kv.getVol() + trend.info.vol - preIndexTrend.info.vol);
                kv.setAmount(kv.getAmount() + trend.info.amount - preIndexTrend.info.amount);
                kv.setClose(stockInfo.close);
            }
        }
        // The index baseline moves to this snapshot after each merge that gets this far.
        preIndexTrend.info.vol = trend.info.vol;
        preIndexTrend.info.amount = trend.info.amount;
    }


    /**
     * 判断日期是否是同一天
     */
    public int isSameDay(String date1, String date2) {
        // Returns the day-of-year difference of two dates in one year, date1 minus date2. It
        // returns -1 for a null or empty input, an unparsable date, or different years; the merges
        // treat every negative result as starting a new bar.
        if (date1 == null || date1.equals("")) return -1;
        if (date2 == null || date2.equals("")) return -1;
        // date1 may be eight digits and is reformatted with dashes; date2 must already be in
        // yyyy-MM-dd form or parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 转成yyyy-MM-dd
        if (date1.length() == 8)
            date1 = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            cal1.setTime(sdf.parse(date1));
            cal2.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR))
            return -1;
        // A date1 two days after date2 gives 2; the same day gives 0.
        return cal1.get(Calendar.DAY_OF_YEAR) - cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断日期是否是同一周
     */
    public int isSameWeek(String date1, String date2) {
        // Week-of-year difference with the same -1 cases as isSameDay; the week boundaries follow
        // the default locale's Calendar.
        if (date1 == null || date1.equals("")) return -1;
        if (date2 == null || date2.equals("")) return -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 转成yyyy-MM-dd
        if (date1.length() == 8)
            date1 = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            cal1.setTime(sdf.parse(date1));
            cal2.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR))
            return -1;

        return cal1.get(Calendar.WEEK_OF_YEAR) - cal2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 判断日期是否是同一月
     */
    public int isSameMonth(String date1, String date2) {
        // Month difference (zero-based months) with the same -1 cases, so any two dates in one
        // calendar month give 0.
        if (date1 == null || date1.equals("")) return -1;
        if (date2 == null || date2.equals("")) return -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 转成yyyy-MM-dd
        if (date1.length() == 8)
            date1 = date1.substring(0, 4) + "-" + date1.substring(4, 6) + "-" + date1.substring(6, 8);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            cal1.setTime(sdf.parse(date1));
            cal2.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR))
            return -1;

        return cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
    }

    /**
     * Listener variant that, for types 102 and 115 only, always goes through getIndexKlineData,
     * with no main-market shortcut; other types are computed directly on the pool.
     */
    public void getIndicator(int type, KlineData klineData, BaseIndicator.IndicatorListener listener) {
        if (listener == null) return;
        BaseIndicator indicator = StockIndicator.get(type);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        indicator.setKlineData(klineData);
        execute(() -> {
            if (type == 102 || type == 115) {//这些指标需要大盘K线
                QuoteListener.KlineListener klineListener = kdl -> {
                    indicator.setKlineData(kdl);
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicator(indicator));
                };
                getIndexKlineData(klineData, klineListener);
            } else {
                indicator.compute();
                UIUtils.get().execute(() -> listener.getIndicator(indicator));
            }
        });
    }

    /**
     * Requests one page of one fixed code type within a fixed market, then subscribes it for
     * pushes.
     */
    public void getMaylasiaSector(final int page, QuoteListener.SectorListener lsn) {
        // The request's start row comes from the page, and the first answer is posted only when a
        // listener is set.
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                QuoteApi.getInstance().listDataAsk((short) 24411, (short) 24400, 2, (short) 12, startPos,
                        DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getSector(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getSector(stocks, true);
                                            }
                                        });
                                    }
                                });

                            }
                        });
            }
        });
    }

    // 大盘
    public void getHongKongIndex(final int page, QuoteListener.SectorListener lsn) {
        // Fixed code type 24421 in market 24416, paged from the server and then subscribed for
        // re-sorted pushes.
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;

                QuoteApi.getInstance().listDataAsk((short) 24421, (short) 24416, 2, (short) 12, startPos,
                        DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> resultStocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getSector(resultStocks, false);
                                    }
                                });
                                autoPush(resultStocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getSector(stocks, true);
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
     * The given stocks are asked for as one list in market 24416, paged by the server; null stocks
     * are skipped.
     */
    public void getBlockSortData(List<Stock> samples, final int page, QuoteListener.SectorListener lsn) {
        execute(new Runnable() {
            @Override
            public void run() {
                List<CodeInfo> codeInfos = new ArrayList<>();
                for (Stock stock : samples) {
                    if (stock == null) continue;
                    CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo._0_m_cCodeType = stock.getType();
                    codeInfos.add(codeInfo);
                }
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                QuoteApi.getInstance().listDataAsk(codeInfos, (short) 24416, 2, (short) 12, startPos, DATA_SIZE, new QuoteApi.ListListener() {
                    @Override
                    public void onListData(List<Stock> resultStocks) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (lsn != null)
                                    lsn.getSector(resultStocks, false);
                            }
                        });
                        autoPush(resultStocks, new QuoteListener.AutoPushDataListener() {
                            @Override
                            public void onAutoPush(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getSector(stocks, true);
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
     * Members of the block file named by id in market 24416. A missing file answers (null, false)
     * and sends no request; otherwise the server pages the list.
     */
    public void getBlockSamples(final String id, final int page, QuoteListener.RankingListener lsn) {
        if (lsn == null || id == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                LinkedList<CodeInfo> samples = BlockFileUtil.getSamples(context, (short) 24416, id);
                if (samples == null) {
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (lsn != null)
                                lsn.getRanking(null, false);
                        }
                    });
                    return;
                }
                QuoteApi.getInstance().listDataAsk(samples, (short) 24416, 2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> resultStocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getRanking(resultStocks, false);
                                    }
                                });
                                autoPush(resultStocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getRanking(stocks, true);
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
     * Members of block file id, with the block's own stock put first. The whole list is fetched,
     * sorted by SortUtil.rate with true, and paged here. Pushes are subscribed only when isAuto is
     * set.
     */
    public void getBlockSamples(final Stock stock, final String id, final int page, boolean isAuto, QuoteListener.RankingListener lsn) {
        if (lsn == null || id == null) return;
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());

        execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<CodeInfo> samples = BlockFileUtil.getSamples(context, stock.getMarketType(), id);
                if (samples == null) {
                    samples = new LinkedList<>();
                }

                if (stock != null) {
                    CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo.setCodeType(stock.getType());
                    samples.addFirst(codeInfo);
                }

                QuoteApi.getInstance().listDataAsk(samples, (short) 24416, 0, (short) 0,
                        0, samples.size(), new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> list) {
                                // Same clamped paging as getSectorSamples: 25 rows on page 2 give
                                // rows 20 to 24.
                                int startPos = (page - 1) * DATA_SIZE;
                                startPos = startPos < 0 ? 0 : startPos;
                                int endPos = startPos + DATA_SIZE;
                                endPos = endPos > list.size() ? list.size() : endPos;
                                startPos = startPos > endPos ? endPos : startPos;
                                final List<Stock> finalStocks = SortUtil.rate(list, true).subList(startPos, endPos);

                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getRanking(finalStocks, false);
                                    }
                                });
                                if (isAuto) {
                                    autoPush(finalStocks, new QuoteListener.AutoPushDataListener() {
                                        @Override
                                        public void onAutoPush(List<Stock> stocks) {
                                            UIUtils.get().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    lsn.getRanking(stocks, true);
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
     * Ranking of one or two Hong Kong code types chosen by group, paged by the server and
     * subscribed for pushes.
     */
    public void getHongKongRankingData(final int page, final int group, QuoteListener.RankingListener lsn) {
        if (lsn == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = (page - 1) * DATA_SIZE;
                startPos = startPos < 0 ? 0 : startPos;
                short[] codeTypes = hongKongRankingTypes(group);

                QuoteApi.getInstance().listDataAsk(codeTypes, (short) 24416, 2, (short) 12,
                        startPos, DATA_SIZE, new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> stocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.getRanking(stocks, false);
                                    }
                                });
                                autoPush(stocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getRanking(stocks, true);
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
     * Group 0 asks for two code types; groups 1 to 5 ask for one and leave the second slot 0; any
     * other group leaves both slots 0.
     */
    private static short[] hongKongRankingTypes(int group) {
        short[] codeTypes = new short[2];
        if (group == 0) {
            codeTypes[0] = 24417;
            codeTypes[1] = 24423;
        } else if (group == 1) {
            codeTypes[0] = 24419;
        } else if (group == 2) {
            codeTypes[0] = 24422;
        } else if (group == 3) {
            codeTypes[0] = 24418;
        } else if (group == 4) {
            codeTypes[0] = 24424;
        } else if (group == 5) {
            codeTypes[0] = 24423;
        }
        return codeTypes;
    }

    // 全球指数
    public void getGlobalIndex(final QuoteListener.GlobalIndexHomeListener lsn) {
        // Home-page world indexes: four groups read from block files, each capped at its first six
        // entries, sent as one request and split back into groups by a code-and-type key.
        execute(new Runnable() {
            @Override
            public void run() {
                List<CodeInfo> europe = new LinkedList<>();
                List<CodeInfo> america = new LinkedList<>();
                List<CodeInfo> asia = new LinkedList<>();
                List<CodeInfo> asiazh = new LinkedList<>();

                List<CodeInfo> europe1 = new LinkedList<>();
                List<CodeInfo> america1 = new LinkedList<>();
                List<CodeInfo> asia1 = new LinkedList<>();
                List<CodeInfo> asiazh1 = new LinkedList<>();


                // Key "code-type" to group number 0 to 3, filled in group order, so a key present
                // in two groups ends up in the later one.
                Map<String, Integer> map = new HashMap<>();
                if (BlockFileUtil.getGlobalSamples(context, (short) 20752, 0) != null)
                    europe.addAll(BlockFileUtil.getGlobalSamples(context, (short) 20752, 0));
                if (BlockFileUtil.getGlobalSamples(context, (short) 20784, 1) != null)
                    america.addAll(BlockFileUtil.getGlobalSamples(context, (short) 20784, 1));
                if (BlockFileUtil.getGlobalSamples(context, (short) 20768, 2) != null)
                    asia.addAll(BlockFileUtil.getGlobalSamples(context, (short) 20768, 2));
                if (BlockFileUtil.getGlobalSamples(context, (short) 20768, 3) != null)
                    asiazh.addAll(BlockFileUtil.getGlobalSamples(context, (short) 20768, 3));


                // subList with min(size, 6) also copes with groups shorter than six or empty.
                europe1.addAll(europe.subList(0, Math.min(europe.size(), 6)));
                america1.addAll(america.subList(0, Math.min(america.size(), 6)));
                asia1.addAll(asia.subList(0, Math.min(asia.size(), 6)));
                asiazh1.addAll(asiazh.subList(0, Math.min(asiazh.size(), 6)));

                for (CodeInfo codeInfo : europe1) {
                    map.put(codeInfo.getCode() + "-" + (int) codeInfo.getCodeType(), 0);
                }
                for (CodeInfo codeInfo : america1) {
                    map.put(codeInfo.getCode() + "-" + (int) codeInfo.getCodeType(), 1);
                }
                for (CodeInfo codeInfo : asia1) {
                    map.put(codeInfo.getCode() + "-" + (int) codeInfo.getCodeType(), 2);
                }
                for (CodeInfo codeInfo : asiazh1) {
                    map.put(codeInfo.getCode() + "-" + (int) codeInfo.getCodeType(), 3);
                }

                LinkedList<CodeInfo> list = new LinkedList<>();
                list.addAll(europe1);
                list.addAll(america1);
                list.addAll(asia1);
                list.addAll(asiazh1);

                QuoteApi.getInstance().listDataAsk(list, (short) 20768, 0, (short) 0, 0,
                        list.size(), new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> resultStocks) {

                                Map<String, List<Stock>> mapResult = new HashMap<>();

                                List<Stock> europeResult = new ArrayList<>();
                                List<Stock> americaResult = new ArrayList<>();
                                List<Stock> asiaResult = new ArrayList<>();
                                List<Stock> asiazhResult = new ArrayList<>();

                                mapResult.put("europe", europeResult);
                                mapResult.put("america", americaResult);
                                mapResult.put("asia", asiaResult);
                                mapResult.put("asiazh", asiazhResult);
                                // Each answered stock is placed in the group its key maps to;
                                // stocks whose key is not in the map are left out.
                                for (Stock stock : resultStocks) {
                                    if (map.containsKey(stock.getCode() + "-" + (int) stock.getType())) {
                                        if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 0) {
                                            europeResult.add(stock);
                                        }
                                        if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 1) {
                                            americaResult.add(stock);
                                        }
                                        if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 2) {
                                            asiaResult.add(stock);
                                        }
                                        if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 3) {
                                            asiazhResult.add(stock);
                                        }
                                    }
                                }

                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getGlobalIndexHome(mapResult, false);
                                    }
                                });

                                // The map's lists are cleared and rebuilt on every report from
                                // resultStocks, whose rows autoPushNoSort has already updated in
                                // place, so the grouped lists show the latest quotes.
                                autoPushNoSort(resultStocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        europeResult.clear();
                                        americaResult.clear();
                                        asiaResult.clear();
                                        asiazhResult.clear();
                                        for (Stock stock : resultStocks) {
                                            if (map.containsKey(stock.getCode() + "-" + (int) stock.getType())) {
                                                if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 0) {
                                                    europeResult.add(stock);
                                                }
                                                if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 1) {
                                                    americaResult.add(stock);
                                                }
                                                if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 2) {
                                                    asiaResult.add(stock);
                                                }
                                                if (map.get(stock.getCode() + "-" + (int) stock.getType()) == 3) {
                                                    asiazhResult.add(stock);
                                                }
                                            }
                                        }
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getGlobalIndexHome(mapResult, true);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        });
    }

    // 全球指数详情
    public void getGlobalIndexDetails(final short type, final int sortType, final QuoteListener.GlobalIndexListener lsn) {
        // All members of one world-index block file, asked for in market 20768 and subscribed
        // unsorted; a missing file sends an empty request.
        execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<CodeInfo> samples = BlockFileUtil.getGlobalSamples(context, type, sortType);
                if (samples == null) {
                    samples = new LinkedList<>();
                }

                QuoteApi.getInstance().listDataAsk(samples, (short) 20768, 0, (short) 0, 0,
                        samples.size(), new QuoteApi.ListListener() {
                            @Override
                            public void onListData(List<Stock> resultStocks) {
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (lsn != null)
                                            lsn.getGlobalIndex(resultStocks, false);
                                    }
                                });



                                autoPushNoSort(resultStocks, new QuoteListener.AutoPushDataListener() {
                                    @Override
                                    public void onAutoPush(List<Stock> stocks) {
                                        UIUtils.get().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                lsn.getGlobalIndex(stocks, true);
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
     * 获取财务数据
     * @param stock
     */
    public void getCWData(final Stock stock, final QuoteListener.CWDataListener lsn){
        // A null listener does nothing; a null stock answers null at once. Otherwise one
        // financial-data request is made and its answer is posted through UIUtils.
        if(lsn == null){
            return;
        }
        if(stock == null){
            lsn.onCWData(null);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo ci = new CodeInfo();
                ci.setCode(stock.getInnerCode());
                ci._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().cwDataAsk(ci, new QuoteListener.CWDataListener() {
                    @Override
                    public void onCWData(final CWData cwData) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.onCWData(cwData);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 获取除权数据
     * @param stock
     * @param lsn
     */
    public void getExRightData(final Stock stock, final QuoteListener.ExRightDataListener lsn){
        // Same shape as getCWData, for the ex-right records of the stock.
        if(lsn == null){
            return;
        }
        if(stock == null){
            lsn.onExRightData(null);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo ci = new CodeInfo();
                ci.setCode(stock.getInnerCode());
                ci._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().exRightDataAsk(ci, new QuoteListener.ExRightDataListener() {
                    @Override
                    public void onExRightData(final List<FxjChuQuanData> fxjChuQuanDataList) {
                        UIUtils.get().execute(new Runnable() {
                            @Override
                            public void run() {
                                lsn.onExRightData(fxjChuQuanDataList);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * @param stock    股票
     * @param listener 对齐板块监听
     * @description 获取对齐板块
     */
    public void getStockAlignBlock(final Stock stock, final QuoteListener.StockAlignListener listener) {
        // A missing listener or stock returns without calling anything.
        if (listener == null || stock == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo info = new CodeInfo();
                info.setCode(stock.getInnerCode());
                info._0_m_cCodeType = stock.getType();
                QuoteApi.getInstance().stockAlign(info, new QuoteListener.StockAlignListener() {
                    @Override
                    public void onStockAlign(List<StockAlignBlock> stockAlignBlocks) {
                        // Passed on from QuoteApi's thread, not posted through UIUtils.
                        listener.onStockAlign(stockAlignBlocks);
                    }
                });
            }
        });
    }

    /**
     * The stocks of a block sorted by a column, a page of DATA_SIZE at a time, each with its
     * block's leading stock.
     */
    public void getSectorSort(final String sort, final List<TableHeadInfo> tableHeadInfoList, final int page, final int sortType, final String columnType, final QuoteListener.SectorListener lsn) {
        // Lists the blocks of a sort key in market 4352 with the given columns, sorted server-side
        // by the named column (id 0 when unknown). It then asks for each block's leading stock and
        // reports once both answers are in. An empty key answers with an empty list at once.
        if (lsn == null) return;
        if (sort == null || sort.equals("")) {
            lsn.getSector(new ArrayList<Stock>(), false);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                int startPos = Math.max((page - 1) * DATA_SIZE, 0);
                TableHeadInfo sortColumn = StockMap.getInstance().getTableHeadInfo(columnType);
                QuoteApi.getInstance().listDataAsk(sort, tableHeadInfoList, (short) 4352, sortType,
                        sortColumn == null ? 0 : sortColumn.getValueID(), startPos, DATA_SIZE, new QuoteApi.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        // A null answer is reported as an empty list, so the screen never receives
                        // null here.
                        if (stocks == null) {
                            UIUtils.get().execute(() -> lsn.getSector(new ArrayList<Stock>(), false));
                            return;
                        }
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            sysBlockSt._0_unionType = 4352;
                            // Each block is named by its display name, converted by StringUtil to
                            // a 20-byte field, with union type 4352.
                            sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                            sysBlockStList.add(sysBlockSt);
                        }
                        QuoteApi.getInstance().maxUprateStock(sysBlockStList, new QuoteListener.MaxUprateStockListener() {
                            @Override
                            public void onMaxUprateStock(List<MaxUpRateStock> maxUpRateStockList) {
                                // Leading stocks are matched back by block name; when several
                                // match, the last one wins.
                                for (Stock stock : stocks) {
                                    for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                        if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                            stock.setMaxUpRateStock(maxUpRateStock);
                                        }
                                    }
                                }
                                UIUtils.get().execute(() -> lsn.getSector(stocks, false));
                            }
                        });
                    }
                });
            }
        });
    }
    // ===== The newer screens' forms of the lists: a sort (0 none, 1 ascending, 2 descending) by a
    // column named by its flag ("COLUME_UP"), the columns each row carries (null: the first sixteen
    // of the list head), a page of DATA_SIZE. =====

    /**
     * The value id of a list column by its flag; 0 (no sort) for a name the list head lacks.
     */
    public short getSortColumnId(String columnName) {
        // A null name and a name missing from the list head both give 0.
        TableHeadInfo info = columnName == null ? null : StockMap.getInstance().getTableHeadInfo(columnName);
        return info == null ? 0 : info.getValueID();
    }

    /** Sends one list request, given the sort column's value id. */
    private interface ListAsk {
        /**
         * The request step of sortedList, kept separate so one pipeline serves every list source.
         */
        void ask(short sortColumnId, QuoteApi.ListListener listener);
    }

    /** Hands a list to a screen's listener; the flag tells a push. */
    private interface ListReply {
        /**
         * Adapts each screen listener's two-argument method, such as getRanking or getSector, to
         * one shape.
         */
        void reply(List<Stock> stocks, boolean isPush);
    }

    /**
     * Asks off the main thread, answers on it, and, when push is set, subscribes the rows for
     * pushes, which keep the list in the same sort.
     */
    private void sortedList(ListAsk ask, int sortType, String sortColumn, boolean push, ListReply lsn) {
        // The sort column id is resolved on the pool thread, and the first answer is posted
        // through UIUtils. Pushes are subscribed only when push is set and the answer is
        // non-empty, so a null or empty answer leaves any earlier subscription alone.
        execute(() -> ask.ask(getSortColumnId(sortColumn), stocks -> {
            UIUtils.get().execute(() -> lsn.reply(stocks, false));
            if (push && stocks != null && stocks.size() > 0) {
                autoPush(stocks, sortType, sortColumn, pushed -> UIUtils.get().execute(() -> lsn.reply(pushed, true)));
            }
        }));
    }

    /**
     * Pushes into a list of the newer forms: the real-time fields of each pushed stock are copied
     * into the list's rows (the other columns stay), the list, in its sort, is reported at most
     * once a second.
     */
    private void autoPush(List<Stock> stocks, int sortType, String sortColumn, QuoteListener.AutoPushDataListener lsn) {
        // Only the price, rate, volume, amount, lb and current fields are copied into each
        // matching row's own StockInfo, so the other columns of the row survive pushes.
        QuoteApi.getInstance().autoPush(stocks, new QuoteApi.AutoPushDataListener() {
            long lastTime = System.currentTimeMillis();

            @Override
            public void onAutoPush(TickData minuteDatum, Stock stock) {
                StockInfo pushed = stock.getStockInfo();
                // Pushes without a previous close or close are ignored.
                if (pushed.preClose == 0 || pushed.close == 0) return;
                for (Stock row : stocks) {
                    if (row.getInnerCode().equals(stock.getInnerCode()) && row.getType() == stock.getType()) {
                        StockInfo info = row.getStockInfo();
                        info.open = pushed.open;
                        info.high = pushed.high;
                        info.low = pushed.low;
                        info.close = pushed.close;
                        info.rate = pushed.getRate();
                        info.vol = pushed.vol;
                        info.amount = pushed.amount;
                        info.lb = pushed.lb;
                        info.current = pushed.current;
                        row.setStockOrder(stock.getStockOrder());
                    }
                }
                if (System.currentTimeMillis() - lastTime > 1000) {
                    // The app's own SortUtil, named in full to tell it apart from the imported
                    // one, re-sorts by the chosen column and direction, with an empty column name
                    // standing in for null.
                    lsn.onAutoPush(com.obranor.hw.util.SortUtil.rate(stocks, sortType, sortColumn == null ? "" : sortColumn));
                    lastTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Null stocks are skipped, so the result can be shorter than the input.
     */
    private static List<CodeInfo> codeInfos(List<Stock> stocks) {
        List<CodeInfo> codeInfos = new ArrayList<>();
        for (Stock stock : stocks) {
            if (stock == null) continue;
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.setCode(stock.getInnerCode());
            codeInfo._0_m_cCodeType = stock.getType();
            codeInfos.add(codeInfo);
        }
        return codeInfos;
    }

    /**
     * Page 1 gives 0 and page 3 gives 40 with a page size of 20; pages below 1 give 0.
     */
    private static int beginIndex(int page) {
        return Math.max((page - 1) * DATA_SIZE, 0);
    }

    // 大盘
    public void getIndex(short marketType, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.IndexListener lsn) {
        if (lsn == null) return;
        // Runs on the pool inside sortedList: a market without indexes answers null, which reaches
        // the listener as (null, false) with no push.
        sortedList((column, l) -> {
            List<Stock> indexs = IndexUtil.findIndexByMarket(marketType);
            if (indexs.size() == 0) l.onListData(null);
            else QuoteApi.getInstance().listDataAsk(codeInfos(indexs), columns, marketType, sortType, column, beginIndex(page), DATA_SIZE, l);
        }, sortType, sortColumn, true, lsn::getIndexData);
    }

    // 排名数据
    public void getRanking(short marketType, int page, int group, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.RankingListener lsn) {
        if (lsn == null) return;
        if (marketType == 0) {
            lsn.getRanking(null, false);
            return;
        }
        // Market 0 is refused on the caller's thread; otherwise the ranking code type for the
        // market and group is listed with the given columns and sort.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(IndexUtil.getRankingCodeType(marketType, group), columns, marketType,
                sortType, column, beginIndex(page), DATA_SIZE, l), sortType, sortColumn, true, lsn::getRanking);
    }

    /** The stocks of several code types of one market (IndexUtil.getRankingAllCodeType). */
    public void getRanking(short[] codeTypes, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.RankingListener lsn) {
        if (lsn == null) return;
        if (codeTypes == null || codeTypes.length == 0) {
            lsn.getRanking(null, false);
            return;
        }
        // The market sent is derived from the first code type, so all code types should belong to
        // one market.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(codeTypes, columns, IndexUtil.getMarketType(codeTypes[0]),
                sortType, column, beginIndex(page), DATA_SIZE, l), sortType, sortColumn, true, lsn::getRanking);
    }

    // 板块
    public void getSector(short marketType, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorListener lsn) {
        if (lsn == null || marketType == 0) return;
        // A null listener or market 0 returns without calling the listener, as in the older
        // getSector.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(marketType, columns, marketType,
                sortType, column, beginIndex(page), DATA_SIZE, l), sortType, sortColumn, true, lsn::getSector);
    }

    /**
     * The self-defined blocks (code type 0x110E), each with its leading stock, a page at a time.
     */
    public void getSector(List<TableHeadInfo> columns, int page, int sortType, String sortColumn, QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        // The server sorts and pages the self-defined blocks, which are then enriched with their
        // leading stocks as in getSectorSort. A null or empty answer is passed on as it came and
        // is not subscribed.
        execute(() -> QuoteApi.getInstance().listDataAsk((short) 4366 /* 自定义板块 */, columns, (short) 4352, sortType,
                getSortColumnId(sortColumn), beginIndex(page), DATA_SIZE, stocks -> {
                    if (stocks == null || stocks.isEmpty()) {
                        UIUtils.get().execute(() -> lsn.getSector(stocks, false));
                        return;
                    }
                    List<SysBlockSt> sysBlockStList = new ArrayList<>();
                    for (Stock stock : stocks) {
                        SysBlockSt sysBlockSt = new SysBlockSt();
                        // Here the union type is derived from each block's own code type through
                        // MakeMainMarket, rather than the fixed 4352 used by getSectorSort.
                        sysBlockSt._0_unionType = (short) IndexUtil.MakeMainMarket(stock.getType());
                        sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                        sysBlockStList.add(sysBlockSt);
                    }
                    QuoteApi.getInstance().maxUprateStock(sysBlockStList, maxUpRateStockList -> {
                        for (Stock stock : stocks) {
                            for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                    stock.setMaxUpRateStock(maxUpRateStock);
                                }
                            }
                        }
                        UIUtils.get().execute(() -> lsn.getSector(stocks, false));
                    });
                }));
    }

    // 期货分类
    public void getFuturesList(String category, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ListDataListener lsn) {
        if (lsn == null) return;
        // An unknown futures category answers null; otherwise the category's contracts are listed
        // in market 24544.
        sortedList((column, l) -> {
            List<Stock> futures = StockMap.getInstance().getFutures(category);
            if (futures == null) l.onListData(null);
            else QuoteApi.getInstance().listDataAsk(codeInfos(futures), columns, (short) 24544, sortType, column, beginIndex(page), DATA_SIZE, l);
        }, sortType, sortColumn, true, lsn::onListData);
    }

    /**
     * 板块成份股: the samples of the block file of a block stock, sorted and paged by the server.
     */
    public void getSectorSamples(final Stock stock, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        if (stock == null) {
            lsn.getSectorSamples(null, false);
            return;
        }
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        // Unlike the older form, the block stock is not added to its members, and the server does
        // the sorting and paging.
        sortedList((column, l) -> {
            LinkedList<CodeInfo> samples = BlockFileUtil.getSamples(context, stock.getMarketType(), stock);
            if (samples == null) l.onListData(null);
            else QuoteApi.getInstance().listDataAsk(samples, columns, stock.getMarketType(), sortType, column, beginIndex(page), DATA_SIZE, l);
        }, sortType, sortColumn, true, lsn::getSectorSamples);
    }

    /**
     * The stocks of a block named by the server (a world-index group's MarketType.getGlobalSortName).
     */
    public void getSectorSamples(String blockName, short marketType, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorSampleListener lsn) {
        // Uses DATA_SIZE as the page size.
        getSectorSamples(blockName, marketType, page, DATA_SIZE, sortType, sortColumn, columns, lsn);
    }

    public void getSectorSamples(String blockName, short marketType, int page, int pageSize, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        // The start row follows the given page size: page 2 with size 50 starts at 50.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(blockName, columns, marketType,
                sortType, column, Math.max((page - 1) * pageSize, 0), pageSize, l), sortType, sortColumn, true, lsn::getSectorSamples);
    }

    /** A forex or precious-metal category (ForexPmUtil). */
    private void forexList(short market, String category, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, ListReply lsn) {
        // Reads the category's codes on the pool; an empty category answers null, so no push is
        // subscribed.
        sortedList((column, l) -> {
            List<CodeInfo> codeInfos = ForexPmUtil.findByCategory(market, category);
            if (codeInfos.size() == 0) l.onListData(null);
            else QuoteApi.getInstance().listDataAsk(codeInfos, columns, market, sortType, column, beginIndex(page), DATA_SIZE, l);
        }, sortType, sortColumn, true, lsn);
    }

    // 常用外汇
    public void getCommonCurrency(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.CommonCurrencyListener lsn) {
        if (lsn != null) forexList((short) 24464, "COM", page, sortType, sortColumn, columns, lsn::getCommonCurrency);
    }

    // 基本汇率
    public void getBaseExchage(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ExchageListener lsn) {
        if (lsn != null) forexList((short) 24464, "USD", page, sortType, sortColumn, columns, lsn::getExchage);
    }

    // 交叉汇率
    public void getCrossExchage(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ExchageListener lsn) {
        if (lsn != null) forexList((short) 24464, "OTHER", page, sortType, sortColumn, columns, lsn::getExchage);
    }

    // 人民币汇率
    public void getRMBExchage(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ExchageListener lsn) {
        if (lsn != null) forexList((short) 24464, "CNY", page, sortType, sortColumn, columns, lsn::getExchage);
    }

    public void getUSPreciousQuote(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.PreciousQuoteListener lsn) {
        if (lsn != null) forexList((short) 24480, "USD", page, sortType, sortColumn, columns, lsn::getPreciousQuote);
    }

    public void getRMBPreciousQuote(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.PreciousQuoteListener lsn) {
        if (lsn != null) forexList((short) 24480, "CNY", page, sortType, sortColumn, columns, lsn::getPreciousQuote);
    }

    public void getAllPreciousQuote(int page, int group, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.PreciousQuoteListener lsn) {
        // group must be 0 to 3, as in the older getAllPreciousQuote.
        if (lsn != null) forexList((short) 24480, PRECIOUSSTOCKGROUP[group], page, sortType, sortColumn, columns, lsn::getPreciousQuote);
    }

    public void getMaylasiaSector(int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        // Always the first page: the start row is fixed at 0.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk((short) 24411, columns, (short) 24400, sortType, column, 0, DATA_SIZE, l),
                sortType, sortColumn, true, lsn::getSector);
    }

    // 大盘
    public void getHongKongIndex(int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk((short) 24421, columns, (short) 24416, sortType, column, beginIndex(page), DATA_SIZE, l),
                sortType, sortColumn, true, lsn::getSector);
    }

    public void getBlockSortData(List<Stock> samples, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(codeInfos(samples), columns, (short) 24416, sortType, column, beginIndex(page), DATA_SIZE, l),
                sortType, sortColumn, true, lsn::getSector);
    }

    /** The samples of a Hong Kong block file. */
    public void getBlockSamples(String id, int page, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.RankingListener lsn) {
        if (lsn == null || id == null) return;
        sortedList((column, l) -> {
            LinkedList<CodeInfo> samples = BlockFileUtil.getSamples(context, (short) 24416, id);
            if (samples == null) l.onListData(null);
            else QuoteApi.getInstance().listDataAsk(samples, columns, (short) 24416, sortType, column, beginIndex(page), DATA_SIZE, l);
        }, sortType, sortColumn, true, lsn::getRanking);
    }

    public void getHongKongRankingData(int page, int group, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.RankingListener lsn) {
        if (lsn == null) return;
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(hongKongRankingTypes(group), columns, (short) 24416,
                sortType, column, beginIndex(page), DATA_SIZE, l), sortType, sortColumn, true, lsn::getRanking);
    }

    /** The stocks of a list, all in one answer; pushes follow when isSort is set. */
    public void listData(List<Stock> stocks, short groupType, boolean isSort, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ListDataListener lsn) {
        // The whole list in one answer, from row 0 with as many rows as the list has (counting
        // nulls that codeInfos skips); a null or empty list answers (null, false) at once.
        if (stocks == null || stocks.size() == 0) {
            lsn.onListData(null, false);
            return;
        }
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(codeInfos(stocks), columns, groupType, sortType, column, 0, stocks.size(), l),
                sortType, sortColumn, isSort, lsn::onListData);
    }

    /** A page of DATA_SIZE of a list (a favourites group); pushes follow when isSort is set. */
    public void listData(List<Stock> stocks, int marketType, boolean isSort, int sortType, String sortColumn, List<TableHeadInfo> columns, int page, QuoteListener.ListDataListener lsn) {
        if (stocks == null || stocks.size() == 0) {
            lsn.onListData(null, false);
            return;
        }
        // The int market type is narrowed to short for the request.
        sortedList((column, l) -> QuoteApi.getInstance().listDataAsk(codeInfos(stocks), columns, (short) marketType, sortType, column, beginIndex(page), DATA_SIZE, l),
                sortType, sortColumn, isSort, lsn::onListData);
    }

    /** One stock's row, then its pushes. */
    public void listData(Stock stock, int sortType, String sortColumn, List<TableHeadInfo> columns, QuoteListener.ListDataListener lsn) {
        if (stock == null) {
            lsn.onListData(null, false);
            return;
        }
        // A zero market type is filled in from StockDB on the caller's Stock before the single-row
        // list is sent with pushes enabled.
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        List<Stock> stocks = new ArrayList<>();
        stocks.add(stock);
        listData(stocks, stock.getMarketType(), true, sortType, sortColumn, columns, lsn);
    }

    /**
     * The stocks of a market (the search's list).
     */
    public void getStockList(short marketType, QuoteListener.StockListListener lsn) {
        // Reads every stored stock of the given market on the pool and posts the list through
        // UIUtils; unlike getStockList(listener), it does not read currentMarketType.
        execute(() -> {
            List<Stock> stocks = StockDB.getInstance().findAll(marketType);
            UIUtils.get().execute(() -> lsn.onStockListComplete(stocks));
        });
    }
}
