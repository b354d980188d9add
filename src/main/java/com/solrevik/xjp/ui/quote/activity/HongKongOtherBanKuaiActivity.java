/*
 * Lists market blocks from the shared StockMap for one of two tabs, and opens a block's detail
 * screen when a row is tapped. A tab chooses a type. getBanKuaiListData turns that type into a map
 * key, clears sortList, refills it with one BlockNameInfo per code in that map's key set, then
 * notifies the adapter. The adapter must be built in initView before any load, since every load
 * notifies it.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solrevik.xjp.R;
import com.obranor.hw.modal.BlockNameInfo;
import com.obranor.hw.util.StockMap;
import com.dradetro.generaltools.language.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HongKongOtherBanKuaiActivity extends AppCompatActivity implements View.OnClickListener {

    private OtherSortAdapter mOtherSortAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled in place on every load and is never
     * replaced by another list.
     */
    private List<BlockNameInfo> sortList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_kong_other_ban_kuai);

        initToolBar();//设置ToolBar
        initView();
        // Runs after initView because loading notifies mOtherSortAdapter, which is still null
        // before then; type 0 matches the tab marked selected by default.
        getBanKuaiListData(0);
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.others_block);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * 初始化View
     */

    private void initView() {

        //默认选中
        findViewById(R.id.hy_sector).setSelected(true);
        findViewById(R.id.hy_sector).setOnClickListener(this);
        findViewById(R.id.hk_sector).setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mOtherSortAdapter = new OtherSortAdapter(this, sortList);
        RecyclerView Recyclerview = findViewById(R.id.recyclerview);
        Recyclerview.setLayoutManager(manager);
        Recyclerview.setAdapter(mOtherSortAdapter);
        mOtherSortAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                String blockName;
                // The name passed to the next screen follows the app language: the Chinese name
                // only when the language parameter is exactly "cn", and the English name for every
                // other value.
                if (LanguageUtil.getInstance().getLanguage(HongKongOtherBanKuaiActivity.this).getParam().equals("cn")) {
                    blockName = sortList.get(position).cnname;
                } else {
                    blockName = sortList.get(position).enname;

                }

                Intent intent = new Intent(HongKongOtherBanKuaiActivity.this, HkSampleActivity.class);
                intent.putExtra("blockname", blockName);
                intent.putExtra("blockcode", sortList.get(position).code);
                startActivity(intent);


            }
        });
    }

    /**
     * Type 0 reads the "hyblock" map and type 1 the "hkblock" map; any other value, or a null map,
     * leaves keySet null. Rows follow the key set's iteration order, and each key is looked up
     * again with getBlockNameInfo.
     */
    private void getBanKuaiListData(int type) {

        sortList.clear();
        Set<String> keySet = null;
        if (type == 0) {
            if (StockMap.getInstance().getBlockMapName("hyblock") != null) {
                keySet = StockMap.getInstance().getBlockMapName("hyblock").keySet();
            }
        } else if (type == 1) {
            if (StockMap.getInstance().getBlockMapName("hkblock") != null) {
                keySet = StockMap.getInstance().getBlockMapName("hkblock").keySet();
            }
        }

        // The list was already cleared, so this notify still empties the screen before the no-data
        // toast appears.
        if (keySet == null) {
            mOtherSortAdapter.notifyDataSetChanged();

            Toast.makeText(this, R.string.noDataFound, Toast.LENGTH_SHORT).show();
        } else {
            for (String code : keySet) {
                sortList.add(StockMap.getInstance().getBlockNameInfo(code));
            }
            mOtherSortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each tab marks itself selected and the other unselected, then reloads its list; the list is
     * reloaded even when the tapped tab is already selected.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.hy_sector:
                findViewById(R.id.hy_sector).setSelected(true);
                findViewById(R.id.hk_sector).setSelected(false);
                getBanKuaiListData(0);
                break;

            case R.id.hk_sector:
                getBanKuaiListData(1);
                findViewById(R.id.hk_sector).setSelected(true);
                findViewById(R.id.hy_sector).setSelected(false);
                break;


        }

    }
}
