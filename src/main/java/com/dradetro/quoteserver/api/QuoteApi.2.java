package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.list.TableDataReqHead;
import com.dradetro.quoteserver.struct.list.TableHeadItem;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StringUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 行情模块初始化
 * <p>
 */
public class QuoteApi {

    private static final String TAG;

    //存储自动推送
    private List<Stock> atuoPushList = new CopyOnWriteArrayList<Stock>();

    //存储返回data--listener
    private ConcurrentHashMap<Integer, QuoteListener.ListListener> mListListeners = new ConcurrentHashMap<Integer, QuoteListener.ListListener>();
    /**
     * Option replies are matched by the random key written into the header, not by package order.
     */
    private ConcurrentHashMap<Integer, QuoteListener.OptionListener> mOptionListeners = new ConcurrentHashMap<Integer, QuoteListener.OptionListener>();

    private ConcurrentHashMap<Integer, QuoteListener.TodayMinuteKlineDataListener> mTodayMinuteKlineDataListeners = new ConcurrentHashMap<Integer, QuoteListener.TodayMinuteKlineDataListener>();
    /**
     * Per-code push listeners, removed one by one when a stock's push is cancelled.
     */
    private ConcurrentHashMap<String, QuoteListener.AutoPushDataListener> mAutoPushDataListeners = new ConcurrentHashMap<String, QuoteListener.AutoPushDataListener>();
    private ConcurrentHashMap<String, QuoteListener.TrendDataListener> mTrendListeners = new ConcurrentHashMap<String, QuoteListener.TrendDataListener>();

    private ConcurrentHashMap<String, QuoteListener.LeadDataListener> mLeadDataListeners = new ConcurrentHashMap<String, QuoteListener.LeadDataListener>();

    public QuoteListener.TrendDataListener mTrendListener;
    public QuoteListener.LeadDataListener mLeadDataListener;

    /**
     * Volatile, so a listener replaced or nulled on one thread is seen by readers on others.
     */
    private volatile QuoteListener.AutoPushDataListener mAutoPushDataListener;

    private ConcurrentHashMap<String, QuoteListener.TickDataListener> mTickDataListeners = new ConcurrentHashMap<String, QuoteListener.TickDataListener>();


    /**
     * K线
     */
    public void todayMinuteKlineAsk(CodeInfo code, int tdxKline, Exright.Style exrightStyle, QuoteListener.TodayMinuteKlineDataListener listener) {

        LogUtil.d(TAG, "===== 当日分钟K线请求 =====");

        ByteBuf body = Unpooled.buffer();

        int dataPkgOrder = getDataPkgOrder();
        // The listener is stored under the package order before anything is sent. That same order
        // is written into the header index.
        mTodayMinuteKlineDataListeners.put(dataPkgOrder, listener);

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA221;
        dataHead._6_m_nSubDefType = (short) IndexUtil.MakeMainMarket(code.getCodeType());
        // The header index holds the order as a 16-bit char, so only the low 16 bits go out. For
        // example, an order of 65537 is written as 1.
        dataHead._1_m_nIndex = (char) dataPkgOrder;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        // The token is set only when market details exist for this market. Otherwise the header
        // keeps its default token.
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        HistoryQuoDataReq tdxKLineCmd = new HistoryQuoDataReq();
        tdxKLineCmd._0_code = code;
        tdxKLineCmd._1_cType = (char) exrightStyle.getStyleId();
        tdxKLineCmd._2_cPeriod = (char) tdxKline;
        tdxKLineCmd._6_nCount = 0;

        // setCheckCode is handed the finished body, so every write into body has to come before
        // it.
        dataHead.write(body);
        tdxKLineCmd.write(body);
        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== K线请求 END =====");
    }

    public void trendAsk(CodeInfo code, QuoteListener.TrendDataListener listener) {
        LogUtil.d(TAG, "===== 分时请求 =====");
        // The key is the code string alone. Repeating a request for one code replaces its
        // listener, and the type plays no part in the key.
        mTrendListeners.put(code.getCode(), listener);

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

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        LogUtil.d(TAG, "===== 分时请求 END =====");
    }

