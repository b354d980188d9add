/*
 * Renders a list of two header types and two stock row types through BaseMultiItemQuickAdapter,
 * which picks each row's layout from the type registered in the constructor. convert switches on
 * the row's view type and casts the item to ImitateTitleInfo for the day header or to StockInfo
 * for either kind of row. Stock rows show the code after a name prefix, the amount as a percentage
 * colored by sign, and the time with a day or month suffix. The other header uses fixed text only.
 */
package hc.com.robot.ui.robotprime.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hc.com.robot.R;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.robot.ImitateTitleInfo;

import java.math.BigDecimal;
import java.util.List;

public class RecyclerImitateAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {

    /**
     * Data items must return one of these four types so that a layout is registered for them.
     */
    public static final int TYPE_DAY_TITLE = 0;
    public static final int TYPE_DAY = 1;
    public static final int TYPE_OTHER_TITLE = 2;
    public static final int TYPE_OTHER = 3;
    private static final String TAG = RecyclerImitateAdapter.class.getSimpleName();

    public RecyclerImitateAdapter(Context context, List<BaseMultiItem> dataList) {
        super(dataList);
        // Both headers share one layout and both row kinds share another; only the text filled in
        // convert tells them apart.
        addItemType(TYPE_DAY_TITLE, R.layout.layout_imitate_title);
        addItemType(TYPE_DAY, R.layout.layout_imitate_item);
        addItemType(TYPE_OTHER_TITLE, R.layout.layout_imitate_title);
        addItemType(TYPE_OTHER, R.layout.layout_imitate_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        String title;
        BigDecimal amount;
        switch (helper.getItemViewType()) {
            case TYPE_DAY_TITLE:
                // Day header items must be ImitateTitleInfo, or the cast throws
                // ClassCastException.
                ImitateTitleInfo titleItem = (ImitateTitleInfo) item;
                // The count is formatted into the imitate_day_title string resource.
                title = mContext.getString(R.string.imitate_day_title, titleItem.getCount());
                helper.setText(R.id.tv_imitate_title, title);
                helper.getView(R.id.tv_imitate_title).setBackgroundColor(Color.parseColor("#C073FF"));
                break;
            case TYPE_DAY:
                StockInfo dayItem = (StockInfo) item;
                helper.setText(R.id.tv_name, mContext.getString(R.string.imitate_name) + dayItem.getCode());
                // The amount fraction becomes a percent rounded half-up to two places; for example
                // "-0.015" gives -1.50, and a null or non-numeric amount throws when parsed.
                amount = new BigDecimal(Float.parseFloat(dayItem.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (amount.floatValue() < 0) {
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#ff4200"));
                } else {
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#0BCA00"));
                }
                // The text uses floatValue, so trailing zeros drop: -1.50 is shown as "-1.5%".
                helper.setText(R.id.tv_rate, amount.floatValue() + "%");
                // Day rows end the time with the all_day suffix, while other rows use all_month.
                helper.setText(R.id.tv_time,
                        mContext.getString(R.string.imitate_time) + dayItem.getTime() + mContext.getString(R.string.all_day));
                helper.setText(R.id.tv_tips, mContext.getString(R.string.all_amount_name1));
                break;
            case TYPE_OTHER_TITLE:
                title = mContext.getString(R.string.imitate_other_title);
                helper.setText(R.id.tv_imitate_title, title);
                helper.getView(R.id.tv_imitate_title).setBackgroundColor(Color.parseColor("#C073FF"));
                break;
            case TYPE_OTHER:
                StockInfo otherItem = (StockInfo) item;
                helper.setText(R.id.tv_name, mContext.getString(R.string.imitate_name) + otherItem.getCode());
                // Same percent conversion and sign coloring as the day rows; zero counts as
                // non-negative.
                amount = new BigDecimal(Float.parseFloat(otherItem.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (amount.floatValue() < 0) {
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#ff4200"));
                } else {
                    helper.setTextColor(R.id.tv_rate, Color.parseColor("#0BCA00"));
                }
                helper.setText(R.id.tv_rate, amount.floatValue() + "%");
                helper.setText(R.id.tv_time,
                        mContext.getString(R.string.imitate_time) + otherItem.getTime() + mContext.getString(R.string.all_month));
                helper.setText(R.id.tv_tips, mContext.getString(R.string.all_stock_profit));
                break;
            default:
                break;
        }
    }
}
