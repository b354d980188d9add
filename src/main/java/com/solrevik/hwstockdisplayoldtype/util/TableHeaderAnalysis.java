/*
 * Builds and refreshes one horizontal row of table cells inside a LinearLayout, one cell per
 * TitleConfig, and returns the row's total width. analysisListAndAddView inflates and appends a
 * new child for every config, either a trend chart cell for the "Trend_view" key or a text cell
 * filled through StockInfoManager. analysisListAndAUpdateView later walks the same config list and
 * rewrites those children in place, finding text cells by their position. Both list methods choose
 * one DecimalFormat from the stock type's decimal count and share one DetailDataBean across all
 * columns, resetting it before each column is filled.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.hwstockdisplayoldtype.R;
import com.solrevik.hwstockdisplayoldtype.config.DetailDataBean;
import com.solrevik.hwstockdisplayoldtype.config.StockListColorConfig;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.DecimalsNumUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.ixvino.android.processor.IndicatorDrawerFactory;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.text.DecimalFormat;
import java.util.List;

public class TableHeaderAnalysis {

    /**
     * Inflates a trend cell, binds its StockCanvas to the trend indicator, and appends exactly one
     * child even when trend is null. The cell is still added in that case, so child positions stay
     * lined up with the config list.
     */
    private static void addTrendView(LinearLayout itemContainer, Trend trend, int itemWidth) {
        View layout = LayoutInflater.from(itemContainer.getContext()).inflate(R.layout.item_detail_trend, itemContainer, false);
        View trendLayout = layout.findViewById(R.id.stock_detail_trend);
        StockCanvasLayout stockTrendLayout = layout.findViewById(R.id.stockCanvasLayout);
        StockCanvas stockCanvas = layout.findViewById(R.id.canvas);

        // indicator index used for the trend chart
        final int TREND_INDICATOR = 69;
        // The update path does not repeat this call, so it applies only to cells created here.
        stockTrendLayout.banTouchMove();
        stockTrendLayout.bind(TREND_INDICATOR, stockCanvas);
        stockTrendLayout.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
        stockCanvas.setDisplayTitleBar(false);
        // These params give the trend cell the configured width and are applied to the inner trend
        // view, not to the inflated root.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // With no trend or no trend data, the canvas stays bound but no range is shown and no
        // indicator is requested, which leaves an empty chart cell.
        if (trend != null && trend.data != null) {
            stockTrendLayout.showAll(trend.data.totalMinute);
            // The result comes back through the listener. A drawer is toggled only for a non-null
            // indicator, so a failed calculation leaves the canvas without a drawer.
            StockIndicator.getInstance().getIndicator(TREND_INDICATOR, trend, new BaseIndicator.OnIndicatorCalculateListener() {

                @Override
                public void onCalculate(BaseIndicator indicator) {
                    if (indicator != null) {
                        // The drawer is picked by the index in the indicator's own annotation, not
                        // by TREND_INDICATOR directly.
                        stockTrendLayout.toggleDrawer(IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator));
                    }

                }

            });
        }

        trendLayout.setLayoutParams(layoutParams);
        trendLayout.setVisibility(View.VISIBLE);
        // Each add call appends to the end, so the order of the add calls fixes the index of each
        // child.
        itemContainer.addView(layout);
    }

    /**
     * Finds the trend views by id anywhere in the container, so only the first trend cell is
     * found. trend and trend.data must be non-null, because showAll reads trend.data directly; the
     * list caller checks both before calling.
     */
    private static void updateTrendView(LinearLayout itemContainer, Trend trend, int itemWidth) {
        View trendLayout = itemContainer.findViewById(R.id.stock_detail_trend);
        StockCanvasLayout stockTrendLayout = itemContainer.findViewById(R.id.stockCanvasLayout);
        // Nothing is updated when the container holds no trend cell, for example when it was built
        // from configs without "Trend_view".
        if (stockTrendLayout == null) {
            return;
        }

        // indicator index used for the trend chart
        final int TREND_INDICATOR = 69;
        // The canvas is taken to exist once the layout was found, since both come from the same
        // trend item layout.
        StockCanvas stockCanvas = itemContainer.findViewById(R.id.canvas);
        stockTrendLayout.bind(TREND_INDICATOR, stockCanvas);
        stockCanvas.setDisplayTitleBar(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // The visible range is set from the new data before the indicator is requested again.
        stockTrendLayout.showAll(trend.data.totalMinute);
        stockTrendLayout.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
        // Same listener rule as the add path: the drawer changes only when the calculation returns
        // a non-null indicator.
        StockIndicator.getInstance().getIndicator(TREND_INDICATOR, trend, new BaseIndicator.OnIndicatorCalculateListener() {

            @Override
            public void onCalculate(BaseIndicator indicator) {
                if (indicator != null) {
                    stockTrendLayout.toggleDrawer(IndicatorDrawerFactory.get(indicator.getIndicatorAnnotation().index(), indicator));
                }
            }
        });
        trendLayout.setLayoutParams(layoutParams);
        trendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null bean is replaced by a fresh default bean, so text and colour come from its defaults.
     * This overload sets text and colour but leaves visibility and the click listener as they
     * were.
     */
    private static void updateItemOnlyText(View layout, DetailDataBean detailDataBean, int itemWidth) {
        if (detailDataBean == null) {
            detailDataBean = new DetailDataBean();
        }
        TextView nowView = layout.findViewById(R.id.stock_detail_text);
        nowView.setText(detailDataBean.getText());
        nowView.setTextColor(detailDataBean.getColor());
        // The width is overwritten only when positive. Zero or a negative value keeps the width
        // the cell already has.
        if (itemWidth > 0) {
            layout.getLayoutParams().width = itemWidth;
        }
    }

    /**
     * Unlike the bean overload, this clears any click listener and forces the text visible, but
     * leaves the text colour as it was before.
     */
    private static void updateItemOnlyText(View layout, String text, int itemWidth) {
        layout.setOnClickListener(null);
        TextView nowView = layout.findViewById(R.id.stock_detail_text);

        nowView.setText(text);
        nowView.setVisibility(View.VISIBLE);
        if (itemWidth > 0) {
            layout.getLayoutParams().width = itemWidth;
        }
    }

    /**
     * The view is inflated with the container as parent and attachToRoot false, so it gets
     * LinearLayout params (making getLayoutParams non-null below) but is attached only by the
     * final addView.
     */
    private static void addItemOnlyText(LinearLayout itemContainer, DetailDataBean detailDataBean, int itemWidth) {
        if (detailDataBean == null) {
            detailDataBean = new DetailDataBean();
        }
        View layout = LayoutInflater.from(itemContainer.getContext()).inflate(R.layout.item_detail_only_text, itemContainer, false);
        // New text cells are created non-clickable, whatever the layout file sets.
        layout.setClickable(false);
        TextView nowView = layout.findViewById(R.id.stock_detail_text);
        nowView.setText(detailDataBean.getText());
        nowView.setTextColor(detailDataBean.getColor());
        nowView.setVisibility(View.VISIBLE);
        if (itemWidth > 0) {
            layout.getLayoutParams().width = itemWidth;
        }
        itemContainer.addView(layout);
    }

    /**
     * Plain-text cells always use the unchanging colour, because a String carries no colour of its
     * own.
     */
    private static void addItemOnlyText(LinearLayout itemContainer, String text, int itemWidth) {
        View layout = LayoutInflater.from(itemContainer.getContext()).inflate(R.layout.item_detail_only_text, itemContainer, false);
        layout.setOnClickListener(null);
        TextView nowView = layout.findViewById(R.id.stock_detail_text);

        nowView.setText(text);
        nowView.setTextColor(StockListColorConfig.colorUnChanging);
        nowView.setVisibility(View.VISIBLE);
        if (itemWidth > 0) {
            layout.getLayoutParams().width = itemWidth;
        }
        itemContainer.addView(layout);
    }

    /**
     * Refreshes a row built earlier by analysisListAndAddView. The same config list must be passed
     * in the same order, because a config's list position is used as the child index for text
     * cells. The width total is computed the same way as on the add path.
     */
    public static int analysisListAndAUpdateView(List<TitleConfig> configs, LinearLayout itemsContainer,
                                                 Stock stock, Trend trend) {
        // For example, a decimal count of 2 selects getmFmtTwo. A count of 0 or 5 falls to the
        // default and uses the three-decimal format, the same as 3.
        int tDecimalsNum = DecimalsNumUtil.getDecimalsNumHW(stock.getType());
        DecimalFormat decimalFormat;
        switch (tDecimalsNum) {
            case 1:
                decimalFormat = NumberFormat.getmFmtOne();
                break;
            case 2:
                decimalFormat = NumberFormat.getmFmtTwo();
                break;

            case 3:
                decimalFormat = NumberFormat.getmFmtThree();
                break;
            case 4:
                decimalFormat = NumberFormat.getmFmtFour();
                break;
            default:
                decimalFormat = NumberFormat.getmFmtThree();
                break;
        }
        // One bean serves every column. Each per-column call resets it before writing, so only the
        // current column's values are read.
        DetailDataBean detailDataBean = new DetailDataBean();
        int viewsLength = 0;
        for (int index = 0; index < configs.size(); index++) {
            TitleConfig titleConfig = configs.get(index);
            // Calling equals on the literal means a null table type does not fail here and goes on
            // to the text branch.
            if ("Trend_view".equals(titleConfig.getTableType())) {
                // The trend cell is skipped when there is no data, but its width is still counted
                // so the total matches the add path.
                if (trend != null && trend.data != null) {
                    updateTrendView(itemsContainer, trend, titleConfig.getWidth());
                }
                viewsLength += titleConfig.getWidth();
            } else {
                analysisAndUpdateView(index, decimalFormat, false,
                        itemsContainer, titleConfig.getTableType(), stock, detailDataBean, titleConfig.getWidth());
                // Text cells always count dip2px(100), whatever the configured width passed to the
                // cell. For configs [Trend_view width 300, COLUME_CURRENT, COLUME_VOL] with
                // dip2px(100) giving 300, the total is 300 + 300 + 300 = 900.
                viewsLength += DensityUtil.dip2px(100.0F);
            }
        }
        return viewsLength;
    }

    /**
     * Appends one child per config in list order, so child i belongs to configs.get(i). Any later
     * update must use the same list.
     */
    public static int analysisListAndAddView(List<TitleConfig> configs, LinearLayout itemsContainer, Stock stock, Trend trend) {
        int tDecimalsNum = DecimalsNumUtil.getDecimalsNumHW(stock.getType());
        DecimalFormat decimalFormat;
        switch (tDecimalsNum) {
            case 1:
                decimalFormat = NumberFormat.getmFmtOne();
                break;
            case 2:
                decimalFormat = NumberFormat.getmFmtTwo();
                break;

            case 3:
                decimalFormat = NumberFormat.getmFmtThree();
                break;
            case 4:
                decimalFormat = NumberFormat.getmFmtFour();
                break;
            default:
                decimalFormat = NumberFormat.getmFmtThree();
                break;
        }
        DetailDataBean detailDataBean = new DetailDataBean();
        int viewsLength = 0;
        for (TitleConfig titleConfig : configs) {
            if ("Trend_view".equals(titleConfig.getTableType())) {
                // Called even when trend or its data is null, so the trend cell always takes its
                // slot in the row.
                addTrendView(itemsContainer, trend, titleConfig.getWidth());
                viewsLength += titleConfig.getWidth();
            } else {
                analysisAndAddView(decimalFormat, false,
                        itemsContainer, titleConfig.getTableType(), stock, detailDataBean, titleConfig.getWidth());
                viewsLength += DensityUtil.dip2px(100.0F);
            }
        }
        // The sum of configured trend widths plus dip2px(100) for each text cell.
        return viewsLength;
    }

    /**
     * Resets the shared bean, then appends one text cell for the column key in tableType. tableType must
     * not be null, because a Java switch on a null String throws NullPointerException.
     */
    public static void analysisAndAddView(DecimalFormat decimalsNumberFormat, boolean zhikongfang, LinearLayout itemContainer, String tableType, Stock stock, DetailDataBean detailDataBean, int itemWidth) {
        // Clears the shared bean before this column's values are written into it.
        detailDataBean.reSet();
        // Each case passes the shared bean to its StockInfoManager getter and hands the result to
        // addItemOnlyText. Only the VOL, MONEY and MAX_UP_RATE_STOCK getters also receive the
        // container's Context.
        switch (tableType) {
            case "COLUME_CURRENT":
                addItemOnlyText(itemContainer, StockInfoManager.getCurrent(zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_CLOSE":
                addItemOnlyText(itemContainer, StockInfoManager.getCloseInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_OPEN":
                addItemOnlyText(itemContainer, StockInfoManager.getOpenInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_PRECLOSE":
                addItemOnlyText(itemContainer, StockInfoManager.getPreCloseInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;

            case "COLUME_VOL":
                addItemOnlyText(itemContainer, StockInfoManager.getVOLInfo(itemContainer.getContext(), decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_MONEY":
                addItemOnlyText(itemContainer, StockInfoManager.getAmountInfo(itemContainer.getContext(), decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_HIGH":
                addItemOnlyText(itemContainer, StockInfoManager.getHighInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_LOW":
                addItemOnlyText(itemContainer, StockInfoManager.getLowInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_WB":
                addItemOnlyText(itemContainer, StockInfoManager.getWeiBi(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_UP":
                addItemOnlyText(itemContainer, StockInfoManager.getUpInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_UPANDDOWN":
                addItemOnlyText(itemContainer, StockInfoManager.getUpAndDownInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_AMPLITUDE":
                addItemOnlyText(itemContainer, StockInfoManager.getAmplitudeInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_TURNOVER":
                addItemOnlyText(itemContainer, StockInfoManager.getTurnoverInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_STOCKHY":
                addItemOnlyText(itemContainer, StockInfoManager.getIndustry(stock, detailDataBean),itemWidth);
                break;
            case "COLUME_VRATIO":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeVratio(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_SPEED":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeSpeed(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_UPCOUNT":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeUpCount(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_DOWNCOUNT":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeDownCount(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_INDEX5DZF":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeIndex5DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_INDEX10DZF":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeIndex10DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_INDEX20DZF":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeIndex20DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_INDEX60DZF":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeIndex60DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_FINANCE_YGANNUAL":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeFinanceYgannual(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_FINANCE_TOTALVALUE":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeFinanceTotalVale(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_FINANCE_REALLTVALUE":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeFinanceRealltValue(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "COLUME_FINANCE_PDRATE":
                addItemOnlyText(itemContainer, StockInfoManager.getColumeFinancePdrate(decimalsNumberFormat, zhikongfang, stock, detailDataBean),itemWidth);
                break;
            case "MAX_UP_RATE_STOCK":
                addItemOnlyText(itemContainer, StockInfoManager.getLeadingStocks(itemContainer.getContext(), stock, detailDataBean),itemWidth);
                break;
            // Unknown keys still append a cell with fixed label text, keeping the child count
            // equal to the config count.
            default:
                addItemOnlyText(itemContainer, "未对接",itemWidth);
                break;
        }
    }

    /**
     * Rewrites the child at index with fresh values for the column key in tableType. index must be below
     * the container's child count, because getChildAt returns null past the end and the text
     * update would then fail.
     */
    public static void analysisAndUpdateView(int index, DecimalFormat decimalsNumberFormat, boolean zhikongfang,
                                             LinearLayout itemsContainer, String tableType,
                                             Stock stock, DetailDataBean detailDataBean, int itemWidth) {
        // Clears the shared bean before this column's values are written into it.
        detailDataBean.reSet();
        // Each case targets the same child position as the config index and rewrites it with the
        // getter's result, using the same key-to-getter mapping as analysisAndAddView.
        switch (tableType) {
            case "COLUME_CURRENT":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getCurrent(zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_CLOSE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getCloseInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_OPEN":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getOpenInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_PRECLOSE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getPreCloseInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;

            case "COLUME_VOL":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getVOLInfo(itemsContainer.getContext(), decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_MONEY":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getAmountInfo(itemsContainer.getContext(), decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_HIGH":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getHighInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_LOW":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getLowInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_WB":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getWeiBi(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_UP":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getUpInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_UPANDDOWN":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getUpAndDownInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_AMPLITUDE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getAmplitudeInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_TURNOVER":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getTurnoverInfo(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_STOCKHY":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getIndustry(stock, detailDataBean), itemWidth);
                break;
            case "COLUME_VRATIO":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeVratio(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_SPEED":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeSpeed(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_UPCOUNT":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeUpCount(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_DOWNCOUNT":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeDownCount(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_INDEX5DZF":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeIndex5DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_INDEX10DZF":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeIndex10DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_INDEX20DZF":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeIndex20DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_INDEX60DZF":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeIndex60DZF(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_FINANCE_YGANNUAL":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeFinanceYgannual(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_FINANCE_TOTALVALUE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeFinanceTotalVale(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_FINANCE_REALLTVALUE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeFinanceRealltValue(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "COLUME_FINANCE_PDRATE":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getColumeFinancePdrate(decimalsNumberFormat, zhikongfang, stock, detailDataBean), itemWidth);
                break;
            case "MAX_UP_RATE_STOCK":
                updateItemOnlyText(itemsContainer.getChildAt(index), StockInfoManager.getLeadingStocks(itemsContainer.getContext(), stock, detailDataBean), itemWidth);
                break;
            // Unknown keys overwrite the cell with the fixed label text, and the click listener is
            // cleared.
            default:
                updateItemOnlyText(itemsContainer.getChildAt(index), "未对接", itemWidth);
                break;
        }
    }
}
