/*
 * Shows the signed-in user's favorite strategy stocks in a paged list with pull-to-refresh and
 * load-more. initViews wires the swipe layout, the recycler and its adapter, and initData loads
 * page one through getData(true). Later pages come from the load-more listener, which raises mPage
 * before calling getData(false). Each server reply is parsed from JSON into StockInfo rows kept in
 * mDatas, the list the adapter renders. The toolbar sync item asks FavoriteService for all
 * favorites and then reloads page one. Tapping a row opens either a K-line screen through a router
 * path or RobotBeeStockActivity with that row's strategy details.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotbee.adapter.RobotBeeFavoriteAdapter;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobotBeeFavoriteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * One-based page number sent as "page". Refresh and getData(true) reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int mPage = 1;
    private RecyclerView mRecycler;
    private RobotBeeFavoriteAdapter mAdapter;
    private SimpleSwipeRefreshLayout mSwipe;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<StockInfo> mDatas = new ArrayList<>();
    /**
     * Lets the loading overlay show only on the first getData call, not on refreshes or later
     * pages.
     */
    private boolean mIsInitial = true;
    /**
     * Last "data" array from the server. onComplete reads it after onNext to decide whether
     * load-more should end.
     */
    private JSONArray jsonArray;
    /**
     * The login user's jwcode after DESPlusUtil.encryptString. It stays null when no user is
     * logged in, and a null then goes into the request map.
     */
    private String mJwcode;


    @Override
    protected Object setLayout() {
        return R.layout.robot_activity_bee_favorite;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        UserInfo userInfo = UserManager.getLoginUser(mContext);
        if (userInfo != null) {
            mJwcode = DESPlusUtil.encryptString(userInfo.getJwcode(), true);
        }
    }

    private void setBarColor() {
        // Lets content draw behind the system bars. On API levels above 21 it also paints the
        // status bar with the skin's orange.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.colorOrange));
        }
    }

    @Override
    protected void initViews() {
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_return_white_unchange);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setTitle(R.string.all_self_analysis);
        }

        mSwipe = findViewById(R.id.swipe_layout);
        // A pull gesture calls onRefresh, which reloads from page one.
        mSwipe.setOnRefreshListener(this);

        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new RobotBeeFavoriteAdapter(this,R.layout.robot_bee_favorite_item, mDatas);
        // The page is raised before the request. If the request fails, onError lowers it again
        // because isScroll is false, so a retry asks for the same page.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                mPage += 1;
                getData(false);
            }
        });
        mRecycler.setAdapter(mAdapter);
        // Only these two child views report clicks to the listener below.
        mAdapter.addChildClickViewIds(R.id.layout_stock_base);
        mAdapter.addChildClickViewIds(R.id.tv_item_accumulated);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row is resolved to a Stock in the currently selected market type. Rows
                // whose code is not found are left out of the list.
                StockInfo stockInfo = (StockInfo) adapter.getData().get(position);
                List<Stock> list = new ArrayList<>();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Stock stock = Server.getInstance(mContext).findByMarket(((StockInfo) adapter.getData().get(i)).getCode(), MarketConfigServiceManager.getSelectedMarketType(mContext));
                    if (stock != null) {
                        list.add(stock);
                    }
                }
                int itemId = view.getId();
                // The stock area resolves the tapped row. If a Stock is found, it clears the
                // shared StockListDataUtil list and opens the K-line route with the Stock as the
                // "stock" extra. If no Stock is found, nothing happens.
                if (itemId == R.id.layout_stock_base) {
                    Stock stock = Server.getInstance(mContext).findByMarket(stockInfo.getCode(), MarketConfigServiceManager.getSelectedMarketType(mContext));
                    if (stock != null) {
                        for (int i = 0; i < list.size(); i++) {
                            stock.getCode().equals(list.get(i).getCode());
                        }
                        StockListDataUtil.getInstance().setStockList(null);
                        ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                                .withSerializable("stock", stock)
                                .navigation();
                    }
                } else if (itemId == R.id.tv_item_accumulated) {
                    // The accumulated-profit area opens RobotBeeStockActivity with a Bundle under
                    // the "bundle" extra. A codeType that is not a valid short makes
                    // Short.parseShort throw before the screen starts.
                    Intent intent = new Intent(mContext, RobotBeeStockActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("strategyId", stockInfo.getStrategyId());
                    bundle.putString("name", stockInfo.getName());
                    bundle.putString("code", stockInfo.getCode());
                    bundle.putShort("code_type", Short.parseShort(stockInfo.getCodeType()));
                    intent.putExtra("bundle", bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the toolbar menu that holds the sync item.
        getMenuInflater().inflate(R.menu.menu_bee_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Home closes the screen and consumes the event. Sync starts SyncStock and then still
        // falls through to the superclass.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        if (i == R.id.sync) {
            SyncStock(true);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        super.initData();
        getData(true);
    }

    /**
     * isScroll true means a first-page load that replaces the rows, and false means the next page
     * is appended. The request has the fixed values robotType "2" and pageSize "20", plus the
     * inherited marketParam.
     */
    private void getData(boolean isScroll) {
        if(mIsInitial){
            mIsInitial = false;
            RobotLoadingView.create(mContext).showLoading();
        }
        if (isScroll) {
            mPage = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("jwcode", mJwcode);
        map.put("language", LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("market", marketParam);
        map.put("robotType", "2");
        map.put("page", mPage + "");
        map.put("pageSize", "20");
        BeeDataManager.getInstance().getBeeFavorite(map).subscribe(new Subscriber<String>() {

            @Override
            public void onNext(String s) {
                JSONObject obj = JSON.parseObject(s);
                int response_code = obj.getInteger("code");
                // Replies with any code other than 200 leave the list unchanged. onComplete still
                // stops the loading views.
                if (response_code == 200) {
                    JSONArray data = obj.getJSONArray("data");
                    jsonArray = obj.getJSONArray("data");
                    // A reply without a "data" array empties the list, ends load-more and stops
                    // the spinner.
                    if ((jsonArray == null)) {
                        mDatas.clear();
                        RobotBeeFavoriteActivity.this.mAdapter.notifyDataSetChanged();
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                        mSwipe.setRefreshing(false);
                        return;
                    } else if (jsonArray.size() < 8) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    // An empty first page clears the list. An empty later page, such as page 3,
                    // goes to the else branch, adds nothing and completes load-more.
                    if (data.size() == 0 && mPage == 1) {
                        mDatas.clear();
                        RobotBeeFavoriteActivity.this.mAdapter.notifyDataSetChanged();
                    } else {
                        // A refresh swaps in the new page instead of adding to the old rows.
                        if (isScroll) {
                            mDatas.clear();
                        }
                        List<StockInfo> list = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            JSONObject object = data.getJSONObject(i);

                            StockInfo stock = new StockInfo();
                            stock.setCode(object.getString("code"));
                            stock.setCodeType(object.getString("codeType"));
                            stock.setColor(object.getString("color"));
                            stock.setPrice(object.getString("price"));
                            stock.setJycsYx(object.getString("jycsYx"));
                            stock.setName(object.getString("name"));
                            stock.setStrategyId(object.getString("strategyId"));
                            stock.setTime(object.getString("time"));
                            // The server's "profit" field is stored through setAmount.
                            stock.setAmount(object.getString("profit"));
                            stock.setStrategyName(object.getString("strategyName"));
                            list.add(stock);
                        }
                        mDatas.addAll(list);
                        RobotBeeFavoriteActivity.this.mAdapter.notifyDataSetChanged();
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                // Only a failed load-more undoes the page increase. For example, mPage 3 goes back
                // to 2, and the next load-more asks for page 3 again.
                if (!isScroll) {
                    mPage -= 1;
                }
                mAdapter.getLoadMoreModule().loadMoreComplete();
                mSwipe.setRefreshing(false);
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onComplete() {
                // Repeats the end-of-paging check on the array stored by onNext and always stops
                // the swipe spinner, including after a non-200 reply.
                RobotLoadingView.create(mContext).stopLoading();
                if ((jsonArray == null)) {
                    mDatas.clear();
                    RobotBeeFavoriteActivity.this.mAdapter.notifyDataSetChanged();
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                    mSwipe.setRefreshing(false);
                    return;
                } else if (jsonArray.size() < 8) {
                    mAdapter.getLoadMoreModule().loadMoreEnd();
                }
                mSwipe.setRefreshing(false);
            }
        });
    }

    private void SyncStock(boolean isShowLoading) {
        // The overlay is optional. On success a toast appears and page one is reloaded. On failure
        // only a toast appears, and the overlay is stopped in both cases.
        if (isShowLoading) {
            RobotLoadingView.create(mContext).showLoading();
        }
        FavoriteService.getInstance(this).getAllFavorite(new FavoriteOperationListener.OperationListener() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(RobotBeeFavoriteActivity.this, getString(R.string.bee_favorite_sync_success), false);
                getData(true);
                RobotLoadingView.create(mContext).stopLoading();
            }

            @Override
            public void onFail() {
                ToastUtil.showToast(RobotBeeFavoriteActivity.this, getString(R.string.synchronization_failed), false);
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Load-more is enabled again because an earlier loadMoreEnd may have turned it off for
        // this list.
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
