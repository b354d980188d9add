/*
 * Plain Serializable holder for one article or video, so a whole item can travel in an intent or
 * bundle; set and read through accessors. Every field is text, numbers and flags included, and
 * stays null until set, so readers compare or parse them as strings.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;

/**
 * An article or video of the school (news.hlt, article.hlt and the sections DradetroClassService
 * reads): mark (article or video), id, title, time, teacher, summary, contents, likes, top flag.
 */
public class ArticleVideoInfo implements Serializable {
    /**
     * Marks the item as article or video by its text; compare it as a string, not a number.
     */
    private String mark;
    private String id;
    private String title;
    private String time;
    /**
     * Image address as text, not an image; the three teacher fields after it describe who gave the
     * item.
     */
    private String imgUrl;
    private String teacherName;
    private String teacherPost;
    private String teacherProfile;
    /**
     * Summary text, kept apart from content, which carries the full body.
     */
    private String description;
    private String content;
    /**
     * Likes as text: parse before counting, and expect null when never set.
     */
    private String like;
    private String zhiding;
    /**
     * Like zhiding, kept as text and null until set; compare it as a string.
     */
    private String isgk;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPost() {
        return teacherPost;
    }

    public void setTeacherPost(String teacherPost) {
        this.teacherPost = teacherPost;
    }

    public String getTeacherProfile() {
        return teacherProfile;
    }

    public void setTeacherProfile(String teacherProfile) {
        this.teacherProfile = teacherProfile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public String getZhiding() {
        return zhiding;
    }

    public void setZhiding(String zhiding) {
        this.zhiding = zhiding;
    }

    public String getIsgk() {
        return isgk;
    }

    public void setIsgk(String isgk) {
        this.isgk = isgk;
    }
}
