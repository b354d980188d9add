/*
 * Retrofit endpoint declarations for the Iron robot; three calls send their map as query
 * parameters, and two of those return typed models instead of a String.
 */
package com.dradetro.hwrobot.dataManager.iron;

import com.dradetro.hwrobot.model.StockInformation;
import com.dradetro.hwrobot.ui.robotiron.model.IronStockFavorite;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Package-private, so it is visible only inside its package, where IronDataManger uses it;
 * getTabState posts to a fixed path with no parameters.
 */
interface IronApi {

    /**
     * 获取股票的信息，支持单支或者多支股票
     * @param map
     * @return
     */
    @POST("l_chooseStock.robot")
    Observable<StockInformation> getStockInformation(@QueryMap Map<String, String> map);

    /**
     * 获取用户的自选股
     * @param map
     * @return
     */
    @POST("l_userStock.robot")
    Observable<IronStockFavorite> getFavoriteInfo(@QueryMap Map<String, String> map);

    /**
     * 获取机器人的交易情况
     * @return
     */
    @POST("l_dpfx.robot")
    Observable<String> getTradeInfo(@QueryMap Map<String, String> map);

    /**
     * 获取标签页的状态
     * @return
     */
    @POST("group.txt")
    Observable<String> getTabState();
}
