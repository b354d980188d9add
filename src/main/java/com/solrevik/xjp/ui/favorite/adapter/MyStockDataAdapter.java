/*
 * Binds watch-list stocks to rows showing a localized name, a code, the last price and the change
 * with its percentage. Name and code come from StockDB when the stock is found there, otherwise
 * from the item. The quote comes from the item's StockInfo and is coloured by comparing close with
 * the previous close and by the sign of the rate. For futures and type 24411, whether the quote
 * appears also depends on the remaining-days values of the logged-in user's futures entity.
 */
package com.solrevik.xjp.ui.favorite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.stock.util.DecimalFormatUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;

import hc.com.server.user.UserManager;

import java.text.DecimalFormat;
import java.util.List;

public class MyStockDataAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {
    /**
     * Built once from the context so every row formats prices and changes with the same pattern.
     */
    private DecimalFormat mDecimalFormat;
    /**
     * The three quote colours are resolved once in the constructor instead of on every bind.
     */
    private int colorUp;

    private int colorDown;
    private int colorUnChanging;

    /**
     * Kept for the colours that convert still resolves per row: the positive and zero change
     * backgrounds and black.
     */
    private Resources resources;

    public MyStockDataAdapter( Context context,List<Stock> data) {
        super(R.layout.zixuan_data_item, data);
        resources = context.getResources();

        colorUp = context.getResources().getColor(R.color.quotation_up);
        colorDown = context.getResources().getColor(R.color.quotation_down);
        colorUnChanging = context.getResources().getColor(R.color.quotation_unchanging);
        mDecimalFormat = DecimalFormatUtil.getDecimalFormat(context);

    }

