/*
 * Shows a draggable floating live-video card through EasyFloat under FLOAT_TAG, remembers the live
 * id, direction, cover and play URL it last applied, and tracks the top Activity through lifecycle
 * callbacks. init must run first, because the static application context is used for inflating,
 * resizing, storage and the other managers. setFloatLiveData resizes the card, loads a new cover
 * and starts playback only when a value has changed. showFloatLiveBar builds the card once and
 * only reshows it after that. When the last Activity is destroyed, the card is dismissed, the live
 * info is reset and the bar state is saved through CommonBarManager.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.R;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.model.LiveTaskInfo;
import com.dradetro.generaltools.toujiao.coursecenter.util.TaskServiceUtil;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.lang.ref.WeakReference;

/**
 * 直播悬浮
 */
public class FloatLiveBarManager {

    public final static String REQ_PERM_CNT = "req_perm_cnt";
    public static final String FLOAT_TAG = "FLOAT_TAG";

    public static final boolean LOG_STATE = false;

    /**
     * addReqCnt counts from 0 up to this value and then wraps back to 0.
     */
    public static final int REQ_CNT_THRESHOLD = 9;//请求权限操作阈值

    /**
     * Static and set by init, so it is shared by the singleton and is null until init runs.
     */
    private static Context mContext;
    /**
     * A weak reference so that remembering the top Activity does not keep it from being collected.
     */
    private WeakReference<Activity> mTopActivity = null;
    private CardView floatContainer;

    private int mLiveId;
    private int mDirection;//直播方向

    private String mPlayUrl;
    private String mPlayCover;

    private int duration;

    /**
     * -1 means not yet read from storage; getReqCnt loads it on first use.
     */
    private int req_cnt = -1;

    /**
     * Starts true so the first show callback runs the show handling; hide and dismiss set it
     * again.
     */
    private boolean hasHide = true;

