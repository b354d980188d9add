/*
 * Shows a shop indicator's details followed by its comments in one RecyclerView, fetched by two
 * separate requests, and lets the user open ShopCommentActivity. mIndicatorItems holds one
 * DETAILSTOP item at index 0 and then one DETAILSBOTTOM item per comment. parseDetailsTop fills
 * that first item, parseDetailsBottom appends one page of five comments, and the adapter's
 * load-more callback advances mPage. When the comment screen returns result 101, the list is
 * rebuilt and both requests run again, and the FinishDo callback counts their completions in mFlag
 * so the list scrolls to the first comment once both have arrived.
 */
package com.solrevik.xjp.ui.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.common.util.AppInfomation;
import com.solrevik.xjp.network.ShoppingDataManager;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.shop.adapter.IndicatorDetailsAdapter;
import com.solrevik.xjp.ui.shop.modal.IndicatorItem;
import com.solrevik.xjp.ui.shop.modal.ShopComment;
import com.solrevik.xjp.ui.shop.modal.ShopIndicatorDetails;
import com.solrevik.xjp.util.SampleSubscriber;
import com.obranor.lib.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

public class IndicatorDetailsActivity extends BaseActivity {

  private RecyclerView mListView;
  private AVLoadingIndicatorView mProgressBar;
  private IndicatorDetailsAdapter mAdapter;

  /**
   * These extra keys are read on open and reused when starting ShopCommentActivity.
   */
  public final static String PARAM_ID = "id";
  public final static String PARAM_COMMENTS = "comments";
  public final static String PARAM_NAME = "name";
  private String mParamId;
  /**
   * Comment count passed in as text; load-more parses it, so a count of "0" ends paging without
   * making a request.
   */
  private String mParamComments;
  private String mParamName;

  /**
   * Comment page number starting at 1; it is incremented before a load-more request and
   * decremented again if that request fails.
   */
  private int mPage = 1;

  private SolrevikApp mApp;

  /**
   * Always the item at list position 0; the top request fills its details object in place.
   */
  private IndicatorItem mShopIndicatorDetails;
  private IndicatorItem mCommentItem;
  private List<IndicatorItem> mIndicatorItems = new ArrayList<>();

  private String mLanguage;
  private Context mContext;

  private Button mCommentButton;

