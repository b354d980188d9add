/*
 * Lists stock records for one period in pages of eight with load-more paging. It works as
 * PageProfitItemFragment does but sends userzxg 1, shows no loading view and treats an empty page
 * as the last one. The lifecycle methods read the period, market parameter and encrypted jwcode,
 * attach the adapter and request page 1. The adapter's load-more callback asks for the following
 * pages through the same method. Tapping a row opens RobotMarketAnalyseActivity with that row.
 */
package hc.com.robot.ui.robotprime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseFragment;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.prime.PrimeDataManager;
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.ui.robotprime.adapter.RecyclerPrimeProfitAdater;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageSelfItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener{
    public static final String TYPE_ITEM = "item";

    private RecyclerView mRecyclerView;
    private RecyclerPrimeProfitAdater mAdapter;
    private String marketParam;

    private List<StockInfo> mDataList;
    private String mPeriodType;//日期时间类型
    private String mJwcode;
    /**
     * Next page to ask for; starts at 1 and goes up by one after each response with a non-empty
     * body.
     */
    private int mPage =1 ;//分页请求页码

    /**
     * 创建Fragment实例
     *
     * */
    public static PageSelfItemFragment newInstance(String type){
        PageSelfItemFragment instance = new PageSelfItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ITEM,type);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initParamsAndViews() {
        mDataList = new ArrayList<>();
        marketParam = StockMarket.getMarketParam();

        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey(TYPE_ITEM)){
            mPeriodType = bundle.getString(TYPE_ITEM,"4");
        }
        // getString with a default already covers a key mapped to null, so this catches the case
        // where the arguments or the key are missing.
        if (mPeriodType == null) {
            mPeriodType = "4";
        }

        UserInfo mUserInfo = UserManager.getLoginUser();
        if(mUserInfo != null){
            Token token = mUserInfo.getToken();
            if(token != null){
                mJwcode = DESPlusUtil.encryptString(token.getJwcode(),true);
            }
        }

        mAdapter = new RecyclerPrimeProfitAdater(mContext,R.layout.layout_list_item_gray,mDataList);
        mAdapter.openLoadAnimation(1);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        requestProfitData(true);
    }

    /**
     * 请求数据
     *
     * */
    private void requestProfitData(final boolean isRefresh){
        // Without an encrypted jwcode nothing is requested and the list stays empty.
        if(TextUtils.isEmpty(mJwcode)){
            return;
        }

        // Same query as PageProfitItemFragment except userzxg, which is 1 here; a period that is
        // not a number makes parseInt throw before any request.
        HashMap map = new HashMap<>();
        map.put("market",marketParam);
        map.put("strategy","1");
        map.put("page",mPage+"");
        map.put("pageSize","8");
        map.put("type",Integer.parseInt(mPeriodType)+"");
        map.put("userzxg","1");
        map.put("jwcode",mJwcode);

        PrimeDataManager.getInstance().requestImitateData(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                if (!TextUtils.isEmpty(json)){
                    // A refresh replaces the old rows; load-more calls pass false and append.
                    if(isRefresh && ! mDataList.isEmpty()){
                        mDataList.clear();
                    }
                    List<StockInfo> pageList = parseStockData(json);
                    mDataList.addAll(pageList);
                    mAdapter.notifyDataSetChanged();
                    // mPage advances for every non-empty body, even one that parsed to no rows.
                    mPage ++;
                    // An empty page ends load-more.
                    if (pageList.isEmpty()) {
                        mAdapter.loadMoreEnd(true);
                    } else {
                        // Any page with rows keeps load-more open, even one shorter than 8, so the
                        // end only comes after one more request returns no rows. Example: 8 rows
                        // and then 3 lead to a third request, and if that parses to nothing,
                        // load-more ends.
                        mAdapter.loadMoreComplete();
                    }
                }else {
                    // An empty body first completes the pending load and then ends load-more,
                    // leaving the list and mPage unchanged.
                    mAdapter.loadMoreComplete();
                    mAdapter.loadMoreEnd(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The list and mPage are left unchanged, so a later request asks for the same page
                // again.
                Toast.makeText(mContext,getString(R.string.all_request_failed),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 解析模拟交易
     *
     * */
    private List<StockInfo> parseStockData(String json){
        // Same mapping as in PageProfitItemFragment but without logging. Each "data" element
        // becomes a StockInfo with its fields as strings, and any exception, including a missing
        // "code" or "data", stops parsing and returns the rows built so far.
        List<StockInfo> dataList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                com.alibaba.fastjson.JSONObject jsob = JSON.parseObject(json);
                int status = jsob.getInteger("code");
                String desc = jsob.getString("message");
                com.alibaba.fastjson.JSONArray items = jsob.getJSONArray("data");
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    com.alibaba.fastjson.JSONObject item = items.getJSONObject(i);
                    String amount = item.getString("amount");//累计收益
                    String isRise = item.getString("isRise");//是否上涨
                    String oldPrice = item.getString("oldPrice");//原价，持仓价格
                    String time = item.getString("time");//交易时间
                    String price = item.getString("price");//现价
                    String name = item.getString("name");//股票名
                    String accumulated = item.getString("accumulated");//涨跌幅
                    String codeType = item.getString("codeType");
                    String code = item.getString("code");

                    StockInfo bean = new StockInfo();
                    bean.setName(name);
                    bean.setCodeType(codeType);
                    bean.setCode(code);
                    bean.setTime(time);
                    bean.setIsRise(isRise);
                    bean.setAmount(amount);
                    bean.setAccumulated(accumulated);
                    bean.setPrice(price);
                    bean.setOldPrice(oldPrice);
                    dataList.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public void onLoadMoreRequested() {
        requestProfitData(false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row itself is passed, nested in a "bundle" extra. Unlike the accumulated-value
        // tap in PageProfitItemFragment, no "cycle" value is added.
        StockInfo bean = (StockInfo) adapter.getItem(position);

        Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("stock",bean);
        intent.putExtra("bundle",bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
