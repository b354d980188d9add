/*
 * Lazily created singleton for the stock warning endpoints declared in WarnApi. Its client uses a
 * base address written directly in the constructor rather than a RobotAPI constant. Each method
 * forwards its arguments to the matching WarnApi call and wraps the result with
 * BaseDataManager.compose. Five of the methods take a map whose entries become query parameters.
 */
package com.dradetro.hwrobot.dataManager.elita;

import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwrobot.ui.robotelita.model.WarnStockGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WarnDataManager extends BaseDataManager {
    /**
     * Set on the first getInstance call and returned unchanged afterwards.
     */
    private static WarnDataManager warnDataManager;
    private final WarnApi mWarnApi;
    public static WarnDataManager getInstance() {
        if(warnDataManager == null) {
            warnDataManager = new WarnDataManager();
        }
        return warnDataManager;
    }

    private WarnDataManager() {
        mWarnApi = RetrofitManager.build("http://robot.example/hlRobotPC/").create(WarnApi.class);
    }

    /**
     * 获取预警类型
     * @param map
     * @return
     */
    public Observable<String> getWarnType(Map<String, String> map) {
        return compose(mWarnApi.getWarnType(map));
    }

    /**
     * 添加预警
     * @param map
     * @return
     */
    public Observable<String> addStockWarning(Map<String, String> map) {
        return compose(mWarnApi.addStockWarning(map));
    }

    /**
     * 获取预警列表
     * @param map
     * @return
     */
    public Observable<String> getWarnTotalList(Map<String, String> map) {
        return compose(mWarnApi.getWarnTotalList(map));
    }

    /**
     * 删除预警
     * @param map
     * @return
     */
    public Observable<String> deleteWaring(Map<String, String> map) {
        return compose(mWarnApi.deleteWaring(map));
    }

    /**
     * 获取预警是否有权获取模块的数据
     * @param map
     * @return
     */
    public Observable<String> getWarningAuth(Map<String, String> map) {
        return compose(mWarnApi.getWarningAuth(map));
    }


    /**
     * 获取预警案例模块数据
     * @param from
     * @param jwcode
     * @param language
     * @param market
     * @param version
     * @return
     */
    public Observable<List<WarnStockGroup>> getWarningList(String from, String jwcode, String language, String market, String version) {
        // Unlike the other methods here, this stream carries a List of WarnStockGroup instead of a
        // raw String, and its five arguments are sent as separate query parameters.
        return compose(mWarnApi.getWarningList(from, jwcode, language, market, version));
    }

}
