/*
 * Stores and reads general app settings through DataStoreUtil, with one string key per setting.
 * Each getter and setter pair gets the DataStoreUtil instance for the given context and reads or
 * writes under a constant key, so the matching getter sees what a setter wrote. Outbound link data
 * is saved as a raw string and parsed on read into a list of OutLinksInfo with fastjson.
 */
package com.dradetro.hwpersonalcenterlib.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwpersonalcenterlib.model.OutLinksInfo;

import java.util.ArrayList;
import java.util.List;

public class GeneralSettingUtil {

    /**
     * These key strings are the persisted identifiers, so changing a value makes settings saved
     * under the old key unreachable.
     */
    public static final String DRADETRO_KITS_HIDE = "dradetro_kits_hide";
    public static final String KEEP_SCREEN_ON = "keep_screen_on";
    public static final String OPEN_SYNC_STOCH = "open_sync_stock";
    public static final String PERSONAL_CENTER_NEW_VERSION_UPDATETYPE = "new_version_updateType";
    private final static String HWHONULYCHART_FIELD_Information_Push = "hw_obranor_activity_push";

    private final static String TENCENT_PUSH_TOKEN = "tencent_push_token";


    public static boolean getDradetroKitsHide(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(DRADETRO_KITS_HIDE);
    }

    public static void setDradetroKitsHide(Context context, boolean paramValue) {
        DataStoreUtil.getInstance(context).writeValue(DRADETRO_KITS_HIDE, paramValue);
    }


    public static boolean getKeepScreenOn(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(KEEP_SCREEN_ON);
    }

    public static void setKeepScreenOn(Context context, boolean paramValue) {
        DataStoreUtil.getInstance(context).writeValue(KEEP_SCREEN_ON, paramValue);
    }


    public static boolean getOpenSyncStock(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(OPEN_SYNC_STOCH);
    }

    public static void setOpenSyncStock(Context context, boolean paramValue) {
        DataStoreUtil.getInstance(context).writeValue(OPEN_SYNC_STOCH, paramValue);
    }

    public static String getNewVersionUpdatetype(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(PERSONAL_CENTER_NEW_VERSION_UPDATETYPE);
    }

    public static void setNewVersionUpdatetype(Context context, String paramValue) {
        DataStoreUtil.getInstance(context).writeValue(PERSONAL_CENTER_NEW_VERSION_UPDATETYPE, paramValue);
    }

    public static boolean getPushInformation(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackBoolean(HWHONULYCHART_FIELD_Information_Push);
    }

    public static void setPushInformation(Context context, boolean paramValue) {
        DataStoreUtil.getInstance(context).writeValue(HWHONULYCHART_FIELD_Information_Push, paramValue);
    }

    public static void setTencentPushToken(Context context, String paramValue) {
        DataStoreUtil.getInstance(context).writeValue(TENCENT_PUSH_TOKEN, paramValue);
    }

    public static String getTencentPushToken(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(TENCENT_PUSH_TOKEN);
    }

    /**
     * The link list is stored as an unparsed string; getOutLinksData expects it to hold a JSON
     * array of OutLinksInfo objects.
     */
    public static void saveOutLinksData(Context context, String paramValue) {
        DataStoreUtil.getInstance(context).writeValue(OUT_LINKS_DATA, paramValue);
    }

    /**
     * This constant is declared after its first use, which works because a static final String
     * initialized with a literal is a compile-time constant.
     */
    private static final String OUT_LINKS_DATA = "out_links_data";

    /**
     * Returns the raw stored string; getOutLinksData treats a null or empty result as no links.
     */
    public static String requestOutLinksData(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(OUT_LINKS_DATA);
    }

    /**
     * Always returns a non-null list: it is empty when nothing is stored or parsing throws, and
     * holds the parsed entries otherwise.
     */
    public static List<OutLinksInfo> getOutLinksData(Context context) {
        List<OutLinksInfo> infoslst = new ArrayList<>();
        String outlinks = requestOutLinksData(context);
        if (outlinks != null && !outlinks.equals("")){
            try {
                List<OutLinksInfo> infosObjects = infoslst;
                // infosObjects is the same list object as infoslst, so the entries added here are
                // what the method returns; clear runs on a list that is still empty.
                infosObjects.clear();
                infosObjects.addAll(JSONObject.parseArray(outlinks, OutLinksInfo.class));
            }catch (Exception e){
                // Malformed JSON is only printed, so the caller gets an empty list that looks the
                // same as having no saved data.
                e.printStackTrace();
            }
        }
        return infoslst;
    }
}
