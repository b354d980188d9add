/*
 * Wraps QuoteApi in a lazily created singleton: each public method checks its arguments, runs the
 * request on an eight-thread pool, turns raw replies (integer prices scaled by a per-type divisor,
 * cumulative volumes) into KlineData, Trend, StockTick, Stock and Option models, and mostly hands
 * results back through UIUtils. After startHeart, a main-looper runnable sends a heartbeat every
 * 20 seconds and reconnects if onHeart has not answered the previous one. Streaming calls keep
 * per-subscription lists that each push patches before the whole series is rebuilt. klineMerge
 * folds pushed snapshots into bars already loaded, using per-code KlineMergeInfo. Price warnings
 * are read from PriceWarningDB and sent out as JSON commands.
 */
package com.dradetro.quoteserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.model.KlineMergeInfo;
import com.dradetro.quoteserver.model.StockPriceWarningInfo;
import com.dradetro.quoteserver.model.StockPriceWarningInfoContent;
import com.dradetro.quoteserver.model.StockTick;
import com.dradetro.quoteserver.pricewarning.PriceWarning;
import com.dradetro.quoteserver.pricewarning.PriceWarningDB;
import com.dradetro.quoteserver.struct.Account;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.list.SysBlockSt;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.SortUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.StockTypeUtil;
import com.dradetro.quoteserver.util.StringUtil;
import com.dradetro.quoteserver.util.TrendTimeUtil;
import com.dradetro.quoteserver.util.UIUtils;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Implements HeartListener so that QuoteApi can report heartbeat replies through onHeart. connect
 * registers this instance as the heart listener before every connection attempt.
 */
public class Server implements QuoteListener.HeartListener {
    private static final String TAG = "Server";
    /**
     * The one shared instance. It is created on the first getInstance call, which also hands it to
     * QuoteApi. No setter replaces it afterwards.
     */
    private static Server server;
    /**
     * Page size for every paged list request, and the stride that getListBeginIndex uses. Because
     * it is public and mutable, changing it moves the page offsets and the request counts
     * together. With 20, page 3 starts at index 40 and asks for 20 rows.
     */
    public static short DATA_SIZE = 20;
    private Context appContext;
    /**
     * Last target accepted by connect, reused by reconnect. Before the first successful connect it
     * is null, so a reconnect at that point hits connect's null guard and does nothing.
     */
    private String mConnectServer;
    /**
     * Port paired with mConnectServer. A value of 0 makes connect return early, so reconnect is a
     * no-op until a real port has been stored.
     */
    private int mConnectPort;
    /**
     * Only stored and returned by setAccount and getAccount here. No request in this class reads
     * it.
     */
    private Account account;
    /**
     * Plain value set through setProject and read through getProject. Nothing else in this class
     * consults it.
     */
    private int project;
    // K线合并信息
    private ConcurrentHashMap<String, KlineMergeInfo> mKlineMergeInfoList = new ConcurrentHashMap<>();
    // 线程池
    private Executor mExecutors = Executors.newFixedThreadPool(8);

    /**
     * Private so that instances only come from getInstance, which keeps the QuoteApi registration
     * in one place.
     */
    private Server() {
    }

    /**
     * 初始化 context
     *
     * @param context context
     */
    public static void initContext(Context context) {
        // Goes through getInstance, so calling this first also creates the singleton and registers
        // it with QuoteApi.
        getInstance().setAppContext(context);
    }

