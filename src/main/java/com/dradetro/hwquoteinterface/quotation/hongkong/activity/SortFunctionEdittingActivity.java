/*
 * Lets the user split a list of SortFunctionInfo entries into a top "my functions" grid and a
 * bottom "more" grid, reorder the top grid by dragging, and save the result as JSON for one of
 * three categories. The category comes from the "type" intent extra read in onCreate, which also
 * builds both adapters over the two lists. onResume then loads the cached JSON for that category
 * and partitions it by selectState. Taps move entries between the lists, and saving writes the top
 * list followed by the bottom list. After every change to the lists, notifyDataSetChanged is
 * called on both adapters.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.BottomSortFunEditAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.TopSortFunEditAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.QuoteInterfaceSettingCacheUtil;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

public class SortFunctionEdittingActivity extends BaseActivity {
    public final static String EXTRA_TYPE = "type";
    private Context mContext;
    private RecyclerView mFunctionRecyclerView, mMoreRecyclerView;
    private TopSortFunEditAdapter mFunctionAdapter;
    private BottomSortFunEditAdapter mMoreAdapter;
    private TextView saveTextView, cancelTextView;
    /**
     * Together with BLOCK_SORT and DRADETRO_INDEX, these values are matched against type when
     * loading and saving. Any other value reads and writes no cache.
     */
    public static int SHANGHAI_SHENZHEN_BEIJING_A_STOCK = 2;
    public static int BLOCK_SORT = 4;
    public static int DRADETRO_INDEX = 1;
    private int type = DRADETRO_INDEX;
    private List<SortFunctionInfo> mFunctionList = new ArrayList<>();
    private List<SortFunctionInfo> mMoreList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_sort_function_editing_hw);
        initValues();
        initView();
    }

    private void initView() {
        mFunctionRecyclerView = findViewById(R.id.my_function_recyclerview);
        mFunctionAdapter = new TopSortFunEditAdapter(mContext, mFunctionList);
        mFunctionRecyclerView.setAdapter(mFunctionAdapter);
        mFunctionRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mFunctionRecyclerView.setNestedScrollingEnabled(false);
        // Dragging lets the user reorder the top grid, and that order is what gets saved.
        mFunctionAdapter.getDraggableModule().setDragEnabled(true);
        mFunctionAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mFunctionAdapter.addChildClickViewIds(R.id.my_function_item_edit);
        mFunctionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The top grid must keep at least one entry. With a single entry the tap only
                // shows a tip, and nothing moves.
                if (mFunctionList.size() > 1) {
                    // selectState "0" puts the entry in the bottom group on the next load. It is
                    // appended to mMoreList before removal, so get(position) still refers to it.
                    mFunctionList.get(position).setSelectState("0");
                    mMoreList.add(mFunctionList.get(position));
                    mFunctionList.remove(position);
                } else {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.hwquote_function_edit_tips), false);
                }
                mFunctionAdapter.notifyDataSetChanged();
                mMoreAdapter.notifyDataSetChanged();
            }
        });

        mMoreRecyclerView = findViewById(R.id.quotation_data_recyclerview);
        mMoreAdapter = new BottomSortFunEditAdapter(mContext, mMoreList);
        mMoreRecyclerView.setAdapter(mMoreAdapter);
        mMoreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mMoreAdapter.addChildClickViewIds(R.id.my_function_item_edit);
        mMoreAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Entries moving up are appended to the end of the top list, and there is no upper
                // limit.
                mMoreList.get(position).setSelectState("1");
                mFunctionList.add(mMoreList.get(position));
                mMoreList.remove(position);
                mFunctionAdapter.notifyDataSetChanged();
                mMoreAdapter.notifyDataSetChanged();
            }
        });
        saveTextView = findViewById(R.id.edit_btn);
        cancelTextView = findViewById(R.id.cancel_btn);
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save writes to the cache before finishing. Cancel just finishes, leaving the
                // cache as it was.
                saveEditFunction();
                finish();
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The first top entry gets pageSelect "1" and all other top entries "0"; bottom entries keep
     * their pageSelect. For example, top [A,B] and bottom [C] is written as [A,B,C], with A marked
     * "1" and B marked "0".
     */
    private void saveEditFunction() {
        List<SortFunctionInfo> finalFunctionList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < mFunctionList.size(); i++) {
            if (i > 0) {
                mFunctionList.get(i).setPageSelect("0");
            }else{
                mFunctionList.get(i).setPageSelect("1");
            }
        }
        // Top entries come first, so the partition in onResume rebuilds both grids in their saved
        // order.
        finalFunctionList.addAll(mFunctionList);
        finalFunctionList.addAll(mMoreList);
        String sortFunctionListJson = gson.toJson(finalFunctionList);
        // The slot depends on type. If type matches none of the three constants, nothing is saved.
        if (type == SHANGHAI_SHENZHEN_BEIJING_A_STOCK)
            QuoteInterfaceSettingCacheUtil.setStockSortList(mContext, sortFunctionListJson);
        else if (type == BLOCK_SORT)
            QuoteInterfaceSettingCacheUtil.setBlockSortList(mContext, sortFunctionListJson);
        else if (type == DRADETRO_INDEX)
            QuoteInterfaceSettingCacheUtil.setIndexSortList(mContext, sortFunctionListJson);
    }

    private void initValues() {
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey(EXTRA_TYPE)) {
                    // Without the extra, type stays DRADETRO_INDEX.
                    type = bundle.getInt(EXTRA_TYPE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the activity returns to the foreground, so unsaved moves are
        // replaced by the cached state whenever the cache is non-empty.
        String cacheStr = "";
        if (type == SHANGHAI_SHENZHEN_BEIJING_A_STOCK)
            cacheStr = QuoteInterfaceSettingCacheUtil.getStockSortList(mContext);
        else if (type == BLOCK_SORT)
            cacheStr = QuoteInterfaceSettingCacheUtil.getBlockSortList(mContext);
        else if (type == DRADETRO_INDEX)
            cacheStr = QuoteInterfaceSettingCacheUtil.getIndexSortList(mContext);
        // A null or empty cache returns early, leaving both lists as they are (empty on first
        // launch).
        if (cacheStr == null || cacheStr.equals("")) return;
        mFunctionList.clear();
        mMoreList.clear();
        List<SortFunctionInfo> finalFunctionList = new ArrayList<>();
        finalFunctionList.addAll(JSONObject.parseArray(cacheStr, SortFunctionInfo.class));
        for(int i = 0; i < finalFunctionList.size(); i ++){
            // Only selectState "1" goes to the top grid; every other value goes to the bottom. A
            // null selectState makes equals throw.
            if(finalFunctionList.get(i).getSelectState().equals("1")){
                mFunctionList.add(finalFunctionList.get(i));
            }else{
                mMoreList.add(finalFunctionList.get(i));
            }
        }
        mFunctionAdapter.notifyDataSetChanged();
        mMoreAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void setBarColor() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            // Below API 22, only the translucent-status flag is added to the window attributes
            // object.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
}
