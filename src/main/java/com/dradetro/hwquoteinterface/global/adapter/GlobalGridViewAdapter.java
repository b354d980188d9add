/*
 * Feeds a grid of index tiles from a list of stocks it holds by reference. Each tile shows a
 * localized name, latest price, change rate and change amount, colored by direction. getView
 * reuses recycled views through a holder kept in the view tag, and it looks up the name in the
 * local stock database by inner code and type.
 */
package com.dradetro.hwquoteinterface.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.TextColorUtil;

import java.util.List;

public class GlobalGridViewAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes show on the next
     * redraw.
     */
    private List<Stock> stocks;
    private Context mContext;
    private LayoutInflater layoutInflater;

    public GlobalGridViewAdapter(Context mContext, List<Stock> stocks){
        this.mContext = mContext;
        this.stocks = stocks;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when none is recycled; its holder is then stored in the tag
        // so later calls can skip the findViewById lookups.
        if(convertView==null){
            convertView = layoutInflater.inflate(R.layout.item_global_index,null);
            viewHolder = new ViewHolder();
            viewHolder.layout = convertView.findViewById(R.id.item_container);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.price = convertView.findViewById(R.id.price);
            viewHolder.rise = convertView.findViewById(R.id.rise);
            viewHolder.rate = convertView.findViewById(R.id.rate);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Stock stock = (Stock) getItem(position);
        // For a null entry the view is returned as it is.
        if (stock == null){
            return convertView;
        }
        /*数据展示*/
        Stock dbStock = StockDB.getInstance().find(stock.getInnerCode(), stock.getType());
        String name = "";
        // Languages "cn" and "tw" get the Chinese name; every other language gets getName. With no
        // database row the name stays empty.
        if(dbStock != null){
            name = !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")
                    && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? dbStock.getName() : dbStock.getNameCN();
        }
        viewHolder.name.setText(name);

        /*最新价*/
        Double currentPrice = stock.getStockInfo().close;
        // Three decimal places; the color compares close against preClose.
        viewHolder.price.setText(NumberUtil.formatValueWithOutCompany(currentPrice, 3));
        viewHolder.price.setTextColor(TextColorUtil.getTextColor(currentPrice, stock.getStockInfo().preClose));

        /*涨跌幅*/
        Double rate = stock.getStockInfo().getRate();
        // A NaN or infinite rate shows "--"; any other value, for example 1.2345, is formatted to
        // three places and gets a "%" suffix.
        if (rate.isNaN() || rate.isInfinite()) {
            viewHolder.rate.setText("--");
        } else {
            viewHolder.rate.setText(NumberUtil.formatValue(mContext,rate, 3)+"%");
        }
        viewHolder.rate.setTextColor(TextColorUtil.getTextColor(rate));
        /*涨跌额*/
        Double rise = stock.getStockInfo().getRise();
        if (rate.isNaN()) {
            viewHolder.rise.setText("--");
        } else {
            viewHolder.rise.setText(NumberUtil.formatValue(mContext,rise, 3));
        }
        viewHolder.rise.setTextColor(TextColorUtil.getTextColor(rise));
        return convertView;
    }

    /**
     * Holds a tile's views; one holder is created per inflated view and then reused with it.
     */
    class ViewHolder{
        private LinearLayout layout;
        private TextView name;
        private TextView price;
        private TextView rate;
        private TextView rise;
    }
}
