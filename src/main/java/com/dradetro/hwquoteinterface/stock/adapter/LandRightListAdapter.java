/*
 * Binds the right-hand side list of `StockRightBean` rows. `NORMAL_VIEW` rows show left, center
 * and right texts in colours taken from the bean. `ONLY_LINE` rows get only their layout. The
 * public `isFifthGearView` flag is read on every bind. It switches rows between a fixed height of
 * one tenth of the list, with 12sp center text, and wrap-content rows with padding and 10sp center
 * text.
 */
package com.dradetro.hwquoteinterface.stock.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.model.StockRightBean;

import java.util.List;

public class LandRightListAdapter extends BaseMultiItemQuickAdapter<StockRightBean, BaseViewHolder> {
    /**
     * Public and read during each bind; changing it affects only rows bound afterwards, so a
     * refresh is needed for rows already shown.
     */
    public boolean isFifthGearView = true;//五档进盘口

    /**
     * Two row types are registered; items of any other type have no layout here.
     */
    public LandRightListAdapter(List<StockRightBean> data) {
        super(data);
        addItemType(StockRightBean.ItemType.NORMAL_VIEW.getType(), R.layout.item_stock_right_block_land_view);
        addItemType(StockRightBean.ItemType.ONLY_LINE.getType(), R.layout.item_only_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockRightBean item) {
        if (item.getItemType() == StockRightBean.ItemType.NORMAL_VIEW.getType()) {
            Log.d("数据测量","convert getHeight :"+getRecyclerView().getHeight());
            Log.d("数据测量","convert  :"+item.getRightText());
            if (isFifthGearView){
                ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
                // Ten rows fill the list: a measured height of 600px gives rows of 60px. If the
                // list has not been measured yet, the measured height is 0, so the current height
                // is used instead. When both are 0, the row height stays 0.
                int height = getRecyclerView().getMeasuredHeight();
                layoutParams.height = height/10;
                if (layoutParams.height==0) layoutParams.height = getRecyclerView().getHeight()/10;
                // Padding is cleared here and set in the other branch, because holders are reused
                // across both modes.
                helper.itemView.setPadding(0,0,0,0);
            } else {
                helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                helper.itemView.setPadding(0,20,0,20);
            }
        }
        if (item.getItemType() == StockRightBean.ItemType.NORMAL_VIEW.getType()) {
            TextView textLeft = helper.getView(R.id.text_left);
            TextView textCenter = helper.getView(R.id.text_center);
            TextView textRight = helper.getView(R.id.text_right);
            textLeft.setText(item.getLeftText());
            // `setTextSize(float)` takes sp, so center text is 12sp in the fixed-height mode and
            // 10sp otherwise.
            if (isFifthGearView) textCenter.setTextSize(12);
            else textCenter.setTextSize(10);
            // A center text that parses to zero, such as "0" or "0.00", is shown as "--". A
            // non-numeric or null text makes `parseFloat` throw, and the catch shows it unchanged.
            try {
                if (Float.parseFloat(item.getCenterText())==0){
                    textCenter.setText("--");
                }else {
                    textCenter.setText(item.getCenterText());
                }
            }catch (Exception e){
                textCenter.setText(item.getCenterText());
            }
            textRight.setText(item.getRightText());

            // Colours are taken as given from the bean, with no default when the bean leaves them
            // unset.
            textLeft.setTextColor(item.getLeftTextColor());
            textCenter.setTextColor(item.getCenterTextColor());
            textRight.setTextColor(item.getRightTextColor());
        }
    }
}
