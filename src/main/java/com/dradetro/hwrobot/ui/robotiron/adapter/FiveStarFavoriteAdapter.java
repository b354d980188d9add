/*
 * Binds each favorite entry into a list row, showing its code and time, a localized name when the
 * stock is known in the selected market, the price and profit styled by the profit's sign, and a
 * strategy icon. On every bind it rebuilds the list of all entries that resolve through
 * Server.findByMarket in the selected market, then finds this entry's position within that list.
 * Tapping the row stores the list in StockListDataUtil and opens the kline screen by route,
 * passing the stock and that position.
 */
package com.dradetro.hwrobot.ui.robotiron.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotiron.model.IronStockFavoriteEntity;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

public class FiveStarFavoriteAdapter extends BaseQuickAdapter<IronStockFavoriteEntity, BaseViewHolder> implements LoadMoreModule{

    private Context mContext;
    /**
     * The list given to the constructor, walked on every bind to collect the stocks handed to the
     * kline screen.
     */
    List<IronStockFavoriteEntity> data;
    private Resources mResources;

    public FiveStarFavoriteAdapter(Context context, int layoutResId, List<IronStockFavoriteEntity> data) {
        super(layoutResId, data);
        this.data = data;
        this.mResources = context.getResources();
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final IronStockFavoriteEntity item) {
        int mTheme = 0;
        final List<Stock> list = new ArrayList<>();
        // Entries whose code does not resolve in the selected market are skipped, so positions in
        // list can be lower than adapter positions.
        for (int i = 0; i < data.size(); i++) {
            Stock found = Server.getInstance(mContext)
                    .findByMarket(
                            data.get(i).getCode(),
                            MarketConfigServiceManager.getSelectedMarketType(mContext));
            if (found!=null) {
                list.add(found);
            }
        }
        final Stock stock = Server.getInstance(mContext).findByMarket(item.getCode(),MarketConfigServiceManager.getSelectedMarketType(mContext));
        // Position of this item's stock in the list handed to the kline screen
        final int switchIndex;
        // If a code appears more than once, the last match wins, and no match or an unresolved
        // stock leaves 0. For example, list codes A, B, C and item B give 1.
        if(stock!=null){
            int selected = 0;
            for(int i = 0; i < list.size(); i ++){
                final Stock s = list.get(i);
                if(stock.getCode().equals(s.getCode())){
                    selected = i;
                }
            }
            switchIndex = selected;
        }else{
            switchIndex = 0;
        }
        helper.setText(R.id.favorite_code, item.getCode());

        helper.setText(R.id.favorite_time, item.getTime());
        // When the stock resolves, the name comes from StockNameAndCodeUtil for the current
        // language parameter; otherwise the name stored on the entry is shown.
        if(Server.getInstance(mContext).findByMarket(item.getCode(),MarketConfigServiceManager.getSelectedMarketType(mContext)) != null){
            String  mCulture = LanguageUtil.getInstance().getLanguage(mContext).getParam();
            Stock nameStock  = Server.getInstance(mContext).findByMarket(item.getCode(),MarketConfigServiceManager.getSelectedMarketType(mContext));
            helper.setText(R.id.favorite_name, StockNameAndCodeUtil.getName(mCulture, nameStock));
        }else{
            helper.setText(R.id.favorite_name, item.getName());
        }
            helper.setTextColor(R.id.favorite_name, Color.YELLOW);

        // A time of "--" marks an entry without figures, so price and amount both show "--" in a
        // fixed color instead of the styled values.
        if("--".equals(item.getTime())){
            helper.setText(R.id.favorite_amount, "--");
            helper.setText(R.id.favorite_price,"--");
            helper.setTextColor(R.id.favorite_price, Color.parseColor("#D3D3D3"));
            helper.setTextColor(R.id.favorite_amount,Color.parseColor("#D3D3D3") );
        }else{

            // The sign flag is taken from the profit text's first character: "-1.5" gives "0",
            // "2.3" gives "1", and an empty string gives "-1". It is passed with the price, so the
            // price styling follows the profit's sign.
            String n =  item.getProfit().length() > 0? (item.getProfit().charAt(0) == '-'?"0":"1") : "-1";
            StockDisplayUtils.setPriceTextAndColor(
                    mResources,
                    (TextView) helper.getView(R.id.favorite_price),
                    item.getPrice(),
                    n);

            StockDisplayUtils.setPercentValueTextAndColor(
                    mResources,
                    (TextView) helper.getView(R.id.favorite_amount),
                    item.getProfit());
        }

        ImageView isStrategy = (ImageView) helper.getView(R.id.isStrategy);
        // Only strategy names "0", "1" and "2" pick an icon; any other value maps to -1, which no
        // case below matches, so no image is set.
        switch (item.getStrategyName()){
            case "0":
                mTheme = 0;
                break;
            case "1":
                mTheme = 1;
                break;
            case "2":
                mTheme = 2;
                break;
            default:
                mTheme = -1;
                break;
        }
        switch (mTheme) {
            case 0: {
                isStrategy.setImageResource(R.drawable.ic_star_nosb);
                break;
            }
            case 1:
                isStrategy.setImageResource(R.drawable.ic_star_sb);
                break;
            case 2:
                isStrategy.setImageResource(R.drawable.ic_star_sb_blue);
                break;
        }



        helper.itemView.findViewById(R.id.ll).setOnClickListener(v -> {
            // Rows whose stock did not resolve ignore taps.
            if(stock == null){
                return;
            }
            ArrayList<Integer> indicators = new ArrayList<>();
            indicators.add(47);
            indicators.add(1);
            indicators.add(45);
            // The list is stored before navigating, and switch_index points into this same list.
            StockListDataUtil.getInstance().setStockList(list);

            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .withInt("klineCycle", 6)
                    .withIntegerArrayList("indicators", indicators)
                    .withInt("switch_index", switchIndex).navigation();

        });


    }



}
