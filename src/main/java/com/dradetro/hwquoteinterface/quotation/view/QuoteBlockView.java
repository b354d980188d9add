/*
 * Titled card that shows sector quotes in a GridView with a "more" button. setDatas refills one
 * list shared with QuotationBlockAdapter and shows the button only when rows exceed the display
 * limit mSize. setMaxNum and setHaveMaxUpRateStock forward their settings to the adapter. Tapping
 * a cell hands the whole list to StockListDataUtil and routes to the K-line page at that position,
 * while the button forwards to the registered listener.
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
import com.dradetro.hwquoteinterface.quotation.adapter.QuotationBlockAdapter;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 板块行情数据展示的view
 */
public class QuoteBlockView extends LinearLayout {

    private Context mContext;
    private GridView mGridView;
    private TextView mMoreBtn;

    private QuotationBlockAdapter mAdapter;

    /**
     * 板块数据为全部显示，所以此数值为UI显示范围限制
     */
    private int mSize = QuoteInterfaceLibConfig.NUMBER_3;

    /**
     * The adapter receives this same instance in init, so it must be cleared and refilled in
     * place, never reassigned, or the grid would keep showing the old list.
     */
    private List<Stock> mList = new ArrayList<>();
    private QuoteStockView.OnViewClickListener mListener;
    private TextView titleTv;
    private boolean isHaveMaxUpRateStock = false;

    /**
     * 设置是否显示最大涨幅股票
     */
    public void setHaveMaxUpRateStock(boolean haveMaxUpRateStock){
        // init has already read this field during construction, so from here on only the adapter
        // call changes what is shown.
        isHaveMaxUpRateStock = haveMaxUpRateStock;
        if (mAdapter != null){
            mAdapter.setHaveMaxUpRateStock(haveMaxUpRateStock);
        }
    }

    /**
     * Chains to the three-argument constructor, which already sets mContext and runs init, so the
     * assignment after it changes nothing.
     */
    public QuoteBlockView(Context context) {
        this(context, null);
        mContext = context;
    }

    public QuoteBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public QuoteBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.view_market_block_layout, this);
        mGridView = findViewById(R.id.quote_index_data_container);
        mAdapter = new QuotationBlockAdapter(mContext, mList);
        mGridView.setAdapter(mAdapter);
        mAdapter.setmSize(mSize);
        mAdapter.setHaveMaxUpRateStock(isHaveMaxUpRateStock);
        // A colour of 0 is fully transparent, so pressed cells get no selector highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list, not only the visible cells, is published, and position indexes
                // that same list. The cast requires each Stock to be Serializable at runtime.
                StockListDataUtil.getInstance().setStockList(mList);
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").withInt("switch_index", position).withSerializable("stock", (Serializable) mList.get(position)).navigation();
            }
        });
        mMoreBtn = findViewById(R.id.more_index_btn);
        titleTv = findViewById(R.id.view_title);
        titleTv.setText(mContext.getResources().getString(R.string.hwquoteinterface_market_block));
        findViewById(R.id.more_index_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onViewClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public String getTitle(){
        return titleTv.getText().toString();
    }

    /**
     * Only updates the adapter's limit; the more-button visibility is recomputed on the next
     * setDatas call.
     */
    public void setMaxNum(int num) {
        mSize = num;
        if (mAdapter != null) {
            mAdapter.setmSize(num);
        }
    }

    public void setDatas(List<Stock> stockList) {
        // A null stockList makes addAll throw after mList has already been cleared.
        mList.clear();
        mList.addAll(stockList);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mMoreBtn != null) {
            // The button shows only when rows exceed the limit: after setMaxNum(3), four rows show
            // it and three hide it.
            if (mList.size() > mSize) {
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
