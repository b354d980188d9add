/*
 * Describes one warning entry by id, category name, value and a checked flag, all stored exactly
 * as given. The value is a string and is never parsed here, so a text such as "5" and an empty
 * string are both kept as they are.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

public class WarnStockChild {
    /**
     * 预警类型 ID
     */
    private String warningId;

    /**
     * 预警类别名称
     */
    private String warningType;

    /**
     * 预警比例
     */
    private String warningValue;
    /**
     * 是否勾选
     */
    private boolean checked;

    public String getWarningId() {
        return warningId;
    }

    public String getWarningType() {
        return warningType;
    }

    public String getWarningValue() {
        return warningValue;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked starts false, so a new entry reads as unticked until setChecked(true) is called.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public void setWarningValue(String warningValue) {
        this.warningValue = warningValue;
    }
}
