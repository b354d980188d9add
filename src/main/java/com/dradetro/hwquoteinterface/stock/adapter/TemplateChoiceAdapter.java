/*
 * Shows each template as a text label in one layout, with its style chosen from two flags. A
 * clickable and checked item is 16sp blue. A clickable unchecked item is 14sp dark on a
 * transparent background. An item that is not clickable is 14sp grey whatever its checked state.
 */
package com.dradetro.hwquoteinterface.stock.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.model.TemplateTypeBean;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 模板设置
 */
public class TemplateChoiceAdapter extends BaseQuickAdapter<TemplateTypeBean, BaseViewHolder> {


    public TemplateChoiceAdapter(List<TemplateTypeBean> data) {
        super(R.layout.item_template_choice, data);
    }

    /**
     * Clickability is tested before the checked flag, so a checked item that is not clickable
     * still shows grey.
     */
    @Override
    protected void convert(BaseViewHolder helper, TemplateTypeBean item) {
        TextView textView = helper.getView(R.id.template_type_item_text);
        textView.setText(item.getName());
        //可以点击编辑的item
        if (item.isClickable()) {
            //选中
            if (item.isChecked()) {
                textView.setTextSize(16);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
            } else {
                // Colour 0 is fully transparent, which clears any background colour on this text
                // view.
                textView.setBackgroundColor(0);
                textView.setTextSize(14);
                textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
            }
        } else {//不可点击
            textView.setBackgroundColor(0);
            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            textView.setTextSize(14);
        }
    }
}
