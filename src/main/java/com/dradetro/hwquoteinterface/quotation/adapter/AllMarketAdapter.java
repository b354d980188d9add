/*
 * Binds each MarketInfo into an item_all_market row for a BaseQuickAdapter list, showing the
 * market name and styling the row as selected or not from its page-select flag.
 */
package com.dradetro.hwquoteinterface.quotation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class AllMarketAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {


    private Context mContext;

    public AllMarketAdapter(Context mContext, List<MarketInfo> data) {
        super(R.layout.item_all_market, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {

        TextView textView = helper.getView(R.id.item_all_market_name);
        View view = helper.getView(R.id.item_select_index);

        textView.setText(item.getName());
        // A null flag returns after setting the name, so the indicator view and text style stay as
        // they were.
        if (item.getPageSelect() == null) {
            return;
        }

        // Only the exact string "1" counts as selected: the indicator shows and the name turns
        // bold at 18 sp in hw_color_33. Any other value hides the indicator and uses regular 16 sp
        // in hw_color_8E.
        if (item.getPageSelect().equals("1")) {
            view.setVisibility(View.VISIBLE);
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
            textView.setTextSize(18);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            view.setVisibility(View.GONE);
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            textView.setTextSize(16);
            textView.setTypeface(Typeface.DEFAULT);
        }

    }
}
