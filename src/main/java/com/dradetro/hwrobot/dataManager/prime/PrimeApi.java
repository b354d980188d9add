package com.dradetro.hwrobot.dataManager.prime;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 自定义接口
 */
public interface PrimeApi {

    //股票投资分析
    @POST("l_dpfx.robot")
    Observable<String> requestStockAnalyseData(@Query("jwcode") String jwcode,
                                               @Query("code") String code,
                                               @Query("market") String market,
                                               @Query("language") String language);

    //Prime交易策略
    @POST("l_chooseStock.robot")
    Observable<String> requestImitateData(@QueryMap Map<String, String> paramsMap);

    //Prime 收益率走势
    @POST("l_primeProfit.robot")
    Observable<String> requestPrimeData(@Query("jwcode") String jwcode,
                                        @Query("language") String language,
                                        @Query("market") String market);

}
