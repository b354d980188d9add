/*
 * Fills a futures quote row with one Stock's latest price, change percentage, change amount,
 * previous close, volume, turnover, open, high and low, all read from its StockInfo. Prices go
 * through a DecimalFormat built once for the Context, while volume and turnover go through
 * NumberFormat.formatValue. Each price field is coloured up, down or unchanged by comparing it
 * with the previous close, and rate and rise are coloured by their sign. Values that are missing
 * show as --; depending on the field, that means NaN, infinite or exactly zero.
 */
package com.solrevik.xjp.ui.quote.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.stock.util.DecimalFormatUtil;
import com.solrevik.xjp.ui.stock.util.NumberFormat;
import com.dradetro.baseindicator.common.model.Stock;

import java.text.DecimalFormat;
import java.util.List;

public class MalaysiaFuturesDataAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    private int colorUp;
    private int colorDown;
    private int colorUnChanging;

    private DecimalFormat mDecimalFormt;
    private Context mContext;

    public MalaysiaFuturesDataAdapter(Context mContext, List<Stock> stocks) {
        super(R.layout.futures_data_item, stocks);
        // Taps on the contain view go to the adapter's child-click listener.
        addChildClickViewIds(R.id.contain);

        this.mContext = mContext;


        // The colours and the formatter are resolved once here, so binding a row does no resource
        // lookups.
        colorUp = mContext.getResources().getColor(R.color.quotation_up);
        colorDown = mContext.getResources().getColor(R.color.quotation_down);
        colorUnChanging = mContext.getResources().getColor(R.color.quotation_unchanging);
        mDecimalFormt = DecimalFormatUtil.getDecimalFormat(mContext);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final Stock item) {
        if (item == null) {
            return;
        }

        Double preClose = item.getStockInfo().preClose;
        Double price = item.getStockInfo().close;
        TextView priceV = ((TextView) helper.getView(R.id.price));
        // A close of exactly 0 is shown as -- instead of being formatted; NaN is not checked here
        // and goes straight to the formatter.
        if (price == 0) {
            priceV.setText("--");
        } else {
            priceV.setText(mDecimalFormt.format(price));
        }
        // The colour is chosen separately from the text. For example, with preClose 10.0, a close
        // of 10.5 gives colorUp, 9.8 gives colorDown and 10.0 gives colorUnChanging.
        if (price > preClose) {
            priceV.setTextColor(colorUp);
        } else if (price < preClose) {
            priceV.setTextColor(colorDown);
        } else {
            priceV.setTextColor(colorUnChanging);
        }
        Double rate = item.getStockInfo().getRate();
        TextView rateV = (TextView) helper.getView(R.id.rate);
        // NaN and infinite rates show --. A finite rate is formatted and then has % appended, so
        // 1.25 becomes the formatter's text for 1.25 followed by %.
        if (Double.isNaN(rate) || Double.isInfinite(rate)) {
            rateV.setText("--");

        } else {

            rateV.setText(mDecimalFormt.format(rate) + "%");
        }
        // A NaN rate fails both comparisons and so takes colorUnChanging.
        if (rate > 0) {
            rateV.setTextColor(colorUp);
        } else if (rate < 0) {
            rateV.setTextColor(colorDown);
        } else {
            rateV.setTextColor(colorUnChanging);
        }

        Double rise = item.getStockInfo().getRise();
        TextView riseV = (TextView) helper.getView(R.id.rise);
        // Only NaN is replaced here; an infinite rise is passed to the formatter as it is.
        if (Double.isNaN(rise)) {
            riseV.setText("--");
        } else {
            riseV.setText(mDecimalFormt.format(rise));
        }
        if (rise > 0) {
            riseV.setTextColor(colorUp);
        } else if (rise < 0) {
            riseV.setTextColor(colorDown);
        } else {
            riseV.setTextColor(colorUnChanging);
        }

        // Previous close, volume and turnover show -- when they are NaN or exactly 0, so a quote
        // with no data does not display zeros.
        if (!Double.isNaN(item.getStockInfo().preClose) && item.getStockInfo().preClose != 0) {
            ((TextView) helper.getView(R.id.preClose)).setText(mDecimalFormt.format(item.getStockInfo().preClose));
        } else {
            ((TextView) helper.getView(R.id.preClose)).setText("--");

        }
        // Volume and turnover use NumberFormat.formatValue with the Context instead of the price
        // formatter.
        if (!Double.isNaN(item.getStockInfo().vol) && item.getStockInfo().vol != 0) {
            ((TextView) helper.getView(R.id.vol)).setText(NumberFormat.formatValue(
                    mContext, item.getStockInfo().vol));
        } else {
            ((TextView) helper.getView(R.id.vol)).setText("--");
        }
        if (!Double.isNaN(item.getStockInfo().amount) && item.getStockInfo().amount != 0) {
            ((TextView) helper.getView(R.id.amount)).setText(NumberFormat.formatValue(
                    mContext, item.getStockInfo().amount));
        } else {
            ((TextView) helper.getView(R.id.amount)).setText("--");
        }

        Double open = item.getStockInfo().open;
        TextView openV = ((TextView) helper.getView(R.id.open));
        // Open, high and low follow one pattern. A value that is NaN or 0 shows --, and its colour
        // compares the value with the previous close. A NaN open fails both comparisons and is
        // coloured unchanged.
        if (Double.isNaN(open) || open == 0) {
            openV.setText("--");

        } else {
            openV.setText(mDecimalFormt.format(open));

        }
        if (open > preClose) {
            openV.setTextColor(colorUp);
        } else if (open < preClose) {
            openV.setTextColor(colorDown);
        } else {

            openV.setTextColor(colorUnChanging);
        }
        Double high = item.getStockInfo().high;
        TextView highV = ((TextView) helper.getView(R.id.high));
        if (Double.isNaN(high) || high == 0) {
            highV.setText("--");

        } else {
            highV.setText(mDecimalFormt.format(high));

        }
        if (high > preClose) {
            highV.setTextColor(colorUp);
        } else if (high < preClose) {
            highV.setTextColor(colorDown);
        } else {
            highV.setTextColor(colorUnChanging);

        }
        Double low = item.getStockInfo().low;
        TextView lowV = ((TextView) helper.getView(R.id.low));
        if (Double.isNaN(low) || low == 0) {
            lowV.setText("--");

        } else {
            lowV.setText(mDecimalFormt.format(low));

        }
        if (low > preClose) {
            lowV.setTextColor(colorUp);
        } else if (low < preClose) {
            lowV.setTextColor(colorDown);
        } else {
            lowV.setTextColor(colorUnChanging);

        }

    }

}
