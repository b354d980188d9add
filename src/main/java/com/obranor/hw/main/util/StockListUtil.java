/*
 * Parses a downloaded code list into Stock records and replaces the stored records for that market
 * and data source in StockDB. initStockMap copies a market's trend-time info and divisors from
 * StockDB into the shared StockMap cache, and init clears that cache. getDataCodes writes only to
 * the database, so StockMap sees new entries only through a later initStockMap call.
 */
package com.obranor.hw.main.util;

import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.StockMap;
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
	
	/**
	 * Reads only the first GBK line. Records are split on ';' and fields on ','. Field order is
	 * code, type, original code, English name, Chinese name, category, and records with fewer than
	 * six fields are skipped. Any exception, such as empty input or a non-numeric type, ends
	 * parsing and leaves the stored list as it was.
	 */
	public static void getDataCodes(short marketCode,int dataSource, byte[] source) {
		long runtime = System.currentTimeMillis();

		ByteArrayInputStream stream = new ByteArrayInputStream(source);
		List<Stock> stocks = new ArrayList<Stock>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(stream,
					"GBK"));
			String line = br.readLine();
			// The -1 limit keeps trailing empty strings, so a closing ';' yields an empty record
			// that the six-field check then skips.
			String[] dataTmp = line.split(";", -1);

			int tt = dataTmp.length;
			for (int i = 0; i < tt; i++) {
				String[] dataTmp2 = dataTmp[i].split(",", -1);
				if (dataTmp2.length < 6) {
					continue;
				}

				Stock stock = new Stock();
				stock.setMarketType(marketCode);
				stock.setGroupId(dataSource);
				stock.setCode(dataTmp2[0]);
				stock.setInnerCode(dataTmp2[0]);
				stock.setType(Short.parseShort(dataTmp2[1]));
				// An empty original code falls back to the code. Otherwise the part after the
				// first ':' is kept, so "X:ABC" gives "ABC".
				if (dataTmp2[2].equals("")) {
					stock.setOrignalcode(dataTmp2[0]);
				} else {
					if (dataTmp2[2].contains(":"))
						stock.setOrignalcode(dataTmp2[2].split(":",-1)[1]);
					else
						stock.setOrignalcode(dataTmp2[2]);
				}
				// For market 24544 the original code is always the code itself, whatever the third
				// field held.
				if(marketCode==24544) {
					stock.setOrignalcode(dataTmp2[0]);
				}
				stock.setName(dataTmp2[3]);
				stock.setNameEN(dataTmp2[3]);
				// An empty Chinese name falls back to the English name.
				if (dataTmp2[4].equals("")) {
					stock.setNameCN(dataTmp2[3]);
				} else {
					stock.setNameCN(dataTmp2[4]);
				}
				stock.setCategory(dataTmp2[5]);
				stocks.add(stock);
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		LogUtil.i(TAG,"股票列表解析时间："+(System.currentTimeMillis() - runtime)+ ", size=" + stocks.size());

		// Only a parse that completes gets here. Even an empty list still removes the market's
		// existing records.
		saveToDB(marketCode,dataSource,stocks);
	}

	private static void saveToDB(short marketCode,int dataPort,List<Stock> stocks){
		long runtime = System.currentTimeMillis();
		// The removal comes before the save, so a reload for the same market and data port
		// replaces the old records instead of adding duplicates.
		StockDB.getInstance().removeStock(marketCode ,dataPort);
		StockDB.getInstance().saveStock(stocks);

		LogUtil.i(TAG, "数据库存储时间: "
				+ (System.currentTimeMillis() - runtime));
	}

	public static void  initStockMap(short marketType){
		long runtime = System.currentTimeMillis();
		List<TrendTimeInfo> trendTimeInfos = StockDB.getInstance().getTrendTimeInfos(marketType);
		for(TrendTimeInfo info:trendTimeInfos){
			// Entries are keyed by the stock type written as a decimal string, and a later entry
			// with the same type overwrites an earlier one.
			StockMap.getInstance().putTrendTime(String.valueOf(info.getStockType()),info);
		}
		StockMap.getInstance().addAllStockDivisor(StockDB.getInstance().getStockDivisor(marketType));
		LogUtil.i(TAG,"初始化股票列表时间："+(System.currentTimeMillis() - runtime));
	}

	/**
	 * 初始化股票列表的数据
	 * @param mode
	 *            应用模式
	 */
	public static void init(String mode){
		if(mode==null){
			return;
		}

		// The cache is cleared only for a non-null mode; a null mode leaves the existing entries
		// in place.
		StockMap.getInstance().clear();
	}
}
