/*
 * Receives timer callbacks for content that must update periodically.
 */
package com.solrevik.hwstockdisplayoldtype.listener;

/***
 * 定时器回调
 * 需要定时更新的、在这里接收
 */
public interface TimerCallBack {
    void inTiming();

}
