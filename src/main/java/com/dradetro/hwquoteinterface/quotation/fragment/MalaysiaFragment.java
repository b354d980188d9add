/*
 * Builds a Malaysia quotation screen with one tab per permitted market, and swaps a child fragment
 * under the tab row to match the selected tab. onCreate fills mMarketInfoList and creates a child
 * fragment for each market whose permission state is "1". onCreateView then adds the tabs in that
 * same order, so a tab's position is also its index in the list. A tab listener drives
 * replaceFragment, and the first selection's market type and parameters are written to
 * MarketConfigServiceManager when the view is built.
 */
package com.dradetro.hwquoteinterface.quotation.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.hwquoteinterface.util.MarketDataPermisUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.market.StockMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MalaysiaFragment extends BaseFragment {

    private static final String EXTRA_MARKET_PARAM = "market_param";
    private Context mContext;
    private TabLayout mTab;
    private View mView;
    private int mMarketType;
    /**
     * Markets shown as tabs, in tab order. The list is empty when no market is permitted.
     */
    private List<MarketInfo> mMarketInfoList = new ArrayList<>();
    /**
     * Stays null unless market 24400 is permitted. replaceFragment only reaches it through a tab
     * of that type.
     */
    private CommonMarketFragment malaysiaFragment;
    private MalaysiaFuturesFragment malaysiaFuturesFragment;

    public static MalaysiaFragment newInstance(int marketType) {
        MalaysiaFragment fragment = new MalaysiaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_MARKET_PARAM, marketType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParamsAndValues();
    }

    /**
     * The list is cleared first so that a repeated call does not duplicate entries. Markets are
     * checked in a fixed order, 24400 then 24544, which fixes the tab order. With both permitted,
     * tab 0 is 24400; with only 24544 permitted, it becomes tab 0.
     */
    private void initParamsAndValues() {
        mContext = getActivity();
        if (getArguments() != null) {
            mMarketType = getArguments().getInt(EXTRA_MARKET_PARAM);
        }
        mMarketInfoList.clear();
        // Only the exact state "1" enables a market. Any other value leaves it out of the tabs and
        // leaves its fragment null.
        if (MarketDataPermisUtil.getMarketState(mContext, (short) 24400).equals("1")) {
            MarketInfo marketInfo = new MarketInfo();
            marketInfo.setMarketType((short) 24400);
            marketInfo.setName(mContext.getString(R.string.hwquoteinterface_market_mlxy));
            mMarketInfoList.add(marketInfo);
            malaysiaFragment = CommonMarketFragment.newInstance(2, (short) 24400);
        }
        if (MarketDataPermisUtil.getMarketState(mContext, (short) 24544).equals("1")) {
            MarketInfo marketInfo = new MarketInfo();
            marketInfo.setMarketType((short) 24544);
            marketInfo.setName(mContext.getString(R.string.hwquoteinterface_market_mlqh));
            mMarketInfoList.add(marketInfo);
            malaysiaFuturesFragment = new MalaysiaFuturesFragment();
        }
    }

    /**
     * The selected tab position indexes mMarketInfoList directly, which holds because initView
     * adds tabs in list order. With no markets or no selection, nothing is replaced and an empty
     * transaction is committed.
     */
    public void replaceFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (mMarketInfoList.size() > 0 && mTab.getSelectedTabPosition() != -1) {
            int selectTabPosition = mTab.getSelectedTabPosition();
            if (mMarketInfoList.get(selectTabPosition).getMarketType() == 24400) {
                fragmentTransaction.replace(R.id.quote_container, malaysiaFragment);
            } else if (mMarketInfoList.get(selectTabPosition).getMarketType() == 24544) {
                fragmentTransaction.replace(R.id.quote_container, malaysiaFuturesFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * count tallies the entries that do not match, so it equals the list size only when nothing
     * matched. For example, a stored type absent from a two-entry list gives count 2, and tab 0 is
     * selected.
     */
    private void selectMarket() {
        short selectMarketType = MarketConfigServiceManager.getSelectedMarketType(mContext);
        int count = 0;
        for (int i = 0; i < mMarketInfoList.size(); i++) {
            if (selectMarketType == mMarketInfoList.get(i).getMarketType()) {
                TabLayout.Tab tab = mTab.getTabAt(i);
                tab.select();
                continue;
            }
            count++;
        }
        if (count == mMarketInfoList.size()) {
            TabLayout.Tab tab = mTab.getTabAt(0);
            tab.select();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_malaysia_market, container, false);
        initView();
        return mView;
    }

    /**
     * TabLayout selects the first tab added to it when empty, so tab 0 is selected after the loop.
     * The listener is registered in setTabStyle, after the tabs exist, so that first selection
     * does not trigger replaceFragment; the explicit call below shows the first fragment instead.
     */
    private void initView() {
        mTab = mView.findViewById(R.id.quotation_tablayout);
        mTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mMarketInfoList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(mMarketInfoList.get(i).getName()));
        }
        setTabStyle();
        replaceFragment();
        saveMarketSelect();    // 保存当前选中Tab的市场类型（默认第一个tab）
    }

    /**
     * The listener casts getCustomView to TextView, which relies on the loop having given every
     * tab a TextView. A tab that already has a TextView keeps it unchanged.
     */
    private void setTabStyle() {
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            String tabName = Objects.requireNonNull(tab.getText()).toString();
            if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
                TextView textView = new TextView(mTab.getContext());
                textView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF) : SkinResources.getInstance().getColor(R.color.hw_color_8E));
                textView.setText(tabName);
                if (tab.isSelected()) {
                    textView.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                } else {
                    textView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
                }
                textView.setMaxLines(1);
                textView.setPadding(SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4), SizeUtils.px2dp(mContext, 12), SizeUtils.px2dp(mContext, 4));
                textView.setTextSize(16);
                textView.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }
        }
        // Selecting a tab applies the bold selected style and swaps the child fragment.
        // Unselecting restores the plain style. Reselecting reapplies the selected style without a
        // swap.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(16);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
                textView.setBackground(getContext().getDrawable(R.drawable.hwquoteinterface_thailand_tab_select_bg));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
                replaceFragment();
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
    }

    /**
     * Called only from initView, so it records the initial selection, tab 0. Later tab changes do
     * not update the stored market.
     */
    private void saveMarketSelect() {
        if (mMarketInfoList.size() > 0 && mTab.getSelectedTabPosition() != -1) {
            MarketConfigServiceManager.setSelectMarketType(mContext, mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType());
            MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam(mMarketInfoList.get(mTab.getSelectedTabPosition()).getMarketType()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (malaysiaFragment != null) {
            malaysiaFragment.changeSkinRequestData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
