/*
 * Shows trade records for one time span (year, month or week) and switches between the record list
 * and a failure layout. newInstance stores the TimeEnum in the arguments, and initParamsAndViews
 * reads it back and creates the empty record list. initViews binds the views, and initData then
 * runs requestImitateData. That method fills the list, then either shows the failure layout or
 * rebuilds the container with one inflated row per record and a divider between rows. Clicks on
 * the more button and on the failure layout only show a toast.
 */
package hc.com.robot.ui.robotprime.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseFragment;
import hc.com.robot.model.ImitateInfo;
import hc.com.robot.util.StockDisplayUtils;
import hc.com.robot.util.TimeEnum;

import java.util.ArrayList;
import java.util.List;

public final class MarketItemFragment extends BaseFragment implements View.OnClickListener{
    private static final String TAG = MarketItemFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the TimeEnum and initParamsAndViews reads it
     * back.
     */
    public static final String PARAMS_TYPE = "time";

    private LinearLayout mMainLayout;//主布局
    private LinearLayout mContainer;//大盘记录Item容器
    private RelativeLayout mFailedLayout;//请求失败时显示的布局
    private TextView mMoreTv;//显示更多的按钮

    /**
     * Stays null unless the arguments carry PARAMS_TYPE; requestImitateData switches on it, so it
     * must be set before initData runs.
     */
    private TimeEnum mParamType;//用于区分请求的时间
    private List<ImitateInfo> mDataList;//大盘记录数据集合

    /**
     * 创建Fragment实例
     *
     * */
    public static MarketItemFragment newInstance(TimeEnum type){
        MarketItemFragment instance = new MarketItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_TYPE,type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_market_item;
    }

    @Override
    protected void initParamsAndViews() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(PARAMS_TYPE)){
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

    /**
     * 请求数据
     *
     * */
    private void requestImitateData(){
        // Each of the three known spans appends the same five records; any other value leaves the
        // list as it is and logs an error. Switching on a null value throws NullPointerException,
        // so the fragment must be built through newInstance.
        switch (mParamType){
            case YEAR://请求年数据
                initTestData();
                break;
            case MONTH://请求月数据
                initTestData();
                break;
            case WEEK://请求周数据
                initTestData();
                break;
            default:
                Log.e(TAG,"Initialization is failed!");
                break;
        }

        // With no records the main layout is hidden and the clickable failure layout takes its
        // place; the views bound in initViews must already exist here.
        if(mDataList.isEmpty()){
            mMainLayout.setVisibility(View.GONE);
            mFailedLayout.setVisibility(View.VISIBLE);
            return;
        }

        mMainLayout.setVisibility(View.VISIBLE);
        mFailedLayout.setVisibility(View.GONE);

        //添加数据源
        int size = mDataList.size();
        // Earlier rows are cleared first, so the container shows only the current list. Dividers
        // go only between rows: five records give five rows and four dividers, nine children in
        // all.
        mContainer.removeAllViews();
        for (int i=0;i<size;i++){
            ImitateInfo bean = mDataList.get(i);
            mContainer.addView(addItemView(bean));
            if(i != size-1){
                mContainer.addView(initHorizontalDivider());
            }
        }
        mMoreTv.setVisibility(View.VISIBLE);
    }

    /**
     * 添加Item
     *
     * */
    private LinearLayout addItemView(ImitateInfo bean){
        // Inflated with no parent, so the root size attributes of the row layout are dropped and
        // the container applies its own default params when the row is added.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_market_deal_record,null);
        TextView tvDate = (TextView) layout.findViewById(R.id.tv_imitate_date);
        TextView tvDeal = (TextView) layout.findViewById(R.id.tv_imitate_deal);
        TextView tvPrice = (TextView) layout.findViewById(R.id.tv_imitate_price);
        TextView tvProfit = (TextView) layout.findViewById(R.id.tv_imitate_profit);

        StockDisplayUtils.setText(mContext,tvDate,bean.getDate());
        StockDisplayUtils.setText(mContext,tvDeal,bean.getDeal());
        StockDisplayUtils.setText(mContext,tvPrice,bean.getPrice());
        StockDisplayUtils.setText(mContext,tvProfit,bean.getProfit());

        return layout;
    }

    /**
     * 测试数据
     *
     * */
    private void initTestData(){
        // Appends five records: even i (0, 2, 4) get the first set of fixed values and odd i (1,
        // 3) the second, so the list alternates, starting and ending with the first set.
        for (int i=0;i<5;i++){
            ImitateInfo bean = new ImitateInfo();
            if(i % 2 == 0){
                bean.setDeal("买入");
                bean.setDate("2017-09-26");
                bean.setPrice("6.98");
                bean.setProfit("8.9%");
            }else {
                bean.setDeal("买入");
                bean.setDate("2017-09-25");
                bean.setPrice("7.98");
                bean.setProfit("-8.1%");
            }
            mDataList.add(bean);
        }
    }

    /**
     * 添加水平分割线
     *
     * */
    private TextView initHorizontalDivider(){
        TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_divider_lighth,null);
        // The divider fills the width and is 1 pixel tall, since the height given to LayoutParams
        // is in pixels, not dp.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                1));
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both branches only show a toast; neither reloads the data nor opens another screen.
        int id = view.getId();
        if (id == R.id.tv_more) {
            Toast.makeText(mContext,"点击查看更多！",Toast.LENGTH_SHORT).show();
        } else if (id == R.id.layout_empty_market) {
            Toast.makeText(mContext,"重新请求数据！",Toast.LENGTH_SHORT).show();
        }
    }
}
