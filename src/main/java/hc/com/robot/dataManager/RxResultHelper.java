/*
 * Supplies handleResult(), the first transformer BaseDataManager.compose() applies. It flat-maps
 * every item into Observable.just of that same item, so items, errors and completion reach
 * downstream unchanged.
 */
package hc.com.robot.dataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

class RxResultHelper {
	public static <T> ObservableTransformer<T, T> handleResult() {
		return new ObservableTransformer<T, T>() {
			@Override
			public ObservableSource<T> apply(Observable<T> upstream) {
				return upstream.flatMap(new Function<T, ObservableSource<T>>() {
					@Override
					public ObservableSource<T> apply(T t) {
						return Observable.just(t);
					}
				});
			}
		};
	}
}
