package com.dradetro.generaltools.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.LifecycleUtils;

import java.util.HashMap;

/**
 * A process-wide map of common header values that RequestHeaderInterceptor reads. It is filled on
 * first use and reused until clearCache.
 */
public class RequestParamsUtil {

    private static volatile HashMap<String, String> publicMap = new HashMap<>();

    public static HashMap<String, String> getJinNangCommonParams() {
        return getJinNangCommonParams(LifecycleUtils.INSTANCE.getAppContext());
    }

    public static HashMap<String, String> getJinNangCommonParams(Context context) {
        // The map is built only when empty. After clearCache, the next call rebuilds it from the
        // given context.
        if (publicMap.isEmpty()) {
            publicMap.put("deviceModel", AppInformation.getDeviceModel());
            publicMap.put("deviceCpuArch", AppInformation.getDeviceCpuArch());
            publicMap.put("systemVersion", AppInformation.getSystemVersion());
            publicMap.put("machineCode", AppInformation.getMachineCode(context));
            publicMap.put("systemType", "1");
            publicMap.put("appVersion", String.valueOf(AppInformation.getVersionName(context)));
            publicMap.put("appVersionCode", String.valueOf(AppInformation.getVersionCode(context)));
            Language language = LanguageUtil.getInstance().getLanguage(context);
            // The language entry is left out when no language is found.
            if (language != null) {
                publicMap.put("language", language.getParam());
            }
            publicMap.put("bunldId", AppInformation.getPackageName(context));

            AppNameType appNameType = AppInformation.getAppNameType(context);
            // With no app name type, appName and app_from are sent as empty strings rather than
            // omitted.
            String parameterRequestName = "";
            if (appNameType != null) {
                parameterRequestName = appNameType.getParameterRequestName();
            }
            publicMap.put("appName", parameterRequestName);
            publicMap.put("app_from", parameterRequestName);
            publicMap.put("version",  String.valueOf(AppInformation.getVersionName(context)));
            publicMap.put("client", "android");
        }
        // Returns the shared map itself, so any change a caller makes shows up in every later
        // request.
        return publicMap;
    }

    public static void clearCache() {
        publicMap.clear();
    }

    /**
     * Replaces only the language entry; the other cached values stay.
     */
    public static void setLanguage(String param) {
        publicMap.put("language", param);
    }
}
