/*
 * Keeps one process-wide record of the bar's current lesson, section and media details in a
 * CommonBarInfo, and mirrors it to DataStoreUtil under the CURRENT_* keys. The set methods change
 * only memory, the store methods copy memory to storage, and the reStore methods load storage back
 * into memory, so a caller who wants the data to persist must call a store method after setting
 * it. The playback flags and playDuration live only in memory, except showBar, which has its own
 * store and restore pair. Creating this manager also creates the CommonMediaManager singleton.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar;

import android.app.Application;
import android.content.Context;

import com.dradetro.generaltools.toujiao.coursecenter.model.CommonBarInfo;
import com.dradetro.generaltools.utils.DataStoreUtil;

/**
 * 常规Bar管理类
 */
public class CommonBarManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile CommonBarManager INSTANCE;

    /**
     * These strings are the storage keys, so changing one leaves values saved under the old key
     * unreadable by the restore methods.
     */
    public final static String CURRENT_TYPE = "currentType";
    public final static String CURRENT_LIVE_STATE = "currentLiveState";
    public final static String CURRENT_TITLE = "currentTitle";
    public final static String CURRENT_COVER = "currentCover";
    public final static String CURRENT_DURATION = "currentDuration";
    public final static String CURRENT_SECTION_TITLE = "currentSectionTitle";
    public final static String CURRENT_SUB_CNT = "currentSubCnt";
    public final static String CURRENT_PLAY_URL = "currentPlayUrl";
    /**
     * The stored key is "lastProgress", not "currentProgress"; reStoreCommonAllInfo reads it back
     * through the same constant.
     */
    public final static String CURRENT_PROGRESS = "lastProgress";
    public final static String CURRENT_MAX_PROGRESS = "maxProgress";
    public final static String CURRENT_LESSON_ID = "currentLessonId";
    public final static String CURRENT_SECTION_ID = "currentSectionId";
    public final static String CURRENT_SHOW_BAR = "currentShowBar";

    /**
     * The one shared object: getInfo returns this same instance, so changes a caller makes to it
     * are what the store methods later write.
     */
    private final CommonBarInfo info;
    private final Context mContext;
    /**
     * showBar starts false and is only changed by setShowBar or reStoreCommonShowState.
     */
    private boolean shouldPlay = true, showBar = false, setNewData = false;
    private boolean isLoading, isPlaying;
    private int playDuration = 0;

    /**
     * Only the context from the first call is used; later arguments are ignored once the instance
     * exists.
     */
    public static CommonBarManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (CommonBarManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CommonBarManager(context);
                }
            }
        }
        return INSTANCE;
    }

    //Avoid memory leaks, preferring application
    private CommonBarManager(Context context) {
        // Holds the application context so the long-lived singleton does not keep an Activity
        // alive.
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }

        //实例化时就清空数据
        info = new CommonBarInfo();
        //实例化播放管理类
        CommonMediaManager.getInstance(context);
    }

    /**
     * 设置并存储lessonId，sectionId
     */
    public void setAndStoreCommonInfo(int lessonId, int sectionId) {
        info.setCommonInfo(lessonId, sectionId);
        // Writes only the two ids; the media fields need storeCommonAllInfo.
        storeCommonInfo();
    }

    public void storeCommonInfo() {
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_LESSON_ID, info.getCurrentLessonId());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_SECTION_ID, info.getCurrentSectionId());
    }

    /**
     * Saves the current showBar before clearing it, so storage keeps the state at the time of the
     * call while memory reads false afterwards; for example, true is saved and isShowBar then
     * returns false until reStoreCommonShowState reloads true.
     */
    public void setShowStateAndStore() {
        CommonBarManager.getInstance(mContext).storeCommonShowState();
        setShowBar(false);
    }

    public void storeCommonShowState() {
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_SHOW_BAR, showBar);
    }

    public boolean reStoreCommonShowState() {
        // Overwrites the in-memory flag as well as returning the stored value.
        showBar = DataStoreUtil.getInstance(mContext).readValueBackBoolean(CURRENT_SHOW_BAR);
        return showBar;
    }

    /**
     * Copies eight media fields; the lesson and section ids and the progress in this manager's
     * info are left unchanged.
     */
    public void setCommonInfo(CommonBarInfo info) {
        this.info.playUrl = info.playUrl;
        this.info.title = info.title;
        this.info.type = info.type;
        this.info.liveState = info.liveState;
        this.info.cover = info.cover;
        this.info.duration = info.duration;
        this.info.sectionTitle = info.sectionTitle;
        this.info.subCnt = info.subCnt;
    }

    /**
     * 设置全部信息
     */
    public void setCommonAllInfo(int type, int liveState, String title, String cover, String duration, String sectionTitle, int subCnt, String playUrl) {
        this.info.playUrl = playUrl;
        this.info.title = title;
        this.info.type = type;
        this.info.liveState = liveState;
        this.info.cover = cover;
        this.info.duration = duration;
        this.info.sectionTitle = sectionTitle;
        this.info.subCnt = subCnt;
    }

    /**
     * 设置信息并存储
     */
    public void setAndStoreCommonAllInfo(int type, int liveState, String title, String cover, String duration, String sectionTitle, int subCnt, String playUrl) {
        setCommonAllInfo(type, liveState, title, cover, duration, sectionTitle, subCnt, playUrl);
        storeCommonAllInfo();
    }

    /**
     * Writes the media fields and progress but not the lesson and section ids, which
     * storeCommonInfo writes.
     */
    public void storeCommonAllInfo() {
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_TYPE, info.getType());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_LIVE_STATE, info.getLiveState());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_TITLE, info.getTitle());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_COVER, info.getCover());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_DURATION, info.getDuration());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_SECTION_TITLE, info.getSectionTitle());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_SUB_CNT, info.getSubCnt());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_PLAY_URL, info.getPlayUrl());
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_PROGRESS, info.getCurrentProgress());
    }

    /**
     * 先取出之前存的数据
     */
    public void reStoreCommonAllInfo() {
        // Also reloads the ids, so one call restores what both storeCommonInfo and
        // storeCommonAllInfo wrote.
        this.info.currentLessonId = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_LESSON_ID);
        this.info.currentSectionId = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_SECTION_ID);

        this.info.type = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_TYPE);
        this.info.liveState = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_LIVE_STATE);
        this.info.title = DataStoreUtil.getInstance(mContext).readValueBackStr(CURRENT_TITLE);
        this.info.cover = DataStoreUtil.getInstance(mContext).readValueBackStr(CURRENT_COVER);
        this.info.duration = DataStoreUtil.getInstance(mContext).readValueBackStr(CURRENT_DURATION);
        this.info.sectionTitle = DataStoreUtil.getInstance(mContext).readValueBackStr(CURRENT_SECTION_TITLE);
        this.info.subCnt = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_SUB_CNT);
        this.info.playUrl = DataStoreUtil.getInstance(mContext).readValueBackStr(CURRENT_PLAY_URL);
        this.info.currentProgress = DataStoreUtil.getInstance(mContext).readValueBackInteger(CURRENT_PROGRESS);
    }

    /**
     * Zeroes only the stored ids and type; the in-memory info keeps its values until it is next
     * restored or set.
     */
    public void reSetCommonBarInfo() {
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_LESSON_ID, 0);
        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_SECTION_ID, 0);

        DataStoreUtil.getInstance(mContext).writeValue(CURRENT_TYPE, 0);
    }

    public void reSetCommonInfo() {
        reSetCommonBarInfo();
        // Also clears the float bar's live data and resets its stored permission-request count to
        // 0.
        FloatLiveBarManager.getInstance().cleanReqCnt();
    }

    public String getPlayUrl() {
        return info.playUrl;
    }

    public int getType() {
        return info.type;
    }

    public void setType(int type) {
        info.type = type;
    }

    private boolean isAudioType() {
        // Type 1 is the case treated as audio.
        return info.getType() == 1;
    }

    public CommonBarInfo getInfo() {
        return info;
    }

    // 判断内容是否正在播放
    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isSetNewData() {
        return setNewData;
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public boolean isShowBar() {
        return showBar;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Kept only in memory; no store method writes it.
     */
    public void setPlayDuration(int playDuration) {
        this.playDuration = playDuration;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSetNewData(boolean setNewData) {
        this.setNewData = setNewData;
    }

    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }

    public void setShowBar(boolean showBar) {
        this.showBar = showBar;
    }

    public int getPlayDuration() {
        return playDuration;
    }
}
