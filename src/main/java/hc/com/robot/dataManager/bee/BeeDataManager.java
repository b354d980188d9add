/*
 * Lazily created singleton that exposes four BeeApi requests as Observables. Each method forwards
 * its arguments unchanged to a BeeApi proxy, which RetrofitManager.build(...).create() makes once
 * per instance. Each call is wrapped in BaseDataManager.compose(), so callers receive streams that
 * already have the result and scheduler transformers applied.
 */
package hc.com.robot.dataManager.bee;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class BeeDataManager extends BaseDataManager {

	private static BeeDataManager beeDataManager;
	private final BeeApi mBeeApi = RetrofitManager.build("http://robot.example/hlRobot/").create(BeeApi.class);

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the private
	 * constructor keeps other code from making another.
	 */
	public static BeeDataManager getInstance() {
		if (beeDataManager == null) {
			beeDataManager = new BeeDataManager();
		}
		return beeDataManager;
	}

	private BeeDataManager() {
	}

	public Observable<String> getBeeFavorite(Map<String, String> params) {
		return compose(mBeeApi.getBeeFavorite(params));
	}

	public Observable<String> requestStrategyTitle(Map<String, String> params) {
		return compose(mBeeApi.requestStrategyTitle(params));
	}

	public Observable<String> requestStrategyData(String market, String language, String jwcode, String strategy) {
		return compose(mBeeApi.requestStrategyData(market, language, jwcode, strategy));
	}

	public Observable<String> requestRobotDetialData(String market, String language, String robotType, String jwcode) {
		return compose(mBeeApi.requestRobotDetialData(market, language, robotType, jwcode));
	}
}
