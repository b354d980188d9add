/*
 * Keeps k-line merge state: the previous Trend and one boolean flag each for the names 5, 15, 30,
 * 60 and 120. The setters change one field at a time, while clear() puts all six back to null and
 * false, the same state a new instance starts in, so one object can be reused.
 */
package com.dradetro.quoteserver.model;

import com.dradetro.baseindicator.common.model.Trend;

public class KlineMergeInfo {

    private Trend preTrend;
    private boolean isInit5;
    private boolean isInit15;
    private boolean isInit30;
    private boolean isInit60;
    private boolean isInit120;

    public void clear() {
        preTrend = null;
        isInit5 = false;
        isInit15 = false;
        isInit30 = false;
        isInit60 = false;
        isInit120 = false;
    }

    public Trend getPreTrend() {
        return preTrend;
    }

    public boolean isInit120() {
        return isInit120;
    }

    public boolean isInit15() {
        return isInit15;
    }

    public boolean isInit30() {
        return isInit30;
    }

    public boolean isInit5() {
        return isInit5;
    }

    public boolean isInit60() {
        return isInit60;
    }

    public void setInit120(boolean init120) {
        isInit120 = init120;
    }

    public void setInit15(boolean init15) {
        isInit15 = init15;
    }

    public void setInit30(boolean init30) {
        isInit30 = init30;
    }

    public void setInit5(boolean init5) {
        isInit5 = init5;
    }

    public void setInit60(boolean init60) {
        isInit60 = init60;
    }

    public void setPreTrend(Trend preTrend) {
        this.preTrend = preTrend;
    }

}
