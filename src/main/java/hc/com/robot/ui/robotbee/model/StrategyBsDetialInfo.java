/*
 * Pairs a display title with a BSDetialInfo record; StrategyItemInfo keeps a list of these in
 * bsDetailList, and toString prints both fields.
 */
package hc.com.robot.ui.robotbee.model;

import hc.com.robot.model.robot.BSDetialInfo;

import java.io.Serializable;

/**
 * Java serialization of a non-null bsDetial succeeds only if BSDetialInfo is itself Serializable,
 * otherwise writing throws NotSerializableException.
 */
public class StrategyBsDetialInfo implements Serializable {
    private String title;
    private BSDetialInfo bsDetial;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BSDetialInfo getBsDetial() {
        return bsDetial;
    }

    public void setBsDetial(BSDetialInfo bsDetial) {
        this.bsDetial = bsDetial;
    }

    @Override
    public String toString() {
        return "StrategyBsDetialInfo{" +
                "title='" + title + '\'' +
                ", bsDetial=" + bsDetial +
                '}';
    }
}
