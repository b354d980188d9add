/*
 * Holds the base address HunterDataManager passes to RetrofitManager when it builds its HunterApi
 * client.
 */
package com.dradetro.hwhunter.hunter.network;

public class HlHunterServerURL {
    public static String BASE_URL = "http://hunter.example/hwhcnewA/";
}
