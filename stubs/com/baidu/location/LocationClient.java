// Stand-in for the Baidu location SDK (com.baidu.location), not served and native: this machine has
// no location source, so the registered listeners never receive a fix.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** The options are kept; with no location source they change nothing. */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts locating: with no location source no fix ever comes. */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
