/*
 * Persists K-line screen settings in DataStoreUtil under the key constants below, with a get and a
 * save method for each setting that take a Context. Several integer getters treat a stored 0 as
 * unset and substitute a default, so saving 0 for those settings reads back as the default.
 * Indicator selections for each canvas are stored as JSON arrays of ids and fall back to fixed
 * default ids when nothing non-empty is stored. Cloud parameters are stored as one JSON map of
 * lists.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.generaltools.utils.DataStoreUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description :保存Kline界面的配置
 */

public class KlineSettingCacheUtil {

    /**
     * 缓存副图个数
     */
    public static final String SUBPLOT_INDICATOR_NUM = "subplot_indicator_number";
    /**
     * 体检按钮是否隐藏
     */
    public static final String DRADETRO_KITS_HIDE = "dradetro_kits_hide";

    /**
     * 体检按钮是否显示提示气泡
     */
    public static final String DRADETRO_KITS_HIDE_TIPS = "dradetro_kits_hide_tips";

    /**
     * 集合竞价
     */
    public static final String CALL_AUCTION_TYPE = "call_auction";
    /**
     * Kline样式
     */
    public static final String KLINE_STYLE = "kline_style";
    /**
     * 复权
     */
    public static final String EXRIGHT_STYLE = "exright_style";
    /**
     * Kline周期
     */
    public static final String KLINE_CYCLE = "kline_cycle";
    /**
     * K线主图叠加指标
     */
    public static final String STOCK_CANVAS1_INDICATORS = "stock_canvas1_indicators";
    /**
     * K线副图1指标
     */
    public static final String STOCK_CANVAS2_INDICATORS = "stock_canvas2_indicators";
    /**
     * K线副图2指标
     */
    public static final String STOCK_CANVAS3_INDICATORS = "stock_canvas3_indicators";
    /**
     * K线副图3指标
     */
    public static final String STOCK_CANVAS4_INDICATORS = "stock_canvas4_indicators";
    /**
     * K线侧边指标
     */
    public static final String STOCK_CANVAS_SIDE_INDICATORS = "stock_canvas_side_indicators";
    /**
     * 后台参数的保存
     */
    public static final String CLOUD_PARAMS = "cloud_params";

    /**
     * Boolean flag for the kits button's tips bubble, written by setDradetroKitsHideTips.
     */
    public static boolean getDradetroKitsHideTips(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(DRADETRO_KITS_HIDE_TIPS);
    }

    public static void setDradetroKitsHideTips(Context context, boolean hide) {
        DataStoreUtil.getInstance(context).writeValue(DRADETRO_KITS_HIDE_TIPS, hide);
    }


    public static boolean getDradetroKitsHide(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(DRADETRO_KITS_HIDE);
    }

    public static void setDradetroKitsHide(Context context, boolean hide) {
        DataStoreUtil.getInstance(context).writeValue(DRADETRO_KITS_HIDE, hide);
    }

    /**
     * 是否显示集合竞价按钮  默认显示
     */
    public static int getCallAuctionType(Context context) {
        // A stored 0 reads as 1. Any other value is returned as stored, with the store read a
        // second time.
        return DataStoreUtil.getInstance(context).readValueBackInteger(CALL_AUCTION_TYPE) == 0 ? 1 : DataStoreUtil.getInstance(context).readValueBackInteger(CALL_AUCTION_TYPE);
    }

    public static void saveCallAuctionType(Context context, int isShow) {
        DataStoreUtil.getInstance(context).writeValue(CALL_AUCTION_TYPE, isShow);
    }

    public static int getKlineStyle(Context context) {
        // Returns the stored integer as is, with no default applied.
        return DataStoreUtil.getInstance(context).readValueBackInteger(KLINE_STYLE);
    }

    public static void saveKlineStyle(Context context, int style) {
        DataStoreUtil.getInstance(context).writeValue(KLINE_STYLE, style);
    }

    public static int getExrightStyle(Context context) {
        // A stored 0 reads as 3, so an exright style of 0 cannot be persisted.
        return DataStoreUtil.getInstance(context).readValueBackInteger(EXRIGHT_STYLE) == 0 ? 3 : DataStoreUtil.getInstance(context).readValueBackInteger(EXRIGHT_STYLE);
    }

    public static void saveExrightStyle(Context context, int style) {
        DataStoreUtil.getInstance(context).writeValue(EXRIGHT_STYLE, style);
    }

    public static int getKlineCycle(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackInteger(KLINE_CYCLE);
    }

    public static void saveKlineCycle(Context context, KlineCycle cycle) {
        // Only the cycle id is stored, and getKlineCycle returns that id rather than a KlineCycle.
        DataStoreUtil.getInstance(context).writeValue(KLINE_CYCLE, cycle.getCycleId());
    }


    public static void setStockIndicators(Context context, String keyName, Set<Integer> indicators) {
        // The set is written as a JSON array, for example {3, 5} becomes "[3,5]", with the order
        // following the set's iteration.
        DataStoreUtil.getInstance(context).writeValue(keyName, JSON.toJSONString(indicators));
    }

    /**
     * 没有缓存时返回默认指标
     *
     * @param context
     * @param keyName
     * @return
     */
    public static Set<Integer> getStockIndicators(Context context, String keyName) {
        String indicatorStr = DataStoreUtil.getInstance(context).readValueBackStr(keyName);
        Set<Integer> indicators = new HashSet<>();

        // Null, empty text and an empty JSON array all select the defaults, so saving an empty set
        // reads back as the defaults. STOCK_CANVAS1_INDICATORS gets ids 1 and 2,
        // STOCK_CANVAS2_INDICATORS gets 3, STOCK_CANVAS3_INDICATORS gets 5, and any other key gets
        // an empty set. Non-empty text is parsed twice, once here and once below.
        if (indicatorStr == null || indicatorStr.equals("") || JSON.parseArray(indicatorStr, Integer.class).size() == 0) {
            if (keyName.equals(STOCK_CANVAS1_INDICATORS)) {
                indicators.add(1);
                indicators.add(2);
            }
            if (keyName.equals(STOCK_CANVAS2_INDICATORS)) {
                indicators.add(3);
            }
            if (keyName.equals(STOCK_CANVAS3_INDICATORS)) {
                indicators.add(5);
            }
            return indicators;
        }
        // Copying into a HashSet drops any duplicate ids in the stored array.
        indicators.addAll(JSON.parseArray(indicatorStr, Integer.class));
        return indicators;
    }

    public static void upDateCloudParams(Context context, Map<String, List<Integer>> kitParam) {
        // Replaces the whole stored map each time, without merging with earlier entries.
        DataStoreUtil.getInstance(context).writeValue(CLOUD_PARAMS, JSON.toJSONString(kitParam));

    }

    public static Map<String, List<Integer>> getCloudParams(Context context) {
        String cloudParams = DataStoreUtil.getInstance(context).readValueBackStr(CLOUD_PARAMS);
        return JSONObject.parseObject(cloudParams, HashMap.class);
    }

    /**
     * 获取副图的个数，默认3个指标
     *
     * @param context
     */
    public static int getSubplotIndicatorNumber(Context context) {
        // Defaults to 3 subplots when the stored value is 0.
        return DataStoreUtil.getInstance(context).readValueBackInteger(SUBPLOT_INDICATOR_NUM) == 0 ? 3 : DataStoreUtil.getInstance(context).readValueBackInteger(SUBPLOT_INDICATOR_NUM);
    }

    public static void saveSubplotIndicatorNumber(Context context, int number) {
        DataStoreUtil.getInstance(context).writeValue(SUBPLOT_INDICATOR_NUM, number);
    }
}
