/*
 * Binds each Product to a product_item row: its name and overview go into two text views, and
 * ImageUtil loads its icon into the logo view.
 */
package com.solrevik.xjp.ui.product.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.product.modal.Product;

import com.dradetro.generaltools.utils.ImageUtil;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    public ProductAdapter(List<Product> products) {
        super(R.layout.product_item, products);
    }

    @Override
    protected void convert(BaseViewHolder tv, final Product item) {
        tv.setText(R.id.name, item.getName());
        tv.setText(R.id.overview, item.getOverview());
        // The icon is loaded again on every bind, so a recycled row gets the icon of its new item.
        ImageUtil.loadImage(getContext(), item.getIcon(), (ImageView) tv.getView(R.id.logo));
    }
}
