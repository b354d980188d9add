/*
 * Static switches that overwrite FavoriteServerUrl fields. They only affect FavoriteDataApi and
 * FavoriteDataManager if called before those classes first load, because both keep the values they
 * saw at that point.
 */
package com.dradetro.favoritestockdbservice.network;

public class FavoriteServerUrlUtil {
    /**
     * 切正式
     */
    public static void changeFormalBaseUrl() {
        FavoriteServerUrl.BASE_URL = FavoriteServerUrl.HW_BASE_URL;
    }

    /**
     * 切换到内部测试环境
     */
    public static void changeBaseUrl() {
        // Both this method and the no-argument changeHwBaseUrl set BASE_URL to the same fixed
        // address.
        FavoriteServerUrl.BASE_URL = "http://10.1.3.176:9011/";
    }

    public static void changeHwBaseUrl() {
        FavoriteServerUrl.BASE_URL = "http://10.1.3.176:9011/";
    }

    /**
     * 自定义基础地址
     */
    public static void changeBaseUrl(String baseUrl) {
        FavoriteServerUrl.BASE_URL = baseUrl;
    }

    public static void changeHwBaseUrl(String baseUrl) {
        FavoriteServerUrl.BASE_URL = baseUrl;
    }

    public static void changeFavoriteDailyBaseUrl(String baseUrl) {
        FavoriteServerUrl.FAVORITE_DAILY_BASE_URL = baseUrl;
    }
}
