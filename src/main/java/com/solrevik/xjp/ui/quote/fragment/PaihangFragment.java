/*
 * Shows a paged ranking list like IndexFragment's, with a ranking group chosen from the options
 * menu. getChangeData picks a Server query by market type and passes mPage, plus mGroupPosition
 * for the precious-metal and ranking queries; every callback ends in pageLogic, which replaces the
 * shown rows. onCreateOptionsMenu hides the group item when the server reports no groups, and
 * choosing a group in openGroupDialog resets to page 1, reloads, and passes the index to
 * mCommonGroupListener. The class also implements CommonGroupListener, so its holder can push a
 * group index through setGroupIndex, which only takes effect on the next fetch.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.listener.StockTouchListener;
import com.solrevik.xjp.ui.quote.adapter.StockDataAdapter;
import com.solrevik.xjp.ui.quote.util.CommonGroupListener;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.dradetro.baseindicator.common.model.Stock;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PaihangFragment extends Fragment implements CommonGroupListener {
	private Activity mContext;
	private AVLoadingIndicatorView mLoading;
	private View view;
	private List<Stock> mDatas = new ArrayList<Stock>();
	private int mPage = 1;
	private String mLastCode;
	private SmartRefreshLayout mSRLayout;
	private StockDataAdapter mAdapter;
	private ListView mLvList;
	private CommonGroupListener mCommonGroupListener;
	private short marketType;
	private List<String> mGroupDatas=new ArrayList<>();
	private AlertDialog mGroupDlg;
	/**
	 * Selected ranking group, taken from the arguments, the group dialog or setGroupIndex; it is
	 * both the dialog's checked item and the group argument of the queries.
	 */
	private int mGroupPosition=0;
	private static final String ARGS_GROUP_INDEX = "group_index";

	public static PaihangFragment getInstance(int groupIndex) {
		PaihangFragment fragment=new PaihangFragment();
		Bundle args=new Bundle();
		args.putInt(ARGS_GROUP_INDEX,groupIndex);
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
		marketType = StockMarket.getMarketType();
		setHasOptionsMenu(true);// 开启菜单
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey(ARGS_GROUP_INDEX)) {
			mGroupPosition = bundle.getInt(ARGS_GROUP_INDEX);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.stocklistview, container, false);
		initView();
		return view;
	}

	private void initView() {
		mLoading = view.findViewById(R.id.loading);
		LinearLayout dataTitle = (LinearLayout) view.findViewById(R.id.index_title);
		StockScrollView titleStockScrollView = (StockScrollView) dataTitle.findViewById(R.id.stockListView);
		// The adapter gets this header so the row columns and the title columns scroll together.
		titleStockScrollView.add(titleStockScrollView);
		mLvList = (ListView) view.findViewById(R.id.listview);
		mSRLayout = view.findViewById(R.id.refreshLayout);
		mAdapter = new StockDataAdapter(mContext, mDatas, titleStockScrollView);
		mLvList.setAdapter(mAdapter);
		mLvList.setOnTouchListener(new StockTouchListener(titleStockScrollView));
		// Hands the whole current page to StockListDataUtil so the stock screen can switch between
		// entries. switch_index is the row's position within this page only.
		mLvList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
			//把list传到个股页面
			StockListDataUtil.getInstance().setStockList(mDatas);
			Intent intent1 = new Intent(mContext, StockKlineActivity.class);
			intent1.putExtra("stock", mDatas.get(position));
			intent1.putExtra("switch_index", position);
			mContext.startActivity(intent1);
		});
		mSRLayout.setEnableRefresh(true);//启用下拉刷新功能
		mSRLayout.setEnableLoadMore(true);//启用加载更多功能
		mSRLayout.setEnableAutoLoadMore(false);
		mSRLayout.setOnRefreshListener((@NonNull RefreshLayout refreshLayout) -> {
			// On page 1 a pull-down reloads page 1; otherwise it steps back one page, so the page
			// number never goes below 1.
			if (mPage == 1) {
				getChangeData(false);
			} else {
				mPage--;
				getChangeData(false);
			}
		});
		mSRLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshLayout) -> {
			// A page of fewer than 20 rows is taken as the last, so pull-up reloads it; a full
			// page of 20 advances to the next page.
			if (mDatas.size() < 20) {
				getChangeData(false);
			} else {
				mPage++;
				getChangeData(false);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.changesort, menu);
		Server server = Server.getInstance(mContext);
		// Uses the server's current market type, not the marketType field read in onCreate; the
		// local variable hides that field.
		short marketType = server.getCurrentMarketType();
		List<String> list = server.getRankingGroup(marketType, mContext);
		// Without any ranking groups the group action is removed, so the dialog is never offered
		// with an empty list.
		if ((list == null) || (list.size() == 0)) {
			menu.removeItem(R.id.action_group);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_refresh:// 刷新
				getChangeData(false);
				// The toast appears as soon as the request is sent, before any data comes back.
				Toast.makeText(mContext, "刷新完成", Toast.LENGTH_SHORT).show();
				break;
			case R.id.action_group:
				openGroupDialog();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void setGroupIndex(int index) {
		mGroupPosition = index;
	}
	private void openGroupDialog() {
		// The dialog and its group list are built on the first open and then reused, so the group
		// names are fetched from the server only once.
		if (mGroupDlg == null) {

			Server server = Server.getInstance(mContext);
			short marketType = server.getCurrentMarketType();
			List<String> list = server.getRankingGroup(marketType, mContext);
			if (list != null) {
				mGroupDatas.clear();
				mGroupDatas.addAll(list);
			}
			// mGroupPosition sets the preselected entry; for example, index 2 checks the third
			// group name.
			mGroupDlg = new AlertDialog.Builder(mContext).setSingleChoiceItems(mGroupDatas.toArray(new String[mGroupDatas.size()]),
					mGroupPosition, (DialogInterface dialog, int which) -> {
						dialog.dismiss();
						mGroupPosition = which;
						if (mCommonGroupListener != null) {
							mCommonGroupListener.setGroupIndex(mGroupPosition);
						}
						// A new group starts again at its first page, and the old rows are cleared
						// at once so they are not shown while the request is pending.
						mPage = 1;
						mDatas.clear();
						mAdapter.notifyDataSetChanged();
						// 开始刷新列表
						mLoading.setVisibility(View.VISIBLE);
						mLastCode = null;
						getChangeData(false);
					}).create();
		}
		mGroupDlg.show();
	}

	/**
	 * 网络查询模块
	 */
	private void getChangeData(boolean isRefresh) {
		mLoading.setVisibility(View.VISIBLE);
		if (marketType == 24464) {
			Server.getInstance(mContext).getRMBExchage(mPage, new QuoteListener.ExchageListener() {
				@Override
				public void getExchage(List<Stock> entries, boolean isCached) {
					pageLogic(entries, isRefresh, isCached);
				}
			});
		}else if(marketType==24480){
			// The precious-metal and ranking queries take the group index, while the RMB exchange
			// query uses only the page.
			Server.getInstance(mContext).getAllPreciousQuote(mPage, mGroupPosition, new QuoteListener.PreciousQuoteListener() {
				@Override
				public void getPreciousQuote(List<Stock> entries, boolean isCached) {
					pageLogic(entries,isRefresh,isCached);
				}
			});
		}else {
			Server.getInstance(mContext).getRanking(marketType, mPage, mGroupPosition, (List<Stock> mDatas, boolean isCached) -> {
				pageLogic(mDatas, isRefresh, isCached);
			});
		}
	}

	/**
	 * Same rules as IndexFragment's pageLogic: results after detachment are dropped, an empty
	 * result blanks the list and ends load-more, and fewer than 20 rows marks the last page.
	 */
	public void pageLogic(List<Stock> mDatas, boolean isRefresh, boolean isCached) {
		if (!isAdded()) {
			return;
		}
		mLoading.setVisibility(View.GONE);
		this.mDatas.clear();
		// The parameter mDatas hides the field; this.mDatas is the list the adapter shows and has
		// already been cleared.
		if (mDatas == null || mDatas.size() == 0) {
			mSRLayout.finishRefresh();// 传入false表示刷新失败
			mSRLayout.finishLoadMoreWithNoMoreData();// 表示全部加载完成
			Toast.makeText(mContext, R.string.noDataFound, Toast.LENGTH_SHORT).show();
		} else {
			if (!isRefresh) {
				if (!isCached) {
					Toast.makeText(mContext, getString(R.string.page) + ": " + mPage, Toast.LENGTH_SHORT).show();
					mSRLayout.finishRefresh();// 传入false表示刷新失败
					mSRLayout.finishLoadMore();// 传入false表示加载失败
				}
			}
			this.mDatas.clear();
			this.mDatas.addAll(mDatas);
			if (mDatas.size() < 20) {
				mSRLayout.finishLoadMoreWithNoMoreData();// 表示全部加载完成
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume with the current page and group, passing isRefresh true so no
		// page toast is shown.
		getChangeData(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	public void setCommonGroupListener(CommonGroupListener commonGroupListener) {
		mCommonGroupListener=commonGroupListener;
	}


}
