/*
 * Keeps static lookups from indicator id to a state code: init rebuilds them from a list of
 * entities, and getState returns GONE for any id never loaded.
 */
package com.solrevik.xjp.ui.stock.modal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndicatorState {

    /**可用*/
    public static final String VISIABLE = "1";

    /**不可用*/
    public static final String VISIABLE_UNUSABLE = "2";

    /**隐藏*/
    public static final String GONE = "3";

    /**锁定*/
    public static final String LOCK = "4";

    private static Map<String, String> stateMap = new HashMap<>();
    private static Map<String, String> stateTemplateMap = new HashMap<>();

    public static void init(List<IndicatorStateEntity> list) {
        stateMap.clear();
        stateTemplateMap.clear();
        // A null list or a failing entity is only printed, leaving the cleared maps empty or
        // partial, so lookups return GONE.
        try {
            for (int i= 0 ; i < list.size(); i++) {
                IndicatorStateEntity entity = list.get(i);
                stateMap.put(entity.getId(), entity.getState());
            }
            // Put after the loop so id "0" reads as visible whatever the list says.
            stateMap.put("0", VISIABLE);
            for (int i = 0; i < HunterTemplateId.TemplateIDs.length; i++) {
                // Takes a snapshot per template id; for example, "105" absent from the list stores
                // GONE.
                stateTemplateMap.put(HunterTemplateId.TemplateIDs[i], getState(HunterTemplateId.TemplateIDs[i]));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getState(int id) {
        return getState(String.valueOf(id));
    }

    /**
     * Returns the map itself, which the next init clears and refills.
     */
    public static Map<String, String> getTemplateDatas() {
        return stateTemplateMap;
    }

    public static String getState(String id) {
        if (stateMap.containsKey(id)) {
            return stateMap.get(id);
        }
        return GONE;
    }
}
