/*
 * A data holder read through getters only. Which of content or url a screen uses depends on type,
 * and dateTime stays the string received.
 */
package com.dradetro.hwnews.model;

/**
 * An item of the information list (zxinfo/list): type 1 is text shown from content, type 2 a
 * document at url.
 */
public class NewDetailsMode {

    private String title;
    private String dateTime;
    private int type;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
