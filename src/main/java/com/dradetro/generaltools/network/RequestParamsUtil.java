/*
 * Builds and caches the common request parameters (device, app and language fields) that
 * RequestHeaderInterceptor sends as headers. The map is built on the first call, and again after
 * clearCache, then reused. The methods are synchronized, and each change swaps in a new map
 * instead of editing the one already handed out.
 */
package com.dradetro.generaltools.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.LifecycleUtils;

import java.util.HashMap;

public class RequestParamsUtil {

    private static volatile HashMap<String, String> publicMap = new HashMap<>();

    public static HashMap<String, String> getJinNangCommonParams() {
        // Uses the application context from LifecycleUtils, so callers without a Context, such as
        // the interceptor, can still get the map.
        return getJinNangCommonParams(LifecycleUtils.INSTANCE.getAppContext());
    }

    public static synchronized HashMap<String, String> getJinNangCommonParams(Context context) {
        // An empty map means it has not been built yet. After clearCache, the next call rebuilds
        // it and picks up current values such as the language.
        if (publicMap.isEmpty()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("deviceModel", AppInformation.getDeviceModel());
            map.put("deviceCpuArch", AppInformation.getDeviceCpuArch());
            map.put("systemVersion", AppInformation.getSystemVersion());
            map.put("machineCode", AppInformation.getMachineCode(context));
            map.put("systemType", "1");
            map.put("appVersion", String.valueOf(AppInformation.getVersionName(context)));
            map.put("appVersionCode", String.valueOf(AppInformation.getVersionCode(context)));
            Language language = LanguageUtil.getInstance().getLanguage(context);
            // When no language is found, the key is left out rather than given a null value.
            if (language != null) {
                map.put("language", language.getParam());
            }
            map.put("bunldId", AppInformation.getPackageName(context));

            AppNameType appNameType = AppInformation.getAppNameType(context);
            // Defaults to an empty string when the app name type is unknown, so appName and
            // app_from are always present.
            String parameterRequestName = "";
            if (appNameType != null) {
                parameterRequestName = appNameType.getParameterRequestName();
            }
            map.put("appName", parameterRequestName);
            map.put("app_from", parameterRequestName);
            map.put("version",  String.valueOf(AppInformation.getVersionName(context)));
            map.put("client", "android");
            publicMap = map;
        }
        return publicMap;
    }

    public static synchronized void clearCache() {
        publicMap = new HashMap<>();
    }

    /**
     * The map is copied and then replaced, so holders of the old map do not see the change. Call
     * this after the map is built: if it runs first, publicMap holds only language, and the
     * non-empty check then skips building the other fields.
     */
    public static synchronized void setLanguage(String param) {
        HashMap<String, String> map = new HashMap<>(publicMap);
        map.put("language", param);
        publicMap = map;
    }
}
