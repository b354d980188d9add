/*
 * Holds two strings, zbName and an introduce text, with a plain getter and setter for each and no
 * checks.
 */
package com.dradetro.hwrobot.ui.robotmirage.modal;

public class Title {

    private String zbName;
    private String introduce;

    public String getZbName() {
        return zbName;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

}
