/*
 * Displays a list of global index quotes for one category chosen by intent extras, with a
 * scrolling notice banner above it. onCreate reads the extras first, then builds the toolbar from
 * the title and wires the list, adapter and banner before requesting data. onResume requests again
 * and restarts the banner, and onStop halts it. Each response replaces the contents of mDatas, the
 * list the adapter renders, and closes the refresh layout's pending refresh and load-more states.
 */
package com.solrevik.xjp.ui.global.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.listener.StockItemClickListener;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.modal.GlobalTip;
import com.solrevik.xjp.ui.base.BaseConnectActivity;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.ixvino.android.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class GlobalSampleActivity extends BaseConnectActivity{

    private SmartRefreshLayout mSRLayout;
    private ListView  mLvList;
    private StockDataAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so it is updated in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    private List<Stock> mDatas=new ArrayList<>();
    private AVLoadingIndicatorView mLoading;
    private MarqueeView mTipsTv;
    private RelativeLayout mTipsRelativeLayout;
    /**
     * Keys a caller puts in the starting intent's extras.
     */
    public static final String PARAMS_GLOBAL_NAME="globalName";
    public static final String PARAMS_GLOBAL_TYPE="globalType";

    private String titleName;
    private int type;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.globallistview);

        // Must run first: the toolbar reads titleName, and the adapter and listeners are built
        // with mContext, which is only set here.
        initParamsAndValues();
        initToolBar();
        intiView();

    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleName);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v-> onBackPressed());
    }
    /**
     * 初始化view
     */
    private void intiView() {
        mLoading=findViewById(R.id.loading);
        mTipsTv=findViewById(R.id.tips_text);
        mTipsRelativeLayout=findViewById(R.id.tips_container);


        LinearLayout stockTitle=findViewById(R.id.index_title);
        StockScrollView titleLsv=stockTitle.findViewById(R.id.stockListView);
        titleLsv.add(titleLsv);

        mLvList=findViewById(R.id.listview);
        mSRLayout=findViewById(R.id.refreshLayout);
        mAdapter=new StockDataAdapter(mContext, mDatas, titleLsv);
        mLvList.setAdapter(mAdapter);
        mLvList.setOnTouchListener(new StockTouchListener(titleLsv));
        mLvList.setOnItemClickListener(new StockItemClickListener(mContext));
        GlobalTip globalTip= SolrevikApp.getInstance().getGlobalTip();
        // Only a state of exactly 1 shows the banner container; any other value hides it, though
        // the text is still set either way.
        if(globalTip.getState()==1) {
            mTipsRelativeLayout.setVisibility(View.VISIBLE);
        }else {
            mTipsRelativeLayout.setVisibility(View.GONE);
        }
        mTipsTv.setText(globalTip.getContent());
        getGlobalDetailsData();
    }

    /**
     * 初始化参数与范围
     */
    private void initParamsAndValues() {
        mContext=this;
        Intent intent=getIntent();
        // A missing intent, bundle or key leaves the field untouched, so titleName stays null and
        // type stays 0.
        if(intent!=null){
            Bundle bundle=intent.getExtras();
            if(bundle!=null){
                if(bundle.containsKey(PARAMS_GLOBAL_NAME)){
                    titleName=bundle.getString(PARAMS_GLOBAL_NAME);
                }
                if(bundle.containsKey(PARAMS_GLOBAL_TYPE)){
                    type=bundle.getInt(PARAMS_GLOBAL_TYPE);
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume and stopped in onStop, so the banner scrolls only while the
        // screen is visible.
        mTipsTv.startScroll();
        // Reloads whenever the screen returns to the foreground; on first launch this follows the
        // request already made from intiView.
        getGlobalDetailsData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //停止滚动
        mTipsTv.stopScroll();
    }

    private void getGlobalDetailsData() {
        mLoading.setVisibility(View.VISIBLE);
        int enType;
        // Maps the category to a request code: 0, including an absent extra, gives 20752; 1 gives
        // 20784; any other value, such as 2, gives 20768. All three fit in a short for the cast
        // below.
        if(type==0){
            enType=20752;
        }else if(type==1){
            enType=20784;
        }else{
            enType=20768;
        }
        Server.getInstance(mContext).getGlobalIndexDetails((short)enType, type, new QuoteListener.GlobalIndexListener() {
            @Override
            public void getGlobalIndex(List<Stock> stocks, boolean isContinuance) {
                mLoading.setVisibility(View.GONE);
                // The old rows are dropped before the size check, so an empty or null reply leaves
                // the list blank and shows the no-data toast.
                mDatas.clear();
                if((stocks==null)||(stocks.size()==0)) {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                }else {
                    // Fewer than 20 rows is taken as the last page: 15 rows disables further
                    // load-more, while exactly 20 leaves it enabled.
                    if(stocks.size()<20){
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }
                    mDatas.clear();
                    mDatas.addAll(stocks);
                }
                // Runs on both branches, so the adapter sees the cleared or refilled list and both
                // pending refresh states are closed.
                mAdapter.notifyDataSetChanged();
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMore();

            }
        });
    }



}
