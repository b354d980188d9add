/*
 * A chat row listing news articles: ask holds the question, and listdata holds the articles, each
 * with a title and a url.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Elita's answer type 4: news articles for the question.
 */
public class ChatNewsModel extends RecyclerBaseModel {

    private String ask;
    private List<Listdata> listdata;

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public List<Listdata> getListdata() {
        return listdata;
    }

    public void setListdata(List<Listdata> listdata) {
        this.listdata = listdata;
    }

    /**
     * Static so an article can be created without a ChatNewsModel, and Serializable so one article
     * can be put into an Intent or Bundle; the outer row itself is not Serializable.
     */
    public static class Listdata implements Serializable {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
