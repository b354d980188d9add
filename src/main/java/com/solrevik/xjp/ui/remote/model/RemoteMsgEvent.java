/*
 * Event object carrying one boolean close flag, set on construction and changeable afterwards.
 */
package com.solrevik.xjp.ui.remote.model;

public class RemoteMsgEvent {
    private boolean isClose ;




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
