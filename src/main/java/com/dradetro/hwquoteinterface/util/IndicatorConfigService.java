/*
 * Reads per-indicator settings stored as one JSON object under config_indicator in the private
 * "config" preferences. Each top-level key is converted into an IndicatorConfigInfo and kept under
 * the same key in the returned map.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 指标参数配置
 */

public class IndicatorConfigService {

    private static final String CONFIG_FILE_NAME = "config";

    private static final String CONFIG_INDICATOR = "config_indicator";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static Map<String, IndicatorConfigInfo> getIndicatorConfig(Context context) {
        SharedPreferences preferences = IndicatorConfigService.getSharedPreferences(context);
        // A missing preference yields an empty map, not null.
        String json = preferences.getString(CONFIG_INDICATOR, null);
        Map<String, IndicatorConfigInfo> map = new HashMap<>();
        if (json != null) {
            JSONObject jsonObject = JSON.parseObject(json);
            Set<String> keySet = jsonObject.keySet();
            for (String key : keySet) {
                // Each value must itself be a JSON object holding the IndicatorConfigInfo fields.
                IndicatorConfigInfo value = jsonObject.getJSONObject(key).toJavaObject(IndicatorConfigInfo.class);
                map.put(key, value);
            }
        }
        return map;
    }
}
