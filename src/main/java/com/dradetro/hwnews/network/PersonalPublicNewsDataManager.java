package com.dradetro.hwnews.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.hwnews.model.PersonalPublicNewsResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalPublicNewsDataManager extends BaseDataManager {

    private PersonalPublicNewsApi personalPublicNewsApi() {
        return RetrofitManager.build(HwNewsServerUrl.HW_NEWS_BASE_URL + PersonalPublicNewsApi.PERSONAL_PUBLIC_NEWS).create(PersonalPublicNewsApi.class);
    }

    private static PersonalPublicNewsDataManager personalPublicNewsDataManager;

    public static PersonalPublicNewsDataManager getInstance() {
        if (personalPublicNewsDataManager == null) {
            personalPublicNewsDataManager = new PersonalPublicNewsDataManager();
        }

        return personalPublicNewsDataManager;
    }

    private PersonalPublicNewsDataManager() {

    }

    public Observable<PersonalPublicNewsResponse> getNewsList(Context context, String jwcode, int type, String markets, int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwcode);
        map.put("type", type);
        map.put("markets", markets);
        map.put("pageNo", pageNo);
        map.put("pageSize", 20);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(personalPublicNewsApi().getNewsList(RequestParamsUtil.getJinNangCommonParams(context), UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

    public Observable<String> deleteNews(Context context, String jwcode, int type, String ids, String markets) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwcode);
        map.put("type", type);
        map.put("messageIds", ids);
        map.put("markets", markets);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(personalPublicNewsApi().deleteNews(RequestParamsUtil.getJinNangCommonParams(context), UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

    public Observable<String> updateNews(Context context, String jwcode, int type, String id, String markets) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwcode);
        map.put("type", type);
        map.put("id", id);
        map.put("markets", markets);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(personalPublicNewsApi().updateNews(RequestParamsUtil.getJinNangCommonParams(context), UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

    public Observable<String> unreadNewsNum(Context context, String jwcode, String markets) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwcode);
        map.put("markets", markets);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(personalPublicNewsApi().unreadNewsNum(RequestParamsUtil.getJinNangCommonParams(context), UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

}
