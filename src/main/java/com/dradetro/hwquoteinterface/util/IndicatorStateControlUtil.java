/*
 * Decides whether an indicator is usable, shown but unusable, or hidden, by combining a permission
 * for the selected market with per-indicator state, show and type flags held in StockMarket and
 * IndicatorStateUtil. Each state lookup first calls checkCacheData, which refills those in-memory
 * maps from the current user's on-disk cache when they are empty. The selected market code is
 * stored by setSelectMarketType and read again on every lookup, so it should be set before states
 * for a market are queried.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.obranor.hw.market.StockMarket;

import java.util.List;

public class IndicatorStateControlUtil {
    /**
     * When true, getState skips every check and returns VISIABLE; getJnState does not read this
     * flag.
     */
    public static boolean isDebug = false;
    /**
     * Result codes for getState: its literal "1", "2" and "3" match VISIABLE, VISIABLE_UNUSABLE
     * and GONE, and no method here returns LOCK.
     */
    public static final String VISIABLE = "1";
    public static final String VISIABLE_UNUSABLE = "2";
    public static final String GONE = "3";
    public static final String LOCK = "4";
    /**
     * Data store key that holds the selected market code.
     */
    private static final String STOCK_BELONG_MARKET = "stock_belong_market";

    public static final String ROBOT_IRON_ID = "100";
    public static final String ROBOT_MIRAGE_ID = "99";
    public static final String ROBOT_BEE_ID = "87";
    public static final String ROBOT_GALVATRON_ID = "124";
    public static final String ROBOT_AUTOBOT_DRFIT_ID = "123";
    public static final String ROBOT_UNION_SWORD_ID = "157";

    /**
     * 指标+市场权限状态:在金牛单独一个市场中获取指标权限
     *
     * @param context
     * @return
     */
    public static String getJnState(Context context) {
        // Uses the fixed indicator id "-1": returns "1" only when the selected market's permission
        // and that indicator's state both equal "1", otherwise "3".
        checkCacheData(context);
        if (StockMarket.getMarketPermisState(getSelectedMarketType(context)).equals("1")) {
            if (IndicatorStateUtil.getState("-1").equals("1")) {
                return "1";
            }
        }
        return "3";
    }

    /**
     * 指标+市场权限状态
     *
     * @param context
     * @param indicatorId
     * @return
     */
    public static String getState(Context context, int indicatorId) {
        return getState(context, String.valueOf(indicatorId));
    }

    /**
     * 指标+市场权限状态
     *
     * @param context
     * @param indicatorId
     * @return
     */
    public static String getState(Context context, String indicatorId) {
        String result = VISIABLE;
        if (isDebug) {
            return result;
        }
        // With market permission, state "1" gives "1", then show "1" gives "2". Without it, the
        // type flag decides: type "2" needs both state and show to be "1" to reach "2" and never
        // yields "1"; type "1" and any other type map state "1" to "1". Example: no market
        // permission, type "2", state "1", show "1" gives "2".
        checkCacheData(context);
        if (StockMarket.getMarketPermisState(getSelectedMarketType(context)).equals("1")) {
            if (IndicatorStateUtil.getState(indicatorId).equals("1")) {
                return "1";
            }
            if (IndicatorStateUtil.getShow(indicatorId).equals("1")) {
                return "2";
            }
            return "3";
        }
        if (IndicatorStateUtil.getType(indicatorId).equals("2")) {
            if (IndicatorStateUtil.getState(indicatorId).equals("1") && IndicatorStateUtil.getShow(indicatorId).equals("1")) {
                return "2";
            } else {
                return "3";
            }
        } else if (IndicatorStateUtil.getType(indicatorId).equals("1")) {
            if (IndicatorStateUtil.getState(indicatorId).equals("1")) {
                return "1";
            } else {
                return "3";
            }
        }

        if (IndicatorStateUtil.getState(indicatorId).equals("1")) {
            return "1";
        } else {
            return "3";

        }

    }


    /**
     * 获取当前选择市场的Code
     *
     * @return
     */
    public static short getSelectedMarketType(Context mContext) {
        // The stored integer is narrowed to short, so a value outside short range wraps.
        return DataStoreUtil.getInstance(mContext).readValueBackInteger(STOCK_BELONG_MARKET).shortValue();
    }

    /**
     * 设置当前市场的Code
     */
    public static void setSelectMarketType(Context mContext, short marketType) {
        DataStoreUtil.getInstance(mContext).writeValue(STOCK_BELONG_MARKET, marketType);
    }


    /**
     * check 缓存数据
     *
     * @param context
     */
    public static void checkCacheData(Context context) {
        if (StockMarket.permisStateMapEmpty()) {
            // Market permissions are cached under the user's jwcode plus "MarketPermis". The
            // response is serialized back to JSON because initMarketPermis takes a string.
            MarketStateResponse marketStateResponse = CaCheUtils.get(context, UserManager.getUserJwcode(context) + "MarketPermis", MarketStateResponse.class);
            String content = JSONObject.toJSONString(marketStateResponse);
            StockMarket.initMarketPermis(content);
        }
        // If any one of the three indicator maps is empty, the full list cached under the bare
        // jwcode is reloaded.
        if (IndicatorStateUtil.showMapEmpty() || IndicatorStateUtil.stateMapEmpty() || IndicatorStateUtil.typeMapEmpty()) {
            List<IndicatorStateEntity> list = CaCheUtils.getList(context, UserManager.getUserJwcode(context), IndicatorStateEntity.class);
            IndicatorStateUtil.initIndicator(list);
        }
    }
}
