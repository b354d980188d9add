/*
 * Binds each HongKongIndustryType to a grid cell in the industry picker dialog, naming it in
 * Chinese or English by the app language and giving the selected cell a distinct background and
 * text color from the skin resources.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.HongKongIndustryType;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class SelectHongKongIndustryNameAdapter extends BaseQuickAdapter<HongKongIndustryType, BaseViewHolder> {

    private Context mContext;

    public SelectHongKongIndustryNameAdapter(Context mContext, List<HongKongIndustryType> list) {
        super(R.layout.item_dialog_select_markets, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HongKongIndustryType stringString) {

        TextView textView = helper.getView(R.id.item_market_name);
        // This container is the child view the dialog registers for clicks, so tapping it is what
        // selects a cell.
        LinearLayout linearLayout = helper.getView(R.id.item_select_market_contaier);
        // Language params "cn" and "tw" show cnname; all others show enname.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            textView.setText(stringString.getBlockNameInfo().cnname);
        } else {
            textView.setText(stringString.getBlockNameInfo().enname);
        }
        // With no flag the cell keeps whatever background and color its recycled view had.
        if (stringString.getPageSelect() == null) {
            return;
        }
        // Only "1" counts as selected; any other non-null value, such as the "0" the dialog
        // writes, gets the unselected background and color.
        if (stringString.getPageSelect().equals("1")) {
            linearLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_dialog_select_markets));
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.text_color_unchanged_FF));
        } else {
            linearLayout.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_dialog_no_select_markets));
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
    }
}
