/*
 * Shows a paged, sortable quote list of sector blocks: either all sectors or one block category
 * (concept, industry or region), picked with a top tab bar. The integer mBlockType (0 to 3)
 * chooses between getTotalDatas and getBlockDatas, and blockType carries the category name for the
 * latter. The page, sort column and sort direction live in fields. The tab listener, the sort chip
 * list, the list view's header and paging callbacks, and a periodic timer all update these fields
 * before asking the Server singleton again. onResume reloads the saved chip choices, starts the
 * timer, and re-sorts when the visible chips changed; onPause and onDestroy stop the timer.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.IStockViewRequestData;
import com.solrevik.hwstockdisplayoldtype.api.ItemChildClickListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.BlockType;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.IndexSortAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.util.StockListDataUtil;
import com.obranor.hw.util.StockMap;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：板块
 */
public class ChineseBlockQuotationActivity extends BaseConnectActivity implements IStockViewRequestData, ISortTypeChangeListener{
	private Activity mContext;
	// 顶部tab菜单
	private TabLayout mTab;
	/**
	 * Intent extra key for the initial tab index; initParams reads it as an int and falls back to
	 * 0 (all sectors) when absent.
	 */
	public static String EXTRA_SHOW_BLOCK_TYPE = "block_type";
	// Tab标题
	private String[] mTitles;
	// 行情列表
	private StockListView stockListView;
	// loading
	private AVLoadingIndicatorView mLoading;
	// 定时刷新
	private Disposable mDisposable;
	private RecyclerView sortRecycleview;
	private List<SortFunctionInfo> mSortDatas = new ArrayList<>();
	private IndexSortAdapter mSortAdapter;
	private ImageView sortBtn;

