/*
 * Holds per-id indicator settings in static maps and answers lookups with fixed defaults for
 * unknown ids. init or initIndicator fill the state, type and show maps from IndicatorData. A
 * separate hltj set of maps is filled by initHltjIndicator, and clear empties both sets. jnState
 * comes from the same data; while it is still null, getJnState loads the logged-in user's cached
 * IndicatorData, keyed by that user's jwcode. All of this state is static, so every caller shares
 * it.
 */
package com.dradetro.generaltools.indicator;

import android.content.Context;

import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * jnState: 1普通, 2家力
 */

public class IndicatorStateUtil {
    /**
     * When true, getState and getHltjState return VISIABLE for every id and ignore the maps; the
     * type and show lookups are not affected.
     */
    public static Boolean debug = false;

    public static final String COMMON = "1"; // 普通
    public static final String DRADETRO = "2";// 家力

    public static final String NO_SHOW = "0"; // 无显示
    public static final String SHOW = "1"; // 显示
    public static final String UNLIMITED = "3"; // 无限制

    public static final String VISIABLE = "1"; // 可用
    public static final String VISIABLE_UNUSABLE = "2"; // 显示不可用
    public static final String GONE = "3"; // 不可见
    public static final String LOCK = "4"; // 锁定

    /**
     * Null until init, clear or getJnState sets it. Readers must go through getJnState, which
     * treats null as DRADETRO.
     */
    private static String jnState;
    /**
     * Each map is keyed by entity id and holds one field of that entity. initIndicator refills all
     * three together, so a key in one map is also a key in the other two.
     */
    private static Map<String, String> stateMap = new HashMap<>();
    private static Map<String, String> typeMap = new HashMap<>();
    private static Map<String, String> showMap = new HashMap<>();

    /**
     * A second set with the same layout as the main maps. It is filled only by initHltjIndicator
     * and is left untouched by init and initIndicator.
     */
    private static Map<String, String> hltjStateMap = new HashMap<>();
    private static Map<String, String> hltjTypeMap = new HashMap<>();
    private static Map<String, String> hltjShowMap = new HashMap<>();

    /**
     * jnState is set to DRADETRO rather than null, so getJnState does not reload from the cache
     * after a clear.
     */
    public static void clear() {
        jnState = DRADETRO;
        stateMap.clear();
        typeMap.clear();
        showMap.clear();

        clearHltj();
    }

    public static void init(IndicatorData indicatorData) {
        if (indicatorData == null) {
            clear();
            return;
        }
        // A null jn leaves jnState null, so the next getJnState call reads the cache again.
        jnState = indicatorData.getJn();
        // Only the main maps are refilled here; the hltj maps keep whatever they held.
        initIndicator(indicatorData.getZb());
    }

