/*
 * Shows a short text tip in a popup that closes by itself after a set time, 4000 ms unless another
 * is set. One instance is shared through newInstance and is rebuilt whenever a different Context
 * asks for it. The setters return the window so calls can be chained before showTipsAtLocation,
 * which shows the popup and then starts the close timer.
 */
package hc.com.robot.view;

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

import hc.com.robot.R;

public class TipsPopupWindow extends PopupWindow {

    private final static String TAG = TipsPopupWindow.class.getSimpleName();

    private static final long DEFAULT_DURATION = 4000;

    private String mTips;

    private TextView mTipsTv;

    /**
     * Delay in milliseconds before the tip closes; 0 means the default is used.
     */
    private long mDuration;

    /**
     * Starts false; the first setWidthForTips call sets it to true, and later calls leave the
     * width unchanged.
     */
    private boolean isAbleToShow;

    private Handler mHandler;

    private static TipsPopupWindow INSTANCE;

    private TipsPopupWindow(Context context) {
        super(context, null);
        initParamsAndValues(context);
    }

    /**
     * The caller's Context builds the instance. A call with another context builds a new one.
     */
    public static synchronized TipsPopupWindow newInstance(Context context) {
        if (INSTANCE == null || INSTANCE.getContentView().getContext() != context) {
            INSTANCE = new TipsPopupWindow(context);
        }
        return INSTANCE;
    }


    private void initParamsAndValues(Context context) {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_pop_tips, null);
        mTipsTv = (TextView)linearLayout.findViewById(R.id.tv_tips);
        setContentView(linearLayout);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created on the thread that builds the window, so the close timer runs on that thread's
        // looper.
        mHandler = new Handler();
        // Fallback text used by setTips for a null or empty string.
        mTips = context.getResources().getString(R.string.all_tips);
    }

    /**
     * set width for TipsWindow
     *
     * @param tipsWidth
     */
    public final TipsPopupWindow setWidthForTips(int tipsWidth) {
        // Only the first call on an instance sets the width; later calls return without changing
        // it.
        if (!isAbleToShow) {
            setWidth(tipsWidth);
            isAbleToShow = !isAbleToShow;
        }
        return this;
    }

    /**
     * set tips text, falls back to the default tips when empty
     */
    public final TipsPopupWindow setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            mTipsTv.setText(mTips);
        } else {
            mTipsTv.setText(tips);
        }
        return this;
    }

    /**
     * set tips's background, ignored when -1
     */
    public final TipsPopupWindow setTipsBackground(int tipsBgResId) {
        if (tipsBgResId != -1) {
            mTipsTv.setBackgroundResource(tipsBgResId);
        }
        return this;
    }

    /**
     * show tips location
     *
     * @param anchor
     * @param gravity
     * @param x
     * @param y
     */
    public final TipsPopupWindow showTipsAtLocation(View anchor, int gravity, float x, float y) {
        // Float positions are rounded to whole pixels; 12.5 becomes 13.
        showAtLocation(anchor, gravity,  Math.round(x), Math.round(y));
        dismissTips();
        return this;
    }

    /**
     * tips's visible duration
     */
    private void dismissTips() {
        // A duration left at 0 is replaced by DEFAULT_DURATION before the timer is posted.
        if (mDuration == 0){
            mDuration=DEFAULT_DURATION;
        }
        mHandler.postDelayed(() -> {
            // Checks isShowing so a tip that was already closed is not dismissed a second time.
            if (isShowing()) {
                dismiss();
            }
        }, mDuration);
    }

    public float getDuration() {
        return mDuration;
    }


    public void setDuration(float duration) {
        // The float is cast to a whole number of milliseconds; 2500.7 becomes 2500.
        mDuration = (long)duration;
    }
}
