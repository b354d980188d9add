/*
 * Shows a ranking of stocks for one strategy, eight per request, with pull-to-refresh and
 * load-more. The strategy id comes from the "StrategyId" intent extra. initData loads the first
 * page, and each non-empty page is appended to mStockInfos, the adapter's own list, and advances
 * mPage, so load-more only calls getData(false). parseStockData turns each reply into StockInfo
 * objects by JSON field mapping. Row taps open either a K-line screen or
 * RobotMarketAnalyseActivity with the tapped StockInfo.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.prime.PrimeDataManager;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotbee.adapter.RobotBeeRankingAdapter;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobotBeeRankingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    // 排行榜 页面
    private static final String TAG = "RobotBeeRankingActivity";

    /**
     * Intent extra key that callers must use to pass the strategy id.
     */
    public static final String PARAM_STRATEGYID = "StrategyId";
    private String mStrategyId;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<StockInfo> mStockInfos = new ArrayList<>();
    private RobotBeeRankingAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Next page to request. It advances only after a non-empty page, so a failed or empty request
     * asks for the same page next time.
     */
    private int mPage = 1;
    private String mJwcode;

    @Override
    protected Object setLayout() {
        return R.layout.robot_activity_bee_ranking;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        mResources = mContext.getResources();

        // The adapter is built here around mStockInfos so that initViews can attach it and
        // register its listeners.
        mAdapter = new RobotBeeRankingAdapter(this, R.layout.layout_trend_profit, mStockInfos);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Without the key, mStrategyId stays null and a null "strategy" value is sent.
                if (bundle.containsKey(PARAM_STRATEGYID)) {
                    mStrategyId = bundle.getString(PARAM_STRATEGYID);
                }
            }
        }
        UserInfo userInfo = UserManager.getLoginUser(mContext);
        if (userInfo != null) {
            // mJwcode stays null when nobody is logged in.
            mJwcode = DESPlusUtil.encryptString(userInfo.getJwcode(), true);
        }
    }

    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.colorOrange));
        }
    }

    @Override
    protected void initViews() {
        setBarColor();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_return_white_unchange);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(R.string.robot_bee_ranking);
        }

        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.robot_swipe);
        // Sets the colors the refresh spinner cycles through while loading.
        mSwipeRefresh.setColorSchemeResources(R.color.colorBlue, R.color.colorCyan, R.color.colorPurple);
        mSwipeRefresh.setOnRefreshListener(this);


        RecyclerView mRvList = (RecyclerView) findViewById(R.id.robot_ranking);
        mRvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvList.setAdapter(mAdapter);
        // Only the K-line area and the strategy-profit text report clicks.
        mAdapter.addChildClickViewIds(R.id.layout_Kline, R.id.tv_strategy_profit);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                StockInfo info = (StockInfo) adapter.getData().get(position);
                if (info != null) {
                    int itemId = view.getId();
                    if (itemId == R.id.layout_Kline) {
                        // Looks the stock up by code and by codeType parsed as a short. A codeType
                        // that is not a valid short throws here.
                        Stock stock = Server.getInstance(mContext).find(info.getCode(), Short.parseShort(info.getCodeType()));
                        if (stock != null) {
                            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                    .withSerializable("stock", stock)
                                    .navigation();
                        }
                    } else if (itemId == R.id.tv_strategy_profit) {
                        Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                        Bundle bundle = new Bundle();
                        // Passes the whole StockInfo together with a fixed cycle value "4" inside
                        // a Bundle under "bundle".
                        bundle.putSerializable("stock", info);
                        bundle.putString("cycle", "4");
                        intent.putExtra("bundle", bundle);
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // mPage is not touched here because onNext has already moved it to the next page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                getData(false);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }

    /**
     * clear true replaces the list with the reply, and false appends to it. The fixed request
     * values are type "3", userzxg "0" and pageSize "8".
     */
    private void getData(boolean clear) {
        HashMap<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("strategy", mStrategyId);
        map.put("page", mPage + "");
        map.put("pageSize", "8");
        map.put("type", "3");
        map.put("userzxg", "0");
        map.put("jwcode", mJwcode);
        PrimeDataManager.getInstance().requestImitateData(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String data) {
                if (!TextUtils.isEmpty(data)) {
                    // Old rows are cleared only once a non-empty reply has arrived, so a failed
                    // refresh leaves the previous rows visible.
                    if (clear && !mStockInfos.isEmpty()) {
                        mStockInfos.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    List<StockInfo> stockInfoList = parseStockData(data);
                    // Zero parsed rows end load-more. This covers an empty page, a non-200 code
                    // and a parse failure, because parseStockData returns an empty list in each
                    // case.
                    if (stockInfoList.size() == 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        mStockInfos.addAll(stockInfoList);
                        mAdapter.notifyDataSetChanged();
                        // For example, page 1 returns 8 rows, which are appended, and mPage
                        // becomes 2 for the next load-more.
                        mPage++;
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable t) {
                mSwipeRefresh.setRefreshing(false);
                // loadMoreFail lets the user retry, and the retry asks for the same page because
                // mPage did not change.
                mAdapter.getLoadMoreModule().loadMoreFail();
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Never returns null and returns an empty list for empty input, a non-200 code or any
     * exception. Each array element is turned back into a JSON string and mapped to StockInfo by
     * field name.
     */
    private List<StockInfo> parseStockData(String data) {
        List<StockInfo> infos = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject dataObj = JSON.parseObject(data);
                int code = dataObj.getInteger("code");
                String message = dataObj.getString("message");
                if (code == 200) {
                    JSONArray jsonArray = dataObj.getJSONArray("data");
                    // If "data" is missing, jsonArray is null and size() throws. The catch below
                    // logs it and the method returns an empty list.
                    int length = jsonArray.size();
                    String stockInfoString = "";
                    for (int i = 0; i < length; i++) {
                        stockInfoString = jsonArray.getJSONObject(i).toJSONString();
                        StockInfo info = JSON.parseObject(stockInfoString, StockInfo.class);
                        infos.add(info);
                    }
                } else {
                    RobotLogUtil.logE(TAG, "服务器返回数据异常..code:" + code + "..message:" + message);
                }
            } else {
                RobotLogUtil.logE(TAG, "服务器返回数据为空！");
            }
        } catch (Exception e) {
            e.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }

        return infos;
    }


    @Override
    public void onRefresh() {
        // Restarts from page one and asks getData to replace the current rows.
        mPage = 1;
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
