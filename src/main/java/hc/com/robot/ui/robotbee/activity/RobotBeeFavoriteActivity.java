/*
 * Shows the logged-in user's favourite-stock backtest results as a paged, pull-to-refresh list.
 * Each request fetches 8 rows through BeeDataManager and appends them to mDatas, which the adapter
 * shares. The initial load, pull-to-refresh and a successful Sync all call getData(true), which
 * restarts from page 1. The adapter's load-more callback advances mPage and calls getData(false).
 * Sync runs SyncStockService off the main thread and reloads only when it reports success. Tapping
 * a row opens the stock screen with the resolvable rows as a switchable list. Tapping the profit
 * cell opens RobotBeeStockActivity for that strategy.
 */
package hc.com.robot.ui.robotbee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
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
import com.obranor.android.lib.favorite.service.SyncStockService;
import com.obranor.hw.Server;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.bee.BeeDataManager;
import hc.com.robot.model.StockInfo;
import hc.com.robot.ui.robotbee.adapter.RobotBeeFavoriteAdapter;
import hc.com.robot.view.SimpleSwipeRefreshLayout;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.StockListInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobotBeeFavoriteActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Page number sent as "page", starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list instance, so it is changed in place and each change is
     * followed by notifyDataSetChanged.
     */
    private List<StockInfo> mDatas = new ArrayList<>();
    private RobotBeeFavoriteAdapter mAdapter;
    private RecyclerView mRecycler;
    private String marketParam;
    /**
     * DES-encrypted user code sent with list requests. It stays null when there is no logged-in
     * user or token.
     */
    private String mJwcode;
    private SimpleSwipeRefreshLayout mSwipe;
    /**
     * Lets the full-screen loading view appear only on the first getData call. Later loads rely on
     * the swipe or load-more indicators.
     */
    private boolean mIsInitial = true;
    /**
     * Data array of the latest successful response. onComplete reads it to re-check whether the
     * last page was short.
     */
    private JSONArray jsonArray;

    @Override
    protected Object setLayout() {
        return R.layout.robot_activity_bee_favorite;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        marketParam = StockMarket.getMarketParam();

        UserInfo mUserInfo = UserManager.getLoginUser();
        if (mUserInfo != null) {
            Token mToken = mUserInfo.getToken();
            if (mToken != null) {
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
            actionBar.setDisplayShowHomeEnabled(false); // 隐藏图标
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(R.string.all_self_analysis);
        }

        mSwipe = findViewById(R.id.swipe_layout);
        mSwipe.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new RobotBeeFavoriteAdapter(this, R.layout.robot_bee_favorite_item, mDatas);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Binding to the recycler lets scrolling to the end trigger onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mAdapter.setOnItemChildClickListener(this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bee_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.sync) {
            // After starting the sync, the sync item falls through and returns super's result.
            // Only the home item returns true directly here.
            SyncStock(true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. onError reverts it, so the same page is retried
        // next time.
        mPage++;
        getData(false);
    }

    /**
     * 获取 自选股回测 接口数据
     */
    private void getData(final boolean isFirst) {
        if (mIsInitial) {
            mIsInitial = false;
            RobotLoadingView.create(mContext).showLoading();
        }
        // Refresh and sync always restart from page 1, however far load-more had gone.
        if (isFirst) mPage = 1;
        HashMap map = new HashMap<>();
        map.put("jwcode", mJwcode);
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("market", marketParam);
        map.put("robotType", "2");
        map.put("page", mPage + "");
        // This page size must match the 8 used below to detect the last page.
        map.put("pageSize", "8");
        BeeDataManager.getInstance().getBeeFavorite(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject object = JSON.parseObject(s);
                int code = object.getInteger("code");
                // Responses with any other code change nothing in onNext. onComplete still stops
                // the loading indicators.
                if (code == 200) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    RobotBeeFavoriteActivity.this.jsonArray = object.getJSONArray("data");
                    // A page shorter than 8 rows is the last one. For example, pages of 8, 8 and 3
                    // rows end load-more after the third request.
                    if (RobotBeeFavoriteActivity.this.jsonArray.size() < 8) {
                        mAdapter.loadMoreEnd();
                    }
                    // An empty first page clears the list, so old rows do not survive a refresh.
                    // An empty later page takes the else branch, appends nothing and keeps the
                    // existing rows.
                    if (jsonArray.size() == 0 && mPage == 1) {
                        mDatas.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // On a first-page load the old rows are dropped only after the reply
                        // arrives, so the list stays visible while the request is in flight.
                        if (isFirst) mDatas.clear();
                        List<StockInfo> stockInfos = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject stockObject = jsonArray.getJSONObject(i);
                            StockInfo mStockInfo = new StockInfo();
                            mStockInfo.setCode(stockObject.getString("code"));
                            mStockInfo.setCodeType(stockObject.getString("codeType"));
                            mStockInfo.setColor(stockObject.getString("color"));
                            mStockInfo.setPrice(stockObject.getString("price"));
                            mStockInfo.setJycsYx(stockObject.getString("jycsYx"));
                            mStockInfo.setName(stockObject.getString("name"));
                            mStockInfo.setStrategyId(stockObject.getString("strategyId"));
                            mStockInfo.setTime(stockObject.getString("time"));
                            // The response's profit value is stored as the row's amount.
                            mStockInfo.setAmount(stockObject.getString("profit"));
                            mStockInfo.setStrategyName(stockObject.getString("strategyName"));
                            stockInfos.add(mStockInfo);
                        }
                        mDatas.addAll(stockInfos);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Undoes the increment from onLoadMoreRequested. A first-page load had already set
                // mPage to 1, so there is nothing to undo.
                if (!isFirst) mPage--;
                RobotLoadingView.create(mContext).stopLoading();
                mAdapter.loadMoreComplete();
                mSwipe.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(mContext).stopLoading();
                // Repeats the short-page check from onNext, using the field that holds the most
                // recent successful data array.
                if (jsonArray != null && jsonArray.size() < 8) {
                    mAdapter.loadMoreEnd();
                }
                mSwipe.setRefreshing(false);
            }
        });
    }

    /**
     * 同步 自选股回测 数据
     * 从本地股票转换
     */
    private void SyncStock(final boolean isFirst) {
        if (isFirst)
            RobotLoadingView.create(mContext).showLoading();
        // Runs the sync on an io thread and delivers its Boolean on the main thread for the toast
        // and reload.
        Observable.create((ObservableOnSubscribe<Boolean>) e -> {
            // Passes the token's plain jwcode, not the DES-encrypted mJwcode that getData sends.
            e.onNext(SyncStockService.syncStock(mContext, marketParam, UserManager.getLoginUser().getToken().getJwcode()));
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // On true, shows the success toast and reloads from page 1 so the synced
                        // stocks appear. Otherwise it shows the bee_favorite_sync_frequently
                        // message and leaves the list as it is.
                        if (aBoolean) {
                            Toast.makeText(mContext, R.string.bee_favorite_sync_success, Toast.LENGTH_SHORT).show();
                            getData(true);
                        } else {
                            Toast.makeText(mContext, R.string.bee_favorite_sync_frequently, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        RobotLoadingView.create(mContext).stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Re-enables load-more before requesting page 1, because loadMoreEnd may have turned it
        // off after a short page.
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        getData(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        StockInfo mStockInfo = (StockInfo) adapter.getData().get(position);
        // Collects a Stock for each row that Server can resolve by code and code type. Rows it
        // cannot find are left out, so indexes in stocks can differ from adapter positions.
        List<Stock> stocks = new ArrayList<>();
        int choose = 0;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Stock mStock = Server.getInstance(mContext).find(((StockInfo) adapter.getData().get(i)).getCode(), Short.parseShort(((StockInfo) adapter.getData().get(i)).getCodeType()));
            if (mStock != null) {
                stocks.add(mStock);
            }
        }
        int id = view.getId();
        if (id == R.id.layout_stock_base) {
            Stock mStock = Server.getInstance(mContext).find(mStockInfo.getCode(), Short.parseShort(mStockInfo.getCodeType()));
            if (mStock != null) {
                // Finds the clicked stock's index within the filtered list. For example, rows A,
                // B, C with B unresolved give stocks [A, C], so tapping C gives choose 1, not
                // position 2. With duplicate codes the last match wins.
                for (int i = 0; i < stocks.size(); i++) {
                    if (mStock.getCode().equals(stocks.get(i).getCode())) {
                        choose = i;
                    }
                }
                // Shares the list through StockListInfo, and switch_index tells the stock screen
                // which entry to open first.
                StockListInfo.getInstance().setStockList(stocks);
                ARouter.getInstance().build("/app/stock")
                        .withSerializable("stock", mStock)
                        .withInt("switch_index", choose)
                        .navigation();
            }
        } else if (id == R.id.tv_item_accumulated) {
            // Opens the per-stock strategy page. Its arguments go in a Bundle stored under the
            // extra key "bundle", with the code type parsed to a short.
            Intent intent = new Intent(mContext, RobotBeeStockActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("strategyId", mStockInfo.getStrategyId());
            bundle.putString("name", mStockInfo.getName());
            bundle.putString("code", mStockInfo.getCode());
            bundle.putShort("code_type", Short.parseShort(mStockInfo.getCodeType()));
            intent.putExtra("bundle", bundle);
            mContext.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
