/*
 * Holds one lazily made Retrofit client of LoginApi and passes login, SMS, password and register
 * requests through it, each wrapped by the inherited compose. Only loginValidate does work of its
 * own: it encrypts the account and password and fills in device facts from AppInformation. The
 * other methods pass their arguments on as they are given.
 */
package com.solrevik.xjp.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.solrevik.xjp.network.login.LoginApi;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The older login server (the {@code *.video} paths of {@link LoginApi}): account, SMS and
 * register requests of the ui.login screens. Account and password travel DES-encrypted.
 */
public class LoginDataManager extends BaseDataManager {

    private static LoginDataManager loginDataManager;

    public static LoginDataManager getInstance() {
        if (loginDataManager == null) {
            loginDataManager = new LoginDataManager();
        }
        return loginDataManager;
    }

    private final LoginApi mLoginApi;

    private LoginDataManager() {
        mLoginApi = RetrofitManager.build("http://video.example/video/").create(LoginApi.class);
    }

    /** Password login; the answer is the Token JSON ("resultcode", the DES-encrypted "jwcode"). */
    public Observable<String> loginValidate(Context context, String prefix, String username, String password,
                                            String verifyCode, String loginStyle) {
        // The arguments follow the order of LoginApi.loginValidate: encrypted account and
        // password, device id, version name, system version, the fixed "1", machine code, verify
        // code, the pad flag, prefix and login style. A null prefix is sent as an empty string and
        // plus signs are removed, so "+65" is sent as "65".
        return compose(mLoginApi.loginValidate(DESPlusUtil.encryptString(username), DESPlusUtil.encryptString(password),
                AppInformation.getDeviceId(context), AppInformation.getVersionName(context), AppInformation.getSystemVersion(),
                "1", AppInformation.getMachineCode(context), verifyCode, AppInformation.isPadDevice(context),
                prefix == null ? "" : prefix.replace("+", ""), loginStyle));
    }

    public Observable<JSONObject> loginSms(String deviceClass, String dialingCode, String machine, String mobile) {
        return compose(mLoginApi.loginSms(deviceClass, dialingCode, machine, mobile));
    }

    public Observable<String> getToastMessage(String language) {
        return compose(mLoginApi.getToastMessage(language));
    }

    public Observable<String> resetMachinecode(Map<String, String> params) {
        return compose(mLoginApi.resetMachinecode(params));
    }

    public Observable<JSONObject> validPhone(String jwcode, String mobileEmail, String type, String dialingCode) {
        return compose(mLoginApi.validPhone(jwcode, mobileEmail, type, dialingCode));
    }

    public Observable<JSONObject> queryJwcode(String mobileEmail, String type) {
        return compose(mLoginApi.queryJwcode(mobileEmail, type));
    }

    /**
     * The password is passed on unchanged; in this class only loginValidate encrypts.
     */
    public Observable<JSONObject> setPassword(String jwcode, String mobileEmail, String password, String type) {
        return compose(mLoginApi.setPassword(jwcode, mobileEmail, password, type));
    }

    public Observable<JSONObject> register(Map<String, String> params) {
        return compose(mLoginApi.register(params));
    }

    public Observable<JSONObject> confirmRegister(String jwcode, String mobile, String registerState) {
        return compose(mLoginApi.confirmRegister(jwcode, mobile, registerState));
    }

    public Observable<JSONObject> bindNewEmailorMobile(String jwcode, String mobileEmail, String type, String dialingCode) {
        return compose(mLoginApi.bindNewEmailorMobile(jwcode, mobileEmail, type, dialingCode));
    }
}
