/*
 * Binds user dynamic entries to rows of the user_dynamic_item layout in a list that supports
 * load-more paging. The source line joins the localized "from" string with
 * RequestDataMode.getFrom's text for the item's from value. The time and counts are turned into
 * text before display.
 */
package com.solrevik.xjp.ui.personal.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.parsejson.RequestDataMode;
import com.solrevik.xjp.ui.personal.modal.LatestDynamicEntity;

import java.util.List;

public class UserLatestDynamicAdapter extends BaseQuickAdapter<LatestDynamicEntity,BaseViewHolder> implements LoadMoreModule {
    /**
     * Resources taken from the constructor's context, kept so convert can read string resources.
     */
    private Resources res;
    public  UserLatestDynamicAdapter(Context context, List<LatestDynamicEntity> data) {
        super(R.layout.user_dynamic_item,data);
        res = context.getResources();
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestDynamicEntity item) {
        helper.setText(R.id.user_from, res.getString(R.string.from)+RequestDataMode.getFrom(item.getFrom()));
        // Prefixing with "" turns the value into a String whatever its type, so the String
        // overload of setText is the one called; the like and review counts below rely on the same
        // step.
        helper.setText(R.id.user_time,""+item.getTime());
        helper.setText(R.id.user_title,item.getTitle());
        helper.setText(R.id.user_content,item.getContent());
        helper.setText(R.id.user_like_count,""+item.getLike_count());
        helper.setText(R.id.user_reviews_count,""+item.getReviews_count());
    }
}
