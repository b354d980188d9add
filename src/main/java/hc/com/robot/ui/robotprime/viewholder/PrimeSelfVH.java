/*
 * Lists the user's self-selected stocks on the shared list-item layout, retitling the header in
 * initViews. bindData casts the item to RobotListInfo, and addItemView handles only item type 5.
 * It resolves each StockInfo to a Stock through Server, records each row's index in the
 * found-stock list (or -1), then inflates the rows with dividers between them. A row tap publishes
 * the found list through StockListInfo and routes to /app/stock with that index. The accumulated
 * value opens RobotMarketAnalyseActivity, and the more button opens RobotSelfAnalyseActivity.
 */
package hc.com.robot.ui.robotprime.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.adapter.holder.base.RobotBindedViewHolder;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.model.StockInfo;
import hc.com.robot.model.robot.RobotListInfo;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.ui.robotprime.activity.RobotSelfAnalyseActivity;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选趋势ViewHolder
 */

public class PrimeSelfVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;//容器

    private RobotListInfo mRobotListInfo; //自选趋势数据对象

    /**
     * Read once in the constructor; it sets the name and amount text colors and the divider style.
     */
    private boolean mIsChecked; //当前主题

    /**
     * 标准连接数据对象的构造器
     *
     * @param context context
     * @param view    view
     */
    public PrimeSelfVH(Context context, View view) {
        super(context, view);
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    /**
     * 初始化视图及事件对象
     */
    @Override
    protected void initViews() {
        // The title and the second and third column headers are set in code to all_self_analysis,
        // all_price and all_ranking, matching the price and order values the rows show.
        mContainer = mRootView.findViewById(R.id.layout_container);
        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
        ((TextView) mRootView.findViewById(R.id.tv_robot_title)).setText(mContext.getString(R.string.all_self_analysis));
        ((TextView) mRootView.findViewById(R.id.tv_order_item2)).setText(mResources.getString(R.string.all_price));
        ((TextView) mRootView.findViewById(R.id.tv_order_item3)).setText(mResources.getString(R.string.all_ranking));
    }

    @Override
    public void bindData(BaseMultiItem bmi) {
        if (bmi != null) {
            mRobotListInfo = (RobotListInfo) bmi;
            addItemView();
        } else {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
        }
    }

    /**
     * 向容器中添加子项内容
     */
    private void addItemView() {
        if (mRobotListInfo == null || mRobotListInfo.getDataList() == null
                || mRobotListInfo.getDataList().isEmpty()) {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
            return;
        }
        // 只处理自选类型的数据
        if (mRobotListInfo.getItemType() != 5) {
            return;
        }
        final List<StockInfo> dataList = mRobotListInfo.getDataList();
        mContainer.removeAllViews();
        int size = dataList.size();

        // 获取数据转化后的stock列表
        List<Stock> stocks = new ArrayList<>();// 用来存放转化后的stock的list
        int[] stockIndex = new int[size];
        for (int i = 0; i < size; i++) {
            Stock stock = Server.getInstance(mContext).find(
                    dataList.get(i).getCode(),
                    Short.parseShort(dataList.get(i).getCodeType())
            );
            // Found stocks get their position in stocks and unfound ones get -1. For found A,
            // unfound B and found C, the indexes are 0, -1, 1, and the tap handler skips the -1.
            stockIndex[i] = stock != null ? stocks.size() : -1;
            if (stock != null) {
                stocks.add(stock);
            }
        }

        for (int i = 0; i < size; i++) {
            mContainer.addView(initItemView(dataList.get(i), stockIndex[i], stocks));
            // Dividers go only between rows, so four rows add three dividers.
            if (i != size - 1) {
                // 非最后一个子项时添加分割线
                if (mIsChecked) {
                    mContainer.addView(initHorizontalLightDivider());
                } else {
                    mContainer.addView(initHorizontalDarkDivider());
                }
            }
        }
    }

    /**
     * 初始化子项视图
     *
     * @param stockInfo 自选趋势数据对象
     * @param position  the row's index in stocks, or -1 when its stock is not there
     * @param stocks    转化后的stock列表
     */
    private LinearLayout initItemView(final StockInfo stockInfo, final int position, final List<Stock> stocks) {
        //取出布局视图并初始化数据
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_list_item, null);
        LinearLayout layout = rootView.findViewById(R.id.layout_stock_base);

        TextView tvItemName = rootView.findViewById(R.id.tv_item_name);
        StockDisplayUtils.setText(mContext, tvItemName, stockInfo.getName());
        if (mIsChecked) {
            tvItemName.setTextColor(Color.BLACK);
        } else {
            tvItemName.setTextColor(Color.WHITE);
        }

        TextView tvItemPrice = rootView.findViewById(R.id.tv_item_price);
        // This list uses getPrice, whereas the accumulated-return list uses getOldPrice.
        StockDisplayUtils.setPriceTextAndColor(mResources, tvItemPrice, stockInfo.getPrice(), stockInfo.isRise());

        TextView tvItemAmount = rootView.findViewById(R.id.tv_item_amount);
        if (mIsChecked) {
            tvItemAmount.setTextColor(Color.BLACK);
        } else {
            tvItemAmount.setTextColor(Color.WHITE);
        }
        // The amount column carries getyProfitOrder as plain text in the theme color rather than
        // as a colored percentage.
        StockDisplayUtils.setText(mContext, tvItemAmount, stockInfo.getyProfitOrder());

        TextView tvItemAccumulated = rootView.findViewById(R.id.tv_item_accumulated);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, tvItemAccumulated, stockInfo.getAccumulated());

        TextView tvItemCode = rootView.findViewById(R.id.tv_item_code);
        tvItemCode.setText(stockInfo.getCode());

        TextView tvItemTime = rootView.findViewById(R.id.tv_item_time);
        tvItemTime.setText(stockInfo.getTime());

        //设置点击事件
        layout.setOnClickListener(v -> {
            // The tap repeats the lookup; either a missing stock or a -1 index leaves the tap
            // without effect.
            final Stock stock = Server.getInstance(mContext).find(stockInfo.getCode(), Short.parseShort(stockInfo.getCodeType()));
            if (stock != null && position >= 0) {
                // stocks holds only the found entries of this bind, so position indexes into it;
                // it replaces the list StockListInfo held before.
                StockListInfo.getInstance().setStockList(stocks);//设置数据源，以便切换
                ARouter.getInstance().build("/app/stock")//
                        .withSerializable("stock", stock)//
                        .withInt("switch_index", position)//
                        .navigation();
            }
        });

        // Unlike the accumulated-return list, no cycle goes into the Bundle, only the serialized
        // StockInfo.
        tvItemAccumulated.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", stockInfo);
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return rootView;
    }


    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotSelfAnalyseActivity.class);
            mContext.startActivity(intent);
        }
    }
}
