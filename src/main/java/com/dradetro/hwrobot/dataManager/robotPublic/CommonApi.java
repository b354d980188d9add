package com.dradetro.hwrobot.dataManager.robotPublic;

import com.dradetro.hwrobot.model.AuthorityData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 公共Api
 */
public interface CommonApi {

    // 请求title和变量
    @GET("lzw_getRobOp")
    Observable<String> requestRobot(@Query("market") String market,
                                    @Query("jwcode") String jwcode,
                                    @Query("version") String version,
                                    @Query("from") String from);

    // 请求权限
    @POST("l_jqrLimit_v2.robot")
    Observable<AuthorityData> requestAuthorityData(@Query("from") String from,
                                                   @Query("market") String market,
                                                   @Query("jwcode") String jwcode,
                                                   @Query("version") String version);

    // 跟随策略
    @POST("l_robotProfit.robot")
    Observable<String> requestRobotFollowData(@Query("market") String market,
                                              @Query("robotType") String robotType);

    // 锁屏未登录信息接口
    @POST("l_lastTime.robot")
    Observable<String> getUpDate(@QueryMap Map<String,String> paramsMap);

    // 锁屏已登录信息接口
    @POST("l_dpfx.robot")
    Observable<String> getTradeInfo(@QueryMap Map<String,String> paramsMap);

    // 锁屏
    @POST("c_savescreen.gb")
    Observable<String> upLoad(@Query("jwcode") String jwcode,
                              @Query("screenimg") String screenimg);



}
