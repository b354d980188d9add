/*
 * Shows a quote screen for one market group, chosen by an integer argument. A tab strip lists that
 * group's sub-markets. Below it, a container holds an index panel plus either a stock panel (entry
 * id 0) or a block panel and a stock panel. onCreate fills mMarketInfoList from resource arrays,
 * onCreateView builds the tabs and panels from that list, and onResume starts a timer that
 * re-requests every panel of the selected tab; onPause and onDestroy stop that timer. Each server
 * callback fills its panel, hides it on a null or empty list, and hides the loading indicator. The
 * selected entry's market type and params are stored through MarketConfigServiceManager whenever
 * the view is built or a tab is selected.
 */
package com.dradetro.hwquoteinterface.quotation.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.hwquoteinterface.quotation.utils.QuoteInterfaceLibConfig;
import com.dradetro.hwquoteinterface.quotation.view.QuoteBlockView;
import com.dradetro.hwquoteinterface.quotation.view.QuoteIndexView;
import com.dradetro.hwquoteinterface.quotation.view.QuoteStockView;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteListener;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.util.StockMap;
import com.obranor.hw.util.StockTypeUtil;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SecondaryCurrencyMarketFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the market group and initParamsAndValues reads
     * it back.
     */
    private static final String EXTRA_MARKET_PARAM = "market_param";
    private Context mContext;
    private View mView;
    private TabLayout mTab;
    private LinearLayout mContainer;
    private QuoteIndexView mQuoteIndexView;
    private QuoteBlockView mQuoteBlockView;
    private QuoteStockView mQuoteStockView;
    /**
     * Holds the latest index list; both index callbacks replace its contents whenever they receive
     * a non-null list.
     */
    private List<Stock> mIndexDatas = new ArrayList<>();
    /**
     * Handle to the polling timer, kept so closeRefresh can stop it; onResume creates it and
     * onPause disposes it before the next onResume replaces it.
     */
    private Disposable mIndexDisposable;

    /**
     * Market group from the arguments; stays 0 without arguments. Only 10, 11 and 12 add entries.
     * Any other value leaves mMarketInfoList empty, so no tab is selected and the size and -1
     * guards in later methods skip all work.
     */
    private int mMarketType;

    /**
     * One entry per tab in the same order, so a tab position is used directly as an index into
     * this list.
     */
    private List<MarketInfo> mMarketInfoList = new ArrayList<>();
    /**
     * Column configuration shared by the block and stock requests and by QuoteStockView; it is
     * filled once, lazily, by whichever of those requests first finds it empty.
     */
    private List<TitleConfig> titleConfigList = new ArrayList<>();
    /**
     * Shown in initView and hidden by whichever server callback returns first.
     */
    private AVLoadingIndicatorView mLoading;

    private void startDradetroRefresh() {
        // An initial delay of 0 makes the first tick fire at once, then one every indexRefreshTime
        // ms; for example, a value of 3000 triggers requests at 0, 3000 and 6000 ms until
        // disposed. Ticks are observed on the main thread because initFragmentView reads mTab and
        // the callbacks update views.
        mIndexDisposable = Observable.interval(0, getResources().getInteger(R.integer.indexRefreshTime), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    initFragmentView();
                });
    }

    private void startRefresh() {
        startDradetroRefresh();
    }

    private void closeRefresh() {
        // The guard lets closeRefresh run more than once (onPause then onDestroy) or before any
        // timer exists.
        if (mIndexDisposable != null && !mIndexDisposable.isDisposed()) {
            mIndexDisposable.dispose();
        }
    }

    /**
     * @param marketStatus 市场类型
     */
    public static SecondaryCurrencyMarketFragment newInstance(int marketStatus) {
        // The market group goes into the arguments Bundle, which survives fragment re-creation, so
        // onCreate can read it back.
        SecondaryCurrencyMarketFragment mQuotationFragment = new SecondaryCurrencyMarketFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MARKET_PARAM, marketStatus);
        mQuotationFragment.setArguments(args);
        return mQuotationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry list must be filled here, before onCreateView, because initView creates one
        // tab per entry.
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        // The hosting activity serves as the context for resources, Server calls and the panels.
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketType = getArguments().getInt(EXTRA_MARKET_PARAM);
        }
        // Clearing first keeps entries from doubling if onCreate runs again on the same instance.
        mMarketInfoList.clear();
        switch (mMarketType) {
            case 10: {
                // The two arrays are read in parallel: entry i gets name strings[i] and id
                // ints[i]. The string array needs at least as many items as the int array, or
                // strings[i] throws.
                String[] strings = mContext.getResources().getStringArray(R.array.hwquoteinterface_quote_type_us);
                int[] ints = mContext.getResources().getIntArray(R.array.hwquoteinterface_quote_type_us_index);
                for (int i = 0; i < ints.length; i++) {
                    MarketInfo marketInfo = new MarketInfo();
                    marketInfo.setId(ints[i]);
                    marketInfo.setName(strings[i]);
                    // Ids 0 and 1 get the same market type and params, so they differ only by id.
                    // Id 0 switches the panels and requests to the all-index and all-stocks
                    // variants. An id outside 0..3 is still added, but with no type or params set.
                    if (ints[i] == 0) {
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24496));
                        marketInfo.setMarketType((short) 24496);
                    } else if (ints[i] == 1) {
                        marketInfo.setMarketType((short) 24496);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24496));
                    } else if (ints[i] == 2) {
                        marketInfo.setMarketType((short) 24384);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24384));
                    } else if (ints[i] == 3) {
                        marketInfo.setMarketType((short) 24128);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24128));
                    }
                    mMarketInfoList.add(marketInfo);
                }
                break;
            }
            case 11: {
                String[] strings = mContext.getResources().getStringArray(R.array.hwquoteinterface_quote_type_canada);
                int[] ints = mContext.getResources().getIntArray(R.array.hwquoteinterface_quote_type_canada_index);
                for (int i = 0; i < ints.length; i++) {
                    MarketInfo marketInfo = new MarketInfo();
                    marketInfo.setId(ints[i]);
                    marketInfo.setName(strings[i]);
                    // Same mapping scheme as case 10: ids 0 and 1 share one market type and id 2
                    // gets another.
                    if (ints[i] == 0) {
                        marketInfo.setMarketType((short) 24512);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24512));
                    } else if (ints[i] == 1) {
                        marketInfo.setMarketType((short) 24512);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24512));
                    } else if (ints[i] == 2) {
                        marketInfo.setMarketType((short) 24528);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 24528));
                    }
                    mMarketInfoList.add(marketInfo);
                }
                break;
            }
            case 12: {
                String[] strings = mContext.getResources().getStringArray(R.array.hwquoteinterface_quote_type_vietnam);
                // Ids come from the same index array as case 11, so the number of tabs follows
                // that array's length while names come from the vietnam string array.
                int[] ints = mContext.getResources().getIntArray(R.array.hwquoteinterface_quote_type_canada_index);
                for (int i = 0; i < ints.length; i++) {
                    MarketInfo marketInfo = new MarketInfo();
                    marketInfo.setId(ints[i]);
                    marketInfo.setName(strings[i]);
                    if (ints[i] == 0) {
                        marketInfo.setMarketType((short) 21056);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 21056));
                    } else if (ints[i] == 1) {
                        marketInfo.setMarketType((short) 21056);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 21056));
                    } else if (ints[i] == 2) {
                        marketInfo.setMarketType((short) 21072);
                        marketInfo.setMarketParams(StockMarket.getMarketParam((short) 21072));
                    }
                    mMarketInfoList.add(marketInfo);
                }
                break;
            }
        }
    }

    private void selectMarket() {
        // Reads the stored market type back and selects the tab that has it. index counts
        // non-matching entries, and if every entry mismatches (index equals size), tab 0 is
        // selected. When two entries share the type, as ids 0 and 1 do, each is selected in turn
        // and the later one stays selected.
        short marketType = MarketConfigServiceManager.getSelectedMarketType(mContext);
        int index = 0;
        for (int i = 0; i < mMarketInfoList.size(); i++) {

            if (marketType == mMarketInfoList.get(i).getMarketType()) {
                mTab.getTabAt(i).select();
            } else {
                index++;
            }
        }
        if (index == mMarketInfoList.size()) {
            mTab.getTabAt(0).select();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies the loading indicator, the tab layout and the panel
        // container found in initView.
        mView = inflater.inflate(R.layout.fragment_us_market, container, false);
        initView();
        return mView;
    }

    private void initView() {
        mLoading = mView.findViewById(R.id.qupteinterface_loading);
        mLoading.setVisibility(View.VISIBLE);
        mTab = mView.findViewById(R.id.quotation_tablayout);
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // TabLayout selects the first tab added while it has none, so after this loop position 0
        // is selected whenever the list is non-empty.
        for (int i = 0; i < mMarketInfoList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(mMarketInfoList.get(i).getName()));
        }
        // Runs after the tabs exist, since it wraps each tab in a custom TextView. Its listener is
        // registered after the automatic first selection, so that selection does not fire
        // onTabSelected.
        setTabStyle();
        mContainer = mView.findViewById(R.id.us_market_fragemnt_container);
        mQuoteIndexView = new QuoteIndexView(mContext);
        mQuoteIndexView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteIndexView.getTitle());
                // The tab position is read at click time, so the extras describe the currently
                // selected entry. Id 0 sends the all-index type plus the market params; other ids
                // send the plain index type without params.
                intent.putExtra("extra_market_type", mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType());
                if (mMarketInfoList.get(mTab.getSelectedTabPosition()).getId() == 0) {
                    intent.putExtra("extra_type", SecondLevelMarketActivity.ALL_INDEX_TYPE);
                    intent.putExtra("extra_market_parameter_type", mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams());
                } else {
                    intent.putExtra("extra_type", SecondLevelMarketActivity.INDEX_TYPE);
                }
                startActivity(intent);
            }
        });

        mQuoteBlockView = new QuoteBlockView(mContext);
        mQuoteBlockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteBlockView.getTitle());
                // Always sends the block type, since setAllView adds the block panel only for
                // entries whose id is not 0.
                intent.putExtra("extra_type", SecondLevelMarketActivity.BLOCK_TYPE);
                intent.putExtra("extra_market_type", mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType());
                startActivity(intent);
            }
        });
        mQuoteStockView = new QuoteStockView(mContext);
        mQuoteStockView.setOnViewClickListener(new QuoteStockView.OnViewClickListener() {
            @Override
            public void onViewClick() {
                Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                intent.putExtra("title_name", mQuoteStockView.getTitle());
                // Same branching as the index click: id 0 opens the all-stocks list with market
                // params, other ids the plain stock list.
                intent.putExtra("extra_market_type", mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType());
                if (mMarketInfoList.get(mTab.getSelectedTabPosition()).getId() == 0) {
                    intent.putExtra("extra_type", SecondLevelMarketActivity.ALL_STOCKS_TYPE);
                    intent.putExtra("extra_market_parameter_type", mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams());
                } else {
                    intent.putExtra("extra_type", SecondLevelMarketActivity.STOCK_TYPE);
                }
                startActivity(intent);
            }
        });
        // Lays out the panels and stores the initial selection; the data itself arrives once
        // onResume starts the timer.
        setAllView();
        saveMarketSelect();
    }

    private void setAllView() {
        // A position of -1 means no tab is selected, which happens when the list is empty; without
        // this check get(-1) would throw.
        if (mMarketInfoList.size() > 0 && mTab.getSelectedTabPosition() != -1) {
            // The same three panel instances are re-added on every tab change; they must first be
            // removed, because a view that still has a parent cannot be added again.
            mContainer.removeAllViews();
            // Id 0 shows the index panel and the all-stocks panel. Other ids show index, block and
            // stock panels, and the stock panel gets a different title. The container draws the
            // divider between its children.
            if (mMarketInfoList.get(mTab.getSelectedTabPosition()).getId() == 0) {
                mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquote_all_stocks));
                mContainer.addView(mQuoteIndexView);
                int screenWidth = PhoneInfo.getPhoneWidth(mContext);
                GradientDrawable div = new GradientDrawable();
                // The divider is as wide as the screen; its height is SizeUtils.px2dp applied to
                // 8.
                div.setSize(screenWidth, SizeUtils.px2dp(mContext, 8));
                mContainer.setDividerDrawable(div);
                mContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mContainer.addView(mQuoteStockView);
            } else {
                mQuoteStockView.setTitle(mContext.getResources().getString(R.string.hwquoteinterface_market_stock));
                mContainer.addView(mQuoteIndexView);
                int screenWidth = PhoneInfo.getPhoneWidth(mContext);
                GradientDrawable div = new GradientDrawable();
                div.setSize(screenWidth, SizeUtils.px2dp(mContext, 8));
                mContainer.setDividerDrawable(div);
                mContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mContainer.addView(mQuoteBlockView);

                // Sets the same divider drawable and mode a second time before the stock panel is
                // added.
                mContainer.setDividerDrawable(div);
                mContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                mContainer.addView(mQuoteStockView);
            }
        }
    }

    private void setTabStyle() {
        // Only tabs whose custom view is not already a TextView get a new one, so existing tab
        // views are not replaced.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab p = mTab.getTabAt(i);
            String titleStr = Objects.requireNonNull(p.getText()).toString();
            if (p.getCustomView() == null || !(p.getCustomView() instanceof TextView)) {
                TextView tv = new TextView(mTab.getContext());
                // The selected tab gets the bright text color, bold type and the selected
                // background drawable, while the others get grey text on a plain background color.
                // The listener below applies these same two styles on later changes.
                tv.setTextColor(p.isSelected() ? SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF) : SkinResources.getInstance().getColor(R.color.hw_color_8E));
                tv.setText(titleStr);
                if (p.isSelected()) {
                    tv.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                } else {
                    tv.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                }
                tv.setPadding(SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4), SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4));
                tv.setTextSize(16);
                tv.setTypeface(p.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                tv.setGravity(Gravity.CENTER);
                p.setCustomView(tv);
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast and the calls on tv rely on every tab having been given a TextView
                // custom view above; a tab without one would make tv null.
                TextView tv = (TextView) tab.getCustomView();
                tv.setTextSize(16);
                tv.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
                tv.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setGravity(Gravity.CENTER);

                // Requests the new tab's data at once instead of waiting for the next timer tick,
                // then stores the selection and rebuilds the container. The requests are
                // asynchronous, so their callbacks reach panels that setAllView has already
                // placed.
                initFragmentView();
                saveMarketSelect();
                setAllView();
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
                TextView tv = (TextView) tabs.getCustomView();
                tv.setTextSize(16);
                tv.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                tv.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                tv.setTypeface(Typeface.DEFAULT);
                tv.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {
                TextView tv = (TextView) tabs.getCustomView();
                tv.setTextSize(16);
                tv.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
                tv.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setGravity(Gravity.CENTER);
            }
        });
    }

    /**
     * 保存市场选择类型
     */
    private void saveMarketSelect() {
        // Stores both the market type and the market params of the selected entry; selectMarket
        // reads the type back.
        if (mMarketInfoList.size() > 0 && mTab.getSelectedTabPosition() != -1) {
            MarketConfigServiceManager.setSelectMarketType(mContext, mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType());
            MarketConfigServiceManager.setSelectMarketParams(mContext, mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams());
        }

    }

    private void initFragmentView() {
        // Branches on the selected entry's id: id 0 makes the two all-* requests, every other id
        // makes the index, block and stock requests.
        if (mMarketInfoList.size() > 0 && mTab.getSelectedTabPosition() != -1) {
            if (mMarketInfoList.get(mTab.getSelectedTabPosition()).getId() == 0) {
                getAllIndexDatas();
                getAllStocksDatas();
            } else {
                getIndexStocks();
                getBlockDatas();
                getStockDatas();
            }
        }

    }

    /**
     * 请求指数数据
     */
    private void getIndexStocks() {
        List<TableHeadInfo> requestField = new ArrayList<>();
        // A missing code column means StockMap has no column table yet; nothing is requested, so
        // the loading indicator stays until a later tick gets through.
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));
        // Asks for the selected market type's indexes with the eight columns above and COLUME_UP
        // as the sort column. The other arguments 1 and 0 are passed as they stand.
        Server.getInstance(mContext).getIndex(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType(), 1, 0, "COLUME_UP", requestField, new QuoteListener.IndexListener() {
            @Override
            public void getIndexData(List<Stock> list, boolean isSuccess) {
                // A null list and an empty list both hide the panel; the loading indicator is
                // hidden in every case.
                if (list != null) {
                    mIndexDatas.clear();
                    mIndexDatas.addAll(list);
                    mQuoteIndexView.setDatas(list);
                    if (list.size() > 0) {
                        mQuoteIndexView.setVisibility(View.VISIBLE);
                    } else {
                        mQuoteIndexView.setVisibility(View.GONE);
                    }
                } else {
                    mQuoteIndexView.setVisibility(View.GONE);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 板块数据
     */
    public void getBlockDatas() {
        // The clear is a no-op here, since the list is already empty; the fill from
        // setNoSortTitleDatas happens once per fragment.
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }

        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        // Request columns are derived from titleConfigList; a null result returns without a
        // request, leaving the panel as it was.
        List<TableHeadInfo> requestField = QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList);
        if (requestField == null) {
            return;
        }

        // Requests sectors of the selected market type sorted by COLUME_UP; the result fills the
        // block panel.
        Server.getInstance(mContext).getSector(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType(), 1, 2, "COLUME_UP", requestField, new QuoteListener.SectorListener() {
            @Override
            public void getSector(List<Stock> list, boolean isSuccess) {
                if (list != null) {
                    mQuoteBlockView.setDatas(list);
                    if (list.size() > 0) {
                        mQuoteBlockView.setVisibility(View.VISIBLE);
                    } else {
                        mQuoteBlockView.setVisibility(View.GONE);
                    }


                } else {
                    mQuoteBlockView.setVisibility(View.GONE);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 股票数据
     */
    public void getStockDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }

        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }

        List<TableHeadInfo> requestField = QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList);
        if (requestField == null) {
            return;
        }
        // Unlike the sector request, this one adds the group_equities resource value as a further
        // argument before the sort settings.
        Server.getInstance(mContext).getRanking(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType(), 1, getResources().getInteger(R.integer.group_equities), 2, "COLUME_UP", requestField, new QuoteListener.RankingListener() {
            @Override
            public void getRanking(List<Stock> list, boolean isSuccess) {
                if (list != null) {
                    // Passing titleConfigList lets the view lay out the same columns that were
                    // requested.
                    mQuoteStockView.setDatas(list, titleConfigList);
                    if (list.size() > 0) {
                        mQuoteStockView.setVisibility(View.VISIBLE);
                    } else {
                        mQuoteStockView.setVisibility(View.GONE);
                    }
                } else {
                    mQuoteStockView.setVisibility(View.GONE);
                }
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 全部指数
     */
    private void getAllIndexDatas() {

        // Market params equal to "vi" choose EXCHANGE_INDEX codes, and any other params choose
        // INDEX codes. The params must not be null, or equals throws. This runs before the
        // code-column check.
        short[] rankingAllCodeType = mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams().equals("vi") ? IndexUtil.getRankingAllCodeType(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams(), StockTypeUtil.StockType.EXCHANGE_INDEX) : IndexUtil.getRankingAllCodeType(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams(), StockTypeUtil.StockType.INDEX);
        List<TableHeadInfo> requestField = new ArrayList<>();
        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_TYPE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_CODE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_NAME"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_UP"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_UPANDDOWN"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_CLOSE"));
        requestField.add(StockMap.getInstance().getTableHeadInfo("COLUME_OPEN"));

        // A null code-type array means no request is sent and the loading indicator stays visible.
        if (rankingAllCodeType != null) {
            Server.getInstance(mContext).getRanking(rankingAllCodeType, 1, 2, "COLUME_UP", requestField, new QuoteListener.RankingListener() {
                @Override
                public void getRanking(List<Stock> list, boolean isSuccess) {
                    if (list != null) {
                        mIndexDatas.clear();
                        mIndexDatas.addAll(list);
                        mQuoteIndexView.setDatas(list);
                        if (list.size() > 0) {
                            mQuoteIndexView.setVisibility(View.VISIBLE);
                        } else {
                            mQuoteIndexView.setVisibility(View.GONE);
                        }
                    } else {
                        mQuoteIndexView.setVisibility(View.GONE);
                    }
                    mLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 全部股票
     */
    private void getAllStocksDatas() {
        if (titleConfigList.size() == 0) {
            titleConfigList.clear();
            titleConfigList.addAll(QuoteInterfaceLibConfig.setNoSortTitleDatas(mContext));
        }

        if (StockMap.getInstance().getTableHeadInfo("COLUME_CODE") == null) {
            return;
        }
        List<TableHeadInfo> requestField = QuoteInterfaceLibConfig.requestStockDatasInfo(titleConfigList);
        if (requestField == null) {
            return;
        }
        // Code types are derived from the entry's market params with the STOCK type; a null result
        // skips the request.
        short[] rankingAllCodeType = IndexUtil.getRankingAllCodeType(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketParams(), StockTypeUtil.StockType.STOCK);
        if (rankingAllCodeType != null) {
            Server.getInstance(mContext).getRanking(rankingAllCodeType, 1, 2, "COLUME_UP", requestField, new QuoteListener.RankingListener() {
                @Override
                public void getRanking(List<Stock> list, boolean isSuccess) {
                    if (list != null) {
                        // The all-stocks panel is filled with setAllDatas, while getStockDatas
                        // uses setDatas.
                        mQuoteStockView.setAllDatas(list, titleConfigList);
                        if (list.size() > 0) {
                            mQuoteStockView.setVisibility(View.VISIBLE);
                        } else {
                            mQuoteStockView.setVisibility(View.GONE);
                        }
                    } else {
                        mQuoteStockView.setVisibility(View.GONE);
                    }
                    mLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skin colors are refreshed first; the timer's immediate first tick then loads data for
        // the selected tab.
        changeSkinRequestData();
        startRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops while the fragment is not in the foreground and restarts in the next
        // onResume.
        closeRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onPause has already disposed the timer, the guard in closeRefresh makes this call do
        // nothing.
        closeRefresh();
    }

    @Override
    public void changeSkinRequestData() {
        super.changeSkinRequestData();
        if (mQuoteIndexView != null) {
            mQuoteIndexView.changeSkinRequestData();
        }
        if (mQuoteBlockView != null) {
            mQuoteBlockView.changeSkinRequestData();
        }
        if (mQuoteStockView != null) {
            mQuoteStockView.changeSkinRequestData();
        }
    }
}
