/*
 * Process-wide registry that lets any component ask every registered listener to refresh.
 * getInstance returns one shared instance, addListener skips a listener that is already present,
 * and notifyAllListener calls onNotifyRefresh on each listener in the order it was added, on the
 * calling thread, until removeListener takes it out.
 */
package com.solrevik.xjp.ui.settings.util;

import java.util.ArrayList;
import java.util.List;

public class NotifyRefreshUtil {

    private static final NotifyRefreshUtil util = new NotifyRefreshUtil();

    private List<OnNotifyRefreshListener> listeners = new ArrayList<>();

    public static NotifyRefreshUtil getInstance() {

        return util;
    }

    public void addListener(OnNotifyRefreshListener l) {

        if (!listeners.contains(l)) {

            listeners.add(l);
        }
    }

    public void removeListener(OnNotifyRefreshListener l) {

        listeners.remove(l);
    }

    public void notifyAllListener() {

        for (OnNotifyRefreshListener l : listeners) {

            l.onNotifyRefresh();
        }
    }

    public interface OnNotifyRefreshListener {

        void onNotifyRefresh();
    }
}
