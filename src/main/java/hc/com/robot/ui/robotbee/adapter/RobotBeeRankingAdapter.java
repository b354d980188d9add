/*
 * Binds each StockInfo into one ranking row through BaseQuickAdapter. The rank cell shows the row
 * number on a plain background for ranks above 3, and a medal drawable with no text for ranks 1 to
 * 3. Name, code, price, time, rate and accumulated profit are then filled through
 * StockDisplayUtils, using the Resources captured in the constructor. Clicks on the K-line area
 * and the profit cell are registered as child clicks, so the adapter's owner handles them.
 */
package hc.com.robot.ui.robotbee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import hc.com.robot.R;
import hc.com.robot.model.StockInfo;
import hc.com.robot.util.StockDisplayUtils;

import java.util.List;

public class RobotBeeRankingAdapter extends BaseQuickAdapter<StockInfo, BaseViewHolder> {

    /**
     * Taken from the constructor's context once and passed to every StockDisplayUtils call during
     * binding.
     */
    private Resources res;
    public RobotBeeRankingAdapter( Context context, int layoutResId, List<StockInfo> datas) {
        super(layoutResId, datas);
        this.res = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo item) {

        // 排名
        TextView textViewOrder = helper.itemView.findViewById(R.id.iv_strategy_order);
        // The row string must parse as an integer. For example, "5" gets bee_order_bg with the
        // text "5", while "2" gets an empty text and ic_second. Any other value at or below 3,
        // such as "0", clears the text and keeps whatever background the recycled view had.
        if (Integer.parseInt(item.getRow()) > 3) {
            textViewOrder.setBackgroundResource(R.drawable.bee_order_bg);
            textViewOrder.setText(item.getRow());
        } else {
            textViewOrder.setText("");
            switch (item.getRow()) {
                case "1":
                    textViewOrder.setBackgroundResource(R.drawable.ic_first);
                    break;
                case "2":
                    textViewOrder.setBackgroundResource(R.drawable.ic_second);
                    break;
                case "3":
                    textViewOrder.setBackgroundResource(R.drawable.ic_third);
                    break;
            }
        }

        helper.setText(R.id.tv_strategy_name, item.getName());

        helper.setText(R.id.tv_strategy_code, item.getCode());

        TextView textViewPrice = helper.itemView.findViewById(R.id.tv_strategy_price);
        StockDisplayUtils.setPriceTextAndColor(res, textViewPrice, item.getOldPrice(), item.isRise());
        // Replaces any text the helper call above set, so the cell shows getPrice while taking its
        // other styling from getOldPrice and isRise.
        helper.setText(R.id.tv_strategy_price, item.getPrice());

        helper.setText(R.id.tv_strategy_time, item.getTime());

        TextView textViewRate = helper.itemView.findViewById(R.id.tv_strategy_rate);
        StockDisplayUtils.setPercentValueTextAndColor(res, textViewRate, item.getAmount());

        TextView textViewProfit = helper.itemView.findViewById(R.id.tv_strategy_profit);
        StockDisplayUtils.setPercentValueTextAndColor(res, textViewProfit, item.getAccumulated());

        helper.addOnClickListener(R.id.layout_Kline)
                .addOnClickListener(R.id.tv_strategy_profit);
    }
}
