/*
 * A chat row for one teacher: name and info for the text, zhicheng as a further label, imgurl for
 * the picture and url for the teacher's page. It carries more than Teacher, which has only name,
 * imgurl and url, and every field is null until set.
 */
package com.dradetro.hwrobot.ui.robotelita.model.chat;

import com.shuyu.common.model.RecyclerBaseModel;


/**
 * Elita's answer type 11: a teacher with his title and page.
 */
public class ChatTeacherModel extends RecyclerBaseModel {

    private String name;
    private String info;
    private String zhicheng;
    private String imgurl;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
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
