package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.CWData;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.quoteserver.Server;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.model.MarketType;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.DbtjSelStock;
import com.dradetro.quoteserver.struct.FxjCaiWu;
import com.dradetro.quoteserver.struct.Head;
import com.dradetro.quoteserver.struct.MulitPPriceItem;
import com.dradetro.quoteserver.struct.MultiPPriceHead;
import com.dradetro.quoteserver.struct.init.GroupHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.kline.FxjChuQuanDataItem;
import com.dradetro.quoteserver.struct.list.TableDataReqHeadBlock;
import com.dradetro.quoteserver.struct.list.TableHeadItem;
import com.dradetro.quoteserver.struct.login.QuoLoginReq;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.StringUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情
 *
 */
public class QuoteApi {

    private static final String TAG = QuoteApi.class.getSimpleName();
    private Server mServer;
    private ChannelHandlerContext mContext;//网络连接上下文
    private int pkgOrder = 1;
    private ConcurrentHashMap<Integer, QuoteListener.ListListener> mListListeners = new ConcurrentHashMap<>();
    private QuoteStateListener mQuoteStateListener;
    private QuoteListener.HeartListener mHeartListener;
    private QuoteListener.BottomSelectionListener mBottomSelectionListener;
    private QuoteListener.CWDataListener mCwDataListener;
    private QuoteListener.ExRightDataListener mExRightDataListener;
    private QuoteListener.TrendPreviewDataListener mTrendPreviewDataListener;

