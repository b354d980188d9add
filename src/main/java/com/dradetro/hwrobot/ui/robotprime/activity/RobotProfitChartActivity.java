/*
 * Shows a profit screen whose collapsing toolbar carries a fixed title and whose tabs come from a
 * string array resource, one tab per entry. initParamsAndValues loads that array into mDataList,
 * and initViews hands the list to FragmentProfitAdapter. setupWithViewPager then makes the tab
 * strip follow the pages the adapter exposes. The toolbar's home arrow closes the screen.
 */
package com.dradetro.hwrobot.ui.robotprime.activity;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.ui.robotprime.adapter.FragmentProfitAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RobotProfitChartActivity extends BaseActivity {

    /**
     * Tab labels copied from the resource array; initViews passes this list to the adapter, so
     * initParamsAndValues has to fill it first.
     */
    private List<String> mDataList;

    private Context mContext;

    @Override
    protected Object setLayout() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        initToolbar();//toolBar初始化

        CollapsingToolbarLayout mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        mCollapsingToolbarLayout.setTitle(getString(R.string.profit_title));

        String[] strings = getResources().getStringArray(R.array.profit_item);
        mDataList = new ArrayList<>();
        mDataList.addAll(Arrays.asList(strings));
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        // getSupportActionBar can return null, so the back arrow and its icon are set only when an
        // action bar exists.
        if (supportActionBar != null) {
            //显示返回键
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            //设置返回键图标
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

    }

    @Override
    protected void initViews() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tablayout);

        FragmentProfitAdapter mFragmentProfitAdapter = new FragmentProfitAdapter(getSupportFragmentManager(), mContext, mDataList);

        mViewPager.setAdapter(mFragmentProfitAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, but the event still goes on to the superclass
        // handler, as every other item does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
