/*
 * Retrofit endpoint definitions that return RxJava Observables. FavoriteDataManager builds two
 * proxies from this one interface, one per base URL. It calls the first three methods on the
 * favorites host and the last three on the daily-tracking host.
 */
package com.dradetro.favoritestockdbservice.network;

import com.dradetro.favoritestockdbservice.model.FavoriteConfigResponse;
import com.dradetro.favoritestockdbservice.network.model.FavoriteHistoryRecordInfo;
import com.dradetro.favoritestockdbservice.network.model.FavoriteInGroup;
import com.dradetro.favoritestockdbservice.network.model.StockDailyResponse;
import com.dradetro.generaltools.network.model.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FavoriteDataApi {
    /**
     * Interface fields are static and final. These copy FavoriteServerUrl's values once, when the
     * interface is first initialized, so later changes to FavoriteServerUrl are not seen through
     * them.
     */
    String BASE_URL = FavoriteServerUrl.BASE_URL;
    String FAVORITE_DAILY_BASE_URL = FavoriteServerUrl.FAVORITE_DAILY_BASE_URL;

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path, which must end
     * in a slash. The trailing slash here is sent as written.
     */
    @POST("hluser/zxg/user/sync/")
    Observable<FavoriteHistoryRecordInfo> favoriteSync(@Body RequestBody body);

    @POST("hluser/zxg/user/oneGroupList")
    Observable<FavoriteInGroup> getFavoriteByGroupId(@Body RequestBody param);

    @GET("hluser/zxg/config/codeSize")
    Observable<FavoriteConfigResponse> getFavoriteConfig(
            @HeaderMap Map<String, String> headers
    );

    /**
     * Map entries become URL query parameters. The Authorization header is supplied on each call
     * rather than fixed here.
     */
    @GET("hljn-others/hljn-others/others/zxg/getZxgList")
    @Headers({"Content-Type: application/json"})
    Observable<StockDailyResponse> getFavoriteDailyList(@Header("Authorization") String token, @QueryMap Map<String, Object> map);

    @POST("hljn-others/hljn-others/others/zxg/insertZxg")
    Observable<BaseResponse> addFavoriteDaily(@Header("Authorization") String token, @Body RequestBody body);

    @Headers({"Content-Type: application/json"})
    @POST("hljn-others/hljn-others/others/zxg/deleteZxg")
    Observable<BaseResponse> deleteFavoriteDaily(@Header("Authorization") String token, @Body RequestBody body);

}
