/*
 * Groups eleven named int codes, numbered 0 through 10, with a status-text lookup that takes a
 * code and an activity.
 */
package com.solrevik.xjp.ui.remote.util;

import android.app.Activity;

public class CNTS {
    /**
     * The codes are consecutive and unique, so code that checks a state should compare against
     * these names rather than raw numbers.
     */
    public static  final int P2P = 0;
    public static final int FORWARD = 1;
    public static final int LOGIN = 2;
    public static final int CONNECTED = 3;
    public static final int DISCONNECTED = 4;
    public static final int FIRSTFRAME = 5;
    public static final int P2P_CONNECTED = 6;
    public static final int P2P_SHAKEHANDLE = 7;
    public static final int FWD_CONNECTED = 8;
    public static final int FWD_SHAKEHANDLE = 9;
    public static final int FWD_DISCONNECT = 10;

    public static String getStatusString(int state, Activity mRemoteActivity) {
        return null;
    }
}
