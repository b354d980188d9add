/*
 * Shows one page of index quotes in a pull-to-refresh list whose rows share a horizontally
 * scrolling header. onCreate reads the market type and the group index argument, onCreateView
 * builds the list, adapter and refresh listeners, and onResume starts a fetch. IndexData chooses a
 * Server query by market type for the page in mPage, and all three callbacks end in pageLogic,
 * which replaces the shown rows and settles the refresh layout. mPage is shared by the pull-down
 * and pull-up listeners: pull-down steps back one page, and pull-up steps forward only after a
 * full page of 20 rows.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockItemClickListener;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.ui.quote.util.CommonGroupListener;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {
	private AlertDialog mGroupDlg;
	private Activity mContext;
	private List<Stock> mDatas = new ArrayList<Stock>();
	private View mView;
	private ListView mListView;
	private StockDataAdapter mAdapter;
	private SmartRefreshLayout mSRLayout;
	/**
	 * Current page number, starting at 1; the refresh listener never lowers it below 1, and
	 * load-more raises it only when the shown page holds at least 20 rows.
	 */
	private int mPage = 1;
	private CommonGroupListener mCommonGroupListener;
	private short marketType;
	private List<String> mGroupDatas = new ArrayList<>();
	private int mSelectPos;
	private static final String ARGS_GROUP_INDEX = "group_index";
	private AVLoadingIndicatorView mLoading;

	/**
	 * Stores the group index in the arguments bundle rather than a field, so the framework
	 * restores it when it recreates the fragment.
	 */
	public static IndexFragment getInstance(int gropIndex) {
		IndexFragment fragment = new IndexFragment();
		Bundle args = new Bundle();
		args.putInt(ARGS_GROUP_INDEX, gropIndex);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParamsAndValues();
	}

	private void initParamsAndValues() {
		mContext = getActivity();
		setHasOptionsMenu(true);// 开启菜单
		// Read once here, so a later change of market is only seen by a newly created fragment.
		marketType = StockMarket.getMarketType();
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey(ARGS_GROUP_INDEX)) {
			mSelectPos = bundle.getInt(ARGS_GROUP_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.stocklistview, container, false);
		initView();
		return mView;
	}

	private void initView() {
		mLoading = mView.findViewById(R.id.loading);
		LinearLayout dataTitle = (LinearLayout) mView.findViewById(R.id.index_title);
		StockScrollView titleStockScrollView = (StockScrollView) dataTitle.findViewById(R.id.stockListView);
		titleStockScrollView.add(titleStockScrollView);
		mSRLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
		mSRLayout.setEnableRefresh(true);//启用下拉刷新功能
		mSRLayout.setEnableLoadMore(true);//启用加载更多功能
		// With auto load-more off, the next page is fetched only on an explicit pull-up, not when
		// the list reaches its end.
		mSRLayout.setEnableAutoLoadMore(false);
		mListView = (ListView) mView.findViewById(R.id.listview);
		// The adapter holds this same mDatas list, so pageLogic must change it in place and then
		// call notifyDataSetChanged; assigning a new list to the field would leave the adapter
		// showing the old one.
		mAdapter = new StockDataAdapter(mContext, mDatas, titleStockScrollView);
		mListView.setAdapter(mAdapter);
		mListView.setOnTouchListener(new StockTouchListener(titleStockScrollView));
		// 点击
		mListView.setOnItemClickListener(new StockItemClickListener(mContext));
		// 下拉刷新 上拉加载更多监听器
		mSRLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// On page 1 a pull-down reloads page 1; otherwise it goes back one page, for
				// example from page 3 to page 2.
				if (mPage == 1) {
					IndexData(false);
				} else {
					mPage--;
					IndexData(false);
				}
			}
		});
		mSRLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// A page with fewer than 20 rows is treated as the last one, so pull-up reloads
				// the same page; for example, 12 rows on page 2 reloads page 2, while 20 rows
				// moves on to page 3.
				if (mDatas.size() < 20) {
					IndexData(false);
				} else {
					mPage++;
					IndexData(false);
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * isRefresh is true only when called from onResume; pageLogic then shows no page toast and
	 * does not finish the refresh or load-more animations.
	 */
	private void IndexData(final boolean isRefresh) {
		mLoading.setVisibility(View.VISIBLE);
		// marketType is read once in onCreate. These two codes use their own paged queries. Any
		// other market uses getIndex, which is passed mPage as well.
		if (marketType == 24464) {
			Server.getInstance(mContext).getBaseExchage(mPage, new QuoteListener.ExchageListener() {
				@Override
				public void getExchage(List<Stock> entries, boolean isCached) {
					pageLogic(entries, isRefresh, isCached);
				}
			});
		} else if (marketType == 24480) {
			Server.getInstance(mContext).getUSPreciousQuote(mPage, new QuoteListener.PreciousQuoteListener() {
				@Override
				public void getPreciousQuote(List<Stock> entries, boolean isCached) {
					pageLogic(entries, isRefresh, isCached);
				}
			});
		} else {
			Server.getInstance(mContext).getIndex(marketType, mPage, (List<Stock> mDatas, boolean isCached) -> {
				pageLogic(mDatas, isRefresh, isCached);
			});
		}
	}

	/**
	 * The parameter mDatas hides the field, so this.mDatas is the adapter's list and the bare name
	 * is the server's result.
	 */
	public void pageLogic(List<Stock> mDatas, boolean isRefresh, boolean isCached) {
		// The callback can arrive after the fragment is detached, when getString and the Toast
		// context are no longer usable, so the result is dropped.
		if (!isAdded()) {
			return;
		}
		mLoading.setVisibility(View.GONE);
		// Cleared before the empty check, so an empty or null result blanks the list as well as
		// showing the no-data toast.
		this.mDatas.clear();
		if (mDatas == null || mDatas.size() == 0) {
			mSRLayout.finishRefresh();// 传入false表示刷新失败
			mSRLayout.finishLoadMoreWithNoMoreData();// 表示全部加载完成
			Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
		} else {
			if (!isRefresh) {
				// A cached result leaves the refresh and load-more animations running and shows no
				// page toast.
				if (!isCached) {
					Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
					mSRLayout.finishRefresh();// 传入false表示刷新失败
					mSRLayout.finishLoadMore();// 传入false表示加载失败
				}
			}
			this.mDatas.clear();
			this.mDatas.addAll(mDatas);
			// Fewer than 20 rows marks the end of the data, which stops pull-up from offering a
			// further page.
			if (mDatas.size() < 20) {
				mSRLayout.finishLoadMoreWithNoMoreData();// 表示全部加载完成
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume with the current mPage, so returning to the screen reloads the page
		// last shown rather than page 1.
		IndexData(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void setCommonGroupListener(CommonGroupListener commonGroupListener) {
		mCommonGroupListener = commonGroupListener;
	}
}
