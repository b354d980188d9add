/*
 * Supplies a reusable ObservableTransformer that request chains can apply with compose.
 */
package com.dradetro.generaltools.network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * The class is package-private, so only code in this package can reach it.
 */
class RxResultHelper {

    /**
     * Re-emits each item unchanged; errors and completion reach the subscriber as they come.
     */
    public static <T> ObservableTransformer<T, T> handleResult() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Observable.just emits its single item as soon as it is subscribed, so flatMap
                // keeps the upstream order.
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
