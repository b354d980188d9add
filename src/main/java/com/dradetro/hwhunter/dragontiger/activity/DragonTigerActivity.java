/*
 * Fetches a set of list items for the logged-in user and shows each one as a page in a ViewPager,
 * with tabs and a title above it. onCreate reads the intent extras, sets up the toolbar and views,
 * then starts one of two HunterDataManager requests, picked by the version extra; only "1" and "2"
 * start a load. A non-empty result gets the store id stamped onto every item and builds one page
 * per item through the inner adapter. An empty result or an error shows a message instead. mItems
 * is shared by the fetch callback, initTabs and the page listener that keeps the title in step
 * with the visible page.
 */
package com.dradetro.hwhunter.dragontiger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.dragontiger.fragment.DragonTigerFragmentNew;
import com.dradetro.hwhunter.dragontiger.modal.ListItem;
import com.dradetro.hwhunter.dragontiger.util.LanguageConfig;
import com.dradetro.hwhunter.hunter.network.HunterDataManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/hwhunterlib/dragonTigerActivity")
public class DragonTigerActivity extends BaseActivity {

    /**
     * Keys read from the launching intent's extras in initParams; a missing key leaves the
     * matching field at its default.
     */
    public static final String TYPE_PARAM = "type";
    public static final String TYPE_YZCJ = "yzcj";
    public static final String VERSION = "version";
    public static final String STOREZBID = "storeId";

    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mNoData;
    private TabLayout mTab;
    private AVLoadingIndicatorView mProgressBar;
    private String mType;
    private String marketParam;
    /**
     * Which page to open on: "2" selects the second page when there are at least two, and any
     * other value keeps the first.
     */
    private String mTabPos = "1";
    /**
     * The route's caller (the robot's list details) sends type and yzcj only: the version 1 list.
     */
    private String versionId = "1";
    /**
     * Copied onto every fetched item before the pages are built, so each page's fragment receives
     * it through its ListItem; stays null when the extra is absent.
     */
    private String storeZbid;

    private String mJwcode;
    private String mLanguage;

