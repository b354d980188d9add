/*
 * Observer base with empty onSubscribe and onComplete that leaves onNext and onError abstract,
 * behaving like SimpleSubscriber.
 */
package com.solrevik.xjp.network.util;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * <pre>
 *     desc   :抽象类-订阅对象
 * </pre>
 */
public abstract class Subscriber<T> implements Observer<T> {


    /**
     * The Disposable is dropped, so subclasses cannot dispose the subscription through this class.
     */
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public abstract void onError(@NonNull Throwable e);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
