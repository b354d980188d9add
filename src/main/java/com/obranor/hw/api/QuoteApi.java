package com.obranor.hw.api;

import android.util.Log;
import android.util.SparseArray;

import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.main.PublicConst;
import com.obranor.hw.main.Zip;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.main.util.StockListUtil;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.DataHead;
import com.obranor.hw.struct.FxjCaiWu;
import com.obranor.hw.struct.HSIndexRealTime;
import com.obranor.hw.struct.HSQHRealTime;
import com.obranor.hw.struct.Head;
import com.obranor.hw.struct.PriceVolItem;
import com.obranor.hw.struct.StockDay;
import com.obranor.hw.struct.StockLeadData;
import com.obranor.hw.struct.init.DiskBourseInfo;
import com.obranor.hw.struct.init.GroupHead;
import com.obranor.hw.struct.init.PkgDataHead;
import com.obranor.hw.struct.init.PkgRetHead;
import com.obranor.hw.struct.kline.FxjChuQuanDataItem;
import com.obranor.hw.struct.kline.HistoryQuoDataReq;
import com.obranor.hw.struct.list.MaxUpRateStockSt;
import com.obranor.hw.struct.list.SysBlockSt;
import com.obranor.hw.struct.list.TableDataReqHeadBlock;
import com.obranor.hw.struct.list.TableColumeDefSt;
import com.obranor.hw.struct.list.TableDataReqHead;
import com.obranor.hw.struct.list.TableHeadItem;
import com.obranor.hw.struct.login.QuoLoginReq;
import com.obranor.hw.struct.login.QuoLoginRet;
import com.obranor.hw.struct.real.HSMarketTimeData;
import com.obranor.hw.struct.real.HSStockTodayBaseData;
import com.obranor.hw.struct.real.HSStockTodayOtherSSData;
import com.obranor.hw.struct.trend.TickData;
import com.obranor.hw.util.BlockFileUtil;
import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.StockMap;
import com.obranor.hw.util.StringUtil;
import com.obranor.hw.util.TrendTimeUtil;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.BlockInfo;
import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;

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
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteApi {

    private static QuoteApi api;
    private static final String TAG = QuoteApi.class.getSimpleName();
    private static final String CP = "CPFILE";
    private static final String SYSBLOCK = "SYSBLOCK";
    private static final String LISTHEAD = "TABLECOLUMEFLG";
    public static final String ASIA = "asia";
    public static final String ASIAZH = "asiazh";
    public static final String EUROPE = "europe";
    public static final String AMERICA = "america";

    private EventLoopGroup mWorkerGroup;
    private HeartListener mHeartListener;
    private RealDataListener mRealDataListener;
    private AutoPushDataListener mAutoPushDataListener;
    private TrendDataListener mTrendListener;
    private TickDataListener mTickDataListener;
    private LeadDataListener mLeadDataListener;
    private QuoteStateListener mQuoteStateListener;
    private ChannelHandlerContext mContext;
    private SparseArray<KlineDataListener> mKlineDataListeners = new SparseArray<>();
    private SparseArray<TodayMinuteKlineDataListener> mTodayMinuteKlineDataListeners = new SparseArray<>();

    private SparseArray<ListListener> mListListeners = new SparseArray<>();
    private QuoteListener.CWDataListener mCwDataListener;
    private QuoteListener.ExRightDataListener mExRightDataListener;
    private Map<Integer, QuoteListener.StockAlignListener> mStockAlignListeners = new ConcurrentHashMap<>();
    private Map<Integer, QuoteListener.MaxUprateStockListener> mMaxUprateStockListeners = new ConcurrentHashMap<>();
    private Server mServer;
    private List<Stock> atuoPushList = new ArrayList<>();

    private int pkgOrder = 0;

    private boolean listHeadAsked = false;

    private QuoteApi() {
    }

    public static QuoteApi getInstance() {
        if(null == api) {
            synchronized (QuoteApi.class) {
                if(null == api) {
                    api = new QuoteApi();
                }
            }
        }
        return api;
    }

    /**
     * 断开连接
     */
    public void close() {
        LogUtil.d(TAG, "close");
        shutDownWorkerGroup();
    }

    public QuoteApi setQuoteStateListener(QuoteStateListener quoteStateListener) {
        this.mQuoteStateListener = quoteStateListener;
        return this;
    }

    public void setServer(Server server) {
        this.mServer = server;
    }

    /**
     * 连接操作
     * @param ip 连接地址
     * @param port 连接端口号
     */
    public void connect(String ip, int port) {
        mWorkerGroup = new NioEventLoopGroup();

        try {
            Bootstrap b = new Bootstrap();
            b.group(mWorkerGroup);
            b.channel(NioSocketChannel.class);
            b.option(ChannelOption.SO_KEEPALIVE, true);
            b.handler(new ChannelInitializer<SocketChannel>() {

                @Override
                public void initChannel(SocketChannel ch) throws Exception {
                    ch.pipeline().addLast(new MessageHandler());
                    ch.pipeline().addLast(new QuoteHandler());
                }

            });

            ChannelFuture f;
            f = b.connect(ip, port).sync();

            // Wait until the connection is closed.
            f.channel().closeFuture().sync();

        } catch (Exception e) {
            e.printStackTrace();
            if(null != mQuoteStateListener) mQuoteStateListener.onConnectFailed();
        } finally {
            shutDownWorkerGroup();
        }
    }

    private synchronized void shutDownWorkerGroup() {
        if(null != mWorkerGroup) {
            mWorkerGroup.shutdownGracefully();
            mWorkerGroup = null;
        }
    }

    private void sendRequest(ByteBuf req) {
        ByteBuf buf = Unpooled.buffer();
        Head head = new Head();
        head._0_m_flag = 858796082;
        head._1_m_size = req.readableBytes();
        head.write(buf);
        buf.writeBytes(req);
        ChannelHandlerContext context = mContext;
        if(null!=context)
        context.writeAndFlush(buf);
    }

    private void sendRequest(List<ByteBuf> reqs) {
        ByteBuf buf = Unpooled.buffer();
        for(ByteBuf req : reqs) {
            Head head = new Head();
            head._0_m_flag = 858796082;
            head._1_m_size = req.readableBytes();
            head.write(buf);
            buf.writeBytes(req);
        }
        ChannelHandlerContext context = mContext;
        if(null!=context)
        context.writeAndFlush(buf);
    }

    private ByteBuf setCheckCode(ByteBuf req) {
        ByteBuf buf = Unpooled.buffer();
        int len = req.readableBytes();
        DataHead dataHead = new DataHead();
        dataHead.read(req);
        int tmp = dataHead._0_m_nType;
        int major = (tmp >>> 4) & 0xFFF;
        int minor = tmp & 0xF;
        int code = (char) ((major << 4) + minor);
        code = (char) ((len + code) % 0x80);
        dataHead._8_m_dCheck = (char) code;
        dataHead.write(buf);
        buf.writeBytes(req);
        return buf;
    }

    private void login() {
        LogUtil.d(TAG, "===== 登录服务器 =====");
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_LOGIN_REQ;
        head.write(buf);
        QuoLoginReq loginReq = new QuoLoginReq();
        loginReq._5_m_typProduct = 0x16;
        loginReq._1_m_sUsrID = mServer.getAccount()._0_username;
        char[] passwords = mServer.getAccount()._1_password;
        System.arraycopy(passwords, 0, loginReq._2_m_sPsw, 0, passwords.length);
        loginReq._6_m_typSource = 2;
        loginReq.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 登录服务器 END =====");
    }

    private void stockList() {
        LogUtil.d(TAG, "===== 股票代码表请求 =====");
        List<MarketDataDetails> marketDetailses = StockMap.getInstance().getMarketDataDetails();

        if(null != marketDetailses) {
            List<ByteBuf> bufs = new ArrayList<>();

            for(MarketDataDetails item : marketDetailses) {
                if(item.getLast()==0){
                    continue;
                }
                ByteBuf buf = Unpooled.buffer();
                DataHead head = new DataHead();
                head._0_m_nType = PublicConst.CUSTOM_MARKETINIT_REQ;
                short type = item.getMarketType();
                if(type==24416&&StockMap.getInstance().getHkRealAuth()==0){
                    head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
                }else {
                    head._6_m_nSubDefType = item.getMarketType();
                }
                MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(item.getMarketType());
                if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
                head.write(buf);
                List<HeadInfo> headInfos = StockDB.getInstance().getMarketHead(type);
                if (headInfos != null) {
                    for (int i = 0; i < headInfos.size(); i++) {
                        HeadInfo headInfo = headInfos.get(i);
                        GroupHead groupHead = new GroupHead();
                        groupHead._0_id = headInfo.getHeadId();
                        groupHead._1_len = headInfo.getDataLen();
                        groupHead._2_orignallen = headInfo.getDataOrignalLen();
                        groupHead._3_checkcode = headInfo.getCheckCode();
                        groupHead.write(buf);
                    }
                }
                bufs.add(setCheckCode(buf));
            }
            sendRequest(bufs);
        }else{
            mQuoteStateListener.onPromptMessage(-13,"");
        }

        LogUtil.d(TAG, "===== 股票列表请求 END =====");
    }
    
    private void stockList(short type) {
        LogUtil.d(TAG, "===== 股票代码表请求 =====");
        MarketDataDetails marketData = StockMap.getInstance().getMarketDetails(type);
        marketData.setBlockFileLoadSuccess(false);
        marketData.setDataLoadSuccess(false);
        StockMap.getInstance().upDateMarketDetails(marketData);
        if(marketData.getLast()==0){
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETINIT_REQ;
        if(type==24416&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
        }else {
            head._6_m_nSubDefType = type;
        }
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(type);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        List<HeadInfo> headInfos = StockDB.getInstance().getMarketHead(type);
        if (headInfos != null) {
            for (int i = 0; i < headInfos.size(); i++) {
                HeadInfo headInfo = headInfos.get(i);
                GroupHead groupHead = new GroupHead();
                groupHead._0_id = headInfo.getHeadId();
                groupHead._1_len = headInfo.getDataLen();
                groupHead._2_orignallen = headInfo.getDataOrignalLen();
                groupHead._3_checkcode = headInfo.getCheckCode();
                groupHead.write(buf);
            }
        }
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 股票列表请求 END =====");
    }

    public void heartAsk(HeartListener heartListener) {
        LogUtil.v(TAG, "===== 心跳请求 =====");
        this.mHeartListener = heartListener;
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CHANNEL_HEARTBEAT_REQ;
        head.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.v(TAG, "===== 心跳请求 END =====");
    }

    private void cpAndBlockAsk(short type) {
        LogUtil.d(TAG, "===== cp/板块文件请求 =====");
        List<ByteBuf> bufs = new ArrayList<>();

        MarketDetails  marketDetails = StockDB.getInstance().getMarketDetails(type);

        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_SIGNFILEDATA_REQ;
        if(type==24416&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
        }else {
            head._6_m_nSubDefType = type;
        }
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        PkgDataHead pkgDataHead = new PkgDataHead();
        pkgDataHead._1_pkgName = StringUtil.toCharArray(SYSBLOCK, 16);
        PkgHeadInfo pkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(type, SYSBLOCK);
        if (pkgHeadInfo != null) {
            pkgDataHead._0_czip = pkgHeadInfo.getCzip().charAt(0);
            pkgDataHead._2_len = pkgHeadInfo.getLen();
            pkgDataHead._3_orignallen = pkgHeadInfo.getOrignallen();
            pkgDataHead._4_md5 = StringUtil.toCharArray(pkgHeadInfo.getMd5(), 32);
        }
        pkgDataHead.write(buf);
        bufs.add(setCheckCode(buf));
        sendRequest(bufs);
        LogUtil.d(TAG, "===== cp/板块文件请求 END =====");
    }

    public boolean isConnected() {
        EventLoopGroup workerGroup = mWorkerGroup;
        return null != workerGroup && !workerGroup.isShutdown();
    }

    public void realData(CodeInfo codeInfo, short marketType, RealDataListener realDataListener) {
        LogUtil.d(TAG, "===== 实时行情请求 =====");
        this.mRealDataListener = realDataListener;
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_REALTIME_REQ;
        head._5_m_nMainDefType = 261;
        if(marketType==24416&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(marketType);
        }else {
            head._6_m_nSubDefType = marketType;
        }
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        codeInfo.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 实时行情请求 END =====");
    }

    public void autoPush(Stock stock, AutoPushDataListener autoPushDataListener) {
        List<Stock> stockList = new ArrayList<>();
        stockList.add(stock);
        autoPush(stockList, autoPushDataListener);
    }

    public void autoPush(List<Stock> stockList, AutoPushDataListener autoPushDataListener) {
        LogUtil.d(TAG, "===== 请求主推 =====");
        this.mAutoPushDataListener = autoPushDataListener;
        List<Stock> stopAtuoList = new ArrayList<>();
        List<Stock> atuoList = new ArrayList<>();
        if (stockList.size() != 0) {
            boolean find;
            for (Stock oldStock : atuoPushList) {
                find = false;
                for (Stock stock : stockList) {
                    if (oldStock.getInnerCode().equals(stock.getInnerCode()) && oldStock.getType() == stock.getType()) {
                        find = true;
                    }
                }
                if (!find) {
                    stopAtuoList.add(oldStock);
                }
            }

            if (stopAtuoList.size() != 0) {
                atuoPushList.removeAll(stopAtuoList);
            }

            for (Stock stock : stockList) {
                find = false;
                for (Stock oldStock : atuoPushList) {
                    if (stock.getInnerCode().equals(oldStock.getInnerCode()) && stock.getType() == oldStock.getType()) {
                        find = true;
                    }
                }
                if (!find) {
                    atuoList.add(stock);
                }
            }

            for (Stock stock : stopAtuoList) {
                LogUtil.d(TAG, "autoPush--stopAtuoList*--" + stock.getCode());
            }

            clearTrendPush(stopAtuoList);
        } else {
            clearTrendPush(atuoPushList);
        }

        List<ByteBuf> bufs = new ArrayList<>();

        if (atuoList.size() == 0) {
            atuoPushList.clear();
            return;
        }
        for (Stock find : atuoList) {
            LogUtil.d(TAG, "autoPush--atuoList*--" + find.getCode());
        }

        for (Stock stock : atuoList) {
            ByteBuf buf = Unpooled.buffer();
            DataHead head = new DataHead();
            head._0_m_nType = PublicConst.CUSTOM_QUOAUTOPUSH_REQ;
            head._5_m_nMainDefType = 39;
            if((stock.getMarketType()==24416)&&StockMap.getInstance().getHkRealAuth()==0){
                head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(stock.getMarketType());
            }else {
                head._6_m_nSubDefType = stock.getMarketType();
            }
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(stock.getMarketType());
            if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
            head.write(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.setCode(stock.getInnerCode());
            codeInfo._0_m_cCodeType = stock.getType();
            codeInfo.write(buf);
            bufs.add(setCheckCode(buf));
        }
        sendRequest(bufs);
        atuoPushList.addAll(atuoList);
        LogUtil.d(TAG, "===== 请求主推 END =====");
    }

    public void clearTrendPush(List<Stock> pushStocks) {
        LogUtil.d(TAG, "===== 清除主推 =====");
        List<ByteBuf> bufs = new ArrayList<>();
        for (Stock stock : pushStocks) {
            LogUtil.d(TAG, "清除主推-code：" + stock.getInnerCode() + "--codetype--" + stock.getType() + "--marketType--" + stock.getMarketType());
            ByteBuf buf = Unpooled.buffer();
            DataHead head = new DataHead();
            head._0_m_nType = PublicConst.CUSTOM_QUOCANCELAUTOPUSH_REQ;
            head._5_m_nMainDefType = 39;
            if((stock.getMarketType()==24416)&&StockMap.getInstance().getHkRealAuth()==0){
                head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(stock.getMarketType());
            }else {
                head._6_m_nSubDefType = stock.getMarketType();
            }
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(stock.getMarketType());
            if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
            head.write(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.setCode(stock.getInnerCode());
            codeInfo._0_m_cCodeType = stock.getType();
            codeInfo.write(buf);
            bufs.add(setCheckCode(buf));
        }
        sendRequest(bufs);
        LogUtil.d(TAG, "===== 清除主推 END =====");
    }

    public void trendAsk(CodeInfo codeInfo, short marketType, TrendDataListener trendListener) {
        LogUtil.d(TAG, "===== 分时请求 =====");
        this.mTrendListener = trendListener;
        mServer.setLastMarketType(marketType);
        mServer.setCurrentMarketType(marketType);
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TREND_REQ;
        head._5_m_nMainDefType = 263;
        if(marketType==24416&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(marketType);
        }else {
            head._6_m_nSubDefType = marketType;
        }
        head._2_m_nVersion = 1;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        codeInfo.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 分时请求 END =====");
    }

    public void leadAsk(CodeInfo codeInfo, short marketType, LeadDataListener leadListener) {
        LogUtil.d(TAG, "===== Lead请求 =====");
        this.mLeadDataListener = leadListener;
        mServer.setLastMarketType(marketType);
        mServer.setCurrentMarketType(marketType);
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_LEAD_REQ;
        head._5_m_nMainDefType = 259;
        if((marketType==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(marketType);
        }else {
            head._6_m_nSubDefType = marketType;
        }
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        codeInfo.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== Lead请求 END =====");
    }

    public void tickAsk(CodeInfo codeInfo, short second, short marketType, TickDataListener tickListener) {
        LogUtil.d(TAG, "===== 分笔 =====");
        this.mTickDataListener = tickListener;
        mServer.setLastMarketType(marketType);
        mServer.setCurrentMarketType(marketType);
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TICK_REQ;
        head._5_m_nMainDefType = second;
        if((marketType==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(marketType);
        }else {
            head._6_m_nSubDefType = marketType;
        }
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        head.write(buf);
        codeInfo.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 分笔 END =====");
    }

    // 每个请求用各自的索引号登记监听, 应答按索引号取回
    public void klineDataAsk(CodeInfo code, short type, int cPeriod,
                              Exright.Style cType, int dateStart, int count,
                              KlineDataListener klineDataListener) {
        LogUtil.d(TAG, "===== K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        int index = getDataPkgOrder();
        mServer.setLastMarketType(type);
        mServer.setCurrentMarketType(type);
        this.mKlineDataListeners.put(index, klineDataListener);
        DataHead head = new DataHead();
        int exrightType;
        switch (cType) {
            case FORWARD:
                exrightType = 3;
                break;
            case BACKWARD:
                exrightType = 4;
                break;
            default:
                exrightType = 1;
                break;
        }
        head._0_m_nType = PublicConst.CUSTOM_QUOHISDATA_REQ;
        if((type==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
        }else {
            head._6_m_nSubDefType =type;
        }
        head._1_m_nIndex = (char) index;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(type);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        HistoryQuoDataReq req = new HistoryQuoDataReq();
        req._0_code = code;
        req._1_cType = (char) exrightType;
        req._2_cPeriod = (char) cPeriod;
        req._3_dateStart = dateStart;
        req._6_nCount = count;
        head.write(buf);
        req.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    public void klineIndexDataAsk(CodeInfo code, short type, int cPeriod,
                             Exright.Style cType, int dateStart, int count,
                             KlineDataListener klineDataListener) {
        LogUtil.d(TAG, "===== K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        int index = getDataPkgOrder();
        mServer.setLastMarketType(type);
        mServer.setCurrentMarketType(type);
        this.mKlineDataListeners.put(index, klineDataListener);
        DataHead head = new DataHead();
        int exrightType;
        switch (cType) {
            case FORWARD:
                exrightType = 3;
                break;
            case BACKWARD:
                exrightType = 4;
                break;
            default:
                exrightType = 1;
                break;
        }
        head._0_m_nType = PublicConst.CUSTOM_QUOHISDATAPPINDEX_REQ;
        if((type==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
        }else {
            head._6_m_nSubDefType =type;
        }
        head._1_m_nIndex = (char) index;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(type);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        HistoryQuoDataReq req = new HistoryQuoDataReq();
        req._0_code = code;
        req._1_cType = (char) exrightType;
        req._2_cPeriod = (char) cPeriod;
        req._3_dateStart = dateStart;
        req._6_nCount = count;
        head.write(buf);
        req.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    public void todayMinuteKlineAsk(CodeInfo code, short type, int cPeriod,
                                    Exright.Style cType, TodayMinuteKlineDataListener klineDataListener) {
        LogUtil.d(TAG, "===== 当日分钟K线请求 =====");
        ByteBuf buf = Unpooled.buffer();
        int index = getDataPkgOrder();
        this.mTodayMinuteKlineDataListeners.put(index, klineDataListener);
        DataHead head = new DataHead();
        int exrightType;
        switch (cType) {
            case FORWARD:
                exrightType = 3;
                break;
            case BACKWARD:
                exrightType = 4;
                break;
            default:
                exrightType = 1;
                break;
        }
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TODAYMIN_REQ;
        if((type==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            head._6_m_nSubDefType = IndexUtil.transMainMarketToSign(type);
        }else {
            head._6_m_nSubDefType =type;
        }
        head._1_m_nIndex = (char) index;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(type);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        HistoryQuoDataReq req = new HistoryQuoDataReq();
        req._0_code = code;
        req._1_cType = (char) exrightType;
        req._2_cPeriod = (char) cPeriod;
        req._6_nCount = 0;
        head.write(buf);
        req.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== K线请求 END =====");
    }


    public void listHeadAsk(short type) {
        LogUtil.d(TAG, "===== 列表表头数据请求 =====");
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_QUOLSTCOLUMEFLAG_REQ;
        head._6_m_nSubDefType = type;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(type);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        PkgDataHead pkgDataHead = new PkgDataHead();
        PkgHeadInfo pkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(head._6_m_nSubDefType, LISTHEAD);
        if (pkgHeadInfo != null) {
            pkgDataHead._0_czip = pkgHeadInfo.getCzip().charAt(0);
            pkgDataHead._1_pkgName = StringUtil.toCharArray(pkgHeadInfo.getPkgName(), 16);
            pkgDataHead._2_len = pkgHeadInfo.getLen();
            pkgDataHead._3_orignallen = pkgHeadInfo.getOrignallen();
            pkgDataHead._4_md5 = StringUtil.toCharArray(pkgHeadInfo.getMd5(), 32);
        }
        head.write(buf);
        pkgDataHead.write(buf);
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 列表表头数据请求 END =====");
    }

    public void listDataAsk(List<CodeInfo> codes, short unionType, int sortType, short sortColumn,
                            int beginIndex, int count, ListListener listListener) {
        listDataAsk(codes, listColumns(), unionType, sortType, sortColumn, beginIndex, count, listListener);
    }

    /** The columns of a list when the caller names none: the first 16 of the list head (0x5F30). */
    private static List<TableHeadInfo> listColumns() {
        List<TableHeadInfo> columns = new ArrayList<>();
        for (TableHeadInfo item : StockDB.getInstance().findAllTableHeadByMarket((short) 0x5F30)) { // 指定单独请求表头为24368
            if (item.getValueID() > 15) {
                break;
            }
            columns.add(item);
        }
        return columns;
    }

    /** 按代码列表请求列表数据: the rows of the codes, with the columns asked for (null or incomplete entries left out). */
    public void listDataAsk(List<CodeInfo> codes, List<TableHeadInfo> columns, short unionType, int sortType, short sortColumn,
                            int beginIndex, int count, ListListener listListener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");
        int index = getDataPkgOrder();
        this.mListListeners.put(index, listListener);
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TABLE_REQ;
        head._1_m_nIndex = (char) index;
        head._5_m_nMainDefType = 1;
        head._6_m_nSubDefType = unionType;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(unionType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        TableDataReqHead tableDataReqHead = new TableDataReqHead();
        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo item : columns == null ? listColumns() : new ArrayList<>(columns)) {
            if (item == null || item.getValueType() == null || item.getValueLen() == null) {
                continue;
            }
            TableHeadItem tableHeadItem = new TableHeadItem();
            tableHeadItem._0_valueType = Byte.parseByte(item.getValueType());
            tableHeadItem._1_valueLen = Byte.parseByte(item.getValueLen());
            tableHeadItem._2_valueID = item.getValueID();
            tableHeadItem._3_ioffset = item.getOffset();
            tableHeadItems.add(tableHeadItem);
        }
        tableDataReqHead._0_cSortType = (char) sortType;
        tableDataReqHead._7_sortColumn = sortColumn;
        tableDataReqHead._8_beginIndex = beginIndex;
        tableDataReqHead._10_nCount = count;
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();
        if((unionType==24416)&&StockMap.getInstance().getHkRealAuth()==0){
            tableDataReqHead._1_unionType[1] = IndexUtil.transMainMarketToSign(unionType);
        }
        head.write(buf);
        tableDataReqHead.write(buf);
        for (TableHeadItem item : tableHeadItems) {
            item.write(buf);
        }
        for (CodeInfo code : codes) {
            code.write(buf);
        }

        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    public void listDataAsk(short subType, short mainType,
                            int order, short valueId, int from,
                            int count, ListListener dataListener) {
        listDataAsk(new short[]{subType}, mainType, order, valueId, from, count, dataListener);
    }

    public void listDataAsk(short union[], short mainType,
                            int order, short valueId, int from,
                            int count, ListListener dataListener) {
        listDataAsk(union, listColumns(), mainType, order, valueId, from, count, dataListener);
    }

    public void listDataAsk(short subType, List<TableHeadInfo> columns, short mainType,
                            int order, short valueId, int from,
                            int count, ListListener dataListener) {
        listDataAsk(new short[]{subType}, columns, mainType, order, valueId, from, count, dataListener);
    }

    /** 列表数据请求: the rows of the code types in union (up to 11), with the columns asked for. */
    public void listDataAsk(short union[], List<TableHeadInfo> columns, short mainType,
                            int order, short valueId, int from,
                            int count, ListListener dataListener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");

        int index = getDataPkgOrder();
        this.mListListeners.put(index, dataListener);
        ByteBuf buf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TABLE_REQ;
        head._1_m_nIndex = (char) index;
        head._5_m_nMainDefType = 1;
        head._6_m_nSubDefType = mainType;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(mainType);
        if(null!=marketDetails)head._7_m_dToken = marketDetails.getToken();
        TableDataReqHead tableDataReqHead = new TableDataReqHead();
        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo item : columns == null ? listColumns() : new ArrayList<>(columns)) {
            if (item == null || item.getValueType() == null || item.getValueLen() == null) {
                continue;
            }
            TableHeadItem tableHeadItem = new TableHeadItem();
            tableHeadItem._0_valueType = Byte.parseByte(item.getValueType());
            tableHeadItem._1_valueLen = Byte.parseByte(item.getValueLen());
            tableHeadItem._2_valueID = item.getValueID();
            tableHeadItem._3_ioffset = item.getOffset();
            tableHeadItems.add(tableHeadItem);
        }
        tableDataReqHead._0_cSortType = (char) order;
        tableDataReqHead._7_sortColumn = valueId;
        tableDataReqHead._8_beginIndex = from;
        tableDataReqHead._10_nCount = count;
        for(int m = 0;m<union.length;m++){
            if((mainType==24416)&&StockMap.getInstance().getHkRealAuth()==0){
                tableDataReqHead._1_unionType[m] = IndexUtil.transMainMarketToSign(union[m]);
            }else {
                tableDataReqHead._1_unionType[m] = union[m];
            }
        }

        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();
        head.write(buf);
        tableDataReqHead.write(buf);
        for (TableHeadItem item : tableHeadItems) {
            item.write(buf);
        }
        sendRequest(setCheckCode(buf));
        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    private class MessageHandler extends ByteToMessageDecoder {

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
            LogUtil.w(TAG, "MessageHandler channelRead");
            Head head = new Head();
            if(in.readableBytes() < head.sizeof()) return;
            head.read(in);
            int size = head.sizeof() + head._1_m_size;
            LogUtil.w(TAG, "MessageHandler readerIndex=" + in.readerIndex() + ", total="+size+", writerIndex=" + in.writerIndex() + ","
                    + " size="+head._1_m_size+", readableBytes=" + in.readableBytes());
            if(in.readableBytes() >= head._1_m_size) {
                ByteBuf buf = Unpooled.buffer();
                byte[] data = new byte[size];
                in.readerIndex(0);
                in.readBytes(data);
                buf.writeBytes(data);
                in.discardReadBytes();
                out.add(buf);
            } else {
                in.resetReaderIndex();
            }
        }

    }

    private class QuoteHandler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            mContext = ctx;
            LogUtil.d(TAG, "===== channelActive =====");
            mServer.setBreakConnect(false);
            login();
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "===== channelInactive =====");
            mServer.setBreakConnect(true);
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf buf = (ByteBuf) msg;
            Head head = new Head();
            head.read(buf);
            buf.markReaderIndex();
            int type = buf.readShortLE();
            buf.resetReaderIndex();
            LogUtil.i(TAG, "type=" + type);
            switch (type) {
                case PublicConst.CUSTOM_LOGIN:
                    parseLogin(buf);
                    break;

                case PublicConst.CHANNEL_HEARTBEAT:
                    parseHeart(buf);
                    break;

                case PublicConst.CUSTOM_FEEDBACK:
                    parseFeedBack(buf);
                    break;

                case PublicConst.CUSTOM_MARKETINIT:
                    parseHeart(buf);
                    parseStockList(buf);
                    break;

                case PublicConst.CUSTOM_SIGNFILEDATA:
                    parseHeart(buf);
                    parseCpAndBlock(buf);
                    break;

                case PublicConst.CUSTOM_QUOHISDATA:
                    parseKline(buf);
                    break;
                case PublicConst.CUSTOM_QUOHISDATAPPINDEX:
                    parseKline(buf);
                    break;
                case PublicConst.CUSTOM_MARKETDATA_TODAYMIN:
                    parseTodayMinuteKline(buf);
                    break;

                case PublicConst.CUSTOM_MARKETDATA_REALTIME:
                    parseRealData(buf);
                    break;

                case PublicConst.CUSTOM_QUOAUTOPUSH:
                    parseAutoPush(buf);
                    break;

                case PublicConst.CUSTOM_MARKETDATA_TREND:
                    parseTrend(buf);
                    break;

                case PublicConst.CUSTOM_MARKETDATA_LEAD:
                    parseLead(buf);
                    break;

                case PublicConst.CCUSTOM_MARKETDATA_TICK:
                    parseTick(buf);
                    break;

                case PublicConst.CUSTOM_MARKETDATA_TABLE:
                    parseListData(buf);
                    break;

                case PublicConst.CUSTOM_QUOLSTCOLUMEFLAG:
                    parseListHead(buf);
                    break;

                case -23954:
                    parseExRightData(buf);
                    break;

                case -23946:
                    parseCWData(buf);
                    break;

                case -23948:
                    parseStockAlign(buf);
                    break;

                case -23950:
                    parseMaxUpRateStock(buf);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            cause.printStackTrace();
            LogUtil.e(TAG, "exceptionCaught:" + Log.getStackTraceString(cause));
        }

        private void parseLogin(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析登录 =====");
            DataHead head = new DataHead();
            head.read(buf);
            QuoLoginRet quoLoginRet = new QuoLoginRet();
            quoLoginRet.read(buf);
            if (quoLoginRet._0_cState - '0' == 0) {
                LogUtil.v(TAG, "===== 登录成功 =====");
                StockMap.getInstance().clear();
                stockList();
                listHeadAsked = false;
                atuoPushList.clear();
                if(null!=mQuoteStateListener)  mQuoteStateListener.onConnectSuccess();
            } else {
                LogUtil.v(TAG, "===== 登录失败 =====");
                if(null!=mQuoteStateListener)   mQuoteStateListener.onConnectFailed();
                close();
            }
            LogUtil.v(TAG, "===== 解析登录 END =====");
        }

        private void parseFeedBack(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析FeedBack =====");
            DataHead head = new DataHead();
            head.read(buf);
            stockList(head._6_m_nSubDefType);
            LogUtil.v(TAG, "===== 解析FeedBack END =====");
        }

        private void parseHeart(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析心跳 =====");
            if (null != mHeartListener) {
                mHeartListener.onHeart();
            }
            LogUtil.v(TAG, "===== 解析心跳 END =====");
        }

        private void parseStockList(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析股票列表 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(buf);
            if (pkgRetHead._1_pkgLen <= 0) {
                StockListUtil.initStockMap(head._6_m_nSubDefType);

                MarketDetails details = StockDB.getInstance().getMarketDetails(head._6_m_nSubDefType);
                StockMap.getInstance().putMarketTime("" + details.getMarketType(), "" + details.getMarketTime());

                //相同代码表
                if (null != mQuoteStateListener)
                    mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
            } else {
                DiskBourseInfo diskBourseInfo = new DiskBourseInfo();
                diskBourseInfo.read(buf);
                int readLen = 0;
                for (int i = 0; i < diskBourseInfo._6_m_stNewType.length; i++) {
                    if (diskBourseInfo._6_m_stNewType[i]._1_m_nStockType != 0) {
                        TrendTimeInfo trendTimeInfo = new TrendTimeInfo();
                        trendTimeInfo.setCallAuction(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
                        trendTimeInfo.setMorningOpen(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
                        trendTimeInfo.setMorningClose(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._1_m_nAheadCloseTime));
                        trendTimeInfo.setAfternoonOpen(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._2_m_nAfterOpenTime));
                        trendTimeInfo.setAfternoonClose(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._3_m_nAfterCloseTime));
                        if (diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._0_m_nOpenTime >= 0 && diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._1_m_nCloseTime >= 0) {
                            trendTimeInfo.setNightOpen(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._0_m_nOpenTime));
                            trendTimeInfo.setNightClose(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._4_m_nTimes1._1_m_nCloseTime));
                        }
                        if (diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._0_m_nOpenTime >= 0 && diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._1_m_nCloseTime >= 0) {
                            trendTimeInfo.setAfterNightOpen(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._0_m_nOpenTime));
                            trendTimeInfo.setAfterNightClose(TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._5_m_nTimes2._1_m_nCloseTime));
                        }

                        trendTimeInfo.setMarketType(head._6_m_nSubDefType);
                        trendTimeInfo.setStockType(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType);
                        StockDivisor stockDivisor = new StockDivisor();
                        stockDivisor.setMarketType(head._6_m_nSubDefType);
                        stockDivisor.setDivisor(diskBourseInfo._6_m_stNewType[i]._4_m_nPriceUnit);
                        stockDivisor.setStockType(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType);
                        StockDB.getInstance().saveStockDivisor(stockDivisor);
                        StockDB.getInstance().updateTrendTimeInfo(trendTimeInfo);
                    }
                }

                GroupHead groupHead = new GroupHead();
                while (groupHead.sizeof() + readLen < pkgRetHead._1_pkgLen - diskBourseInfo.sizeof()) {
                    groupHead.read(buf);
                    HeadInfo headInfo = new HeadInfo();
                    headInfo.setMarketType(head._6_m_nSubDefType);
                    headInfo.setHeadId(groupHead._0_id);
                    headInfo.setDataLen(groupHead._1_len);
                    headInfo.setDataOrignalLen(groupHead._2_orignallen);
                    headInfo.setCheckCode(groupHead._3_checkcode);
                    StockDB.getInstance().updateMarketHead(headInfo);
                    readLen += groupHead.sizeof();
                    if (groupHead._1_len > 0) {
                        if (groupHead._1_len > buf.readableBytes()) {
                            throw new IndexOutOfBoundsException("group length " + groupHead._1_len
                                    + " exceeds readable bytes " + buf.readableBytes());
                        }
                        byte data[] = new byte[groupHead._1_len];
                        buf.readBytes(data);
                        byte[] b = Zip.decompress(data, groupHead._2_orignallen);
                        StockListUtil.getDataCodes(head._6_m_nSubDefType, groupHead._0_id, b);
                        readLen += groupHead._1_len;
                    } else {
                        StockDB.getInstance().removeStock(head._6_m_nSubDefType, groupHead._0_id);
                    }
                }
                StockListUtil.initStockMap(head._6_m_nSubDefType);
                StockDB.getInstance().updateMarketDetails(head._6_m_nSubDefType, (int) diskBourseInfo._5_m_dwCRC, diskBourseInfo._1_m_lDate);
                StockMap.getInstance().putMarketTime("" + head._6_m_nSubDefType, "" + diskBourseInfo._1_m_lDate);

                if (null != mQuoteStateListener)
                    mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
            }
            // 请求板块文件

            cpAndBlockAsk(head._6_m_nSubDefType);

            if (!listHeadAsked) {
                listHeadAsked = true;
                listHeadAsk(head._6_m_nSubDefType);
            }

            LogUtil.v(TAG, "===== 解析股票列表 END === type ==" + head._6_m_nSubDefType);
        }

        private void parseCpAndBlock(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析cp/板块文件=====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgDataHead pkgDataHead = new PkgDataHead();
            pkgDataHead.read(buf);
            if (pkgDataHead._2_len <= 0) {
                String pkgName = String.valueOf(pkgDataHead._1_pkgName).split("\u0000")[0];
                if(head._6_m_nSubDefType==24416&&pkgName.equals(SYSBLOCK)){
                    BlockFileUtil.dealBlockFileName(mServer.getContext(),head._6_m_nSubDefType);
                    BlockFileUtil.dealBlockNameTranslate(mServer.getContext(),head._6_m_nSubDefType);
                }
                if (pkgName.equals(SYSBLOCK)) {
                    mQuoteStateListener.onBlockFileFinish(head._6_m_nSubDefType);
                }
            } else {
                try {
                    PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
                    pkgHeadInfo.setMarketType(head._6_m_nSubDefType);
                    pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
                    pkgHeadInfo.setLen(pkgDataHead._2_len);
                    pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
                    pkgHeadInfo.setPkgName(String.valueOf(pkgDataHead._1_pkgName).split("\u0000")[0]);
                    pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
                    StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);
                    ByteBuf buffer = Unpooled.buffer();
                    if (pkgDataHead._0_czip == '1') {
                        byte data[] = new byte[buf.readableBytes()];
                        buf.readBytes(data);
                        byte[] b = Zip.decompress(data, pkgDataHead._3_orignallen);
                        buffer.writeBytes(b);
                    } else {
                        buffer.writeBytes(buf);
                    }
                    if (pkgHeadInfo.getPkgName().equals(SYSBLOCK)) {
                        //板块文件解压处理
                        BlockFileUtil.unzip(mServer.getContext(),head._6_m_nSubDefType ,buffer);
                        //板块文件名称处理
                        if(head._6_m_nSubDefType==24416){
                            BlockFileUtil.dealBlockFileName(mServer.getContext(),head._6_m_nSubDefType);
                            BlockFileUtil.dealBlockNameTranslate(mServer.getContext(),head._6_m_nSubDefType);
                        }
                        mQuoteStateListener.onBlockFileFinish(head._6_m_nSubDefType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtil.v(TAG, "===== 解析解析板块文件和Cp文件 END === type ==" + head._6_m_nSubDefType);
        }

        private void parseRealData(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析实时行情 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(buf);

            Stock stock = StockMap.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
            if (stock == null) {
                stock = new Stock();
                stock.setType(codeInfo.getCodeType());
                stock.setCode(codeInfo.getCode());
                stock.setInnerCode(codeInfo.getCode());
                stock.setMarketType(head._6_m_nSubDefType);
            }

            double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());
            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();

            if ((head._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(buf);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }
            short realFalg = head._5_m_nMainDefType;
            if ((head._5_m_nMainDefType & 4) > 0) {
                HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
                hsStockTodayOtherSSData.read(buf);
                stockInfo.current = hsStockTodayOtherSSData._0_m_lCurrent;
                stockInfo.outside = hsStockTodayOtherSSData._1_m_lOutside;
                stockInfo.inside = hsStockTodayOtherSSData._2_m_lInside;
                stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
            }
            if ((head._5_m_nMainDefType & 0x100) > 0) {
                HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
                hsStockTodayBaseData.read(buf);
                stock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / stockDivisor);
                stock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
                stock.setLtp(hsStockTodayBaseData._2_m_fLtp);
                stock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice / stockDivisor);
                stock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice / stockDivisor);
                stockInfo.preClose = stock.getPreClose();
            }
            stock.setStockInfo(stockInfo);

            if (null != mRealDataListener) {
                mRealDataListener.onRealData(stock);
            }
            LogUtil.v(TAG, "===== 解析实时行情 END =====");
        }

        private void parseAutoPush(ByteBuf buf) {

            LogUtil.v(TAG, "===== 解析主推 =====");

            DataHead head = new DataHead();
            head.read(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(buf);
            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(head._6_m_nSubDefType);

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();
            TickData tickData = new TickData();

            if ((head._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(buf);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }

            if ((head._5_m_nMainDefType & 2) > 0) {
                ByteBuf realBuf = Unpooled.buffer(112);
                buf.readBytes(realBuf);
                double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());
                if(IndexUtil.makeMarketIndex(codeInfo.getCodeType())){
                    HSIndexRealTime hSRealTime = new HSIndexRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal ;
                    stockInfo.amount = hSRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hSRealTime._6_m_nRiseCount;
                    stockInfo.fallCount = hSRealTime._7_m_nFallCount;
                    stockInfo.buyCount = (int)hSRealTime._9_m_lBuyCount;
                    stockInfo.sellCount = (int)hSRealTime._10_m_lSellCount;
                    stockInfo.lead = hSRealTime._12_m_nLead;
                    stockInfo.riseTrend = hSRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hSRealTime._14_m_nFallTrend;
                }else{
                    HSQHRealTime hSRealTime = new HSQHRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal ;
                    stockInfo.amount = hSRealTime._5_m_lChiCangLiang;
                    stockInfo.hold = hSRealTime._12_m_lCurrentCLOSE ;

                    if(IndexUtil.isFutures(stock.getType())){
                        stockInfo.avg = hSRealTime._13_m_lHIS_HIGH / stockDivisor;
                        stockInfo.jiesuan = hSRealTime._11_m_lJieSuanPrice / stockDivisor;
                        stockInfo.dailyIncrease = hSRealTime._12_m_lCurrentCLOSE - hSRealTime._18_m_lPreCloseChiCang;
                        stockInfo.preClose = hSRealTime._10_m_lPreJieSuanPrice / stockDivisor;
                        stockInfo.preJieSuan = hSRealTime._23_m_lPreClose / stockDivisor;
                        stockInfo.dailyLimit = hSRealTime._15_m_lUPPER_LIM / stockDivisor;
                        stockInfo.lowerLimit = hSRealTime._16_m_lLOWER_LIM / stockDivisor;
                    }

                    stockOrder.buyPrice1 = hSRealTime._6_m_lBuyPrice1 / stockDivisor;
                    stockOrder.buyCount1 = hSRealTime._7_m_lBuyCount1;
                    stockOrder.sellPrice1 = hSRealTime._8_m_lSellPrice1 / stockDivisor;
                    stockOrder.sellCount1 = hSRealTime._9_m_lSellCount1;
                }

            }

            if ((head._5_m_nMainDefType & 4) > 0) {
                HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
                hsStockTodayOtherSSData.read(buf);
                stockInfo.current = hsStockTodayOtherSSData._0_m_lCurrent;
                stockInfo.outside = hsStockTodayOtherSSData._1_m_lOutside;
                stockInfo.inside = hsStockTodayOtherSSData._2_m_lInside;
                stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
            }

            if ((head._5_m_nMainDefType & 0x20) > 0) {
                tickData.read(buf);
            }

            Stock findStock = StockMap.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());

            if (findStock != null) {
                stock.setName(findStock.getName());
                stock.setPreClose(findStock.getPreClose());
                if(stockInfo.preClose==0){
                    stockInfo.preClose = findStock.getPreClose();
                }
                if(IndexUtil.isFutures(stock.getType())){
                    stockInfo.preJieSuan = findStock.getPreClose();
                }
                stock.setLtp(findStock.getLtp());
            } else {
                stock.setName("");
            }

            LogUtil.d(TAG,"主推-code:-" + codeInfo.getCode() + "--codetype--" + codeInfo.getCodeType() + "--marketType--" + head._6_m_nSubDefType + "--open--"+stockInfo.open + "high--"+stockInfo.high+"low--"+stockInfo.low + "close--"+ stockInfo.close + "preclose--"+stockInfo.preClose);

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            if (null != mAutoPushDataListener) {
                mAutoPushDataListener.onAutoPush(tickData, stock);
            }

            LogUtil.v(TAG, "===== 解析主推 END =====");
        }

        private void parseTrend(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析分时 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(buf);

            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(head._6_m_nSubDefType);

            double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();

            if ((head._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(buf);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }

            if ((head._5_m_nMainDefType & 2) > 0) {
                ByteBuf realBuf = Unpooled.buffer(112);
                buf.readBytes(realBuf);
                if(IndexUtil.makeMarketIndex(codeInfo.getCodeType())){
                    HSIndexRealTime hSRealTime = new HSIndexRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal;
                    stockInfo.amount = hSRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hSRealTime._6_m_nRiseCount;
                    stockInfo.fallCount = hSRealTime._7_m_nFallCount;
                    stockInfo.buyCount = (int)hSRealTime._9_m_lBuyCount;
                    stockInfo.sellCount = (int)hSRealTime._10_m_lSellCount;
                    stockInfo.lead = hSRealTime._12_m_nLead;
                    stockInfo.riseTrend = hSRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hSRealTime._14_m_nFallTrend;
                }else{
                    HSQHRealTime hSRealTime = new HSQHRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal ;
                    stockInfo.amount = hSRealTime._5_m_lChiCangLiang ;
                    stockInfo.hold = hSRealTime._12_m_lCurrentCLOSE;

                    if(IndexUtil.isFutures(stock.getType())){
                        stockInfo.avg = hSRealTime._13_m_lHIS_HIGH / stockDivisor;
                        stockInfo.jiesuan = hSRealTime._11_m_lJieSuanPrice / stockDivisor;
                        stockInfo.dailyIncrease = hSRealTime._12_m_lCurrentCLOSE - hSRealTime._18_m_lPreCloseChiCang;
                        stockInfo.preClose = hSRealTime._10_m_lPreJieSuanPrice / stockDivisor;
                        stockInfo.preJieSuan = hSRealTime._23_m_lPreClose / stockDivisor;
                        stockInfo.dailyLimit = hSRealTime._15_m_lUPPER_LIM / stockDivisor;
                        stockInfo.lowerLimit = hSRealTime._16_m_lLOWER_LIM / stockDivisor;
                    }


                    stockOrder.buyPrice1 = hSRealTime._6_m_lBuyPrice1 / stockDivisor;
                    stockOrder.buyCount1 = hSRealTime._7_m_lBuyCount1;
                    stockOrder.sellPrice1 = hSRealTime._8_m_lSellPrice1 / stockDivisor;
                    stockOrder.sellCount1 = hSRealTime._9_m_lSellCount1;
                }

            }

            if ((head._5_m_nMainDefType & 4) > 0) {
                HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
                hsStockTodayOtherSSData.read(buf);
                stockInfo.current = hsStockTodayOtherSSData._0_m_lCurrent;
                stockInfo.outside = hsStockTodayOtherSSData._1_m_lOutside;
                stockInfo.inside = hsStockTodayOtherSSData._2_m_lInside;
                stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
            }
            if ((head._5_m_nMainDefType & 0x100) > 0) {
                HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
                hsStockTodayBaseData.read(buf);
                Stock storeStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (storeStock == null) {
                    storeStock = new Stock();
                    storeStock.setInnerCode(stock.getInnerCode());
                    storeStock.setCode(stock.getCode());
                    storeStock.setMarketType(stock.getMarketType());
                    storeStock.setType(stock.getType());
                }
                storeStock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / stockDivisor);
                storeStock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
                storeStock.setLtp(hsStockTodayBaseData._2_m_fLtp);
                storeStock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice / stockDivisor);
                storeStock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice / stockDivisor);
                StockMap.getInstance().put(storeStock);
            }


            Stock findStock = StockMap.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());

            if (findStock != null) {
                stock.setName(findStock.getName());
                stock.setLimitHighPrice(findStock.getLimitHighPrice());
                stock.setLimitStopPrice(findStock.getLimitStopPrice());
                stock.setPreClose(findStock.getPreClose());
                if(stockInfo.preClose==0){
                    stockInfo.preClose = findStock.getPreClose();
                }
                if(IndexUtil.isFutures(stock.getType())){
                    stockInfo.preJieSuan = findStock.getPreClose();
                }
                stock.setLtp(findStock.getLtp());
            } else {
                Stock storeStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (storeStock != null) {
                    stock.setName(storeStock.getName());
                } else {
                    stock.setName("");
                }
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            List<PriceVolItem> priceVolItems = new ArrayList<>();
            while (true) {
                PriceVolItem priceVolItem = new PriceVolItem();
                if (buf.readableBytes() < priceVolItem.sizeof())
                    break;
                priceVolItem.read(buf);
                priceVolItems.add(priceVolItem);
            }
            if (null != mTrendListener) {
                mTrendListener.onTrend(stock, priceVolItems);
            }
            LogUtil.v(TAG, "===== 解析分时 END =====");
        }

        private void parseLead(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析领先指标 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(buf);
            CodeInfo codeInfo = new CodeInfo();
            codeInfo.read(buf);

            Stock stock = new Stock();
            stock.setType(codeInfo.getCodeType());
            stock.setCode(codeInfo.getCode());
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(head._6_m_nSubDefType);

            double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = codeInfo.getCode();
            StockOrder stockOrder = new StockOrder();

            if ((head._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(buf);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }

            if ((head._5_m_nMainDefType & 2) > 0) {
                ByteBuf realBuf = Unpooled.buffer(112);
                buf.readBytes(realBuf);
                if(IndexUtil.makeMarketIndex(codeInfo.getCodeType())){
                    HSIndexRealTime hSRealTime = new HSIndexRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal;
                    stockInfo.amount = hSRealTime._5_m_fAvgPrice;
                    stockInfo.riseCount = hSRealTime._6_m_nRiseCount;
                    stockInfo.fallCount = hSRealTime._7_m_nFallCount;
                    stockInfo.buyCount = (int)hSRealTime._9_m_lBuyCount;
                    stockInfo.sellCount = (int)hSRealTime._10_m_lSellCount;
                    stockInfo.lead = hSRealTime._12_m_nLead;
                    stockInfo.riseTrend = hSRealTime._13_m_nRiseTrend;
                    stockInfo.fallTrend = hSRealTime._14_m_nFallTrend;
                }else{
                    HSQHRealTime hSRealTime = new HSQHRealTime();
                    hSRealTime.read(realBuf);
                    stockInfo.open = hSRealTime._0_m_lOpen / stockDivisor;
                    stockInfo.high = hSRealTime._1_m_lMaxPrice / stockDivisor;
                    stockInfo.low = hSRealTime._2_m_lMinPrice / stockDivisor;
                    stockInfo.close = hSRealTime._3_m_lNewPrice / stockDivisor;
                    stockInfo.vol = hSRealTime._4_m_lTotal ;
                    stockInfo.amount = hSRealTime._5_m_lChiCangLiang ;
                    stockInfo.hold = hSRealTime._12_m_lCurrentCLOSE;
                    stockInfo.avg = hSRealTime._13_m_lHIS_HIGH / stockDivisor;
                    stockInfo.jiesuan = hSRealTime._11_m_lJieSuanPrice / stockDivisor;
                    stockInfo.dailyIncrease = hSRealTime._12_m_lCurrentCLOSE - hSRealTime._18_m_lPreCloseChiCang;
                    stockInfo.preClose = hSRealTime._10_m_lPreJieSuanPrice / stockDivisor;
                    stockInfo.preJieSuan = hSRealTime._23_m_lPreClose / stockDivisor;
                    stockInfo.dailyLimit = hSRealTime._15_m_lUPPER_LIM / stockDivisor;
                    stockInfo.lowerLimit = hSRealTime._16_m_lLOWER_LIM / stockDivisor;

                    stockOrder.buyPrice1 = hSRealTime._6_m_lBuyPrice1 / stockDivisor;
                    stockOrder.buyCount1 = hSRealTime._7_m_lBuyCount1;
                    stockOrder.sellPrice1 = hSRealTime._8_m_lSellPrice1 / stockDivisor;
                    stockOrder.sellCount1 = hSRealTime._9_m_lSellCount1;
                }

            }
            if ((head._5_m_nMainDefType & 0x100) > 0) {
                HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
                hsStockTodayBaseData.read(buf);
                Stock storeStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (storeStock == null) {
                    storeStock = new Stock();
                    storeStock.setInnerCode(stock.getInnerCode());
                    storeStock.setCode(stock.getCode());
                    storeStock.setMarketType(stock.getMarketType());
                    storeStock.setType(stock.getType());
                }
                storeStock.setPreClose(hsStockTodayBaseData._0_m_lPrevClose / stockDivisor);
                storeStock.setL5DayVol(hsStockTodayBaseData._1_m_l5DayVol);
                storeStock.setLtp(hsStockTodayBaseData._2_m_fLtp);
                storeStock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice / stockDivisor);
                storeStock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice / stockDivisor);
                StockMap.getInstance().put(storeStock);
            }


            Stock findStock = StockMap.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());

            if (findStock != null) {
                stock.setName(findStock.getName());
                stock.setPreClose(findStock.getPreClose());
                stockInfo.preClose = (findStock.getPreClose());
                stock.setLtp(findStock.getLtp());
            } else {
                Stock storeStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (storeStock != null) {
                    stock.setName(storeStock.getName());
                } else {
                    stock.setName("");
                }
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            List<StockLeadData> stockLeadDatas = new ArrayList<>();
            while (true) {
                StockLeadData stockLeadData = new StockLeadData();
                if (buf.readableBytes() < stockLeadData.sizeof())
                    break;
                stockLeadData.read(buf);
                stockLeadDatas.add(stockLeadData);
            }
            if (null != mLeadDataListener) {
                mLeadDataListener.onLead(stock, stockLeadDatas);
            }
            LogUtil.v(TAG, "===== 解析领先指标 END =====");
        }

        private void parseTick(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析分笔 =====");
            DataHead head = new DataHead();
            head.read(buf);
            List<TickData> tickDatas = new ArrayList<>();
            CodeInfo codeInfo = new CodeInfo();
            if (head._3_m_nPkgType == 1) {
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(buf);
                ByteBuf byteBuf = Unpooled.buffer();
                byte data[] = new byte[buf.readableBytes()];
                buf.readBytes(data);
                byte[] b = Zip.decompress(data, pkgDataHead._3_orignallen);
                byteBuf.writeBytes(b);
                codeInfo.read(byteBuf);
                while (true) {
                    TickData tickData = new TickData();
                    if (byteBuf.readableBytes() < tickData.sizeof())
                        break;
                    tickData.read(byteBuf);
                    tickDatas.add(tickData);
                }
            } else {
                PkgRetHead pkgRetHead = new PkgRetHead();
                pkgRetHead.read(buf);
                codeInfo.read(buf);
                while (true) {
                    TickData tickData = new TickData();
                    if (buf.readableBytes() < tickData.sizeof())
                        break;
                    tickData.read(buf);
                    tickDatas.add(tickData);
                }
            }
            if (null != mTickDataListener) {
                mTickDataListener.onTick(codeInfo, tickDatas);
            }
            LogUtil.v(TAG, "===== 解析分笔 END =====");
        }

        private void parseKline(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析K线 =====");
            DataHead head = new DataHead();
            head.read(buf);
            List<StockDay> stockDayDatas = new ArrayList<>();
            HistoryQuoDataReq code = new HistoryQuoDataReq();
            if (head._3_m_nPkgType == 1) {
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(buf);
                if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0) {
                    ByteBuf byteBuf = Unpooled.buffer();
                    byte data[] = new byte[buf.readableBytes()];
                    buf.readBytes(data);
                    byte[] b = Zip.decompress(data, pkgDataHead._3_orignallen);
                    byteBuf.writeBytes(b);
                    code.read(byteBuf);
                    while (true) {
                        StockDay stockDay = new StockDay();
                        if (byteBuf.readableBytes() < stockDay.sizeof())
                            break;
                        stockDay.read(byteBuf);
                        stockDayDatas.add(stockDay);
                    }
                }
            } else {
                PkgRetHead pkgRetHead = new PkgRetHead();
                pkgRetHead.read(buf);
                if (pkgRetHead._0_cState == '0' && pkgRetHead._1_pkgLen >= code.sizeof()) {
                    code.read(buf);
                    while (true) {
                        StockDay stockDay = new StockDay();
                        if (buf.readableBytes() < stockDay.sizeof())
                            break;
                        stockDay.read(buf);
                        stockDayDatas.add(stockDay);
                    }
                }
            }

            char index = head._1_m_nIndex;
            KlineDataListener klineDataListener = mKlineDataListeners.get(index);
            if (null != klineDataListener) {
                klineDataListener.onKline(code, stockDayDatas);
                mKlineDataListeners.remove(index);
            }

            LogUtil.v(TAG, "===== 解析K线 END =====");
        }

        private void parseTodayMinuteKline(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析当日分钟K线 =====");
            DataHead head = new DataHead();
            head.read(buf);
            List<StockDay> stockDayDatas = new ArrayList<>();
            HistoryQuoDataReq code = new HistoryQuoDataReq();

            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(buf);
            if (pkgRetHead._0_cState == '0' && pkgRetHead._1_pkgLen >= code.sizeof()) {
                code.read(buf);
                while (true) {
                    StockDay stockDay = new StockDay();
                    if (buf.readableBytes() < stockDay.sizeof())
                        break;
                    stockDay.read(buf);
                    stockDayDatas.add(stockDay);
                }
            }

            char index = head._1_m_nIndex;
            TodayMinuteKlineDataListener todayMinuteKlineDataListener = mTodayMinuteKlineDataListeners.get(index);
            if (null != todayMinuteKlineDataListener) {
                todayMinuteKlineDataListener.onKline(code, stockDayDatas);
                mTodayMinuteKlineDataListeners.remove(index);
            }
            LogUtil.v(TAG, "===== 解析当日分钟K线 END =====");
        }

        private void parseListData(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析列表数据 =====");
            DataHead head = new DataHead();
            head.read(buf);
            TableDataReqHead tableDataReqHead = new TableDataReqHead();
            ByteBuf body = Unpooled.buffer();
            if (head._3_m_nPkgType == 1) {
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(buf);
                if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0) {
                    byte data[] = new byte[buf.readableBytes()];
                    buf.readBytes(data);
                    byte[] b = Zip.decompress(data, pkgDataHead._3_orignallen);
                    body.writeBytes(b);
                }
            } else {
                PkgRetHead pkgRetHead = new PkgRetHead();
                pkgRetHead.read(buf);
                body.writeBytes(buf);
            }
            tableDataReqHead.read(body);

            int count = body.readIntLE();
            if (count == 0) {
                char index = head._1_m_nIndex;
                ListListener listListener = mListListeners.get(index);
                if (null != listListener)
                    listListener.onListData(null);
                return;
            }
            List<TableHeadItem> tableHeadItems = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                TableHeadItem tableHeadItem = new TableHeadItem();
                tableHeadItem.read(body);
                tableHeadItems.add(tableHeadItem);
            }

            List<Stock> stocks = new ArrayList<>();
            // the flag ("COLUME_UP", ...) of each value id, for the columns a caller names
            Map<Short, String> flags = new java.util.HashMap<>();
            for (TableHeadInfo info : StockDB.getInstance().findAllTableHeadByMarket((short) 0x5F30)) {
                flags.put(info.getValueID(), info.getColumeFlg());
            }

            while (true) {
                if (body.readableBytes() == 0 || body.readableBytes() < tableHeadItems.get(tableHeadItems.size() - 1)._3_ioffset) {
                    break;
                }
                int rowStart = body.readerIndex();
                Stock stock = new Stock();
                StockInfo stockInfo = new StockInfo();
                for (TableHeadItem tableHeadItem : tableHeadItems) {
                    ByteBuf tempBuf = Unpooled.buffer(tableHeadItem._1_valueLen);
                    tempBuf.writeBytes(body.readBytes(tableHeadItem._1_valueLen));
                    if (tableHeadItem._0_valueType == 0) {
                        int intVal = (int) tempBuf.readFloatLE();
                        if (tableHeadItem._2_valueID == 2) {
                            stock.setType((short) intVal);
                            stock.setMarketType((short) IndexUtil.MakeMainMarket(stock.getType()));
                        }
                    }
                    if (tableHeadItem._0_valueType == 1) {
                        float intVal = tempBuf.readFloatLE();
                        if (tableHeadItem._2_valueID == 4) {
                            stockInfo.open = ((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType()))*1;
                        }
                        if (tableHeadItem._2_valueID == 5) {
                            stockInfo.high = ((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType()))*1;
                        }
                        if (tableHeadItem._2_valueID == 6) {
                            stockInfo.low = ((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType()))*1;
                        }
                        if (tableHeadItem._2_valueID == 7) {
                            stockInfo.close = ((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType()))*1;
                        }
                        if (tableHeadItem._2_valueID == 8) {
                            stockInfo.vol = intVal;
                        }
                        if (tableHeadItem._2_valueID == 9) {
                            stockInfo.amount = intVal;
                        }
                        if(tableHeadItem._2_valueID == 10){
                            stockInfo.preClose = ((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType()))*1;
                            stock.setPreClose(((double) intVal / StockMap.getInstance().getStockDivisor(stock.getType())*1));
                        }
                        if (tableHeadItem._2_valueID > 10) {
                            setColumn(stock, stockInfo, flags.get(tableHeadItem._2_valueID), intVal);
                        }
                    }
                    if (tableHeadItem._0_valueType == 2) {
                        // GBK text, as the block names this client sends and reads elsewhere
                        String value = tempBuf.readCharSequence(tableHeadItem._1_valueLen, Charset.forName("GBK")).toString();
                        value = value.trim();
                        if (tableHeadItem._2_valueID == 1) {
                            stock.setCode(value);
                            stock.setInnerCode(value);
                            stockInfo.code = value;
                        }
                        if (tableHeadItem._2_valueID == 3) {
                            stock.setName(value);
                        }
                        if ("COLUME_STOCKHY".equals(flags.get(tableHeadItem._2_valueID))) {
                            stock.setHy(value);
                        }
                    }
                }
                stock.setStockInfo(stockInfo);
                stocks.add(stock);
                //存储数据
                Stock dbStock = StockMap.getInstance().find(stock.getInnerCode(), stock.getType());
                if (dbStock == null) {
                    dbStock = new Stock();
                    dbStock.setInnerCode(stock.getInnerCode());
                    dbStock.setCode(stock.getCode());
                    dbStock.setMarketType(stock.getMarketType());
                    dbStock.setType(stock.getType());
                }
                dbStock.setPreClose(stock.getPreClose());
                StockMap.getInstance().put(dbStock);
                if (body.readerIndex() == rowStart) {
                    break;
                }
            }

            char index = head._1_m_nIndex;
            ListListener listListener = mListListeners.get(index);
            if (null != listListener)
                listListener.onListData(stocks);
            LogUtil.v(TAG, "===== 解析列表数据 END =====");
        }

        /** A number column of a list row beyond the first ten, by its flag (prices in the stock's divisor). */
        private void setColumn(Stock stock, StockInfo info, String flag, float value) {
            if (flag == null) return;
            double price = value / StockMap.getInstance().getStockDivisor(stock.getType());
            switch (flag) {
                case "COLUME_5DAYVOL": stock.setL5DayVol(value); break;
                case "COLUME_UP": info.rate = value; break;
                case "COLUME_UPANDDOWN": info.rise = price; break;
                case "COLUME_AMPLITUDE": info.amplitude = value; break;
                case "COLUME_CURRENT": info.current = value; break;
                case "COLUME_AGVPRICE": info.avg = value; break;
                case "COLUME_INSIDE": info.inside = value; break;
                case "COLUME_OUTSIDE": info.outside = value; break;
                case "COLUME_WB": info.committee = value; break;
                case "COLUME_WC": info.committeeDiff = value; break;
                case "COLUME_SPEED": info.speed = value; break;
                case "COLUME_TURNOVER": info.turnover = value; break;
                case "COLUME_VRATIO": info.lb = value / 100.0; break;
                case "COLUME_UPCOUNT": info.riseCount = (short) value; break;
                case "COLUME_DOWNCOUNT": info.fallCount = (short) value; break;
                case "COLUME_INDEX5DZF": info.rate5Day = value; break;
                case "COLUME_INDEX10DZF": info.rate10Day = value; break;
                case "COLUME_INDEX20DZF": info.rate20Day = value; break;
                case "COLUME_INDEX60DZF": info.rate60Day = value; break;
                case "COLUME_FINANCE_YGANNUAL": info.ttm = value; break;
                case "COLUME_FINANCE_PDRATE": info.pb = value; break;
                case "COLUME_FINANCE_TOTALVALUE": info.marketCap = value; break;
                case "COLUME_FINANCE_REALLTVALUE": info.currentMarketCap = value; break;
                default: break;
            }
        }

        private void parseListHead(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析列表表头数据 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgDataHead pkgDataHead = new PkgDataHead();
            pkgDataHead.read(buf);
            PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
            pkgHeadInfo.setMarketType((short) 0x5F30);
            pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
            pkgHeadInfo.setLen(pkgDataHead._2_len);
            pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
            pkgHeadInfo.setPkgName(LISTHEAD);
            pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
            StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);
            ByteBuf body = Unpooled.buffer();
            if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0) {
                if (pkgDataHead._2_len > buf.readableBytes()) {
                    throw new IndexOutOfBoundsException("package length " + pkgDataHead._2_len
                            + " exceeds readable bytes " + buf.readableBytes());
                }
                byte data[] = new byte[pkgDataHead._2_len];
                buf.readBytes(data);
                body.writeBytes(Zip.decompress(data, pkgDataHead._3_orignallen));
                while (true) {
                    TableColumeDefSt tableColumeDefSt = new TableColumeDefSt();
                    if (body.readableBytes() < tableColumeDefSt.sizeof())
                        break;
                    tableColumeDefSt.read(body);
                    TableHeadInfo tableHeadInfo = new TableHeadInfo();
                    tableHeadInfo.setMarketType((short) 0x5F30);
                    tableHeadInfo.setOffset(tableColumeDefSt._1_item._3_ioffset);
                    tableHeadInfo.setValueLen(tableColumeDefSt._1_item._1_valueLen + "");
                    tableHeadInfo.setValueID(tableColumeDefSt._1_item._2_valueID);
                    tableHeadInfo.setValueType(tableColumeDefSt._1_item._0_valueType + "");
                    tableHeadInfo.setColumeFlg(String.valueOf(tableColumeDefSt._0_columeFlg).trim());
                    StockDB.getInstance().saveTableHeadInfo(tableHeadInfo);
                }
            }

            LogUtil.v(TAG, "===== 解析列表表头数据 END =====");
        }



        //解析除权数据
        private void parseExRightData(ByteBuf byteBuf) {
            LogUtil.v(TAG, "===== 解析除权数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(byteBuf);
            List<FxjChuQuanData> chuQuanDatas = new ArrayList<>();

            while ((true)) {
                FxjChuQuanDataItem kline = new FxjChuQuanDataItem();
                if (byteBuf.readableBytes() < kline.sizeof()) {
                    break;
                }
                kline.read(byteBuf);
                FxjChuQuanData chuQuanData = new FxjChuQuanData();
                chuQuanData.m_lDate = kline._0_nTime;
                // m_fAdd = rights-issue ratio × rights price − cash given. For example, 0.1 × 5.0
                // − 0.2 = 0.3.
                chuQuanData.m_fAdd = 0.0F - kline._4_fGive + kline._2_fPg * kline._3_fPgPrice;
                // m_fMulit = 1 + bonus ratio + rights ratio. For example, 1 + 0.3 + 0.1 = 1.4.
                chuQuanData.m_fMulit = 1 + kline._1_fSg + kline._2_fPg;
                chuQuanData.m_fPGBL = kline._2_fPg;
                chuQuanData.m_fPGJ = kline._3_fPgPrice;
                chuQuanData.m_fXJHL = kline._4_fGive;
                chuQuanDatas.add(chuQuanData);
            }
            if (mExRightDataListener != null) {
                mExRightDataListener.onExRightData(chuQuanDatas);
                // The listener is cleared after one delivery, so later replies are ignored until a
                // new one is set.
                mExRightDataListener = null;
            }
            LogUtil.v(TAG, "===== 解析除权数据  END=====");
        }

        //解析财务数据
        private void parseCWData(ByteBuf byteBuf) {
            LogUtil.v(TAG, "===== 解析财务数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);
            PkgRetHead pkgRetHead = new PkgRetHead();
            pkgRetHead.read(byteBuf);
            FxjCaiWu cwData = new FxjCaiWu();
            cwData.read(byteBuf);
            CWData cwTemp = new CWData();
            cwTemp.code = cwData.getCode();
            // Uses slots 2..29 of _3_fCwdata, so the array must hold at least 30 values.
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
            if (mCwDataListener!=null){
                mCwDataListener.onCWData(cwTemp);
                // The listener is one-shot and is cleared after the first delivery.
                mCwDataListener=null;
            }
            LogUtil.v(TAG, "===== 解析财务数据  END=====");
        }

		private void parseStockAlign(ByteBuf in){
			LogUtil.v(TAG, "===== 解析股票所属板块 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			if(pkgRetHead._1_pkgLen < 0 || pkgRetHead._1_pkgLen > in.readableBytes()){
				throw new IndexOutOfBoundsException("pkgLen: " + pkgRetHead._1_pkgLen + ", readableBytes: " + in.readableBytes());
			}
			byte[] data = new byte[pkgRetHead._1_pkgLen];
			in.readBytes(data);

			ByteArrayInputStream bi = new ByteArrayInputStream(data);
			try{
				BufferedReader read = new BufferedReader(new InputStreamReader(bi, "GBK"));
				String line;
				line = read.readLine();
				String[] stockAlignTexts = line.split(";", -1);
				
				List<StockAlignBlock> stockAlignBlocks = new ArrayList<StockAlignBlock>();
				
				for(String stockAlignText : stockAlignTexts){
					String[] text = stockAlignText.split("\\|", -1);
					StockAlignBlock stockAlignBlock = new StockAlignBlock();
					stockAlignBlock.setCode(text[0]);
					
					List<BlockInfo> blockInfos = new ArrayList<BlockInfo>();
					
					for(int i=0; i<text.length-1; i++){
						BlockInfo blockInfo = new BlockInfo();
						
						String[] array = text[i+1].split(":", -1);
						if(array.length < 3){
							break;
						}
						blockInfo.setBlockCode(array[1]);
						blockInfo.setBlockName(array[0]);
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

				if(mStockAlignListeners.get(dataHead._4_m_lKey) != null){
					mStockAlignListeners.get(dataHead._4_m_lKey).onStockAlign(stockAlignBlocks);
					mStockAlignListeners.remove(dataHead._4_m_lKey);
				}

			}catch(Exception e){
				e.printStackTrace();
			}
			LogUtil.v(TAG, "===== 解析股票所属板块 END =====");
		}

		private void parseMaxUpRateStock(ByteBuf in){
			LogUtil.v(TAG, "===== 解析领涨股 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

			List<MaxUpRateStock> maxUpRateStocks = new ArrayList<MaxUpRateStock>();

			while(true){
				MaxUpRateStockSt maxUpRateStockSt = new MaxUpRateStockSt();
				if(in.readableBytes() >= maxUpRateStockSt.sizeof()){
					maxUpRateStockSt.read(in);

					MaxUpRateStock maxUpRateStock = new MaxUpRateStock();
					maxUpRateStock.setCode(maxUpRateStockSt._1_code.getCode());
					maxUpRateStock.setBlkName(maxUpRateStockSt._0_blk.getBlkName());	// 板块名
					maxUpRateStock.setMarketType(maxUpRateStockSt._0_blk._0_unionType);	// 版块市场类型
					maxUpRateStock.setType(maxUpRateStockSt._1_code.getCodeType());	// 证券类型
					maxUpRateStock.setPrice(maxUpRateStockSt._2_fNewPrice);
					maxUpRateStock.setRate(maxUpRateStockSt._3_fZF);

					// A leader outside the loaded code tables gets no name here, as an unknown list row;
					// the screens name a leader from their own look-up first.
					Stock leader = StockDB.getInstance().find(maxUpRateStock.getCode(), maxUpRateStock.getType());
					maxUpRateStock.setName(leader != null ? leader.getName() : "");

					maxUpRateStocks.add(maxUpRateStock);
				}else{
					break;
				}
			}

			if(mMaxUprateStockListeners.get(dataHead._4_m_lKey) != null){
				mMaxUprateStockListeners.get(dataHead._4_m_lKey).onMaxUprateStock(maxUpRateStocks);
				mMaxUprateStockListeners.remove(dataHead._4_m_lKey);
			}

			LogUtil.v(TAG, "===== 解析领涨股 END =====");
		}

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
     * 列表数据请求
     */
    public void listDataAsk(String blkName, List<TableHeadInfo> tableHeadInfos, short marketType,
                            int sortType, short sortColumn, int readBegin, int readCount, ListListener listener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");
        // Iterates over a copy, so changes to the caller's list while this request is built do not
        // affect it.
        List<TableHeadInfo> tableHeads = tableHeadInfos == null ? listColumns() : new ArrayList<>(tableHeadInfos);
        int pkgOrder = getDataPkgOrder();
        // The listener is keyed by this package order before sending, so the reply can be matched
        // to it. Once the order wraps past 127, a new request reuses a key and replaces any
        // listener still waiting under it.
        mListListeners.put(pkgOrder, listener);

        ByteBuf byteBuf = Unpooled.buffer();
        //data head
        DataHead header = new DataHead();
        header._0_m_nType = PublicConst.CUSTOM_MARKETDATA_TABLE_REQ;
        header._1_m_nIndex = (char) pkgOrder;
        header._5_m_nMainDefType = 0x01;
        header._6_m_nSubDefType = marketType; // the market whose token goes with the request
        MarketDetails marketDetails1 = StockDB.getInstance().getMarketDetails(marketType);
        // Without stored market details, the token keeps its default value.
        if (marketDetails1 != null) {
            header._7_m_dToken = marketDetails1.getToken();
        }

        //table row body head
        TableDataReqHeadBlock block;
        block = new TableDataReqHeadBlock();
        List<TableHeadItem> tableHeadItems = new ArrayList<>();
        for (TableHeadInfo info : tableHeads) {
            TableHeadItem tableHeadItem = new TableHeadItem();
            // Entries that are null, or that lack a type or length, are skipped. The column count
            // below comes from the filtered list, so it always matches the items written.
            if (info == null || info.getValueType() == null || info.getValueLen() == null) {
                continue;
            }
            // Byte.parseByte throws NumberFormatException unless the text is a decimal in
            // -128..127.
            tableHeadItem._0_valueType = Byte.parseByte(info.getValueType());
            tableHeadItem._1_valueLen = Byte.parseByte(info.getValueLen());
            tableHeadItem._2_valueID = info.getValueID();

            tableHeadItem._3_ioffset = info.getOffset();
            tableHeadItems.add(tableHeadItem);
        }

        // The cast keeps only the low 16 bits of sortType.
        block._0_cSortType = (char) sortType;
        block._2_tbType = 1;
        block._7_sortColumn = sortColumn;
        block._8_beginIndex = readBegin;
        block._10_nCount = readCount;
        block._1_mSysBlockSt._0_unionType = 0x1100;
        block._1_mSysBlockSt._1_blkName = StringUtil.toByteArray(blkName, 20);
        block._11_nColumnCount = (short) tableHeadItems.size();

        // Write order is head, block, then columns. setCheckCode relies on the DataHead coming
        // first.
        header.write(byteBuf);
        block.write(byteBuf);
        for (TableHeadItem tableHeadItem : tableHeadItems) {
            tableHeadItem.write(byteBuf);
        }
        sendRequest(setCheckCode(byteBuf));
        LogUtil.d(TAG, "===== 列表数据请求 END =====");
    }

    public int getDataPkgOrder() {
        pkgOrder++;
        if (pkgOrder > 0x7F)
            pkgOrder = 0;
        return pkgOrder;
    }

    public interface HeartListener {
        void onHeart();
    }


    public interface RealDataListener {
        void onRealData(Stock stock);
    }

    public interface AutoPushDataListener {
        void onAutoPush(TickData tickData, Stock stock);
    }


    public interface TrendDataListener {
        void onTrend(Stock stock, List<PriceVolItem> priceVolItems);
    }

    public interface LeadDataListener {
        void onLead(Stock stock, List<StockLeadData> list);
    }


    public interface TickDataListener {
        void onTick(CodeInfo codeInfo, List<TickData> list);
    }

    public interface KlineDataListener {
        void onKline(HistoryQuoDataReq code, List<StockDay> list);
    }

    public interface TodayMinuteKlineDataListener {
        void onKline(HistoryQuoDataReq code, List<StockDay> list);
    }

    public interface ListListener {
        void onListData(List<Stock> list);
    }

}
