/*
 * Retrofit declaration for push settings, user info and the sign entity. Every argument is a URL
 * query parameter, even on POST, so no request body is built.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.hwpersonalcenterlib.model.SignEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SettingApi {
    @GET("lzw_getPushState")
    Observable<String> getPushState(@Query("jwcode") String jwcode);

    /**
     * The query key is jwcode although the Java parameter is named tel; SettingDataManager passes
     * its jwcode here.
     */
    @POST("lzw_setPushState")
    Observable<String> setPushState(@Query("jwcode") String tel, @Query("op") String op, @Query("token") String token);

    @POST("bindTag")
    Observable<String> setPushToken(@Query("jwcode") String jwcode, @Query("tencentPushToken") String tencentPushToken, @Query("deviceType") int deviceType);

    @POST("c_hcmycenter.action")
    Observable<PersonalCenterInfo> getUserInfo(@Query("jwcode") String jwcode);

    @POST("w_QianDao.mn")
    Observable<SignEntity> getSignEntity(@Query("from") String from, @Query("language") String language, @Query("jwcode") String jwcode);
}
