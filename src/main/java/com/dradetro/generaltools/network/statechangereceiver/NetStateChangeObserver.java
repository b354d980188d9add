/*
 * Network change callbacks, run on the main thread from NetStateChangeReceiver.onReceive, with one
 * call per change.
 */
package com.dradetro.generaltools.network.statechangereceiver;

import com.dradetro.generaltools.utils.NetworkType;

/**
 * Told by NetStateChangeReceiver when the device loses or gains a network.
 */
public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
