/*
 * Connects three bottom-bar buttons of the k-line activity to one click handler. The indicator
 * selector button toggles a turnover panel on and off. The function button closes that panel and
 * opens a function-choice dialog with the stored cycle. The settings button closes the panel and
 * sends FUNCTION_SETTING to the listener. The cycle is whatever setKlinCycle last stored, so it is
 * null if that method was never called.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.view.View;

import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseFunctionDialog;

public class BottomFunctionManager implements View.OnClickListener {

    private StockKlineActivity mContext;
    IFunctionChoiceListener iFunctionChoiceListener;
    /** k线时间周期类型 */
    KlineCycle mCycle;


    /**
     * 分时选择器是否展示
     */
    boolean timeSharingShowing = false;

    /**
     * 换手率选择器是否展示
     */
    boolean turnoverSelectorShowing = false;


    View rootView;

    public BottomFunctionManager(StockKlineActivity context, IFunctionChoiceListener iFunctionChoiceListener) {
        mContext = context;
        // Ids are looked up from the window's root view, so the three buttons must already be
        // inflated in the activity's hierarchy when this constructor runs; otherwise findViewById
        // returns null and setOnClickListener throws.
        rootView = context.findViewById(android.R.id.content).getRootView();
        this.iFunctionChoiceListener = iFunctionChoiceListener;
        rootView.findViewById(R.id.indicator_selector).setOnClickListener(this);
        rootView.findViewById(R.id.pop_up_function_window).setOnClickListener(this);
        rootView.findViewById(R.id.kline_setting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.indicator_selector) {
            // The flag flips on each tap, so taps alternate: false becomes true and shows the
            // panel, and the next tap hides it.
            turnoverSelectorShowing = !turnoverSelectorShowing;
            showTurnoverSelector(turnoverSelectorShowing);
        } else if (id == R.id.pop_up_function_window) {
            hideAllSelector();
            ChoseFunctionDialog.showChoseFunctionDialog(mContext, iFunctionChoiceListener, mCycle);
        } else if (id == R.id.kline_setting) {
            hideAllSelector();
            iFunctionChoiceListener.choiceFunction(FunctionTypeEunm.FUNCTION_SETTING);
        }
    }

    /**
     * Clearing the flags as well as hiding the panel means the next selector tap shows the panel
     * instead of toggling it to hidden.
     */
    private void hideAllSelector() {
        timeSharingShowing = false;
        turnoverSelectorShowing = false;
        showTurnoverSelector(false);
    }


    private void showTurnoverSelector(boolean show) {
        if (!show) {
            rootView.findViewById(R.id.id_turnover_ll).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.id_turnover_ll).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Only read when the function dialog is opened, so a cycle change takes effect on the next
     * dialog.
     */
    public void setKlinCycle(KlineCycle cycle) {
        mCycle = cycle;
    }


    /**
     * 功能选择监听
     */
    public interface IFunctionChoiceListener {
        void choiceFunction(FunctionTypeEunm function);
    }

    /**
     * 功能选择枚举
     */
    public enum FunctionTypeEunm {
        FUNCTION_JSTL("极", 0),
        FUNCTION_TEMPLATE("模板", 1),
        LINE_INTELLIGENT_ROBOT("智能机器人", 2),
        LINE_DRAW_LINE("画线", 3),
        FUNCTION_FAVORITE("操作自选", 4),
        FUNCTION_SETTING("K线设置", 5),
        CHART_KITS_KING("背离王", 6),
        CHART_KITS_TREND("趋势王", 7),
        CHART_KITS_SIX_COLOR_DRAGON("六彩神龙", 8),
        AI_INTITUTION("AI 机构", 9);

        /**
         * Display label of the entry; code matches declaration order, running 0 to 9.
         */
        final String name;
        final int code;

        FunctionTypeEunm(String name, int code) {
            this.name = name;
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }



}
