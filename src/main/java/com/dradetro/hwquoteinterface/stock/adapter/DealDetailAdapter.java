/*
 * Shows each tick as a row of time, price and count, and for futures two more columns. The price
 * takes its decimal places from `mStockType` and its colour from a comparison with `mPreClose`.
 * The count takes its colour from the tick's up/down flag. `setStockType` and `setPreClose` only
 * store values for the next `convert`, so they must be called before rows are bound, or followed
 * by a refresh.
 */
package com.dradetro.hwquoteinterface.stock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.StockTick;

import java.util.List;

/**
 * 分笔成交
 */

public class DealDetailAdapter extends BaseQuickAdapter<StockTick, BaseViewHolder> {

    /**
     * Defaults to 0 until `setStockType` runs, and it drives both the decimal count of the price
     * and the futures check that decides whether the extra columns appear.
     */
    private short mStockType = 0;
    /**
     * Reference price for the price colour; until `setPreClose` runs it is 0.0, so every price is
     * compared against zero.
     */
    private double mPreClose;

    /**
     * Every row uses `deal_detail_item`, and the given list becomes the adapter's data.
     */
    public DealDetailAdapter(List<StockTick> data) {
        super(R.layout.deal_detail_item, data);
    }

    /**
     * Called by `BaseQuickAdapter` each time a recycled holder is bound to a tick, so every view
     * that can differ between ticks is set again here.
     */
    @Override
    protected void convert(BaseViewHolder helper, StockTick item) {
        TextView time = helper.findView(R.id.deal_time);
        time.setText(item.getTime());

        TextView price = helper.findView(R.id.deal_price);
        TextView zengCang = helper.findView(R.id.zengcang);
        TextView kaipingCang = helper.findView(R.id.kaiping);

        // The number of decimals comes from `DecimalsNumUtil.getDecimalsNumHW` for the current
        // stock type, so changing `mStockType` changes how the same price value is printed.
        String strNewPrice = NumberUtil.formatDoubleValue(getContext(),  item.getM_lNewPrice(), DecimalsNumUtil.getDecimalsNumHW(mStockType));
        price.setText(strNewPrice);
        // `TextColorUtil` compares the new price with `mPreClose` to pick the colour.
        price.setTextColor(TextColorUtil.getTextColor(item.getM_lNewPrice(), mPreClose));
        //开平仓没有颜色
        kaipingCang.setTextColor(TextColorUtil.getUnChangeColor());

        TextView currentTV = helper.findView(R.id.deal_count);
        // The raw current value is turned into an int by `NumberUtil.getInt` first, and
        // `formatForIntegerType` is then called with 2.
        String current = NumberUtil.formatForIntegerType(getContext(), NumberUtil.getInt(item.getM_lCurrent()), 2);
        currentTV.setText(current);
        // -1 takes the down colour and 1 the up colour; any other value, including 0, takes the
        // unchanged colour.
        if (item.getUpOrDown() == -1)
            currentTV.setTextColor(TextColorUtil.getDownColor());
        else if (item.getUpOrDown() == 1)
            currentTV.setTextColor(TextColorUtil.getUpColor());
        else
            currentTV.setTextColor(TextColorUtil.getUnChangeColor());

        // Visibility is set in both branches because holders are reused, so a row first bound
        // while futures columns were shown would otherwise keep them after the type changes.
        if (IndexUtil.isFutures(mStockType)) {
            zengCang.setVisibility(View.VISIBLE);
            kaipingCang.setVisibility(View.VISIBLE);
            //持仓量
            if (item.getM_nIncrease() == 0) {
                // A zero increase prints "--" in the neutral colour rather than "0".
                zengCang.setText("--");//无涨无跌
                zengCang.setTextColor(TextColorUtil.getUnChangeColor());
            } else if (item.getM_nIncrease() > 0) {
                zengCang.setTextColor(TextColorUtil.getUpColor());
                zengCang.setText(String.valueOf(item.getM_nIncrease()));
            } else {
                zengCang.setTextColor(TextColorUtil.getDownColor());
                // `String.valueOf` keeps the sign, so an increase of -5 shows "-5" in the down
                // colour, while 5 shows "5" in the up colour.
                zengCang.setText(String.valueOf(item.getM_nIncrease()));
            }
            //开平仓
            String kpc = getKPC(item.getM_nKPC());
            // The text comes from `getKPC`, which may be an empty string, so the column can be
            // visible but blank.
            kaipingCang.setText(kpc);
        } else {
            zengCang.setVisibility(View.GONE);
            kaipingCang.setVisibility(View.GONE);
        }
    }

    /**
     * Code 0 returns an empty string and codes 1 through 8 each return their own string resource
     * from the context. Any other value, negative included, returns "--".
     */
    private String getKPC(int m_nKPC) {
        String kpcStr;
        switch (m_nKPC) {
            case 0:
                kpcStr = "";
                break;
            case 1:
                kpcStr = getContext().getString(R.string.open_LS_contrct);
                break;
            case 2:
                kpcStr = getContext().getString(R.string.open_long_contract);
                break;
            case 3:
                kpcStr = getContext().getString(R.string.open_short_contract);
                break;
            case 4:
                kpcStr = getContext().getString(R.string.ls_position);
                break;
            case 5:
                kpcStr = getContext().getString(R.string.short_position);
                break;
            case 6:
                kpcStr = getContext().getString(R.string.long_position);
                break;
            case 7:
                kpcStr = getContext().getString(R.string.long_settlement);
                break;
            case 8:
                kpcStr = getContext().getString(R.string.short_settlement);
                break;
            default:
                kpcStr = "--";
        }
        return kpcStr;
    }


    /**
     * Only stores the value; rows already on screen keep their old price colour until they are
     * bound again.
     */
    public void setPreClose(double preClose) {
        mPreClose = preClose;
    }

    /**
     * Only stores the value; existing rows keep their old decimals and column visibility until
     * they are bound again.
     */
    public void setStockType(short stockType) {
        mStockType = stockType;
    }
}
