/*
 * A single Retrofit POST endpoint that sends a caller-built map as query parameters and answers
 * with a String.
 */
package hc.com.robot.dataManager.mirage;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MirageApi {
	@POST("d_hyStockData.robot")
	Observable<String> getStockData(@QueryMap Map<String,String> params);
}
