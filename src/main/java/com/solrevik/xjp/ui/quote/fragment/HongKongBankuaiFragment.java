/*
 * Shows one Hong Kong stock block at a time as a two-column list, where a code/name column and a
 * data column scroll together, and lets the user switch blocks with a row of tabs. Each tab click
 * stores an index in clicked. resetClicked then redraws the highlight and the "more" button, and
 * getStockData fetches that block's stocks in one of two ways: it resolves block member codes
 * through Server, or it requests block samples by code. Both callbacks refill the single mDatas
 * list that both adapters were built on, so one clear-and-add updates both columns. Tapping a row
 * hands mDatas to StockListDataUtil and opens StockKlineActivity with extras chosen by clicked.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.quote.activity.HkSampleActivity;
import com.solrevik.xjp.ui.quote.activity.HongKongOtherBanKuaiActivity;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesCodeAdapter;
import com.solrevik.xjp.ui.quote.adapter.MalaysiaFuturesDataAdapter;
import com.solrevik.xjp.ui.quote.view.DirectionScrollView;
import com.solrevik.xjp.ui.quote.view.SlideWrapperView;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockMap;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import com.obranor.hw.util.StockListDataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 港股板块
 */
public class HongKongBankuaiFragment extends Fragment implements View.OnClickListener {
    /**
     * Taken from getActivity() in onCreateView and used for the adapters, intents, toasts and
     * every Server.getInstance call.
     */
    private Context mContext;
    /**
     * Root of the inflated layout; every findViewById in resetClicked goes through it, so
     * resetClicked can only run after onCreateView has assigned it.
     */
    private View mView;

    private AVLoadingIndicatorView mLoading;
    private SmartRefreshLayout mSRLayout;
    /**
     * Selection state. 0 is dradetro_block, 1 is hangseng_block, and 3 to 8 are the sample blocks; 2
     * is never assigned. It drives the highlighted tab, the data source, the visibility of "more"
     * and the extras passed to StockActivity.
     */
    private int clicked;      //处理点击事件

    /**
     * The one list both adapters were constructed with; the callbacks only clear and refill this
     * instance and never reassign the field, so both columns keep reading the same rows.
     */
    private List<Stock> mDatas = new ArrayList<>();
    private MalaysiaFuturesCodeAdapter mMalaysiaFuturesCodeAdapter;
    private MalaysiaFuturesDataAdapter mMalaysiaFuturesDataAdapter;
    private RecyclerView stockCodeNameRV;
    private RecyclerView containRV;

    /**
     * Page number passed to getBlockSamples for the sample tabs; the block tabs always request
     * with a fixed 1 instead.
     */
    private int mPage = 1;//页码

    /**
     * Returns a fresh fragment with no arguments, so clicked starts at its default until
     * onActivityCreated sets it.
     */
    public static HongKongBankuaiFragment getInstance() {
        return new HongKongBankuaiFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so the views are already wired; resetting
        // clicked to 0 and redrawing here returns the selection to the first block whenever the
        // host activity is created again, and onResume then loads that block.
        initParamsAndValues();
        resetClicked();
    }

    private void initParamsAndValues() {
        clicked = 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hongkong_bankuai, container, false);
        mContext = getActivity();

