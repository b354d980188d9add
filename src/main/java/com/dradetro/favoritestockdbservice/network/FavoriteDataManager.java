/*
 * A lazily created singleton that turns favorites calls into HTTP requests. For each call it
 * builds a key-value map and either serializes it to a JSON body with fastjson or passes it as
 * query parameters. It then sends the request through one of two Retrofit proxies and wraps the
 * result with the inherited compose. The proxies are built once, in the constructor, from
 * FavoriteDataApi's base URLs, so any URL switch must happen before the first getInstance call.
 * The three daily-tracking calls read the single-login token when called and send it as the
 * Authorization header.
 */
package com.dradetro.favoritestockdbservice.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.favoritestockdbservice.model.FavoriteConfigResponse;
import com.dradetro.favoritestockdbservice.network.model.FavoriteHistoryRecordInfo;
import com.dradetro.favoritestockdbservice.network.model.FavoriteInGroup;
import com.dradetro.favoritestockdbservice.network.model.StockDailyInfoPOJO;
import com.dradetro.favoritestockdbservice.network.model.StockDailyResponse;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserTokenStorageManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FavoriteDataManager extends BaseDataManager {
    private static FavoriteDataManager favoriteDataManager;
    FavoriteDataApi mFavoriteDataApi;
    FavoriteDataApi mFavoriteDailyDataApi;

    public static FavoriteDataManager getInstance() {
        // The first call creates the instance and every later call returns it, so the proxies keep
        // the base URLs that were current at that first call.
        if (favoriteDataManager == null) {
            favoriteDataManager = new FavoriteDataManager();
        }
        return favoriteDataManager;
    }

    private FavoriteDataManager() {
        mFavoriteDataApi = RetrofitManager.build(FavoriteDataApi.BASE_URL)
                .create(FavoriteDataApi.class);
        // A second proxy is needed because daily tracking uses its own base URL, even though both
        // proxies share the interface.
        mFavoriteDailyDataApi = RetrofitManager.build(FavoriteDataApi.FAVORITE_DAILY_BASE_URL)
                .create(FavoriteDataApi.class);
    }

    /**
     * Example: jwCode J1, index 3 and a list of two JSON strings give a body with the keys jwcode,
     * index and data. In that body, data is a JSON array holding the two values as quoted strings,
     * not as nested objects.
     */
    public Observable<FavoriteHistoryRecordInfo> favoriteSync(String jwCode, String index, List<String> jsonData) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwCode);
        map.put("index", index);
        map.put("data", jsonData);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(mFavoriteDataApi.favoriteSync(requestBody));
    }

    public Observable<FavoriteInGroup> getFavoriteByGroupId(String jwCode, String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwCode);
        // The server key is gid, not groupId. Renaming this map key changes the request the server
        // receives.
        map.put("gid", groupId);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(mFavoriteDataApi.getFavoriteByGroupId(requestBody));
    }

    public Observable<FavoriteConfigResponse> getFavoriteConfig(Map<String, String> headers) {
        return compose(mFavoriteDataApi.getFavoriteConfig(headers));
    }

    /**
     * 获取每日追踪列表
     */
    public Observable<StockDailyResponse> getFavoriteDailyList(String jwCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwCode);
        // A GET has no body, so jwcode travels as a query parameter. The token is fetched again on
        // each call.
        return compose(mFavoriteDailyDataApi.getFavoriteDailyList(UserTokenStorageManager.getSingleLoginToken(), map));
    }

    /**
     * 新增每日追踪
     */
    public Observable<BaseResponse> addFavoriteDaily(String jwCode, List<StockDailyInfoPOJO> stockList) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwCode);
        map.put("favoriteList", stockList);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(mFavoriteDailyDataApi.addFavoriteDaily(UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

    /**
     * 移除每日追踪
     */
    public Observable<BaseResponse> deleteFavoriteDaily(String jwCode, List<StockDailyInfoPOJO> stockList) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwcode", jwCode);
        map.put("favoriteList", stockList);
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(map));
        return compose(mFavoriteDailyDataApi.deleteFavoriteDaily(UserTokenStorageManager.getSingleLoginToken(), requestBody));
    }

}
