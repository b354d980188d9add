/*
 * Shows the self-analysis list, reusing the list-item layout but relabelling the title and the
 * second and third column headers. Only a RobotListInfo whose item type is 5 produces rows. Each
 * row shows name, current price, a profit ranking as plain text, accumulated return, code and
 * time. As in the profit list, every StockInfo is first resolved to a quote Stock, so a row tap
 * can open the kline screen at that stock's index in the resolved list. The accumulated value
 * opens market analysis, and the more control opens the self-analysis screen.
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
import com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PrimeSelfVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;
    private RobotListInfo mRobotListInfo;
    /**
     * Read once at construction from the PRIME_STATE flag. It picks black or white for names and
     * ranking text, and light or dark dividers.
     */
    private boolean mIsChecked ;

    public PrimeSelfVH(Context context, View itemView){
        super(context, itemView);
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    @Override
    protected void initViews() {
        mContainer = (LinearLayout) mRootView.findViewById(R.id.layout_container);

        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);

        // These labels do not depend on the bound item, so they are set once when the views are
        // initialised.
        TextView featureName = (TextView) mRootView.findViewById(R.id.tv_robot_title);
        featureName.setText(mContext.getString(R.string.all_self_analysis));

        TextView tvItem2 = (TextView) mRootView.findViewById(R.id.tv_order_item2);
        tvItem2.setText(mResources.getString(R.string.all_price));

        TextView tvItem3 = (TextView) mRootView.findViewById(R.id.tv_order_item3);
        tvItem3.setText(mResources.getString(R.string.all_ranking));
    }

    @Override
    public void bindData(BaseMultiItem data) {
        if (data != null) {
            // Throws ClassCastException for other BaseMultiItem types.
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

            int type = mRobotListInfo.getItemType();
            // Only type 5 is handled. For any other type with data, nothing is cleared or added,
            // so the container keeps whatever it showed before.
            switch (type) {
                case 5:
                    List<StockInfo> dataList = mRobotListInfo.getDataList();

                    // The container is cleared here, before the stock lookups below, so a failing
                    // lookup leaves it empty.
                    mContainer.removeAllViews();
                    int size = dataList.size();
                    List<Stock> stockList = new ArrayList<>();
                    // stockIndexes[i] is the position of row i's Stock in stockList, or 0 when
                    // that stock was not found. Example: rows A, B, C with only A missing give
                    // stockList [B, C] and stockIndexes [0, 0, 1].
                    int[] stockIndexes = new int[size];

                    for (int i = 0; i < size; i++) {
                        // A codeType that is not a valid short throws NumberFormatException and
                        // stops the bind partway.
                        Stock stock = Server.getInstance(mContext).find(dataList.get(i).getCode(),
                                Short.parseShort(dataList.get(i).getCodeType()));
                        if (stock != null) {
                            stockIndexes[i] = stockList.size();
                            stockList.add(stock);
                        }
                    }

                    for (int i = 0; i < size; i++) {
                        LinearLayout ll = initItemView(dataList.get(i), stockIndexes[i], stockList);
                        mContainer.addView(ll);
                        // Dividers are placed only between rows, with none after the last.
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
            }
        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    private LinearLayout initItemView(final StockInfo info, final int position, final List<Stock> stockList) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_list_item, null);
        LinearLayout ll_base = (LinearLayout) ll.findViewById(R.id.layout_stock_base);

        TextView name = (TextView) ll.findViewById(R.id.tv_item_name);
        StockDisplayUtils.setText(mContext, name, info.getName());
        if (mIsChecked) {
            name.setTextColor(Color.BLACK);
        } else {
            name.setTextColor(Color.WHITE);
        }

        TextView price = (TextView) ll.findViewById(R.id.tv_item_price);
        // Uses getPrice, whereas the profit list shows getOldPrice.
        StockDisplayUtils.setPriceTextAndColor(mResources, price, info.getPrice(), info.isRise());

        TextView amount = (TextView) ll.findViewById(R.id.tv_item_amount);
        // This column shows the profit ranking from getyProfitOrder as text. It is coloured black
        // or white by mIsChecked rather than by its value, and the colour is applied before the
        // text.
        if (mIsChecked) {
            amount.setTextColor(Color.BLACK);
        } else {
            amount.setTextColor(Color.WHITE);
        }
        StockDisplayUtils.setText(mContext, amount, info.getyProfitOrder());

        TextView accumulated = (TextView) ll.findViewById(R.id.tv_item_accumulated);
        // The accumulated return is formatted as a coloured percentage, as in the profit list.
        StockDisplayUtils.setPercentValueTextAndColor(mResources, accumulated, info.getAccumulated());

        TextView code = (TextView) ll.findViewById(R.id.tv_item_code);
        code.setText(info.getCode());

        TextView time = (TextView) ll.findViewById(R.id.tv_item_time);
        time.setText(info.getTime());

        // The stock is looked up again at click time; if it is not found, nothing happens. The
        // row's index in the shared stock list is sent as switch_index along with that list.
        ll_base.setOnClickListener(view -> {
            Stock stock = Server.getInstance(mContext).find(info.getCode(),
                    Short.parseShort(info.getCodeType()));
            if (stock != null) {
                StockListDataUtil.getInstance().setStockList(stockList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock",stock)
                        .withInt("switch_index", position).navigation();

            }
        });

        // 累计收益率
        accumulated.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            // Only the StockInfo goes into the bundle, with no cycle; PrimeProfitVH passes "3"
            // here.
            bundle.putSerializable("stock", info);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return ll;
    }

    @Override
    public void onClick(View v) {
        // Opens the self-analysis screen with no extras.
        if (v.getId() == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotSelfAnalyseActivity.class);
            mContext.startActivity(intent);
        }
    }

}
