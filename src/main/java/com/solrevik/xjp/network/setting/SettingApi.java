/*
 * Declares Retrofit endpoints that read and change a user's push setting and bind a device push
 * token. Each call returns the raw response body as an Observable string.
 */
package com.solrevik.xjp.network.setting;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   : 切换推送
 * </pre>
 */
public interface SettingApi {

    @GET("lzw_getPushState")
    Observable<String> getPushState(
            @Query("jwcode") String jwcode
    );

    /**
     * Although this is a POST, all three values go in the URL query string rather than a request
     * body.
     */
    @POST("lzw_setPushState")
    Observable<String> setPushState(
            @Query("jwcode") String jwcode,
            @Query("op")String state,
            @Query("token")String token
    );

    /**
     * 绑定tag，上传token
     * @param userId 用户ID
     * @param tencentPushToken 设备token
     * @param deviceType 设备类型
     * @return string
     */
    @POST("bindTag")
    Observable<String> setPushToken(
            @Query("jwcode") String userId,
            @Query("tencentPushToken") String tencentPushToken,
            @Query("deviceType") int deviceType
    );

}
