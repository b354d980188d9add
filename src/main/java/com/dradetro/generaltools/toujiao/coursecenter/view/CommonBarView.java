/*
 * A FrameLayout bar that inflates the course bar layout into itself and shows one course item as
 * audio, video or live, reporting taps and its own visibility to listeners. Callers bind data with
 * setAttributes, which stores the type, picks the widgets for it and fills them. Afterwards
 * setLiveState or setTypeAndState re-apply the cover and state label using the stored type, while
 * setMax, setProgress, setLoadingState and setPlayState update the progress bar and play button.
 * Taps go to one OnCommonBarClickListener and visibility changes to one OnVisibleListener, each
 * replaced by its setter.
 */
package com.dradetro.generaltools.toujiao.coursecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.CommonBarHelper;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Description 常驻听课页面
 */
public class CommonBarView extends FrameLayout {
    /**
     * Type codes matching the values of CommonBarInfo.type; every switch in this class treats the
     * audio and channel-audio codes identically.
     */
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_LIVE = 5;
    public static final int TYPE_CHANNEL_AUDIO = -1;    // 频道自定义 听课播放bar
    public static final String TAG = "ChannelShareContentView";
    /**
     * Holds what inflate returns with attachToRoot true, which is this view itself, so lookups on
     * it search the inflated children.
     */
    private final View contentView;
    private Context mContext;

    private ImageView commonVideoCover;
    private ImageView commonAudioCover;
    private TextView commonLiveState;
    private TextView commonTitle;
    private TextView commonSubCnt;
    private TextView commonDuration;
    private TextView commonSectionTitle;
    private ImageView commonPlay;
    private AVLoadingIndicatorView commonLoading;
    private ImageView commonClose;
    private ProgressBar commonProgress;
    //播放解释：0未开始 1播放中 2播放结束

    private int mType;
    private int mLiveState;

    public CommonBarView(Context context) {
        this(context, null);
    }

