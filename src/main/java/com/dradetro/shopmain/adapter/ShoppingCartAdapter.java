/*
 * Binds shopping-cart rows, each showing a checkbox with the item's checked flag, its name and its
 * display price.
 */
package com.dradetro.shopmain.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.shopmain.R;
import com.dradetro.shopmain.modal.ShoppingCartMode;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartMode, BaseViewHolder> implements LoadMoreModule {

    private OnCheckedNumChangedListener mListener;

    public ShoppingCartAdapter(Context context, List<ShoppingCartMode> list) {
        super(R.layout.shopping_cart_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShoppingCartMode shoppingCartMode) {
        CheckBox checkBox = holder.getView(R.id.checked);
        // The row's item is stored as the checkbox's tag, so code that only holds the CheckBox can
        // get back the item it shows.
        checkBox.setTag(shoppingCartMode);
        checkBox.setChecked(shoppingCartMode.isChecked());
        holder.setText(R.id.name, shoppingCartMode.getZbname());
        holder.setText(R.id.price, shoppingCartMode.getPriceShow());
    }

    /**
     * Callbacks for a change in an item's checked state and for deleting a cart entry by its id.
     */
    public interface OnCheckedNumChangedListener {
        void onCheckedNumChanged(ShoppingCartMode item);
        //删除购物车的商品
        void onDeleteShoppingCartItem(String id);
    }
}
