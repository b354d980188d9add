/*
 * Three calls keyed by jwcode: the first fetches the content as a DradetroKitsEntity, the second
 * claims it and gets a bare String back, and the third also sends version and maps its reply to
 * DradetroKitsDelayEntity.
 */
package com.solrevik.xjp.network.homilykits;

import com.solrevik.xjp.ui.homilykits.DradetroKitsDelayEntity;

import hc.com.server.user.model.DradetroKitsEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Description: 锦囊接口
 */

public interface DradetroKitsApi {

    @POST("c_hljnright.action") //获取锦囊内容
    Observable<DradetroKitsEntity> getDradetroKits(@Query("jwcode") String jwcode, @Query("language") String language
            , @Query("market") String market);

    @POST("c_hljnlq.action")//领取锦囊接口
    Observable<String> receiveDradetroKits(@Query("jwcode") String jwcode);

    @POST("J_hljnyq.zzb")//禁止领取锦囊接口
    Observable<DradetroKitsDelayEntity> delayDradetroKits(@Query("jwcode") String jwcode,@Query("version") String version);
}
