/*
 * Declares the Retrofit endpoints for the home screen, and each one returns an RxJava Observable
 * that sends its request only when subscribed. Some calls take named @Query values, and others
 * take a whole map of parameters that the caller builds. Replies arrive either as a raw String for
 * the caller to parse or as model types such as HosStockEntity and ClassHomeInfoEntity.
 */
package com.solrevik.xjp.network.home;

import com.dradetro.hwnews.model.NewsInfoEntity;
import com.solrevik.xjp.ui.home.modal.ClassHomeInfoEntity;
import com.solrevik.xjp.ui.home.modal.HomeConsultationMode;
import com.solrevik.xjp.ui.home.modal.HosStockEntity;
import com.dradetro.hwnews.model.MessageInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeApi {

    @POST("product/getProducts") //获取商品信息
    Observable<String> getProductData(@Query("language") String language);

    @POST("hc/banner/get/list")
    Observable<String> getADInformation(@Query("jwcode") String jwcode);

    @POST("userNowStatus.gb") //初始化上传极光信息alias & tags
    Observable<String> initJpushAliasAndTags(@Query("jwcode") String jwcode);



    @POST("hwhc/market/global/msg") //全球要闻
    Observable<String> getGlobalTips(@Query("machineType") String machineType, @Query("language") String language, @Query("version") String version);

    @POST("getmarqueueList.gb") //滚动提示信息
    Observable<String> getFlipInfo(@QueryMap Map<String, String> params);

    @POST("l_rmgbList.mn") //干股开户
    Observable<List<HosStockEntity>> getHosStockEntity(@QueryMap Map<String,String> params);

    /**
     * The Java parameter is named method because do is a reserved word, but its value still goes
     * out under the query key do, next to i, c and m; pageNo and pageSize are also sent as
     * strings.
     */
    @GET("index.php") //首页类型
    Observable<ClassHomeInfoEntity> getClassHomeInfo(@Query("i") String i, @Query("c") String c, @Query("m") String m, @Query("do") String method,
                                          @Query("jwcode") String jwcode, @Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("language") String language);


    @POST("activityMessage.gb") //活动消息
    Observable<List<MessageInfoEntity>> getMessageInfo(@QueryMap Map<String,String> params);

    /**
     * Posts to the same path as getMessageInfo but with fixed query keys, and returns the body as
     * a String instead of a list of MessageInfoEntity.
     */
    @POST("activityMessage.gb") //开户模块活动  滚动
    Observable<String> getActivityInfo(@Query("jwcode") String jwcode,@Query("page") String page,
                                       @Query("pageCount") String pageCount,@Query("market") String market);

    @POST("zxinfo/list") //新闻资讯
    Observable<NewsInfoEntity> getNewsList(@QueryMap Map<String,String> params);

    @POST("list.action") //股票资讯
    Observable<List<HomeConsultationMode>> getConsultation(@QueryMap Map<String,String> params);

}
