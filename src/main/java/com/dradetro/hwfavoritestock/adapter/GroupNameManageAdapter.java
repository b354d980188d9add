/*
 * Runs the group management list, where each row shows a group name with its favorite count and
 * offers delete, rename and a drag handle. Dragging works together with MyItemTouchHelperCallback.
 * A long press marks the handle pressed, which the callback needs before it allows a drag.
 * onItemSwap then reorders the in-memory list step by step. onItemMoveStop renumbers locations and
 * saves the new order through DBOperateUtil inside a DBThreadUtil task, then uploads it and
 * reports the result as a toast and an UploadGroupEven event. The delete and rename dialogs call
 * back here to update the list.
 */
package com.dradetro.hwfavoritestock.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.bean.GroupWithStockCountItem;
import com.dradetro.hwfavoritestock.bean.UploadGroupEven;
import com.dradetro.hwfavoritestock.calback.DeleteGroupCallBack;
import com.dradetro.hwfavoritestock.calback.OnItemPositionListener;
import com.dradetro.hwfavoritestock.calback.UpdateGroupNameCallBack;
import com.dradetro.hwfavoritestock.ui.activity.GroupManageActivity;
import com.dradetro.hwfavoritestock.ui.dialog.DeleteGroupTipDialog;
import com.dradetro.hwfavoritestock.ui.dialog.UpdateGroupNameDialog;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwfavoritestock.util.DBThreadUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupNameManageAdapter extends BaseQuickAdapter<GroupWithStockCountItem, BaseViewHolder> implements OnItemPositionListener, DeleteGroupCallBack {
    /**
     * Used as the host for the delete and rename dialogs; withDestroy clears it.
     */
    GroupManageActivity activity;

    public GroupNameManageAdapter(List<GroupWithStockCountItem> data, GroupManageActivity activity) {
        super(R.layout.item_manager_group_hw, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupWithStockCountItem item) {
        // The count is fetched from FavoriteService anew each time the row is bound, so a notify
        // call refreshes it.
        int count = FavoriteService.getInstance(getContext()).getFavoriteCountByGroupId(item.getId());
        helper.setText(R.id.group_manage_name, item.getName() + "(" + count + ")");
        helper.getView(R.id.group_manage_delete).setOnClickListener(v -> {
            DeleteGroupTipDialog.showDeleteGroupTipDialog(activity, item.getId(), GroupNameManageAdapter.this);
        });
        helper.getView(R.id.group_manage_edit).setOnClickListener(v -> {
            UpdateGroupNameDialog.showInputGroupNameDialog(activity, item.getId(), item.getName(), mUpdateGroupNameCallBack);
        });
        helper.getView(R.id.item_drag).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // MyItemTouchHelperCallback.getMovementFlags checks this pressed state to allow
                // the drag. Returning true consumes the long press.
                helper.getView(R.id.item_drag).setPressed(true);
                return true;
            }
        });
    }
    @Override
    public void onItemMoved(int toPosition) {
    }

    @Override
    public void onItemSwap(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between instead of exchanging the two ends. For
        // example, moving from 1 to 3 in [A,B,C,D] goes to [A,C,B,D] and then [A,C,D,B], so B ends
        // at 3 and C and D move up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getData(), i, i - 1);
            }
        }
        // A single move notification matches that shifted order.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemMoveStop(int layoutPosition) {
        // Each item's location is set to its list index, so the stored order follows what is
        // shown.
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setLocation(i);
        }
        // A negative position, such as RecyclerView.NO_POSITION (-1), is clamped to 0 and treated
        // as a move to the top.
        int position = Math.max(layoutPosition, 0);
        final GroupWithStockCountItem nowGroup = getData().get(position);
        // The top row has no predecessor, so it uses the sort-to-top call. Any other row is placed
        // after the group just above it.
        if (position <= 0) {
            DBThreadUtil.run(() -> {
                DBOperateUtil.moveFavoriteGroupSortTop(nowGroup.getId(), nowGroup.getName());
                DBOperateUtil.uploadMoveOperation(new FavoriteOperationListener.OperationListener() {
                    // Both outcomes show a toast and post an UploadGroupEven for subscribers,
                    // SUCCESS or FAILED.
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_sort_synchronization_successful), false);
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.SUCCESS));
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_sort_synchronization_fail), false);
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.FAILED));
                    }
                });
            });
        } else {
            // The neighbour is read on the calling thread, before the task runs, so the task uses
            // the order as it was at drop time.
            final GroupWithStockCountItem preGroup = getData().get(position - 1);
            DBThreadUtil.run(() -> {
                DBOperateUtil.moveFavoriteGroupSort(nowGroup.getId(), nowGroup.getName(), preGroup.getId(), preGroup.getName());
                DBOperateUtil.uploadMoveOperation(new FavoriteOperationListener.OperationListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_sort_synchronization_successful), false);
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.SUCCESS));
                    }

                    @Override
                    public void onFail() {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_sort_synchronization_fail), false);
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.FAILED));
                    }
                });
            });
        }
    }


    @Override
    public void delete(String id, boolean allDeleted) {
        // The removal and notify are posted to the RecyclerView, so they run on its UI thread
        // after the current frame's work. Only the first row whose id matches is removed.
        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < getData().size(); i++) {
                    if (id.equals(getData().get(i).getId())) {
                        getData().remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Call this when the activity is destroyed: it drops the activity reference and dismisses the
     * delete dialog.
     */
    public void withDestroy() {
        activity = null;
        DeleteGroupTipDialog.dismissInputGroupNameDialog();
    }
    /**
     * The rename dialog calls this back with the group id and the entered text.
     */
    UpdateGroupNameCallBack mUpdateGroupNameCallBack = new UpdateGroupNameCallBack() {
        @Override
        public void inputResult(Boolean presserPositiveButton, String groupId, String result) {
            // A cancel press, or a null or empty name, changes nothing.
            if (!presserPositiveButton) return;
            if (result == null || "".equals(result)) return;
            Log.d("输入信息", "inputResult:  result = " + result);
            // A false return is shown as "group already exists". On success the matching row's
            // name is replaced in memory and the list redrawn; on failure only a log line is
            // written.
            boolean updateGroupName = DBOperateUtil.updateGroupName(groupId, result, new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    for (int i = 0; i < getData().size(); i++) {
                        if (groupId.equals(getData().get(i).getId())) {
                            getData().get(i).setName(result);
                            break;
                        }
                    }
                    notifyDataSetChanged();
                    Log.d("输入信息", "inputResult: onSuccess ");
                }

                @Override
                public void onFail() {
                    Log.d("输入信息", "inputResult: onFail ");
                }
            });
            if (!updateGroupName) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_already_exists), false);
            }
        }
    };
}
