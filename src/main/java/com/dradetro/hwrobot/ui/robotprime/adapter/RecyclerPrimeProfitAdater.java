/*
 * Binds profit record rows from StockInfo, showing the old price, the amount and the accumulated
 * value as percentages, with load-more paging from the quick-adapter library. The constructor
 * resolves both colors once. Each bind chooses the price, amount and accumulated colors from the
 * rise flag and from the sign of the rounded percentages.
 */
package com.dradetro.hwrobot.ui.robotprime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockInfo;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Purpose:  收益记录列表 适配器
 * 
 */
public class RecyclerPrimeProfitAdater extends BaseQuickAdapter<StockInfo, BaseViewHolder> implements LoadMoreModule {

    private int mUpColor;
    private int mDownColor;
    /**
     * Same as QuickAdapter#QuickAdapter(Context,int) but with
     * some initialization data.
     *
     * @param context     The context.
     * @param layoutResId The layout resource id of each item.
     * @param data        The stockInfo data.
     */
    public RecyclerPrimeProfitAdater(Context context, int layoutResId, @Nullable List<StockInfo> data) {
        super(layoutResId, data);
        Resources resources = context.getResources();
        mUpColor = resources.getColor(R.color.textColor_DarkGreen);
        mDownColor = resources.getColor(R.color.textColor_StockRed);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StockInfo stockInfo) {
        StockInfo stockData = stockInfo;
        // Both getAccumulated and getAmount must hold numeric strings, because parseFloat throws
        // on empty or non-numeric text. For example, "0.1" becomes about 10.0 and prints as
        // "10.00%".
        BigDecimal bigAccumulated = new BigDecimal(Float.parseFloat(stockData.getAccumulated()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP); // 小数点后保留两位数
        BigDecimal bigAmount = new BigDecimal(Float.parseFloat(stockData.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP); // 小数点后保留两位数
        holder.setText(R.id.tv_item_name, stockData.getName())
                .setText(R.id.tv_item_price, stockData.getOldPrice())
                .setText(R.id.tv_item_amount, bigAmount + "%")
                .setText(R.id.tv_item_accumulated, bigAccumulated + "%")
                .setText(R.id.tv_item_code, stockData.getCode())
                .setText(R.id.tv_item_time, stockData.getTime());

        // Switching on a null String throws NullPointerException, so isRise must be non-null; "0"
        // gives the down color and every other value gives the up color.
        switch (stockData.isRise()){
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
        holder.setTextColor(R.id.tv_item_amount, Color.BLACK);

        if(bigAccumulated.floatValue() < 0){
            holder.setTextColor(R.id.tv_item_accumulated, mDownColor);
        }else{
            holder.setTextColor(R.id.tv_item_accumulated, mUpColor);
        }
        // This runs after the black color set above, so the amount's final color follows its sign,
        // with negative values taking the down color.
        if(bigAmount.floatValue() < 0){
            holder.setTextColor(R.id.tv_item_amount, mDownColor);
        }else{
            holder.setTextColor(R.id.tv_item_amount, mUpColor);
        }

    }
}
