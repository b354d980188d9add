/*
 * Binds PersonalPublicNewsInfo rows with title, summary, time, an optional rounded cover and a
 * divider. Each row switches between an unread marker and a checkbox by edit mode. In edit mode
 * the checkbox state is read from a position-keyed map that the caller owns and shares. Setting
 * the mode only changes a field, so rows show the new mode after their next bind.
 */
package com.dradetro.hwnews.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.model.PersonalPublicNewsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalPublicNewsAdapter extends BaseQuickAdapter<PersonalPublicNewsInfo, BaseViewHolder>
        implements LoadMoreModule {
    private Context mContext;
    private static final int CHECK_MODE = 0;
    /**
     * Mode 0 hides the checkboxes; any other value shows them, bound to map_check.
     */
    private int mEditMode = CHECK_MODE;        // 是否处于checkbox

    private Map<Integer, Boolean> map_check = new HashMap<>();


    public PersonalPublicNewsAdapter(Context context, List<PersonalPublicNewsInfo> data, Map<Integer, Boolean> checkMap) {
        super(R.layout.personal_news_item_hw, data);
        mContext = context;
        map_check = checkMap;
    }

    @Override
    protected void convert(final BaseViewHolder helper, PersonalPublicNewsInfo item) {
        TextView title = (TextView) helper.getView(R.id.news_title);
        TextView content = (TextView) helper.getView(R.id.news_content);
        ImageView cover = (ImageView) helper.getView(R.id.news_cover);
        TextView time = (TextView) helper.getView(R.id.textView);
        View line = (View) helper.getView(R.id.line);
        title.setText(item.getTitle());
        content.setText(item.getSummary());
        time.setText(item.getTime());
        // A null or empty image URL hides the cover instead of loading it.
        if (item.getImgUrl() != null && !item.getImgUrl().equals("")) {
            cover.setVisibility(View.VISIBLE);
            ImageUtil.loadRoundImage(mContext, item.getImgUrl(), cover, 6);
        } else {
            cover.setVisibility(View.GONE);
        }
        int totalCount = getItemCount();
        int dex = getItemPosition(item);
        // Hides the divider on the last row: with 5 items, position 4 gives 4 + 1 < 5, which is
        // false, so no line is drawn.
        if (dex + 1 < totalCount) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkNews);
        ImageView unReadTips = (ImageView) helper.getView(R.id.news_unread_tips);
        if (mEditMode == CHECK_MODE) {
            unReadTips.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            unReadTips.setVisibility(View.GONE);
            // The map value is unboxed, so the map needs an entry for every position shown in edit
            // mode; a missing one gives null and throws.
            checkBox.setChecked(map_check.get(dex));
        }
        // This runs after the mode branch and overrides it: state 0 hides the unread marker and
        // any other state shows it, in either mode.
        if (item.getState() == 0) {
            unReadTips.setVisibility(View.GONE);
        } else {
            unReadTips.setVisibility(View.VISIBLE);
        }

    }

    public void setEditMode(int editMode) {
        mEditMode = editMode;
    }

}
