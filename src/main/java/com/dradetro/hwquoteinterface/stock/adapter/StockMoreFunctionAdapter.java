/*
 * Shows each more-function entry as a label read from a string resource id and an image from the
 * item's drawable, all in one layout. Implementing `LoadMoreModule` lets the `BaseQuickAdapter`
 * library attach its load-more module to this adapter.
 */
package com.dradetro.hwquoteinterface.stock.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.model.MoreFuntionInfo;

import java.util.List;

public class StockMoreFunctionAdapter extends BaseQuickAdapter<MoreFuntionInfo, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public StockMoreFunctionAdapter(Context mContext, List<MoreFuntionInfo> mDataList) {
        super(R.layout.item_stock_kline_more_function, mDataList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreFuntionInfo item) {
        TextView mTextView = helper.getView(R.id.stock_function_text);
        ImageView mImageView = helper.getView(R.id.stock_function_image);

        // `setText(int)` treats the value as a string resource id, so `getTextId` must name an
        // existing string or a `Resources.NotFoundException` is thrown.
        mTextView.setText(item.getTextId());

        // The drawable is set as given; a null drawable clears the image.
        mImageView.setImageDrawable(item.getImage());
    }
}
