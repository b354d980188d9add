/*
 * A vertical list shown at the left in landscape that refreshes quotes for stocks the caller
 * supplies and reports row taps. The caller passes the stocks to setStockList. Each tick of an
 * RxJava interval then calls loadStockListData, which asks the Server for the listed columns of
 * those stocks. The reply is copied into mStockDataList, the list the adapter was built on, and
 * the adapter is notified. Row taps and setNowSelectStock both mark a row as selected in the
 * adapter by inner code. The timer runs while the view is visible and is disposed when it is
 * hidden or detached.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.adapter.LandStockListAdapter;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 横屏状态出现的 左边的股票列表
 */

public class StockLandStockListView extends LinearLayout{
    private Context mContext;
    RecyclerView recyclerView;
    LandStockListAdapter landStockListAdapter;
    /**
     * List set by the caller and sent to the server each tick; it is null until setStockList, and
     * setNowSelectStock reads its size.
     */
    private List<Stock> mStockList;
    /**
     * The adapter holds this very list, so updates clear and refill it rather than assigning a new
     * one.
     */
    private List<Stock> mStockDataList= new ArrayList<>();
    private Disposable mDisposable;
    StockListSelectItemListener mStockListSelectItemListener;
    /**
     * The same eight columns as the sample panel, requested each tick.
     */
    List<TableHeadInfo> mTableHeadInfos=new ArrayList<>();

    public StockLandStockListView(Context context) {
        this(context, null);
    }

    public StockLandStockListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockLandStockListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.stock_land_stock_list,this);
        initParams();
        initView();
    }

    private void initParams() {
        mTableHeadInfos.clear();
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_ID"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        mTableHeadInfos.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
    }

    private void initView() {
        landStockListAdapter=new LandStockListAdapter(mStockDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView=findViewById(R.id.land_left_stock_rv);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        recyclerView.setAdapter(landStockListAdapter);
        // The listener gets the position first; the selected code is then read from mStockDataList
        // at that position.
        landStockListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(mStockListSelectItemListener!=null){
                    mStockListSelectItemListener.onStockListSelectItem(position);
                }
                landStockListAdapter.setNowSelectStockCode(mStockDataList.get(position).getInnerCode());
            }
        });
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE, GONE or INVISIBLE, ends polling.
        if(visibility==View.VISIBLE){
            startRefresh();
        }else{
            if(mDisposable!=null){
                mDisposable.dispose();
                mDisposable=null;
            }
        }
    }

    /**
     * Disposing on detach stops ticks from loading data for a view that has been removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
    }

    /**
     * The old subscription is disposed before a new one is made, so only one timer polls. The
     * first tick comes at 0 ms, then every normalRefreshTime ms, on the main thread.
     */
    private void startRefresh(){
         if(mDisposable!=null){
             mDisposable.dispose();
         }
         mDisposable=Observable
                .interval(0,getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                    loadStockListData();
                });
    }

    private void loadStockListData(){
        // Sends the caller's stocks, the column list and fixed values for the other arguments. A
        // null reply is ignored and the old rows stay. An empty reply clears the rows.
        Server.getInstance(mContext).listData(mStockList, (short) 24368, false, 0, "COLUME_ID", mTableHeadInfos, new QuoteListener.ListDataListener() {
            @Override
            public void onListData(List<Stock> stocks, boolean refresh) {
                if(stocks==null){
                    return;
                }
                mStockDataList.clear();
                mStockDataList.addAll(stocks);
                landStockListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the reference only; the next tick uses it, and nothing loads right away.
     */
    public void setStockList(List<Stock> stockList) {
        this.mStockList = stockList;
    }


    public void setStockListSelectItemListener(StockListSelectItemListener stockListSelectItemListener) {
        mStockListSelectItemListener = stockListSelectItemListener;
    }

    /**
     * A null stock is ignored. Otherwise the stock is marked selected by inner code and the
     * adapter redraws. The view then scrolls to the first index in mStockList whose code equals
     * the stock's code, skipping null entries. With stocks A, null, B and stock B, it scrolls to
     * 2. If nothing matches, it does not scroll.
     */
    public void setNowSelectStock(Stock stock){
            if(stock==null){
                return ;
            }
            landStockListAdapter.setNowSelectStockCode(stock.getInnerCode());
            landStockListAdapter.notifyDataSetChanged();
        for (int i = 0; i < mStockList.size(); i++) {
            if(mStockList.get(i)==null){
                continue;
            }
            if(stock.getCode().equals(mStockList.get(i).getCode())){
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }


    /**
     * Receives the adapter position of the tapped row.
     */
    public interface StockListSelectItemListener{
        public void onStockListSelectItem(int position);
    }
}
