/*
 * Singleton wrapping two clients of the same SettingApi interface on different base addresses:
 * setPushToken goes to TPNS_PUSH_URL and every other call goes to SETTING_STATE. Both addresses
 * are read once in the constructor. Each method simply forwards its arguments and wraps the result
 * with the inherited compose.
 */
package com.dradetro.hwpersonalcenterlib.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.hwpersonalcenterlib.model.SignEntity;

import io.reactivex.Observable;

public class SettingDataManager extends BaseDataManager {
  private final SettingApi mSettingApi;
  private final SettingApi mTPNSPushApi;
  private static SettingDataManager settingDataManager;

  /**
   * Created on first call and reused, so later changes to the address statics do not reach it.
   */
  public static SettingDataManager getInstance() {
    if (settingDataManager == null) {
      settingDataManager = new SettingDataManager();
    }
    return settingDataManager;
  }

  private SettingDataManager() {
    mSettingApi = RetrofitManager.build(HwPersonalCenterServerUrl.SETTING_STATE).create(SettingApi.class);
    mTPNSPushApi = RetrofitManager.build(HwPersonalCenterServerUrl.TPNS_PUSH_URL).create(SettingApi.class);
  }

  public Observable<String> getPushState(String jwcode) {
    return compose(mSettingApi.getPushState(jwcode));
  }

  /**
   * settingState is sent as the token query parameter.
   */
  public Observable<String> setPushState(String jwcode, String op, String settingState) {
    return compose(mSettingApi.setPushState(jwcode, op, settingState));
  }

  public Observable<String> setPushToken(String jwcode, String tpnsToken, int deviceType) {
    return compose(mTPNSPushApi.setPushToken(jwcode, tpnsToken, deviceType));
  }

  public Observable<PersonalCenterInfo> getUserInfo(String jwcode) {
    return compose(mSettingApi.getUserInfo(jwcode));
  }

  public Observable<SignEntity> getSignEntity(String from, String language, String jwcode) {
    return compose(mSettingApi.getSignEntity(from, language, jwcode));
  }
}
