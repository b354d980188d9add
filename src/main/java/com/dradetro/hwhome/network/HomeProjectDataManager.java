/*
 * A singleton owns one HomeProjectApi built from HOME_PROJECT_URL and exposes its four calls. Each
 * call is passed through the inherited compose, so callers receive the processed Observable.
 * Callers supply the header map, the token and the body, and the manager adds nothing of its own
 * to them.
 */
package com.dradetro.hwhome.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwhome.model.AdResponse;
import com.dradetro.hwhome.model.BannerResponse;
import com.dradetro.hwhome.model.FunctionResponse;

import io.reactivex.Observable;

import java.util.Map;

public class HomeProjectDataManager extends BaseDataManager {


    private HomeProjectApi mainProjectApi;
    private static HomeProjectDataManager mainProjectDataManager;

    //初始化单例
    public static HomeProjectDataManager getInstance() {
        // Created on the first call and reused afterwards, so the Retrofit service is built only
        // once.
        if (mainProjectDataManager == null) {
            mainProjectDataManager = new HomeProjectDataManager();
        }
        return mainProjectDataManager;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance; the base URL comes from
     * HOME_PROJECT_URL, which is fixed when that interface is initialized.
     */
    private HomeProjectDataManager() {
        mainProjectApi = RetrofitManager.build(HomeProjectApi.HOME_PROJECT_URL).create(HomeProjectApi.class);
    }


    /**
     * 广告页
     */
    public Observable<AdResponse> getAd(Map<String, String> params,String token,Map<String,String>body){
        return compose(mainProjectApi.getAd(params,token,body));
    }

    /**
     * 首页功能区域
     */
    public Observable<FunctionResponse> getFunctionalArea(Map<String, String> params, String token, Map<String, String> body){
        return compose(mainProjectApi.getFunctionalArea(params, token, body));
    }

    /**
     * APP主页旋转图获取
     */
    public Observable<BannerResponse> getRotationChart(Map<String, String> params, String token, Map<String, String> body){
        return compose(mainProjectApi.getRotationChart(params, token, body));
    }


    /**
     * 登录日志
     */
    public Observable<String> loginLog(Map<String, String> params, String token, String pid){
        return compose(mainProjectApi.loginLog(params, token, pid));
    }

}
