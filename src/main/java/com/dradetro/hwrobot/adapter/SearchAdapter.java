/*
 * Feeds a list of stocks into a list view as search results, each row being one line of text: a
 * display name, a code in parentheses and a market suffix. Every case-insensitive occurrence of
 * the current search text is coloured red. getView looks each stock up again in StockDB to get
 * localized names, and uses the list entry when the lookup finds nothing. setSearchText replaces
 * the stored search text, and rows show the new highlighting only when they are next drawn.
 */
package com.dradetro.hwrobot.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwrobot.R;
import com.obranor.hw.main.util.IndexUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Backs getCount and getItem directly; the field refers to the caller's list rather than
     * holding its own copy.
     */
    private List<Stock> datas;
    private Context mContext;
    private String mSearchText;

    public SearchAdapter(Activity context, List<Stock> data, String searchText) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        this.datas = data;
        mSearchText = searchText;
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
        // Row ids are positions, so an id names a slot in the list, not a particular stock.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        buttonViewHolder holder;
        // A recycled row already carries its holder as a tag, set when it was first inflated
        // below, so findViewById is not repeated for it.
        if (convertView != null) {
            holder = (buttonViewHolder) convertView.getTag();
        } else {
            // Inflated with no parent; the list view attaches the returned row itself.
            convertView = mInflater.inflate(R.layout.item_hlrobot_searchitem, null);
            holder = new buttonViewHolder();
            holder.Name = (TextView) convertView.findViewById(R.id.search_stockView);
            convertView.setTag(holder);
        }

        Stock stock1 = (Stock) getItem(position);
        String codename = "";
        if (stock1 != null) {
            // The database record, found by inner code and type, supplies the localized names and
            // may be null.
            Stock stock = StockDB.getInstance().find(stock1.getInnerCode(), stock1.getType());
            // futures, Hang Seng index, forex (24464) and metals (24480) show the original code
            if (IndexUtil.isFutures(stock1.getType()) || IndexUtil.isHangSengIndex(stock1.getType()) || stock1.getMarketType() == 24464 || stock1.getMarketType() == 24480) {
                // Without a database match, the list entry itself supplies the name and the
                // original code.
                if (stock == null)
                    stock = stock1;
                // Chinese names are used when the app language parameter is cn or tw.
                if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw"))
                    codename = stock.getNameCN() + "(" + stock.getOrignalcode() + ")".replaceAll("/", "");
                else
                    codename = stock.getName() + "(" + stock.getOrignalcode() + ")".replaceAll("/", "");
            } else {
                String name;
                if (stock != null) {
                    if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                        name = stock.getNameCN();
                        // An empty Chinese name falls back to the default name.
                        if (name == null || name.equals(""))
                            name = stock.getName();

                    } else {
                        name = stock.getName();
                    }
                } else {
                    name = stock1.getName();
                }

                // Outside the branch above, the code in parentheses comes from the list entry, not
                // the database record.
                codename = name + "(" + stock1.getCode() + ")".replaceAll("/", "");
            }
        }
        // Market types not listed below get no suffix; for example, a row built as Name(ABC) with
        // market type 24128 becomes Name(ABC) (NASDAQ).
        if (stock1 != null) {
            switch (stock1.getMarketType()) {
                case 24368:
                    codename += " (SGX)";
                    break;
                case 24432:
                    codename += " (SET)";
                    break;
                case 24464:
                    codename += " (FOREX)";
                    break;
                case 24416:
                    codename += " (HK)";
                    break;
                case 24448:
                    codename += " (IDX)";
                    break;
                case 24480:
                    codename += " (METAL)";
                    break;
                case 24400:
                    codename += " (BMB)";
                    break;
                case 24384:
                    codename += " (NYSE)";
                    break;
                case 24128:
                    codename += " (NASDAQ)";
                    break;
                case 21056:
                    codename += " (HONSE)";
                    break;
                case 21072:
                    codename += " (HNX)";
                    break;
                case 24496:
                    codename += " (AMERA)";
                    break;
                case 24512:
                    codename += " (TSX)";
                    break;
                case 24528:
                    codename += " (TSXV)";
                    break;
            }
        }

        // Pattern.quote makes the trimmed search text match literally, so characters such as a dot
        // or a bracket are not read as regex syntax.
        String keyword = Pattern.quote("" + mSearchText.trim());
        SpannableString name = new SpannableString(codename);
        Matcher matcher = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE).matcher(name);
        // Each match gets its own red span; for the search text ab and the row Abc(AB), both Ab
        // and AB are coloured.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            name.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.Name.setText(name);
        return convertView;
    }

    private static class buttonViewHolder {
        TextView Name;
    }

    /**
     * Only stores the text; nothing here redraws rows, so visible rows keep the old highlight
     * until they are drawn again.
     */
    public void setSearchText(String searchText) {
        this.mSearchText = searchText;
    }
}
