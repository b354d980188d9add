/*
 * Manages the stocks in one favourites group, opened with a group id that must be non-empty or the
 * screen closes at once. On creation it builds the title bar, search box, list, select-all box and
 * bottom buttons. It then loads the group and its favourites on a database thread and hands each
 * item to the UI thread, which adds it to both the full list and the shown list the adapter draws.
 * Typing filters the shown list from the full list. Checking items enables adding them to another
 * group or deleting them, and dragging items reveals a save button that uploads the new order.
 */
package com.dradetro.hwfavoritestock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrevik.hwstockdisplayoldtype.util.DensityUtil;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.adapter.MyItemTouchHelperCallback;
import com.dradetro.hwfavoritestock.adapter.SearchResultAdapter;
import com.dradetro.hwfavoritestock.bean.SearchResultItem;
import com.dradetro.hwfavoritestock.bean.UploadGroupEven;
import com.dradetro.hwfavoritestock.calback.SearchResultCheckedCallback;
import com.dradetro.hwfavoritestock.databinding.ActivityFavoriteAddAndSearchHwBinding;
import com.dradetro.hwfavoritestock.ui.dialog.DeleteFavoriteStockTipDialog;
import com.dradetro.hwfavoritestock.ui.dialog.SelectGroupNameDialog;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.DBThreadUtil;
import com.dradetro.generaltools.viewgroup.rv.layoutmanager.WrapContentLinearLayoutManager;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FavoriteStockManageActivity extends BaseActivity {
    private final String TAG = FavoriteStockManageActivity.class.getSimpleName();

    ActivityFavoriteAddAndSearchHwBinding activityFavoriteAddAndSearchBinding;

    LinearLayout search_plate;
    LinearLayout submit_area;
    SearchView.SearchAutoComplete mSearchEditView;
    private AVLoadingIndicatorView mLoading;

    SearchResultAdapter searchResultAdapter;

    /**
     * Full set of the group's stocks as loaded. Search filters are applied from this list, and it
     * is only changed on the UI thread.
     */
    List<SearchResultItem> userFavoriteStockList = new ArrayList<>();
    /**
     * Items currently shown. The adapter is built around this list, and changes to it are made
     * visible with notifyDataSetChanged.
     */
    List<SearchResultItem> searchResultItems = new ArrayList<>();

    /**
     * 自选股分组id
     */
    String groupId;

    /**
     * 列表项选中与拖动的回调
     */
    SearchResultCheckedCallback searchResultCheckedCallback = new SearchResultCheckedCallback() {
        // While select-all is applying its state, per-item check callbacks are ignored, and the
        // select-all handler recounts once itself.
        @Override
        public void itemChecked(SearchResultItem searchResultItem) {
            if (stopCallback) {
                return;
            }
            updateSelectCount();
        }

        // Any drag reveals the save button. It is hidden again after a successful upload or
        // delete.
        @Override
        public void itemMove() {
            mSaveButton.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 避免全选带来的 单个选中的回调逻辑的影响
     */
    private volatile boolean stopCallback = false;
    /**
     * The title bar's send-data text, used as the save button. initTitleView sets it, so that call
     * must run before initBottomView adds its click listener.
     */
    private TextView mSaveButton;


    /**
     * The group id travels under the "groupId" extra, which onCreate reads and checks.
     */
    public static void startSearchActivity(Context context, String groupId) {
        Intent intent = new Intent(context, FavoriteStockManageActivity.class);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        activityFavoriteAddAndSearchBinding = ActivityFavoriteAddAndSearchHwBinding.inflate(getLayoutInflater());
        setContentView(activityFavoriteAddAndSearchBinding.getRoot());

        Intent intent = getIntent();
        // A missing intent, a missing extra or an empty string all mean there is no group to
        // manage: a toast is shown and the activity finishes before any view is wired.
        if (intent == null || intent.getStringExtra("groupId") == null || "".equals(intent.getStringExtra("groupId"))) {
            ToastUtil.showToast(this, mContext.getString(R.string.hwfavorite_select_correct_group), false);
            finish();
            return;
        }
        groupId = intent.getStringExtra("groupId");
        // Order matters here. initSearchView finds the loading indicator and initRecyclerView
        // creates the adapter before initData starts posting items, and initTitleView sets
        // mSaveButton before initBottomView uses it.
        initTitleView();
        initSearchView();
        initRecyclerView();
        initCheckBox();
        initBottomView();
        //设置操作按钮不能点击
        setViewCantClick();
        //请求数据
        initData();
        //已选择
        activityFavoriteAddAndSearchBinding.nowSelectedCount.setText(String.format(getString(R.string.hwfavorite_selected) + "（%d）", 0));

    }

    /**
     * 自定义 搜索栏
     */
    private void initSearchView() {
        // Keeps the SearchView permanently expanded and restyles its inner text field, plate and
        // submit area, which are looked up by the AppCompat widget's own ids.
        SearchView searchEditer = activityFavoriteAddAndSearchBinding.searchEditer;
        searchEditer.setIconifiedByDefault(false);
        ImageView goButton = (ImageView) searchEditer.findViewById(R.id.search_go_btn);
        mSearchEditView = (SearchView.SearchAutoComplete) searchEditer.findViewById(R.id.search_src_text);
        mSearchEditView.setHint(getResources().getString(R.string.hwfavorite_search));
        mSearchEditView.setHintTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        mSearchEditView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
        mSearchEditView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        search_plate = (LinearLayout) searchEditer.findViewById(R.id.search_plate);
        submit_area = (LinearLayout) searchEditer.findViewById(R.id.submit_area);
        // Clearing both backgrounds leaves only the layout's own background behind the text field.
        search_plate.setBackground(null);
        submit_area.setBackground(null);
        searchEditer.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Toast.makeText(FavoriteStockManageActivity.this, "close", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        searchEditer.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(FavoriteStockManageActivity.this, "open", Toast.LENGTH_SHORT).show();
            }
        });

        searchEditer.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //根据输入，匹配搜索结果
                searchResultItems.clear();
                // An empty query restores the full list. Otherwise an item stays if its name or
                // stock code contains the query as a case-sensitive substring; for example, the
                // query "60" keeps code 600519 and drops 000001. Returning false lets SearchView
                // carry out its default handling as well.
                if ("".equals(query)) {
                    searchResultItems.addAll(userFavoriteStockList);
                    searchResultAdapter.notifyDataSetChanged();
                    updateSelectCount();
                    return false;
                }
                for (SearchResultItem searchResultItem : userFavoriteStockList) {
                    if (searchResultItem.getName().contains(query) || searchResultItem.getStockCode().contains(query)) {
                        searchResultItems.add(searchResultItem);
                    }
                }
                updateSelectCount();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //根据输入，匹配搜索结果
                searchResultItems.clear();
                // Applies the same filtering as on submit on every keystroke, so clearing the box
                // brings back every stock.
                if ("".equals(newText)) {
                    searchResultItems.addAll(userFavoriteStockList);
                    searchResultAdapter.notifyDataSetChanged();
                    updateSelectCount();
                    return false;
                }
                for (SearchResultItem searchResultItem : userFavoriteStockList) {
                    if (searchResultItem.getName().contains(newText) || searchResultItem.getStockCode().contains(newText)) {
                        searchResultItems.add(searchResultItem);
                    }
                }
                searchResultAdapter.notifyDataSetChanged();
                updateSelectCount();
                return false;
            }
        });

        // The loading indicator stays visible until requestAllData finishes, and the select-all
        // box checks it to refuse work while items are still arriving.
        mLoading = (AVLoadingIndicatorView) findViewById(R.id.favorite_loading);

    }

    private void initData() {
        // Both lists are emptied on the UI thread before the background load begins, so the loader
        // only ever appends.
        userFavoriteStockList.clear();
        searchResultItems.clear();
        Log.d(TAG, "自选组的股票管理 initData: groupId = " + groupId);
        // Database work runs through DBThreadUtil, and view changes inside it are posted back with
        // runOnUiThread.
        DBThreadUtil.run(()->{
            FavoriteGroup favoriteGroup = DBOperateUtil.getFavoriteGroupByGroupId(groupId);
            // If the group cannot be found, nothing is loaded and the loading indicator stays up.
            if (favoriteGroup == null) {
                return;
            }
            runOnUiThread(() -> {
                TextView title = findViewById(R.id.id_title_bar_center_text);
                // Group id "1" gets a fixed localised title instead of the stored group name.
                if (groupId.equals("1")) {
                    title.setText(mContext.getString(R.string.hwfavorite_my_favorite_num));
                } else {
                    title.setText(favoriteGroup.getGroupName());
                }
            });
            // Called on the same background thread, after the title update has been posted.
            requestAllData();
        });

    }


    /**
     * Runs on the database thread: it reads the group's favourites, resolves each one to a Stock,
     * converts it to a list item and posts that item to the UI thread.
     */
    private void requestAllData() {
        List<Favorite> favorites = DBOperateUtil.getFavoriteByGroupId(groupId);
        for (int i = 0; i < favorites.size(); i++) {
            try {
                Favorite favorite = favorites.get(i);
                Stock item = Server.getInstance(this).find(favorite.getStockCode(), favorite.getStockType());
                // A code the lookup does not know still gets a row: a bare Stock whose code and
                // inner code are both the favourite's code, carrying the favourite's type.
                if (item == null) {
                    item = new Stock();
                    item.setCode(favorite.getStockCode());
                    item.setInnerCode(favorite.getStockCode());
                    item.setType(favorite.getStockType());
                }
                SearchResultItem searchResultItem = SearchResultItem.transStock2SearchResultItem(groupId, item);
                // The adapter is refreshed for the first item and every fiftieth one after it, so
                // a long list shows early without a full refresh per row. For example, 120
                // favourites refresh at indices 0, 50 and 100, then once more at the end.
                boolean notify = i % 50 == 0;
                runOnUiThread(() -> {
                    userFavoriteStockList.add(searchResultItem);
                    searchResultItems.add(searchResultItem);
                    if (notify) {
                        searchResultAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                // A failure on one favourite is logged and skipped, and the loop goes on with the
                // next.
                e.printStackTrace();
            }
        }
        // Posted after every item's post, so it runs after all additions on the UI thread, hiding
        // the loader and drawing the complete list.
        runOnUiThread(() -> {
            mLoading.setVisibility(View.GONE);
            searchResultAdapter.notifyDataSetChanged();
        });
    }

    private void updateSelectCount() {
        // Reads the checked count from the adapter and shows it in the label. The bottom buttons
        // are enabled only when at least one item is checked, and select-all is ticked only when
        // every shown item is checked: 3 of 3 ticks it, while 2 of 3 or 0 of 0 clears it.
        int nowSelectedItemCount = searchResultAdapter.getNowSelectedItemCount();
        activityFavoriteAddAndSearchBinding.nowSelectedCount.setText(String.format(getString(R.string.hwfavorite_selected) + "（%d）", nowSelectedItemCount));

        if (nowSelectedItemCount == 0) {
            setViewCantClick();
        } else {
            setViewCanClick();
        }
        if (nowSelectedItemCount == searchResultAdapter.getItemCount() && nowSelectedItemCount != 0) {
            activityFavoriteAddAndSearchBinding.searchResultCheckbox.setChecked(true);
        } else {
            activityFavoriteAddAndSearchBinding.searchResultCheckbox.setChecked(false);
        }
    }

    private void setViewCantClick() {
        // Disables the add and delete areas and greys their icons and labels. It also clears the
        // select-all box.
        activityFavoriteAddAndSearchBinding.searchResultCheckbox.setChecked(false);
        activityFavoriteAddAndSearchBinding.addToGroup.setClickable(false);
        activityFavoriteAddAndSearchBinding.addToGroup.setFocusable(false);
        activityFavoriteAddAndSearchBinding.addToGroupIv.setImageResource(R.drawable.hwfavorite_icon_optional_add_unselected);
        activityFavoriteAddAndSearchBinding.addToGroupText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));

        activityFavoriteAddAndSearchBinding.deleteItemLl.setClickable(false);
        activityFavoriteAddAndSearchBinding.deleteItemLl.setFocusable(false);
        activityFavoriteAddAndSearchBinding.deleteItemIv.setImageResource(R.drawable.hwfavorite_icon_optional_delete_unselected);
        activityFavoriteAddAndSearchBinding.deleteItemText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
    }

    private void setViewCanClick() {
        // Makes the add and delete areas respond to clicks and focus.
        activityFavoriteAddAndSearchBinding.addToGroup.setClickable(true);
        activityFavoriteAddAndSearchBinding.addToGroup.setFocusable(true);
        activityFavoriteAddAndSearchBinding.addToGroupIv.setImageResource(R.drawable.hwfavorite_icon_optional_add_unselected);
        activityFavoriteAddAndSearchBinding.addToGroupText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));

        activityFavoriteAddAndSearchBinding.deleteItemLl.setClickable(true);
        activityFavoriteAddAndSearchBinding.deleteItemLl.setFocusable(true);
        activityFavoriteAddAndSearchBinding.deleteItemIv.setImageResource(R.drawable.hwfavorite_icon_optional_delete_unselected);
        activityFavoriteAddAndSearchBinding.deleteItemText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
    }

    /**
     * 全选
     */
    public void initCheckBox() {
        CheckBox checkBox = activityFavoriteAddAndSearchBinding.searchResultCheckbox;
        //修改checkbox按钮与文本间的间距
        Drawable drawable = getResources().getDrawable(R.drawable.hwfavorite_checkbox_search_result);
        // Bounds run from 5dp to 25dp across and 20dp down, so a 20dp square icon sits 5dp in from
        // the left edge. setCompoundDrawables needs the bounds set beforehand.
        drawable.setBounds(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(25), DensityUtil.dip2px(20));
        checkBox.setCompoundDrawables(drawable,null,null,null);
        checkBox.setOnClickListener(v -> {
            // The click has already toggled the box, so while items are still loading the toggle
            // is undone and a toast explains why.
            if (mLoading.isShown()){
                checkBox.setChecked(!checkBox.isChecked());
                ToastUtil.showToast(mContext,getString(R.string.hwfavorite_data_loading),false);
                return;
            }
            // stopCallback mutes per-item check callbacks while every item is set at once. It is
            // cleared 100 ms later through the view's message queue, and the count is updated once
            // here instead.
            stopCallback = true;
            searchResultAdapter.setAllCheckState(checkBox.isChecked());
            searchResultAdapter.notifyDataSetChanged();
            v.postDelayed(() -> stopCallback = false, 100);
            updateSelectCount();
        });
    }

    /**
     * 初始化titlebar
     */
    private void initTitleView() {
        // Back in the title bar simply finishes this activity.
        findViewById(R.id.id_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title bar's search icon is hidden; searching happens in the search box on this
        // screen.
        findViewById(R.id.id_title_bar_searsh).setVisibility(View.GONE);

        // The send-data text serves as the save button for reordering and is made visible by
        // itemMove.
        mSaveButton = (TextView) findViewById(R.id.id_title_send_data);
    }


    /**
     * 初始化 底部按钮
     */
    private void initBottomView() {
        //加入自选组
        activityFavoriteAddAndSearchBinding.addToGroup.setOnClickListener(v -> {
            // Collects checked items from the shown list only, so items hidden by the current
            // filter are not passed even if checked.
            List<SearchResultItem> cannotAddToGroupList = new ArrayList<>();
            for (SearchResultItem searchResultItem : searchResultItems) {
                if (searchResultItem.isChecked()) {
                    cannotAddToGroupList.add(searchResultItem);
                }
            }
            //加入自选股
            SelectGroupNameDialog.showSelectGroupNameDialog(FavoriteStockManageActivity.this, groupId, cannotAddToGroupList);
        });

        //删除按钮
        activityFavoriteAddAndSearchBinding.deleteItemLl.setOnClickListener(v -> {
            // The checked items are captured now, and the deletion runs only if the user confirms
            // in the tip dialog.
            List<SearchResultItem> favoriteItems = new ArrayList<>();
            for (SearchResultItem searchResultItem : searchResultItems) {
                if (searchResultItem.isChecked()) {
                    favoriteItems.add(searchResultItem);
                }
            }
            DeleteFavoriteStockTipDialog.showDeleteFavoriteStockTipDialog(this, () ->{
                        for (SearchResultItem searchResultItem : favoriteItems) {
                            // Each checked item is deleted separately, with its own listener.
                            DBOperateUtil.delFavorite(groupId, searchResultItem, new FavoriteOperationListener.OperationListener() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(() -> {
                                        // On success, every checked shown item is removed from
                                        // both lists. The i-- re-examines the same index after a
                                        // removal shifts the rest down, so checked items at
                                        // positions 2 and 3 are both caught.
                                        for (int i = 0; i < searchResultItems.size(); i++) {
                                            if (searchResultItems.get(i).isChecked()) {
                                                userFavoriteStockList.remove(searchResultItems.get(i));
                                                searchResultItems.remove(searchResultItems.get(i));
                                                i--;
                                            }
                                        }
                                        searchResultAdapter.notifyDataSetChanged();
                                        updateSelectCount();
                                        mSaveButton.setVisibility(View.GONE);
                                    });
                                }

                                // A failed delete changes nothing on screen.
                                @Override
                                public void onFail() {
                                }
                            });
                        }
                    }
            );
        });
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the recorded reordering. On success the button hides and an
                // UploadGroupEven SUCCESS event is posted on the default EventBus for other
                // subscribers.
                DBOperateUtil.uploadMoveOperation(new FavoriteOperationListener.OperationListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(FavoriteStockManageActivity.this, mContext.getString(R.string.hwfavorite_sort_synchronization_successful), false);
                        mSaveButton.setVisibility(View.GONE);
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.SUCCESS));
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.showToast(FavoriteStockManageActivity.this, mContext.getString(R.string.hwfavorite_sort_synchronization_fail), false);
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter works over searchResultItems and reports checks and drags through
        // searchResultCheckedCallback.
        searchResultAdapter = new SearchResultAdapter(searchResultItems, searchResultCheckedCallback);
        activityFavoriteAddAndSearchBinding.searchResultRv.setAdapter(searchResultAdapter);

        activityFavoriteAddAndSearchBinding.searchResultRv.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The vertical LinearLayoutManager set last is the one in effect, replacing the
        // WrapContentLinearLayoutManager set just before it.
        activityFavoriteAddAndSearchBinding.searchResultRv.setLayoutManager(layoutManager);
        // Drag support comes from ItemTouchHelper, whose callback is handed the adapter so moves
        // reach it.
        MyItemTouchHelperCallback myItemTouchHelperCallback = new MyItemTouchHelperCallback(searchResultAdapter, this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(myItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(activityFavoriteAddAndSearchBinding.searchResultRv);
    }

    @Override
    protected void onDestroy() {
        // Clears the move-operation state held by DBOperateUtil before the activity goes away.
        DBOperateUtil.clearMoveOperation();
        super.onDestroy();
    }

    private void setBarColor() {
        Log.e("FavoriteStockFragment", "setBarColor执行");
        // Only above Lollipop, meaning API 22 and up, is the layout drawn under a coloured status
        // bar. On API 21 and below, a translucent status flag is added to the window instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }
}
