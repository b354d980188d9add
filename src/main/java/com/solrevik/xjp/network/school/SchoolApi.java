/*
 * Retrofit endpoints for the school section: country lists, seat lookup, bookings, course lists,
 * reservation toggles, and reading, liking and listing articles. Almost every reply is a raw
 * String for the caller to parse; only myTask maps straight into a list of ArticleVideoInfo.
 * reservation, unReservation and isReservation all send the same keys, id, country, userid and
 * language, so the same four values can drive all three.
 */
package com.solrevik.xjp.network.school;

import com.solrevik.xjp.ui.school.modal.ArticleVideoInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SchoolApi {

    @POST("countrys2.action") //宝典列表加载
    Observable<String> getCountryInfo();

    @GET("getSeat.action?") //获取宝典活动席位
    Observable<String> getSeatInfo(@Query("countryId") String countryId, @Query("shopId") String shopId,
                                   @Query("kcid") String kcid, @Query("userName") String userName);

    @POST("myCountrys.action") //宝典活动列表
    Observable<String> getCountryInfoTask(@Query("userName") String userName);


    @POST("myBooking.action")
    Observable<String> mTask(@Query("language") String language, @Query("userName") String userName,
                             @Query("countryId") String countryId);

    /**
     * The key here is written Kcid, while getSeatInfo sends kcid; query keys are sent exactly as
     * written in the annotation.
     */
    @POST("Booking")
    Observable<String> courseUnsubscribe(@Query("userName") String userName, @Query("setid") String setid,
                                         @Query("Kcid") String Kcid, @Query("countryId") String countryId);

    @POST("dk.hlt") //预约
    Observable<String> reservation(@Query("id") String id, @Query("country") String country,
                                   @Query("userid") String userid,
                                   @Query("language") String language);

    /**
     * The Java name oldLevel is sent under the key country, next to a separate countryId.
     */
    @POST("Kcs2.action")
    Observable<String> getClassList(@Query("country") String oldLevel,
                                    @Query("countryId") String countryId, @Query("language") String language);


    @POST("td.hlt")//取消预约
    Observable<String> unReservation(@Query("id") String id, @Query("country") String country,
                                     @Query("userid") String userid,
                                     @Query("language") String language);

    @POST("dktype.hlt")
    Observable<String> isReservation(@Query("id") String id, @Query("country") String country,
                                     @Query("userid") String userid,
                                     @Query("language") String language);


    //获取文章内容
    @POST("article.hlt")
    Observable<String> loadArticleContent(@Query("country") String country,
                                          @Query("language") String language,
                                          @Query("id") String id);

    /**
     * The Java name countryId is sent under the key country, page is passed as a string, and the
     * body is mapped into ArticleVideoInfo items.
     */
    @POST("news.hlt")
    Observable<List<ArticleVideoInfo>> myTask(@Query("country") String countryId,
                                              @Query("page") String page,
                                              @Query("language") String language);


    /**
     * The first argument, named jwcode in Java, goes out under the key userid, the same key that
     * reservation uses for its user.
     */
    @POST("top.hlt")
    Observable<String> clickPraise(@Query("userid") String jwcode,
                                   @Query("country") String country,
                                   @Query("language") String language, @Query("id") String id);

    @POST("retop.hlt")
    Observable<String> articleState(@Query("country") String country, @Query("language") String language,
                                    @Query("id") String id);

}
