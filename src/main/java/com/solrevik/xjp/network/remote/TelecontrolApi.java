/*
 * Retrofit calls for remote sessions. getAddressAndSession and getRemoteState take no arguments,
 * while register sends nine query strings that include address and session. The other calls look
 * up the customer name by jwcode, apply for teaching with jwcode and oaid, and close a session by
 * main and sub ids. Every reply maps to a model, except closeRemote, which returns a String.
 */
package com.solrevik.xjp.network.remote;

import com.solrevik.xjp.ui.remote.model.CustomerNameEntity;
import com.solrevik.xjp.ui.remote.model.RemoteASEntity;
import com.solrevik.xjp.ui.remote.model.RemoteEntity;
import com.solrevik.xjp.ui.remote.model.TeachingListEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call is a POST with its arguments in the query string, and the request goes out only once
 * the returned Observable is subscribed.
 */
public interface TelecontrolApi {

    //注册用户
    @POST("zcn_register.tele")
    Observable<RemoteEntity> register(@Query("address") String address, @Query("jxversion") String jxversion, @Query("kfversion") String kfversion,
                                            @Query("name") String name, @Query("reset") String reset, @Query("serialid") String serialid,
                                            @Query("session") String session, @Query("source") String source, @Query("state") String state);

    //服务器信息
    @POST("zcn_queryserver.tele")
    Observable<RemoteASEntity> getAddressAndSession();

    //获取用户名
    @POST("zcn_queryUserName.tele")
    Observable<CustomerNameEntity> getCustomerName(@Query("jwcode") String jwcode);

    //获取远程状态
    @POST("zcn_checkIsOpen.tele")
    Observable<RemoteStateEntity> getRemoteState();

    //申请远程教学
    @POST("zcn_applyToteach.tele")
    Observable<TeachingListEntity> distanceTeaching(@Query("jwcode") String jwcode, @Query("oaid") String oaid);

    //关闭远程
    @POST("zcn_closeRemote.tele")
    Observable<String> closeRemote(@Query("mainid") String mainid, @Query("subid") String subid);
}
