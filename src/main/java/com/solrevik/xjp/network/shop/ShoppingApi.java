package com.solrevik.xjp.network.shop;

import com.solrevik.xjp.ui.shop.modal.GoldBuyEntity;
import com.solrevik.xjp.ui.shop.modal.PersonInfo;
import com.solrevik.xjp.ui.shop.modal.ShopAd;
import com.solrevik.xjp.ui.shop.modal.ShopComment;
import com.solrevik.xjp.ui.shop.modal.ShopHistory;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorAll;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorDetails;
import com.solrevik.xjp.ui.shop.modal.ShoppingCartMode;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc   :商城的接口
 * </pre>
 */
public interface ShoppingApi {

    //请求商城广告
    @POST("w_storeImage.shop")
    Observable<List<ShopAd>> getShopADinfo(
            @Query("jwcode") String jwcode,
            @Query("market") String market,
            @Query("language") String language
    );

    //请求指标
    @POST("l_newStoreList_v2.shop")
    Observable<List<ShopIndicatorAll>> getIndicatorList(
            @Query("jwcode") String jwcode,
            @Query("deviceType") String deviceType,
            @Query("language") String language,
            @Query("market") String market,
            @Query("version") String version,
            @Query("from") String from
    );

    //请求指标详情的checktop信息
    @POST("c_zbInfo.shop")
    Observable<ShopIndicatorDetails> getIndicatorDetailsTop(
            @Query("id") String indicatorArticleID,
            @Query("jwcode") String jwcode,
            @Query("language") String language,
            @Query("version") String version,
            @Query("from") String from,
            @Query("deviceType") String type
    );

    //请求指标详情的comment信息
    @POST("c_plList.shop")
    Observable<List<ShopComment>> getIndicatorDetailsBottom(
            @Query("id") String indicatorArticleID,
            @Query("jwcode") String jwcode,
            @Query("page") String page,
            @Query("pageCount") String pageCount
    );

    //提交评论
    @POST("c_fbpl.shop")
    Observable<String> submitComment(
            @Query("id") String id,
            @Query("jwcode") String jwcode,
            @Query("content") String content,
            @Query("myd") String myd
    );

    //请求指标历史
    @POST("l_buylog_v2.shop")
    Observable<List<ShopHistory>> getIndicatorHistory(
            @Query("jwcode") String jwcode,
            @Query("page") String page,
            @Query("pagecount") String pagecount,
            @Query("language") String language
    );

    //购物车
    @POST("l_shopCar.shop")
    Observable<List<ShoppingCartMode>> requestShoppingDataTask(
            @Query("jwcode") String jwcode,
            @Query("page") String page,
            @Query("pagecount") String pagecount,
            @Query("language") String language
    );

    //提交购物车编辑
    @POST("l_deleteCar.shop")
    Observable<String> deleteShoppingCartItem(
            @Query("id") String id
    );
    //商城顶部的刷新更新
    @POST("w_goldAnd.shop")
    Observable<String> goldTopList();

    //金币使用功能接口
    @POST("c_goldInfoBasic.action")
    Observable<PersonInfo> getUserInfomation(
            @Query("jwcode") String jwcode
    );

    //获取金币充值相关的数据
    @POST("x_store_cz.gbms")
    Observable<GoldBuyEntity> goldBuy(
            @Query("count") String count,
            @Query("currency") String currency,
            @Query("device") String device,
            @Query("deviceType") String deviceType,
            @Query("jwcode") String jwcode
    );

    //兑换指标
    @POST("l_newbuy_v2.shop")
    Observable<String> buyIndicator(@Query("id") String id,
                             @Query("device") String device,
                             @Query("deviceType") String deviceType,
                             @Query("jwcode") String jwcode,
                             @Query("language") String language);

    //添加到购物车
    @POST("l_addShopCar.shop")
    Observable<String> addinShoppingCar(@Query("jwcode") String jwcode,
                                        @Query("zbid") String zbId
    );

}
