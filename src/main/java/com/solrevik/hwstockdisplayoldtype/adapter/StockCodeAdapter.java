/*
 * Binds Stock items to rows showing name, code and tag marks, with colors taken from the skin
 * resources. convert sets backgrounds, lets optionName fill the name and picks the inner code or
 * the formatted code by market type. It then lets setMarkVisible decide which marks to show.
 * setMarkVisible is static, so other views can use it with their own TextViews.
 */
package com.solrevik.hwstockdisplayoldtype.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwstockdisplayoldtype.R;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.util.StockNameAndCodeUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.List;

/**
 * 股票Code列表Adapter
 */
public class StockCodeAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {

    /**
     * Each item is inflated from quote_data_code.
     */
    public StockCodeAdapter(List<Stock> stocks) {
        super(R.layout.quote_data_code, stocks);
    }

    /**
     * 设置一排的标签特性：两融，注册，创，科，次新，新股
     *
     * @param creditMark 两融
     * @param zcMark     注册
     * @param cyMark     创业
     * @param kcMark     科创
     * @param cxMark     次新
     * @param newMark    新股
     * @param stock      股票
     */
    public static void setMarkVisible(TextView creditMark, TextView zcMark, TextView cyMark, TextView kcMark,TextView cxMark, TextView newMark, Stock stock) {
        // Every mark is hidden first, so a recycled row never keeps marks from the stock it showed
        // before.
        creditMark
                .setVisibility(View.GONE);
        zcMark
                .setVisibility(View.GONE);
        cyMark
                .setVisibility(View.GONE);
        kcMark
                .setVisibility(View.GONE);
        cxMark
                .setVisibility(View.GONE);
        newMark
                .setVisibility(View.GONE);

        if (null == stock) {
            return;
        }
        String stockType = stock.getCategory();
        // 无分类时从数据库中查找
        if (null == stockType) {
            Stock dbStock = StockDB.getInstance().find(stock.getInnerCode());
            if (null == dbStock) {
                return;
            }
            stockType = dbStock.getCategory();
        }

        if (null != stockType) {
            // The category is split on '|' and each token is matched case-insensitively, e.g.
            // "Rz|K" shows the credit and kcMark marks; unknown tokens are ignored.
            for (String type : stockType.split("\\|")) {
                if (null == type) {
                    return;
                }
                if ("Rz".equalsIgnoreCase(type) || "Rq".equalsIgnoreCase(type)) {
                    creditMark.setVisibility(View.VISIBLE);
                } else if ("Zc".equalsIgnoreCase(type)) {
                    zcMark.setVisibility(View.VISIBLE);
                } else if ("K".equalsIgnoreCase(type)) {
                    kcMark.setVisibility(View.VISIBLE);
                } else if ("N".equalsIgnoreCase(type)) {
                    newMark.setVisibility(View.VISIBLE);
                } else if ("Cx".equalsIgnoreCase(type)) {
                    cxMark.setVisibility(View.VISIBLE);
                }
            }
        }

        // cyMark depends only on this type value, never on the category tokens.
        if (stock.getType() == 4619) {
            cyMark.setVisibility(View.VISIBLE);
        }
    }

    private void optionName(TextView name, Stock stock) {
        // Four codes get fixed display names; any other code gets its name from
        // StockNameAndCodeUtil in the current language.
        switch (stock.getCode()) {
            case "510050":
                name.setText("上证50ETF");
                break;

            case "510300":
                name.setText("上证300ETF");
                break;

            case "399300":
                name.setText("中金所期权");
                break;

            case "159919":
                name.setText("深证300ETF");
                break;

            default:
                String stockName = StockNameAndCodeUtil.getName(
                        LanguageUtil.getInstance().getLanguage(getContext()).getParam(), stock);
                name.setText(stockName);
                break;
        }
        name.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_33));
    }

    /**
     * 自选股栏目，每个item需要的布局：股票名和股票代码
     *
     * @param helper    控制器
     * @param stockItem 该行展示的数据
     */
    @Override
    protected void convert(BaseViewHolder helper, Stock stockItem) {
        helper.itemView.setBackgroundColor(
                SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
        helper.getView(R.id.id_quote_date_code_ll).setBackgroundColor(
                SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));

        TextView nameView = (TextView) helper.getView(R.id.name);
        optionName(nameView, stockItem);

        // For these two market type values the raw inner code is shown instead of the formatted
        // code.
        if (stockItem.getMarketType() == 24464 || stockItem.getMarketType() == 24480) {
            helper.setText(R.id.code, stockItem.getInnerCode());
        } else {
            helper.setText(R.id.code, StockNameAndCodeUtil.getCode(stockItem));
        }
        helper
                .setTextColor(R.id.code, SkinResources.getInstance().getColor(R.color.hw_color_8E));

        helper.getView(R.id.id_division_line)
                .setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_line_color_F3));

        // Marks are set last, after name and code, with this row's views.
        setMarkVisible(helper.getView(R.id.rz_rq),  helper.getView(R.id.zc), helper.getView(R.id.cy),helper.getView(R.id.kc), helper.getView(R.id.ci_xin),
                helper.getView(R.id.new_stock),  stockItem);
    }
}
