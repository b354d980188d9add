/*
 * Hosts a tabbed quote screen whose tab labels and per-tab fragments depend on the market returned
 * by StockMarket.getMarket(). onCreate reads the market and labels first, then shows the tab-0
 * fragment, then builds the tabs, because initFragment and initView both read mMarket and mTypes.
 * Each tab selection replaces the fragment in quote_container. Outside Hong Kong, IndexFragment,
 * BankuaiFragment and PaihangFragment receive mGroupIndex, which IndexFragment and PaihangFragment
 * can change through the setGroupIndex callback.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.ui.quote.fragment.BankuaiFragment;
import com.solrevik.xjp.ui.quote.fragment.CurrencyFragment;
import com.solrevik.xjp.ui.quote.fragment.HKAllStockFragment;
import com.solrevik.xjp.ui.quote.fragment.HongKongBankuaiFragment;
import com.solrevik.xjp.ui.quote.fragment.HongKongIndexFragment;
import com.solrevik.xjp.ui.quote.fragment.IndexFragment;
import com.solrevik.xjp.ui.quote.fragment.MalaysiaFuturesSortFragment;
import com.solrevik.xjp.ui.quote.fragment.OtherSortFragment;
import com.solrevik.xjp.ui.quote.fragment.PaihangFragment;
import com.solrevik.xjp.ui.quote.fragment.TSXVFragment;
import com.solrevik.xjp.ui.quote.util.CommonGroupListener;

import hc.com.server.market.StockMarket;

public class QuoteActivity extends BaseConnectActivity implements CommonGroupListener {
    private String mMarket;
    private String[] mTypes;
    private int mGroupIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        initParamsAndValues();
        initToolBar();
        initFragment(0);
        initView();
    }

    /**
     * Maps a tab position to a fragment. For example, position 3 gives MalaysiaFuturesSortFragment
     * for "malaysia", TSXVFragment for "hongkong" and CurrencyFragment otherwise. Position 4 only
     * has a fragment for "hongkong", so in other markets the empty transaction leaves the current
     * fragment in place.
     */
    private void initFragment(int pos){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (pos){
            case 0:
                if(mMarket.equals("hongkong")){
                    transaction.replace(R.id.quote_container,HongKongIndexFragment.getInstance());
                }else{
                    IndexFragment f = IndexFragment.getInstance(mGroupIndex);
                    // Registering this activity lets the fragment report a group choice through
                    // setGroupIndex, which later tab switches pass to getInstance.
                    f.setCommonGroupListener(this);
                    transaction.replace(R.id.quote_container,f);
                }
                break;
            case 1:
                if(mMarket.equals("hongkong")) {
                    transaction.replace(R.id.quote_container, HongKongBankuaiFragment.getInstance());
                }else {
                    transaction.replace(R.id.quote_container, BankuaiFragment.getInstance(mGroupIndex));
                }
                break;
            case 2:
                if(mMarket.equals("hongkong")) {
                    transaction.replace(R.id.quote_container, HKAllStockFragment.getInstance());
                }else {
                    PaihangFragment f = PaihangFragment.getInstance(mGroupIndex);
                    f.setCommonGroupListener(this);
                    transaction.replace(R.id.quote_container, f);
                }
                break;
            case 3:
                if(mMarket.equals("malaysia")) {
                    transaction.replace(R.id.quote_container, MalaysiaFuturesSortFragment.getInstance());
                }else if(mMarket.equals("hongkong")){
                    transaction.replace(R.id.quote_container, TSXVFragment.getInstance());
                }else{
                    transaction.replace(R.id.quote_container, CurrencyFragment.getInstance());
                }
                break;
            case 4:
                if(mMarket.equals("hongkong")){
                    transaction.replace(R.id.quote_container,OtherSortFragment.getInstance());
                }
                break;
        }
        transaction.commit();
    }
    private void initView(){
        TabLayout tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // tab does not rerun initFragment(0) after onCreate has already shown it.
        for (String tab:mTypes)
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions follow the order of mTypes, so each string array must list its
                // labels in the order that the cases of initFragment expect.
                initFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_quote);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initParamsAndValues() {
        SolrevikApp app = (SolrevikApp)getApplication();
        Resources resources = getResources();

        // Two switches turn the market name into a string array of tab labels. "forex" maps to
        // quote_type_forex and "preciousmetal" to quote_type_pm, while "malaysia" and "hongkong"
        // have their own arrays. Any other market leaves id at -1 and gets quote_type.
        mMarket = StockMarket.getMarket();
        int id = -1;
        switch (mMarket) {
            case "forex":
                id = 0;
                break;
            case "preciousmetal":
                id = 1;
                break;
            case "malaysia":
                id = 2;
                break;
            case "hongkong":
                id = 3;
                break;
        }

        switch (id) {
            case 0:
                mTypes = resources.getStringArray(R.array.quote_type_forex);
                break;
            case 1:
                mTypes = resources.getStringArray(R.array.quote_type_pm);
                break;
            case 2:
                mTypes = resources.getStringArray(R.array.quote_type_malaysia);
                break;
            case 3:
                mTypes = resources.getStringArray(R.array.quote_type_hongkong);
                break;
            default:
                mTypes = resources.getStringArray(R.array.quote_type);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes this screen, and the call still reaches the superclass.
        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setGroupIndex(int index) {
        // Only "america" and "canada" keep the reported index, so other markets keep mGroupIndex
        // at its initial 0. A new value takes effect only when a later tab selection builds a
        // fragment.
        if("america".equals(mMarket) || ("canada".equals(mMarket) )){
            mGroupIndex = index;
        }
    }

}
