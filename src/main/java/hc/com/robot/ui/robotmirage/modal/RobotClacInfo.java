/*
 * Holds the footer payload. The adapter reads only upDateTime, formatting it into the update-time
 * text, and does not display threeRata.
 */
package hc.com.robot.ui.robotmirage.modal;

public class RobotClacInfo {

    private String threeRata;

    public String getThreeRata() {
        return threeRata;
    }

    public void setThreeRata(String threeRata) {
        this.threeRata = threeRata;
    }

    public String getUpDateTime() {
        return upDateTime;
    }

    public void setUpDateTime(String upDateTime) {
        this.upDateTime = upDateTime;
    }

    private String upDateTime;

}
