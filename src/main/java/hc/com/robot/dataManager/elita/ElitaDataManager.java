/*
 * Lazily created singleton wrapping an ElitaApi proxy. Each method hands its arguments straight to
 * the matching endpoint and returns that call passed through BaseDataManager.compose().
 * getInstance() builds the instance once and returns it on every later call, so the proxy and its
 * base URL stay fixed while the class is loaded.
 */
package hc.com.robot.dataManager.elita;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class ElitaDataManager extends BaseDataManager {

	private static ElitaDataManager elitaDataManager;
	private final ElitaApi mElitaApi = RetrofitManager.build("http://robot.example/hlRobot/").create(ElitaApi.class);

	public static ElitaDataManager getInstance() {
		if (elitaDataManager == null) {
			elitaDataManager = new ElitaDataManager();
		}
		return elitaDataManager;
	}

	private ElitaDataManager() {

	}

	public Observable<String> getAllAuth(String jwcode, String market) {
		return compose(mElitaApi.getAllAuth(jwcode, market));
	}

	public Observable<String> getAnswer(Map<String, String> params) {
		return compose(mElitaApi.getAnswer(params));
	}

	/**
	 * The method does not check asktime or pageCount; both go into the query string exactly as the
	 * caller gives them.
	 */
	public Observable<String> getHistoryData(String asktime, String jwcode, String language, String market,
											 String pageCount) {
		return compose(mElitaApi.getHistoryData(asktime, jwcode, language, market, pageCount));
	}

	public Observable<String> getChatRecommendModel(String jwcode, String market, String language) {
		return compose(mElitaApi.getChatRecommendModel(jwcode, market, language));
	}
}
