/*
 * Lists the user's indicator rating history, ten entries per request, with load-more paging. A
 * no-data message appears when the first page is empty. onCreate builds the list and adapter and
 * then calls getIndicatorHistory for page 1. The load-more listener raises mPage and calls the
 * same method, and each non-empty response is appended to mList. When a launched screen returns
 * request code 1 with result 101, the entry at the returned position is updated in place with the
 * new content and rate.
 */
package com.dradetro.shopmain.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.adapter.IndicatorHistoryAdapter;
import com.dradetro.shopmain.modal.ShopHistory;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class IndicatorHistoryActivity extends BaseActivity {

    /**
     * Page number sent with each request. It starts at 1, goes up before each load-more and goes
     * down after a failed load-more, but never below 1.
     */
    private int mPage = 1;

    private IndicatorHistoryAdapter mAdapter;

    /**
     * Created in initParamsAndValues, which onCreate runs before initView hands the list to the
     * adapter. Responses append to it, and onActivityResult edits its entries by position.
     */
    private ArrayList<ShopHistory> mList;

    private TextView mNoData;

    private AVLoadingIndicatorView mProgressBar;

    /**
     * True until the first response arrives. Only an empty first page shows the no-data text; any
     * later response is appended instead.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indicator_history);
        setBarColor();
        initParamsAndValues();
        initTooolBar();
        initView();
        getIndicatorHistory();
    }

    /**
     * 信息栏颜色修改
     */
    private void setBarColor() {
        //21：5.0
        if (Build.VERSION.SDK_INT > 21) {
            //让布局延伸到状态栏下方，并设置状态栏颜色
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
            getWindow().setStatusBarColor(getResources().getColor(R.color.hlshopmainlib_toolbar));
        } else {
            //设置状态栏为透明色
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initTooolBar() {
        Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mToolBar.setTitle(R.string.indicator_rat);
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolBar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void initView() {
        RecyclerView mListView = (RecyclerView) findViewById(R.id.shop_listview);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mNoData = (TextView) findViewById(R.id.shop_nodata);
        mProgressBar = (AVLoadingIndicatorView) findViewById(R.id.shop_progressbar);
        // Shown until the first response or error arrives; both callbacks hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        mAdapter = new IndicatorHistoryAdapter(mList, this);
        mListView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPage++;
                getIndicatorHistory();
            }
        });
    }

    private void initParamsAndValues() {
        mList = new ArrayList<>();
    }

    private void getIndicatorHistory() {
        // The jwcode goes through DESPlusUtil.encryptString. The page size is fixed at 10, and the
        // current language parameter is sent with every request.
        ShoppingDataManager.getInstance().getIndicatorHistory(DESPlusUtil.encryptString(UserManager
                        .getLoginUser(mContext).getJwcode(), true),
                String.valueOf(mPage), String.valueOf(10), LanguageUtil.getInstance()
                        .getLanguage(IndicatorHistoryActivity.this).getParam())
                .subscribe(new SimpleSubscriber<List<ShopHistory>>() {
                    @Override
                    public void onNext(List<ShopHistory> shopHistories) {
                        // Completion is signalled before the empty check. An empty page then marks
                        // paging as ended, whether it is the first page or a later one.
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                        if (shopHistories.size() == 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                        // Example: a first page with 0 items shows mNoData. A later empty page,
                        // when mIsFirst is already false, takes the else branch, adds nothing and
                        // only refreshes the adapter.
                        if (mIsFirst && shopHistories.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mList.addAll(shopHistories);
                            mAdapter.notifyDataSetChanged();
                        }
                        mIsFirst = false;
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Guarded so a failed first request leaves mPage at 1. A failed load of
                        // page 3 sets it back to 2, so the next load-more asks for page 3 again.
                        if (mPage > 1) {
                            mPage--;
                        }
                        mAdapter.getLoadMoreModule().loadMoreFail();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result 101 is handled. The returned pos indexes mList directly,
        // and a missing pos (default -1) or an empty list skips the update.
        if (requestCode == 1 && resultCode == 101) {
            Bundle bundle = data.getExtras();
            String content = bundle.getString("content");
            String rate = bundle.getString("rate");
            int pos = bundle.getInt("pos", -1);
            if (pos != -1 && mList.size() > 0) {
                mList.get(pos).setContent(content);
                mList.get(pos).setStar(rate);
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
