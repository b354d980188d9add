/*
 * Holds one robot type's access state as strings. It has an empty constructor plus one that sets
 * both fields.
 */
package com.dradetro.hwrobot.model;

public class AuthorityInfo {

    private String robotType;
    /**
     * 0：未开通 1：已开通  2:已过期
     */
    private String state;

    public AuthorityInfo() {
    }

    public AuthorityInfo(String robotType, String state) {
        this.robotType = robotType;
        this.state = state;
    }

    /**
     * state is printed without quotes, unlike robotType, so a null state shows as bare null.
     */
    @Override
    public String toString() {
        return "AuthorityInfo{" +
                "robotType='" + robotType + '\'' +
                ", state=" + state +
                '}';
    }

    public String getRobotType() {
        return robotType;
    }

    public String getState() {
        return state;
    }

    public void setRobotType(String robotType) {
        this.robotType = robotType;
    }

    public void setState(String state) {
        this.state = state;
    }
}
