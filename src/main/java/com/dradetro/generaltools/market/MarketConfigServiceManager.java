/*
 * Static accessors persist market preferences: an int default market, a short selected market type
 * and a String parameter value go through DataStoreUtil under fixed keys, while the market state
 * list goes through CaCheUtils. Each getter reads the key its setter writes, so each pair must
 * keep using the same constant. No instance state is held; every call fetches the store through
 * getInstance(context).
 */
package com.dradetro.generaltools.market;

import android.content.Context;

import com.dradetro.generaltools.market.model.MarketStateInfo;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DataStoreUtil;

import java.util.List;

public class MarketConfigServiceManager {

  // 默认市场的字段
  private static final String HWHONULYCHART_FIELD_MARKET = "hw_obranor_DefMarket";

  // 市场状态列表
  private static final String HWHONULYCHART_MARKET_STATE_LIST = "market_state_list";

  // 默认市场的字段
  private static final String HWHONULYCHART_MARKET_TYPE_PARAMS =
      "hw_obranor_market_selected_params";
  private static final String HWHONULYCHART_MARKET_TYPE_SHORT =
      "hw_obranor_market_selected_type";


  /**
   * 获取默认市场缩写
   *
   * @param context
   * @return
   */
  public static int getDefaultMarket(Context context) {
    // The stored value comes back from readValueBackInteger and is returned as an int.
    return DataStoreUtil.getInstance(context).readValueBackInteger(HWHONULYCHART_FIELD_MARKET);
  }

  /**
   * 设置默认市场缩写
   *
   * @param context
   */
  public static void setDefaultMarket(Context context, int market) {
    DataStoreUtil.getInstance(context).writeValue(HWHONULYCHART_FIELD_MARKET, market);
  }

  /**
   * 获取默认市场类型
   *
   * @param context
   * @return
   */
  public static short getSelectedMarketType(Context context) {
    // The type is stored as an int by setSelectMarketType and narrowed back here with
    // shortValue().
    return DataStoreUtil.getInstance(context).readValueBackInteger(HWHONULYCHART_MARKET_TYPE_SHORT)
        .shortValue();
  }

  /**
   * 设置默认市场类型
   *
   * @param context
   */
  public static void setSelectMarketType(Context context, short selectShort) {
    // The short is widened to int before writing, so it goes through the same integer path that
    // getSelectedMarketType reads.
    DataStoreUtil.getInstance(context).writeValue(HWHONULYCHART_MARKET_TYPE_SHORT, (int) selectShort);
  }

  /**
   * 获取默认市场指标
   *
   * @param context
   * @return
   */
  public static String getSelectedMarketParams(Context context) {
    return DataStoreUtil.getInstance(context).readValueBackStr(HWHONULYCHART_MARKET_TYPE_PARAMS);
  }

  /**
   * 设置默认市场指标
   *
   * @param context
   */
  public static void setSelectMarketParams(Context context, String selectParams) {
    DataStoreUtil.getInstance(context).writeValue(HWHONULYCHART_MARKET_TYPE_PARAMS, selectParams);
  }

  /**
   * 保存市场市场状态列表
   *
   * @param context
   */
  public static void saveMarketStateList(Context context, Object marketStateList) {
    // The list is accepted as a plain Object, but getMarketStateList reads this key back as
    // MarketStateInfo elements, so callers should save a list of MarketStateInfo.
    CaCheUtils.cache(context, HWHONULYCHART_MARKET_STATE_LIST, marketStateList);

  }

  /**
   * 获取市场状态列表
   *
   * @param context
   * @return
   */
  public static List<MarketStateInfo> getMarketStateList(Context context) {
    return CaCheUtils.getList(context, HWHONULYCHART_MARKET_STATE_LIST, MarketStateInfo.class);

  }
}
