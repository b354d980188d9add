/*
 * Retrofit endpoint declarations for the Elita robot, each a POST whose arguments travel as URL
 * query parameters rather than a request body, with the raw response delivered as a String.
 */
package com.dradetro.hwrobot.dataManager.elita;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface  ElitaApi {

    /**
     * 获取所有模块的数据
     * @return
     */
    @POST("c_getallright.robot")
    Observable<String> getAllAuth(@Query("jwcode") String jwcode, @Query("market") String market
    );

    /**
     * 获取机器人的回答
     * @param map
     * @return
     */
    @POST("c_eltdata.robot")
    Observable<String> getAnswer(@QueryMap Map<String, String> map);

    /**
     * 查询埃尔塔的历史记录
     * @return
     */
    @POST("d_historyAsk.robot")
    Observable<String> getHistoryData(@Query("asktime") String asktime,
                                      @Query("jwcode") String jwcode,
                                      @Query("language") String language,
                                      @Query("market") String market,
                                      @Query("pageCount") String pageCount);

    /**
     * 获取机器人的推荐问题
     * @return
     */
    @POST("w_huanyihuanData.robot")
    Observable<String> getChatRecommendModel(
            @Query("jwcode") String jwcode,
            @Query("market") String market,
            @Query("language") String language);
}
