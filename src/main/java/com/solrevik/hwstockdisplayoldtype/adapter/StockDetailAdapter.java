/*
 * Binds Stock items to detail rows whose cells are built by TableHeaderAnalysis from the title
 * configs and the trend map. A row's existing child views are updated in place when their count
 * matches the config count; otherwise the row is rebuilt. Each row's divider line is stretched to
 * the wider of the content width and the screen width less the code column and both margins.
 * setTitleConfigList and setTrendData provide the state read at bind time.
 */
package com.solrevik.hwstockdisplayoldtype.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.hwstockdisplayoldtype.R;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.solrevik.hwstockdisplayoldtype.util.TableHeaderAnalysis;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 精简版行情详情业务模块
 */
public class StockDetailAdapter extends BaseQuickAdapter<Stock, BaseViewHolder> {

    //标题配置数据
    List<TitleConfig> titleConfigList = new ArrayList<>();
    //分时数据
    private Map<String, Trend> mTrendMap;

    String TAG = "自选股";
    //股票名称和Code的每一项宽度
    float stockCodeItemWidth = 0;
    //每个股票item对称填充padding
    float stockLayoutMargin = 0;
    //屏幕宽度
    float fullWidth = 0;

    public StockDetailAdapter(Context context, List<Stock> stocks) {
        super(R.layout.quote_data_detail, stocks);
        // Dimensions are read in pixels once, at construction.
        stockCodeItemWidth = context.getResources().getDimension(R.dimen.stock_code_item_width);
        stockLayoutMargin = context.getResources().getDimension(R.dimen.stock_layout_margin);
        fullWidth = PhoneInfo.getPhoneWidth(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Stock stockItem) {
        LinearLayout parent = (LinearLayout) helper.findView(R.id.id_detail_item_ll);
        if (null == parent) {
            return;
        }
        parent.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));

        //为RecycleView中的的ListView设置背景
        View listViewParent = helper.findView(R.id.stockListViewContainer);
        if (null!=listViewParent)
        listViewParent.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));

        // The trend is looked up by inner code; it stays null when there is no map or no entry.
        Trend trend = null;
        if (null != mTrendMap) {
            trend = mTrendMap.get(stockItem.getInnerCode());
        }
        int tradeWidth = 0;
        // A child count equal to the config count is taken as the same column layout, so views are
        // updated in place; any change in column count forces a rebuild.
        if (parent.getChildCount() != 0
                && parent.getChildCount() == titleConfigList.size()) {
            // 已有内容，直接更新
            tradeWidth = TableHeaderAnalysis
                    .analysisListAndAUpdateView(titleConfigList, parent, stockItem,  trend);
        } else {
            // 清除原有内容，重新解析标题并添加
            parent.removeAllViews();
            tradeWidth = TableHeaderAnalysis
                    .analysisListAndAddView(titleConfigList, parent, stockItem,  trend);
        }

        // 每个行情块的线条
        View stockItemLineView = helper.getView(R.id.id_detail_line);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stockItemLineView.getLayoutParams();
        // The line is never shorter than the space beside the code column: with width 1080, code
        // item 300 and margin 24, the minimum is 732, so a tradeWidth of 500 becomes 732.
        if (tradeWidth < fullWidth - stockCodeItemWidth - stockLayoutMargin * 2){
            tradeWidth = (int) (fullWidth - stockCodeItemWidth - stockLayoutMargin * 2);
        }
        layoutParams.width = tradeWidth;
        stockItemLineView.setLayoutParams(layoutParams);

        stockItemLineView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_line_color_F3));
        bindViewClickListener(helper, 0);
    }

    public void setTitleConfigList(List<TitleConfig> titleConfigList) {
        // The list is stored by reference and only affects rows bound afterwards.
        this.titleConfigList = titleConfigList;
    }

    public void setTrendData(Map<String, Trend> trendMap) {
        // A null map is allowed; rows then bind with no trend.
        this.mTrendMap = trendMap;
    }

}