    /**
     * Set only by the fetch callbacks. initTabs, the pager adapter and the page listener index
     * into it, so they run only after a non-empty result has arrived.
     */
    private List<ListItem> mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dragon_tiger);

        // initParams must run before the branch below so versionId reflects the extra. initViews
        // must run before either fetch, because both touch the progress bar, title and tab views.
        initParams();
        initToolBar();
        initViews();
        if(versionId.equals("1")){
            getDragonTigerData();
        }else if(versionId.equals("2")){
            getDragonTigerData1();
        }
    }

    /**
     * Version 1 request. The result is handled the same way as in getDragonTigerData1; only the
     * arguments sent differ.
     */
    private void getDragonTigerData() {

        mProgressBar.setVisibility(View.VISIBLE);

        HunterDataManager.getInstance()
                .getDragonTigerData(mJwcode, marketParam, mType, mLanguage)
                .subscribe(new SimpleSubscriber<List<ListItem>>() {
                    @Override
                    public void onNext(List<ListItem> listItems) {
                        mItems = listItems;
                        // Stamps the store id onto each item before any page is built, because the
                        // adapter hands these items to the fragments.
                        for (ListItem item : mItems) {
                            item.setStoreZbid(storeZbid);
                        }
                        // The first item's name is the initial title. initTabs may replace it when
                        // the second page is preselected, and the page listener replaces it on
                        // each swipe.
                        if (mItems.size() > 0) {
                            mTitle.setText(mItems.get(0).getZbName());
                            initTabs();
                        } else {
                            mTab.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText(getString(R.string.noDataFound));
                        }

                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText(getString(R.string.infocenter_web_error));

                    }
                });
    }

    /**
     * Version 2 request. Besides the shared parameters, it always sends the fixed values "1" and
     * "1.0"; the response handling matches getDragonTigerData.
     */
    private void getDragonTigerData1() {

        mProgressBar.setVisibility(View.VISIBLE);

        HunterDataManager.getInstance()
                .getDragonTigerData(mJwcode ,mType,"1","1.0",marketParam,mLanguage)
                .subscribe(new SimpleSubscriber<List<ListItem>>() {
                    @Override
                    public void onNext(List<ListItem> listItems) {
                        mItems = listItems;
                        for (ListItem item : mItems) {
                            item.setStoreZbid(storeZbid);
                        }
                        if (mItems.size() > 0) {
                            mTitle.setText(mItems.get(0).getZbName());
                            initTabs();
                        } else {
                            mTab.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText(getString(R.string.noDataFound));
                        }

                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressBar.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText(getString(R.string.infocenter_web_error));

                    }
                });
    }


    /**
     * 初始化数据
     */
    private void initParams() {
        // Sends the logged-in user's code encrypted with DESPlusUtil, not in plain form. The
        // user's code, language and market parameters are read before the extras because they come
        // from app state, not from the caller.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        mLanguage = LanguageConfig.newInstance(this).getLanguageParam();
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each extra is checked with containsKey, so an absent key keeps the field's
                // default ("1" for mTabPos and versionId). A key present with a null value
                // overwrites the default with null.
                if (bundle.containsKey(TYPE_PARAM)) {
                    mType = bundle.getString(TYPE_PARAM);
                }

                if (bundle.containsKey(TYPE_YZCJ)) {
                    mTabPos = bundle.getString(TYPE_YZCJ);
                }

                if(bundle.containsKey(VERSION)){
                    versionId = bundle.getString(VERSION);
                }

                if(bundle.containsKey(STOREZBID)){
                    storeZbid =bundle.getString(STOREZBID);
                }
            }
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.lzxg_toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });
    }

    /**
     * 初始化界面组件
     */
    private void initViews() {
        mTab = (TabLayout) findViewById(R.id.tl_dt);
        mViewPager = (ViewPager) findViewById(R.id.vp_dt);
        mTitle = (TextView) findViewById(R.id.dt_title);
        mNoData = (TextView)findViewById(R.id.tv_nodata);
        mProgressBar = findViewById(R.id.dt_progress);
    }

    /**
     * Builds one tab and one page per item; it is called only when mItems is non-empty.
     */
    private void initTabs() {
        for (int i = 0; i < mItems.size(); i++) {
            mTab.addTab(mTab.newTab().setText(mItems.get(i).getZbName()));
        }
        // The count check uses the tabs added just above. With a single item, the strip is hidden
        // and only the page and title remain.
        if (mTab.getTabCount() <= 1) {
            mTab.setVisibility(View.GONE);
        }
        DragonTigerVpAdapter adapter = new DragonTigerVpAdapter(getSupportFragmentManager(), mItems);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the visible tab
        // labels come from the same item names.
        mTab.setupWithViewPager(mViewPager);
        // Needs at least two items. With one, the first page stays selected.
        if ("2".equals(mTabPos) && mTab.getTabCount() > 1) {
            Objects.requireNonNull(mTab.getTabAt(1)).select();
            mTitle.setText(mItems.get(1).getZbName());
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page positions match mItems indices because the adapter's count is
                // mItems.size(). For example, swiping to page 2 shows mItems.get(2)'s name.
                mTitle.setText(mItems.get(i).getZbName());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    public class DragonTigerVpAdapter extends FragmentPagerAdapter {

        /**
         * Cache of created fragments by page position; it grows on demand in getItem and may hold
         * nulls for positions not yet requested.
         */
        private List<Fragment> fragments;
        private List<ListItem> titles;

        DragonTigerVpAdapter(FragmentManager fm, List<ListItem> titles) {
            super(fm);
            this.titles = titles;
            fragments = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int i) {
            // Pages are built once and cached by position, in whatever order the pager asks for
            // them (a "yzcj" of "2" asks for the second page first).
            while (fragments.size() <= i) {
                // Pads with nulls up to position i. For example, a first request for i = 1 yields
                // [null, null], and slot 1 is then filled.
                fragments.add(null);
            }
            if (fragments.get(i) == null) {
                fragments.set(i, DragonTigerFragmentNew.newInstance(titles.get(i),versionId));
            }
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the list. With 2 titles, position 3 maps to title
            // 1. getCount never exceeds the list size, and the list is non-empty whenever the
            // pager is set up.
            return titles.get(position%titles.size())
                    .getZbName();
        }
    }

}
