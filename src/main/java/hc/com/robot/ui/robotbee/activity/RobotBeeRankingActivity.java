/*
 * Shows a paged ranking of stocks for one strategy, whose id arrives in the intent extras under
 * PARAM_STRATEGYID. Each request to PrimeDataManager asks for 8 rows of page mPage. A non-empty
 * reply is appended to mStockInfos, which the adapter shares, and advances mPage. An empty reply
 * ends load-more. Pull-to-refresh resets mPage to 1 and replaces the rows once the reply arrives.
 * Tapping a row's chart area opens the stock screen, and tapping its profit cell opens
 * RobotMarketAnalyseActivity for that stock.
 */
package hc.com.robot.ui.robotbee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.prime.PrimeDataManager;
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotbee.adapter.RobotBeeRankingAdapter;
import hc.com.robot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import hc.com.robot.util.RobotLogUtil;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 策略排行
 */

public class RobotBeeRankingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Tag used by RobotLogUtil for the errors logged in parseStockData.
     */
    private static final String TAG = RobotBeeRankingActivity.class.getSimpleName();

    /**
     * Public extras key that callers use to pass the strategy id. If it is missing, mStrategyId
     * stays null and is still sent as the "strategy" parameter.
     */
    public static final String PARAM_STRATEGYID = "StrategyId";                 //策略id

    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Next page to request. It moves forward only after a non-empty page arrives, so a failed or
     * empty request leaves it unchanged.
     */
    private int mPage = 1;
    private RobotBeeRankingAdapter mAdapter;
    private String marketParam;
    private String mJwcode;
    private String mStrategyId;
    /**
     * List instance shared with the adapter and edited in place.
     */
    private List<StockInfo> mStockInfos = new ArrayList<>();


    @Override
    protected Object setLayout() {
        return R.layout.robot_activity_bee_ranking;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        mResources = mContext.getResources();
        marketParam = StockMarket.getMarketParam();
        // initViews attaches this adapter to the RecyclerView and sets its listeners, so it must
        // already exist when initViews runs.
        mAdapter = new RobotBeeRankingAdapter(this, R.layout.layout_trend_profit, mStockInfos);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                if (mBundle.containsKey(PARAM_STRATEGYID))
                    mStrategyId = mBundle.getString(PARAM_STRATEGYID);
            }
        }
        UserInfo mUserInfo = UserManager.getLoginUser();
        if (mUserInfo != null) {
            Token mToken = mUserInfo.getToken();
            if (mToken != null) {
                // Encrypted before sending; it stays null when there is no logged-in user or
                // token.
                mJwcode = DESPlusUtil.encryptString(mToken.getJwcode(), true);
            }
        }
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setTitle(R.string.robot_bee_ranking);
        }
        mSwipeRefresh = findViewById(R.id.robot_swipe);
        mSwipeRefresh.setColorSchemeResources(R.color.colorBlue, R.color.colorCyan, R.color.colorPurple);
        mSwipeRefresh.setOnRefreshListener(this);

        RecyclerView mRankingRv = findViewById(R.id.robot_ranking);
        mRankingRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRankingRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRankingRv.setAdapter(mAdapter);
        // Load-more calls getData(false) with the current mPage, which the previous successful
        // page has already advanced.
        mAdapter.setOnLoadMoreListener(() -> {
            getData(false);
        }, mRankingRv);
        mAdapter.setOnItemChildClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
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
     * 获取精灵战拟合数据
     */
    private void getData(final boolean isFirst) {
        HashMap params = new HashMap<>();
        params.put("market", marketParam);
        params.put("strategy", mStrategyId);
        params.put("page", mPage + "");
        params.put("pageSize", "8");
        params.put("type", "3");
        params.put("userzxg", "0");
        params.put("jwcode", mJwcode);
        PrimeDataManager.getInstance().requestImitateData(params).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    // On refresh, the old rows are cleared only once a non-empty reply string is
                    // in hand.
                    if (isFirst && !mStockInfos.isEmpty())
                        mStockInfos.clear();
                    // parseStockData returns an empty list for a non-200 code or a parse failure
                    // as well as for a truly empty page. Each of these cases therefore ends
                    // load-more, and on a refresh leaves the list empty.
                    List<StockInfo> stockInfos = parseStockData(s);
                    if (stockInfos.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        // Passing true hides the load-more footer instead of showing an end
                        // notice. The early return skips the refresh reset at the end of onNext,
                        // so it is done here first.
                        mAdapter.loadMoreEnd(true);
                        mSwipeRefresh.setRefreshing(false);
                        return;
                    } else {
                        mStockInfos.addAll(stockInfos);
                        mAdapter.notifyDataSetChanged();
                        // For example, after page 1 arrives mPage becomes 2, so the next load-more
                        // requests page 2.
                        mPage++;
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // An empty reply string ends load-more but keeps the current rows, even during
                    // a refresh.
                    mAdapter.loadMoreEnd();
                }
                mSwipeRefresh.setRefreshing(false);
            }

            // Re-serializes each element and binds it to StockInfo through fastjson's property
            // matching, so the JSON keys must match StockInfo's properties. Errors are logged and
            // swallowed. An exception partway through returns the rows parsed before it.
            private List<StockInfo> parseStockData(String s) {
                List<StockInfo> stockInfos = new ArrayList<>();
                try {
                    if (!TextUtils.isEmpty(s)) {
                        JSONObject backObj = JSON.parseObject(s);
                        int code = backObj.getInteger("code");
                        String message = backObj.getString("message");
                        if (code == 200) {
                            JSONArray dataArray = backObj.getJSONArray("data");
                            int len = dataArray.size();
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = dataArray.getJSONObject(i);
                                String json = obj.toJSONString();

                                StockInfo stockInfo = JSON.parseObject(json, StockInfo.class);

                                stockInfos.add(stockInfo);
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
                return stockInfos;
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefresh.setRefreshing(false);
                // loadMoreFail leaves mPage unchanged, so a retry requests the same page again.
                mAdapter.loadMoreFail();
                Toast.makeText(mContext, getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onRefresh() {
        // Resets to page 1. getData(true) then clears the old rows when the reply arrives.
        mPage = 1;
        getData(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StockInfo mStockInfo = (StockInfo) adapter.getData().get(position);
        if (mStockInfo != null) {
            int id = view.getId();
            if (id == R.id.layout_Kline) {
                // The code type is stored as text and parsed to the short that Server.find
                // expects. Nothing opens if the stock cannot be resolved.
                Stock mStock = Server.getInstance(mContext).find(mStockInfo.getCode(), Short.parseShort(mStockInfo.getCodeType()));
                if (mStock != null) {
                    // Passes only this one stock, with no shared switch list or index.
                    ARouter.getInstance().build("/app/stock")
                            .withSerializable("stock", mStock)
                            .navigation();
                }
            } else if (id == R.id.tv_strategy_profit) {
                Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stock", mStockInfo);
                // The analysis screen receives the whole StockInfo and a cycle of "4", inside a
                // Bundle stored under the extra key "bundle".
                bundle.putString("cycle", "4");
                intent.putExtra("bundle", bundle);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
