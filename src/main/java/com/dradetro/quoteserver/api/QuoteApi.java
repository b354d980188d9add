/*
 * Talks to a quote server over one Netty TCP connection. Public methods build binary request
 * packets, and the inner inbound handler decodes the replies into model objects and passes them to
 * registered callbacks. Each request body starts with a DataHead holding a type code, a market and
 * that market's stored token; setCheckCode stamps a checksum into that header and sendRequest puts
 * an outer Head with the body length in front. Incoming bytes are cut into frames by
 * MessageHandler, and QuoteHandler peeks at each frame's type to choose a parse method. A reply
 * finds its caller by one of four things: the package order in _1_m_nIndex, a random key in
 * _4_m_lKey, the stock code, or a single listener field that was set last. On connect the handler
 * logs in, and a successful login chains code-table, table-head, HYD and CPFILE requests whose
 * results go into StockDB and StockMap before the success and finish callbacks fire.
 */
package com.dradetro.quoteserver.api;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.BlockInfo;
import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.OptionInfo;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;
import com.dradetro.quoteserver.Server;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.model.MarketType;
import com.dradetro.quoteserver.pricewarning.PriceWarning;
import com.dradetro.quoteserver.pricewarning.PriceWarningDB;
import com.dradetro.quoteserver.struct.CCMDHead;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.ComprehensiveFileSt;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.DbtjSelStock;
import com.dradetro.quoteserver.struct.FxjCaiWu;
import com.dradetro.quoteserver.struct.HSIndexRealTime;
import com.dradetro.quoteserver.struct.HSMarketTimeData;
import com.dradetro.quoteserver.struct.HSQHRealTime;
import com.dradetro.quoteserver.struct.HSStockRealTime;
import com.dradetro.quoteserver.struct.HSStockTodayBaseData;
import com.dradetro.quoteserver.struct.HSStockTodayOtherSSData;
import com.dradetro.quoteserver.struct.HYD_Send;
import com.dradetro.quoteserver.struct.Head;
import com.dradetro.quoteserver.struct.MulitPPriceItem;
import com.dradetro.quoteserver.struct.MultiPPriceHead;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.init.DiskBourseInfo;
import com.dradetro.quoteserver.struct.init.GroupHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.kline.FxjChuQuanDataItem;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.list.MaxUpRateStockSt;
import com.dradetro.quoteserver.struct.list.SysBlockSt;
import com.dradetro.quoteserver.struct.list.TableColumeDefSt;
import com.dradetro.quoteserver.struct.list.TableDataReqHead;
import com.dradetro.quoteserver.struct.list.TableDataReqHeadBlock;
import com.dradetro.quoteserver.struct.list.TableHeadItem;
import com.dradetro.quoteserver.struct.login.QuoLoginReq;
import com.dradetro.quoteserver.struct.login.QuoLoginRet;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.CodeTrans;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.LoginInfoUtil;
import com.dradetro.quoteserver.util.PreferencesUtil;
import com.dradetro.quoteserver.util.StockListUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.StringUtil;
import com.dradetro.quoteserver.util.TrendTimeUtil;
import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide singleton. Its state is the context, worker group, listener fields and maps, push
 * list and package counter. Callers' threads and the Netty event loop that runs QuoteHandler both
 * touch that state, which is why the maps are concurrent and the push list is copy-on-write.
 */
public class QuoteApi {
    private static final String TAG = QuoteApi.class.getSimpleName();
    /**
     * Package name for the activity-data package, used by hydAsk and matched in parseCp. Inside
     * this class the bare name HYD in an expression means this constant, while in a type position
     * such as List<HYD> it still means the model class.
     */
    private static final String HYD = "HYD";
    private static final String CP = "CPFILE";

    private static final String LISTHEAD = "TABLECOLUMEFLG";
    /**
     * Holds the lazily created instance returned by getInstance.
     */
    private static QuoteApi api;
    /**
     * Supplies the account, project id, application context and heartbeat start. It must be set
     * with setServer before connect, because login reads it as soon as the channel is active.
     */
    private Server mServer;
    /**
     * Set by QuoteHandler.channelActive. Until then sendRequest has nowhere to write and drops
     * every packet it is given.
     */
    private ChannelHandlerContext mContext;//客户端连接上下文
    /**
     * Created fresh by each connect and set back to null by shutDownWorkerGroup. isConnected is
     * derived from it.
     */
    private EventLoopGroup mWorkerGroup;
    /**
     * One-shot listener: each realData call replaces it, and parseRealData clears it after
     * delivering the first reply.
     */
    private QuoteListener.RealDataListener mRealDataListener; //个股实时行情数据回调
    /**
     * Replaced by each trendPreViewAsk call and never cleared. Every later preview reply is
     * delivered to the most recent listener.
     */
    private QuoteListener.TrendPreviewDataListener mTrendPreviewDataListener; //分时预览数据回调
    /**
     * Set by the list overload of trendAsk. parseTrend calls it for every trend reply, on top of
     * any per-code listener in mTrendListeners.
     */
    public QuoteListener.TrendDataListener mTrendListener; //分时数据回调
    /**
     * Set by the list overload of leadAsk. parseLead calls it for every lead reply, besides any
     * per-code listener.
     */
    public QuoteListener.LeadDataListener mLeadDataListener; //leader数据回调
    /**
     * Set by the list overload of klineDataAsk and kept. parseKline calls it for every K line
     * reply, including replies to the single-code requests.
     */
    public QuoteListener.KlineDataListListener mKlineDataListListener; //K线数据回调
    /**
     * Set by the list overload of todayMinuteKlineAsk and kept. It receives every today-minute
     * reply.
     */
    private QuoteListener.TodayMinuteKlineDataListListener mTodayMinuteKlineDataListListener;
    /**
     * Written by autoPush on the caller's thread and read by parseAutoPush on the event loop, so
     * it is volatile. autoPush sets it to null when it is given an empty stock list.
     */
    private volatile QuoteListener.AutoPushDataListener mAutoPushDataListener; //行情推送数据回调
    /**
     * Replaced by each getBottomSelectionStock call. It is not cleared after a reply.
     */
    private QuoteListener.BottomSelectionListener mBottomSelectionListener; //底部弹框业务直接回调
    /**
     * Told when connecting or logging in fails, when a market's code table is finished, when the
     * CPFILE package is finished, and when the table head has been stored, which counts as
     * connection success.
     */
    private QuoteStateListener mQuoteStateListener; //连接状态监听
    /**
     * One-shot listener for ex-right data, cleared in parseExRightData after the first reply.
     */
    private QuoteListener.ExRightDataListener mExRightDataListener;
    /**
     * One-shot listener for financial data, cleared in parseCWData after the first reply.
     */
    private QuoteListener.CWDataListener mCwDataListener;
    /**
     * Stocks that currently have a push subscription. The list form of autoPush diffs against it
     * to decide what to subscribe and what to cancel, and parseLogin empties it after each
     * successful login.
     */
    private List<Stock> atuoPushList = new CopyOnWriteArrayList<>();
    /**
     * Called for each heartbeat reply.
     */
    private QuoteListener.HeartListener mHeartListener;
    //包序号
    private int pkgOrder = 1;

    /**
     * List listeners keyed by package order. The order is sent in _1_m_nIndex and read back from
     * the reply's DataHead. Each entry is removed once its reply has been delivered.
     */
    private ConcurrentHashMap<Integer, QuoteListener.ListListener> mListListeners = new ConcurrentHashMap<>();
    /**
     * Option list listeners keyed by a random key sent in _4_m_lKey. parseListData reads a reply
     * as an option reply when its index is 0 and its key is non-zero.
     */
    private ConcurrentHashMap<Integer, QuoteListener.OptionListener> mOptionListeners = new ConcurrentHashMap<>();
    /**
     * Single-code K line listeners keyed by package order, removed after the matching reply.
     */
    private ConcurrentHashMap<Integer, QuoteListener.KlineDataListener> mKlineDataListeners = new ConcurrentHashMap<>();
    /**
     * Single-code today-minute K line listeners keyed by package order, removed after the matching
     * reply.
     */
    private ConcurrentHashMap<Integer, QuoteListener.TodayMinuteKlineDataListener> mTodayMinuteKlineDataListeners = new ConcurrentHashMap<>();
    /**
     * Leading-stock listeners keyed by a random key echoed in _4_m_lKey, removed after the reply.
     */
    private ConcurrentHashMap<Integer, QuoteListener.MaxUprateStockListener> mMaxUprateStockListeners = new ConcurrentHashMap<>();
    /**
     * Price-warning listeners keyed by a random key. Only callers that pass a listener get an
     * entry.
     */
    private ConcurrentHashMap<Integer, QuoteListener.StockPriceWarningListener> mStockPriceWarningListener = new ConcurrentHashMap<>();
    /**
     * Stock-to-block listeners keyed by a random key, removed after the reply.
     */
    private ConcurrentHashMap<Integer, QuoteListener.StockAlignListener> mStockAlignListeners = new ConcurrentHashMap<>();
    /**
     * Push listeners keyed by inner code only, so two stocks that share a code but differ in type
     * share one entry. Entries stay until clearTrendPush or an empty autoPush list removes them.
     */
    private ConcurrentHashMap<String, QuoteListener.AutoPushDataListener> mAutoPushDataListeners = new ConcurrentHashMap<>();
    /**
     * Trend listeners keyed by code. A second request for the same code replaces the first
     * listener, and parseTrend removes the entry after one reply.
     */
    private ConcurrentHashMap<String, QuoteListener.TrendDataListener> mTrendListeners = new ConcurrentHashMap<>();
    /**
     * Lead listeners keyed by code, with the same replace-and-remove rules as the trend map.
     */
    private ConcurrentHashMap<String, QuoteListener.LeadDataListener> mLeadDataListeners = new ConcurrentHashMap<>();
    /**
     * Tick listeners keyed by code, removed after one reply.
     */
    private ConcurrentHashMap<String, QuoteListener.TickDataListener> mTickDataListeners = new ConcurrentHashMap<>();

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private QuoteApi() {

    }

    /**
     * Creates the instance on the first call. The second null check, made while holding the class
     * lock, keeps two threads that both passed the outer check from each building one.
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
     * Only stops the worker group. Listeners, maps and the push list keep their contents for the
     * next connect.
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
        // Blocks the calling thread for the whole life of the connection, because it waits first
        // for the connect and then for the channel to close, so it must not run on the UI thread.
        // The group is shut down on every exit path.
        try {
            Bootstrap bootstrap = new Bootstrap();
            bootstrap.group(mWorkerGroup);
            bootstrap.channel(NioSocketChannel.class);
            // Keep-alive lets the OS probe an idle link. If the connect does not finish within 10
            // seconds, the sync below throws and onConnectFailed fires.
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);//连接超时设置
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                public void initChannel(SocketChannel socketChannel) throws Exception {
                    // Pipeline order matters: MessageHandler cuts the stream into whole frames
                    // first, so QuoteHandler always receives one complete packet per read.
                    socketChannel.pipeline().addLast(new MessageHandler());
                    socketChannel.pipeline().addLast(new QuoteHandler());
                }
            });
            // sync throws if the connect fails, which lands in the catch below.
            ChannelFuture cf = bootstrap.connect(ip, port).sync();
            // Returns only when the channel closes, so everything after this line runs once per
            // disconnect.
            cf.channel().closeFuture().sync();
        } catch (Exception e) {
            // Covers a failed connect as well as an interrupt while waiting. Either way the state
            // listener learns the connection did not come up.
            e.printStackTrace();
            if (mQuoteStateListener != null) {
                mQuoteStateListener.onConnectFailed();
            }
        } finally {
            // Makes isConnected report false again once connect returns, whatever the cause.
            shutDownWorkerGroup();
        }
    }

    public boolean isConnected() {
        // True from the moment connect creates the group until it is shut down. That includes the
        // time spent connecting and logging in, not just an established session.
        return mWorkerGroup != null && !mWorkerGroup.isShutdown();
    }

    private void shutDownWorkerGroup() {
        if (mWorkerGroup != null) {
            // Shutdown is asynchronous, but the field is cleared at once, so isConnected turns
            // false before the threads have actually stopped. Clearing it also makes a second call
            // a no-op.
            mWorkerGroup.shutdownGracefully();//先优雅的关闭了线程池（内部会把再调用关闭时候的后续工作做好）
            mWorkerGroup = null;
        }
    }

    /**
     * Asks for the market-activity package of one market, sending back the package header stored
     * from the last reply. Only parseStockList calls it, right after the 4352 code table.
     */
    private void hydAsk(short marketId) {
        //市场活跃度请求
        LogUtil.d(TAG, "===== 市场活跃度数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        // The same type code as cpAsk. Replies to both are handled by parseCp, which tells them
        // apart by package name.
        dataHead._0_m_nType = -24012;
        dataHead._6_m_nSubDefType = marketId;
        // Every request copies the market's stored token into the header when the market is known.
        // With no stored details, the token keeps the DataHead default.
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketId);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        PkgDataHead pkgDataHead = new PkgDataHead();
        // Set unconditionally, so the package name is always sent even on the first request, when
        // no header has been stored yet.
        pkgDataHead._1_pkgName = StringUtil.toCharArray(HYD, 16);
        // Written by parseCp when an earlier HYD reply was saved. When it is missing, only the
        // name goes out and the length, zip flag and md5 keep their defaults.
        PkgHeadInfo pkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(marketId, HYD);
        if (pkgHeadInfo != null) {
            // parseCp stores the zip flag as a one-character string, so its first char restores
            // the original byte value.
            pkgDataHead._0_czip = pkgHeadInfo.getCzip().charAt(0);
            pkgDataHead._2_len = pkgHeadInfo.getLen();
            pkgDataHead._3_orignallen = pkgHeadInfo.getOrignallen();
            pkgDataHead._4_md5 = StringUtil.toCharArray(pkgHeadInfo.getMd5(), 32);
        }
        pkgDataHead.write(buf);
        // setCheckCode must run on the complete body, because the checksum covers the body length.
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 市场活跃度数据请求 END =====");
    }

    /**
     * 股价预警相关数据请求
     *
     */
    public void stockPriceWarningAsk(String jsonStr) {
        // Sends without registering a listener. The reply is still parsed and stored, but no
        // callback fires.
        stockPriceWarningAsk(jsonStr, null);
    }

    /**
     * 股价预警相关数据请求
     *
     */
    public void stockPriceWarningAsk(String jsonStr, QuoteListener.StockPriceWarningListener listener) {
        // The JSON payload is sent to the fixed market 4352 under the account's user id. The reply
        // comes back as a price-warning packet handled by parseStockPriceWaning.
        LogUtil.d(TAG, "===== 股价预警相关数据请求 =====");
        //key关联listener
        int key = new Random().nextInt(Integer.MAX_VALUE);
        // The listener is stored only when given, under a random key that the server echoes in
        // _4_m_lKey so the reply can find it.
        if (listener != null) {
            mStockPriceWarningListener.put(key, listener);
        }
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23295;
        dataHead._4_m_lKey = key;
        // The market is fixed rather than taken from a stock, so the token lookup below also uses
        // 4352.
        dataHead._6_m_nSubDefType = 4352;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        CCMDHead ccmdHead = new CCMDHead();
        // Dereferences mServer, so setServer must have been called. parseLogin makes this call
        // right after a successful login.
        ccmdHead._0_sUserID = mServer.getAccount().getUsername16();
        ccmdHead._1_paramType = 1;
        // paramLen tells the server how many payload bytes follow the CCMDHead. The payload itself
        // is written as GBK on the next step, so both must describe the same byte count.
        ccmdHead._2_paramLen = StringUtil.getStringByteLen(jsonStr);
        ccmdHead.write(buf);
        // encode returns a ByteBuffer, and writeBytes copies all of its remaining bytes after the
        // command head.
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
        // Does nothing without an application context. Otherwise it sends an explicit broadcast to
        // the PriceWarningReceiver class inside the host app's own package, carrying the warning
        // JSON as the "content" extra.
        if (mServer.getAppContext() != null) {
            LogUtil.v(TAG, "===== 解析股价预警 ===== createNotification");
            Intent pareIntent = new Intent();
            String packageName = mServer.getAppContext().getPackageName();
            // The component name is built from the running package, so the receiver must exist
            // under .service in the host app.
            pareIntent.setComponent(new ComponentName(packageName, packageName + ".service.PriceWarningReceiver"));
            pareIntent.putExtra("content", alertstockConetstStr);
            mServer.getAppContext().sendBroadcast(pareIntent);
        }
    }

    /**
     * 分时预览市场行情请求
     */
    public void trendPreViewAsk(List<CodeInfo> codeInfoList, QuoteListener.TrendPreviewDataListener listener) {
        // Builds one packet per code and writes them all together. The server answers each code
        // separately, and each answer reaches the single listener stored here.
        LogUtil.v(TAG, "===== 分时预览数据请求 =====");
        // Replaces any earlier preview listener, so only the most recent caller receives replies,
        // including late replies to older requests.
        this.mTrendPreviewDataListener = listener;
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo stockCode : codeInfoList
        ) {
            ByteBuf buf = Unpooled.buffer();
            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = -23941;
            // The market comes from the code type, so one batch can mix markets, each packet
            // carrying its own market and token.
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
            // The checksum is set per packet before batching, because sendRequest(List) frames
            // each packet with its own Head and the server checks each one separately.
            bufList.add(setCheckCode(buf));
        }

