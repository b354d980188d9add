/*
 * Binds search-result stocks into item_search_hw rows. Each bind sets the localized name, the
 * code, a market or stock-type badge, a divider hidden on the last row, and an add or remove
 * favorite icon chosen through FavoriteService. BaseQuickAdapter calls convert once per shown row,
 * and convert hands the badge text to setHwStockType. For market types outside its fixed list,
 * setHwStockType falls back to setStockTypeView. Every visibility is set explicitly on each bind
 * because row views are reused.
 */
package com.solrevik.hwsearch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwsearch.R;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.language.LanguageUtil;
import com.obranor.hw.util.StockTypeUtil;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<Stock,BaseViewHolder> implements DraggableModule {
    /**
     * Used for the language lookup and for the favorites service on every bind; the adapter keeps
     * it for its whole lifetime.
     */
    private Context mContext;

    /**
     * The list is passed straight to BaseQuickAdapter as its data, and every row uses the
     * item_search_hw layout.
     */
    public SearchAdapter(Context context , List<Stock> data) {
        super(R.layout.item_search_hw,data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {
        TextView stockName = (TextView) helper.getView(R.id.hw_stock_name);
        // The language is read on each bind rather than cached, so a language change shows on the
        // next rebind; its param selects which name StockNameAndCodeUtil returns.
        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        stockName.setText(StockNameAndCodeUtil.getName(language, item));
        TextView stockType = (TextView) helper.getView(R.id.hw_stock_type);
        TextView stockCode = (TextView) helper.getView(R.id.hw_stock_code);
        ImageView imageView=(ImageView) helper.getView(R.id.hw_add_favorite);
        stockCode.setText(item.getCode());
        View view =  helper.getView(R.id.hw_search_line);
        // Worked example: with 5 rows, pos becomes 4 after the decrement, so rows 0 to 3 show the
        // divider and row 4 hides it. The position comes from looking up the item, not from the
        // holder.
        int pos = getItemCount();
        int itemPos = getItemPosition(item);
        // the divider line is hidden on the last item
        if ((pos = pos - 1) > itemPos) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        setHwStockType(item, stockType);
        // Queried on every bind by code and type together. An existing favorite gets the remove
        // icon and anything else gets the add icon, set as the background rather than the image
        // source.
        if (FavoriteService.getInstance(mContext).isFavoriteExists(item.getCode(),item.getType())){
            imageView.setBackgroundResource(R.drawable.hwsearch_icon_search_reduce);
        }else {
            imageView.setBackgroundResource(R.drawable.hw_icon_search_add);
        }
    }

    /**
     * Fixed market-type codes map straight to an exchange label. Any other code falls through to
     * setStockTypeView, which decides from the stock type instead and may hide the badge.
     */
    private void setHwStockType(Stock item, TextView stockType) {
        // Made visible first because a reused row may have been hidden for an earlier NONE stock;
        // only the fallback path can hide it again.
        stockType.setVisibility(View.VISIBLE);
        switch (item.getMarketType()) {
            case 21056:
                stockType.setText("HONSE");
                break;
            case 21072:
                stockType.setText("HNX");
                break;
            case 24128:
                stockType.setText("NASDAQ");
                break;
            case 24368:
                stockType.setText("SGX");
                break;
            case 24384:
                stockType.setText("NYSE");
                break;
            case 24400:
                stockType.setText("BMB");
                break;
            case 24416:
                stockType.setText("HK");
                break;
            case 24432:
                stockType.setText("SET");
                break;
            case 24448:
                stockType.setText("IDX");
                break;
            case 24464:
                stockType.setText("FOREX");
                break;
            case 24480:
                stockType.setText("METAL");
                break;
            case 24496:
                stockType.setText("AMERA");
                break;
            case 24512:
                stockType.setText("TSX");
                break;
            case 24528:
                stockType.setText("TSXV");
                break;
            default:
                setStockTypeView(item, stockType);
                break;
        }
    }

    /**
     * Hides the badge only when StockTypeUtil classifies the type as NONE. Otherwise each
     * recognized category gets a short Chinese label, and the three option categories share one
     * label.
     */
    private void setStockTypeView(Stock stock, TextView stockType) {
        // getType is recomputed for each comparison with the same argument, so each test stands
        // alone; adding a category means adding another branch to this chain.
        if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.NONE)) {
            stockType.setVisibility(View.GONE);
        } else {
            stockType.setVisibility(View.VISIBLE);
            if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.OTHER)) {
                stockType.setText("其他");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.BJA)) {
                stockType.setText("京A");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZA)) {
                stockType.setText("深A");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZB)) {
                stockType.setText("深B");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHA)) {
                stockType.setText("沪A");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHB)) {
                stockType.setText("沪B");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.GEM)) {
                stockType.setText("创");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.KCB)) {
                stockType.setText("科创");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHINDEX)) {
                stockType.setText("沪指");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZINDEX)) {
                stockType.setText("深指");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.BLOCK)) {
                stockType.setText("板块");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZFUND)) {
                stockType.setText("深基");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHFUND)) {
                stockType.setText("沪基");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZOPTION) ||
                    StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHOPTION) ||
                    StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.ZJSOPTION)) {
                stockType.setText("期权");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SZBOND)) {
                stockType.setText("深债");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.SHBOND)) {
                stockType.setText("沪债");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.FORWARD)) {
                stockType.setText("期货");
            } else if (StockTypeUtil.getType(stock.getType()).equals(StockTypeUtil.StockType.THIRDBOARD)) {
                stockType.setText("三板");
            }
        }
    }
}
