/*
 * One chat row with two uses: a list of suggested questions in listdata, or an error text with a
 * numeric errorType. errorType stays 0 until set, so a suggestion row carries 0.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

/**
 * Suggested questions (w_huanyihuanData.robot), or an error text with its type.
 */
public class ChatRecommendModel extends RecyclerBaseModel {

    private List<String> listdata;
    private String text;
    private int errorType;

    public List<String> getListdata() {
        return listdata;
    }

    public void setListdata(List<String> listdata) {
        this.listdata = listdata;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
