/*
 * Supplies a transformer, meant for compose(), that passes every upstream item downstream
 * unchanged.
 */
package com.solrevik.xjp.network.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * <pre>
 *     desc   : 通用的结果转换。
 * </pre>
 */
class RxResultHelper {

    /**
     * 将每个结果原样重新发射
     * @param <T> 实体Model的类型
     * @return 转换之后的
     */
    public static <T> ObservableTransformer<T, T> handleResult(){
        // Each call builds a new transformer typed to the caller's T.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Each item is wrapped in a one-item Observable that emits at once, so flatMap
                // keeps the upstream order, and errors and completion pass through as before.
                return upstream.flatMap(new Function<T, Observable<T>>() {
                    @Override
                    public Observable<T> apply(@NonNull T t) {
                        return Observable.just(t);
                    }
                });
            }
        };
    }


}
