/*
 * Holds one entry of the paged list carried by ClassHomeInfoEntity, as returned by
 * NewsApi.getClassHomeInfo. Every field is a plain String with a matching getter and setter, and
 * no value is parsed, checked or defaulted, so a missing value stays null.
 */
package com.dradetro.hwnews.model;

public class ClassHomeInfo {

    private String id;
    private String teacherid;
    private String bookname;
    private String teacher;
    /**
     * Kept as raw text, and nothing here converts it to a date or time, so any ordering or
     * formatting is left to callers.
     */
    private String startTime;
    /**
     * A single String, not a list, so any splitting into several images has to happen outside this
     * class.
     */
    private String images;
    private String descript;
    private String lesson_type;
    private String link;

    public String getId() {
        return id;
    }

    public String getTeacherid() {
        return teacherid;
    }

    public String getBookname() {
        return bookname;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getImages() {
        return images;
    }

    public String getDescript() {
        return descript;
    }

    public String getLesson_type() {
        return lesson_type;
    }

    public String getLink() {
        return link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setLesson_type(String lesson_type) {
        this.lesson_type = lesson_type;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
