/*
 * Binds a list of Stock objects to list-view rows. Each row shows a label made by inserting the
 * stock's name and code into a string resource. For the america and canada markets, an exchange
 * suffix chosen by stock type is appended to the label. Each case-insensitive occurrence of the
 * trimmed search text is then colored red. setSearchText only stores the text, so it affects only
 * rows bound after the call.
 */
package hc.com.robot.ui.robotelita.data;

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

import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.server.market.StockMarket;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StockSearchAdapter extends BaseAdapter{
    private Activity mContext;
    private LayoutInflater mInflater;
    private List<Stock> datas;
    private String mSearchText;
    /**
     * Read once in the constructor, so a later change of the global market does not reach this
     * adapter.
     */
    private String market;

    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    public StockSearchAdapter(Activity context, List<Stock> data, String searchText)
    {
        mContext = context;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, so getCount and getItem always read its current contents.
        datas = data;
        mSearchText = searchText;
        market = StockMarket.getMarket();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        buttonViewHolder holder = null;
        // A recycled row already carries its holder as a tag, which avoids another findViewById; a
        // new row is inflated and tagged with a fresh holder.
        if(convertView != null)
        {
            holder = (buttonViewHolder) convertView.getTag();
        }
        else
        {
            convertView = mInflater.inflate(R.layout.item_search, null);
            holder = new buttonViewHolder();
            holder.Name = (TextView)convertView.findViewById(R.id.search_stockView);
            convertView.setTag(holder);
        }
        final Stock stock = (Stock)getItem(position);
        String stockName = stock.getName() + "(" + stock.getCode() + ")".replaceAll("/", "");
        String stockAsCode = String.format(mContext.getString(R.string.robot_elita_stock_quote), stockName);
        if ("america".equals(market) || "canada".equals(market)) {
            // Only the five listed type codes add a suffix; any other type leaves the label as it
            // is.
            short stockType = stock.getType();
            switch (stockType) {
                case 0x5E41: {
                    stockAsCode += " NASDAQ";
                    break;
                }
                case 0x5FC1: {
                    stockAsCode += " TSE";
                    break;
                }
                case 0x5FB1: {
                    stockAsCode += " AMEX";
                    break;
                }
                case 0x5FD1: {
                    stockAsCode += " CSE";
                    break;
                }
                case 0x5F41: {
                    stockAsCode += " NYSE";
                    break;
                }
            }
        }
        // mSearchText must be non-null here. Example: the key " aap " trims to "aap", which
        // matches "AAP" in a label containing "(AAPL)", so those three characters turn red.
        String key = mSearchText.trim();
        SpannableString spannableString = new SpannableString(stockAsCode);
        // search text is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        // Each match gets its own span, so every occurrence is highlighted, not just the first.
        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.Name.setText(spannableString);
        return convertView;
    }

    private class buttonViewHolder
    {
        TextView Name;
    }
}
