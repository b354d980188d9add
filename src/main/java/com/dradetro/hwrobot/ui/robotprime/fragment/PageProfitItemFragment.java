/*
 * Lists stocks for one period as a paged, load-more RecyclerView and sends taps either to a quote
 * chart or to a market-analysis screen. initParamsAndViews reads the period, encrypts the
 * logged-in user's code and builds the adapter with its listeners. initViews then attaches that
 * adapter, so it must run second, and initData requests page 1. requestProfitData sends each page
 * request through PrimeDataManager and parseStockData turns the JSON into StockInfo rows. The rows
 * are appended to mDataList, which the adapter displays directly, and mPage and isOnRequest are
 * shared between the first load and every load-more call.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.baseindicator.common.model.Stock;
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
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageProfitItemFragment extends BaseFragment {
    private static final String TAG = PageProfitItemFragment.class.getSimpleName();
    public static final String TYPE_ITEM = "item";
    /**
     * Numeric string sent as the request's type parameter and passed on as cycle; defaults to "4".
     */
    private String mPeriodType;
    private RecyclerView mRecyclerView;
    private RecyclerPrimeProfitAdater mAdapter;
    /**
     * The same list instance is given to the adapter, so appending here and calling
     * notifyDataSetChanged shows the new rows.
     */
    private List<StockInfo> mDataList;
    /**
     * DES-encrypted code of the logged-in user; it stays null without a login, and then no request
     * is made.
     */
    private String mJwcode;
    /**
     * Next page to request, starting at 1.
     */
    private int mPage = 1;
    /**
     * True while a request is out; onNext and onError reset it.
     */
    private boolean isOnRequest;

    public static PageProfitItemFragment newInstance(String periodType) {
        PageProfitItemFragment fragment = new PageProfitItemFragment();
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
        mPeriodType = "4";
        Bundle bundle = getArguments();
        if (null != bundle && bundle.containsKey(TYPE_ITEM)) {
            // The "4" default here covers a key stored with a null value; the line above covers
            // missing arguments.
            mPeriodType = bundle.getString(TYPE_ITEM, "4");
        }

        UserInfo user = UserManager.getLoginUser(mContext);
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
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                StockInfo stockInfo = (StockInfo) adapter.getData().get(position);
                List<Stock> data = new ArrayList<>();
                int switchIndex = 0;
                // Resolves every row, not just the tapped one, to a Stock and leaves out rows
                // Server cannot find, so switchIndex is the count of resolved rows before the
                // tapped one. Example: with rows 0 to 3, row 1 unresolved and row 3 tapped, data
                // holds three stocks and switchIndex is 2.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    // codeType must be a numeric string in short range, or Short.parseShort throws
                    // NumberFormatException.
                    Stock stock = Server.getInstance(mContext).find(((StockInfo) adapter.getData().get(i)).getCode(), Short.parseShort(((StockInfo) adapter.getData().get(i)).getCodeType()));
                    if (i == position)
                        switchIndex = data.size();
                    if (stock != null)
                        data.add(stock);
                }
                if (stockInfo == null) return;
                int id = view.getId();
                if (id == R.id.layout_stock_base) {
                    // The tapped row is looked up again; navigation happens only when it resolves,
                    // and then switchIndex is its exact index in data.
                    Stock stock = Server.getInstance(mContext).find(stockInfo.getCode(), Short.parseShort(stockInfo.getCodeType()));
                    if (stock != null) {
                        // The resolved list is handed over before navigating; switch_index is the
                        // tapped row's index in that list.
                        StockListDataUtil.getInstance().setStockList(data);
                        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withSerializable("stock", stock).withInt("switch_index", switchIndex).navigation();
                    }
                } else if (id == R.id.tv_item_accumulated) {
                    // Opens the analysis screen with the row and the period nested in a Bundle
                    // under the extra key bundle.
                    Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stock", stockInfo);
                    bundle.putString("cycle", mPeriodType);
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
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
        // Without an encrypted user code the method returns before any state changes, so neither
        // the loading view nor the footer is touched.
        if (TextUtils.isEmpty(mJwcode)) return;
        if (!isOnRequest) {
            isOnRequest = true;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("market", marketParam);
        params.put("strategy", "1");
        params.put("page", "" + mPage);
        // Page size is fixed at 8, the same number the end-of-list test in onNext multiplies by.
        params.put("pageSize", "8");
        // Parsing and re-formatting normalises the period, for example "04" becomes "4"; a
        // non-numeric period throws NumberFormatException before the request is sent.
        params.put("type", "" + Integer.parseInt(mPeriodType));
        // userzxg is 0 here and 1 in PageSelfItemFragment, the only request parameter that differs
        // between the two.
        params.put("userzxg", "0");
        params.put("jwcode", mJwcode);

        // Shown here and hidden in onComplete or onError.
        RobotLoadingView.create(mContext).showLoading();

        PrimeDataManager.getInstance().requestImitateData(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Only the refresh path clears the list; a load-more call appends after the
                    // rows already shown.
                    if (isRefresh) {
                        if (!mDataList.isEmpty()) {
                            mDataList.clear();
                        }
                    }
                    // A response that fails to parse adds nothing, since parseStockData catches
                    // its own exceptions.
                    mDataList.addAll(parseStockData(response));
                    mAdapter.notifyDataSetChanged();
                    // The end is reached when the total row count falls short of full pages so
                    // far. Example: page 1 returning 5 rows gives 5 < 8, so loading ends; page 2
                    // bringing the total to 16 gives 16 < 16, false, so more can load.
                    if (mAdapter.getData().size() < mPage * 8) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    mPage++;
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                } else {
                    // An empty response body also ends loading but leaves mPage unchanged.
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
                isOnRequest = false;
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                // mPage is not advanced, so the next load-more asks for the same page again.
                mAdapter.getLoadMoreModule().loadMoreFail();
                isOnRequest = false;
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(mContext).stopLoading();
            }
        });

    }

    /**
     * 数据解析
     */
    private List<StockInfo> parseStockData(String data) {
        // Reads the data array of the response object and maps each element's nine string fields
        // onto a new StockInfo.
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
            } else {
                RobotLogUtil.logE(TAG, "服务器数据结果为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }
        return dataList;
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond the base class behaviour.
        super.onDestroy();
    }
}
