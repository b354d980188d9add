/*
 * A lazily created singleton builds one HkLoginApi against HomeProjectServerUrl.HK_LOGIN. Each
 * method forwards its arguments to that API and passes the resulting Observable through the
 * inherited compose.
 */
package com.dradetro.hwhome.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

public class HkLoginDataManager extends BaseDataManager {

    private static HkLoginDataManager  loginDataManager;
    /**
     * Built when the singleton is first constructed, so HK_LOGIN must already hold its final value
     * before the first getInstance call.
     */
    private final  HkLoginApi hkLoginApi = RetrofitManager.build(HomeProjectServerUrl.HK_LOGIN).create(HkLoginApi.class);

    public static HkLoginDataManager getInstance(){
        if (loginDataManager==null){
            loginDataManager=new HkLoginDataManager();
        }
        return loginDataManager;
    }


    /**
     * nowTime is sent as the machine query parameter and type as machineType.
     */
    public Observable<String> getHkRealAuth(String code, String nowTime, String pid, String type){
        return compose(hkLoginApi.getHkRealAuth(code,nowTime, pid,type));
    }

    public Observable<String> tokenValidate(String hwid, String info){
        return compose(hkLoginApi.tokenValidate(hwid, info));
    }

    public Observable<String> getToken(String code, String hwid){
        return compose(hkLoginApi.getToken(code, hwid));
    }
}
