/*
 * Chat list item holding an int error type, which starts at 0, and a text, which starts as null;
 * both are set through plain setters with no checks.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

public class ChatErrorModel extends RecyclerBaseModel {
    private int errorType;
    private String text;

    public int getErrorType() {
        return errorType;
    }

    public String getText() {
        return text;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
