/*
 * Pairs a warning type id with a warning value, both given to the sole constructor as strings and
 * replaceable through setters. Neither is checked, so null or empty strings pass through
 * unchanged.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

public class WarnAddData {
    private String warnTypeId;

    private String warnValue;

    public WarnAddData(String warnTypeId, String warnValue) {
        this.warnTypeId = warnTypeId;
        this.warnValue = warnValue;
    }

    public String getWarnTypeId() {
        return warnTypeId;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }
}
