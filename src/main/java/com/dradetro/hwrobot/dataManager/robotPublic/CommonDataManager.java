/*
 * Wraps CommonApi calls for the robot module as Observables passed through the inherited compose
 * step. One lazily created instance holds two CommonApi proxies. The first is built on
 * RobotAPI.ROBOT_BASE_URL and serves the authority, follow-strategy and lock-screen calls. The
 * second is built on a separate host and serves requestRobot, while upLoad reaches that same host
 * through a proxy it creates itself.
 */
package com.dradetro.hwrobot.dataManager.robotPublic;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwrobot.model.AuthorityData;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Robot 模块公共请求数据层
 */
public class CommonDataManager extends BaseDataManager {

    private static CommonDataManager commonDataManager;
    private final CommonApi mCommonApi;
    /**
     * Only requestRobot uses this proxy, so the lzw_getRobOp path resolves against the separate
     * base URL rather than RobotAPI.ROBOT_BASE_URL.
     */
    private final CommonApi mRobotOpenApi;

    public static CommonDataManager getInstance() {
        if (commonDataManager == null) {
            commonDataManager = new CommonDataManager();
        }
        return commonDataManager;
    }

    private CommonDataManager() {
        //公共模块
        mCommonApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(CommonApi.class);
        //机器人开通接口URL不同
        mRobotOpenApi = RetrofitManager.build("http://hcm.example/hwhcnewA/").create(CommonApi.class);

    }

    /**
     * 跟随策略界面数据
     */
    public Observable<String> requestRobotFollowData(String market, String robotType) {
        return compose(mCommonApi.requestRobotFollowData(market, robotType));
    }

    /**
     * 权限数据
     */
    public Observable<AuthorityData> requestAuthorityData(String from, String market,
                                                          String jwcode, String version) {
        return compose(mCommonApi.requestAuthorityData(from, market, jwcode, version));
    }

    /**
     * Bar 标题数据
     */
    public Observable<String> requestRobot(String market, String jwcode, String version) {
        // The fourth query parameter, from, is fixed to "1" here, so callers pass only market,
        // jwcode and version.
        return compose(mRobotOpenApi.requestRobot(market, jwcode, version, "1"));
    }

    /**
     * Each map entry is sent as one query parameter of the POST, so the keys must be the exact
     * parameter names the endpoint expects.
     */
    public Observable<String> getUpDate(Map<String, String> map) {
        return compose(mCommonApi.getUpDate(map));
    }

    public Observable<String> getTradeInfo(Map<String, String> map) {
        return compose(mCommonApi.getTradeInfo(map));
    }

    /**
     * Builds a new CommonApi on every call instead of reusing mRobotOpenApi. Its base URL ends
     * with a trailing slash.
     */
    public Observable<String> upLoad(String jwcode, String screenimg) {
        String url = "http://hcm.example/hwhcnewA/";
        return compose(RetrofitManager.build(url).create(CommonApi.class).upLoad(jwcode, screenimg));
    }
}
