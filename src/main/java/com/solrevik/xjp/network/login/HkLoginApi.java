/*
 * Three GET calls: getToken sends jwcode and HKID, checkToken sends HKID with RandomCode, and
 * getHKMarket sends jwcode plus the machine, pid and machineType values. Each reply arrives as an
 * unparsed String.
 */
package com.solrevik.xjp.network.login;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HkLoginApi {

    @GET("getToken") //获取监管的token, 返回在线和离线两种情况
    Observable<String> getToken(@Query("jwcode") String jwcode, @Query("HKID") String hkId);

    @GET("checkToken")
    Observable<String> tokenValidate(@Query("HKID") String hkId,@Query("RandomCode") String randomCode);

    @GET("getHKMarket")// 香港实名开户
    Observable<String> getHkRealAuth(@Query("jwcode") String jwcode, @Query("machine") String machine,
                                     @Query("pid") String pid, @Query("machineType") String machineType);
}
