package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.HSIndexRealTime;
import com.dradetro.quoteserver.struct.HSMarketTimeData;
import com.dradetro.quoteserver.struct.HSQHRealTime;
import com.dradetro.quoteserver.struct.HSStockRealTime;
import com.dradetro.quoteserver.struct.HSStockTodayOtherSSData;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.trend.TickData;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情数据请求API
 * <p>
 * 返回的行情数据由 {@link QuoteHandler} 解析</p>
 */
public class QuoteApi {
    private static final String TAG;
    /**
     * 全局行情主推回调
     */
    private volatile QuoteListener.AutoPushDataListener mAutoPushDataListener;
    private ConcurrentHashMap<String, QuoteListener.AutoPushDataListener> mAutoPushDataListeners = new ConcurrentHashMap<String, QuoteListener.AutoPushDataListener>();
    private ConcurrentHashMap<String, QuoteListener.TickDataListener> mTickDataListeners = new ConcurrentHashMap<String, QuoteListener.TickDataListener>();

    private class QuoteHandler extends ChannelInboundHandlerAdapter {

        /**
         * 解析分笔数据
         *
         * @param msg 分笔数据包
         */
        private void parseTick(ByteBuf msg) {
            LogUtil.v(TAG, "===== \u89e3\u6790\u5206\u7b14 =====");
            ByteBuf data = msg;
            DataHead dataHead = new DataHead();
            dataHead.read(data);
            List<TickData> ticks = new ArrayList<TickData>();
            CodeInfo codeInfo = new CodeInfo();
            TickData td;
            if (dataHead._3_m_nPkgType == 1) {
                // 压缩过的数据，先解压
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(data);
                ByteBuf dest = Unpooled.buffer(pkgDataHead._3_orignallen);
                byte[] buff = new byte[data.readableBytes()];
                data.readBytes(buff);
                byte[] bytes = Zip.decompress(buff, pkgDataHead._3_orignallen);
                dest.writeBytes(bytes);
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
            LogUtil.v(TAG, "===== \u89e3\u6790\u4e3b\u63a8 =====");
            ByteBuf data = msg;
            DataHead dataHead = new DataHead();
            dataHead.read(data);
            // code struct
            CodeInfo codeInfo = new CodeInfo();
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
            TickData tickData = new TickData();

            double stockDivisor = StockMap.getInstance().getStockDivisor(stock.getType());
            StockDivisor stockDivisorInfo = StockMap.getInstance().getStockDivisorInfo(stock.getType());
            if ((dataHead._5_m_nMainDefType & 1) > 0) {
                HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
                hsMarketTimeData.read(data);
                stockInfo.minute = hsMarketTimeData._0_minutes;
                stockInfo.second = hsMarketTimeData._1_seconds;
                stockInfo.status = hsMarketTimeData._2_status;
            }
            if ((dataHead._5_m_nMainDefType & 2) > 0) {
                ByteBuf dest = Unpooled.buffer(112);
                data.readBytes(dest);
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
                tickData.read(data);
            }
            // 从集合中取股票的已知信息
            Stock temp = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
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
                stock.setName("");
            }
            // 量比，保留两位小数
            if (stock.getL5DayVol() == 0) {
                stockInfo.lb = 0d;
            } else {
                double lb = (stockInfo.vol * stockDivisorInfo.getTotalTime() / (stock.getL5DayVol() * (stockInfo.minute + 1))) * 100;
                stockInfo.lb = (lb > 0 ? (int) (lb + 0.5) : (int) (lb - 0.5)) / 100d;
            }
            LogUtil.d(TAG, "\u4e3b\u63a8-code:-" + codeInfo.getCode() + "--codetype--" + (int) codeInfo.getCodeType() + "--marketType--" + (int) dataHead._6_m_nSubDefType + "--open--" + stockInfo.open + "high--" + stockInfo.high
                    + "low--" + stockInfo.low + "close--" + stockInfo.close + "preclose--" + stockInfo.preClose);
            stock.setStockInfo(stockInfo);
            stock.setStockOrder(stockOrder);
            if (mAutoPushDataListeners != null && mAutoPushDataListeners.get(stock.getInnerCode()) != null) {
                LogUtil.d(TAG, "\u4e3b\u63a8-mAutoPushDataListeners:-------");
                mAutoPushDataListeners.get(stock.getInnerCode()).onAutoPush(tickData, stock);
            }
            if (mAutoPushDataListener != null) {
                LogUtil.d(TAG, "\u4e3b\u63a8-mAutoPushDataListener");
                mAutoPushDataListener.onAutoPush(tickData, stock);
            }
            LogUtil.v(TAG, "===== \u89e3\u6790\u4e3b\u63a8 END =====");
        }
    }
}
