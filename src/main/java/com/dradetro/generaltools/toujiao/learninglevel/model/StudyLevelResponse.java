/*
 * Wraps a numeric code, a message and a StudyLevelInfo payload, exposed through getters only.
 */
package com.dradetro.generaltools.toujiao.learninglevel.model;

public class StudyLevelResponse {
    private int code;
    private String msg;
    private StudyLevelInfo data;

    public int getCode() {
        return code;
    }

    public StudyLevelInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
