/*
 * Chat list item holding the asked text, a show-time flag and an ask time. text starts as an empty
 * string, showtime as false and asktime as null, and setters replace each one without checks.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

public class ChatAskModel extends RecyclerBaseModel {
    private String text = "";
    private boolean showtime;
    private String asktime;

    public String getAsktime() {
        return asktime;
    }

    public String getText() {
        return text;
    }

    public boolean isShowtime() {
        return showtime;
    }

    public void setAsktime(String asktime) {
        this.asktime = asktime;
    }

    public void setShowtime(boolean showtime) {
        this.showtime = showtime;
    }

    public void setText(String text) {
        this.text = text;
    }
}
