/*
 * Package-private Retrofit endpoints, reachable only from their own package, as IronDataManger is.
 * getTabState posts with no parameters, two calls map their responses to IronStockFavorite and
 * StockInformation, and getTradeInfo answers with a raw String.
 */
package hc.com.robot.dataManager.iron;

import hc.com.robot.model.StockInformation;
import hc.com.robot.ui.robotiron.model.IronStockFavorite;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface IronApi {
	@POST("group.txt")
	Observable<String> getTabState();

	@POST("l_dpfx.robot")
	Observable<String> getTradeInfo(@QueryMap Map<String, String> params);

	@POST("l_userStock.robot")
	Observable<IronStockFavorite> getFavoriteInfo(@QueryMap Map<String, String> params);

	@POST("l_chooseStock.robot")
	Observable<StockInformation> getStockInformation(@QueryMap Map<String, String> params);
}
