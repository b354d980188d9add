/*
 * Routes push-notification settings to two remote endpoints through one lazily created singleton.
 * Reading and writing the push state go to the main API, while registering the device token goes
 * to a separate push host. Both proxies share the SettingApi interface and are built once in the
 * private constructor.
 */
package com.solrevik.xjp.network;

import com.solrevik.xjp.network.setting.SettingApi;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

public class SettingDataManager extends BaseDataManager {

    private static SettingDataManager settingDataManager;

    public static SettingDataManager getInstance() {
        if (settingDataManager == null) {
            settingDataManager = new SettingDataManager();
        }
        return settingDataManager;
    }

    private final SettingApi mSettingApi;

    /**
     * Same SettingApi interface as mSettingApi but bound to another base address; only
     * setPushToken uses it.
     */
    private final SettingApi mTPNSPushApi;

    private SettingDataManager() {
        mSettingApi = RetrofitManager.build("http://app.example/apiA/").create(SettingApi.class);

        mTPNSPushApi = RetrofitManager.build("http://push.example/push/").create(SettingApi.class);
    }

    /*
    获取推送状态
     */
    public Observable<String> getPushState(String userId) {
        return compose(mSettingApi.getPushState(userId));
    }

    /*
       设置推送状态
        */
    public Observable<String> setPushState(String userId, String token, String state) {
        return compose(mSettingApi.setPushState(userId, token, state));
    }

    /*
    设置推送Token
     */

    public Observable<String> setPushToken(String userId, String deviceToken, int systemCode) {
        // systemCode is the only non-String argument in this class and is sent as an int.
        return compose(mTPNSPushApi.setPushToken(userId, deviceToken, systemCode));
    }
}
