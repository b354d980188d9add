/*
 * List item whose item type is chosen by the caller; it carries two optional strings, threeRata
 * and an update time. Its overloaded constructors fill different subsets of fields, and any field
 * not given stays null or 0.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;

public class RobotClacInfo implements BaseMultiItem {
    private int type;
    private String threeRata;
    private String upDateTime;

    public RobotClacInfo() {
    }

    public RobotClacInfo(int type) {
        this.type = type;
    }

    /**
     * A single string argument goes to upDateTime, not threeRata; threeRata stays null.
     */
    public RobotClacInfo(int type,String upDateTime){
        this.type=type;
        this.upDateTime=upDateTime;
    }

    /**
     * Type, threeRata and update time, in that order; both strings share a type, so swapping them
     * still compiles.
     */
    public RobotClacInfo(int type, String threeRata, String upDateTime) {
        this.type = type;
        this.threeRata = threeRata;
        this.upDateTime = upDateTime;
    }

    @Override
    public String toString() {
        return "RobotClacInfo{" +
                "type=" + type +
                ", threeRata='" + threeRata + '\'' +
                ", upDateTime='" + upDateTime + '\'' +
                '}';
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getThreeRata() {
        return threeRata;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setThreeRata(String threeRata) {
        this.threeRata = threeRata;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }
}
