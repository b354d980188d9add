/*
 * Lets the user reorder the stored list of indicator ids and open a parameter screen for each
 * indicator. initParamsAndValues loads the saved order and drops its first entry. initView shows
 * the rest in a draggable list, and tapping a row's child view opens the screen chosen by that
 * row's id. Four fixed buttons open their own screens. Leaving through the toolbar's up arrow or
 * the back key calls saveSort, which puts value 1 back at the front, stores the order and sets
 * RESULT_OK.
 */
package com.solrevik.xjp.ui.stock.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevik.xjp.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.solrevik.xjp.ui.homilykits.util.IndicatorConfigService;
import com.solrevik.xjp.ui.stock.adapter.IndicatorSettingListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标参数设置界面
 */
public class IndicatorSettingActivity extends BaseConnectActivity {

    /**
     * Indicator ids in display order, without the fixed first entry; the adapter is built on this
     * list and the click handler reads ids from it by position.
     */
    private List<Integer> mTitles = new ArrayList<>();
    private List<Integer> mClouds = new ArrayList<>();
    private TextView xschanSetting;
    /**
     * Created in initView, so saveSort must not run before onCreate has finished.
     */
    private IndicatorSettingListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indicator_setting);

        initParamsAndValues();
        initToolbar();
        initView();
    }

    /**
     * Removes by index, not by value, so a stored order of [1, 2, 3, 4] becomes [2, 3, 4]; an
     * empty stored list would make remove(0) throw.
     */
    private void initParamsAndValues() {
        isShowDradetroKits = false;
        mTitles.clear();
        mTitles.addAll(IndicatorConfigService.getIndicatorSortConfig(IndicatorSettingActivity.this));
        // The first entry is fixed and not shown in the sortable list
        mTitles.remove(0);
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(R.string.indicator_parameter_setting);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Saves the order before finishing, as onBackPressed does, so both ways out keep the
            // user's arrangement.
            toolbar.setNavigationOnClickListener(view -> {
                saveSort();
                finish();
            });
        }
    }

    /**
     * Reads the adapter's current data, so it includes any drag moves; for example, [2, 3, 4]
     * dragged to [3, 2, 4] is saved as [1, 3, 2, 4]. The result Intent carries no extras, so the
     * caller learns only that the order was saved.
     */
    private void saveSort() {
        List<Integer> list = mAdapter.getData();
        // Put the fixed first entry back before saving
        list.add(0,Integer.valueOf(1));
        IndicatorConfigService.setIndicatorSortConfig(this,list);
        setResult(RESULT_OK,new Intent());
    }

    private void initView() {
        xschanSetting = (TextView) findViewById(R.id.xschan_change_params);
        xschanSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndicatorSettingActivity.this,XSCHANSettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.hullma_change_params).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndicatorSettingActivity.this,HULLMASettingActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.go_up_struct_change_params).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndicatorSettingActivity.this,GoUpStructSettingActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.go_down_struct_change_params).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndicatorSettingActivity.this,GoDownStructSettingActivity.class);
                startActivity(intent);
            }
        });


        // The adapter gets mTitles directly, and nested scrolling and focus are turned off on the
        // list.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.settings_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new IndicatorSettingListAdapter(IndicatorSettingActivity.this,mTitles);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Rows can be dragged, and a drag starts from a long press on the row's image_sort view.
        mAdapter.getDraggableModule().setDragEnabled(true);
        mAdapter.getDraggableModule().setToggleViewId(R.id.image_sort);
        mAdapter.getDraggableModule().setDragOnLongPressEnabled(true);


        // Picks the screen by the indicator id at the tapped position, not by the position itself;
        // an id with no case here, such as 7, opens nothing.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (mTitles.get(position)){
                case 2:
                    startActivity(new Intent(this,MASettingActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(this,VolSettingActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(this,KdjSettingActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(this,MacdSettingActivity.class));
                    break;
                case 6:
                    startActivity(new Intent(this,RsiSettingActivity.class));
                    break;
                case 13:
                    startActivity(new Intent(this,CciSettingActivity.class));
                    break;
                case 8:
                    startActivity(new Intent(this,ExpmaSettingActivity.class));
                    break;
                case 18:
                    startActivity(new Intent(this,ObvSettingActivity.class));
                    break;
                case 98:
                    startActivity(new Intent(this,SKdjSettingActivity.class));
                    break;
                case 102:
                    startActivity(new Intent(this,SRsiSettingActivity.class));
                    break;
                case 22:
                    startActivity(new Intent(this,VrSettingActivity.class));
                    break;
                case 23:
                    startActivity(new Intent(this,WrSettingActivity.class));
                    break;
                case 76:
                    startActivity(new Intent(this,KdSettingActivity.class));
                    break;
                case 77:
                    startActivity(new Intent(this,AmountSettingActivity.class));
                    break;
                case 71:
                    startActivity(new Intent(this,BollSettingActivity.class));
                    break;
                case 72:
                    startActivity(new Intent(this,SobvSettingActivity.class));
                    break;
                case 73:
                    startActivity(new Intent(this,AsiSettingActivity.class));
                    break;

            }

        });
    }

    /**
     * Saves and finishes before handing the key to the superclass.
     */
    @Override
    public void onBackPressed() {
        saveSort();
        finish();
        super.onBackPressed();
    }
}
