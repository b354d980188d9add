/*
 * Renders Stock rows with name, code, change and change rate for a landscape list, and highlights
 * the row whose inner code matches the selected code. The selection lives in nowSelectStockCode.
 * setNowSelectStockCode stores it and redraws every row, and convert then compares each row's
 * inner code against it. When the market state looked up from the stock's type is "0", or when
 * type 24411 finds its permission state at "0", the change values show as "--" in the unchanged
 * color instead of real numbers.
 */
package com.dradetro.hwquoteinterface.stock.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwstockdisplayoldtype.util.NumberFormat;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;

import java.util.List;

public class LandStockListAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    public LandStockListAdapter(@Nullable List<Stock> data) {
        super(R.layout.item_land_stock_left_view, data);
    }

    /**
     * Inner code of the highlighted row; null means no row is highlighted.
     */
    String nowSelectStockCode;

    /**
     * A full refresh is needed because the highlight can move from any row to any other, so both
     * the old and the new row must be rebound.
     */
    public void setNowSelectStockCode(String stockCode){
        nowSelectStockCode = stockCode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        final TextView tvStockName = helper.getView(R.id.stock_name);
        final TextView tvRate = helper.getView(R.id.stock_rate);
        final TextView tvStockCode = helper.getView(R.id.stock_code);
        final TextView tvRise = helper.getView(R.id.stock_rise);
        // When no language is configured, the raw stock name is shown; otherwise the name is
        // chosen using that language's parameter.
        if (LanguageUtil.getInstance().getLanguage(getContext()) != null) {
            tvStockName.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(getContext()).getParam(), item));
        } else {
            tvStockName.setText(item.getName());
        }
        tvStockCode.setText(item.getInnerCode());

        // Both comparisons call equals on the returned state strings, so these lookups must not
        // return null. Type 24411 must pass an extra permission check on top of the market state.
        if (StockMarket.getMarketState((short) IndexUtil.MakeMainMarket(item.getType())).equals("0")||(item.getType() ==24411 && StockMarket.getMlxIndexPermisState().equals("0"))) {//未开盘
            tvRise.setTextColor(TextColorUtil.getUnChangeColor());
            tvRate.setTextColor(TextColorUtil.getUnChangeColor());
            tvRise.setText("--");
            tvRate.setText("--");
        } else {
            // Both views take their color from the rise value, so rise and rate always share one
            // color even though the rate text comes from getRate.
            tvRise.setTextColor(TextColorUtil.getTextColor(item.getStockInfo().getRise()));
            tvRate.setTextColor(TextColorUtil.getTextColor(item.getStockInfo().getRise()));
            tvRise.setText(NumberFormat.formatValueNoText(item.getStockInfo().getRise()));
            tvRate.setText(NumberFormat.formatValueNoText(item.getStockInfo().getRate()) + "%");
        }

        // Each branch sets the background, so a recycled row that was highlighted before is reset
        // to the normal color.
        if(nowSelectStockCode != null && nowSelectStockCode.equals(item.getInnerCode())){
            ((View) helper.getView(R.id.container)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_EE));
        }else{
            ((View) helper.getView(R.id.container)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.bg_color_kline_FF));
        }
    }
}
