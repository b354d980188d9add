/*
 * Lazily created singleton that turns Bee requests into Observables of raw String responses. The
 * constructor builds two clients from the same BeeApi interface, one on RobotAPI.ROBOT_BASE_URL
 * and one on RobotAPI.ROBOT_NEW_BASE_URL. The first four request methods go through the first
 * client and the two robot strategy methods through the second. Every call is wrapped by
 * BaseDataManager.compose.
 */
package com.dradetro.hwrobot.dataManager.bee;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class BeeDataManager extends BaseDataManager {

    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static BeeDataManager beeDataManager;
    private final BeeApi mBeeApi;
    private final BeeApi mBeeNewApi;

    public static BeeDataManager getInstance() {
        if(beeDataManager == null) {
            beeDataManager = new BeeDataManager();
        }
        return beeDataManager;
    }

    private BeeDataManager() {
        mBeeApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(BeeApi.class);
        mBeeNewApi = RetrofitManager.build(RobotAPI.ROBOT_NEW_BASE_URL).create(BeeApi.class);
    }

    public Observable<String> getBeeFavorite(Map<String, String> map) {
        return compose(mBeeApi.getBeeFavorite(map));
    }

    public Observable<String> requestStrategyTitle(Map<String, String> map) {
        return compose(mBeeApi.requestStrategyTitle(map));
    }

    public Observable<String> requestStrategyData(String modleId, String auth, String jwcode, String userId) {
        return compose(mBeeApi.requestStrategyData(modleId, auth, jwcode, userId));
    }

    public Observable<String> requestRobotDetialData(String date, String code, String jwcode, String userId) {
        return compose(mBeeApi.requestRobotDetialData(date, code, jwcode, userId));
    }

    /**
     * Arguments are forwarded in the order given, which is body then headers here but headers then
     * body in requestRobotStrategyResult.
     */
    public Observable<String> requestRobotStrategyTitle(Map<String, String> body, Map<String, String> headers) {
        return compose(mBeeNewApi.requestRobotStrategyTitle(body, headers));
    }

    public Observable<String> requestRobotStrategyResult(Map<String, String> headers, Map<String, String> body) {
        return compose(mBeeNewApi.requestRobotStrategyResult(headers, body));
    }
}
