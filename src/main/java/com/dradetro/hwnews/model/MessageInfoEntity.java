/*
 * Describes one message item, and NewsApi.getMessageInfo returns a List of these, which
 * NewsDataManager fetches from the home service base URL. Every field is a String behind a getter
 * and setter pair with no checks, so absent values remain null.
 */
package com.dradetro.hwnews.model;

public class MessageInfoEntity {

    private String title;
    /**
     * Stored as text, and no date parsing happens here.
     */
    private String pushtime;
    private String type;
    private String content;
    private String lx;
    private String imgurl;
    /**
     * contenttype and urlType are free text, and this class enforces no set of allowed values for
     * them.
     */
    private String contenttype;
    private String urlType;

    public String getLx() {
        return lx;
    }

    public void setLx(String lx) {
        this.lx = lx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

}
