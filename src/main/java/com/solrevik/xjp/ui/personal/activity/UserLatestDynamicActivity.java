/*
 * Shows the logged-in user's latest activity as a paged list with pull-to-refresh and load-more.
 * Both gestures funnel into getLatestDynamic, which requests page mPage with 10 items per page and
 * merges the result into mUserItems, the list handed to the adapter. mPage is the shared paging
 * cursor: onLoadMore advances it before fetching, onRefresh resets it to 1, and failed load-mores
 * step it back. onCreate loads the first page without clearing, since the list starts empty.
 */
package com.solrevik.xjp.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.MessageDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.personal.adapter.UserLatestDynamicAdapter;
import com.solrevik.xjp.ui.personal.modal.LatestDynamicEntity;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户最新动态
 */

public class UserLatestDynamicActivity extends BaseActivity implements OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    private TextView mNoData;
    private RecyclerView mListView;
    private UserLatestDynamicAdapter mUserAdatper;
    //加载中显示的布局
    private AVLoadingIndicatorView mLoading;

    //动态列表的数据项
    private List<LatestDynamicEntity> mUserItems=new ArrayList<>();

    /**
     * Page number of the most recent request, starting at 1; it is moved before each request, so
     * it already points at the page in flight.
     */
    private int mPage=1;

    /**
     * 下拉刷新，更新所有数据
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_latest_dynamic);
        initToolBar();
        initView();
        getLatestDynamic(false);
    }

    private void initView() {
        mLoading=(AVLoadingIndicatorView)findViewById(R.id.user_dynamic_loading);
        mNoData=(TextView)findViewById(R.id.noData);

        mListView =(RecyclerView)findViewById(R.id.user_dynamic_listview);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
        mListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mUserAdatper = new UserLatestDynamicAdapter(this,mUserItems);
        mListView.setAdapter(mUserAdatper);

        // Positions index straight into mUserItems, so rows must stay in the same order as this
        // list; the chosen entry's id and type go to the detail screen under the keys id and lx.
        mUserAdatper.setOnItemClickListener((adapter, view, position) -> {
            LatestDynamicEntity dynamicEntity = mUserItems.get(position);
            Intent intent;
            intent = new Intent(this, DetailContentAcitivity.class);
            intent.putExtra("id", dynamicEntity.getId());
            intent.putExtra("lx", dynamicEntity.getType());
            startActivity(intent);
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mUserAdatper.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.personal_dynamic);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
    }

    public void getLatestDynamic(Boolean isRefresh) {
        // Requires a logged-in user, since the token comes from UserManager's current user and is
        // encrypted before sending.
        String token = DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), false);
        MessageDataManager.getInstance().getLatestEntity(token, mPage+"","10","1")
                .subscribe(new SampleSubscriber<List<LatestDynamicEntity>>() {
                    @Override
                    public void onNext(List<LatestDynamicEntity> messages) {
                        // A refresh clears the old items only when the new page arrives, so the
                        // previous rows stay on screen while the request runs and also stay if it
                        // fails.
                        if(isRefresh) {
                            mUserItems.clear();
                        }
                        mUserItems.addAll(messages);
                        mUserAdatper.getLoadMoreModule().loadMoreComplete();
                        // The empty view appears only when page 1 comes back empty; an empty later
                        // page keeps the existing rows and instead calls loadMoreEnd, so load-more
                        // stops asking for further pages.
                        if (mPage == 1 && messages.size() == 0) {
                            mNoData.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mNoData.setVisibility(View.GONE);
                        }
                        if (messages.size() == 0) {
                            mUserAdatper.getLoadMoreModule().loadMoreEnd();
                        }
                        mUserAdatper.notifyDataSetChanged();
                        mSwipeRefreshLayout.setRefreshing(false);
                        mLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserLatestDynamicActivity.this, R.string.load_retry,Toast.LENGTH_SHORT).show();
                        mLoading.setVisibility(View.GONE);
                        mUserAdatper.getLoadMoreModule().loadMoreFail();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Stepping back undoes onLoadMore's increment: if loading page 3 fails,
                        // mPage returns to 2 and the next load-more asks for page 3 again. A
                        // failed refresh leaves mPage at 1.
                        if (!isRefresh && mPage > 1) {
                            mPage--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the error path in getLatestDynamic reverses this on
        // failure.
        mPage++;
        getLatestDynamic(false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 also makes the next load-more after this refresh continue from page 2.
        mPage=1;
        getLatestDynamic(true);
    }
}
