/*
 * Titles the toolbar with the indicator's name, looks the indicator up by its index and, on first
 * creation, puts that indicator's own fragment in the container.
 */
package com.solrevik.xjp.ui.stock.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.R;

/**
 * One indicator's help page, opened from IndicatorListActivity with the indicator's name
 * ("indicator") and index ("index"): shows the indicator's own help fragment.
 */
public class IndicatorHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("indicator"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Without an index extra, index 0 is looked up.
        BaseIndicator indicator = StockIndicator.get(getIntent().getIntExtra("index", 0));
        // Allows for get returning null and for an indicator with no fragment: either way the page
        // keeps just its toolbar.
        Fragment fragment = indicator == null ? null : indicator.getFragment();
        // Only when savedInstanceState is null: after recreation the FragmentManager restores the
        // fragment, and adding it again would stack a second one.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
