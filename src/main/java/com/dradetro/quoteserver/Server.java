package com.dradetro.quoteserver;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.model.KlineMergeInfo;
import com.dradetro.quoteserver.struct.Account;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Server implements QuoteListener.HeartListener {
    private static final String TAG = "Server";
    private static Server server;
    public static short DATA_SIZE = 20;
    private Context appContext;
    private String mConnectServer;
    private int mConnectPort;
    private Account account;
    private int project;
    // K线合并信息
    private ConcurrentHashMap<String, KlineMergeInfo> mKlineMergeInfoList = new ConcurrentHashMap<>();
    // 线程池
    private Executor mExecutors = Executors.newFixedThreadPool(8);

    private Server() {
    }

    /**
     * 初始化 context
     *
     * @param context context
     */
    public static void initContext(Context context) {
        // The instance is created first if needed, so this also sets QuoteApi's server.
        getInstance().setAppContext(context);
    }

    /**
     * @return Server对象
     */
    public static Server getInstance() {
        if (server == null) {
            synchronized (Server.class) {
                if (server == null) {
                    server = new Server();
                    // The new instance registers itself with QuoteApi only once, when it is
                    // created.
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
        LogUtil.i(TAG, "connect");
        // A null server or port 0 is ignored and the stored address is left unchanged.
        if (server == null || port == 0) {
            return;
        }
        mConnectServer = server;
        mConnectPort = port;
        // Registers for heart events and closes any existing connection before the new connect is
        // queued on the pool.
        QuoteApi.getInstance()
                .setHeartListener(this)
                .close();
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
        LogUtil.i(TAG, "reconnect");
        close();
        // Reuses the address from the last accepted connect call. If there never was one, the null
        // server makes connect return after the close.
        connect(mConnectServer, mConnectPort);
    }


    /**
     * @return 连接是否存在
     */
    public boolean isConnected() {
        return QuoteApi.getInstance().isConnected();
    }

    /**
     * @param listener QuoteStateListener对象
     * @description 设置行情连接状态监听
     */
    public Server setQuoteStateListener(QuoteStateListener listener) {
        QuoteApi.getInstance().setQuoteStateListener(listener);
        return this;
    }

    /**
     * @description 关闭行情连接
     */
    public void close() {
        LogUtil.i(TAG, "close--HeartCheckService");
        // The timer is stopped before the socket closes, so a pending tick cannot reconnect a
        // connection that was closed on purpose.
        cancelHeart();
        QuoteApi.getInstance().close();
    }

    private void execute(Runnable r) {
        mExecutors.execute(r);
    }

    /**
     * 发送心跳
     */
    private void heartAsk() {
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
            return;
        }

        BaseIndicator indicator = StockIndicator.get(indicatorType);
        if (indicator == null) {
            // An unknown type is answered with null at once on the caller's thread. Every other
            // result is posted through UIUtils.
            listener.getIndicatorAuto(null, isPerson);
            return;
        }
        indicator.setKlineData(kline);
        execute(() -> {
            // These indicators are recomputed on the kline data passed back to this listener,
            // which replaces the data set before execute.
            QuoteListener.KlineListener klineListener = klineResult -> {
                indicator.setKlineData(klineResult);
                indicator.compute();
                UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, isPerson));
            };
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
                    getIndexKlineData(kline, klineListener);
                    break;
                case 154:
                case 155:
                case 156:
                case 157:
                    List<HYD> hydList = StockDB.getInstance().getHYDList();
                    Map<String, HYD> hydMap = new HashMap<>();
                    // A null or empty HYD list gives an empty map. If two entries share a date,
                    // the later one wins.
                    if (hydList != null && hydList.size() != 0) {
                        for (HYD h : hydList) {
                            hydMap.put(h.getDate(), h);
                        }
                    }
                    indicator.setHydMap(hydMap);
                    indicator.compute();
                    UIUtils.get().execute(() -> listener.getIndicatorAuto(indicator, isPerson));
                    break;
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
            return;
        }
        if (trend == null) {
            listener.getIndicator(null);
            return;
        }

        // Unlike the kline overload, this computes and calls back synchronously on the caller's
        // thread.
        BaseIndicator indicator = StockIndicator.get(indicatorType);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        indicator.setTrend(trend);
        indicator.compute();
        listener.getIndicator(indicator);
    }

    /**
     * @return 获取缓存的所有合约属性
     */
    public List<Stock> getAllStockList() {
        return StockDB.getInstance().findAll();
    }

    /**
     * @param innerCode 合约内码 38000 601001 000001
     * @return 合约属性 Stock对象
     * @description 根据内码查询合约
     */
    public Stock find(String innerCode) {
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
        Stock t = StockDB.getInstance().find(innerCode, type);
        if (t != null) {
            return t;
        }
        // 按主市场匹配同内码的合约
        List<Stock> findRes = StockDB.getInstance().findAll(innerCode);
        if (findRes != null) {
            for (Stock s : findRes) {
                // The fallback returns the first contract in findAll order whose main market
                // matches.
                if (IndexUtil.MakeMainMarket(type) == IndexUtil.MakeMainMarket(s.getType())) {
                    return s;
                }
            }
        }
        return null;
    }

    /**
     * @description 清除合约缓存
     */
    public void clearCache() {
        StockDB.getInstance().removeStock();
        StockDB.getInstance().removeAllMarketDetails();
        StockDB.getInstance().removeAllMarketHead();
    }

    private volatile boolean mHeartBack = true;
    /**
     * Bound to the main looper, so heartbeat ticks and any reconnect they trigger run on the main
     * thread. Only the connect itself is moved to the pool.
     */
    private final Handler mHeartHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick that finds mHeartBack still false means the ask sent 20 seconds earlier was
            // never answered. It reconnects and returns without reposting, so the heartbeat stays
            // stopped until startHeart runs again.
            if (!mHeartBack) {// 20秒，没有返回
                reconnect();
                return;
            }
            // Cleared before each ask; the next tick checks it to see whether a reply came in
            // between.
            mHeartBack = false;
            heartAsk();
            mHeartHandler.postDelayed(this, 20000);
        }
    };

    /**
     * @description 开启心跳Runnable
     */
    public void startHeart() {// 10秒钟开始，每隔20秒就请求一次
        // Cancel first so repeated calls never leave two runnables posted on the handler.
        cancelHeart();
        // The first tick must not count as a missed reply, so the flag starts true.
        mHeartBack = true;
        if (mHeartHandler != null && mHeartRunnable != null) {
            mHeartHandler.postDelayed(mHeartRunnable, 10000);
        }
    }

    /**
     * @description 取消心跳Runnable
     */
    private void cancelHeart() {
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
        if (lsn == null) {
            return;
        }
        if (stock == null) {
            lsn.onKlineComplete(null);
            return;
        }
        // A market type of 0 is filled in from StockDB before the request. This changes the
        // caller's Stock object.
        if (stock.getMarketType() == 0) {// 同步市场类型
            int marketType = StockDB.getInstance().find(stock.getInnerCode(), stock.getType()).getMarketType();
            stock.setMarketType(marketType);
        }
        execute(new Runnable() {
            @Override
            public void run() {
                final KlineData klineData = new KlineData();
                klineData.setStock(stock);
                klineData.setCycle(cycle);
                klineData.setStyle(style);
                klineData.setLtp(stock.getLtp());
                // 合约基础信息
                CodeInfo info = new CodeInfo();
                info.setCode(stock.getInnerCode());
                info._0_m_cCodeType = stock.getType();
                final double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
                QuoteApi.getInstance().klineDataAsk(info, cycle, style, dateLong, count, new QuoteListener.KlineDataListener() {

                    @Override
                    public void onKline(HistoryQuoDataReq req, List<StockDay> stockDayList) {
                        // A reply for a different period is treated as failure and the listener
                        // gets null.
                        if (req._2_cPeriod != cycle) {
                            UIUtils.get().execute(() -> lsn.onKlineComplete(null));
                            return;
                        }
                        List<KlineValue> values = getKlineValues(stockDayList);
                        klineData.setKlineValues(values);

                        if (cycle == KlineCycle.MIN1.getCycleId()
                                || cycle == KlineCycle.MIN5.getCycleId()
                                || cycle == KlineCycle.MIN15.getCycleId()
                                || cycle == KlineCycle.MIN30.getCycleId()
                                || cycle == KlineCycle.MIN60.getCycleId()
                                || cycle == KlineCycle.MIN120.getCycleId()
                        ) {
                            QuoteApi.getInstance().todayMinuteKlineAsk(info, cycle, style, new QuoteListener.TodayMinuteKlineDataListener() {
                                @Override
                                public void onKline(HistoryQuoDataReq req, List<StockDay> stockDayList) {
                                    // If the minute reply has a different period, the history bars
                                    // are still delivered, without today's data.
                                    if (req._2_cPeriod != cycle) {
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                        return;
                                    }
                                    List<KlineValue> todayKlineValues = getKlineValues(stockDayList);
                                    // If the last minute bar of today has the same date as the
                                    // last history bar, today's data is already covered and is
                                    // dropped. Otherwise it is appended.
                                    if (values.size() > 0 && todayKlineValues.size() > 0
                                            && todayKlineValues.get(todayKlineValues.size() - 1).getDate().equals(values.get(values.size() - 1).getDate())) {
                                        // 当日分钟数据的最后一条已在K线数据末尾，则不追加
                                        klineData.setKlineValues(values);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                    } else {
                                        if (values.size() > 0 && todayKlineValues.size() > 0) {
                                            // 第一条分钟数据，上一个收盘价等于昨收
                                            todayKlineValues.get(0).setPreClose(values.get(values.size() - 1).getClose());
                                        }
                                        values.addAll(todayKlineValues);
                                        klineData.setKlineValues(values);
                                        UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                                    }

                                }
                            });
                        } else {
                            UIUtils.get().execute(() -> lsn.onKlineComplete(klineData));
                        }
                    }

                    // kline value
                    private List<KlineValue> getKlineValues(List<StockDay> stockDayList) {
                        List<KlineValue> values = new ArrayList<>();
                        double lastClose = 0;
                        // lastClose chains each bar's preClose to the previous bar's close. The
                        // first bar of a list gets 0.
                        for (int i = 0; i < stockDayList.size(); i++) {
                            StockDay stockDay = stockDayList.get(i);
                            KlineValue kline = new KlineValue();
                            values.add(kline);
                            String date = String.valueOf(stockDay._0_m_lDate);
                            kline.setDate(date);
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
                            kline.setDisplayDate(date);
                            // Raw prices are integers scaled per contract type. For example, 12345
                            // with a divisor of 100 gives 123.45.
                            kline.setOpen(stockDay._1_m_lOpen / divisor);
                            kline.setHigh(stockDay._2_m_lMaxPrice / divisor);
                            kline.setLow(stockDay._3_m_lMinPrice / divisor);
                            kline.setClose(stockDay._4_m_lClosePrice / divisor);
                            kline.setVol(Math.floor(stockDay._6_m_lTotal));
                            kline.setAmount(stockDay._5_m_lMoney);
                            kline.setPreClose(lastClose);
                            // 按合约类型设置昨结算价
                            if (IndexUtil.isZJSorGJ(stock.getType()) || stock.getType() == 4365) {
                                kline.setPreJieSuan(stockDay._7_m_lNationalDebtRatio / divisor);
                            }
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
        if (lsn == null) {
            return;
        }
        // The worker reads a copy, so changes the caller makes to stockList after this call do not
        // affect it.
        final List<Stock> stocks = new ArrayList<>(stockList);
        if (stocks.size() == 0) {
            // An empty input is answered right away on the caller's thread with an empty map.
            lsn.onTrendPreView(new HashMap<>());
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Trend> trendMap = new HashMap<>();
                final List<CodeInfo> codeInfoList = new ArrayList<>();
                for (Stock stock : stocks) {
                    if (stock == null) {
                        continue;
                    }
                    // Stocks that neither lookup in find can resolve are skipped and never
                    // requested.
                    Stock entity = find(stock.getInnerCode(), stock.getType());
                    if (entity == null) {
                        continue;
                    }
                    CodeInfo info = new CodeInfo();
                    info.setCode(stock.getInnerCode());
                    info.setCodeType(stock.getType());

                    codeInfoList.add(info);
                }
                QuoteApi.getInstance().trendPreViewAsk(codeInfoList, new QuoteListener.TrendPreviewDataListener() {
                    @Override
                    public void onTrendPreview(Trend trend) {
                        if (!trendMap.containsKey(trend.info.code)) {
                            trendMap.put(trend.info.code, trend);
                        }
                        // The listener fires once trendMap holds as many distinct codes as
                        // requests were sent. A code repeated in the input is stored only once, so
                        // it counts once in the map.
                        if (codeInfoList.size() == trendMap.keySet().size()) {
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
                        // The result is passed on from whatever thread QuoteApi uses and is not
                        // posted through UIUtils.
                        listener.onStockAlign(stockAlignBlocks);
                    }
                });
            }
        });
    }

}
