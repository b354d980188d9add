/*
 * A LinearLayout that inflates a tab strip over a ViewPager and fills it with three tabbed pages
 * (class, information, activity) once a FragmentManager is handed to setDatas. The constructor
 * reads a stored token and binds the two child views. setDatas then has getTitlesAndFragment
 * rebuild the parallel title and fragment lists, and showPageFragment wires the adapter, the tabs
 * and the styled tab labels. refreshNewsData forwards a refresh to whichever fragments already
 * exist, so it has no effect before setDatas has run.
 */
package com.dradetro.hwnews.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.HomeNewsTitlesAdapter;
import com.dradetro.hwnews.fragment.HomeActivityFragment;
import com.dradetro.hwnews.fragment.HomeClassFragment;
import com.dradetro.hwnews.fragment.HomeNewsFragment;
import com.dradetro.hwnews.model.NewsTitleEntry;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HwNewsView extends LinearLayout {
    private Context mContext;
    private String token;

    private TabLayout myNewsTab;
    private ViewPager newsViewPager;
    private HomeNewsTitlesAdapter mNewsAdapter;
    private FragmentManager fragmentManager;
    private HomeActivityFragment homeActivityFragment;//活动fragment
    private HomeClassFragment homeClassFragment;//课堂fragment
    private HomeNewsFragment homeNewsFragment;//资讯fragment
    /**
     * Kept parallel with newsTitleEntryList: index i here is the page whose title sits at index i
     * there. Both lists are passed together to the adapter.
     */
    private List<Fragment> newsFragmentList = new ArrayList<>();//碎片列表
    private List<NewsTitleEntry> newsTitleEntryList = new ArrayList<>();

    public HwNewsView(Context context) {
        this(context,null);
    }

    public HwNewsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initView must come after the inflate, because findViewById finds the tab strip and pager
     * only once the layout's children exist.
     */
    public HwNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initParamsAndValues();
        // Passing this as the root attaches the inflated children directly into this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_news_fragment_hw, this);
        initView();
    }
    private void initParamsAndValues() {
        token = DataStoreUtil.getInstance(mContext).readValueBackStr("Authorization_token");
    }

    private void initView() {
        myNewsTab = findViewById(R.id.news_tablayout);
        newsViewPager = findViewById(R.id.news_viewPager);
    }
    /**
     * Needs fragmentManager set and both lists filled, which setDatas guarantees by calling
     * getTitlesAndFragment first.
     */
    private void showPageFragment() {
        mNewsAdapter = new HomeNewsTitlesAdapter(fragmentManager, newsTitleEntryList, newsFragmentList);
        newsViewPager.setAdapter(mNewsAdapter);
        myNewsTab.setupWithViewPager(newsViewPager);
        myNewsTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        myNewsTab.setTabGravity(TabLayout.GRAVITY_FILL);
        myNewsTab.setTabsFromPagerAdapter(mNewsAdapter);

        // The limit equals the page count (3 here), so once created, all pages stay alive while
        // the user switches tabs.
        newsViewPager.setOffscreenPageLimit(newsTitleEntryList.size());
        // Replaces each tab's label with a TextView styled by selection state: selected gets
        // colour 33, 16sp and bold, the others get colour 8E, 14sp and plain. A tab that already
        // holds a TextView is left untouched.
        for (int i = 0; i < myNewsTab.getTabCount(); i++) {
            TabLayout.Tab tabAt = myNewsTab.getTabAt(i);
            // requireNonNull throws if a tab has no text, that is, if the adapter supplied no
            // title for that page.
            String s = Objects.requireNonNull(tabAt.getText()).toString();
            if (tabAt.getCustomView()==null||!(tabAt.getCustomView() instanceof TextView)){
                TextView textView = new TextView(myNewsTab.getContext());
                textView.setTextColor(tabAt.isSelected()?SkinResources.getInstance().getColor(R.color.hw_color_33):SkinResources.getInstance().getColor(R.color.hw_color_8E));
                textView.setText(s);
                textView.setTextSize(tabAt.isSelected()?16:14);
                textView.setTypeface(tabAt.isSelected()?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
                textView.setGravity(Gravity.CENTER);
                tabAt.setCustomView(textView);
            }
        }
        // The casts below rely on the loop above having given every tab a TextView custom view.
        // Selecting and unselecting flip between the same two styles used at setup.
        myNewsTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView customView = (TextView) tab.getCustomView();
                customView.setTextSize(16);
                customView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                customView.setTypeface(Typeface.DEFAULT_BOLD);
                customView.setGravity(Gravity.CENTER);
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
        mNewsAdapter.notifyDataSetChanged();
    }
    /**
     * A null manager is ignored and leaves the view without pages. Each non-null call rebuilds
     * both lists and creates new fragments.
     */
    public void setDatas(FragmentManager fragmentManager) {
        if (fragmentManager==null){
            return;
        }
        this.fragmentManager = fragmentManager;
        getTitlesAndFragment();
        showPageFragment();
    }
    /**
     * Clearing first keeps repeated calls from piling up duplicate titles. The fragments are
     * created in a different order than they are added, but only the add order matters, and it
     * matches the titles: class "1", information "2", activity "3".
     */
    private void getTitlesAndFragment(){
        newsTitleEntryList.clear();
        newsFragmentList.clear();
        newsTitleEntryList.add(new NewsTitleEntry(mContext.getString(R.string.hwnewslib_home_class),"1"));
        newsTitleEntryList.add(new NewsTitleEntry(mContext.getString(R.string.hwnewslib_home_information),"2"));
        newsTitleEntryList.add(new NewsTitleEntry(mContext.getString(R.string.hwnewslib_home_activity),"3"));
        homeActivityFragment = HomeActivityFragment.newInstance("3");
        homeClassFragment = HomeClassFragment.newInstance("1");
        homeNewsFragment = HomeNewsFragment.newInstance("2");
        newsFragmentList.add(homeClassFragment);
        newsFragmentList.add(homeNewsFragment);
        newsFragmentList.add(homeActivityFragment);
    }

    /**
     * The null checks cover calls made before setDatas has created the fragments.
     */
    public void refreshNewsData(){
        if (homeNewsFragment!=null){
            homeNewsFragment.refreshNewsDatas();
        }
        if (homeClassFragment!=null){
            homeClassFragment.refreshNewsDatas();
        }
        if (homeActivityFragment!=null){
            homeActivityFragment.refreshNewsDatas();
        }
    }

}