    /**
     * @return Server对象
     */
    public static Server getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists. The
        // inner test, under the class lock, stops two racing threads from both building a Server.
        if (server == null) {
            synchronized (Server.class) {
                if (server == null) {
                    server = new Server();
                    // Runs exactly once, inside the lock, before any caller can obtain the
                    // instance, so QuoteApi holds this Server from the start.
                    QuoteApi.getInstance().setServer(server);
                }
            }
        }
        return server;
    }

    /**
     * @param context: context
     * @return Server对象
     * @description 初始化 Server
     */
    @Deprecated
    public static Server getInstance(Context context) {
        // Same creation path as the no-argument getInstance. The context is not stored, so
        // getAppContext stays null until initContext or setAppContext is called.
        if (server == null) {
            synchronized (Server.class) {
                if (server == null) {
                    server = new Server();
                    context.getApplicationContext();
                    QuoteApi.getInstance().setServer(server);
                }
            }
        }
        return server;
    }

    /**
     * @param server: 服务ip
     * @param port:   服务端口
     * @description 连接行情
     */
    public void connect(String server, int port) {
        // Log tag only. The real work is the guard and the pooled connect below.
        LogUtil.i(TAG, "connect");
        // A null host or port 0 ends the call silently, with no state-listener callback. The
        // stored target is left untouched, so a later reconnect still uses the previous values.
        if (server == null || port == 0) {
            return;
        }
        // The target is stored before anything else so that reconnect and the heartbeat's
        // automatic reconnect can repeat the same connection later.
        mConnectServer = server;
        mConnectPort = port;
        // Registers this Server for heartbeat replies, then closes any open connection
        // synchronously on the caller's thread, so the pooled connect below starts from a closed
        // state. Only the socket is closed here; the heartbeat is not cancelled, unlike in
        // close().
        QuoteApi.getInstance()
                .setHeartListener(this)
                .close();
        // The connect itself runs on the pool so that a call from the main thread is not blocked
        // on the network. Inside this method, server and port are the parameters, which shadow the
        // static field named server.
        execute(() -> {
            QuoteApi quoteApi = QuoteApi.getInstance();
            LogUtil.i("connect--quoteApi--", quoteApi.toString());
            quoteApi.connect(server, port);
        });
    }

    /**
     * @description 重连
     */
    public void reconnect() {
        // close() also cancels the heartbeat runnable, and connect does not restart it. Monitoring
        // resumes only when startHeart is called again.
        LogUtil.i(TAG, "reconnect");
        close();
        connect(mConnectServer, mConnectPort);
    }

    /**
     * @return 连接是否存在
     */
    public boolean isConnected() {
        // Reflects QuoteApi's own connection state. This class keeps no separate flag.
        return QuoteApi.getInstance().isConnected();
    }

    /**
     * @param listener QuoteStateListener对象
     * @description 设置行情连接状态监听
     */
    public Server setQuoteStateListener(QuoteStateListener listener) {
        // Returns this so that it can be chained with setProject and setAccount.
        QuoteApi.getInstance().setQuoteStateListener(listener);
        return this;
    }

    /**
     * @description 关闭行情连接
     */
    public void close() {
        // Cancelling the heartbeat comes before closing the socket, so that a pending tick cannot
        // see a missing reply and reconnect right after an intentional close.
        LogUtil.i(TAG, "close--HeartCheckService");
        cancelHeart();
        QuoteApi.getInstance().close();
    }

    /**
     * Every background request goes through this fixed pool of eight threads. Extra tasks wait in
     * the executor's queue rather than spawning threads.
     */
    private void execute(Runnable r) {
        mExecutors.execute(r);
    }

    /**
     * 发送心跳
     */
    private void heartAsk() {
        // Fire-and-forget. The reply, if any, arrives through onHeart, which sets mHeartBack for
        // the next tick to read.
        QuoteApi.getInstance().heartAsk();
    }

    /**
     * @param indicatorType 指标类型id
     * @param kline         K线数据
     * @param listener      监听器 ，回调IndicatorAutoListener
     * @description 获取技术指标 ,返回自动算法
     */
    public void getIndicator(int indicatorType, KlineData kline, boolean isPerson, BaseIndicator.IndicatorAutoListener listener) {
        // 必须得有指标回调
        if (listener == null) {
            // With no listener there is nobody to report to, so neither the lookup nor the
            // computation is started.
            return;
        }

        // StockIndicator.get yields null for an id it does not know. In that case the listener is
        // told immediately on the caller's thread, not through UIUtils.
        BaseIndicator indicator = StockIndicator.get(indicatorType);
        if (indicator == null) {
            listener.getIndicatorAuto(null, isPerson);
            return;
        }
        // Set before the task is queued so that the default and HYD branches compute on the
        // caller's kline. The index branch replaces it with the merged result later.
        indicator.setKlineData(kline);
        // Everything from here, including data fetching and compute, is moved off the caller's
        // thread.
        execute(() -> {
            // Used only by the index branch. It swaps in the KlineData returned by
            // getIndexKlineData, which carries the aligned index series, then computes. Because
            // getIndexKlineData delivers through UIUtils for index codes but calls back directly
            // otherwise, compute may run on either path.
            QuoteListener.KlineListener klineListener = klineResult -> {
                indicator.setKlineData(klineResult);
                indicator.compute();
                UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, isPerson));
            };
            // The id decides what extra data the indicator needs: one group needs index bars
            // aligned to the stock's bars, one group needs the HYD map, and all others compute
            // from the kline alone.
            switch (indicatorType) {
                // 需要指数K线数据的指标
                case 49:
                case 61:
                case 83:
                case 106:
                case 110:
                case 146:
                case 148:
                case 169:
                case 138:
                case 139:
                    // Fetching or aligning the index series happens inside getIndexKlineData. The
                    // indicator is completed in klineListener, not here.
                    getIndexKlineData(kline, klineListener);
                    break;
                case 154:
                case 155:
                case 156:
                case 157:
                    // Reads the HYD records from StockDB on the pool thread and indexes them by
                    // their date string. If two records share a date, the later one in the list
                    // wins.
                    List<HYD> hydList = StockDB.getInstance().getHYDList();
                    Map<String, HYD> hydMap = new HashMap<>();
                    // A null or empty list still leads to an empty map being set below, so the
                    // indicator always receives a non-null map.
                    if (hydList != null && hydList.size() != 0) {
                        for (HYD h : hydList) {
                            hydMap.put(h.getDate(), h);
                        }
                    }
                    // The map must be in place before compute, which runs right after on this pool
                    // thread. Only the listener call is posted through UIUtils.
                    indicator.setHydMap(hydMap);
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, isPerson));
                    break;
                // For all other ids, compute runs on the pool thread with the kline set above, and
                // delivery is posted through UIUtils.
                default:
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, isPerson));
                    break;
            }
        });
    }

    /**
     * @param indicatorType 指标类型id
     * @param trend         Trend分时走势对象
     * @param listener      监听器 ，回调IndicatorListener
     * @description 获取技术指标
     */
    public void getIndicator(int indicatorType, Trend trend, BaseIndicator.IndicatorListener listener) {
        // 必须得有指标回调
        if (listener == null) {
            // A null listener ends the call with no work done.
            return;
        }
        // A null trend is reported back at once as a null indicator, before any lookup.
        if (trend == null) {
            listener.getIndicator(null);
            return;
        }

        // Unknown ids produce a null indicator, the same as a null trend.
        BaseIndicator indicator = StockIndicator.get(indicatorType);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        // Unlike the KlineData overload, this overload is fully synchronous. The computation and
        // the listener call both happen on the caller's thread, with no pool and no UIUtils.
        indicator.setTrend(trend);
        indicator.compute();
        listener.getIndicator(indicator);
    }

    /**
     * @return 获取缓存的所有合约属性
     */
    public List<Stock> getAllStockList() {
        // Returns whatever StockDB has cached. Nothing is fetched from the server.
        return StockDB.getInstance().findAll();
    }

    /**
     * @param innerCode 合约内码 38000 601001 000001
     * @return 合约属性 Stock对象
     * @description 根据内码查询合约
     */
    public Stock find(String innerCode) {
        // A lookup by inner code only. The type-aware overload below narrows by type and has a
        // fallback.
        return StockDB.getInstance().find(innerCode);
    }

    /**
     * @param innerCode 合约内码 38000 601001 000001
     * @param type      合约类型
     * @return 合约属性 Stock对象
     * @description 根据内码 + 类型查询合约
     * <p>
     * 找不到时，按主市场相同的类型在同内码的合约中查找。
     */
    public Stock find(String innerCode, short type) {
        // An exact match on code plus type wins outright.
        Stock t = StockDB.getInstance().find(innerCode, type);
        if (t != null) {
            return t;
        }
        // 按主市场匹配同内码的合约
        List<Stock> findRes = StockDB.getInstance().findAll(innerCode);
        // The fallback returns the first record in findAll order whose main market, as computed by
        // IndexUtil.MakeMainMarket, equals that of the requested type. If several match, the list
        // order decides.
        if (findRes != null) {
            for (Stock s : findRes) {
                if (IndexUtil.MakeMainMarket(type) == IndexUtil.MakeMainMarket(s.getType())) {
                    return s;
                }
            }
        }
        // Null means that neither the exact match nor any same-market record with that inner code
        // exists.
        return null;
    }

    /**
     * @description 清除合约缓存
     */
    public void clearCache() {
        // Three separate removals from StockDB: the stock records, the market details and the
        // market heads. Callers that need data afterwards must reload it.
        StockDB.getInstance().removeStock();
        StockDB.getInstance().removeAllMarketDetails();
        StockDB.getInstance().removeAllMarketHead();
    }

    /**
     * Written by onHeart on whatever thread QuoteApi uses, and read and reset by the runnable on
     * the main thread. volatile makes the write visible to the runnable without locking. It starts
     * true so that the first tick sends a heartbeat instead of reconnecting.
     */
    private volatile boolean mHeartBack = true;
    /**
     * Bound to the main looper, so heartbeat ticks and any reconnect they trigger run on the main
     * thread no matter which thread called startHeart.
     */
    private final Handler mHeartHandler = new Handler(Looper.getMainLooper());
    /**
     * One runnable object is reused for every tick, which lets cancelHeart remove it by identity.
     */
    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is false only if the heartbeat sent on the previous tick got no onHeart
            // before this tick. Returning without reposting stops the loop, and reconnect's
            // close() also removes any pending copy.
            if (!mHeartBack) {// 20秒，没有返回
                reconnect();
                return;
            }
            // Cleared before sending, so a reply arriving before the next tick flips it back to
            // true. Timeline: at 10 s the flag is true, so it is cleared and a heartbeat is sent;
            // at 30 s, if onHeart came, it repeats, otherwise it reconnects.
            mHeartBack = false;
            heartAsk();
            // Reposting only on the success path gives one outstanding heartbeat at a time, spaced
            // 20 seconds apart.
            mHeartHandler.postDelayed(this, 20000);
        }
    };

    /**
     * @description 开启心跳Runnable
     */
    public void startHeart() {// 10秒钟开始，每隔20秒就请求一次
        // Removing any pending tick first keeps repeated startHeart calls from stacking several
        // runnables, which would send extra heartbeats and judge replies against the wrong
        // interval.
        cancelHeart();
        // Resets the flag so that a missed reply from an earlier session cannot trigger a
        // reconnect on the first tick.
        mHeartBack = true;
        if (mHeartHandler != null && mHeartRunnable != null) {
            // The first tick comes 10 seconds after start, and later ticks come every 20 seconds
            // from the runnable itself.
            mHeartHandler.postDelayed(mHeartRunnable, 10000);
        }
    }

    /**
     * @description 取消心跳Runnable
     */
    private void cancelHeart() {
        // removeCallbacks drops every pending post of this runnable, so after this call no tick is
        // queued.
        if (mHeartHandler != null && mHeartRunnable != null) {
            mHeartHandler.removeCallbacks(mHeartRunnable);
        }
    }

    /**
     * @param stock
     * @param cycle    KlineCycle K线数据请求周期 K线周期
     * @param style    Exright.Style K线数据请求复权类型
     * @param dateLong 开始日期
     * @param count    请求K线数
     * @param lsn      监听
     * @description 获取K线数据
     */
    public void getKline(final Stock stock, final
    int cycle, final Exright.Style style, final int dateLong, final int count, final QuoteListener.KlineListener lsn) {
        // Without a listener, no request is made.
        if (lsn == null) {
            return;
        }
        // A null stock is reported synchronously as a null KlineData on the caller's thread.
        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        // Market type 0 is treated as not yet known. It is copied from the StockDB record with the
        // same inner code and type, on the caller's thread and before the request is queued.
        if (stock.getMarketType() == 0) {// 同步市场类型
            int marketType = StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType();
            stock.setMarketType(marketType);
        }
        // The request and the reply handling run on the pool thread, and delivery goes through
        // UIUtils.
        execute(new Runnable() {
            @Override
            public void run() {
                // Filled in the reply callbacks. The stock, cycle, style and ltp are fixed now so
                // that the result describes the request even when the reply has no bars.
                final KlineData klineData = new KlineData();
                klineData.setStock(stock);
                klineData.setCycle(cycle);
                klineData.setStyle(style);
                klineData.setLtp(stock.getLtp());
                // 合约基础信息
                CodeInfo info = new CodeInfo();
                info.setCode(stock.getInnerCode());
                info._0_m_cCodeType = stock.getType();
                // Raw prices arrive as integers scaled per type. With a divisor of 100, a raw open
                // of 1234 becomes 12.34. The divisor is read once here and captured by both
                // callbacks.
                final double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                // Asks for count bars of this cycle and adjustment style, using dateLong as the
                // starting date.
                QuoteApi.getInstance().klineDataAsk(info, cycle, style, dateLong, count, new QuoteListener.KlineDataListener() {

                    @Override
                    public void onKline(HistoryQuoDataReq req, List<StockDay> stockDayList) {
                        // A reply for a different cycle is treated as a failure, and the listener
                        // gets null instead of mismatched bars.
                        if (req._2_cPeriod != cycle) {
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                            return;
                        }
                        // These converted history bars become the base list, and today's minute
                        // bars may be appended to it.
                        List<KlineValue> values = getKlineValues(stockDayList);
                        klineData.setKlineValues(values);

                        // Only minute cycles need the extra request for today's minute bars. Day
                        // and longer cycles are delivered as soon as history arrives.
                        if (cycle == KlineCycle.MIN1.getCycleId()
                                || cycle == KlineCycle.MIN5.getCycleId()
                                || cycle == KlineCycle.MIN15.getCycleId()
                                || cycle == KlineCycle.MIN30.getCycleId()
                                || cycle == KlineCycle.MIN60.getCycleId()
                                || cycle == KlineCycle.MIN120.getCycleId()
                        ) {
                            // Reuses the same CodeInfo, cycle and style, so today's bars have the
                            // same scaling as the history.
                            QuoteApi.getInstance().todayMinuteKlineAsk(info, cycle, style, new QuoteListener.TodayMinuteKlineDataListener() {
                                @Override
                                public void onKline(HistoryQuoDataReq req, List<StockDay> stockDayList) {
                                    // If today's reply is for another cycle, the history-only data
                                    // set above is still delivered rather than null.
                                    if (req._2_cPeriod != cycle) {
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                        return;
                                    }
                                    // Converted with the same helper, so each today bar's preClose
                                    // chains within today's list, and the first one starts at 0
                                    // until it is fixed below.
                                    List<KlineValue> todayKlineValues = getKlineValues(stockDayList);
                                    // If the last bar of today's list has the same date as the
                                    // last history bar, the history already contains today's bars,
                                    // and appending would duplicate them.
                                    if (values.size() > 0 && todayKlineValues.size() > 0
                                            && todayKlineValues.get(todayKlineValues.size() - 1).getDate().equals(values.get(values.size() - 1).getDate())) {
                                        // 当日分钟数据的最后一条已在K线数据末尾，则不追加
                                        klineData.setKlineValues(values);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                    } else {
                                        // The first today bar would otherwise keep preClose 0. It
                                        // is given the last history close so that the chain
                                        // continues across the join.
                                        if (values.size() > 0 && todayKlineValues.size() > 0) {
                                            // 第一条分钟数据，上一个收盘价等于昨收
                                            todayKlineValues.get(0).setPreClose(values.get(values.size() - 1).getClose());
                                        }
                                        // Appended in place to the list already set on klineData.
                                        // Setting it again keeps the same list object.
                                        values.addAll(todayKlineValues);
                                        klineData.setKlineValues(values);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                    }

                                }
                            });
                        } else {
                            // Day and longer cycles finish here with the history bars alone.
                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                        }
                    }

                    // kline value
                    private List<KlineValue> getKlineValues(List<StockDay> stockDayList) {
                        // One KlineValue per StockDay, in reply order.
                        List<KlineValue> values = new ArrayList<>();
                        // preClose chains forward: the first bar gets 0, and each later bar gets
                        // the previous bar's converted close.
                        double lastClose = 0;
                        for (int i = 0; i < stockDayList.size(); i++) {
                            StockDay stockDay = stockDayList.get(i);
                            KlineValue kline = new KlineValue();
                            values.add(kline);
                            // The numeric date is turned into text first. The full text becomes
                            // the display date, while minute cycles store a shortened copy as the
                            // date.
                            String date = String.valueOf(stockDay._0_m_lDate);
                            kline.setDate(date);
                            // For minute cycles, the first two characters are dropped, so a
                            // ten-character value becomes eight characters. Dates of two
                            // characters or fewer are kept whole.
                            if (cycle == KlineCycle.MIN1.getCycleId()
                                    || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId()
                                    || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId()
                                    || cycle == KlineCycle.MIN120.getCycleId()
                            ) {
                                // 分钟周期去掉日期前两位
                                if (date.length() > 2)
                                    kline.setDate(date.substring(2));
                            }
                            // Always the unshortened text, so the display keeps the leading digits
                            // that were dropped from the date.
                            kline.setDisplayDate(date);
                            // Prices are divided by the type divisor. The amount below is kept as
                            // received.
                            kline.setOpen(stockDay._1_m_lOpen / divisor);
                            kline.setHigh(stockDay._2_m_lMaxPrice / divisor);
                            kline.setLow(stockDay._3_m_lMinPrice / divisor);
                            kline.setClose(stockDay._4_m_lClosePrice / divisor);
                            // Volume is floored to a whole number. A raw 1500.7 becomes 1500.0.
                            kline.setVol(Math.floor(stockDay._6_m_lTotal));
                            // Copied unscaled, unlike the prices.
                            kline.setAmount(stockDay._5_m_lMoney);
                            // Reads the close of the bar before this one, which was captured at
                            // the end of the previous iteration.
                            kline.setPreClose(lastClose);
                            // 按合约类型设置昨结算价
                            if (IndexUtil.isZJSorGJ(stock.getType()) || stock.getType() == 4365) {
                                // Only types accepted by IndexUtil.isZJSorGJ, plus type 4365, get
                                // this field, scaled by the same divisor as the prices.
                                kline.setPreJieSuan(stockDay._7_m_lNationalDebtRatio / divisor);
                            }
                            // Saved after this bar's fields are set, so it becomes the next bar's
                            // preClose.
                            lastClose = kline.getClose();
                        }
                        return values;
                    }
                });

            }
        });

    }

    /**
     * @param stockList List<Stock>
     * @param lsn       监听
     * @description 获取多合约走势预览
     */
    public void getTrendPreview(final List<Stock> stockList, QuoteListener.TrendPreViewListener lsn) {
        // Without a listener, nothing is requested.
        if (lsn == null) {
            return;
        }
        // Copied so that later changes to the caller's list cannot affect the pooled task.
        final List<Stock> stocks = new ArrayList<>(stockList);
        // An empty request is answered synchronously with an empty map.
        if (stocks.size() == 0) {
            lsn.onTrendPreView(new HashMap<>());
            return;
        }
        // The DB lookups and the request happen on the pool thread.
        execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Trend> trendMap = new HashMap<>();
                final List<CodeInfo> codeInfoList = new ArrayList<>();
                final Map<String, CodeInfo> requested = new HashMap<>();
                for (Stock stock : stocks) {
                    if (stock == null) {
                        continue;
                    }
                    // Stocks that find() cannot resolve, even through its same-market fallback,
                    // are left out of the request.
                    Stock entity = find(stock.getInnerCode(), stock.getType());
                    // Deduplicated by inner code alone. A second stock with the same code but
                    // another type is skipped, and the first one wins.
                    if (entity == null || requested.containsKey(stock.getInnerCode())) {
                        continue;
                    }
                    CodeInfo info = new CodeInfo();
                    info.setCode(stock.getInnerCode());
                    info.setCodeType(stock.getType());
                    // The map only records which codes have been requested. The CodeInfo list
                    // preserves input order for the request.
                    requested.put(stock.getInnerCode(), info);

                    codeInfoList.add(info);
                }
                // One batched request. Replies arrive one trend at a time through onTrendPreview.
                QuoteApi.getInstance().trendPreViewAsk(codeInfoList, new QuoteListener.TrendPreviewDataListener() {
                    @Override
                    public void onTrendPreview(Trend trend) {
                        // Only the first trend per code is kept. Later replies for the same code
                        // do not replace it.
                        if (!trendMap.containsKey(trend.info.code)) {
                            trendMap.put(trend.info.code, trend);
                        }
                        // The listener fires once trendMap holds as many distinct codes as
                        // requests were sent. A code repeated in the input is requested only
                        // once, so it counts once in the map.
                        if (codeInfoList.size() == trendMap.keySet().size()) {
                            // After the count is reached, any further callback also finds the
                            // sizes equal and posts the same map again through UIUtils.
                            UIUtils.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    lsn.onTrendPreView(trendMap);
                                }
                            });
                        }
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
    public void getStockAlignBlock(Stock stock, QuoteListener.StockAlignListener listener) {
        // A null listener or stock returns silently. Unlike most methods here, no null result is
        // reported.
        if (listener == null || stock == null) {
            return;
        }
        // The request is built and sent on the pool thread.
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo info = new CodeInfo();
                info.setCode(stock.getInnerCode());
                info._0_m_cCodeType = stock.getType();
                // The inner code and type identify the stock to the server, the same way as in the
                // K-line requests.
                QuoteApi.getInstance().stockAlign(info, new QuoteListener.StockAlignListener() {
                    @Override
                    public void onStockAlign(List<StockAlignBlock> stockAlignBlocks) {
                        // Passed straight through on QuoteApi's callback thread. Unlike most
                        // methods here, it is not posted through UIUtils.
                        listener.onStockAlign(stockAlignBlocks);
                    }
                });
            }
        });
    }

    /**
     * Opens a live intraday view of one stock. An initial snapshot comes from leadAsk for index
     * codes or trendAsk otherwise, tickAsk loads the tick history, and autoPush then patches the
     * per-minute lists, rebuilds the Trend and appends ticks. listener.onTrend and onTick are
     * posted through UIUtils. callAuctionType decides whether call-auction minutes stay (2), are
     * trimmed once covered (1), or are always trimmed (any other value).
     */
    public void getTrend(Stock stock, int callAuctionType, QuoteListener.TrendListener listener) {
        // Without a listener nothing is sent, and the merge state below is not cleared either.
        if (listener == null) return;
        // Clears merge state for every code, not only this one, so each klineMerge afterwards
        // starts a fresh preTrend baseline.
        mKlineMergeInfoList.clear();
        // A null stock is reported synchronously as a null trend.
        if (stock == null) {
            listener.onTrend(null);
            return;
        }

        // Market type 0 is filled from the StockDB record with the same inner code and type,
        // before the pool task reads it for leadAsk.
        if (stock.getMarketType() == 0)
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());

        // The divisor and the hand are fixed for this subscription. Every price conversion here
        // and in the helpers below uses these captured values.
        double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
        // The lot size by type. Volumes are divided by it for display and multiplied by it when
        // pushes are written back into raw items.
        int hand = IndexUtil.getStockHand(stock.getType());

        // The requests are issued on the pool thread. The callbacks that follow arrive on
        // QuoteApi's threads and share the lists created below.
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();
                // Per-minute raw items for non-index stocks. The snapshot fills it, and each push
                // overwrites or appends one slot before getTrendData rebuilds from it.
                List<PriceVolItem> priceVolItems = new ArrayList<PriceVolItem>();
                // Per-minute lead items used for index codes. The lead snapshot fills it, and
                // pushes patch it in both cases.
                List<StockLeadData> stockLeads = new ArrayList<>();
                // The running tick list. getTickData replaces its contents with the history, and
                // getPushTickData appends pushed ticks to it.
                List<StockTick> realticks = new ArrayList<>();
                // A single Trend object is reused for the whole subscription. Each rebuild
                // replaces trend.data and posts this same instance.
                Trend trend = new Trend();

                // Decided by the inner code. It chooses the snapshot request and which builder
                // runs after each push.
                boolean isIndex = IndexUtil.isIndex(codeInfo.getCode());
                if (isIndex) {
                    // leadAsk takes the market type synced above along with the code.
                    QuoteApi.getInstance().leadAsk(codeInfo, stock.getMarketType(), new QuoteListener.LeadDataListener() {
                        @Override
                        public void onLead(Stock result, List<StockLeadData> stockLeadData) {
                            // Replies for any other inner code are ignored. Otherwise the
                            // month/year highs and lows, limits, order book and 5-day volume are
                            // copied onto the caller's Stock so that it reflects the snapshot.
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

                            // The up, down, buy and sell counts come from the reply's StockInfo
                            // and are kept in a fresh IndexData on every snapshot.
                            trend.indexData = new Trend.IndexData();
                            StockInfo stockInfo = result.getStockInfo();
                            trend.indexData.riseCount = stockInfo.riseCount;
                            trend.indexData.fallCount = stockInfo.fallCount;
                            trend.indexData.buyCount = stockInfo.buyCount;
                            trend.indexData.sellCount = stockInfo.sellCount;
                            // Setting info and stockOrder here is what allows the autoPush
                            // callback to start patching, since it returns while either one is
                            // null.
                            trend.info = stockInfo;
                            trend.stockOrder = result.getStockOrder();

                            // Replaced rather than appended, so a repeated snapshot resets the
                            // series instead of doubling it.
                            stockLeads.clear();
                            stockLeads.addAll(stockLeadData);

                            // Rebuilds the index series and posts onTrend through UIUtils.
                            getIndexTrendData(trend, stockLeads);
                        }
                    });
                } else
                    QuoteApi.getInstance().trendAsk(codeInfo, new QuoteListener.TrendDataListener() {
                        @Override
                        public void onTrend(Stock result, List<PriceVolItem> priceVolItem) {
                            // Replies for other codes are dropped. The copied fields mirror the
                            // index branch, minus the index counts.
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
                            // Replaced wholesale, like stockLeads, so that slots later patched by
                            // pushes start from the snapshot.
                            priceVolItems.clear();
                            priceVolItems.addAll(priceVolItem);
                            trend.stockOrder = result.getStockOrder();
                            // Builds the price, volume, average and other series from the raw
                            // items and posts the trend through UIUtils.
                            getTrendData(trend, priceVolItems);

                        }
                    });

                // Requests the tick history. Each reply replaces realticks, so ticks pushed before
                // the reply arrives are discarded.
                QuoteApi.getInstance().tickAsk(codeInfo, (short) 2, new QuoteListener.TickDataListener() {
                    @Override
                    public void onTick(CodeInfo result, List<TickData> tick) {
                        // Keyed by the code in the reply, which is passed through to
                        // listener.onTick.
                        getTickData(result.getCode(), tick, realticks);
                    }
                });

                // Every push both rebuilds the trend and may append a tick.
                QuoteApi.getInstance().autoPush(stock, new QuoteListener.AutoPushDataListener() {

                    @Override
                    public void onAutoPush(TickData tickData, Stock result) {
                        // Pushes for other codes are ignored.
                        if (!result.getInnerCode().equals(stock.getInnerCode())) return;

                        // Until the first snapshot has set info and stockOrder there is nothing to
                        // patch, so early pushes are dropped rather than rebuilding from empty
                        // lists.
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

                        // Only the live fields are copied into the existing StockInfo. Fields set
                        // by the snapshot and not listed here keep their snapshot values.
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
                        // The order book is copied only when IndexUtil.MakeIndexMarket reports a
                        // non-index type for the CodeInfo.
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

                        // trend.info.minute picks the slot. Inside the list, that minute's
                        // cumulative values are overwritten. Otherwise one item is appended at the
                        // next free index, even when minute is further ahead.
                        if (trend.info.minute < priceVolItems.size()) {
                            PriceVolItem priceVolItem = priceVolItems.get(trend.info.minute);
                            // Converted back to raw scaled units because getTrendData divides by
                            // the divisor again. With divisor 100 and close 12.345, the int cast
                            // stores 1234, read back as 12.34.
                            priceVolItem._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            // Volume goes back to raw units by multiplying by the hand. With hand
                            // 100 and vol 50 the item holds 5000, and the builder's division by
                            // hand shows 50 again.
                            priceVolItem._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            priceVolItem._2_m_fMoney = (float) result.getStockInfo().amount;
                        } else {
                            // A new minute beyond the list starts from the current cumulative
                            // values. The builder's differencing turns them into that minute's own
                            // volume.
                            PriceVolItem priceVolItem = new PriceVolItem();
                            priceVolItem._0_m_lNewPrice = (int) (result.getStockInfo().close * divisor);
                            priceVolItem._1_m_fTotal = (float) result.getStockInfo().vol * IndexUtil.getStockHand(stock.getType());
                            priceVolItem._2_m_fMoney = (float) result.getStockInfo().amount;
                            priceVolItems.add(priceVolItem);
                        }

                        // The lead list is patched the same way, adding the lead and rise/fall
                        // fields, whether or not the stock is an index.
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

                        // The whole series is rebuilt from the raw lists on every push. The cost
                        // grows with the number of minutes.
                        if (isIndex) getIndexTrendData(trend, stockLeads);
                        else getTrendData(trend, priceVolItems);

                        LogUtil.e("xpw", "分笔回调..判断");
                        // A tick is appended only when both raw fields are non-negative.
                        // getPushTickData then drops ticks whose converted price or current is not
                        // positive.
                        if (tickData._4_m_lCurrent >= 0 && tickData._3_m_lNewPrice >= 0) {

                            LogUtil.e("xpw", "分笔回调..通过判断");

                            // Uses the pushed stock's inner code, which is already known to equal
                            // the subscribed one.
                            getPushTickData(result.getInnerCode(), tickData, realticks);
                        }
                    }
                });
            }

            // Converts one pushed tick, classifies it against the last stored tick, appends it,
            // and posts a copy of the whole list through UIUtils.
            private void getPushTickData(String innerCode, TickData tickData, List<StockTick> realticks) {
                // Trading-session layout for this type, used to turn the raw minute index into a
                // time label.
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                // The previous tick used for comparison. With no ticks yet, a new StockTick stands
                // in.
                StockTick realTickTempL;
                if (realticks.size() == 0)
                    realTickTempL = new StockTick();
                else
                    realTickTempL = realticks.get(realticks.size() - 1);

                //保存该笔的tick信息到结构体数组中
                StockTick realtickTemp = new StockTick();
                // Maps the raw minute index onto the session's clock through TrendTimeUtil.
                realtickTemp.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));
                realtickTemp.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                realtickTemp.setM_nSecond(tickData._2_m_nSecond);
                realtickTemp.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                // The current is divided by the hand and rounded. With hand 100, a raw 250 becomes
                // round(2.5) = 3. The history path in getTickData keeps the fraction instead.
                realtickTemp.setM_lCurrent(Math.round(tickData._4_m_lCurrent / (hand * 1.0)));
                realtickTemp.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                realtickTemp.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                // Rounded to a whole number. The history path does not set this field.
                realtickTemp.setM_nChiCangLiang(Math.round(tickData._8_m_nChiCangLiang));
                // Stored rounded, from the tick's _5_m_fMoney field.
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
                // 1 when the previous-sell test holds, or when the previous-buy test fails and the
                // raw new price is at or above this tick's own sell price or above its own buy
                // price. Otherwise 0. The second half compares raw values on both sides.
                if ((tickData._3_m_lNewPrice / divisor >= realTickTempL.getM_lSellPrice() && realTickTempL.getM_lSellPrice() > 0) || (!(tickData._3_m_lNewPrice / divisor <= realTickTempL.getM_lBuyPrice() && realTickTempL.getM_lBuyPrice() > 0) && (tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice))) {
                    IsShangPan = 1;
                }

                // Classifies the tick by its total current, its increase and the side found above.
                // See getFuturesKPC for the mapping.
                realtickTemp.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent,
                        (long) tickData._5_m_fMoney, IsShangPan));

                // The checks use the converted values, so a raw current of 40 with hand 100 rounds
                // to 0 and the tick is dropped before it is stored.
                if (realtickTemp.getM_lCurrent() <= 0 || realtickTemp.getM_lNewPrice() <= 0) return;

                // The listener receives a copy, so later pushes and snapshots do not change it.
                realticks.add(realtickTemp);
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);
                // The post carries the snapshot copy, not realticks, so later pushes cannot change
                // what the listener received.
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTick(innerCode, tickSnapshot);
                    }
                });
            }

            // Builds every series of a stock trend from the per-minute raw items, trims
            // call-auction minutes, and posts the trend through UIUtils. The items are modified in
            // place, so gap-filled values persist for later pushes.
            private void getTrendData(Trend trend, List<PriceVolItem> priceVolItems) {
                // Nothing is built before a snapshot has set info. This matters when a rebuild is
                // triggered before the first reply.
                if (trend.info == null || priceVolItems == null) return;
                trend.data = new Trend.Data();
                // The session layout drives the total minutes, the after-session minutes, the
                // x-axis and the time labels below.
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                // Also used as the numerator in the lb ratio below. handleCallAuction may reduce
                // it afterwards.
                trend.data.totalMinute = TrendTimeUtil.getTotalMinute(trendTime);
                // The minute span between after_open and after_close, as computed by
                // TrendTimeUtil.getDiffMinute.
                trend.afterTradingCount = TrendTimeUtil.getDiffMinute(trendTime.after_open, trendTime.after_close);
                // Axis labels for this type. handleCallAuction may drop the first one.
                trend.data.xaxis = TrendTimeUtil.getXaxis(trendTime, stock.getType());

                trend.data.prices = new ArrayList<Double>();
                trend.data.vols = new ArrayList<Double>();
                trend.data.totalVols = new ArrayList<Double>();
                trend.data.amounts = new ArrayList<Double>();
                trend.data.lb = new ArrayList<Double>();

                // Inner codes that IndexUtil.isMarketIndex accepts get no mas list.
                boolean isGlobalIndex = IndexUtil.isMarketIndex(stock.getInnerCode());
                boolean isMas = !isGlobalIndex;

                if (isMas)
                    trend.data.mas = new ArrayList<>();

                // For the same codes, the leads and rgcs lists are created here. Only the index
                // builder fills them.
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                }

                // One output point per raw item, and the time labels are generated for exactly
                // that many minutes.
                int minuteCount = priceVolItems.size();
                trend.data.times = TrendTimeUtil.getTimes(trendTime, minuteCount);

                // Running cumulative total and money. Each minute's own value is the difference
                // from these.
                double accumulateTotal = 0;
                double accumulateAmount = 0;
                double tempPrice, tempTotal, tempAmount, tempAverage;
                // avgPrice sums the prices for the simple mean, and preAvg sums price times minute
                // volume for the weighted mean.
                double avgPrice = 0, preAvg = 0;
                for (int i = 0; i < minuteCount; i++) {
                    PriceVolItem item = priceVolItems.get(i);
                    // The raw price is divided by the captured divisor.
                    tempPrice = item._0_m_lNewPrice / divisor;

                    // A zero price is filled: the first minute uses the day's open, and later
                    // minutes repeat the previous filled price, so gaps carry forward.
                    if (i == 0 && tempPrice == 0) tempPrice = trend.info.open;
                    else if (tempPrice == 0) {
                        tempPrice = trend.data.prices.get(i - 1);
                    }

                    // A zero cumulative total or money after the first minute means no update, so
                    // the previous cumulative value is copied in and the minute shows zero volume.
                    if (i != 0 && item._1_m_fTotal == 0) item._1_m_fTotal = priceVolItems.get(i - 1)._1_m_fTotal;
                    if (i != 0 && item._2_m_fMoney == 0) item._2_m_fMoney = priceVolItems.get(i - 1)._2_m_fMoney;

                    // Cumulative values are clamped so they never fall below the running total. A
                    // smaller figure would otherwise yield a negative minute volume.
                    if (item._1_m_fTotal < accumulateTotal) item._1_m_fTotal = (float) accumulateTotal;
                    if (item._2_m_fMoney < accumulateAmount) item._2_m_fMoney = (float) accumulateAmount;

                    // Cumulative totals of 1000, 0 and 1500 become 1000, 1000 and 1500 after
                    // filling, giving minute volumes of 1000, 0 and 500 before division by hand.
                    tempTotal = item._1_m_fTotal - accumulateTotal;
                    tempAmount = item._2_m_fMoney - accumulateAmount;

                    // Updated only after the difference is taken, so the next minute is measured
                    // against this one.
                    accumulateTotal = item._1_m_fTotal;
                    accumulateAmount = item._2_m_fMoney;
                    // Price times this minute's volume, summed for the volume-weighted average
                    // below.
                    preAvg += tempTotal * tempPrice;

                    trend.data.prices.add((tempPrice));

                    // Cumulative volume in hands, unlike vols, which holds the per-minute volume.
                    trend.data.totalVols.add((double) item._1_m_fTotal / hand);
                    avgPrice += tempPrice;
                    trend.data.vols.add(tempTotal / hand);
                    // If getL5DayVol is zero, the ratio cannot be formed, and 0 is stored.
                    if (stock.getL5DayVol() == 0) {
                        trend.data.lb.add(0D);
                    } else {
                        // Cumulative total times totalMinute, divided by getL5DayVol times the
                        // minutes so far. With 2400, 240, 480 and minute index 9, this is
                        // 2400*240/(480*10) = 120.
                        double aaa = (double) (item._1_m_fTotal * trend.data.totalMinute) / (stock.getL5DayVol() * (i + 1));
                        // Rounds half away from zero through the int cast. 119.6 becomes 120, and
                        // -2.5 becomes -3.
                        aaa = (int) (aaa > 0 ? aaa + 0.5 : aaa - 0.5);
                        // Divided by 100, so 120 becomes 1.2.
                        trend.data.lb.add(aaa / 100F);
                    }
                    trend.data.amounts.add(tempAmount);

                    // Only codes given a mas list get this series.
                    if (isMas) {
                        // Types accepted by IndexUtil.isGlobalIndex use the plain mean of prices
                        // so far, as do Hang Seng types while the cumulative total is still zero.
                        // Prices 10 and 12 give 11.
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && accumulateTotal == 0)) {
                            tempAverage = avgPrice / (i + 1);
                            trend.data.mas.add((tempAverage));
                        } else if (accumulateTotal > 0) {
                            // Volume-weighted mean: prices 10 and 11 with minute volumes 100 and
                            // 300 give (1000 + 3300) / 400 = 10.75.
                            tempAverage = preAvg / accumulateTotal;
                            // Algebraically this adds 0.0000005 to the value. No truncation
                            // happens in this step.
                            tempAverage = (tempAverage * 1000 + 0.0005) / 1000;
                            trend.data.mas.add((tempAverage));
                        } else {
                            // Before any volume exists, the current price stands in for the
                            // average.
                            trend.data.mas.add(tempPrice);
                        }
                    }
                }
                // The trim runs after all series are built, so every list loses the same leading
                // minutes.
                handleCallAuction(trendTime, trend);
                // Posts the shared trend object. The next push replaces trend.data while the
                // listener may still hold the previous data.
                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTrend(trend);
                    }
                });
            }

            // The index counterpart of getTrendData, built from lead items. Cumulative values are
            // not clamped here, afterTradingCount is not set, and inner codes accepted by
            // isMarketIndex also get the leads and rgcs series.
            private void getIndexTrendData(Trend trend, List<StockLeadData> stockLeads) {
                // Same guard as getTrendData: no rebuild before a snapshot exists.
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

                // Both flags follow IndexUtil.isMarketIndex on the inner code, so leads and rgcs
                // are filled together or not at all.
                boolean isLead = false;

                boolean isRgc = false;

                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    trend.data.leads = new ArrayList<>();
                    trend.data.rgcs = new ArrayList<>();
                    isLead = true;
                    isRgc = true;
                }

                // One output point per lead item.
                int minuteCount = stockLeads.size();
                trend.data.times = TrendTimeUtil.getTimes(trendTime, minuteCount);

                double accumulateTotal = 0;
                double accumulateAmount = 0;
                double tempPrice, tempTotal, tempAmount;
                double avgPrice = 0, preAvg = 0;
                for (int i = 0; i < minuteCount; i++) {
                    StockLeadData stockLeadData = stockLeads.get(i);
                    // Zero prices are filled as in getTrendData: the open for the first minute,
                    // then the previous price.
                    tempPrice = stockLeadData._0_m_lNewPrice / divisor;
                    if (i == 0 && tempPrice == 0) tempPrice = trend.info.open;
                    else if (tempPrice == 0) {
                        tempPrice = trend.data.prices.get(i - 1);
                    }
                    // A zero cumulative total or money repeats the previous item's value, which
                    // gives zero for that minute.
                    if (i != 0 && stockLeadData._1_m_fTotal == 0) stockLeadData._1_m_fTotal = stockLeads.get(i - 1)._1_m_fTotal;
                    if (i != 0 && stockLeadData._2_m_lMoney == 0) stockLeadData._2_m_lMoney = stockLeads.get(i - 1)._2_m_lMoney;

                    // Without clamping, a smaller cumulative value than the previous one yields a
                    // negative minute volume here.
                    tempTotal = stockLeadData._1_m_fTotal - accumulateTotal;
                    tempAmount = stockLeadData._2_m_lMoney - accumulateAmount;

                    trend.data.prices.add(tempPrice);

                    trend.data.totalVols.add((double) stockLeadData._1_m_fTotal / hand);
                    avgPrice += tempPrice;
                    trend.data.vols.add(tempTotal / hand);
                    accumulateTotal = stockLeadData._1_m_fTotal;

                    trend.data.amounts.add(tempAmount);
                    accumulateAmount = stockLeadData._2_m_lMoney;
                    // Accumulated after accumulateTotal has been updated, but tempTotal was
                    // computed earlier, so the weighted sum still uses this minute's own volume.
                    preAvg += tempTotal * tempPrice;

                    if (stock.getL5DayVol() == 0) {
                        trend.data.lb.add(0D);
                    } else {
                        // Same lb formula as getTrendData, applied to the lead item's cumulative
                        // total.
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
                            trend.data.mas.add(tempPrice);
                        }
                    }

                    // Only lists created for inner codes accepted by isMarketIndex are filled.
                    if (isLead) {
                        // The lead field is scaled by 10000 and applied to preClose. A preClose of
                        // 3000 with lead 25 gives 3000 * 1.0025 = 3007.5.
                        double dealPrice = (1 + stockLeadData._3_m_nLead / 10000.0) * trend.info.preClose;

                        // After the first minute, a result equal to preClose (a lead of 0) repeats
                        // the previous minute's value instead.
                        if (i != 0 && dealPrice == trend.info.preClose) {
                            dealPrice = (double) trend.data.leads.get(i - 1);
                        }
                        trend.data.leads.add(dealPrice);
                    }
                    if (isRgc) {
                        // Stores the rise count minus the fall count. 120 rising and 80 falling
                        // store 40.
                        trend.data.rgcs.add(stockLeadData._4_m_nRiseTrend-stockLeadData._5_m_nFallTrend);
                    }
                }
                // As in getTrendData, the trim precedes posting so that all lists are shifted
                // together.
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
                // Without time labels or an auction window for this session, nothing is trimmed
                // and callAuctionCount keeps its previous value.
                if (trend == null || trend.data == null || trend.data.times == null || trendTime.callAuction_open == null || trendTime.callAuction_close == null)
                    return;
                // The auction length in minutes, as computed by TrendTimeUtil.getDiffMinute
                // between callAuction_open and callAuction_close.
                int callAuctionCount = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                // Published on the trend so that the view knows how many leading minutes are
                // auction minutes when they are kept.
                trend.callAuctionCount = callAuctionCount;

                // Type 2 keeps the auction minutes, and the count stays set.
                if (callAuctionType == 2) return;
                // Type 1 trims only once the data reaches past the auction, that is, at least
                // callAuctionCount + 1 labels. Earlier, the minutes are kept.
                if (callAuctionType == 1) {
                    // With a 15-minute auction, 15 labels are kept untrimmed, and 16 trigger the
                    // trim.
                    if (trend.data.times.size() < (callAuctionCount + 1)) return;
                }
                // Zero tells the view that no auction minutes remain at the front.
                trend.callAuctionCount = 0;
                // Only one axis label is removed, whatever the auction length.
                if (trend.data.xaxis.size() > 0) trend.data.xaxis.remove(0);
                // Shortens the session length by the trimmed minutes, which keeps it consistent
                // with the shortened lists.
                trend.data.totalMinute = trend.data.totalMinute - callAuctionCount;

                // Each list loses at most callAuctionCount items from the front, and shorter lists
                // stop early.
                for (int i = 0; i < callAuctionCount; i++) {
                    if (trend.data.times.size() > 0) trend.data.times.remove(0);
                    else break;
                }
                if (trend.data.prices != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.prices.size() > 0) trend.data.prices.remove(0);
                        else break;
                    }
                // Removed minute volumes are summed so that the first remaining minute can absorb
                // them.
                double price = 0D;
                if (trend.data.vols != null) {
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.vols.size() > 0) {
                            price += trend.data.vols.get(0);
                            trend.data.vols.remove(0);
                        } else break;
                    }
                }
                // Keeps the day's volume total intact. Volumes 5, 0, 3, 7 with a 2-minute auction
                // become 8, 7.
                if (trend.data.vols.size() > 0)
                    trend.data.vols.set(0, trend.data.vols.get(0) + price);
                // lb, totalVols, mas, leads and rgcs are cumulative or point values, so their
                // leading items are dropped without folding.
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

                // Amounts are folded like volumes, with the same running sum reset to zero first.
                price = 0D;
                if (trend.data.amounts != null)
                    for (int i = 0; i < callAuctionCount; i++) {
                        if (trend.data.amounts.size() > 0) {
                            price += trend.data.amounts.get(0);
                            trend.data.amounts.remove(0);
                        } else break;
                    }
                // The removed amounts are added to the first remaining minute, so the day's total
                // amount is unchanged.
                if (trend.data.amounts.size() > 0)
                    trend.data.amounts.set(0, trend.data.amounts.get(0) + price);
            }

            // Converts the full tick history into StockTicks, classifying each one against the raw
            // record before it, then replaces realticks and posts a copy through UIUtils.
            private void getTickData(String innerCode, List<TickData> ticks, List<StockTick> realticks) {
                // A null or empty reply leaves realticks as it is and posts nothing.
                if (ticks == null || ticks.size() == 0) return;
                TrendTimeUtil.TrendTime trendTime = TrendTimeUtil.getTrendTime(stock.getType());
                List<StockTick> stockTicks = new ArrayList<>();
                // Holds the raw record preceding the current one.
                TickData tickDataL;

                // The first record is compared against a new TickData, and every later one against
                // the record before it in the reply.
                for (int i = 0; i < ticks.size(); i++) {
                    //定义数值临时变量
                    if (i == 0)
                        tickDataL = new TickData();
                    else
                        tickDataL = ticks.get(i - 1);
                    // Raw values are compared directly below. Prices are converted only when
                    // stored.
                    TickData tickData = ticks.get(i);

                    StockTick realtickTemp = new StockTick();
                    // The minute index is mapped to a clock label with the same session layout as
                    // the push path.
                    realtickTemp.setTime(TrendTimeUtil.getTime(trendTime, tickData._0_m_nTime));
                    realtickTemp.setM_nBuyOrSell(tickData._1_m_nBuyOrSell);
                    realtickTemp.setM_nSecond(tickData._2_m_nSecond);
                    realtickTemp.setM_lNewPrice(tickData._3_m_lNewPrice / divisor);
                    // Divided by the hand but not rounded, so 250 with hand 100 stays 2.5. The
                    // push path rounds to 3.
                    realtickTemp.setM_lCurrent(tickData._4_m_lCurrent / (hand * 1.0));
                    realtickTemp.setM_lBuyPrice(tickData._6_m_lBuyPrice / divisor);
                    realtickTemp.setM_lSellPrice(tickData._7_m_lSellPrice / divisor);
                    // Rounded, as in the push path.
                    realtickTemp.setM_nIncrease(Math.round(tickData._5_m_fMoney));
                    //tickDataL是上一笔数据,
                    //判断最新价与买1/卖1的大小确定上下盘
                    if (tickData._3_m_lNewPrice >= tickDataL._7_m_lSellPrice && tickDataL._7_m_lSellPrice > 0)
                        realtickTemp.setUpOrDown(1);
                    else if (tickData._3_m_lNewPrice <= tickDataL._6_m_lBuyPrice && tickDataL._6_m_lBuyPrice > 0)
                        realtickTemp.setUpOrDown(-1);
                    else realtickTemp.setUpOrDown(0);

                    // Same side rule as getPushTickData, but here every price on both sides is
                    // raw.
                    int IsShangPan = 0;  //0：下盘 1：上盘
                    // With previous buy 1000, previous sell 1002 and new price 1002, the first
                    // clause holds and the result is 1.
                    if ((tickData._3_m_lNewPrice >= tickDataL._7_m_lSellPrice && tickDataL._7_m_lSellPrice > 0) || (!(tickData._3_m_lNewPrice <= tickDataL._6_m_lBuyPrice && tickDataL._6_m_lBuyPrice > 0) && (tickData._3_m_lNewPrice >= tickData._7_m_lSellPrice || tickData._3_m_lNewPrice > tickData._6_m_lBuyPrice))) {
                        IsShangPan = 1;
                    }

                    // Total current, increase and side are mapped to a code by getFuturesKPC.
                    realtickTemp.setM_nKPC(getFuturesKPC(tickData._4_m_lCurrent,
                            (long) tickData._5_m_fMoney, IsShangPan));

                    // Ticks with a non-positive current or price after conversion are dropped and
                    // do not appear in the list.
                    if (realtickTemp.getM_lCurrent() <= 0 || realtickTemp.getM_lNewPrice() <= 0)
                        continue;
                    stockTicks.add(realtickTemp);

                }
                // Replaces whatever pushes had appended, so later pushes continue from the end of
                // the history.
                realticks.clear();
                realticks.addAll(stockTicks);
                // The listener receives a copy, for the same reason as in getPushTickData.
                final List<StockTick> tickSnapshot = new ArrayList<>(realticks);

                UIUtils.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTick(innerCode, tickSnapshot);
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
                // The mapping by case: if the increase equals the total, 1. Another positive
                // increase gives 2 for side 1 and 3 otherwise. A negative increase that cancels
                // the total gives 4, and other negative increases give 5 or 6 by side. A zero
                // increase gives 9 with zero total, and 7 or 8 by side with a positive total.
                if (increaseVol > 0) {
                    // Total 10 with increase 10 returns 1. Total 10 with increase 4 returns 2 for
                    // side 1 and 3 for side 0.
                    if (increaseVol == totalVol) return 1; //开
                    else {
                        if (buyOrSell == 1) //买入 买开
                            return 2;
                        else return 3; //卖出 ， 卖开
                    }
                } else if (increaseVol < 0) {
                    // Total 6 with increase -6 returns 4. Total 10 with increase -4 returns 5 for
                    // side 1 and 6 otherwise.
                    if ((increaseVol + totalVol) == 0) return 4;  //平
                    else {
                        if (buyOrSell == 1) //买入 ，卖平
                            return 5;
                        else return 6; //卖出 ， 买平
                    }
                } else if (increaseVol == 0) {
                    // Zero increase and zero total return 9. A positive total returns 7 or 8.
                    if (totalVol == 0) return 9;  //不显示
                    else if (totalVol > 0) {
                        if (buyOrSell == 1) //买入 ，增仓多
                            return 7;
                        else return 8; //卖出 ， 增仓空
                    }
                }
                // Reached only with a zero increase and a negative total.
                return 0;
            }
        });
    }

    /**
     * 获取财务数据
     * @param stock
     */
    public void getCWData(final Stock stock, final QuoteListener.CWDataListener lsn){
        // A null listener ends the call with no request.
        if(lsn == null){
            return;
        }
        // A null stock is reported synchronously as null data.
        if(stock == null){
            lsn.onCWData(null);
            return;
        }
        // The request is built and sent on the pool thread.
        execute(new Runnable() {
            @Override
            public void run() {
                CodeInfo ci = new CodeInfo();
                ci.setCode(stock.getInnerCode());
                ci._0_m_cCodeType = stock.getType();
                // The inner code and type identify the stock.
                QuoteApi.getInstance().cwDataAsk(ci, new QuoteListener.CWDataListener() {
                    @Override
                    public void onCWData(final CWData cwData) {
                        // QuoteApi's reply is handed on through UIUtils unchanged.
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
        // No listener means nothing is requested.
        if(lsn == null){
            return;
        }
        // A null stock gives a synchronous null list.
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
                // The request is sent from the pool thread, with the code and type set as in the
                // other requests.
                QuoteApi.getInstance().exRightDataAsk(ci, new QuoteListener.ExRightDataListener() {
                    @Override
                    public void onExRightData(final List<FxjChuQuanData> fxjChuQuanDataList) {
                        // The list is delivered through UIUtils exactly as received.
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
     * Turns a type into its main market, looks up that market's trading date as an int in
     * StockMap, and applies the back-adjustment up to that date. klineMerge passes a stock type
     * here.
     */
    public synchronized void computeBackWard(short cMarket, StockInfo stockInfo, List<FxjChuQuanData> exRightDatas){
        // The main market code is turned into a string key for StockMap.getMarketTimeInt.
        int t_date = StockMap.getInstance().getMarketTimeInt(IndexUtil.MakeMainMarket(cMarket)+"");
        // A date of 0, which StockMap may report when no date is known, makes the overload below
        // return without change.
        computeBackWard(t_date, stockInfo, exRightDatas);
    }

    /**
     * Adjusts the StockInfo in place. Each ex-right record dated on or before the given date
     * transforms the prices as price * m_fMulit - m_fPGBL * m_fPGJ + m_fXJHL, and divides volume
     * and amount by m_fMulit. synchronized on the Server.
     */
    public synchronized void computeBackWard(int cMarket, StockInfo stockInfo, List<FxjChuQuanData> exRightDatas) {
        // Zero for the date, or a null input, leaves stockInfo untouched.
        if(cMarket == 0||stockInfo == null||exRightDatas == null){
            return ;
        }
        double open = stockInfo.open;
        double high = stockInfo.high;
        double low = stockInfo.low;
        double preClose = stockInfo.preClose;
        double close = stockInfo.close;
        double vol = stockInfo.vol;
        double amount = stockInfo.amount;

        // Walks from the last record to the first, so when several records apply, the last record
        // in the list is applied first.
        for (int i = exRightDatas.size() - 1; i >= 0; i--) {
            FxjChuQuanData exRightData = exRightDatas.get(i);
            // Records dated after the given date are skipped.
            if (exRightData.m_lDate <= cMarket) {  //若除权股权登记日在现价日之后则不作前权处理
                // Close 10 with m_fMulit 1.1, m_fPGBL 0 and m_fXJHL 0.5 becomes 10 * 1.1 + 0.5 =
                // 11.5. The same transform is applied to open, high, low and preClose.
                open = open * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                high = high * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                low = low * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                close = close * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                preClose = preClose * exRightData.m_fMulit - exRightData.m_fPGBL * exRightData.m_fPGJ + exRightData.m_fXJHL;
                // Volume and amount scale by the inverse multiplier only. A multiplier of 1.25
                // turns 1000 into 800.
                vol /= exRightData.m_fMulit;
                amount /= exRightData.m_fMulit;
            }
        }

        // Written back only after every record has been applied.
        stockInfo.open = open;
        stockInfo.high = high;
        stockInfo.preClose = preClose;
        stockInfo.low = low;
        stockInfo.close = close;
        stockInfo.vol = vol;
        stockInfo.amount = amount;
    }

    /**
     * k線數據合併
     *
     * @param trend : 最新的分散式資料推送數據
     * @param item  : 需要合併的K線數據
     */
    public synchronized void klineMerge(Trend trend, KlineData item, QuoteListener.KlineSizeChangeListener listener) {
        // Both the pushed snapshot and the target bars are required.
        if (trend == null || item == null) {
            return;
        }
        // Only bars that are already loaded are merged into, so an empty or absent list ends the
        // call.
        if (item.getKlineValues() == null || item.getKlineValues().size() == 0) {
            return;
        }

        // A fresh StockInfo receives the copied fields, and the back-adjustment below changes only
        // this copy.
        StockInfo stockInfo = new StockInfo();
        // Without pushed info, nothing can be merged.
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

        // Any zero among open, high, low and close skips the snapshot.
        if (stockInfo.open == 0.0d || stockInfo.high == 0.0d || stockInfo.low == 0.0d || stockInfo.close == 0.0d) {
            return;
        }
        // For back-adjusted data, the snapshot is transformed with the stock's own ex-right list
        // before merging.
        if (item.getStyle().equals(Exright.Style.BACKWARD)) {
            //需要計算复权
            this.computeBackWard(item.getStock().getType(), stockInfo, item.getStock().getFxjChuQuanDataList());
        }
        // Each inner code gets its own merge state, created on first use and cleared by getTrend.
        if (mKlineMergeInfoList.get(item.getStock().getInnerCode()) == null) {
            mKlineMergeInfoList.put(item.getStock().getInnerCode(), new KlineMergeInfo());
        }
        // The second read returns the state stored above. The null branch only guards against the
        // map being cleared in between.
        KlineMergeInfo klineMergeInfo = mKlineMergeInfoList.get(item.getStock().getInnerCode());
        if (klineMergeInfo == null) {
            klineMergeInfo = new KlineMergeInfo();
        }
        // preTrend holds the cumulative volume and amount of the previous snapshot merged for this
        // code. Minute cycles add only the difference since then.
        Trend preTrend = klineMergeInfo.getPreTrend();
        // On the first merge the baseline equals the current totals, so that snapshot adds zero
        // volume and amount to minute bars.
        if (preTrend == null) {
            preTrend = new Trend();
            preTrend.info = new StockInfo();
            preTrend.info.vol = stockInfo.vol;
            preTrend.info.amount = stockInfo.amount;
            klineMergeInfo.setPreTrend(preTrend);
        }
        // The session minute index from the snapshot. Minute cycles clamp it and map it to a bar
        // label.
        int minute = stockInfo.minute;
        short second = stockInfo.second;
        //合併k線
        if (stockInfo.status == 'M') {
            // A status of 'M' moves the snapshot back one minute before bucketing.
            minute--;
        }
        // Formats the volume and amount with three decimals for the log line only.
        DecimalFormat format = new DecimalFormat("0.000");
        LogUtil.i(TAG, "m1="+minute+", s1="+(int) second+", close="+stockInfo.close+", vol="+format.format(stockInfo.vol)+", amount="+format.format(stockInfo.amount));

        KlineValue dayItem = null;
        List<KlineValue> items = item.getKlineValues();
        // The trading date of the stock's main market, compared below with the date of the last
        // bar. The comparison helpers parse it as yyyy-MM-dd.
        String time = StockMap.getInstance().getMarketTime("" + IndexUtil.MakeMainMarket(item.getStock().getType()));
        // Without a market date, the bar period cannot be decided, so nothing is merged and
        // preTrend is not updated.
        if (time.equals("")) {
            return;
        }
        // Daily bars take the snapshot's day totals as they are, since they are already whole-day
        // values.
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

                listener.onKlineSizeChange();
            }

            dayItem = items.get(items.size() - 1);
            // 0 means the last bar is today, and it is overwritten with the snapshot. A positive
            // value means the bar is later than the market date. Any negative value, including -1
            // for a different year or an unparsable date, starts a new bar.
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

            // Weekly bars keep their open and extend the high and low. Volume needs the cache
            // below because the snapshot holds only today's totals.
            if (this.isSameWeek(dayItem.getDate(), time) == 0) {
                //同一周内的数据
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
                dayItem.setClose(stockInfo.close);

                //补充本周数据第一根的数据
                if (item.getCacheMinute() == -1) {
                    // On the first same-week merge, the part of the bar's volume that is not today
                    // is remembered. A bar at 5000 with today's 1200 caches 3800, and a later
                    // snapshot at 2000 makes the bar 5800. The cache survives as long as this
                    // KlineData object.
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
            // Same logic at month granularity. Calendar.MONTH differences within one year decide
            // same month, later or new.
            if (this.isSameMonth(dayItem.getDate(), time) == 0) {
                //同一月数据
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
                dayItem.setClose(stockInfo.close);
                // The cache works as in the weekly branch: bar volume minus today's cumulative
                // volume, taken once.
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

            // Season and year bars are always merged into the last bar. No period check is made,
            // so no new bar is started here.
            dayItem = items.get(items.size() - 1);
            dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.high));
            dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.low));
            dayItem.setClose(stockInfo.close);

            // The same volume cache as the weekly and monthly branches, taken on the first merge.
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

            // Needs at least four characters in the last bar's date, because they are reused as
            // the prefix of the new label.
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

            // The bar is labelled by its end minute: the date prefix plus the clock label for
            // minute + 1 with the colon removed. A label of 09:31 adds 0931.
            String hour_minute = prex + TrendTimeUtil.getTime(times, minute + 1).replaceAll(":", "");

            // A label different from the last bar's date starts a new one-minute bar. The same
            // label merges into it.
            if (!hour_minute.equals(dayItem.getDate())) {
                //新一分鐘數據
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
                // The new bar opens at the current price, with only the volume and amount added
                // since the previous snapshot.
                items.add(newItem);

                listener.onKlineSizeChange();
            } else {
                //同一分鐘的个数据合併
                dayItem.setHigh(Math.max(dayItem.getHigh(), stockInfo.close));
                dayItem.setLow(Math.min(dayItem.getLow(), stockInfo.close));
                // Adds the change since the previous snapshot to the current bar's totals, so
                // repeated snapshots in one minute are not counted twice.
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

            // The bucket end is found by removing the auction minutes, flooring to a multiple of
            // 5, adding 5 and restoring the auction minutes. With 0 auction minutes, minute 7 maps
            // to 10. With 15 auction minutes, minute 20 maps to 25.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 5 * 5 + 5 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");
            // Records that the minute has left a 5-minute boundary, so the next boundary can open
            // a bar. The test uses the raw minute, while the label subtracts the auction minutes.
            if( minute % 5 != 0) {
                klineMergeInfo.setInit5(true);
            }

            // Parsed as: (on a boundary, flag set and label numerically later) or (label different
            // and numerically later). A label that is not later, such as a late snapshot, always
            // merges into the current bar.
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

            // 15-minute bucket end. With no auction minutes, minute 20 maps to 30 and minute 30
            // maps to 45.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 15 * 15 + 15 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 15 != 0) {
                klineMergeInfo.setInit15(true);
            }

            // Same opening rule as the 5-minute branch, using init15 and 15-minute boundaries.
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

            // 30-minute bucket end. With no auction minutes, minute 45 maps to 60.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 30 * 30 + 30 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 30 != 0) {
                klineMergeInfo.setInit30(true);
            }

            // A new 30-minute bar opens under the same two-clause rule.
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

            // 60-minute bucket end. Minute 59 maps to 60, and minute 60 maps to 120.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 60 * 60 + 60 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 60 != 0) {
                klineMergeInfo.setInit60(true);
            }

            // A new 60-minute bar opens under the same rule, using init60.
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

            // 120-minute bucket end. Minute 130 maps to 240, and minute 100 maps to 120.
            String hour_minute = prex + TrendTimeUtil.getTime(times, (minute - TrendTimeUtil.getCallAuctionCountTime(times)) / 120 * 120 + 120 + TrendTimeUtil.getCallAuctionCountTime(times)).replaceAll(":", "");

            if( minute % 120 != 0) {
                klineMergeInfo.setInit120(true);
            }

            // A new 120-minute bar opens under the same rule, using init120.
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
        // The baseline moves to this snapshot only when the merge reaches the end. Early returns
        // in the minute branches leave it in place, so the next delta also covers the skipped
        // snapshot.
        preTrend.info.vol = stockInfo.vol;
        preTrend.info.amount = stockInfo.amount;
    }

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
                // Codes that IndexUtil.isIndex accepts serve as their own index series and are
                // delivered through UIUtils.
                if (IndexUtil.isIndex(stock.getInnerCode())) {//大盘：本身就是K线
                    klineData.setIndexKlineData(klineData);
                    UIUtils.get().execute(new Runnable() {
                        @Override
                        public void run() {
                            lsn.onKlineComplete(klineData);
                        }
                    });
                } else {
                    // Index data already attached to the KlineData is realigned without a new
                    // request.
                    KlineData indexKlineData = klineData.getIndexKlineData();
                    if (indexKlineData == null) {
                        // Asks for as many index bars as the stock has, starting at position 0.
                        getIndexKline(stock, klineData.getCycle(), klineData.getStyle(), 0, klineData.getKlineValues().size(), new QuoteListener.KlineListener() {
                            @Override
                            public void onKlineComplete(final KlineData indexKlineData) {
                                // A null reply ends here without calling the listener.
                                if (indexKlineData == null) return;
                                // Index bars are looked up by date. If two share a date, the later
                                // one wins.
                                Map<String, KlineValue> indexkmap = new HashMap<>();
                                List<KlineValue> indexKlineValues = indexKlineData.getKlineValues();
                                for (int j = 0; j < indexKlineValues.size(); j++) {
                                    KlineValue klineValue = indexKlineValues.get(j);
                                    indexkmap.put(klineValue.getDate(), klineValue);
                                }
                                List<KlineValue> indexKlineValues1 = new ArrayList<>();
                                List<KlineValue> klineValues = klineData.getKlineValues();
                                // The result has exactly one index bar per stock bar, in stock
                                // order. Stock dates A, B, C with index dates A, C give A, a copy
                                // of A dated B, and C.
                                for (int i = 0; i < klineValues.size(); i++) {
                                    KlineValue kmodel = klineValues.get(i);
                                    KlineValue indexKlinevalue = indexkmap.get(kmodel.getDate());
                                    if (indexKlinevalue != null) {
                                        indexKlineValues1.add(indexKlinevalue);
                                    } else {
                                        KlineValue newKlinevalue = new KlineValue();
                                        LogUtil.i(TAG, klineData.getCycle() + " 无对应大盘k线: " + kmodel.getDate());
                                        // A missing date copies the previous aligned index bar.
                                        // With none yet, every value is NaN. In both cases the
                                        // stock's date is set.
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
                                            // NaN values make the gap visible rather than posing
                                            // as zero prices.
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
                                // Called directly on the callback thread, not through UIUtils.
                                lsn.onKlineComplete(klineData);
                            }
                        });
                    } else {
                        // Realigns the existing index data with the same date mapping and fill
                        // rules as the fetched path above.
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
                        // Delivered on the pool thread running this task, not through UIUtils.
                        lsn.onKlineComplete(klineData);
                    }
                }

            }
        });
    }

    /**
     * Fetches size bars from position beginPos through klineIndexDataAsk, and for minute cycles
     * appends today's minute bars. Unlike getKline, it sets neither the display date nor the extra
     * field, and does not floor the volume.
     */
    public void getIndexKline(final Stock stock, final int cycle, final Exright.Style style, final int beginPos, final int size, final QuoteListener.KlineListener lsn) {
        if (lsn == null)
            return;
        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        // An unknown market type (0) is filled from the StockDB record with the same code and
        // type, on the caller's thread.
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
                // ltp comes from StockMap's entry for the code and type. If there is none,
                // klineData keeps its default.
                Stock byMap = StockMap.getInstance().get(stock.getCode(), stock.getType());
                if (byMap != null) {
                    klineData.setLtp(byMap.getLtp());
                }
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(stock.getInnerCode());
                codeInfo._0_m_cCodeType = stock.getType();
                // The type from the reply, not the requested stock's type, later chooses the
                // divisor.
                QuoteApi.getInstance().klineIndexDataAsk(codeInfo, cycle, style, beginPos, size, new QuoteListener.KlineDataListener() {
                    // Set before each conversion, and shared by the outer and inner callbacks
                    // through this listener object.
                    private double divisor;

                    @Override
                    public void onKline(final HistoryQuoDataReq req, List<StockDay> stockDayList) {
                        // A reply for another cycle is reported as null.
                        if (req._2_cPeriod != cycle) {
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                            return;
                        }
                        // The scale comes from the reply's code type.
                        divisor = StockMap.getInstance().getStockDivisor(req._0_code._0_m_cCodeType);
                        final List<KlineValue> klineValuesCache = getKlineValues(stockDayList);
                        if (cycle == KlineCycle.MIN1.getCycleId()
                                || cycle == KlineCycle.MIN5.getCycleId()
                                || cycle == KlineCycle.MIN15.getCycleId()
                                || cycle == KlineCycle.MIN30.getCycleId()
                                || cycle == KlineCycle.MIN60.getCycleId()
                                || cycle == KlineCycle.MIN120.getCycleId()) {
                            // Today's request reuses the code from the reply.
                            QuoteApi.getInstance().todayMinuteKlineAsk(req._0_code, cycle, style, new QuoteListener.TodayMinuteKlineDataListener() {
                                @Override
                                public void onKline(final HistoryQuoDataReq todayReq, List<StockDay> stockDayList) {
                                    if (todayReq._2_cPeriod != cycle) {
                                        klineData.setKlineValues(klineValuesCache);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                        return;
                                    }
                                    divisor = StockMap.getInstance().getStockDivisor(req._0_code._0_m_cCodeType);
                                    List<KlineValue> tmpList = getKlineValues(stockDayList);
                                    int vDateIndex = tmpList.size() - 1;
                                    int dateIndex = klineValuesCache.size() - 1;
                                    // Today's bars are appended unless both lists are non-empty
                                    // and their last dates match. An empty list on either side
                                    // always appends, and appending an empty list changes nothing.
                                    if (tmpList.size() <= 0 || klineValuesCache.size() <= 0
                                            || !tmpList.get(vDateIndex).getDate().equals(klineValuesCache.get(dateIndex).getDate())) {
                                        if (klineValuesCache.size() > 0 && tmpList.size() > 0) {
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
                        // Same conversion as getKline's helper, minus the display date and the
                        // extra field.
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
                            klineValue.setOpen(stockDay._1_m_lOpen / divisor);
                            klineValue.setHigh(stockDay._2_m_lMaxPrice / divisor);
                            klineValue.setLow(stockDay._3_m_lMinPrice / divisor);
                            klineValue.setClose(stockDay._4_m_lClosePrice / divisor);
                            // Volume is kept as received, without flooring.
                            klineValue.setVol(stockDay._6_m_lTotal);
                            klineValue.setAmount(stockDay._5_m_lMoney);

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
     * Requests all given stocks in one list call, sorted by the named column. The first result is
     * delivered through UIUtils with flag false, and when autoPush is set, later sorted pushes are
     * delivered with flag true.
     */
    public void listAsk(final List<Stock> stockList,
                        final List<TableHeadInfo> columns,
                        final boolean autoPush,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.AutoPushListListener lsn) {
        if (lsn == null)
            return;
        // Copied so that the pooled task does not see changes to the caller's list.
        final List<Stock> newList = new ArrayList<>(stockList);
        if (newList.size() == 0) {
            // An empty request with autoPush set also cancels the existing push subscription.
            if (autoPush)
                clearAllAutoPush();
            lsn.onListData(new ArrayList<Stock>(), false);
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                List<CodeInfo> codeInfoList = new ArrayList<>();
                for (Stock stock : newList) {
                    // Null entries are skipped. The request count below follows the remaining
                    // stocks.
                    if (stock == null)
                        continue;
                    CodeInfo _code = new CodeInfo();
                    _code.setCode(stock.getInnerCode());
                    _code.setCodeType(stock.getType());
                    codeInfoList.add(_code);
                }
                // Starts at index 0 and asks for every code, so no paging is applied.
                QuoteApi.getInstance().listDataAsk(codeInfoList, columns, (short) 4352,//默认
                        sortType, getSortColumnId(sortColumnName), 0, codeInfoList.size(),
                        new QuoteListener.ListListener() {
                            @Override
                            public void onListData(final List<Stock> stocks) {
                                // The first result is posted before the push subscription starts.
                                UIUtils.get().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        lsn.onListData(stocks, false);
                                    }
                                });
                                // Subscribes to the stocks the server returned. autoPush patches
                                // those same objects and re-sorts them.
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
        if (lsn == null)
            return;
        // This overload also accepts a null list, treating it like an empty one.
        if (stockList == null || stockList.size() == 0) {
            if (autoPush)
                clearAllAutoPush();
            lsn.onListData(new ArrayList<Stock>(), false);
            return;
        }
        // Copied so that the pooled task does not see later changes to the caller's list.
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
                // Paged: the start comes from getListBeginIndex(page), and the count is DATA_SIZE.
                // Page 2 with size 20 asks for rows 20 to 39.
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
                                // Subscribes to the returned page only, not to the whole input
                                // list.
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
        if (lsn == null)
            return;
        // Lists one code type with paging and no push. The reply is posted through UIUtils.
        execute(new Runnable() {
            @Override
            public void run() {
                // The server applies the sort and paging. The column name is resolved to an id
                // through getSortColumnId.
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

    /**
     * Same as the single-type overload, but for several code types in one request.
     */
    public void listAsk(final short[] codeTypes,
                        final List<TableHeadInfo> columns,
                        final int page,
                        final int sortType,
                        final String sortColumnName,
                        final QuoteListener.ListListener lsn) {
        if (lsn == null)
            return;
        // An empty array is answered synchronously with an empty list.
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
     * Returns the difference in day of year between date and targetTime when both fall in the same
     * year. -1 is returned for null or empty input, parse failures and different years, so -1
     * cannot tell one day earlier apart from invalid.
     */
    public int isSameDay(String date, String targetTime) {
        if (date == null || date.equals("") ||
                targetTime == null || targetTime.equals("")) {
            return -1;
        }
        // An eight-character yyyyMMdd date is rewritten as yyyy-MM-dd. targetTime must already be
        // in that form.
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        // A new formatter on each call, so the method keeps no shared formatter state.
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
        // A last bar from the last days of one year compared with a market date early in the next
        // year gives -1.
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.DAY_OF_YEAR) - date2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Same parsing and -1 rules as isSameDay, comparing Calendar.WEEK_OF_YEAR. The default locale
     * decides which day starts a week.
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
        // The week numbers are compared only when the calendar years match, which is decided by
        // YEAR, not the week-based year.
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.WEEK_OF_YEAR) - date2.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Same parsing and -1 rules, comparing Calendar.MONTH.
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
        // Months are 0-based in Calendar, but only their difference is returned, so that does not
        // matter here.
        if (pre.get(Calendar.YEAR) != date2.get(Calendar.YEAR))
            return -1;
        else
            return pre.get(Calendar.MONTH) - date2.get(Calendar.MONTH);
    }

    /**
     * 列表自动推送，更新行情后按排序回调（最多每秒一次）
     */
    public void autoPush(final List<Stock> stockList, final int sortType, final String columnType, final QuoteListener.ListAutoPushListener lsn) {
        // An empty or null list, or a null listener, cancels all pushes. A present listener then
        // receives null.
        if (stockList == null || lsn == null || stockList.size() == 0) {
            clearAllAutoPush();
            if (lsn != null) {
                lsn.onListAutoPush(null);
            }
            return;
        }
        // Each push patches matching entries of stockList in place, and the listener receives a
        // sorted list at most once per second.
        QuoteApi.getInstance().autoPush(stockList, new QuoteListener.AutoPushDataListener() {
            // Starts at subscription time, so the first sorted list comes only after a push
            // arrives more than 1000 ms later.
            long lastTime = System.currentTimeMillis();

            @Override
            public void onAutoPush(TickData data, Stock stock) {
                // Pushes without preClose or close are ignored.
                if (stock.getStockInfo().preClose == 0 || stock.getStockInfo().close == 0) {
                    return;
                }
                // Matched on inner code and type. Every matching entry is patched, so duplicates
                // stay in step.
                for (Stock s : stockList) {
                    if (s.getInnerCode().equals(stock.getInnerCode()) && s.getType() == stock.getType()) {
                        s.getStockInfo().low = stock.getStockInfo().low;
                        s.getStockInfo().open = stock.getStockInfo().open;
                        s.getStockInfo().high = stock.getStockInfo().high;
                        s.getStockInfo().close = stock.getStockInfo().close;
                        // Rate is read through getRate rather than the field, so any value that
                        // getRate derives is what the list shows.
                        s.getStockInfo().rate = stock.getStockInfo().getRate();
                        s.getStockInfo().vol = stock.getStockInfo().vol;
                        s.getStockInfo().amount = stock.getStockInfo().amount;
                        s.getStockInfo().lb = stock.getStockInfo().lb;
                        s.getStockInfo().current = stock.getStockInfo().current;
                        s.setStockOrder(stock.getStockOrder());
                    }
                }
                // Pushes within one second of the last emission only patch. The latest state
                // appears at the next push after the window, and nothing is sent if no push
                // follows.
                if (System.currentTimeMillis() - lastTime > 1000) {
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
        // Cancels by subscribing to an empty list with a listener that ignores every push.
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
                // Lists the code type 4366 with paging. Each returned row is then treated as a
                // block for the max-up-rate lookup.
                QuoteApi.getInstance().listDataAsk((short) 4366, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        // The request identifies blocks by name, encoded by StringUtil.toByteArray
                        // into 20 bytes, with a union type from IndexUtil.MakeMainMarket.
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            sysBlockSt._0_unionType = (short) IndexUtil.MakeMainMarket(stock.getType());
                            sysBlockSt._1_blkName = StringUtil.toByteArray(stock.getName(), 20);
                            sysBlockStList.add(sysBlockSt);
                        }
                        // Needs a second request. The list is delivered only after this lookup
                        // replies.
                        QuoteApi.getInstance().maxUprateStock(sysBlockStList, new QuoteListener.MaxUprateStockListener() {
                            @Override
                            public void onMaxUprateStock(List<MaxUpRateStock> maxUpRateStockList) {
                                for (Stock stock : stocks) {
                                    for (MaxUpRateStock maxUpRateStock : maxUpRateStockList) {
                                        // Matched by name. If several entries share a name, the
                                        // last one assigned wins.
                                        if (stock.getName().equals(maxUpRateStock.getBlkName())) {
                                            stock.setMaxUpRateStock(maxUpRateStock);
                                        }
                                    }
                                }
                                // The stocks, now enriched, are posted through UIUtils.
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
     * @param blockType         plate type
     * @param tableHeadInfoList return column info
     * @param page              start list index
     * @param sortType          Sort type
     * @param columnType        sort column type
     * @param lsn               result callback
     */
    public void getSector(final short[] blockType, List<TableHeadInfo> tableHeadInfoList, int page, final int sortType, final String columnType, final QuoteListener.SectorListener lsn) {
        if (lsn == null) return;
        // An empty type array is answered synchronously with an empty list.
        if (blockType.length == 0) {
            lsn.getSector(new ArrayList<Stock>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                // Same flow as the single-type sector list, for several block types.
                QuoteApi.getInstance().listDataAsk(blockType, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            // The union type is taken from each returned row's own type.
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
        // A null or empty sort key is answered synchronously with an empty list.
        if (sort == null || sort.equals("")) {
            lsn.getSector(new ArrayList<Stock>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                // Rows are listed by the sort key string, with paging.
                QuoteApi.getInstance().listDataAsk(sort, tableHeadInfoList, (short) 4352, sortType, getSortColumnId(columnType), getListBeginIndex(page), DATA_SIZE, new QuoteListener.ListListener() {
                    @Override
                    public void onListData(final List<Stock> stocks) {
                        List<SysBlockSt> sysBlockStList = new ArrayList<>();
                        for (Stock stock : stocks) {
                            SysBlockSt sysBlockSt = new SysBlockSt();
                            // Unlike the other sector calls, every block uses the fixed union type
                            // 4352 instead of the row's main market.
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
        // A null stock is reported synchronously as null.
        if (stock == null) {
            lsn.getSectorSamples(null);
            return;
        }
        // The market type is filled from StockDB when it is 0, because it is sent as the list type
        // argument below.
        if (stock.getMarketType() == 0) {
            stock.setMarketType(StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType());
        }
        execute(new Runnable() {
            @Override
            public void run() {
                // The stock's name identifies the block, and its market type replaces the fixed
                // 4352 used by the name-based overloads.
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
                // Lists the members of a block named by the given string, with paging by
                // DATA_SIZE.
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
     * The caller sets the count, but the start index still comes from DATA_SIZE. Page 2 with
     * pageSize 50 starts at row 20, not 50.
     */
    public void getSectorSamples(final String sectorSample, final List<TableHeadInfo> tableHeadInfoList, int page, final int pageSize, final int sortType, final String columnType, final QuoteListener.SectorSampleListener lsn) {
        if (lsn == null) return;
        execute(new Runnable() {
            @Override
            public void run() {
                // The reply is posted through UIUtils unchanged.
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
     * Resolves a column name to the value id that the server sorts on.
     */
    public short getSortColumnId(String columnName) {
        if (StockMap.getInstance().getTableHeadInfo(columnName) == null) {
            // On a miss, every table head for type 4352 is loaded from StockDB into StockMap once,
            // then the lookup is retried.
            StockMap.getInstance().addAllTableHeadInfo(StockDB.getInstance().findAllTableHeadByMarket((short) 4352));
        }
        if (StockMap.getInstance().getTableHeadInfo(columnName) != null) {
            return StockMap.getInstance().getTableHeadInfo(columnName).getValueID();
        }
        // Unknown names give 0 as the sort column id.
        return 0;
    }

    /**
     * Convenience for a single name, wrapped into a one-element list.
     */
    public List<TableHeadInfo> getTableHeadInfo(String columnName) {
        List<String> columnNames = new ArrayList<>();
        columnNames.add(columnName);
        return getTableHeadInfo(columnNames);
    }

    /**
     * The output has the same length and order as the input. Unknown names produce null entries.
     */
    public List<TableHeadInfo> getTableHeadInfo(List<String> columnNames) {
        List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();
        for (String columnName : columnNames) {
            // Reads only StockMap, with no StockDB fallback, unlike getSortColumnId.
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
                // A null option list is forwarded as two nulls.
                if (optionList == null) {
                    tOptionListener.getTOptions(null, null);
                    return;
                }

                // Calls are collected first, then sorted. Puts are only gathered by pairing with
                // calls.
                List<Option> optionCalls = new ArrayList<>();
                List<Option> optionPuts = new ArrayList<>();
                for (Option option : optionList) {
                    if (option.realmGet$CallOrPut().equals("C")) {
                        optionCalls.add(option);
                    }
                }

                // Calls are ordered by exercise price parsed as a number, ascending.
                Collections.sort(optionCalls, new Comparator<Option>() {
                    @Override
                    public int compare(Option o1, Option o2) {
                        // An exercise price that does not parse throws NumberFormatException out
                        // of the sort.
                        if (Double.parseDouble(o1.realmGet$ExercisePrice()) > Double.parseDouble(o2.realmGet$ExercisePrice())) {
                            return 1;
                        } else if (Double.parseDouble(o1.realmGet$ExercisePrice()) == Double.parseDouble(o2.realmGet$ExercisePrice())) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                // For each call in sorted order, every put with the same exercise price string and
                // the same remaining days is added, so the put order follows the calls. Puts
                // without a matching call are left out.
                for (int i = 0; i < optionCalls.size(); i++) {
                    for (int j = 0; j < optionList.size(); j++) {
                        // The prices are matched as strings here but sorted as numbers above, so
                        // texts like 10 and 10.0 sort together but do not pair.
                        if (optionCalls.get(i).realmGet$ExercisePrice().equals(optionList.get(j).realmGet$ExercisePrice())&&optionList.get(j).realmGet$CallOrPut().equals("P") && optionCalls.get(i).mOptionInfo.remainDays == optionList.get(j).mOptionInfo.remainDays) {
                            optionPuts.add(optionList.get(j));
                        }
                    }
                }

                // Runs on whatever thread getOption's UIUtils post uses.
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
        // Without a listener, no lookup is made.
        if (optionListener == null) return;
        if (stock == null) {
            optionListener.getOptionQuote(null);
            return;
        }
        List<Option> optionList;
        // Four StockDB queries cover the combinations of a null exercise date and a null call/put
        // filter.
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
        // A null query result is reported as null.
        if (optionList == null) {
            optionListener.getOptionQuote(null);
            return;
        }
        // Captures the current time once, and every option's remaining days are counted from it.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Quotes are fetched for all options, and the reply already comes through UIUtils, so the
        // merge below runs there.
        realtimeOption(optionList, isRealtime, new QuoteListener.OptionListener() {
            @Override
            public void getOptionQuote(List<Option> optionInfoList) {
                // Each option is matched to quotes by code, and a matching quote's OptionInfo is
                // attached.
                for (int i = 0; i < optionList.size(); i++) {
                    for (int j = 0; j < optionInfoList.size(); j++) {
                        if (optionList.get(i).realmGet$Code().equals(optionInfoList.get(j).realmGet$Code())) {
                            optionList.get(i).mOptionInfo = optionInfoList.get(j).getOptionInfo();
                            try {
                                // The exercise date is parsed as midnight at its start. Noon now
                                // with an exercise date 3 days ahead gives 2.5 days, rounded to 3.
                                // Math.round rounds -0.5 up to 0.
                                int remainDays  = (int) Math.round((double) (sdf.parse(optionList.get(i).realmGet$ExerciseDate()).getTime() - calendar.getTimeInMillis()) / 1000 / 60 / 60 / 24);
                                // Past exercise dates are clamped to 0.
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
                // Sorted by SecurityID as a number. A value that does not parse compares as equal.
                Collections.sort(optionList, (o1, o2) -> {
                    try {
                        return Double.compare(Double.parseDouble(o1.realmGet$SecurityID()), Double.parseDouble(o2.realmGet$SecurityID()));
                    } catch (Exception ignored) {
                    }
                    return 0;
                });
                // Posted through UIUtils again. The same list object, now enriched and sorted, is
                // delivered.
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
        // Builds one list request for every option's code, with a fixed set of quote columns, and
        // returns the reply through UIUtils.
        execute(() -> {
            List<CodeInfo> codeInfoList = new ArrayList<>();
            for (Option option : optionList) {
                // Null options are skipped, so the request count can be smaller than the list.
                if (option == null) continue;
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.setCode(option.realmGet$Code());
                // Each option's code type comes from its realmGet$optionStytle value.
                codeInfo._0_m_cCodeType = option.realmGet$optionStytle();
                codeInfoList.add(codeInfo);
            }
            // Column heads are looked up by name in StockMap. Names not registered there add null
            // entries.
            List<TableHeadInfo> tableHeadInfoList = new ArrayList<>();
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
            // Sort type 0 on the code column, starting at 0 and covering every code.
            QuoteApi.getInstance().listDataAskOption(codeInfoList, tableHeadInfoList, (short) 4352, 0, getSortColumnId("COLUME_CODE"), 0, codeInfoList.size(), new QuoteListener.OptionListener() {
                @Override
                public void getOptionQuote(List<Option> optionInfoList) {
                    // Posted through UIUtils with the quotes as received.
                    UIUtils.get().execute(() -> createOptionReq.getOptionQuote(optionInfoList));
                }
            });
        });
    }

    /**
     * 按主市场类型筛选股票
     */
    public List<Stock> sortMarketList(List<Stock> list, StockTypeUtil.StockType sortType) {
        // NONE returns the input list object itself. Any other type builds a new filtered list.
        if (sortType == StockTypeUtil.StockType.NONE) {
            return list;
        }
        // Keeps, in order, the stocks whose main type from StockTypeUtil.getMainType equals the
        // requested one.
        List<Stock> marketTypeList = new ArrayList<>();
        for (Stock stock : list) {
            if (StockTypeUtil.getMainType(stock.getType()) == sortType) {
                marketTypeList.add(stock);
            }
        }
        return marketTypeList;
    }

    /**
     * 获取走势数据
     */
    public void getTrendList(final List<Stock> stockList, int callAuctionType,
                             final QuoteListener.TrendListListener lsn) {

        // One Trend per input stock, in input order, shared by every callback of this call.
        final List<Trend> trends = new ArrayList<>();
        // The latest raw per-minute items for each inner code. Pushes patch these lists.
        final Map<String, List<PriceVolItem>> priceVolItemsList = new HashMap<>();
        final Map<String, List<StockLeadData>> stockLeadsList = new HashMap<>();

        // Requests are split by index and sent on the pool thread. Callbacks then rebuild single
        // trends and emit the full list.
        execute(new Runnable() {
            @Override
            public void run() {
                List<Stock> noIndexCodeList = new ArrayList<>();
                List<Stock> indexCodeList = new ArrayList<>();
                for (Stock stock : stockList) {
                    // Classified by getCode, while every later lookup uses getInnerCode.
                    if (IndexUtil.isIndex(stock.getCode())) {
                        indexCodeList.add(stock);
                    } else {
                        noIndexCodeList.add(stock);
                    }
                    //初始化Trend
                    Trend trend = new Trend();
                    // Placeholder info carries only the inner code and type. This lets
                    // getTrendData(String) and sortTrendList find the trend before any reply.
                    StockInfo info = new StockInfo();
                    info.code = stock.getInnerCode();
                    info.codeType = stock.getType();
                    trend.info = info;
                    trends.add(trend);
                }
                // Index codes use leadAsk in one batch, and each reply rebuilds one trend.
                if (indexCodeList.size() > 0) {
                    QuoteApi.getInstance().leadAsk(indexCodeList, new QuoteListener.LeadDataListener() {
                        @Override
                        public void onLead(Stock stock, List<StockLeadData> leadDataList) {
                            // Replies for codes not in the input are ignored.
                            Stock s = getStock(stock.getInnerCode());
                            if (s == null) {
                                return;
                            }
                            // Finds the placeholder for this code.
                            Trend trend = getTrendData(stock.getInnerCode());
                            trend.indexData = new Trend.IndexData();
                            trend.indexData.riseCount = stock.getStockInfo().riseCount;
                            trend.indexData.fallCount = stock.getStockInfo().fallCount;
                            trend.indexData.buyCount = stock.getStockInfo().buyCount;
                            trend.indexData.sellCount = stock.getStockInfo().sellCount;
                            // Replaces the placeholder info. Later lookups match on
                            // trend.info.code, so the reply's StockInfo must carry the same inner
                            // code for this trend to be found again.
                            trend.info = stock.getStockInfo();
                            trend.stockOrder = stock.getStockOrder();
                            // Kept so that pushes can patch and rebuild this index series.
                            stockLeadsList.put(stock.getInnerCode(), leadDataList);
                            getIndexTrendData(stock, trend, leadDataList);
                            // Emitted after every reply. Trends not yet answered still have null
                            // data in the list.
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
                // Non-index codes use trendAsk in one batch.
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
                            // Stored for the push handler, which patches this list in place.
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
                // One push subscription for all input stocks. Each push patches one stock's series
                // and re-emits the full list.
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
                        // The placeholder info is never null, so the stockOrder check is what
                        // holds pushes back until that stock's first reply.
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
                            // The order book is copied only for non-index types.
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
                            // The branch follows isIndex on getCode, matching the initial split,
                            // so the list looked up below is the one stored by the matching reply.
                            if (isIndex) {
                                List<StockLeadData> stockLeadData = stockLeadsList.get(stock.getInnerCode());
                                // The slot is chosen by minute, as in getTrend. Values are written
                                // back in raw units: close times the divisor, volume times the
                                // hand.
                                if (trend.info.minute < stockLeadData.size()) {
                                    StockLeadData leadData = stockLeadData.get(trend.info.minute);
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
                                // The same overwrite-or-append rule applies to the price/volume
                                // items.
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
                            // The full list is emitted after every push, sorted in input order.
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

            // Same series logic as the single-stock getTrendData, but the divisor and hand are
            // looked up per call from the stock's type, and nothing is posted. The caller emits
            // the list.
            private void getTrendData(Stock stock, Trend t, List<PriceVolItem> priceVolItems) {
                if (t.info == null || priceVolItems == null) {
                    return;
                }
                // Looked up on every rebuild.
                double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                int hand = IndexUtil.getStockHand(stock.getType());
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

                // needAvg is false for inner codes accepted by isMarketIndex, matching the missing
                // mas list.
                boolean needAvg = true;
                if (!IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    t.data.mas = new ArrayList<>();
                } else {
                    needAvg = false;
                }
                if (IndexUtil.isMarketIndex(stock.getInnerCode())) {
                    t.data.leads = new ArrayList<>();
                    t.data.rgcs = new ArrayList<>();
                }

                // Output length follows the item count, and time labels are generated for that
                // many minutes.
                int count = priceVolItems.size();
                double _tmpTotal = 0;
                double _tmpMoney = 0;
                double _tmpAllPrice = 0;
                double _tmpPriceVol = 0;
                t.data.times = TrendTimeUtil.getTimes(trendTime, count);
                for (int i = 0; i < count; i++) {
                    PriceVolItem priceVolItem = priceVolItems.get(i);
                    double realPrice = priceVolItem._0_m_lNewPrice / divisor;
                    // Zero prices are filled from the open for the first minute, and from the
                    // previous price after that.
                    if (i == 0 && realPrice == 0) {
                        //第一条，使用开盘价
                        realPrice = t.info.open;
                    } else {
                        if (realPrice == 0) {
                            //如果当前价格为0，就使用前一条数据的价格代替
                            realPrice = t.data.prices.get(i-1);
                        }
                    }
                    if (i != 0 && priceVolItem._1_m_fTotal == 0) {
                        priceVolItem._1_m_fTotal = priceVolItems.get(i-1)._1_m_fTotal;
                    }
                    if (i != 0 && priceVolItem._2_m_fMoney == 0) {
                        priceVolItem._2_m_fMoney = priceVolItems.get(i-1)._2_m_fMoney;
                    }
                    // Cumulative values are clamped to the running total, as in the single-stock
                    // version.
                    if (priceVolItem._1_m_fTotal < _tmpTotal) {
                        priceVolItem._1_m_fTotal = (float) _tmpTotal;
                    }
                    if (priceVolItem._2_m_fMoney < _tmpMoney) {
                        priceVolItem._2_m_fMoney = (float) _tmpMoney;
                    }
                    // Per-minute values are differences of the cumulative values. Totals of 800
                    // then 1100 give 300 for the second minute.
                    double curtotal = priceVolItem._1_m_fTotal - _tmpTotal;
                    double curmoney = priceVolItem._2_m_fMoney - _tmpMoney;
                    t.data.prices.add(realPrice);
                    t.data.totalVols.add(priceVolItem._1_m_fTotal / (double) hand);
                    _tmpAllPrice += realPrice;
                    t.data.vols.add(curtotal / hand);

                    // A zero getL5DayVol gives a ratio of 0.
                    if(stock.getL5DayVol() == 0) {
                        t.data.lb.add(0D);
                    } else {
                        // Same ratio as the single-stock builder.
                        double curlb = (priceVolItem._1_m_fTotal * t.data.totalMinute / (stock.getL5DayVol() * (i + 1)));
                        // 做四舍五入
                        curlb = curlb > 0 ? curlb + 0.5 : curlb - 0.5;
                        // After adding 0.5, the int cast rounds half away from zero: 123.6 becomes
                        // 124 and then 1.24.
                        curlb = (int) curlb;
                        curlb = curlb / 100.0D;
                        t.data.lb.add(curlb);
                    }

                    t.data.amounts.add(curmoney);
                    _tmpTotal = priceVolItem._1_m_fTotal;
                    _tmpMoney = priceVolItem._2_m_fMoney;
                    // Price times minute volume, summed for the weighted average.
                    _tmpPriceVol = _tmpPriceVol + (curtotal * realPrice);
                    if (needAvg) {
                        // The plain mean is used for types accepted by isGlobalIndex, and for Hang
                        // Seng types until volume appears. Otherwise the weighted mean is used, or
                        // the current price while the total is zero.
                        if (IndexUtil.isGlobalIndex(stock.getType()) || (IndexUtil.isHangSengIndex(stock.getType()) && _tmpTotal == 0)) {
                            t.data.mas.add(_tmpAllPrice / (i + 1));
                        } else {
                            if (_tmpTotal > 0) {
                                // Adds 0.0005 before dividing by 1000, so the stored value is
                                // 0.0000005 above the weighted mean.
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

            // Index counterpart built from lead items. The money difference is taken against the
            // previous cumulative money, and cumulative values are not clamped.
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
                // isIndex turns on the leads and rgcs lists for inner codes accepted by
                // isMarketIndex.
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
                    // A cumulative total below the previous one gives a negative value here.
                    double curtotal = leadData._1_m_fTotal - _tmpTotal;
                    float curmoney = leadData._2_m_lMoney;
                    t.data.prices.add(realPrice);
                    t.data.totalVols.add(leadData._1_m_fTotal / (double) hand);
                    _tmpAllPrice = _tmpAllPrice + realPrice;
                    t.data.vols.add(curtotal / hand);
                    _tmpTotal = leadData._1_m_fTotal;
                    // The amount is this item's cumulative money minus the previous one.
                    t.data.amounts.add(curmoney - _tmpMoney);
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
                    // Lead and rise-minus-fall values are produced only for inner codes accepted
                    // by isMarketIndex.
                    if (isIndex) {
                        double lead;
                        if (i == 0) {
                            // preClose 3000 with lead 25 gives 3007.5.
                            lead = t.info.preClose * (1 + (leadData._3_m_nLead / 10000.));
                        } else {
                            lead = t.info.preClose * (1 + (leadData._3_m_nLead / 10000.));
                            // After the first minute, a value equal to preClose repeats the
                            // previous lead.
                            if (lead == t.info.preClose) {
                                lead = t.data.leads.get(i - 1);
                            }
                        }
                        t.data.leads.add(lead);
                        // The rise count minus the fall count. 50 and 70 give -20.
                        int rgc = leadData._4_m_nRiseTrend - leadData._5_m_nFallTrend;
                        t.data.rgcs.add(rgc);
                    }
                }
                //重新设置竞价分时信息
                handleCallAuction(trendTime, t);
            }

            // Returns the first input stock with this inner code, or null when the code was not
            // requested.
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
                // Finds the trend whose info carries this inner code. Placeholders make this
                // succeed for every requested code.
                for (Trend t : trends) {
                    if (t.info != null && t.info.code.equals(innerCode)) {
                        return t;
                    }
                }
                // The new trend has no info. Callers assign trend.info right after, and only then
                // can later lookups find it.
                Trend t = new Trend();
                trends.add(t);
                return t;
            }

            /**
             * 根据传入的股票列表顺序，对trends列表重新排序
             */
            private List<Trend> sortTrendList(List<Stock> codes, List<Trend> tds) {
                // Outer loop over stocks, inner over trends. A stock listed twice adds its trend
                // twice, and trends for codes not in the input are dropped.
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

            // The list version of the trim. Removed volumes and amounts are dropped rather than
            // folded into the first remaining minute, and the loops keep running on empty lists
            // instead of stopping.
            private void handleCallAuction(TrendTimeUtil.TrendTime trendTime, Trend trend) {
                if (trend == null || trend.data == null ||
                        trend.data.times == null ||
                        trendTime.callAuction_open == null ||
                        trendTime.callAuction_close == null) {
                    return;
                }
                // The auction length in minutes, from TrendTimeUtil.getDiffMinute.
                int callAuction = TrendTimeUtil.getDiffMinute(trendTime.callAuction_open, trendTime.callAuction_close);
                trend.callAuctionCount = callAuction;
                // Modes 2 and 1 behave as in getTrend's handleCallAuction.
                if (callAuctionType == 2) {//显示集合竞价
                    return;
                } else if (callAuctionType == 1) {//数据还未覆盖集合竞价时段时不进行处理
                    if (trend.data.times.size() < (callAuction + 1)) {
                        return;
                    }
                }
                // Zero tells the view that the auction minutes have been removed.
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

                // Volumes 5, 0, 3, 7 with a 2-minute auction become 3, 7, so the day total drops
                // by 5.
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
                // Amounts are trimmed the same way, without folding.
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

    /**
     * 获取k线数据list
     */
    public void getKlineDataList(final List<Stock> stockList, final int cycle, final Exright.Style rightStyle, final int start, final int number, final QuoteListener.KlineListListener lsn) {
        // A null list returns with no callback at all.
        if (stockList == null) {
            return;
        }
        // Builds one KlineData per input stock, sends one batched request, and reports once every
        // stock has replied.
        execute(new Runnable() {
            @Override
            public void run() {
                final List<KlineData> klineDataList = new ArrayList<>();
                final List<CodeInfo> codeInfos = new ArrayList<>();
                // KlineData objects keep input order, and the result list is delivered in that
                // order.
                for (Stock stock : stockList) {
                    final KlineData klineData = new KlineData();
                    klineData.setStock(stock);
                    klineData.setCycle(cycle);
                    klineData.setStyle(rightStyle);
                    klineData.setLtp(stock.getLtp());
                    klineDataList.add(klineData);
                    final CodeInfo codeInfo = new CodeInfo();
                    codeInfo.setCode(stock.getInnerCode());
                    codeInfo._0_m_cCodeType = stock.getType();
                    codeInfos.add(codeInfo);
                }
                // start and number are passed on as the request's range.
                QuoteApi.getInstance().klineDataAsk(codeInfos, cycle, rightStyle, start, number, new QuoteListener.KlineDataListListener() {
                    // Counts accepted history replies. When it reaches the input size, every stock
                    // has answered.
                    int klineLineCallBack = 0;

                    @Override
                    public void onKline(HistoryQuoDataReq historyQuoDataReq, List<StockDay> dayList) {
                        // A reply for another cycle reports null and is not counted.
                        if (historyQuoDataReq._2_cPeriod != cycle) {//返回分钟数据去掉返回
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));//返回null，表示返回数据有误
                            return;
                        }
                        final List<KlineValue> klineValueList = getKlineValues(historyQuoDataReq._0_code.getCodeType(), dayList);
                        // Replies for codes not in the input are ignored and not counted.
                        if (getKlineData(historyQuoDataReq._0_code.getCode()) == null) {
                            return;
                        }
                        // Counted before the values are stored, so a reply whose values are
                        // rejected below still counts.
                        klineLineCallBack++;
                        List<KlineValue> oldklineValueList = getKlineData(historyQuoDataReq._0_code.getCode()).getKlineValues();
                        // Values are stored only when the KlineData has none (null), or when the
                        // old list has the same length and the same last date. Otherwise the
                        // existing list is kept.
                        if (oldklineValueList == null || oldklineValueList.size() == klineValueList.size() &&
                                oldklineValueList.get(oldklineValueList.size() - 1).getDate().equals(klineValueList.get(klineValueList.size() - 1).getDate())) {
                            getKlineData(historyQuoDataReq._0_code.getCode()).setKlineValues(klineValueList);
                        }

                        // With a duplicated code in the input, only the first KlineData receives
                        // data, but each reply still counts.
                        if (klineLineCallBack == stockList.size()) {//当前周期的k 线数据已经全部返回。
                            if (cycle == KlineCycle.MIN1.getCycleId() || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId() || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId() || cycle == KlineCycle.MIN120.getCycleId()) {
                                // For minute cycles, one batched request for today's bars follows,
                                // using the same codes.
                                QuoteApi.getInstance().todayMinuteKlineAsk(codeInfos, cycle, rightStyle, new QuoteListener.TodayMinuteKlineDataListListener() {
                                    // A separate counter for the today replies. It shadows the
                                    // outer one.
                                    int klineLineCallBack = 0;

                                    @Override
                                    public void onKline(HistoryQuoDataReq historyQuoDataReq, final List<StockDay> dayList) {
                                        // A reply for another cycle is dropped silently, with no
                                        // null report and no count.
                                        if (historyQuoDataReq._2_cPeriod != cycle) {//返回日k数据去掉返回
                                            return;
                                        }
                                        String code = historyQuoDataReq._0_code.getCode();
                                        if (getKlineData(code) == null) {
                                            return;
                                        }
                                        klineLineCallBack++;
                                        // The list already on the KlineData. Today's bars are
                                        // appended to it in place.
                                        final List<KlineValue> klineValueList = getKlineData(historyQuoDataReq._0_code.getCode()).getKlineValues();//原有的分钟k 线数据

                                        final List<KlineValue> candleChartEntryList = getKlineValues(historyQuoDataReq._0_code.getCodeType(), dayList);//返回分钟k线数据
                                        // Matching last dates mean today is already included.
                                        // Otherwise the first today bar's preClose is chained to
                                        // the last close and today's bars are appended.
                                        if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                            if (candleChartEntryList.get(candleChartEntryList.size() - 1).getDate().equals(klineValueList.get(klineValueList.size() - 1).getDate())) {
                                                String code1 = historyQuoDataReq._0_code.getCode();
                                                getKlineData(code1).setKlineValues(klineValueList);
                                            } else {
                                                if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                                    candleChartEntryList.get(0).setPreClose(klineValueList.get(klineValueList.size() - 1).getClose());
                                                }
                                                klineValueList.addAll(candleChartEntryList);
                                                String code1 = historyQuoDataReq._0_code.getCode();
                                                getKlineData(code1).setKlineValues(klineValueList);
                                            }
                                        } else {
                                            // With either list empty, today's bars are appended as
                                            // they are, which does nothing when today's list is
                                            // empty.
                                            if (klineValueList.size() > 0 && candleChartEntryList.size() > 0) {
                                                candleChartEntryList.get(0).setPreClose(klineValueList.get(klineValueList.size() - 1).getClose());
                                            }
                                            klineValueList.addAll(candleChartEntryList);
                                            String code1 = historyQuoDataReq._0_code.getCode();
                                            getKlineData(code1).setKlineValues(klineValueList);
                                        }

                                        // Delivered once every stock's today reply has been
                                        // counted.
                                        if (klineLineCallBack == stockList.size()) {
                                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineDataList));
                                        }
                                    }
                                });
                            } else {
                                UIUtils.get().execute(() -> lsn.onKlineComplete(klineDataList));
                            }

                        }

                    }

                    // Converts with the divisor of the reply's code type.
                    private List<KlineValue> getKlineValues(short codeType, List<StockDay> dayList) {
                        double stockDivisor = StockMap.getInstance().getStockDivisor(codeType);
                        List<KlineValue> klineValueList = new ArrayList<>();
                        double preClose = 0d;
                        for (int i = 0; i < dayList.size(); i++) {
                            StockDay day = dayList.get(i);
                            KlineValue klineValue = new KlineValue();
                            klineValueList.add(klineValue);
                            String date = String.valueOf(day._0_m_lDate);
                            klineValue.setDate(date);
                            if (cycle == KlineCycle.MIN1.getCycleId() || cycle == KlineCycle.MIN5.getCycleId()
                                    || cycle == KlineCycle.MIN15.getCycleId() || cycle == KlineCycle.MIN30.getCycleId()
                                    || cycle == KlineCycle.MIN60.getCycleId() || cycle == KlineCycle.MIN120.getCycleId()) {
                                if (date.length() > 2) {
                                    klineValue.setDate(date.substring(2));
                                }
                            }
                            klineValue.setDisplayDate(date);

                            klineValue.setOpen(day._1_m_lOpen / stockDivisor);
                            klineValue.setHigh(day._2_m_lMaxPrice / stockDivisor);
                            klineValue.setLow(day._3_m_lMinPrice / stockDivisor);
                            klineValue.setClose(day._4_m_lClosePrice / stockDivisor);
                            klineValue.setVol(Math.floor(day._6_m_lTotal));
                            klineValue.setAmount(day._5_m_lMoney);
                            klineValue.setPreClose(preClose);
                            // The extra field is filled only for types accepted by isZJSorGJ, or
                            // type 4365.
                            if (IndexUtil.isZJSorGJ(codeType) || codeType == 4365) {//中金所，国债的前结算价
                                klineValue.setPreJieSuan(day._7_m_lNationalDebtRatio / stockDivisor);
                            }

                            preClose = klineValue.getClose();
                        }
                        return klineValueList;
                    }

                    // First KlineData whose stock has this inner code. Entries without a stock are
                    // skipped.
                    private KlineData getKlineData(String code) {
                        for (KlineData klineData : klineDataList) {
                            if (klineData.getStock() == null) {
                                continue;
                            }
                            if (klineData.getStock().getInnerCode().equals(code)) {
                                return klineData;
                            }
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * 获取全部预警信息
     */
    public void getAllWarning(final QuoteListener.AllStockPriceWarningDataListener allStockPriceWarningDataListener) {
        // Reads every stored warning on the pool thread, groups them by type and code, and
        // delivers the groups through UIUtils.
        execute(new Runnable() {
            @Override
            public void run() {
                // A null result from PriceWarningDB is reported as null.
                final List<PriceWarning> priceWarningList = PriceWarningDB.getInstance().findAllPriceWarning();
                final List<StockPriceWarningInfoContent> stockPriceWarningInfoContentList = new ArrayList<>();
                if (priceWarningList == null) {
                    UIUtils.get().execute(() -> allStockPriceWarningDataListener.onStockPriceWarningData(null));
                } else {
                    // Groups are keyed by type and code joined with a dash.
                    HashMap<String, List<StockPriceWarningInfo>> stockPriceWarningInfoListHashMap = new HashMap<>();
                    final List<String> mapKeyList = new ArrayList<>();
                    for (PriceWarning priceWarning : priceWarningList) {
                        // An existing key receives the next converted warning. A new key is
                        // created only when its first warning converts to non-null.
                        if (stockPriceWarningInfoListHashMap.containsKey(priceWarning.getType() + "-" + priceWarning.getCode())) {
                            stockPriceWarningInfoListHashMap.get(priceWarning.getType() + "-" + priceWarning.getCode()).add(getStockPriceWarningInfo(priceWarning));
                        } else {
                            List<StockPriceWarningInfo> stockPriceWarningInfoList = new ArrayList<>();
                            StockPriceWarningInfo stockPriceWarningInfo = getStockPriceWarningInfo(priceWarning);
                            if (stockPriceWarningInfo == null) {
                                continue;
                            }
                            stockPriceWarningInfoList.add(stockPriceWarningInfo);
                            stockPriceWarningInfoListHashMap.put(priceWarning.getType() + "-" + priceWarning.getCode(), stockPriceWarningInfoList);
                            mapKeyList.add(priceWarning.getType() + "-" + priceWarning.getCode());
                        }
                    }

                    // Keys were recorded in first-seen order. Reversing them puts the last new key
                    // first.
                    Collections.reverse(mapKeyList);
                    for (String key : mapKeyList) {
                        // Split at the first dash only. Type 3 with code ABC-1 gives the key
                        // 3-ABC-1, which splits into 3 and ABC-1.
                        String[] split = key.split("-", 2);
                        StockPriceWarningInfoContent stockPriceWarningInfoContent = new StockPriceWarningInfoContent();
                        stockPriceWarningInfoContent.setCode(split[1]);
                        stockPriceWarningInfoContent.setType(Integer.parseInt(split[0]));
                        stockPriceWarningInfoContent.setStockPriceWarningInfos(stockPriceWarningInfoListHashMap.get(key));
                        stockPriceWarningInfoContentList.add(stockPriceWarningInfoContent);
                    }
                    // The group list is delivered through UIUtils.
                    UIUtils.get().execute(() -> allStockPriceWarningDataListener.onStockPriceWarningData(stockPriceWarningInfoContentList));
                }
            }
        });
    }

    /**
     * 获取股票预警信息
     */
    public void getPriceWarning(final Stock stock, final QuoteListener.StockPriceWarningDataListener stockPriceWarningDataListener) {
        // A null stock or listener returns silently.
        if (stock == null) {
            return;
        }
        if (stockPriceWarningDataListener == null) {
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                // Filters warnings by inner code and type in PriceWarningDB.
                List<PriceWarning> priceWarningList = PriceWarningDB.getInstance().findAllPriceWarning(stock.getInnerCode(), stock.getType());
                if (priceWarningList == null) {
                    UIUtils.get().execute(() -> stockPriceWarningDataListener.onStockPriceWarningData(null));
                } else {
                    Log.e("xpw", "priceWarningList.size==" + priceWarningList.size());
                    List<StockPriceWarningInfo> stockPriceWarningInfoList = new ArrayList<>();
                    // Warnings that do not convert are skipped and logged, so the list can be
                    // shorter than the query result.
                    for (PriceWarning priceWarning : priceWarningList) {
                        StockPriceWarningInfo stockPriceWarningInfo = getStockPriceWarningInfo(priceWarning);
                        if (stockPriceWarningInfo == null) {
                            Log.e("xpw", "stockPriceWarningInfo==null");
                            continue;
                        }
                        stockPriceWarningInfoList.add(stockPriceWarningInfo);
                    }
                    Log.e("xpw", "stockPriceWarningInfoList.size==" + stockPriceWarningInfoList.size());
                    UIUtils.get().execute(() -> {
                        if (stockPriceWarningDataListener != null) {
                            stockPriceWarningDataListener.onStockPriceWarningData(stockPriceWarningInfoList);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取StockPriceWarningInfo
     */
    private StockPriceWarningInfo getStockPriceWarningInfo(PriceWarning pw) {
        // Converts one stored warning into a view model. Its JSON content decides which of six
        // kinds it is, and integers are scaled back by unit.
        if (pw == null) {
            Log.e("xpw", "priceWarning==null");
            return null;
        }
        StockPriceWarningInfo stockPriceWarningInfo = new StockPriceWarningInfo();

        // The id is narrowed to int. The id, code and type are copied before the content is
        // checked.
        stockPriceWarningInfo.setId((int) pw.getId());
        stockPriceWarningInfo.setCode(pw.getCode());
        stockPriceWarningInfo.setType(pw.getType());
        String warningContent = pw.getWarningContent();
        if (warningContent == null) {
            Log.e("xpw", "warningContent==null");
            return null;
        }
        // Parsed with fastjson. A null result makes the whole warning null.
        JSONObject jsonObject = JSON.parseObject(warningContent);
        if (jsonObject == null) {
            Log.e("xpw", "jsonObject==null");
            return null;
        }
        // used and optype are copied only when present.
        if (jsonObject.containsKey("used")) {
            stockPriceWarningInfo.setUsed(jsonObject.getInteger("used"));
        }
        if (jsonObject.containsKey("optype")) {
            stockPriceWarningInfo.setOpType(jsonObject.getInteger("optype"));
        }
        // The first key found, in the order priceup, pricedown, zf, df, hll, ksl, decides the kind
        // (1 to 6). Content without any of these keys keeps the default index and no values.
        if (jsonObject.containsKey("priceup")) {
            stockPriceWarningInfo.setIndex(1);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            // unit defaults to 10000 when it is absent.
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            // Price kinds divide by unit: priceup 125000 with unit 10000 gives 12.5.
            value.add(jsonObject.getIntValue("priceup") / (unitInt * 1.0));
            content.add("股价涨到");
            unit.add("元");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("pricedown")) {
            stockPriceWarningInfo.setIndex(2);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("pricedown") / (unitInt * 1.0));
            content.add("股价跌到");
            unit.add("元");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);

        } else if (jsonObject.containsKey("zf")) {
            stockPriceWarningInfo.setIndex(3);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            // Percentage kinds divide by unit / 100 with integer division: zf 350 with unit 10000
            // gives 350 / 100 = 3.5.
            value.add(jsonObject.getIntValue("zf") / (unitInt / 100 * 1.0));
            content.add("日涨幅超");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("df")) {
            stockPriceWarningInfo.setIndex(4);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("df") / (unitInt / 100 * 1.0));
            content.add("日跌副超");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("hll")) {
            stockPriceWarningInfo.setIndex(5);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            // hll and ksl carry two values: the buy price scaled like a price, then the
            // percentage. getIntValue yields 0 for a missing pricebuy.
            value.add(jsonObject.getIntValue("pricebuy") / (unitInt * 1.0));
            value.add(jsonObject.getIntValue("hll") / (unitInt / 100 * 1.0));
            content.add("买入价");
            content.add("获利");
            unit.add("元");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        } else if (jsonObject.containsKey("ksl")) {
            stockPriceWarningInfo.setIndex(6);
            List<Double> value = new ArrayList<>();
            List<String> content = new ArrayList<>();
            List<String> unit = new ArrayList<>();
            int unitInt = 10000;
            if (jsonObject.containsKey("unit")) {
                unitInt = jsonObject.getInteger("unit");
            }
            value.add(jsonObject.getIntValue("pricebuy") / (unitInt * 1.0));
            value.add(jsonObject.getIntValue("ksl") / (unitInt / 100 * 1.0));
            content.add("买入价");
            content.add("亏损");
            unit.add("元");
            unit.add("%");
            stockPriceWarningInfo.setValue(value);
            stockPriceWarningInfo.setContent(content);
            stockPriceWarningInfo.setUnit(unit);
        }
        // Returned even when no kind key matched.
        return stockPriceWarningInfo;
    }

    /**
     * 获取上传的命令
     */
    private String getCmd(List<StockPriceWarningInfo> stockPriceWarningInfoList) {
        // Encodes warnings as the add command: cmd 0 plus an add array, with prices times 10000
        // and percentages times 100, both rounded.
        JSONObject base = new JSONObject();
        base.put("cmd", 0);
        JSONArray addJsonArray = new JSONArray();
        // Every entry gets id, code, type, used, unit, optype and or, plus the value fields for
        // its kind.
        for (StockPriceWarningInfo stockPriceWarningInfo : stockPriceWarningInfoList) {
            JSONObject addJsonObject = new JSONObject();
            addJsonObject.put("id", stockPriceWarningInfo.getId());
            addJsonObject.put("code", stockPriceWarningInfo.getCode());
            addJsonObject.put("type", stockPriceWarningInfo.getType());
            if (stockPriceWarningInfo.getIndex() == 1) {
                // 12.5 becomes 125000. With unit 10000, getStockPriceWarningInfo reads it back as
                // 12.5.
                addJsonObject.put("priceup", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
            } else if (stockPriceWarningInfo.getIndex() == 2) {
                addJsonObject.put("pricedown", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
            } else if (stockPriceWarningInfo.getIndex() == 3) {
                // 3.5 percent becomes 350, which reads back as 350 / (10000 / 100) = 3.5.
                addJsonObject.put("zf", Math.round(stockPriceWarningInfo.getValue().get(0) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 4) {
                addJsonObject.put("df", Math.round(stockPriceWarningInfo.getValue().get(0) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 5) {
                addJsonObject.put("pricebuy", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
                addJsonObject.put("hll", Math.round(stockPriceWarningInfo.getValue().get(1) * 100));//百分比含义，百分之1
            } else if (stockPriceWarningInfo.getIndex() == 6) {
                addJsonObject.put("pricebuy", Math.round(stockPriceWarningInfo.getValue().get(0) * 10000));//万分之一精度
                addJsonObject.put("ksl", Math.round(stockPriceWarningInfo.getValue().get(1) * 100));//百分比含义，百分之1
            }
            addJsonObject.put("used", stockPriceWarningInfo.getUsed());
            // unit is always written as 10000, matching the scaling used above.
            addJsonObject.put("unit", 10000);
            addJsonObject.put("optype", stockPriceWarningInfo.getOpType());
            addJsonObject.put("or", 1);
            addJsonArray.add(addJsonObject);
        }
        // The add array holds the entries in list order.
        base.put("add", addJsonArray);
        return base.toJSONString();
    }

    /**
     * 提交预警命令
     */
    public void stockPriceWarningOp(String cmdJson, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        // Sends a command string prepared by the caller without checking it. The listener, if any,
        // is called through UIUtils after the reply.
        execute(new Runnable() {
            @Override
            public void run() {
                // The command is sent from the pool thread.
                QuoteApi.getInstance().stockPriceWarningAsk(cmdJson, new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            // A null listener is allowed, and the reply is then ignored.
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 提交预警信息
     */
    public void stockPriceWarningOp(final List<StockPriceWarningInfo> stockPriceWarningInfoList, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        // Gives new warnings ids, encodes the list with getCmd and sends it. The reply is reported
        // through UIUtils.
        execute(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (StockPriceWarningInfo stockPriceWarningInfo : stockPriceWarningInfoList) {
                    // Integer.MIN_VALUE marks a warning without an id. Each one gets the stored
                    // maximum plus its position among the new ones: a maximum of 7 with three new
                    // warnings gives 8, 9 and 10. The caller's objects are changed.
                    if (stockPriceWarningInfo.getId() == Integer.MIN_VALUE) {
                        index++;
                        int maxWarningId = PriceWarningDB.getInstance().getMaxWarningId();
                        stockPriceWarningInfo.setId(maxWarningId + index);
                    }
                }
                // Sent after every id has been assigned, so the command carries the final ids.
                QuoteApi.getInstance().stockPriceWarningAsk(getCmd(stockPriceWarningInfoList), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 0 with a del array holding one id object per element, in list order.
     */
    public void deleteWarning(final List<Integer> warningIds, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                // Built on the pool thread. An empty list sends an empty del array.
                JSONObject param = new JSONObject();
                param.put("cmd", 0);
                JSONArray deletes = new JSONArray();
                for (Integer id : warningIds) {
                    JSONObject objId = new JSONObject();
                    objId.put("id", id);
                    deletes.add(objId);
                }
                param.put("del", deletes);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Varargs form of deleteWarning, with the listener first and the ids after it.
     */
    public void deleteWarning(final QuoteListener.StockPriceWarningListener stockPriceWarningListener, final int... warningId) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                param.put("cmd", 0);
                JSONArray deletes = new JSONArray();
                // Each int is boxed to Integer as the loop iterates.
                for (Integer id : warningId) {
                    JSONObject objId = new JSONObject();
                    objId.put("id", id);
                    deletes.add(objId);
                }
                param.put("del", deletes);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 1 with no other fields. The listener is told, through UIUtils, when the reply
     * arrives.
     */
    public void syncAllWarning(final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                // Only cmd is set.
                param.put("cmd", 1);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * The two time strings are passed to QuoteApi unchanged. The listener is called through
     * UIUtils.
     */
    public void getBottomSelectionStock(final String starTime, final String endTime, final QuoteListener.BottomSelectionListener bottomSelectionListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().getBottomSelectionStock(starTime, endTime, new QuoteListener.BottomSelectionListener() {
                    @Override
                    public void onBottomSelectionData(final List<Stock> list) {
                        UIUtils.get().execute(() -> {
                            if (bottomSelectionListener != null) {
                                // A null reply is turned into an empty list, so a non-null
                                // listener never receives null.
                                if (list == null) {
                                    bottomSelectionListener.onBottomSelectionData(new ArrayList<Stock>());
                                } else {
                                    bottomSelectionListener.onBottomSelectionData(list);
                                }

                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Returns this so that it can be chained with setAccount and setQuoteStateListener.
     */
    public Server setProject(int project) {
        this.project = project;
        return this;
    }

    /**
     * Fluent like setProject.
     */
    public Server setAccount(Account account) {
        this.account = account;
        return this;
    }

    public int getProject() {
        return project;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Called by QuoteApi when a heartbeat reply arrives. Setting the volatile flag lets the next
     * main-thread tick keep the connection instead of reconnecting.
     */
    @Override
    public void onHeart() {
        mHeartBack = true;
    }

    /**
     * Plain store. initContext calls it.
     */
    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * Pages are numbered from 1: page 1 starts at 0 and page 3 at 40 with DATA_SIZE 20.
     */
    public int getListBeginIndex(int pageNo) {
        int index = pageNo - 1;
        index *= DATA_SIZE;
        // Page 0 or below gives a negative offset, which is floored to 0, so page 0 starts at the
        // first row like page 1.
        if (index < 0) {
            return 0;
        }
        return index;
    }
}
