/*
 * Binds coin-record entries to rows of the coins_record_item layout in a list that supports
 * load-more paging. For each row, convert copies the type, time and state text, then colors the
 * amount by its sign before setting it as text.
 */
package com.solrevik.xjp.ui.personal.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.personal.modal.CoinsRecordMode;

import java.util.List;

public class CoinsRecordAdapter extends BaseQuickAdapter<CoinsRecordMode, BaseViewHolder> implements LoadMoreModule {

    /**
     * Held only so convert can read color resources.
     */
    private Context mContext;
    public CoinsRecordAdapter(Context context, List<CoinsRecordMode> doList) {
        super(R.layout.coins_record_item,doList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinsRecordMode item) {
        helper.setText(R.id.typeinfo, item.getTypeinfo());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.state, item.getState());
        // When the count is null or empty, the coins view is neither recolored nor given new text
        // in this call.
        if(item.getCount()!=null&&!item.getCount().equals("")){
            String count = item.getCount();
            // Only the first character decides the color: "-5" turns red, while "5" or "+5" turns
            // green.
            if(count.substring(0, 1).equals("-")){
                helper.setTextColor(R.id.coins, mContext.getResources().getColor(R.color.stock_red));
            }else{
                helper.setTextColor(R.id.coins, mContext.getResources().getColor(R.color.stock_green));
            }
            helper.setText(R.id.coins, item.getCount());
        }
    }
}
