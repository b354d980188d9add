/*
 * Lists indicators as two kinds of rows: text rows with the indicator name (`NORMAL_VIEW`) and
 * image rows with a fixed icon (`BIAO`, `JI`, `HONG`). Each constructor registers its own layout
 * per row type. `mLayout` records which text layout was chosen, and `convert` branches on it. In
 * each branch, an indicator whose `IndicatorStateControlUtil` state is "2" gets grey text whatever
 * its checked flag. Otherwise a checked indicator is blue, and an unchecked one has a colour that
 * depends on the layout.
 */
package com.dradetro.hwquoteinterface.stock.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean.ItemType;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 指标集合
 */
@SuppressLint("ResourceType")
public class IndicatorListAdapter extends BaseMultiItemQuickAdapter<ChoiceIndicatorWithImageBean, BaseViewHolder> {

    /**
     * Not used to inflate anything; it is only compared in `convert` to pick how text rows are
     * styled. It starts as `item_indicator_list_text_set` and is replaced only by the second
     * constructor.
     */
    int mLayout = R.layout.item_indicator_list_text_set;

    /**
     * Text rows use `item_indicator_list_text_set`, so `mLayout` keeps its default, and all three
     * image types share `item_indicator_list_image_set`.
     */
    public IndicatorListAdapter(List<ChoiceIndicatorWithImageBean> data) {
        super(data);
        addItemType(ItemType.NORMAL_VIEW.getType(), R.layout.item_indicator_list_text_set);
        addItemType(ItemType.BIAO.getType(), R.layout.item_indicator_list_image_set);
        addItemType(ItemType.JI.getType(), R.layout.item_indicator_list_image_set);
        addItemType(ItemType.HONG.getType(), R.layout.item_indicator_list_image_set);
    }

    /**
     * The caller's layout is used for text rows and stored in `mLayout`, while the image types use
     * `item_indicator_list_image`. For example, passing `item_indicator_list_text_set` here styles
     * text rows exactly as the first constructor does, but image rows inflate a different layout.
     */
    public IndicatorListAdapter(int resouseId, List<ChoiceIndicatorWithImageBean> data) {
        super(data);
        mLayout = resouseId;
        addItemType(ItemType.NORMAL_VIEW.getType(), resouseId);
        addItemType(ItemType.BIAO.getType(), R.layout.item_indicator_list_image);
        addItemType(ItemType.JI.getType(), R.layout.item_indicator_list_image);
        addItemType(ItemType.HONG.getType(), R.layout.item_indicator_list_image);
    }

    /**
     * Dispatches on the item's type enum, and the layout it finds was already chosen by the type
     * registered for that row.
     */
    @SuppressLint({"ResourceType", "UseCompatLoadingForDrawables"})
    @Override
    protected void convert(BaseViewHolder holder, ChoiceIndicatorWithImageBean item) {
        switch (item.getItemTypeEnum()){
            case NORMAL_VIEW:
                // 指标类型item
                TextView textView = holder.getView(R.id.indicator_type_item_text);
                textView.setText(item.getName());
                // Only this layout's branch looks up the background container and the icon, so
                // only rows of this layout get background and icon changes.
                if (mLayout == R.layout.item_indicator_list_text_set) {
                    ConstraintLayout textContainer = holder.getView(R.id.indicator_type_item_text_container);
                    ImageView imageView = holder.getView(R.id.imageView);
                    // A negative `getIndicatorHwId` hides the icon; zero or above shows it.
                    if(item.getIndicatorHwId() < 0) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                    // The id used for the disabled check comes from the annotation of
                    // `StockIndicator.get(getIndicatorId())`, not from `getIndicatorHwId` used
                    // just above for the icon.
                    int hwid = StockIndicator.get(item.getIndicatorId()).getIndicatorAnnotation().hwid();
                    //根据指标禁用规则来变化文字颜色
                    if (IndicatorStateControlUtil.getState(getContext(), hwid).equals("2")) {
                        textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                        textContainer.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_sort_bg_unselect));
                    } else {
                        // A checked row gets blue text, the selected background and the
                        // highlighted icon. An unchecked one gets dark text, the plain background
                        // and the normal icon.
                        if (item.isChecked()) {//选中
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                            textContainer.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_sort_bg));
                            imageView.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_index_switching_set_highlight));
                        } else {
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
                            textContainer.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_item_sort_bg_unselect));
                            imageView.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.icon_index_switching_set));
                        }
                    }
                } else if (mLayout == R.layout.item_indicator_list_v) {
                    int hwid = StockIndicator.get(item.getIndicatorId()).getIndicatorAnnotation().hwid();
                    //根据指标禁用规则来变化文字颜色
                    if (IndicatorStateControlUtil.getState(getContext(), hwid).equals("2")) {
                        textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                    } else {
                        //选中
                        if (item.isChecked()) {
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                        } else {
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
                        }
                    }
                } else {
                    int hwid = StockIndicator.get(item.getIndicatorId()).getIndicatorAnnotation().hwid();
                    //根据指标禁用规则来变化文字颜色
                    if (IndicatorStateControlUtil.getState(getContext(), hwid).equals("2")) {
                        textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                    } else {
                        //选中
                        if (item.isChecked()) {
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                        } else {
                            textView.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_color_bg_C7));
                        }
                    }
                }
                break;
            // Image rows ignore the name and checked state; each of the three types always shows
            // its own fixed drawable.
            case BIAO:
                // 标
                ((ImageView)holder.getView(R.id.land_indicator_image)).setImageResource(R.drawable.icon_indicator_type_biao_light);
                break;
            case JI:
                //姬
                ((ImageView)holder.getView(R.id.land_indicator_image)).setImageResource(R.drawable.icon_indicator_type_ji_light);
                break;
            case HONG:
                //宏
                ((ImageView)holder.getView(R.id.land_indicator_image)).setImageResource(R.drawable.icon_indicator_type_hong_light);
                break;
            // Any other enum value leaves the row as inflated.
            default:
                break;
        }
    }
}
