/*
 * Shows a toast-like text popup that dismisses itself after a delay. newInstance keeps one static
 * instance and rebuilds it only when the caller's context differs from the one its content view
 * was inflated with. The setters return the instance so they can be chained before
 * showTipsAtLocation. Showing always schedules a dismissal after mDuration, or after
 * DEFAULT_DURATION when no duration was set.
 */
package com.dradetro.hwrobot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradetro.hwrobot.R;

public class TipsPopupWindow extends PopupWindow {
    private static final String TAG = TipsPopupWindow.class.getSimpleName();

    private static TipsPopupWindow INSTANCE;
    private static final long DEFAULT_DURATION = 4000;

    /**
     * Becomes true once a width has been applied. After that, setWidthForTips leaves the width
     * unchanged for the life of this instance.
     */
    private boolean isAbleToShow;
    private String mTips;
    private long mDuration;
    private TextView mTipsTv;
    private Handler mHandler;

    /**
     * The caller's context builds the popup. A call with another context builds a new one.
     */
    public static synchronized TipsPopupWindow newInstance(Context context){
        if(INSTANCE == null || INSTANCE.getContentView().getContext() != context){
            INSTANCE = new TipsPopupWindow(context);
        }
        return INSTANCE;
    }

    private TipsPopupWindow(Context context) {
        super(context, null);
        initParamsAndValues(context);
    }

    private void initParamsAndValues(Context context) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_pop_tips, null);
        mTipsTv = (TextView) contentView.findViewById(R.id.tv_tips);
        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mHandler = new Handler();
        mTips = context.getResources().getString(R.string.all_tips);
    }

    /**
     * Initialize the width of PopupWindow.
     */
    public final TipsPopupWindow setWidthForTips(int width) {
        // Only the first call sets the width. Because the instance is reused, later calls with a
        // different width have no effect.
        if (!isAbleToShow) {
            setWidth(width);
            isAbleToShow = !isAbleToShow;
        }

        return this;
    }

    /**
     * Set the text message.
     */
    public final TipsPopupWindow setTips(String tips) {
        // A null or empty text falls back to the all_tips string read at construction.
        if (TextUtils.isEmpty(tips)) {
            mTipsTv.setText(mTips);
        } else {
            mTipsTv.setText(tips);
        }

        return this;
    }

    /**
     * Set background of PopupWindow.
     */
    public final TipsPopupWindow setTipsBackground(int drawable) {
        // A value of -1 means keep the current background.
        if (drawable != -1) {
            mTipsTv.setBackgroundResource(drawable);
        }

        return this;
    }

    /**
     * Show tips JUST like Toast.
     */
    public final TipsPopupWindow showTipsAtLocation(View parent, int gravity, float x, float y) {
        showAtLocation(parent, gravity, Math.round(x), Math.round(y));
        dismissTips();

        return this;
    }

    private void dismissTips() {
        // A zero duration is replaced by 4000 ms and kept, so getDuration also returns 4000 after
        // the first show.
        if (mDuration == 0) {
            mDuration = DEFAULT_DURATION;
        }
        mHandler.postDelayed(() -> {
            // The popup may already have been closed by then, so dismiss is only called if it is
            // still showing.
            if (isShowing()) {
                dismiss();
            }
        }, mDuration);
    }

    /**
     * Get duration for dismiss.
     */
    public float getDuration() {
        return mDuration;
    }

    /**
     * Set duration for dismiss.
     */
    public void setDuration(float duration) {
        // The fraction is dropped, so 2500.9 becomes 2500 ms. A value of 0 brings back the default
        // on the next show.
        mDuration = (long) duration;
    }
}
