/*
 * Observer base with the same shape as SimpleSubscriber: empty onSubscribe and onComplete,
 * abstract onNext and onError, and a finalize override that only calls the superclass.
 */
package hc.com.robot.dataManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class Subscriber<T> implements Observer<T> {
	@Override
	public void onSubscribe(Disposable d) {}

	@Override
	public abstract void onNext(T t);

	@Override
	public abstract void onError(Throwable e);

	@Override
	public void onComplete() {}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
