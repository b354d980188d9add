/*
 * Binds ranked StockInfo entries into a ranking row: a rank badge, name, code, price, time, rate
 * and accumulated profit. Views are found on the recycled item view each time, and price and
 * percent colours come from StockDisplayUtils.
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.util.StockDisplayUtils;

import java.util.List;

public class RobotBeeRankingAdapter extends BaseQuickAdapter<StockInfo, BaseViewHolder> implements LoadMoreModule {

    private Resources res;

    public RobotBeeRankingAdapter(Context context, int layoutId, List<StockInfo> data) {
        super(layoutId, data);
        res = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, StockInfo item) {
        View view = helper.itemView;

        TextView iv_strategy_order = view.findViewById(R.id.iv_strategy_order);
        // The row text must parse as an integer, or parseInt throws NumberFormatException; ranks
        // above 3 show the number on a plain badge, while "1", "2" and "3" show only a medal
        // drawable.
        int order = Integer.parseInt(item.getRow());
        if (order > 3) {
            iv_strategy_order.setBackgroundResource(R.drawable.bee_order_bg);
            iv_strategy_order.setText(item.getRow());
        } else {
            // Clearing the text removes a number left behind when a view that held a lower rank is
            // reused.
            iv_strategy_order.setText("");
            switch (item.getRow()) {
                case "1": {
                    iv_strategy_order.setBackgroundResource(R.drawable.ic_first);
                    break;
                }
                case "2": {
                    iv_strategy_order.setBackgroundResource(R.drawable.ic_second);
                    break;
                }
                case "3": {
                    iv_strategy_order.setBackgroundResource(R.drawable.ic_third);
                    break;
                }
            }
        }
        helper.setText(R.id.tv_strategy_name, item.getName());
        helper.setText(R.id.tv_strategy_code, item.getCode());

        TextView textView = view.findViewById(R.id.tv_strategy_price);
        // The helper sets both text and colour from the old price and the rise flag; the next step
        // replaces only the text with the current price, so the colour follows the old price while
        // the current one is shown.
        StockDisplayUtils.setPriceTextAndColor(res, textView, item.getOldPrice(), item.isRise());

        helper.setText(R.id.tv_strategy_price, item.getPrice());
        helper.setText(R.id.tv_strategy_time, item.getTime());

        TextView tvAmount = view.findViewById(R.id.tv_strategy_rate);
        StockDisplayUtils.setPercentValueTextAndColor(res, tvAmount, item.getAmount());

        TextView tvAccumulated = view.findViewById(R.id.tv_strategy_profit);
        StockDisplayUtils.setPercentValueTextAndColor(res, tvAccumulated, item.getAccumulated());

    }
}
