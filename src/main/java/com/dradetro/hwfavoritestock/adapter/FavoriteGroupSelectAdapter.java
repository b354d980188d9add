/*
 * Shows favorite groups as a list in which one row is highlighted, with each item's type choosing
 * its layout. Clicking a row resets every item to type 1, makes the clicked one type 2, records
 * its id, tells the callback and redraws the whole list. On redraw, getDefItemViewType records the
 * type-2 item and its position as rows are bound. The getters then expose the current choice.
 */
package com.dradetro.hwfavoritestock.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.bean.FavoriteGroupSelectItem;
import com.dradetro.hwfavoritestock.calback.FavoriteGroupSelectCallback;

import java.util.List;

public class FavoriteGroupSelectAdapter extends BaseMultiItemQuickAdapter<FavoriteGroupSelectItem, FavoriteGroupSelectAdapter.MyViewHolder> {
    /**
     * This is the same list instance passed to super, so changing item types here changes the
     * adapter's own data.
     */
    List<FavoriteGroupSelectItem> favoriteGroupSelectItemList;
    FavoriteGroupSelectCallback favoriteGroupSelectCallback;

    FavoriteGroupSelectItem nowSelectItem;
    /**
     * Stays at position 0 with id "" until a click, or a bind of a type-2 item, updates it.
     */
    int nowSelectPosition = 0;
    String nowSelectGroupId = "";

    public FavoriteGroupSelectAdapter(List<FavoriteGroupSelectItem> dataList, FavoriteGroupSelectCallback callback) {
        super(dataList);
        favoriteGroupSelectItemList = dataList;
        // Types 0 and 1 share the unselected layout; only type 2 uses the selected one.
        addItemType(0, R.layout.item_favorite_un_select_hw);
        addItemType(1, R.layout.item_favorite_un_select_hw);
        addItemType(2, R.layout.item_favorite_selected_hw);

        this.favoriteGroupSelectCallback = callback;
    }

    @Override
    protected void convert(MyViewHolder helper, FavoriteGroupSelectItem item) {
        if (item.getId() != null) {
            // The group with id "1" shows a fixed string resource instead of its stored name.
            if (item.getId().equals("1")) {
                helper.textView.setText(getContext().getString(R.string.hwfavorite_my_favorite_num));
            } else {
                helper.textView.setText(item.getName());
            }
        } else {
            helper.textView.setText(item.getName());
        }
        helper.textView.setOnClickListener((v) -> {
            // Every item, including type 0, is set to 1 first, so after the click exactly the
            // clicked item is type 2.
            for (FavoriteGroupSelectItem favoriteGroupSelectItem : favoriteGroupSelectItemList) {
                favoriteGroupSelectItem.setItemType(1);
            }
            item.setItemType(2);
            nowSelectItem = item;
            nowSelectGroupId = item.getId();
            if (favoriteGroupSelectCallback != null) {
                favoriteGroupSelectCallback.groupSelect(item);
            }
            // The whole list is redrawn because the old selected row's position is not kept for a
            // targeted update. Rebinding also runs getDefItemViewType, which refreshes
            // nowSelectPosition.
            notifyDataSetChanged();
        });
    }

    @Override
    protected int getDefItemViewType(int position) {
        int itemViewType = super.getDefItemViewType(position);
        // Asking for the view type has a side effect: the type-2 row becomes the stored selection
        // and position.
        if (itemViewType == 2) {
            nowSelectItem = getData().get(position);
            nowSelectPosition = position;
        }
        return itemViewType;
    }

    public FavoriteGroupSelectItem getNowSelectItem() {
        return nowSelectItem;
    }

    public int getNowSelectPosition() {
        return nowSelectPosition;
    }

    public void setNowSelectItem(FavoriteGroupSelectItem nowSelectItem) {
        this.nowSelectItem = nowSelectItem;
    }

    public void setNowSelectPosition(int nowSelectPosition) {
        this.nowSelectPosition = nowSelectPosition;
    }

    public String getNowSelectGroupId() {
        return nowSelectGroupId;
    }

    public static class MyViewHolder extends BaseViewHolder {
        TextView textView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.id_favorite_item_text);
        }
    }
}
