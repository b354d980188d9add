/*
 * Lists the user's shop history in pages of ten, with load-more paging and an empty-state text.
 * getIndicatorHistory requests page mPage and onLoadMoreRequested advances it. Each success
 * appends to mList, which the adapter shares, while an empty first page shows mNoData instead.
 * onActivityResult takes an edited content and star rating returned with request code 1 and result
 * code 101 and applies them to the entry at the returned position.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solrevik.xjp.R;
import com.solrevik.xjp.network.ShoppingDataManager;
import com.solrevik.xjp.network.util.SimpleSubscriber;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.shop.adapter.IndicatorHistoryAdapter;
import com.solrevik.xjp.ui.shop.modal.ShopHistory;
import com.obranor.lib.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

public class IndicatorHistoryActivity extends BaseActivity
    implements BaseQuickAdapter.RequestLoadMoreListener {

  private int mPage = 1;
  /**
   * The same list instance is handed to the adapter, so appending here and calling
   * notifyDataSetChanged is how new rows appear.
   */
  private ArrayList<ShopHistory> mList;
  private IndicatorHistoryAdapter mAdapter;

  private TextView mNoData;
  private AVLoadingIndicatorView mProgressBar;
  /**
   * True until the first response arrives; only then can an empty result mean there is no history
   * at all.
   */
  private boolean mIsFirst = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.indicator_history);
    // mList must exist before initView hands it to the adapter.
    initParamsAndValues();
    initTooolBar();
    initView();
    getIndicatorHistory();
  }

  private void initTooolBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.indicator_rat);
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  private void initView() {
    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.shop_listview);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mNoData = (TextView) findViewById(R.id.shop_nodata);
    mProgressBar = (AVLoadingIndicatorView) findViewById(R.id.shop_progressbar);
    mProgressBar.setVisibility(View.VISIBLE);
    mAdapter = new IndicatorHistoryAdapter(mList, this);
    mAdapter.setOnLoadMoreListener(this, recyclerView);
    recyclerView.setAdapter(mAdapter);
  }

  private void initParamsAndValues() {
    mList = new ArrayList<>();
  }

  private void getIndicatorHistory() {

    // The logged-in user's jwcode is encrypted before every page request, so this requires a login
    // user with a token.
    String JwCode = DESPlusUtil.encryptString(
        UserManager.getLoginUser()
            .getToken()
            .getJwcode(), true);

    ShoppingDataManager.getInstance()
        .getIndicatorHistory(JwCode, mPage + "", "10",
            LanguageUtil.getInstance()
                .getLanguage(this)
                .getParam())
        .subscribe(new SimpleSubscriber<List<ShopHistory>>() {

          @Override
          public void onError(Throwable e) {
            // Undoes the load-more increment but never goes below page 1, so a failed first load
            // is retried as page 1.
            if (mPage > 1) {
              mPage--;
            }
            mAdapter.loadMoreFail();
            mProgressBar.setVisibility(View.GONE);
          }

          @Override
          public void onNext(List<ShopHistory> shopHistoryList) {
            mAdapter.loadMoreComplete();
            // An empty page ends paging. Example: 25 entries load as 10, 10 and 5, then a fourth
            // request returns nothing and stops further loading.
            if (shopHistoryList.size() == 0) {
              mAdapter.loadMoreEnd();
            }

            // An empty answer to the very first request shows the no-data text; later empty pages
            // only end paging.
            if (mIsFirst && shopHistoryList.size() == 0) {
              mNoData.setVisibility(View.VISIBLE);
            } else {
              mList.addAll(shopHistoryList);
              mAdapter.notifyDataSetChanged();
            }

            mIsFirst = false;
            mProgressBar.setVisibility(View.GONE);
          }
        });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
      }
      break;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Applies only results started with request code 1 that come back with result code 101 and
    // carry content, rate and pos extras.
    if (requestCode == 1 && resultCode == 101) {

      Bundle b = data.getExtras();

      String content = b.getString("content");
      String rate = b.getString("rate");
      // The default -1 means no position came back, and then nothing is changed.
      int pos = b.getInt("pos", -1);

      if (pos != -1) {
        if (mList.size() > 0) {
          // Updates the existing entry in place instead of refetching, so the scroll position and
          // the pages already loaded are kept.
          mList.get(pos)
              .setContent(content);
          mList.get(pos)
              .setStar(rate);
          mAdapter.notifyDataSetChanged();
        }
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onLoadMoreRequested() {

    // Advances the page before fetching; onError steps it back if the request fails.
    mPage++;
    getIndicatorHistory();
  }
}
