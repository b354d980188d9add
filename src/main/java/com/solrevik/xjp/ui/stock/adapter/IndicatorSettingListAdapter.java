/*
 * Shows an ordered, draggable list of indicator ids and names each row through StockIndicator.get.
 * Only ids listed in the indicator_params_list resource get a visible change_params button. Taps
 * on that button and on image_set reach the screen's child-click listener.
 */
package com.solrevik.xjp.ui.stock.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.common.util.ArrayUtils;
import com.solrevik.xjp.R;
import com.dradetro.baseindicator.common.indicator.StockIndicator;

import java.util.Arrays;
import java.util.List;

/**
 * 指标设置列表适配器
 */
public class IndicatorSettingListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> implements DraggableModule {

    private Context mContext;
    private List<Integer> paramsList;

    public IndicatorSettingListAdapter(Context context, List<Integer> data) {
        super(R.layout.adapter_indicator_setting_item,data);
        this.mContext = context;
        // Loaded once per adapter; convert checks each item against it.
        paramsList = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.indicator_params_list)));
        addChildClickViewIds(R.id.change_params, R.id.image_set);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Visibility is set in both branches so a recycled row never keeps the previous row's
        // state.
        if(paramsList.contains(item)){
            helper.getView(R.id.change_params).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.change_params).setVisibility(View.GONE);
        }
        Log.e("zyx","Indicator---"+StockIndicator.get(item).getName());
        helper.setText(R.id.indicator_name,StockIndicator.get(item).getName());
    }
}
