/*
 * Lets the user pick at most one group from a list in which each item's type is its state. Type 0
 * is shown but can't be picked, 1 is unselected, 2 is selected, and 3 is an "add" row that opens
 * InputGroupNameDialog. Clicking a type-1 row clears the other selectable rows and selects it.
 * Clicking the type-2 row deselects it. getNowSelectGroupNameSelectItem returns the current pick,
 * or null.
 */
package com.dradetro.hwfavoritestock.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.bean.GroupNameSelectItem;
import com.dradetro.hwfavoritestock.calback.InputGroupNameCallBack;
import com.dradetro.hwfavoritestock.ui.dialog.InputGroupNameDialog;

import java.util.List;

public class GroupNameSelectAdapter extends BaseMultiItemQuickAdapter<GroupNameSelectItem, GroupNameSelectAdapter.MyViewHolder> {
    Activity activity;
    /**
     * Null when nothing is selected; set and cleared only by row clicks.
     */
    GroupNameSelectItem nowSelectGroupNameSelectItem;
    InputGroupNameCallBack inputGroupNameCallBack;
    public GroupNameSelectAdapter(List<GroupNameSelectItem> groupNameSelectItems,
                                  Activity activity,
                                  InputGroupNameCallBack inputGroupNameCallBack) {
        super(groupNameSelectItems);
        // Each item type maps to its own layout, so holders are not shared between types.
        addItemType(0, R.layout.item_group_cant_selected_hw);
        addItemType(1, R.layout.item_group_unselected_hw);
        addItemType(2, R.layout.item_group_selected_hw);
        addItemType(3, R.layout.item_group_add_hw);

        this.activity = activity;
        this.inputGroupNameCallBack = inputGroupNameCallBack;
    }

    @Override
    protected void convert(MyViewHolder helper, GroupNameSelectItem item) {
        if (item.getId() != null) {
            // The group with id "1" shows a fixed string from the database-service module instead
            // of its name.
            if (item.getId().equals("1")) {
                helper.textView.setText(getContext().getString(com.dradetro.favoritestockdbservice.R.string.hwfavorite_my_favorite_num));
            } else {
                helper.textView.setText(item.getName());
            }
        } else {
            helper.textView.setText(item.getName());
        }
        // Type 0 rows get no click listener, which makes them unselectable.
        switch (item.getItemType()) {
            case 3: {
                helper.itemView.setOnClickListener(v -> {
                    InputGroupNameDialog.showInputGroupNameDialog(activity, inputGroupNameCallBack);
                });
                break;
            }
            case 2: {
                helper.itemView.setOnClickListener(v -> {
                    // Clicking the selected row toggles it back to unselected and clears the
                    // stored pick.
                    item.setSelected(false);
                    item.setItemType(1);
                    nowSelectGroupNameSelectItem = null;
                    notifyItemChanged(helper.getLayoutPosition());
                });
                break;
            }
            case 1: {
                helper.itemView.setOnClickListener(v -> {
                    // Clears any earlier pick first, so at most one item is type 2 afterwards.
                    setAllUnSelected();
                    item.setSelected(true);
                    item.setItemType(2);
                    nowSelectGroupNameSelectItem = item;
                    notifyItemChanged(helper.getLayoutPosition());
                });
                break;
            }
        }
    }

    /**
     * set all selectable items to un selected
     */
    private void setAllUnSelected() {
        List<GroupNameSelectItem> groupNameSelectItems = getData();
        for (GroupNameSelectItem groupNameSelectItem : groupNameSelectItems) {
            // Fixed rows, type 0 and the add row of type 3, keep their types.
            if (groupNameSelectItem.getItemType() == 0 || groupNameSelectItem.getItemType() == 3) {
                continue;
            }
            groupNameSelectItem.setItemType(1);
            groupNameSelectItem.setSelected(false);
        }
    }

    public GroupNameSelectItem getNowSelectGroupNameSelectItem() {
        return nowSelectGroupNameSelectItem;
    }

    public static class MyViewHolder extends BaseViewHolder {
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.id_group_name);
        }
    }
}
