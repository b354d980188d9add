/*
 * Fills a ListView with Stock search results. For each row it looks up the stock's stored record
 * and builds a display name from the app language, a code in brackets and a market-type suffix. It
 * then colours every case-insensitive occurrence of the search text red. The search text is shared
 * state read on every getView call, so changing it through setSearchText affects rows bound after
 * the change.
 */
package com.solrevik.xjp.common.adapter;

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

import com.solrevik.xjp.R;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.db.StockDB;
import com.ixvino.android.common.model.Stock;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseAdapter {

    /**
     * Rows already on screen keep their old highlight until getView runs for them again.
     */
    public void setSearchText(String searchText) {
        mSearchText = searchText;
    }

    private String mSearchText;

    private List<Stock> datas;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Kept in the row's tag so a recycled row skips findViewById.
     */
    private static class buttonViewHolder {
        TextView Name;
    }

    public SearchAdapter(Activity mContext, List<Stock> data, String mSearchText) {
        this.mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        this.datas = data;
        this.mSearchText = mSearchText;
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
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup mWatchitem) {
        buttonViewHolder holder;
        if (convertView != null) {
            holder = (buttonViewHolder) convertView.getTag();
        } else {
            // Inflating with a null parent means the root layout parameters of searchitem are not
            // applied. The holder is built once per newly inflated row.
            convertView = mInflater.inflate(R.layout.searchitem, null);
            holder = new buttonViewHolder();
            holder.Name = (TextView) convertView.findViewById(R.id.search_stockView);
            convertView.setTag(holder);
        }
        Stock mStock = (Stock) getItem(position);
        Stock data=null;
        String name="";
        // A null stock leaves the name empty, and the suffix step below is skipped too, so the row
        // shows empty text.
        if(mStock!=null)
        {
            String nametype;
             // The stored record may be null. In that case the non-futures branch falls back to
             // the search result's own name.
             data = StockDB.getInstance().find(mStock.getInnerCode(), mStock.getType());
            // 期指、恒生指数、外汇(24464)、贵金属(24480)
            if(data != null && (IndexUtil.isFutures(mStock.getType())|| IndexUtil.isHangSengIndex(mStock.getType())
                    ||mStock.getMarketType()== 24464||mStock.getMarketType()== 24480)){
                // In the IndexUtil futures or Hang Seng branch, or for market types 24464 and
                // 24480, the Chinese name is used for "cn" and "tw" even when it is empty. The
                // bracket there shows the record's original code rather than the search result's
                // code.
                if(LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") ||
                        LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw"))
                {
                    nametype= data.getNameCN();
                }else{
                    nametype= data.getName(); //获取期指名字
                }
                 name=nametype+"("+data.getOrignalcode()+ ")".replaceAll("/" ,"");// 从原始编码中获取期指编号;
            }else{
                if (data != null) {
                    if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")||
                            LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")){
                        String nameCN = data.getNameCN();
                        // A null or empty Chinese name falls back to getName.
                        nametype= nameCN != null && !nameCN.equals("") ? nameCN : data.getName(); //获取选股名字
                    }else{
                        nametype= data.getName(); //获取选股名字
                    }
                } else {
                    nametype=mStock.getName();
                }
                name=nametype+"("+mStock.getCode()+ ")".replaceAll("/" ,"");   //获取选股code
            }
        }

        if (mStock != null) {
            int mMarketType = mStock.getMarketType();
            // Only the listed market types get a suffix, and any other value leaves the name
            // unchanged. Market types 24464 and 24480 also matched the branch above, so those rows
            // carry both the original code and a suffix.
            switch (mMarketType) {
                case 24416:
                    name = name + " (HK)";
                    break;
                case 21056:
                    name = name + " (HONSE)";
                    break;
                case 21072:
                    name = name + " (HNX)";
                    break;
                case 24368:
                    name = name + " (SGX)";
                    break;
                case 24400:
                    name = name + " (BMB)";
                    break;
                case 24448:
                    name = name + " (IDX)";
                    break;
                case 24384:
                    name = name + " (NYSE)";
                    break;
                case 24128:
                    name = name + " (NASDAQ)";
                    break;
                case 24432:
                    name = name + " (SET)";
                    break;
                case 24496:
                    name = name + " (AMERA)";
                    break;
                case 24512:
                    name = name + " (TSX)";
                    break;
                case 24528:
                    name = name + " (TSXV)";
                    break;
                case 24464:
                    name = name + " (FOREX)";
                    break;
                case 24480:
                    name = name + " (METAL)";
                    break;
            }
        }

        /*高亮字段*/
        String searched=mSearchText.trim();
        // Pattern.quote makes the search text literal, so characters such as "(" or "." match
        // themselves. With CASE_INSENSITIVE, searching "ab" in "Abc(AB1)" matches at 0–2 and at
        // 4–6.
        String patternStr = ""+ Pattern.quote(searched);    //高亮处理
        SpannableString spannableString = new SpannableString(name);
        Pattern pattern = Pattern.compile(patternStr , Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()){
            int start = matcher.start();
            int end = matcher.end();
            // A new span is needed for each match, because setting the same span object again
            // would move it rather than add a second highlight.
            ForegroundColorSpan span=new ForegroundColorSpan(Color.RED);
            spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.Name.setText(spannableString);
        return convertView;
    }
}
