/*
 * Lazily created singleton whose one request, getStockData, forwards a caller-built parameter map
 * to MirageApi and returns the String result through BaseDataManager.compose().
 */
package hc.com.robot.dataManager.mirage;

import hc.com.robot.dataManager.BaseDataManager;
import hc.com.robot.dataManager.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class MieageDataManger extends BaseDataManager {

	private static MieageDataManger mieageDataManger;
	private final MirageApi mMirageApi = RetrofitManager.build("http://robot.example/hlRobot/").create(MirageApi.class);
	/**
	 * Builds the manager on first use; later calls share it and its MirageApi proxy.
	 */
	public static MieageDataManger getInstance() {
		if (mieageDataManger == null) {
			mieageDataManger = new MieageDataManger();
		}
		return mieageDataManger;
	}

	private MieageDataManger() {
	}

	public Observable<String> getStockData(Map<String,String> params){
		return compose(mMirageApi.getStockData(params));
	}

}
