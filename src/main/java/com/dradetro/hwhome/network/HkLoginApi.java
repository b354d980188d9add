/*
 * Retrofit endpoint declarations for the HK_LOGIN server, created by HkLoginDataManager; each call
 * is a GET whose raw response body comes back as a String Observable.
 */
package com.dradetro.hwhome.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HkLoginApi {

    /**
     * The query names are the wire contract with the server; callers must keep their values in
     * this order.
     */
    @GET("getHKMarket")
    Observable<String>getHkRealAuth(@Query("jwcode") String jwCode,
                                    @Query("machine")String machine,
                                    @Query("pid")String pid,
                                    @Query("machineType")String machineType);

    @GET("getToken")
    Observable<String> getToken(@Query("jwcode") String jwcode,
                                @Query("HKID") String hkId);

    @GET("checkToken")
    Observable<String> tokenValidate(@Query("HKID") String hkId,
                                @Query("RandomCode") String RandomCode);

}
