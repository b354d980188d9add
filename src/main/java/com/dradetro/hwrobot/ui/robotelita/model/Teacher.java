/*
 * Plain data holder for a teacher entry: a display name, an image address in imgurl and a page
 * address in url. All are text and null until set.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

/**
 * A teacher of Elita's teacher list.
 */
public class Teacher {

    private String name;
    private String imgurl;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
