/*
 * Describes one selectable warning type by id, name, value and checked flag. The value starts as
 * an empty string, while id and name start as null.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

public class WarnType {
    /**
     * 预警类型ID
     */
    private String warnTypeId;

    /**
     * 预警类型名称
     */
    private String warnTypeName;

    /**
     * 预警值
     */
    private String warnValue = "";

    /**
     * 标记是否勾选
     */
    private boolean checked;

    public String getWarnTypeId() {
        return warnTypeId;
    }

    public String getWarnTypeName() {
        return warnTypeName;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }

    public void setWarnTypeName(String warnTypeName) {
        this.warnTypeName = warnTypeName;
    }

    /**
     * Any string, including null, replaces the empty default, so getWarnValue can return null
     * after setWarnValue(null).
     */
    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }
}
