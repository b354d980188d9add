/*
 * Pairs a title string with one BSDetialInfo record. The class is Serializable, so Java
 * serialization of it also needs bsDetial's class to be serializable. toString prints both fields.
 */
package com.dradetro.hwrobot.ui.robotbee.model;

import com.dradetro.hwrobot.model.robot.BSDetialInfo;

import java.io.Serializable;

public class StrategyBsDetialInfo implements Serializable {

    private String title;

    private BSDetialInfo bsDetial;

    @Override
    public String toString() {
        // The output uses bsDetial's own toString and shows the text "null" for any field that was
        // never set.
        return "StrategyBsDetialInfo{" +
                "title='" + title + '\'' +
                ", bsDetial=" + bsDetial +
                '}';
    }

    public BSDetialInfo getBsDetial() {
        return bsDetial;
    }

    public String getTitle() {
        return title;
    }

    public void setBsDetial(BSDetialInfo bsDetial) {
        this.bsDetial = bsDetial;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
