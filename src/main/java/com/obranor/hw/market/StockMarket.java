/*
 * Holds per-market state and permission flags, keyed by short market type code and parsed from
 * JSON payloads whose "data" array has entries with a "no" and a "state". initMarketAuth builds a
 * list, passes it to StockMap and then to init, which replaces stateMap. initMarketPermis does the
 * same for permisStateMap, without StockMap. Entry "15" only sets a separate index string, entry
 * "18" expands into three fixed market types, and every other "no" goes through getMarketTypeByNo.
 * The getters return "1" for every code when debug is set, and otherwise the stored string or "0".
 */
package com.obranor.hw.market;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.MarketPermisStateDetails;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 市场处理
 */
public class StockMarket {
    /**
     * Set by init(Context).
     */
    protected static Context mContext;
    /**
     * 表示无权限
     */
    public final static String NO_LICENCE = "0";
    /**
     * 表示有权限
     */
    public final static String LICENCE = "1";

    /**
     * Market type code to "0"/"1" as a string; init(List) fills it and getMarketState reads it.
     */
    private final static Map<Short, String> stateMap = new HashMap<>();
    /**
     * Same shape as stateMap, for paid permission; initMarketPermis(List) fills it and
     * getMarketPermisState reads it.
     */
    private final static Map<Short, String> permisStateMap = new HashMap<>();
    /**
     * Stays "0" until a permission payload holds a "15" entry with a "state" key; that state's
     * integer is stored as text.
     */
    private static String mlxIndexPermisState = "0";
    /**
     * Stays "0" until an auth payload holds a "15" entry with a "state" key.
     */
    private static String mlxIndexState = "0";
    /**
     * When true, both state getters return "1" for every code, whatever the maps hold.
     */
    public static boolean debug = false;

    /**
     * These lookups pass the code straight to MarketType; this class adds no caching or checks.
     */
    public static String getMarket(short code) {
        return MarketType.getMarketName(code);
    }

    public static String getMarketParam(short code) {
        return MarketType.getMarketNameParam(code);
    }


    public static int getFlag(short code) {
        return MarketType.getMarketFlag(code);
    }


    public static int getName(short code) {
        return MarketType.getName(code);
    }

