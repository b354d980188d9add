/*
 * Binds ClassHomeInfo rows of item_home_class_hw with book name, teacher, description, start time
 * and a rounded cover image, with load-more support from BaseQuickAdapter.
 */
package com.dradetro.hwnews.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.model.ClassHomeInfo;

import java.util.List;

public class HomeClassAdapter extends BaseQuickAdapter<ClassHomeInfo, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;

    public HomeClassAdapter(Context context, List<ClassHomeInfo> newsList) {
        super(R.layout.item_home_class_hw, newsList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassHomeInfo item) {
        TextView title = helper.getView(R.id.title);
        title.setText(item.getBookname());
        TextView teacherName = helper.getView(R.id.techername);
        teacherName.setText(item.getTeacher());
        TextView content = helper.getView(R.id.class_content);
        content.setText(item.getDescript());
        ImageView cover = helper.getView(R.id.class_image);
        // The cover is loaded through ImageUtil with a corner value of 4, using the context given
        // at construction.
        ImageUtil.loadRoundImage(mContext, item.getImages(), cover, 4);

        ImageView liveIcon = helper.getView(R.id.class_live);
        // Only lesson type "3" shows the class_live icon; every other value sets it GONE, so a
        // recycled row never keeps the icon. getLesson_type must not return null, since equals is
        // called on it.
        if (item.getLesson_type().equals("3")) {
            liveIcon.setVisibility(View.VISIBLE);
        } else {
            liveIcon.setVisibility(View.GONE);
        }

        TextView time = helper.getView(R.id.time);
        time.setText(item.getStartTime());
    }
}
