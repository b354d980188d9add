/*
 * Wraps IndicatorApi in a lazily created singleton so callers get Observables already passed
 * through the inherited compose step. Some methods build the request body themselves: they put the
 * jwcode, DES-encrypted through DESPlusUtil, into a map and serialize it to JSON with fastjson.
 * Other methods pass the caller's map straight through. Three methods target other hosts by
 * building a fresh Retrofit instance on every call instead of using the shared proxy.
 */
package com.dradetro.hwquoteinterface.network;

import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.network.model.RobotOpenEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IndicatorDataManager extends BaseDataManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static IndicatorDataManager indicatorDataManager;
    /**
     * BASE_URL is read once, when the singleton is constructed, so a later
     * QuoteinterfaceServerUrlUtil.changeBaseURL call does not redirect this proxy.
     */
    private IndicatorApi indicatorApi = RetrofitManager.build(IndicatorServerUrl.BASE_URL).create(IndicatorApi.class);

    public static IndicatorDataManager getInstance() {
        if (indicatorDataManager == null) {
            indicatorDataManager = new IndicatorDataManager();
        }
        return indicatorDataManager;
    }

    private IndicatorDataManager() {
    }

    /**
     * The jwcode is encrypted with flag true, while markets is sent unchanged. Both go into one
     * JSON object such as {"jwcode":"<cipher>","markets":"..."}.
     */
    public Observable<String> getUnreadMessageNum(Map<String, String> heardParam, String token, String jwcode, String markets) {
        Map<String, String> params = new HashMap<>();
        params.put("jwcode", DESPlusUtil.encryptString(jwcode, true));
        params.put("markets", markets);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
        return compose(indicatorApi.getUnreadMessageNum(heardParam, token, body));
    }

    public Observable<IndicatorListResponse> getAllIndicatorList(Map<String, String> heardParam, String token, Map<String, Object> params) {
        return compose(indicatorApi.getAllIndicatorList(heardParam, token, params));
    }

    public Observable<String> saveAllIndicatorList(Map<String, String> heardParam, String token, Map<String, String> params) {
        return compose(indicatorApi.saveAllIndicatorList(heardParam, token, params));
    }

    public Observable<String> getIndicatorDetail(Map<String, String> heardParam, String token, Map<String, Object> params) {
        return compose(indicatorApi.getIndicatorDetail(heardParam, token, params));
    }

    public Observable<String> updateIndicatorDetail(Map<String, String> heardParam, String token, Map<String, String> params) {
        return compose(indicatorApi.updateIndicatorDetail(heardParam, token, params));
    }

    public Observable<String> getIndicatorIntroduce(Map<String, String> heardParam, String token, Map<String, String> params) {
        return compose(indicatorApi.getIndicatorIntroduce(heardParam, token, params));
    }

    public Observable<IndicatorStateResponse> getIndicatorState(Map<String, String> heardParam, String token, Map<String, String> params) {
        return compose(indicatorApi.getIndicatorState(heardParam, token, params));
    }

    /**
     * A new Retrofit instance is built for this fixed host on every call; this relative path only
     * resolves against that host.
     */
    public Observable<String> getCloudIndicatorParams() {
        return compose(RetrofitManager.build("http://lfjf.quotes.example/jtzy/Product/zhibiao_yun/").create(IndicatorApi.class).getCloudIndicatorParams());
    }

    /**
     * The encryption flag here is false, unlike the true used for unread messages, so the two
     * endpoints receive differently encoded jwcodes.
     */
    public Observable<MarketStateResponse> getMarketState(Map<String, String> heardParam, String token, String jwcode) {
        Map<String, String> params = new HashMap<>();
        params.put("jwcode", DESPlusUtil.encryptString(jwcode, false));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
        return compose(indicatorApi.getMarketState(heardParam, token, body));
    }

    /**
     * Builds the same body as getMarketState and differs only in the endpoint it posts to.
     */
    public Observable<MarketStateResponse> getMarketPermisState(Map<String, String> heardParam, String token, String jwcode) {
        Map<String, String> params = new HashMap<>();
        params.put("jwcode", DESPlusUtil.encryptString(jwcode, false));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JSONObject.toJSONString(params));
        return compose(indicatorApi.getMarketPermisState(heardParam, token, body));
    }

    /**
     * The caller's map becomes the query string unchanged, on a host built per call.
     */
    public Observable<String> getTradeInfo(Map<String, String> queryMap) {
        return compose(RetrofitManager.build("http://robot.quotes.example/hlRobot/").create(IndicatorApi.class).getTradeInfo(queryMap));
    }


    /**
     * Fixes from to "1", so callers supply only market, jwcode and version.
     */
    public Observable<BaseResponse<List<RobotOpenEntity>>> requestRobot(String market, String jwcode, String version) {
        return compose(RetrofitManager.build("http://hcm.quotes.example/hwhcnewA/").create(IndicatorApi.class).requestRobot(market, jwcode, version, "1"));
    }
}
