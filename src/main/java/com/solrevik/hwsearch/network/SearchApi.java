/*
 * Declares three POST endpoints for reading, saving and deleting search records. Each takes caller
 * headers, an Authorization header and a prebuilt JSON body, and emits the raw response body as a
 * String.
 */
package com.solrevik.hwsearch.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 全球化-搜索-基础服务接口
 */
public interface SearchApi {

    /**
     * Paths are resolved against the base URL given to RetrofitManager.build; the Authorization
     * value is sent as passed, with no prefix added here.
     */
    @POST("hwhc-other/hwhc-others/others/searchRecord/getSearchRecode")
    Observable<String> getSearchRecode(@HeaderMap Map<String, String> headers,
                                       @Header("Authorization") String token,
                                       @Body RequestBody requestBodyJsonStr);

    @POST("hwhc-other/hwhc-others/others/searchRecord/newSearchRecode")
    Observable<String> saveSearchRecode(@HeaderMap Map<String, String> headers,
                                        @Header("Authorization") String token,
                                        @Body RequestBody requestBodyJsonStr);

    @POST("hwhc-other/hwhc-others/others/searchRecord/delete")
    Observable<String> deleteSearchRecode(@HeaderMap Map<String, String> headers,
                                          @Header("Authorization") String token,
                                          @Body RequestBody requestBodyJsonStr);
}
