/*
 * Holds one shared in-memory cache of market data: stocks keyed by "innerCode_type", per-market
 * date strings and trading-time layouts, block names, table column heads, per-type price divisors
 * and per-market load flags. getInstance lazily creates and returns the shared instance. Loaders
 * fill it through the put and add methods, and readers query it by market code, stock key or
 * position. The keys list records stock insertion order next to the stocks map, so getStocks and
 * getKey can work by index. Most stores are concurrent maps or copy-on-write lists; clear empties
 * most of them before a reload, and getTableHeadInfo falls back to StockDB when a column head is
 * missing.
 */
package com.obranor.hw.util;

import android.util.Log;

import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.BlockNameInfo;
import com.obranor.hw.modal.MarketDataDetails;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 股票内存缓存
 */
public class StockMap {
    private final static String TAG = StockMap.class.getSimpleName();
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static StockMap stockMap;

    public static final String INDEX = "indexlst",//
            TRADEBLOCK = "hyblock",//
            HANGSENGINDEX = "hsindex",//
            HANGSENGBLOCK = "hsblock",//
            HONGKONGBLOCK = "hkblock",//
            HOMILYBLOCK = "hlblock",//
            MAINHKBLOCK = "zhkblock";//

    /**
     * Raw date strings per market code; getMarketTime reads the first eight characters as year,
     * month and day.
     */
    private Map<String, String> marketTime;//获取不同的市场时间。
    /**
     * Set by callers through setReloadMarketTime; clear() resets it to false.
     */
    private boolean isReloadMarketTime;//是否重新加载市场时间

    /** 保存所有股票key innerCode_type*/
    private List<String> keys;
    /**
     * 保存所有港股指数的代码    用于判断
     */
    private List<String> hKIndexCodes;

    /**保存所有的市场是否加载成功*/
    private List<MarketDataDetails> marketDataDetails;

    /** 港股实时权限 */
    private int hkRealAuth;//
    /** 保存所有股票key与股票对应的Stock*/
    private Map<String, Stock> stocks;

    /**
     * Trading-time layouts per market code. putTrendTime keeps the first layout stored for a code,
     * and TrendTimeUtil.getTrendTime looks entries up with the source type as a decimal string.
     */
    private Map<String, TrendTimeInfo> mTrendTimes;

    /** 保存所有不同品种的板块名称，key：类型标识，value：<板块名称，板块代码> */
    private Map<String, LinkedHashMap<String, String>> blockMapName;

    /** 保存所有不同品种的板块名称，key：类型标识，value：<板块列表>
     *  封装了键值对的结构体*/
    private Map<String, BlockNameInfo> blockNameInfoMap;
    // Column heads by column flag, filled from StockDB on a miss.
    private Map<String, TableHeadInfo> mTableHeadInfoMap = new ConcurrentHashMap<String, TableHeadInfo>();

    /**保存各品种的除数*/
    private List<StockDivisor> mStockDivisors;

    /**
     * The null check is repeated inside the class lock so that two threads racing on the first
     * call do not both construct an instance. Code that calls the public constructor directly gets
     * a separate, empty cache.
     */
    public static StockMap getInstance() {
        if (null == stockMap) {
            synchronized (StockMap.class) {
                if (null == stockMap) {
                    stockMap = new StockMap();
                    return stockMap;
                }
            }
        }
        return stockMap;
    }

    public int getHkRealAuth() {
        return hkRealAuth;
    }

    public void setHkRealAuth(int hkRealAuth) {
        this.hkRealAuth = hkRealAuth;
    }

    /**
     * Returns the divisor of the first registered StockDivisor whose type matches, so when the
     * same type is added twice the earliest entry wins. Without a match it falls back on the main
     * market from IndexUtil.MakeMainMarket: 10000 when that market is 24464, otherwise 1000.
     */
    public double getStockDivisor(short stockType){
        for(StockDivisor stockDivisor:mStockDivisors){
              if(stockDivisor.getStockType() == stockType){
                  return stockDivisor.getDivisor();
              }
        }
        //找不到对应的除数，就返回默认的除数;
        int div_mainMarket = IndexUtil.MakeMainMarket(stockType);
       if(div_mainMarket == 24464) {
            return 10000;
        }else{
           return 1000;
        }

    }

