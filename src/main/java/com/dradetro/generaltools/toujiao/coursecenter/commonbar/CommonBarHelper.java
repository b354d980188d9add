/*
 * Connects a host activity's CommonBarView to the bar and playback state kept in CommonBarManager,
 * CommonMediaManager and FloatLiveBarManager. attachActivity finds the bar in the activity's
 * content view, binds its click callbacks and registers a lifecycle observer. The setCommonBarData
 * overloads then push new lesson data into the view and the manager, starting or pausing media
 * according to the content type. autoUpdateCommentBarData instead redraws the bar from what the
 * manager already stores. Types -1, 1 and 3 use the in-layout bar and type 5 uses the floating
 * live bar; on ON_STOP the observer persists the manager's data only when new data was set since
 * the last store.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.toujiao.coursecenter.model.CommonBarInfo;
import com.dradetro.generaltools.toujiao.coursecenter.util.ProgressTransformUtil;
import com.dradetro.generaltools.toujiao.coursecenter.view.CommonBarView;
import com.dradetro.generaltools.utils.LogUtil;
import com.lzf.easyfloat.permission.PermissionUtils;

public class CommonBarHelper {
    public static final String TAG = "CommonBarHelper";
    public String mPlayUrl;
    public static final String TAG_LISTENER = "CommonBar_Listener";
    /**
     * Static switch shared by every helper; log and logListener both print only while it is true.
     */
    public static boolean TAG_STATE = true;
    /**
     * Consulted only by logListener, which also requires TAG_STATE.
     */
    public static boolean TAG_LISTENER_STATE = true;

    /**
     * Every method has a default body, so a host overrides only the hooks it needs.
     */
    public interface OnCommonBarHelperCallback {
        default void onClickClose(boolean isPlaying) {
        }

        /**
         * Returning true consumes the click, so bindCommentBar skips its own navigation; the
         * default false lets it navigate.
         */
        default boolean onClickCommonBar(CommonBarInfo info) {
            return false;
        }

        default void onPlayState(boolean isPlaying) {
        }
    }


    /**
     * Static, so it applies to all helpers: while true, ON_RESUME and ON_PAUSE leave isVisible
     * unchanged.
     */
    public static boolean alwaysVisible;
    /**
     * The lesson and section the host page shows; a bar click compares them with the manager's
     * info so the current page is not opened again.
     */
    public int mCurrentLessonId, mCurrentSectionId;
    /**
     * One of three flags, with shouldPlay and the manager's isShouldPlay, that must all be true
     * for types 1 and 3 to resume playback in setCommonBarData.
     */
    public boolean autoPlayHead = true;
    /**
     * Static gate; autoUpdateCommentBarData runs only when this, canAutoUpdate and a bound view
     * are all present.
     */
    public static boolean canAutoUpdateGlobal = true;
    public boolean canAutoUpdate = true;
    /**
     * When true, ON_PAUSE sets the manager's shouldPlay flag to true.
     */
    public boolean needPausePre = false;


    /**
     * Null until bindCommentBar runs; updatePlayState and closeFloatAndPause use it without a null
     * check, so binding must come first.
     */
    private CommonBarView mFloatView;
    private ComponentActivity mActivity;
    private FrameLayout mContentView;
    private Context mContext, appContext;
    private OnCommonBarHelperCallback onCommonBarHelperCallback;
    private final CommonBarInfo info;

    /**
     * Set by the lifecycle observer, true after ON_RESUME and false after ON_PAUSE, unless
     * alwaysVisible is set.
     */
    protected boolean isVisible = true;
    /**
     * from activity name
     */
    protected String tagMsg = " ";

    protected boolean shouldPlay = true;

    public void setShouldPlay(boolean shouldPlay) {
        this.shouldPlay = shouldPlay;
    }


    /**
     * Whether this host wants the bar shown; forceShowBar below bypasses both this flag and the
     * BaseActivity needShowCommonBar check.
     */
    protected boolean showBar = true;
    protected boolean forceShowBar = false;


    /**
     * Keeps the given context and its application context; most manager lookups go through
     * appContext, a few through mContext.
     */
    public CommonBarHelper(Context mContext) {
        this.mContext = mContext;
        this.appContext = mContext.getApplicationContext();
        info = new CommonBarInfo();
    }

    /**
     * Only a ComponentActivity gets its content view found and the observer added; for other
     * activities mContentView stays unset and the method returns at the null check.
     */
    public void attachActivity(Activity activity) {
        if (activity instanceof ComponentActivity) {
            mActivity = (ComponentActivity) activity;
            tagMsg = mActivity.getClass().getSimpleName();
            mContentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            addLifecycle(mActivity);
        }
        if (mContentView == null) {
            return;
        }
        // If the layout has no view with this id the helper stays unbound, and the data overloads
        // of setCommonBarData return early.
        CommonBarView view = mContentView.findViewById(R.id.common_bar_view);
        if (view != null) {
            bindCommentBar(view);
            // The initial showBar follows the bar's visibility in the inflated layout.
            showBar = view.getVisibility() == View.VISIBLE ? true : false;
        }
    }

    public void bindCommentBar(CommonBarView view) {
        this.mFloatView = view;
        mFloatView.setOnVisibleListener(visible -> {
        });

        mFloatView.setOnCommonBarClickListener(new CommonBarView.OnCommonBarClickListener() {

            @Override
            public void onClickCommonBar() {
                // The host callback gets first chance; with no callback, or one returning false,
                // navigation follows the type stored in the manager's info.
                if (onCommonBarHelperCallback == null || !onCommonBarHelperCallback.onClickCommonBar(CommonBarManager.getInstance(appContext).getInfo())) {
                    CommonBarInfo info = CommonBarManager.getInstance(appContext).getInfo();
                    log(TAG, tagMsg + " onClick CommonBarInfo LessonId " + info.currentLessonId + " mCurrentLessonId " + mCurrentLessonId);
                    log(TAG, tagMsg + " onClick CommonBarInfo SectionId " + info.currentSectionId + " mCurrentSectionId " + mCurrentSectionId);
                    // Types without a case, such as 0 or 2, do nothing; for type 1 with stored
                    // lesson 7 and section 3, a host on 7/3 returns early, while a host on 7/4
                    // navigates with id 3.
                    switch (info.getType()) {
                        case -1://文章
                            // Articles are matched on lesson id alone, and the lesson id is what
                            // the route receives.
                            if (mCurrentLessonId == info.currentLessonId) {
                                return;
                            }
                            ARouter.getInstance()
                                    .build("/channel/articleDetail")
                                    .withInt("id", info.getCurrentLessonId())
                                    .navigation();
                            break;
                        case 1://图文课
                            if (mCurrentLessonId == info.currentLessonId && mCurrentSectionId == info.currentSectionId) {
                                return;
                            }
                            ARouter.getInstance()
                                    .build("/courseCenter/courseArticleDetailActivity")
                                    .withInt("id", info.getCurrentSectionId())
                                    .navigation();
                            break;
                        // Live and video have no same-page check, so a click always navigates,
                        // even from the page already shown.
                        case 5://直播
                            ARouter.getInstance()
                                    .build("/live/live")
                                    .withInt("live_id", info.getCurrentLessonId())
                                    .withString("live_source", "course")
                                    .navigation();
                            break;
                        case 3://视频课
                            ARouter.getInstance()
                                    .build("/courseCenter/courseVideoDetailActivity")
                                    .withInt("id", info.getCurrentSectionId())
                                    .navigation();
                            break;
                    }
                }
            }

            @Override
            public void onPlayState() {
                // Only the manager's isPlaying value reaches the callback.
                String url = CommonBarManager.getInstance(appContext).getPlayUrl();
                boolean isStart = TextUtils.isEmpty(url);
                if (onCommonBarHelperCallback != null) {
                    onCommonBarHelperCallback.onPlayState(CommonBarManager.getInstance(appContext).isPlaying());
                }

            }


            @Override
            public void onClickClose() {
                // Hides the view and clears the manager's show flag before the callback hears the
                // current playing state.
                mFloatView.setVisibility(View.GONE);
                CommonBarManager.getInstance(appContext).setShowBar(false);
                String url = CommonBarManager.getInstance(appContext).getPlayUrl();
                boolean isStart = TextUtils.isEmpty(url);
                if (onCommonBarHelperCallback != null) {
                    onCommonBarHelperCallback.onClickClose(CommonBarManager.getInstance(appContext).isPlaying());
                }
            }
        });
    }

    public int getProgress(int progress) {
        return ProgressTransformUtil.getMediaProgress(progress);
    }

    /**
     * Keeps the view and the manager's info on the same live state; requires a bound view.
     */
    private void updatePlayState(int play) {
        mFloatView.setLiveState(play);
        CommonBarManager.getInstance(mContext).getInfo().setLiveState(play);
    }

    /**
     * Hides both the in-layout bar and the floating live bar and clears the manager's show flag;
     * requires a bound view.
     */
    public void closeFloatAndPause() {
        mFloatView.setVisibility(View.GONE);
        FloatLiveBarManager.getInstance().hideFloatLiveBar();
        CommonBarManager.getInstance(appContext).setShowBar(false);
        String url = CommonBarManager.getInstance(appContext).getPlayUrl();
        boolean isStart = TextUtils.isEmpty(url);
    }

    public void hideFloatLiveView() {
        FloatLiveBarManager.getInstance().hideFloatLiveBar();
    }

    public void hideFloatBarView() {
        if (mFloatView != null) {
            mFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on mContentView from attachActivity whenever a view is bound; sets both the local and
     * the manager's show flags before displaying.
     */
    public void showFloatBarView() {
        if (mFloatView != null) {
            showBar = true;
            CommonBarManager.getInstance(appContext).setShowBar(true);
            // A bar removed from the content view is added back as the last child, which draws on
            // top in a FrameLayout.
            if (mContentView.indexOfChild(mFloatView) == -1) {
                mContentView.addView(mFloatView);
                mContentView.bringChildToFront(mFloatView);
                mFloatView.setVisibility(View.VISIBLE);
            } else {
                // The last child already draws on top, so bringChildToFront is only needed when
                // the bar sits lower.
                if (mContentView.indexOfChild(mFloatView) != mContentView.getChildCount() - 1) {
                    mContentView.bringChildToFront(mFloatView);
                }
                mFloatView.setVisibility(View.VISIBLE);
            }
        }
    }

    ///////////播放相关
    public boolean isSamePlayUrl(String url) {
        // Compares the manager's stored URL with url; equals on a non-null stored value returns
        // false for a null argument.
        String saveUrl = CommonBarManager.getInstance(appContext).getInfo().getPlayUrl();
        return saveUrl.equals(url);
    }

    /**
     * True only when both the stored lesson and section ids match.
     */
    public boolean isSameSection(int lesson, int section) {
        int saveLesson = CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId();
        int saveSection = CommonBarManager.getInstance(appContext).getInfo().getCurrentSectionId();
        return saveLesson == lesson && saveSection == section;
    }

    /**
     * With skipInfo true only this helper's ids change; false also writes them into the manager's
     * info.
     */
    public void setCommonBarData(boolean skipInfo, int currentLessonId, int currentSectionId) {
        mCurrentLessonId = currentLessonId;
        mCurrentSectionId = currentSectionId;
        if (!skipInfo) {
            CommonBarManager.getInstance(appContext).getInfo().setCommonInfo(currentLessonId, currentSectionId);
        }
    }

    /**
     * Sets this helper's shouldPlay first, so the autoplay check further down sees the new value.
     */
    public void setCommonBarData(boolean shouldPlay, boolean showBar, int currentLessonId, int currentSectionId, int type, int liveState,
                                 String cover, String title, String summary, String subTitle, int subCnt, String playUrl) {
        this.shouldPlay = shouldPlay;
        setCommonBarData(showBar, currentLessonId, currentSectionId, type, liveState, cover, title, summary, subTitle, subCnt, playUrl);
    }

    /**
     * A true showBar is copied to the manager, but false is kept only locally and leaves the
     * manager's flag as it was.
     */
    public void setCommonBarData(boolean showBar, int currentLessonId, int currentSectionId, int type, int liveState,
                                 String cover, String title, String summary, String subTitle, int subCnt, String playUrl) {
        this.showBar = showBar;
        if (showBar) {
            CommonBarManager.getInstance(mContext).setShowBar(showBar);
        }
        setCommonBarData(currentLessonId, currentSectionId, type, liveState, cover, title, summary, subTitle, subCnt, playUrl);
    }

    /**
     * Returns early without a bound view. The switch compares the new values with the manager's
     * stored type and ids, and only the last two statements overwrite those, so writing them
     * earlier would make every change look like none.
     */
    public void setCommonBarData(int currentLessonId, int currentSectionId, int type, int liveState,
                                 String cover, String title, String summary, String subTitle, int subCnt, String playUrl) {
        if (mFloatView == null) {
            return;
        }
        mCurrentLessonId = currentLessonId;
        mCurrentSectionId = currentSectionId;
        log(TAG, tagMsg + " setCommon shouldPlay " + shouldPlay + CommonBarManager.getInstance(appContext).isShouldPlay() + " showBar " + showBar
                + " currentLessonId " + currentLessonId + " currentSectionId " + currentSectionId
                + " getType " + type + " getLiveState " + liveState
                + " getCover " + cover + " getTitle " + title
                + " getDuration " + summary + " getSectionTitle " + subTitle
                + " getSubCnt " + subCnt + " getPlayUrl " + playUrl
        );
        mFloatView.setAttributes(type, liveState, cover, title, summary, subTitle, subCnt, playUrl);
        // Marks the manager as changed so the next ON_STOP persists the data.
        CommonBarManager.getInstance(appContext).setSetNewData(true);
        log(TAG, tagMsg + " setCommon playUrl " + playUrl);
        log(TAG, tagMsg + " setCommon getPlayUrl " + CommonBarManager.getInstance(appContext).getPlayUrl());
        log(TAG, tagMsg + " setCommon autoPlayHead " + autoPlayHead);
        log(TAG, tagMsg + " setCommon shouldPlay " + shouldPlay + " " + CommonBarManager.getInstance(appContext).isShouldPlay());
        switch (type) {
            //文章
            case -1:
                log(TAG, tagMsg + " type " + type);
                // Reloads when a non-empty URL comes with a type different from the stored one, or
                // when the lesson id differs; e.g. stored type 1 lesson 7 then article lesson 7
                // with a URL reloads because the type changed.
                if ((!TextUtils.isEmpty(playUrl)
                        && (type != CommonBarManager.getInstance(appContext).getType()))
                        || currentLessonId != CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId()) {
                    //try to start
                    CommonMediaManager.getInstance(appContext).startAtBeginByManager(playUrl);
                    CommonMediaManager.getInstance(mContext).resetRate();
                    CommonMediaManager.getInstance(appContext).pauseByManager();
                    mPlayUrl = playUrl;
                }
                break;
            //图文 视频
            case 1:
            case 3:
                log(TAG, tagMsg + " type " + type);
                // As for articles, but a change of section id alone also triggers a reload.
                if ((!TextUtils.isEmpty(playUrl)
                        && (type != CommonBarManager.getInstance(appContext).getType()))
                        || currentLessonId != CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId()
                        || currentSectionId != CommonBarManager.getInstance(appContext).getInfo().getCurrentSectionId()) {
                    //try to start
                    CommonMediaManager.getInstance(appContext).startAtBeginByManager(playUrl);
                    CommonMediaManager.getInstance(mContext).resetRate();
                    CommonMediaManager.getInstance(appContext).pauseByManager();
                    mPlayUrl = playUrl;
                }
                // All three flags must be true to resume; any false one leaves the player paused.
                if (autoPlayHead && shouldPlay && CommonBarManager.getInstance(appContext).isShouldPlay()) {
                    // try to resume
                    CommonMediaManager.getInstance(appContext).resumeByManager();
                } else {
                    // 1、try to pause
                    // 2、make sure first state is pause for next setPlayerView data
                    CommonMediaManager.getInstance(appContext).pauseByManager();
                }
                break;
            //直播
            case 5:
                // Live content starts no media here; the floating live bar below receives its URL.
                log(TAG, tagMsg + " TYPE_LIVE ");
                break;
        }
        // Shown only when forced, or when showBar is true and the host is a BaseActivity with
        // needShowCommonBar; any other host needs forceShowBar.
        if (forceShowBar || (showBar && (mActivity instanceof BaseActivity && ((BaseActivity) mActivity).needShowCommonBar))) {
            if (type == 3) {
                log(TAG, tagMsg + " autoUpdate setPlayerView ");
            }
            switch (type) {
                //文章
                case -1:
                    //图文 视频
                case 1:
                case 3:
                    log(TAG, tagMsg + " type " + type);
                    // The floating live bar is hidden and stopped before the in-layout bar
                    // appears, so the two are not shown together.
                    hideFloatLiveView();
                    FloatLiveBarManager.getInstance().stopPlay();
                    showFloatBarView();
                    CommonBarManager.getInstance(appContext).setShowBar(true);
                    break;
                //直播
                case 5:
                    log(TAG, tagMsg + " TYPE_LIVE ");
                    // The floating live bar is shown and fed only if the permission check passes;
                    // the in-layout bar is hidden and media paused either way.
                    if (PermissionUtils.checkPermission(mActivity)) {
                        if (!FloatLiveBarManager.getInstance().isShow()) {
                            FloatLiveBarManager.getInstance().showFloatLiveBar();
                        }
                        FloatLiveBarManager.getInstance().setFloatLiveData(FloatLiveBarManager.getInstance().getDirection(),
                                currentLessonId,
                                cover,
                                playUrl);
                    }
                    getFloatView().setVisibility(View.GONE);
                    CommonMediaManager.getInstance(appContext).pauseByManager();
                    CommonBarManager.getInstance(appContext).setShowBar(true);
                    break;
            }
        }
        // Written last so the comparisons above saw the previous values.
        CommonBarManager.getInstance(appContext).getInfo().setCommonInfo(currentLessonId, currentSectionId);
        CommonBarManager.getInstance(appContext).setCommonAllInfo(type, liveState,
                title, cover, summary, subTitle, subCnt, playUrl);
    }

    public void autoForceUpdateCommentBarData() {
    }

    /**
     * Redraws from the manager's stored info instead of new arguments, and starts or pauses no
     * media.
     */
    public void autoUpdateCommentBarData() {
        if (canAutoUpdateGlobal
                && canAutoUpdate
                && mFloatView != null) {
            log(TAG, tagMsg + " autoUpdate shouldPlay " + shouldPlay + CommonBarManager.getInstance(appContext).isShouldPlay() + " showBar " + showBar);
            // As evaluated, the manager's show flag gates only the article case; a live lesson
            // with a positive id, or positive lesson and section ids, also qualify on their own.
            if ((CommonBarManager.getInstance(appContext).isShowBar() &&
                    (-1 == CommonBarManager.getInstance(appContext).getInfo().getType() && CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId() > 0)
                    ||
                    (5 == CommonBarManager.getInstance(appContext).getInfo().getType() && CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId() > 0)
                    ||
                    (CommonBarManager.getInstance(appContext).getInfo().getCurrentLessonId() > 0 &&
                            CommonBarManager.getInstance(appContext).getInfo().getCurrentSectionId() > 0))) {

                CommonBarInfo m = CommonBarManager.getInstance(appContext).getInfo();
                log(TAG, tagMsg + " autoUpdate "
                        + "getType" + m.getType() + " getLiveState " + m.getLiveState()
                        + " getCover " + m.getCover() + " getTitle " + m.getTitle()
                        + " getDuration " + m.getDuration() + " getSectionTitle " + m.getSectionTitle()
                        + " getSubCnt " + m.getSubCnt() + " getPlayUrl " + m.getPlayUrl());
                mFloatView.setAttributes(m.getType(), m.getLiveState(),
                        m.getCover(), m.getTitle(),
                        m.getDuration(), m.getSectionTitle(),
                        m.getSubCnt(), m.getPlayUrl());
                // Play state, maximum and progress come from the manager so the bar matches the
                // player's current position.
                mFloatView.setPlayState(CommonBarManager.getInstance(appContext).isPlaying());
                mFloatView.setMax(m.getMaxProgress());
                mFloatView.setProgress(m.getCurrentProgress());
                if (forceShowBar || (showBar && (mActivity instanceof BaseActivity && ((BaseActivity) mActivity).needShowCommonBar))) {
                    if (m.getType() == 3) {
                        log(TAG, tagMsg + " autoUpdate setPlayerView ");
                    }
                    switch (m.getType()) {
                        //文章
                        case -1:
                            //图文 视频
                        case 1:
                        case 3:
                            log(TAG, tagMsg + " m.getType() " + m.getType());
                            hideFloatLiveView();
                            FloatLiveBarManager.getInstance().stopPlay();
                            showFloatBarView();
                            CommonBarManager.getInstance(appContext).setShowBar(true);
                            // Loading state is only ever set to true here, and only while the
                            // manager reports loading.
                            if (CommonBarManager.getInstance(appContext).isLoading()) {
                                mFloatView.setLoadingState(true);
                            }
                            break;
                        //直播
                        case 5:
                            log(TAG, tagMsg + " TYPE_LIVE ");
                            // Same live handling as setCommonBarData, except that media is not
                            // paused here.
                            if (PermissionUtils.checkPermission(mActivity)) {
                                if (!FloatLiveBarManager.getInstance().isShow()) {
                                    FloatLiveBarManager.getInstance().showFloatLiveBar();
                                }
                                FloatLiveBarManager.getInstance().setFloatLiveData(FloatLiveBarManager.getInstance().getDirection(),
                                        m.currentLessonId,
                                        m.cover,
                                        m.playUrl);
                            }
                            getFloatView().setVisibility(View.GONE);
                            CommonBarManager.getInstance(appContext).setShowBar(true);
                            break;
                    }
                }
            }
        }
    }

    public CommonBarView getFloatView() {
        return mFloatView;
    }

    /**
     * Registered by attachActivity; unregisters itself on ON_DESTROY through remove.
     */
    private LifecycleEventObserver mLifecycleEventObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                remove();
            } else if (event == Lifecycle.Event.ON_RESUME) {
                if (!alwaysVisible) {
                    isVisible = true;
                }
                boolean needPause = needPausePre;
                log(TAG, tagMsg + " ON_RESUME " + alwaysVisible + " isVisible " + isVisible);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                if (!alwaysVisible) {
                    isVisible = false;
                }
                // Only when needPausePre is set does leaving the page mark the manager as allowed
                // to play.
                if (needPausePre) {
                    CommonBarManager.getInstance(mContext).setShouldPlay(true);
                }
                log(TAG, tagMsg + " ON_PAUSE " + alwaysVisible + " isVisible " + isVisible);
            } else if (event == Lifecycle.Event.ON_STOP) {
                // Persists pending data each time the activity stops, not only when it is
                // destroyed.
                storeCommonBarInfo();
                log(TAG, tagMsg + " ON_STOP " + alwaysVisible + " isVisible " + isVisible);
            }
        }
    };

    /**
     * Null guard only; attachActivity already passes a non-null ComponentActivity.
     */
    private void addLifecycle(ComponentActivity activity) {
        if (activity != null) {
            activity.getLifecycle().addObserver(mLifecycleEventObserver);
        }
    }

    /**
     * Does nothing when no ComponentActivity was attached.
     */
    public void remove() {
        if (mActivity != null) {
            mActivity.getLifecycle().removeObserver(mLifecycleEventObserver);
        }
    }

    /**
     * The new-data flag is cleared after storing, so repeated stops without new data write
     * nothing; order of the three store calls is kept as shown.
     */
    public void storeCommonBarInfo() {
        if (CommonBarManager.getInstance(appContext).isSetNewData()) {
            CommonBarManager.getInstance(appContext).storeCommonShowState();
            CommonBarManager.getInstance(appContext).storeCommonInfo();
            CommonBarManager.getInstance(appContext).storeCommonAllInfo();
            CommonBarManager.getInstance(appContext).setSetNewData(false);
        }
    }

    /**
     * Logs at info level only while TAG_STATE is true.
     */
    protected void log(String tag, String msg) {
        if (TAG_STATE)
            LogUtil.i(tag, msg);
    }

    /**
     * Needs both TAG_STATE and TAG_LISTENER_STATE to log.
     */
    protected void logListener(String tag, String msg) {
        if (TAG_STATE && TAG_LISTENER_STATE)
            LogUtil.i(tag, msg);
    }

    public OnCommonBarHelperCallback getOnCommonBarHelperCallback() {
        return onCommonBarHelperCallback;
    }

    public boolean isForceShowBar() {
        return forceShowBar;
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public boolean isShowBar() {
        return showBar;
    }

    /**
     * Takes effect on the next setCommonBarData or autoUpdateCommentBarData call, which check it
     * before showing a bar.
     */
    public void setForceShowBar(boolean forceShowBar) {
        this.forceShowBar = forceShowBar;
    }

    /**
     * Replaces any earlier callback; passing null makes bar clicks navigate on their own and drops
     * close and play-state notices.
     */
    public void setOnCommonBarHelperClickListener(OnCommonBarHelperCallback onCommonBarHelperCallback) {
        this.onCommonBarHelperCallback = onCommonBarHelperCallback;
    }
}
