/*
 * Lists accumulated-return stocks as rows separated by dividers. bindData casts the item to
 * RobotListInfo, and addItemView first resolves every StockInfo into a Stock through Server. It
 * builds one list of the found stocks and records each row's index into it, then inflates the
 * rows. Tapping a row's stock area publishes that list through StockListInfo and routes to
 * /app/stock with the row's index, so the stock page can switch between entries. Tapping the
 * accumulated value opens RobotMarketAnalyseActivity with cycle "3"; the more button opens
 * RobotProfitChartActivity.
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
import hc.com.robot.ui.robotprime.activity.RobotProfitChartActivity;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.server.util.StockListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 累计收益ViewHolder
 */

public class PrimeProfitVH extends RobotBindedViewHolder implements View.OnClickListener {

    private LinearLayout mContainer;//容器

    private RobotListInfo mRobotListInfo; //累计收益数据对象

    /**
     * Fixed at construction from PRIME_STATE; it picks both the name color and the divider style
     * for every row.
     */
    private boolean mIsChecked; // 当前主题

    /**
     * 标准连接数据对象的构造器
     *
     * @param context context
     * @param view    view
     */
    public PrimeProfitVH(Context context, View view) {
        super(context, view);
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    /**
     * 初始化视图及事件对象
     */
    @Override
    protected void initViews() {
        mContainer = mRootView.findViewById(R.id.layout_container);
        mRootView.findViewById(R.id.iv_robot_more).setOnClickListener(this);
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
        // A missing or empty list shows the no-data view in place of rows.
        if (mRobotListInfo == null || mRobotListInfo.getDataList() == null
                || mRobotListInfo.getDataList().isEmpty()) {
            mContainer.removeAllViews();
            mContainer.addView(mNoDataView);
            return;
        }

        final List<StockInfo> dataList = mRobotListInfo.getDataList();

        // 获取数据转化后的stock列表
        List<Stock> stocks = new ArrayList<>();// 用来存放转化后的stock的list
        int size = dataList.size();
        // The index is taken before the lookup. A found stock gets its own position, and an
        // unfound one gets the position the next found stock will take. For found A, unfound B and
        // found C, the indexes are 0, 1, 1 and stocks holds A and C.
        int[] stockIndexes = new int[size];// 每个子项在转化后stock列表中的位置
        for (int i = 0; i < size; i++) {
            stockIndexes[i] = stocks.size();
            // codeType is parsed as a short for the lookup; the same lookup runs again when a row
            // is tapped.
            Stock stock = Server.getInstance(mContext).find(
                    dataList.get(i).getCode(),
                    Short.parseShort(dataList.get(i).getCodeType())
            );
            if (stock != null) {
                stocks.add(stock);
            }
        }

        mContainer.removeAllViews();
        // Dividers go only between rows, so n rows add n-1 dividers and the container ends with
        // 2n-1 children.
        for (int i = 0; i < size; i++) {
            mContainer.addView(initItemView(dataList.get(i), stockIndexes[i], stocks));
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
     * @param stockInfo 累计收益数据对象
     * @param position  子项在转化后stock列表中的位置
     * @param stocks    转化后的stock列表
     */
    private LinearLayout initItemView(final StockInfo stockInfo, final int position, final List<Stock> stocks) {
        //取出布局视图并初始化数据
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_list_item, null);
        // Only this inner stock area opens the stock page; the accumulated text has its own
        // listener below.
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_stock_base);

        TextView tvItemName = (TextView) rootView.findViewById(R.id.tv_item_name);
        tvItemName.setText(stockInfo.getName());
        if (mIsChecked) {
            tvItemName.setTextColor(Color.BLACK);
        } else {
            tvItemName.setTextColor(Color.WHITE);
        }

        TextView tvItemPrice = (TextView) rootView.findViewById(R.id.tv_item_price);
        // The price comes from getOldPrice and is colored through StockDisplayUtils together with
        // the isRise flag.
        StockDisplayUtils.setPriceTextAndColor(mResources, tvItemPrice, stockInfo.getOldPrice(), stockInfo.isRise());

        TextView tvItemAmount = (TextView) rootView.findViewById(R.id.tv_item_amount);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, tvItemAmount, stockInfo.getAmount());

        TextView tvItemAccumulated = (TextView) rootView.findViewById(R.id.tv_item_accumulated);
        StockDisplayUtils.setPercentValueTextAndColor(mResources, tvItemAccumulated, stockInfo.getAccumulated());

        TextView tvItemCode = (TextView) rootView.findViewById(R.id.tv_item_code);
        tvItemCode.setText(stockInfo.getCode());

        TextView tvItemTime = (TextView) rootView.findViewById(R.id.tv_item_time);
        tvItemTime.setText(stockInfo.getTime());

        //设置点击事件
        layout.setOnClickListener(v -> {
            // The stock is looked up again at tap time rather than taken from stocks. When none is
            // found, the tap does nothing.
            final Stock stock = Server.getInstance(mContext).find(stockInfo.getCode(), Short.parseShort(stockInfo.getCodeType()));
            if (stock != null) {
                // All rows of one bind share the same stocks list, and each tap replaces whatever
                // list StockListInfo held before.
                StockListInfo.getInstance().setStockList(stocks);//设置数据源，以便切换
                ARouter.getInstance().build("/app/stock")//
                        .withSerializable("stock", stock)//
                        .withInt("switch_index", position)//
                        .navigation();
            }
        });

        tvItemAccumulated.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("stock", stockInfo);
            bundle.putString("cycle", "3");
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_robot_more) {
            Intent intent = new Intent(mContext, RobotProfitChartActivity.class);
            mContext.startActivity(intent);
        }
    }
}
