/*
 * Two fields with plain getters and setters; the meaning of each state value is given above, and
 * msg is carried as plain text.
 */
package com.dradetro.hwpersonalcenterlib.model;

/**
 * The version check's answer: state 0 no newer version, 1 a forced update, any other value an
 * optional one; msg lists what the new version changes.
 */
public class UpdateModelNew {
    private int state;
    private String msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
