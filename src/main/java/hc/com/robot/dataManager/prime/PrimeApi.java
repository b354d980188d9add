/*
 * Declares three Retrofit POST calls whose arguments all travel as URL query parameters and whose
 * response bodies arrive as plain strings inside RxJava Observables.
 */
package hc.com.robot.dataManager.prime;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PrimeApi {

    @POST("l_dpfx.robot")
    Observable<String> requestStockAnalyseData(@Query("jwcode") String jwCode, @Query("code") String code,
                                               @Query("market") String market, @Query("language") String language);

    /**
     * Every map entry becomes one query parameter, so the caller chooses the parameter names and
     * values.
     */
    @POST("l_chooseStock.robot")
    Observable<String> requestImitateData(@QueryMap Map<String, String> params);

    @POST("l_primeProfit.robot")
    Observable<String> requestPrimeData(@Query("jwcode") String jwCode, @Query("language") String language,
                                        @Query("market") String market);
}