        // All packets go out in one writeAndFlush.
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
        // Requests ex-right records for one code. parseExRightData turns them into adjustment
        // factors.
        LogUtil.d(TAG, "===== 个股除权数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        // Only the latest listener is kept, and it is cleared after one reply.
        this.mExRightDataListener = listener;
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23955;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        // The body is just the code after the header. The market travels in the header.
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
        // Same request shape as exRightDataAsk but with a different type code. parseCWData answers
        // it.
        LogUtil.d(TAG, "===== 个股财务数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        // Kept as a single field and cleared after one reply.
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
     * Wraps one code in a list and sends it through the list overload.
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
        // All codes go in one packet to the fixed market 4352. parseStockAlign splits the text
        // reply per code and finds the listener by the echoed key.
        LogUtil.d(TAG, "===== 领涨股数据请求 =====");
        // The random key ties this request to its listener. It is written to _4_m_lKey below.
        int key = new Random().nextInt(Integer.MAX_VALUE);
        mStockAlignListeners.put(key, listener);
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23949;
        dataHead._4_m_lKey = key;
        // The market is fixed at 4352 for every code in the list, whatever each code's own market
        // is.
        dataHead._6_m_nSubDefType = 4352;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails((short) 4352);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        // The codes are written back to back after the header, with no count field, so the server
        // must work out how many there are from the body length.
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
        // Sends one packet with all the block entries and finds the listener by the echoed random
        // key. parseMaxUpRateStock answers it.
        LogUtil.d(TAG, "===== 领涨股数据请求 =====");
        // The key goes into _4_m_lKey so parseMaxUpRateStock can find this listener.
        int key = new Random().nextInt(Integer.MAX_VALUE);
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
        // The block entries follow the header back to back, with no count.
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
        // Requests one stock snapshot. The reply is read by parseRealData, which reads each
        // optional section according to the main-def bits of the reply.
        LogUtil.d(TAG, "===== 实时行情请求 =====");
        // A later call replaces this listener before the first reply arrives. parseRealData clears
        // it after one delivery.
        this.mRealDataListener = listener;
        ByteBuf buf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -24039;
        // 263 equals 0x0107, the value trendAsk also sends. Its bits 0x01, 0x02, 0x04 and 0x100
        // are the bits the parsers test on a reply's main-def type to decide which sections
        // follow.
        dataHead._5_m_nMainDefType = 263;//该请求为头文件内定义的常量，请勿修改
        // The market is derived from the code type and then used for the token lookup.
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        dataHead.write(buf);
        // The body is the header followed by the code.
        code.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 实时行情请求 END =====");
    }

    /**
     * K线请求
     *
     */
    public void klineDataAsk(CodeInfo code, int kType, Exright.Style rType, int toDate, int toTime, QuoteListener.KlineDataListener listener) {
        // Historical K lines for one code. The listener is filed under a fresh package order,
        // which goes out in _1_m_nIndex and comes back in the reply header.
        LogUtil.d(TAG, "===== K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        // Orders run from 1 to 127 and then wrap, so this entry is found only by a reply that
        // carries the same order.
        int key = getDataPkgOrder();
        mKlineDataListeners.put(key, listener);
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -23984;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        // Cast to char because _1_m_nIndex is a char field. Orders up to 127 fit without loss.
        dataHead._1_m_nIndex = (char) key;//包序号
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetails != null) {
            dataHead._7_m_dToken = marketDetails.getToken();
        }
        HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();
        historyQuoDataReq._0_code = code;
        // The adjustment style id and the period are narrowed to char, so each must fit the
        // one-char field.
        historyQuoDataReq._1_cType = (char) rType.getStyleId();
        historyQuoDataReq._2_cPeriod = (char) kType;
        // toDate is the start date of the request.
        historyQuoDataReq._3_dateStart = toDate;
        // The toTime argument is written into the count field, _6_nCount, as it stands.
        historyQuoDataReq._6_nCount = toTime;
        // The header is written before the request, and setCheckCode will rewrite that header in
        // place.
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
        // Builds one packet per code and batches them. These packets get package orders but no
        // per-order listener, so their replies reach only the list listener stored here.
        LogUtil.d(TAG, "===== K线请求 =====");
        // Replaces the shared list listener, which then also receives the replies to single-code K
        // line requests.
        this.mKlineDataListListener = listener;
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo code : codeInfoList
        ) {
            ByteBuf buf = Unpooled.buffer();
            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = -23984;
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
            // A fresh order per packet, even though nothing is filed under these orders.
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
        // Same as the single-code klineDataAsk, but with the index type code. The handler routes
        // both K line reply types to parseKline.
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
        // Current-day minute K lines for several codes, batched into one write. Each reply reaches
        // the shared list listener.
        LogUtil.d(TAG, "===== 当日分钟K线请求 =====");
        List<ByteBuf> bufList = new ArrayList<>();
        for (CodeInfo codeInfo : codeInfoList) {
            ByteBuf buf = Unpooled.buffer();
            // The assignment sits inside the loop, but it stores the same listener each time, so
            // its effect is the same as assigning once.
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
            // A count of 0 and no start date are sent. The reply parser reads whatever records
            // follow.
            historyQuoDataReq._6_nCount = 0;
            dataHead.write(buf);
            historyQuoDataReq.write(buf);
            bufList.add(setCheckCode(buf));
        }
        sendRequest(bufList);
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    /**
     * K线
     */
    public void todayMinuteKlineAsk(CodeInfo code, int tdxKline, Exright.Style exrightStyle, QuoteListener.TodayMinuteKlineDataListener listener) {

        // Single-code version that files the listener under a package order, so
        // parseTodayMinuteKline can deliver to exactly this caller.
        LogUtil.d(TAG, "===== 当日分钟K线请求 =====");

        ByteBuf body = Unpooled.buffer();

        // The order is taken before the packet is built and is both the map key and the header
        // index.
        int dataPkgOrder = getDataPkgOrder();
        mTodayMinuteKlineDataListeners.put(dataPkgOrder, listener);

        DataHead dataHead = new DataHead();
        // (short) 0xA221 is the same value as the -24031 used by the list overload.
        dataHead._0_m_nType = (short) 0xA221;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        dataHead._1_m_nIndex = (char) dataPkgOrder;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        HistoryQuoDataReq tdxKLineCmd = new HistoryQuoDataReq();
        tdxKLineCmd._0_code = code;
        tdxKLineCmd._1_cType = (char) exrightStyle.getStyleId();
        tdxKLineCmd._2_cPeriod = (char) tdxKline;
        // As in the list overload, no start date is set and the count is 0.
        tdxKLineCmd._6_nCount = 0;

        dataHead.write(body);
        tdxKLineCmd.write(body);
        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    public void trendAsk(CodeInfo code, QuoteListener.TrendDataListener listener) {
        // Requests intraday trend data for one code. The listener is keyed by the code string, and
        // parseTrend removes it after the first reply.
        LogUtil.d(TAG, "===== 分时请求 =====");
        // Keyed by code only, so a second request for the same code before the reply replaces the
        // first listener.
        mTrendListeners.put(code.getCode(), listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA20B;
        // The same main-def value as realData. Its bits ask for the optional time, real-time,
        // active-trade and base-data sections that parseTrend reads.
        dataHead._5_m_nMainDefType = 0x0107;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        // Version 1 is set on trend and lead requests only.
        dataHead._2_m_nVersion = 0x01;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        dataHead.write(body);
        code.write(body);

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== 分时请求 END =====");
    }

    /**
     * Requests lead-indicator data for one code. The mainDefType argument is written into the
     * sub-def (market) field and used for the token lookup, while the main-def field gets a fixed
     * value.
     */
    public void leadAsk(CodeInfo code, short mainDefType, QuoteListener.LeadDataListener listener) {
        LogUtil.d(TAG, "===== Lead请求 =====");
        // Keyed by code, replaced by a repeat request, removed after one reply.
        mLeadDataListeners.put(code.getCode(), listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._2_m_nVersion = 0x01;
        dataHead._0_m_nType = (short) 0xA211;
        dataHead._5_m_nMainDefType = 0x103;
        // Unlike trendAsk, the market is taken from the argument rather than derived from the code
        // type.
        dataHead._6_m_nSubDefType = mainDefType;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(mainDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        dataHead.write(body);
        code.write(body);

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);
        LogUtil.d(TAG, "===== Lead请求 END =====");
    }

    /**
     * Batch form: one lead packet per stock, and every reply goes to the single mLeadDataListener,
     * which is kept after use.
     */
    public void leadAsk(List<Stock> atuoList, QuoteListener.LeadDataListener listener) {
        List<ByteBuf> pkgs = new ArrayList<>();

        // Replacing the shared lead listener affects replies to earlier batches as well.
        mLeadDataListener = listener;
        Iterator<Stock> iterator = atuoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            // The request code is the stock's inner code, not its display code, together with its
            // type.
            CodeInfo code = new CodeInfo();
            code.setCode(stock.getInnerCode());
            code._0_m_cCodeType = stock.getType();

            ByteBuf body = Unpooled.buffer();

            DataHead dataHead = new DataHead();
            dataHead._2_m_nVersion = 0x01;
            dataHead._0_m_nType = (short) 0xA211;
            dataHead._5_m_nMainDefType = 0x103;
            // The market is derived from the stock type here rather than passed in.
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(stock.getType());
            MarketDetails marketDetail = StockDB.getInstance().getMarketDetails((short) IndexUtil.MakeMainMarket(stock.getType()));
            if (marketDetail != null) {
                dataHead._7_m_dToken = marketDetail.getToken();
            }
            dataHead.write(body);
            code.write(body);

            pkgs.add(setCheckCode(body));
        }
        sendRequest(pkgs);
    }

    /**
     * Batch trend request. Replies reach the shared mTrendListener, and each reply also reaches a
     * per-code listener if one is registered.
     */
    public void trendAsk(List<Stock> atuoList, QuoteListener.TrendDataListener listener) {
        List<ByteBuf> pkgs = new ArrayList<>();

        // This listener is kept and called for every trend reply from now on.
        mTrendListener = listener;
        Iterator<Stock> iterator = atuoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            CodeInfo code = new CodeInfo();
            code.setCode(stock.getInnerCode());
            code._0_m_cCodeType = stock.getType();

            ByteBuf body = Unpooled.buffer();

            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = (short) 0xA20B;
            dataHead._5_m_nMainDefType = 0x0107;
            dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
            dataHead._2_m_nVersion = 0x01;
            MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
            if (marketDetail != null) {
                dataHead._7_m_dToken = marketDetail.getToken();
            }
            dataHead.write(body);
            code.write(body);

            pkgs.add(setCheckCode(body));
        }
        sendRequest(pkgs);
    }

    /**
     * 单品种分笔
     */
    public void tickAsk(CodeInfo code, short mainDefType, QuoteListener.TickDataListener listener) {
        // Requests tick data for one code. parseTick delivers to the listener filed under the code
        // and then removes it.
        LogUtil.d(TAG, "===== 分笔 =====");
        // A repeat request for the same code replaces the earlier listener.
        mTickDataListeners.put(code.getCode(), listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA20D;
        // Unlike leadAsk, the argument here goes into the main-def field, and the market is
        // derived from the code type.
        dataHead._5_m_nMainDefType = mainDefType;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        dataHead.write(body);
        code.write(body);

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== 分笔 END =====");
    }

    /**
     * Asks for the list table-head package, sending the stored header if one exists.
     * parseStockList calls it only for market 4352, and parseListHead stores the result.
     */
    private void listHeadAsk(short mainMarket) {
        LogUtil.d(TAG, "===== 列表表头数据请求 =====");
        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA22E;
        // The caller passes 4352, the same market parseListHead uses when storing the header.
        dataHead._6_m_nSubDefType = mainMarket;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        PkgDataHead pkgDataCmd = new PkgDataHead();
        // Looks up the header that parseListHead saved under the name TABLECOLUMEFLG.
        PkgHeadInfo pkgHead = StockDB.getInstance().getMarketPkgHeadInfo(dataHead._6_m_nSubDefType, "TABLECOLUMEFLG");
        if (pkgHead != null) {
            pkgDataCmd._0_czip = pkgHead.getCzip().charAt(0);
            // The package name is sent only when a header was stored. On the first request every
            // package field keeps its default, whereas hydAsk always sends its name.
            pkgDataCmd._1_pkgName = StringUtil.toCharArray(pkgHead.getPkgName(), 16);
            pkgDataCmd._2_len = pkgHead.getLen();
            pkgDataCmd._3_orignallen = pkgHead.getOrignallen();
            pkgDataCmd._4_md5 = StringUtil.toCharArray(pkgHead.getMd5(), 32);
        }

        dataHead.write(body);
        pkgDataCmd.write(body);
        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);
        LogUtil.d(TAG, "===== 列表表头数据请求 END =====");
    }

    /**
     * Subscribes one stock to push updates and adds it to the push list. The listener is keyed by
     * inner code, so parseAutoPush calls it for every push of that code until clearTrendPush
     * removes it.
     */
    public void autoPush(Stock stock, QuoteListener.AutoPushDataListener listener) {
        LogUtil.d(TAG, "===== 请求个股主推 =====");
        // Keyed by inner code only, replacing any earlier listener for that code.
        mAutoPushDataListeners.put(stock.getInnerCode(), listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA202;
        dataHead._5_m_nMainDefType = 0x0027;
        // Unlike most requests, the market comes from the stock's stored market type instead of
        // being derived from its code type.
        dataHead._6_m_nSubDefType = stock.getMarketType();
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(stock.getMarketType());
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }
        dataHead.write(body);

        CodeInfo code = new CodeInfo();
        code.setCode(stock.getInnerCode());
        code._0_m_cCodeType = stock.getType();
        code.write(body);

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        // Appended without checking whether the stock is already in the list.
        atuoPushList.add(stock);

        LogUtil.d(TAG, "===== 请求个股主推 END=====");
    }

    /**
     * Makes the push subscriptions match the given list. Stocks no longer wanted are cancelled,
     * new ones are subscribed, and stocks in both are left alone. For example, a current list of
     * {A, B} and a new list of {B, C} cancel A, subscribe C, and leave {B, C} in atuoPushList.
     */
    public void autoPush(List<Stock> atuoList, QuoteListener.AutoPushDataListener listener) {
        LogUtil.d(TAG, "===== 请求主推 =====");
        // Replaces the shared push listener, which parseAutoPush calls for every push of any code.
        mAutoPushDataListener = listener;

        List<Stock> stopAtuoList = new ArrayList<>();
        List<Stock> addAutoList = new ArrayList<>();

        // An empty argument means stop everything, which the else branch handles.
        if (atuoList.size() != 0) {

            // Iterating a copy-on-write list works on a snapshot, so the removeAll below cannot
            // disturb this loop.
            Iterator<Stock> iterator = atuoPushList.iterator();
            while (iterator.hasNext()) {
                boolean flag = false;
                Stock stock = iterator.next();
                for (Stock stock1 : atuoList) {
                    // Two stocks are the same only when both the inner code and the type match.
                    if (stock.getInnerCode().equals(stock1.getInnerCode()) && stock.getType() == stock1.getType()) {
                        flag = true;
                    }
                }
                if (!flag) {
                    stopAtuoList.add(stock);
                }
            }
            //清除主推
            if (stopAtuoList.size() != 0) {
                // Removing before the add pass means the add pass compares only against the stocks
                // being kept.
                atuoPushList.removeAll(stopAtuoList);
            }

            //请求主推
            for (Stock stock : atuoList) {
                // Each wanted stock not already subscribed is queued for a new subscription.
                boolean flag = false;
                for (Stock stock1 : atuoPushList) {
                    if (stock.getInnerCode().equals(stock1.getInnerCode()) && stock.getType() == stock1.getType()) {
                        flag = true;
                    }
                }
                if (!flag) {
                    addAutoList.add(stock);
                }
            }

            // Sends the cancel packets and drops the per-code listeners of the stocks that are no
            // longer wanted.
            if (stopAtuoList.size() > 0) {
                clearTrendPush(stopAtuoList);
            }

        } else {
            LogUtil.d(TAG, "autoPush--stopAtuoList*--size==0");
            // Cancels every current subscription. The list itself is emptied further down, after
            // the early return check.
            clearTrendPush(atuoPushList);
            // With nothing subscribed, both the shared listener and every per-code listener are
            // dropped.
            mAutoPushDataListener = null;
            mAutoPushDataListeners.clear();
        }

        List<ByteBuf> pkgs = new ArrayList<>();

        // Nothing new to subscribe means nothing to send. The list is emptied only when the caller
        // asked to stop everything.
        if (addAutoList.size() == 0) {
            if (atuoList.size() == 0) {
                atuoPushList.clear();
            }
            return;
        }

        for (Stock stock : addAutoList) {
            LogUtil.d(TAG, "autoPush--atuoList*--" + stock.getCode());
        }
        // Builds the same subscribe packet as the single-stock autoPush, once per new stock.
        Iterator<Stock> iterator = addAutoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();

            ByteBuf body = Unpooled.buffer();

            DataHead dataHead = new DataHead();
            dataHead._0_m_nType = (short) 0xA202;
            dataHead._5_m_nMainDefType = 0x0027;
            dataHead._6_m_nSubDefType = stock.getMarketType();
            MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(stock.getMarketType());
            if (marketDetail != null) {
                dataHead._7_m_dToken = marketDetail.getToken();
            }

            dataHead.write(body);

            CodeInfo code = new CodeInfo();
            code.setCode(stock.getInnerCode());
            code._0_m_cCodeType = stock.getType();
            code.write(body);

            pkgs.add(setCheckCode(body));
        }
        // All subscribe packets go out in one write.
        sendRequest(pkgs);
        // The list is updated only after sending, so it records exactly the subscriptions
        // requested.
        atuoPushList.addAll(addAutoList);
        LogUtil.d(TAG, "===== 请求主推 END =====");
    }

    /**
     * 清除分时自动推送
     */
    public void clearTrendPush(List<Stock> stopAtuoList) {
        // Sends a cancel packet for each stock and drops its per-code push listener. It does not
        // remove the stocks from atuoPushList; autoPush does that itself.
        LogUtil.d(TAG, "===== 清除主推 =====");
        for (Stock stock : stopAtuoList) {
            LogUtil.d(TAG, "autoPush--stopAtuoList*--" + stock.getCode());
        }
        // All cancel packets are batched into one write.
        List<ByteBuf> pkgs = new ArrayList<>();
        Iterator<Stock> iterator = stopAtuoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            LogUtil.d(TAG, "清除主推-code：" + stock.getInnerCode() + "--codetype--" + (int) stock.getType() + "--marketType--" + (int) stock.getMarketType());

            ByteBuf body = Unpooled.buffer();
            DataHead dataHead = new DataHead();
            // The cancel type code. The main-def value is the same one used for subscribing.
            dataHead._0_m_nType = (short) 0xA227;
            dataHead._5_m_nMainDefType = 0x0027;
            dataHead._6_m_nSubDefType = stock.getMarketType();
            MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(stock.getMarketType());
            if (marketDetail != null) {
                dataHead._7_m_dToken = marketDetail.getToken();
            }
            dataHead.write(body);

            CodeInfo code = new CodeInfo();
            code.setCode(stock.getInnerCode());
            code._0_m_cCodeType = stock.getType();
            code.write(body);

            pkgs.add(setCheckCode(body));
            // Removed by inner code, so any listener that shares that code is dropped too.
            mAutoPushDataListeners.remove(stock.getInnerCode());
        }
        // With an empty list this still sends one empty write.
        sendRequest(pkgs);
        LogUtil.d(TAG, "===== 清除主推 END =====");
    }

    /**
     * 期权
     */
    public void listDataAskOption(List<CodeInfo> coInfos, List<TableHeadInfo> tableHeadInfoList,
                            short marketType, int sortType, short sortRowid, int start, int end, QuoteListener.OptionListener listener) {
        // Option list request. The listener is filed under a random key in _4_m_lKey, and the
        // package index is left unset, which is how parseListData recognises the reply as an
        // option list.
        LogUtil.d(TAG, "===== 期权列表数据请求 =====");

        // Works on copies, so callers may change their lists after the call without affecting this
        // packet.
        List<CodeInfo> codeList = new ArrayList<>(coInfos);
        List<TableHeadInfo> tableHeadList = new ArrayList<>(tableHeadInfoList);

        Random random = new Random();
        int queryKey = random.nextInt(Integer.MAX_VALUE);
        // A random key, not a package order, because the reply parser needs index 0 with a
        // non-zero key to choose the option branch.
        mOptionListeners.put(queryKey, listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        // The same type code as listDataAsk. Only the index and key fields tell the replies apart.
        dataHead._0_m_nType = (short) 0xA21D;
        // Index 0 paired with this key is the option marker that parseListData checks.
        dataHead._4_m_lKey = queryKey;
        dataHead._5_m_nMainDefType = 0x01;
        dataHead._6_m_nSubDefType = marketType;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        TableDataReqHead tableDataReqHead = new TableDataReqHead();

        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo info : tableHeadList) {
            // Entries with no value type or length are skipped, and the column count below counts
            // only the entries kept.
            if (info != null && info.getValueType() != null && info.getValueLen() != null) {
                TableHeadItem headItem = new TableHeadItem();
                // parseByte throws NumberFormatException when the stored type or length is not a
                // number in the byte range.
                headItem._0_valueType = Byte.parseByte(info.getValueType());
                headItem._1_valueLen = Byte.parseByte(info.getValueLen());
                headItem._2_valueID = info.getValueID();
                headItem._3_ioffset = info.getOffset();
                tableHeadItems.add(headItem);
            }
        }

        // The sort type and sort column narrow to the request's char and short fields.
        tableDataReqHead._0_cSortType = (char) sortType;
        tableDataReqHead._7_sortColumn = sortRowid;
        tableDataReqHead._8_beginIndex = start;
        // The parameter named end is written into the count field as it stands.
        tableDataReqHead._10_nCount = end;
        // The count must match the number of column items written after the request head.
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();

        // Body order: header, request head, column items, then the codes.
        dataHead.write(body);
        tableDataReqHead.write(body);

        for (TableHeadItem headItem : tableHeadItems) {
            headItem.write(body);
        }

        // The codes follow the columns back to back, with no count field.
        for (CodeInfo codeInfo : codeList) {
            codeInfo.write(body);
        }

        // The checksum covers the whole body built above.
        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);
        LogUtil.d(TAG, "===== 期权列表数据请求 END =====");
    }

    /**
     * 按代码列表请求列表数据
     */
    public void listDataAsk(List<CodeInfo> coInfos, List<TableHeadInfo> tableHeadInfoList, short marketType,
                            int sortType, short sortRowid, int position, int pagesize, QuoteListener.ListListener listener) {
        // List data for an explicit set of codes. The listener is filed under a package order that
        // the reply echoes in _1_m_nIndex.
        LogUtil.d(TAG, "===== 列表数据请求 =====");

        List<CodeInfo> codeList = new ArrayList<>(coInfos);
        List<TableHeadInfo> tableHeadList = new ArrayList<>(tableHeadInfoList);

        // Package orders never come out as 0, so this reply can never be mistaken for an option
        // list.
        int dataPkgOrder = getDataPkgOrder();
        mListListeners.put(dataPkgOrder, listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA21D;
        // The index is what parseListData uses to find the listener.
        dataHead._1_m_nIndex = (char) dataPkgOrder;
        dataHead._5_m_nMainDefType = 0x01;
        dataHead._6_m_nSubDefType = marketType;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        TableDataReqHead tableDataReqHead = new TableDataReqHead();

        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo info : tableHeadList) {
            if (info != null && info.getValueType() != null && info.getValueLen() != null) {
                TableHeadItem headItem = new TableHeadItem();
                headItem._0_valueType = Byte.parseByte(info.getValueType());
                headItem._1_valueLen = Byte.parseByte(info.getValueLen());
                headItem._2_valueID = info.getValueID();
                headItem._3_ioffset = info.getOffset();
                tableHeadItems.add(headItem);
            }
        }

        tableDataReqHead._0_cSortType = (char) sortType;
        tableDataReqHead._7_sortColumn = sortRowid;
        // position is the starting row and pagesize the number of rows requested.
        tableDataReqHead._8_beginIndex = position;
        // A reply reporting a count of 0 is delivered as an empty list.
        tableDataReqHead._10_nCount = pagesize;
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();

        dataHead.write(body);
        tableDataReqHead.write(body);

        for (TableHeadItem headItem : tableHeadItems) {
            headItem.write(body);
        }

        // The codes follow the column items.
        for (CodeInfo codeInfo : codeList) {
            codeInfo.write(body);
        }

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);
        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    /**
     * 列表数据请求
     *
     * @param tableHeadInfoList tableHeadInfoList（
     *                          tableHeadInfoList.get(i).valueType , tableHeadInfoList.get(i).valueLen ,
     *                          tableHeadInfoList.get(i).valueID , tableHeadInfoList.get(i).offset）
     * @param position          数据起始坐标
     * @param pagesize          每页数据长度
     * @param listener          返回数据 Listener
     */
    public void listDataAsk(short listenerId, List<TableHeadInfo> tableHeadInfoList, short marketType,
                                   int sortType, short sortRowid, int position, int pagesize, QuoteListener.ListListener listener) {
        // Wraps the single id in a one-element array and sends it through the array overload.
        listDataAsk(new short[]{listenerId}, tableHeadInfoList, marketType, sortType, sortRowid, position, pagesize, listener);
    }

