/*
 * Holds process-wide quote lookup state in one lazily created singleton: stocks keyed by innerCode
 * and type, trading-time info and market dates keyed by string, and a list of per-type price
 * divisors. Callers fill it through put, putTrendTime, putMarketTime and addAllStockDivisor and
 * read it back through the matching getters. clear empties every collection and resets the reload
 * flag.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StockMap {

	private static final String TAG = StockMap.class.getSimpleName();

	private static StockMap stockMap;

	private Map<String, String> marketTime = new ConcurrentHashMap<String, String>();
	
	private boolean isReloadMarketTime = false;

	private Map<String, TrendTimeInfo> mTrendTimes = new ConcurrentHashMap<String, TrendTimeInfo>();
	
	private List<StockDivisor> mStockDivisors = new CopyOnWriteArrayList<>();

	// 表头信息
	private Map<String, TableHeadInfo> mTableHeadInfoMap = new ConcurrentHashMap<String, TableHeadInfo>();

	private List<String> keys = new ArrayList<>();
	
	private Map<String, Stock> stocks = new ConcurrentHashMap<String, Stock>();

	public static StockMap getInstance() {
		if (stockMap == null) {
			synchronized (StockMap.class) {
				if (stockMap == null) {
					stockMap = new StockMap();
				}
			}
		}
		return stockMap;
	}
	
	/**
	 * Linear scan: with duplicate entries for a type the first one added wins, and an unknown type
	 * yields 1000 rather than failing.
	 */
	public double getStockDivisor(short stocktype) {
		for(StockDivisor divisor:mStockDivisors) {
			if(divisor.getStockType()==stocktype) {
				return divisor.getDivisor();
			}
		}
		return 1000;
	}
	
	public StockDivisor getStockDivisorInfo(short stocktype) {
		for(StockDivisor divisor:mStockDivisors) {
			if(divisor.getStockType()==stocktype) {
				return divisor;
			}
		}
		return null;
	}
	
	/**
	 * Appends without removing existing entries, so repeated loads accumulate duplicates unless
	 * clear runs first.
	 */
	public void addAllStockDivisor(List<StockDivisor> stockDivisors) {
		mStockDivisors.addAll(stockDivisors);
	}

	/**
	 * Exceptions are swallowed, so a failure part way leaves the later collections uncleared.
	 */
	public void clear() {
		try {
			if (mTrendTimes != null) {
				mTrendTimes.clear();
			}
			if (marketTime != null) {
				marketTime.clear();
			}
			if (mStockDivisors != null) {
				mStockDivisors.clear();
			}
			if (mTableHeadInfoMap != null) {
				mTableHeadInfoMap.clear();
			}
			if (keys != null) {
				keys.clear();
			}
			if (stocks != null) {
				stocks.clear();
			}
			isReloadMarketTime = false;
		} catch (Exception e) {
			
		}
		
	}

	public void putMarketTime(String key, String value) {
		if (key == null || value == null) {
			return;
		}
		marketTime.put(key, value);
	}

	/**
	 * Inserts dashes after the fourth and sixth characters of the stored value, e.g. "12345678"
	 * gives "1234-56-78". A null key, a missing entry or a value shorter than 8 characters gives
	 * "0000-00-00".
	 */
	public String getMarketTime(String key) {
		if (key == null) {
			return "0000-00-00";
		}
		String result = marketTime.get(key);
		if (result == null) {
			return "0000-00-00";
		}
		if (result.equals("") || result.length() < 8) {
			return "0000-00-00";
		}
		return result.substring(0, 4) + "-" + result.substring(4, 6) + "-" + result.substring(6, 8);

	}
	
	/**
	 * Parses the whole stored string, not only its first eight characters, so a non-numeric value
	 * throws NumberFormatException. Missing or short values give 0.
	 */
	public int getMarketTimeInt(String key) {
		if (key == null) {
			return 0;
		}
		String result = marketTime.get(key);
		if (result == null) {
			return 0;
		}
		if (result.equals("") || result.length() < 8) {
			return 0;
		}
		return Integer.parseInt(result);

	}
	
	public String getMarketTimeNotDeal(String key) {
		if (key == null) {
			return "0000-00-00";
		}
		String result = marketTime.get(key);
		if (result == null) {
			return "0000-00-00";
		}
		return result;
	}

	/**
	 * Keeps the first value stored for a key; later puts for that key are ignored until clear.
	 */
	public void putTrendTime(String key, TrendTimeInfo value) {
		if (key == null || value == null) {
			return;
		}
		TrendTimeInfo info = mTrendTimes.get(key);
		if (info == null) {
			mTrendTimes.put(key, value);
		}
	}

	public TrendTimeInfo getTrendTime(String key) {
		if (key == null) {
			return null;
		}
		return mTrendTimes.get(key);
	}



	public Stock get(String innerCode, short stockType) {
		return get(innerCode + "_" + stockType);
	}

	private Stock get(String key) {
		return stocks.get(key);
	}

	/**
	 * The innerCode_type key matches get(innerCode, stockType). keys records each key once in
	 * first-insertion order, while stocks holds the latest Stock for that key.
	 */
	public void put(Stock stock) {
		String key = stock.getInnerCode() + "_" + stock.getType();
		if (!keys.contains(key)) {
			keys.add(key);
		}
		stocks.put(key, stock);
	}

	public boolean isReloadMarketTime() {
		return isReloadMarketTime;
	}

	public void setReloadMarketTime(boolean isReloadMarketTime) {
		this.isReloadMarketTime = isReloadMarketTime;
	}
	
}
