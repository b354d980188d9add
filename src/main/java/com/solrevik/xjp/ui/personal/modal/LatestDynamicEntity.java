/*
 * Plain holder for one post in a user's list of latest posts, set and read through accessors; the
 * text fields stay null until set, while the two counts are ints and stay 0.
 */
package com.solrevik.xjp.ui.personal.modal;

/**
 * One of a user's latest posts (userNews.gb): the post's id and type, where it came from, its text and counts.
 */
public class LatestDynamicEntity {
    /**
     * Id and type stay strings; DetailContentAcitivity reads its id and lx extras through
     * String.valueOf, so either text or a number can be passed on.
     */
    private String id;
    private String type;
    private String from;
    private String time;
    private String title;
    private String content;
    /**
     * Counts are ints: a value never set reads 0, not null.
     */
    private int like_count;
    private int reviews_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReviews_count() {
        return reviews_count;
    }

    public void setReviews_count(int reviews_count) {
        this.reviews_count = reviews_count;
    }
}
