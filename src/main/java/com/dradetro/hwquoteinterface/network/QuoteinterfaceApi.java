/*
 * Declares one Retrofit POST that fetches global tip messages as a String, with every parameter
 * sent as a query value.
 */
package com.dradetro.hwquoteinterface.network;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuoteinterfaceApi {

    @POST("hwhc/market/global/msg")
    Observable<String> getGlobalTips(@Query("machineType") String machineType, @Query("language") String language,
                                     @Query(("version")) String version);
}
