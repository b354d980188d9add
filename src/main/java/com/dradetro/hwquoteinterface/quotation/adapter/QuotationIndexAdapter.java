/*
 * Feeds a BaseAdapter with Stock rows inflated from item_quotation_index_child, capped at the
 * first mSize entries. Each row shows the localised name, the close price, the rate as a
 * percentage and the rise, with the row background chosen by TextColorUtil from close against
 * preClose. Child views are cached in a ViewHolder on the row's tag. mSize starts at 0, so no rows
 * appear until setmSize is called with a positive value.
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

import java.util.List;

public class QuotationIndexAdapter extends BaseAdapter {


    private Context mContext;
    private List<Stock> stockList;
    private LayoutInflater layoutInflater;

    /**
     * 取分组前面的几条
     */
    private int mSize;

    public QuotationIndexAdapter(Context context, List<Stock> stockList) {
        this.mContext = context;
        this.stockList = stockList;

        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Caps the row count at mSize: 10 stocks with mSize 3 show 3 rows, 2 stocks show 2.
        return stockList.size() <= mSize ? stockList.size() : mSize;
    }

    @Override
    public Object getItem(int position) {
        return stockList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder = null;
        // A null convertView means no recycled row, so one is inflated and its views cached;
        // otherwise the cached holder is reused.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_quotation_index_child, null);

            viewHolder = new ViewHolder();
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.item_container);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.rate = (TextView) convertView.findViewById(R.id.rate);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.range = (TextView) convertView.findViewById(R.id.range);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.name.setText(StockNameAndCodeUtil.getName(LanguageUtil.getInstance().getLanguage(mContext).getParam(), stockList.get(position)));

        // These placeholder texts are replaced below on every path before the row is returned.
        viewHolder.rate.setText("%");


        viewHolder.price.setText("");
        viewHolder.range.setText("+");


        // Close and preClose are narrowed to float before formatting and colouring; a NaN stays
        // NaN through the cast.
        float priceValue = (float) stockList.get(position).getStockInfo().close;
        float priceLast = (float) stockList.get(position).getStockInfo().preClose;

        viewHolder.price.setText(NumberUtil.formatValueWithOutCompany(priceValue, 3));
        viewHolder.price.setTextColor(TextColorUtil.getTextColor(priceValue, priceLast));
        // The whole row's background follows the same close-against-preClose comparison as the
        // price colour.
        viewHolder.layout.setBackground(TextColorUtil.getItemBackground(priceValue, priceLast));


        float rateValue = (float) stockList.get(position).getStockInfo().getRate();

        // Only NaN turns into "--" here; any other value, infinite included, goes to
        // formatDoubleValue with 3 as the digit argument.
        if (Float.isNaN(rateValue)) {
            viewHolder.rate.setText("--");
        } else {

            viewHolder.rate.setText(NumberUtil.formatDoubleValue(mContext, rateValue, 3) + "%");
        }


        viewHolder.rate.setTextColor(TextColorUtil.getTextColor(rateValue));

        float rel = (float) stockList.get(position).getStockInfo().getRise();

        if (Float.isNaN(rel)) {
            viewHolder.range.setText("--");
        } else {

            // The empty-string prefix makes the formatted rise a String for setText.
            viewHolder.range.setText("" + NumberUtil.formatDoubleValue(mContext, rel, 3));
        }

        viewHolder.range.setTextColor(TextColorUtil.getTextColor(rel));
        return convertView;
    }


    class ViewHolder {
        private TextView rate;
        private TextView price;
        private TextView name;
        private TextView range;
        private LinearLayout layout;
    }


    /**
     * Sets the row cap read by getCount; the list sees it when it is next notified of a data
     * change.
     */
    public void setmSize(int mSize) {
        this.mSize = mSize;
    }
}
