/*
 * Declares the shop's server calls as a Retrofit interface. Every method is a POST that puts its
 * arguments into the URL query through @Query, and each returns an RxJava Observable of the parsed
 * reply. The relative paths resolve against the base address the client was built with, and
 * ShoppingDataManager builds one client per base and picks one for each call.
 */
package com.dradetro.shopmain.network;

import com.dradetro.shopmain.modal.GoldBuyEntity;
import com.dradetro.shopmain.modal.PersonInfo;
import com.dradetro.shopmain.modal.ShopAd;
import com.dradetro.shopmain.modal.ShopComment;
import com.dradetro.shopmain.modal.ShopHistory;
import com.dradetro.shopmain.modal.ShopIndicatorAll;
import com.dradetro.shopmain.modal.ShopIndicatorDetails;
import com.dradetro.shopmain.modal.ShoppingCartMode;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShoppingApi {

    // 商店指标类接口
    @POST("w_storeImage.shop")
    Observable<List<ShopAd>> getShopADinfo(@Query("jwcode") String jwcode,
        @Query("market") String market, @Query("language") String language);

    /**
     * The parameter order here differs from getShopADinfo and must match the wrapper in
     * ShoppingDataManager, which passes arguments by position. Since all are String, a swap still
     * compiles.
     */
    @POST("l_newStoreList_v2.shop")
    Observable<List<ShopIndicatorAll>> getIndicatorList(@Query("jwcode") String jwcode,
        @Query("deviceType") String deviceType, @Query("language") String language,
        @Query("market") String market, @Query("version") String version,
        @Query("from") String from);

    // 获取指标详情页详情
    @POST("c_zbInfo.shop")
    Observable<ShopIndicatorDetails> getIndicatorDetailsTop(@Query("id") String id, @Query("jwcode") String jwcode,
        @Query("language") String language, @Query("version") String version, @Query("from") String from,
        @Query("deviceType") String deviceType);

    // 获取指标详情页评论
    @POST("c_plList.shop")
    Observable<List<ShopComment>> getIndicatorDetailsBottom(@Query("id") String id,
        @Query("jwcode") String jwcode, @Query("page") String page,
        @Query("pageCount") String pageCount);

    /**
     * Here the item goes out under the key zbid rather than id.
     */
    @POST("l_addShopCar.shop")
    Observable<String> addinShoppingCar(@Query("jwcode") String jwcode,
        @Query("zbid") String zbid);

    /**
     * Sends the page size under the lowercase key pagecount, while getIndicatorDetailsBottom uses
     * pageCount; the server receives these as different names.
     */
    @POST("l_buylog_v2.shop")
    Observable<List<ShopHistory>> getIndicatorHistory(@Query("jwcode") String jwcode,
        @Query("page") String page, @Query("pagecount") String pagecount,
        @Query("language") String language);

    /**
     * Takes id first and jwcode second, the reverse of the jwcode-first order in addinShoppingCar.
     */
    @POST("c_fbpl.shop")
    Observable<String> submitComment(@Query("id") String id, @Query("jwcode") String jwcode,
        @Query("content") String content, @Query("myd") String myd);

    // 购物车类接口
    @POST("l_shopCar.shop")
    Observable<List<ShoppingCartMode>> requestShoppingDataTask(@Query("jwcode") String jwcode,
        @Query("page") String page, @Query("pagecount") String pagecount,
        @Query("language") String language);

    /**
     * The Java parameter itemId goes out under the query key id, the same key that
     * deleteShoppingCartItem uses.
     */
    @POST("l_newbuy_v2.shop")
    Observable<String> buyIndicator(@Query("id") String itemId,
        @Query("device") String device, @Query("deviceType") String deviceType,
        @Query("jwcode") String jwcode, @Query("language") String language);

    @POST("l_deleteCar.shop")
    Observable<String> deleteShoppingCartItem(@Query("id") String itemId);

    //金币类接口
    @POST("c_goldInfoBasic.action")
    Observable<PersonInfo> getUserInfomation(@Query("jwcode") String jwcode);

    /**
     * Takes no arguments, so the request carries no query part, and the reply is read as a String.
     */
    @POST("w_goldAnd.shop")
    Observable<String> goldTopList();

    /**
     * goldCount goes out as count and deivce as device, and the reply is parsed into
     * GoldBuyEntity.
     */
    @POST("x_store_cz.gbms")
    Observable<GoldBuyEntity> goldBuy(@Query("count") String goldCount, @Query("currency") String currency,
        @Query("device") String deivce, @Query("deviceType") String deviceType, @Query("jwcode") String jwcode);
}
