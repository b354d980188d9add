/*
 * Shows a paged news list: onCreate sets up the toolbar and RecyclerView, then requests page 1,
 * and each pull-up on the SmartRefreshLayout advances mPage and requests the next page. Each reply
 * is appended to mList, which the adapter reads directly, so the list and the adapter share one
 * backing collection. Tapping an item opens NewWebviewActivity with either the item's inline text
 * or its URL routed through a document viewer, chosen by the item type. mContext must be set
 * before initView and requestNews run, since the click handler and the language lookup both use
 * it.
 */
package com.solrevik.xjp.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.solrevik.xjp.common.adapter.NewsListAdapter;
import com.dradetro.hwnews.model.NewDetailsMode;
import com.dradetro.hwnews.model.NewsInfoEntity;
import com.solrevik.xjp.network.HomeDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.market.StockMarket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewsListActivity extends BaseActivity {

    /**
     * Alias for this activity, assigned in initParamsAndValues and used for intents and the
     * language lookup.
     */
    private Context mContext;
    private ProgressBar mLoadingView;
    private SmartRefreshLayout mSRLayout;

    public static final String PARAMS_NewsList_NAME = "titleName";

    private RecyclerView recyclerView;

    /**
     * The adapter holds this same instance; it is only appended to and never cleared, so pages
     * accumulate in request order.
     */
    private List<NewDetailsMode> mList = new ArrayList<>();

    private NewsListAdapter mAdapter;

    /**
     * Last page requested: starts at 1, goes up on each load-more and goes back down when a
     * load-more request fails.
     */
    private int mPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        // The context is set first because requestNews reads it, and initView runs before
        // requestNews because requestNews touches mLoadingView and mSRLayout.
        initParamsAndValues();
        initToolBar();
        initView();
        requestNews(mPage);
    }
    @SuppressLint("MissingInflatedId")
    private void initView(){
        recyclerView = findViewById(R.id.news_list);
        mLoadingView = findViewById(R.id.loading);
        mSRLayout = findViewById(R.id.refreshLayout);
        // With auto load-more off, the next page is fetched only when the user pulls up
        // explicitly.
        mSRLayout.setEnableAutoLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Because the adapter wraps mList itself, requestNews only needs addAll plus
        // notifyDataSetChanged to show a new page.
        mAdapter = new NewsListAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int type = mList.get(position).getType();
                String content = mList.get(position).getContent();
                String url = mList.get(position).getUrl();
                // Type 1 shows the item's text content in the web view and type 2 opens its URL as
                // a document; any other type does nothing.
                if (type == 1) {
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    intent.putExtra("type", "text");
                    intent.putExtra("title", mList.get(position).getTitle());
                    intent.putExtra("textcontent", content);
                    mContext.startActivity(intent);
                } else if (type == 2) {
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);
                    // Uri.encode with ":/" allowed keeps colons and slashes but percent-encodes
                    // the rest, e.g. a space becomes %20, so the whole URL travels as one query
                    // value.
                    intent.putExtra("url", "https://docs.google.com/viewer?url=" +  Uri.encode(url, ":/"));
                    mContext.startActivity(intent);
                }
            }
        });

        mSRLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page number is raised before the request; onError lowers it again if this
            // request fails.
            mPage ++;
            requestNews(mPage);
        });
    }

    private void initToolBar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_news);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initParamsAndValues() {
        mContext = this;
    }

    /**
     * Builds the query from the current language, market parameter, page number and a fixed page
     * size of 15, and shows the spinner until a reply arrives.
     */
    private void requestNews(int page) {
        mLoadingView.setVisibility(View.VISIBLE);
        String lang = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        HashMap<String, String> map = new HashMap<>();
        map.put("langue", lang);
        map.put("market", StockMarket.getMarketParam());
        // Concatenating with an empty string turns the int into its decimal text, e.g. page 2
        // becomes "2".
        map.put("pageNumber", "" + page);
        map.put("pageSize", "15");
        HomeDataManager.getInstance().getNewsList(map).subscribe(new Subscriber<NewsInfoEntity>() {
            @Override
            public void onNext(NewsInfoEntity entity) {
                mLoadingView.setVisibility(View.GONE);
                // An empty page marks the end of the list and appends nothing.
                if (entity.getData().size() == 0) {
                    mSRLayout.finishLoadMoreWithNoMoreData();
                } else {
                    // A reported count below the page size of 15 also marks the end, but this last
                    // page's items are still appended.
                    if (entity.getPage().getCountNum() < 15) {
                        // 没有更多数据刷新
                        mSRLayout.finishLoadMoreWithNoMoreData();
                    }
                    mList.addAll(entity.getData());
                    mAdapter.notifyDataSetChanged();
                }
                // Both finish calls run so whichever gesture started the request, refresh or
                // load-more, is ended.
                mSRLayout.finishRefresh();
                mSRLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the spinner is hidden and a failed load-more page is requested again on the next pull-up.
                mLoadingView.setVisibility(View.GONE);
                // Only load-more pages roll back, and only if no later pull-up has already moved
                // mPage: page 3 failing while mPage is 3 sets mPage to 2.
                if (page > 1 && mPage == page) {
                    mPage = page - 1;
                }
                mAdapter.getLoadMoreModule().loadMoreFail();
                mSRLayout.finishLoadMore(false);
            }
        });
    }
}
