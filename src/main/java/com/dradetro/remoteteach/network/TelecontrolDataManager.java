/*
 * Gives the app one shared access point to the remote-teaching HTTP endpoints. A single instance
 * builds the Retrofit-generated TelecontrolApi against BASE_REMOTE_URL. Each public method passes
 * its arguments, unchanged and in the same order, to the matching API method and returns the
 * Observable after the inherited compose step. Callers get the instance from getInstance and
 * subscribe to the returned stream.
 */
package com.dradetro.remoteteach.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.remoteteach.model.CustomerNameEntity;
import com.dradetro.remoteteach.model.RemoteASEntity;
import com.dradetro.remoteteach.model.RemoteEntity;
import com.dradetro.remoteteach.model.RemoteStateEntity;

import io.reactivex.Observable;

/**
 * 远程教学接口
 */
public class TelecontrolDataManager extends BaseDataManager {

    public final static String BASE_REMOTE_URL = "https://remote-service.example/api/";
    /**
     * Left null until the first getInstance call, which creates the instance; later calls return
     * that same instance.
     */
    private static TelecontrolDataManager telecontrolDataManager;

    private final TelecontrolApi mTelecontrolApi;


    /**
     * Private, so instances come only from getInstance. The Retrofit client and API proxy are
     * therefore built once and reused by every call.
     */
    private TelecontrolDataManager() {
        mTelecontrolApi = RetrofitManager.build(BASE_REMOTE_URL).create(TelecontrolApi.class);
    }

    public static TelecontrolDataManager getInstance() {
        if (telecontrolDataManager == null) {
            telecontrolDataManager = new TelecontrolDataManager();
        }
        return telecontrolDataManager;
    }

    /**
     * 注册服务态
     */
    public Observable<RemoteEntity> register(String address, String jxversion, String kfversion, String name, String reset, String serialid, String session, String source, String state) {
        // All nine parameters are Strings passed in the same order as TelecontrolApi.register.
        // Swapping two arguments would still compile and send values under the wrong query names.
        return compose(mTelecontrolApi.register(address, jxversion, kfversion, name, reset, serialid, session, source, state));
    }


    /**
     * 获取名字
     *
     * @param jwcode 用户id
     */
    public Observable<CustomerNameEntity> getCustomerName(String jwcode) {
        return compose(mTelecontrolApi.getCustomerName(jwcode));
    }


    /**
     * 关闭远程连接
     *
     * @param hwApplicationId mainid
     * @param serialid        subid
     */
    public Observable<String> closeRemote(String hwApplicationId, String serialid) {
        return compose(mTelecontrolApi.closeRemote(hwApplicationId, serialid));
    }

    /**
     * 获取地址session
     */
    public Observable<RemoteASEntity> getAddressAndSession() {
        return compose(mTelecontrolApi.getAddressAndSession());
    }


    /**
     * 获取远端status表
     */
    public Observable<RemoteStateEntity> getRemoteState() {
        return compose(mTelecontrolApi.getRemoteState());
    }

}
