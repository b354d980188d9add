/*
 * Shows the stocks recorded in browsing history for the current market, with pull-to-refresh, a
 * confirm-then-delete menu action, and a tap that opens the stock's chart screen through ARouter.
 * Each load reads the history on an io thread with RxJava. Back on the main thread, it asks the
 * quote server to refresh the list when connected, or otherwise shows the stored rows as they are.
 * mDatas is the list the adapter renders and the list handed to StockListDataUtil on tap, so every
 * load replaces its contents in place.
 */
package com.solrevik.xjp.ui.history.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.ui.favorite.adapter.MyStockDataAdapter;
import com.solrevik.xjp.ui.history.service.HistoryService;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.hw.Server;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import com.obranor.hw.util.StockListDataUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseConnectActivity {

    private Context mContext;
    private SolrevikApp mApp;

    @BindView(R.id.listview)
    RecyclerView mListView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSRLayout;

    @BindView(R.id.loading)
    AVLoadingIndicatorView mLoading;

    private MyStockDataAdapter mAdapter;
    private List<Stock> mDatas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixuan);
        // Must follow setContentView and precede initView, because the bound fields are null until
        // bind runs and initView uses them at once.
        ButterKnife.bind(this);

        initParamsAndValues();
        initToolBar();
        initView();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_history);
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v-> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading from onResume rather than onCreate reloads the list each time the screen returns
        // to the foreground, for example after coming back from the chart screen.
        ZuiJinData();
    }

    /**
     * 初始化参数与范围
     */
    private void initParamsAndValues() {
        mContext=this;
        mApp=(SolrevikApp)this.getApplication();
    }

    /**
     * 初始化view
     */
    private void initView(){
        // Only pull-to-refresh is offered; findAll returns the whole history in one load, so there
        // is no paging.
        mSRLayout.setEnableLoadMore(false);
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        mListView.setLayoutManager(layout);
        mListView.setHasFixedSize(true);
        mListView.setNestedScrollingEnabled(false);
        mAdapter=new MyStockDataAdapter(this,mDatas);
        mListView.setAdapter(mAdapter);
        mSRLayout.setOnRefreshListener(refreshLayout -> refresh());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
                // The current list is stored before navigating, and the tapped row's index within
                // it is passed as switch_index alongside the stock itself.
                StockListDataUtil.getInstance().setStockList(mDatas);
                Stock stock=mDatas.get(position);
                Postcard intent = ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity");
                intent.withSerializable("stock", stock);
                intent.withInt("switch_index", position);
                intent.navigation(this);
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.delete){
            showClearDialog();
        }
        // Delete only opens the confirmation; the result is still left to the superclass, and the
        // toolbar's navigation listener handles back.
        return super.onOptionsItemSelected(item);
    }
    /**
     * 刷新
     */
    private void refresh(){
        ZuiJinData();
    }
    /**
     * 展示清除对话框
     */
    private void showClearDialog(){
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.delete)
                .setMessage(R.string.history_clearmessage)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // Deletion runs directly in the click callback, and the visible list is
                    // cleared in place rather than reloaded.
                    new HistoryService().deleteAll();
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext,R.string.successfully_deleted,Toast.LENGTH_SHORT).show();
                })
                .show();
    }

    /**
     * 获取最近数据
     */
    private void ZuiJinData() {
        mLoading.setVisibility(View.VISIBLE);
        Observable.create((ObservableOnSubscribe<List<Stock>>) emitter -> {
            // findAll runs on an io thread, and observeOn moves the result to the main thread
            // before any view is touched.
            emitter.onNext(new HistoryService().findAll(StockMarket.getMarketIndex()));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {  }
                    @Override
                    public void onNext(List<Stock> stockList) {
                        // An empty or null history stops the spinner and the refresh and shows a
                        // toast, leaving whatever rows were shown before.
                        if(stockList==null||stockList.size()==0){
                            mLoading.setVisibility(View.GONE);
                            mSRLayout.finishRefresh();
                            Toast.makeText(HistoryActivity.this, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                        }else{
                            Server server =Server.getInstance(mContext);
                            // When connected, the stored list goes to listData and the rows are
                            // replaced only with its reply; a null reply keeps the previous rows
                            // and shows the no-data toast. Offline, the stored rows are shown as
                            // they were saved.
                            if(server.isConnected()){
                                server.listData(stockList, StockMarket.getMarketType(), true, (stockList1, isNeedUpdate) -> {
                                    mLoading.setVisibility(View.GONE);
                                    mSRLayout.finishRefresh();
                                    if(stockList1!=null) {
                                        mDatas.clear();
                                        mDatas.addAll(stockList1);
                                        mAdapter.notifyDataSetChanged();
                                    }else {
                                        Toast.makeText(HistoryActivity.this, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else{
                                mLoading.setVisibility(View.GONE);
                                mSRLayout.finishRefresh();
                                mDatas.clear();
                                mDatas.addAll(stockList);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onComplete() {    }
                });
    }

}
