/*
 * Binds each Stock row of a quick-adapter list to a name label and a code label. For every row,
 * convert looks the stock up in StockDB by inner code and type. A cached record supplies the name
 * in the display language and, for futures or Hang Seng index types, the original code. An
 * uncached row falls back to the Stock's own name and code.
 */
package com.solrevik.xjp.ui.quote.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.obranor.hw.main.util.IndexUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

import java.util.List;

public class MalaysiaFuturesCodeAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    private Context mContext;

    public MalaysiaFuturesCodeAdapter(Context mContext, List<Stock> stocks) {
        super(R.layout.futures__data_code, stocks);
        // Registers the contain view so that taps on it are delivered to the child-click listener
        // set on this adapter.
        addChildClickViewIds(R.id.contain);

        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Stock item) {
        if (item == null) {
            return;
        }


        String code = "";
        String name = "";

        Stock cStock = StockDB.getInstance().find(item.getInnerCode(), item.getType());
        if (cStock != null) {//行情已经缓存了股票的信息


            if (IndexUtil.isFutures(item.getType()) || IndexUtil.isHangSengIndex(item.getType())) {//期货

                // The Chinese name is used only when the language parameter is cn or tw; any other
                // language gets the plain name.
                name = (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn"))
                        && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? cStock.getName() : cStock
                        .getNameCN();

                code = cStock.getOrignalcode();

            } else {
                name = (!LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn"))
                        && !LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw") ? cStock.getName() : cStock
                        .getNameCN();
                code = item.getCode();
            }
        } else {//没有，要使用缓存的信息，，不要尝试重新从数据库拿
            // The row keeps the name and code already carried by the Stock, with no second
            // database lookup.
            name = item.getName();
            code = item.getCode();
        }


        helper.setText(R.id.name, name);
        helper.setText(R.id.code, code);

    }
}
