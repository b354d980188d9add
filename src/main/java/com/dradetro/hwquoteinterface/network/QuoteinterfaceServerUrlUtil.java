/*
 * Redirects IndicatorServerUrl.BASE_URL and reads a cached out-links list, stored as JSON under
 * one DataStoreUtil key.
 */
package com.dradetro.hwquoteinterface.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwpersonalcenterlib.model.OutLinksInfo;

import java.util.ArrayList;
import java.util.List;

public class QuoteinterfaceServerUrlUtil {
    /**
     * Takes effect only for proxies built after this call; an IndicatorDataManager singleton that
     * already exists keeps its old host.
     */
    public static void changeBaseURL() {
        IndicatorServerUrl.BASE_URL = "http://staging.backend.example/hwjnApp/";
    }

    public static void changeBaseURL(String urlStr) {
        IndicatorServerUrl.BASE_URL = urlStr;
    }

    private static final String OUT_LINKS_DATA = "out_links_data";

    public static String requestOutLinksData(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(OUT_LINKS_DATA);
    }

    /**
     * Returns an empty list when nothing is stored or the stored string is empty. Otherwise it
     * parses the stored JSON array into OutLinksInfo objects.
     */
    public static List<OutLinksInfo> getOutLinksData(Context context) {
        List<OutLinksInfo> list = new ArrayList<>();
        String data = requestOutLinksData(context);
        if (data == null || data.equals("")) {
            return list;
        }
        list.clear();
        list.addAll(JSONObject.parseArray(data, OutLinksInfo.class));
        return list;
    }

}
