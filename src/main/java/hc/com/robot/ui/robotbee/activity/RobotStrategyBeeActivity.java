/*
 * Shows the children of one strategy as tabs. The launching intent supplies a ChildStrategyInfo, a
 * toolbar title and an optional tab index, and each child of that strategy becomes a ViewPager
 * page with its own tab. initParamsAndValues reads the extras and fills mChildList. initViews
 * gives that same list to the pager adapter, so the pages depend on the list being filled first.
 * With no child in the extras, the activity calls finish.
 */
package hc.com.robot.ui.robotbee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import hc.com.robot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.model.robot.ChildStrategyInfo;
import hc.com.robot.ui.robotbee.adapter.FragmentStrategyItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 机器人--策略
 */
public class RobotStrategyBeeActivity extends BaseActivity {

    /**
     * 集---合
     */
    private List<ChildStrategyInfo> mChildList;
    private ChildStrategyInfo mChildStrategyInfo;
    private String mStrategyTitle;
    /**
     * These extra keys are shared with BeeRecyclerViewAdapter, which sets them when it starts this
     * screen.
     */
    public static final String PARAMS_STRATEGY = "selected_strategy";
    public static final String PARAMS_CHILD = "child";
    public static final String PARAMS_TITLE = "strategy_title";
    /**
     * -1 means no tab was asked for, and the pager keeps its default first page.
     */
    private int mSelectedPosition;

    @Override
    protected Object setLayout() {
        return R.layout.activity_strategy_bee;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        mResources = getResources();
        // bee_trend stays as the title when the extras have no PARAMS_TITLE.
        mStrategyTitle = getString(R.string.bee_trend);
        mChildList = new ArrayList<>();
        mSelectedPosition = -1;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(PARAMS_TITLE)) {
                    mStrategyTitle = bundle.getString(PARAMS_TITLE);
                }
                if (bundle.containsKey(PARAMS_CHILD)) {
                    mChildStrategyInfo = (ChildStrategyInfo) bundle.getSerializable(PARAMS_CHILD);
                }
                if (bundle.containsKey(PARAMS_STRATEGY)) {
                    mSelectedPosition = bundle.getInt(PARAMS_STRATEGY, -1);
                }
            }
        }
        initToolbar();
        if (mChildStrategyInfo == null) {
            finish();
        } else {
            // getChildren must return a non-null list here, because addAll(null) throws
            // NullPointerException.
            mChildList.addAll(mChildStrategyInfo.getChildren());
        }
    }

    /**
     * 初始化代码
     */
    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setTitle(mStrategyTitle);
        }
    }


    @Override
    protected void initViews() {
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        FragmentStrategyItemAdapter adapter = new FragmentStrategyItemAdapter(getSupportFragmentManager(), mChildList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        if (mSelectedPosition != -1) {
            // getTabAt returns null for an index with no tab, and requireNonNull then throws
            // NullPointerException. For example, index 3 needs at least four children.
            Objects.requireNonNull(tabLayout.getTabAt(mSelectedPosition)).select();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
