/*
 * Serializable record built from string fields (an id, topic, type name, teacher id, name and
 * picture, several time strings, language, setCount, isfree and member) plus Country, Shop and
 * Seat objects. The getters and setters only store and return references. No field is parsed or
 * validated, so time and flag strings keep whatever form the caller gives them. Default Java
 * serialization of an instance succeeds only if any non-null Country, Shop and Seat are
 * serializable too.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;

public class Kc implements  Serializable{
    private String kcId;         //课程ID
    private String topic;       //课程题目
    private String typeName;
    private String teacherId;
    private String teacherName;
    private String teacherPic;
    private String datetime;
    private String weektime;
    private String kstime;
    private String jstime;
    private String language;
    /**
     * Backed by two accessor pairs, setsetCount/getsetCount and setSetCount/getSetCount, which all
     * touch this one field.
     */
    private String setCount;

    /**
     * Kept as a String, not a boolean; no accessor here interprets its value.
     */
    private String isfree;

    private String member;

    private Country country;
    private Shop shop;
    private Seat seat;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public String getKcId() {
        return kcId;
    }

    public void setKcId(String kcId) {
        this.kcId = kcId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getWeektime() {
        return weektime;
    }

    public void setWeektime(String weektime) {
        this.weektime = weektime;
    }

    public String getKstime() {
        return kstime;
    }

    public void setKstime(String kstime) {
        this.kstime = kstime;
    }

    public String getJstime() {
        return jstime;
    }

    public void setJstime(String jstime) {
        this.jstime = jstime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Writes the same field as setSetCount, so a value set through either pair is returned by both
     * getters.
     */
    public void setsetCount(String setCount) {
        this.setCount = setCount;
    }

    public String getsetCount() {
        return setCount;
    }

    public String getSetCount() {
        return setCount;
    }

    public void setSetCount(String setCount) {
        this.setCount = setCount;
    }


    public Seat getSeat() {
        return seat;
    }

    public void setSeat(Seat seat) {
        this.seat = seat;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }


    /**
     * Prints every field except isfree and member. Country, Shop and Seat appear through their own
     * toString, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "Kc [" +
                "kcId=" + kcId +
                ", topic=" + topic +
                ", typeName=" + typeName +
                ", teacherId=" + teacherId +
                ", teacherName=" + teacherName +
                ", teacherPic=" + teacherPic +
                ", datetime=" + datetime +
                ", weektime=" + weektime +
                ", kstime=" + kstime +
                ", jstime=" + jstime +
                ", language=" + language +
                ", setCount=" + setCount +
                ", country=" + country +
                ", shop=" + shop +
                ", seat=" + seat +
                "]";
    }
}
