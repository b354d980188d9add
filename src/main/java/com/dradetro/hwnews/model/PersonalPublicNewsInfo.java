/*
 * One message in the personal public news list. Fields are only read through getters, except
 * state, which is the one field a caller can change after the object is built.
 */
package com.dradetro.hwnews.model;

public class PersonalPublicNewsInfo {

    private String id;
    private String title;
    private String summary;
    private String content;
    private String time;
    private String imgUrl;
    /**
     * contentType, isUrl and state are primitive ints, so if they are never set they read as 0
     * rather than null.
     */
    private int contentType;
    private int isUrl;
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public int getIsUrl() {
        return isUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
