/*
 * Holds one Reviews record of ten fields with getter and setter pairs; DetailContentItem carries
 * one of these for its DETAILCOMMENT rows. It is filled all at once by the full constructor or
 * through setters after the empty one, and toString prints every field.
 */
package com.solrevik.xjp.ui.stock.modal;

public class Reviews {
    /**
     * Strings appear in single quotes, so a null nick prints as nick='null'.
     */
    @Override
    public String toString() {
        return "Reviews{" +
                "id=" + id +
                ", avatar='" + avatar + '\'' +
                ", nick='" + nick + '\'' +
                ", content='" + content + '\'' +
                ", like_count=" + like_count +
                ", jwcode='" + jwcode + '\'' +
                ", user_flag=" + user_flag +
                ", time='" + time + '\'' +
                ", from=" + from +
                ", state=" + state +
                '}';
    }

    /**
     * Argument order is not GuBaList's: jwcode comes sixth here rather than third, so code copying
     * values between the two must map them by name.
     */
    public Reviews(int id, String avatar, String nick, String content, int like_count, String jwcode, int user_flag, String time, int from, int state) {
        this.id = id;
        this.avatar = avatar;
        this.nick = nick;
        this.content = content;
        this.like_count = like_count;
        this.jwcode = jwcode;
        this.user_flag = user_flag;
        this.time = time;
        this.from = from;
        this.state = state;
    }

    /**
     * Leaves every int at 0 and every String null.
     */
    public Reviews() {
    }

    /**
     * These share names with GuBaList fields, but this record has no type, title, top or stock
     * fields.
     */
    private int id;
    private String avatar;
    private String nick;
    private String content;
    private int like_count;
    private String jwcode;
    private int user_flag;
    /**
     * Kept as raw text and never parsed here.
     */
    private String time;
    private int from;
    private int state;

    /**
     * Setters store values without checks.
     */
    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getAvatar() {
        return avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
    public String getNick() {
        return nick;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getContent() {
        return content;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }
    public int getLike_count() {
        return like_count;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }
    public String getJwcode() {
        return jwcode;
    }

    public void setUser_flag(int user_flag) {
        this.user_flag = user_flag;
    }
    public int getUser_flag() {
        return user_flag;
    }

    public void setTime(String time) {
        this.time = time;
    }
    public String getTime() {
        return time;
    }

    public void setFrom(int from) {
        this.from = from;
    }
    public int getFrom() {
        return from;
    }

    public void setState(int state) {
        this.state = state;
    }
    public int getState() {
        return state;
    }
}
