/*
 * Shows a popup of chart-cycle choices above an anchor view and reports the picked KlineCycle to a
 * listener. popWindow inflates the layout, sets up and measures a new PopupWindow, places it
 * through showUp, then wires each option view to onClick. onClick maps the clicked id to a cycle,
 * dismisses the popup, and hands the cycle to the listener from the latest popWindow call.
 * Dismissal in turn runs the caller's dismiss listener. nowKlineCycle keeps the last choice across
 * calls, starting at DAY.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.hwquoteinterface.R;

public class LandMinuteCycleSelectWindow implements View.OnClickListener {
    public interface ILineTypeChoiceListener {
        void choiceLineType(KlineCycle lineType);
    }
    /**
     * Last chosen cycle. An id that matches no branch in onClick leaves it unchanged, so the
     * listener then receives this previous value.
     */
    KlineCycle nowKlineCycle = KlineCycle.DAY;
    ILineTypeChoiceListener iLineTypeChoiceListener;
    PopupWindow mPopWindow;
    Context mContext;
    private int popupHeight, popupWidth;

    public LandMinuteCycleSelectWindow(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each call builds a new PopupWindow and replaces mPopWindow, so hideSelector only dismisses
     * the most recent one.
     */
    public void popWindow(View v, final ILineTypeChoiceListener iLineTypeChoiceListener, final PopupWindow.OnDismissListener onDismissListener) {
        this.iLineTypeChoiceListener = iLineTypeChoiceListener;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.popup_stock_line_type_land, null);
        mPopWindow = new PopupWindow(view);
        mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        // The alpha byte is zero, so this background drawable is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        mPopWindow.setBackgroundDrawable(dw);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissListener.onDismiss();
            }
        });
        // A zero MeasureSpec is UNSPECIFIED mode, so the view reports its natural content size.
        // showUp needs that height before the popup is laid out.
        view.measure(0, 0);
        popupHeight = view.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        showUp(v);
        view.findViewById(R.id.line_type_one_minute).setOnClickListener(this);
        view.findViewById(R.id.line_type_five_minute).setOnClickListener(this);
        view.findViewById(R.id.line_type_fifteen_minute).setOnClickListener(this);
        view.findViewById(R.id.line_type_thirty_minute).setOnClickListener(this);
        view.findViewById(R.id.line_type_one_hour).setOnClickListener(this);
        view.findViewById(R.id.line_type_three_months).setOnClickListener(this);
        view.findViewById(R.id.line_type_one_year).setOnClickListener(this);
        view.findViewById(R.id.line_type_tow_hour).setOnClickListener(this);
    }

    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        v.getMeasuredHeight();
        int width = v.getMeasuredWidth();
        // Places the popup's top-left corner one anchor-width left of the anchor and one
        // popup-height above it. For example, an anchor at (500, 800) with width 120 and
        // popupHeight 300 gives (380, 500).
        mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - width, location[1] - popupHeight);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.line_type_one_minute) {
            nowKlineCycle = KlineCycle.MIN1;
            hideSelector();
        } else if (id == R.id.line_type_five_minute) {
            nowKlineCycle = KlineCycle.MIN5;
            hideSelector();
        } else if (id == R.id.line_type_fifteen_minute) {
            nowKlineCycle = KlineCycle.MIN15;
            hideSelector();
        } else if (id == R.id.line_type_thirty_minute) {
            nowKlineCycle = KlineCycle.MIN30;
            hideSelector();
        } else if (id == R.id.line_type_one_hour) {
            nowKlineCycle = KlineCycle.MIN60;
            hideSelector();
        } else if (id == R.id.line_type_three_months) {
            nowKlineCycle = KlineCycle.SEASON;
            hideSelector();
        } else if (id == R.id.line_type_one_year) {
            nowKlineCycle = KlineCycle.YEAR;
            hideSelector();
        } else if (id == R.id.line_type_tow_hour){
            nowKlineCycle = KlineCycle.MIN120;
            hideSelector();
        }
        // Runs for every click on a wired view, after the matching branch has dismissed the popup.
        iLineTypeChoiceListener.choiceLineType(nowKlineCycle);
    }

    /**
     * Dismissing fires the wrapped listener set in popWindow. The null check covers calls made
     * before any popWindow.
     */
    public void hideSelector() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
}
