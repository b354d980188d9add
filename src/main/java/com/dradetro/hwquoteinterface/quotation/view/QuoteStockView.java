/*
 * Titled card that shows a short stock list in a StockListView, with paging and refresh turned
 * off, plus a "more" button. setDatas keeps at most NUMBER_5 rows and setAllDatas at most
 * NUMBER_10. Both copy the first NUMBER_2 column titles, push titles and rows into the list view,
 * and show the button only when the input list was longer than the cap. Tapping any row publishes
 * the kept rows to StockListDataUtil and routes to the K-line page.
 */
package com.dradetro.hwquoteinterface.quotation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票行情数据展示的view
 */
public class QuoteStockView extends LinearLayout {

    private Context mContext;

    private StockListView mStockListView;
    private TextView mMoreBtn;
    private TextView titleTv;
    /**
     * 列表数据
     */
    private List<Stock> mList = new ArrayList<>();
    /**
     * 搭配view左右滑，显示在固定列的前两项标题
     */
    private List<TitleConfig> pageShowTitles = new ArrayList<>();
    private OnViewClickListener mListener;

    /**
     * Both shorter constructors chain to the three-argument one, which sets mContext and runs
     * init.
     */
    public QuoteStockView(Context context) {
        this(context, null);
    }

    public QuoteStockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteStockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_market_stock_layout, this);
        mStockListView = findViewById(R.id.stock_list_view);
        // Nested scrolling, load-more and refresh are all disabled, so the list acts as a fixed
        // block with no scrolling, paging or pull-to-refresh of its own.
        mStockListView.setNestedScrollingEnabled(false);
        mStockListView.setFocusableInTouchMode(false);
        mStockListView.setEnableLoadMore(false);
        mStockListView.setEnableRefresh(false);
        mStockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String childViewTag) {
                // childViewTag is ignored, so a tap on any child of a row navigates. position
                // indexes mList, which holds only the truncated rows and is also the list
                // published for the K-line page.
                StockListDataUtil.getInstance().setStockList(mList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position).withSerializable("stock", (Serializable) mList.get(position)).navigation();
            }
        });
        mMoreBtn = findViewById(R.id.more_index_btn);
        titleTv = findViewById(R.id.view_title);
        titleTv.setText(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));
        findViewById(R.id.more_index_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onViewClick();
                }
            }
        });
    }

    public void setDatas(List<Stock> stockList, List<TitleConfig> pageShowTitles) {
        mList.clear();
        // Copies only the first NUMBER_5 rows when the input is longer; the caller's list itself
        // is left unchanged.
        if (stockList.size() > QuoteInterfaceLibConfig.NUMBER_5) {
            for (int i = 0; i < QuoteInterfaceLibConfig.NUMBER_5; i++) {
                mList.add(stockList.get(i));
            }
        } else {
            mList.addAll(stockList);
        }

        this.pageShowTitles.clear();
        // Always reads exactly NUMBER_2 entries, so the titles argument must hold at least that
        // many or get throws IndexOutOfBoundsException. The parameter shadows the field, hence
        // this.pageShowTitles.
        for (int i = 0; i < QuoteInterfaceLibConfig.NUMBER_2; i++) {
            this.pageShowTitles.add(pageShowTitles.get(i));
        }
        if (mStockListView != null) {
            mStockListView.configTitleList(this.pageShowTitles);
            mStockListView.clearAndAppendData(mList);
        }

        if (mMoreBtn != null) {
            // Compares the original stockList size, not mList, because mList is capped and could
            // never exceed the limit.
            if (stockList.size() > QuoteInterfaceLibConfig.NUMBER_5) {
                mMoreBtn.setVisibility(View.VISIBLE);
            } else {
                mMoreBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The parameter named titleTv is the text, while this.titleTv is the TextView.
     */
    public void setTitle(String titleTv) {
        this.titleTv.setText(titleTv);
    }
    public String getTitle(){
        return  titleTv.getText().toString();
    }
    /**
     * 展示更多股票，数量上限为 NUMBER_10
     */
    public void setAllDatas(List<Stock> stockList, List<TitleConfig> pageShowTitles) {
        // Same steps as setDatas with a cap of NUMBER_10 instead of NUMBER_5, so the same
        // title-count precondition holds.
        mList.clear();
        if (stockList.size() > QuoteInterfaceLibConfig.NUMBER_10) {
            for (int i = 0; i < QuoteInterfaceLibConfig.NUMBER_10; i++) {
                mList.add(stockList.get(i));
            }
        } else {
            mList.addAll(stockList);
        }
        this.pageShowTitles.clear();
        for (int i = 0; i < QuoteInterfaceLibConfig.NUMBER_2; i++) {
            this.pageShowTitles.add(pageShowTitles.get(i));
        }
        if (mStockListView != null) {
            mStockListView.configTitleList(this.pageShowTitles);
            mStockListView.clearAndAppendData(mList);
        }

        if (mMoreBtn != null) {
            if (stockList.size() > QuoteInterfaceLibConfig.NUMBER_10) {
                mMoreBtn.setVisibility(View.VISIBLE);
            } else {
                mMoreBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更换皮肤 刷新adapter
     */
    public void changeSkinRequestData() {
        // Redraws the rows the list view already holds; mList and the titles are left untouched.
        if (mStockListView != null) {
            mStockListView.notifyAllData();
        }
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick();
    }
}
