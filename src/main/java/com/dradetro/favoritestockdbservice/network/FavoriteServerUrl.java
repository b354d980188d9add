/*
 * Mutable static base addresses. FavoriteServerUrlUtil rewrites them, and FavoriteDataApi copies
 * them once when it is initialized.
 */
package com.dradetro.favoritestockdbservice.network;

public class FavoriteServerUrl {
    public static String HW_BASE_URL = "https://cloudapi.example/hwzxg/";

    public static String BASE_URL = "http://mainapi.example/";

    public static String FAVORITE_DAILY_BASE_URL = "http://mainapi.example/";
}
