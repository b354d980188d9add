/*
 * Holds two strings, upDateTime and threeRata, with a plain getter and setter for each and no
 * checks.
 */
package com.dradetro.hwrobot.ui.robotmirage.modal;

public class RobotClacInfo {

    private String upDateTime;

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    public void setThreeRata(String threeRata) {
        this.threeRata = threeRata;
    }

    private String threeRata;

    public String getUpDateTime() {
        return upDateTime;
    }

    public String getThreeRata() {
        return threeRata;
    }
}