    /**
     * Appends rather than replaces; only clear() empties the list, so repeated loads without a
     * clear leave older entries ahead of newer ones in getStockDivisor's search.
     */
    public void addAllStockDivisor(List<StockDivisor> stockDivisors){
        mStockDivisors.addAll(stockDivisors);
    }

    public List<MarketDataDetails> getMarketDataDetails() {
        return marketDataDetails;
    }

    /**
     * Linear search; returns the first entry with the market type, or null when none is
     * registered.
     */
    public MarketDataDetails getMarketDetails(short marketType){
        for(MarketDataDetails temp:marketDataDetails){
            if(temp.getMarketType() == marketType){
                return temp;
            }
        }
        return null;
    }

    /**
     * Copies both load flags onto every stored entry with the same market type; a type with no
     * entry is not added.
     */
    public void upDateMarketDetails(MarketDataDetails marketDataDetails){
        for (MarketDataDetails temp:this.marketDataDetails){
            if(temp.getMarketType() == marketDataDetails.getMarketType()){
                temp.setBlockFileLoadSuccess(marketDataDetails.isBlockFileLoadSuccess());
                temp.setDataLoadSuccess(marketDataDetails.isDataLoadSuccess());
            }
        }
    }

    /**
     * Replaces the whole list; a null argument leaves it empty.
     */
    public void addMarketDetails(List<MarketDataDetails> marketDataDetails) {
        this.marketDataDetails.clear();
        if(marketDataDetails != null) {
            this.marketDataDetails.addAll(marketDataDetails);
        }
    }

    public void clearMarketDetails(){
        marketDataDetails.clear();
    }

    public void addMarketDetail(MarketDataDetails marketDataDetail){
        marketDataDetails.add(marketDataDetail);
    }

    /**
     * Marks one load step done for a market and creates its entry on first use. Type 0 sets the
     * data flag and type 2 the block-file flag. Any other value only creates an entry with neither
     * flag set, or changes nothing if an entry exists. This method only ever sets flags to true.
     */
    public void updateMarketDetails(short marketType,int type){
        MarketDataDetails marketDataDetail =  getMarketDetails(marketType);
        if(marketDataDetail == null){
            marketDataDetail = new MarketDataDetails();
           marketDataDetail.setMarketType(marketType);
            if(type == 0){
                marketDataDetail.setDataLoadSuccess(true);
            }
            if(type == 2)
                marketDataDetail.setBlockFileLoadSuccess(true);
            addMarketDetail(marketDataDetail);
        }else{
            if(type == 0)
                marketDataDetail.setDataLoadSuccess(true);
            else
            if(type == 2)
                marketDataDetail.setBlockFileLoadSuccess(true);
        }
    }

    /**
     * The concurrent maps and copy-on-write lists let getStockDivisor and getMarketDetails iterate
     * while loaders add entries; keys and hKIndexCodes are plain ArrayLists.
     */
    public StockMap() {
        marketTime = new ConcurrentHashMap<String, String>();
        isReloadMarketTime = false;

        keys = new ArrayList<>();
        hKIndexCodes = new ArrayList<>();
        stocks = new ConcurrentHashMap<String, Stock>();
        mTrendTimes = new ConcurrentHashMap<>();
        blockMapName = new ConcurrentHashMap<>();
        blockNameInfoMap = new ConcurrentHashMap<>();
        marketDataDetails = new CopyOnWriteArrayList<>();
        mStockDivisors = new CopyOnWriteArrayList<>();
    }

    public List<String> getKeys() {
        return keys;
    }


    public boolean isReloadMarketTime() {
        return isReloadMarketTime;
    }

    public void setReloadMarketTime(boolean isReloadMarketTime) {
        this.isReloadMarketTime = isReloadMarketTime;
    }

    /**
     * 增加一只股票
     *
     * @param stock
     */
    public void put(Stock stock) {
        // innerCode "600000" with type 1 gives key "600000_1". A repeated key replaces the Stock
        // but keeps its first position in keys, so index-based reads stay stable.
        String key = stock.getInnerCode() + "_" + stock.getType();
        if (!keys.contains(key))
            keys.add(key);
        stocks.put(key, stock);
    }

