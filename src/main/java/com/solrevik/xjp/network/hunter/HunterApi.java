/*
 * Retrofit endpoints for the hunter screens; every call is a POST that carries its arguments as
 * query parameters and maps the reply straight into a model list or a Banker object.
 */
package com.solrevik.xjp.network.hunter;

import com.solrevik.xjp.ui.dragontiger.modal.ListItem;
import com.solrevik.xjp.ui.hunter.modal.Banker;
import com.solrevik.xjp.ui.hunter.modal.BankerEntity;
import com.solrevik.xjp.ui.hunter.modal.BigWheelRecordModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HunterApi {
    @POST("c_xgrecordOne_new.shop")
    //大轮盘列表
    Observable<List<BigWheelRecordModel>> getBigWheelRecord(@Query("jwcode") String jwcode, @Query("page") String page,
                                                            @Query("pageCount") String pageCount);

    @POST("chooseStockData")
    //龙虎榜
    Observable<List<ListItem>> getDragonTigerData(@Query("jwcode") String jwcode, @Query("market") String market,
                                                  @Query("type") String type, @Query("language") String language);

    /**
     * Overloads the four-argument getDragonTigerData on a different path, and Java picks between
     * them by argument count. Passing six strings (jwcode, id, from, version, city, language)
     * reaches lzw_chooseStockDataV2.shop, while passing four reaches chooseStockData.
     */
    @POST("lzw_chooseStockDataV2.shop")
    //新龙虎榜
    Observable<List<ListItem>> getDragonTigerData(@Query("jwcode") String jwcode, @Query("id") String id, @Query("from") String from,
                                                  @Query("version") String version, @Query("city") String city, @Query("language") String language);

    @POST("c_chooseright_new.shop")
    //所有牛系
    Observable<Banker> getAuthorData(@Query("jwcode") String jwcode, @Query("market") String market,
                                     @Query("language") String language, @Query("device") String device);

    /**
     * The argument order here is from, jwcode, version, language, unlike the jwcode-first order of
     * the other calls. Because every argument is a String, swapping them still compiles without
     * any warning.
     */
    @POST("lzw_getQx")
    //获取牛系
    Observable<List<BankerEntity>> getBillboardPermission(@Query("from") String from, @Query("jwcode") String jwcode,
                                                          @Query("version") String version, @Query("language") String language);
}
