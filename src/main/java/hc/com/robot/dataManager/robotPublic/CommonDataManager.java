/*
 * Wraps CommonApi in a lazily created singleton that keeps two clients of the same interface on
 * different base URLs. Each public method picks a client, forwards its arguments and passes the
 * Observable through the inherited compose. The authority, follow, update-time and trade calls use
 * mCommonApi, while requestRobot uses mRobotOpenApi.
 */
package hc.com.robot.dataManager.robotPublic;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;
import hc.com.robot.model.AuthorityData;

import io.reactivex.Observable;

import java.util.Map;

public class CommonDataManager extends BaseDataManager {

    private static CommonDataManager commonDataManager;

    private final CommonApi mCommonApi;
    /**
     * Same interface as mCommonApi but bound to the open-api base URL; only requestRobot goes
     * through it.
     */
    private final CommonApi mRobotOpenApi;

    public static CommonDataManager getInstance() {
        if (commonDataManager == null) {
            commonDataManager = new CommonDataManager();
        }
        return commonDataManager;
    }

    private CommonDataManager() {
        mCommonApi = RetrofitManager.build("http://robot-api.example/hlRobot/").create(CommonApi.class);
        mRobotOpenApi = RetrofitManager.build("http://open-api.example/hwhcnewA/").create(CommonApi.class);
    }

    /**
     * 刷新跟投信息
     */
    public Observable<String> requestRobotFollowData(String market, String robotType) {
        return compose(mCommonApi.requestRobotFollowData(market, robotType));
    }

    /**
     * 获取设备用户账户权限
     */
    public Observable<AuthorityData> requestAuthorityData(String from, String market, String jwCode, String version) {
        return compose(mCommonApi.requestAuthorityData(from, market, jwCode, version));
    }

    public Observable<String> requestRobot(String market, String jwCode, String version) {
        // The from parameter is fixed to "1" here, so callers supply only market, jwCode and
        // version.
        return compose(mRobotOpenApi.requestRobot(market, jwCode, version, "1"));
    }

    public Observable<String> getUpDate(Map<String, String> param) {
        return compose(mCommonApi.getUpDate(param));
    }

    public Observable<String> getTradeInfo(Map<String, String> params){
        return compose(mCommonApi.getTradeInfo(params));
    }

    public Observable<String> upLoad(String jwCode, String screenimg) {
        // Builds its own client on each call against the same base URL that mRobotOpenApi uses,
        // then sends jwCode and screenimg as query parameters.
        return compose(RetrofitManager.build("http://open-api.example/hwhcnewA/").create(CommonApi.class).upLoad(jwCode, screenimg));
    }
}
