/*
 * Base for the data managers, whose compose wraps each request stream first in
 * RxResultHelper.handleResult and then in RxSchedulerHelper.io_main.
 */
package com.dradetro.hwrobot.dataManager;

import com.dradetro.generaltools.network.RxSchedulerHelper;

import io.reactivex.Observable;

public abstract class BaseDataManager {

    protected BaseDataManager() {
        String TAG = this.getClass().getSimpleName();
    }

    protected <T> Observable<T> compose(Observable<T> observable) {
        return observable.compose(RxResultHelper.<T>handleResult())
                .compose(RxSchedulerHelper.<T>io_main());
    }

}
