/*
 * Binds StockInfo rows for a profit list through BaseQuickAdapter's convert callback, showing the
 * old price and showing both the amount and the accumulated fractions as two-decimal percentages.
 * The price is colored by the rise flag, and the amount and accumulated cells are colored by the
 * sign of their own values. Every item needs numeric accumulated and amount strings and a non-null
 * rise flag, because all three are used without checks. Colors are resolved once in the
 * constructor.
 */
package hc.com.robot.ui.robotprime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hc.com.robot.R;
import hc.com.robot.model.StockInfo;

import java.math.BigDecimal;
import java.util.List;

public class RecyclerPrimeProfitAdater extends BaseQuickAdapter<StockInfo, BaseViewHolder> {

    private int mUpColor, mDownColor;

    public RecyclerPrimeProfitAdater(Context context, int layoutResId, List<StockInfo> dataList) {
        super(layoutResId, dataList);
        Resources resources = context.getResources();
        mUpColor = resources.getColor(R.color.textColor_DarkGreen);
        mDownColor = resources.getColor(R.color.textColor_StockRed);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo item) {
        // Both fractions become percentages rounded half-up to two places; for example accumulated
        // "0.1" gives 10.00 and shows "10.00%", because the BigDecimal itself is appended.
        BigDecimal bigDecimal = new BigDecimal(Float.parseFloat(item.getAccumulated()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimal1 = new BigDecimal(Float.parseFloat(item.getAmount()) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
        helper.setText(R.id.tv_item_name, item.getName())
                .setText(R.id.tv_item_price, item.getOldPrice())
                .setText(R.id.tv_item_amount, bigDecimal1 + "%")
                .setText(R.id.tv_item_accumulated, bigDecimal + "%")
                .setText(R.id.tv_item_code, item.getCode())
                .setText(R.id.tv_item_time, item.getTime());
        helper.addOnClickListener(R.id.layout_stock_base).addOnClickListener(R.id.tv_item_accumulated);
        // A switch on a null String throws NullPointerException, so isRise must be set for every
        // item.
        switch (item.isRise()) {
            case "1"://up
                helper.setTextColor(R.id.tv_item_price, mUpColor);
                break;
            case "0"://down
                helper.setTextColor(R.id.tv_item_price, mDownColor);
                break;
            default:
                helper.setTextColor(R.id.tv_item_price, mUpColor);
                break;
        }
        helper.setTextColor(R.id.tv_item_amount, Color.BLACK);
        // Zero counts as up; only strictly negative values take the down color.
        if (bigDecimal.floatValue() < 0) {
            helper.setTextColor(R.id.tv_item_accumulated, mDownColor);
        } else {
            helper.setTextColor(R.id.tv_item_accumulated, mUpColor);
        }
        if (bigDecimal1.floatValue() < 0) {
            helper.setTextColor(R.id.tv_item_amount, mDownColor);
        } else {
            helper.setTextColor(R.id.tv_item_amount, mUpColor);
        }
    }
}
