/*
 * Row model whose adapter row type comes from its type field, carrying an update time and a
 * threeRata string. Its constructors build it with just a type, with a type and update time, or
 * with all three fields, and any field left out stays null.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;

public class RobotClacInfo implements BaseMultiItem {
    private int type;
    private String upDateTime;
    private String threeRata;

    public RobotClacInfo() {
    }

    /**
     * Row type only; both strings stay null.
     */
    public RobotClacInfo(int type) {
        this.type = type;
    }

    public RobotClacInfo(int type, String upDateTime) {
        this.type = type;
        this.upDateTime = upDateTime;
    }

    /**
     * Takes threeRata before upDateTime, the reverse of the field order in the two-argument form,
     * and both are String, so a swap is not caught.
     */
    public RobotClacInfo(int type, String threeRata, String upDateTime) {
        this.type = type;
        this.threeRata = threeRata;
        this.upDateTime = upDateTime;
    }

    public String getThreeRata() {
        return threeRata;
    }

    public void setThreeRata(String threeRata) {
        this.threeRata = threeRata;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    /**
     * Returns 0 when built with the no-argument constructor and setType is never called.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        return "RobotClacInfo{" +
                "type=" + type +
                ", threeRata='" + threeRata + '\'' +
                ", upDateTime='" + upDateTime + '\'' +
                '}';
    }
}
