/*
 * Retrofit POST endpoints on the warning server. Five take a caller-built @QueryMap and answer
 * with a raw String. getWarningList instead takes five named query values and answers with a
 * List<WarnStockGroup>, so its response has to be converted into that type rather than read as
 * text.
 */
package hc.com.robot.dataManager.elita;

import hc.com.robot.ui.robotelita.model.WarnStockGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WarnApi {
	@POST("lxl_getWarnTypeList.robot")
	Observable<String> getWarnType(@QueryMap Map<String, String> params);

	@POST("lxl_addWarn.robot")
	Observable<String> addStockWarning(@QueryMap Map<String, String> params);

	@POST("lxl_warnList.robot")
	Observable<String> getWarnTotalList(@QueryMap Map<String, String> params);

	@POST("lxl_delWarn.robot")
	Observable<String> deleteWaring(@QueryMap Map<String, String> params);

	@POST("lxl_powerpd.robot")
	Observable<String> getWarningAuth(@QueryMap Map<String, String> params);

	@POST("WRANLxl_warnStockList.robot")
	Observable<List<WarnStockGroup>> getWarningList(@Query("from") String from, @Query("jwcode") String jwcode,
												 @Query("language") String language, @Query("market") String market,
												 @Query("version") String version);
}
