/*
 * Binds each IndicatorInfo to an item row. The sort icon is shown or hidden from a flag, and the
 * settings icon is picked by the modifiable value. The displayed name is chosen from a
 * comma-separated name string according to the current language, and the divider line is hidden on
 * the last row. Implementing DraggableModule is what lets IndicatorAdapter call getDraggableModule
 * to enable dragging.
 */
package com.dradetro.hwquoteinterface.marketsetting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class IndicatorChildAdapter extends BaseQuickAdapter<IndicatorInfo, BaseViewHolder> implements DraggableModule {
    private Context mContext;

    /**
     * Starts true; it is read only in convert, so a change through setShowSort appears on rows as
     * they are next bound.
     */
    private boolean isShowSort= true;

    public IndicatorChildAdapter(Context context, List<IndicatorInfo> list) {
        super(R.layout.hw_indicator_setting_item, list);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, IndicatorInfo item) {

        TextView indicatorNameTv = helper.getView(R.id.indicator_name);
        View line = helper.getView(R.id.line);
        ImageView setIconIv = helper.getView(R.id.indicator_detail_setting);
        ImageView sortIconIv = helper.getView(R.id.indicator_sort);
        if (isShowSort) {
            sortIconIv.setVisibility(View.VISIBLE);
        } else {
            sortIconIv.setVisibility(View.GONE);
        }

        //可编辑 进行显示
        if (item.getModifiable().equals("1")) {
            // Only the exact string "1" gets the settings icon; any other value gets the prompt
            // icon. A null modifiable throws in the equals call.
            setIconIv.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_icon_index_set));
        } else {
            setIconIv.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_icon_index_prompt_hlquoteinterfacelib));
        }

        // Names are split on commas and picked by language. For "A,B,C", cn shows A, tw shows C
        // and any other language shows B. For "A,B", tw falls back to B. A name with no comma
        // shows whole in every language.
        String[] nameLits = item.getIndicatorName().split(",");
        if (nameLits.length > 1) {
            if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")) {
                indicatorNameTv.setText(nameLits[0]);
            } else if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {

                if (nameLits.length > 2) {
                    indicatorNameTv.setText(nameLits[2]);
                } else {
                    indicatorNameTv.setText(nameLits[1]);
                }
            } else {
                indicatorNameTv.setText(nameLits[1]);
            }
        } else {
            indicatorNameTv.setText(nameLits[0]);
        }


        int size = getItemCount();
        // One-based position of this item, compared with the item count to detect the last row.
        // With 3 items, the last has index 2, so position is 3, which is not less than 3, and the
        // line is hidden.
        int position = getItemPosition(item) + 1;

        if (position < size) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }


    }

    /**
     * Does not refresh the list; rows already on screen keep their old sort icon until they are
     * bound again.
     */
    public void setShowSort(boolean showSort) {
        isShowSort = showSort;
    }
}
