/*
 * Binds each favorite Stock to a row with a name, a code and a checkbox for the favorite-editing
 * list. Name and code come from the StockDB record when the lookup finds one, and otherwise from
 * the item itself. The checked state is read from a Boolean list kept alongside the data, and taps
 * on the checkbox go to the adapter's child-click listener.
 */
package com.solrevik.xjp.ui.favorite.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrevik.xjp.R;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.db.StockDB;
import com.ixvino.android.common.model.Stock;

import java.util.List;

public class FavoriteEditAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {

    /**
     * Indexed by adapter position in step with the data list, so it must hold an entry for every
     * row, because convert reads it with no bounds check. The caller's list is stored as is, so
     * the caller changes entries there and then refreshes the adapter.
     */
    private List<Boolean> mCheckBoxState;

    public FavoriteEditAdapter(List<Stock> data,List<Boolean> state) {
        super(R.layout.adapter_favorite_edit, data);
        mCheckBoxState = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        if(item!=null){
            Stock symbol = null;

            // Looks the stock up by inner code and type; a null result falls back to the item's
            // own name and code below.
            symbol = StockDB.getInstance().find(item.getInnerCode(),item.getType());
            String name = " ";
            String code = " ";
            if (symbol != null) {
                // Stocks passing isFutures or isHangSengIndex, and market types 24464 and 24480,
                // show the original code; any other found stock shows the inner code. In both
                // branches the cn and tw languages take the Chinese name.
                if (IndexUtil.isFutures(item.getType()) || IndexUtil.isHangSengIndex(item.getType())||item.getMarketType()==24464||item.getMarketType()== 24480) {
                    /**
                     * 期货、恒指等使用原始代码
                     */
                    if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")||LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                        name = symbol.getNameCN();
                    } else {
                        name = symbol.getName();
                    }
                    code = symbol.getOrignalcode();
                } else {
                    if (LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("cn")||LanguageUtil.getInstance().getLanguage(mContext).getParam().equals("tw")) {
                        name = symbol.getNameCN();
                    } else {
                        name = symbol.getName();
                    }
                    code = symbol.getInnerCode();
                }

            }else{
                name = item.getName();
                code = item.getCode();
            }
            helper.setText(R.id.stockName,name);
            helper.setText(R.id.stockCode,code);
        }
        // Runs even when item is null, and sets both true and false so a recycled holder never
        // keeps the checked state of another row.
        if(mCheckBoxState.get(helper.getAdapterPosition())){
            ((CheckBox)helper.getView(R.id.checkOne)).setChecked(true);
        }else{
            ((CheckBox)helper.getView(R.id.checkOne)).setChecked(false);
        }
        // Registers the checkbox as a child-click view so its taps reach the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.checkOne);
    }
}
