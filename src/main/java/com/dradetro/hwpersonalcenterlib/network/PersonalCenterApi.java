/*
 * Retrofit declaration of account endpoints, resolved against PERSONAL_CENTER_BASE_URL by
 * PersonalCenterDataManager. Paths have no leading slash, so Retrofit appends them to the base
 * address's own path, which is why base addresses end in /. Each method returns an Observable that
 * sends nothing until it is subscribed. Most declare a raw String response, leaving JSON parsing
 * to the caller, while checkTelMail is typed as BaseResponse.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.dradetro.generaltools.network.model.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PersonalCenterApi {
  @POST("hwhc-mycenter/hwhcmycenter/hc/center/up/nickname")
  Observable<String> changeNickName(@HeaderMap Map<String, String> headers, @Header("Authorization") String token, @Body RequestBody requestBody);

  @POST("hwhc-mycenter/hwhcmycenter/hc/center/up/pwd")
  Observable<String> changePassword(@HeaderMap Map<String, String> headers, @Header("Authorization") String token, @Body RequestBody requestBody);

  @POST("hwhc-mycenter/hwhcmycenter/hc/center/bindTel")
  Observable<String> bindTel(@HeaderMap Map<String, String> headers, @Header("Authorization") String token, @Body RequestBody requestBody);

  @Multipart
  @POST("hwhc-mycenter/hwhcmycenter/hc/center/up/headimg")
  Observable<String> changeHeadPortrait(@HeaderMap Map<String, String> headers, @Header("Authorization") String authorization, @Part MultipartBody.Part file, @Part("jwcode") RequestBody code);

  @POST("hwhc-mycenter/hwhcmycenter/hc/center/bindMail")
  Observable<String> bindEmail(@HeaderMap Map<String, String> headers, @Header("Authorization") String token, @Body RequestBody requestBody);


  @POST("hwhc-login/hwhclogin/hc/login/up/pwd")
  Observable<String> pwdCheckCode(@HeaderMap Map<String, String> headers, @Header("Authorization") String token, @Body RequestBody requestBody);

  /**
   * sendyzm, checkCode, addcacheMsg and checkTelMail take no Authorization parameter; only the
   * caller's header map goes with them.
   */
  @POST("hwhc-login/hwhclogin/hc/login/validcode/send")
  Observable<String> sendyzm(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

  @POST("hwhc-login/hwhclogin/hc/login/validcode/check")
  Observable<String> checkCode(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

  /**
   * A GET with no body; the fixed Content-Type header is added alongside the caller's header map.
   */
  @Headers({"Content-Type: application/json"})
  @GET("hwhc-login/hwhclogin/out/data/links")
  Observable<String> outLinks(@HeaderMap Map<String, String> headers, @Header("Authorization") String token);

  @POST("hwhc-valid/hwhc-valid/valid/sms/addcacheMsg")
  Observable<String> addcacheMsg(@HeaderMap Map<String,String> headers, @Body RequestBody requestBody);

  @POST("hwhc-login/hwhclogin/hc/login/check/telmail")
  Observable<BaseResponse> checkTelMail(@HeaderMap Map<String,String> headers, @Body RequestBody requestBody);
}