    /**
     * 批量添加股票
     *
     * @param newStocks
     */
    public void put(List<Stock> newStocks){
        // A null list is ignored. Each element goes through the single-stock put, so duplicates
        // inside the list collapse to one key.
        if(newStocks == null)
            return;
        for (Stock stock:newStocks){
            this.put(stock);
        }
    }

    /**
     * 获得一只股票
     *
     * @param innerCode
     * @param type
     * @return
     */
    public Stock get(String innerCode, short type) {
        // Builds the same "innerCode_type" key as put, so this is one map lookup, while find scans
        // every stock.
        return get(innerCode + "_" + type);
    }

    /**
     * 获得一只股票
     *
     * @param key 格式为：（innerCode_type）
     * @return Stock
     */
    private Stock get(String key) {
        return stocks.get(key);
    }

    /**
     * Empties the stock, time, block, table-head and divisor stores and resets the reload flag.
     * marketDataDetails, hKIndexCodes and hkRealAuth are left as they are. Any exception thrown
     * while clearing is caught and ignored.
     */
    public void clear() {
        try {
            if(keys != null)
                keys.clear();
            if(stocks != null)
              stocks.clear();
            if(mTrendTimes != null)
              mTrendTimes.clear();

            if(marketTime != null)
              marketTime.clear();
            if(blockMapName != null)
              blockMapName.clear();
            if(blockNameInfoMap != null)
              blockNameInfoMap.clear();
            mTableHeadInfoMap.clear();
            if(mStockDivisors != null)
             mStockDivisors.clear();

            isReloadMarketTime = false;
        } catch (Exception e) {
        }
    }

    /**
     * Counts keys, which equals the number of distinct stock keys put since the last clear.
     */
    public int size() {
        return keys.size();
    }

