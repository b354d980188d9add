/*
 * Shows FunctionInfo items in a RecyclerView through BaseQuickAdapter, which inflates
 * home_function_item for each row and calls convert to fill in the title text and the icon image.
 */
package com.dradetro.hwhome.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwhome.R;
import com.dradetro.hwhome.model.FunctionInfo;

import java.util.List;

/**
 * 自定义数据源Adapter，继承自BaseQuickAdapter，泛型是自定义的数据源FunctionInfo
 * 实现接口 LoadMoreModule
 */
public class HomeFunctionAdapter extends BaseQuickAdapter<FunctionInfo, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    /**
     * 构造函数
     *
     * @param mContext       调用方法的Context
     * @param data           FunctionInfo数据源
     */
    public HomeFunctionAdapter(Context mContext, List<FunctionInfo> data) {
        // The layout given here must contain function_text and function_image, because convert
        // looks both up by id.
        super(R.layout.home_function_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, FunctionInfo item) {
        // 获取item的View
        TextView text = holder.getView(R.id.function_text);
        ImageView icon = holder.getView(R.id.function_image);
        text.setText(item.getTitle());

        // The icon is loaded with the Context given to the constructor, and unlike the
        // transformers-layout holder, item is not null-checked here.
        ImageUtil.loadImage(mContext, item.getImgUlr(), icon);
    }
}
