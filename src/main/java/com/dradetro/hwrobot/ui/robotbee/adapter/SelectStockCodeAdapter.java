/*
 * Binds strategy stock results into rows of the item_stock_data_code layout, showing each stock's
 * name and code.
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyStockResult;

import java.util.List;

public class SelectStockCodeAdapter  extends BaseQuickAdapter<StrategyStockResult, BaseViewHolder> {

    public SelectStockCodeAdapter(@Nullable List<StrategyStockResult> data) {
        super(R.layout.item_stock_data_code, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, StrategyStockResult item) {
        TextView namestr=(TextView)helper.getView(R.id.name);
        TextView codestr=(TextView)helper.getView(R.id.code);
        // Only non-null values are written, so a null name or code leaves whatever text the
        // recycled view already holds.
        if(item.getStockName()!=null){
            namestr.setText(item.getStockName());
        }
        if(item.getCode()!=null){
            codestr.setText(item.getCode());
        }
    }
}
