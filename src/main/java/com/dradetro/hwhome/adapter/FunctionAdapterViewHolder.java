/*
 * Binds one FunctionInfo entry to a cell of the transformers layout: initView looks up the icon
 * and label views, and onBind fills them with the item's title and with its image loaded through
 * ImageUtil.
 */
package com.dradetro.hwhome.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.view.transformerslayout.holder.Holder;
import com.dradetro.hwhome.R;
import com.dradetro.hwhome.model.FunctionInfo;

import java.util.List;

public class FunctionAdapterViewHolder extends Holder<FunctionInfo> {

    private TextView text;
    private ImageView icon;

    public FunctionAdapterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        icon = (ImageView) itemView.findViewById(R.id.function_image);
        text = (TextView) itemView.findViewById(R.id.function_text);
    }

    @Override
    public void onBind(Context context, List<FunctionInfo> datas, FunctionInfo item, int pos) {
        // A null item is skipped, so the cell keeps whatever text and image it already showed.
        if (item != null) {
            text.setText(item.getTitle());
            ImageUtil.loadImage(context, item.getImgUlr(), icon);
        }
    }
}
