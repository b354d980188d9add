/*
 * Binds a list of NewDetailsMode news items into rows of the home_consultation_item layout,
 * filling a title and a date text. The adapter also gets BaseQuickAdapter's load-more support
 * through LoadMoreModule.
 */
package com.solrevik.xjp.common.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.dradetro.hwnews.model.NewDetailsMode;

import java.util.List;

/**
 * 新闻资讯适配器
 */

public class NewsListAdapter extends BaseQuickAdapter<NewDetailsMode, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public NewsListAdapter(Context operContext, List<NewDetailsMode> data) {
        super(R.layout.home_consultation_item, data);
        mContext = operContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDetailsMode operBean) {
        helper.setText(R.id.title, operBean.getTitle());
        // Date-times shorter than 10 characters are shown as they are. Longer ones keep only their
        // first 10, so a 19-character value shows its first 10 characters. A null value throws
        // here.
        if(operBean.getDateTime().length() < 10){
            helper.setText(R.id.time, operBean.getDateTime());
        } else{
            helper.setText(R.id.time, operBean.getDateTime().substring(0,10));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
