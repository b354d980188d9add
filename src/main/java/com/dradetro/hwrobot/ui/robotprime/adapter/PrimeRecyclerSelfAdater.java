/*
 * Binds StockInfo rows into a list item that shows name, code, price, amount, accumulated
 * percentage and time, and implements LoadMoreModule so the quick-adapter library can page in more
 * rows. The constructor resolves both colors once. For each row, convert chooses between a
 * placeholder row, a row with a computed accumulated percentage and a row without one, then colors
 * the price from the rise flag.
 */
package com.dradetro.hwrobot.ui.robotprime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockInfo;

import java.math.BigDecimal;
import java.util.List;

public class PrimeRecyclerSelfAdater extends BaseQuickAdapter<StockInfo, BaseViewHolder> implements LoadMoreModule {

    private Resources mResources;

    private int mUpColor;
    private int mDownColor;

    /**
     * Same as QuickAdapter#QuickAdapter(Context,int) but with
     * some initialization data.
     *
     * @param context      The context.
     * @param layoutResId  The layout resource id of each item.
     * @param stockInfoList the stockInfo data.
     */
    public PrimeRecyclerSelfAdater(Context context, int layoutResId, @Nullable List<StockInfo> stockInfoList) {
        super(layoutResId, stockInfoList);
        mResources = context.getResources();
        // The up color marks non-negative percentages and rises; the down color marks negative
        // percentages and a rise flag of "0".
        mUpColor = mResources.getColor(R.color.textColor_DarkGreen);
        mDownColor = mResources.getColor(R.color.textColor_StockRed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StockInfo stockInfo) {
        StockInfo stockData = stockInfo;

        // Code type "0" shows only the name and code, and every other text field gets the all_none
        // placeholder; an empty name is replaced by the same placeholder.
        if ("0".equals(stockData.getCodeType())) {
            if (TextUtils.isEmpty(stockData.getName())) {
                holder.setText(R.id.tv_item_name, mResources.getString(R.string.all_none));
            } else {
                holder.setText(R.id.tv_item_name, stockData.getName());
            }
            holder.setText(R.id.tv_item_code, stockData.getCode())
                    .setText(R.id.tv_item_price, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_amount, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_accumulated, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_time, mResources.getString(R.string.all_none));
        } else if (!TextUtils.isEmpty(stockData.getAccumulated())) {

            // The stored fraction is scaled to a percentage: "0.0523" parses to about 5.23 as a
            // float, and rounding half up to two places prints "5.23%". A non-numeric string makes
            // parseFloat throw NumberFormatException.
            BigDecimal bigAccumulated = new BigDecimal(Float.parseFloat(stockData.getAccumulated()) * 100.00f)
                    .setScale(2, BigDecimal.ROUND_HALF_UP);

            holder.setText(R.id.tv_item_name, stockData.getName())
                    .setText(R.id.tv_item_code, stockData.getCode())
                    .setText(R.id.tv_item_price, stockData.getPrice())
                    .setText(R.id.tv_item_amount, stockData.getyProfitOrder())
                    .setText(R.id.tv_item_accumulated, bigAccumulated + "%")
                    .setText(R.id.tv_item_time, stockData.getTime());

            // The sign of the rounded value decides the color, so a tiny negative such as -0.00001
            // rounds to 0.00 and gets the up color.
            if (bigAccumulated.floatValue() < 0) {
                holder.setTextColor(R.id.tv_item_accumulated, mDownColor);
            } else {
                holder.setTextColor(R.id.tv_item_accumulated, mUpColor);
            }
        } else {
            // Without an accumulated value the row still shows the real name, code, price, amount
            // and time; only the accumulated field gets the placeholder.
            holder.setText(R.id.tv_item_name, stockData.getName())
                    .setText(R.id.tv_item_code, stockData.getCode())
                    .setText(R.id.tv_item_price, stockData.getPrice())
                    .setText(R.id.tv_item_amount, stockData.getyProfitOrder())
                    .setText(R.id.tv_item_accumulated, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_time, stockData.getTime());
        }

        // An empty or null rise flag sets no price color; "0" uses the down color, and "1" or any
        // other value uses the up color.
        if (!TextUtils.isEmpty(stockData.isRise())) {
            switch (stockData.isRise()) {
                case "0":
                    holder.setTextColor(R.id.tv_item_price, mDownColor);
                    break;
                case "1":
                    holder.setTextColor(R.id.tv_item_price, mUpColor);
                    break;
                default:
                    holder.setTextColor(R.id.tv_item_price, mUpColor);
                    break;
            }
        }
        // The amount text is black in every branch.
        holder.setTextColor(R.id.tv_item_amount, Color.BLACK);
    }

}
