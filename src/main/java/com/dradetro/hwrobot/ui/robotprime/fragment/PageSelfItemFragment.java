/*
 * Lists stocks for one period as a paged, load-more RecyclerView and opens the market-analysis
 * screen for any tapped row. It follows the same setup order as PageProfitItemFragment:
 * initParamsAndViews builds the adapter over mDataList before initViews attaches it, and initData
 * requests page 1. requestProfitData sends userzxg 1, parses the response with parseStockData and
 * appends the rows, with mPage counting the next page to fetch.
 */
package com.dradetro.hwrobot.ui.robotprime.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseFragment;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.prime.PrimeDataManager;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.ui.robotprime.adapter.RecyclerPrimeProfitAdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageSelfItemFragment extends BaseFragment {
    /**
     * Bundle key for the period string, shared by newInstance and initParamsAndViews.
     */
    public static final String TYPE_ITEM = "item";
    private String mPeriodType;
    private RecyclerView mRecyclerView;
    private RecyclerPrimeProfitAdater mAdapter;
    private List<StockInfo> mDataList;
    private String mJwcode;
    /**
     * Next page to request, starting at 1; it is advanced after every non-empty response, even
     * when that page holds no rows.
     */
    private int mPage = 1;

    public static PageSelfItemFragment newInstance(String periodType) {
        PageSelfItemFragment fragment = new PageSelfItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_ITEM, periodType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_item;
    }

    @Override
    protected void initParamsAndViews() {
        mDataList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey(TYPE_ITEM)) {
            mPeriodType = bundle.getString(TYPE_ITEM, "4");
        }
        // Falls back to "4" when there are no arguments, when the key is absent, and when a null
        // value was stored under it.
        if (null == mPeriodType) {
            mPeriodType = "4";
        }
        // Without a logged-in user mJwcode stays null, and every later request returns at once.
        UserInfo user = UserManager.getLoginUser(getContext());
        if (null != user) {
            mJwcode = DESPlusUtil.encryptString(user.getJwcode(), true);
        }

        mAdapter = new RecyclerPrimeProfitAdater(mContext, R.layout.layout_list_item_gray, mDataList);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestProfitData(false);
            }
        });
        mAdapter.addChildClickViewIds(R.id.layout_stock_base, R.id.tv_item_accumulated);
        // A tap on a row opens the analysis screen with only the StockInfo; unlike the profit
        // list, no cycle value is passed.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StockInfo stockInfo = (StockInfo) adapter.getItem(position);
                Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stock", stockInfo);
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        requestProfitData(true);
    }

    private void requestProfitData(final boolean isRefresh) {
        // Nothing is sent and the footer is left as it is when there is no encrypted user code.
        if (TextUtils.isEmpty(mJwcode)) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("strategy", "1");
        params.put("page", "" + mPage);
        params.put("pageSize", "8");
        // A non-numeric period throws NumberFormatException here, before the request is sent.
        params.put("type", "" + Integer.parseInt(mPeriodType));
        params.put("userzxg", "1");
        params.put("jwcode", mJwcode);

        PrimeDataManager.getInstance().requestImitateData(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Only the refresh path empties the list; load-more calls append after the
                    // rows already shown.
                    if (isRefresh) {
                        if (!mDataList.isEmpty()) {
                            mDataList.clear();
                        }
                    }
                    // A malformed response parses to an empty list, which then counts as the last
                    // page.
                    List<StockInfo> pageList = parseStockData(response);
                    mDataList.addAll(pageList);
                    mAdapter.notifyDataSetChanged();
                    // mPage is advanced before the end test, so it grows even on the final, empty
                    // page.
                    mPage++;
                    // An empty page sets the load-more footer to its end state.
                    if (pageList.isEmpty()) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // An empty body first completes the pending load and then marks the list as
                    // ended.
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // mPage and the footer stay as they are, so a later request asks for the same page
                // again.
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 数据解析
     */
    private List<StockInfo> parseStockData(String data) {
        // Same mapping as in PageProfitItemFragment: each element of the data array becomes a
        // StockInfo with nine string fields.
        List<StockInfo> dataList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject parentObj = JSON.parseObject(data);
                int code = parentObj.getInteger("code");
                String message = parentObj.getString("message");
                JSONArray dataArray = parentObj.getJSONArray("data");
                int dataSize = dataArray.size();
                for (int i = 0; i < dataSize; i++) {
                    JSONObject subObj = dataArray.getJSONObject(i);
                    String amount = subObj.getString("amount");
                    String isRise = subObj.getString("isRise");
                    String oldPrice = subObj.getString("oldPrice");
                    String time = subObj.getString("time");
                    String price = subObj.getString("price");
                    String name = subObj.getString("name");
                    String accumulatedStr = subObj.getString("accumulated");
                    String codeType = subObj.getString("codeType");
                    String code1 = subObj.getString("code");
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.setName(name);
                    stockInfo.setCodeType(codeType);
                    stockInfo.setCode(code1);
                    stockInfo.setTime(time);
                    stockInfo.setIsRise(isRise);
                    stockInfo.setAmount(amount);
                    stockInfo.setAccumulated(accumulatedStr);
                    stockInfo.setPrice(price);
                    stockInfo.setOldPrice(oldPrice);
                    dataList.add(stockInfo);
                }
            }
        } catch (Exception e) {
            // Only the stack trace is printed, and the rows built before the exception are still
            // returned.
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class behaviour.
        super.onDestroy();
    }
}
