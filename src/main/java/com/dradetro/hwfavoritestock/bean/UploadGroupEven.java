/*
 * Carries one state string fixed at construction; match it with equals against SUCCESS or FAILED,
 * which are plain strings.
 */
package com.dradetro.hwfavoritestock.bean;

/**
 * Event with the result of uploading a changed order of groups or stocks. state is compared as a
 * string against SUCCESS or FAILED.
 */
public class UploadGroupEven {
    public static String SUCCESS = "success";
    public static String FAILED = "failed";
    private String state;

    public UploadGroupEven(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
