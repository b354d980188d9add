/*
 * Shows a market-block screen whose tabs either rank whole blocks (tab positions 0 and 1) or list
 * the constituent stocks of one industry (any other position, with 2 and 3 mapped to industry
 * sets). Tab changes, sort-chip clicks, industry-chip clicks, column-header sorts and paging from
 * StockListView all set the shared request state (mPage, columnType, sortType,
 * mHongKongIndustryType) and then call one of two request paths, chosen by mBlockType. An RxJava
 * interval timer started in onResume and disposed in onPause or onDestroy reissues the current
 * request on each tick. Every server response replaces stocksDataList, which row clicks then index
 * into.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.HongKongIndustryTypeAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.IndexSortAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.dialog.SelectHongKongIndustryNameDialog;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.HongKongIndustryType;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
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
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 描述：市场板块页面 港股板块和行业板块
 */

@SuppressLint({"NewApi", "StringFormatMatches"})
public class BlockQuotationActivity extends BaseConnectActivity implements IStockViewRequestData, ISortTypeChangeListener {

    // Holds this activity itself, set in initParams, and is used as the context for resources,
    // adapters, dialogs and Server calls.
    private Activity mContext;


    // Intent extra key carrying the tab index to open on; initParams reads it only when present
    // and otherwise leaves mBlockType at 0.
    public static String EXTRA_SHOW_BLOCK_TYPE = "block_type";
    // Current tab index: 0 and 1 take the block-ranking path, and any other value takes the
    // industry-constituent path. Every branch in this class tests it the same way.
    private int mBlockType;
    private String[] mTitles;
    private TabLayout mTab;
    private StockListView stockListView;
    private AVLoadingIndicatorView mLoading;
    // Sort chips shown in sortRecycleview, holding only the options whose select state is "1". A
    // chip click marks exactly one of them with pageSelect "1".
    private List<SortFunctionInfo> mSortDatas = new ArrayList<>();
    private IndexSortAdapter mSortAdapter;
    private RecyclerView sortRecycleview;
    // Column definitions shared by stockListView and by requestStockDatasInfo, so reordering or
    // swapping them changes both the display and the fields requested.
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    // Rows from the latest server response; row clicks index into it by position.
    private List<Stock> stocksDataList = new ArrayList<>();
    // Handle of the refresh timer, kept so closeRefresh can stop it.
    private Disposable mDisposable;
    // Request parameters sent with every fetch; sortType holds an EnumSortType code.
    private int mPage = 1;
    private String columnType = "COLUME_UP";
    private int sortType = 2;
    private HongKongIndustryTypeAdapter mIndustryAdapter;
    private RecyclerView mIndustryRecycleview;
    private List<HongKongIndustryType> mIndustryList = new ArrayList<>();
    private ImageView sortBtn;
    // Industry whose constituents are requested; it stays null until getIndustryBlockDatas builds
    // a non-empty list or a chip is chosen.
    private HongKongIndustryType mHongKongIndustryType;


