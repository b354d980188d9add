/*
 * Declares one POST endpoint whose map entries are sent as query parameters, answering with a
 * String.
 */
package com.dradetro.hwrobot.dataManager.mirage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MirageApi {

    /**
     * @param map
     * @return
     */
    @POST("d_hyStockData.robot")
    Observable<String> getStockData(@QueryMap Map<String, String> map);

}
