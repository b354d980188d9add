/*
 * Serializable card model with two int values (imageRes and nameRes) and four strings: robot type,
 * total increase, name and deal time. Fields are filled either all at once by the six-argument
 * constructor or one at a time through setters; no value is computed or checked.
 */
package com.dradetro.hwrobot.model.robot;

import java.io.Serializable;

public class CardRobotInfo implements Serializable {
    private int imageRes;
    private int nameRes;
    private String robotType;
    private String increaseTotal;
    private String name;
    private String dealTime;

    /**
     * Leaves both ints at 0 and every string null until the setters run.
     */
    public CardRobotInfo() {
    }

    /**
     * Arguments go in this order: image int, name int, robot type, increase total, name string,
     * deal time. Both ints share a type, and so do the four strings, so swapped arguments still
     * compile.
     */
    public CardRobotInfo(int mImageRes, int mNameRes, String mRobotType, String mIncreaseTotal, String name, String dealTime) {
        this.imageRes = mImageRes;
        this.nameRes = mNameRes;
        this.robotType = mRobotType;
        this.increaseTotal = mIncreaseTotal;
        this.name = name;
        this.dealTime = dealTime;
    }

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

    public String getDealTime() {
        return dealTime;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getIncreaseTotal() {
        return increaseTotal;
    }

    public String getName() {
        return name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public String getRobotType() {
        return robotType;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setIncreaseTotal(String increaseTotal) {
        this.increaseTotal = increaseTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }
}
