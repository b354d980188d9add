/*
 * Renders favorite groups as rows whose label is the group name followed by its count in
 * parentheses, e.g. "Tech(5)", with an edit button hidden for groups that are not modifiable.
 */
package com.solrevik.xjp.ui.favorite.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;

import java.util.List;

public class FavoriteGroupAdapter extends BaseQuickAdapter<FavoriteGroup, BaseViewHolder> {


    public FavoriteGroupAdapter(List<FavoriteGroup> data) {
        super(R.layout.favoritegroupitem, data);
        // Taps on the edit button go to the adapter's child-click listener.
        addChildClickViewIds(R.id.edit);

    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteGroup item) {
        helper.setText(R.id.name, item.getGroupName()+"("+item.getCount()+")");
        // Both branches set visibility, so a recycled row does not keep the edit button state of a
        // previous group.
        if(!item.isModifiable()){
            helper.getView(R.id.edit).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.edit).setVisibility(View.VISIBLE);
        }
    }
}
