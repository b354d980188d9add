/*
 * Binds StockInfo rows into a list item layout through BaseQuickAdapter's convert callback,
 * filling the name, code, price, amount, accumulated and time text views. Rows whose code type is
 * "0" show the all_none placeholder in every value field. Other rows show their data, with the
 * accumulated value turned into a percentage and colored by its sign. The price color follows the
 * rise flag. The stock area and the accumulated cell are registered as child-click targets for the
 * adapter's listener. Both colors are resolved once in the constructor and reused for every row.
 */
package hc.com.robot.ui.robotprime.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hc.com.robot.R;
import hc.com.robot.model.StockInfo;

import java.math.BigDecimal;
import java.util.List;

public class PrimeRecyclerSelfAdater extends BaseQuickAdapter<StockInfo, BaseViewHolder> {

    private Resources mResources;
    /**
     * Up is the textColor_DarkGreen resource and down is textColor_StockRed, shared by the price
     * and accumulated columns.
     */
    private int mUpColor, mDownColor;

    public PrimeRecyclerSelfAdater(Context contex, int layoutResId, List<StockInfo> dataList) {
        super(layoutResId, dataList);
        mResources = contex.getResources();
        mUpColor = mResources.getColor(R.color.textColor_DarkGreen);
        mDownColor = mResources.getColor(R.color.textColor_StockRed);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo item) {
        // Code type "0" rows keep only name and code; an empty name also falls back to all_none so
        // the cell is never blank.
        if ("0".equals(item.getCodeType())) {
            if (TextUtils.isEmpty(item.getName())) {
                helper.setText(R.id.tv_item_name, mResources.getString(R.string.all_none));
            } else {
                helper.setText(R.id.tv_item_name, item.getName());
            }
            helper.setText(R.id.tv_item_code, item.getCode())
                    .setText(R.id.tv_item_price, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_amount, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_accumulated, mResources.getString(R.string.all_none))
                    .setText(R.id.tv_item_time, mResources.getString(R.string.all_none));
        } else {
            String accumulated = item.getAccumulated();
            // A non-empty accumulated value is shown as a percent and an empty one as all_none;
            // non-numeric text throws NumberFormatException.
            if (!TextUtils.isEmpty(accumulated)) {
                // The fraction is scaled to percent and rounded half-up to two places; for example
                // "0.0523" gives about 5.23 as a float, rounds to 5.23 and shows "5.23%".
                BigDecimal bigDecimal = new BigDecimal(Float.parseFloat(accumulated) * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
                helper.setText(R.id.tv_item_name, item.getName()).setText(R.id.tv_item_code, item.getCode())
                        .setText(R.id.tv_item_price, item.getPrice())
                        .setText(R.id.tv_item_amount, item.getyProfitOrder())
                        .setText(R.id.tv_item_accumulated, bigDecimal + "%")
                        .setText(R.id.tv_item_time, item.getTime());
                // Zero counts as up, so only a strictly negative return uses the down color.
                if (bigDecimal.floatValue() < 0) {
                    helper.setTextColor(R.id.tv_item_accumulated, mDownColor);
                } else {
                    helper.setTextColor(R.id.tv_item_accumulated, mUpColor);
                }
            } else {
                helper.setText(R.id.tv_item_name, item.getName()).setText(R.id.tv_item_code, item.getCode())
                        .setText(R.id.tv_item_price, item.getPrice())
                        .setText(R.id.tv_item_amount, item.getyProfitOrder())
                        .setText(R.id.tv_item_accumulated, mResources.getString(R.string.all_none))
                        .setText(R.id.tv_item_time, item.getTime());
            }
        }
        // A null or empty rise flag skips this block, leaving the price color as it already was.
        if (!TextUtils.isEmpty(item.isRise())) {
            switch (item.isRise()) {
                case "1"://up
                    helper.setTextColor(R.id.tv_item_price, mUpColor);
                    break;
                case "0"://down
                    helper.setTextColor(R.id.tv_item_price, mDownColor);
                    break;
                // Any flag other than "1" or "0" is treated as up.
                default:
                    helper.setTextColor(R.id.tv_item_price, mUpColor);
                    break;
            }
        }
        helper.setTextColor(R.id.tv_item_amount, Color.BLACK);
        // Listeners are added on every bind; BaseQuickAdapter routes these taps to its item-child
        // click listener with the row position.
        helper.addOnClickListener(R.id.layout_stock_base).addOnClickListener(R.id.tv_item_accumulated);
    }
}