    public CommonBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before initView, because each findViewById there can only find children
     * once the layout is attached.
     */
    public CommonBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_course_common_bar, CommonBarView.this, true);
        initParamsAndValues();
        initView();
    }

    private void initParamsAndValues() {

    }

    private void initView() {
        commonVideoCover = (ImageView) contentView.findViewById(R.id.iv_video_cover);
        commonAudioCover = (ImageView) contentView.findViewById(R.id.iv_audio_cover);
        commonLiveState = (TextView) contentView.findViewById(R.id.tv_common_live_state);
        commonTitle = (TextView) contentView.findViewById(R.id.tv_common_title);
        commonSubCnt = (TextView) contentView.findViewById(R.id.tv_common_live_sub_cnt);
        commonDuration = (TextView) contentView.findViewById(R.id.tv_common_duration);
        commonSectionTitle = (TextView) contentView.findViewById(R.id.tv_common_section_title);
        commonPlay = (ImageView) contentView.findViewById(R.id.iv_common_play);
        commonLoading = (AVLoadingIndicatorView) contentView.findViewById(R.id.common_loading);
        commonClose = (ImageView) contentView.findViewById(R.id.iv_common_close);
        commonProgress = (ProgressBar) contentView.findViewById(R.id.iv_common_progress);
        // Being selected lets the title run a marquee without holding focus, if the layout gives
        // it marquee ellipsizing.
        commonTitle.setSelected(true);

        // 进入详情页
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonBarClickListener != null){
                    onCommonBarClickListener.onClickCommonBar();
                }
            }
        });

        // 播放和暂停
        commonPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonBarClickListener != null){
                    onCommonBarClickListener.onPlayState();
                }
            }
        });

        // 关闭播放器
        commonClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonBarClickListener != null){
                    onCommonBarClickListener.onClickClose();
                }
            }
        });

    }

    /**
     * 属性实际监听的数据
     */
    public void setAttributes(int type, int liveState, String cover, String title, String duration, String sectionTitle, int subCnt, String playUrl) {
        mType = type;
        switch (type) {
            case TYPE_AUDIO:
            case TYPE_CHANNEL_AUDIO:
                commonVideoCover.setVisibility(View.GONE);
                commonAudioCover.setVisibility(View.VISIBLE);
                commonDuration.setVisibility(View.VISIBLE);
                commonSectionTitle.setVisibility(View.VISIBLE);
                commonSubCnt.setVisibility(View.GONE);
                commonLoading.setVisibility(View.GONE);
                commonPlay.setVisibility(View.VISIBLE);
                commonLiveState.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO:
                commonVideoCover.setVisibility(View.VISIBLE);
                commonAudioCover.setVisibility(View.GONE);
                commonDuration.setVisibility(View.VISIBLE);
                commonSectionTitle.setVisibility(View.VISIBLE);
                commonSubCnt.setVisibility(View.GONE);
                commonLoading.setVisibility(View.GONE);
                commonPlay.setVisibility(View.VISIBLE);
                commonLiveState.setVisibility(View.GONE);
                break;
            case TYPE_LIVE:
                commonVideoCover.setVisibility(View.VISIBLE);
                commonAudioCover.setVisibility(View.GONE);
                commonDuration.setVisibility(View.GONE);
                commonSectionTitle.setVisibility(View.GONE);
                commonSubCnt.setVisibility(View.VISIBLE);
                commonLoading.setVisibility(View.GONE);
                commonPlay.setVisibility(View.GONE);
                commonLiveState.setVisibility(View.VISIBLE);
                break;
        }

        // 直播点播频道 数据绑定
        switch (type) {
            case TYPE_VIDEO:
                ImageUtil.loadImage(this.mContext, cover, commonVideoCover);
                commonDuration.setText(duration);
                commonSectionTitle.setText(sectionTitle);
                // For video, state 0 leaves the label hidden, state 1 also hides the cover, and
                // any other value shows 播放结束 over the cover.
                if (liveState == 0) {
                    commonLiveState.setVisibility(View.GONE);
                } else if (liveState == 1) {
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setVisibility(GONE);
                } else {
                    commonLiveState.setVisibility(View.VISIBLE);
                    commonLiveState.setText("播放结束");
                }
                break;
            case TYPE_AUDIO:
            case TYPE_CHANNEL_AUDIO:
                ImageUtil.loadImage(this.mContext, cover, commonAudioCover);
                commonDuration.setText(duration);
                commonSectionTitle.setText(sectionTitle);
                break;
            case TYPE_LIVE:
                if (liveState == 0) {
                    commonVideoCover.setVisibility(View.VISIBLE);
                    commonLiveState.setText("直播未开始");
                } else if (liveState == 1) {
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setVisibility(GONE);
                } else {
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setText("直播已结束");
                }
                // The cover loads in every live state, including those whose branch just hid it.
                ImageUtil.loadImage(this.mContext, cover, commonVideoCover);
                commonSubCnt.setText(subCnt + "人已预约");
                break;
        }
        commonTitle.setText(title);

    }

    /**
     * 设置播放进度
     */
    public void setMax(int max) {
        commonProgress.setMax(max);
    }

    public void setProgress(int progress) {
        commonProgress.setProgress(progress);
    }

    /**
     * true   普通播放前的loading
     * false  普通播放后的默认播放暂停icon
     */
    public void setLoadingState(boolean show) {
        if (show) {
            commonLoading.setVisibility(View.VISIBLE);
            commonLoading.show();
            commonPlay.setVisibility(View.INVISIBLE);
        } else {
            commonLoading.setVisibility(View.GONE);
            commonLoading.hide();
            commonPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * false   普通播放后的默认播放暂停icon
     * true    普通播放后的默认播放中icon
     */
    public void setPlayState(boolean play) {
        // No play state is kept in a field; the icon is its only record, resolved through
        // SkinResources on each call.
        if (play) {
            commonPlay.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.ic_course_common_play_bofangzhong));
        } else {
            commonPlay.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.ic_course_common_play_zanting));
        }
    }

    /**
     * 设置类型，以及播放状态
     * type audioType liveType
     * state 直播的状态
     */
    public void setTypeAndState(int type, int state) {
        mType = type;
        setLiveState(state);
    }

    protected void log(String tag, String message) {
        if (CommonBarHelper.TAG_STATE) {
            LogUtil.i(tag, message);
        }
    }

    /**
     * 设置liveState
     */
    public void setLiveState(int liveState) {
        log("CommonBarView",":liveState " + liveState);
        log("CommonBarView",":mLiveState == liveState " + liveState);
        commonVideoCover.setVisibility(VISIBLE);
        commonLiveState.setVisibility(VISIBLE);
        switch (mType) {
            case TYPE_AUDIO:
            case TYPE_CHANNEL_AUDIO:
                commonVideoCover.setVisibility(View.GONE);
                commonLiveState.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO:
                // 0直播未开始、1直播中、2直播已结束
                if (liveState == 0) {
                    commonVideoCover.setVisibility(View.VISIBLE);
                    commonLiveState.setVisibility(GONE);
                } else if (liveState == 1) {
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setVisibility(GONE);
                } else {
                    commonVideoCover.setVisibility(View.VISIBLE);
                    commonLiveState.setVisibility(View.VISIBLE);
                    commonLiveState.setText("播放结束");
                }
                break;
            // For live, state 0 keeps the label visible with 直播未开始, state 1 hides cover and label,
            // and other states set 直播已结束 on the label left visible at the start.
            case TYPE_LIVE:
                // 0直播未开始、1直播中、2直播已结束
                if (liveState == 0) {
                    commonVideoCover.setVisibility(View.VISIBLE);
                    commonLiveState.setText("直播未开始");
                } else if (liveState == 1) {
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setVisibility(GONE);
                } else {
                    commonVideoCover.setVisibility(View.VISIBLE);
                    commonVideoCover.setVisibility(View.GONE);
                    commonLiveState.setText("直播已结束");
                }
                break;
        }
        mLiveState = liveState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.e(TAG, "onVisibilityChanged onAttachedToWindow ");
    }

    /**
     * Android calls this when this view or an ancestor changes visibility, with changedView the
     * one that changed; only its new value is reported, so INVISIBLE and GONE both give false, and
     * the null check covers calls before a listener is set.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.onVisibleListener != null) {
            onVisibleListener.onVisible(visibility == View.VISIBLE);
        }
    }

    private OnCommonBarClickListener onCommonBarClickListener;

    /**
     * Replaces any earlier listener; passing null makes all three taps do nothing.
     */
    public void setOnCommonBarClickListener(OnCommonBarClickListener onCommonBarClickListener) {
        this.onCommonBarClickListener = onCommonBarClickListener;
    }

    /**
     * 设置监听 听课栏
     *      设置新监听属性也是 覆盖
     */
    public interface OnCommonBarClickListener{
        void onClickCommonBar();
        /**
         * Called for a tap on the play button; the bar does not swap its own icon, which happens
         * only through setPlayState.
         */
        void onPlayState();
        void onClickClose();
    }

    private CommonBarView.OnVisibleListener onVisibleListener;

    public void setOnVisibleListener(CommonBarView.OnVisibleListener onVisibleListener) {
        this.onVisibleListener = onVisibleListener;
    }

    /**
     * 设置监听 听课栏显示隐藏
     *
     */
    public interface OnVisibleListener {
        void onVisible(boolean visible);
    }
}
