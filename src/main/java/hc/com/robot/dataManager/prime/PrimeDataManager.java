/*
 * Turns PrimeApi into a shared entry point: the first getInstance call builds one Retrofit-backed
 * PrimeApi, and each public method forwards its arguments unchanged and passes the returned
 * Observable through the inherited compose before handing it back.
 */
package hc.com.robot.dataManager.prime;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class PrimeDataManager extends BaseDataManager {

    private static PrimeDataManager primeDataManager;

    private final PrimeApi mPrimeApi;

    public static PrimeDataManager getInstance() {
        if (primeDataManager == null) {
            primeDataManager = new PrimeDataManager();
        }
        return primeDataManager;
    }

    private PrimeDataManager() {
        // The relative paths in PrimeApi, such as l_primeProfit.robot, are resolved against this
        // base URL, which ends in a slash so the hlRobot segment is kept.
        mPrimeApi = RetrofitManager.build("http://robot-api.example/hlRobot/").create(PrimeApi.class);
    }

    public Observable<String> requestStockAnalyseData(String jwCode, String code, String market, String language) {
        return compose(mPrimeApi.requestStockAnalyseData(jwCode, code, market, language));
    }

    public Observable<String> requestImitateData(Map<String, String> params) {
        return compose(mPrimeApi.requestImitateData(params));
    }

    public Observable<String> requestPrimeData(String jwCode, String language, String market) {
        return compose(mPrimeApi.requestPrimeData(jwCode, language, market));
    }
}
