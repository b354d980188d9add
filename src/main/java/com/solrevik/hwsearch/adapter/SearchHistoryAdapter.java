/*
 * Binds search-history stocks into item_history rows, showing the localized name with the code in
 * parentheses. For a fixed set of market-type codes it also shows a parenthesized exchange label.
 * Unlike SearchAdapter, it has no favorite icon, no divider and no stock-type fallback: any
 * unlisted market type simply hides the label.
 */
package com.solrevik.hwsearch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwsearch.R;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<Stock,BaseViewHolder> implements DraggableModule {
    private Context mContext;

    public SearchHistoryAdapter(Context context , List<Stock> data) {
        super(R.layout.item_history,data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        TextView stockName = (TextView) helper.getView(R.id.item_history_stock_name);
        // Read on every bind so names follow the current app language.
        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        String name = StockNameAndCodeUtil.getName(language, item);
        // For a name of ABC and a code of 123 the row reads ABC(123); the code is appended
        // whatever language was chosen.
        stockName.setText(name+"("+item.getCode()+")");
        TextView stockType = (TextView) helper.getView(R.id.item_history_stock_type);
        // Reset to visible on each bind because a reused row may have been hidden by the default
        // branch for an earlier item.
        stockType.setVisibility(View.VISIBLE);
        switch (item.getMarketType()) {
            case 21056:
                stockType.setText("(HONSE)");
                break;
            case 21072:
                stockType.setText("(HNX)");
                break;
            case 24128:
                stockType.setText("(NASDAQ)");
                break;
            case 24368:
                stockType.setText("(SGX)");
                break;
            case 24384:
                stockType.setText("(NYSE)");
                break;
            case 24400:
                stockType.setText("(BMB)");
                break;
            case 24416:
                stockType.setText("(HK)");
                break;
            case 24432:
                stockType.setText("(SET)");
                break;
            case 24448:
                stockType.setText("(IDX)");
                break;
            case 24464:
                stockType.setText("(FOREX)");
                break;
            case 24480:
                stockType.setText("(METAL)");
                break;
            case 24496:
                stockType.setText("(AMERA)");
                break;
            case 24512:
                stockType.setText("(TSX)");
                break;
            case 24528:
                stockType.setText("(TSXV)");
                break;
            // Unknown market types hide the label entirely rather than showing an empty pair of
            // parentheses.
            default:
                stockType.setVisibility(View.GONE);
                break;
        }
    }
}
