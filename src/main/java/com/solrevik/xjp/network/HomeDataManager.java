/*
 * Makes one lazily created instance that holds two Retrofit clients of HomeApi, one for each
 * server base. Each call is wrapped by the inherited compose before its Observable is returned.
 */
package com.solrevik.xjp.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwnews.model.NewsInfoEntity;
import com.solrevik.xjp.common.util.ServerURL;
import com.solrevik.xjp.network.home.HomeApi;

import io.reactivex.Observable;

import java.util.Map;

/** The older home server ({@link HomeApi}): activity messages and the news list. */
public class HomeDataManager extends BaseDataManager {

    private static HomeDataManager homeDataManager;

    public static HomeDataManager getInstance() {
        if (homeDataManager == null) {
            homeDataManager = new HomeDataManager();
        }
        return homeDataManager;
    }

    /**
     * The two fields share one interface but not one base address: activity and product calls go
     * to HOME_BASE_C, and the news list goes to HOME_INFO. Calling through the other field would
     * send the request to the other server.
     */
    private final HomeApi mHomeApi;
    private final HomeApi mNewsApi;

    private HomeDataManager() {
        mHomeApi = RetrofitManager.build(ServerURL.HOME_BASE_C).create(HomeApi.class);
        mNewsApi = RetrofitManager.build(ServerURL.HOME_INFO).create(HomeApi.class);
    }

    public Observable<String> getActivityInfo(String jwcode, String page, String pageCount, String market) {
        return compose(mHomeApi.getActivityInfo(jwcode, page, pageCount, market));
    }

    public Observable<NewsInfoEntity> getNewsList(Map<String, String> params) {
        return compose(mNewsApi.getNewsList(params));
    }

    public Observable<String> getProductData(String language) {
        return compose(mHomeApi.getProductData(language));
    }
}
