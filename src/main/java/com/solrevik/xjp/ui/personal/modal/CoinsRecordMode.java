/*
 * Plain holder for one record row, set and read only through its accessors; every value, the count
 * and state included, stays text, so readers compare or parse it themselves.
 */
package com.solrevik.xjp.ui.personal.modal;

/**
 * One row of the coins record (userjbloginfo.gbms): what it was for, when, its state and the signed count.
 */
public class CoinsRecordMode {
    private String typeinfo;
    private String time;
    private String state;
    /**
     * Signed text, not a number: parse it before any sum or comparison.
     */
    private String count;

    public String getTypeinfo() {
        return typeinfo;
    }

    public void setTypeinfo(String typeinfo) {
        this.typeinfo = typeinfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
