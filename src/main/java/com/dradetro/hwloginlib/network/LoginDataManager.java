/*
 * Turns login actions into requests. Each method puts its arguments into a map, encrypts
 * identifying fields with DESPlusUtil, serializes the map to a JSON body with fastjson, and calls
 * the matching LoginApi method. The result is returned after the inherited compose step. A single
 * instance, created on the first getInstance call, holds a LoginApi bound to LOGIN; only
 * addcacheMsg builds a fresh service against BASE_URL.
 */
package com.dradetro.hwloginlib.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginDataManager extends BaseDataManager {
    /**
     * Bound to LoginApi.LOGIN at construction, so later changes to HlLoginServerUrl do not affect
     * it.
     */
    private LoginApi loginApi;
    private static LoginDataManager loginDataManager;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static LoginDataManager getInstance() {
        if (loginDataManager == null) {
            loginDataManager = new LoginDataManager();
        }
        return loginDataManager;
    }

    private LoginDataManager() {
        loginApi = RetrofitManager.build(LoginApi.LOGIN).create(LoginApi.class);
    }

    /**
     * 账号登录
     */
    public Observable<String> accountLogin(Map<String, String> headerMap, String jwcode, String pwd, int loginType, String tel, String dialingCode) {
        Map<String, Object> map = new HashMap<>();
        // jwcode, password and tel are encrypted with encryptString(..., true), while loginType
        // and dialingCode go as given, so the body mixes encrypted and plain fields.
        map.put("jwcode", DESPlusUtil.encryptString(jwcode,true));
        map.put("password", DESPlusUtil.encryptString(pwd,true));
        map.put("loginType", loginType);
        map.put("tel", DESPlusUtil.encryptString(tel,true));
        map.put("dialingCode", dialingCode);

        // The body is the map serialized as JSON with content type application/json; HashMap keeps
        // no key order.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(loginApi.accountLogin(headerMap, requestBody));
    }

    /**
     * 发送验证码
     */
    public Observable<String> sendyzm(Map<String, String> headerMap, String tel, String dialingCode, int way, String email, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("tel", DESPlusUtil.encryptString(tel,true));
        // appFrom is fixed at 1 in every request from here; way and type are passed through from
        // the caller.
        map.put("appFrom", 1);
        map.put("type", type);
        map.put("dialingCode", dialingCode);
        map.put("way", way);
        // email goes through the same encryption as tel.
        map.put("email", DESPlusUtil.encryptString(email,true));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(loginApi.sendyzm(headerMap, requestBody));
    }

    /**
     * 验证码校验
     */
    public Observable<String> checkCode(Map<String, String> headerMap, String tel, String dialingCode, String code, int way, String email) {
        Map<String, Object> map = new HashMap<>();

        map.put("tel", DESPlusUtil.encryptString(tel,true));
        // The code itself is sent unencrypted.
        map.put("code", code);
        map.put("dialingCode", dialingCode);
        map.put("way", way);
        map.put("email", DESPlusUtil.encryptString(email,true));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(loginApi.checkCode(headerMap, requestBody));
    }

    /**
     * 验证码校验登录
     */
    public Observable<String> checkCodeLogin(Map<String, String> headerMap, String tel, String dialingCode, int way, String email) {
        // Unlike checkCode, no code field is sent; only tel, email, dialingCode and way go in the
        // body.
        Map<String, Object> map = new HashMap<>();

        map.put("tel", DESPlusUtil.encryptString(tel,true));
        map.put("dialingCode", dialingCode);
        map.put("way", way);
        map.put("email", DESPlusUtil.encryptString(email,true));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(loginApi.checkCodeLogin(headerMap, requestBody));
    }

    /**
     * 将账号与手机号绑定
     */
    public Observable<String> bindCheckCode(Map<String, String> headerMap, String tel, String dialingCode, String jwcode, String email) {
        Map<String, Object> map = new HashMap<>();

        // Both the phone number and jwcode are encrypted; dialingCode is not.
        map.put("tel", DESPlusUtil.encryptString(tel,true));
        map.put("jwcode", DESPlusUtil.encryptString(jwcode,true));
        map.put("dialingCode", dialingCode);
        map.put("email", DESPlusUtil.encryptString(email,true));

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(loginApi.bindCheckCode(headerMap, requestBody));
    }

    /**
     * 验证码缓存
     */
    public Observable<String> addcacheMsg(Map<String, String> headerMap, String tel, String dialingCode, String code) {
        Map<String, Object> map = new HashMap<>();

        // Here tel is sent as given, without the encryption the other methods apply.
        map.put("tel", tel);
        map.put("code", code);
        map.put("dialingCode", dialingCode);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        // Builds a new service on every call against the current BASE_URL. As a result, the
        // hwhc-valid path resolves under BASE_URL rather than LOGIN and follows any change to
        // BASE_URL.
        return compose(RetrofitManager.build(HlLoginServerUrl.BASE_URL).create(LoginApi.class).addcacheMsg(headerMap, requestBody));
    }
}
