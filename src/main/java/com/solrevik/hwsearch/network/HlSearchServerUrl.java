/*
 * Holds the mutable base URL that SearchDataManager reads once when building its client.
 */
package com.solrevik.hwsearch.network;

/**
 * 全球化-搜索-基础服务url
 */
public class HlSearchServerUrl {

    public static String BASE_URL = "http://search-api.example/hwjnApp/";
}
