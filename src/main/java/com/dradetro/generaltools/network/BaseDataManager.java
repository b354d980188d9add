/*
 * Base for data managers. compose runs a request Observable through RxResultHelper.handleResult
 * and then RxSchedulerHelper.io_main. TAG takes the simple name of the runtime subclass.
 */
package com.dradetro.generaltools.network;

import io.reactivex.Observable;

public abstract class BaseDataManager {

    protected String TAG = getClass().getSimpleName();

    protected BaseDataManager() {
    }

    protected <T> Observable<T> compose(Observable<T> observable) {
        return observable
                .compose(RxResultHelper.handleResult())
                .compose(RxSchedulerHelper.io_main());
    }
}
