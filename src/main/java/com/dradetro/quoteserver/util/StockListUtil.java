/*
 * Parses a stock-list response into Stock records and replaces one market group's rows in StockDB
 * with them, and separately loads per-type trading times and divisors from StockDB into the shared
 * StockMap. getDataCodes hands its parsed list to saveToDB, which deletes the group before saving,
 * so each call rewrites that group. StockMap keeps the first trend time per key and appends
 * divisors, so init should run before initStockMap to avoid stale or doubled entries.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StockListUtil {

	private static final String TAG = StockListUtil.class.getSimpleName();

	public static void getDataCodes(short marketType, int groupId, byte[] response) {
		long starttime = System.currentTimeMillis();
		ByteArrayInputStream bais = new ByteArrayInputStream(response);
		List<Stock> stocks = new ArrayList<Stock>();
		try {
			// Only the first line of the GBK-decoded response is read: entries split on ';' and
			// fields on ','. The -1 limit keeps trailing empty fields so field positions stay
			// fixed. An empty response gives a null line, the split throws, and the catch returns
			// before the database is touched.
			BufferedReader reader = new BufferedReader(new InputStreamReader(bais, "GBK"));
			String line = reader.readLine();
			String[] data = line.split(";", -1);
			for (String stockInfo : data) {
				String[] stockStr = stockInfo.split(",", -1);
				// Entries with fewer than six fields, such as the empty piece after a final ';',
				// are skipped.
				if (stockStr.length >= 6) {
					Stock stock = new Stock();
					stock.setMarketType(marketType);
					stock.setGroupId(groupId);
					stock.setType(Short.parseShort(stockStr[1]));
					// For these three type codes the code comes from field 2 while innerCode stays
					// field 0; every other type uses field 0 for both.
					if (stock.getType() == 17668 || stock.getType() == 4621 || stock.getType() == 4365) {
						stock.setCode(stockStr[2]);//期权
						stock.setInnerCode(stockStr[0]);
					}else {
						stock.setCode(stockStr[0]);
						stock.setInnerCode(stockStr[0]);
					}
					stock.setOrignalcode(stockStr[2]);
					stock.setName(stockStr[3]);
					stock.setNameEN(stockStr[3]);
					// The two name fields back each other up: an empty field 4 gives nameCN from
					// field 3, and a blank field 3 gives name from field 4.
					if(stockStr[4].equals("")) {
						stock.setNameCN(stockStr[3]);
					}else {
						stock.setNameCN(stockStr[4]);
					}
					if(stock.getName().trim().equals("")) {
						stock.setName(stockStr[4]);
					}
					stock.setCategory(stockStr[5]);
					if (stockStr.length > 6) {
						stock.setHy(stockStr[6]);
					}
					if (stockStr.length > 7) {
						stock.setPyjy(stockStr[7]);
					}
					stocks.add(stock);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		LogUtil.i(TAG,"股票列表解析时间："+(System.currentTimeMillis()-starttime)+", size=" + stocks.size());
		
		saveToDB(marketType, groupId, stocks);

	}

	private static void saveToDB(short marketType, int groupId, List<Stock> stocks) {
		long starttime = System.currentTimeMillis();
		StockDB.getInstance().removeStock(marketType, groupId);
		StockDB.getInstance().saveStock(stocks);
		LogUtil.i(TAG,"数据库存储时间: " + (System.currentTimeMillis() - starttime));
	}
	
	public static void initStockMap(short marketType) {
		long starttime = System.currentTimeMillis();
		List<TrendTimeInfo> list = StockDB.getInstance().getTrendTimeInfos(marketType);
		for(TrendTimeInfo trendTimeInfo:list) {
			StockMap.getInstance().putTrendTime(String.valueOf(trendTimeInfo.getStockType()), trendTimeInfo);
		}
		StockMap.getInstance().addAllStockDivisor(StockDB.getInstance().getStockDivisor(marketType));
		LogUtil.i(TAG,"初始化股票列表时间：" + (System.currentTimeMillis() - starttime));
	}
	
	public static void init(String marketType) {
		if(marketType==null) {
			return;
		}
		StockMap.getInstance().clear();
	}
	

}
