/*
 * Shows a bottom dialog listing favorite groups in a two-column grid, so the user can pick one
 * group to receive a list of search results as favorites. showSelectGroupNameDialog keeps one
 * shown instance, refreshes MAX_GROUP_COUNT and shows the dialog. onCreate then runs initView,
 * which builds the adapter over groupNameSelectItemList, followed by initData, which fills that
 * list. Groups matching the excluded id or already at their favorite limit get item type 0 and the
 * others type 1. Group "1" is always placed first, and an add-group entry is appended while the
 * group count is under the limit. Confirm turns the search results into Favorite records for the
 * selected group, checks that group's capacity and passes them to DBOperateUtil.
 */
package com.dradetro.hwfavoritestock.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.adapter.GroupNameSelectAdapter;
import com.dradetro.hwfavoritestock.bean.GroupNameSelectItem;
import com.dradetro.hwfavoritestock.bean.SearchResultItem;
import com.dradetro.hwfavoritestock.calback.InputGroupNameCallBack;
import com.dradetro.hwfavoritestock.databinding.DialogSelectGroupNameHwBinding;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupNameDialog extends AlertDialog {

    /**
     * Static and shared by all instances; showSelectGroupNameDialog sets it from configuration
     * before show, because initData reads it during onCreate.
     */
    public static int MAX_GROUP_COUNT = 50; //自选股分组的最多个数

    /**
     * 全局单例引用,控制始终只能弹出一个
     */
    private static SelectGroupNameDialog inputGroupNameDialog;

    /**
     * Id of the group to exclude; showSelectGroupNameDialog refuses null, so on that path initData
     * can safely call equals on it.
     */
    String groupId;

    /**
     * The adapter is built with this list; initData clears and refills it in place, then notifies
     * the adapter.
     */
    List<GroupNameSelectItem> groupNameSelectItemList = new ArrayList<>();

    /**
     * Field initializers run after super(activity), so getContext() is already available here.
     * Item type 3 marks the add-group entry; the same object is appended again on each rebuild
     * after clear() has removed it.
     */
    GroupNameSelectItem addButton = new GroupNameSelectItem()
            .setName(getContext().getString(R.string.hwfavorite_add_group_item))
            .setSelected(false)
            .setItemType(3);

    DialogSelectGroupNameHwBinding dialogSelectGroupNameBinding;

    GroupNameSelectAdapter groupNameSelectAdapter;

    Activity activity;

    /**
     * Handed to the adapter. When it reports true with a non-empty name, the group is created and
     * initData rebuilds the list so the new group appears.
     */
    InputGroupNameCallBack inputGroupNameCallBack = new InputGroupNameCallBack() {
        @Override
        public void inputResult(Boolean inputSuccess, String result) {
            //如果判断为false或者内容为空 则不进行创建
            if (!inputSuccess || result == null || "".equals(result)) {
                return;
            }
            Log.d("输入信息", "inputResult: inputSuccess " + inputSuccess + " result = " + result);
            DBOperateUtil.addOneGroupByName(result, new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    // The rebuild happens only after the group is stored, so getAllFavoriteGroup
                    // already includes it.
                    initData();
                }

                @Override
                public void onFail() {

                }
            });
        }
    };

    /**
     * The search results to add; null makes the confirm button just close the dialog.
     */
    List<SearchResultItem> mNeedAddItem;

    public SelectGroupNameDialog(Activity activity, String id, List<SearchResultItem> needAddItem) {
        super(activity);
        this.groupId = id;
        this.activity = activity;
        this.mNeedAddItem = needAddItem;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogSelectGroupNameBinding = DialogSelectGroupNameHwBinding.inflate(getLayoutInflater());
        setContentView(dialogSelectGroupNameBinding.getRoot());
        // initView must run first, because it creates the adapter that initData notifies.
        initView();
        initData();
    }


    public void initData() {
        /**
         * 展示出所有分组，需要排除的分组和自选数已达上限的分组不可选择
         */
        groupNameSelectItemList.clear();
        // A null group list leaves the cleared list empty and skips the adapter notification.
        if (DBOperateUtil.getAllFavoriteGroup() != null) {
            for (FavoriteGroup group : DBOperateUtil.getAllFavoriteGroup()
            ) {
                // The excluded group stays in the list but gets type 0, the same as a group that
                // is already full.
                if (groupId.equals(group.getGroupId())) {
                    //如果和需要排除的Id相同，则添加不可选择，但是能看到
                    if (group.getGroupId().equals("1")) {
                        // Group "1" is inserted at index 0 in every branch, so it heads the list
                        // wherever it sits in the stored order.
                        groupNameSelectItemList.add(0, new GroupNameSelectItem()
                                .setName(group.getGroupName())
                                .setId(group.getGroupId())
                                .setItemType(0)
                                .setSelected(false));
                    } else {
                        groupNameSelectItemList.add(new GroupNameSelectItem()
                                .setName(group.getGroupName())
                                .setId(group.getGroupId())
                                .setItemType(0)
                                .setSelected(false));
                    }
                } else {
                    //其他分组要判断自选数是否已达上限
                    if (!group.getGroupId().equals(FavoriteService.getInstance(getContext()).getDefaultGroupId())
                            && FavoriteService.getInstance(getContext()).getFavoriteCountByGroupId(group.getGroupId()) < FavoriteService.FAVORITE_NUM_MAX_LENGTH
                            || group.getGroupId().equals(FavoriteService.getInstance(getContext()).getDefaultGroupId())
                            && FavoriteService.getInstance(getContext()).getFavoriteCountByGroupId(group.getGroupId()) < FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH
                    ) {
                        // This branch is reached when the group is below its limit. Because &&
                        // binds tighter than ||, the default group is compared with
                        // DEFAULT_FAVORITE_NUM_MAX_LENGTH and any other group with
                        // FAVORITE_NUM_MAX_LENGTH.
                        if (group.getGroupId().equals("1")) {
                            groupNameSelectItemList.add(0, new GroupNameSelectItem()
                                    .setName(group.getGroupName())
                                    .setId(group.getGroupId())
                                    .setItemType(1)
                                    .setSelected(false));
                        } else {
                            groupNameSelectItemList.add(new GroupNameSelectItem()
                                    .setName(group.getGroupName())
                                    .setId(group.getGroupId())
                                    .setItemType(1)
                                    .setSelected(false));
                        }
                    } else {
                        //不可选择也能看到
                        if (group.getGroupId().equals("1")) {
                            // The group is at or over its limit, so it is listed with type 0.
                            groupNameSelectItemList.add(0, new GroupNameSelectItem()
                                    .setName(group.getGroupName())
                                    .setId(group.getGroupId())
                                    .setItemType(0)
                                    .setSelected(false));
                        } else {
                            groupNameSelectItemList.add(new GroupNameSelectItem()
                                    .setName(group.getGroupName())
                                    .setId(group.getGroupId())
                                    .setItemType(0)
                                    .setSelected(false));
                        }
                    }
                }
            }

            //判断分组数量是否达到最大分组数，未达到时才显示新建分组按钮
            if (groupNameSelectItemList.size() >= MAX_GROUP_COUNT) {
                // The size counts groups only, because addButton is appended after this check.
                // With a limit of 50, 50 groups show the tip and no add entry, while 49 groups get
                // the add entry as the 50th item.
                dialogSelectGroupNameBinding.overMaxCountTip.setVisibility(View.VISIBLE);
            } else {
                dialogSelectGroupNameBinding.overMaxCountTip.setVisibility(View.GONE);
                groupNameSelectItemList.add(addButton);
            }

            groupNameSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化布局和事件
     */
    public void initView() {

        // Two columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);

        groupNameSelectAdapter = new GroupNameSelectAdapter(groupNameSelectItemList, activity, inputGroupNameCallBack);

        dialogSelectGroupNameBinding.selectGroupNameRv.setAdapter(groupNameSelectAdapter);

        dialogSelectGroupNameBinding.selectGroupNameRv.setLayoutManager(gridLayoutManager);

        dialogSelectGroupNameBinding.closeDialog.setOnClickListener(view -> dismiss());
        dialogSelectGroupNameBinding.enterButton.setOnClickListener(view -> {
            //mNeedAddItem 为空的话直接dismiss
            if (mNeedAddItem == null) {
                // With nothing to add, confirm simply closes the dialog.
                dismiss();
                return;
            }

            GroupNameSelectItem nowSelectGroupNameSelectItem = groupNameSelectAdapter.getNowSelectGroupNameSelectItem();

            if (nowSelectGroupNameSelectItem == null) {
                // Without a selection, the toast appears and the dialog stays open.
                ToastUtil.showToast(activity, getContext().getString(R.string.hwfavorite_select_autogroup), false);
                return;
            }

            List<Favorite> favoritesList = new ArrayList<>();
            // Each search result becomes one Favorite in the selected group, carrying its stock
            // type and code.
            for (SearchResultItem searchResultItem : mNeedAddItem) {
                Favorite favorite = new Favorite();

                favorite.setGroupId(nowSelectGroupNameSelectItem.getId());
                favorite.setStockType(searchResultItem.getType());
                favorite.setStockCode(searchResultItem.getStockCode());
                favoritesList.add(favorite);
            }

            /**
             * 如果添加以后超了最大数，需要提示不能加入超过最大数的自选
             */
            //判断自选股是否有添加进来后超过最大数量
            if (nowSelectGroupNameSelectItem.getId().equals("1") && FavoriteService.getInstance(getContext()).getFavoriteCountByGroupId(nowSelectGroupNameSelectItem.getId()) + favoritesList.size() > FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH
                    ||
                    !nowSelectGroupNameSelectItem.getId().equals(FavoriteService.getInstance(getContext()).getDefaultGroupId()) && FavoriteService.getInstance(getContext()).getFavoriteCountByGroupId(nowSelectGroupNameSelectItem.getId()) + favoritesList.size() > FavoriteService.FAVORITE_NUM_MAX_LENGTH) {
                //如果超了。添加是需要失败
                ToastUtil.showToast(getContext(), getContext().getString(com.dradetro.favoritestockdbservice.R.string.hwfavorite_up_to_200), false);
                // The dialog stays open on rejection. For example, a non-default group one below
                // FAVORITE_NUM_MAX_LENGTH cannot take two results, since count + 2 exceeds the
                // limit. Group "1" is measured against DEFAULT_FAVORITE_NUM_MAX_LENGTH instead.
                return;
            }

            // Reached only when the whole batch fits; the success toast comes from the listener.
            DBOperateUtil.addFavorite(favoritesList, new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_added_to_group), false);
                }

                @Override
                public void onFail() {

                }
            });
            // dismiss runs right after addFavorite is called rather than from the listener, so the
            // dialog closes whatever the outcome.
            dismiss();
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 弹出选择分组的Dialog
     *
     * @param excludeID 需要排除的ID
     */
    public static boolean showSelectGroupNameDialog(Activity activity, String excludeID, List<SearchResultItem> needAddItem) {
        // A null excludeID shows nothing and returns false, which keeps groupId non-null for
        // initData.
        if (excludeID == null) {
            return false;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            // A previous instance that is still showing blocks a new one; a dismissed instance is
            // simply replaced.
            if (inputGroupNameDialog != null && inputGroupNameDialog.isShowing()) {
                return false;
            }
            inputGroupNameDialog = new SelectGroupNameDialog(activity, excludeID, needAddItem);
            // Set before show(), which runs onCreate and therefore initData, where this limit
            // decides whether the add entry appears.
            MAX_GROUP_COUNT = FavoriteConfigUtil.getGroupNum(activity);

            inputGroupNameDialog.show();
            // The window attributes are applied after show(): a transparent background, the full
            // phone width, wrapped height and bottom gravity.
            inputGroupNameDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //调整view的高度、宽度和位置
            WindowManager.LayoutParams attributes = inputGroupNameDialog.getWindow().getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = PhoneInfo.getPhoneWidth(activity);
            attributes.gravity = Gravity.BOTTOM;
            inputGroupNameDialog.getWindow().setAttributes(attributes);
            // Lets the lock screen activate while this window is visible and the screen is on.
            inputGroupNameDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        } else {
            return false;
        }
        return true;
    }


}
