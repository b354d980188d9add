package com.dradetro.quoteserver.api;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.BlockInfo;
import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.MaxUpRateStock;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockAlignBlock;
import com.dradetro.baseindicator.common.model.StockInfo;
import com.dradetro.baseindicator.common.model.StockOrder;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.HSIndexRealTime;
import com.dradetro.quoteserver.struct.HSMarketTimeData;
import com.dradetro.quoteserver.struct.HSStockRealTime;
import com.dradetro.quoteserver.struct.HSStockTodayBaseData;
import com.dradetro.quoteserver.struct.HSStockTodayOtherSSData;
import com.dradetro.quoteserver.struct.StockDay;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.kline.HistoryQuoDataReq;
import com.dradetro.quoteserver.struct.list.MaxUpRateStockSt;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.StockMap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class QuoteApi {

	private static final String TAG;

	private QuoteListener.RealDataListener mRealDataListener;
	public QuoteListener.KlineDataListListener mKlineDataListListener;
	private QuoteListener.TodayMinuteKlineDataListListener mTodayMinuteKlineDataListListener;

	private ConcurrentHashMap<Integer, QuoteListener.KlineDataListener> mKlineDataListeners = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, QuoteListener.TodayMinuteKlineDataListener> mTodayMinuteKlineDataListeners = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, QuoteListener.MaxUprateStockListener> mMaxUprateStockListeners = new ConcurrentHashMap<>();
	private ConcurrentHashMap<Integer, QuoteListener.StockAlignListener> mStockAlignListeners = new ConcurrentHashMap<>();

	private class QuoteHandler extends ChannelInboundHandlerAdapter{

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

					maxUpRateStock.setName(StockDB.getInstance().find(maxUpRateStock.getCode(), maxUpRateStock.getType()).getName());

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
			resStock.setMarketType(dataHead._6_m_nSubDefType);

			double cf = StockMap.getInstance().getStockDivisor(resStock.getType());

			StockInfo stockInfo = new StockInfo();
			stockInfo.code = codeInfo.getCode();

			StockOrder stockOrder = new StockOrder();

			int iMainDefType = dataHead._5_m_nMainDefType;

			if((iMainDefType & 0x01) > 0){
				HSMarketTimeData hsMarketTimeData = new HSMarketTimeData();
				hsMarketTimeData.read(in);

				stockInfo.minute = hsMarketTimeData._0_minutes;
				stockInfo.second = hsMarketTimeData._1_seconds;
				stockInfo.status = hsMarketTimeData._2_status;
			}

			if((iMainDefType & 0x02) > 0){
				ByteBuf in1 = Unpooled.buffer(112);
				in.readBytes(in1);
				if (IndexUtil.MakeIndexMarket(codeInfo.getCodeType())){
					HSIndexRealTime hsIndexRealTime = new HSIndexRealTime();
					hsIndexRealTime.read(in1);
					stockInfo.open = hsIndexRealTime._0_m_lOpen / cf;
					stockInfo.high = hsIndexRealTime._1_m_lMaxPrice / cf;
					stockInfo.low = hsIndexRealTime._2_m_lMinPrice / cf;
					stockInfo.close = hsIndexRealTime._3_m_lNewPrice/cf;
					stockInfo.vol = hsIndexRealTime._4_m_lTotal / IndexUtil.getStockHand(resStock.getType());
					stockInfo.amount = hsIndexRealTime._5_m_fAvgPrice;
					stockInfo.riseCount = hsIndexRealTime._6_m_nRiseCount;
					stockInfo.plateCount = (short)(hsIndexRealTime._8_m_nTotalStock1-hsIndexRealTime._6_m_nRiseCount-hsIndexRealTime._7_m_nFallCount);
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

					stockOrder.buyPrice1 = hsStockRealTime._6_m_lBuyPrice1 / cf;
					stockOrder.buyPrice2 = hsStockRealTime._8_m_lBuyPrice2 / cf;
					stockOrder.buyPrice3 = hsStockRealTime._10_m_lBuyPrice3 / cf;
					stockOrder.buyPrice4 = hsStockRealTime._12_m_lBuyPrice4 / cf;
					stockOrder.buyPrice5 = hsStockRealTime._14_m_lBuyPrice5 / cf;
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

			if((iMainDefType & 0x04) > 0){
				HSStockTodayOtherSSData hsStockTodayOtherSSData = new HSStockTodayOtherSSData();
				hsStockTodayOtherSSData.read(in);

				stockInfo.current = hsStockTodayOtherSSData._0_m_lCurrent / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.outside = hsStockTodayOtherSSData._1_m_lOutside / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.inside = hsStockTodayOtherSSData._2_m_lInside / (IndexUtil.getStockHand(resStock.getType())*1.0);
				stockInfo.tickCount = hsStockTodayOtherSSData._3_m_lTickCount;
			}

			if ((iMainDefType & 0x100) > 0){

				HSStockTodayBaseData hsStockTodayBaseData = new HSStockTodayBaseData();
				hsStockTodayBaseData.read(in);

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

				StockMap.getInstance().put(stock);

			}

			Stock stock = StockMap.getInstance().get(codeInfo.getCode(), codeInfo.getCodeType());
			if(stock != null){
				resStock.setName(stock.getName());
				resStock.setLimitHighPrice(stock.getLimitHighPrice());
				resStock.setLimitStopPrice(stock.getLimitStopPrice());
				resStock.setPreClose(stock.getPreClose());
				if(stockInfo.preClose == 0)
					stockInfo.preClose = stock.getPreClose();
				resStock.setLtp(stock.getLtp());
			}else{
				Stock realStock = StockDB.getInstance().find(codeInfo.getCode(), codeInfo.getCodeType());
				if(realStock != null){
					resStock.setName(realStock.getName());
				}else{
					resStock.setName("");
				}
			}

			resStock.setStockInfo(stockInfo);
			resStock.setStockOrder(stockOrder);

			if(mRealDataListener != null){
				mRealDataListener.onRealData(resStock);
				mRealDataListener = null;
			}

			LogUtil.v(TAG, "===== 解析实时行情 END =====");
		}

		private void parseKline(ByteBuf in){
			LogUtil.v(TAG, "===== 解析K线 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			List<StockDay> stockDays = new ArrayList<StockDay>();

			HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();

			if(dataHead._3_m_nPkgType == 1){
				// 压缩数据包
				PkgDataHead pkgDataHead = new PkgDataHead();
				pkgDataHead.read(in);

				if(pkgDataHead._0_czip == '1'){
					if(pkgDataHead._2_len > 0){

						byte[] bytes = new byte[in.readableBytes()];
						in.readBytes(bytes);
						ByteBuf buf = Unpooled.wrappedBuffer(Zip.decompress(bytes, pkgDataHead._3_orignallen));

						historyQuoDataReq.read(buf);	// 报文头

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
			}

			char req = dataHead._1_m_nIndex;
			QuoteListener.KlineDataListener listener= mKlineDataListeners.get((int)req);
			if(listener != null){
				listener.onKline(historyQuoDataReq, stockDays);
				mKlineDataListeners.remove((int)req);
			}

			if(mKlineDataListListener != null){
				mKlineDataListListener.onKline(historyQuoDataReq, stockDays);
			}

			LogUtil.v(TAG, "===== 解析K线 END =====");
		}

		private void parseTodayMinuteKline(ByteBuf in){
			LogUtil.v(TAG, "===== 解析当日分钟K线 =====");
			DataHead dataHead = new DataHead();
			dataHead.read(in);

			List<StockDay> stockDays = new ArrayList<StockDay>();

			HistoryQuoDataReq historyQuoDataReq = new HistoryQuoDataReq();

			//通信包头
			PkgRetHead pkgRetHead = new PkgRetHead();
			pkgRetHead.read(in);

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

			char req = dataHead._1_m_nIndex;
			QuoteListener.TodayMinuteKlineDataListener listener= mTodayMinuteKlineDataListeners.get((int)req);
			if(listener != null){
				listener.onKline(historyQuoDataReq, stockDays);
				mTodayMinuteKlineDataListeners.remove((int)req);
			}

			if(mTodayMinuteKlineDataListListener != null){
				mTodayMinuteKlineDataListListener.onKline(historyQuoDataReq, stockDays);
			}

			LogUtil.v(TAG, "===== 解析当日分钟K线 END =====");
		}

	}

}
