/*
 * Binds each SortFunctionInfo to an editable sort-function row with the reduce icon from the
 * current skin, labelled from a string resource when one matches its translation name. It uses the
 * same row layout as the bottom editing list and implements DraggableModule so the library's drag
 * support can be attached.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.SortFunctionInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 顶部可编辑数据类型
 */
public class TopSortFunEditAdapter extends BaseQuickAdapter<SortFunctionInfo, BaseViewHolder> implements DraggableModule {

    private Context mContext;

    public TopSortFunEditAdapter(Context mContext, List<SortFunctionInfo> list) {
        super(R.layout.hw_sort_function_editing_item, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, SortFunctionInfo sortFunctionInfo) {
        TextView textView = holder.getView(R.id.soft_name);
        ImageView imageView = holder.getView(R.id.my_function_item_edit);
        imageView.setVisibility(View.VISIBLE);
        // The reduce icon is set as the ImageView background on each bind, drawn from the current
        // skin.
        imageView.setBackground(SkinResources.getInstance().getDrawable(R.drawable.icon_function_to_edit_reduce));
        // 0 from getIdentifier means no matching string, so the raw name is shown.
        int sNameId = mContext.getResources().getIdentifier(sortFunctionInfo.getTranslationNameId(), "string", mContext.getPackageName());
        if (sNameId != 0) {
            textView.setText(mContext.getString(sNameId));
        } else {
            textView.setText(sortFunctionInfo.getName());
        }
    }
}
