/*
 * Describes one selectable warning type with its id, display name, checked state and entered
 * value, each exposed through a getter and setter.
 */
package hc.com.robot.ui.robotelita.model;

/**
 * 预警类型
 */
public class WarnType {
    private String warnTypeId;//预警id
    private String warnTypeName;//预警名称
    private boolean checked;//选中状态
    /**
     * Unlike the other fields, the value starts as an empty string rather than null. getWarnValue
     * therefore returns a non-null value until a caller sets null explicitly.
     */
    private String warnValue =""; //预警数值

    public String getWarnTypeId() {
        return warnTypeId;
    }

    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }

    public String getWarnTypeName() {
        return warnTypeName;
    }

    public void setWarnTypeName(String warnTypeName) {
        this.warnTypeName = warnTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }
}
