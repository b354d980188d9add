/*
 * Binds each MarketServersInfo to a row with its name and an image that shows whether it is
 * selected. The image drawables are loaded through the SkinResources singleton, and the item's own
 * selected flag chooses which one is shown.
 */
package com.dradetro.hwpersonalcenterlib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.market.model.MarketServersInfo;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

public class SwichMarketServersAdapter extends BaseQuickAdapter<MarketServersInfo, BaseViewHolder> implements LoadMoreModule {


    public SwichMarketServersAdapter(List<MarketServersInfo> data){
        super(R.layout.item_swich_market_servers,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MarketServersInfo item) {
        TextView language_text = holder.getView(R.id.item_name);
        ImageView mCheckBox = holder.getView(R.id.item_check);

        language_text.setText(item.getName());
        // Both branches set a drawable, so a recycled row never keeps the previous item's selected
        // look.
        if (item.isSelected()){
            mCheckBox.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.swich_language_circuler_select));
        }else {
            mCheckBox.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.swich_language_circuler_unselece));
        }

    }
}