    /**
     * 港股自动刷新
     */
    @SuppressLint("CheckResult")
    private void startDradetroRefresh() {
        // Refresh period in milliseconds, read from an integer resource.
        int refreshTime = getResources().getInteger(R.integer.indexRefreshTime);

        // An initial delay of 0 makes the first tick fire at once, so data loads as soon as
        // onResume runs. Ticks are produced on the io scheduler but handled on the main thread,
        // because the handlers touch views.
        mDisposable = Observable.interval(0, refreshTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    // Same tab test as the rest of the class: the industry path for tabs other
                    // than 0 and 1, the block path otherwise.
                    if (mBlockType != 0 && mBlockType != 1) {
                        requestIndustrySamplesDatas();
                    } else {
                        getHongKongBlockDatas();
                    }
                });
    }

    /**
     * 开始刷新数据
     */
    private void startRefresh() {
        startDradetroRefresh();
    }

    /**
     * 关闭刷新数据
     */
    private void closeRefresh() {
        // Both onPause and onDestroy call this, so the isDisposed check turns the second call into
        // a no-op.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setBarColor runs before setContentView, and initParams must run before initView because
        // initView reads mBlockType and mTitles.
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_hong_kong_block);


        initParams();
        initView();
    }

    private void initParams() {
        mContext = this;


        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(EXTRA_SHOW_BLOCK_TYPE)) {
                    // The stored value becomes the starting tab and also picks which request path
                    // runs first.
                    mBlockType = bundle.getInt(EXTRA_SHOW_BLOCK_TYPE, 0);
                }
            }
        }
        // The length of this array is the number of tabs, and mTitles[mBlockType] is the dialog
        // title on industry tabs.
        mTitles = mContext.getResources().getStringArray(R.array.hwquoteinterface_quote_type_hongkong_block);
    }

    private void initView() {
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The indicator stays visible until a response callback hides it.
        mLoading = findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.quoteinterface_title);
        title.setText(mContext.getResources().getString(R.string.hwquoteinterface_market_block));
        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen through an ARouter path.
                ARouter.getInstance().build("/hlsearchlib/search").navigation();
            }
        });


        mTab = findViewById(R.id.hong_kong_quotation_tablayout);
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Chinese ("cn") and traditional ("tw") languages get a fixed, fill-gravity tab strip;
        // other languages get a scrollable strip.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            mTab.setTabMode(TabLayout.MODE_FIXED);

            setupTabWidths(mTab);
        } else {
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        for (String title1 : mTitles) {
            mTab.addTab(mTab.newTab().setText(title1));
        }
        // mBlockType must be a valid index into the tab titles, or getTabAt returns null and
        // select() throws. The selection listener is attached later in setBlockTabStyle, so this
        // selection loads nothing. Industry tabs build their list at the end of initView; other
        // tabs get their first data load from the refresh timer started in onResume.
        mTab.getTabAt(mBlockType).select();

        // Runs after the tabs are added and the initial tab is selected, so each custom tab view
        // is styled by its real isSelected state.
        setBlockTabStyle();

        sortBtn = findViewById(R.id.sort_more);
        sortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On industry tabs the button opens a picker over mIndustryList. On block tabs it
                // opens SortFunctionEdittingActivity, and onResume picks up any edited chip list
                // on return.
                if (mBlockType != 0 && mBlockType != 1) {
                    SelectHongKongIndustryNameDialog.showHongKongIndustryNameDialog(mContext, mIndustryList, mTitles[mBlockType], new SelectHongKongIndustryNameDialog.MarketsChoiceListener() {
                        @Override
                        public void choiceMarkets(int position) {
                            // All flags are cleared before the chosen one is set, so only one
                            // industry is highlighted.
                            for (int i = 0; i < mIndustryList.size(); i++) {
                                mIndustryList.get(i).setPageSelect("0");
                            }
                            mIndustryList.get(position).setPageSelect("1");
                            mHongKongIndustryType = mIndustryList.get(position);
                            // Scrolls the horizontal chip list so the chosen industry is visible.
                            mIndustryRecycleview.scrollToPosition(position);
                            // The list view's page counter and mPage are both reset to 1 so later
                            // paging callbacks start from the first page.
                            stockListView.resetPageNumber(1);
                            mPage = 1;
                            requestIndustrySamplesDatas();
                            mIndustryAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    Intent intent = new Intent(mContext, SortFunctionEdittingActivity.class);
                    intent.putExtra("type", SortFunctionEdittingActivity.BLOCK_SORT);
                    mContext.startActivity(intent);
                }
            }
        });

        sortRecycleview = findViewById(R.id.sort_recycleview);
        sortRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mSortAdapter = new IndexSortAdapter(mContext, mSortDatas);
        sortRecycleview.setAdapter(mSortAdapter);
        mSortAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                mLoading.setVisibility(View.VISIBLE);
                // Marks only the clicked chip as selected; updateTitleDatas relies on that single
                // "1" flag.
                for (int i = 0; i < mSortDatas.size(); i++) {
                    if (i == position) {
                        mSortDatas.get(i).setPageSelect("1");
                    } else {
                        mSortDatas.get(i).setPageSelect("0");
                    }
                }
                mSortAdapter.notifyDataSetChanged();
                sortType = mSortDatas.get(position).getEnumSortType().getCode();
                // updateTitleDatas moves the chip's column to position 1 and reloads, so the
                // horizontal scroll is reset afterwards to bring the moved column into view.
                updateTitleDatas();
                stockListView.resetHorizontalScroll();
            }
        });
        // Binds stockListView, which the tab, chip and industry listeners and changeTitleList
        // below all use.
        startTest();
        mIndustryRecycleview = findViewById(R.id.hongkong_industry_recycleview);
        mIndustryAdapter = new HongKongIndustryTypeAdapter(mContext, mIndustryList);
        mIndustryRecycleview.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mIndustryRecycleview.setAdapter(mIndustryAdapter);
        mIndustryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Same selection steps as the industry picker dialog, triggered by tapping a chip
                // directly.
                mLoading.setVisibility(View.VISIBLE);
                for (int i = 0; i < mIndustryList.size(); i++) {
                    mIndustryList.get(i).setPageSelect("0");
                }
                mIndustryList.get(position).setPageSelect("1");
                mHongKongIndustryType = mIndustryList.get(position);
                stockListView.resetPageNumber(1);
                mPage = 1;
                requestIndustrySamplesDatas();
                mIndustryAdapter.notifyDataSetChanged();
            }
        });
        // The initial select() loads nothing, so an industry starting tab needs its column set
        // swapped and its industry list built here; block tabs wait for the first timer tick.
        if (mBlockType != 0 && mBlockType != 1) {
            changeTitleList();
            getIndustryBlockDatas();
        }

    }

    // Divides the screen width by 4 for each tab, e.g. 1080 px gives 270 px. It reaches each tab
    // view through the TabLayout's first child and changes only views whose params are
    // MarginLayoutParams.
    private void setupTabWidths(TabLayout tabLayout) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int widthPixels = displayMetrics.widthPixels;
        int width = widthPixels / 4;

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Skips positions without a Tab object so the child lookup stays aligned with real
            // tabs.
            if (tabLayout.getTabAt(i) == null) {
                continue;
            }
            View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);

            // Get the layout parameters of the TabView
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).width = width;
                // Set the new layout parameters for the TabView
                view.setLayoutParams(params);
                view.requestLayout();
            }
        }
    }

    /**
     * 设置板块的Tab
     */
    private void setBlockTabStyle() {
        // Gives every tab a centred TextView: the selected tab gets 16 sp bold in the accent
        // colour, and the others get 14 sp regular grey.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            @SuppressLint("Range") TabLayout.Tab tab = mTab.getTabAt(i);
            // requireNonNull throws if a tab has no text; every tab gets its text from mTitles.
            String tabText = Objects.requireNonNull(tab.getText()).toString();
            if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
                TextView customTab = new TextView(mTab.getContext());
                customTab.setTextColor(SkinResources.getInstance().getColor(tab.isSelected() ? R.color.hw_color_177DEF : R.color.hw_color_8E));
                customTab.setText(tabText);
                customTab.setTextSize(tab.isSelected() ? 16 : 14);
                customTab.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                customTab.setGravity(Gravity.CENTER);
                tab.setCustomView(customTab);
            }
        }

        // The listener is added only after the initial select(), so opening the screen does not
        // fire onTabSelected.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on the loop above having set a TextView custom view on every
                // tab.
                TextView customTab = (TextView) tab.getCustomView();
                customTab.setTextSize(16);
                customTab.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                customTab.setTypeface(Typeface.DEFAULT_BOLD);
                customTab.setGravity(Gravity.CENTER);
                // The tab position becomes the new mBlockType before anything else runs, so the
                // steps below take the new tab's path.
                mBlockType = tab.getPosition();

                mPage = 1;
                stockListView.resetPageNumber(mPage);

                // Columns are swapped before the request because requestStockDatasInfo builds the
                // requested fields from titleConfigList.
                changeTitleList();
                if (mBlockType != 0 && mBlockType != 1) {
                    getIndustryBlockDatas();
                } else {
                    getHongKongBlockDatas();
                }
                mLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style, mirroring onTabSelected.
                TextView customTab = (TextView) tab.getCustomView();
                customTab.setTextSize(14);
                customTab.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                customTab.setTypeface(Typeface.DEFAULT);
                customTab.setGravity(Gravity.CENTER);

            }

            // Reselecting the current tab does nothing; the timer keeps refreshing it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    // Loads the default block columns, binds the list view, and registers this activity as both
    // the paging requester and the sort listener.
    private void startTest() {
        titleConfigList.clear();
        titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        stockListView = findViewById(R.id.stock_rank_stock_list_view);
        stockListView.configTitleList(titleConfigList);
        stockListView.setStockViewRequestData(this);
        stockListView.setSortTypeChangeListener(this);
        stockListView.setItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, String tag) {
                // Passes the whole current list to StockListDataUtil along with the tapped index,
                // so the k-line screen can switch between these stocks. The tapped stock itself is
                // also sent as a Serializable extra.
                StockListDataUtil.getInstance().setStockList(stocksDataList);

                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("switch_index", position)
                        .withSerializable("stock", (Serializable) stocksDataList.get(position)).navigation();

            }
        });

    }

    // Chooses industry columns for industry tabs and block columns for tabs 0 and 1, then pushes
    // them to the list view.
    private void changeTitleList() {
        titleConfigList.clear();
        if (mBlockType != 0 && mBlockType != 1) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockIndustryTitleDatas(mContext));
        } else {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }
        stockListView.configTitleList(titleConfigList);

    }

    // Clears the sort marker on every column, then for the selected chip finds the column whose
    // table type equals the chip's sort column. It marks that column and moves it to index 1, e.g.
    // [A,B,X,C] becomes [A,X,B,C]. It then records columnType and sortType, resets paging and
    // reloads.
    private void updateTitleDatas() {
        for (int i = 0; i < titleConfigList.size(); i++) {
            titleConfigList.get(i).setEnumSortType(EnumSortType.TYPE_OF_NONE);
        }
        for (int i = 0; i < mSortDatas.size(); i++) {
            if (mSortDatas.get(i).getPageSelect().equals("1")) {
                TitleConfig titleConfig = new TitleConfig();
                for (int j = 0; j < titleConfigList.size(); j++) {
                    if (titleConfigList.get(j).getTableType().equals(mSortDatas.get(i).getSortColume())) {
                        titleConfigList.get(j).setEnumSortType(mSortDatas.get(i).getEnumSortType());
                        titleConfig = titleConfigList.get(j);
                        titleConfigList.remove(j);
                        break;
                    }
                }
                // Index 1 keeps the first column in place and puts the sorted column right after
                // it.
                titleConfigList.add(1, titleConfig);

                columnType = titleConfig.getTableType();
                sortType = mSortDatas.get(i).getEnumSortType().getCode();
                mPage = 1;
                stockListView.resetPageNumber(1);
                stockListView.configTitleList(titleConfigList);
                // getHongKongBlockDatas acts only for tabs 0 and 1, so on industry tabs this
                // reorders columns without fetching.
                getHongKongBlockDatas();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts on every resume and ticks immediately, so returning to the screen
        // refreshes the data.
        startRefresh();

        List<SortFunctionInfo> sortFunctionInfoList = new ArrayList<>();
        // Sort chips come from a cached JSON list. When the cache is missing or empty, the
        // defaults are serialized with Gson, stored, and used instead.
        String jsonData = QuoteInterfaceSettingCacheUtil.getBlockSortList(mContext);
        if (jsonData == null || "".equals(jsonData)) {
            String jsonString = new Gson().toJson(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));
            QuoteInterfaceSettingCacheUtil.setBlockSortList(mContext, jsonString);
            sortFunctionInfoList.addAll(QuoteInterfaceLibConfig.setBlockDefaultSort(mContext));

        } else {
            // The cached JSON is parsed back into SortFunctionInfo objects with fastjson.
            sortFunctionInfoList.addAll(JSONObject.parseArray(jsonData, SortFunctionInfo.class));
        }
        // Drops options whose select state is not "1". The i-- step undoes the index shift caused
        // by remove, so the next entry is not skipped.
        for (int i = 0; i < sortFunctionInfoList.size(); i++) {
            if (!"1".equals(sortFunctionInfoList.get(i).getSelectState())) {
                sortFunctionInfoList.remove(i);
                i--;
            }

        }
        // Compares names in order and counts the matching prefix. For example, cached [A,B,C]
        // against current [A,B,C] gives 3 and counts as the same, while [A,C] against [A,B] gives
        // 1 and triggers a rebuild.
        boolean isSameData = false;
        if (sortFunctionInfoList.size() == mSortDatas.size()) {
            // number of leading entries whose names match
            int isSame = 0;
            for (int i = 0; i < sortFunctionInfoList.size(); i++) {
                if (sortFunctionInfoList.get(i).getName().equals(mSortDatas.get(i).getName())) {
                    isSame = i + 1;
                } else {
                    break;
                }
            }
            if (isSame == sortFunctionInfoList.size()) {
                isSameData = true;
            }
        }
        // Only a changed chip list replaces mSortDatas and reapplies column ordering. An unchanged
        // list keeps the user's current chip selection and skips the reload.
        if (!isSameData) {
            mSortDatas.clear();
            mSortDatas.addAll(sortFunctionInfoList);
            mSortAdapter.notifyDataSetChanged();
            updateTitleDatas();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("BlockFragment", "onDestroy执行");
        // The timer stops while the screen is not in the foreground and restarts in onResume.
        closeRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("BlockFragment", "onDestroy执行");
        // Disposes again in case the timer is still live; if onPause already disposed it, nothing
        // happens.
        closeRefresh();
    }

    // Tab 0 ranks the keys of the "hlblock" map and tab 1 the keys of "hsblock"; any other tab
    // does nothing here. A missing map gives an empty set, and the sort chips are shown while the
    // industry chips are hidden.
    private void getHongKongBlockDatas() {
        if (mBlockType == 0) {
            mIndustryRecycleview.setVisibility(View.GONE);
            sortRecycleview.setVisibility(View.VISIBLE);
            Set<String> allIndustryDatas = new HashSet<>();
            if (StockMap.getInstance().getBlockMapName("hlblock") != null) {
                allIndustryDatas.addAll(StockMap.getInstance().getBlockMapName("hlblock").keySet());
            }
            // 获取每个板块的代码数组
            getBlockSortData(allIndustryDatas);
        } else if (mBlockType == 1) {
            mIndustryRecycleview.setVisibility(View.GONE);
            sortRecycleview.setVisibility(View.VISIBLE);
            Set<String> allIndustryDatas = new HashSet<>();
            if (StockMap.getInstance().getBlockMapName("hsblock") != null) {
                allIndustryDatas.addAll(StockMap.getInstance().getBlockMapName("hsblock").keySet());
            }
            // 获取每个板块的代码数组
            getBlockSortData(allIndustryDatas);
        }
    }

    /**
     * 获取板块排序数据
     */
    private void getBlockSortData(Set<String> allIndustryDatas) {
        // Refills the columns with the block defaults if they are empty, because the request
        // fields come from this list.
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }
        // Returns early, leaving the loading indicator visible, until header info for
        // "COLUME_CODE" is available; the next timer tick retries.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        List<Stock> requestStockList = new ArrayList<>();

        // Each block key is resolved through Server.find, and keys with no match are left out of
        // the request.
        for (String blockName : allIndustryDatas) {
            if (Server.getInstance(mContext).find(blockName) != null) {
                requestStockList.add(Server.getInstance(mContext).find(blockName));
            }
        }

        // Requests one page sorted by sortType on columnType. The callback replaces the shown
        // rows, while a null list keeps the previous rows but still hides the indicator; the
        // isLastPage flag is not used.
        Server.getInstance(mContext).getBlockSortData(requestStockList, mPage,
                sortType, columnType, QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.SectorListener() {
                    @Override
                    public void getSector(List<Stock> list, boolean isLastPage) {
                        if (list != null) {
                            stocksDataList.clear();
                            stocksDataList.addAll(list);
                            stockListView.clearAndAppendData(stocksDataList);
                        }
                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取行业板块列表
     */
    private void getIndustryBlockDatas() {
        // Tab 2 uses the keys of the "hyblock" map and tab 3 the keys of "hkblock". Any other tab,
        // or a missing map, leaves the set null and shows a no-data toast.
        Set<String> allIndustryDatas = null;

        if (mBlockType == 2) {
            mIndustryRecycleview.setVisibility(View.VISIBLE);
            sortRecycleview.setVisibility(View.GONE);
            if (StockMap.getInstance().getBlockMapName("hyblock") != null) {
                allIndustryDatas = StockMap.getInstance().getBlockMapName("hyblock").keySet();
            }
        } else if (mBlockType == 3) {
            mIndustryRecycleview.setVisibility(View.VISIBLE);
            sortRecycleview.setVisibility(View.GONE);
            if (StockMap.getInstance().getBlockMapName("hkblock") != null) {
                allIndustryDatas = StockMap.getInstance().getBlockMapName("hkblock").keySet();
            }
        }


        if (allIndustryDatas == null) {
            ToastUtil.showToast(mContext, getString(R.string.noDataFound), false);
            return;
        }

        // The list is rebuilt on every call with only its first entry selected, so a tab switch
        // always restarts at the first industry.
        mIndustryList.clear();
        // 获取每个板块的代码数组
        for (String blockCode : allIndustryDatas) {
            HongKongIndustryType hongKongIndustryType = new HongKongIndustryType();
            hongKongIndustryType.setBlockNameInfo(StockMap.getInstance().getBlockNameInfo(blockCode));
            hongKongIndustryType.setPageSelect("0");
            mIndustryList.add(hongKongIndustryType);
        }
        if (mIndustryList.size() > 0) {
            mIndustryList.get(0).setPageSelect("1");
            mHongKongIndustryType = mIndustryList.get(0);
            mIndustryRecycleview.scrollToPosition(0);
        }

        mIndustryAdapter.notifyDataSetChanged();
        // Fetches constituents for the first industry straight away instead of waiting for the
        // timer.
        requestIndustrySamplesDatas();
    }

    /**
     * 获取行业成份股
     */
    private void requestIndustrySamplesDatas() {
        // Same column fallback and header guard as getBlockSortData.
        if (titleConfigList.size() == 0) {
            titleConfigList.addAll(QuoteInterfaceLibConfig.setBlockTitleDatas(mContext));
        }


        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        // Skips the request when no industry is chosen, for example when the map had no entries,
        // or when the chosen entry has no name info.
        if (mHongKongIndustryType == null || mHongKongIndustryType.getBlockNameInfo() == null) {
            return;
        }

        // Requests the constituents of the chosen industry by its code, using the same paging,
        // sort and field parameters as the block path.
        Server.getInstance(mContext).getBlockSamples(mHongKongIndustryType.getBlockNameInfo().code, mPage, sortType, columnType,
                QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList), new QuoteListener.RankingListener() {
                    @Override
                    public void getRanking(List<Stock> list, boolean b) {
                        if (list != null) {
                            stocksDataList.clear();
                            stocksDataList.addAll(list);
                            stockListView.clearAndAppendData(stocksDataList);
                        }

                        mLoading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void sortTypeChange(TitleConfig titleConfig, EnumSortType enumSortType) {
        // A header sort keeps the list view's current page instead of resetting to 1.
        mPage = stockListView.getNowPage();
        columnType = titleConfig.getTableType();
        sortType = enumSortType.getCode();
        if (mBlockType != 0 && mBlockType != 1) {
            requestIndustrySamplesDatas();
        } else {
            getHongKongBlockDatas();
        }
    }

    @Override
    public void requestData(int page, int nowOrient, TitleConfig titleConfig, EnumSortType enumSortType) {
        // Paging callback from the list view, e.g. loading page 2 sets mPage to 2 and refetches
        // with the column and sort it passes; nowOrient is not used.
        mPage = page;
        columnType = titleConfig.getTableType();
        sortType = enumSortType.getCode();

        if (mBlockType != 0 && mBlockType != 1) {
            requestIndustrySamplesDatas();
        } else {
            getHongKongBlockDatas();
        }
    }

    /**
     * 设置状态栏颜色
     * Set Status Bar Color
     */
    private void setBarColor() {
        // 获取View最顶层布局
        if (Build.VERSION.SDK_INT > 21) {
            // On API levels above 21, lets the layout extend under the status bar and colours the
            // bar from the current skin.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            // On API level 21 and below, the translucent-status flag is set on the window
            // attributes instead.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
    }


}