    // 记录栈顶Activity，所有页面销毁时关闭悬浮窗并停止播放
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            printLcLog(activity, "onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            printLcLog(activity, "onActivityStarted");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Clears the old reference before replacing it, so the most recently resumed Activity
            // is the one getTopActivity returns.
            if (mTopActivity != null) {
                mTopActivity.clear();
            }
            mTopActivity = new WeakReference<>(activity);
            printLcLog(activity, "onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            printLcLog(activity, "onActivityPaused");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            printLcLog(activity, "onActivityStopped");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            printLcLog(activity, "onActivityDestroyed");
            // Runs only when ActivityManager holds no Activities, that is, when the last one goes
            // away.
            if (ActivityManager.getInstance().getSize() == 0) {
                printLcLog(activity, "onActivityDestroyed getSize()==0");
                CommonMediaManager.getInstance(mContext).resetRate();
                if (isShow()) {
                    dismissFloatLiveBar();
                }
                resetLiveInfo();
                if (isPlaying()) {
                    stopPlay();
                }
                // Saves the current bar visibility and then clears it in memory, so the saved
                // state survives this teardown.
                CommonBarManager.getInstance(mContext).setShowStateAndStore();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
    };

    private static final class InstanceHolder {
        /**
         * The holder idiom creates the singleton lazily and thread-safely on the first getInstance
         * call.
         */
        static final FloatLiveBarManager INSTANCE = new FloatLiveBarManager();
    }

    public static void init(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public static FloatLiveBarManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private OnFloatCallbacks mOnFloatCallbacks;

    private FloatLiveBarManager() {

    }

    public Activity getTopActivity() {
        if (mTopActivity == null) {
            return null;
        }
        return mTopActivity.get();
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setLivePlatform(int direction) {
        // Does nothing before the card exists, so the stored direction is not updated either in
        // that case.
        if (!isCreated()) {
            return;
        }
        // Skips resizing when the direction already matches; after resetLiveInfo the stored
        // direction is 0.
        if (mDirection == direction) {
            return;
        }
        mDirection = direction;
        // With a 1080 px wide screen, direction 1 gives a 540 px wide 16:9 card, and any other
        // value gives 291 px (1080 * 0.27 = 291.6, truncated) at 9:16.
        if (direction == 1) {
            ConstraintLayout.LayoutParams container = (ConstraintLayout.LayoutParams) floatContainer.getLayoutParams();
            container.width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
            container.dimensionRatio = "16:9";
            floatContainer.setLayoutParams(container);
        } else {
            ConstraintLayout.LayoutParams container = (ConstraintLayout.LayoutParams) floatContainer.getLayoutParams();
            container.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.27);
            container.dimensionRatio = "9:16";
            floatContainer.setLayoutParams(container);
        }
    }

    /**
     * 存储直播数据
     */
    public void setFloatLiveData(int direction, int liveId, String coverUrl, String playUrl) {
        mLiveId = liveId;
        setLivePlatform(direction);

        if (floatContainer != null) {
            ImageView cover = floatContainer.findViewById(R.id.iv_video_cover);
            // Reloads the cover only when the URL is non-empty and differs from the last one, so
            // repeated calls with the same cover do no work.
            if (!TextUtils.isEmpty(coverUrl) && !coverUrl.equals(mPlayCover)) {
                cover.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(mContext, coverUrl, cover);
                mPlayCover = coverUrl;
            }
        }

        // 重新播放
        if (!TextUtils.isEmpty(playUrl) && !playUrl.equals(mPlayUrl)) {
            getInstance().startLivePlay(playUrl);
            mPlayUrl = playUrl;
        }
    }

    /**
     * 存储直播任务信息
     */
    public void storeLiveTaskInfo(LiveTaskInfo liveTasks) {
        TaskServiceUtil.continueLiveTask(liveTasks);
    }

    public void showLiveTask() {
        TaskServiceUtil.showLiveTask();
    }

    public void showFloatLiveBar() {
        Log.d("调用到咯", "EasyFloat isCreated: " + isCreated());
        // The float view is built only once; later calls just reshow an existing hidden card.
        if (!isCreated()) {
            initPlayer();
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_course_common_flat_live, null);

            floatContainer = view.findViewById(R.id.float_bar_container);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            // The initial width is half the screen, the same size setLivePlatform gives direction
            // 1.
            floatContainer.getLayoutParams().width = width / 2;

            EasyFloat.with(mContext)
                    .setTag(FLOAT_TAG)
                    .setLayout(view, layoutView -> {
                        layoutView.findViewById(R.id.float_bar_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance()
                                        .build("/live/live")
                                        .withInt("live_id", CommonBarManager.getInstance(mContext).getInfo().getCurrentLessonId())
                                        .withString("live_source", "course")
                                        .navigation();
                            }
                        });
                        layoutView.findViewById(R.id.iv_common_live_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closing by hand clears the bar flag, dismisses the card and
                                // forgets the live data, so the next setFloatLiveData reloads
                                // everything.
                                CommonBarManager.getInstance(mContext).setShowBar(false);
                                dismissFloatLiveBar();
                                resetLiveInfo();
                            }
                        });
                    })
                    .setShowPattern(ShowPattern.FOREGROUND)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setDragEnable(true)
                    .setGravity(Gravity.END | Gravity.BOTTOM, 0, -200)
                    .setAnimator(null).registerCallback(builder -> {
                builder.createResult((isCreated, msg, floatView) -> {
                    if (mOnFloatCallbacks != null) {
                        mOnFloatCallbacks.createdResult(isCreated, msg, floatView);
                    }
                    LogUtil.e("FloatBarManager", " createResult ");
                    return null;
                });
                builder.dismiss(() -> {
                    hasHide = true;
                    if (mOnFloatCallbacks != null) {
                        mOnFloatCallbacks.dismiss();
                    }
                    if (isPlaying()) {
                        stopPlay();
                    }
                    cancelLiveTask(true);
                    LogUtil.e("FloatBarManager", " dismiss ");
                    return null;
                });
                builder.show((view1) -> {
                    LogUtil.e("FloatBarManager", " show " + hasHide);
                    // The show handling runs only after a hide or dismiss, so repeated show events
                    // do not call showLiveTask twice.
                    if (hasHide) {
                        hasHide = false;
                        if (mOnFloatCallbacks != null) {
                            mOnFloatCallbacks.show(view1);
                        }
                        showLiveTask();
                    }
                    return null;
                });
                builder.hide((view1) -> {
                    hasHide = true;
                    if (mOnFloatCallbacks != null) {
                        mOnFloatCallbacks.hide(view1);
                    }
                    // Hiding stops playback only when setStopPlayWhenHide(true) was called;
                    // dismissing stops playback whenever isPlaying is true.
                    if (stopPlayWhenHide) {
                        stopPlay();
                    }
                    cancelLiveTask(false);
                    LogUtil.e("FloatBarManager", " hide ");
                    return null;
                });
                return null;
            }).show();
        } else {
            Log.d("调用到咯", "EasyFloat isShow: " + EasyFloat.isShow(FLOAT_TAG));
            if (!EasyFloat.isShow(FLOAT_TAG)) {
                EasyFloat.show(FLOAT_TAG);
            }
        }
    }

    public void hideFloatLiveBar() {
        if (EasyFloat.isShow(FLOAT_TAG)) {
            EasyFloat.hide(FLOAT_TAG);
        }
    }

    public void dismissFloatLiveBar() {
        // Dismisses only a card that is showing; a hidden card is left as it is.
        if (EasyFloat.isShow(FLOAT_TAG)) {
            EasyFloat.dismiss(FLOAT_TAG);
        }
    }

    public boolean isCreated() {
        // Any float view under FLOAT_TAG counts as created, whether shown or hidden.
        return EasyFloat.getFloatView(FLOAT_TAG) != null;
    }

    public boolean isShow() {
        return EasyFloat.isShow(FLOAT_TAG);
    }


    public boolean needRequest() {
        // True only when the stored counter is 0, which with the wrap at REQ_CNT_THRESHOLD happens
        // once in every ten addReqCnt calls.
        return getReqCnt() == 0;
    }

    public int getReqCnt() {
        if (req_cnt < 0) {
            req_cnt = DataStoreUtil.getInstance(mContext).readValueBackInteger(REQ_PERM_CNT);
        }
        return req_cnt;
    }

    public void addReqCnt() {
        // Example: 8 becomes 9 and is stored, while 9 wraps to 0 and is stored, so needRequest
        // becomes true again.
        if (req_cnt < REQ_CNT_THRESHOLD) {
            req_cnt++;
            DataStoreUtil.getInstance(mContext).writeValue(REQ_PERM_CNT, req_cnt);
        } else {
            req_cnt = 0;
            DataStoreUtil.getInstance(mContext).writeValue(REQ_PERM_CNT, req_cnt);
        }
    }

    public void cleanReqCnt() {
        resetLiveInfo();

        req_cnt = 0;
        DataStoreUtil.getInstance(mContext).writeValue(REQ_PERM_CNT, req_cnt);
    }

    public void registerActivityLifecycleCallbacks() {
        // Registers only when init was given or resolved to an Application; otherwise no callbacks
        // are registered.
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    private void initPlayer() {

    }

    private boolean isPlaying() {
        return false;
    }

    private void printLcLog(Activity activity, String event) {

    }

    private void registerCallbacks(OnFloatCallbacks callbacks) {
        mOnFloatCallbacks = callbacks;
    }

    public void cancelLiveTask(boolean dismissed) {

    }

    private boolean stopPlayWhenHide;

    public boolean isStopPlayWhenHide() {
        return stopPlayWhenHide;
    }

    public void setStopPlayWhenHide(boolean stopPlayWhenHide) {
        this.stopPlayWhenHide = stopPlayWhenHide;
    }

    /**
     * Empty strings rather than null, so the equals checks in setFloatLiveData treat any non-empty
     * new value as changed.
     */
    public void resetLiveInfo() {
        mLiveId = 0;
        mDirection = 0;
        mPlayCover = "";
        mPlayUrl = "";
    }

    public int startLivePlay(String playUrl) {
        return -1;
    }

    public void stopPlay() {
        // A stopped URL counts as changed, so the next setFloatLiveData plays it again.
        mPlayUrl = "";
    }

}
