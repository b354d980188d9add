package com.solrevik.xjp.ui.stock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.gms.common.util.ArrayUtils;
import com.solrevik.xjp.R;
import com.ixvino.android.common.indicator.StockIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 指标设置列表适配器
 */
public class IndicatorSettingListAdapter extends BaseItemDraggableAdapter<Integer, BaseViewHolder> {

    private Context mContext;
    private List<Integer> paramsList;

    /**
     * Items are indicator ids shown in a draggable list.
     */
    public IndicatorSettingListAdapter(Context context, List<Integer> data) {
        super(R.layout.adapter_indicator_setting_item,data);
        this.mContext = context;
        // Ids listed in indicator_params_list are the indicators whose parameters can be edited.
        paramsList = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.indicator_params_list)));
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Visibility is set in both branches because rows are reused. Only editable indicators
        // show the change_params button.
        if(paramsList.contains(item)){
            helper.getView(R.Id.change_params).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.Id.change_params).setVisibility(View.GONE);
        }
        Log.e("zyx","Indicator---"+StockIndicator.get(mContext,item).getName());
        helper.setText(R.Id.indicator_name,StockIndicator.get(mContext,item).getName());
        // Both buttons report to the adapter's child-click listener, which receives the row
        // position.
        helper.addOnClickListener(R.Id.change_params);
        helper.addOnClickListener(R.Id.image_set);
    }
}
