/*
 * Keeps two static lookup tables of TradeInfoEntity keyed by date string, each rebuilt from a list
 * by its own setter; the long and short tables are filled independently.
 */
package com.ixvino.android.stockdrawer.drawer.config.special;

import com.ixvino.android.stockdrawer.drawer.config.TradeInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarTradingConfig {
    public static Map<String, TradeInfoEntity> mTradeInfoMap = new HashMap<>();

    public static Map<String, TradeInfoEntity> mTradeInfoMapShort = new HashMap<>();

    public static void setTradeInfos(List<TradeInfoEntity> _list){
        // A null list returns early and leaves the previous map contents in place, while an empty
        // list clears the map.
        if(_list == null) return;
        mTradeInfoMap.clear();
        for(int i = 0;i<_list.size();i++){
            TradeInfoEntity entity = _list.get(i);
            // Entries with state "3" are dropped, and a later entry with the same date replaces an
            // earlier one; for example, [A state 1, A state 2, B state 3] leaves only A mapped to
            // the second entity.
            if (!entity.getState().equals("3")) {
                mTradeInfoMap.put(entity.getDate(),entity);
            }
        }
    }

    public static void setTradeInfoShort(List<TradeInfoEntity> _list){
        if(_list == null) return;
        mTradeInfoMapShort.clear();
        for(int i = 0;i<_list.size();i++){
            TradeInfoEntity entity = _list.get(i);
            if (!entity.getState().equals("3")) {
                mTradeInfoMapShort.put(entity.getDate(),entity);

            }
        }
    }
}