  // 已完成的请求数，用于评论后滚动
  private int mFlag = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.indicator_details);

    initParamsAndValues();
    initToolBar();
    initView();
    // The list stays hidden until the details arrive, so comments never show without their header.
    mListView.setVisibility(View.INVISIBLE);
    // Both requests run at once and may finish in either order; each touches a different part of
    // mIndicatorItems.
    parseDetailsTop();
    parseDetailsBottom();
  }

  private void initToolBar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

    toolbar.setTitle(mParamName);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    toolbar.setNavigationOnClickListener(view -> onBackPressed());
  }

  private void initView() {
    mProgressBar = (AVLoadingIndicatorView) findViewById(R.id.shop_progressbar);
    mListView = (RecyclerView) findViewById(R.id.shop_listview);
    mListView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new IndicatorDetailsAdapter(mIndicatorItems, this, mParamId, mApp, mProgressBar,
        mLanguage);
    mListView.setAdapter(mAdapter);
    mAdapter.setOnLoadMoreListener(() -> {

      // Example: when the screen was opened with comments "0", reaching the end marks loading as
      // finished instead of requesting page 2.
      if (Integer.parseInt(mParamComments) == 0) {
        mAdapter.loadMoreEnd();
        return;
      }

      mPage++;
      parseDetailsBottom();
    }, mListView);

    mProgressBar.setVisibility(View.VISIBLE);

    mCommentButton = (Button) findViewById(R.id.comment);
    // Reads name, image and price from the loaded details object; the only code that enables this
    // button is the top request's success path.
    mCommentButton.setOnClickListener(view -> {

      Intent intent = new Intent(mContext, ShopCommentActivity.class);
      intent.putExtra(PARAM_ID, mParamId);
      intent.putExtra(PARAM_NAME, mShopIndicatorDetails.getShopIndicatorDetails()
          .getName());
      intent.putExtra("image", mShopIndicatorDetails.getShopIndicatorDetails()
          .getImage());
      intent.putExtra("price", mShopIndicatorDetails.getShopIndicatorDetails()
          .getPrice());
      // Request code 100 is not checked on return; onActivityResult reacts to result code 101
      // alone.
      startActivityForResult(intent, 100);
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 101) {

      // Set before the reloads start. Starting from mFlag 0, each successful request increments it
      // and calls this callback, and the call that brings it to 2 scrolls to position 1, the first
      // comment below the details.
      setFinishDo(() -> {
        if (2 == mFlag) {
          mListView.smoothScrollToPosition(1);
        }
      });

      // The list is rebuilt with a fresh header item and page 1, so comments fetched earlier are
      // dropped rather than duplicated.
      mIndicatorItems.clear();
      mShopIndicatorDetails = new IndicatorItem(IndicatorItem.DETAILSTOP);
      mIndicatorItems.add(mShopIndicatorDetails);
      parseDetailsTop();
      mPage = 1;
      parseDetailsBottom();

      // Stays disabled until the refreshed details again report state "1" and IsPl "0".
      mCommentButton.setEnabled(false);
    }
  }

  private void initParamsAndValues() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        if (extras.containsKey(PARAM_ID)) {
          mParamId = extras.getString(PARAM_ID);
        }

        if (extras.containsKey(PARAM_COMMENTS)) {
          mParamComments = extras.getString(PARAM_COMMENTS);
        }

        if (extras.containsKey(PARAM_NAME)) {
          mParamName = extras.getString(PARAM_NAME);
        }
      }
    }

    mApp = (SolrevikApp) getApplication();
    mContext = this;
    mLanguage = LanguageUtil.getInstance()
        .getLanguage(mContext)
        .getParam();
    // The header item goes in first so the adapter has a details row even before its data arrives.
    mShopIndicatorDetails = new IndicatorItem(IndicatorItem.DETAILSTOP);
    mIndicatorItems.add(mShopIndicatorDetails);
  }

  private void parseDetailsTop() {

    // The logged-in user's jwcode is encrypted with DESPlusUtil before each request, so this
    // requires a login user with a token.
    String JwCode = DESPlusUtil.encryptString(
        UserManager.getLoginUser()
            .getToken()
            .getJwcode(), true);

    ShoppingDataManager.getInstance()
        .getIndicatorDetailsTop(mParamId, JwCode, mLanguage,
            AppInfomation.getVersionCode(mContext) + "", "1", "1")
        .subscribe(new SampleSubscriber<ShopIndicatorDetails>() {

          @Override
          public void onError(Throwable e) {
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(mContext, R.string.all_request_failed, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onNext(ShopIndicatorDetails shopIndicatorDetails) {
            //成功
            shopIndicatorDetails.setCommentCounts(mParamComments);

            // Filling the existing header object keeps it at position 0; notifyDataSetChanged then
            // redraws it with the new data.
            mShopIndicatorDetails.setShopIndicatorDetails(shopIndicatorDetails);
            mAdapter.notifyDataSetChanged();

            //进度的隐藏
            mProgressBar.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // Commenting is enabled only when state is "1" and IsPl is present and equal to "0";
            // any other combination leaves the button as it was.
            if (shopIndicatorDetails.getState()
                .equals("1")) {

              if (shopIndicatorDetails.getIsPl() != null) {
                if (shopIndicatorDetails.getIsPl()
                    .equals("0")) {
                  mCommentButton.setEnabled(true);
                }
              }
            }

            //同步机制1
            if (mFinishDo != null) {
              // mFinishDo is null until a comment has been posted, so mFlag only starts counting
              // after that.
              mFlag++;
              mFinishDo.nextDo();
            }
          }
        });
  }

  private void parseDetailsBottom() {

    String JwCode = DESPlusUtil.encryptString(
        UserManager.getLoginUser()
            .getToken()
            .getJwcode(), true);

    ShoppingDataManager.getInstance()
        .getIndicatorDetailsBottom(mParamId, JwCode, mPage + "", "5")
        .subscribe(new SampleSubscriber<List<ShopComment>>() {

          @Override
          public void onError(Throwable e) {
            // Undoes the load-more increment so the next attempt asks for the same page again.
            mPage--;
            mAdapter.loadMoreFail();
          }

          @Override
          public void onNext(List<ShopComment> shopCommentList) {
            //成功

            for (int i = 0; i < shopCommentList.size(); i++) {
              // Each comment gets its own item, appended after the header and any earlier pages.
              mCommentItem = new IndicatorItem(IndicatorItem.DETAILSBOTTOM);
              mCommentItem.setShopComment(shopCommentList.get(i));
              mIndicatorItems.add(mCommentItem);
            }

            mAdapter.loadMoreComplete();

            // An empty page marks the end, so paging stops only after a request returns no
            // comments.
            if (shopCommentList.size() == 0) {
              mAdapter.loadMoreEnd();
            }

            mAdapter.notifyDataSetChanged();

            //同步机制2
            if (mFinishDo != null) {
              mFlag++;
              mFinishDo.nextDo();
            }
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

  /**
   * 定义接口
   */
  public interface FinishDo {
    void nextDo();
  }

  /**
   * Null until a comment has been posted; both success callbacks check it before counting.
   */
  public FinishDo mFinishDo;

  public void setFinishDo(FinishDo finishDo) {
    this.mFinishDo = finishDo;
  }
}
