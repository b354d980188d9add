/*
 * Titled card that shows index quotes in a GridView backed by QuotationIndexAdapter, with a fixed
 * display limit of NUMBER_3 and a "more" button. setDatas refills the list shared with the adapter
 * and toggles the button. A cell tap publishes the list to StockListDataUtil and routes to the
 * K-line page at that position. A button tap goes to the listener registered with
 * setOnViewClickListener.
 */
package com.dradetro.hwquoteinterface.quotation.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.adapter.QuotationIndexAdapter;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 指数行情数据展示的view
 */
public class QuoteIndexView extends LinearLayout {

    private Context mContext;
    private GridView mGridView;
    private TextView mMoreBtn;

    private QuotationIndexAdapter mAdapter;

    /**
     * The adapter receives this instance in init, so setDatas changes its contents in place
     * instead of replacing it.
     */
    private List<Stock> mList = new ArrayList<>();
    private QuoteStockView.OnViewClickListener mListener;
    private TextView titleTv;

    /**
     * Chains to the three-argument constructor, where mContext is set and init runs; the later
     * assignment repeats that.
     */
    public QuoteIndexView(Context context) {
        this(context, null);
        mContext = context;
    }

    public QuoteIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public QuoteIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_market_index_layout, this);
        mGridView = findViewById(R.id.quote_index_data_container);
        mAdapter = new QuotationIndexAdapter(mContext, mList);
        // The limit is fixed here and matched by the more-button check in setDatas; unlike the
        // block view, there is no setter to change it.
        mAdapter.setmSize(QuoteInterfaceLibConfig.NUMBER_3);
        mGridView.setAdapter(mAdapter);
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Publishes the whole list before navigating, so the target page receives it along
                // with the tapped position. The cast requires the Stock at runtime to be
                // Serializable.
                StockListDataUtil.getInstance().setStockList(mList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position).withSerializable("stock", (Serializable) mList.get(position)).navigation();
            }
        });
        mMoreBtn = findViewById(R.id.more_index_btn);
        titleTv = findViewById(R.id.view_title);
        titleTv.setText(mContext.getResources().getString(R.string.hwquoteinterface_market_index));
        findViewById(R.id.more_index_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onViewClick();
                }
            }
        });
    }

    public String getTitle(){
        return titleTv.getText().toString();
    }

    public void setDatas(List<Stock> stockList) {
        mList.clear();
        mList.addAll(stockList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mMoreBtn != null) {
            // The button is shown only when the row count is strictly greater than the grid limit,
            // so a list exactly at the limit hides it.
            if (mList.size() > QuoteInterfaceLibConfig.NUMBER_3) {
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
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnViewClickListener(QuoteStockView.OnViewClickListener listener) {
        mListener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick();
    }
}
