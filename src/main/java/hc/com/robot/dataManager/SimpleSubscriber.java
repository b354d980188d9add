/*
 * Observer base whose onSubscribe and onComplete do nothing, so subclasses implement only onNext
 * and onError; the Disposable is not kept.
 */
package hc.com.robot.dataManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class SimpleSubscriber<T> implements Observer<T> {
	@Override
	public void onSubscribe(Disposable d) {}

	@Override
	public abstract void onNext(T t);

	@Override
	public abstract void onError(Throwable e);

	@Override
	public void onComplete() {}
}
