/*
 * Builds JSON request bodies for the search-record endpoints and sends them through a single
 * SearchApi instance. Each call encrypts the user code with DESPlusUtil and attaches the
 * single-login token from UserTokenStorageManager. It then wraps the Retrofit Observable with the
 * inherited compose.
 */
package com.solrevik.hwsearch.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 全球化-搜索-基础服务数据请求管理类
 */
public class SearchDataManager extends BaseDataManager {

    private static SearchDataManager searchDataManager;
    private SearchApi searchApi;

    /**
     * Created lazily on the first call and reused afterwards, so the base URL in effect at that
     * first call is the one all later requests use.
     */
    public static SearchDataManager getInstance() {
        if (searchDataManager == null) {
            searchDataManager = new SearchDataManager();
        }
        return searchDataManager;
    }

    /**
     * BASE_URL is read only here; changing it later through SearchServerUrlUtil does not affect
     * this already-built client.
     */
    private SearchDataManager() {
        searchApi = RetrofitManager.build(HlSearchServerUrl.BASE_URL).create(SearchApi.class);
    }

    /**
     * 获取搜索历史记录
     *
     * @param jwcode 用户唯一标识code
     */
    public Observable<String> getSearchRecode(Map<String, String> headers, String jwcode,int pageNum) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("jwcode", DESPlusUtil.encryptString(jwcode,true));
        // Page size is fixed at 20 and pageNo is sent as given, so callers choose the page but not
        // its length.
        paramsMap.put("pageSize", 20);
        paramsMap.put("pageNo",pageNum);
        RequestBody requestBodyJsonStr = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(paramsMap));
        return compose(searchApi.getSearchRecode(headers, UserTokenStorageManager.getSingleLoginToken(), requestBodyJsonStr));
    }

    /**
     * 保存搜索历史记录
     *
     * @param jwcode 用户唯一标识code
     */
    public Observable<String> saveSearchRecode(Map<String, String> headers, String jwcode, String codeNum, short codeType) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("jwcode", DESPlusUtil.encryptString(jwcode,true));
        paramsMap.put("codeNum", codeNum);
        // codeType is a short, so fastjson writes it as a JSON number while codeNum stays a
        // string.
        paramsMap.put("codeType", codeType);
        RequestBody requestBodyJsonStr = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(paramsMap));
        return compose(searchApi.saveSearchRecode(headers, UserTokenStorageManager.getSingleLoginToken(), requestBodyJsonStr));
    }

    /**
     * 删除搜索历史记录
     *
     * @param jwcode 用户唯一标识code
     */
    public Observable<String> deleteSearchRecode(Map<String, String> headers, String jwcode) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The body carries only the encrypted user code, with no code number or type, so the
        // request identifies the user alone.
        paramsMap.put("jwcode", DESPlusUtil.encryptString(jwcode,true));
        RequestBody requestBodyJsonStr = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(paramsMap));
        return compose(searchApi.deleteSearchRecode(headers, UserTokenStorageManager.getSingleLoginToken(), requestBodyJsonStr));
    }
}
