/*
 * Shows a paged, pull-to-refresh list of stock records for the strategy id and type passed in the
 * launching Intent. Each reply is appended to mThreeData, and initDatas then rebuilds both the row
 * list the adapter shows and a parallel list of Stock objects looked up for the same codes.
 * Refresh resets to page 1 and clears the accumulated records, load more bumps mPage, and a failed
 * request moves the page back. The encrypted user code and the market go with every request.
 */
package hc.com.robot.ui.robotiron.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.iron.IronDataManger;
import hc.com.robot.model.StockInformation;
import hc.com.robot.model.StockInfos;
import hc.com.robot.ui.robotiron.adapter.StockPoolMoreDataAdapter;
import hc.com.robot.ui.robotiron.model.StockInfosItem;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockPoolMoreDataActivity extends BaseActivity {

    /**
     * One-based page number sent with each request.
     */
    private int mPage = 1;
    private int type;
    private String marketParam;
    /**
     * All records received since the last refresh, in page order.
     */
    private List<StockInfos> mThreeData = new ArrayList<>();
    /**
     * Adapter rows: one per record, plus a trailing footer row.
     */
    private List<StockInfosItem> mData = new ArrayList<>();
    private StockPoolMoreDataAdapter mAdapter;
    /**
     * Stocks found by code and code type; codes with no match are skipped, so this list can be
     * shorter than mThreeData.
     */
    private List<Stock> datas = new ArrayList<>();
    private String strategyId;
    private String mJwcode;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected Object setLayout() {
        return R.layout.activity_three_more_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initParamsAndValues() {
        mContext=this;
        marketParam = StockMarket.getMarketParam();
        UserInfo loginUser = UserManager.getLoginUser();
        if (loginUser != null){
            Token token = loginUser.getToken();
            if (token != null) {
                String jwcode = token.getJwcode();
                mJwcode = DESPlusUtil.encryptString(jwcode, true);
            }
        }
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Without a type extra, type stays 0 and is sent as "0".
                if (extras.containsKey("type")) {
                    type = extras.getInt("type");
                }
                if (extras.containsKey("strategyId")) {
                    strategyId =  extras.getString("strategyId");
                }

            }
        }
    }

    @Override
    protected void initViews() {
        initToolBar();
        TextView stockPoolName = findViewById(R.id.stock_pool_name);
        RecyclerView rv = findViewById(R.id.three_data_rv);
        mAdapter = new StockPoolMoreDataAdapter(mContext, mData,strategyId,datas);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        // Loading the next page then needs an explicit pull-up instead of happening when the list
        // end is reached.
        smartRefreshLayout.setEnableAutoLoadMore(false);

        // mThreeData is cleared now, but mData keeps its old rows until a reply reaches initDatas.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            mThreeData.clear();
            // Re-enables load more after an earlier finishLoadMoreWithNoMoreData.
            smartRefreshLayout.resetNoMoreData();
            requestStockThreeData();
            // The refresh indicator closes as soon as the request is sent, not when its reply
            // arrives.
            smartRefreshLayout.finishRefresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Moved back in onError if this page fails.
            mPage++ ;
            requestStockThreeData();
            smartRefreshLayout.finishLoadMore();
        });

        if(!"".equals(""+type)){
            // Both branches fetch the data the same way; type 3 only changes the title text.
            if (type == 3){
                stockPoolName.setText(R.string.nearonemonth);
                requestStockThreeData();
            }else{
                stockPoolName.setText(R.string.stockpool_threedata);
                requestStockThreeData();
            }
        }
    }

    private void initToolBar() {
        Toolbar mToolbar = findViewById(R.id.toolbar_stockpool);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Rebuilds both derived lists from scratch using all accumulated records; for example, 12
     * records give 12 type-1 rows plus one type-3 footer, for 13 rows.
     */
    protected void initDatas() {
        datas.clear();
        for (int i = 0; i < mThreeData.size(); i++) {
            String code = mThreeData.get(i).getCode();
            // Short.parseShort throws NumberFormatException if the code type is not a number
            // within short range.
            short codeType = Short.parseShort(mThreeData.get(i).getCodeType());  //股票市场类别
            Stock stock = Server.getInstance(mContext).find(code, codeType);
            if (stock != null){
                datas.add(stock);
            }
        }
        mData.clear();
        for (int i = 0; i < mThreeData.size(); i++) {
            StockInfosItem item = new StockInfosItem(1);
            item.setMoreData(mThreeData.get(i));
            mData.add(item);
        }
        //说明文字
        StockInfosItem item = new StockInfosItem(3);
        mData.add(item);
        mAdapter.notifyDataSetChanged();
    }

    private void requestStockThreeData() {
        // Stopped again in both onNext and onError.
        RobotLoadingView.create(mContext).showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("market", marketParam);
        map.put("strategyId", strategyId);
        map.put("page", ""+mPage);
        map.put("pageSize", "10");
        map.put("type", ""+type);
        map.put("jwcode", mJwcode);
        IronDataManger.getInstance().getStockInformation(map).subscribe(new Subscriber<StockInformation>() {
            @Override
            public void onNext(StockInformation stockInformation) {
                RobotLoadingView.create(mContext).stopLoading();
                if (stockInformation.getData() != null){
                    // An empty page after the first marks the end of the data, while an empty
                    // first page goes through initDatas and leaves only the footer row.
                    if (stockInformation.getData().size() == 0 && mPage != 1){
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                    } else{
                        mThreeData.addAll(stockInformation.getData());
                        initDatas();
                    }
                }else{
                    // A null data list is also treated as the end of the data.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }

            }

            @Override
            public void onError(Throwable throwable) {
                RobotLoadingView.create(mContext).stopLoading();
                // Undoes the increment from load more so that the next pull asks for the same page
                // again; page 1 stays at 1.
                if (mPage > 1) {
                    mPage--;
                }
                // Closes the refresh indicator and marks the refresh as failed.
                smartRefreshLayout.finishRefresh(false);
            }
        });
    }
}
