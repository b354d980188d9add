/*
 * Binds each SortFunctionInfo to an index or sector navigation tab, styling the selected tab with
 * its own background and text color and labelling it from a string resource when one matches the
 * translation name.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 指数 板块 导航
 */
public class IndexSortAdapter extends BaseQuickAdapter<SortFunctionInfo, BaseViewHolder> {

    /**
     * Resolves translation names against this app's package at bind time.
     */
    private Context mContext;

    public IndexSortAdapter(Context mContext, List<SortFunctionInfo> list) {
        super(R.layout.hong_kong_index_sort_item, list);
        this.mContext = mContext;
    }

    /**
     * Both branches below set background and color, so a recycled view never keeps a previous
     * item's style.
     */
    @Override
    protected void convert(BaseViewHolder helper, SortFunctionInfo stringString) {
        TextView textView = helper.getView(R.id.soft_name);
        // Only "1" counts as selected; a null flag shows as unselected. It swaps both the
        // background drawable and the text color.
        if ("1".equals(stringString.getPageSelect())) {
            textView.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_sort_bg));
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
        } else {
            textView.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_malaysia_futures));
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        // When getIdentifier finds no string of that name it returns 0 and the tab shows getName()
        // as given; the style above is applied before the text either way.
        int sNameId = mContext.getResources().getIdentifier(stringString.getTranslationNameId(), "string", mContext.getPackageName());
        if (sNameId != 0) {
            textView.setText(mContext.getString(sNameId));
        } else {
            textView.setText(stringString.getName());
        }
    }
}
