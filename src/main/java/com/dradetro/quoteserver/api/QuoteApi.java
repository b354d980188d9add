package com.dradetro.quoteserver.api;

import android.content.ComponentName;
import android.content.Intent;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.quoteserver.Server;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.struct.CCMDHead;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.MultiPPriceHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.list.SysBlockSt;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StringUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton client that encodes quote requests for the server and keeps the callbacks that answers
 * are routed back to. Callbacks held in a single field are replaced by each new request of that
 * kind. Callbacks held in a map are looked up by the key or package order written into the request
 * head.
 */
public class QuoteApi {
    private static final String TAG = QuoteApi.class.getSimpleName();
    private static final String HYD = "HYD";
    private static final String CP = "CPFILE";

    private static final String LISTHEAD = "TABLECOLUMEFLG";
    private static QuoteApi api;
    private Server mServer;
    private ChannelHandlerContext mContext;//客户端连接上下文
    private EventLoopGroup mWorkerGroup;
    private QuoteListener.RealDataListener mRealDataListener; //个股实时行情数据回调
    private QuoteListener.TrendPreviewDataListener mTrendPreviewDataListener; //分时预览数据回调
    public QuoteListener.TrendDataListener mTrendListener; //分时数据回调
    public QuoteListener.LeadDataListener mLeadDataListener; //leader数据回调
    public QuoteListener.KlineDataListListener mKlineDataListListener; //K线数据回调
    private QuoteListener.TodayMinuteKlineDataListListener mTodayMinuteKlineDataListListener;
    private volatile QuoteListener.AutoPushDataListener mAutoPushDataListener; //行情推送数据回调
    private QuoteListener.BottomSelectionListener mBottomSelectionListener; //底部弹框业务直接回调
    private QuoteStateListener mQuoteStateListener; //连接状态监听
    private QuoteListener.ExRightDataListener mExRightDataListener;
    private QuoteListener.CWDataListener mCwDataListener;
    private List<Stock> atuoPushList = new CopyOnWriteArrayList<>();
    private QuoteListener.HeartListener mHeartListener;
    //包序号
    private int pkgOrder = 1;

    private ConcurrentHashMap<Integer, QuoteListener.ListListener> mListListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.OptionListener> mOptionListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.KlineDataListener> mKlineDataListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.TodayMinuteKlineDataListener> mTodayMinuteKlineDataListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.MaxUprateStockListener> mMaxUprateStockListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.StockPriceWarningListener> mStockPriceWarningListener = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.StockAlignListener> mStockAlignListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, QuoteListener.AutoPushDataListener> mAutoPushDataListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, QuoteListener.TrendDataListener> mTrendListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, QuoteListener.LeadDataListener> mLeadDataListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, QuoteListener.TickDataListener> mTickDataListeners = new ConcurrentHashMap<>();

    private QuoteApi() {

    }

    /**
     * The instance is created lazily on first use. Every caller shares it, along with its
     * listeners and its single connection.
     */
    public static QuoteApi getInstance() {
        if (api == null) { //加一层判断提高性能，避免不必要的锁操作
            synchronized (QuoteApi.class) {
                if (api == null) {
                    api = new QuoteApi();
                }
            }
        }
        return api;
    }

    /**
     * Only stops the worker group. Registered listeners and maps are left as they are.
     */
    public void close() {
        LogUtil.d(TAG, "close");
        shutDownWorkerGroup();
    }


