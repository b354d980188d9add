/*
 * Shows a two-page index screen: a title bar with back and search buttons above a tab strip bound
 * to a ViewPager. The pager gets two fragments and their tab titles, which come from string
 * resources and are added in the same order so that title i labels fragment i. After the tabs are
 * bound, each tab gets a centered TextView as its custom view, styled by whether it is selected. A
 * listener then restyles those views as the selection changes. The status bar is colored before
 * the layout is inflated.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.generaltools.view.SkinTabLayout;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.common.ViewPagerTitlesAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.IndexDradetroPlateFragment;
import com.dradetro.hwquoteinterface.quotation.hongkong.fragment.IndexShanghaiShenzhenFragment;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChineseIndexActivity extends BaseConnectActivity {

    /**
     * Kept parallel with mTitles: the adapter pairs the entries by index.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private SkinTabLayout mTab;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_index);
        initView();
    }

    private void initView() {
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.hwquoteinterface_search_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen through an ARouter path rather than a direct Intent, so
                // this module needs no compile-time reference to the search activity.
                ARouter.getInstance().build("/hlsearchlib/search")
                        .navigation();
            }
        });
        title = findViewById(R.id.quoteinterface_title);
        title.setText(getResources().getString(R.string.hwquote_index));
        // Titles are added in the same order as the fragments at 61–62; reordering one list
        // without the other mislabels the pages.
        mTitles.add(new String(getResources().getString(R.string.hwquote_sh_index)));
        mTitles.add(new String(getResources().getString(R.string.hwquote_hl_plate_index)));
        fragmentList.add(new IndexShanghaiShenzhenFragment());
        fragmentList.add(new IndexDradetroPlateFragment());
        mTab = findViewById(R.id.tl_tab);
        mTab.setTabMode(TabLayout.MODE_FIXED);
        ViewPager mViewPager = findViewById(R.id.viewPager_container);
        ViewPagerTitlesAdapter pageAdapter = new ViewPagerTitlesAdapter(getSupportFragmentManager(), mTitles, fragmentList);
        mViewPager.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds the other page.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // This creates the tabs from the adapter, so setSelectTextSize must run afterwards; called
        // earlier, getTabCount would be 0 and no custom views would exist.
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(pageAdapter);

        setSelectTextSize();
    }
    /**
     * Tabs with a TextView custom view keep it; all others get a new one. Selected tabs use 16sp,
     * bold and the select color; the rest use 14sp, normal weight and the unselect color.
     * requireNonNull throws if a tab has no text.
     */
    private void setSelectTextSize() {
        for (int j = 0; j < mTab.getTabCount(); j++) {
            TabLayout.Tab tab = mTab.getTabAt(j);
            String title = Objects.requireNonNull(tab.getText()).toString();
            if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
                TextView textView = new TextView(mTab.getContext());
                textView.setText(title);
                textView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.news_select_text_color_FF) : SkinResources.getInstance().getColor(R.color.news_unselect_text_color_FF));
                textView.setTextSize(tab.isSelected() ? 16 : 14);
                textView.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                tab.setCustomView(textView);
            }

        }
        // The listener casts each tab's custom view to TextView, which relies on the loop above
        // having installed one on every tab.
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The color ternary picks the select color here, because the tab reports itself as
                // selected by the time this callback runs.
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(16);
                textView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.news_select_text_color_FF) : SkinResources.getInstance().getColor(R.color.news_unselect_text_color_FF));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextSize(14);
                textView.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.news_select_text_color_FF) : SkinResources.getInstance().getColor(R.color.news_unselect_text_color_FF));
                textView.setTypeface(Typeface.DEFAULT);//此处应该将字体变回原来的样子
                textView.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

    }

    /**
     * The check is strictly above LOLLIPOP, so only API 22 and later draw under the status bar and
     * take the skin color; older versions keep the default bar.
     */
    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        }
    }
}
