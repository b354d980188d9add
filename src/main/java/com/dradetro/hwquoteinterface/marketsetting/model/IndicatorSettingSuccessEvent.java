/*
 * Wraps one of the two string constants; subscribers compare getType() with SUCCESS or FAIL, and
 * the type cannot change after construction.
 */
package com.dradetro.hwquoteinterface.marketsetting.model;

/**
 * Posted on the EventBus when saving the indicator order ends: SUCCESS when the server took it,
 * FAIL when the request failed. The stock screen refreshes its indicator lists on SUCCESS.
 */
public class IndicatorSettingSuccessEvent {
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";

    private final String type;

    public IndicatorSettingSuccessEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