	/**
	 * Polls immediately (initial delay 0) and then at the interval from the indexRefreshTime
	 * resource. The timer ticks on an io thread, but observeOn moves each request to the main
	 * thread, so views and fields are touched only there. Each tick rebuilds blockType from
	 * mBlockType because the user may have switched tabs since the last tick.
	 */
	private void starRefresh() {
		mDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime), TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(aLong -> {
					if (mBlockType == 0){
						getTotalDatas();
					}else {
						if (mBlockType == 1){
							blockType = BlockType.CONCEPT.getName();
						}else if (mBlockType == 2) {
							blockType = BlockType.INDUSTRY.getName();
						}else if (mBlockType == 3) {
							blockType = BlockType.REGION.getName();
						}
						getBlockDatas();
					}
				});
	}

	/**
	 * Called from both onPause and onDestroy; the isDisposed check makes a second call harmless.
	 */
	private void closeRefresh() {
		if (mDisposable != null) {
			if (!mDisposable.isDisposed()) {
				mDisposable.dispose();
			}
		}
	}
	
	/**
	 * Layout must be set before initView looks up views, and initParams must run first because
	 * initView selects the tab at mBlockType. The first fetch is done here directly: the tab
	 * listener is attached only after the initial tab is selected, so that selection triggers no
	 * request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hong_kong_block);
		setBarColor();
		initParams();
		initView();

		if (mBlockType == 0){
			getTotalDatas();
		}else {
			if (mBlockType == 1){
				blockType = BlockType.CONCEPT.getName();
			}else if (mBlockType == 2) {
				blockType = BlockType.INDUSTRY.getName();
			}else if (mBlockType == 3) {
				blockType = BlockType.REGION.getName();
			}
			getBlockDatas();
		}
	}

	private void initParams() {
		mContext = this;
		Intent intent = getIntent();
		if (intent != null) {
			Bundle mbundle = intent.getExtras();
			if (mbundle != null) {
				if (mbundle.containsKey(EXTRA_SHOW_BLOCK_TYPE)) {
					mBlockType = mbundle.getInt(EXTRA_SHOW_BLOCK_TYPE, 0);
				}
			}
		}
		// The tab count equals this array's length, and mBlockType is used as an index into these
		// tabs.
		mTitles = mContext.getResources().getStringArray(R.array.hwquoteinterface_quote_type_chinese_block);
	}

	private void initView() {
		findViewById(R.id.quoteinterface_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		mLoading = findViewById(R.id.qupteinterface_loading);
		mLoading.setVisibility(View.VISIBLE);
		TextView titleName = findViewById(R.id.quoteinterface_title);
		titleName.setText(mContext.getResources().getString(R.string.hwquoteinterface_market_block));
		ImageView seacrhImg = findViewById(R.id.hwquoteinterface_search_img);
		seacrhImg.setVisibility(View.VISIBLE);
		seacrhImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ARouter.getInstance().build("/hlsearchlib/search").navigation();
			}
		});
		//顶部tab分类按钮
		mTab =findViewById(R.id.hong_kong_quotation_tablayout);
		mTab.setTabGravity(TabLayout.GRAVITY_FILL);
		mTab.setTabMode(TabLayout.MODE_FIXED);
		setupTabWidths(mTab);
		for (String title:mTitles){
			mTab.addTab(mTab.newTab().setText(title));
		}
		// Selects the tab passed in the intent before the listener exists, so only the styling in
		// setBlockTabStyle reflects it.
		mTab.getTabAt(mBlockType).select();
		setBlockTabStyle();
		//排序列表添加
		sortBtn = findViewById(R.id.sort_more);
		sortBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, SortFunctionEdittingActivity.class);
				intent.putExtra("type", SortFunctionEdittingActivity.BLOCK_SORT);
				mContext.startActivity(intent);
			}
		});
		sortRecycleview = findViewById(R.id.sort_recycleview);
		sortRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
		mSortAdapter = new IndexSortAdapter(mContext, mSortDatas);
		sortRecycleview.setAdapter(mSortAdapter);
		// Tapping a sort chip marks exactly that chip with pageSelect "1" and all others "0".
		// updateTitleDatas then reads that flag to reorder the header and refetch.
		mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
				mLoading.setVisibility(View.VISIBLE);
				for (int i = 0; i < mSortDatas.size(); i++) {
					if (i == position) {
						mSortDatas.get(i).setPageSelect("1");
					} else {
						mSortDatas.get(i).setPageSelect("0");
					}
				}
				mSortAdapter.notifyDataSetChanged();
				// This sortType is overwritten again inside updateTitleDatas from the same chip,
				// so both assignments agree.
				sortType = mSortDatas.get(position).getEnumSortType().getCode();
				updateTitleDatas();

				// Scrolls the columns back to the start so the reordered sort column, now at index
				// 1, is visible.
				stockListView.resetHorizontalScroll();
			}
		});
		//股票列表
		startTest();
	}

	/**
	 * Category name sent to getSectorSort; it is only meaningful while mBlockType is 1 to 3.
	 */
	private String blockType;  //板块分类

	/**
	 * Request state shared by every fetch path: a 1-based page number, the header table type to
	 * sort by, and a sort code. These initial values apply until a chip or header click replaces
	 * them.
	 */
	private int mPage = 1;
	private String columnType = "COLUME_UP";
	private int sortType = 2;
	/**
	 * Replaces each tab's label with a TextView so selected tabs can be larger (16 versus 14),
	 * bold and highlighted. The listener's casts rely on every tab having such a custom view.
	 */
	private void setBlockTabStyle(){
		for (int i = 0; i < mTab.getTabCount(); i++) {
			TabLayout.Tab tab = mTab.getTabAt(i);
			String title = Objects.requireNonNull(tab.getText()).toString();
			if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
				TextView tabTextView = new TextView(mTab.getContext());
				tabTextView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.hw_color_177DEF) : SkinResources.getInstance().getColor(R.color.hw_color_8E));
				tabTextView.setText(title);
				tabTextView.setTextSize(tab.isSelected() ? 16:14);
				tabTextView.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
				tabTextView.setGravity(Gravity.CENTER);
				tab.setCustomView(tabTextView);
			}
		}

		mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				TextView customView = (TextView) tab.getCustomView();
				customView.setTextSize(16);
				customView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
				customView.setTypeface(Typeface.DEFAULT_BOLD);
				customView.setGravity(Gravity.CENTER);
				
				// Tab position doubles as the block type (0 all, 1 concept, 2 industry, 3 region).
				// Paging restarts at 1 both here and in the list view so both agree on the page.
				mBlockType = tab.getPosition();
				mPage = 1;
				stockListView.resetPageNumber(mPage);

				if (mBlockType == 0){
					getTotalDatas();
				}else {
					if (mBlockType == 1){
						blockType = BlockType.CONCEPT.getName();
					}else if (mBlockType == 2) {
						blockType = BlockType.INDUSTRY.getName();
					}else if (mBlockType == 3) {
						blockType = BlockType.REGION.getName();
					}
					getBlockDatas();
				}

				mLoading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				TextView customView = (TextView) tab.getCustomView();
				customView.setTextSize(14);
				customView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
				customView.setTypeface(Typeface.DEFAULT);
				customView.setGravity(Gravity.CENTER);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	/**
	 * Sets each tab to a quarter of the screen width, e.g. 1080 px wide gives 270 px per tab. It
	 * only affects tabs that exist when it runs and whose views use margin layout params.
	 */
	private void setupTabWidths(TabLayout tabLayout) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels / 4;
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			if (tab != null) {
				View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
				if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
					layoutParams.width = width;
					view.setLayoutParams(layoutParams);
					view.requestLayout();
				}
			}
		}
	}

	/**
	 * Fills the header columns from the block defaults and wires the list view to this activity
	 * for paging (requestData) and header sorting (sortTypeChange).
	 */
	private void startTest() {
		titleConfigList.clear();
		titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
		stockListView = findViewById(R.id.stock_rank_stock_list_view);
		stockListView.configTitleList(titleConfigList);
		stockListView.setStockViewRequestData(this);
		stockListView.setSortTypeChangeListener(this);
		stockListView.setItemChildClickListener(new ItemChildClickListener() {
			@Override
			public void onItemChildClick(int viewType, String viewText) {
				// viewType is used as the row index into stocksDataList. The whole current list is
				// shared through the StockListDataUtil singleton so the chart screen can switch
				// between neighbouring stocks starting at switch_index.
				StockListDataUtil.getInstance().setStockList(stocksDataList);
				Intent intent = new Intent(mContext, StockKlineActivity.class);
				intent.putExtra("stock", (Serializable) stocksDataList.get(viewType));
				intent.putExtra("switch_index", viewType);
				startActivity(intent);
			}
		});
	}

	//按选中的排序项刷新表头并重新请求数据
	private void updateTitleDatas(){
		for (int i = 0; i < titleConfigList.size(); i++){                      //重置stockListView表头排序状态
			titleConfigList.get(i).setEnumSortType(EnumSortType.TYPE_OF_NONE);
		}
		// For the selected chip, the header column whose table type matches the chip's sort column
		// is moved to index 1. For example, headers [A,B,C,D] with the chip sorting by C become
		// [A,C,B,D]. Its sort state is set to the chip's direction, paging resets to 1, and the
		// matching fetch is issued.
		for (int i = 0; i < mSortDatas.size(); i++){
			if (mSortDatas.get(i).getPageSelect().equals("1")){
				TitleConfig sortConfig = new TitleConfig();
				for (int j = 0; j<titleConfigList.size(); j++){
					if (titleConfigList.get(j).getTableType().equals(mSortDatas.get(i).getSortColume())){
						titleConfigList.get(j).setEnumSortType(mSortDatas.get(i).getEnumSortType());
						sortConfig = titleConfigList.get(j);
						titleConfigList.remove(j);
						break;
					}
				}
				titleConfigList.add(1, sortConfig);
				columnType = sortConfig.getTableType();
				sortType = mSortDatas.get(i).getEnumSortType().getCode();
				mPage = 1;
				stockListView.resetPageNumber(mPage);
				stockListView.configTitleList(titleConfigList);
				if (mBlockType == 0){
					getTotalDatas();
				}else {
					getBlockDatas();
				}
			}
		}
	}
	
	/**
	 * The timer is restarted on every resume because onPause disposed it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		starRefresh();

		String json = QuoteInterfaceSettingCacheUtil.getBlockSortList(mContext);
		List<SortFunctionInfo> itemInfos = new ArrayList<>();
		// When nothing is cached yet, the default chip list is stored as JSON so later screens and
		// resumes read the same data.
		if (json == null || "".equals(json)){
			Gson gson = new Gson();
			String defaultData = gson.toJson(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));
			QuoteInterfaceSettingCacheUtil.setBlockSortList(mContext, defaultData);
			itemInfos.addAll(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));
		}else {
			itemInfos.addAll(JSONObject.parseArray(json, SortFunctionInfo.class));
		}
		// Keeps only chips whose selectState is "1". The j-- keeps the index on the element that
		// slid into the removed slot, so adjacent unselected entries are not skipped.
		for (int j = 0; j < itemInfos.size(); j++) {
			if (!"1".equals(itemInfos.get(j).getSelectState())) {
				itemInfos.remove(j);
				j--;
			}
		}

		//设置排序状态列表
		boolean isSame = true;
		// If the visible chips have the same names in the same order as before, nothing is
		// reloaded and the current sort stays. Any difference in count, name or order replaces the
		// chips and re-applies the sort.
		if (itemInfos.size() == mSortDatas.size()) {
			for (int i = 0; i < itemInfos.size(); i++) {
				if (itemInfos.get(i).getName().equals(mSortDatas.get(i).getName())) {

				} else {
					isSame = false;
					break;
				}
			}
			if (isSame){
				return;
			}
		}

		mSortDatas.clear();
		mSortDatas.addAll(itemInfos);
		mSortAdapter.notifyDataSetChanged();

		updateTitleDatas();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		closeRefresh();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		closeRefresh();
	}
	
	/**
	 * Current tab index, 0 to 3; it picks between the all-sectors request and the per-category
	 * request.
	 */
	private int mBlockType;
	private List<TitleConfig> titleConfigList = new ArrayList<>();
	/**
	 * Latest page of rows. It is replaced wholesale on each response and indexed by row position
	 * on click.
	 */
	private List<Stock> stocksDataList = new ArrayList<>();

	/**
	 * Loads one page of the category named by blockType using the current page, sort code and sort
	 * column. It refills the header config from defaults if it is empty.
	 */
	private void getBlockDatas(){	//请求板块数据
		if (titleConfigList.size() == 0){
			titleConfigList.clear();
			titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
		}
		// No request is sent until the StockMap singleton has head info for this column key. The
		// timer's next tick will try again.
		if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
			return;
		}
		Server.getInstance(mContext).getSectorSort(blockType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), mPage, sortType, columnType, new QuoteListener.SectorListener() {
			@Override
			public void getSector(List<Stock> sectorData, boolean fromRemote) {
				// A null response leaves the previous rows on screen, but the loading indicator is
				// still hidden.
				if (sectorData != null) {
					stocksDataList.clear();
					stocksDataList.addAll(sectorData);
					stockListView.clearAndAppendData(stocksDataList);
				}
				if (mLoading != null) {
					mLoading.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Same flow as getBlockDatas but requests all sectors with no category name.
	 */
	private void getTotalDatas(){
		if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE")==null){
			return;
		}
		Server.getInstance(mContext).getSector(QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), mPage, sortType, columnType, new QuoteListener.SectorListener() {
			@Override
			public void getSector(List<Stock> sectorData, boolean fromRemote) {
				if (sectorData != null) {
					stocksDataList.clear();
					stocksDataList.addAll(sectorData);
					stockListView.clearAndAppendData(stocksDataList);
				}
				if (mLoading != null) {
					mLoading.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * A header tap keeps the page the list view is currently on rather than resetting to 1, and
	 * shows the loading indicator until the response arrives.
	 */
	@Override
	public void sortTypeChange(TitleConfig sortConfig, EnumSortType sortTypeNew) {	//表头被点击时回调
		mPage = stockListView.getNowPage();
		columnType = sortConfig.getTableType();
		sortType = sortTypeNew.getCode();
		mLoading.setVisibility(View.VISIBLE);
		if (mBlockType == 0){
			getTotalDatas();
		}else {
			getBlockDatas();
		}
	}

	/**
	 * Paging callback from the list view. It takes the page, column and direction the view reports
	 * and refetches without showing the loading indicator.
	 */
	@Override
	public void requestData(int pageNum, int pageSize, TitleConfig sortConfig, EnumSortType sortTypeNew) {	//加载上下一页
		mPage = pageNum;
		columnType = sortConfig.getTableType();
		sortType = sortTypeNew.getCode();
		if (mBlockType == 0){
			getTotalDatas();
		}else {
			getBlockDatas();
		}
	}

	/**
	 * On API levels above 21 the layout extends under a colored status bar. On older levels the
	 * translucent-status flag is added to the existing window flags instead.
	 */
	private void setBarColor() {
		if (Build.VERSION.SDK_INT > 21) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
		} else {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
		}
	}
}
