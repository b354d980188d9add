/*
 * Shows a paged list of stock signals for one strategy, split into a day-cycle section and a
 * section for every other cycle, each headed by a title row that carries its row count. Startup
 * reads the strategy id from the launching intent, encrypts the login user's jwcode and binds an
 * adapter to mDataList, and initData then fetches page 1. requestImitateData fetches one page of
 * eight, parseStockData turns the JSON into StockInfo rows, and onNext rebuilds the sections and
 * advances mPage. Pull-to-refresh resets to page 1 and clears the lists, load-more asks for the
 * next page, and isOnRequest allows only one request in flight at a time.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.prime.PrimeDataManager;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.model.robot.ImitateTitleInfo;
import com.dradetro.hwrobot.ui.robotprime.adapter.RecyclerImitateAdapter;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.view.SimpleSwipeRefreshLayout;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class  RobotImitateBuyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RobotImitateBuyActivity";

    /**
     * Keys read from the Bundle stored under the "bundle" intent extra.
     */
    public static final String PARAMS_TITLE             = "title";
    public static final String PARAMS_STRATEGY_ID       = "strategyId";

    private Context mContext;
    private SimpleSwipeRefreshLayout mSwieRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerImitateAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it holds title rows and stock rows. mDayList and
     * mOtherList hold only each section's stock rows, so the sections can be built again from them.
     */
    private List<BaseMultiItem> mDataList;
    /**
     * Stock rows of the day-cycle section across all pages loaded so far.
     */
    private List<StockInfo> mDayList;
    /**
     * Stock rows of every non-day cycle across all pages loaded so far.
     */
    private List<StockInfo> mOtherList;
    /**
     * Next page to request. It starts at 1, goes up by one after each response that parses to at
     * least one row, and goes back to 1 on refresh.
     */
    private int mPage = 1;
    /**
     * Sent as the "type" request parameter; set to 1 in initParamsAndValues and not changed
     * afterwards.
     */
    private int mType;
    private boolean mIsInitial = true;
    /**
     * True from the start of a request until its onComplete or onError runs. While it is set,
     * requestImitateData and onRefresh return at once.
     */
    private boolean isOnRequest;
    private String mStrategyId;
    /**
     * The login user's jwcode after DESPlusUtil.encryptString, sent as the "jwcode" parameter. If
     * it is empty, no request is made.
     */
    private String mJwcode;


    @Override
    protected Object setLayout() {
        return R.layout.activity_imitate;
    }

    /**
     * Lets content draw under the system bars. On API levels above 21 it also sets the
     * fullscreen-stable layout flags and colours the status bar with the skin's toolbar colour.
     */
    private void setBarColor(){
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            int statusColor = SkinResources.getInstance().getColor(R.color.colorPrime_toolbar);
            getWindow().setStatusBarColor(statusColor);
        }

    }


    /**
     * The strategy id defaults to "1", and Bundle.getString with a default keeps "1" when the key
     * maps to null. The mAdapter built here is the one initViews attaches to the RecyclerView.
     */
    @Override
    protected void initParamsAndValues() {
        mContext = RobotImitateBuyActivity.this;
        mType = 1;
        mStrategyId = "1";
       Intent intent = getIntent();
       if(intent!=null) {
           Bundle params  = intent.getBundleExtra("bundle");
           if(params != null) {
               if(params.containsKey(PARAMS_TITLE)) {
                   params.getString(PARAMS_TITLE);

               }
               if(params.containsKey(PARAMS_STRATEGY_ID)) {
                   mStrategyId = params.getString(PARAMS_STRATEGY_ID,"1");

               }
           }
       }
        initToolbar();
        // getLoginUser is dereferenced directly, so a logged-in user is expected when this screen
        // starts.
        String jwcode = UserManager.getLoginUser(mContext).getJwcode();
        mJwcode = DESPlusUtil.encryptString(jwcode, true);
        mDataList = new ArrayList<>();
        mDayList = new ArrayList<>();
        mOtherList = new ArrayList<>();
        mAdapter = new RecyclerImitateAdapter(mContext,mDataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Title rows use the title view types and do nothing when tapped. Stock rows open
                // the analysis screen with their StockInfo under "stock" and "cycle" set to "4".
                int itemViewType = adapter.getItemViewType(position);
                if (itemViewType == RecyclerImitateAdapter.TYPE_DAY||itemViewType == RecyclerImitateAdapter.TYPE_OTHER) {
                    // The cast holds because TYPE_DAY and TYPE_OTHER are assigned only to StockInfo
                    // rows in parseStockData.
                    StockInfo info = (StockInfo) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, RobotMarketAnalyseActivity.class);
                    Bundle bundleParams = new Bundle();
                    bundleParams.putSerializable("stock", info);
                    bundleParams.putString("cycle", "4");
                    intent.putExtra("bundle", bundleParams);
                    mContext.startActivity(intent);
                }
            }
        });

        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               // Requests the current mPage without clearing, so the new rows are merged into the
               // existing sections.
               requestImitateData(false);
            }
        });

    }

    private void initToolbar() {
        // The status bar is set up first, then the toolbar becomes the action bar with a back
        // arrow and the imitate-deal title.
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!= null) {
            actionBar.setHomeAsUpIndicator(R.drawable.hlrobotlib_ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar.setTitle(getString(R.string.all_imitate_deal));
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh calls onRefresh on this activity, which restarts paging from page 1.
        mSwieRefreshLayout =  findViewById(R.id.swipe_layout);
        mSwieRefreshLayout.setColorSchemeResources(R.color.colorBlue,
                R.color.colorCyan, R.color.colorPurple);
        mSwieRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.recyclerview_imitate);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // 添加分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void initData() {
        // First load: mPage is still 1, and the lists are cleared before the rows are added.
        requestImitateData(true);
    }

    /**
     * 请求模仿数据
     */
    private void requestImitateData(boolean isClearData) {
        // Without an encrypted jwcode or a strategy id, nothing is sent and only an error is
        // logged. The load-more and refresh indicators are left as they are.
        if(TextUtils.isEmpty(mJwcode)||TextUtils.isEmpty(mStrategyId)) {
            RobotLogUtil.logE(TAG,"精网号或者策略ID为空！");
            return;
        }
        // The flag is set before subscribing, so a load-more fired while a refresh is pending is
        // dropped rather than queued.
        if(isOnRequest) return;
        isOnRequest = true;
        Map<String, String> imitateParameters = new HashMap<>();
        imitateParameters.put("market", marketParam);
        imitateParameters.put("strategy", mStrategyId);
        imitateParameters.put("page", mPage+"");
        // Pages hold eight rows, and onNext uses the same 8 to decide when the last page has been
        // reached.
        imitateParameters.put("pageSize", "8");
        imitateParameters.put("type", mType+"");
        imitateParameters.put("userzxg", "0");
        imitateParameters.put("jwcode", mJwcode);

        PrimeDataManager.getInstance().requestImitateData(imitateParameters)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(@NonNull String content) {
                        // An empty body, or one that parses to no rows, ends paging through
                        // loadMoreEnd and changes neither the lists nor mPage. On a refresh this
                        // leaves the earlier rows on screen.
                        if(!TextUtils.isEmpty(content)) {
                            List<StockInfo> allList = new ArrayList<>();
                            List<StockInfo> dayList = new ArrayList<>();
                            List<StockInfo> otherList = new ArrayList<>();
                            allList.addAll(parseStockData(content));
                            if(!allList.isEmpty()) {
                                // Rows are split by their cycle string. Exactly "day" goes to the
                                // day section; anything else, null included, goes to the other
                                // section.
                                for(StockInfo info:allList) {
                                    String cycle  = info.getCycle();
                                    //日线与其他周期分开
                                    if("day".equals(cycle)) {
                                        dayList.add(info);
                                    }else {
                                     otherList.add(info);
                                    }
                                }
                                // Refresh and first load drop every earlier row, so the sections
                                // are rebuilt from this page alone.
                                if(isClearData) {
                                    if(!mDataList.isEmpty()) {
                                        mDataList.clear();
                                    }
                                    if(!mDayList.isEmpty()) {
                                        mDayList.clear();
                                    }
                                    if(!mOtherList.isEmpty()) {
                                        mOtherList.clear();
                                    }
                                }
                                // Page 1 builds the sections straight from this response. For
                                // example, 5 day rows and 2 other rows give a day title with "5",
                                // the 5 rows, an other title with "2" and the 2 rows, 9 items in
                                // all.
                                if(mPage == 1) {
                                    if(!dayList.isEmpty()) {
                                        int daySize = dayList.size();
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_DAY_TITLE,"" + daySize));
                                        mDataList.addAll(dayList);
                                        mDayList.addAll(dayList);
                                    }
                                    if(!otherList.isEmpty()) {
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_OTHER_TITLE,""+otherList.size()));
                                        mDataList.addAll(otherList);
                                        mOtherList.addAll(otherList);
                                    }
                                }else {
                                    // Later pages add their rows to each section, and the list is
                                    // built again with the running counts in the titles.
                                    mDayList.addAll(dayList);
                                    mOtherList.addAll(otherList);
                                    mDataList.clear();
                                    if(!mDayList.isEmpty()) {
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_DAY_TITLE,"" + mDayList.size()));
                                        mDataList.addAll(mDayList);
                                    }
                                    if(!mOtherList.isEmpty()) {
                                        mDataList.add(new ImitateTitleInfo(RecyclerImitateAdapter.TYPE_OTHER_TITLE,""+mOtherList.size()));
                                        mDataList.addAll(mOtherList);
                                    }
                                }
                               // The whole list is redrawn, since it may have been rebuilt from
                               // scratch above.
                               mAdapter.notifyDataSetChanged();
                                // The size counts title rows too. On page 1, 3 day rows and 2
                                // other rows make 2 titles plus 5 rows, 7 items, which is under 1
                                // * 8, so load-more ends; 7 stock rows in both sections make 9
                                // items and paging continues. On page 2 the bound is 16.
                                if(mAdapter.getData().size() < mPage * 8){
                                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                                }
                                // mPage advances only after a non-empty response, so a failed or
                                // empty load is retried with the same page number.
                                mPage++;
                                mAdapter.getLoadMoreModule().loadMoreComplete();
                            } else {
                                mAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }else {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks load-more as failed, releases the in-flight flag, shows a short
                        // toast and stops the refresh spinner and the loading view. mPage and the
                        // lists stay unchanged, so the next attempt asks for the same page.
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        isOnRequest = false;
                        Toast.makeText(mContext, getString(R.string.all_request_failed),
                                Toast.LENGTH_SHORT).show();
                        mSwieRefreshLayout.setRefreshing(false);
                        RobotLoadingView.create(mContext).stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the stream ends without error. It releases the in-flight flag
                        // so the next refresh or load-more can start, and stops the spinner and
                        // the loading view.
                        super.onComplete();
                        mSwieRefreshLayout.setRefreshing(false);
                        isOnRequest = false;
                        RobotLoadingView.create(mContext).stopLoading();
                    }
                });
    }


    /**
     * 解析返回的精选数据
     */
    private List<StockInfo> parseStockData(String responseData) {
        // Reads the response's "data" array and builds one StockInfo per element, copying its
        // fields as strings. Any exception, such as a missing "code" or "data" entry, is caught
        // and logged, and the rows parsed before it are returned, possibly none. An empty input
        // also yields an empty list.
        List<StockInfo> primeDataList = new ArrayList<>();
        try {
            if(!TextUtils.isEmpty(responseData)) {
                JSONObject jsonObject = JSON.parseObject(responseData);
                int code = jsonObject.getInteger("code");
                String message = jsonObject.getString("message");
                JSONArray jsonDataArray = jsonObject.getJSONArray("data");
                int size = jsonDataArray.size();
                for (int i = 0; i < size; i++) {
                    JSONObject dataObj = jsonDataArray.getJSONObject(i);

                    String amount = dataObj.getString("amount");
                    String code_ = dataObj.getString("code");
                    String codeType = dataObj.getString("codeType");
                    String oldPrice = dataObj.getString("oldPrice");
                    String cycle = dataObj.getString("cycle");
                    String price = dataObj.getString("price");
                    String name = dataObj.getString("name");
                    String time = dataObj.getString("time");
                    String isRise = dataObj.getString("isRise");
                    String accumulated = dataObj.getString("accumulated");
                    StockInfo stockInfo = new StockInfo();
                    stockInfo.setName(name);
                    stockInfo.setCode(code_);
                    stockInfo.setCodeType(codeType);
                    stockInfo.setTime(time);
                    stockInfo.setIsRise(isRise);
                    stockInfo.setAmount(amount);
                    stockInfo.setCycle(cycle);
                    // TYPE_DAY marks day rows and TYPE_OTHER all other cycles. The click check reads
                    // them back.
                    if("day".equals(cycle)) {
                        stockInfo.setType(RecyclerImitateAdapter.TYPE_DAY);
                    }else {
                        stockInfo.setType(RecyclerImitateAdapter.TYPE_OTHER);
                    }
                    stockInfo.setAccumulated(accumulated);
                    stockInfo.setPrice(price);
                    stockInfo.setOldPrice(oldPrice);


                    primeDataList.add(stockInfo);
                }

            }else {
                RobotLogUtil.logE(TAG,"服务器返回数据为空！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            RobotLogUtil.logE(TAG, "数据解析异常");
        }
        return primeDataList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the imitate menu into the toolbar before the superclass adds its own items.
        getMenuInflater().inflate(R.menu.menu_imitate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //返回监听
        if(item.getItemId()==android.R.id.home) {
            // The toolbar's back arrow arrives as android.R.id.home and closes this screen; the
            // call still goes on to the superclass afterwards.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Resets paging and re-enables load-more, which loadMoreEnd may have switched off. If a
        // request is already in flight, paging is left to it and its onComplete or onError stops
        // the spinner.
        if(isOnRequest) return;
        mPage = 1;
        mAdapter.getLoadMoreModule().setEnableLoadMore(true);
        requestImitateData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
