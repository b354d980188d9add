/*
 * Serializable card model that pairs two int values, imageRes and nameRes, with four strings:
 * robotType, increaseTotal, name and dealTime. Every field is stored exactly as given, with no
 * checks or conversion, and toString prints all six for logging.
 */
package hc.com.robot.model.robot;

import java.io.Serializable;

public class CardRobotInfo implements Serializable {

    private int imageRes;
    private int nameRes;
    private String robotType;
    private String increaseTotal;
    private String name;
    private String dealTime;

    /**
     * Leaves both ints at 0 and every string null, so fields must be filled through the setters
     * before use.
     */
    public CardRobotInfo() {
    }

    /**
     * Fills all six fields at once; the two leading ints are easy to swap because the compiler
     * cannot tell them apart.
     */
    public CardRobotInfo(int imageRes, int nameRes, String robotType, String increaseTotal, String name, String dealTime) {
        this.imageRes = imageRes;
        this.nameRes = nameRes;
        this.robotType = robotType;
        this.increaseTotal = increaseTotal;
        this.name = name;
        this.dealTime = dealTime;
    }

    public String getRobotType() {
        return robotType;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public String getIncreaseTotal() {
        return increaseTotal;
    }

    public void setIncreaseTotal(String increaseTotal) {
        this.increaseTotal = increaseTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Strings are printed in quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "CardRobotInfo{" +
                "imageRes=" + imageRes +
                ", nameRes=" + nameRes +
                ", robotType='" + robotType + '\'' +
                ", increaseTotal='" + increaseTotal + '\'' +
                ", name='" + name + '\'' +
                ", dealTime='" + dealTime + '\'' +
                '}';
    }
}
