/*
 * Shows stock search results as list rows, each a formatted quote label with the search keyword
 * highlighted in red. The constructor keeps the result list and keyword and resolves the selected
 * market once. getView reads that market to decide whether to append an exchange suffix, then
 * paints every match of the current keyword. setSearchText only swaps the keyword and triggers no
 * redraw itself.
 */
package com.dradetro.hwrobot.ui.robotelita.data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.hwrobot.R;
import com.obranor.hw.market.StockMarket;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockSearchAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference rather than copied, so changes to the caller's list show up on the next
     * getCount or getView.
     */
    private List<Stock> datas;
    /**
     * Resolved only in the constructor, so a later market change is not seen by an existing
     * adapter.
     */
    private String market;

    private String mSearchText;

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it does not follow an item when the list changes.
        return position;
    }

    public StockSearchAdapter(Activity context, List<Stock> datas,String searchText) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.datas = datas;
        this.mSearchText = searchText;
        market = StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(mContext));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder as its tag; only a fresh row is inflated and
        // gets a new holder.
        buttonViewHolder holder = null;
        if (null != convertView) {
            holder = (buttonViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_search, null);
            holder = new buttonViewHolder();
            holder.Name = (TextView) convertView.findViewById(R.id.search_stockView);
            convertView.setTag(holder);
        }

        final Stock stock = (Stock) getItem(position);
        // Every slash is removed, e.g. name "BRK/B" with code "BRK/B" gives "BRKB(BRKB)".
        String strName = (stock.getName() + "(" + stock.getCode() + ")").replaceAll("/", "");
        String strName1 = String.format(mContext.getString(R.string.robot_elita_stock_quote),strName);
        // Stock types not listed in the switch get no suffix.
        if ("america".equals(market) || "canada".equals(market)) {
            // Append the exchange name for North American stock types
            switch (stock.getType()) {
                case 24385:
                    strName1 += " NYSE";
                    break;
                case 24497:
                    strName1 += " AMEX";
                    break;
                case 24129:
                    strName1 += " NASDAQ";
                    break;
                case 24529:
                    strName1 += " CSE";
                    break;
                case 24513:
                    strName1 += " TSE";
                    break;
            }
        }
        // A null search text throws here. An empty keyword gives only zero-length matches, so
        // nothing visible is highlighted.
        String keyword = mSearchText.trim();
        SpannableString ss = new SpannableString(strName1);
        // Highlight every case-insensitive occurrence of the search text
        Pattern pattern = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ss);
        // Each find resumes after the previous match, so "aa" in "aaaa" colours 0–2 and 2–4 and
        // never overlapping ranges.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.Name.setText(ss);

        return convertView;
    }

    public void setSearchText(String mSearchText) {
        this.mSearchText = mSearchText;
    }

    /**
     * Caches the row's TextView so recycled rows skip the findViewById lookup.
     */
    private class buttonViewHolder {

        TextView Name;
    }
}
