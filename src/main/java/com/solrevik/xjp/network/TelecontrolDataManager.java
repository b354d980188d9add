/*
 * Wraps a remote-control service: it registers a session, lists teaching records, looks up a
 * customer, fetches an address and session id, checks remote state and closes a session. Each
 * request goes to one TelecontrolApi proxy and is passed through the inherited compose.
 * getAddressAndSession yields a RemoteASEntity, and closeRemote takes a viewAddress and sessionID,
 * so a caller can end a session with values from an earlier call. Nothing here enforces that
 * order.
 */
package com.solrevik.xjp.network;

import com.solrevik.xjp.network.remote.RemoteStateEntity;
import com.solrevik.xjp.network.remote.TelecontrolApi;
import com.solrevik.xjp.ui.remote.model.CustomerNameEntity;
import com.solrevik.xjp.ui.remote.model.RemoteASEntity;
import com.solrevik.xjp.ui.remote.model.RemoteEntity;
import com.solrevik.xjp.ui.remote.model.TeachingListEntity;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

public class TelecontrolDataManager extends BaseDataManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TelecontrolDataManager telecontrolDataManager;

    public static TelecontrolDataManager getInstance() {
        if (telecontrolDataManager == null) {
            telecontrolDataManager = new TelecontrolDataManager();
        }
        return telecontrolDataManager;
    }

    private final TelecontrolApi mTelecontrolApi;

    /**
     * This constructor is public, so besides the shared instance, callers can build separate
     * managers, each with its own proxy.
     */
    public TelecontrolDataManager() {
        mTelecontrolApi = RetrofitManager.build("http://remote.example/telecontrol/").create(TelecontrolApi.class);
    }

    /*
    获取注册信息
    */
    public Observable<RemoteEntity> register(String userId, String viewAddress, String sessionID, String action, String mediaMode,
                                             String deviceAddress, String center, String IVS, String isRegister) {

        // All nine values are forwarded as strings in the order given, isRegister included, and
        // none are checked here.
        return compose(mTelecontrolApi.register(userId, viewAddress, sessionID, action, mediaMode, deviceAddress, center, IVS, isRegister));
    }

    /*
       获取指定用户的教学列表数据
       */
    public Observable<TeachingListEntity> distanceTeaching(String customId, String page) {

        // page is a String, so the caller decides how page numbers are formatted.
        return compose(mTelecontrolApi.distanceTeaching(customId, page));
    }

    /*
    调取用客人姓名及网点号的数据接口
     */
    public Observable<CustomerNameEntity> getCustomerName(String iVS) {
        return compose(mTelecontrolApi.getCustomerName(iVS));
    }

    /*
    关闭远控
     */
    public Observable<String> closeRemote(String viewAddress, String sessionID) {
        // Needs both viewAddress and sessionID, the same pair register also sends.
        return compose(mTelecontrolApi.closeRemote(viewAddress, sessionID));
    }

    /*
     获取ASAddress 和 sessionID
     */

    public Observable<RemoteASEntity> getAddressAndSession() {
        return compose(mTelecontrolApi.getAddressAndSession());
    }

    /*
       获取远程状态
        */

    public Observable<RemoteStateEntity> getRemoteState() {
        return compose(mTelecontrolApi.getRemoteState());
    }


}
