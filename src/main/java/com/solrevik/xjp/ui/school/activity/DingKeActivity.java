/*
 * Reads the Country passed in the intent, titles the toolbar with its name and, on first creation
 * only, puts a ClassListFragment for that country in the container.
 */
package com.solrevik.xjp.ui.school.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.school.fragment.ClassListFragment;
import com.solrevik.xjp.ui.school.modal.Country;

/**
 * One country's classes to book, opened from ClassCountryActivity with the "country" extra: the
 * country's schools and their classes (ClassListFragment).
 */
public class DingKeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingke);
        // Precondition: the caller must put a Country under "country"; without it this is null and
        // the title line throws NullPointerException.
        Country country = (Country) getIntent().getSerializableExtra("country");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(country.getName());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // On recreation the FragmentManager restores the fragment itself; adding it again would
        // stack a second list in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ClassListFragment.newInstance(country)).commit();
        }
    }
}
