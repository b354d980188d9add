/*
 * Shows the group management screen: a list of groups loaded by getGroupListFromDbWithoutDefault,
 * a count from getDefaultFavoriteCount, and a button to add a group. Database work is handed to
 * DBThreadUtil, and its results reach the views by posting through the root view. The group list
 * lives in groupNameSelectItemList, which the adapter holds by reference, so a refresh passes that
 * list to the loader and then calls notifyDataSetChanged. The count is reloaded on create, on
 * every resume and whenever a successful DeleteGroupEven arrives. The EventBus registration made
 * in onCreate is undone in onDestroy.
 */
package com.dradetro.hwfavoritestock.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.adapter.GroupNameManageAdapter;
import com.dradetro.hwfavoritestock.adapter.MyItemTouchHelperCallback;
import com.dradetro.hwfavoritestock.bean.DeleteGroupEven;
import com.dradetro.hwfavoritestock.bean.GroupWithStockCountItem;
import com.dradetro.hwfavoritestock.calback.InputGroupNameCallBack;
import com.dradetro.hwfavoritestock.databinding.ActivityGroupManageHwBinding;
import com.dradetro.hwfavoritestock.ui.dialog.InputGroupNameDialog;
import com.dradetro.hwfavoritestock.ui.dialog.UpdateGroupNameDialog;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.DBThreadUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManageActivity extends BaseActivity {

    ActivityGroupManageHwBinding activityGroupManageBinding;

    GroupNameManageAdapter groupNameManageAdapter;

    /**
     * Shared by reference with the adapter and with the DB loader calls, so it must stay the same
     * list instance; assigning a new list would leave the adapter showing the old one.
     */
    List<GroupWithStockCountItem> groupNameSelectItemList = new ArrayList<>();


    /**
     * Launch helper; the screen takes no intent extras and loads everything from the database.
     */
    public static void startGroupManageActivity(Context context) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityGroupManageBinding = ActivityGroupManageHwBinding.inflate(getLayoutInflater());
        setContentView(activityGroupManageBinding.getRoot());
        setBarColor();
        initTitle();
        // The adapter is attached here, before startInitData, so the later notifyDataSetChanged
        // has an adapter to notify; the binding must already exist because every step reads it.
        initRecyclerView();
        startInitData();
        EventBus.getDefault().register(this);
    }

    private void startInitData() {
        // Copied into a local so the posted runnables keep a reference even after onDestroy sets
        // the field to null.
        final ActivityGroupManageHwBinding binding = activityGroupManageBinding;
        DBThreadUtil.run(() -> {
            DBOperateUtil.getGroupListFromDbWithoutDefault(groupNameSelectItemList);
            int defaultCount = DBOperateUtil.getDefaultFavoriteCount();
            binding.getRoot().post(() -> {
                Log.d("组管理界面返回数据", "initData: favoriteGroupSelectItemList size " + groupNameSelectItemList.size());
                // The %d is appended after getString, so the resource text is not treated as the
                // pattern; a count of 5, for example, shows as the resource text followed by a
                // full-width （5）.
                binding.idMyFavoriteCount.setText(String.format(getString(R.string.hwfavorite_my_favorite_num) + "（%d）", defaultCount));
                binding.manageGroupRv.getAdapter().notifyDataSetChanged();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so changes made on other screens appear when the user returns;
        // the group list itself is not reloaded here.
        updateMyFavoriteCount();
    }

    /**
     * Priority 3 makes EventBus deliver this before lower-priority subscribers in the same thread
     * mode, and MAIN runs it on the UI thread. Only events whose state equals
     * DeleteGroupEven.SUCCESS trigger a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onTokenExpiredEvent(DeleteGroupEven event) {
        if (event != null && event.getState().equals(DeleteGroupEven.SUCCESS)) {
            updateMyFavoriteCount();
        }
    }

    /**
     * Same background-read-then-post path as startInitData, limited to the count label.
     */
    public void updateMyFavoriteCount() {
        final ActivityGroupManageHwBinding binding = activityGroupManageBinding;
        DBThreadUtil.run(() -> {
            int defaultCount = DBOperateUtil.getDefaultFavoriteCount();
            binding.getRoot().post(() -> {
                binding.idMyFavoriteCount.setText(String.format(getString(R.string.hwfavorite_my_favorite_num) + "（%d）", defaultCount));

            });
        });
    }

    private void initRecyclerView() {
        groupNameManageAdapter = new GroupNameManageAdapter(groupNameSelectItemList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        activityGroupManageBinding.manageGroupRv.setAdapter(groupNameManageAdapter);
        activityGroupManageBinding.manageGroupRv.setLayoutManager(linearLayoutManager);
        // Drag and swipe handling is delegated to MyItemTouchHelperCallback, which receives the
        // same adapter and this activity.
        MyItemTouchHelperCallback callback = new MyItemTouchHelperCallback(groupNameManageAdapter,this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(activityGroupManageBinding.manageGroupRv);
        // The dialog's result comes back through inputGroupNameCallBack.
        activityGroupManageBinding.addGroup.setOnClickListener(v -> {
            InputGroupNameDialog.showInputGroupNameDialog(this, inputGroupNameCallBack);
        });
    }

    /**
     * Ignores the result unless it is true and the name is neither null nor empty, so a cancelled
     * dialog or an empty string does nothing. Whitespace-only names are passed through as typed.
     */
    InputGroupNameCallBack inputGroupNameCallBack = (result, s) -> {

        if (result && null != s) {
            if (!"".equals(s)) {
                final ActivityGroupManageHwBinding binding = activityGroupManageBinding;
                DBThreadUtil.run(() -> {
                    Log.d("输入信息", "inputResult:  result = " + s);
                    // A true return from addOneGroupByName shows the already-exists toast.
                    // onSuccess reloads the list and notifies the adapter on the main thread,
                    // while onFail shows nothing.
                    if (DBOperateUtil.addOneGroupByName(s, new FavoriteOperationListener.OperationListener() {
                        @Override
                        public void onSuccess() {
                            DBOperateUtil.getGroupListFromDbWithoutDefault(groupNameSelectItemList);
                            binding.getRoot().post(() -> {
                                Log.d("组管理界面返回数据", "initData: favoriteGroupSelectItemList size " + groupNameSelectItemList.size());
                                binding.manageGroupRv.getAdapter().notifyDataSetChanged();
                            });
                        }

                        @Override
                        public void onFail() {
                        }
                    })) {
                        // The toast is raised from inside the DBThreadUtil task, so it is moved to
                        // the UI thread.
                        runOnUiThread(() -> {
                            ToastUtil.showToast(GroupManageActivity.this, getString(R.string.hwfavorite_group_already_exists), false);
                        });
                    }
                });
            }
        }
    };

    private void initTitle() {
        activityGroupManageBinding.includeTitleHw.idTitleBarCenterText.setText(getResources().getString(R.string.hwfavorite_self_selected_group_management));
        activityGroupManageBinding.includeTitleHw.idTitleBarCloud.setVisibility(View.GONE);
        //隐藏搜索入口
        activityGroupManageBinding.includeTitleHw.idTitleBarSearsh.setVisibility(View.GONE);
        activityGroupManageBinding.includeTitleHw.idBack.setOnClickListener(lis -> {
            // Finishes only while the window is active and not already finishing, so repeated taps
            // do not call finish again.
            if (GroupManageActivity.this.getWindow().isActive() && !GroupManageActivity.this.isFinishing()) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Pending DB callbacks still work after this because each uses its own captured copy of
        // the binding.
        activityGroupManageBinding = null;
        groupNameManageAdapter.withDestroy();
        // The static dismiss helpers close any input or rename dialog still open for this screen.
        UpdateGroupNameDialog.dismissUpdateGroupNameDialog();
        InputGroupNameDialog.dismissInputGroupNameDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(GroupManageActivity.this);
    }


    /**
     * 沉浸式状态栏
     */
    private void setBarColor() {
        Log.e("FavoriteStockFragment", "setBarColor执行");
        // The test is strictly greater than LOLLIPOP (API 21), so API 21 itself takes the
        // translucent branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets content be laid out under the status bar, with stable insets.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏颜色
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            //半透明状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // OR-ing keeps the window's existing flags and adds the translucent status flag.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }


}
