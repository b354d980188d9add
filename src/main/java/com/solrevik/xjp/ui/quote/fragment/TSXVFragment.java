/*
 * Shows a paged ranking list of stocks with pull-to-refresh and pull-up paging. onCreate sets the
 * page to 1, and onCreateView inflates the layout and lets initView wire the refresh layout, list,
 * adapter and header scroller. Resume, refresh and load-more all end in getTSXVData, which asks
 * Server for page mPage. Its callback refills mDatas, the list shared with the adapter, and then
 * notifies the adapter. Refresh steps the page back and load-more steps it forward, so mPage is
 * the state all three paths share.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockItemClickListener;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class TSXVFragment extends Fragment {
  private Context        mContext;
  private List<Stock>    mDatas;
  private View           mView;
  private ListView       mListView;
  private StockDataAdapter mAdapter;
  /**
   * 1-based page requested from Server; refresh never lowers it below 1.
   */
  private int            mPage;
  private SmartRefreshLayout mSRLayout;

  private AVLoadingIndicatorView mLoading;

  public static TSXVFragment getInstance() {
    return new TSXVFragment();
  }

  public TSXVFragment() {
    mDatas = new ArrayList<Stock>();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
    mPage = 1;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.tsxv, container, false);
    initView();
    return mView;
  }

  private void initView() {
    mLoading = (AVLoadingIndicatorView) mView.findViewById(R.id.loading);
    StockScrollView slideView = (StockScrollView) ((LinearLayout) mView.findViewById(R.id.index_title)).findViewById(R.id.stockListView);
    //滑动列表联动
    slideView.add(slideView);

    mSRLayout = (SmartRefreshLayout)mView.findViewById(R.id.refreshLayout);
    mSRLayout.setEnableRefresh(true);//启用刷新
    mSRLayout.setEnableLoadMore(true);
    mSRLayout.setEnableAutoLoadMore(false);//关闭自动加载功能
    // 行情列表
    mListView = mView.findViewById(R.id.listview);
    // The adapter receives mDatas itself, so the callback refills that same list instead of
    // assigning a new one.
    mAdapter = new StockDataAdapter(mContext, mDatas, slideView);
    mListView.setAdapter(mAdapter);
    mListView.setOnTouchListener(new StockTouchListener(slideView));
    mListView.setOnItemClickListener(new StockItemClickListener(mContext));

    //内容页刷新
    mSRLayout.setOnRefreshListener((RefreshLayout)->{
      // Refresh goes back one page but stops at 1: on page 3 it fetches page 2, and on page 1 it
      // fetches page 1 again.
      if (mPage == 1)
      {
        getTSXVData(false);
      }
      else
      {
        mPage--;
        getTSXVData(false);
      }
    });
    //加载剩余数据
    mSRLayout.setOnLoadMoreListener((RefreshLayout)->{
      // Load-more moves ahead only when the shown page holds at least 20 rows: with 15 rows it
      // refetches the current page, and with 20 it fetches the next.
      if(mDatas.size() < 20 )
      {
        getTSXVData(false);
      }
      else
      {
        mPage++;
        getTSXVData(false);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    getTSXVData(true);
  }

  @Override
  public void onPause() {
    super.onPause();
    stopAutoPush();
  }

  private void stopAutoPush(){
  }

  /**
   * 获取TSXV排行数据
   */
  private void getTSXVData(boolean showLoading) {
    mLoading.setVisibility(View.VISIBLE);
    Server.getInstance(mContext).getHongKongRankingData(mPage, 5, new QuoteListener.RankingListener(){
      @Override
      public void getRanking(List<Stock> datas,boolean endOfTime) {
        // The reply can arrive after the fragment is detached, when getString would throw, so it
        // is dropped.
        if (!isAdded()) return;
        mLoading.setVisibility(View.GONE);
        mDatas.clear();
        // mDatas is already cleared here, so an empty reply leaves an empty list and disables
        // further load-more.
        if (datas == null || datas.size() == 0) {
          mSRLayout.finishRefresh();
          mSRLayout.finishLoadMoreWithNoMoreData();
          Toast.makeText(mContext,R.string.noDataFound,Toast.LENGTH_SHORT).show();
        } else {
          if(!showLoading&&!endOfTime){
            Toast.makeText(mContext, getString(R.string.page)+": "+mPage, Toast.LENGTH_SHORT).show();
            //结束刷新和加载
            mSRLayout.finishRefresh();
            mSRLayout.finishLoadMore();
          }
          mDatas.addAll(datas);

          // A reply shorter than Server.DATA_SIZE is taken as the last page and ends load-more.
          if(datas.size()<Server.DATA_SIZE){
            mSRLayout.finishLoadMoreWithNoMoreData();
          }
        }
        mAdapter.notifyDataSetChanged();
      }
    });
  }
}
