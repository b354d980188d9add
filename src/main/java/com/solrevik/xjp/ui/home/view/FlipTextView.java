/*
 * Cycles a list of HomeInfoMode content strings through this TextSwitcher, showing one every
 * WAIT_TIME ms with bottom-to-top animations, and reports taps on a separate caller-supplied view
 * as the index of the item on screen. setData copies the list, resets the index and starts a
 * self-rescheduling handler loop. Each message shows the current item, schedules the next message
 * and advances the index with wrap-around. Attaching to a window restarts the loop once data has
 * been set, and detaching stops it.
 */
package com.solrevik.xjp.ui.home.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.home.modal.HomeInfoMode;

import java.util.ArrayList;
import java.util.List;

public class FlipTextView extends TextSwitcher implements ViewSwitcher.ViewFactory{
    public final static int WAIT_TIME = 5000;
    private static final int AUTO_RUN_TEXT_VIEW = 1;
    /**
     * Private copy of the caller's list, refilled on each setData, so later changes to the
     * caller's list are not seen.
     */
    private List<HomeInfoMode> datas = new ArrayList<HomeInfoMode>();
    private OnFlipTextViewClickItemListener listener;
    /**
     * Shown, hidden and given the click handler on each tick; it stays null until setData, so the
     * loop must not run before that.
     */
    private View view;
    /**
     * Index of the next item to show, not of the one on screen.
     */
    private int mIndex;
    public FlipTextView(Context context) {
        super(context);
        init();
    }

    public FlipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The factory must be set before any text, because makeView supplies the two child views
        // the switcher flips between.
        setFactory(this);
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.trans_bottom_to_top_in_fast));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.trans_bottom_to_top_out_fast));
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FlipTextView.AUTO_RUN_TEXT_VIEW) {
                if (datas.size() > 0) {
                    // The next tick is scheduled only while data exists, so an empty list ends the
                    // loop after hiding the view.
                    handler.sendEmptyMessageDelayed(FlipTextView.AUTO_RUN_TEXT_VIEW, FlipTextView.WAIT_TIME);
                    setText(datas.get(mIndex).getContent());
                    view.setVisibility(VISIBLE);
                } else {
                    setText("");
                    view.setVisibility(GONE);
                }
                mIndex++;
                // With 3 items, showing index 2 moves mIndex to 3, which exceeds 2 and wraps to 0;
                // with an empty list the bound is -1, so mIndex always resets to 0.
                if (mIndex > datas.size() - 1) {
                    mIndex = 0;
                }
                // The listener is called without a null check, so
                // setOnFlipTextViewClickItemListener must be called before any tap on a non-empty
                // list.
                view.setOnClickListener(view -> {
                    if (datas.size() == 0) return;
                    // mIndex already points to the next item, so report the one currently shown
                    if (mIndex == 0) {
                        listener.OnFlipTextViewClickItem(datas.size() - 1);
                    } else {
                        listener.OnFlipTextViewClickItem(mIndex - 1);
                    }
                });
            }
        }
    };

    public void setData(List<HomeInfoMode> homeInfoModes, View view) {
        if (homeInfoModes == null) return;
        this.view = view;
        datas.clear();
        datas.addAll(homeInfoModes);
        mIndex = 0;
        // Pending ticks are dropped first so that two loops never run at once and flip at double
        // rate.
        handler.removeMessages(AUTO_RUN_TEXT_VIEW);
        handler.sendEmptyMessage(AUTO_RUN_TEXT_VIEW);
    }

    @Override
    public View makeView() {
        // TextSwitcher accepts only TextView children, so the root of this layout must be a
        // TextView.
        return LayoutInflater.from(getContext()).inflate(R.layout.flip_item_text_view, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-null view means setData has run; the loop resumes from the current mIndex.
        if (view != null) {
            handler.removeMessages(AUTO_RUN_TEXT_VIEW);
            handler.sendEmptyMessage(AUTO_RUN_TEXT_VIEW);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(AUTO_RUN_TEXT_VIEW);
        super.onDetachedFromWindow();
    }

    public void setOnFlipTextViewClickItemListener(OnFlipTextViewClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnFlipTextViewClickItemListener {
        public void OnFlipTextViewClickItem(int index);
    }
}
