/*
 * Shows a vertical list of trade records, each with a date, deal, price and profit, for the
 * TimeEnum period passed through newInstance. initParamsAndViews reads the period and creates
 * mDataList, initViews binds the container, the more link and the failed layout, and initData
 * fills and renders the list, so the views must be bound before initData runs. Each of the three
 * recognised periods fills the same five rows through initTestData. addItemView turns each row
 * into an inflated view and initHorizontalDivider supplies the separators between rows. An empty
 * list swaps the main layout for the failed layout, and both clickable views only show a toast.
 */
package com.dradetro.hwrobot.ui.robotprime.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseFragment;
import com.dradetro.hwrobot.model.ImitateInfo;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.util.TimeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 历史战绩详情
 */
public final class MarketItemFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = MarketItemFragment.class.getSimpleName();
    /**
     * Bundle key shared by newInstance and initParamsAndViews; the period travels as a
     * Serializable enum.
     */
    public static final String PARAMS_TYPE = "time";
    /**
     * Stays null when the fragment was created without the argument.
     */
    private TimeEnum mParamType;

    /**
     * Rows that requestImitateData renders into mContainer, in display order.
     */
    private List<ImitateInfo> mDataList;
    private LinearLayout mContainer;
    private TextView mMoreTv;
    private RelativeLayout mFailedLayout;
    private LinearLayout mMainLayout;

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_market_item;
    }

    public static MarketItemFragment newInstance(TimeEnum params) {
        MarketItemFragment fragment = new MarketItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_TYPE, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParamsAndViews() {
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey(PARAMS_TYPE)) {
            mParamType = (TimeEnum) bundle.getSerializable(PARAMS_TYPE);
        }
        mDataList = new ArrayList<>();
    }

    @Override
    protected void initViews(View rootView) {
        mContainer = (LinearLayout) rootView.findViewById(R.id.container_market_record);
        mMoreTv = (TextView) rootView.findViewById(R.id.tv_more);
        mMoreTv.setOnClickListener(this);
        mFailedLayout = (RelativeLayout) rootView.findViewById(R.id.layout_empty_market);
        mFailedLayout.setOnClickListener(this);
        mMainLayout = (LinearLayout) rootView.findViewById(R.id.layout_main_market);
    }

    @Override
    protected void initData() {
        requestImitateData();
    }

    private void requestImitateData() {
        // YEAR, MONTH and WEEK all load the same rows; any other value only logs, leaving the list
        // empty so the failed layout is shown.
        switch (mParamType) {
            case YEAR:
                initTestData();
                break;
            case MONTH:
                initTestData();
                break;
            case WEEK:
                initTestData();
                break;
            default:
                Log.e(TAG, "Initialization is failed!");
                break;
        }

        if (mDataList.isEmpty()) {
            mMainLayout.setVisibility(View.GONE);
            mFailedLayout.setVisibility(View.VISIBLE);
        } else {
            mMainLayout.setVisibility(View.VISIBLE);
            mFailedLayout.setVisibility(View.GONE);
            int size = mDataList.size();
            // Clears earlier rows so a repeated call does not stack new views under the old ones.
            mContainer.removeAllViews();
            for (int i = 0; i < size; i++) {
                ImitateInfo imitateInfo = mDataList.get(i);
                mContainer.addView(addItemView(imitateInfo));
                // Dividers go only between rows, so five rows give nine children: five items and
                // four dividers.
                if (i != size - 1) {
                    mContainer.addView(initHorizontalDivider());
                }
            }
            mMoreTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态添加布局
     */
    private LinearLayout addItemView(ImitateInfo imitateInfo) {
        // Inflated without a parent so the caller attaches it; each of the four text fields is
        // filled from the matching ImitateInfo getter.
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_market_deal_record, null);
        TextView stockDateTv = (TextView) itemLayout.findViewById(R.id.tv_imitate_date);
        TextView stockHandleTv = (TextView) itemLayout.findViewById(R.id.tv_imitate_deal);
        TextView stockPriceTv = (TextView) itemLayout.findViewById(R.id.tv_imitate_price);
        TextView stockProfitTv = (TextView) itemLayout.findViewById(R.id.tv_imitate_profit);
        StockDisplayUtils.setText(mContext, stockDateTv, imitateInfo.getDate());
        StockDisplayUtils.setText(mContext, stockHandleTv, imitateInfo.getDeal());
        StockDisplayUtils.setText(mContext, stockPriceTv, imitateInfo.getPrice());
        StockDisplayUtils.setText(mContext, stockProfitTv, imitateInfo.getProfit());
        return itemLayout;
    }

    /**
     * Appends five rows that alternate between two fixed records: indexes 0, 2 and 4 get the first
     * and indexes 1 and 3 the second.
     */
    private void initTestData() {
        for (int i = 0; i < 5; i++) {
            ImitateInfo imitateInfo = new ImitateInfo();
            if (i % 2 == 0) {
                imitateInfo.setDeal("买入");
                imitateInfo.setDate("2017-09-26");
                imitateInfo.setPrice("6.98");
                imitateInfo.setProfit("8.9%");
            } else {
                imitateInfo.setDeal("买入");
                imitateInfo.setDate("2017-09-25");
                imitateInfo.setPrice("7.98");
                imitateInfo.setProfit("-8.1%");
            }
            mDataList.add(imitateInfo);
        }
    }

    /**
     * 横线分隔线
     */
    private TextView initHorizontalDivider() {
        // With no parent at inflation the layout file's own size is dropped, so the width is set
        // to fill the container and the height to 1 pixel here.
        TextView divider = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_divider_lighth, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        divider.setLayoutParams(params);
        return divider;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the more link and the failed layout are registered as click targets in initViews;
        // any other id falls through both branches.
        if (id == R.id.tv_more) {
            Toast.makeText(mContext, "点击查看更多！", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.layout_empty_market) {
            Toast.makeText(mContext, "重新请求数据！", Toast.LENGTH_SHORT).show();
        }

    }
}
