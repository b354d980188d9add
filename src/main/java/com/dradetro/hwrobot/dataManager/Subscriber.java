/*
 * Observer base with the same shape as SimpleSubscriber: subclasses supply onNext and onError,
 * while onSubscribe, onComplete and finalize add no behaviour of their own, and the Disposable
 * given to onSubscribe is not stored.
 */
package com.dradetro.hwrobot.dataManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * RxJava1中也有Subscriber ，这个相当于 RxJava2中的 Observer
 * 为了便于做一些通用的处理
 *
 * @param <T>
 */
public abstract class Subscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onComplete() {
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public abstract void onError(@NonNull Throwable e);
}
