/*
 * Event with one mutable flag that tells listeners whether remote teaching has closed.
 */
package com.dradetro.remoteteach.model;

/**
 * 远程教学状态改变事件
 */

public class RemoteMsgEvent {

    private boolean isClose;

    public RemoteMsgEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
