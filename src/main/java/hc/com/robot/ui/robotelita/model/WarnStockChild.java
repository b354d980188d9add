/*
 * Describes one warning entry for a stock: its id, type and value as strings, plus a checked flag
 * for selection state. There is no constructor with arguments, so every field is filled only
 * through setters.
 */
package hc.com.robot.ui.robotelita.model;

/**
 * 预警股票表单
 */
public class WarnStockChild {
    private String warningId; // 预警id
    private String warningType;//预警类型
    private String warningValue;//预警数值
    /**
     * Defaults to false, so a new entry starts unselected until setChecked(true) is called. The
     * string fields likewise stay null until set.
     */
    private boolean checked;//是否被选中

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }

    public String getWarningId() {
        return warningId;
    }

    public void setWarningType(String warningType) {
        this.warningType = warningType;
    }

    public String getWarningType() {
        return warningType;
    }

    public void setWarningValue(String warningValue) {
        this.warningValue = warningValue;
    }

    public String getWarningValue() {
        return warningValue;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
