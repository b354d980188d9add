/*
 * A chat row for a video answer: the question in ask, the video's title and info for the text,
 * imgurl for its preview picture and url for its page. Every field is text and null until set, so
 * a view that binds it should allow for missing values.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;


/**
 * Elita's answer type 3: a video with its page.
 */
public class ChatVideoModel extends RecyclerBaseModel {

    private String title;
    private String info;
    private String ask;
    private String imgurl;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
