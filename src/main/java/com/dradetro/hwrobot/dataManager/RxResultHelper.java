/*
 * Supplies the transformer that BaseDataManager.compose applies first to each request stream.
 */
package com.dradetro.hwrobot.dataManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

class RxResultHelper {

    /**
     * 普通的转换
     *
     * @param <T>
     * @return 泛型
     */
    public static <T> ObservableTransformer<T, T> handleResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Each item is flat-mapped to a one-item Observable of itself, so an upstream
                // emitting "a" then completing still yields "a" then completion, and errors pass
                // through unchanged.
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