    /**
     * 列表数据请求
     */
    public void listDataAsk(String blkName, List<TableHeadInfo> tableHeadInfos, short marketType,
                            int sortType, short sortColumn, int readBegin, int readCount, QuoteListener.ListListener listener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");
        // Iterates over a copy, so changes to the caller's list while this request is built do not
        // affect it.
        List<TableHeadInfo> tableHeads = new ArrayList<>(tableHeadInfos);
        int pkgOrder = getDataPkgOrder();
        // The listener is keyed by this package order before sending, so the reply can be matched
        // to it. Once the order wraps past 127, a new request reuses a key and replaces any
        // listener still waiting under it.
        mListListeners.put(pkgOrder, listener);

        ByteBuf byteBuf = Unpooled.buffer();
        //data head
        DataHead header = new DataHead();
        header._0_m_nType = -24035;
        header._1_m_nIndex = (char) pkgOrder;
        header._5_m_nMainDefType = 0x01;
        header._6_m_nSubDefType = 0x1100;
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

    /**
     * CPFILE 包请求
     */
    private void cpAsk(short marketType) {
        ByteBuf byteBuf = Unpooled.buffer();
        //data head
        DataHead header = new DataHead();
        header._0_m_nType = -24012;
        header._6_m_nSubDefType = marketType;
        MarketDetails marketDetails2 = StockDB.getInstance().getMarketDetails(marketType);
        if (marketDetails2 != null) {
            header._7_m_dToken = marketDetails2.getToken();
        }

        //pkg data head
        PkgDataHead groupHead = new PkgDataHead();
        groupHead._1_pkgName = StringUtil.toCharArray("CPFILE", 16);

        //pkg head
        PkgHeadInfo marketPkgHeadInfo = StockDB.getInstance().getMarketPkgHeadInfo(marketType, "CPFILE");//从数据库中获取

        // Without stored package info, only the package name is filled in. charAt(0) throws if the
        // stored czip is empty.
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
        LogUtil.v(TAG, "===== 心跳请求 =====");
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead header = new DataHead();
        header._0_m_nType = (short) 0x0000;
        header.write(byteBuf);

        sendRequest(setCheckCode(byteBuf));
        LogUtil.v(TAG, "===== 心跳请求 END =====");
    }

    /**
     * 行情服务器登陆
     */
    private void login() {
        LogUtil.d(TAG, "===== 登录服务器 =====");
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = -24060;
        dataHead.write(byteBuf);

        QuoLoginReq quoReq = new QuoLoginReq();
        // A project value of 0 is replaced by 0x18.
        quoReq._5_m_typProduct = (mServer.getProject() == 0) ? 0x18 : mServer.getProject();
        quoReq._1_m_sUsrID = mServer.getAccount()._0_username;
        char[] m_sPsw = "PWD".toCharArray();
        // _2_m_sPsw must hold at least as many chars as are copied here, or arraycopy throws.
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
        LogUtil.d(TAG, "===== 股票代码表请求 =====");
        List<ByteBuf> requsts = new ArrayList<>();
        //循环存入多个市场
        for (Short marketType : MarketType.getInitMarkets()) {
            ByteBuf byteBuf = Unpooled.buffer();
            DataHead header = new DataHead();
            header._0_m_nType = -24055;
            header._6_m_nSubDefType = marketType;
            MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(marketType);
            if (marketDetails != null) {
                header._7_m_dToken = marketDetails.getToken();
            }
            header.write(byteBuf);

            List<HeadInfo> marketHead = StockDB.getInstance().getMarketHead(marketType);
            // Appends one GroupHead per stored HeadInfo for the market. When nothing is stored,
            // only the DataHead is sent.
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
            requsts.add(setCheckCode(byteBuf));
        }
        sendRequest(requsts);
        LogUtil.d(TAG, "===== 股票列表请求 END =====");
    }

    /**
     * 单个市场的股票代码表请求
     */
    private void stockList(short marketType) {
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
        LogUtil.d(TAG, "===== 底部突击选股请求 =====");
        // Only the most recent listener receives the reply. Each call replaces the previous one.
        mBottomSelectionListener = listener;
        ByteBuf byteBuf = Unpooled.buffer();
        DataHead head = new DataHead();
        head._0_m_nType = -23915;
        head._6_m_nSubDefType = 0x1100;
        MarketDetails marketDetails = StockDB.getInstance().getMarketDetails((short) 0x1100);
        if (marketDetails != null) {
            head._7_m_dToken = marketDetails.getToken();
        }
        head.write(byteBuf);

        DbtjSelStock selStock = new DbtjSelStock();
        // Non-numeric dates are sent as 0.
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
        ByteBuf headBuf = Unpooled.buffer();
        Head head = new Head();
        head._0_m_flag = 0x33303032;
        // The size counts only the body after Head, not Head itself.
        head._1_m_size = buf.readableBytes();
        head.write(headBuf);
        headBuf.writeBytes(buf);

        // While no channel is active, the request is dropped without notice, even though a
        // listener may already be registered for it.
        if (mContext != null)
            mContext.writeAndFlush(headBuf);
    }

    /**
     * 发送多条请求
     */
    private void sendRequest(List<ByteBuf> bufList) {
        // Every buffer gets its own Head, and all of them go out in a single write and flush.
        ByteBuf headBuf = Unpooled.buffer();
        for (ByteBuf buf : bufList) {
            Head head = new Head();
            head._0_m_flag = 0x33303032;
            head._1_m_size = buf.readableBytes();
            head.write(headBuf);
            headBuf.writeBytes(buf);
        }
        if (mContext != null)
            mContext.writeAndFlush(headBuf);
    }

    private ByteBuf setCheckCode(ByteBuf buf) {
        // Must run after the whole body has been written into buf, because the check depends on
        // its final length.
        ByteBuf headBuf = Unpooled.buffer();
        int size = buf.readableBytes();
        DataHead dataHead = new DataHead();
        // Reading the DataHead moves buf's reader index past it, so only the body after the head
        // is copied below. The size is captured first, so it counts the head too.
        dataHead.read(buf);
        // The check byte is (total body size + the type taken as an unsigned 16-bit value) % 128.
        // The shift-and-mask pair rebuilds the low 16 bits of the sign-extended short. For
        // example, type -24060 becomes 41476, and with a 40-byte body (41476 + 40) % 128 = 44. The
        // result always lies in 0..127.
        dataHead._8_m_dCheck = (char) ((size + (((dataHead._0_m_nType >>> 4 & 0xfff) << 4) + (dataHead._0_m_nType & 0x000f))) % 128);
        dataHead.write(headBuf);
        headBuf.writeBytes(buf);
        return headBuf;
    }

    /**
     * The first call returns 2, because the counter starts at 1 and is incremented before use.
     * After 127 it wraps back to 1, so values stay in 1..127 and fit the char index field.
     */
    public synchronized int getDataPkgOrder() {
        ++pkgOrder;
        if (pkgOrder > 127) pkgOrder = 1;
        return pkgOrder;
    }

    public QuoteApi setHeartListener(QuoteListener.HeartListener heartListener) {
        mHeartListener = heartListener;
        return this;
    }

    public QuoteApi setQuoteStateListener(QuoteStateListener quoteStateListener) {
        mQuoteStateListener = quoteStateListener;
        return this;
    }

    public void setServer(Server server) {
        mServer = server;
    }

    /**
     * Runs on the channel's events. It shares mContext with the outer request methods.
     */
    private class QuoteHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            // The context is stored before login, so that login's sendRequest has a channel to
            // write to.
            mContext = ctx;
            LogUtil.d(TAG, "===== channelActive =====");
            login();//进行登录
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            LogUtil.d(TAG, "===== channelInactive =====");
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            ByteBuf byteBuf = (ByteBuf) msg;

            Head head = new Head();
            head.read(byteBuf);
            // Peeks the type without consuming it, so each parser still reads the full DataHead
            // from its start.
            byteBuf.markReaderIndex();
            // The type is little-endian on the wire. The case labels are cast to short because
            // their hex values exceed Short.MAX_VALUE.
            short nType = byteBuf.readShortLE();
            byteBuf.resetReaderIndex();
            LogUtil.i(TAG, "type=" + nType);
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
                // Unknown types are ignored without any reply.
                default:
                    break;
            }
        }

        //解析底部突击选股股票
        private void parseBottomSelectionStock(ByteBuf byteBuf) {
            LogUtil.v(TAG, "===== 底部选股 解析=====");
            DataHead dataHead = new DataHead();
            dataHead.read(byteBuf);//后移dataHead.sizeof()字节
            DbtjSelStock selStock = new DbtjSelStock();
            selStock.read(byteBuf);
            List<Stock> stocks = new ArrayList<>();
            // Reads exactly _3_num code entries. The same code is used for both the code and the
            // inner code.
            for (int i = 0; i < selStock._3_num; i++) {
                CodeInfo codeInfo = new CodeInfo();
                codeInfo.read(byteBuf);
                Stock stock = new Stock();
                stock.setCode(codeInfo.getCode());
                stock.setInnerCode(codeInfo.getCode());
                stock.setType(codeInfo.getCodeType());
                stocks.add(stock);
            }
            if (mBottomSelectionListener != null) {
                mBottomSelectionListener.onBottomSelectionData(stocks);
            }
            LogUtil.v(TAG, "===== 底部选股 解析END=====");
        }

        //解析当日多品种分时波动预览实时数据
        private void parseTrendPreviewData(ByteBuf byteBuf) {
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
            double div = StockMap.getInstance().getStockDivisor(stockInfo.codeType);
            stockInfo.preClose = multiPPriceHead._3_preclose / div;
            trend.info = stockInfo;
            trend.data = new Trend.Data();
            trend.data.totalMinute = multiPPriceHead._1_nCount;
            List<Double> prices = new ArrayList<>();

            while ((true)) {
                MulitPPriceItem multiPPriceItem = new MulitPPriceItem();
                // Items are read until less than one whole item remains, so a trailing partial
                // item is ignored.
                if (byteBuf.readableBytes() < multiPPriceItem.sizeof()) {
                    break;
                }
                multiPPriceItem.read(byteBuf);
                // Zero prices are dropped, so the list can be shorter than the item count.
                if (multiPPriceItem._0_m_lNewPrice == 0) {
                    continue;
                }
                // Raw prices are divided by the market divisor. For example, 1234 with divisor 100
                // gives 12.34.
                prices.add(multiPPriceItem._0_m_lNewPrice / div);
            }
            trend.data.prices = prices;
            // totalMinute is raised to at least the number of prices kept.
            if (trend.data.totalMinute < prices.size()) {
                trend.data.totalMinute = prices.size();
            }
            if (mTrendPreviewDataListener != null) {
                mTrendPreviewDataListener.onTrendPreview(trend);
            }
            LogUtil.v(TAG, "===== 解析分时预览数据  END=====");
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
    }
}
