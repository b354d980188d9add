/*
 * A panel that lists the sample stocks of one index stock, sorted by a chosen column and refreshed
 * on a timer. Calling startRequest with the index stock starts an RxJava interval whose ticks call
 * requestSampleData on the main thread. The reply callback replaces the list rows and switches
 * between the list, the "more" button and the no-data text. The header's sort listener writes
 * sortColume and sortType and restarts the timer, so the next request uses them. Becoming visible
 * restarts polling and becoming hidden stops it.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.activity.SampleStockActivity;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SampleStockView extends LinearLayout {
    StockListView mStockListView;
    private Context mContext;
    /**
     * Copy of the last non-empty reply, cleared on an empty one; it is handed to StockListDataUtil
     * before the K-line screen opens.
     */
    public List<Stock> mSectoresSamples = new ArrayList<>();
    /**
     * Null until startRequest; startRefresh returns early while it is null, so no polling happens
     * before then.
     */
    private Stock mIndexStock;
    private TextView mNoDatasTv;
    /**
     * Handle of the running poll subscription, or null when none runs.
     */
    private Disposable mDisposable;
    /**
     * Columns asked of the server on every request, built once by initParams.
     */
    private List<TableHeadInfo> mTableHeadInfos = new ArrayList<>();
    //排序方式
    private int sortType = 2;
    //排序的指标
    private String sortColume = "COLUME_UP";
    public SampleStockView(Context context) {
        this(context, null);
    }

    public SampleStockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before initView, because initView finds its children
     * by id.
     */
    public SampleStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        LayoutInflater.from(context).inflate(R.layout.sample_view,this);
        initParams();
        initView();
    }

    /**
     * Clearing first keeps a repeated call from duplicating the eight column descriptors fetched
     * from the StockMap singleton.
     */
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
        mStockListView=findViewById(R.id.sample_list);
        mStockListView.setEnableLoadMore(false);
        mStockListView.setEnableRefresh(false);
        // The header reports the column's table type and the sort enum's code, and the restart
        // fires a request at once because the interval's first delay is 0; with no index stock it
        // does nothing.
        mStockListView.setSortTypeChangeListener(new ISortTypeChangeListener() {
            @Override
            public void sortTypeChange(TitleConfig titleConfig, EnumSortType sortType) {
                sortColume = titleConfig.getTableType();
                SampleStockView.this.sortType = sortType.getCode();
                startRefresh();
            }
        });

        //设置点击监听
        mStockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String tableType) {
                // The K-line screen gets the whole sample list plus the tapped position as
                // switch_index; the Stock extra is read from the list view's own rows at that
                // position.
                StockListDataUtil.getInstance().setStockList(mSectoresSamples);
                Intent intent=new Intent(mContext, StockKlineActivity.class);
                intent.putExtra("stock",(Serializable)mStockListView.getStockList().get(position));
                intent.putExtra("switch_index", position);
                mContext.startActivity(intent);
            }
        });

        initTitleConfig();
        // Passes the index stock as-is, so it is null if startRequest was never called.
        findViewById(R.id.more_sample_stock).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SampleStockActivity.class);
                intent.putExtra("stock",mIndexStock);
                mContext.startActivity(intent);
            }
        });
        mNoDatasTv=findViewById(R.id.hlquoteinterfacelib_no_sample_stock);
    }


    /**
     * Three header columns; the COLUME_UP column starts in TYPE_OF_DOWN, the same column as the
     * default sortColume.
     */
    private void initTitleConfig() {
        List<TitleConfig> titConfigList = new ArrayList<>();
        titConfigList.add(new TitleConfig().setTableName(mContext.getResources().getString(R.string.hwquoteinterface_stock_close)).setTableType("COLUME_CLOSE"));
        titConfigList.add(new TitleConfig().setTableName(mContext.getResources().getString(R.string.hwquoteinterface_stock_rate)).setTableType("COLUME_UP").setEnumSortType(EnumSortType.TYPE_OF_DOWN));
        titConfigList.add(new TitleConfig().setTableName(mContext.getResources().getString(R.string.hwquoteinterface_stock_rise)).setTableType("COLUME_UPANDDOWN"));
        mStockListView.configTitleList(titConfigList);
    }


    /**
     * Any state other than VISIBLE, GONE or INVISIBLE, stops polling. Android also calls this when
     * an ancestor's visibility changes.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility==View.VISIBLE){
            startRefresh();
        }else{
            stopRefresh();
        }
    }

    /**
     * Requests with the index stock, the literal 1, the current sort fields and the column list.
     * The callback ignores its refresh flag.
     */
    public void requestSampleData(){
        Server.getInstance(mContext).getSectorSamples(mIndexStock, 1, sortType, sortColume, mTableHeadInfos, new QuoteListener.SectorSampleListener() {
            @Override
            public void getSectorSamples(List<Stock> samples, boolean refresh) {
                // A null reply and an empty one take the same branch, which hides the list and the
                // more button and empties the copy.
                if(samples!=null&&samples.size()!=0){
                    findViewById(R.id.more_sample_stock).setVisibility(VISIBLE);
                    mNoDatasTv.setVisibility(GONE);
                    mStockListView.setVisibility(VISIBLE);
                    mStockListView.clearAndAppendData(samples);
                    mSectoresSamples.clear();
                    mSectoresSamples.addAll(samples);
                }else{
                    findViewById(R.id.more_sample_stock).setVisibility(GONE);
                    mStockListView.setVisibility(GONE);
                    mNoDatasTv.setVisibility(VISIBLE);
                    mSectoresSamples.clear();
                }
            }
        });
    }

    /**
     * Disposing the old subscription first keeps one timer at a time. Ticks start at 0 ms and then
     * repeat every normalRefreshTime ms; with 3000 they fire at 0, 3000 and 6000 ms. They are
     * observed on the main thread, so view updates run there.
     */
    private void startRefresh(){
        if(mIndexStock==null){
            return ;
        }
        stopRefresh();
         mDisposable=Observable
                .interval(0,getResources().getInteger(R.integer.normalRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long aLong) -> {
                   requestSampleData();
                });
    }

    /**
     * Calling again with another stock moves polling to that stock.
     */
    public void startRequest(Stock stock){
        mIndexStock = stock;
        startRefresh();
    }

    /**
     * Setting the field to null makes repeated calls do nothing.
     */
    public void stopRefresh(){
        if(mDisposable!=null){
            mDisposable.dispose();
            mDisposable=null;
        }
    }

    /**
     * Only the two views change: polling, the sample copy and the more button stay as they are, so
     * the next non-empty reply shows the list again.
     */
    public void clearData(){
        mStockListView.setVisibility(GONE);
        mNoDatasTv.setVisibility(VISIBLE);
    }
}
