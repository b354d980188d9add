/*
 * Declares the Retrofit HTTP endpoints for device check-in, SMS and password login, the
 * forgot-password steps, registration, Facebook sign-in and rebinding a phone or email. Each
 * method returns an RxJava Observable whose body is typed as either String or fastjson JSONObject,
 * so the Retrofit instance using it needs converters that can produce both types.
 */
package com.solrevik.xjp.network.login;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginApi {

    /**
     * Every entry of params is sent as one query parameter, so the caller decides which keys the
     * server receives.
     */
    @POST("c_resetMachine.video") //清除设备
    Observable<String> resetMachinecode(@QueryMap Map<String, String> params);

    /**
     * Sends the device id, origin and software version as query parameters, even though the method
     * is POST.
     */
    @POST("active/deviceID") //软件登录，,收集设备信息
    Observable<String> sendLogin(@Query("deviceId") String deviceId,
           @Query("origin") String origin, @Query("softver") String softver);

    /**
     * Takes no arguments, so the request carries only what the client adds itself.
     */
    @GET("active/addChance")
    Observable<String> sendIsShare();

    @POST("c_hcdxlogin.video")//客户端发送验证码
    Observable<JSONObject> loginSms(@Query("deviceClass") String deviceClass, @Query("dialingCode") String dialingCode,
                               @Query("machine") String machine, @Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("c_hclogin.video")
    Observable<String> loginValidate(@Query("username") String username, @Field("password") String password,
                                     @Query("deviceID") String deviceID, @Query("softver") String softver, @Query("systemVersion") String systemVersion,
                                     @Query("origin") String origin, @Query("machine") String machine, @Query("position") String position,
                                     @Query("deviceClass") String deviceClass,@Query("dialingCode") String dialingCode,@Query("loginStyle") String loginStyle);

    /**
     * The language value chooses which message text the server returns.
     */
    @POST("c_dxlogintmsg.video")
    Observable<String> getToastMessage(@Query("language") String language);

     /*======================忘记密码=======================*/
    @POST("c_yzsjOyxisu.video")//验证用户
    Observable<JSONObject> validPhone(@Query("jwcode") String jwcode, @Query("mobileEmail") String mobileEmail,
                             @Query("type") String type, @Query("dialingCode") String dialingCode);

    /**
     * Looks up a jwcode from a mobile number or email, and type tells the server which of the two
     * mobileEmail holds.
     */
    @POST("c_getjwcodeBysjOryx.video")//验证验证码
    Observable<JSONObject> queryJwcode(@Query("mobileEmail") String mobile, @Query("type") String type
            );

    @POST("c_resetpsd.video")
    Observable<JSONObject> setPassword(@Query("jwcode") String jwcode, @Query("mobileEmail") String mobileEmail,
                                 @Query("password") String password, @Query("type") String type);

   /*======================注册=======================*/
   @FormUrlEncoded
   @POST("c_register1.video")
   Observable<JSONObject> register(@FieldMap Map<String, String> params);

    /**
     * Like resetMachinecode, each map entry becomes one query parameter.
     */
    @POST("mobileHz/fbuserNew") //FaceBook注册或者登陆
    Observable<String> sendFacebookUserInfo(@QueryMap Map<String, String> params);

    //“前往支付接口”post
    @POST("c_qrinfo.video")
    Observable<JSONObject> confirmRegister(@Query("jwcode") String jwcode, @Query("mobile") String mobile,
                                     @Query("registerstate") String code);

    //修改邮箱绑定手机
    @POST("cyzSjhOemailCz.video")
    Observable<JSONObject> bindNewEmailorMobile(@Query("jwcode") String jwcode, @Query("mobileEmail") String mobile,
                                     @Query("type") String type, @Query("dialingCode") String dialingCode);
}
