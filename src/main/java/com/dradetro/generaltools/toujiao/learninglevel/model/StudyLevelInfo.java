/*
 * Serializable bean that holds one user's study level data: profile name and avatar, the current
 * and next level with their names and values, the medal and icon references, counts of medals and
 * certificates, study hours and a widget string. LearningAdvanceDialog reads it from the
 * StudyLevelDataStore cache. StudyLevelResponse carries it as its payload. Every field is plain
 * get/set with no checks, so zero or null stands for anything that was never set.
 */
package com.dradetro.generaltools.toujiao.learninglevel.model;

import java.io.Serializable;

public class StudyLevelInfo implements Serializable {
    private String nickname;
    private String avatar;
    private int level;
    /**
     * LearningAdvanceDialog searches its message text for this name and styles the match. A null
     * name there would fail on the length call.
     */
    private String level_name;
    private String level_icon;
    /**
     * Passed as the image source to ImageUtil.loadImage for the dialog's medal view.
     */
    private String level_medal;
    /**
     * Stored as a plain int next to next_level_value. Nothing here checks that one is below the
     * other.
     */
    private int level_value;
    private int next_level_value;
    private String next_level_name;
    private int next_level;
    private int user_identity;
    private String widget;
    private int medal_num;
    private int certificate_num;
    /**
     * Held as a String, unlike the int counters, so any parsing is left to the reader.
     */
    private String studyHours;

    public String getAvatar() {
        return avatar;
    }

    public int getCertificate_num() {
        return certificate_num;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public String getLevel_medal() {
        return level_medal;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getLevel_value() {
        return level_value;
    }

    public int getMedal_num() {
        return medal_num;
    }

    public int getNext_level() {
        return next_level;
    }

    public String getNext_level_name() {
        return next_level_name;
    }

    public int getNext_level_value() {
        return next_level_value;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStudyHours() {
        return studyHours;
    }

    public int getUser_identity() {
        return user_identity;
    }

    public String getWidget() {
        return widget;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertificate_num(int certificate_num) {
        this.certificate_num = certificate_num;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setLevel_medal(String level_medal) {
        this.level_medal = level_medal;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public void setLevel_value(int level_value) {
        this.level_value = level_value;
    }

    public void setMedal_num(int medal_num) {
        this.medal_num = medal_num;
    }

    public void setNext_level(int next_level) {
        this.next_level = next_level;
    }

    public void setNext_level_name(String next_level_name) {
        this.next_level_name = next_level_name;
    }

    public void setNext_level_value(int next_level_value) {
        this.next_level_value = next_level_value;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStudyHours(String studyHours) {
        this.studyHours = studyHours;
    }

    public void setUser_identity(int user_identity) {
        this.user_identity = user_identity;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }
}