    @Override
    protected void convert(BaseViewHolder helper, Stock item) {

        Stock symbol = StockDB.getInstance().find(item.getInnerCode(), item.getType());
        String name = " ";
        String code = " ";
        if (symbol != null) {
            // For these types the Chinese name is used as is, even when empty; only the branch
            // below falls back to the default name.
            if (IndexUtil.isFutures(item.getType()) || IndexUtil.isHangSengIndex(item.getType())|| item.getMarketType()== 24464 || item.getMarketType()==24480) {
                /**
                 * 期货、恒指等使用原始代码
                 */
                if (LanguageUtil.getInstance().getLanguage(getContext()).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(getContext()).getParam().equals("tw")) {
                    name = symbol.getNameCN();
                } else {
                    name = symbol.getName();
                }
                code = symbol.getOrignalcode();
            } else {
                if (LanguageUtil.getInstance().getLanguage(getContext()).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(getContext()).getParam().equals("tw")) {
                    name = symbol.getNameCN();
                    // An empty or null Chinese name falls back to the default name, so cn and tw
                    // users still see a name when only the default one is set.
                    if (name == null || name.equals("")) {
                        name = symbol.getName();
                    }
                } else {
                    name = symbol.getName();
                }
                // Uses the stock's code here, while the branch above uses the original code.
                code = symbol.getCode();
            }

        } else {
            name = item.getName();
            code = item.getCode();
        }
        helper.setText(R.id.name, name);
        helper.setText(R.id.code, code);

        if (item.getStockInfo() != null) {
            // The quote is shown directly when the stock is neither futures nor type 24411, when
            // the user has no futures entity, or when its remaindays is above zero. For example, a
            // futures stock whose entity has remaindays 0 falls to the else branch, which then
            // checks remaindays_futures for futures and remaindays_index for type 24411.
            if ((!IndexUtil.isFutures(item.getType()) && item.getType() != 24411) || UserManager.getLoginUser().getFuturesEntity() == null || UserManager.getLoginUser().getFuturesEntity().getRemaindays() > 0) {
                float close = (float) item.getStockInfo().close;
                float lastClose = (float) item.getStockInfo().preClose;
                helper.setText(R.id.price, mDecimalFormat.format(close));

                // Price colour follows close against the previous close: close 10.5 against 10.0
                // gives colorUp, 9.8 gives colorDown, and an equal value gives colorUnChanging.
                if (close > lastClose) {
                    helper.setTextColor(R.id.price, colorUp);
                } else if (close < lastClose) {
                    helper.setTextColor(R.id.price, colorDown);
                } else {
                    helper.setTextColor(R.id.price, colorUnChanging);
                }

                float zde = (float) item.getStockInfo().getRise();
                float zdf = (float) item.getStockInfo().getRate();
                String zdfText = mDecimalFormat.format(zdf) + "%";

                // Text is white on a background chosen by the rate's sign, with dark_gray for a
                // zero rate. The label reads the change followed by the percentage, e.g. rise R
                // and rate P become "R(P%)" after both pass through mDecimalFormat.
                helper.setTextColor(R.id.zdf, Color.WHITE);
                if (zdf > 0) {
                    helper.setBackgroundColor(R.id.zdf, resources.getColor(R.color.stock_item_bg_plus));
                } else if (zdf < 0) {
                    helper.setBackgroundColor(R.id.zdf, colorDown);
                } else {
                    helper.setBackgroundColor(R.id.zdf, resources.getColor(R.color.dark_gray));
                }

                helper.setText(R.id.zdf, mDecimalFormat.format(zde) + "(" + zdfText + ")");
            } else {
                // 期货或指数权限到期时不显示行情
                if ((IndexUtil.isFutures(item.getType()) &&  UserManager.getLoginUser().getFuturesEntity()!=null &&  UserManager.getLoginUser().getFuturesEntity().getRemaindays_futures()<=0) || (item.getType() == 24411 && UserManager.getLoginUser().getFuturesEntity()!=null && UserManager.getLoginUser().getFuturesEntity().getRemaindays_index()<=0)) {
                    helper.setText(R.id.price, "--");
                    helper.setTextColor(R.id.price, colorUnChanging);

                    helper.setText(R.id.zdf, "-- (--)");
                    helper.setTextColor(R.id.zdf, colorUnChanging);
                    // Unlike the sign-based backgrounds used for a shown quote, the change field
                    // here gets the flat colour on a black background.
                    helper.setBackgroundColor(R.id.zdf, resources.getColor(R.color.black));
                } else {
                    float close = (float) item.getStockInfo().close;
                    float lastClose = (float) item.getStockInfo().preClose;
                    helper.setText(R.id.price, mDecimalFormat.format(close));

                    if (close > lastClose) {
                        helper.setTextColor(R.id.price, colorUp);
                    } else if (close < lastClose) {
                        helper.setTextColor(R.id.price, colorDown);
                    } else {
                        helper.setTextColor(R.id.price, colorUnChanging);
                    }

                    float zde = (float) item.getStockInfo().getRise();
                    float zdf = (float) item.getStockInfo().getRate();
                    String zdfText = mDecimalFormat.format(zdf) + "%";

                    helper.setTextColor(R.id.zdf, Color.WHITE);
                    if (zdf > 0) {
                        helper.setBackgroundColor(R.id.zdf, resources.getColor(R.color.stock_item_bg_plus));
                    } else if (zdf < 0) {
                        helper.setBackgroundColor(R.id.zdf, colorDown);
                    } else {
                        helper.setBackgroundColor(R.id.zdf, resources.getColor(R.color.dark_gray));
                    }

                    helper.setText(R.id.zdf, mDecimalFormat.format(zde) + "(" + zdfText + ")");
                }
            }
        } else {
            // Without StockInfo both the price and the change show dashes in the flat colour.
            helper.setText(R.id.price, "--");
            helper.setTextColor(R.id.price, colorUnChanging);

            helper.setText(R.id.zdf, "-- (--)");
            helper.setTextColor(R.id.zdf, colorUnChanging);
        }
    }

    /**
     * Because the type equals the position, a holder is only recycled into the same position, and
     * a new view is inflated for each distinct position shown.
     */
    @Override
    public int getItemViewType(int position) {
        // 每个位置使用独立的视图类型
        return position;
    }
}
