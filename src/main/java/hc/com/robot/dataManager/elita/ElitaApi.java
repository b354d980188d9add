/*
 * Retrofit POST endpoints answering with raw Strings. Three take jwcode and market as named query
 * values, and two of those also take language. getHistoryData adds asktime and pageCount, and
 * getAnswer sends a caller-built @QueryMap.
 */
package hc.com.robot.dataManager.elita;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ElitaApi {
	@POST("w_huanyihuanData.robot")
	Observable<String> getChatRecommendModel(@Query("jwcode") String jwcode, @Query("market") String market, @Query("language") String language);

	@POST("d_historyAsk.robot")
	Observable<String> getHistoryData(@Query("asktime") String asktime, @Query("jwcode") String jwcode,
									  @Query("language") String language, @Query("market") String market,
									  @Query("pageCount") String pageCount);

	@POST("c_getallright.robot")
	Observable<String> getAllAuth(@Query("jwcode") String jwcode, @Query("market") String market);

	@POST("c_eltdata.robot")
	Observable<String> getAnswer(@QueryMap Map<String, String> params);
}
