/*
 * Retrofit endpoints for the stock forum: listing posts per stock, reading a thread's replies,
 * liking, replying, opening a new thread and fetching the latest activity. Reads and likes put
 * their arguments in the query string. submitContent and sendContent are form-encoded, so content
 * and title travel in the request body instead.
 */
package com.solrevik.xjp.network.message;

import com.solrevik.xjp.ui.personal.modal.LatestDynamicEntity;
import com.solrevik.xjp.ui.stock.modal.GuBaList;
import com.solrevik.xjp.ui.stock.modal.ReviewList;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MessageApi {

    /**
     * Paging uses page and pageCount, both passed as strings, and the whole reply is mapped into a
     * single ReviewList.
     */
    @POST("hfzt.gb") //请求股吧详情
    Observable<ReviewList> requestGuBaInfo(@Query("pageCount") String pageCount,@Query("page") String page, @Query("id") String id,
                                       @Query("type") String type, @Query("from") String from, @Query("jwcode") String jwcode,
                                       @Query("userName") String userName);

    @POST("dzan.gb") //股吧数据上传服务器
    Observable<String> requestOKDatas(@Query("position") String position, @Query("jwcode") String jwcode,
                                     @Query("id") String id, @Query("type") String type);

    /**
     * The stock is identified by code together with market, and the reply is mapped directly into
     * a list of GuBaList items.
     */
    @POST("oneStockG.gb")
    Observable<List<GuBaList>> getGuBaList(@Query("pageCount") String pageCount, @Query("page") String page, @Query("code") String code,
                                       @Query("market") String market, @Query("from") String from, @Query("jwcode") String jwcode);


    @FormUrlEncoded
    @POST("ft.gb") //发送评论
    Observable<String> submitContent(@Field("from") String from, @Field("content") String content,
                                  @Field("jwcode") String jwcode, @Field("id") String id,
                                  @Field("type") String type);

    @POST("userNews.gb") //最新动态
    Observable<List<LatestDynamicEntity>> getLatestEntity(@Query("jwcode") String jwcode, @Query("page") String page,
                                     @Query("pageCount") String pageCount, @Query("from") String from);

    /**
     * Uses the same form body as submitContent, with eight fields in a fixed order, so swapping
     * two of the String arguments compiles without notice.
     */
    @FormUrlEncoded
    @POST("fzt.gb")
    Observable<String> sendContent(@Field("content") String content, @Field("title") String title,
                                  @Field("jwcode") String jwcode, @Field("codename") String codename,
                                  @Field("code") String code, @Field("market") String market,
                                  @Field("lx") String lx, @Field("from") String from);

}
