/*
 * Draws each stock in the list it shares with SearchActivity as one text row: a display name with
 * a code, a market suffix, and red highlights wherever the current search text occurs, ignoring
 * case. The name comes from the StockDB record when one is found, chosen by UI language, and
 * otherwise from the stock itself. SearchActivity calls setSearchText before each refresh and
 * notifyDataSetChanged after changing the list in place.
 */
package com.dradetro.hwcloudbrain.cloudbrain.search;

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

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.hwcloudbrain.R;
import com.obranor.hw.main.util.IndexUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 股票搜索适配器 */
public class SearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * The activity's list itself, held by reference, so edits made there show here after a notify.
	 */
	private List<Stock> datas;
	private String mSearchText;// 搜索字段

	public SearchAdapter(Activity context, List<Stock> datas,String searchText) {
		mInflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mContext = context;
		this.datas = datas;
		this.mSearchText = searchText;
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
		return position;
	}

	private static class buttonViewHolder {
		TextView Name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		buttonViewHolder holder;
		// Reuses a recycled row and its holder from the tag, so inflation happens only for new
		// rows.
		if (convertView != null) {
			holder = (buttonViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.searchitem, null);
			holder = new buttonViewHolder();
			holder.Name = (TextView) convertView
					.findViewById(R.id.search_stockView);

			convertView.setTag(holder);
		}

		Stock stock =  (Stock) getItem(position);
		String stockText = "";
		//期货、恒生指数、外汇和金属使用本地库中的名称与原代码，其余优先使用本地库中的名称
		if (stock != null) {
			// Looks up the local record by inner code and type; it may be null, and that decides
			// the branch below.
			Stock stockInfo =	StockDB.getInstance().find(stock.getInnerCode(),stock.getType());
			//期货、恒生指数、外汇或金属
			if (stockInfo != null && (IndexUtil.isFutures(stock.getType()) || IndexUtil.isHangSengIndex(stock.getType())
					|| stock.getMarketType() == 24464|| stock.getMarketType() == 24480)) {
				// The "cn" and "tw" languages use the Chinese name; all others use getName.
				if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
					stockText = stockInfo.getNameCN() + "("+stockInfo.getOrignalcode()+")".replaceAll("/","");
				} else {
					stockText = stockInfo.getName() + "("+stockInfo.getOrignalcode()+")".replaceAll("/","");
				}
			} else {
				//从 StockDb 中找 名称
				String name = "";
				// For other stocks, the Chinese name falls back to getName when it is null or
				// empty; with no local record the stock's own name is used, always with
				// stock.getCode.
				if (stockInfo != null) {
					if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
						name = stockInfo.getNameCN();
						if (name == null || name.equals("")) {
							name=stockInfo.getName();
						}
					} else {
						name=stockInfo.getName();
					}
				} else {
					name = stock.getName();
				}

				stockText = name + "("+stock.getCode()+")".replaceAll("/","");
			}
		}

		if (stock != null) {
			//追加市场标识
			switch (stock.getMarketType()) {
				case 21056:
					stockText += " (HONSE)";
					break;
				case 21072:
					stockText += " (HNX)";
					break;
				case 24128:
					stockText += " (NASDAQ)";
					break;
				case 24368:
					stockText += " (SGX)";
					break;
				case 24384:
					stockText += " (NYSE)";
					break;
				case 24400:
					stockText += " (BMB)";
					break;
				case 24416:
					stockText += " (HK)";
					break;
				case 24432:
					stockText += " (SET)";
					break;
				case 24448:
					stockText += " (IDX)";
					break;
				case 24464:
					stockText += " (FOREX)";
					break;
				case 24480:
					stockText += " (METAL)";
					break;
				case 24496:
					stockText += " (AMERA)";
					break;
				case 24512:
					stockText += " (TSX)";
					break;
				case 24528:
					stockText += " (TSXV)";
					break;
				default:
					break;
			}
		}

		// 高亮匹配的搜索文字（忽略大小写）
		final String quote = Pattern.quote("" + mSearchText.trim());
		SpannableString ss = new SpannableString(stockText);
		Pattern p = Pattern.compile(quote, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(ss);
		while (m.find()) {
			int start = m.start();
			int end = m.end();
			ss.setSpan(new ForegroundColorSpan(Color.RED), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.Name.setText(ss);// 搜索列表
		return convertView;
	}

	/**
	 * Only stores the text; the highlight changes when the rows are next redrawn.
	 */
	public void setSearchText(String searchText) {
		this.mSearchText = searchText;
	}
}
