/*
 * Retrofit declarations for the main home server's banner, ad, function-area and login-log
 * endpoints. Every call takes a header map plus a separate Authorization token. The POST calls
 * send a String map as the JSON body, while loginLog is a GET that carries its value as a query
 * parameter. The relative paths resolve against HOME_PROJECT_URL once HomeProjectDataManager
 * builds the service.
 */
package com.dradetro.hwhome.network;

import com.dradetro.hwhome.model.AdResponse;
import com.dradetro.hwhome.model.BannerResponse;
import com.dradetro.hwhome.model.FunctionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeProjectApi {

    /**
     * Interface fields are implicitly static final, so BASE_URL is copied once, when this
     * interface is first initialized; later changeBaseURL calls do not reach this value.
     */
    String HOME_PROJECT_URL = HomeProjectServerUrl.BASE_URL;

    /**
     * 旋转图
     */
    @Headers("Content-Type: application/json")
    @POST("hwhc-other/hwhc-others/hc/banner/get/list")
    Observable<BannerResponse> getRotationChart(@HeaderMap Map<String, String> params,
                                                @Header("Authorization") String token,
                                                @Body()  Map<String, String>body);

    /**
     * 广告
     */
    @Headers("Content-Type: application/json")
    @POST("hwhc-other/hwhc-others/others/initiate/listAll")
    Observable<AdResponse> getAd(@HeaderMap Map<String, String> params,
                                 @Header("Authorization") String token,
                                 @Body() Map<String, String>body);

    /**
     * 登录日志
     */
    @GET("hwhc-login/hwhclogin/hc/login/loginLog")
    @Headers("Content-Type: application/json")
    Observable<String> loginLog(@HeaderMap Map<String, String> params,
                             @Header("Authorization") String token,
                             @Query("jwcode")String pid);

    /**
     * 进入主页功能区域
     */
    @Headers("Content-Type: application/json")
    @POST("hwhc-other/hwhc-others/others/kongoDistrict/listV2")
    Observable<FunctionResponse> getFunctionalArea(@HeaderMap Map<String, String> params,
                                                   @Header("Authorization") String token,
                                                   @Body()  Map<String, String>body);
}