    /**
     * 股票集合
     *
     * @return List<Stock>
     */
    public List<Stock> getStocks() {
        // Builds a new list in insertion order on each call by looking up every key in stocks;
        // changing the returned list does not change the cache.
        List<Stock> values = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            values.add(stocks.get(key));
        }
        return values;
    }

    /**
     * 获取指定位置的股票key
     *
     * @param index
     * @return
     */
    public String getKey(int index) {
        // Returns null for a negative or too-large index. With no keys, every index is out of
        // range, because keys.size() - 1 is -1.
        if (index >= 0 && index <= keys.size() - 1)
            return keys.get(index);
        return null;
    }

    /**
     * 从集合中查询一股票
     *
     * @param innerCode
     * @param type
     * @return
     */
    public Stock find(String innerCode, short type) {
        // Linear scan over a fresh getStocks copy that skips null entries.
        for (Stock stock : getStocks()) {
            if (stock == null)
                continue;
            if (stock.getInnerCode().equals(innerCode)
                    && stock.getType() == type) {
                return stock;
            }
        }
        return null;
    }


    /**
     * 初始化市场时间
     */
    public void putMarketTime(String marketCode, String marketTime) {
        // A null code or null time is dropped rather than stored; a later call for the same code
        // overwrites the earlier value.
        if (marketCode == null || marketTime == null) {
            return;
        }
        this.marketTime.put(marketCode, marketTime);
    }

    /**
     * 获取不同的市场时间。
     *
     * @param marketCode
     * @return String 1991-07-03
     */
    public String getMarketTime(String marketCode) {
        // Joins characters 0-3, 4-5 and 6-7 of the stored value with dashes. A null code, a
        // missing entry, an empty value or one shorter than eight characters all give the
        // placeholder "0000-00-00".
        if (marketCode == null) {
            return "0000-00-00";
        }

        String times = marketTime.get(marketCode);

        if (times == null) {
            return "0000-00-00";
        }

        if (times.equals("") || times.length() < 8) {
            return "0000-00-00";
        }

        return times.substring(0, 4) + "-" + times.substring(4, 6) + "-"
                + times.substring(6, 8);
    }

    /**
     * 获取不同的市场时间的原始内容。
     *
     * @param marketCode
     * @return
     */
    public String getMarketTimeNotDeal(String marketCode) {
        // Returns the stored string unchanged and does no length check; only a null code or a
        // missing entry gives the placeholder.
        if (marketCode == null) {
            return "0000-00-00";
        }
        String times = marketTime.get(marketCode);
        if (times == null) {
            return "0000-00-00";
        }
        return times;
    }

    /**
     * 初始化交易时间
     *
     * @param marketCode
     * @param info
     */
    public void putTrendTime(String marketCode, TrendTimeInfo info) {
        // First write wins: once a code has a layout, later calls for it are ignored until clear()
        // empties the map. A null code or null info is ignored as well.
        if (marketCode == null || info == null || mTrendTimes.get(marketCode) != null) {
            return;
        }
        mTrendTimes.put(marketCode, info);
    }

    /**
     * @param marketCode
     * @return
     */
    public TrendTimeInfo getTrendTime(String marketCode) {
        if (marketCode == null) {
            return null;
        }
        TrendTimeInfo times = mTrendTimes.get(marketCode);
        return times;
    }

    /**
     * 获取所有期货合约品种分组
     *
     * @param name
     * @return
     */
    public List<Stock> getFutures(String name) {
        // A null name returns null without touching StockDB; any other name queries the database
        // directly, not this cache.
        if (name == null)
            return null;
        return StockDB.getInstance().getFutures(name);
    }

    /**
     * 获取所有期货合约品种分组
     *
     * @return
     */
    public static List<String> getFuturesType() {
        // Fixed list of twelve futures codes, rebuilt on every call so each caller gets its own
        // copy.
        List<String> values = new ArrayList<>();
        values.add("FKLI");
        values.add("FCPO");
        values.add("FPKO");
        values.add("FKB3");
        values.add("FMG3");
        values.add("FMG5");
        values.add("FMGA");
        values.add("FUPO");
        values.add("FTIN");
        values.add("FGLD");
        values.add("FPOL");
        values.add("FM70");
        return values;
    }

    public LinkedHashMap<String, String> getBlockMapName(String marketCode) {
        // Returns the stored LinkedHashMap itself, so callers see later additions; returns null
        // for a null or unknown code.
        if (marketCode == null) {
            return null;
        }
        return blockMapName.get(marketCode);
    }

    public void addBlockMapName(String marketCode, String blockName, String blockCode) {
        if (marketCode == null) {
            return;
        }
        // The per-market map is created on first use. As a LinkedHashMap it keeps blocks in the
        // order first added, and a repeated block name overwrites its code without moving it.
        if (!blockMapName.containsKey(marketCode)) {
            blockMapName.put(marketCode, new LinkedHashMap<String, String>());
        }
        blockMapName.get(marketCode).put(blockName, blockCode);
    }


    /**
     * 封装了indexCode（不同标识）为key，BlockNameInfo结构体为value的键值对
     *
     * @param indexCode BlockNameInfo结构体的key
     * @param blockNameInfo  BlockNameInfo结构体
     */
    public void putBlockNameInfo(String indexCode, BlockNameInfo blockNameInfo){
        // A null key or value is logged and dropped; otherwise any existing entry for the key is
        // replaced.
        if(indexCode != null && blockNameInfo != null){
            blockNameInfoMap.put(indexCode, blockNameInfo);
        }else{
            Log.e("stockmap", "key is null");
        }
    }

    public BlockNameInfo getBlockNameInfo(String indexCode){
        if (indexCode == null) {
            return null;
        }

        return blockNameInfoMap.get(indexCode);
    }

	public void addAllTableHeadInfo(List<TableHeadInfo> tableHeadInfos) {
		if (tableHeadInfos == null) {
			return;
		}
		// Replaces the whole map, keyed by column flag; when two items share a flag, the last one
		// is kept. A null list leaves the current map untouched.
		mTableHeadInfoMap.clear();
		for (TableHeadInfo item : tableHeadInfos) {
			mTableHeadInfoMap.put(item.getColumeFlg(), item);
		}
	}

	public TableHeadInfo getTableHeadInfo(String stocktype) {
		// On a miss, the table heads of market 0x5F30 are reloaded from StockDB and replace the
		// whole map. A flag that the database also lacks returns null and causes another database
		// read on every later call for it.
		if (mTableHeadInfoMap.get(stocktype) == null) {
			List<TableHeadInfo> list = StockDB.getInstance().findAllTableHeadByMarket((short) 0x5F30);
			addAllTableHeadInfo(list);
		}
		return mTableHeadInfoMap.get(stocktype);
	}
}
