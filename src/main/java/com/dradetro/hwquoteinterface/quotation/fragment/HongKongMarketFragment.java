package com.dradetro.hwquoteinterface.quotation.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.ViewPagerTitlesAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.MarketBlockFragment;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.MarketOtherFragment;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.QuotationStockFragment;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.QuoteIndexFragment;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.market.StockMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HongKongMarketFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; a mismatch between the two
     * leaves the market fields at their zero defaults.
     */
    private static final String EXTRA_MARKET_TYPE = "market_type";
    private static final String EXTRA_MARKET_PARAM = "market_param";
    /**
     * Host activity captured in onCreate; initData uses it for resources, SizeUtils and the
     * language lookup, so onCreate must have run first, which the fragment lifecycle ensures.
     */
    private Activity mContext;
    /**
     * Entry i of titles labels page i of mFragmentList, so a new page needs its title added at the
     * same position.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private List<String> titles = new ArrayList();
    private ViewPagerTitlesAdapter mAdapter;
    private short mMarketType;
    private int mMarketParam;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private View mView;

    public HongKongMarketFragment() {
    }

    /**
     * Settings travel in the arguments bundle so they are still there when the system re-creates
     * the fragment through the empty constructor.
     */
    public static HongKongMarketFragment newInstance(short marketType, int marketParam) {
        HongKongMarketFragment fragment = new HongKongMarketFragment();
        Bundle args = new Bundle();
        args.putShort(EXTRA_MARKET_TYPE, marketType);
        args.putInt(EXTRA_MARKET_PARAM, marketParam);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // With no arguments, type and param keep the default 0 and no market selection is written.
        if (getArguments() != null) {
            mMarketType = getArguments().getShort(EXTRA_MARKET_TYPE);
            mMarketParam = getArguments().getInt(EXTRA_MARKET_PARAM);
            MarketConfigServiceManager.setSelectMarketType(mContext, mMarketType);
            // The stored parameter is derived from the type by StockMarket; mMarketParam from the
            // arguments is passed on only to QuoteIndexFragment.
            MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mMarketType));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initData, which finds the tab strip and pager inside
        // mView; initView has no body.
        mView = inflater.inflate(R.layout.fragment_hong_kong_market, container, false);
        initData();
        initView();
        return mView;
    }

    private void initData() {
        // Clearing first means a recreated view rebuilds four titles and four pages instead of
        // appending a second set.
        titles.clear();
        titles.add(mContext.getResources().getString(R.string.hwquoteinterface_market_dapan));
        titles.add(mContext.getResources().getString(R.string.hwquoteinterface_market_block));
        titles.add(mContext.getResources().getString(R.string.hwquoteinterface_individual_stocks));
        titles.add(mContext.getResources().getString(R.string.hwquoteinterface_other));

        mFragmentList.clear();
        // Only the index page is given the market type and parameter; the block, stock and other
        // pages are built without arguments.
        mFragmentList.add(QuoteIndexFragment.newInstance(mMarketType, mMarketParam));
        mFragmentList.add(new MarketBlockFragment());
        mFragmentList.add(new QuotationStockFragment());
        mFragmentList.add(new MarketOtherFragment());

        mTab = mView.findViewById(R.id.quotation_tablayout);
        mViewPager = mView.findViewById(R.id.quotation_viewPager);
        mAdapter = new ViewPagerTitlesAdapter(getChildFragmentManager(), titles, mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // A limit of 4 exceeds the three neighbours any page can have, so all four pages stay
        // created while the user swipes.
        mViewPager.setOffscreenPageLimit(titles.size());
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        // Rebuilds the tabs from the adapter; the loop then reads each tab's text, and
        // requireNonNull throws if a tab has none.
        mTab.setTabsFromPagerAdapter(mAdapter);
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            String tabTitle = Objects.requireNonNull(tab.getText()).toString();
            // Each tab gets a TextView custom view, and the listener below casts every custom view
            // to TextView, so this step is needed for it to work.
            if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
                TextView textView = new TextView(mTab.getContext());
                // Initial look follows selection: the tab selected at setup gets the selected
                // color, the drawable background and bold type, and the others the grey color,
                // plain background and normal type.
                textView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF) : SkinResources.getInstance().getColor(R.color.hw_color_8E));
                textView.setText(tabTitle);
                if (tab.isSelected()) {
                    textView.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                } else {
                    textView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                }
                // Horizontal 12 and vertical 4 are passed through SizeUtils.px2dp before being
                // used as padding.
                textView.setPadding(SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4), SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4));
                textView.setTextSize(16);
                // 设置粗体
                textView.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }
        }
        // Selecting or reselecting a tab applies the selected style and leaving a tab applies the
        // plain style, matching the styles set in the loop above.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(16);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
                textView.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(16);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                textView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                textView.setTypeface(Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(16);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
                textView.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
            }
        });
        // Notifies the pager after both lists have been filled.
        mAdapter.notifyDataSetChanged();
        // The language check picks the layout: "cn" or "tw" gives fixed tabs with set widths, and
        // any other value gives scrollable tabs sized to their text.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            mTab.setTabMode(TabLayout.MODE_FIXED);
            setupTabWidths(mTab);
        } else {
            mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Sets each tab view's width to a quarter of the full display width, taken from the activity's
     * display rather than from this view. For example, a 1080 px display gives 270 px per tab, and
     * four tabs span all 1080 px.
     */
    private void setupTabWidths(TabLayout tabLayout) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int parentWidth = metrics.widthPixels ; // 获取屏幕宽度
        int tabWidth = parentWidth /4; // 每个 Tab 占屏幕宽度的 1/4

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                // The TabLayout's first child is the strip holding one view per tab, so child i is
                // the view of tab i.
                View view = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);

                // A tab whose params are not MarginLayoutParams keeps the width TabLayout gave it.
                if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    params.width = tabWidth;
                    view.setLayoutParams(params);
                    // requestLayout makes the new width apply on the next layout pass.
                    view.requestLayout();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes only a debug log line on resume.
        Log.d("MarketFragment", "onResume: ");
    }

    private void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
