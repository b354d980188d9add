package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.OptionInfo;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.list.TableColumeDefSt;
import com.dradetro.quoteserver.struct.list.TableDataReqHead;
import com.dradetro.quoteserver.struct.list.TableHeadItem;
import com.dradetro.quoteserver.util.CodeTrans;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteApi {

    private final static String TAG;

    private QuoteStateListener mQuoteStateListener;
    private ConcurrentHashMap<Integer, QuoteListener.ListListener> mListListeners = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, QuoteListener.OptionListener> mOptionListeners = new ConcurrentHashMap<>();

    /**
     * Channel Handler
     */
    private class QuoteHandler extends ChannelInboundHandlerAdapter {

        /**
         * 解析FeedBack
         *
         * @param buf
         */
        private void parseFeedBack(ByteBuf buf) {
            LogUtil.v(TAG, "===== 解析FeedBack =====");
            DataHead feedBackHead = new DataHead();
            buf.markReaderIndex();
            feedBackHead.read(buf);
            switch (feedBackHead._5_m_nMainDefType) {
                case 7:
                    buf.resetReaderIndex();
                    parseCp(buf);
                    break;
                case 2:
                case 4:
                    QuoteApi.this.stockList(feedBackHead._6_m_nSubDefType);
                    break;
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
            LogUtil.v(TAG, "===== 解析列表表头数据 =====");
            DataHead head = new DataHead();
            head.read(buf);
            PkgDataHead pkgDataHead = new PkgDataHead();
            pkgDataHead.read(buf);
            // 保存数据包头
            PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
            pkgHeadInfo.setMarketType((short) 4352);
            pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
            pkgHeadInfo.setLen(pkgDataHead._2_len);
            pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
            pkgHeadInfo.setPkgName("TABLECOLUMEFLG");
            pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
            StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);
            // 保存列表表头
            ByteBuf tableHeadBuf = Unpooled.buffer();
            if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0
                    && pkgDataHead._2_len <= buf.readableBytes()) {
                byte[] zipBuf = new byte[pkgDataHead._2_len];
                buf.readBytes(zipBuf);
                byte[] unZipBuf = Zip.decompress(zipBuf, pkgDataHead._3_orignallen);
                tableHeadBuf.writeBytes(unZipBuf);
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
                        tableHeadInfo.setColumeFlg(String.valueOf(columeDefSt._0_columeFlg).trim());
                        StockDB.getInstance().saveTableHeadInfo(tableHeadInfo);
                    }
                }
            }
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
            LogUtil.v(TAG, "===== 解析列表数据 =====");
            DataHead dataHead = new DataHead();
            dataHead.read(buf);
            char mIndex = dataHead._1_m_nIndex;
            int mKey = dataHead._4_m_lKey;
            TableDataReqHead tableDataReqHead = new TableDataReqHead();
            ByteBuf resultBuf = Unpooled.buffer();
            // 是否压缩
            if (dataHead._3_m_nPkgType == 1) {
                PkgDataHead pkgDataHead = new PkgDataHead();
                pkgDataHead.read(buf);
                if (pkgDataHead._0_czip == '1' && pkgDataHead._2_len > 0) {
                    byte[] zipBuf = new byte[buf.readableBytes()];
                    buf.readBytes(zipBuf);
                    resultBuf.writeBytes(Zip.decompress(zipBuf, pkgDataHead._3_orignallen));
                }
            } else {
                PkgRetHead pkgRetHead = new PkgRetHead();
                pkgRetHead.read(buf);
                resultBuf.writeBytes(buf);
            }
            tableDataReqHead.read(resultBuf);
            if (tableDataReqHead._10_nCount == 0) {
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(new ArrayList<Stock>());
                    mListListeners.remove((int) mIndex);
                }
                return;
            }
            int returnItemCount = resultBuf.readIntLE();
            if (returnItemCount <= 0 || returnItemCount > resultBuf.readableBytes()) {
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(new ArrayList<Stock>());
                    mListListeners.remove((int) mIndex);
                }
                return;
            }
            List<TableHeadItem> tableHeadItems = new ArrayList<>();
            for (int i = 0; i < returnItemCount; i++) {
                TableHeadItem tableHeadItem = new TableHeadItem();
                tableHeadItem.read(resultBuf);
                tableHeadItems.add(tableHeadItem);
            }
            List<Stock> stocks = new ArrayList<>();
            List<Option> options = new ArrayList<>();
            while (true) {
                if (resultBuf.readableBytes() == 0) {
                    break;
                }
                if (resultBuf.readableBytes() < tableHeadItems.get(tableHeadItems.size() - 1)._3_ioffset) {
                    break;
                }
                // index 0 with a non-zero key is an option list
                if (mIndex == 0 && mKey != 0) {
                    Option option = new Option();
                    OptionInfo optionInfo = new OptionInfo();
                    for (TableHeadItem tableHeadItem : tableHeadItems) {
                        if (resultBuf.readableBytes() < tableHeadItem._1_valueLen) {
                            break;
                        }
                        ByteBuf valueByteBuf = Unpooled.buffer(tableHeadItem._1_valueLen);
                        valueByteBuf.writeBytes(resultBuf.readBytes(tableHeadItem._1_valueLen));
                        // type=0
                        if (tableHeadItem._0_valueType == 0) {
                            int valueTypeFloat = (int) valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TYPE").getValueID()) {
                                option.setOptionStytle((short) valueTypeFloat);
                            }
                        }
                        // type=1
                        if (tableHeadItem._0_valueType == 1) {
                            float valueFloat = valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_CLOSE").getValueID()) {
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
                            byte[] valueTypeByte = new byte[tableHeadItem._1_valueLen];
                            for (int i = 0; i < tableHeadItem._1_valueLen; i++) {
                                valueTypeByte[i] = valueByteBuf.readByte();
                            }
                            try {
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
                    Stock stock = new Stock();
                    StockInfo stockInfo = new StockInfo();
                    for (TableHeadItem tableHeadItem : tableHeadItems) {
                        if (resultBuf.readableBytes() < tableHeadItem._1_valueLen) {
                            break;
                        }
                        ByteBuf valueByteBuf = Unpooled.buffer(tableHeadItem._1_valueLen);
                        valueByteBuf.writeBytes(resultBuf.readBytes(tableHeadItem._1_valueLen));
                        // type=0
                        if (tableHeadItem._0_valueType == 0) {
                            int valueTypeFloat = (int) valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_TYPE").getValueID()) {
                                stock.setType((short) valueTypeFloat);
                                stock.setMarketType((short) IndexUtil.MakeMainMarket((short) valueTypeFloat));
                            }
                        }
                        // type=1
                        if (tableHeadItem._0_valueType == 1) {
                            float valueFloat = valueByteBuf.readFloatLE();
                            if (tableHeadItem._2_valueID == StockMap.getInstance()
                                    .getTableHeadInfo("COLUME_OPEN").getValueID()) {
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
                                    if (17668 == stock.getType()
                                            || 4621 == stock.getType()) {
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
            if (mIndex == 0 && mKey != 0) {
                QuoteListener.OptionListener realOptionListener = mOptionListeners.get(mKey);
                if (realOptionListener != null) {
                    realOptionListener.getOptionQuote(options);
                    mOptionListeners.remove(mKey);
                }
            } else {
                QuoteListener.ListListener realListListener = mListListeners.get((int) mIndex);
                if (realListListener != null) {
                    realListListener.onListData(stocks);
                    mListListeners.remove((int) mIndex);
                }
            }
            LogUtil.v(TAG, "===== 解析列表数据 END =====");
        }
    }

}
