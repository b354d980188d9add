package com.dradetro.hwrobot.dataManager.elita;

import com.dradetro.hwrobot.ui.robotelita.model.WarnStockGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Warning endpoints. Five of them take a free-form map that becomes query parameters, so the
 * caller decides which keys are sent. A null key or value in that map makes Retrofit reject the
 * call. Only getWarningList declares its parameters and returns a parsed list.
 */
public interface WarnApi {

    /**
     * 获取预警类型
     * @param map
     * @return
     */
    @POST("lxl_getWarnTypeList.robot")
    Observable<String> getWarnType(@QueryMap Map<String, String> map);

    /**
     * 添加预警
     * @param map
     * @return
     */
    @POST("lxl_addWarn.robot")
    Observable<String> addStockWarning(@QueryMap Map<String, String> map);

    /**
     * 获取预警列表
     * @param map
     * @return
     */
    @POST("lxl_warnList.robot")
    Observable<String> getWarnTotalList(@QueryMap Map<String, String> map);

    /**
     * 删除预警
     * @param map
     * @return
     */
    @POST("lxl_delWarn.robot")
    Observable<String> deleteWaring(@QueryMap Map<String, String> map);

    /**
     * 获取预警是否有权获取模块的数据
     * @param map
     * @return
     */
    @POST("lxl_powerpd.robot")
    Observable<String> getWarningAuth(@QueryMap Map<String, String> map);

    /**
     * 获取预警案例模块数据
     * @param from
     * @param jwcode
     * @param language
     * @param market
     * @param version
     * @return
     */
    @POST("WRANLxl_warnStockList.robot")
    Observable<List<WarnStockGroup>> getWarningList(
            @Query("from") String from,
            @Query("jwcode") String jwcode,
            @Query("language") String language,
            @Query("market") String market,
            @Query("version") String version
    );
}