    public void leadAsk(CodeInfo code, short mainDefType, QuoteListener.LeadDataListener listener) {
        LogUtil.d(TAG, "===== Lead请求 =====");
        mLeadDataListeners.put(code.getCode(), listener);

        ByteBuf body = Unpooled.buffer();


        DataHead dataHead = new DataHead();
        dataHead._2_m_nVersion = 0x01;
        dataHead._0_m_nType = (short) 0xA211;
        dataHead._5_m_nMainDefType = 0x103;
        // Unlike the batch version, the sub type here is the caller's value as given, not derived
        // with MakeMainMarket. The token lookup uses the same value.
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

    public void leadAsk(List<Stock> atuoList, QuoteListener.LeadDataListener listener) {
        List<ByteBuf> pkgs = new ArrayList<>();

        // Batch requests share one public listener field, which each call replaces, and nothing
        // goes into the per-code map. An empty list still reaches sendRequest with no packages.
        mLeadDataListener = listener;
        Iterator<Stock> iterator = atuoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            CodeInfo code = new CodeInfo();
            code.setCode(stock.getInnerCode());
            code._0_m_cCodeType = stock.getType();

            ByteBuf body = Unpooled.buffer();

            DataHead dataHead = new DataHead();
            dataHead._2_m_nVersion = 0x01;
            dataHead._0_m_nType = (short) 0xA211;
            dataHead._5_m_nMainDefType = 0x103;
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

    public void trendAsk(List<Stock> atuoList, QuoteListener.TrendDataListener listener) {
        List<ByteBuf> pkgs = new ArrayList<>();

        // As with batch lead requests, one shared listener is replaced on each call. Per-code
        // trend listeners are left untouched.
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
        LogUtil.d(TAG, "===== 分笔 =====");
        mTickDataListeners.put(code.getCode(), listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA20D;
        // Here the caller's value fills the main type, while the sub type is derived from the code
        // type.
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

    private void listHeadAsk(short mainMarket) {
        LogUtil.d(TAG, "===== 列表表头数据请求 =====");
        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA22E;
        dataHead._6_m_nSubDefType = mainMarket;
        MarketDetails marketDetail = StockDB.getInstance().getMarketDetails(dataHead._6_m_nSubDefType);
        if (marketDetail != null) {
            dataHead._7_m_dToken = marketDetail.getToken();
        }

        PkgDataHead pkgDataCmd = new PkgDataHead();
        // If nothing is stored under this key, the package head is written with its default
        // fields. charAt(0) throws on an empty czip string. Name and md5 are converted at fixed
        // lengths of 16 and 32.
        PkgHeadInfo pkgHead = StockDB.getInstance().getMarketPkgHeadInfo(dataHead._6_m_nSubDefType, "TABLECOLUMEFLG");
        if (pkgHead != null) {
            pkgDataCmd._0_czip = pkgHead.getCzip().charAt(0);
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

    public void autoPush(Stock stock, QuoteListener.AutoPushDataListener listener) {
        LogUtil.d(TAG, "===== 请求个股主推 =====");
        // The key is the inner code alone, so a second request for the same code replaces the
        // earlier listener even if the type differs.
        mAutoPushDataListeners.put(stock.getInnerCode(), listener);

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

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);

        // There is no duplicate check here. Calling twice for one stock stores it twice in the
        // tracked list.
        atuoPushList.add(stock);

        LogUtil.d(TAG, "===== 请求个股主推 END=====");
    }

    public void autoPush(List<Stock> atuoList, QuoteListener.AutoPushDataListener listener) {
        LogUtil.d(TAG, "===== 请求主推 =====");
        // The shared listener is replaced before the comparison. An empty input sets it back to
        // null below.
        mAutoPushDataListener = listener;

        List<Stock> stopAtuoList = new ArrayList<>();
        List<Stock> addAutoList = new ArrayList<>();

        if (atuoList.size() != 0) {

            // A tracked stock counts as kept only if the input has one with the same inner code
            // and the same type; otherwise it goes to the stop list. The copy-on-write iterator
            // walks a snapshot, so adds made during the loop are not seen and do not throw.
            Iterator<Stock> iterator = atuoPushList.iterator();
            while (iterator.hasNext()) {
                boolean flag = false;
                Stock stock = iterator.next();
                for (Stock stock1 : atuoList) {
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
                // Pruning first means the addition check below compares only against stocks that
                // stay subscribed.
                atuoPushList.removeAll(stopAtuoList);
            }

            //请求主推
            for (Stock stock : atuoList) {
                // An input stock with no tracked match is queued for subscription. If the input
                // lists the same stock twice and it is untracked, it is queued and sent twice.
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

            // Cancels go out only after both comparisons, so removals and additions are worked out
            // from the same list state.
            if (stopAtuoList.size() > 0) {
                clearTrendPush(stopAtuoList);
            }

        } else {
            // An empty input means stop everything. Cancel every tracked stock, then drop both the
            // shared listener and all per-code listeners.
            LogUtil.d(TAG, "autoPush--stopAtuoList*--size==0");
            clearTrendPush(atuoPushList);
            mAutoPushDataListener = null;
            mAutoPushDataListeners.clear();
        }

        List<ByteBuf> pkgs = new ArrayList<>();

        // After an empty input the cancels have already been sent, and this clears the tracked
        // list so the next call starts from nothing.
        if (addAutoList.size() == 0) {
            atuoPushList.clear();
            return;
        }

        for (Stock stock : addAutoList) {
            LogUtil.d(TAG, "autoPush--atuoList*--" + stock.getCode());
        }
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
        sendRequest(pkgs);
        // Stocks are tracked only after sendRequest returns. If building or sending throws, none
        // of this batch is recorded.
        atuoPushList.addAll(addAutoList);
        LogUtil.d(TAG, "===== 请求主推 END =====");
    }

    /**
     * 清除分时自动推送
     */
    public void clearTrendPush(List<Stock> stopAtuoList) {
        LogUtil.d(TAG, "===== 清除主推 =====");
        // autoPush passes the tracked list itself here, and the for-each walks a snapshot of it.
        // Each cancel uses the same main type and market as its subscribe package, and removes
        // that code's listener. All cancels go out in one call, even when the list is empty.
        for (Stock stock : stopAtuoList) {
            LogUtil.d(TAG, "autoPush--stopAtuoList*--" + stock.getCode());
        }
        List<ByteBuf> pkgs = new ArrayList<>();
        Iterator<Stock> iterator = stopAtuoList.iterator();
        while (iterator.hasNext()) {
            Stock stock = iterator.next();
            LogUtil.d(TAG, "清除主推-code：" + stock.getInnerCode() + "--codetype--" + (int) stock.getType() + "--marketType--" + (int) stock.getMarketType());

            ByteBuf body = Unpooled.buffer();
            DataHead dataHead = new DataHead();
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
            mAutoPushDataListeners.remove(stock.getInnerCode());
        }
        sendRequest(pkgs);
        LogUtil.d(TAG, "===== 清除主推 END =====");
    }

    /**
     * 期权
     */
    public void listDataAskOption(List<CodeInfo> coInfos, List<TableHeadInfo> tableHeadInfoList,
                            short marketType, int sortType, short sortRowid, int start, int end, QuoteListener.OptionListener listener) {
        LogUtil.d(TAG, "===== 期权列表数据请求 =====");

        // These are shallow copies. Later changes to the caller's lists do not alter what is
        // written, but the element objects are shared.
        List<CodeInfo> codeList = new ArrayList<>(coInfos);
        List<TableHeadInfo> tableHeadList = new ArrayList<>(tableHeadInfoList);

        Random random = new Random();
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so the key is never negative. It goes
        // into the header key field, not the index. A repeated key replaces the listener already
        // stored under it.
        int queryKey = random.nextInt(Integer.MAX_VALUE);
        mOptionListeners.put(queryKey, listener);

        ByteBuf body = Unpooled.buffer();

        DataHead dataHead = new DataHead();
        dataHead._0_m_nType = (short) 0xA21D;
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
            // Entries that are null, or that lack a type or a length, are dropped. The column
            // count comes from the kept items, so it can be smaller than the input list. parseByte
            // accepts only decimal text from -128 to 127; "200" or "a" throws
            // NumberFormatException, and by then the listener is already registered.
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
        tableDataReqHead._8_beginIndex = start;
        tableDataReqHead._10_nCount = end;
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();

        // Wire order is header, request head, one item per kept column, then one CodeInfo per
        // code. The column count in the request head must match the items that follow.
        dataHead.write(body);
        tableDataReqHead.write(body);

        for (TableHeadItem headItem : tableHeadItems) {
            headItem.write(body);
        }

        for (CodeInfo codeInfo : codeList) {
            codeInfo.write(body);
        }

        ByteBuf pkgBuf = setCheckCode(body);
        sendRequest(pkgBuf);
        LogUtil.d(TAG, "===== 期权列表数据请求 END =====");
    }

    /**
     * 按代码列表请求列表数据
     */
    public void listDataAsk(List<CodeInfo> coInfos, List<TableHeadInfo> tableHeadInfoList, short marketType,
                            int sortType, short sortRowid, int position, int pagesize, QuoteListener.ListListener listener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");

        List<CodeInfo> codeList = new ArrayList<>(coInfos);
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
        tableDataReqHead._11_nColumnCount = (short) tableHeadItems.size();

        dataHead.write(body);
        tableDataReqHead.write(body);

        for (TableHeadItem headItem : tableHeadItems) {
            headItem.write(body);
        }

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
        // Wraps the single id so both overloads share one path.
        listDataAsk(new short[]{listenerId}, tableHeadInfoList, marketType, sortType, sortRowid, position, pagesize, listener);
    }

    public void listDataAsk(short[] listenerIds, List<TableHeadInfo> tableHeadInfoList, short marketType,
                            int sortType, short sortRowid, int position, int pagesize, QuoteListener.ListListener listener) {
        LogUtil.d(TAG, "===== 列表数据请求 =====");

        // The array is copied so later changes by the caller do not change the ids written. Each
        // id fills the matching slot of the union type array. No code list follows the columns,
        // unlike the code-list overload.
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
        for (int i = 0; i < listenerIdList.length; i++) {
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
}
