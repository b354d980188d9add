/*
 * Keeps two process-wide lookup tables of trade records keyed by date, one for the long list and
 * one for the short list. Each setter replaces its table's contents with the entries of the given
 * list. Readers elsewhere look up records by date in the public maps.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarTradingConfig {

    /**
     * Both maps are plain HashMaps shared by every caller, and nothing here synchronizes access to
     * them.
     */
    public static Map<String, TradeInfoEntity> mTradeInfoMap = new HashMap<>();
    public static Map<String, TradeInfoEntity> mTradeInfoMapShort = new HashMap<>();

    /**
     * A null list returns early and leaves the previous map untouched, while an empty list clears
     * it. Entries whose state is "3" are skipped. When two entries share a date, the later one
     * overwrites the earlier one.
     */
    public static void setTradeInfos(List<TradeInfoEntity> list) {
        if (null == list) {
            return;
        }
        mTradeInfoMap.clear();
        for (int i = 0; i < list.size(); i++) {
            TradeInfoEntity entity = list.get(i);
            if(!entity.getState().equals("3")){
                mTradeInfoMap.put(entity.getDate(), entity);
            }
        }
    }

    /**
     * Follows the same rules as setTradeInfos but fills only the short map, so the two tables
     * never affect each other.
     */
    public static void setTradeInfoShort(List<TradeInfoEntity> list) {
        if (null == list) {
            return;
        }
        mTradeInfoMapShort.clear();
        for (int i = 0; i < list.size(); i++) {
            TradeInfoEntity entity = list.get(i);
            if(!entity.getState().equals("3")){
                mTradeInfoMapShort.put(entity.getDate(), entity);
            }
        }
    }
}