    public void listDataAsk(short[] listenerIds, List<TableHeadInfo> tableHeadInfoList, short marketType,
                            int sortType, short sortRowid, int position, int pagesize, QuoteListener.ListListener listener) {
        // Asks for list data by category ids instead of codes. The ids go into the request head's
        // _1_unionType slots, and no codes follow the columns.
        LogUtil.d(TAG, "===== 列表数据请求 =====");

        // Copied before use so the caller's array is not read again later.
        short[] listenerIdList = Arrays.copyOf(listenerIds, listenerIds.length);
        List<TableHeadInfo> tableHeadList = new ArrayList<>(tableHeadInfoList);

        int dataPkgOrder = getDataPkgOrder();
        mListListeners.put(dataPkgOrder, listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA21D;
        dataHead._1_m_nIndex = (char) dataPkgOrder;
        dataHead._5_m_nMainDefType = 0x01;
        dataHead._6_m_nSubDefType = marketType;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        TableDataReqHead tableDataReqHead = new TableDataReqHead();

        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo info : tableHeadList) {
            if (info != null && info.getValueType() != null && info.getValueLen() != null) {
                TableHeadItem headItem = new TableHeadItem();
                headItem._0_valueType = Byte.parseByte(info.getValueType());
                headItem._1_valueLen = Byte.parseByte(info.getValueLen());
                headItem._2_valueID = info.getValueID();
                headItem._3_ioffset = info.getOffset();
                tableHeadItems.add(headItem);
            }
        }

        tableDataReqHead._0_cSortType = (char) sortType;
        tableDataReqHead._7_sortColumn = sortRowid;
        tableDataReqHead._8_beginIndex = position;
        tableDataReqHead._10_nCount = pagesize;
        // The array must be no longer than _1_unionType; otherwise this loop throws. Slots past
        // the given ids keep their defaults.
        for (int i = 0; i < listenerIdList.length; i++) {
            // Slot i carries id i, in the caller's order.
            tableDataReqHead._1_unionType[i] = listenerIdList[i];
        }
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();

        dataHead.write(body);
        tableDataReqHead.write(body);

        for (TableHeadItem headItem : tableHeadItems) {
            headItem.write(body);
        }

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    /**
     * 列表数据请求
     */
    public void listDataAsk(String blkName, List<TableHeadInfo> tableHeadInfos, short marketType,
                            int sortType, short sortColumn, int readBegin, int readCount, QuoteListener.ListListener listener) {
        // List data for a named block, using a block request head instead of the plain one. The
        // listener is filed under a package order, like the other list requests.
        LogUtil.d(TAG, "===== 列表数据请求 =====");
        List<TableHeadInfo> tableHeads = new ArrayList<>(tableHeadInfos);
        // This local shadows the pkgOrder field. getDataPkgOrder is still the one that advances
        // the field.
        int pkgOrder = getDataPkgOrder();
        mListListeners.put(pkgOrder, listener);

        ByteBuf byteBuf = Unpooled.buffer();
        //data head
        DataHead header = new DataHead();
        // -24035 is the same value as (short) 0xA21D, so the reply is parsed by parseListData like
        // the other list requests.
        header._0_m_nType = -24035;
        header._1_m_nIndex = (char) pkgOrder;
        header._5_m_nMainDefType = 0x01;
        // The sub-def is fixed at 0x1100 (4352), while the token is looked up for the marketType
        // argument.
        header._6_m_nSubDefType = 0x1100;
        // The token comes from marketType even though the header names market 0x1100, so the two
        // only agree when marketType is 4352.
        MarketDetails marketDetails1 = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetails1 != null) {
            header._7_m_dToken = marketDetails1.getToken();
        }

        //table row body head
        TableDataReqHeadBlock block;
        block = new TableDataReqHeadBlock();
        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo info : tableHeads) {
            TableHeadItem tableHeadItem = new TableHeadItem();
            // The item object above is created before this check and simply dropped when the entry
            // is incomplete.
            if (info == null || info.getValueType() == null || info.getValueLen() == null) {
                continue;
            }
            tableHeadItem._0_valueType = Byte.parseByte(info.getValueType());
            tableHeadItem._1_valueLen = Byte.parseByte(info.getValueLen());
            tableHeadItem._2_valueID = info.getValueID();

            tableHeadItem._3_ioffset = info.getOffset();
            tableHeadItems.add(tableHeadItem);
        }

        block._0_cSortType = (char) sortType;
        // Table type 1 is set only in the block form of the request.
        block._2_tbType = 1;
        block._7_sortColumn = sortColumn;
        block._8_beginIndex = readBegin;
        block._10_nCount = readCount;
        // The block carries the same fixed market as the header, and its name is padded or cut to
        // 20 bytes.
        block._1_mSysBlockSt._0_unionType = 0x1100;
        // toByteArray pads or cuts the name to exactly 20 bytes for the fixed-width field.
        block._1_mSysBlockSt._1_blkName = StringUtil.toByteArray(blkName, 20);
        block._11_nColumnCount = (short) tableHeadItems.size();

        header.write(byteBuf);
        block.write(byteBuf);
        for (TableHeadItem tableHeadItem : tableHeadItems) {
            tableHeadItem.write(byteBuf);
        }
        sendRequest(setCheckCode(byteBuf));
        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    /**
     * CPFILE 包请求
     */
    private void cpAsk(short marketType) {
        // Asks for the CPFILE package of one market, sending the stored header if present.
        // parseStockList calls it only for 4352, and parseCp reads the reply.
        ByteBuf byteBuf = Unpooled.buffer();
        //data head
        DataHead header = new DataHead();
        // The same type as hydAsk. Only the package name differs.
        header._0_m_nType = -24012;
        header._6_m_nSubDefType = marketType;
        MarketDetails marketDetails2 = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetails2 != null) {
            header._7_m_dToken = marketDetails2.getToken();
        }

        //pkg data head
        PkgDataHead groupHead = new PkgDataHead();
        // The name is always sent, even before any header has been stored.
        groupHead._1_pkgName = StringUtil.toCharArray("CPFILE", 16);

        //pkg head
        PkgHeadInfo marketPkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(marketType, "CPFILE");//从数据库中获取

        // A stored header comes from an earlier parseCp run that saved this package's length, zip
        // flag and md5.
        if (marketPkgHeadInfo != null) {
            groupHead._0_czip = marketPkgHeadInfo.getCzip().charAt(0);
            groupHead._2_len = marketPkgHeadInfo.getLen();
            groupHead._3_orignallen = marketPkgHeadInfo.getOrignallen();
            char[] md5 = StringUtil.toCharArray(marketPkgHeadInfo.getMd5(), 32);
            groupHead._4_md5 = md5;
        }

