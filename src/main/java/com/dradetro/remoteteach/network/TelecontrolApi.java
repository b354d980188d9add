package com.dradetro.remoteteach.network;

import com.dradetro.remoteteach.model.CustomerNameEntity;
import com.dradetro.remoteteach.model.RemoteASEntity;
import com.dradetro.remoteteach.model.RemoteEntity;
import com.dradetro.remoteteach.model.RemoteStateEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 远程教学端口
 */
public interface TelecontrolApi {

    /**
     * 注册服务态
     */
    @POST("zcn_register.tele")
    Observable<RemoteEntity> register(@Query("address") String address,
                                      @Query("jxversion") String jxversion,
                                      @Query("kfversion") String kfversion,
                                      @Query("name") String name,
                                      @Query("reset") String reset,
                                      @Query("serialid") String serialid,
                                      @Query("session") String session,
                                      @Query("source") String source,
                                      @Query("state") String state);

    /**
     * 获取名字
     *
     * @param jwcode 用户id
     */
    @POST("zcn_queryUserName.tele")
    Observable<CustomerNameEntity> getCustomerName(@Query("jwcode") String jwcode);


    /**
     * 关闭远程连接
     *
     * @param hwApplicationId mainid
     * @param serialid        subid
     */
    @POST("zcn_closeRemote.tele")
    Observable<String> closeRemote(@Query("mainid") String hwApplicationId, @Query("subid") String serialid);


    /**
     * 获取远端status表
     */
    @POST("zcn_checkIsOpen.tele")
    Observable<RemoteStateEntity> getRemoteState();

    /**
     * 获取地址session
     */
    @POST("zcn_queryserver.tele")
    Observable<RemoteASEntity> getAddressAndSession();
}
