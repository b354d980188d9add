/*
 * Observer base that leaves onSubscribe and onComplete empty and requires subclasses to supply
 * onNext and onError. Because onSubscribe ignores the Disposable, a subscriber cannot cancel
 * through it.
 */
package com.dradetro.generaltools.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onNext(T item);

    @Override
    public void onComplete() {

    }
}
