/*
 * Serializable holder for what the course bar shows and where playback stands. Every field is
 * public with a default of an empty string or 0, and each also has a plain getter and setter, so
 * callers may use either form. The type codes match the TYPE_ constants in CommonBarView, and the
 * type, state, cover, title, duration, section title, count and play link fields line up with the
 * arguments its setAttributes takes.
 */
package com.dradetro.generaltools.toujiao.coursecenter.model;

import java.io.Serializable;

/**
 * Description 创建信息对象类
 */

public class CommonBarInfo implements Serializable {
    /**
     * Strings start empty rather than null; only an explicit null passed to the constructor or a
     * setter makes them null.
     */
    public String playUrl = ""; // 播放链接
    public String title = ""; // 直播的标题、视频标题、音频标题、频道标题
    public int type = 0; // 课程类型:频道-1、音频1、视频3、直播5
    public int liveState = 0; // 0直播未开始、1直播中、2直播已结束
    public String cover = ""; // 直播封面、视频封面、音频封面、频道封面
    public String duration = ""; // 视频时长 ( 00:00 ) 、音频时长 ( 00:00 )
    public String sectionTitle = ""; // 视频几集、音频几集
    public int subCnt = 0; // 预约直播人数
    public int currentLessonId = 0; // 当前频道ID
    public int currentSectionId = 0; // 当前播放的节ID
    public int currentProgress = 0; // 当前进度
    public int maxProgress = 0; // 最大进度

    /**
     * Leaves every field at its empty-string or zero default.
     */
    public CommonBarInfo() {
    }

    /**
     * Assigns all twelve fields in declaration order with no checks, so null strings and unknown
     * type or state codes are stored as given.
     */
    public CommonBarInfo(String playUrl, String title, int type, int liveState, String cover, String duration, String sectionTitle, int subCnt, int currentLessonId, int currentSectionId, int currentProgress, int maxProgress) {
        this.playUrl = playUrl;
        this.title = title;
        this.type = type;
        this.liveState = liveState;
        this.cover = cover;
        this.duration = duration;
        this.sectionTitle = sectionTitle;
        this.subCnt = subCnt;
        this.currentLessonId = currentLessonId;
        this.currentSectionId = currentSectionId;
        this.currentProgress = currentProgress;
        this.maxProgress = maxProgress;
    }

    public String getCover() {
        return cover;
    }

    public int getCurrentLessonId() {
        return currentLessonId;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getCurrentSectionId() {
        return currentSectionId;
    }

    public String getDuration() {
        return duration;
    }

    public int getLiveState() {
        return liveState;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public int getSubCnt() {
        return subCnt;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Updates the lesson and section ids together in one call, leaving progress and the display
     * fields as they were.
     */
    public void setCommonInfo(int currentLessonId, int currentSectionId) {
        this.currentLessonId = currentLessonId;
        this.currentSectionId = currentSectionId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurrentLessonId(int currentLessonId) {
        this.currentLessonId = currentLessonId;
    }

    /**
     * Nothing here ties currentProgress to maxProgress or keeps it non-negative; any int is
     * stored.
     */
    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setCurrentSectionId(int currentSectionId) {
        this.currentSectionId = currentSectionId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public void setSubCnt(int subCnt) {
        this.subCnt = subCnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
