/*
 * Binds each StockInfo into a favourites row for a BaseQuickAdapter list, which calls convert once
 * per row as it is shown or recycled. The row shows the code, a name looked up by market when a
 * match exists, the time, the price and change coloured by sign, and the strategy name on a
 * background taken from the item's colour string. LoadMoreModule lets the library attach its
 * load-more support to this adapter.
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;

import java.text.DecimalFormat;
import java.util.List;

public class RobotBeeFavoriteAdapter extends BaseQuickAdapter<StockInfo, BaseViewHolder> implements LoadMoreModule {
    private Context mContext;
    private Resources mResources;
    private DecimalFormat fmt = new DecimalFormat("0.000");
    private float value = 0;

    /**
     * Keeps the context for the market and language lookups in convert, and caches its Resources
     * for the price and percent helpers.
     */
    public RobotBeeFavoriteAdapter(Context context, int layoutResId, @Nullable List<StockInfo> data) {
        super(layoutResId, data);
        mContext = context;
        mResources = mContext.getResources();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StockInfo item) {

        baseViewHolder.setText(R.id.tv_item_code, item.getCode());


        // The code is looked up under the currently selected market type; a match gives a name in
        // the app's current language, otherwise the name carried by the item is shown.
        if(Server.getInstance(mContext).findByMarket(item.getCode(),MarketConfigServiceManager.getSelectedMarketType(mContext))!=null)
        {
            baseViewHolder.setText(R.id.tv_item_name,
                    StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(),
                            Server.getInstance(mContext).findByMarket(item.getCode(),MarketConfigServiceManager.getSelectedMarketType(mContext))));

        }
        else
        {
            baseViewHolder.setText(R.id.tv_item_name, item.getName());
        }



        baseViewHolder.setText(R.id.tv_item_time, item.getTime());
        // A time of "--" marks a row with no quote, so price and change are both shown as "--" in
        // light grey instead of going through the helpers.
        if ("--".equals(item.getTime())) {
            baseViewHolder.setText(R.id.tv_item_amount, "--");
            baseViewHolder.setText(R.id.tv_item_price, "--");
            baseViewHolder.setTextColor(R.id.tv_item_price, Color.parseColor("#D3D3D3"));
            baseViewHolder.setTextColor(R.id.tv_item_amount, Color.parseColor("#D3D3D3"));
        } else {
            // The price colour state comes from the sign of the change text: "-1.25%" gives "0",
            // "2.10%" gives "1", and an empty change keeps "-1".
            String state = "-1";
            if (item.getAmount().length() > 0) {
                char c = item.getAmount().charAt(0);
                if (c == '-')
                    state = "0";
                else
                    state = "1";
            }
            StockDisplayUtils.setPriceTextAndColor(mResources, (TextView) baseViewHolder.getView(R.id.tv_item_price), item.getPrice(), state);
            StockDisplayUtils.setPercentValueTextAndColor(mResources, (TextView) baseViewHolder.getView(R.id.tv_item_amount), item.getAmount());
        }
        baseViewHolder.setText(R.id.tv_item_accumulated, item.getStrategyName());
        // An empty colour string puts back the layout's background. Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        if (item.getColor().length() > 0) {
            baseViewHolder.setBackgroundColor(R.id.tv_item_accumulated, Color.parseColor(item.getColor()));
        } else {
            baseViewHolder.setBackgroundResource(R.id.tv_item_accumulated, R.color.robot_divider);
        }
    }
}
