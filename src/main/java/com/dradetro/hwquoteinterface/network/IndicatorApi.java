/*
 * Declares the Retrofit HTTP endpoints for indicator, market-permission, message and robot data,
 * each returning an RxJava Observable that performs the call when subscribed. Paths are relative,
 * so each one resolves against the base URL of the Retrofit instance that created the proxy.
 * IndicatorDataManager uses the BASE_URL instance for most calls and builds separate instances for
 * the cloud, trade-info and robot endpoints. Most POST methods take the same three inputs: a
 * caller-supplied header map, an Authorization header carrying the token, and a body.
 */
package com.dradetro.hwquoteinterface.network;

import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.network.model.RobotOpenEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IndicatorApi {

    /**
     * The body is a RequestBody that the caller has already serialized to JSON, and the response
     * is typed as String rather than a model.
     */
    @POST("hwhc-other/hwhc-others/others/message/queryState")
    Observable<String> getUnreadMessageNum(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body RequestBody body);

    /**
     * Only this list call and the two market calls map their responses to model types; the other
     * indicator calls return String.
     */
    @POST("hwhc-other/hwhc-others/index/getAll/v2")
    Observable<IndicatorListResponse> getAllIndicatorList(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, Object> params);

    @POST("hwhc-other/hwhc-others/index/updateSort")
    Observable<String> saveAllIndicatorList(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, String> params);

    @POST("hwhc-other/hwhc-others/index/getByIndexId/v2")
    Observable<String> getIndicatorDetail(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, Object> params);

    @POST("hwhc-other/hwhc-others/index/updateIndex")
    Observable<String> updateIndicatorDetail(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, String> params);

    @POST("hwhc-other/hwhc-others/index/introduce")
    Observable<String> getIndicatorIntroduce(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, String> params);

    /**
     * This method alone pins Content-Type to JSON through an annotation; the others rely on how
     * the body is produced.
     */
    @Headers("Content-Type: application/json")
    @POST("hwhc-mycenter/hwhcmycenter/hc/zb/getPermis")
    Observable<IndicatorStateResponse> getIndicatorState(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body Map<String, String> params);

    /**
     * Takes no headers, token or body, so it works without a logged-in user; it is only useful on
     * an instance built for the cloud host.
     */
    @GET("cloud_AndroidAndIOSV2")
    Observable<String> getCloudIndicatorParams();

    @POST("hwhc-mycenter/hwhcmycenter/hc/market/getMarket")
    Observable<MarketStateResponse> getMarketState(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body RequestBody body);

    @POST("hwhc-mycenter/hwhcmycenter/hc/market/getPermis")
    Observable<MarketStateResponse> getMarketPermisState(@HeaderMap Map<String, String> heardParam, @Header("Authorization") String token, @Body RequestBody body);

    /**
     * Every request parameter goes in the query string through the map; there is no body and no
     * auth header.
     */
    @POST("l_dpfx.robot")
    Observable<String> getTradeInfo(@QueryMap Map<String, String> params);

    /**
     * The caller passes all four query values; IndicatorDataManager always sets from to "1".
     */
    @GET("lzw_getRobOp")
    Observable<BaseResponse<List<RobotOpenEntity>>> requestRobot(@Query("market") String market,
                                                                 @Query("jwcode") String jwcode,
                                                                 @Query("version") String version,
                                                                 @Query("from") String from);


}
