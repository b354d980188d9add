/*
 * List item with a caller-chosen item type and an optional introduction string.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;

public class RobotTitleInfo implements BaseMultiItem {
    private int type;
    private String introduce;

    public RobotTitleInfo() {
    }

    /**
     * Sets only the type; introduce stays null until setIntroduce is called.
     */
    public RobotTitleInfo(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RobotTitleInfo{" +
                "type=" + type +
                ", introduce='" + introduce + '\'' +
                '}';
    }

    public String getIntroduce() {
        return introduce;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setType(int type) {
        this.type = type;
    }
}