    /**
     * The maps are emptied before the try, so a null list throws NullPointerException on size(),
     * the exception is caught, and the maps stay empty. A null entry stops the loop, and the
     * entries put before it are kept. For a duplicate id, the later entry overwrites the earlier
     * one.
     */
    public static void initIndicator(List<IndicatorStateEntity> zbs) {
        stateMap.clear();
        typeMap.clear();
        showMap.clear();
        try {

            for (int i = 0; i < zbs.size(); i++) {
                IndicatorStateEntity statusEntity = zbs.get(i);
                stateMap.put(statusEntity.getId(), statusEntity.getState());
                typeMap.put(statusEntity.getId(), statusEntity.getType());
                showMap.put(statusEntity.getId(), statusEntity.getShow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int overloads only stringify the id, so 12 looks up the key "12".
     */
    public static String getType(int id) {
        return getType(String.valueOf(id));
    }

    public static String getShow(int id) {
        return getShow(String.valueOf(id));
    }

    public static String getState(int id) {
        return getState(String.valueOf(id));
    }


    /**
     * The result is one of the strings from the data, or DRADETRO when no value is available.
     */
    public static String getJnState(Context context) {
        if (jnState == null) {
            // With no logged-in user, DRADETRO is returned without being stored, so a later call
            // after login still loads the cache.
            if (UserManager.getLoginUser(context) == null) {
                return DRADETRO;
            }
            // The cache is read only while jnState is null. A cache miss goes through init(null),
            // which sets DRADETRO.
            init(CaCheUtils.get(context, UserManager.getLoginUser(context).getJwcode(), IndicatorData.class));
        }

        // Covers cached data whose jn was null, which leaves jnState null after init.
        return jnState == null ? DRADETRO : jnState;
    }

    public static String getState(String id) {
        if (debug) {
            return VISIABLE;
        }
        // containsKey is used rather than a null check on get. An id that is present with a null
        // state therefore returns null, while an absent id returns UNLIMITED.
        if (stateMap.containsKey(id)) {
            return stateMap.get(id);
        } else {
            return UNLIMITED;
        }
    }

    /**
     * An absent id defaults to the literal "1".
     */
    public static String getType(String id) {
        if (typeMap.containsKey(id)) {
            return typeMap.get(id);
        } else {
            return "1";
        }
    }

    /**
     * An absent id defaults to NO_SHOW, so unknown indicators are hidden by default.
     */
    public static String getShow(String id) {
        if (showMap.containsKey(id)) {
            return showMap.get(id);
        } else {
            return NO_SHOW;
        }
    }

    /**
     * These checks let callers tell "nothing loaded" apart from the defaults, since a lookup on
     * empty maps looks the same as a lookup on an unknown id.
     */
    public static boolean stateMapEmpty() {
        return stateMap.isEmpty();
    }

    public static boolean typeMapEmpty() {
        return typeMap.isEmpty();
    }

    public static boolean showMapEmpty() {
        return showMap.isEmpty();
    }

    public static void clearHltj() {
        hltjStateMap.clear();
        hltjTypeMap.clear();
        hltjShowMap.clear();
    }

    /**
     * Works like initIndicator but clears and fills only the hltj maps. A null list or entry is
     * caught in the same way.
     */
    public static void initHltjIndicator(List<IndicatorStateEntity> zbs) {
        clearHltj();
        try {
            for (int i = 0; i < zbs.size(); i++) {
                IndicatorStateEntity statusEntity = zbs.get(i);
                hltjStateMap.put(statusEntity.getId(), statusEntity.getState());
                hltjTypeMap.put(statusEntity.getId(), statusEntity.getType());
                hltjShowMap.put(statusEntity.getId(), statusEntity.getShow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same defaults as getState: VISIABLE in debug mode, UNLIMITED for an absent id, and
     * null for an id present with a null value.
     */
    public static String getHltjState(String id) {
        if (debug) {
            return VISIABLE;
        }
        if (hltjStateMap.containsKey(id)) {
            return hltjStateMap.get(id);
        } else {
            return UNLIMITED;
        }
    }

    public static String getHltjType(String id) {
        if (hltjTypeMap.containsKey(id)) {
            return hltjTypeMap.get(id);
        } else {
            return "1";
        }
    }

    public static String getHltjShow(String id) {
        if (hltjShowMap.containsKey(id)) {
            return hltjShowMap.get(id);
        } else {
            return NO_SHOW;
        }
    }


    public static String getHltjType(int id) {
        return getHltjType(String.valueOf(id));
    }

    public static String getHltjShow(int id) {
        return getHltjShow(String.valueOf(id));
    }

    public static String getHltjState(int id) {
        return getHltjState(String.valueOf(id));
    }


    /**
     * Emptiness checks for the hltj set, which work like the main-map checks.
     */
    public static boolean hltjStateMapEmpty() {
        return hltjStateMap.isEmpty();
    }

    public static boolean hltjTypeMapEmpty() {
        return hltjTypeMap.isEmpty();
    }

    public static boolean hltjShowMapEmpty() {
        return hltjShowMap.isEmpty();
    }

}