        initView();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the currently selected block each time the fragment returns to the foreground,
        // for example after coming back from StockKlineActivity or HkSampleActivity.
        getStockData();
    }

    private void initView() {
        //板块
        mView.findViewById(R.id.dradetro_block).setOnClickListener(this);
        mView.findViewById(R.id.hangseng_block).setOnClickListener(this);
        mView.findViewById(R.id.others_block).setOnClickListener(this);
        //其他
        mView.findViewById(R.id.hk_stock_connect).setOnClickListener(this);
        mView.findViewById(R.id.sz_hk_stock_connect).setOnClickListener(this);
        mView.findViewById(R.id.sh_hk_stock_connect).setOnClickListener(this);
        mView.findViewById(R.id.ah_stock).setOnClickListener(this);
        mView.findViewById(R.id.red_chips_stock).setOnClickListener(this);
        mView.findViewById(R.id.sub_new_stock).setOnClickListener(this);

        // Opens the full sample list for the selected sample tab. For clicked 0 or 1,
        // getSelectCode and getSelectName both return an empty string, so the click returns
        // without doing anything; resetClicked also hides "more" for those two tabs.
        mView.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = getSelectCode();
                String name = getSelectName();
                if (name.equals("") || code.equals("")) {
                    return;
                }
                Intent intent = new Intent(mContext, HkSampleActivity.class);
                intent.putExtra("blockname", name);
                intent.putExtra("blockcode", code);
                startActivity(intent);
            }
        });
        mLoading = (AVLoadingIndicatorView) mView.findViewById(R.id.loading);

        SlideWrapperView slideWrapperView = (SlideWrapperView) mView.findViewById(R.id.slide_wrapper_view);     //滑动应该封装的view
        DirectionScrollView stockListScrollView = (DirectionScrollView) mView.findViewById(R.id.stockListView);
        DirectionScrollView containScrollView = (DirectionScrollView) mView.findViewById(R.id.containScrollView);
        stockCodeNameRV = (RecyclerView) mView.findViewById(R.id.stock_code_name);
        containRV = (RecyclerView) mView.findViewById(R.id.contain);

        LinearLayoutManager stockCodeNameLayoutManager = new LinearLayoutManager(mContext);
        stockCodeNameLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesCodeAdapter = new MalaysiaFuturesCodeAdapter(mContext, mDatas);
        stockCodeNameRV.setLayoutManager(stockCodeNameLayoutManager);
        stockCodeNameRV.setAdapter(mMalaysiaFuturesCodeAdapter);

        LinearLayoutManager containLayoutManager = new LinearLayoutManager(mContext);
        containLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMalaysiaFuturesDataAdapter = new MalaysiaFuturesDataAdapter(mContext, mDatas);
        containRV.setLayoutManager(containLayoutManager);
        containRV.setAdapter(mMalaysiaFuturesDataAdapter);


        slideWrapperView.add(containRV, stockCodeNameRV);         //让containRV, stockCodeNameRV 两个RV联动

        slideWrapperView.add(containScrollView, stockListScrollView);       //让左右两个标题也联动起来


        mSRLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        // Both pull gestures are turned off, so data is loaded only from onResume and from tab
        // clicks.
        mSRLayout.setEnableLoadMore(false);
        mSRLayout.setEnableRefresh(false);

        /**
         * 设置item中子View的点击事件
         */
        mMalaysiaFuturesDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Publishes the whole current list to the StockListDataUtil singleton before
                // StockKlineActivity is started, so the list is in place together with the index
                // sent in switch_index.
                StockListDataUtil.getInstance().setStockList(mDatas);

                Intent intent = new Intent(mContext, StockKlineActivity.class);
                // The two block tabs send an origin key and switch_index 0. Sample tabs send no
                // origin, and switch_index is the tapped row; for example, tapping the fourth row
                // of a sample tab sends 3.
                if (clicked == 0) {     //香港板块
                    intent.putExtra("origin", "hlblock");
                    intent.putExtra("switch_index", 0);
                    //..恒生板块
                } else if (clicked == 1) {
                    intent.putExtra("origin", "hsblock");
                    intent.putExtra("switch_index", 0);
                } else {
                    intent.putExtra("switch_index", position);
                }
                // position indexes mDatas directly, which holds because the adapters display
                // mDatas itself.
                Stock stock = mDatas.get(position);
                intent.putExtra("stock", (Serializable) stock);
                startActivity(intent);
            }
        });
        // Same handling for taps in the code/name column, so tapping either column of a row opens
        // the same stock with the same extras.
        mMalaysiaFuturesCodeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockListDataUtil.getInstance().setStockList(mDatas);

                Intent intent = new Intent(mContext, StockKlineActivity.class);
                if (clicked == 0) {     //香港板块
                    intent.putExtra("origin", "hlblock");
                    intent.putExtra("switch_index", 0);
                    //..恒生板块
                } else if (clicked == 1) {
                    intent.putExtra("origin", "hsblock");
                    intent.putExtra("switch_index", 0);
                } else {
                    intent.putExtra("switch_index", position);
                }
                Stock stock = mDatas.get(position);
                intent.putExtra("stock", (Serializable) stock);
                startActivity(intent);
            }
        });

        // Applies the initial highlight; with clicked at 0 this selects dradetro_block and hides
        // "more".
        resetClicked();
    }


    /**
     * Maps a sample tab index to the block code passed to HkSampleActivity; these codes must match
     * the ones getStockData passes to getSortSamplesData for the same index, or "more" would open
     * a different block from the one listed. Any value outside 3 to 8 yields "".
     */
    private String getSelectCode() {
        String code = "";
        switch (clicked) {
            case 3:
                code = "GGT";
                break;
            case 4:
                code = "SGTHK";
                break;
            case 5:
                code = "HGTHK";
                break;
            case 6:
                code = "GQGA+H";
                break;
            case 7:
                code = "HCG";
                break;
            case 8:
                code = "GG-CXG";
                break;
        }

        return code;
    }

    /**
     * Display name for the same indices 3 to 8, read from string resources; any other value yields
     * "", which makes the "more" click return early.
     */
    private String getSelectName() {
        String blockName = "";
        switch (clicked) {
            case 3:
                blockName = getString(R.string.hk_stock_connect);
                break;
            case 4:
                blockName = getString(R.string.sz_hk_stock_connect);
                break;
            case 5:
                blockName = getString(R.string.sh_hk_stock_connect);
                break;
            case 6:
                blockName = getString(R.string.a_h_stock);
                break;
            case 7:
                blockName = getString(R.string.red_chip_stock);
                break;
            case 8:
                blockName = getString(R.string.secondary_new_stock);
                break;
        }

        return blockName;
    }

    /**
     * Clears all nine tab views first and then selects only the one for clicked, so for 0, 1 and 3
     * to 8 exactly one tab is highlighted. others_block is always left unselected because no
     * clicked value maps to it. "more" is shown for 3 to 8 and hidden for 0 and 1; any other value
     * selects nothing and leaves "more" as it was.
     */
    private void resetClicked() {
        //板块1,板块2
        mView.findViewById(R.id.dradetro_block).setSelected(false);
        mView.findViewById(R.id.hangseng_block).setSelected(false);
        //更多
        mView.findViewById(R.id.others_block).setSelected(false);
        //沪港通,深港通
        mView.findViewById(R.id.hk_stock_connect).setSelected(false);
        mView.findViewById(R.id.sz_hk_stock_connect).setSelected(false);
        mView.findViewById(R.id.sh_hk_stock_connect).setSelected(false);
        mView.findViewById(R.id.ah_stock).setSelected(false);
        mView.findViewById(R.id.red_chips_stock).setSelected(false);
        mView.findViewById(R.id.sub_new_stock).setSelected(false);

        switch (clicked) {
            case 0:
                //板块1,板块2
                mView.findViewById(R.id.dradetro_block).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.GONE);
                break;
            case 1:
                mView.findViewById(R.id.hangseng_block).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.GONE);
                break;
            case 3:
                mView.findViewById(R.id.hk_stock_connect).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            case 4:
                //沪港通,深港通
                mView.findViewById(R.id.sz_hk_stock_connect).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            case 5:
                mView.findViewById(R.id.sh_hk_stock_connect).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            case 6:
                mView.findViewById(R.id.ah_stock).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            case 7:
                mView.findViewById(R.id.red_chips_stock).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            case 8:
                mView.findViewById(R.id.sub_new_stock).setSelected(true);
                mView.findViewById(R.id.more).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.dradetro_block:
                clicked = 0;
                break;
            case R.id.hangseng_block:
                clicked = 1;
                break;
            // others_block opens a separate activity and leaves clicked unchanged, so the
            // resetClicked and getStockData below only redraw and reload the block that was
            // already selected.
            case R.id.others_block:
                Intent intent = new Intent(mContext, HongKongOtherBanKuaiActivity.class);
                startActivity(intent);
                break;
            case R.id.hk_stock_connect:
                clicked = 3;
                break;
            case R.id.sz_hk_stock_connect:
                clicked = 4;
                break;
            case R.id.sh_hk_stock_connect:
                clicked = 5;
                break;
            case R.id.ah_stock:
                clicked = 6;
                break;
            case R.id.red_chips_stock:
                clicked = 7;
                break;
            case R.id.sub_new_stock:
                clicked = 8;
                break;
        }

        // The redraw has to follow the clicked update, and the fetch follows so the list matches
        // the newly highlighted tab.
        resetClicked();
        getStockData();
    }


    private void getStockData() {
        // The indicator stays visible until a server callback hides it.
        mLoading.setVisibility(View.VISIBLE);

        // Stays empty when no block map exists under the key, in which case getBlockSortData sends
        // an empty request list.
        Set<String> blockSet = new HashSet<>();         //所有板块的item

        switch (clicked) {
            case 0:
                //香港板块
                if (StockMap.getInstance().getBlockMapName("hlblock") != null) {
                    // Only the keys of the block map are used; they are the codes later resolved
                    // through Server.find.
                    blockSet.addAll(StockMap.getInstance().getBlockMapName("hlblock").keySet());
                }
                getBlockSortData(blockSet);
                break;
            case 1:
                //恒生板块
                if (StockMap.getInstance().getBlockMapName("hsblock") != null) {
                    blockSet.addAll(StockMap.getInstance().getBlockMapName("hsblock").keySet());
                }
                getBlockSortData(blockSet);
                break;
            // The six sample tabs use the same codes that getSelectCode returns for each index.
            case 3:
                //港股通
                getSortSamplesData("GGT");
                break;
            case 4:
                //深港通
                getSortSamplesData("SGTHK");
                break;
            case 5:
                //沪港通
                getSortSamplesData("HGTHK");
                break;
            case 6:
                //A+H股
                getSortSamplesData("GQGA+H");
                break;
            case 7:
                //红筹股
                getSortSamplesData("HCG");
                break;
            case 8:
                //次新股
                getSortSamplesData("GG-CXG");
                break;
        }

    }

    /**
     * 1.板块
     *
     * @param blockSet
     */
    private void getBlockSortData(Set<String> blockSet) {
        // Resolves each member code through Server.find and skips any code it returns null for.
        // Because blockSet is a HashSet, the request order is not the order of the block map.
        List<Stock> params = new ArrayList<>();
        Iterator<String> blockItor = blockSet.iterator();
        while (blockItor.hasNext()) {
            String code = blockItor.next();
            if (Server.getInstance(mContext).find(code) != null) {
                params.add(Server.getInstance(mContext).find(code));
            }
        }

        Server.getInstance(mContext).getBlockSortData(params, 1, new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> data, boolean isFull) {
                mLoading.setVisibility(View.GONE);

                // Clearing before the emptiness check means an empty or null response leaves the
                // list blank instead of showing the previous block's rows.
                mDatas.clear();
                if (data != null && data.size() != 0) {
                    mDatas.addAll(data);
                } else {
                    mSRLayout.finishLoadMore();
                    mSRLayout.finishRefresh();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                }

                // When isFull is false, this ends any refresh or load-more state and, one second
                // later, scrolls both columns back to row 0 together so they stay aligned after
                // the data change.
                if (!isFull) {
                    mSRLayout.finishLoadMore();
                    mSRLayout.finishRefresh();
                    //延迟后将两个列表滚回顶部
                    new Handler().postDelayed(() -> {
                        stockCodeNameRV.scrollToPosition(0);
                        containRV.scrollToPosition(0);
                    }, 1000);
                }
                // Both adapters wrap mDatas, so both must be notified or the two columns would
                // show different rows.
                mMalaysiaFuturesDataAdapter.notifyDataSetChanged();
                mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Loads page mPage of samples for a sample block code with the same clear, refill and notify
     * sequence as getBlockSortData. An empty response also marks load-more as having no more data.
     */
    private void getSortSamplesData(String code) {
        Server.getInstance(mContext).getBlockSamples(code, mPage, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> rankingList, boolean isFull) {
                mLoading.setVisibility(View.GONE);

                mDatas.clear();
                if (rankingList != null && rankingList.size() != 0) {

                    mDatas.addAll(rankingList);

                } else {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMoreWithNoMoreData();
                    Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
                }

                if (!isFull) {
                    mSRLayout.finishRefresh();
                    mSRLayout.finishLoadMore();
                    new Handler().postDelayed(() -> {
                        stockCodeNameRV.scrollToPosition(0);
                        containRV.scrollToPosition(0);
                    }, 1000);
                }

                mMalaysiaFuturesDataAdapter.notifyDataSetChanged();
                mMalaysiaFuturesCodeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called on every pause; it is the counterpart of the reload that onResume performs.
        stopAutoPush();
    }

    private void stopAutoPush(){

    }
}
