/*
 * Read-only envelope parsed from VersionUpdateApi.getNewApk; with no setters or constructor, only
 * field-level access fills it.
 */
package com.dradetro.hwpersonalcenterlib.model;

public class UpdateModelResponse {

    private int code;
    private String msg;
    private UpdateModelNew data;

    public int getCode() {
        return code;
    }

    public UpdateModelNew getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
