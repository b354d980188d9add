/*
 * Shows the constituent stocks of the block that a given stock belongs to, polling the server for
 * them. startRequest stores the stock, looks up the block's file name and starts a timer that
 * calls requestSampleData every five seconds. Each response replaces the shared list
 * mSectoresSamples, which backs both the code/name column and the data column, and switches
 * between a no-data message and the table. stopRequest ends the polling. Tapping a row opens that
 * stock in StockActivity; the "more" button opens HkSampleActivity for the whole block.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.quote.activity.HkSampleActivity;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesCodeAdapter;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesDataAdapter;
import com.solrevik.xjp.ui.quote.view.DirectionScrollView;
import com.solrevik.xjp.ui.quote.view.SlideWrapperView;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.util.StockMap;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.db.StockDB;
import com.ixvino.android.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import hc.com.server.util.StockListInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SampleStockView  extends LinearLayout {
    private StockActivity mStockActivity;
    /**
     * Owned and mutated in place by this view: both adapters hold this same instance, so one
     * clear/addAll followed by notify updates both columns, and a row position indexes both alike.
     */
    public List<Stock> mSectoresSamples = new ArrayList<>();
    private TextView    mSampleNodata;
    private TextView    mMoredata;
    private SlideWrapperView mSlideWrapperView;
    private SmartRefreshLayout mSRLayout;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;

    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;
    /**
     * Set by startRequest and read by every later request and by the "more" click, so startRequest
     * must run first.
     */
    private Stock mStock;
    private Disposable mDisposable;
    /**
     * Block file name looked up in startRequest and sent with each request and as blockcode to
     * HkSampleActivity.
     */
    private String fileName;

    public SampleStockView(Context context) {
        this(context,  null);
    }

    public SampleStockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SampleStockView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast makes a StockActivity host a precondition; any other context throws
        // ClassCastException here.
        mStockActivity = (StockActivity) context;
        LayoutInflater.from(context).inflate(R.layout.sample_view_layout, this);
        initView();
    }

    private void initView() {
        mSampleNodata = findViewById(R.id.sample_nodata_sample);
        mMoredata = findViewById(R.id.more);
        mSlideWrapperView = findViewById(R.id.slide_wrapper_view_sample);

        // Starts in the empty state until the first non-empty response arrives.
        mSampleNodata.setVisibility(VISIBLE);
        mSlideWrapperView.setVisibility(GONE);
        mMoredata.setVisibility(GONE);

        DirectionScrollView verticalScrollView = findViewById(R.id.stockListView_sample); //竖向滚动栏（index, 股票名）
        DirectionScrollView containScrollView = findViewById(R.id.containScrollView_sample); //主框架

        //       码，名
        stockCodeNameRV = findViewById(R.id.stock_code_name_sample);
        containRV = findViewById(R.id.contain_sample);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mStockActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesCodeAdapter = new MalaysiaFuturesCodeAdapter(mStockActivity, mSectoresSamples);
        stockCodeNameRV.setLayoutManager(linearLayoutManager);
        stockCodeNameRV.setAdapter(mMalaysiaFuturesCodeAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mStockActivity);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesDataAdapter = new MalaysiaFuturesDataAdapter(mStockActivity, mSectoresSamples);
        containRV.setLayoutManager(linearLayoutManager1);
        containRV.setAdapter(mMalaysiaFuturesDataAdapter);

        //行情数据
        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Publishes the full current list to the StockListInfo singleton alongside the
                // tapped index, so the opened screen gets both the chosen stock and its
                // neighbours.
                StockListInfo.getInstance().setStockList(mSectoresSamples);
                Intent intent = new Intent(mStockActivity, StockActivity.class);
                intent.putExtra("stock", mSectoresSamples.get(position));
                intent.putExtra("switch_index", position);
                mStockActivity.startActivity(intent);
            }
        });

        //行情数据
        mMalaysiaFuturesCodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockListInfo.getInstance().setStockList(mSectoresSamples);
                Intent intent = new Intent(mStockActivity, StockActivity.class);
                intent.putExtra("stock", mSectoresSamples.get(position));
                intent.putExtra("switch_index", position);
                mStockActivity.startActivity(intent);
            }
        });

        mMoredata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String blockName ;
                Stock stock;
                // For Hang Seng index types, the name is read from the StockDB record, Chinese
                // when the language param is "cn"; otherwise the stock's own name is used.
                if (IndexUtil.isHangSengIndex(mStock.getType())) {
                    stock = StockDB.getInstance().find(mStock.getInnerCode(), mStock.getType());
                    if (LanguageUtil.getInstance().getLanguage(mStockActivity).getParam().equals("cn")) {
                        blockName = stock.getNameCN();
                    } else {
                        blockName = stock.getName();
                    }
                } else {
                    blockName = mStock.getName();
                }

                Intent intent = new Intent(mStockActivity, HkSampleActivity.class);
                intent.putExtra("blockname", blockName);
                intent.putExtra("blockcode", fileName);
                mStockActivity.startActivity(intent);

            }
        });

        // Registers the two lists and the two scroll views with the slide wrapper as pairs.
        mSlideWrapperView.add(containRV, stockCodeNameRV);
        mSlideWrapperView.add(containScrollView, verticalScrollView);
        mSRLayout = findViewById(R.id.refreshLayout_sample);

        // Pull-to-refresh and load-more are both off; fresh data comes only from the polling
        // timer.
        mSRLayout.setEnableLoadMore(false);
        mSRLayout.setEnableRefresh(false);
    }


    public void requestSampleData() {
        Log.e("xpw", "requestSampleData--");
        Server.getInstance(mStockActivity).getBlockSamples(mStock,fileName, 1, false, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> stockList, boolean isTimeout) {
                // Cleared before the empty check, so each response replaces the previous rows
                // instead of appending to them.
                mSectoresSamples.clear();
                if(stockList == null || stockList.size() == 0) {
                    mSampleNodata.setVisibility(VISIBLE);
                    mSlideWrapperView.setVisibility(GONE);
                    mMoredata.setVisibility(GONE);
                }else{
                    // "More" appears only for full pages: 20 or more results show it, 15 hide it.
                    mMoredata.setVisibility(VISIBLE);
                    if (stockList.size()<20){
                        mMoredata.setVisibility(GONE);
                    }
                    mSampleNodata.setVisibility(GONE);
                    mSlideWrapperView.setVisibility(VISIBLE);
                    mSectoresSamples.addAll(stockList);
                    mMalaysiaFuturesDataAdapter.notifyDataSetChanged();
                    mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    public void startRequest(Stock stock, String blockType ) {
        Log.e("xpw", "startRequest--");
        mStock = stock;
        // With no map for this block type, polling never starts, though mStock has already been
        // replaced.
        Map<String, String> sampleCodes = StockMap.getInstance().getBlockMapName(blockType);
        if (sampleCodes == null) {
            return;
        }

        // Map.get yields null when the block map has no entry for this inner code.
        fileName = sampleCodes.get(mStock.getInnerCode());
        // Initial delay 0 fires the first request immediately, then every 5000 ms; results are
        // observed on the main thread, where requestSampleData touches the views.
        mDisposable = Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    requestSampleData();
                });
    }

    public void stopRequest() {
        if (mDisposable != null) {
            mDisposable.dispose();
            // Nulling the field makes repeat calls no-ops.
            mDisposable = null;
        }
    }
}
