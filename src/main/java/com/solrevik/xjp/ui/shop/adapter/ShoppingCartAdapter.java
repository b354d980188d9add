/*
 * Binds each shopping-cart row: a check box showing the item's checked flag, the item's zbname as
 * its name, and its display price. The model is stored as the check box's tag. The check box and
 * the delete view are both registered as child-click targets, so clicks on them reach the
 * library's item-child-click callback.
 */
package com.solrevik.xjp.ui.shop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.shop.modal.ShoppingCartMode;

import java.util.List;

public class ShoppingCartAdapter extends BaseQuickAdapter<ShoppingCartMode, BaseViewHolder> {

    private OnCheckedNumChangedListener mListener;

    /**
     * A callback contract whose methods take the changed row model and a String for deletion.
     */
    public interface OnCheckedNumChangedListener {
        void onCheckedNumChanged(ShoppingCartMode mode);
        void onDeleteShoppingCartItem(String mode);
    }

    public ShoppingCartAdapter(Context context, List<ShoppingCartMode> data) {
        super(R.layout.shopping_cart_item, data);
    }

   @Override
    protected void convert(BaseViewHolder holder, ShoppingCartMode item) {
        // The tag lets a click handler get the row's model straight from the check box view.
        holder.setTag(R.id.checked, item);
        holder.addOnClickListener(R.id.checked);
        holder.setChecked(R.id.checked, item.isChecked());
        holder.setText(R.id.name, item.getZbname());
        holder.setText(R.id.price, item.getPriceShow());
        holder.addOnClickListener(R.id.delete);
    }
}
