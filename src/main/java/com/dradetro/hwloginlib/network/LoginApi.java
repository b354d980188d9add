/*
 * Declares the login endpoints as Retrofit POST calls. Each call takes caller-supplied headers and
 * a prebuilt request body and returns the response as an Observable of String. Paths are relative
 * and resolve against the base URL the service was built with: LoginDataManager uses LOGIN for all
 * of them except addcacheMsg, which it builds against BASE_URL.
 */
package com.dradetro.hwloginlib.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * Evaluated once, when LoginApi is initialized, from BASE_URL's value at that moment. Because
     * it ends with '/', a path such as pwd/login is appended to it, giving BASE_URL +
     * hwhc-login/hwhclogin/hc/login/pwd/login.
     */
    String LOGIN = HlLoginServerUrl.BASE_URL + "hwhc-login/hwhclogin/hc/login/";

    /**
     * 登录
     */
    @POST("pwd/login")
    Observable<String> accountLogin(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);
    /**
     * 接口发送验证码
     */
    @POST("validcode/send")
    Observable<String> sendyzm(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);

    /**
     * 校验验证码
     */
    @POST("validcode/check")
    Observable<String> checkCode(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);

    /**
     * 验证码登录
     */
    @POST("validcode/login")
    Observable<String> checkCodeLogin(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);

    /**
     * 绑定手机号
     */
    @POST("bind/tel")
    Observable<String> bindCheckCode(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);

    /**
     * 验证码缓存
     */
    @POST("hwhc-valid/hwhc-valid/valid/sms/addcacheMsg")
    Observable<String> addcacheMsg(@HeaderMap Map<String, String> map, @Body RequestBody requestBody);
}
