/*
 * Lists robot-picked stocks as rows showing name, price, percent change, accumulated return, code
 * and time, with dividers between them. addItemView first resolves every StockInfo to a quote
 * Stock through Server and records, for each row, that stock's position in the list of resolved
 * stocks. Each row's click handler receives that position and the shared list. Tapping a row's
 * base area opens the kline screen at that position, tapping the accumulated return opens market
 * analysis with cycle "3", and the more control opens the profit chart.
 */
package com.dradetro.hwrobot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.base.RobotBindedViewHolder;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.robot.RobotListInfo;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotProfitChartActivity;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PrimeProfitVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;
    /**
     * Last non-null bound model, read by addItemView.
     */
    private RobotListInfo mRobotListInfo;
    /**
     * Read once at construction from the PRIME_STATE flag. True selects black names and light
     * dividers; false selects white names and dark dividers.
     */
    private boolean mIsChecked ;

    public PrimeProfitVH(Context context, View itemView) {
        super(context, itemView);
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    @Override
    protected void initViews() {
        mContainer = (LinearLayout) mRootView.findViewById(R.id.layout_container);

        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
    }

    @Override
    public void bindData(BaseMultiItem data) {
        if (data != null) {
            // Throws ClassCastException if the item is another BaseMultiItem type.
            mRobotListInfo = (RobotListInfo) data;
            addItemView();
        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    private void addItemView() {
        if (mRobotListInfo != null
                && mRobotListInfo.getDataList() != null
                && !mRobotListInfo.getDataList().isEmpty()) {

            List<StockInfo> dataList = mRobotListInfo.getDataList();
            List<Stock> stockList = new ArrayList<>();
            int size = dataList.size();
            // Maps each row index to the index of that row's Stock in stockList. Rows whose stock
            // is not found keep the default 0 and add nothing to the list. Example: three rows
            // with the second not found give a stockList of two entries and stockIndexes [0, 0,
            // 1], so the third row opens the kline screen at index 1.
            int[] stockIndexes = new int[size];

            for (int i = 0; i < size; i++) {
                // Short.parseShort throws NumberFormatException if codeType is not a number in the
                // short range, and that aborts the whole bind before the container is touched.
                Stock stock = Server.getInstance(mContext).find(dataList.get(i).getCode(),
                        Short.parseShort(dataList.get(i).getCodeType()));
                if (stock != null) {
                    stockIndexes[i] = stockList.size();
                    stockList.add(stock);
                }
            }

            // Clearing after the lookups drops the old rows and any no-data view before the new
            // rows are added.
            mContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                LinearLayout ll = initItemView(dataList.get(i), stockIndexes[i], stockList);
                mContainer.addView(ll);

                // Dividers go only between rows: three rows give row, divider, row, divider, row,
                // which is five children in all.
                if (i != size - 1) {
                    View divider ;
                    if (mIsChecked) {
                        divider = initHorizontalLightDivider();
                    } else {
                        divider = initHorizontalDarkDivider();
                    }
                    mContainer.addView(divider);
                }

            }
        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    private LinearLayout initItemView(final StockInfo info, final int position, final List<Stock> stockList) {
        // The row is inflated with no parent; the container assigns layout params when it is
        // added.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_list_item, null);
        LinearLayout baseLayout = (LinearLayout) ll.findViewById(R.id.layout_stock_base);

        TextView name = (TextView) ll.findViewById(R.id.tv_item_name);
        name.setText(info.getName());
        if (mIsChecked) {
            name.setTextColor(Color.BLACK);
        } else {
            name.setTextColor(Color.WHITE);
        }

        TextView price = (TextView) ll.findViewById(R.id.tv_item_price);
        // The price comes from getOldPrice and is coloured by the isRise flag. The amount and
        // accumulated columns are formatted as percentages by StockDisplayUtils.
        StockDisplayUtils.setPriceTextAndColor(mResources, price, info.getOldPrice(), info.isRise());

        TextView amount = (TextView) ll.findViewById(R.id.tv_item_amount);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, amount, info.getAmount());

        TextView accumulated = (TextView) ll.findViewById(R.id.tv_item_accumulated);
        StockDisplayUtils.setPercentValueTextAndColor(mResources,accumulated, info.getAccumulated());

        TextView code = (TextView) ll.findViewById(R.id.tv_item_code);
        code.setText(info.getCode());

        TextView time = (TextView) ll.findViewById(R.id.tv_item_time);
        time.setText(info.getTime());

        // The stock is looked up again at click time. If it is not found, the tap does nothing.
        // Otherwise the shared stock list is set before navigating, and the row's index in that
        // list is sent as switch_index.
        baseLayout.setOnClickListener(view -> {
            Stock stock = Server.getInstance(mContext).find(info.getCode(),
                    Short.parseShort(info.getCodeType()));
            if (stock != null) {
                StockListDataUtil.getInstance().setStockList(stockList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock",stock)
                        .withInt("switch_index", position).navigation();
            }
        });

        // Opens market analysis for this row's StockInfo with cycle "3"; PrimeSelfVH's equivalent
        // listener sends no cycle.
        accumulated.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", info);
            bundle.putString("cycle", "3");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return ll;
    }

    @Override
    public void onClick(View v) {
        // Opens the profit chart screen with no extras.
        if (v.getId() == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotProfitChartActivity.class);
            mContext.startActivity(intent);
        }
    }

}
