/*
 * Retrofit contract for the hunter back end. Every call is a POST whose arguments travel as query
 * parameters, and each returns an RxJava Observable of the parsed reply. HunterDataManager wraps
 * each method one to one.
 */
package com.dradetro.hwhunter.hunter.network;

import com.dradetro.hwhunter.dragontiger.modal.ListItem;
import com.dradetro.hwhunter.hunter.modal.Banker;
import com.dradetro.hwhunter.hunter.modal.BankerEntity;
import com.dradetro.hwhunter.hunter.modal.BigWheelRecordModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two getDragonTigerData overloads share a Java name but hit different endpoints; the argument
 * count picks which one runs, and the six-argument form sends zbid under the query name id.
 */
public interface HunterApi {


    /**
     * 【龙虎榜】
     */
    @POST("chooseStockData")
    Observable<List<ListItem>> getDragonTigerData(@Query("jwcode")String jwcode, @Query("market")String market
            , @Query("type")String type, @Query("language")String language);


    /**
     * 【获取权限】
     */
    @POST("lzw_chooseright_new.shop")
    Observable<Banker> getAuthorData(@Query("jwcode")String jwcode, @Query("market")String market
            , @Query("language")String language, @Query("device")String device);

    /**
     * 【大转盘记录】
     */
    @POST("c_xgrecordOne_new.shop")
    Observable<List<BigWheelRecordModel>> getBigWheelRecord(@Query("jwcode")String jwcode, @Query("page")String page, @Query("pageCount")String pageCount);

    /**
     * 【龙虎榜】
     */
    @POST("lzw_chooseStockDataV2.shop")
    Observable<List<ListItem>> getDragonTigerData(@Query("jwcode")String jwcode, @Query("id")String zbid, @Query("from")String from,
                                                  @Query("version")String version, @Query("city")String city, @Query("language")String language);

    /**
     * 【根据权限名获取对应权限模块】
     */
    @POST("lzw_getQx")
    Observable<List<BankerEntity>> getBillboardPermission(@Query("from")String from, @Query("jwcode")String jwcode,
                                                          @Query("version")String version, @Query("language")String language);

}
