/*
 * A chat row for a joke answer, extending RecyclerBaseModel so the chat list can show it beside
 * other row types. The language is kept with the content so the text can be read aloud.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;


/**
 * Elita's answer type 9: a joke, read aloud in its language.
 */
public class ChatJokeModel extends RecyclerBaseModel {

    private String content;
    private String language;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
