/*
 * Lists coin-exchange records in pages of 20. Page 1 is loaded on create, and later pages are
 * loaded when the adapter's load-more module asks for them. mPage holds the last page requested
 * and mIsCompleted gates onLoadMore so only one request runs at a time. The subscriber appends
 * results, ends paging on an empty page, and on error steps mPage back so the same page is asked
 * for again.
 */
package com.solrevik.xjp.ui.personal.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.UserDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.personal.adapter.CoinsRecordAdapter;
import com.solrevik.xjp.ui.personal.modal.CoinsRecordMode;
import com.solrevik.xjp.util.SampleSubscriber;
import com.dradetro.generaltools.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

public class CoinsRecordActivity extends BaseActivity implements OnLoadMoreListener {

    private List<CoinsRecordMode> mCrList = new ArrayList<>();

    private CoinsRecordAdapter mAdapter;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int mPage = 1;
    /**
     * Starts false, so onLoadMore does nothing until the first page returns. It is set true after
     * a non-empty page or an error, and stays false after an empty page, which stops further
     * requests.
     */
    private boolean mIsCompleted;
    private AVLoadingIndicatorView mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coins_record);
        initToolBar();
        initView();
        requestRecordTask(mPage);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_coins_record);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void initView() {
        RecyclerView recyclerView = findViewById(R.id.listview);
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds mCrList itself, so appending to the list and notifying the adapter
        // updates the view.
        mAdapter = new CoinsRecordAdapter(CoinsRecordActivity.this, mCrList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }

    /**
     * 金币兑换记录
     */
    private void requestRecordTask(int page) {
        // The login code is encrypted and sent as the token, with the language, the page number as
        // text and a fixed page size of "20".
        String jwCode = UserManager.getLoginUser().getToken().getJwcode();
        String token = DESPlusUtil.encryptString(jwCode, true);
        String language = LanguageUtil.getInstance().getLanguage(this).getParam();
        UserDataManager.getInstance().getCoinsRecord(token, language, "" + page, "20")
                .subscribe(new SampleSubscriber<List<CoinsRecordMode>>() {
                    @Override
                    public void onNext(List<CoinsRecordMode> coinsRecordModes) {
                        mLoading.setVisibility(View.GONE);
                        // An empty page means no more records; the load-more footer shows its end
                        // state and mIsCompleted is left false.
                        if (coinsRecordModes.size() == 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            // Re-enables onLoadMore before the page is appended and the footer is
                            // reset.
                            mIsCompleted = true;
                            mCrList.addAll(coinsRecordModes);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading.setVisibility(View.GONE);
                        // Rolls the page back so a retry asks for the same page. Example: if page
                        // 3 fails, mPage returns to 2 and the next onLoadMore raises it to 3
                        // again.
                        mPage--;
                        mIsCompleted = true;
                        mAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }


    @Override
    public void onLoadMore() {
        // Ignores load-more calls while a request is outstanding, so the page counter is not
        // advanced twice.
        if (mIsCompleted) {
            mIsCompleted = false;
            mPage++;
            requestRecordTask(mPage);
        }
    }
}
