/*
 * Serves the shop screens with cart, indicator store, gold-coin purchase and comment requests, all
 * through one lazily created singleton. Two proxies of the same ShoppingApi interface are bound to
 * different base addresses, and each method is hard-wired to one of them, so moving an endpoint
 * means changing which field its method calls. Every method forwards its arguments as given and
 * returns the result of the inherited compose. Parsed model types come back for lists and details,
 * and raw Strings come back for actions.
 */
package com.solrevik.xjp.network;

import com.solrevik.xjp.network.shop.ShoppingApi;
import com.solrevik.xjp.ui.shop.modal.GoldBuyEntity;
import com.solrevik.xjp.ui.shop.modal.PersonInfo;
import com.solrevik.xjp.ui.shop.modal.ShopAd;
import com.solrevik.xjp.ui.shop.modal.ShopComment;
import com.solrevik.xjp.ui.shop.modal.ShopHistory;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorAll;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorDetails;
import com.solrevik.xjp.ui.shop.modal.ShoppingCartMode;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class ShoppingDataManager extends BaseDataManager {

    private static ShoppingDataManager shoppingDataManager;

    public static ShoppingDataManager getInstance() {
        if (shoppingDataManager == null) {
            shoppingDataManager = new ShoppingDataManager();
        }
        return shoppingDataManager;
    }

    /**
     * Used by the cart, banner, indicator list, detail, history, delete and add-to-cart calls.
     */
    private final ShoppingApi mShoppingApiB;
    /**
     * Used by buyIndicator, goldTopList, goldBuy, getUserInfomation and submitComment.
     */
    private final ShoppingApi mShoppingApiA;

    private ShoppingDataManager() {
        // Both proxies are created here in the private constructor, whichever methods a screen
        // later calls.
        mShoppingApiB = RetrofitManager.build("http://app.example/apiB/").create(ShoppingApi.class);
        mShoppingApiA = RetrofitManager.build("http://app.example/apiA/").create(ShoppingApi.class);
    }

    /*
    获取购物车数据
    */
    public Observable<List<ShoppingCartMode>> requestShoppingDataTask(String userId, String userToken, String changeState, String dbType) {
        return compose(mShoppingApiB.requestShoppingDataTask(userId, userToken, changeState, dbType));
    }

    /*
    购买指标
     */
    public Observable<String> buyIndicator(String userId, String userToken, String indicatorId, String indicatorPrice, String isGold) {
        // Price and the isGold flag are sent as strings. goldBuy takes the same five parameters
        // but returns a parsed GoldBuyEntity instead of a raw String.
        return compose(mShoppingApiA.buyIndicator(userId, userToken, indicatorId, indicatorPrice, isGold));
    }


    /*
    删除购物车内的内容
     */
    public Observable<String> deleteShoppingCartItem(String deleteItemId) {
        // Takes a single id and returns the raw String response.
        return compose(mShoppingApiB.deleteShoppingCartItem(deleteItemId));
    }

    /*
    金币商城 获取后台所有指标的列表
    */
    public Observable<String> goldTopList() {
        return compose(mShoppingApiA.goldTopList());
    }

    /*
    金币商城 购买指标
     */
    public Observable<GoldBuyEntity> goldBuy(String userId, String userToken, String indicatorId, String indicatorPrice, String isGold) {
        return compose(mShoppingApiA.goldBuy(userId, userToken, indicatorId, indicatorPrice, isGold));
    }

    /*
    以下是指标商城的页面
    */

    /*
    获取轮播图信息
     */
    public Observable<List<ShopAd>> getShopADinfo(String useId, String changeState, String dbType) {
        return compose(mShoppingApiB.getShopADinfo(useId, changeState, dbType));
    }

    /*
    指标商店个人信息
     */
    public Observable<PersonInfo> getUserInfomation(String userID) {

        return compose(mShoppingApiA.getUserInfomation(userID));

    }

    /*
    获取购物车内指标的列表数据
     */
    public Observable<List<ShopIndicatorAll>> getIndicatorList(String useId, String useToken, String dbType, String searchType, String searchVal, String sort) {

        // searchType, searchVal and sort are passed straight through, and no default is applied
        // here when they are null or empty.
        return compose(mShoppingApiB.getIndicatorList(useId, useToken, dbType, searchType, searchVal, sort));
    }

    /*
    详情的上部分
     */
    public Observable<ShopIndicatorDetails> getIndicatorDetailsTop(String dbType, String indicatorId, String userId, String indicatorCycle, String threeDayTrade, String sort) {

        // Returns one ShopIndicatorDetails for the upper part of a detail page.
        // getIndicatorDetailsBottom fetches the paged comments for the same dbType and
        // indicatorId.
        return compose(mShoppingApiB.getIndicatorDetailsTop(dbType, indicatorId, userId, indicatorCycle, threeDayTrade, sort));
    }

    /*
    详情的下部分
     */
    public Observable<List<ShopComment>> getIndicatorDetailsBottom(String dbType, String indicatorId, String userID, String page) {

        return compose(mShoppingApiB.getIndicatorDetailsBottom(dbType, indicatorId, userID, page));
    }

    /*
    加入购物车
     */
    public Observable<String> addinShoppingCar(String changeState, String dbType) {

        // Sends only changeState and dbType, with no user id or token.
        return compose(mShoppingApiB.addinShoppingCar(changeState, dbType));
    }


    /*
      历史
     */
    public Observable<List<ShopHistory>> getIndicatorHistory(String dbType, String cycle, String isDownload, String page) {
        // page is passed as a String, as in getIndicatorDetailsBottom, so paging values are
        // formatted by the caller.
        return compose(mShoppingApiB.getIndicatorHistory(dbType, cycle, isDownload, page));
    }


    /*
      点评
     */
    public Observable<String> submitComment(String userId, String authentication, String evaluationData, String identification) {
        // Goes to mShoppingApiA, while the detail and comment reads above use mShoppingApiB.
        return compose(mShoppingApiA.submitComment(userId, authentication, evaluationData, identification));
    }


}
