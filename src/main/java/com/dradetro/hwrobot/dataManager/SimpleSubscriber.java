/*
 * Observer base that leaves onSubscribe and onComplete empty, so subclasses handle only onNext and
 * onError; the Disposable passed to onSubscribe is not kept.
 */
package com.dradetro.hwrobot.dataManager;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class SimpleSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public abstract void onError(@NonNull Throwable e);

    @Override
    public void onComplete() {
    }
}
