/*
 * Returns a market's access state from StockMarket. When its market-state map is empty, the map is
 * first refilled from the current user's cached response under jwcode plus "MarketAuth". That key
 * and map are separate from the "MarketPermis" permission data used by IndicatorStateControlUtil.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.obranor.hw.market.StockMarket;

/**
 * 市场权限
 */
public class MarketDataPermisUtil {

    /**
     * 获取对应市场的权限状态
     *
     * @param context
     * @param value
     * @return 1代表有权限
     */
    public static String getMarketState(Context context, short value) {
        if (StockMarket.stateMapEmpty()) {
            MarketStateResponse marketStateResponse = CaCheUtils.get(context, UserManager.getUserJwcode(context) + "MarketAuth", MarketStateResponse.class);
            String content = JSONObject.toJSONString(marketStateResponse);
            StockMarket.initMarketAuth(content);
        }
        return StockMarket.getMarketState(value);
    }

}
