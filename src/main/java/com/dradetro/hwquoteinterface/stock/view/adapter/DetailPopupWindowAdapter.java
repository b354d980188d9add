/*
 * Binds each MoreDetailDataItemInfo in the list to one row of item_detail_popup_layout, a left and
 * a right text view whose text and color come straight from the item's getters.
 */
package com.dradetro.hwquoteinterface.stock.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.view.model.MoreDetailDataItemInfo;

import java.util.List;

public class DetailPopupWindowAdapter extends BaseQuickAdapter<MoreDetailDataItemInfo, BaseViewHolder> {
    public DetailPopupWindowAdapter(@Nullable List<MoreDetailDataItemInfo> data) {
        super(R.layout.item_detail_popup_layout, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row. Both colors are set every time, so a
     * recycled row never keeps the previous item's color.
     */
    @Override
    protected void convert(BaseViewHolder helper, MoreDetailDataItemInfo item) {
        TextView  textLeft  = helper.getView(R.id.left_text);
        textLeft.setText(item.getLeftText());
        textLeft.setTextColor(item.getLeftTextColor());
        TextView  textRight  = helper.getView(R.id.right_text);
        textRight.setText(item.getRightText());
        textRight.setTextColor(item.getRightTextColor());
    }
}