        header.write(byteBuf);
        groupHead.write(byteBuf);
        sendRequest(setCheckCode(byteBuf));
    }

    /**
     * 心跳请求
     */
    public void heartAsk() {
        // The header alone, with type 0. The reply is routed to parseHeart. Which thread calls
        // this, and how often, is decided by the Server's heartbeat once login succeeds.
        LogUtil.v(TAG, "===== 心跳请求 =====");
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead header = new DataHead();
        // No market, token or body is set, so the checksum covers only the header length plus a
        // type of 0.
        header._0_m_nType = (short) 0x0000;
        header.write(byteBuf);

        sendRequest(setCheckCode(byteBuf));
        LogUtil.v(TAG, "===== 心跳请求 END =====");
    }

    /**
     * 行情服务器登陆
     */
    private void login() {
        // Sent from channelActive as the first packet on every new channel. parseLogin handles the
        // reply and starts the rest of the startup chain.
        LogUtil.d(TAG, "===== 登录服务器 =====");
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        // No market or token is set, because the session has not started yet.
        dataHead._0_m_nType = -24060;
        dataHead.write(byteBuf);

        QuoLoginReq quoReq = new QuoLoginReq();
        // A project id of 0 is replaced by 0x18. Any other id is sent unchanged.
        quoReq._5_m_typProduct = (mServer.getProject() == 0) ? 0x18 : mServer.getProject();
        quoReq._1_m_sUsrID = mServer.getAccount()._0_username;
        char[] m_sPsw = mServer.getAccount()._1_password;
        // The password is copied into the fixed-size request array, so it must not be longer than
        // _2_m_sPsw or arraycopy throws.
        System.arraycopy(m_sPsw, 0, quoReq._2_m_sPsw, 0, m_sPsw.length);
        quoReq._6_m_typSource = 0x02;
        quoReq.write(byteBuf);

        sendRequest(setCheckCode(byteBuf));
        LogUtil.d(TAG, "===== 登录服务器 END =====");
    }

    /**
     * 股票代码表请求
     */
    private void stockList() {
        // Sends one code-table request per startup market in a single write. Each carries the
        // group heads stored from earlier replies, and parseStockList answers each market
        // separately.
        LogUtil.d(TAG, "===== 股票代码表请求 =====");
        List<ByteBuf> requsts = new ArrayList<>();
        //循环存入多个市场
        for (Short marketType : MarketType.getInitMarkets()) {
            // Each market gets its own buffer and checksum, because sendRequest(List) frames them
            // one by one.
            ByteBuf byteBuf = Unpooled.buffer();
            DataHead header = new DataHead();
            header._0_m_nType = -24055;
            header._6_m_nSubDefType = marketType;
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
            if (marketDetails != null) {
                header._7_m_dToken = marketDetails.getToken();
            }
            header.write(byteBuf);

            // Group heads are written back to back after the header. A market with no stored heads
            // sends the header alone.
            List<HeadInfo> marketHead = StockDB.getInstance().getMarketHead(marketType);
            if (marketHead != null) {
                for (int i = 0; i < marketHead.size(); i++) {
                    HeadInfo headInfo = marketHead.get(i);
                    GroupHead groupHead = new GroupHead();
                    groupHead._0_id = headInfo.getHeadId();
                    groupHead._1_len = headInfo.getDataLen();
                    groupHead._2_orignallen = headInfo.getDataOrignalLen();
                    groupHead._3_checkcode = headInfo.getCheckCode();
                    groupHead.write(byteBuf);
                }
            }
            // The checksum includes the group heads written above.
            requsts.add(setCheckCode(byteBuf));
        }
        // parseStockList will answer once per market, and each answer calls onStockListFinish.
        sendRequest(requsts);
        LogUtil.d(TAG, "===== 股票列表请求 END =====");
    }

    /**
     * 单个市场的股票代码表请求
     */
    private void stockList(short marketType) {
        // Same packet as one entry of stockList(). parseFeedBack uses it to refresh a single
        // market.
        LogUtil.d(TAG, "===== 股票代码表请求 =====");
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead header = new DataHead();
        header._0_m_nType = -24055;
        header._6_m_nSubDefType = marketType;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetails != null) {
            header._7_m_dToken = marketDetails.getToken();
        }
        header.write(byteBuf);

        // The stored heads, as parseStockList last saved them, let the reply cover only the groups
        // that changed.
        List<HeadInfo> marketHead = StockDB.getInstance().getMarketHead(marketType);
        if (marketHead != null) {
            for (int i = 0; i < marketHead.size(); i++) {
                HeadInfo headInfo = marketHead.get(i);
                GroupHead groupHead = new GroupHead();
                groupHead._0_id = headInfo.getHeadId();
                groupHead._1_len = headInfo.getDataLen();
                groupHead._2_orignallen = headInfo.getDataOrignalLen();
                groupHead._3_checkcode = headInfo.getCheckCode();
                groupHead.write(byteBuf);
            }
        }

        sendRequest(setCheckCode(byteBuf));
        LogUtil.d(TAG, "===== 股票列表请求 END =====");
    }

    /**
     * 底部突击选股的股票
     */
    public void getBottomSelectionStock(String begin, String end, QuoteListener.BottomSelectionListener listener) {
        // Sends a date range. parseBottomSelectionStock returns the matching codes to the listener
        // stored here.
        LogUtil.d(TAG, "===== 底部突击选股请求 =====");
        // Kept after use and replaced by the next call.
        mBottomSelectionListener = listener;
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = -23915;
        // The fixed market 0x1100 is 4352 written in hex, the same market the other fixed-market
        // requests use.
        head._6_m_nSubDefType = 0x1100;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails((short) 0x1100);
        if (marketDetails != null) {
            head._7_m_dToken = marketDetails.getToken();
        }
        head.write(byteBuf);

        DbtjSelStock selStock = new DbtjSelStock();
        // A begin or end string that isNumeric rejects is sent as 0.
        selStock._1_startdate = (StringUtil.isNumeric(begin)) ? Integer.parseInt(begin) : 0;
        selStock._2_enddate = (StringUtil.isNumeric(end)) ? Integer.parseInt(end) : 0;
        selStock.write(byteBuf);

        sendRequest(setCheckCode(byteBuf));
        LogUtil.d(TAG, "===== 底部突击选股 END =====");
    }

    /**
     * 发送一条请求
     */
    private void sendRequest(ByteBuf buf) {
        // Puts the outer Head in front of one finished packet. The size field counts only the
        // packet, not the Head itself.
        ByteBuf headBuf = Unpooled.buffer();
        Head head = new Head();
        head._0_m_flag = 0x33303032;
        // Read before the copy below, because writeBytes drains buf's readable bytes.
        head._1_m_size = buf.readableBytes();
        head.write(headBuf);
        headBuf.writeBytes(buf);

        // Without a context the packet is dropped silently, for example before channelActive has
        // run.
        if (mContext != null)
            mContext.writeAndFlush(headBuf);
    }

    /**
     * 发送多条请求
     */
    private void sendRequest(List<ByteBuf> bufList) {
        // Frames each packet with its own Head and joins them into one buffer, so the whole batch
        // goes out in a single writeAndFlush.
        ByteBuf headBuf = Unpooled.buffer();
        // Each Head carries its own packet's size, which lets the receiver split the batch again.
        for (ByteBuf buf : bufList) {
            Head head = new Head();
            head._0_m_flag = 0x33303032;
            head._1_m_size = buf.readableBytes();
            head.write(headBuf);
            headBuf.writeBytes(buf);
        }
        // As with the single form, nothing is sent while no context is set.
        if (mContext != null)
            mContext.writeAndFlush(headBuf);
    }

    /**
     * Returns a new buffer holding the same header and body, with the checksum field filled in.
     * Every request passes through this just before sendRequest.
     */
    private ByteBuf setCheckCode(ByteBuf buf) {
        ByteBuf headBuf = Unpooled.buffer();
        // The size is taken before reading, so it covers the header plus the body.
        int size = buf.readableBytes();
        DataHead dataHead = new DataHead();
        // Decoding the header consumes its bytes. Re-encoding it below leaves only the check field
        // changed, as long as DataHead's read and write use the same layout.
        dataHead.read(buf);
        // The shifts and masks rebuild the type's low 16 bits as an unsigned value, so the check
        // is (size + (type & 0xFFFF)) mod 128, always 0 to 127. For example, a 40-byte packet of
        // type (short) 0xA20B gives 40 + 41483 = 41523, and 41523 mod 128 is 51.
        dataHead._8_m_dCheck = (char) ((size + (((dataHead._0_m_nType >>> 4 & 0xfff) << 4) + (dataHead._0_m_nType & 0x000f))) % 128);
        // The new header is written first, then the rest of the original body.
        dataHead.write(headBuf);
        headBuf.writeBytes(buf);
        return headBuf;
    }

    /**
     * Synchronized, because request methods may be called from several threads. The first call
     * returns 2, the results climb to 127, and then they wrap to 1. They never reach 0, which
     * parseListData keeps for option replies.
     */
    public synchronized int getDataPkgOrder() {
        ++pkgOrder;
        // Keeps the value within 1 to 127, so it fits the char index field and repeats every 127
        // calls.
        if (pkgOrder > 127) pkgOrder = 1;
        return pkgOrder;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public QuoteApi setHeartListener(QuoteListener.HeartListener heartListener) {
        mHeartListener = heartListener;
        return this;
    }

    /**
     * Chainable like setHeartListener. This is the listener told about connect, login and startup
     * progress.
     */
    public QuoteApi setQuoteStateListener(QuoteStateListener quoteStateListener) {
        mQuoteStateListener = quoteStateListener;
        return this;
    }

    /**
     * Must run before connect, because login and the price-warning request read the account from
     * it.
     */
    public void setServer(Server server) {
        mServer = server;
    }

    /**
     * Inbound handler that runs on the Netty event loop. It receives whole frames from
     * MessageHandler, sends login when the channel opens, and dispatches each reply by its type.
     */
    private class QuoteHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // Stored first, so that login and every later request have a context to write to.
            mContext = ctx;
            LogUtil.d(TAG, "===== channelActive =====");
            // Starts the startup chain: login, code tables, table head, HYD and CPFILE.
            login();//进行登录
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            // Only logs. The context and listener maps are kept, and connect returns once the
            // close completes.
            LogUtil.d(TAG, "===== channelInactive =====");
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            // Each message is one complete frame from MessageHandler, still starting with the
            // outer Head.
            ByteBuf byteBuf = (ByteBuf) msg;

            Head head = new Head();
            // Skips past the outer Head so the reader sits on the DataHead.
            head.read(byteBuf);
            // Mark, read and reset peek at the type without consuming it, so every parse method
            // can read the full DataHead itself.
            byteBuf.markReaderIndex();
            // The type is the first field of the DataHead and is read little-endian, which is why
            // the cases compare against short casts of the hex codes.
            short nType = byteBuf.readShortLE();
            byteBuf.resetReaderIndex();
            LogUtil.i(TAG, "type=" + nType);
            // Unknown types fall through to default and are ignored.
            switch (nType) {
                case (short) 0xa205://登录
                    parseLogin(byteBuf);
                    break;

                case (short) 0xa22f://列表头
                    parseListHead(byteBuf);
                    break;

                case (short) 0x9004://心跳
                    parseHeart(byteBuf);
                    break;

                case (short) 0xa21e://列表行情数据
                    parseListData(byteBuf);
                    break;

                case (short) 0xa203: //自动推送
                    parseAutoPush(byteBuf);
                    break;

                case (short) 0xa21a://多品种快照(实时数据)
                    parseRealData(byteBuf);
                    break;

                // Both K line reply types share one parser, the reply layout being the same.
                case (short) 0xa251: //历史K线
                case (short) 0xa26a:
                    parseKline(byteBuf);
                    break;

                case (short) 0xa222: //当日分钟K线
                    parseTodayMinuteKline(byteBuf);
                    break;

                case (short) 0xa20c: //分时数据
                    parseTrend(byteBuf);
                    break;

                case (short) 0xa20e: //tick数据
                    parseTick(byteBuf);
                    break;

                case (short) 0xa20a: //股票代码表
                    parseStockList(byteBuf);
                    break;
                case (short) 0xa212:
                    parseLead(byteBuf);
                    break;

                // Feedback replies carry a code in the main-def field that decides what follows,
                // in parseFeedBack.
                case (short) 0xa206://反馈
                    parseFeedBack(byteBuf);
                    break;

                case (short) 0xa235:
                    parseCp(byteBuf);
                    break;

                case (short) 0xa272: //涨幅
                    parseMaxUpRateStock(byteBuf);
                    break;

                case (short) 0xa274:
                    parseStockAlign(byteBuf);
                    break;

                case (short) 0xa502:
                    parseStockPriceWaning(byteBuf);
                    break;

                case (short) 0xa296: //底部突击选股股票
                    parseBottomSelectionStock(byteBuf);
                    break;
                case (short) 0xa27c: //当日多品种分时波动预览实时数据
                    parseTrendPreviewData(byteBuf);
                    break;
                case (short) 0xa26e:
                    parseExRightData(byteBuf);
                    break;
                case (short) 0xa276:
                    parseCWData(byteBuf);
                    break;
                // Nothing is done for types not listed.
                default:
                    break;
            }
        }

        //解析底部突击选股股票
        private void parseBottomSelectionStock(ByteBuf byteBuf) {
            // The reply is a selection head whose _3_num gives the number of CodeInfo entries that
            // follow. Each entry becomes a Stock with only code and type set.
            LogUtil.v(TAG, "===== 底部选股 解析=====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);//后移dataHead.sizeof()字节
            DbtjSelStock selStock = new DbtjSelStock();
            selStock.read(byteBuf);
            List<Stock> stocks = new ArrayList<>();
            // Exactly _3_num entries are read, with no check against the readable bytes.
            for (int i = 0; i < selStock._3_num; i++) {
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.read(byteBuf);
                Stock stock = new Stock();
                stock.setCode(codeInfo.getCode());
                // Code and inner code both get the raw code.
                stock.setInnerCode(codeInfo.getCode());
                stock.setType(codeInfo.getCodeType());
                stocks.add(stock);
            }
            // The listener is kept, so later replies reach it too.
            if (mBottomSelectionListener != null) {
                mBottomSelectionListener.onBottomSelectionData(stocks);
            }
            LogUtil.v(TAG, "===== 底部选股 解析END=====");
        }

        //解析当日多品种分时波动预览实时数据
        private void parseTrendPreviewData(ByteBuf byteBuf) {
            // Reads a price head, then fixed-size price items until the bytes run out, and builds
            // a Trend with prices scaled by the code type's divisor.
            LogUtil.v(TAG, "===== 解析分时预览数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(byteBuf);
            MultiPPriceHead multiPPriceHead = new MultiPPriceHead();
            multiPPriceHead.read(byteBuf);//后移multiPPriceHead.sizeof()字节

            Trend trend = new Trend();
            StockInfo stockInfo = new StockInfo();
            stockInfo.code = multiPPriceHead._0_code.getCode();
            stockInfo.codeType = multiPPriceHead._0_code.getCodeType();
            // Raw prices are integers scaled by this divisor. With a divisor of 100, a raw 1234
            // becomes 12.34.
            double div = StockMap.getInstance().getStockDivisor(stockInfo.codeType);
            stockInfo.preClose = multiPPriceHead._3_preclose / div;
            trend.info = stockInfo;
            trend.data = new Trend.Data();
            // Starts with the server's minute count and may be raised below.
            trend.data.totalMinute = multiPPriceHead._1_nCount;
            List<Double> prices = new ArrayList<>();

            while ((true)) {
                MulitPPriceItem multiPPriceItem = new MulitPPriceItem();
                // The loop ends when fewer bytes remain than one item, so a trailing partial item
                // is ignored.
                if (byteBuf.readableBytes() < multiPPriceItem.sizeof()) {
                    break;
                }
                multiPPriceItem.read(byteBuf);
                // Zero prices are skipped, so the list can be shorter than the number of items
                // received.
                if (multiPPriceItem._0_m_lNewPrice == 0) {
                    continue;
                }
                prices.add(multiPPriceItem._0_m_lNewPrice / div);
            }
            trend.data.prices = prices;
            // totalMinute is never less than the number of prices kept. A head count of 0 with 30
            // non-zero items gives 30.
            if (trend.data.totalMinute < prices.size()) {
                trend.data.totalMinute = prices.size();
            }
            // The preview listener is kept after delivery.
            if (mTrendPreviewDataListener != null) {
                mTrendPreviewDataListener.onTrendPreview(trend);
            }
            LogUtil.v(TAG, "===== 解析分时预览数据  END=====");
        }

        //解析除权数据
        private void parseExRightData(ByteBuf byteBuf) {
            // Turns each ex-right record into an additive and a multiplicative factor, reading
            // records until fewer bytes remain than one record.
            LogUtil.v(TAG, "===== 解析除权数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(byteBuf);
            List<FxjChuQuanData> chuQuanDatas = new ArrayList<>();

            // Fixed-size records are read until the remaining bytes cannot hold another one.
            while ((true)) {
                FxjChuQuanDataItem kline = new FxjChuQuanDataItem();
                if (byteBuf.readableBytes() < kline.sizeof()) {
                    break;
                }
                kline.read(byteBuf);
                FxjChuQuanData chuQuanData = new FxjChuQuanData();
                chuQuanData.m_lDate = kline._0_nTime;
                // Additive term = rights-issue ratio × rights price − cash dividend. With a ratio
                // of 0.1, a price of 8 and a dividend of 0.5, it is 0.8 − 0.5 = 0.3.
                chuQuanData.m_fAdd = 0.0F - kline._4_fGive + kline._2_fPg * kline._3_fPgPrice;
                // Multiplier = 1 + bonus ratio + rights ratio. With a bonus of 0.3 and rights of
                // 0.1, it is 1.4.
                chuQuanData.m_fMulit = 1 + kline._1_fSg + kline._2_fPg;
                chuQuanData.m_fPGBL = kline._2_fPg;
                chuQuanData.m_fPGJ = kline._3_fPgPrice;
                chuQuanData.m_fXJHL = kline._4_fGive;
                chuQuanDatas.add(chuQuanData);
            }
            // One-shot: cleared after the first reply, so later ex-right replies are dropped until
            // a new request is made.
            if (mExRightDataListener != null) {
                mExRightDataListener.onExRightData(chuQuanDatas);
                mExRightDataListener = null;
            }
            LogUtil.v(TAG, "===== 解析除权数据  END=====");
        }

        //解析财务数据
        private void parseCWData(ByteBuf byteBuf) {
            // Copies slots 2 through 29 of the financial array into named CWData fields. Slots 0
            // and 1 are not used.
            LogUtil.v(TAG, "===== 解析财务数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(byteBuf);
            FxjCaiWu cwData = new FxjCaiWu();
            cwData.read(byteBuf);
            CWData cwTemp = new CWData();
            cwTemp.code = cwData.getCode();
            // The slot-to-field mapping is positional, so the order of the array decides the
            // meaning of each field.
            cwTemp.total = cwData._3_fCwdata[2];
            cwTemp.realLt = cwData._3_fCwdata[3];
            cwTemp.holders = cwData._3_fCwdata[4];
            cwTemp.average = cwData._3_fCwdata[5];
            cwTemp.netProfit = cwData._3_fCwdata[6];
            cwTemp.perShare = cwData._3_fCwdata[7];
            cwTemp.passAB = cwData._3_fCwdata[8];
            cwTemp.lastReport = cwData._3_fCwdata[9];
            cwTemp.ygAnnual = cwData._3_fCwdata[10];
            cwTemp.totalAssets = cwData._3_fCwdata[11];
            cwTemp.perAssets = cwData._3_fCwdata[12];
            cwTemp.perStockFund = cwData._3_fCwdata[13];
            cwTemp.perUnPaid = cwData._3_fCwdata[14];
            cwTemp.netCashFlow = cwData._3_fCwdata[15];
            cwTemp.mainProfit = cwData._3_fCwdata[16];
            cwTemp.mainGrowth = cwData._3_fCwdata[17];
            cwTemp.netGrowth = cwData._3_fCwdata[18];
            cwTemp.totalDebt = cwData._3_fCwdata[19];
            cwTemp.ratioDebt = cwData._3_fCwdata[20];
            cwTemp.perShareFour = cwData._3_fCwdata[21];
            cwTemp.mainIncome = cwData._3_fCwdata[22];
            cwTemp.accFund = cwData._3_fCwdata[23];
            cwTemp.mainProfitRate = cwData._3_fCwdata[24];
            cwTemp.netProfitRate = cwData._3_fCwdata[25];
            cwTemp.unBodiedAssets = cwData._3_fCwdata[26];
            cwTemp.incomeInvest = cwData._3_fCwdata[27];
            cwTemp.netAssets = cwData._3_fCwdata[28];
            cwTemp.stockHy = cwData._3_fCwdata[29];
            // One-shot, cleared after delivery.
            if (mCwDataListener!=null){
                mCwDataListener.onCWData(cwTemp);
                mCwDataListener=null;
            }
            LogUtil.v(TAG, "===== 解析财务数据  END=====");
        }

		/**
		 * The reply is GBK text listing, for each code, the blocks it belongs to. It is split into
		 * StockAlignBlock objects and delivered to the listener found by the echoed key.
		 */
		private void parseStockAlign(ByteBuf in){
			LogUtil.v(TAG, "===== 解析股票所属板块 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			// The declared length is checked against the readable bytes before allocating, so a
			// bad length throws here. Being outside the try, that exception ends up in
			// exceptionCaught.
			if(pkgRetHead._1_pkgLen < 0 || pkgRetHead._1_pkgLen > in.readableBytes()){
				throw new IndexOutOfBoundsException("pkgLen: " + pkgRetHead._1_pkgLen + ", readableBytes: " + in.readableBytes());
			}
			// Only pkgLen bytes are taken as text. Anything after them is left unread.
			byte[] data = new byte[pkgRetHead._1_pkgLen];
			in.readBytes(data);

			ByteArrayInputStream bi = new ByteArrayInputStream(data);
			try{
				// The text is decoded as GBK.
				BufferedReader read = new BufferedReader(new InputStreamReader(bi, "GBK"));
				String line;
				// Only the first line is used. Empty data gives null here, the split then throws,
				// and the catch below swallows it, leaving the listener in the map with no
				// callback.
				line = read.readLine();
				// Records are separated by ';'. The limit of -1 keeps trailing empty records, so a
				// trailing ';' yields a record whose code is "".
				String[] stockAlignTexts = line.split(";", -1);
				
				List<StockAlignBlock> stockAlignBlocks = new ArrayList<StockAlignBlock>();
				
				for(String stockAlignText : stockAlignTexts){
					// Within a record, '|' separates the code from each block entry. For example,
					// "S1|Bank:B01:hy|Chips:B02:gn" is code S1 with two blocks.
					String[] text = stockAlignText.split("\\|", -1);
					StockAlignBlock stockAlignBlock = new StockAlignBlock();
					// The first field is always taken as the code.
					stockAlignBlock.setCode(text[0]);
					
					List<BlockInfo> blockInfos = new ArrayList<BlockInfo>();
					
					// Walks the fields after the code. text.length − 1 is the number of block
					// entries.
					for(int i=0; i<text.length-1; i++){
						BlockInfo blockInfo = new BlockInfo();
						
						// Each entry is name:code:kind.
						String[] array = text[i+1].split(":", -1);
						// An entry with fewer than three parts stops the whole record, so any
						// entries after it are dropped.
						if(array.length < 3){
							break;
						}
						// The block code is the second part and the name is the first.
						blockInfo.setBlockCode(array[1]);
						blockInfo.setBlockName(array[0]);
						// hy, gn and dy map to industry, concept and region. Any other kind, or an
						// empty one, leaves the block type unset.
						if(!array[2].equals("")){
							if(array[2].equals("hy")){
								blockInfo.setBlockType(BlockType.INDUSTRY);
							}else if(array[2].equals("gn")){
								blockInfo.setBlockType(BlockType.CONCEPT);
							}else if(array[2].equals("dy")){
								blockInfo.setBlockType(BlockType.REGION);
							}
						}
						blockInfos.add(blockInfo);
					}
					stockAlignBlock.setBlockInfos(blockInfos);
					stockAlignBlocks.add(stockAlignBlock);
				}

				// The key comes from the reply header. The listener is called and then removed, so
				// one reply serves one request.
				if(mStockAlignListeners.get(dataHead._4_m_lKey) != null){
					mStockAlignListeners.get(dataHead._4_m_lKey).onStockAlign(stockAlignBlocks);
					mStockAlignListeners.remove(dataHead._4_m_lKey);
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			LogUtil.v(TAG, "===== 解析股票所属板块 END =====");
		}

		/**
		 * Reads fixed-size leading-stock records until too few bytes remain, and adds each stock's
		 * name from the local database.
		 */
		private void parseMaxUpRateStock(ByteBuf in){
			LogUtil.v(TAG, "===== 解析领涨股 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			List<MaxUpRateStock> maxUpRateStocks = new ArrayList<MaxUpRateStock>();

			// The loop ends on a short remainder. A partial record is ignored.
			while(true){
				MaxUpRateStockSt maxUpRateStockSt = new MaxUpRateStockSt();
				if(in.readableBytes() >= maxUpRateStockSt.sizeof()){
					maxUpRateStockSt.read(in);

					MaxUpRateStock maxUpRateStock = new MaxUpRateStock();
					maxUpRateStock.setCode(maxUpRateStockSt._1_code.getCode());
					maxUpRateStock.setBlkName(maxUpRateStockSt._0_blk.getBlkName());	// 板块名
					maxUpRateStock.setMarketType(maxUpRateStockSt._0_blk._0_unionType);	// 版块市场类型
					maxUpRateStock.setType(maxUpRateStockSt._1_code.getCodeType());	// 证券类型
					// Price and rate are taken as received, with no divisor applied.
					maxUpRateStock.setPrice(maxUpRateStockSt._2_fNewPrice);
					maxUpRateStock.setRate(maxUpRateStockSt._3_fZF);

					// Looked up by code and type. A stock missing from the database gets an empty
					// name.
					Stock localStock = StockDB.getInstance().find(maxUpRateStock.getCode(), maxUpRateStock.getType());
					maxUpRateStock.setName(localStock != null ? localStock.getName() : "");

					maxUpRateStocks.add(maxUpRateStock);
				}else{
					break;
				}
			}

			// Found by the echoed random key and removed after delivery.
			if(mMaxUprateStockListeners.get(dataHead._4_m_lKey) != null){
				mMaxUprateStockListeners.get(dataHead._4_m_lKey).onMaxUprateStock(maxUpRateStocks);
				mMaxUprateStockListeners.remove(dataHead._4_m_lKey);
			}

			LogUtil.v(TAG, "===== 解析领涨股 END =====");
		}

		/**
		 * Builds a Stock with StockInfo and StockOrder from a snapshot reply. Optional sections
		 * follow the header in a fixed order, and each is present only when its main-def bit is
		 * set.
		 */
		private void parseRealData(ByteBuf in){
			LogUtil.v(TAG, "===== 解析实时行情 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			CodeInfo codeInfo = new CodeInfo();
			codeInfo.read(in);

			Stock resStock = new Stock();
			resStock.setType(codeInfo.getCodeType());
			resStock.setCode(codeInfo.getCode());
			resStock.setInnerCode(codeInfo.getCode());
			// The market comes from the reply header's sub-def field.
			resStock.setMarketType(dataHead._6_m_nSubDefType);

			// Prices are raw integers scaled by this per-type divisor.
			double cf = StockMap.getInstance().getStockDivisor(resStock.getType());

			StockInfo stockInfo = new StockInfo();
			stockInfo.code = codeInfo.getCode();

			StockOrder stockOrder = new StockOrder();

			// The sections must be read in bit order 0x01, 0x02, 0x04, 0x100, because each read
			// advances the buffer.
			int iMainDefType = dataHead._5_m_nMainDefType;

			// Market time section: minute, second and status.
			if((iMainDefType & 0x01) > 0){
				HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
				hsMarketTimeData.read(in);

				stockInfo.minute = hsMarketTimeData._0_minutes;
				stockInfo.second = hsMarketTimeData._1_seconds;
				stockInfo.status = hsMarketTimeData._2_status;
			}

			if((iMainDefType & 0x02) > 0){
				// The real-time section has a fixed 112-byte slot. Copying exactly that many bytes
				// moves the outer reader past the slot whichever struct is then read from the
				// copy.
				ByteBuf in1 = Unpooled.buffer(112);
				// readBytes(ByteBuf) moves as many bytes as the new buffer can take, which here is
				// its capacity of 112.
				in.readBytes(in1);
				// Index codes use the index layout, which has breadth counts instead of order-book
				// levels.
				if (IndexUtil.MakeIndexMarket(codeInfo.getCodeType())){
					HSIndexRealTime hsIndexRealTime = new HSIndexRealTime();
					hsIndexRealTime.read(in1);
					stockInfo.open = hsIndexRealTime._0_m_lOpen / cf;
					stockInfo.high = hsIndexRealTime._1_m_lMaxPrice / cf;
					stockInfo.low = hsIndexRealTime._2_m_lMinPrice / cf;
					stockInfo.close = hsIndexRealTime._3_m_lNewPrice/cf;
					// Volume is divided by the type's lot size.
					stockInfo.vol = hsIndexRealTime._4_m_lTotal / IndexUtil.getStockHand(resStock.getType());
					stockInfo.amount = hsIndexRealTime._5_m_fAvgPrice;
					stockInfo.riseCount = hsIndexRealTime._6_m_nRiseCount;
					// Unchanged count = total − rising − falling. A total of 50 with 20 rising and
					// 25 falling gives 5.
					stockInfo.plateCount = (short)(hsIndexRealTime._8_m_nTotalStock1-hsIndexRealTime._6_m_nRiseCount-hsIndexRealTime._7_m_nFallCount);
					// Negative results, when rising plus falling exceed the total, are clamped to
					// 0.
					if(stockInfo.plateCount<=0){
						stockInfo.plateCount = 0;
					}
					stockInfo.fallCount = hsIndexRealTime._7_m_nFallCount;
					stockInfo.buyCount = hsIndexRealTime._9_m_lBuyCount;
					stockInfo.sellCount = hsIndexRealTime._10_m_lSellCount;
					stockInfo.lead = hsIndexRealTime._12_m_nLead;
					stockInfo.riseTrend = hsIndexRealTime._13_m_nRiseTrend;
					stockInfo.fallTrend = hsIndexRealTime._14_m_nFallTrend;
				}
				else{
					HSStockRealTime hsStockRealTime = new HSStockRealTime();
					hsStockRealTime.read(in1);

					stockInfo.open = hsStockRealTime._0_m_lOpen / cf;
					stockInfo.high = hsStockRealTime._1_m_lMaxPrice / cf;
					stockInfo.low = hsStockRealTime._2_m_lMinPrice / cf;
					stockInfo.close = hsStockRealTime._3_m_lNewPrice / cf;
					stockInfo.vol = hsStockRealTime._4_m_lTotal / IndexUtil.getStockHand(resStock.getType());
					stockInfo.amount = hsStockRealTime._5_m_fAvgPrice;

					// Order-book prices use the price divisor, and counts use the lot size.
					stockOrder.buyPrice1 = hsStockRealTime._6_m_lBuyPrice1 / cf;
					stockOrder.buyPrice2 = hsStockRealTime._8_m_lBuyPrice2 / cf;
					stockOrder.buyPrice3 = hsStockRealTime._10_m_lBuyPrice3 / cf;
					stockOrder.buyPrice4 = hsStockRealTime._12_m_lBuyPrice4 / cf;
					stockOrder.buyPrice5 = hsStockRealTime._14_m_lBuyPrice5 / cf;
					// Multiplying by 1.0 makes the division floating-point, so 150 with a lot of
					// 100 gives 1.5, not 1.
					stockOrder.buyCount1 = hsStockRealTime._7_m_lBuyCount1 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.buyCount2 = hsStockRealTime._9_m_lBuyCount2 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.buyCount3 = hsStockRealTime._11_m_lBuyCount3 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.buyCount4 = hsStockRealTime._13_m_lBuyCount4 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.buyCount5 = hsStockRealTime._15_m_lBuyCount5 / (IndexUtil.getStockHand(resStock.getType())*1.0);

					stockOrder.sellPrice1 = hsStockRealTime._16_m_lSellPrice1 / cf;
					stockOrder.sellPrice2 = hsStockRealTime._18_m_lSellPrice2 / cf;
					stockOrder.sellPrice3 = hsStockRealTime._20_m_lSellPrice3 / cf;
					stockOrder.sellPrice4 = hsStockRealTime._22_m_lSellPrice4 / cf;
					stockOrder.sellPrice5 = hsStockRealTime._24_m_lSellPrice5 / cf;
					stockOrder.sellCount1 = hsStockRealTime._17_m_lSellCount1 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.sellCount2 = hsStockRealTime._19_m_lSellCount2 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.sellCount3 = hsStockRealTime._21_m_lSellCount3 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.sellCount4 = hsStockRealTime._23_m_lSellCount4 / (IndexUtil.getStockHand(resStock.getType())*1.0);
					stockOrder.sellCount5 = hsStockRealTime._25_m_lSellCount5 / (IndexUtil.getStockHand(resStock.getType())*1.0);
				}
			}

			// Active-trade section: current, outside and inside volumes in lots, plus the tick
			// count.
			if((iMainDefType & 0x04) > 0){
				HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
				hsStockTodayOtherSSData.read(in);

				stockInfo.current = hsStockTodayOtherSSData._0_m_lCurrent / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.outside = hsStockTodayOtherSSData._1_m_lOutside / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.inside = hsStockTodayOtherSSData._2_m_lInside / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
			}

			// Base-data section. It updates the cached Stock in StockMap instead of the returned
			// object.
			if ((iMainDefType & 0x100) > 0){

				HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
				hsStockTodayBaseData.read(in);

				// The database copy is preferred, so cached fields such as the name are kept. A
				// new Stock is built only when the code is unknown.
				Stock stock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
				if(stock == null){
					stock = new Stock();

					stock.setInnerCode(resStock.getInnerCode());
					stock.setCode(resStock.getCode());
					stock.setMarketType(resStock.getMarketType());
					stock.setType(resStock.getType());
				}

				stock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / cf);
				stock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
				stock.setLtp(hsStockTodayBaseData._2_m_fLtp);
				// 涨停价为 99999.99 时按 0 处理
				if(hsStockTodayBaseData._3_m_LimitHighPrice == 99999.99){
					stock.setLimitHighPrice(0.0);
				}else{
					stock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice);
				}
				stock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice);

				// Stored in StockMap, so the block below and later parsers see the new base data.
				StockMap.getInstance().put(stock);

			}

			// Cached data fills the fields the packet did not carry. When the code is not cached,
			// only the name is looked up in the database.
			Stock stock = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
			if(stock != null){
				resStock.setName(stock.getName());
				resStock.setLimitHighPrice(stock.getLimitHighPrice());
				resStock.setLimitStopPrice(stock.getLimitStopPrice());
				resStock.setPreClose(stock.getPreClose());
				// Nothing in this parser sets stockInfo.preClose from the packet, so it takes the
				// cached value whenever it is still 0.
				if(stockInfo.preClose == 0)
					stockInfo.preClose = stock.getPreClose();
				resStock.setLtp(stock.getLtp());
			}else{
				// Falls back to the database for the name only. An unknown code gets "".
				Stock realStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
				if(realStock != null){
					resStock.setName(realStock.getName());
				}else{
					resStock.setName("");
				}
			}

			resStock.setStockInfo(stockInfo);
			resStock.setStockOrder(stockOrder);

			// One-shot: the listener is cleared after the first reply.
			if(mRealDataListener != null){
				mRealDataListener.onRealData(resStock);
				mRealDataListener = null;
			}

			LogUtil.v(TAG, "===== 解析实时行情 END =====");
		}

		/**
		 * Reads K line records from either a compressed or an uncompressed reply, then delivers
		 * them to the listener filed under the echoed package order and to the shared list
		 * listener.
		 */
		private void parseKline(ByteBuf in){
			LogUtil.v(TAG, "===== 解析K线 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			List<StockDay> stockDays = new ArrayList<StockDay>();

			HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();

			// Package type 1 means a zip header follows instead of a return head.
			if(dataHead._3_m_nPkgType == 1){
				// 压缩数据包
				PkgDataHead pkgDataHead = new PkgDataHead();
				pkgDataHead.read(in);

				// Records are read only when the zip flag is '1'. Any other flag leaves the list
				// empty.
				if(pkgDataHead._0_czip == '1'){
					if(pkgDataHead._2_len > 0){

						// Everything left in the frame is taken as compressed data.
						byte[] bytes = new byte[in.readableBytes()];
						in.readBytes(bytes);
						// The original length from the zip header is the size expected after
						// decompression.
						ByteBuf buf = Unpooled.wrappedBuffer(Zip.decompress(bytes, pkgDataHead._3_orignallen));

						// The decompressed data starts with an echo of the request, which carries
						// the code, period and style back to the listener.
						historyQuoDataReq.read(buf);	// 报文头

						// Fixed-size day records follow until fewer bytes remain than one record.
						while(true){
							StockDay stockDay = new StockDay();
							if(buf.readableBytes() >= stockDay.sizeof()){
								stockDay.read(buf);

								stockDays.add(stockDay);
							}else{
								break;
							}

						}
					}
				}
			}else{
				//通信包头
				PkgRetHead pkgRetHead = new PkgRetHead();
				pkgRetHead.read(in);

				// Only a state of '0' yields data. Any other state delivers an empty list with an
				// empty request echo.
				if(pkgRetHead._0_cState == '0'){
					// The reported length must at least hold the request echo before anything is
					// read.
					if(pkgRetHead._1_pkgLen >= historyQuoDataReq.sizeof()){

						historyQuoDataReq.read(in); // 报文头

						while(true){
							StockDay stockDay = new StockDay();
							if(in.readableBytes() >= stockDay.sizeof()){
								stockDay.read(in);

								stockDays.add(stockDay);
							}else{
								break;
							}

						}
					}
				}
			}

			// The index echoes the order that klineDataAsk filed the listener under.
			char req = dataHead._1_m_nIndex;
			// The map key is an int, so the char index is widened before the lookup.
			QuoteListener.KlineDataListener listener= mKlineDataListeners.get((int)req);
			if(listener != null){
				listener.onKline(historyQuoDataReq, stockDays);
				mKlineDataListeners.remove((int)req);
			}

			// The shared list listener receives every K line reply, including those also delivered
			// to a per-order listener above.
			if(mKlineDataListListener != null){
				mKlineDataListListener.onKline(historyQuoDataReq, stockDays);
			}

			LogUtil.v(TAG, "===== 解析K线 END =====");
		}

		/**
		 * Same record layout as parseKline but always uncompressed, delivered to the per-order
		 * listener and then to the shared list listener.
		 */
		private void parseTodayMinuteKline(ByteBuf in){
			LogUtil.v(TAG, "===== 解析当日分钟K线 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			List<StockDay> stockDays = new ArrayList<StockDay>();

			HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			// Records are read only for state '0' with a length that covers the request echo.
			if(pkgRetHead._0_cState == '0'){
				if(pkgRetHead._1_pkgLen >= historyQuoDataReq.sizeof()){

					historyQuoDataReq.read(in); // 报文头

					while(true){
						StockDay stockDay = new StockDay();
						if(in.readableBytes() >= stockDay.sizeof()){
							stockDay.read(in);

							stockDays.add(stockDay);
						}else{
							break;
						}

					}
				}
			}

			// Matches the order used by the single-code todayMinuteKlineAsk.
			char req = dataHead._1_m_nIndex;
			QuoteListener.TodayMinuteKlineDataListener listener= mTodayMinuteKlineDataListeners.get((int)req);
			if(listener != null){
				listener.onKline(historyQuoDataReq, stockDays);
				mTodayMinuteKlineDataListeners.remove((int)req);
			}

			// Also fires for replies to the single-code form.
			if(mTodayMinuteKlineDataListListener != null){
				mTodayMinuteKlineDataListListener.onKline(historyQuoDataReq, stockDays);
			}

			LogUtil.v(TAG, "===== 解析当日分钟K线 END =====");
		}

        /**
         * Builds a full Stock from a trend reply: optional sections selected by main-def bits,
         * base data merged into StockMap, a computed volume ratio, then the price-volume items
         * that fill the rest of the frame.
         */
        private void parseTrend(ByteBuf data) {
            LogUtil.v(TAG, "===== 解析分时 =====");

            DataHead dataHead = new DataHead();
            dataHead.read(data);

            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(data);

            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(data);

            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            // The market comes from the reply header.
            stock.setMarketType(dataHead._6_m_nSubDefType);
            // Scales raw integer prices for this code type.
            double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
            // Supplies the session length used by the volume-ratio formula below.
            StockDivisor divisorInfo = StockMap.getInstance().getStockDivisorInfo(stock.getType());

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();

            //-------  市场分时数据
            if ((dataHead._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(data);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }
            // 即时数据
            if ((dataHead._5_m_nMainDefType & 0x0002) > 0) {
                ByteBuf socketThreadData = Unpooled.buffer(112);
                data.readBytes(socketThreadData);
                // Futures-type codes are read with the futures layout first; index codes and
                // ordinary stocks follow in the next branches.
                if (IndexUtil.isZJSorGJ(codeInfo.getCodeType())) {
                    HSQHRealTime hsqhRealTime = new HSQHRealTime();
                    hsqhRealTime.read(socketThreadData);
                    stockInfo.open = (double) hsqhRealTime._0_m_lOpen / divisor;
                    stockInfo.high = (double) hsqhRealTime._1_m_lMaxPrice / divisor;
                    stockInfo.low = (double) hsqhRealTime._2_m_lMinPrice / divisor;
                    stockInfo.close = (double) hsqhRealTime._3_m_lNewPrice / divisor;
                    stockInfo.vol = hsqhRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = (double) hsqhRealTime._5_m_lChiCangLiang;
                    stockInfo.preClose = hsqhRealTime._10_m_lPreJieSuanPrice / divisor;
                    stockInfo.preJieSuan = hsqhRealTime._23_m_lPreClose / divisor;
                    stockOrder.buyPrice1 = hsqhRealTime._6_m_lBuyPrice1 / divisor;
                    // The futures layout has one order-book level, so levels 2 to 5 are set to 0.
                    stockOrder.buyPrice2 = 0;
                    stockOrder.buyPrice3 = 0;
                    stockOrder.buyPrice4 = 0;
                    stockOrder.buyPrice5 = 0;
                    // Level-1 counts are taken as received here, without dividing by the lot size.
                    stockOrder.buyCount1 = hsqhRealTime._7_m_lBuyCount1;
                    stockOrder.buyCount2 = 0;
                    stockOrder.buyCount3 = 0;
                    stockOrder.buyCount4 = 0;
                    stockOrder.buyCount5 = 0;
                    stockOrder.sellPrice1 = hsqhRealTime._8_m_lSellPrice1 / divisor;
                    stockOrder.sellPrice2 = 0;
                    stockOrder.sellPrice3 = 0;
                    stockOrder.sellPrice4 = 0;
                    stockOrder.sellPrice5 = 0;
                    stockOrder.sellCount1 = hsqhRealTime._9_m_lSellCount1;
                    stockOrder.sellCount2 = 0;
                    stockOrder.sellCount3 = 0;
                    stockOrder.sellCount4 = 0;
                    stockOrder.sellCount5 = 0;
                } else if (IndexUtil.MakeIndexMarket(codeInfo.getCodeType())) {
                    HSIndexRealTime hsIndexRealTime = new HSIndexRealTime();
                    hsIndexRealTime.read(socketThreadData);
                    stockInfo.open = (double) hsIndexRealTime._0_m_lOpen / divisor;
                    stockInfo.high = (double) hsIndexRealTime._1_m_lMaxPrice / divisor;
                    stockInfo.low = (double) hsIndexRealTime._2_m_lMinPrice / divisor;
                    stockInfo.close = (double) hsIndexRealTime._3_m_lNewPrice / divisor;
                    stockInfo.vol = hsIndexRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = (double) hsIndexRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hsIndexRealTime._6_m_nRiseCount;
                    // Unchanged count = total − rising − falling, clamped at 0. A total of 50 with
                    // 20 rising and 25 falling gives 5.
                    short pc = (short) (hsIndexRealTime._8_m_nTotalStock1 - hsIndexRealTime._6_m_nRiseCount - hsIndexRealTime._7_m_nFallCount);
                    stockInfo.plateCount = pc <= 0 ? 0 : pc;
                    stockInfo.fallCount = hsIndexRealTime._7_m_nFallCount;
                    stockInfo.buyCount = hsIndexRealTime._9_m_lBuyCount;
                    stockInfo.sellCount = hsIndexRealTime._10_m_lSellCount;
                    stockInfo.lead = hsIndexRealTime._12_m_nLead;
                    stockInfo.riseTrend = hsIndexRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hsIndexRealTime._14_m_nFallTrend;
                } else {
                    HSStockRealTime hsStockRealTime = new HSStockRealTime();
                    hsStockRealTime.read(socketThreadData);
                    stockInfo.open = hsStockRealTime._0_m_lOpen / divisor;
                    stockInfo.high = hsStockRealTime._1_m_lMaxPrice / divisor;
                    stockInfo.low = hsStockRealTime._2_m_lMinPrice / divisor;
                    stockInfo.close = hsStockRealTime._3_m_lNewPrice / divisor;
                    stockInfo.vol = hsStockRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = hsStockRealTime._5_m_fAvgPrice;
                    stockOrder.buyPrice1 = hsStockRealTime._6_m_lBuyPrice1 / divisor;
                    stockOrder.buyPrice2 = hsStockRealTime._8_m_lBuyPrice2 / divisor;
                    stockOrder.buyPrice3 = hsStockRealTime._10_m_lBuyPrice3 / divisor;
                    stockOrder.buyPrice4 = hsStockRealTime._12_m_lBuyPrice4 / divisor;
                    stockOrder.buyPrice5 = hsStockRealTime._14_m_lBuyPrice5 / divisor;
                    stockOrder.buyCount1 = hsStockRealTime._7_m_lBuyCount1 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount2 = hsStockRealTime._9_m_lBuyCount2 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount3 = hsStockRealTime._11_m_lBuyCount3 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount4 = hsStockRealTime._13_m_lBuyCount4 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount5 = hsStockRealTime._15_m_lBuyCount5 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellPrice1 = hsStockRealTime._16_m_lSellPrice1 / divisor;
                    stockOrder.sellPrice2 = hsStockRealTime._18_m_lSellPrice2 / divisor;
                    stockOrder.sellPrice3 = hsStockRealTime._20_m_lSellPrice3 / divisor;
                    stockOrder.sellPrice4 = hsStockRealTime._22_m_lSellPrice4 / divisor;
                    stockOrder.sellPrice5 = hsStockRealTime._24_m_lSellPrice5 / divisor;
                    stockOrder.sellCount1 = hsStockRealTime._17_m_lSellCount1 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount2 = hsStockRealTime._19_m_lSellCount2 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount3 = hsStockRealTime._21_m_lSellCount3 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount4 = hsStockRealTime._23_m_lSellCount4 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount5 = hsStockRealTime._25_m_lSellCount5 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                }
            }
            // 主动盘
            if ((dataHead._5_m_nMainDefType & 0x0004) > 0) {
                HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
                hsStockTodayOtherSSData.read(data);
                stockInfo.current = (double) hsStockTodayOtherSSData._0_m_lCurrent / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                stockInfo.outside = (double) hsStockTodayOtherSSData._1_m_lOutside / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                stockInfo.inside = (double) hsStockTodayOtherSSData._2_m_lInside / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
            }
            // 基础数据
            if ((dataHead._5_m_nMainDefType & 0x0100) > 0) {
                HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
                hsStockTodayBaseData.read(data);

                // 保存本地股票数据
                Stock localStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                // When the code is not in the database, a Stock is built from the reply's code,
                // type and market, so the base data is still cached.
                if (localStock == null) {
                    localStock = new Stock();
                    localStock.setInnerCode(stock.getInnerCode());
                    localStock.setCode(stock.getCode());
                    localStock.setMarketType(stock.getMarketType());
                    localStock.setType(stock.getType());
                }
                // Month and year highs and lows are scaled by the same price divisor.
                localStock.setMonthHighPrice(hsStockTodayBaseData._6_cdp._3_m_lMonthMax / divisor);
                localStock.setMonthLowPrice(hsStockTodayBaseData._6_cdp._4_m_lMonthMin / divisor);
                localStock.setYearHighPrice(hsStockTodayBaseData._6_cdp._5_m_lYearMax / divisor);
                localStock.setYearLowPrice(hsStockTodayBaseData._6_cdp._6_m_lYearMin / divisor);
                localStock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / divisor);
                localStock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
                localStock.setLtp(hsStockTodayBaseData._2_m_fLtp);
                if (hsStockTodayBaseData._3_m_LimitHighPrice == 99999.99) {
                    localStock.setLimitHighPrice(0);
                } else {
                    localStock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice);
                }
                localStock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice);
                // Cached in StockMap, where parseTrend, parseLead, parseAutoPush and parseRealData
                // read it back.
                StockMap.getInstance().put(localStock);
            }
            // 加载本地的股票基本数据
            Stock tmp = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
            // Copies the cached name, limits, previous close, five-day volume and ranges onto the
            // returned stock.
            if (tmp != null) {
                stock.setName(tmp.getName());
                stock.setLimitHighPrice(tmp.getLimitHighPrice());
                stock.setLimitStopPrice(tmp.getLimitStopPrice());
                stock.setPreClose(tmp.getPreClose());
                stock.setL5DayVol(tmp.getL5DayVol());
                stock.setMonthHighPrice(tmp.getMonthHighPrice());
                stock.setMonthLowPrice(tmp.getMonthLowPrice());
                stock.setYearHighPrice(tmp.getYearHighPrice());
                stock.setYearLowPrice(tmp.getYearLowPrice());

                // Only a zero previous close is replaced. A value from the futures branch is kept.
                if (stockInfo.preClose == 0) {
                    stockInfo.preClose = tmp.getPreClose();
                }
                // The circulating-share figure comes from the cache, not the packet.
                stockInfo.ltp = tmp.getLtp();
                stock.setLtp(tmp.getLtp());
            } else {
                // Without a cached entry only the name is filled, from the database or as "".
                Stock result = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (result != null) {
                    stock.setName(result.getName());
                } else {
                    stock.setName("");
                }
            }
            // 量比
            if (stock.getL5DayVol() == 0) {
                stockInfo.lb = 0;
            } else {
                // Volume ratio = volume × session length ÷ (five-day volume × (minute + 1)), times
                // 100. With volume 500, length 241, five-day volume 1200 and minute 29, that is
                // 120500 ÷ 36000 × 100 ≈ 334.72.
                double lb = stockInfo.vol * divisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1)) * 100;
                // Rounds half away from zero to two decimals: 334.72 + 0.5 = 335.22, cut to 335,
                // then divided by 100 to give 3.35.
                stockInfo.lb = (int) (lb > 0 ? (lb + 0.5) : (lb - 0.5)) / 100d;
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            List<PriceVolItem> priceVolList = new ArrayList<>();
            //-------  分价表数据
            while (true) {
                // Price-volume items fill the rest of the frame.
                PriceVolItem tradePriceInfo = new PriceVolItem();
                // A partial trailing item is ignored.
                if (data.readableBytes() < tradePriceInfo.sizeof()) {
                    break;
                }
                tradePriceInfo.read(data);
                priceVolList.add(tradePriceInfo);
            }
            // The per-code listener is called once and removed. The shared list listener below is
            // called every time.
            if (mTrendListeners != null && mTrendListeners.get(stock.getInnerCode()) != null) {
                mTrendListeners.get(stock.getInnerCode()).onTrend(stock, priceVolList);
                mTrendListeners.remove(stock.getInnerCode());
            }
            // Kept after delivery.
            if (mTrendListener != null) {
                mTrendListener.onTrend(stock, priceVolList);
            }
            LogUtil.v(TAG, "===== 解析分时 END =====");
        }

        /**
         * Lead reply parser. It builds the same Stock as parseTrend, but reads only the 0x01, 0x02
         * and 0x100 sections, has no futures branch, and ends with lead-indicator records.
         */
        private void parseLead(ByteBuf data) {
            LogUtil.v(TAG, "===== 解析领先指标 =====");

            DataHead dataHead = new DataHead();
            dataHead.read(data);

            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(data);

            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(data);

            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(dataHead._6_m_nSubDefType);
            double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
            StockDivisor divisorInfo = StockMap.getInstance().getStockDivisorInfo(stock.getType());

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();

            //-------  市场分时数据
            if ((dataHead._5_m_nMainDefType & 0x0001) > 0) {
                // Market time section, present when bit 0x0001 is set.
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(data);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }
            // 即时数据
            if ((dataHead._5_m_nMainDefType & 0x0002) > 0) {
                // The same 112-byte real-time slot as in parseTrend, copied out so the outer
                // reader moves past it exactly.
                ByteBuf socketThreadData = Unpooled.buffer(112);
                data.readBytes(socketThreadData);
                if (IndexUtil.MakeIndexMarket(codeInfo.getCodeType())) {
                    HSIndexRealTime hsIndexRealTime = new HSIndexRealTime();
                    hsIndexRealTime.read(socketThreadData);
                    stockInfo.open = (double) hsIndexRealTime._0_m_lOpen / divisor;
                    stockInfo.high = (double) hsIndexRealTime._1_m_lMaxPrice / divisor;
                    stockInfo.low = (double) hsIndexRealTime._2_m_lMinPrice / divisor;
                    stockInfo.close = (double) hsIndexRealTime._3_m_lNewPrice / divisor;
                    stockInfo.vol = hsIndexRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = hsIndexRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hsIndexRealTime._6_m_nRiseCount;
                    short pc = (short) (hsIndexRealTime._8_m_nTotalStock1 - hsIndexRealTime._6_m_nRiseCount - hsIndexRealTime._7_m_nFallCount);
                    stockInfo.plateCount = pc <= 0 ? 0 : pc;
                    stockInfo.fallCount = hsIndexRealTime._7_m_nFallCount;
                    stockInfo.buyCount = hsIndexRealTime._9_m_lBuyCount;
                    stockInfo.sellCount = hsIndexRealTime._10_m_lSellCount;
                    stockInfo.lead = hsIndexRealTime._12_m_nLead;
                    stockInfo.riseTrend = hsIndexRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hsIndexRealTime._14_m_nFallTrend;
                } else {
                    HSStockRealTime hsStockRealTime = new HSStockRealTime();
                    hsStockRealTime.read(socketThreadData);
                    stockInfo.open = hsStockRealTime._0_m_lOpen / divisor;
                    stockInfo.high = hsStockRealTime._1_m_lMaxPrice / divisor;
                    stockInfo.low = hsStockRealTime._2_m_lMinPrice / divisor;
                    stockInfo.close = hsStockRealTime._3_m_lNewPrice / divisor;
                    stockInfo.vol = hsStockRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = hsStockRealTime._5_m_fAvgPrice;
                    stockOrder.buyPrice1 = hsStockRealTime._6_m_lBuyPrice1 / divisor;
                    stockOrder.buyPrice2 = hsStockRealTime._8_m_lBuyPrice2 / divisor;
                    stockOrder.buyPrice3 = hsStockRealTime._10_m_lBuyPrice3 / divisor;
                    stockOrder.buyPrice4 = hsStockRealTime._12_m_lBuyPrice4 / divisor;
                    stockOrder.buyPrice5 = hsStockRealTime._14_m_lBuyPrice5 / divisor;
                    stockOrder.buyCount1 = hsStockRealTime._7_m_lBuyCount1 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount2 = hsStockRealTime._9_m_lBuyCount2 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount3 = hsStockRealTime._11_m_lBuyCount3 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount4 = hsStockRealTime._13_m_lBuyCount4 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.buyCount5 = hsStockRealTime._15_m_lBuyCount5 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellPrice1 = hsStockRealTime._16_m_lSellPrice1 / divisor;
                    stockOrder.sellPrice2 = hsStockRealTime._18_m_lSellPrice2 / divisor;
                    stockOrder.sellPrice3 = hsStockRealTime._20_m_lSellPrice3 / divisor;
                    stockOrder.sellPrice4 = hsStockRealTime._22_m_lSellPrice4 / divisor;
                    stockOrder.sellPrice5 = hsStockRealTime._24_m_lSellPrice5 / divisor;
                    stockOrder.sellCount1 = hsStockRealTime._17_m_lSellCount1 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount2 = hsStockRealTime._19_m_lSellCount2 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount3 = hsStockRealTime._21_m_lSellCount3 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount4 = hsStockRealTime._23_m_lSellCount4 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                    stockOrder.sellCount5 = hsStockRealTime._25_m_lSellCount5 / ((IndexUtil.getStockHand(stock.getType()))*1.0);
                }
            }
            // 基础数据
            if ((dataHead._5_m_nMainDefType & 0x0100) > 0) {
                // Base-data section. It refreshes the cached Stock exactly as parseTrend does.
                HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
                hsStockTodayBaseData.read(data);

                // 保存本地股票数据
                Stock localStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (localStock == null) {
                    localStock = new Stock();
                    localStock.setInnerCode(stock.getInnerCode());
                    localStock.setCode(stock.getCode());
                    localStock.setMarketType(stock.getMarketType());
                    localStock.setType(stock.getType());
                }
                localStock.setMonthHighPrice(hsStockTodayBaseData._6_cdp._3_m_lMonthMax / divisor);
                localStock.setMonthLowPrice(hsStockTodayBaseData._6_cdp._4_m_lMonthMin / divisor);
                localStock.setYearHighPrice(hsStockTodayBaseData._6_cdp._5_m_lYearMax / divisor);
                localStock.setYearLowPrice(hsStockTodayBaseData._6_cdp._6_m_lYearMin / divisor);
                localStock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / divisor);
                localStock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
                localStock.setLtp(hsStockTodayBaseData._2_m_fLtp);
                if (hsStockTodayBaseData._3_m_LimitHighPrice == 99999.99) {
                    localStock.setLimitHighPrice(0);
                } else {
                    localStock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice);
                }
                localStock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice);
                StockMap.getInstance().put(localStock);
            }
            // 加载本地的股票基本数据
            Stock tmp = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
            // Merges cached fields into the returned stock. A zero previous close is replaced from
            // the cache.
            if (tmp != null) {
                stock.setName(tmp.getName());
                stock.setLimitHighPrice(tmp.getLimitHighPrice());
                stock.setLimitStopPrice(tmp.getLimitStopPrice());
                stock.setPreClose(tmp.getPreClose());
                stock.setL5DayVol(tmp.getL5DayVol());

                if (stockInfo.preClose == 0) {
                    stockInfo.preClose = tmp.getPreClose();
                }
                stock.setMonthHighPrice(tmp.getMonthHighPrice());
                stock.setMonthLowPrice(tmp.getMonthLowPrice());
                stock.setYearHighPrice(tmp.getYearHighPrice());
                stock.setYearLowPrice(tmp.getYearLowPrice());
                stockInfo.ltp = tmp.getLtp();
                stock.setLtp(tmp.getLtp());
            } else {
                Stock result = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (result != null) {
                    stock.setName(result.getName());
                } else {
                    stock.setName("");
                }
            }
            // 量比
            if (stock.getL5DayVol() == 0) {
                stockInfo.lb = 0;
            } else {
                // Same volume-ratio formula and rounding as parseTrend. With volume 500, length
                // 241, five-day volume 1200 and minute 29, the result is 3.35.
                double lb = stockInfo.vol * divisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1)) * 100;
                stockInfo.lb = (int) (lb > 0 ? (lb + 0.5) : (lb - 0.5)) / 100d;
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            // Despite the variable name, these are lead records, read until a partial record
            // remains.
            List<StockLeadData> priceVolList = new ArrayList<>();
            //-------  领先指标
            while (true) {
                StockLeadData tradePriceInfo = new StockLeadData();
                if (data.readableBytes() < tradePriceInfo.sizeof()) {
                    break;
                }
                tradePriceInfo.read(data);
                priceVolList.add(tradePriceInfo);
            }
            // The per-code listener is one-shot, while the shared lead listener below receives
            // every reply.
            if (mLeadDataListeners != null && mLeadDataListeners.get(stock.getInnerCode()) != null) {
                mLeadDataListeners.get(stock.getInnerCode()).onLead(stock, priceVolList);
                mLeadDataListeners.remove(stock.getInnerCode());
            }
            // Kept after delivery.
            if (mLeadDataListener != null) {
                mLeadDataListener.onLead(stock, priceVolList);
            }
            LogUtil.v(TAG, "===== 解析领先指标 END =====");
        }

        /**
         * 解析分笔数据
         *
         * @param msg 分笔数据包
         */
        private void parseTick(ByteBuf msg) {
            // Reads tick records for one code from a compressed or an uncompressed reply, and
            // delivers them to the listener filed under that code.
            LogUtil.v(TAG, "===== \u89e3\u6790\u5206\u7b14 =====");
            ByteBuf data = msg;
            DataHead dataHead = new DataHead();
            dataHead.read(data);
            List<TickData> ticks = new ArrayList<TickData>();
            CodeInfo codeInfo = new CodeInfo();
            TickData td;
            // Package type 1 carries a zip header and compressed data; otherwise a return head
            // comes first.
            if (dataHead._3_m_nPkgType == 1) {
                // 压缩过的数据，先解压
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(data);
                // Sized to the original length that the decompressed bytes are expected to fill.
                ByteBuf dest = Unpooled.buffer(pkgDataHead._3_orignallen);
                byte[] buff = new byte[data.readableBytes()];
                data.readBytes(buff);
                // The whole remainder of the frame is decompressed. Unlike parseKline, the zip
                // flag is not checked here.
                byte[] bytes = Zip.decompress(buff, pkgDataHead._3_orignallen);
                dest.writeBytes(bytes);
                // The code is read from inside the decompressed data, so the listener key comes
                // from there.
                codeInfo.read(dest);
                while (true) {
                    td = new TickData();
                    if (dest.readableBytes() < td.sizeof()) {
                        break;
                    }
                    td.read(dest);
                    ticks.add(td);
                }
            } else {
                // The return head is read only to skip it.
                new PkgRetHead().read(data);
                codeInfo.read(data);
                // 没压缩过
                while (true) {
                    td = new TickData();
                    if (data.readableBytes() < td.sizeof()) {
                        break;
                    }
                    td.read(data);
                    ticks.add(td);
                }
            }
            // Looked up by the code in the reply, called once and removed.
            if (mTickDataListeners != null && mTickDataListeners.get(codeInfo.getCode()) != null) {
                QuoteListener.TickDataListener tickDataListener = mTickDataListeners.get(codeInfo.getCode());
                tickDataListener.onTick(codeInfo, ticks);
                mTickDataListeners.remove(codeInfo.getCode());
            }
            LogUtil.v(TAG, "===== \u89e3\u6790\u5206\u7b14 END =====");
        }
        /**
         * 解析主推数据
         *
         * @param msg 主推数据包
         */
        private void parseAutoPush(ByteBuf msg) {
            // Push reply parser. The header is followed directly by the code, then by optional
            // sections selected by main-def bits, including a tick record. Both the per-code push
            // listener and the shared one are called on every push, and neither is removed.
            LogUtil.v(TAG, "===== \u89e3\u6790\u4e3b\u63a8 =====");
            ByteBuf data = msg;
            DataHead dataHead = new DataHead();
            dataHead.read(data);
            // code struct
            CodeInfo codeInfo = new CodeInfo();
            // No return head precedes the code in push replies, unlike trend and lead replies.
            codeInfo.read(data);
            // 返回的数据结构体
            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(dataHead._6_m_nSubDefType);
            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();
            // Stays empty unless bit 32 is set, and is passed to the listeners in either case.
            TickData tickData = new TickData();

            // Price divisor and session-length info for this code type.
            double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());
            StockDivisor stockDivisorInfo = StockMap.getInstance().getStockDivisorInfo(stock.getType());
            // Market time section, present when bit 1 is set.
            if ((dataHead._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(data);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }
            // The same fixed 112-byte slot as in parseTrend, with futures, index and stock
            // layouts.
            if ((dataHead._5_m_nMainDefType & 2) > 0) {
                ByteBuf dest = Unpooled.buffer(112);
                data.readBytes(dest);
                // Futures use a single order-book level, with levels 2 to 5 set to 0.
                if (IndexUtil.isZJSorGJ(codeInfo.getCodeType())) {
                    // 期货行情
                    HSQHRealTime hsqhRealTime = new HSQHRealTime();
                    hsqhRealTime.read(dest);
                    stockInfo.open = hsqhRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hsqhRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hsqhRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hsqhRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hsqhRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = hsqhRealTime._5_m_lChiCangLiang;
                    stockInfo.preClose = hsqhRealTime._10_m_lPreJieSuanPrice / stockDivisor;
                    stockInfo.preJieSuan = hsqhRealTime._23_m_lPreClose / stockDivisor;
                    stockOrder.buyPrice1 = hsqhRealTime._6_m_lBuyPrice1 / stockDivisor;
                    stockOrder.buyPrice2 = 0d;
                    stockOrder.buyPrice3 = 0d;
                    stockOrder.buyPrice4 = 0d;
                    stockOrder.buyPrice5 = 0d;
                    // Futures level-1 counts are not divided by the lot size.
                    stockOrder.buyCount1 = hsqhRealTime._7_m_lBuyCount1;
                    stockOrder.buyCount2 = 0d;
                    stockOrder.buyCount3 = 0d;
                    stockOrder.buyCount4 = 0d;
                    stockOrder.buyCount5 = 0d;
                    stockOrder.sellPrice1 = hsqhRealTime._8_m_lSellPrice1 / stockDivisor;
                    stockOrder.sellPrice2 = 0d;
                    stockOrder.sellPrice3 = 0d;
                    stockOrder.sellPrice4 = 0d;
                    stockOrder.sellPrice5 = 0d;
                    stockOrder.sellCount1 = hsqhRealTime._9_m_lSellCount1;
                    stockOrder.sellCount2 = 0d;
                    stockOrder.sellCount3 = 0d;
                    stockOrder.sellCount4 = 0d;
                    stockOrder.sellCount5 = 0d;
                } else if (IndexUtil.MakeIndexMarket(codeInfo.getCodeType())) {
                    HSIndexRealTime hsIndexRealTime = new HSIndexRealTime();
                    hsIndexRealTime.read(dest);
                    stockInfo.open = hsIndexRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hsIndexRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hsIndexRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hsIndexRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hsIndexRealTime._4_m_lTotal / IndexUtil.getStockHand(stock.getType());
                    stockInfo.amount = hsIndexRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hsIndexRealTime._6_m_nRiseCount;
                    short platCount = (short) (hsIndexRealTime._8_m_nTotalStock1 - hsIndexRealTime._6_m_nRiseCount - hsIndexRealTime._7_m_nFallCount);
                    stockInfo.plateCount = platCount <= 0 ? (short) 0 : platCount;
                    stockInfo.fallCount = hsIndexRealTime._7_m_nFallCount;
                    // Index buy and sell counts are rounded up with Math.ceil here. The trend and
                    // lead parsers copy them as they are.
                    stockInfo.buyCount = Math.ceil(hsIndexRealTime._9_m_lBuyCount);
                    stockInfo.sellCount = Math.ceil(hsIndexRealTime._10_m_lSellCount);
                    stockInfo.lead = hsIndexRealTime._12_m_nLead;
                    stockInfo.riseTrend = hsIndexRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hsIndexRealTime._14_m_nFallTrend;
                } else {
                    HSStockRealTime hsStockRealTime = new HSStockRealTime();
                    hsStockRealTime.read(dest);
                    stockInfo.open = hsStockRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hsStockRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hsStockRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hsStockRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hsStockRealTime._4_m_lTotal / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockInfo.amount = hsStockRealTime._5_m_fAvgPrice;
                    stockOrder.buyPrice1 = hsStockRealTime._6_m_lBuyPrice1 / stockDivisor;
                    stockOrder.buyPrice2 = hsStockRealTime._8_m_lBuyPrice2 / stockDivisor;
                    stockOrder.buyPrice3 = hsStockRealTime._10_m_lBuyPrice3 / stockDivisor;
                    stockOrder.buyPrice4 = hsStockRealTime._12_m_lBuyPrice4 / stockDivisor;
                    stockOrder.buyPrice5 = hsStockRealTime._14_m_lBuyPrice5 / stockDivisor;
                    stockOrder.buyCount1 = hsStockRealTime._7_m_lBuyCount1 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.buyCount2 = hsStockRealTime._9_m_lBuyCount2 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.buyCount3 = hsStockRealTime._11_m_lBuyCount3 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.buyCount4 = hsStockRealTime._13_m_lBuyCount4 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.buyCount5 = hsStockRealTime._15_m_lBuyCount5 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.sellPrice1 = hsStockRealTime._16_m_lSellPrice1 / stockDivisor;
                    stockOrder.sellPrice2 = hsStockRealTime._18_m_lSellPrice2 / stockDivisor;
                    stockOrder.sellPrice3 = hsStockRealTime._20_m_lSellPrice3 / stockDivisor;
                    stockOrder.sellPrice4 = hsStockRealTime._22_m_lSellPrice4 / stockDivisor;
                    stockOrder.sellPrice5 = hsStockRealTime._24_m_lSellPrice5 / stockDivisor;
                    // 卖的单数也除以手数
                    stockOrder.sellCount1 = hsStockRealTime._17_m_lSellCount1 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.sellCount2 = hsStockRealTime._19_m_lSellCount2 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.sellCount3 = hsStockRealTime._21_m_lSellCount3 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.sellCount4 = hsStockRealTime._23_m_lSellCount4 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                    stockOrder.sellCount5 = hsStockRealTime._25_m_lSellCount5 / (IndexUtil.getStockHand(stock.getType()) * 1d);
                }
            }
            if ((dataHead._5_m_nMainDefType & 4) > 0) {
                HSStockTodayOtherSSData todayOtherSSData = new HSStockTodayOtherSSData();
                todayOtherSSData.read(data);
                stockInfo.current = todayOtherSSData._0_m_lCurrent / (IndexUtil.getStockHand(stock.getType()) * 1d);
                stockInfo.outside = todayOtherSSData._1_m_lOutside / (IndexUtil.getStockHand(stock.getType()) * 1d);
                stockInfo.inside = todayOtherSSData._2_m_lInside / (IndexUtil.getStockHand(stock.getType()) * 1d);
                stockInfo.tickCount = todayOtherSSData._3_m_lTickCount;
            }
            if ((dataHead._5_m_nMainDefType & 32) > 0) {
                // The tick record comes after the active-trade section, so it has to be read last.
                tickData.read(data);
            }
            // 从集合中取股票的已知信息
            Stock temp = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
            // Cached fields are merged from StockMap only. Unlike parseTrend, there is no database
            // lookup for the name.
            if (temp != null) {
                stock.setName(temp.getName());
                stock.setLimitHighPrice(temp.getLimitHighPrice());
                stock.setLimitStopPrice(temp.getLimitStopPrice());
                stock.setPreClose(temp.getPreClose());
                stock.setL5DayVol(temp.getL5DayVol());
                if (stockInfo.preClose == 0) {
                    stockInfo.preClose = temp.getPreClose();
                }
                stock.setMonthHighPrice(temp.getMonthHighPrice());
                stock.setMonthLowPrice(temp.getMonthLowPrice());
                stock.setYearHighPrice(temp.getYearHighPrice());
                stock.setYearLowPrice(temp.getYearLowPrice());
                stockInfo.ltp = temp.getLtp();
                stock.setLtp(temp.getLtp());
            } else {
                // Codes not cached in StockMap get an empty name.
                stock.setName("");
            }
            // 量比，保留两位小数
            if (stock.getL5DayVol() == 0) {
                stockInfo.lb = 0d;
            } else {
                // Same formula as parseTrend: with volume 500, length 241, five-day volume 1200
                // and minute 29, the ratio before rounding is about 334.72, giving 3.35.
                double lb = (stockInfo.vol * stockDivisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1))) * 100;
                stockInfo.lb = (lb > 0 ? (int) (lb + 0.5) : (int) (lb - 0.5)) / 100d;
            }
            LogUtil.d(TAG, "\u4e3b\u63a8-code:-" + codeInfo.getCode() + "--codetype--" + (int) codeInfo.getCodeType() + "--marketType--" + (int) dataHead._6_m_nSubDefType + "--open--" + stockInfo.open + "high--" + stockInfo.high
                    + "low--" + stockInfo.low + "close--" + stockInfo.close + "preclose--" + stockInfo.preClose);
            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);
            // The per-code listener keeps receiving pushes until clearTrendPush removes it.
            if (mAutoPushDataListeners != null && mAutoPushDataListeners.get(stock.getInnerCode()) != null) {
                LogUtil.d(TAG, "\u4e3b\u63a8-mAutoPushDataListeners:-------");
                mAutoPushDataListeners.get(stock.getInnerCode()).onAutoPush(tickData, stock);
            }
            // The shared push listener receives every push, whichever code it is for.
            if (mAutoPushDataListener != null) {
                LogUtil.d(TAG, "\u4e3b\u63a8-mAutoPushDataListener");
                mAutoPushDataListener.onAutoPush(tickData, stock);
            }
            LogUtil.v(TAG, "===== \u89e3\u6790\u4e3b\u63a8 END =====");
        }

        /**
         * 解析FeedBack
         *
         * @param buf
         */
        private void parseFeedBack(ByteBuf buf) {
            // Acts on a feedback code found in the header's main-def field.
            LogUtil.v(TAG, "===== 解析FeedBack =====");
            DataHead feedBackHead = new DataHead();
            // Marking before reading lets case 7 rewind and hand the whole packet, header
            // included, to parseCp.
            buf.markReaderIndex();
            feedBackHead.read(buf);
            switch (feedBackHead._5_m_nMainDefType) {
                // Code 7: the packet is a package reply and is parsed as such.
                case 7:
                    buf.resetReaderIndex();
                    parseCp(buf);
                    break;
                // Codes 2 and 4: the market in the sub-def field gets a fresh code-table request.
                case 2:
                case 4:
                    QuoteApi.this.stockList(feedBackHead._6_m_nSubDefType);
                    break;
                // Code 6: the connection is shut down.
                case 6:
                    QuoteApi.this.close();
                    break;
                default:
                    break;
            }
            LogUtil.v(TAG, "===== 解析FeedBack END =====");
        }

        /**
         * 解析列表表头
         *
         * @param buf
         */
        private void parseListHead(ByteBuf buf) {
            // Stores the list column definitions. It saves the package header and each
            // decompressed column under market 4352, reloads all 4352 columns into StockMap, then
            // reports connection success.
            LogUtil.v(TAG, "===== 解析列表表头数据 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgDataHead pkgDataHead = new PkgDataHead();
            pkgDataHead.read(buf);
            // 保存数据包头
            PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
            // Always stored under 4352, the market listHeadAsk later reads from, whatever market
            // the reply names.
            pkgHeadInfo.setMarketType((short) 4352);
            pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
            pkgHeadInfo.setLen(pkgDataHead._2_len);
            pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
            pkgHeadInfo.setPkgName("TABLECOLUMEFLG");
            pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
            StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);
            // 保存列表表头
            ByteBuf tableHeadBuf = Unpooled.buffer();
            // Columns are decoded only when the package is zipped and its length fits in the
            // frame. Otherwise the DB keeps the columns saved last time.
            if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0
                    && pkgDataHead._2_len <= buf.readableBytes()) {
                byte[] zipBuf = new byte[pkgDataHead._2_len];
                buf.readBytes(zipBuf);
                byte[] unZipBuf = Zip.decompress(zipBuf, pkgDataHead._3_orignallen);
                tableHeadBuf.writeBytes(unZipBuf);
                // Fixed-size column records are read until a partial record remains.
                while (true) {
                    TableColumeDefSt columeDefSt = new TableColumeDefSt();
                    if (tableHeadBuf.readableBytes() < columeDefSt.sizeof()) {
                        break;
                    } else {
                        columeDefSt.read(tableHeadBuf);
                        TableHeadInfo tableHeadInfo = new TableHeadInfo();
                        tableHeadInfo.setMarketType((short) 4352);
                        tableHeadInfo.setOffset(columeDefSt._1_item._3_ioffset);
                        tableHeadInfo
                                .setValueLen(String.valueOf(columeDefSt._1_item._1_valueLen));
                        tableHeadInfo.setValueID(columeDefSt._1_item._2_valueID);
                        tableHeadInfo
                                .setValueType(String.valueOf(columeDefSt._1_item._0_valueType));
                        // The column flag is the name the list parsers pass to getTableHeadInfo,
                        // trimmed of padding.
                        tableHeadInfo.setColumeFlg(String.valueOf(columeDefSt._0_columeFlg).trim());
                        StockDB.getInstance().saveTableHeadInfo(tableHeadInfo);
                    }
                }
            }
            // Reloaded from the database whether or not new columns arrived, so StockMap always
            // holds the full stored set.
            StockMap.getInstance()
                    .addAllTableHeadInfo(
                            StockDB.getInstance().findAllTableHeadByMarket(
                                    (short) 4352));
            // 通知登录成功
            if (mQuoteStateListener != null)
                mQuoteStateListener.onConnectSuccess();

            LogUtil.v(TAG, "===== 解析列表表头数据 END =====");
        }

        /**
         * 解析列表返回数据
         *
         * @param buf
         */
        private void parseListData(ByteBuf buf) {
            // Decodes list rows described by column items sent in the reply. It fills Stock rows,
            // or Option rows when the header has index 0 and a non-zero key, and delivers them to
            // the matching listener.
            LogUtil.v(TAG, "===== 解析列表数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(buf);
            // A package order, used to find list listeners. It is 0 for option requests.
            char mIndex = dataHead._1_m_nIndex;
            // A random key, non-zero only for option requests.
            int mKey = dataHead._4_m_lKey;
            TableDataReqHead tableDataReqHead = new TableDataReqHead();
            ByteBuf resultBuf = Unpooled.buffer();
            // 是否压缩
            if (dataHead._3_m_nPkgType == 1) {
                // Compressed replies carry a zip header, and the remainder is decompressed into
                // resultBuf.
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(buf);
                // The data is decompressed only for flag '1' with a positive length. Otherwise
                // resultBuf stays empty and the next read fails.
                if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0) {
                    byte[] zipBuf = new byte[buf.readableBytes()];
                    buf.readBytes(zipBuf);
                    resultBuf.writeBytes(Zip.decompress(zipBuf, pkgDataHead._3_orignallen));
                }
            } else {
                // Uncompressed replies skip the return head, and the rest is copied as it is.
                PkgRetHead pkgRetHead = new PkgRetHead();
                pkgRetHead.read(buf);
                // Copies every remaining byte, so resultBuf holds the request head, the column
                // count, the column items and then the rows.
                resultBuf.writeBytes(buf);
            }
            // The echoed request head gives the row count.
            tableDataReqHead.read(resultBuf);
            // A count of 0 delivers an empty list to the list listener for this index. An option
            // request in this state gets no callback.
            if (tableDataReqHead._10_nCount == 0) {
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(new ArrayList<Stock>());
                    mListListeners.remove((int) mIndex);
                }
                return;
            }
            // The number of column items, as a little-endian int.
            int returnItemCount = resultBuf.readIntLE();
            // A count of 0 or less, or one larger than the remaining bytes, is treated as no data.
            if (returnItemCount <= 0 || returnItemCount > resultBuf.readableBytes()) {
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(new ArrayList<Stock>());
                    mListListeners.remove((int) mIndex);
                }
                return;
            }
            List<TableHeadItem> tableHeadItems = new ArrayList<>();
            // The column items give each column's type, length, id and offset, in row order.
            for (int i = 0; i < returnItemCount; i++) {
                TableHeadItem tableHeadItem = new TableHeadItem();
                tableHeadItem.read(resultBuf);
                tableHeadItems.add(tableHeadItem);
            }
            List<Stock> stocks = new ArrayList<>();
            List<Option> options = new ArrayList<>();
            // Rows are read until the data runs out.
            while (true) {
                if (resultBuf.readableBytes() == 0) {
                    break;
                }
                // A row is started only when at least the last column's offset remains, which
                // stands in for a full row's size.
                if (resultBuf.readableBytes() < tableHeadItems.get(tableHeadItems.size() - 1)._3_ioffset) {
                    break;
                }
                // index 0 with a non-zero key is an option list
                if (mIndex == 0 && mKey != 0) {
                    // Option branch: only the type, code and price-related columns are mapped, and
                    // prices use the option style's divisor.
                    Option option = new Option();
                    OptionInfo optionInfo = new OptionInfo();
                    for (TableHeadItem tableHeadItem : tableHeadItems) {
                        // A column longer than the remaining bytes ends the current row early.
                        if (resultBuf.readableBytes() < tableHeadItem._1_valueLen) {
                            break;
                        }
                        // Each column's bytes are copied out, so reading them never moves past
                        // that column.
                        ByteBuf valueByteBuf = Unpooled.buffer(tableHeadItem._1_valueLen);
                        valueByteBuf.writeBytes(resultBuf.readBytes(tableHeadItem._1_valueLen));
                        // type=0
                        if (tableHeadItem._0_valueType == 0) {
                            // Type 0 columns hold a float that is truncated to an int code.
                            int valueTypeFloat = (int) valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TYPE").getValueID()) {
                                option.setOptionStytle((short) valueTypeFloat);
                            }
                        }
                        // type=1
                        if (tableHeadItem._0_valueType == 1) {
                            // Type 1 columns hold floats, matched by column id against the names
                            // stored in StockMap. Each name used must be loaded, since getValueID
                            // is called on the result directly.
                            float valueFloat = valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_CLOSE").getValueID()) {
                                // The type column must come before price columns in the row,
                                // because the divisor is chosen by the option style that column
                                // sets.
                                optionInfo
                                        .setfPrice(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_BUYPRICE1").getValueID()) {
                                optionInfo
                                        .setfBuyPrice(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_SELLPRICE1").getValueID()) {
                                optionInfo
                                        .setfSellPrice(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_PRECLOSE").getValueID()) {
                                optionInfo
                                        .setPreClosePrice(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_PRESETTLEMENT")
                                    .getValueID()) {
                                // The previous settlement price is stored without dividing, while
                                // the current settlement below is divided.
                                optionInfo.setfPrevClearingPrice(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_SETTLEMENT").getValueID()) {
                                optionInfo
                                        .setfClearingPrice(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_VOL").getValueID()) {
                                // Volume is divided by the lot size for the option style.
                                optionInfo
                                        .setfTotal(
                                                (valueFloat / IndexUtil.getStockHand(option
                                                        .getOptionStytle())));
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_MONEY").getValueID()) {
                                optionInfo.setfMoney(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_UP").getValueID()) {
                                optionInfo.setfZf(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_UPANDDOWN").getValueID()) {
                                optionInfo
                                        .setfAD(
                                                valueFloat
                                                        / StockMap.getInstance().getStockDivisor(
                                                        option.getOptionStytle()) * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_PRERATE").getValueID()) {
                                optionInfo.setPremium(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_IMPLIEDVOLATILITY")
                                    .getValueID()) {
                                optionInfo.setImpliedVolatility(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_HISVOLATILITY")
                                    .getValueID()) {
                                optionInfo.setHistoricalVolatilities(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_DELTA").getValueID()) {
                                optionInfo.setDelta(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_GAMMA").getValueID()) {
                                optionInfo.setGamma(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_RHO").getValueID()) {
                                optionInfo.setRho(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_THETA").getValueID()) {
                                optionInfo.setTheta(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_VEGA").getValueID()) {
                                optionInfo.setVega(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INVALUE").getValueID()) {
                                optionInfo.setIntrinsicValue(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TIMEVALUE").getValueID()) {
                                optionInfo.setTimeValue(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_LEVERAGE").getValueID()) {
                                optionInfo.setLeverage(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_LEVERAGEZS").getValueID()) {
                                optionInfo.setRealLeverage(valueFloat);
                            }
                        }
                        // type=2
                        if (tableHeadItem._0_valueType == 2) {
                            // Type 2 columns are fixed-width GBK text, trimmed of padding.
                            byte[] valueTypeByte = new byte[tableHeadItem._1_valueLen];
                            for (int i = 0; i < tableHeadItem._1_valueLen; i++) {
                                valueTypeByte[i] = valueByteBuf.readByte();
                            }
                            try {
                                // Decoding with a named charset can throw
                                // UnsupportedEncodingException, caught below.
                                String value = new String(valueTypeByte, "GBK").trim();
                                if (tableHeadItem._2_valueID == StockMap.getInstance()
                                        .getTableHeadInfo("COLUME_CODE").getValueID()) {
                                    option.setCode(value);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    option.setOptionInfo(optionInfo);
                    options.add(option);
                } else {
                    // Stock branch: the same column walk, mapped onto Stock and StockInfo fields.
                    Stock stock = new Stock();
                    StockInfo stockInfo = new StockInfo();
                    // A column that does not fit ends this row. The partly filled stock is still
                    // added.
                    for (TableHeadItem tableHeadItem : tableHeadItems) {
                        if (resultBuf.readableBytes() < tableHeadItem._1_valueLen) {
                            break;
                        }
                        ByteBuf valueByteBuf = Unpooled.buffer(tableHeadItem._1_valueLen);
                        valueByteBuf.writeBytes(resultBuf.readBytes(tableHeadItem._1_valueLen));
                        // type=0
                        if (tableHeadItem._0_valueType == 0) {
                            // The type float is truncated to an int type code.
                            int valueTypeFloat = (int) valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TYPE").getValueID()) {
                                // The type sets both the stock type and its derived market, and
                                // later columns in the row use it for the divisor.
                                stock.setType((short) valueTypeFloat);
                                // The market is derived from the type with MakeMainMarket.
                                stock.setMarketType((short) IndexUtil.MakeMainMarket((short) valueTypeFloat));
                            }
                        }
                        // type=1
                        if (tableHeadItem._0_valueType == 1) {
                            float valueFloat = valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_OPEN").getValueID()) {
                                // Price columns are divided by the divisor for the type set
                                // earlier in the row. Before the type column arrives, the default
                                // type is used.
                                stockInfo.open = valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_HIGH").getValueID()) {
                                stockInfo.high = valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_LOW").getValueID()) {
                                stockInfo.low = valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_CLOSE").getValueID()) {
                                stockInfo.close = valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_VOL").getValueID()) {
                                // Volume and current volume are divided by the lot size, like in
                                // the snapshot parsers.
                                stockInfo.vol = valueFloat
                                        / IndexUtil.getStockHand(stock.getType());
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_MONEY").getValueID()) {
                                stockInfo.amount = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_5DAYVOL").getValueID()) {
                                stock.setL5DayVol(valueFloat);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_UP").getValueID()) {
                                stockInfo.rate = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_UPANDDOWN").getValueID()) {
                                stockInfo.rise = valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_AMPLITUDE").getValueID()) {
                                stockInfo.amplitude = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_CURRENT").getValueID()) {
                                stockInfo.current = valueFloat
                                        / IndexUtil.getStockHand(stock.getType());
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_VRATIO").getValueID()) {
                                // The volume ratio arrives multiplied by 100, so a raw 241 becomes
                                // 2.41.
                                stockInfo.lb = (double) valueFloat / 100.0;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INSIDE").getValueID()) {
                                stockInfo.inside = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_OUTSIDE").getValueID()) {
                                stockInfo.outside = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_WB").getValueID()) {
                                stockInfo.committee = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_WC").getValueID()) {
                                stockInfo.committeeDiff = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_AGVPRICE").getValueID()) {
                                stockInfo.avg = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_SPEED").getValueID()) {
                                stockInfo.speed = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TURNOVER").getValueID()) {
                                stockInfo.turnover = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_PRECLOSE").getValueID()) {
                                // The previous close goes into both StockInfo and the Stock
                                // itself.
                                stockInfo.preClose = (double) valueFloat
                                        / StockMap.getInstance().getStockDivisor(
                                        stock.getType()) * 1.0;
                                stock.setPreClose((double) valueFloat
                                        / StockMap.getInstance().getStockDivisor(stock.getType())
                                        * 1.0);
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_FINANCE_YGANNUAL")
                                    .getValueID()) {
                                stockInfo.ttm = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_FINANCE_PDRATE")
                                    .getValueID()) {
                                stockInfo.pb = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_FINANCE_TOTALVALUE")
                                    .getValueID()) {
                                stockInfo.marketCap = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_FINANCE_REALLTVALUE")
                                    .getValueID()) {
                                stockInfo.currentMarketCap = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_UPCOUNT").getValueID()) {
                                stockInfo.riseCount = (short) valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_DOWNCOUNT").getValueID()) {
                                stockInfo.fallCount = (short) valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INDEX5DZF").getValueID()) {
                                stockInfo.rate5Day = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INDEX10DZF").getValueID()) {
                                stockInfo.rate10Day = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INDEX20DZF").getValueID()) {
                                stockInfo.rate20Day = valueFloat;
                            }
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_INDEX60DZF").getValueID()) {
                                stockInfo.rate60Day = valueFloat;
                            }
                        }
                        // type=2
                        if (tableHeadItem._0_valueType == 2) {
                            byte[] valueTypeByte = new byte[tableHeadItem._1_valueLen];
                            for (int i = 0; i < tableHeadItem._1_valueLen; i++) {
                                valueTypeByte[i] = valueByteBuf.readByte();
                            }
                            try {
                                String value = new String(valueTypeByte, "GBK").trim();
                                if (tableHeadItem._2_valueID == StockMap.getInstance()
                                        .getTableHeadInfo("COLUME_CODE").getValueID()) {
                                    // For these two type codes, the display code is converted with
                                    // SelfCodeToQiquan, while the inner code keeps the raw value.
                                    if (17668 == stock.getType()
                                            || 4621 == stock.getType()) {
                                        // Only the display code is converted. The inner code and
                                        // stockInfo.code stay raw.
                                        stock.setCode(CodeTrans.SelfCodeToQiquan(value));
                                        stock.setInnerCode(value);
                                    } else {
                                        stock.setCode(value);
                                        stock.setInnerCode(value);
                                    }
                                    stockInfo.code = value;
                                }
                                if (tableHeadItem._2_valueID == StockMap.getInstance()
                                        .getTableHeadInfo("COLUME_NAME").getValueID()) {
                                    stock.setName(value);
                                }
                                if (tableHeadItem._2_valueID == StockMap.getInstance()
                                        .getTableHeadInfo("COLUME_STOCKHY").getValueID()) {
                                    stock.setHy(value);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    stock.setStockInfo(stockInfo);
                    stocks.add(stock);
                }
            }
            // Option replies go to the option listener found by key, all other replies to the list
            // listener found by index. Each entry is removed after delivery.
            if (mIndex == 0 && mKey != 0) {
                QuoteListener.OptionListener realOptionListener = mOptionListeners.get(mKey);
                if (realOptionListener != null) {
                    realOptionListener.getOptionQuote(options);
                    mOptionListeners.remove(mKey);
                }
            } else {
                // The char index is widened to int for the map lookup.
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(stocks);
                    mListListeners.remove((int) mIndex);
                }
            }
            LogUtil.v(TAG, "===== 解析列表数据 END =====");
        }

		/**
		 * Handles package replies. It saves the package header under the reply's market, unpacks
		 * the data, then parses CPFILE option files or HYD records, chosen by the package name.
		 */
		private void parseCp(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析cp文件 =====");
			DataHead head = new DataHead();
			head.read(buf);

			PkgDataHead pkgDataHead = new PkgDataHead();
			pkgDataHead.read(buf);
			// A package with no length or a negative original length is dropped before anything is
			// stored.
			if (pkgDataHead._2_len <= 0 || pkgDataHead._3_orignallen < 0) {
				LogUtil.v(TAG, "===== 解析cp文件 END=====");
				return;
			}
			PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
			pkgHeadInfo.setMarketType(head._6_m_nSubDefType);
			pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
			pkgHeadInfo.setLen(pkgDataHead._2_len);
			pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
			// The name field is NUL-padded, so everything from the first NUL on is cut off.
			pkgHeadInfo.setPkgName(String.valueOf(pkgDataHead._1_pkgName).split("\0")[0]);
			pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
			// Saved before parsing, so the next hydAsk or cpAsk sends this header back.
			StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);

			// Sized to the declared original length.
			ByteBuf newBuf = Unpooled.buffer(pkgDataHead._3_orignallen);
			// Zip flag '1' means decompress. Otherwise the bytes are copied as they are.
			if ('1' == pkgDataHead._0_czip) {
				byte[] orignal_bytes = new byte[buf.readableBytes()];
				buf.readBytes(orignal_bytes);
				byte[] uncompressed = Zip.decompress(orignal_bytes, pkgDataHead._3_orignallen);
				newBuf.writeBytes(uncompressed);
			} else {
				newBuf.writeBytes(buf);
			}

			// The CPFILE package is compressed twice, so it goes through a second decompression
			// here.
			if (pkgHeadInfo.getPkgName().equals("CPFILE")) {
				// The second stage is given ten times the first original length as its output
				// size.
				ByteBuf newBuf1 = Unpooled.buffer(10 * pkgDataHead._3_orignallen);
				byte[] bytes1 = new byte[newBuf.readableBytes()];
				newBuf.readBytes(bytes1);
				// Decompresses again into a series of named file records.
				byte[] uncompressed1 = Zip.decompress(bytes1, 10 * pkgDataHead._3_orignallen);
				newBuf1.writeBytes(uncompressed1);
				// All stored options are deleted before the files are read, so the option table is
				// rebuilt from this package alone.
				StockDB.getInstance().delOption();
				// Each record is a file header followed by its content, and _1_len counts both.
				while (true) {
					ComprehensiveFileSt fileSt = new ComprehensiveFileSt();
					if (newBuf1.readableBytes() < fileSt.sizeof()) {
						break;
					}
					fileSt.read(newBuf1);
					// A length smaller than the header, or content longer than what remains, ends
					// parsing.
					if (fileSt._1_len < fileSt.sizeof()
							|| fileSt._1_len - fileSt.sizeof() > newBuf1.readableBytes()) {
						break;
					}
					byte[] chs = new byte[fileSt._1_len - fileSt.sizeof()];
					newBuf1.readBytes(chs);
					// The file name picks the parser. Unknown names are skipped after their
					// content has been read.
					String name = new String(fileSt._0_sfilename).trim();
					try {
						String s = new String(chs, "GBK");
						if (name.equals("shqiquan")) {
							// Lines end in CRLF, and every line after the first is one contract.
							String[] str = s.split("\r\n");
							List<Option> optionList = new ArrayList<>();
							// Each line must have at least 35 comma-separated fields, or an index
							// below throws.
							for (int i = 1; i < str.length; i++) {
								String[] qiquan = str[i].split(",");
								Option option = new Option();
								// Fields 0 to 34 map to option attributes in file order.
								option.setCode(qiquan[0].trim());
								option.setRFStreamID(qiquan[1].trim());
								option.setSecurityID(qiquan[2].trim());
								option.setContractID(qiquan[3].trim());
								option.setSecuritySymbol(qiquan[4].trim());
								option.setUnderlyingSecurityID(qiquan[5].trim());
								option.setUnderlyingSymbol(qiquan[6].trim());
								option.setUnderlyingType(qiquan[7].trim());
								option.setOptionType(qiquan[8].trim());
								option.setCallOrPut(qiquan[9].trim());
								option.setContractMultiplierUnit(qiquan[10].trim());
								option.setExercisePrice(qiquan[11].trim());
								option.setStartDate(qiquan[12].trim());
								option.setEndDate(qiquan[13].trim());
								option.setExerciseDate(qiquan[14].trim());
								option.setDeliveryDate(qiquan[15].trim());
								option.setExpireDate(qiquan[16].trim());
								option.setUpdateVersion(qiquan[17].trim());
								option.setTotalLongPosition(qiquan[18].trim());
								option.setSecurityClosePx(qiquan[19].trim());
								option.setSettlPrice(qiquan[20].trim());
								option.setUnderlyingClosePx(qiquan[21].trim());
								option.setPriceLimitType(qiquan[22].trim());
								option.setDailyPriceUpLimit(qiquan[23].trim());
								option.setDailyPriceDownLimit(qiquan[24].trim());
								option.setMarginUnit(qiquan[25].trim());
								option.setMarginRatioParam1(qiquan[26].trim());
								option.setMarginRatioParam2(qiquan[27].trim());
								option.setRoundLot(qiquan[28].trim());
								option.setLmtOrdMinFloor(qiquan[29].trim());
								option.setLmtOrdMaxFloor(qiquan[30].trim());
								option.setMktOrdMinFloor(qiquan[31].trim());
								option.setMktOrdMaxFloor(qiquan[32].trim());
								option.setTickSize(qiquan[33].trim());
								option.setSecurityStatususFlag(qiquan[34].trim());
								// A fixed option style is set for every contract from this file.
								option.setOptionStytle((short) 0x110d);
								optionList.add(option);
							}
							StockDB.getInstance().addOption(optionList);
						} else if (name.equals("szqiquan")) {
							// 深圳期权文件
							String[] str = s.split("\r\n");
							List<Option> optionList = new ArrayList<>();
							for (int i = 1; i < str.length; i++) {
								String[] qiquan = str[i].split(",");
								Option option = new Option();
								// Shenzhen file: the real code is converted from field 0, and only
								// selected fields are used.
								option.setmRealCode(CodeTrans.SelfCodeToQiquan(qiquan[0].trim()));
								option.setCode(qiquan[0].trim());
								option.setRFStreamID(qiquan[1].trim());
								option.setSecurityID(qiquan[2].trim());
								option.setSecuritySymbol(qiquan[3].trim());
								option.setUnderlyingSecurityID(qiquan[4].trim());
								option.setSecurityClosePx(qiquan[7].trim());
								option.setSecurityStatususFlag(qiquan[8].trim());
								option.setCallOrPut(qiquan[11].trim());
								option.setDeliveryDate(qiquan[13].trim());
								option.setExercisePrice(qiquan[18].trim());
								option.setOptionType(qiquan[19].trim());
								option.setEndDate(qiquan[20].trim());
								// Field 20 fills both the end date and the exercise date.
								option.setExerciseDate(qiquan[20].trim());
								option.setContractMultiplierUnit(qiquan[22].trim());
								option.setSettlPrice(qiquan[23].trim());
								option.setOptionStytle((short) 0x120d);
								optionList.add(option);
							}
							StockDB.getInstance().addOption(optionList);
						} else if (name.equals("zjscs")) {
							String[] str = s.split("\r\n");
							List<Option> optionList = new ArrayList<>();
							for (int i = 1; i < str.length; i++) {
								String[] qiquan = str[i].split(",");
								// Only lines whose third field starts with "IO" and contains '-'
								// are kept.
								if (qiquan[2].startsWith("IO") && qiquan[2].contains("-")) {
									// The third field splits on '-' into parts. For example,
									// "IOabc-C-3500" gives call/put "C" and exercise price "3500".
									String[] strStockType = qiquan[2].split("-");
									Option option = new Option();
									option.setCode(qiquan[0].trim());
									option.setmRealCode(CodeTrans.SelfCodeToQiquan(qiquan[0].trim()));
									option.setCallOrPut(strStockType[1].trim());
									option.setOptionType("E");
									option.setExercisePrice(strStockType[2].trim());
									option.setSecurityID(qiquan[2].trim());
									option.setEndDate(qiquan[6].trim());
									option.setExerciseDate(qiquan[6].trim());
									option.setSettlPrice(qiquan[12].trim());
									option.setContractMultiplierUnit(qiquan[13].trim());
									// Every kept contract gets the same fixed underlying id and
									// option style.
									option.setUnderlyingSecurityID("399300");
									option.setOptionStytle((short) 0x4504);
									optionList.add(option);
								}
							}
							StockDB.getInstance().addOption(optionList);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					LogUtil.v(TAG, "name=" + name);
				}
				// Reported after all file records are read, with the market from the header.
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onCPFileFinish(head._6_m_nSubDefType);
				}
				LogUtil.v(TAG, "===== 解析cp文件 END=====");
				return;

			} else if (pkgHeadInfo.getPkgName().equals(HYD)) {
				// The HYD package replaces the stored activity list as a whole.
				StockDB.getInstance().removeHYDList();
				List<HYD> hydList = new ArrayList<>();
				while (true) {
					HYD_Send hyd_Send = new HYD_Send();
					// Reads fixed-size activity records from the single-decompressed data until a
					// partial record remains.
					if (newBuf.readableBytes() < hyd_Send.sizeof())
						break;
					hyd_Send.read(newBuf);
					HYD hyd = new HYD();
					hyd.setDate(String.valueOf(hyd_Send._1_lDate));
					hyd.setiUP(hyd_Send._2_iUP);
					hyd.setiDown(hyd_Send._3_iDown);
					hyd.setiTop(hyd_Send._4_iTop);
					hyd.setiBottom(hyd_Send._5_iBottom);
					hyd.setFshvol(hyd_Send._6_fshvol);
					hyd.setFszvol(hyd_Send._7_fszvol);
					hyd.setFshhyvol(hyd_Send._8_fshhyvol);
					hyd.setFszhyvol(hyd_Send._9_fszhyvol);
					hydList.add(hyd);
				}
				// Other package names stop after the header has been saved.
				StockDB.getInstance().saveHYDList(hydList);
			}
			LogUtil.v(TAG, "===== 解析cp文件 END=====");
		}

		/**
		 * Handles the login reply. On success it resets the push list and starts the price-warning
		 * sync, the code tables and the heartbeat; on failure it reports and closes.
		 */
		private void parseLogin(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析登录 =====");
			DataHead head = new DataHead();
			head.read(buf);
			QuoLoginRet quoLoginRet = new QuoLoginRet();
			quoLoginRet.read(buf);

			// State '0' means success.
			if (quoLoginRet._0_cState - '0' == 0) {
				LogUtil.v(TAG, "===== 登录成功 =====");
				// The extra code is stored only for project 10, and only when a state listener is
				// set.
				if (mQuoteStateListener != null && mServer.getProject() == 10) {
					LoginInfoUtil.getInstance().setJwCode(StringUtil.charToString(quoLoginRet._5_sJwCode));
				}
				// The new session starts with no subscriptions, so later autoPush calls subscribe
				// everything again.
				atuoPushList.clear();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("cmd", 1);
				// Command 1 asks for the full warning list, which parseStockPriceWaning answers by
				// replacing the local table.
				stockPriceWarningAsk(jsonObject.toJSONString());
				// Asks for every startup market's code table. The replies continue the chain
				// through parseStockList.
				stockList();
				// The heartbeat starts only after login.
				mServer.startHeart();
			} else {
				LogUtil.v(TAG, "===== 登录失败 =====");
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onConnectFailed();
				}
				// A failed login also shuts the worker group down, which lets connect return.
				close();
			}
			LogUtil.v(TAG, "===== 解析登录 END =====");
		}

		/**
		 * Only notifies the heartbeat listener. The packet body is not read.
		 */
		private void parseHeart(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析心跳 =====");
			// A null listener means heartbeat replies are ignored.
			if (mHeartListener != null) {
				mHeartListener.onHeart();
			}
			LogUtil.v(TAG, "===== 解析心跳 END =====");
		}

		/**
		 * Handles one market's code-table reply. It updates trading times, divisors, group heads
		 * and stocks in the database, rebuilds that market's StockMap entry, then for market 4352
		 * requests the table head, HYD and CPFILE.
		 */
		private void parseStockList(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析代码表 =====");
			DataHead head = new DataHead();
			head.read(buf);

			PkgRetHead retHead = new PkgRetHead();
			retHead.read(buf);

			int total = 0;

			// A length of 0 or less means nothing changed, and the map is rebuilt from stored
			// data.
			if (retHead._1_pkgLen <= 0) {
				// Rebuilt from the database copy, which still holds the codes from an earlier
				// session.
				StockListUtil.initStockMap(head._6_m_nSubDefType);
				MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(head._6_m_nSubDefType);
				// The stored market details must exist here, since their fields are read without a
				// null check.
				StockMap.getInstance().putMarketTime(String.valueOf(marketDetails.getMarketType()),
						String.valueOf(marketDetails.getMarketTime()));
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
				}
			} else {
				// The exchange info comes first, holding session times and price units per stock
				// type.
				DiskBourseInfo diskBourseInfo = new DiskBourseInfo();
				diskBourseInfo.read(buf);

				for (int i = 0; i < diskBourseInfo._6_m_stNewType.length; i++) {
					// Unused slots have stock type 0 and are skipped.
					if (diskBourseInfo._6_m_stNewType[i]._1_m_nStockType != 0) {
						TrendTimeInfo timeInfo = new TrendTimeInfo();
						// The call-auction time is the raw open time.
						timeInfo.setCallAuction(TrendTimeUtil
								.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
						if(IndexUtil.hasCallAuction(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType)){
							// Types with a call auction have 15 added to the raw open time before
							// conversion for the morning open.
							timeInfo.setMorningOpen(TrendTimeUtil.getTime((short) (diskBourseInfo._6_m_stNewType[i]
									._7_m_union._0_m_nAheadOpenTime + 15)));
						}else{
							timeInfo.setMorningOpen(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
						}
						
						timeInfo.setMorningClose(
								TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._1_m_nAheadCloseTime));
						// For these types, the afternoon close is 30 before the raw close, and the
						// raw close becomes the after-hours close.
						if (IndexUtil.getAfterTrading(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType)) {
							timeInfo.setAfternoonOpen(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._2_m_nAfterOpenTime));
							// The 30 is subtracted from the raw value before conversion.
							timeInfo.setAfternoonClose(TrendTimeUtil.getTime(
									(short) (diskBourseInfo._6_m_stNewType[i]._7_m_union._3_m_nAfterCloseTime - 30)));
							timeInfo.setAfterClose(TrendTimeUtil
									.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._3_m_nAfterCloseTime));
						} else {
							timeInfo.setAfternoonOpen(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._2_m_nAfterOpenTime));
							timeInfo.setAfternoonClose(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._3_m_nAfterCloseTime));
						}

						// Night sessions are set only when both times are non-negative. A negative
						// value means there is no such session.
						if (diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._0_m_nOpenTime >= 0
								&& diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._1_m_nCloseTime >= 0) {
							timeInfo.setNightOpen(TrendTimeUtil
									.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._0_m_nOpenTime));
							timeInfo.setNightClose(TrendTimeUtil
									.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._1_m_nCloseTime));
						}
						if (diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._0_m_nOpenTime >= 0
								&& diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._1_m_nCloseTime >= 0) {
							timeInfo.setAfterNightOpen(TrendTimeUtil
									.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._0_m_nOpenTime));
							timeInfo.setAfterNightClose(TrendTimeUtil
									.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._1_m_nCloseTime));
						}
						timeInfo.setMarketType(head._6_m_nSubDefType);
						timeInfo.setStockType(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType);
						StockDivisor divisor = new StockDivisor();
						divisor.setMarketType(head._6_m_nSubDefType);
						divisor.setDivisor(diskBourseInfo._6_m_stNewType[i]._4_m_nPriceUnit);
						divisor.setStockType(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType);
						// The session length is stored as _5_m_nTotalTime + 1, and the
						// volume-ratio formulas use it as totalTime.
						divisor.setTotalTime((short) (diskBourseInfo._6_m_stNewType[i]._5_m_nTotalTime + 1));
						StockDB.getInstance().saveStockDivisor(divisor);
						StockDB.getInstance().updateTrendTimeInfo(timeInfo);
					}
				}

				// One GroupHead object is reused for every group. The data is copied into HeadInfo
				// before the next read.
				GroupHead groupHead = new GroupHead();
				// Groups are read while another head still fits within pkgLen minus the exchange
				// info. total counts the head and data bytes consumed so far.
				while (total + groupHead.sizeof() < retHead._1_pkgLen - diskBourseInfo.sizeof()) {
					groupHead.read(buf);

					HeadInfo headInfo = new HeadInfo();
					headInfo.setMarketType(head._6_m_nSubDefType);
					headInfo.setHeadId(groupHead._0_id);
					headInfo.setDataLen(groupHead._1_len);
					headInfo.setDataOrignalLen(groupHead._2_orignallen);
					headInfo.setCheckCode(groupHead._3_checkcode);
					// The group head is saved before its data, so the next request reports it even
					// if parsing stops below.
					StockDB.getInstance().updateMarketHead(headInfo);
					total += groupHead.sizeof();
					// Groups with data are decompressed and passed on. Groups with no data have
					// their stocks removed.
					if (groupHead._1_len > 0) {
						// Data longer than what remains, or a negative original length, stops
						// group parsing.
						if (groupHead._1_len > buf.readableBytes() || groupHead._2_orignallen < 0) {
							break;
						}
						byte[] orignal_bytes = new byte[groupHead._1_len];
						buf.readBytes(orignal_bytes);
						// Decompressed to the original length from the group head.
						byte[] uncompressed = Zip.decompress(orignal_bytes, groupHead._2_orignallen);
						StockListUtil.getDataCodes(head._6_m_nSubDefType, groupHead._0_id, uncompressed);
						total += groupHead._1_len;
					} else {
						// An empty group removes that group's stocks from the database.
						StockDB.getInstance().removeStock(head._6_m_nSubDefType, groupHead._0_id);
					}
				}

				// Rebuilds StockMap for this market from the updated database.
				StockListUtil.initStockMap(head._6_m_nSubDefType);
				// The CRC and date from the exchange info are saved with the market details.
				StockDB.getInstance().updateMarketDetails(head._6_m_nSubDefType, (int) diskBourseInfo._5_m_dwCRC,
						diskBourseInfo._1_m_lDate);
				StockMap.getInstance().putMarketTime(String.valueOf(head._6_m_nSubDefType),
						String.valueOf(diskBourseInfo._1_m_lDate));
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
				}
			}
			// Market 4352 continues the startup chain: table head, HYD and CPFILE, in that order.
			if (head._6_m_nSubDefType == 4352) {
				listHeadAsk((short) 4352);
				hydAsk((short) 4352);
				cpAsk((short) 4352);
			}

			LogUtil.v(TAG, "===== 解析代码表 END=====");
		}

        /**
         * Handles price-warning replies. It decodes a JSON payload that may be compressed and
         * applies its command: add/delete, full replace, or incoming warnings with
         * acknowledgement. Then it notifies the listener filed under the echoed key.
         */
        private void parseStockPriceWaning(ByteBuf buffer) {
            LogUtil.v(TAG, "===== 解析股价预警 =====");
            DataHead _dataHead = new DataHead();
            _dataHead.read(buffer);

            CCMDHead _cmdHead = new CCMDHead();
            _cmdHead.read(buffer);

            //如果有推送内容
            if (_cmdHead._2_paramLen > 0) {
                // Stays null for parameter types other than 1 or 3, which ends processing without
                // notifying the listener.
                String content = null;
                //如果是非压缩的json字符串
                if (_cmdHead._1_paramType == 1) {
                    // Type 1 is plain JSON. All remaining bytes are copied, not just paramLen.
                    ByteBuf buffer1 = Unpooled.buffer(_cmdHead._2_paramLen);
                    // Copies every remaining byte of the frame into the new buffer.
                    buffer1.writeBytes(buffer);
                    // The reply text is decoded as UTF-8.
                    content = buffer1.toString(StandardCharsets.UTF_8);
                    //压缩过的json字符串
                } else if (_cmdHead._1_paramType == 3) {
                    // Type 3 is JSON behind a zip header.
                    PkgDataHead pkgDataHead = new PkgDataHead();
                    pkgDataHead.read(buffer);

                    ByteBuf buffer1 = Unpooled.buffer(pkgDataHead._3_orignallen);
                    byte[] array = new byte[buffer.readableBytes()];
                    buffer.readBytes(array);
                    // The whole remainder is decompressed to the original length.
                    buffer1.writeBytes(Zip.decompress(array, pkgDataHead._3_orignallen));
                    content = buffer1.toString(StandardCharsets.UTF_8);
                }

                // An empty result or JSON that does not parse returns before the listener is
                // called.
                if (content == null) return;
                LogUtil.v(TAG, "===== 解析股价预警 =====" + content);
                JSONObject jsonObject = JSONObject.parseObject(content);
                if (jsonObject == null) return;
                // Command 0 is an incremental update: entries under "add" are stored and ids under
                // "del" are removed.
                if (jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 0) {
                    // Each entry needs an id, a code and a type. The whole entry JSON is kept as
                    // the warning content.
                    if (jsonObject.containsKey("add")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== add");
                        JSONArray add = jsonObject.getJSONArray("add");
                        for (int i = 0; i < add.size(); i++) {
                            JSONObject addInfo = add.getJSONObject(i);
                            if (addInfo.containsKey("id") && addInfo.containsKey("code") && addInfo.containsKey("type")) {
                                PriceWarning priceWarning = new PriceWarning();
                                priceWarning.setId(addInfo.getIntValue("id"));
                                priceWarning.setCode(addInfo.getString("code"));
                                priceWarning.setType(addInfo.getIntValue("type"));
                                priceWarning.setWarningContent(addInfo.toJSONString());

                                PriceWarningDB.getInstance().addPriceWarning(priceWarning);

                            }
                        }
                    }
                    // Deletions are applied after additions, so an id that is both added and
                    // deleted ends up removed.
                    if (jsonObject.containsKey("del")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== del");
                        JSONArray del = jsonObject.getJSONArray("del");
                        for (int i = 0; i < del.size(); i++) {
                            JSONObject delInfo = del.getJSONObject(i);
                            if (delInfo.containsKey("id")) {
                                PriceWarningDB.getInstance().delPriceWarning(delInfo.getInteger("id"));
                            }
                        }
                    }

                }else if(jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 1){
                    // Command 1 is the full list, the reply to the request sent at login.
                    if (jsonObject.containsKey("all")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== all");
                        // The table is cleared first, so it ends up equal to "all".
                        PriceWarningDB.getInstance().clear();
                        JSONArray add = jsonObject.getJSONArray("all");
                        for (int i = 0; i < add.size(); i++) {
                            JSONObject addInfo = add.getJSONObject(i);
                            if (addInfo.containsKey("id") && addInfo.containsKey("code") && addInfo.containsKey("type")) {
                                PriceWarning priceWarning = new PriceWarning();
                                priceWarning.setId(addInfo.getIntValue("id"));
                                priceWarning.setCode(addInfo.getString("code"));
                                priceWarning.setType(addInfo.getIntValue("type"));
                                priceWarning.setWarningContent(addInfo.toJSONString());

                                PriceWarningDB.getInstance().addPriceWarning(priceWarning);
                            }
                        }
                    }

                }else if (jsonObject.containsKey("cmd") && jsonObject.getIntValue("cmd") == 3) {

                    // Command 3 delivers triggered warnings. When the user has turned warning
                    // pushes off, processing stops here, and neither an acknowledgement nor the
                    // listener callback happens.
                    if (mServer.getAppContext() != null && !PreferencesUtil.getWarningPushState(mServer.getAppContext())) {
                        LogUtil.v(TAG, "===== open_app_push END=====");
                        return;
                    }

                    if (jsonObject.containsKey("warning")) {
                        LogUtil.v(TAG, "===== 解析股价预警 ===== warning");
                        JSONArray warning = jsonObject.getJSONArray("warning");
                        // An acknowledgement with command 2 is built up with the id of each
                        // handled warning.
                        JSONObject okInfo = new JSONObject();
                        okInfo.put("cmd", 2);
                        JSONArray ok = new JSONArray();
                        for (int i = 0; i < warning.size(); i++) {
                            JSONObject warningInfo = warning.getJSONObject(i);
                            // Warnings missing an id or an optype are neither acknowledged nor
                            // shown.
                            if (warningInfo.containsKey("id") && warningInfo.containsKey("optype")) {

                                JSONObject info = new JSONObject();
                                info.put("id", warningInfo.getIntValue("id"));
                                ok.add(info);

                                // optype 1 also removes the warning from the local table.
                                if (warningInfo.getInteger("optype") == 1) {
                                    PriceWarningDB.getInstance().delPriceWarning(warningInfo.getInteger("id"));
                                }

                                // Every accepted warning is shown through the broadcast in
                                // createNotification.
                                createNotification(warningInfo.toJSONString());
                            }
                        }

                        okInfo.put("ok", ok);
                        if (mServer.getAppContext() != null) {
                            LogUtil.v(TAG, "===== 解析股价预警 ===== stockPriceWarningAsk");
                            // Sent without a listener. An empty "ok" array is still sent when no
                            // warning qualified.
                            stockPriceWarningAsk(JSONObject.toJSONString(okInfo));
                        }
                    }

                }
            }
            // Reached only when no early return happened. The listener is called once and removed.
            if (mStockPriceWarningListener.get(_dataHead._4_m_lKey) != null) {
                mStockPriceWarningListener.get(_dataHead._4_m_lKey).onStockPriceWarning();
                mStockPriceWarningListener.remove(_dataHead._4_m_lKey);
            }
            LogUtil.v(TAG, "===== 解析股价预警 END=====");
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext context, Throwable cause) throws Exception {
            // Only logs. The channel is not closed, so later frames are still handled.
            cause.printStackTrace();
            LogUtil.e(TAG, "exceptionCaught:" + Log.getStackTraceString(cause));
        }

    }

    /**
     * Frame decoder. It waits until a whole Head plus the body size it declares has arrived, then
     * emits that frame, Head included, as one buffer for QuoteHandler.
     */
    private class MessageHandler extends ByteToMessageDecoder {

        @Override
        protected void decode(ChannelHandlerContext context, ByteBuf buffer, List<Object> out)
                throws Exception {
            LogUtil.w(TAG, "MessageHandler channelRead");
            Head head = new Head();
            // The Head size decides how many bytes are needed before the size field can be read.
            int headSize = head.sizeof();
            // Too few bytes for a Head: nothing is consumed, and the decoder is called again when
            // more data arrives.
            if (buffer.readableBytes() < headSize) {
                return;
            }

            head.read(buffer);
            // Frame length = Head size + declared body size. A body size of 200 with a Head of H
            // bytes gives H + 200.
            int total = headSize + head._1_m_size;
            LogUtil.w(TAG, "MessageHandler readerIndex=" + buffer.readerIndex() + ", total=" + total + ", writerIndex=" +
                    buffer.writerIndex() + ", size=" + head._1_m_size + ", readableBytes=" + buffer.readableBytes());
            // The body has not fully arrived, so the reader is rewound and the Head is read again
            // on the next call.
            if (buffer.readableBytes() < head._1_m_size) {
                // Moves the reader back to the marked index, 0 unless marked, so no bytes count as
                // consumed.
                buffer.resetReaderIndex();
                return;
            }

            // The frame is copied into its own buffer, so the cumulated buffer can be compacted.
            ByteBuf mBuffer = Unpooled.buffer();
            byte[] array = new byte[total];
            // Reads from index 0, which takes the frame to start at the beginning of the cumulated
            // buffer.
            buffer.readerIndex(0);
            buffer.readBytes(array);
            mBuffer.writeBytes(array);
            // Drops the consumed frame and moves any following bytes to index 0, which keeps the
            // index-0 read above valid for the next frame.
            buffer.discardReadBytes();
            // One frame per call. The decoder calls again while bytes remain, so batched frames
            // are split one by one.
            out.add(mBuffer);

        }

    }
}
