package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.HSIndexRealTime;
import com.dradetro.quoteserver.struct.HSMarketTimeData;
import com.dradetro.quoteserver.struct.HSQHRealTime;
import com.dradetro.quoteserver.struct.HSStockRealTime;
import com.dradetro.quoteserver.struct.HSStockTodayBaseData;
import com.dradetro.quoteserver.struct.HSStockTodayOtherSSData;
import com.dradetro.quoteserver.struct.PriceVolItem;
import com.dradetro.quoteserver.struct.StockLeadData;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteApi {
    private static final String TAG;

    /**
     * Shared listeners that receive every parsed reply, in addition to any per-code listener.
     */
    public QuoteListener.LeadDataListener mLeadDataListener;
    public QuoteListener.TrendDataListener mTrendListener;

    /**
     * Per-code one-shot listeners, keyed by inner code. Each entry is removed after its first
     * delivery.
     */
    private ConcurrentHashMap<String, QuoteListener.TrendDataListener> mTrendListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, QuoteListener.LeadDataListener> mLeadDataListeners = new ConcurrentHashMap<>();

// 解析数据

    private class QuoteHandler extends ChannelInboundHandlerAdapter {

        /**
         * Parses one trend reply. The reads must stay in this order: DataHead, PkgRetHead,
         * CodeInfo, then the optional blocks that the bits of _5_m_nMainDefType select (0x0001,
         * 0x0002, 0x0004, 0x0100). After those come the trailing records. Reading a block that is
         * absent, or skipping one that is present, shifts every read after it.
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
            // The inner code is set equal to the code. It is the key that the per-code listener
            // maps are looked up and removed by.
            stock.setInnerCode(codeInfo.getCode());
            stock.setMarketType(dataHead._6_m_nSubDefType);
            // Prices arrive as scaled integers and are divided by the per-type divisor. Example:
            // with divisor 1000, a raw 12345 becomes 12.345.
            double divisor = StockMap.getInstance().getStockDivisor(stock.getType());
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
                // The real-time block always takes exactly 112 bytes, because readBytes fills this
                // buffer's 112 writable bytes whichever structure is parsed from it. This keeps
                // the later blocks aligned. If fewer than 112 bytes remain, readBytes throws
                // IndexOutOfBoundsException.
                ByteBuf socketThreadData = Unpooled.buffer(112);
                data.readBytes(socketThreadData);
                // This branch fills only the first level of the order book. Levels 2 to 5 are set
                // to 0 explicitly, so no values are left over from defaults.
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
                    stockOrder.buyPrice2 = 0;
                    stockOrder.buyPrice3 = 0;
                    stockOrder.buyPrice4 = 0;
                    stockOrder.buyPrice5 = 0;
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
                    // Flat count = total - rises - falls, narrowed to short. Example: total 10,
                    // rise 4, fall 3 gives 3.
                    short pc = (short) (hsIndexRealTime._8_m_nTotalStock1 - hsIndexRealTime._6_m_nRiseCount - hsIndexRealTime._7_m_nFallCount);
                    // A zero or negative result is stored as 0, so plateCount is never negative.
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
                    // Dividing by the lot size as a double keeps fractional lots. Example: 1250
                    // units with a lot size of 100 gives 12.5.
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
                // The cast to double keeps fractions when converting to lots. Example: 350 / 100 =
                // 3.5.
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
                // The exact value 99999.99 is stored as a limit-high price of 0. Any other value
                // is stored unchanged.
                if (hsStockTodayBaseData._3_m_LimitHighPrice == 99999.99) {
                    localStock.setLimitHighPrice(0);
                } else {
                    localStock.setLimitHighPrice(hsStockTodayBaseData._3_m_LimitHighPrice);
                }
                localStock.setLimitStopPrice(hsStockTodayBaseData._4_m_LimitStopPrice);
                // The record goes into StockMap before the lookup below. When this block is
                // present, the values read back in the same call are the ones just written.
                StockMap.getInstance().put(localStock);
            }
            // 加载本地的股票基本数据
            Stock tmp = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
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

                // A previous close from the real-time block is kept. The cached one is used only
                // when that value is 0, which includes when the block was absent.
                if (stockInfo.preClose == 0) {
                    stockInfo.preClose = tmp.getPreClose();
                }
                stockInfo.ltp = tmp.getLtp();
                stock.setLtp(tmp.getLtp());
            } else {
                Stock result = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
                if (result != null) {
                    stock.setName(result.getName());
                } else {
                    // An unknown code gets an empty name instead of null.
                    stock.setName("");
                }
            }
            // 量比
            if (stock.getL5DayVol() == 0) {
                stockInfo.lb = 0;
            } else {
                // Volume ratio = vol * totalTime / (l5DayVol * (minute + 1)). The +1 keeps minute
                // 0 from dividing by zero. Example: vol 500, totalTime 240, l5DayVol 1200, minute
                // 89 gives 120000 / 108000 = 1.111.
                double lb = stockInfo.vol * divisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1)) * 100;
                // Scales by 100 and rounds half away from zero, then divides by 100, which leaves
                // two decimals. Example: 111.11 + 0.5 truncates to 111, giving 1.11. -111.11 - 0.5
                // truncates to -111, giving -1.11.
                stockInfo.lb = (int) (lb > 0 ? (lb + 0.5) : (lb - 0.5)) / 100d;
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

            List<PriceVolItem> priceVolList = new ArrayList<>();
            //-------  分价表数据
            while (true) {
                PriceVolItem tradePriceInfo = new PriceVolItem();
                // Reads fixed-size price/volume records until less than one full record remains.
                // Any shorter tail is left unread. An empty tail gives an empty list, and the
                // listeners are still called with it.
                if (data.readableBytes() < tradePriceInfo.sizeof()) {
                    break;
                }
                tradePriceInfo.read(data);
                priceVolList.add(tradePriceInfo);
            }
            // A per-code listener runs once: it is called and then removed. The shared
            // mTrendListener below is called on every reply. Both receive the same Stock and list.
            if (mTrendListeners != null && mTrendListeners.get(stock.getInnerCode()) != null) {
                mTrendListeners.get(stock.getInnerCode()).onTrend(stock, priceVolList);
                mTrendListeners.remove(stock.getInnerCode());
            }
            if (mTrendListener != null) {
                mTrendListener.onTrend(stock, priceVolList);
            }
            LogUtil.v(TAG, "===== 解析分时 END =====");
        }


        /**
         * Parses one lead-indicator reply. It reads the same header sequence as parseTrend, but
         * the optional blocks handled here are only 0x0001, 0x0002 and 0x0100, and the trailing
         * records are StockLeadData.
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
                // Unlike parseTrend, there is no separate branch for ZJS/GJ types here. Every
                // non-index type is read as HSStockRealTime from the same 112 bytes.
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
                // The exact value 99999.99 is stored as 0, the same as in parseTrend.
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
            if (tmp != null) {
                stock.setName(tmp.getName());
                stock.setLimitHighPrice(tmp.getLimitHighPrice());
                stock.setLimitStopPrice(tmp.getLimitStopPrice());
                stock.setPreClose(tmp.getPreClose());
                stock.setL5DayVol(tmp.getL5DayVol());

                // The previous close from the real-time block wins. The cached value is used only
                // when that value is 0.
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
                // Same volume-ratio formula as in parseTrend. Example: vol 600, totalTime 240,
                // l5DayVol 1200, minute 59 gives exactly 2.0.
                double lb = stockInfo.vol * divisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1)) * 100;
                stockInfo.lb = (int) (lb > 0 ? (lb + 0.5) : (lb - 0.5)) / 100d;
            }

            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);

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
            // A per-code lead listener runs once: it is called and then removed. mLeadDataListener
            // is called on every reply.
            if (mLeadDataListeners != null && mLeadDataListeners.get(stock.getInnerCode()) != null) {
                mLeadDataListeners.get(stock.getInnerCode()).onLead(stock, priceVolList);
                mLeadDataListeners.remove(stock.getInnerCode());
            }
            if (mLeadDataListener != null) {
                mLeadDataListener.onLead(stock, priceVolList);
            }
            LogUtil.v(TAG, "===== 解析领先指标 END =====");
        }
    }

}
