/*
 * Lazily created singleton over a WarnApi proxy. Every method forwards to the endpoint of the same
 * name and returns it through BaseDataManager.compose(), so results arrive after the shared result
 * and scheduler transformers.
 */
package hc.com.robot.dataManager.elita;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;
import hc.com.robot.ui.robotelita.model.WarnStockGroup;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WarnDataManager extends BaseDataManager {

	private static WarnDataManager warnDataManager;
	private final WarnApi mWarnApi = RetrofitManager.build("http://robot.example/hlRobotPC/").create(WarnApi.class);

	public static WarnDataManager getInstance() {
		if (warnDataManager == null) {
			warnDataManager = new WarnDataManager();
		}
		return warnDataManager;
	}

	private WarnDataManager() {
	}

	public Observable<String> getWarnType(Map<String, String> params) {
		return compose(mWarnApi.getWarnType(params));
	}

	public Observable<String> addStockWarning(Map<String, String> params) {
		return compose(mWarnApi.addStockWarning(params));
	}

	public Observable<String> getWarnTotalList(Map<String, String> params) {
		return compose(mWarnApi.getWarnTotalList(params));
	}

	public Observable<String> deleteWaring(Map<String, String> params) {
		return compose(mWarnApi.deleteWaring(params));
	}

	public Observable<String> getWarningAuth(Map<String, String> params) {
		return compose(mWarnApi.getWarningAuth(params));
	}

	/**
	 * The only typed call here: compose() keeps the element type, so callers receive
	 * List<WarnStockGroup> items rather than Strings.
	 */
	public Observable<List<WarnStockGroup>> getWarningList(String from, String jwcode, String language, String market, String version) {
		return compose(mWarnApi.getWarningList(from, jwcode, language, market, version));
	}
}
