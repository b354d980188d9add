/*
 * Shows a three-column grid of Malaysia futures entries loaded from QuoteInterfaceLibConfig, and
 * tapping one opens SecondLevelMarketActivity for that entry. onCreate fills the list before
 * onCreateView builds the adapter over it. It also records market type 24544 and its StockMarket
 * parameters as the selected market in MarketConfigServiceManager.
 */
package com.dradetro.hwquoteinterface.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.adapter.MalaysiaFuturesAdapter;
import com.dradetro.hwquoteinterface.quotation.model.MalaysiaFuturesInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.obranor.hw.market.StockMarket;

import java.util.ArrayList;
import java.util.List;

public class MalaysiaFuturesFragment extends BaseFragment {

    private Context mContext;
    private View mView;
    private RecyclerView mRecyclerview;
    private MalaysiaFuturesAdapter mAdapter;
    private List<MalaysiaFuturesInfo> mList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is cleared before refilling so that a repeated onCreate does not duplicate
        // entries. Because the selection is saved here, it is written whenever this fragment is
        // created, not only when its tab is chosen.
        mContext = getActivity();
        mList.clear();
        mList.addAll(QuoteInterfaceLibConfig.getMalaysiaFuturesDatas());
        // 保存当前选择的市场
        MarketConfigServiceManager.setSelectMarketType(mContext, (short) 24544);
        // 保存当前选择的市场参数
        MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam((short) 24544));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_malaysia_futures_market, container, false);
        initView();
        return mView;
    }

    /**
     * The click handler reads the entry at the clicked position from mList, so it relies on the
     * adapter showing entries in mList order. Nested scrolling is turned off on the grid.
     */
    private void initView() {
        mRecyclerview = mView.findViewById(R.id.malaysia_futures_container);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mLayoutManager.setSmoothScrollbarEnabled(false);
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new MalaysiaFuturesAdapter(mContext, mList);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                doIntent(mList.get(position).getName());
            }
        });
    }

    /**
     * The entry's name travels as title_name. The type constant travels under extra_type.
     */
    private void doIntent(String title) {
        Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
        intent.putExtra("title_name", title);
        intent.putExtra("extra_type", SecondLevelMarketActivity.MALAYSIA_FUTURES_TYPE);
        startActivity(intent);
    }

}
