/*
 * Draws an intraday price chart on a stock canvas from a Trend taken from a TrendLine. calcMaxMin
 * must run before drawCanvas: it copies the trend's series into fields and sets a price range that
 * is symmetric around the previous close. drawCanvas then paints, in order: an optional shaded
 * call-auction block, a gradient fill under the price line, the previous-close line, per-section
 * bars from rgcs, the lead, average and price lines, the x-axis labels and the side labels.
 * drawSection separately draws a crosshair info box for the section under the crossline, reading
 * the same cached lists.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.TrendLine;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.R;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 42)
public class TrendDrawer extends BaseDrawer<Object> {

    /**
     * Filled by calcMaxMin from the trend data; drawSection indexes these lists by section, so
     * they must have been set before a crossline is shown.
     */
    private List<Double> prices;
    private List<Double> leads;
    private List<Double> vols;
    private List<Double> mas;
    private List<String> times;

    /**
     * Axis label texts; the first is drawn at the left edge and the last at the right edge, and
     * every middle entry only becomes a dashed vertical line.
     */
    private List<String> xaxis;

    /**
     * Stays null when the TrendLine has no trend, and drawCanvas then draws nothing.
     */
    private Trend trend;

    public TrendDrawer(Object values) {
        super(values);
    }

    @Override
    public void calcMaxMin() {
        // Assumes the drawer's data is a TrendLine; any other type throws ClassCastException here.
        this.trend = ((TrendLine) this.data).getTrend();
        if (trend == null) {
            return;
        }

        Trend.Data data = trend.data;
        this.times = data.times;
        this.prices = data.prices;
        this.leads = data.leads;
        this.vols = data.vols;
        this.mas = data.mas;
        this.xaxis = data.xaxis;
        double preClose = trend.info.preClose;

        // Adding the previous close as its own series makes the raw range cover it even when every
        // price sits on one side of it.
        List<Double> baseLine = new ArrayList<>();
        baseLine.add(preClose);
        MaxMin maxMin = calcMaxMin(data.prices, data.leads, data.mas, baseLine);

        // The range is re-centred on preClose so the close line lands in the vertical middle. For
        // example, preClose 10 with a raw range of 9.8 to 10.3 gives diff 0.45, so max is 10.45
        // and min is 9.55.
        double diff = getMaxMinDiff(maxMin.max, maxMin.min, preClose);
        this.max = preClose + diff;
        this.min = preClose - diff;

        // Side text is turned off through this call, and the price and percentage labels are drawn
        // by this class's own drawSideText instead.
        setDisplaySideText(false);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if (trend == null) {
            return;
        }
        Trend.Data data = trend.data;
        // A non-zero callAuctionCount means the first sections belong to the call auction, and
        // those are shaded before anything else is drawn.
        if (trend.callAuctionCount != 0) {
            drawCoverBlock(canvas);
        }

        if (data != null) {
            Paint paint = new Paint();
            Path path = new Path();
            // The fill is drawn only when there are more prices than auction sections, so at least
            // one price after the auction exists to anchor it.
            if (data.prices != null && data.prices.size() != 0 && data.prices.size() > trend.callAuctionCount) {
                for (int i = 0; i < data.prices.size(); i++) {
                    double price = data.prices.get(i);
                    // NaN prices are skipped, so the path joins the nearest valid points on either
                    // side of a gap.
                    if (Double.isNaN(price)) {
                        continue;
                    }
                    StockCanvasLayout.Section section = sections.get(i);

                    path.lineTo(section.mid, stockCanvas.getYaxis(price));
                    // At the first post-auction section the path is reset and restarted, so the
                    // filled area covers only regular trading and not the auction part.
                    if (trend.callAuctionCount != 0 && i == trend.callAuctionCount) {
                        path.reset();
                        path.moveTo(section.mid, stockCanvas.getYaxis(price));
                    }
                }
                // The gradient runs from transparent at the bottom of the canvas to a solid blue
                // at the top, and CLAMP keeps the end colours outside that span.
                Shader mShader = new LinearGradient(0, stockCanvas.getHeight(), 0, 0,
                        Color.argb(0, 0, 0, 0), Color.rgb(0, 92, 129), Shader.TileMode.CLAMP);
                paint.setShader(mShader);
                paint.setAlpha(235);
                paint.setStyle(Paint.Style.FILL);
                // The fill copies the line path and closes it down to the min level at the last
                // price's section, back along the bottom to the first post-auction section, and up
                // to that section's price.
                Path pathFill = new Path(path);

                pathFill.lineTo(sections.get(prices.size() - 1).l, stockCanvas.getYaxis(min));
                pathFill.lineTo(sections.get(trend.callAuctionCount).mid, stockCanvas.getYaxis(min));
                pathFill.lineTo(sections.get(trend.callAuctionCount).mid,
                        stockCanvas.getYaxis(prices.get(trend.callAuctionCount)));
                canvas.drawPath(pathFill, paint);
            }

            // One Paint is reused for the remaining layers, and each layer resets the style,
            // colour or width it needs.
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(2);
            double preClose = trend.info.preClose;
            // The previous close is drawn 2 px wide in grey, so it stands out from the 1 px series
            // lines drawn afterwards.
            drawHorizontalLine(canvas, preClose, paint);

            paint.setStyle(Paint.Style.FILL);
            List<Integer> rgcs = data.rgcs;
            if (rgcs != null) {
                for (int i = 0; i < rgcs.size(); i++) {
                    double rgc = rgcs.get(i);
                    StockCanvasLayout.Section section = sections.get(i);
                    float y = stockCanvas.getYaxis(preClose);
                    // Each bar grows from the previous-close line by height/200 per unit of rgc.
                    // For example, a 400 px canvas and an rgc of 10 give a 20 px bar upward, and
                    // negative values grow downward.
                    float y1 = (float) (y - stockCanvas.getHeight() / 200.0 * rgc);
                    // Zero falls into the down colour, but its bar has zero length.
                    if (rgc > 0) {
                        paint.setColor(TrendConfig.COLOR_UP);
                    } else {
                        paint.setColor(TrendConfig.COLOR_DOWN);
                    }
                    canvas.drawLine(section.mid, y, section.mid, y1, paint);
                }
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);

            // Lead and average lines are drawn before the price line so the price line ends up on
            // top.
            paint.setColor(TrendConfig.COLOR_LEAD);
            drawLine(canvas, data.leads, paint);

            paint.setColor(TrendConfig.COLOR_MA);
            drawLine(canvas, data.mas, paint);

            paint.setColor(TrendConfig.COLOR_PRICE);
            drawLine(canvas, data.prices, paint);
        }

        // Axis labels are skipped when the trend has no xaxis list, but the side labels are still
        // drawn below.
        if (xaxis != null) {
            drawXaxis(canvas, xaxis);
        }

        drawSideText(canvas);
    }

    /**
     * Shades the call-auction area from the first section's centre to the centre of the first
     * post-auction section, between the title bar and the bottom of the canvas.
     */
    private void drawCoverBlock(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TrendConfig.COLOR_COVER);
        canvas.drawRect(sections.get(0).mid, stockCanvas.getTitleHeight(), sections.get(trend.callAuctionCount).mid,
                stockCanvas.getHeight(), paint);
    }

    /**
     * Returns the half-height of the price range around baseline, capped at 10% of baseline. A
     * range already at or past that cap is returned unchanged. A smaller one gets 50% padding, and
     * a flat range gets 20% of baseline, both then clamped to the cap. With baseline 10 and a flat
     * series, 0.2 * 10 = 2 exceeds the cap of 1, so 1 is returned. With a zero or negative
     * baseline the cap is not above zero, so the first check returns diff as it is.
     */
    private double getMaxMinDiff(double max, double min, double baseline) {
        double diff = Math.max(Math.abs(max - baseline), Math.abs(min - baseline));
        double stepLimit = 10 * baseline / 100;
        if (diff >= stepLimit) {
            return diff;
        }
        diff += 0.5 * diff;
        if (diff == 0) {
            if (baseline == 0) {
                diff = 1;
            } else {
                diff = 0.2 * baseline;
            }
        }
        if (diff < stepLimit) {
            return diff;
        }
        return stepLimit;
    }

    /**
     * Lays out the axis: the first text sits at the left edge, the last text is right-aligned, and
     * the middle entries become dashed lines spaced by step. The spacing depends on whether
     * auction and after-trading sections are present.
     */
    private void drawXaxis(Canvas canvas, List<String> texts) {
        if (trend.callAuctionCount == 0) {
            float step;
            if (trend.afterTradingCount != 0) {
                // With after-trading sections, the middle lines end exactly at the last regular
                // section. For example, a section centre of 800 and 5 texts give step 266.7, so
                // lines fall at 266.7, 533.3 and 800.
                step = sections.get(sections.size() - 1 - trend.afterTradingCount).mid / (texts.size() - 2);
            } else {
                // Without after-trading sections, the lines are spread evenly over the full width.
                // For example, 5 texts on a 1000 px canvas put lines at 250, 500 and 750.
                step = (float) canvas.getWidth() / (texts.size() - 1);
            }
            Paint paint = new Paint();
            paint.setColor(TrendConfig.COLOR_VERTICAL_LINE);
            paint.setTextSize(
                    stockCanvas.getResources().getDimensionPixelSize(R.dimen.stockcanvas_trend_xaxis));
            // Dashes are 6 px on and 3 px off with a phase of 1. The effect is set only in the
            // line branches, but it stays on the Paint for later texts.
            DashPathEffect effects = new DashPathEffect(new float[] { 6, 3 }, 1);
            for (int i = 0; i < texts.size(); i++) {
                String text = texts.get(i);
                if (i == 0) {
                    canvas.drawText(text, 1, stockCanvas.getHeight() - 1, paint);

                } else if (i == texts.size() - 1) {
                    canvas.drawText(text, canvas.getWidth() - paint.measureText(text),
                            stockCanvas.getHeight() - 1, paint);
                } else {
                    paint.setPathEffect(effects);
                    canvas.drawLine(step * i, stockCanvas.getTitleHeight(), step * i,
                            stockCanvas.getHeight(), paint);
                }
            }
        } else {
            float step;
            if (trend.afterTradingCount != 0) {
                step = (sections.get(sections.size() - 1 - trend.afterTradingCount).mid
                        - sections.get(trend.callAuctionCount).mid) / (texts.size() - 3);
            } else {
                // Without after-trading sections, the span to the right edge is split into
                // texts.size() - 2 steps. For example, width 1000, an auction edge at 100 and 6
                // texts give step 225 and lines at 100, 325, 550 and 775.
                step = (canvas.getWidth() - sections.get(trend.callAuctionCount).mid) / (texts.size() - 2);
            }
            Paint paint = new Paint();
            paint.setColor(TrendConfig.COLOR_VERTICAL_LINE);
            paint.setTextSize(
                    stockCanvas.getResources().getDimensionPixelSize(R.dimen.stockcanvas_trend_xaxis));
            DashPathEffect effects = new DashPathEffect(new float[] { 6, 3 }, 1);
            for (int i = 0; i < texts.size(); i++) {
                String text = texts.get(i);
                if (i == 0) {
                    canvas.drawText(text, 1, stockCanvas.getHeight() - 1, paint);

                } else if (i == texts.size() - 1) {
                    canvas.drawText(text, canvas.getWidth() - paint.measureText(text),
                            stockCanvas.getHeight() - 1, paint);
                } else if (i == 1) {
                    paint.setPathEffect(effects);
                    canvas.drawLine(sections.get(trend.callAuctionCount).mid, stockCanvas.getTitleHeight(),
                            sections.get(trend.callAuctionCount).mid, stockCanvas.getHeight(), paint);
                } else {
                    paint.setPathEffect(effects);
                    // Offsets are counted from the auction boundary, so i - 1 steps past it.
                    canvas.drawLine(sections.get(trend.callAuctionCount).mid + step * (i - 1),
                            stockCanvas.getTitleHeight(),
                            sections.get(trend.callAuctionCount).mid + step * (i - 1),
                            stockCanvas.getHeight(), paint);
                }
            }
        }
        // drawCanvas also calls drawSideText after this method, so with an xaxis list the side
        // labels are painted twice at the same positions.
        drawSideText(canvas);
    }

    /**
     * Draws five labels at quarter intervals from max to min: prices on the left, and on the right
     * their percentage change from the previous close.
     */
    private void drawSideText(Canvas canvas) {

        // These extremes mean no range has been computed, so nothing is labelled.
        if (max == Double.MAX_VALUE && min == (-Double.MAX_VALUE)) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(stockCanvas.getResources().getDimensionPixelSize(R.dimen.stockcanvas_trend_xaxis));

        // Because the range is symmetric, max - 2 * step equals preClose. For example, 10.45 to
        // 9.55 gives rows 10.45, 10.225, 10.00, 9.775 and 9.55, with rates of +4.5%, +2.25%, 0%,
        // -2.25% and -4.5%.
        float step = (float) ((max - min) / 4.0);
        float mStep = (float) ((stockCanvas.getHeight() - stockCanvas.getTitleHeight()) / 4.0);

        // 绘制左侧价格
        paint.setColor(TrendConfig.COLOR_UP);
        // The top row is pushed down by one text height so it sits below the title. The bottom row
        // is lifted by one text height so it stays above the canvas edge.
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max), 1,
                1 + stockCanvas.getTitleHeight() + stockCanvas.getTextHeight(paint), paint);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max - step), 1,
                1 + stockCanvas.getTitleHeight() + mStep, paint);

        paint.setColor(Color.GRAY);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max - 2 * step), 1,
                1 + stockCanvas.getTitleHeight() + 2 * mStep, paint);

        paint.setColor(TrendConfig.COLOR_DOWN);
        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), max - 3 * step), 1,
                1 + stockCanvas.getTitleHeight() + 3 * mStep, paint);

        canvas.drawText(NumberUtil.format(stockCanvas.getContext(), min), 1,
                1 + stockCanvas.getTitleHeight() + 4 * mStep - stockCanvas.getTextHeight(paint), paint);

        // 绘制右侧涨跌幅

        paint.setColor(TrendConfig.COLOR_UP);
        canvas.drawText(getRate(max), canvas.getWidth() - getTextWidth(getRate(max), paint),
                1 + stockCanvas.getTitleHeight() + stockCanvas.getTextHeight(paint), paint);
        canvas.drawText(getRate(max - step), canvas.getWidth() - getTextWidth(getRate((max - step)), paint),
                1 + stockCanvas.getTitleHeight() + mStep, paint);

        paint.setColor(Color.GRAY);
        // The middle right label uses preClose directly, which is the same value as max - 2 *
        // step.
        canvas.drawText(getRate(trend.info.preClose),
                canvas.getWidth() - getTextWidth(getRate(trend.info.preClose), paint),
                1 + stockCanvas.getTitleHeight() + 2 * mStep, paint);

        paint.setColor(TrendConfig.COLOR_DOWN);
        canvas.drawText(getRate((max - 3 * step)), canvas.getWidth() - getTextWidth(getRate(max - 3 * step), paint),
                1 + stockCanvas.getTitleHeight() + 3 * mStep, paint);
        canvas.drawText(getRate(min), canvas.getWidth() - getTextWidth(getRate(min), paint),
                1 + stockCanvas.getTitleHeight() + 4 * mStep - stockCanvas.getTextHeight(paint), paint);
    }

    /**
     * Draws the crosshair info box for the section under the crossline, but only when the
     * crossline is on and prices exist.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(stockCanvas.getStockInfoSize());
        if (stockCanvas.isDisplayCrossline() && prices != null && prices.size() != 0) {
            int index = getDisplaySectionIndex(section);
            // Indexes past the last price are clamped to the last one, so hovering over sections
            // without data shows the latest values. times, vols and any lead or average list must
            // be at least as long as prices.
            if (index >= prices.size() - 1) {
                index = prices.size() - 1;
            }
            Resources res = stockCanvas.getContext().getResources();
            String time = res.getString(R.string.fenshicanvas_crossline_time) + times.get(index);
            String priceLabel = res.getString(R.string.fenshicanvas_crossline_price);
            String price = NumberUtil.format(stockCanvas.getContext(), prices.get(index));

            // 领先线或均价的标签与数值，沪深市场下两者都没有时为空
            String maLabel;
            String ma;
            // For the MARKET_GN market, the lead series is preferred, then the average series, and
            // otherwise the extra row is left blank. Other markets always get a lead label,
            // showing 0.0 when there is no lead data.
            if (MarketUtil.market == MarketUtil.MARKET_GN) {
                if (leads != null) {
                    maLabel = res.getString(R.string.fenshicanvas_crossline_lead);
                    ma = NumberUtil.format(stockCanvas.getContext(), leads.get(index));
                } else if (mas != null) {
                    maLabel = "均价:";
                    ma = NumberUtil.format(stockCanvas.getContext(), mas.get(index));
                } else {
                    maLabel = "";
                    ma = "";
                }
            } else if (leads != null) {
                maLabel = res.getString(R.string.fenshicanvas_crossline_lead);
                ma = NumberUtil.format(stockCanvas.getContext(), leads.get(index));
            } else {
                maLabel = res.getString(R.string.fenshicanvas_crossline_lead);
                ma = NumberUtil.format(stockCanvas.getContext(), 0.0);
            }

            String rise = getRise(prices.get(index));
            String rate = getRate(prices.get(index));
            String vol = res.getString(R.string.fenshicanvas_crossline_vol)
                    + NumberUtil.format(stockCanvas.getContext(), vols.get(index));

            // The box width is the widest line it will show. Non-GN markets show only time, price
            // and volume.
            float maxTextWidth = 0;
            if (MarketUtil.market == MarketUtil.MARKET_GN) {
                if (!(maLabel + ma).equals("")) {
                    maxTextWidth = getCrossLineWidth(new String[] { time, priceLabel + price, maLabel + ma,
                            "涨跌:" + rise, "涨跌幅:" + rate, vol }, paint);
                } else {
                    maxTextWidth = getCrossLineWidth(new String[] { time, priceLabel + price, "涨跌:" + rise,
                            "涨跌幅:" + rate, vol }, paint);
                }
            } else {
                maxTextWidth = getCrossLineWidth(new String[] { time, priceLabel + price, vol }, paint);
            }

            // 计算绘制指定地点
            final float left = 5;
            float top = stockCanvas.getTitleHeight();
            float bottom = 0;
            // Rows are placed at top + k * s, with s = (bottom - top) / number of rows. bottom is
            // a multiple of the text height: 6 for five rows, 7 for six rows and 4 for three rows.
            if (MarketUtil.market == MarketUtil.MARKET_GN) {
                if (maLabel.equals("")) {
                    bottom = 6 * stockCanvas.getTextHeight(paint);
                    float s = (bottom - top) / 5;
                    final float space = 10;
                    float right = left + maxTextWidth + space;

                    // 获取时间区的矩形坐标
                    float rect_left = left;
                    float rect_right = right;
                    // If the crosshair falls inside the default box on the left, the box is moved
                    // to the right edge so it doesn't cover the point being inspected.
                    if (section.mid > left && section.mid < right) {
                        rect_left = stockCanvas.getWidth() - maxTextWidth;
                        rect_right = stockCanvas.getWidth();
                    }

                    paint.setColor(Color.argb(220, 106, 106, 106));
                    canvas.drawRect(rect_left, top, rect_right, bottom + space, paint);

                    paint.setColor(Color.WHITE);
                    canvas.drawText(time, rect_left + 1, top + 1 * s, paint);
                    canvas.drawText(priceLabel, rect_left + 1, top + 2 * s, paint);
                    canvas.drawText("涨跌:", rect_left + 1, top + 3 * s, paint);
                    canvas.drawText("涨跌幅:", rect_left + 1, top + 4 * s, paint);
                    canvas.drawText(vol, rect_left + 1, top + 5 * s, paint);
                    // The price, rise and rate values are red at or above the previous close and
                    // green below it. Each value is drawn just right of its label's measured
                    // width.
                    if (prices.get(index) - trend.info.preClose >= 0) {
                        paint.setColor(Color.RED);
                    } else {
                        paint.setColor(Color.GREEN);
                    }
                    canvas.drawText(price, rect_left + 1 + getTextWidth(priceLabel, paint), top + 2 * s, paint);
                    canvas.drawText(rise, rect_left + 1 + getTextWidth("涨跌:", paint), top + 3 * s, paint);
                    canvas.drawText(rate, rect_left + 1 + getTextWidth("涨跌幅:", paint), top + 4 * s, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(vol, rect_left + 1, top + 5 * s, paint);
                } else {
                    bottom = 7 * stockCanvas.getTextHeight(paint);
                    float s = (bottom - top) / 6;
                    final float space = 10;
                    float right = left + maxTextWidth + space;

                    // 获取时间区的矩形坐标
                    float rect_left = left;
                    float rect_right = right;
                    if (section.mid > left && section.mid < right) {
                        rect_left = stockCanvas.getWidth() - maxTextWidth;
                        rect_right = stockCanvas.getWidth();
                    }

                    paint.setColor(Color.argb(220, 106, 106, 106));
                    canvas.drawRect(rect_left, top, rect_right, bottom + space, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(time, rect_left + 1, top + 1 * s, paint);
                    canvas.drawText(priceLabel, rect_left + 1, top + 2 * s, paint);

                    canvas.drawText("涨跌:", rect_left + 1, top + 4 * s, paint);

                    canvas.drawText("涨跌幅:", rect_left + 1, top + 5 * s, paint);

                    canvas.drawText(maLabel, rect_left + 1, top + 3 * s, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(vol, rect_left + 1, top + 6 * s, paint);
                    // 显示内容
                    if (prices.get(index) - trend.info.preClose >= 0) {
                        paint.setColor(Color.RED);
                    } else {
                        paint.setColor(Color.GREEN);
                    }
                    canvas.drawText(price, rect_left + 1 + getTextWidth(priceLabel, paint), top + 2 * s, paint);
                    canvas.drawText(rise, rect_left + 1 + getTextWidth("涨跌:", paint), top + 4 * s, paint);
                    canvas.drawText(rate, rect_left + 1 + getTextWidth("涨跌幅:", paint), top + 5 * s, paint);
                    // The -1.0 default is only kept when neither list exists, and maLabel is then
                    // empty, so this branch is not taken in that case.
                    Double val = -1.0;
                    if (leads != null) {
                        val = leads.get(index);
                    } else if (mas != null) {
                        val = mas.get(index);
                    }
                    // When the value equals preClose, no colour is set, so it keeps the red or
                    // green chosen for the price.
                    if (val > trend.info.preClose) {
                        paint.setColor(Color.RED);
                    } else if (val < trend.info.preClose) {
                        paint.setColor(Color.GREEN);
                    }
                    canvas.drawText(ma, rect_left + 1 + getTextWidth(maLabel, paint), top + 3 * s, paint);

                    paint.setColor(Color.WHITE);
                    canvas.drawText(vol, rect_left + 1, top + 6 * s, paint);
                }
            } else {
                // Non-GN markets use a three-row box: time, price with its label, and volume.
                bottom = 4 * stockCanvas.getTextHeight(paint);
                final float s = (bottom - top) / 3;
                float right = left + maxTextWidth + 10;
                // 获取时间区的矩形坐标
                float rect_left = left;
                float rect_right = right;
                if (section.mid > left && section.mid < right) {
                    rect_left = stockCanvas.getWidth() - maxTextWidth;
                    rect_right = stockCanvas.getWidth();
                }

                paint.setColor(Color.argb(220, 106, 106, 106));
                canvas.drawRect(rect_left, top, rect_right, bottom + 10, paint);

                paint.setColor(Color.WHITE);
                canvas.drawText(time, rect_left + 1, top + 1 * s, paint);
                canvas.drawText(priceLabel + price, rect_left + 1, top + 2 * s, paint);
                canvas.drawText(vol, rect_left + 1, top + 3 * s, paint);
            }
        }
    }

    /**
     * Returns the width of the widest string as measured by paint, or 0 for an empty array.
     */
    private float getCrossLineWidth(String[] texts, Paint paint) {
        float width = 0;
        for (int i = 0; i < texts.length; i++) {
            float w = getTextWidth(texts[i], paint);
            if (w > width) {
                width = w;
            }
        }
        return width;
    }

    private float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    /**
     * Absolute change from the previous close, formatted by NumberUtil.
     */
    private String getRise(Double price) {
        return NumberUtil.format(stockCanvas.getContext(), price - trend.info.preClose);
    }

    /**
     * Percentage change from the previous close. For example, price 10.45 against a close of 10
     * gives 4.5 before formatting. A zero preClose gives an infinite or NaN ratio in double
     * arithmetic.
     */
    private String getRate(Double price) {
        return NumberUtil.format(stockCanvas.getContext(), (price - trend.info.preClose) / trend.info.preClose * 100)
                + "%";
    }

}
