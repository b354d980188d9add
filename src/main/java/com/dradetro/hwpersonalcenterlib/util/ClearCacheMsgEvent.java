/*
 * Carries a final message string, set once in the constructor and read through getMsg by whichever
 * subscriber gets the event.
 */
package com.dradetro.hwpersonalcenterlib.util;

/**
 * EventBus event: the cache or the market server was cleared or changed, so the home screen drops
 * its quote connection and connects again.
 */
public class ClearCacheMsgEvent {
    private final String msg;

    public ClearCacheMsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
