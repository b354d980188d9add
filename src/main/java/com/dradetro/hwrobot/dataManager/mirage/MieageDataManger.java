/*
 * Lazily created singleton with one request, getStockData, which forwards its map to a MirageApi
 * client on RobotAPI.ROBOT_BASE_URL and returns the call wrapped by BaseDataManager.compose.
 */
package com.dradetro.hwrobot.dataManager.mirage;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class MieageDataManger extends BaseDataManager {
    /**
     * Built by the first getInstance call and returned by every later one.
     */
    private static MieageDataManger mieageDataManger;
    private final MirageApi mMirageApi;
    public static MieageDataManger getInstance() {
        if(mieageDataManger == null) {
            mieageDataManger = new MieageDataManger();
        }
        return mieageDataManger;
    }

    private MieageDataManger() {
        mMirageApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(MirageApi.class);
    }

    public Observable<String> getStockData(Map<String, String> map) {
        return compose(mMirageApi.getStockData(map));
    }

}
