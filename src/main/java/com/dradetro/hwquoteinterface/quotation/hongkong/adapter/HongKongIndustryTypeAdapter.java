/*
 * Binds each HongKongIndustryType to a name row, choosing the Chinese or English block name by the
 * current app language, and colors the text to mark the selected industry.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.HongKongIndustryType;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 行业Adapter
 */
public class HongKongIndustryTypeAdapter extends BaseQuickAdapter<HongKongIndustryType, BaseViewHolder> {

    private Context mContext;

    public HongKongIndustryTypeAdapter(Context mContext, List<HongKongIndustryType> list) {
        super(R.layout.hong_kong_industry_type_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HongKongIndustryType stringString) {
        TextView nameTv = helper.getView(R.id.name);
        // Only the "cn" and "tw" language params get cnname; every other language falls back to
        // enname.
        if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")
                || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
            nameTv.setText(stringString.getBlockNameInfo().cnname);
        } else {
            nameTv.setText(stringString.getBlockNameInfo().enname);
        }
        // A null flag leaves the text color untouched, so a recycled view keeps the color of
        // whatever item it showed before.
        if (stringString.getPageSelect() == null) {
            return;
        }
        // Only "1" gets the selected color; any other non-null value, such as "0", gets the
        // unselected one.
        if (stringString.getPageSelect().equals("1")) {
            nameTv.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
        } else {
            nameTv.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
    }
}
