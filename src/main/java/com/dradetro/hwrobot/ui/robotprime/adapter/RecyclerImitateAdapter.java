/*
 * Renders the simulation record list as two sections, each a title row followed by its rows, using
 * the quick-adapter library's multi-type support with load-more paging. Each item's type picks
 * both its registered layout and its branch in convert. That branch casts the item to
 * ImitateTitleInfo for the day title or to StockInfo for rows, so every item must carry a type
 * consistent with its class.
 */
package com.dradetro.hwrobot.ui.robotprime.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.robot.ImitateTitleInfo;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Purpose:  仿真记录 适配器
 * 
 */
public class RecyclerImitateAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> implements LoadMoreModule {

    private static final String TAG = "RecyclerImitateAdapter";
    private Context mContext;
    public static final int TYPE_DAY_TITLE = 0;
    public static final int TYPE_DAY = 1;
    public static final int TYPE_OTHER_TITLE = 2;
    public static final int TYPE_OTHER = 3;

    public RecyclerImitateAdapter(Context context, List<BaseMultiItem> data) {
        super(data);
        // Both title types share the title layout and both row types share the row layout; only
        // the text and suffixes set in convert differ.
        addItemType(TYPE_DAY_TITLE, R.layout.layout_imitate_title);
        addItemType(TYPE_DAY, R.layout.layout_imitate_item);
        addItemType(TYPE_OTHER_TITLE, R.layout.layout_imitate_title);
        addItemType(TYPE_OTHER, R.layout.layout_imitate_item);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @NotNull BaseMultiItem item) {
        int itemViewType = helper.getItemViewType();
        switch (itemViewType){
            case TYPE_DAY_TITLE:
                ImitateTitleInfo titleItem = (ImitateTitleInfo) item;
                // The day title formats the count from ImitateTitleInfo into the imitate_day_title
                // string, while the other title is a fixed string.
                String title = mContext.getString(R.string.imitate_day_title, titleItem.getCount());
                helper.setText(R.id.tv_imitate_title, title);
                helper.getView(R.id.tv_imitate_title).setBackgroundColor(Color.parseColor("#C073FF"));
                break;
            case TYPE_DAY:
                StockInfo dayInfo = (StockInfo) item;
                helper.setText(R.id.tv_name, mContext.getString(R.string.imitate_name) + dayInfo.getCode());
                // The amount is a fraction scaled to a percentage and rounded half up to two
                // places: "-0.0123" gives about -1.23. A negative result takes the first color,
                // and zero or more takes the second.
                BigDecimal bigRate = new BigDecimal(Float.parseFloat(dayInfo.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP); // 小数点后保留两位数
                if(bigRate.floatValue() < 0){
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#ff4200"));
                }else{
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#0BCA00"));
                }
                // Printing floatValue rather than the BigDecimal drops trailing zeros, so 5.20
                // appears as "5.2%" and 5.00 as "5.0%".
                helper.setText(R.id.tv_rate, bigRate.floatValue() + "%");
                // Day rows append the all_day string after the time, whereas other rows append
                // all_month, and the tips line also differs between the two sections.
                helper.setText(R.id.tv_time, mContext.getString(R.string.imitate_time) + dayInfo.getTime() + mContext.getString(R.string.all_day));
                helper.setText(R.id.tv_tips, mContext.getString(R.string.all_amount_name1));
                break;
            case TYPE_OTHER_TITLE:
                String ohterTitle = mContext.getString(R.string.imitate_other_title);
                helper.setText(R.id.tv_imitate_title, ohterTitle);
                helper.getView(R.id.tv_imitate_title).setBackgroundColor(Color.parseColor("#C073FF"));
                break;
            case TYPE_OTHER:
                StockInfo otherInfo = (StockInfo) item;
                helper.setText(R.id.tv_name, mContext.getString(R.string.imitate_name) + otherInfo.getCode());
                // Other rows use the same scaling, rounding and sign-based coloring as the day
                // rows.
                BigDecimal bigOtherRate = new BigDecimal(Float.parseFloat(otherInfo.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP); // 小数点后保留两位数
                if(bigOtherRate.floatValue() < 0){
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#ff4200"));
                }else{
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#0BCA00"));
                }
                helper.setText(R.id.tv_rate, bigOtherRate.floatValue() + "%");
                helper.setText(R.id.tv_time, mContext.getString(R.string.imitate_time) + otherInfo.getTime() + mContext.getString(R.string.all_month));
                helper.setText(R.id.tv_tips, mContext.getString(R.string.all_stock_profit));
                break;
            default:
                break;
        }
    }
}
