package com.dradetro.hwnews.network;

import com.dradetro.hwnews.model.PersonalPublicNewsResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PersonalPublicNewsApi {

    /** The path under HwNewsServerUrl.HW_NEWS_BASE_URL: the data manager joins the two at each request, so a base URL changed by NewsServerUrlUtil.changeBaseURL takes effect. */
    String PERSONAL_PUBLIC_NEWS = "hwhc-other/hwhc-others/others/message/";

    @POST("queryState")
    Observable<String> unreadNewsNum(@HeaderMap Map<String, String> headers, @Header("Authorization") String token,
                                     @Body RequestBody requestBody);

    @POST("update")
    Observable<String> updateNews(@HeaderMap Map<String, String> headers, @Header("Authorization") String token,
                                  @Body RequestBody requestBody);

    @POST("delete")
    Observable<String> deleteNews(@HeaderMap Map<String, String> headers, @Header("Authorization") String token,
                                  @Body RequestBody requestBody);

    @POST("listAll")
    Observable<PersonalPublicNewsResponse> getNewsList(@HeaderMap Map<String, String> headers, @Header("Authorization") String token,
                                                       @Body RequestBody requestBody);
}
