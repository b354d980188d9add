/*
 * Binds NewDetailsMode rows into the same item_home_activity_hw layout as HomeActivityAdapter,
 * showing the title and a shortened date-time, with load-more support.
 */
package com.dradetro.hwnews.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.model.NewDetailsMode;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<NewDetailsMode, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public HomeNewsAdapter(Context context, List<NewDetailsMode> data) {
        super(R.layout.item_home_activity_hw, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDetailsMode item) {
        TextView title = (TextView) helper.getView(R.id.activity_title);
        title.setText(item.getTitle());

        TextView time = (TextView) helper.getView(R.id.activity_time);
        // Values of ten characters or more are cut to their first ten; for example, a 19-character
        // time shows only its first 10, and shorter values are shown whole. getDateTime must not
        // return null.
        if (item.getDateTime().length() < 10) {
            time.setText(item.getDateTime());
        } else {
            time.setText(item.getDateTime().substring(0, 10));
        }
    }
}
