package com.dradetro.quoteserver.api;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;
import com.dradetro.quoteserver.Server;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.listener.QuoteStateListener;
import com.dradetro.quoteserver.main.Zip;
import com.dradetro.quoteserver.struct.ComprehensiveFileSt;
import com.dradetro.quoteserver.struct.DataHead;
import com.dradetro.quoteserver.struct.HYD_Send;
import com.dradetro.quoteserver.struct.init.DiskBourseInfo;
import com.dradetro.quoteserver.struct.init.GroupHead;
import com.dradetro.quoteserver.struct.init.PkgDataHead;
import com.dradetro.quoteserver.struct.init.PkgRetHead;
import com.dradetro.quoteserver.struct.login.QuoLoginRet;
import com.dradetro.quoteserver.util.CodeTrans;
import com.dradetro.quoteserver.util.IndexUtil;
import com.dradetro.quoteserver.util.LogUtil;
import com.dradetro.quoteserver.util.LoginInfoUtil;
import com.dradetro.quoteserver.util.StockListUtil;
import com.dradetro.quoteserver.util.StockMap;
import com.dradetro.quoteserver.util.StringUtil;
import com.dradetro.quoteserver.util.TrendTimeUtil;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelInboundHandlerAdapter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuoteApi {

	private static final String TAG;
	private static final String HYD = "HYD";

	private Server mServer;
	private QuoteStateListener mQuoteStateListener;
	private QuoteListener.HeartListener mHeartListener;
	private List<Stock> atuoPushList = new CopyOnWriteArrayList<>();

	private class QuoteHandler extends ChannelInboundHandlerAdapter {

		private void parseCp(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析cp文件 =====");
			DataHead head = new DataHead();
			head.read(buf);

			PkgDataHead pkgDataHead = new PkgDataHead();
			pkgDataHead.read(buf);
			if (pkgDataHead._2_len <= 0 || pkgDataHead._3_orignallen < 0) {
				LogUtil.v(TAG, "===== 解析cp文件 END=====");
				return;
			}
			PkgHeadInfo pkgHeadInfo = new PkgHeadInfo();
			pkgHeadInfo.setMarketType(head._6_m_nSubDefType);
			pkgHeadInfo.setCzip(String.valueOf(pkgDataHead._0_czip));
			pkgHeadInfo.setLen(pkgDataHead._2_len);
			pkgHeadInfo.setOrignallen(pkgDataHead._3_orignallen);
			pkgHeadInfo.setPkgName(String.valueOf(pkgDataHead._1_pkgName).split("\0")[0]);
			pkgHeadInfo.setMd5(String.valueOf(pkgDataHead._4_md5));
			StockDB.getInstance().updateMarketPkgHeadInfo(pkgHeadInfo);

			ByteBuf newBuf = Unpooled.buffer(pkgDataHead._3_orignallen);
			if ('1' == pkgDataHead._0_czip) {
				byte[] orignal_bytes = new byte[buf.readableBytes()];
				buf.readBytes(orignal_bytes);
				byte[] uncompressed = Zip.decompress(orignal_bytes, pkgDataHead._3_orignallen);
				newBuf.writeBytes(uncompressed);
			} else {
				newBuf.writeBytes(buf);
			}

			if (pkgHeadInfo.getPkgName().equals("CPFILE")) {
				ByteBuf newBuf1 = Unpooled.buffer(10 * pkgDataHead._3_orignallen);
				byte[] bytes1 = new byte[newBuf.readableBytes()];
				newBuf.readBytes(bytes1);
				byte[] uncompressed1 = Zip.decompress(bytes1, 10 * pkgDataHead._3_orignallen);
				newBuf1.writeBytes(uncompressed1);
				StockDB.getInstance().delOption();
				while (true) {
					ComprehensiveFileSt fileSt = new ComprehensiveFileSt();
					if (newBuf1.readableBytes() < fileSt.sizeof()) {
						break;
					}
					fileSt.read(newBuf1);
					if (fileSt._1_len < fileSt.sizeof()
							|| fileSt._1_len - fileSt.sizeof() > newBuf1.readableBytes()) {
						break;
					}
					byte[] chs = new byte[fileSt._1_len - fileSt.sizeof()];
					newBuf1.readBytes(chs);
					String name = new String(fileSt._0_sfilename).trim();
					try {
						String s = new String(chs, "GBK");
						if (name.equals("shqiquan")) {
							String[] str = s.split("\r\n");
							List<Option> optionList = new ArrayList<>();
							for (int i = 1; i < str.length; i++) {
								String[] qiquan = str[i].split(",");
								Option option = new Option();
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
								if (qiquan[2].startsWith("IO") && qiquan[2].contains("-")) {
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
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onCPFileFinish(head._6_m_nSubDefType);
				}
				LogUtil.v(TAG, "===== 解析cp文件 END=====");
				return;

			} else if (pkgHeadInfo.getPkgName().equals(HYD)) {
				StockDB.getInstance().removeHYDList();
				List<HYD> hydList = new ArrayList<>();
				while (true) {
					HYD_Send hyd_Send = new HYD_Send();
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
				StockDB.getInstance().saveHYDList(hydList);
			}
			LogUtil.v(TAG, "===== 解析cp文件 END=====");
		}

		private void parseLogin(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析登录 =====");
			DataHead head = new DataHead();
			head.read(buf);
			QuoLoginRet quoLoginRet = new QuoLoginRet();
			quoLoginRet.read(buf);

			if (quoLoginRet._0_cState - '0' == 0) {
				LogUtil.v(TAG, "===== 登录成功 =====");
				if (mQuoteStateListener != null && mServer.getProject() == 10) {
					LoginInfoUtil.getInstance().setJwCode(StringUtil.charToString(quoLoginRet._5_sJwCode));
				}
				atuoPushList.clear();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("cmd", 1);
				stockPriceWarningAsk(jsonObject.toJSONString());
				stockList();
				mServer.startHeart();
			} else {
				LogUtil.v(TAG, "===== 登录失败 =====");
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onConnectFailed();
				}
				close();
			}
			LogUtil.v(TAG, "===== 解析登录 END =====");
		}

		private void parseHeart(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析心跳 =====");
			if (mHeartListener != null) {
				mHeartListener.onHeart();
			}
			LogUtil.v(TAG, "===== 解析心跳 END =====");
		}

		private void parseStockList(ByteBuf buf) {
			LogUtil.v(TAG, "===== 解析代码表 =====");
			DataHead head = new DataHead();
			head.read(buf);

			PkgRetHead retHead = new PkgRetHead();
			retHead.read(buf);

			int total = 0;

			if (retHead._1_pkgLen <= 0) {
				StockListUtil.initStockMap(head._6_m_nSubDefType);
				MarketDetails marketDetails = StockDB.getInstance().getMarketDetails(head._6_m_nSubDefType);
				StockMap.getInstance().putMarketTime(String.valueOf(marketDetails.getMarketType()),
						String.valueOf(marketDetails.getMarketTime()));
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
				}
			} else {
				DiskBourseInfo diskBourseInfo = new DiskBourseInfo();
				diskBourseInfo.read(buf);

				for (int i = 0; i < diskBourseInfo._6_m_stNewType.length; i++) {
					if (diskBourseInfo._6_m_stNewType[i]._1_m_nStockType != 0) {
						TrendTimeInfo timeInfo = new TrendTimeInfo();
						timeInfo.setCallAuction(TrendTimeUtil
								.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
						if(IndexUtil.hasCallAuction(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType)){
							timeInfo.setMorningOpen(TrendTimeUtil.getTime((short) (diskBourseInfo._6_m_stNewType[i]
									._7_m_union._0_m_nAheadOpenTime + 15)));
						}else{
							timeInfo.setMorningOpen(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._0_m_nAheadOpenTime));
						}
						
						timeInfo.setMorningClose(
								TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._1_m_nAheadCloseTime));
						if (IndexUtil.getAfterTrading(diskBourseInfo._6_m_stNewType[i]._1_m_nStockType)) {
							timeInfo.setAfternoonOpen(
									TrendTimeUtil.getTime(diskBourseInfo._6_m_stNewType[i]._7_m_union._2_m_nAfterOpenTime));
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
						divisor.setTotalTime((short) (diskBourseInfo._6_m_stNewType[i]._5_m_nTotalTime + 1));
						StockDB.getInstance().saveStockDivisor(divisor);
						StockDB.getInstance().updateTrendTimeInfo(timeInfo);
					}
				}

				GroupHead groupHead = new GroupHead();
				while (total + groupHead.sizeof() < retHead._1_pkgLen - diskBourseInfo.sizeof()) {
					groupHead.read(buf);

					HeadInfo headInfo = new HeadInfo();
					headInfo.setMarketType(head._6_m_nSubDefType);
					headInfo.setHeadId(groupHead._0_id);
					headInfo.setDataLen(groupHead._1_len);
					headInfo.setDataOrignalLen(groupHead._2_orignallen);
					headInfo.setCheckCode(groupHead._3_checkcode);
					StockDB.getInstance().updateMarketHead(headInfo);
					total += groupHead.sizeof();
					if (groupHead._1_len > 0) {
						if (groupHead._1_len > buf.readableBytes() || groupHead._2_orignallen < 0) {
							break;
						}
						byte[] orignal_bytes = new byte[groupHead._1_len];
						buf.readBytes(orignal_bytes);
						byte[] uncompressed = Zip.decompress(orignal_bytes, groupHead._2_orignallen);
						StockListUtil.getDataCodes(head._6_m_nSubDefType, groupHead._0_id, uncompressed);
						total += groupHead._1_len;
					} else {
						StockDB.getInstance().removeStock(head._6_m_nSubDefType, groupHead._0_id);
					}
				}

				StockListUtil.initStockMap(head._6_m_nSubDefType);
				StockDB.getInstance().updateMarketDetails(head._6_m_nSubDefType, (int) diskBourseInfo._5_m_dwCRC,
						diskBourseInfo._1_m_lDate);
				StockMap.getInstance().putMarketTime(String.valueOf(head._6_m_nSubDefType),
						String.valueOf(diskBourseInfo._1_m_lDate));
				if (mQuoteStateListener != null) {
					mQuoteStateListener.onStockListFinish(head._6_m_nSubDefType);
				}
			}
			if (head._6_m_nSubDefType == 4352) {
				listHeadAsk((short) 4352);
				hydAsk((short) 4352);
				cpAsk((short) 4352);
			}

			LogUtil.v(TAG, "===== 解析代码表 END=====");
		}
	}

}
