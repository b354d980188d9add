/*
 * Lists block stocks as rows with a name and a rate. The rate is colored red when it is positive
 * and green otherwise. The number of rows is capped at MAX_SHOW_COUNT unless canShowMore is set.
 */
package com.dradetro.hwquoteinterface.stock.view.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwstockdisplayoldtype.util.NumberFormat;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class PanKouBlockListAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    public PanKouBlockListAdapter(@Nullable List<Stock> data) {
        super(R.layout.item_pankou_block_view, data);
    }

    public boolean canShowMore = false;
    public boolean currentShowMoreState = false;
    public static final int MAX_SHOW_COUNT = 6;

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        final TextView tvBlockName = helper.getView(R.id.pankou_left_text);
        final TextView tvBlockValue = helper.getView(R.id.pankou_right_text);

        tvBlockName.setText(item.getName());

        // A rate of exactly zero falls into the green branch along with negative rates.
        if(item.getStockInfo().rate > 0){
            tvBlockValue.setTextColor(SkinResources.getInstance().getColor(R.color.klineColor_red));
        }else{
            tvBlockValue.setTextColor(SkinResources.getInstance().getColor(R.color.klineColor_green));
        }
        tvBlockValue.setText( NumberFormat.formatValueNoText( item.getStockInfo().rate)+"%");
    }

    /**
     * BaseQuickAdapter uses this as the data row count. With canShowMore false and 10 items, only
     * the first 6 are bound. With 6 or fewer items, or with canShowMore true, the full size is
     * returned.
     */
    @Override
    protected int getDefItemCount() {
        if(!canShowMore && getData().size() > MAX_SHOW_COUNT){
            // 显示最多MAX_SHOW_COUNT个
            return MAX_SHOW_COUNT;
        }
        return getData().size();
    }

    /**
     * Only stores the flag; the caller must refresh the adapter for the row count to change.
     */
    public void setCanShowMore(boolean canShowMore) {
        this.canShowMore = canShowMore;
    }

    public void setCurrentShowMoreState(boolean showState) {
        this.currentShowMoreState = showState;
    }
}
