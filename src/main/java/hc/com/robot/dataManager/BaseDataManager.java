/*
 * Base class for the data managers: compose() passes each Retrofit stream through
 * RxResultHelper.handleResult() and then through RxSchedulerHelper.io_main().
 */
package hc.com.robot.dataManager;

import io.reactivex.Observable;

public abstract class BaseDataManager {
	protected BaseDataManager() {
		String name = getClass().getSimpleName();
	}

	protected <T> Observable<T> compose(Observable<T> ob) {
		return ob.compose(RxResultHelper.<T>handleResult()).compose(RxSchedulerHelper.<T>io_main());
	}
}
