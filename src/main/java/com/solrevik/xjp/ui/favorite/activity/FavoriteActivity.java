/*
 * Reads the group from the Intent and lists its favourites as Stock objects in a RecyclerView;
 * pull-to-refresh reloads the whole list. load empties mDatas and fills it again from
 * FavoriteService, in the order FavoriteService returns, looking each stock up in StockDB, then
 * tells the adapter. The adapter and the click handler use the same mDatas, so a tap's position
 * always matches the list shown.
 */
package com.solrevik.xjp.ui.favorite.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.common.BaseActivity;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.service.FavoriteService;
import com.obranor.hw.util.StockListDataUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.favorite.adapter.MyStockDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The stocks of one favourite group (extra "group", the ObjectBox FavoriteGroup), the last added
 * first; a tap opens the stock's chart and pages through the group.
 */
public class FavoriteActivity extends BaseActivity {
    /**
     * The adapter holds this same list. load clears and refills it but never replaces it, so the
     * adapter keeps showing its current contents.
     */
    private final List<Stock> mDatas = new ArrayList<>();
    private MyStockDataAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private FavoriteGroup mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixuan);
        // A missing group leaves mGroup null: the title falls back to the favourites label and
        // load shows an empty list.
        mGroup = (FavoriteGroup) getIntent().getSerializableExtra("group");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mGroup != null ? mGroup.getGroupName() : getString(R.string.activity_label_favorites));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        // The loading view is hidden at once, because load fills the list synchronously before
        // onCreate returns.
        findViewById(R.id.loading).setVisibility(View.GONE);

        RecyclerView listView = findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyStockDataAdapter(this, mDatas);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The chart screen gets the whole group to page through, and switch_index is the
            // tapped row's position in it.
            StockListDataUtil.getInstance().setStockList(mDatas);
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", mDatas.get(position))
                    .withInt("switch_index", position)
                    .navigation(this);
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // All of a group's stocks load at once, so there is no load-more.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> load());
        load();
    }

    private void load() {
        mDatas.clear();
        List<Favorite> favorites = mGroup == null ? null : FavoriteService.getInstance().findAllByGroupId(mGroup.getGroupId());
        if (favorites != null) {
            for (Favorite favorite : favorites) {
                Stock stock = StockDB.getInstance().find(favorite.getStockCode(), favorite.getStockType());
                // A stock unknown to StockDB still gets a row, built from the favourite's type and
                // its code, which also serves as the inner code.
                if (stock == null) {
                    stock = new Stock();
                    stock.setCode(favorite.getStockCode());
                    stock.setInnerCode(favorite.getStockCode());
                    stock.setType(favorite.getStockType());
                }
                mDatas.add(stock);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Stops the refresh animation; on the first call, from onCreate, no refresh is running.
        mRefreshLayout.finishRefresh();
    }
}
