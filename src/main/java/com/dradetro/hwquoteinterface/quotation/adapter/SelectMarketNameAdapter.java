/*
 * Binds MarketInfo entries into item_dialog_select_markets cells showing the market name, sharing
 * the phone width evenly when there are few cells and giving the selected cell its own background
 * and text colour.
 */
package com.dradetro.hwquoteinterface.quotation.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.MarketInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class SelectMarketNameAdapter extends BaseQuickAdapter<MarketInfo, BaseViewHolder> {

    private Context mContext;

    public SelectMarketNameAdapter(Context mContext, List<MarketInfo> data) {
        super(R.layout.item_dialog_select_markets, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketInfo item) {

        TextView marketName = helper.getView(R.id.item_market_name);
        LinearLayout markets = helper.getView(R.id.item_select_market_contaier);


        marketName.setText(item.getName());

        // With 1 to 4 items each container gets an equal share of the phone width, e.g. 1080
        // across 3 items gives 360 each; with 5 or more the container width is left as it is.
        if (getData().size() > 0  && getData().size()< 5){


            int width = PhoneInfo.getPhoneWidth(getContext());

            markets.getLayoutParams().width = width/ getData().size()   ;
        }

        // A null flag stops after the name and width, so the cell keeps whatever background and
        // colour it already had.
        if (item.getPageSelect() == null) {

            return;
        }

        // Only "1" gets the selected drawable and the text_color_unchanged_FF colour; any other
        // value gets the unselected drawable and hw_color_8E.
        if (item.getPageSelect().equals("1")) {


            markets.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_dialog_select_markets));
            marketName.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
        } else {

            markets.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_dialog_no_select_markets));
            marketName.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
    }
}
