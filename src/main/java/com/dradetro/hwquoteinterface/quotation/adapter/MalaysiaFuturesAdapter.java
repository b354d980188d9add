/*
 * Binds MalaysiaFuturesInfo items into item_malaysia_futures cells that show only the name, sizing
 * each cell from the phone width.
 */
package com.dradetro.hwquoteinterface.quotation.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.model.MalaysiaFuturesInfo;

import java.util.List;

public class MalaysiaFuturesAdapter extends BaseQuickAdapter<MalaysiaFuturesInfo, BaseViewHolder> {

    /**
     * mContext is kept for the px2dp call below, while the phone width is read through the
     * adapter's own getContext().
     */
    private Context mContext;

    public MalaysiaFuturesAdapter(Context mContext, List<MalaysiaFuturesInfo> data) {

        super(R.layout.item_malaysia_futures, data);

        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MalaysiaFuturesInfo item) {

        TextView name = helper.getView(R.id.malaysia_futures_name);

        name.setText(item.getName());

        if (getData().size() > 0) {
            // The cell width is a third of the phone width minus what SizeUtils.px2dp returns for
            // 16 in mContext; with a phone width of 1080 the first term is 360.
            int width = PhoneInfo.getPhoneWidth(getContext());
            helper.itemView.getLayoutParams().width = width / 3 - SizeUtils.px2dp(mContext, 16.0F);
        }
    }
}
