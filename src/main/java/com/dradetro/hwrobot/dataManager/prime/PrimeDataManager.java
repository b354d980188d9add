/*
 * Exposes the three Prime endpoints declared in PrimeApi as Observables of raw response strings.
 * One lazily created instance owns a single PrimeApi proxy built on RobotAPI.ROBOT_BASE_URL. Each
 * public method forwards its arguments unchanged to the matching proxy call and wraps the result
 * with the compose step inherited from BaseDataManager.
 */
package com.dradetro.hwrobot.dataManager.prime;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class PrimeDataManager extends BaseDataManager {

    private static PrimeDataManager primeDataManager;
    private final PrimeApi mPrimeApi;

    /**
     * The first call builds the instance and later calls return that same object, so the proxy is
     * created once per process.
     */
    public static PrimeDataManager getInstance() {
        if (primeDataManager == null) {
            primeDataManager = new PrimeDataManager();
        }
        return primeDataManager;
    }

    private PrimeDataManager() {
        // 初始化 Prime 模块
        mPrimeApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(PrimeApi.class);
    }

    /**
     * 股票分析数据
     */
    public Observable<String> requestStockAnalyseData(String jwcode, String code,
                                                      String market, String language) {
        return compose(mPrimeApi.requestStockAnalyseData(jwcode, code, market, language));
    }

    /**
     * Prime 交易策略数据
     */
    public Observable<String> requestImitateData(Map<String, String> paramsMap) {
        return compose(mPrimeApi.requestImitateData(paramsMap));
    }

    /**
     * Prime 收益率走势折线图表数据
     */
    public Observable<String> requestPrimeData(String jwcode, String language, String market) {
        // The parameter order here is language then market, which differs from
        // requestStockAnalyseData's market then language.
        return compose(mPrimeApi.requestPrimeData(jwcode, language, market));
    }
}
