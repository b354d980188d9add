/*
 * Binds each OtherChildInfo to a tab in a stock-type navigation bar: a localized or raw title,
 * plus a selected-state text color and an underline view for the chosen tab.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.OtherChildInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 港美股导航的Adapter
 */
public class StockTypeAdapter extends BaseQuickAdapter<OtherChildInfo, BaseViewHolder> {

    private Context mContext;

    public StockTypeAdapter(Context mContext, List<OtherChildInfo> stringList) {
        super(R.layout.hong_kong_stock_type_item, stringList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherChildInfo stringString) {
        TextView textView = helper.getView(R.id.name);
        String sNameId = stringString.getTitleId();
        // A result of 0 means no string resource has that name, so the raw title is used.
        int resId = mContext.getResources().getIdentifier(sNameId, "string", mContext.getPackageName());
        if (resId != 0) {
            textView.setText(mContext.getString(resId));
        } else {
            textView.setText(stringString.getTitle());
        }
        View index_line = helper.getView(R.id.index_line);
        // The title is already set here; with a null flag the color and the index_line visibility
        // stay as the recycled view had them.
        if (stringString.getPageSelect() == null) {
            return;
        }
        // "1" shows index_line and the selected color; any other value hides the line with GONE so
        // it takes no space.
        if (stringString.getPageSelect().equals("1")) {
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            index_line.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            index_line.setVisibility(View.GONE);
        }
    }
}
