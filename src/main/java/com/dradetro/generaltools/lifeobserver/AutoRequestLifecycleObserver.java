/*
 * Runs an owner's periodic data request while it is resumed. On ON_RESUME it starts a
 * single-thread scheduler that calls IAutoRequest.requestData at the owner's interval, and on
 * ON_PAUSE it shuts that scheduler down. The executor field doubles as the running flag, so
 * repeated resumes don't start a second scheduler and each pause lets the next resume start again.
 */
package com.dradetro.generaltools.lifeobserver;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dradetro.generaltools.utils.IAutoRequest;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AutoRequestLifecycleObserver implements LifecycleObserver {

    ScheduledExecutorService scheduledExecutorService = null;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    public void createScheduledThreadPoolAndStart(LifecycleOwner lifecycleOwner) {
        if (!(lifecycleOwner instanceof IAutoRequest)) {
            return;
        }

        if (lifecycleOwner instanceof Fragment) {
            // A fragment whose user-visible hint is false gets no scheduler until a later resume
            // with the hint true.
            if (!((Fragment) lifecycleOwner).getUserVisibleHint()) {
                return;
            }
        }

        if (scheduledExecutorService != null) {
            return;
        }

        IAutoRequest autoRequest = (IAutoRequest) lifecycleOwner;
        scheduledExecutorService = Executors.newScheduledThreadPool(1);

        int period = autoRequest.getAutomaticRequestInterval();
        // A non-positive interval becomes 1, so with seconds as the unit an interval of 0 means a
        // first call 1 s after resume, then 1 s after each call ends.
        if (period <=0) {
            period = 1;
        }

        scheduledExecutorService.scheduleWithFixedDelay(new AutoRequestRunnable(autoRequest), period, period, autoRequest.getAutomaticRequestTimeUnit());
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    public void stopScheduledThreadPool(LifecycleOwner lifecycleOwner) {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    static class AutoRequestRunnable implements Runnable {

        /**
         * Held weakly so the pending task doesn't keep the owner alive; once it is collected, runs
         * do nothing.
         */
        WeakReference<IAutoRequest> mAutoRequestImpl;

        public AutoRequestRunnable(IAutoRequest autoRequestImpl) {
            mAutoRequestImpl = new WeakReference<>(autoRequestImpl);
        }

        @Override
        public void run() {
            // Catching here stops one failed request from cancelling all later runs, as an
            // exception escaping a scheduleWithFixedDelay task would.
            try {
                if (mAutoRequestImpl != null && mAutoRequestImpl.get() != null) {
                    mAutoRequestImpl.get().requestData();
                }
            } catch (Exception ignored) {
            }
        }
    }

}