    /**
     * 连接服务器
     *
     * @param ip
     * @param port
     */
    public void connect(String ip, int port) {
        //连接服务器
        mWorkerGroup = new NioEventLoopGroup();//建立线程池
        // This call blocks the calling thread from the connect until the channel closes, because
        // both futures are awaited with sync(). Run it off the main thread.
        try {
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(mWorkerGroup);
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            // A connect attempt that does not finish within 10 s (10000 ms) fails and is reported
            // through onConnectFailed.
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);//连接超时设置
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel socketChannel) throws Exception {
                    // Inbound data reaches MessageHandler before QuoteHandler, so keep this order
                    // when adding handlers.
                    socketChannel.pipeline().addLast(new MessageHandler());
                    socketChannel.pipeline().addLast(new QuoteHandler());
                }
            });
            ChannelFuture cf = bootstrap.connect(ip, port).sync();
            cf.channel().closeFuture().sync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mQuoteStateListener != null) {
                mQuoteStateListener.onConnectFailed();
            }
        } finally {
            // Runs after a normal close as well as after a failure, so isConnected() returns false
            // once the channel is gone.
            shutDownWorkerGroup();
        }
    }

    /**
     * Reports whether the worker group is alive, not the socket state. It is already true while
     * the connect is still in progress.
     */
    public boolean isConnected() {
        return mWorkerGroup != null && !mWorkerGroup.isShutdown();
    }

    private void shutDownWorkerGroup() {
        if (mWorkerGroup != null) {
            mWorkerGroup.shutdownGracefully();//先优雅的关闭了线程池（内部会把再调用关闭时候的后续工作做好）
            // Clearing the field makes a second close() or shutdown a no-op.
            mWorkerGroup = null;
        }
    }

    /**
     * Builds the package request after the data head. The stored package info (compression flag,
     * lengths, md5) is attached only when a record exists for this market. Otherwise those fields
     * keep their defaults.
     */
    private void hydAsk(short marketId) {
        //市场活跃度请求
        LogUtil.d(TAG, "===== 市场活跃度数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -24012;
        dataHead._6_m_nSubDefType = marketId;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketId);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        PkgDataHead pkgDataHead = new PkgDataHead();
        // The package name and md5 are written as fixed-width char fields of 16 and 32 characters.
        pkgDataHead._1_pkgName = StringUtil.toCharArray(HYD, 16);
        PkgHeadInfo pkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(marketId, HYD);
        if (pkgHeadInfo != null) {
            // Only the first character of the stored compression value is sent.
            pkgDataHead._0_czip = pkgHeadInfo.getCzip().charAt(0);
            pkgDataHead._2_len = pkgHeadInfo.getLen();
            pkgDataHead._3_orignallen = pkgHeadInfo.getOrignallen();
            pkgDataHead._4_md5 = StringUtil.toCharArray(pkgHeadInfo.getMd5(), 32);
        }
        pkgDataHead.write(buf);
        // The check code is applied after head and body are fully written, so nothing may be
        // appended to buf afterwards.
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 市场活跃度数据请求 END =====");
    }

    /**
     * 股价预警相关数据请求
     *
     */
    public void stockPriceWarningAsk(String jsonStr) {
        // Sends the request without registering any callback.
        stockPriceWarningAsk(jsonStr, null);
    }

    /**
     * 股价预警相关数据请求
     *
     */
    public void stockPriceWarningAsk(String jsonStr, QuoteListener.StockPriceWarningListener listener) {
        // Request layout: data head, command head, then the JSON body encoded as GBK.
        LogUtil.d(TAG, "===== 股价预警相关数据请求 =====");
        //key关联listener
        int key = new Random().nextInt(Integer.MAX_VALUE);
        // With no listener the request is still sent, but no callback is stored for its key.
        if (listener != null) {
            mStockPriceWarningListener.put(key, listener);
        }
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23295;
        // The random key, in the range 0 to Integer.MAX_VALUE - 1, is written into the head so the
        // reply can be matched to the listener stored under it.
        dataHead._4_m_lKey = key;
        dataHead._6_m_nSubDefType = 4352;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        CCMDHead ccmdHead = new CCMDHead();
        ccmdHead._0_sUserID = mServer.getAccount().getUsername16();
        ccmdHead._1_paramType = 1;
        // paramLen must equal the number of GBK bytes written below, or the body length in the
        // command head will not match the payload.
        ccmdHead._2_paramLen = StringUtil.getStringByteLen(jsonStr);
        ccmdHead.write(buf);
        buf.writeBytes(Charset.forName("gbk").encode(jsonStr));
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 股价预警相关数据请求 END=====");
    }

    /**
     * 创建股价预警通知
     *
     * @param alertstockConetstStr
     */
    public void createNotification(String alertstockConetstStr) {
        // Nothing is broadcast when no application context is available.
        if (mServer.getAppContext() != null) {
            LogUtil.v(TAG, "===== 解析股价预警 ===== createNotification");
            Intent pareIntent = new Intent();
            String packageName = mServer.getAppContext().getPackageName();
            // An explicit component is built from the app's own package. For example, package
            // "a.b" targets "a.b.service.PriceWarningReceiver".
            pareIntent.setComponent(new ComponentName(packageName, packageName + ".service.PriceWarningReceiver"));
            pareIntent.putExtra("content", alertstockConetstStr);
            mServer.getAppContext().sendBroadcast(pareIntent);
        }
    }


    /**
     * 分时预览市场行情请求
     */
    public void trendPreViewAsk(List<CodeInfo> codeInfoList, QuoteListener.TrendPreviewDataListener listener) {
        // Each code gets its own buffer and check code. All buffers are handed over together in
        // one sendRequest call.
        LogUtil.v(TAG, "===== 分时预览数据请求 =====");
        // A single callback is shared by every preview request. A later call replaces it for
        // replies that are still pending.
        this.mTrendPreviewDataListener = listener;
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo stockCode : codeInfoList
        ) {
            ByteBuf buf = Unpooled.buffer();
            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = -23941;
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(stockCode.getCodeType());
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
            if (marketDetails != null) {
                dataHead._7_m_dToken = marketDetails.getToken();
            }
            dataHead.write(buf);
            MultiPPriceHead multiPriceHead = new MultiPPriceHead();
            multiPriceHead._0_code = stockCode;
            multiPriceHead._2_nPeriod = 5;
            multiPriceHead.write(buf);
            bufList.add(setCheckCode(buf));
        }

        sendRequest(bufList);
        LogUtil.v(TAG, "===== 分时预览数据请求  END=====");
    }

    /**
     * 个股除权数据
     *
     * @param code
     * @param listener
     */
    public void exRightDataAsk(CodeInfo code, QuoteListener.ExRightDataListener listener) {
        // The market for the head is derived from the code type. A later call replaces the stored
        // callback.
        LogUtil.d(TAG, "===== 个股除权数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        this.mExRightDataListener = listener;
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23955;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        code.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 个股除权数据请求 END =====");
    }


    /**
     * 个股财务数据
     *
     * @param code
     * @param listener
     */
    public void cwDataAsk(CodeInfo code, QuoteListener.CWDataListener listener) {
        LogUtil.d(TAG, "===== 个股财务数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        // Same layout as the ex-right request: data head followed by the code. Only the request
        // type differs.
        this.mCwDataListener = listener;
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23947;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);

        code.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 个股财务数据请求 END =====");
    }

    /**
     * Convenience overload that sends a single code as a one-element list.
     */
    public void stockAlign(CodeInfo codeInfo, QuoteListener.StockAlignListener listener) {
        List<CodeInfo> codeInfoList = new ArrayList<>();
        codeInfoList.add(codeInfo);
        stockAlign(codeInfoList, listener);
    }


    /**
     * 领涨股数据
     *
     */
    public void stockAlign(List<CodeInfo> codeInfoList, QuoteListener.StockAlignListener listener) {
        LogUtil.d(TAG, "===== 领涨股数据请求 =====");
        int key = new Random().nextInt(Integer.MAX_VALUE);
        // ConcurrentHashMap rejects null values, so the listener must not be null.
        mStockAlignListeners.put(key, listener);
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23949;
        dataHead._4_m_lKey = key;
        dataHead._6_m_nSubDefType = 4352;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails((short) 4352);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        // Codes are written back to back after the head. An empty list sends the head alone.
        for (CodeInfo codeInfo : codeInfoList) {
            codeInfo.write(buf);
        }
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 实时行情请求 END =====");
    }

    /**
     * 领涨股数据
     *
     */
    public void maxUprateStock(List<SysBlockSt> sysBlockStList, QuoteListener.MaxUprateStockListener listener) {
        LogUtil.d(TAG, "===== 领涨股数据请求 =====");
        int key = new Random().nextInt(Integer.MAX_VALUE);
        // ConcurrentHashMap rejects null values, so the listener must not be null.
        mMaxUprateStockListeners.put(key, listener);
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23951;
        dataHead._4_m_lKey = key;
        dataHead._6_m_nSubDefType = 4352;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails((short) 4352);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        // Blocks are written back to back after the head. An empty list sends the head alone.
        for (SysBlockSt sysBlockSt : sysBlockStList) {
            sysBlockSt.write(buf);
        }
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 领涨股数据请求 END =====");
    }

    /**
     * 实时行情请求
     *
     */
    public void realData(CodeInfo code, QuoteListener.RealDataListener listener) {
        LogUtil.d(TAG, "===== 实时行情请求 =====");
        // Only one real-time callback is kept. A later call replaces it.
        this.mRealDataListener = listener;
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -24039;
        dataHead._5_m_nMainDefType = 263;//该请求为头文件内定义的常量，请勿修改
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        code.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 实时行情请求 END =====");
    }

    /**
     * K线请求
     *
     */
    public void klineDataAsk(CodeInfo code, int kType, Exright.Style rType, int toDate, int toTime, QuoteListener.KlineDataListener listener) {
        LogUtil.d(TAG, "===== K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        // The package order serves both as the map key for the listener and as the index written
        // into the head.
        int key = getDataPkgOrder();
        mKlineDataListeners.put(key, listener);
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23984;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        // The cast keeps only the low 16 bits. For example, an order of 65537 goes out as 1, while
        // the map key stays 65537.
        dataHead._1_m_nIndex = (char) key;//包序号
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();
        historyQuoDataReq._0_code = code;
        historyQuoDataReq._1_cType = (char) rType.getStyleId();
        historyQuoDataReq._2_cPeriod = (char) kType;
        // toDate is sent as the start date, and toTime is sent as the count field.
        historyQuoDataReq._3_dateStart = toDate;
        historyQuoDataReq._6_nCount = toTime;
        dataHead.write(buf);
        historyQuoDataReq.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    /**
     * K线请求
     *
     */
    public void klineDataAsk(List<CodeInfo> codeInfoList, int kType, Exright.Style rType, int toDate, int toTime, QuoteListener.KlineDataListListener listener) {
        LogUtil.d(TAG, "===== K线请求 =====");
        // Every code in the list gets its own package order, but all replies go to this single
        // list callback.
        this.mKlineDataListListener = listener;
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo code : codeInfoList
        ) {
            ByteBuf buf = Unpooled.buffer();
            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = -23984;
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
            // Each buffer carries a separate package order, cast to 16 bits as in the single-code
            // request.
            dataHead._1_m_nIndex = (char) getDataPkgOrder();//包序号
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
            if (marketDetails != null) {
                dataHead._7_m_dToken = marketDetails.getToken();
            }
            HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();
            historyQuoDataReq._0_code = code;
            historyQuoDataReq._1_cType = (char) rType.getStyleId();
            historyQuoDataReq._2_cPeriod = (char) kType;
            historyQuoDataReq._3_dateStart = toDate;
            historyQuoDataReq._6_nCount = toTime;
            dataHead.write(buf);
            historyQuoDataReq.write(buf);
            bufList.add(setCheckCode(buf));
        }
        sendRequest(bufList);
        LogUtil.d(TAG, "===== K线请求 END =====");
    }


    /**
     * K线请求 指数专用
     *
     */
    public void klineIndexDataAsk(CodeInfo code, int kType, Exright.Style rType, int toDate, int toTime, QuoteListener.KlineDataListener listener) {
        // Same layout as klineDataAsk, but with a separate request type for indexes. The listener
        // is stored under the package order in the same way.
        LogUtil.d(TAG, "===== K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        int key = getDataPkgOrder();
        mKlineDataListeners.put(key, listener);
        DataHead dataHead = new DataHead();
        //指数请求时头文件
        dataHead._0_m_nType = -23959;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        dataHead._1_m_nIndex = (char) key;//包序号
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();
        historyQuoDataReq._0_code = code;
        historyQuoDataReq._1_cType = (char) rType.getStyleId();
        historyQuoDataReq._2_cPeriod = (char) kType;
        historyQuoDataReq._3_dateStart = toDate;
        historyQuoDataReq._6_nCount = toTime;
        dataHead.write(buf);
        historyQuoDataReq.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    /**
     * 当日分钟线请求
     *
     */
    public void todayMinuteKlineAsk(List<CodeInfo> codeInfoList, int kType, Exright.Style rType, QuoteListener.TodayMinuteKlineDataListListener listener) {
        LogUtil.d(TAG, "===== 当日分钟K线请求 =====");
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo codeInfo : codeInfoList) {
            ByteBuf buf = Unpooled.buffer();
            // Assigned inside the loop, so an empty list leaves the previous callback in place and
            // builds no request.
            this.mTodayMinuteKlineDataListListener = listener;
            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = -24031;
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(codeInfo.getCodeType());
            dataHead._1_m_nIndex = (char) getDataPkgOrder();//包序号
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
            if (marketDetails != null) {
                dataHead._7_m_dToken = marketDetails.getToken();
            }
            HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();
            historyQuoDataReq._0_code = codeInfo;
            historyQuoDataReq._1_cType = (char) rType.getStyleId();
            historyQuoDataReq._2_cPeriod = (char) kType;
            // The count is fixed at 0 and the start date is left unset for today's minute data.
            historyQuoDataReq._6_nCount = 0;
            dataHead.write(buf);
            historyQuoDataReq.write(buf);
            bufList.add(setCheckCode(buf));
        }
        sendRequest(bufList);
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

}
