/*
 * Supplies a list view with one row per Stock quote, each row holding its own StockScrollView.
 * getView inflates or recycles a row and caches its TextViews in a ViewHolder. It takes the name
 * and code from the StockDB record when one is cached, then fills the price, change and session
 * fields from the Stock's StockInfo. Price fields are coloured against the previous close and the
 * change fields by their sign, using colours and a DecimalFormat resolved once in the constructor.
 * Each newly inflated row's StockScrollView is added to the scrollView passed in at construction.
 */
package com.solrevik.xjp.ui.quote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.stock.util.DecimalFormatUtil;
import com.solrevik.xjp.ui.stock.util.NumberFormat;
import com.solrevik.xjp.widget.StockScrollView;
import com.obranor.hw.main.util.IndexUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 行情列表数据适配器<br>
 */
public class StockDataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Stock> stocks;
    private int colorUp;
    private int colorDown;
    private int colorUnChanging;
    private DecimalFormat mDecimalFormt;
    private Context mContext;
    /**
     * Shared view that every inflated row's inner StockScrollView is added to.
     */
    private StockScrollView scrollView;

    public StockDataAdapter(Context mContext, List<Stock> stocks, StockScrollView scrollView) {
        this.mContext = mContext;
        this.stocks = stocks;
        this.scrollView = scrollView;
        // The inflater, colours and formatter are created once so that getView only looks up and
        // binds.
        inflater = LayoutInflater.from(mContext);

        colorUp = mContext.getResources().getColor(R.color.quotation_up);
        colorDown = mContext.getResources().getColor(R.color.quotation_down);
        colorUnChanging = mContext.getResources().getColor(R.color.quotation_unchanging);
        mDecimalFormt = DecimalFormatUtil.getDecimalFormat(mContext);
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
        // The id is the position, so ids are not stable when the list is reordered or changed.
        return position;
    }

    /**
     * Returns the same list the adapter reads from, not a copy; changes to it show once the
     * adapter is notified.
     */
    public List<Stock> getAllDatas() {
        return stocks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quote_data_item, parent, false);

            StockScrollView stockListView = (StockScrollView) convertView.findViewById(R.id.stockListView);
            // Registration happens only here, on inflation, so each row view is added to
            // scrollView once however often it is recycled.
            scrollView.add(stockListView);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.code = (TextView) convertView.findViewById(R.id.code);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.rate = (TextView) convertView.findViewById(R.id.rate);

            holder.rise = (TextView) convertView.findViewById(R.id.rise);
            holder.preClose = (TextView) convertView.findViewById(R.id.preClose);
            holder.vol = (TextView) convertView.findViewById(R.id.vol);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.open = (TextView) convertView.findViewById(R.id.open);
            holder.high = (TextView) convertView.findViewById(R.id.high);
            holder.low = (TextView) convertView.findViewById(R.id.low);

            // The holder is stored on the row so that the later else branch can reuse the found
            // views without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Stock item = (Stock) getItem(position);

        Double preClose = item.getStockInfo().preClose;

        // These defaults are kept when StockDB has no record: the Stock's own name and its inner
        // code.
        String name = item.getName();
        String code = item.getInnerCode();

        Stock cStock = StockDB.getInstance().find(item.getInnerCode(), item.getType());
        if (cStock != null) {//行情已经缓存了股票的信息

            // Languages other than cn and tw use the plain name. In cn or tw the Chinese name is
            // used, and it falls back to the plain name when that is null or empty.
            if (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                name = cStock.getName();
            } else {
                name = cStock.getNameCN();
                if (name == null || name.equals(""))
                    name = cStock.getName();
            }

            // Hang Seng index types and the two listed market types show the cached original code;
            // every other cached stock shows its own code.
            if (IndexUtil.isHangSengIndex(item.getType()) || item.getMarketType() == 24464 || item.getMarketType() == 24480) {
                code = cStock.getOrignalcode();
            } else {
                code = item.getCode();
            }
        }


        holder.name.setText(name);
        holder.code.setText(code);


        Double price = item.getStockInfo().close;

        // The price is always formatted, with no -- placeholder, so a zero close is displayed as
        // formatted zero.
        holder.price.setText(mDecimalFormt.format(price));
        // With preClose 10.0, a price of 10.5 is coloured up, 9.8 down and 10.0 unchanged.
        if (price > preClose) {
            holder.price.setTextColor(colorUp);
        } else if (price < preClose) {
            holder.price.setTextColor(colorDown);
        } else {

            holder.price.setTextColor(colorUnChanging);
        }

        Double rate = item.getStockInfo().getRate();
        // NaN and infinite rates show --; any other rate is formatted with % appended.
        if (Double.isNaN(rate) || Double.isInfinite(rate)) {
            holder.rate.setText("--");

        } else {

            holder.rate.setText(mDecimalFormt.format(rate) + "%");
        }
        // A NaN rate fails both comparisons and is coloured unchanged.
        if (rate > 0) {
            holder.rate.setTextColor(colorUp);
        } else if (rate < 0) {
            holder.rate.setTextColor(colorDown);
        } else {
            holder.rate.setTextColor(colorUnChanging);
        }

        Double rise = item.getStockInfo().getRise();

        // For rise and every field below it, -- is shown whenever rate is NaN; otherwise that
        // field's own value is formatted, whatever it holds.
        if (Double.isNaN(rate)) {
            holder.rise.setText("--");
        } else {
            holder.rise.setText(mDecimalFormt.format(rise));
        }
        if (rise > 0) {
            holder.rise.setTextColor(colorUp);
        } else if (rise < 0) {
            holder.rise.setTextColor(colorDown);
        } else {
            holder.rise.setTextColor(colorUnChanging);
        }


        if (Double.isNaN(rate)) {
            holder.preClose.setText("--");

        } else {

            holder.preClose.setText(mDecimalFormt.format(item.getStockInfo().preClose));
        }

        if (Double.isNaN(rate)) {
            holder.vol.setText("--");
        } else {
            holder.vol.setText(NumberFormat.formatValue(
                    mContext, item.getStockInfo().vol));
        }

        if (Double.isNaN(rate)) {
            holder.amount.setText("--");


        } else {
            holder.amount.setText(NumberFormat.formatValue(
                    mContext, item.getStockInfo().amount));
        }


        Double open = item.getStockInfo().open;

        if (Double.isNaN(rate)) {
            holder.open.setText("--");

        } else {
            holder.open.setText(mDecimalFormt.format(open));

        }
        // Open, high and low are coloured by comparison with the previous close, whichever text
        // was set.
        if (open > preClose) {
            holder.open.setTextColor(colorUp);
        } else if (open < preClose) {
            holder.open.setTextColor(colorDown);
        } else {

            holder.open.setTextColor(colorUnChanging);
        }

        Double high = item.getStockInfo().high;

        if (Double.isNaN(rate)) {
            holder.high.setText("--");

        } else {
            holder.high.setText(mDecimalFormt.format(high));

        }
        if (high > preClose) {
            holder.high.setTextColor(colorUp);
        } else if (high < preClose) {
            holder.high.setTextColor(colorDown);
        } else {
            holder.high.setTextColor(colorUnChanging);

        }


        Double low = item.getStockInfo().low;

        if (Double.isNaN(rate)) {
            holder.low.setText("--");

        } else {
            holder.low.setText(mDecimalFormt.format(low));

        }
        if (low > preClose) {
            holder.low.setTextColor(colorUp);
        } else if (low < preClose) {
            holder.low.setTextColor(colorDown);
        } else {
            holder.low.setTextColor(colorUnChanging);

        }


        // The same convertView is returned so the list keeps the bound row, whether it was
        // inflated or recycled.
        return convertView;
    }

    /**
     * Holds the row's TextViews once they are found, so recycled rows skip the lookups.
     */
    private class ViewHolder {
        TextView name; // 名称
        TextView code; // 代码
        TextView price; // 最新价格
        TextView rate; // 涨跌幅百分比
        TextView rise; //涨跌额
        TextView preClose; //昨收
        TextView vol; //成交量
        TextView amount; //成交额
        TextView open; //开盘
        TextView high; //最高
        TextView low; //最低
    }
}
