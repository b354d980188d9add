/*
 * Single shared entry point for account requests. Each method copies its arguments into a map and
 * passes identity values such as jwcode, tel, email and passwords through
 * DESPlusUtil.encryptString(..., true). It then serializes the map with fastjson into an
 * application/json body, calls the matching PersonalCenterApi method and wraps the result with the
 * inherited compose. The Authorization value comes from the caller for changeNickName,
 * changeHeadPortrait and outLinks. For changePassword, bindTel, bindEmail and pwdCheckCode it is
 * read from UserTokenStorageManager at call time.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PersonalCenterDataManager extends BaseDataManager {
  /**
   * Built once in the constructor, so it keeps whatever PERSONAL_CENTER_BASE_URL held at that
   * moment.
   */
  private PersonalCenterApi personalCenterApi;
  private static PersonalCenterDataManager personalCenterDataManager;

  /**
   * The first call creates the instance and every later call returns it, so the base address is
   * fixed by whichever caller comes first.
   */
  public static PersonalCenterDataManager getInstance(){
    if(personalCenterDataManager==null){
      personalCenterDataManager=new PersonalCenterDataManager();
    }
    return personalCenterDataManager;
  }

  private PersonalCenterDataManager(){
    personalCenterApi= RetrofitManager.build(HwPersonalCenterServerUrl.PERSONAL_CENTER_BASE_URL).create(PersonalCenterApi.class);
  }

  /**
   * Only jwcode is encoded; nickName is sent as given. The body keys are jwcode and nickName.
   */
  public Observable<String> changeNickName(Map<String, String> headers, String token, String jwcode, String nickName) {
    HashMap<String, String> params = new HashMap<>();
    params.put("jwcode", DESPlusUtil.encryptString(jwcode, true));
    params.put("nickName", nickName);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.changeNickName(headers, token, requestBody));
  }

  /**
   * All three values are encoded, including both the old and the new password.
   */
  public Observable<String> changePassword(Map<String, String> headers, String jwcode, String password, String newPassword) {
    HashMap<String, String> params = new HashMap<>();
    params.put("jwcode", DESPlusUtil.encryptString(jwcode, true));
    params.put("password", DESPlusUtil.encryptString(password, true));
    params.put("newPassword", DESPlusUtil.encryptString(newPassword, true));
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.changePassword(headers, UserTokenStorageManager.getSingleLoginToken(), requestBody));
  }

  /**
   * dialingCode stays plain while tel and jwcode are encoded.
   */
  public Observable<String> bindTel(Map<String, String> headers, String jwcode, String tel, String dialingCode) {
    HashMap<String, String> params = new HashMap<>();
    params.put("tel", DESPlusUtil.encryptString(tel, true));
    params.put("jwcode", DESPlusUtil.encryptString(jwcode, true));
    params.put("dialingCode", dialingCode);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.bindTel(headers, UserTokenStorageManager.getSingleLoginToken(), requestBody));
  }

  /**
   * Forwards both parts unchanged; the caller builds the file part and the jwcode body.
   */
  public Observable<String> changeHeadPortrait(Map<String, String> headers, String authorization, MultipartBody.Part file, RequestBody body) {
    return compose(personalCenterApi.changeHeadPortrait(headers, authorization, file, body));
  }

  public Observable<String> bindEmail(Map<String, String> headers, String jwcode, String email) {
    HashMap<String, String> params = new HashMap<>();
    params.put("email", DESPlusUtil.encryptString(email, true));
    params.put("jwcode", DESPlusUtil.encryptString(jwcode, true));
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.bindEmail(headers, UserTokenStorageManager.getSingleLoginToken(), requestBody));
  }


  /**
   * The map holds Object values, so way goes out as a JSON number: way 2 gives "way":2 rather than
   * "2". tel and email are both encoded and sent whatever way is.
   */
  public Observable<String> pwdCheckCode(Map<String, String> headers, String tel, String dialingCode, String password, String email, int way) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("tel", DESPlusUtil.encryptString(tel, true));
    params.put("password",DESPlusUtil.encryptString(password, true));
    params.put("dialingCode", dialingCode);
    params.put("way", way);
    params.put("email", DESPlusUtil.encryptString(email, true));
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.pwdCheckCode(headers,UserTokenStorageManager.getSingleLoginToken(),requestBody));
  }

  /**
   * appFrom is always 1 and, like type and way, is written as a number. No Authorization header is
   * sent.
   */
  public Observable<String> sendyzm(Map<String, String> headers, String email, String tel, String dialingCode, int type, int way) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("tel",DESPlusUtil.encryptString(tel, true));
    params.put("appFrom", 1);
    params.put("type", type);
    params.put("dialingCode", dialingCode);
    params.put("way", way);
    params.put("email",DESPlusUtil.encryptString(email, true));
    RequestBody requestBody=RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.sendyzm(headers,requestBody));
  }

  /**
   * The verification code itself is sent plain, while tel and email are encoded.
   */
  public Observable<String> checkCode(Map<String, String> headers, String tel, String dialingCode, String code, int way, String email) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("tel", DESPlusUtil.encryptString(tel, true));
    params.put("code", code);
    params.put("dialingCode", dialingCode);
    params.put("way", way);
    params.put("email", DESPlusUtil.encryptString(email, true));
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.checkCode(headers, requestBody));
  }

  /**
   * Passes the caller's authorization through; there is no body to build.
   */
  public Observable<String> outLinks(Map<String, String> headers, String authorization) {
    return compose(personalCenterApi.outLinks(headers, authorization));
  }

  /**
   * Unlike the other methods, tel, code and dialingCode are all sent unencoded. A new proxy is
   * built from the current PERSONAL_CENTER_BASE_URL on every call, so this request follows address
   * changes made after getInstance.
   */
  public Observable<String> addcacheMsg(Map<String, String> headers,String tel,String dialingCode,String code) {

    HashMap<String, Object> params = new HashMap<>();
    params.put("tel", tel);
    params.put("code", code);
    params.put("dialingCode", dialingCode);

    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));

    return compose(RetrofitManager.build(HwPersonalCenterServerUrl.PERSONAL_CENTER_BASE_URL).create(PersonalCenterApi.class).addcacheMsg(headers,requestBody));
  }

  /**
   * Same encoding as checkCode, but the reply is typed as BaseResponse instead of raw text.
   */
  public Observable<BaseResponse> checkTelMail(Map<String, String> headers, String tel, String dialingCode,int type,String email) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("tel", DESPlusUtil.encryptString(tel, true));
    params.put("type", type);
    params.put("dialingCode", dialingCode);
    params.put("email", DESPlusUtil.encryptString(email, true));
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
    return compose(personalCenterApi.checkTelMail(headers, requestBody));
  }
}
