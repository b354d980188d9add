/*
 * Observer base whose onSubscribe and onComplete do nothing, so subclasses implement only onNext
 * and onError.
 */
package com.solrevik.xjp.network.util;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     desc   : onSubscribe和onComplete都不处理，直接调用这个Subscriber。
 * </pre>
 */
public abstract class SimpleSubscriber<T> implements Observer<T> {
    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public abstract void onError(@NonNull Throwable e);

    /**
     * The Disposable is not stored, so a subclass has no handle here to cancel the subscription.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }
}
