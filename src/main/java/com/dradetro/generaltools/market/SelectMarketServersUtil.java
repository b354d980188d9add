/*
 * Keeps the user's chosen quote server as an int in DataStoreUtil and builds the three-entry list
 * offered for choosing one. getMarketServersList marks an entry as selected when its id equals the
 * stored value, so the stored value and the three id fields must stay in step.
 */
package com.dradetro.generaltools.market;

import android.content.Context;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.market.model.MarketServersInfo;
import com.dradetro.generaltools.utils.DataStoreUtil;

import java.util.ArrayList;
import java.util.List;

// 选择行情服务器的工具类
public class SelectMarketServersUtil {

    private static final String CURRENT_MARKET_SERVER = "current_select_market_server";

    /**
     * These ids are public and not final, so reassigning one changes both the values that
     * setCurrentMarketServer callers pass and which entry getMarketServersList marks.
     */
    public static int MARKET_SERVE1 = 1;//新加坡服务器
    public static int MARKET_SERVE2 = 2;//香港服务器
    public static int MARKET_AUTOMATIC_SELECTION = 0;//自动选择最优行情服务器

    /**
     * 获取当前使用的行情服务器
     *
     * @param context
     * @return
     */
    public static int getCurrentMarketServer(Context context) {
        int marketServerType = DataStoreUtil.getInstance(context).readValueBackInteger(CURRENT_MARKET_SERVER);
        return marketServerType;
    }

    /**
     * 设置当前使用的行情服务器
     *
     * @param context
     */
    public static void setCurrentMarketServer(Context context, int marketType) {
        DataStoreUtil.getInstance(context).writeValue(CURRENT_MARKET_SERVER, marketType);
    }

    /**
     * 获取行情服务器列表
     *
     * @param context
     * @return
     */
    public static List<MarketServersInfo> getMarketServersList(Context context) {
        List<MarketServersInfo> list = new ArrayList<>();
        // The stored server is read once per entry. With a stored value of 2, only the Hong Kong
        // entry gets isSelected true. A stored value outside 0–2 leaves every entry unselected.
        list.add(new MarketServersInfo(MARKET_AUTOMATIC_SELECTION, context.getString(R.string.market_server_auto_select), getCurrentMarketServer(context) == MARKET_AUTOMATIC_SELECTION));
        list.add(new MarketServersInfo(MARKET_SERVE1, context.getString(R.string.market_server_xjp), getCurrentMarketServer(context) == MARKET_SERVE1));
        list.add(new MarketServersInfo(MARKET_SERVE2, context.getString(R.string.market_server_hongkong), getCurrentMarketServer(context) == MARKET_SERVE2));
        return list;
    }


}
