/*
 * Lets a feature define a data request to be repeated automatically. Unless overridden, the
 * interval is 1000 milliseconds.
 */
package com.dradetro.generaltools.utils;

import java.util.concurrent.TimeUnit;

/**
 * 为某个功能定制自动请求时间
 */
public interface IAutoRequest {
    // 请求数据（自动触发）
    void requestData();

    // 自动请求时间维度，默认设置毫秒
    default TimeUnit getAutomaticRequestTimeUnit() {
        return TimeUnit.MILLISECONDS;
    }

    // 自动请求时间间隔
    default int getAutomaticRequestInterval() {
        return 1000;
    }
}
