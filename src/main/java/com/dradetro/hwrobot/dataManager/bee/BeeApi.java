/*
 * Retrofit declarations of robot-server POST endpoints, each answering with a raw String stream.
 * Arguments travel in the URL query string, either as named @Query values or as a whole @QueryMap.
 * The last two methods also send a @HeaderMap, but they declare the body map and the header map in
 * opposite order. Both maps are Map<String, String>, so a call that swaps them still compiles.
 */
package com.dradetro.hwrobot.dataManager.bee;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface BeeApi {
    @POST("l_beeProfit_v2.robot")
    Observable<String> requestRobotDetialData(@Query("market") String market, @Query("language") String language,
                                              @Query("robotType") String robotType, @Query("jwcode") String jwcode);
    @POST("l_beeDetail.robot")
    Observable<String> requestStrategyData(@Query("market") String market, @Query("language") String language,
                                           @Query("jwcode") String jwcode, @Query("strategy") String strategy);

    @POST("l_code_v2.robot")
    Observable<String> requestStrategyTitle(@QueryMap Map<String, String> params);

    @POST("l_userStock_v2.robot")
    Observable<String> getBeeFavorite(@QueryMap Map<String, String> params);

    /** The AI stock pool's strategies (the new robot server). */
    @POST("requestRobotStrategyTitle")
    Observable<String> requestRobotStrategyTitle(@QueryMap Map<String, String> body, @HeaderMap Map<String, String> headers);

    /** The stocks a chosen strategy picks (the new robot server). */
    @POST("requestRobotStrategyResult")
    Observable<String> requestRobotStrategyResult(@HeaderMap Map<String, String> headers, @QueryMap Map<String, String> body);
}
