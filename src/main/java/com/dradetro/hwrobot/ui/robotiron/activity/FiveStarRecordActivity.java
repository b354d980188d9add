/*
 * Shows a record screen built from three fixed list rows: a top row, a row filled by the month
 * request and a row filled by the year request. Both requests post the same parameters (market,
 * strategyId, page, pageSize 10 and mJwcode) and differ only in their type value. Results are
 * copied into the row objects, and then the adapter redraws. Pull-to-refresh and the two term
 * buttons set mPage to 1 and reload both rows, while load-more fetches further pages for the year
 * row only. A stock chosen on the search screen is passed on to the K-line screen.
 */
package com.dradetro.hwrobot.ui.robotiron.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.iron.IronDataManger;
import com.dradetro.hwrobot.model.StockInformation;
import com.dradetro.hwrobot.model.StockInfos;
import com.dradetro.hwrobot.ui.robotiron.adapter.IronFiveStarRecordAdapter;
import com.dradetro.hwrobot.ui.robotiron.util.IronFiveStarRecordMultipleItem;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.util.StockListDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiveStarRecordActivity extends BaseActivity {
    @Override
    protected Object setLayout() {
        return R.layout.activity_five_star_record;
    }

    private static final String TAG = "FiveStarRecordActivity";
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Page number sent by both requests. Load-more raises it, and a failed year request lowers it
     * again. The month request is only issued right after mPage is set to 1 or at its initial
     * value, so it always asks for page 1.
     */
    private int mPage = 1;
    /**
     * Encrypted login code sent as "jwcode"; stays null when no user is logged in.
     */
    private String mJwcode;
    private IronFiveStarRecordAdapter mFiveStarRecordAdapter;
    /**
     * Exactly three rows, shared with the adapter; the order they are added is the order on
     * screen.
     */
    private List<IronFiveStarRecordMultipleItem> mMultiItemList;
    /**
     * Kept as fields so responses can write into these rows without searching mMultiItemList.
     */
    private IronFiveStarRecordMultipleItem mStarRecordMultipleItemMonth;
    private IronFiveStarRecordMultipleItem mStarRecordMultipleItemYear;
    /**
     * Accumulated results; the year list grows across pages, and the month list is replaced on
     * page 1.
     */
    private List<StockInfos> mDataListMonth;
    private List<StockInfos> mDataListYear;
    /**
     * Either "17" or "18", chosen by the term buttons. It is read each time a request is built, so
     * every request after a switch uses the new value.
     */
    private String strategyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Lets content draw behind the system bars. The flags and the transparent skin color are only
     * applied when SDK_INT is above 21; on API 21 only the decor-fits call runs.
     */
    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.transparent));
        }
    }

    /**
     * Builds the row list and its data holders. mMultiItemList must exist before initViews hands
     * it to the adapter.
     */
    @Override
    protected void initParamsAndValues() {
        mContext = this;
        strategyId = "17";
        mDataListMonth = new ArrayList<>();
        mDataListYear = new ArrayList<>();
        mMultiItemList = new ArrayList<>();
        IronFiveStarRecordMultipleItem title = new IronFiveStarRecordMultipleItem(IronFiveStarRecordMultipleItem.TOP);
        mMultiItemList.add(title);
        mStarRecordMultipleItemMonth = new IronFiveStarRecordMultipleItem(IronFiveStarRecordMultipleItem.MonthData);
        mMultiItemList.add(mStarRecordMultipleItemMonth);
        mStarRecordMultipleItemYear = new IronFiveStarRecordMultipleItem(IronFiveStarRecordMultipleItem.YearData);
        mMultiItemList.add(mStarRecordMultipleItemYear);


        // With no logged-in user, mJwcode is left null and is still put into every request map.
        UserInfo loginUser = UserManager.getLoginUser(mContext);
        if (loginUser != null) {
            mJwcode = DESPlusUtil.encryptString(loginUser.getJwcode(), true);
        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        RecyclerView recyclerView = findViewById(R.id.rv_container);
        mFiveStarRecordAdapter = new IronFiveStarRecordAdapter(mContext, mMultiItemList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mFiveStarRecordAdapter);

        smartRefreshLayout = findViewById(R.id.swipe_layout);
        // With auto load-more off, the next page is fetched only when the user pulls up.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        // resetNoMoreData re-enables load-more after the year list reported its end. finishRefresh
        // is called right after the requests are issued, not from their callbacks.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            smartRefreshLayout.resetNoMoreData();
            mPage = 1;
            requestRecordMonth();
            requestRecordYear();
            smartRefreshLayout.finishRefresh();
        });

        // The page is raised before the request. If it fails, onError lowers it back: a failed
        // page 2 leaves mPage at 1, so the next pull asks for page 2 again.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            ++mPage;
            requestRecordYear();
            refreshLayout.finishLoadMore();
        });

        // Both term buttons live inside an adapter row, so they are registered as child click ids.
        mFiveStarRecordAdapter.addChildClickViewIds(R.id.middle_short_term, R.id.mid_term);
        mFiveStarRecordAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Both buttons are looked up in the activity's view tree at click time so that both
            // colors can be swapped, whichever button was tapped.
            TextView mMiddleShortTerm = findViewById(R.id.mid_term);
            TextView mLongMiddMiddleShortTerm = findViewById(R.id.middle_short_term);
            int id = view.getId();
            // Picking a term resets paging and reloads both rows under the new strategyId.
            if (id == R.id.mid_term) {
                mPage = 1;
                strategyId = "17";
                // The yellow one marks the selected term.
                mLongMiddMiddleShortTerm.setTextColor(Color.WHITE);
                mMiddleShortTerm.setTextColor(Color.YELLOW);
                requestRecordMonth();
                requestRecordYear();
            }

            if (id == R.id.middle_short_term) {
                mPage = 1;
                strategyId = "18";
                mMiddleShortTerm.setTextColor(Color.WHITE);
                mLongMiddMiddleShortTerm.setTextColor(Color.YELLOW);
                requestRecordMonth();
                requestRecordYear();
            }
        });

    }

    /**
     * showLoading is called before the two requests, and stopLoading right after they are issued.
     * Each request's callbacks also call stopLoading.
     */
    @Override
    protected void initData() {
        RobotLoadingView.create(mContext).showLoading();
        requestRecordMonth();
        requestRecordYear();
        RobotLoadingView.create(mContext).stopLoading();
    }

    private void initToolBar() {
        setBarColor();
        Toolbar mToolBar = findViewById(R.id.toolbar);
        mToolBar.setTitle(R.string.the_five_star_record);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setNavigationIcon(R.drawable.ic_return_white_unchange);
        setSupportActionBar(mToolBar);
        ActionBar aActionbar = getSupportActionBar();
        if (aActionbar != null) {
            aActionbar.setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Fetches one page of the year row with type "4". A null data list or an empty page after the
     * first marks load-more as finished with no more data. Page 1 clears the list first. Example:
     * page 1 with 10 items gives 10, page 2 with 10 gives 20, and an empty page 3 leaves 20 and
     * shows the end footer.
     */
    private void requestRecordYear() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("userzxg", "0");
        postParams.put("market", marketParam);
        postParams.put("strategyId", strategyId);
        postParams.put("page", mPage + "");
        postParams.put("pageSize", "10");
        postParams.put("type", "4");
        postParams.put("jwcode", mJwcode);
        RobotLoadingView.create(mContext).showLoading();
        IronDataManger.getInstance().getStockInformation(postParams).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                if (null == stockInformation.getData()) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                // An empty first page does not return here; it clears the list, so the row shows
                // no entries.
                if (stockInformation.getData().size() == 0 && mPage != 1) {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                if (mPage == 1) {
                    mDataListYear.clear();
                }
                mDataListYear.addAll(stockInformation.getData());
                mStarRecordMultipleItemYear.setDataListYear(mDataListYear);
                mFiveStarRecordAdapter.notifyDataSetChanged();
            }

            // Marks the load-more as failed and steps mPage back, so the failed page is requested
            // again next time.
            @Override
            public void onError(Throwable throwable) {
                smartRefreshLayout.finishLoadMore(false);
                RobotLoadingView.create(mContext).stopLoading();
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(mContext).stopLoading();
            }
        });
    }

    /**
     * Fetches the month row with type "6". A null data list leaves the previous list and row
     * untouched. Errors are ignored, and loading is stopped only in onComplete.
     */
    private void requestRecordMonth() {
        Map<String, String> postParams = new HashMap<>();
        postParams.put("userzxg", "0");
        postParams.put("market", marketParam);
        postParams.put("strategyId", strategyId);
        postParams.put("page", mPage + "");
        postParams.put("pageSize", "10");
        postParams.put("type", "6");
        postParams.put("jwcode", mJwcode);

        RobotLoadingView.create(mContext).showLoading();
        IronDataManger.getInstance().getStockInformation(postParams).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                if (null == stockInformation.getData()) {
                    return;
                }
                if (mPage == 1) {
                    mDataListMonth.clear();
                }
                mDataListMonth.addAll(stockInformation.getData());
                mStarRecordMultipleItemMonth.setDataListMonth(mDataListMonth);
                mFiveStarRecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
                RobotLoadingView.create(mContext).stopLoading();
            }

        });
    }

    //搜索股票

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. Search opens the search route for a result with request code 2,
        // which onActivityResult matches. Every item is still passed to super.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.action_search) { // 跳转到搜索界面
            ARouter.getInstance().build("/app/search")
                    .withBoolean("stock", true)
                    .navigation(this, 2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stock_pool_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search opened with request code 2 is handled.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {    //返回  股票搜索
            if (data != null) {
                Serializable stock = data.getSerializableExtra("stock");

                // Indicator ids handed to the K-line screen as "indicators", in the order 1, 45,
                // 47.
                ArrayList<Integer> inds = new ArrayList<>();
                inds.add(1);
                inds.add(45);
                inds.add(47);

                List<Stock> stockList = Collections.singletonList((Stock) stock);

                // A one-element list holding the chosen stock is stored in StockListDataUtil
                // before the K-line route is opened.
                StockListDataUtil.getInstance().setStockList(stockList);

                // Opens the K-line route with the chosen stock, klineCycle 6 and the indicator
                // list.
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withSerializable("stock", stock)
                        .withInt("klineCycle", 6)
                        .withIntegerArrayList("indicators", inds)
                        .navigation();
            }
        }
    }

}
