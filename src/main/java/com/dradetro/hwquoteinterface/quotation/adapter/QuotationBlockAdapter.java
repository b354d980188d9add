/*
 * Feeds a BaseAdapter with Stock rows inflated from item_quotation_block_child, capped at the
 * first mSize entries. A flag picks one of two row contents: the block's own rate plus the
 * constituent from getMaxUpRateStock, or the stock's close price, rise and rate. Child views are
 * found once and reused through a ViewHolder stored in each row's tag, and each getView call
 * rewrites all four texts. mSize starts at 0, so no rows appear until setmSize is called with a
 * positive value.
 */
package com.dradetro.hwquoteinterface.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.obranor.hw.Server;

import java.util.List;

public class QuotationBlockAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored as the caller's list, so the caller's later changes show once the adapter is
     * notified.
     */
    private List<Stock> stockList;
    private LayoutInflater layoutInflater;
    /**
     * 取分组前面的几条
     */
    private int mSize;

    /**
     * Selects the row content in getView; false by default, which gives the price, rise and rate
     * content.
     */
    private boolean isHaveMaxUpRateStock = false;

    public QuotationBlockAdapter(Context context, List<Stock> stockList) {
        this.mContext = context;
        this.stockList = stockList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns the smaller of list size and mSize: 8 stocks with mSize 6 give 6 rows, 4 stocks
        // give 4, and mSize 0 gives none.
        return stockList.size() <= mSize ? stockList.size() : mSize;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the full list without the mSize cap; the list view only asks for positions below
        // getCount.
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;
        // With no row to recycle, one is inflated without a parent and its child views are cached
        // in the tag; otherwise the cached holder is read back.
        if (convertView == null) {


            convertView = layoutInflater.inflate(R.layout.item_quotation_block_child, null);

            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.block_item_container);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.rate = (TextView) convertView.findViewById(R.id.rise);
            viewHolder.constituentName = (TextView) convertView.findViewById(R.id.constituent_name);
            viewHolder.constituentproportion = (TextView) convertView.findViewById(R.id.constituent_proportion);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (isHaveMaxUpRateStock) {

            // Constituent content: the name is localised by the language param, and the rate is
            // formatted with 3 as the digit argument, suffixed with "%" and coloured by
            // TextColorUtil from that rate.
            viewHolder.name.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), stockList.get(position)));
            viewHolder.rate.setText(NumberUtil.formatDoubleValue(mContext, stockList.get(position).getStockInfo().getRate(), 3) + "%");
            viewHolder.rate.setTextColor(TextColorUtil.getTextColor(stockList.get(position).getStockInfo().getRate()));

            if (stockList.get(position).getMaxUpRateStock() != null) {
                // The constituent is looked up in Server by code and type to get a localised name;
                // "cn" and "tw" take the Chinese name, any other language the English one, and a
                // failed lookup falls back to the name carried on the constituent itself.
                Stock s = Server.getInstance(mContext).find(stockList.get(position).getMaxUpRateStock().getCode(), stockList.get(position).getMaxUpRateStock().getType());

                if (s != null) {
                    if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {

                        viewHolder.constituentName.setText(s.getNameCN());
                    } else {

                        viewHolder.constituentName.setText(s.getNameEN());
                    }
                } else {
                    viewHolder.constituentName.setText(stockList.get(position).getMaxUpRateStock().getName());

                }

                // The constituent's own rate fills the proportion column, again with "%" and a
                // colour from that rate.
                viewHolder.constituentproportion.setText(NumberUtil.formatDoubleValue(mContext, stockList.get(position).getMaxUpRateStock().getRate(), 3) + "%");
                viewHolder.constituentproportion.setTextColor(TextColorUtil.getTextColor(stockList.get(position).getMaxUpRateStock().getRate()));
            } else {

                // Without a constituent the name and the proportion are set to "--".
                viewHolder.constituentName.setText("--");
                viewHolder.constituentproportion.setText("--");
                viewHolder.constituentproportion.setTextColor(TextColorUtil.getTextColor(Double.NaN));
            }
        } else {

            // Price content: the second column shows the close price, coloured by comparing it
            // with preClose.
            viewHolder.name.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), stockList.get(position)));

            Double price=stockList.get(position).getStockInfo().close;
            viewHolder.rate.setText(NumberUtil.formatValue(mContext, price, 3));
            viewHolder.rate.setTextColor(TextColorUtil.getTextColor(price,stockList.get(position).getStockInfo().preClose));

            Double rise=stockList.get(position).getStockInfo().getRise();

            // A NaN rise prints "--", but its colour is still taken from the NaN value on the next
            // step.
            if (Double.isNaN(rise)){
                viewHolder.constituentName.setText("--");
            }else {
                viewHolder.constituentName.setText(NumberUtil.formatValue(mContext, rise, 3));
            }
            viewHolder.constituentName.setTextColor(TextColorUtil.getTextColor(rise));

            Double rate = stockList.get(position).getStockInfo().getRate();

            // The rate column turns both NaN and infinite values into "--", while the rise check
            // above catches only NaN.
            if (Double.isNaN(rate) || Double.isInfinite(rate)) {
                viewHolder.constituentproportion.setText("--");
            } else {

                viewHolder.constituentproportion.setText(NumberUtil.formatValue(mContext, rate, 3) + "%");
            }

            viewHolder.constituentproportion.setTextColor(TextColorUtil.getTextColor(rate));
        }
        return convertView;
    }


    /**
     * Changes which content getView writes; rows already on screen change only when the list draws
     * them again.
     */
    public void setHaveMaxUpRateStock(boolean haveMaxUpRateStock) {
        isHaveMaxUpRateStock = haveMaxUpRateStock;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row skips the
     * view lookups.
     */
    class ViewHolder {
        private TextView rate;
        private TextView name;
        private TextView constituentName;
        private TextView constituentproportion;
        private LinearLayout layout;
    }


    /**
     * Sets the row cap read by getCount; the list picks up a new value when it is next notified of
     * a data change.
     */
    public void setmSize(int mSize) {
        this.mSize = mSize;
    }
}
