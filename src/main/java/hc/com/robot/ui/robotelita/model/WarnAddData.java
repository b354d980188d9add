/*
 * Pairs a warning type id with an entered warning value, both strings set together in the
 * constructor and replaceable through setters.
 */
package hc.com.robot.ui.robotelita.model;

/**
 * 傳遞輸入的值
 */
public class WarnAddData {
    private String warnTypeId;
    private String warnValue;

    /**
     * Neither argument is checked, so null or empty values pass through unchanged.
     */
    public WarnAddData(String warnTypeId, String warnValue) {
        this.warnTypeId = warnTypeId;
        this.warnValue = warnValue;
    }

    public String getWarnTypeId() {
        return warnTypeId;
    }

    public void setWarnTypeId(String warnTypeId) {
        this.warnTypeId = warnTypeId;
    }

    public String getWarnValue() {
        return warnValue;
    }

    public void setWarnValue(String warnValue) {
        this.warnValue = warnValue;
    }
}
