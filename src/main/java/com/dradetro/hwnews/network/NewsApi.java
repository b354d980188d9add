/*
 * Retrofit interface for three news endpoints. The relative paths resolve against the base URL of
 * the Retrofit instance that creates the proxy, and NewsDataManager builds one proxy per server.
 * Each call returns an RxJava Observable of the parsed body.
 */
package com.dradetro.hwnews.network;

import com.dradetro.hwnews.model.ClassHomeInfoEntity;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.dradetro.hwnews.model.NewsInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface NewsApi {

    /**
     * Each argument becomes a named query parameter, so Retrofit leaves a null argument out of the
     * URL.
     */
    @GET("index.php")
    Observable<ClassHomeInfoEntity> getClassHomeInfo(@Query("i") String index, @Query("c") String controller, @Query("m") String category,
                                                     @Query("do") String doapi, @Query("jwcode") String jwcode, @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String size, @Query("language") String language);

    @POST("activityMessage.gb")
    Observable<List<MessageInfoEntity>> getMessageInfo(@QueryMap Map<String, Object> params);

    @POST("zxinfo/list")
    Observable<NewsInfoEntity> getNewsList(@QueryMap Map<String, Object> params);
}
