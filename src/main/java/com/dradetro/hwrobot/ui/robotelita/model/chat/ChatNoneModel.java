/*
 * Chat list item holding a list of strings and a wttype string. Unlike the other list-bearing chat
 * models, getListdata here returns null until setListdata is called.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

public class ChatNoneModel extends RecyclerBaseModel {
    private List<String> listdata;
    private String wttype;

    public List<String> getListdata() {
        return listdata;
    }

    public String getWttype() {
        return wttype;
    }

    public void setListdata(List<String> listdata) {
        this.listdata = listdata;
    }

    public void setWttype(String wttype) {
        this.wttype = wttype;
    }
}
