/*
 * Gives the app one shared access point to the shop calls. getInstance creates the manager on
 * first use, and its constructor builds two ShoppingApi clients, one on HOME_BASE_B and one on
 * HOME_BASE_A. Each public method forwards its arguments by position to the matching ShoppingApi
 * method on one client, then returns the Observable after passing it through the inherited
 * compose. Eight calls use the B client and five use the A client, so moving a call to the other
 * base only means changing which field its method uses.
 */
package com.dradetro.shopmain.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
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

public class ShoppingDataManager extends BaseDataManager {


    private static ShoppingDataManager shoppingDataManager;
    /**
     * Client for HOME_BASE_B, used by the cart list, cart delete, ad, indicator list, details,
     * comment list, add-to-cart and history calls.
     */
    private final ShoppingApi mShoppingApiB;
    /**
     * Client for HOME_BASE_A, used by buying, the gold list, gold purchase, user info and comment
     * submission.
     */
    private final ShoppingApi mShoppingApiA;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * the two clients are built only once.
     */
    public static ShoppingDataManager getInstance() {
        if (shoppingDataManager == null) {
            shoppingDataManager = new ShoppingDataManager();
        }
        return shoppingDataManager;
    }

    /**
     * Private, so getInstance is the only way to get a manager. Each RetrofitManager.build call
     * takes the base address as it stands at that moment.
     */
    private ShoppingDataManager() {
        mShoppingApiB = RetrofitManager.build(HlShopMainServerUrl.HOME_BASE_B)
            .create(ShoppingApi.class);
        mShoppingApiA = RetrofitManager.build(HlShopMainServerUrl.HOME_BASE_A)
            .create(ShoppingApi.class);
    }

    public Observable<List<ShoppingCartMode>> requestShoppingDataTask(String jwcode, String page,
        String pagecount,
        String language) {
        return compose(
            mShoppingApiB.requestShoppingDataTask(jwcode, page, pagecount, language));
    }

    /**
     * Goes through the A client, although the cart list and cart delete calls use B.
     */
    public Observable<String> buyIndicator(String id, String device, String deviceType, String jwcode, String language) {
        return compose(mShoppingApiA.buyIndicator(id, device, deviceType, jwcode, language));
    }

    public Observable<String> deleteShoppingCartItem(String id) {
        return compose(mShoppingApiB.deleteShoppingCartItem(id));
    }

    public Observable<String> goldTopList() {
        return compose(mShoppingApiA.goldTopList());
    }

    /**
     * Passes goldCount, currency, deivce, deviceType and jwcode in the order ShoppingApi.goldBuy
     * declares them. All are String, so a reordering on either side still compiles.
     */
    public Observable<GoldBuyEntity> goldBuy(String goldCount, String currency, String deivce, String deviceType, String jwcode) {
        return compose(mShoppingApiA.goldBuy(goldCount, currency, deivce, deviceType, jwcode));
    }

    public Observable<List<ShopAd>> getShopADinfo(String jwcode, String market,
        String language) {
        return compose(mShoppingApiB.getShopADinfo(jwcode, market, language));
    }

    public Observable<PersonInfo> getUserInfomation(String jwcode) {
        return compose(mShoppingApiA.getUserInfomation(jwcode));
    }

    public Observable<List<ShopIndicatorAll>> getIndicatorList(String jwcode, String deviceType,
        String language,
        String market, String version, String from) {
        return compose(mShoppingApiB
            .getIndicatorList(jwcode, deviceType, language, market, version, from));
    }

    public Observable<ShopIndicatorDetails> getIndicatorDetailsTop(String id, String jwcode,
        String language, String version, String from, String deviceType) {
        return compose(mShoppingApiB.getIndicatorDetailsTop(id, jwcode, language, version, from, deviceType));
    }

    public Observable<List<ShopComment>> getIndicatorDetailsBottom(String id, String jwcode,
        String page, String pageCount) {
        return compose(mShoppingApiB.getIndicatorDetailsBottom(id, jwcode, page, pageCount));
    }

    public Observable<String> addinShoppingCar(String jwcode, String zbid) {
        return compose(mShoppingApiB.addinShoppingCar(jwcode, zbid));
    }

    public Observable<List<ShopHistory>> getIndicatorHistory(String jwcode, String page,
        String pagecount, String language) {
        return compose(mShoppingApiB.getIndicatorHistory(jwcode, page, pagecount, language));
    }

    /**
     * Comment submission uses the A client, while reading comments through
     * getIndicatorDetailsBottom uses B.
     */
    public Observable<String> submitComment(String id, String jwcode, String content, String myd) {
        return compose(mShoppingApiA.submitComment(id, jwcode, content, myd));
    }
}