    /**
     * 初始化市场权限 付费权限
     */
    public static void initMarketAuth(String mContent) {
        // Null or empty content returns early and leaves the previous stateMap untouched.
        if (mContent == null || mContent.equals("")) return;
        JSONObject jsonObject = JSONObject.parseObject(mContent);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray == null) return;
            List<MarketDataDetails> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                // Entries without a "no", or with an empty one, are skipped.
                if (!object.containsKey("no") || object.getString("no").equals("")) continue;
                // "15" adds nothing to the list, so its state never reaches stateMap.
                if (object.getString("no").equals("15")) {
                    if (object.containsKey("state")) {
                        mlxIndexState = String.valueOf(object.getInteger("state"));
                    }
                } else if (object.getString("no").equals("18")) {
                    // Only state 1 adds the three markets. With {"no":"18","state":0} nothing is
                    // added, and because init clears the map first, getMarketState for those three
                    // codes then returns "0".
                    if (object.containsKey("state") && object.getInteger("state") == 1) {
                        MarketDataDetails market = new MarketDataDetails();
                        market.setMarketType((short) 20752);
                        market.setLast(1);
                        list.add(market);

                        market = new MarketDataDetails();
                        market.setMarketType((short) 20768);
                        market.setLast(1);
                        list.add(market);

                        market = new MarketDataDetails();
                        market.setMarketType((short) 20784);
                        market.setLast(1);
                        list.add(market);
                    }
                } else {
                    MarketDataDetails market = new MarketDataDetails();
                    // A "no" with no case maps to type 0, so several unknown entries share key 0
                    // and the last one wins.
                    market.setMarketType(getMarketTypeByNo(object.getString("no")));
                    // A missing state, or any value other than 1, is stored as 0.
                    if (object.containsKey("state") && object.getInteger("state") == 1) {
                        market.setLast(1);
                    } else {
                        market.setLast(0);
                    }
                    list.add(market);
                }
            }
            // StockMap receives the list before init rebuilds stateMap from it.
            StockMap.getInstance().addMarketDetails(list);
            init(list);
        }
    }

    /**
     * Turns a server "no" into a market type code. Numbers without a case, such as "14" or "17",
     * return 0.
     */
    public static short getMarketTypeByNo(String no) {
        switch (no) {
            case "0":
                return (short) 24368;
            case "1":
                return (short) 24400;
            case "2":
                return (short) 24448;
            case "3":
                return (short) 24416;
            case "4":
                return (short) 24432;
            case "5":
                return (short) 24496;
            case "6":
                return (short) 24384;
            case "7":
                return (short) 24128;
            case "8":
                return (short) 24512;
            case "9":
                return (short) 24528;
            case "10":
                return (short) 21056;
            case "11":
                return (short) 21072;
            case "12":
                return (short) 24464;
            case "13":
                return (short) 24480;
            case "16":
                return (short) 24544;
            case "28":
                return (short) 4352;
            case "29":
                return (short) 4608;
            case "30":
                return (short) 4128;
            default:
                return 0;
        }
    }


    /**
     * 赋值市场状态
     *
     * @param list 市场状态
     */
    public static void init(List<MarketDataDetails> list) {
        // A null list empties the map instead of keeping the old states.
        if (list == null) {
            clear();
            return;
        }
        // Clearing first means markets missing from the new list fall back to "0" in
        // getMarketState.
        stateMap.clear();
        try {
            for (int i = 0; i < list.size(); i++) {
                MarketDataDetails mt = list.get(i);
                // A later entry with the same market type overwrites an earlier one, and last is
                // stored as its decimal text, for example 1 becomes "1".
                stateMap.put(mt.getMarketType(), String.valueOf(mt.getLast()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取市场状态
     *
     * @param code 市场代码
     * @return 状态，未设置时为 "0"
     */
    public static String getMarketState(short code) {
        // For example, with debug false and a code never stored, the result is "0".
        return debug ? "1" : stateMap.containsKey(code) ? stateMap.get(code) : "0";
    }

    //付费权限
    public static void initMarketPermis(String mContent) {
        // Same parsing rules as initMarketAuth, but "15" sets mlxIndexPermisState and the list
        // goes only to permisStateMap.
        if (mContent == null || mContent.equals("")) return;
        JSONObject jsonObject = JSONObject.parseObject(mContent);
        if (jsonObject != null && jsonObject.containsKey("data")) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            if (jsonArray == null) return;
            List<MarketPermisStateDetails> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (!object.containsKey("no") || object.getString("no").equals("")) continue;
                if (object.getString("no").equals("15")) {
                    if (object.containsKey("state")) {
                        mlxIndexPermisState = String.valueOf(object.getInteger("state"));
                    }
                } else if (object.getString("no").equals("18")) {
                    if (object.containsKey("state") && object.getInteger("state") == 1) {
                        MarketPermisStateDetails market = new MarketPermisStateDetails();
                        market.setMarketType((short) 20752);
                        market.setState(1);
                        list.add(market);

                        market = new MarketPermisStateDetails();
                        market.setMarketType((short) 20768);
                        market.setState(1);
                        list.add(market);

                        market = new MarketPermisStateDetails();
                        market.setMarketType((short) 20784);
                        market.setState(1);
                        list.add(market);
                    }
                } else {
                    MarketPermisStateDetails market = new MarketPermisStateDetails();
                    market.setMarketType(getMarketTypeByNo(object.getString("no")));
                    if (object.containsKey("state") && object.getInteger("state") == 1) {
                        market.setState(1);
                    } else {
                        market.setState(0);
                    }
                    list.add(market);
                }
            }
            // Calls the List overload, which clears and refills permisStateMap.
            initMarketPermis(list);
        }
    }
    /**
     * 赋值市场状态
     *
     * @param list 市场状态
     */
    public static void initMarketPermis(List<MarketPermisStateDetails> list) {
        if (list == null) {
            clearPermisState();
            return;
        }
        // Clearing first makes each payload a full replacement of the permission table.
        permisStateMap.clear();
        try {
            for (int i = 0; i < list.size(); i++) {
                MarketPermisStateDetails mt = list.get(i);
                permisStateMap.put(mt.getMarketType(), String.valueOf(mt.getState()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getMarketPermisState(short code) {
        return debug ? "1" : permisStateMap.containsKey(code) ? permisStateMap.get(code) : "0";
    }

    /**
     * Empties only stateMap; mlxIndexState keeps its last value.
     */
    public static void clear() {
        stateMap.clear();
    }

    /**
     * Empties only permisStateMap; mlxIndexPermisState keeps its last value.
     */
    public static void clearPermisState() {
        permisStateMap.clear();
    }

    public static boolean permisStateMapEmpty() {
        return permisStateMap.isEmpty();
    }
    /**
     * Also true after a payload whose only usable entries were "15" or a disabled "18", since init
     * then receives an empty list.
     */
    public static boolean stateMapEmpty() {
        return stateMap.isEmpty();
    }

    /**
     * Returns "0" until a permission payload with a "15" entry has been parsed.
     */
    public static String getMlxIndexPermisState() {
        return mlxIndexPermisState;
    }

    public static String getMlxIndexState() {
        return mlxIndexState;
    }

    public static void init(Context context) {
        mContext = context;
    }
}
