/*
 * Keeps three indicator settings as fastjson strings in one private SharedPreferences file named
 * "config": a set of stock indicator ids, a map from indicator code to IndicatorConfigInfo, and an
 * ordered list of sort values. Each setter serialises its argument and applies it under its own
 * key. Each getter parses the string back and falls back to defaults when nothing is stored. No
 * call order is needed, since any getter run before its setter simply returns the defaults.
 */
package com.solrevik.xjp.ui.homilykits.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.common.util.ArrayUtils;
import com.solrevik.xjp.R;

import com.dradetro.hwquoteinterface.util.IndicatorConfigInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
*   配置文件服务类，提供配置参数到配置文件的写入和从配置文件的读取
* */
public class IndicatorConfigService {
    private static final String CONFIG_INDICATOR = "config_indicator";
    private static final String CONFIG_INDICATOR_SORT = "config_indicator_sort";
    private static final String CONFIG_FILE_NAME = "config";

    /**
     * Every accessor shares this one file, so each setting must use a key the others do not.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static final String FIELD_STOCK_INDICATOR = "stock_indicators";
    public static void setStockIndicators(Context context, Set<Integer> newIndicators){
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        String json = JSON.toJSONString(newIndicators);
        e.putString(FIELD_STOCK_INDICATOR, json);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a getter called right after sees the new value.
        e.apply();
    }

    /**
     * The result is a HashSet, so the stored array's order is lost and any duplicate ids collapse
     * into one.
     */
    public static Set<Integer> getStockIndicators(Context context){
        String s = getSharedPreferences(context).getString(FIELD_STOCK_INDICATOR, null);
        Set<Integer> stockIndicators = new HashSet<>();
        if (null == s){
            // With nothing stored, the default is the set {1, 2, 3}.
            stockIndicators.add(1);
            stockIndicators.add(2);
            stockIndicators.add(3);
            return stockIndicators;
        }
        stockIndicators.addAll(JSON.parseArray(s, Integer.class));
        return stockIndicators;
    }

    public static void setIndicatorConfig(Context context, Map<String, IndicatorConfigInfo> arrayList) {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        String msg = JSON.toJSONString(arrayList);
        e.putString(CONFIG_INDICATOR, msg);
            e.apply();

    }

    /**
     * Returns an empty map when nothing is stored; otherwise each top-level key's nested object is
     * converted back to IndicatorConfigInfo, and the key order is not kept.
     */
    public static Map<String, IndicatorConfigInfo> getIndicatorConfig(Context context) {
        String s = getSharedPreferences(context).getString(CONFIG_INDICATOR, null);
        Map<String, IndicatorConfigInfo> indicators = new HashMap<>();
        if (null != s){
            JSONObject jsonObject = JSON.parseObject(s);

            Set<String> names = jsonObject.keySet();

            for (String code:names) {
                IndicatorConfigInfo indicatorConfigInfo = jsonObject.getJSONObject(code).toJavaObject(IndicatorConfigInfo.class);//获取指标代号和指标信息
                indicators.put(code, indicatorConfigInfo);
            }
        }
        return indicators;
    }

    public static void setIndicatorSortConfig(Context context, List<Integer> list) {
        SharedPreferences.Editor e = getSharedPreferences(context).edit();
        String msg = JSON.toJSONString(list);
        e.putString(CONFIG_INDICATOR_SORT, msg);
        e.apply();

    }

    /**
     * A stored list is used only if its length equals the default resource array's length. For
     * example, 5 stored entries against 6 defaults are thrown away and the defaults are returned;
     * the values themselves are never checked.
     */
    public static List<Integer> getIndicatorSortConfig(Context context){
        String s = getSharedPreferences(context).getString(CONFIG_INDICATOR_SORT, null);
        List<Integer> sorts = new ArrayList<>();
        if (null != s){
            sorts.addAll(JSON.parseArray(s).toJavaList(Integer.class));
            if (sorts.size() != context.getResources().getIntArray(R.array.indicator_default_sort_list).length) {
                sorts.clear();
                // toWrapperArray boxes the int[] into Integer[], so Arrays.asList gives a
                // List<Integer> and not a single-element list of int[].
                sorts.addAll(Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.indicator_default_sort_list))));
            }
        }
        else {

            sorts.addAll(Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.indicator_default_sort_list))));

        }
        return sorts;
    }
}
