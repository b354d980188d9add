/*
 * Binds a list of stocks to grid cells showing name, last price, change and percentage change.
 * Each cell reuses an inflated layout through a ViewHolder kept in the view's tag. The display
 * name is looked up in the stock database by inner code and type. Each figure is coloured up, down
 * or unchanged by its sign, or for the price by comparing close with the previous close.
 */
package com.solrevik.xjp.ui.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.stock.util.DecimalFormatUtil;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.db.StockDB;
import com.ixvino.android.common.model.Stock;

import java.text.DecimalFormat;
import java.util.List;

public class GlobalGridViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, so items the caller adds or removes show up after notifyDataSetChanged.
     */
    private List<Stock> stocks;
    private LayoutInflater layoutInflater;

    //涨跌颜色定义
    private int colorUp,colorDown,colorUnChanging;
    private DecimalFormat mDecimalFormt;

    public GlobalGridViewAdapter(Context context, List<Stock> stocks) {
        mContext=context;
        this.stocks=stocks;
        layoutInflater=LayoutInflater.from(context);
        colorUp=context.getResources().getColor(R.color.global_up);
        colorDown=context.getResources().getColor(R.color.global_down);
        colorUnChanging=context.getResources().getColor(R.color.quotation_unchanging);

        // One formatter serves price, rise and rate, so all three share its pattern.
        mDecimalFormt= DecimalFormatUtil.getDecimalFormat(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = null;
        // A null convertView means no recycled cell is available, so a new one is inflated and its
        // child views are cached in a ViewHolder; recycled cells reuse that holder from the tag.
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.global_gridview_items, null);
            viewHolder = new ViewHolder();
            viewHolder.layout=view.findViewById(R.id.item_container);
            viewHolder.name = (TextView)view.findViewById(R.id.name);
            viewHolder.price = (TextView)view.findViewById(R.id.price);
            viewHolder.rise = (TextView)view.findViewById(R.id.rise);
            viewHolder.rate=view.findViewById(R.id.rate);
            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (ViewHolder)view.getTag();
        }
        Stock stock = (Stock)getItem(position);
        if(stock==null) return  view;

        Double preClose=stock.getStockInfo().preClose;

        // The name comes from the database rather than the quote; if no row matches, the cell
        // shows an empty name. Chinese names are used only when the language parameter is "cn" or
        // "tw".
        Stock stock1=StockDB.getInstance().find(stock.getInnerCode(),stock.getType());
        String name="";
        if(stock1!=null){
            if(LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")||
                    LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw"))
                name=stock1.getNameCN();
            else
                name=stock1.getName();
        }

        viewHolder.name.setText(name);

        Double close=stock.getStockInfo().close;
        viewHolder.price.setText(mDecimalFormt.format(close));
        // Colour follows close against previous close: with a previous close of 10.0, a close of
        // 10.5 is up, 9.8 is down and 10.0 is unchanged.
        if(close>preClose)
            viewHolder.price.setTextColor(colorUp);
        else if((close<preClose))
            viewHolder.price.setTextColor(colorDown);
        else
            viewHolder.price.setTextColor(colorUnChanging);


        Double rate=stock.getStockInfo().getRate();
        // NaN or infinite rates print as dashes instead of a number. The colour test below still
        // runs; NaN fails both comparisons and gets the unchanged colour.
        if(Double.isNaN(rate)||Double.isInfinite(rate))
            viewHolder.rate.setText("--");
        else
            viewHolder.rate.setText(mDecimalFormt.format(rate)+"%");

        if(rate>0){
            viewHolder.rate.setTextColor(colorUp);
        }else if(rate<0){
            viewHolder.rate.setTextColor(colorDown);
        }else{
            viewHolder.rate.setTextColor(colorUnChanging);
        }

        Double rise=stock.getStockInfo().getRise();
        if(Double.isNaN(rate))
            viewHolder.rise.setText("--");
        else
            viewHolder.rise.setText(mDecimalFormt.format(rise));

        if(rise>0){
            viewHolder.rise.setTextColor(colorUp);
        }else if(rise<0){
            viewHolder.rise.setTextColor(colorDown);
        }else{
            viewHolder.rise.setTextColor(colorUnChanging);
        }

        return view;
    }

    class ViewHolder{
        private TextView name;
        private TextView price;
        private TextView rise;
        private TextView rate;
        private LinearLayout layout;
    }
}
