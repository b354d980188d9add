/*
 * Lazily created singleton that gives other packages access to the package-private IronApi. Each
 * method returns the Retrofit call wrapped by BaseDataManager.compose(). Two keep typed results
 * (StockInformation and IronStockFavorite) and two return Strings.
 */
package hc.com.robot.dataManager.iron;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;
import hc.com.robot.model.StockInformation;
import hc.com.robot.ui.robotiron.model.IronStockFavorite;

import io.reactivex.Observable;

import java.util.Map;

public class IronDataManger extends BaseDataManager {

	private static IronDataManger ironDataManger;
	private final IronApi mIronApi = RetrofitManager.build("http://robot.example/hlRobot/").create(IronApi.class);

	public static IronDataManger getInstance() {
		if (ironDataManger == null) {
			ironDataManger = new IronDataManger();
		}
		return ironDataManger;
	}

	private IronDataManger() {
	}

	public Observable<StockInformation> getStockInformation(Map<String, String> params) {
		return compose(mIronApi.getStockInformation(params));
	}

	public Observable<IronStockFavorite> getFavoriteInfo(Map<String, String> params) {
		return compose(mIronApi.getFavoriteInfo(params));
	}

	public Observable<String> getTradeInfo(Map<String, String> params) {
		return compose(mIronApi.getTradeInfo(params));
	}

	/**
	 * Sends a POST with no query parameters, unlike the other three methods, which take a
	 * caller-built map.
	 */
	public Observable<String> getTabState() {
		return compose(mIronApi.getTabState());
	}
}
