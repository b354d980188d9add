/*
 * Draws a price chart from an ATRChannelBreakout result. calcMaxMin copies the indicator's series
 * into per-bar lists and sets a padded price range. drawCanvas then paints hollow candles colored
 * by the sign of the W series. Next come three polylines: the channel line in red, the same line
 * again in purple on segments gated by A1X, and the hold line in blue. Last, one pass per flag
 * series places a fixed text label above the high or below the low of each flagged bar.
 * drawSection writes the stock name, cycle, indicator name and the hold-line value into the title
 * strip. All drawing reads fields set in calcMaxMin, so it has to run first, and every series is
 * indexed by the same position as klineValues and sections.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.ATRChannelBreakout;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.TurtleBaseConfig;

import java.util.List;

@Drawer(id = 49)
public class ATRChannelBreakoutDrawer extends StockBaseDrawer {

    private List<Double> closeSeries;
    private List<Double> holdLineSign;
    private List<Double> bitterToSweetFlags;
    private List<Double> forceFlags;
    private List<Double> escapeFlags;
    private List<Double> smallBullFlags;
    private List<Double> holdLineAboveFlags;
    private List<Double> hardGainFlags;
    private List<Double> blackHorseFlags;
    private List<Double> goldenBeamFlags;
    private List<Double> bottomBreakFlags;
    private List<Double> buildCompleteFlags;
    private List<Double> dangerFlags;
    /**
     * Series A1. It is drawn as the blue line and quoted in the title.
     */
    private List<Double> holdLine;
    /**
     * Series G1 is never drawn itself. A NaN in it hides the red and purple channel-line points at
     * that bar.
     */
    private List<Double> trailLine;
    private List<Double> LINE2;
    private List<Double> QIANG;
    private List<Double> topDownFlags;
    private List<Double> extremeRiskFlags;
    /**
     * Series ZSX, plotted as the red line with the purple overlay.
     */
    private List<Double> channelLine;
    private List<Double> LINE1;
    private List<Double> diffSeries;
    private List<Double> highSeries;
    private List<Double> lowSeries;
    ATRChannelBreakout atrChannelBreakout;

    public ATRChannelBreakoutDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        // The cast requires data to be an ATRChannelBreakout.
        atrChannelBreakout = (ATRChannelBreakout) data;
        diffSeries = subList(atrChannelBreakout.W);
        highSeries = subList(atrChannelBreakout.H);
        lowSeries = subList(atrChannelBreakout.L);
        closeSeries = subList(atrChannelBreakout.C);

        holdLine = subList(atrChannelBreakout.A1);
        holdLineSign = subList(atrChannelBreakout.A1X);

        trailLine = subList(atrChannelBreakout.G1);
        channelLine = subList(atrChannelBreakout.ZSX);

        bitterToSweetFlags = subList(atrChannelBreakout.KJGL);
        forceFlags = subList(atrChannelBreakout.X8);
        escapeFlags = subList(atrChannelBreakout.HMQB);
        smallBullFlags = subList(atrChannelBreakout.XIAONIU);
        holdLineAboveFlags = subList(atrChannelBreakout.ZSCGX);
        hardGainFlags = subList(atrChannelBreakout.JHND);
        blackHorseFlags = subList(atrChannelBreakout.NGMD);
        goldenBeamFlags = subList(atrChannelBreakout.ZJL);
        QIANG = subList(atrChannelBreakout.QIANG);
        topDownFlags = subList(atrChannelBreakout.QDZX);
        extremeRiskFlags = subList(atrChannelBreakout.FCWX);
        dangerFlags = subList(atrChannelBreakout.WX);
        buildCompleteFlags = subList(atrChannelBreakout.JCWB);
        bottomBreakFlags = subList(atrChannelBreakout.DBDL);

        // The range covers highs, lows, closes and both plotted price lines, so none of them runs
        // off the chart. The flag series and W play no part in it.
        MaxMin maxMin = calcMaxMin(highSeries,lowSeries,closeSeries,channelLine,holdLine);
        // The range is padded by 2% above and 3% below. For example, a max of 50 and a min of 40
        // become 51 and 38.8.
        max = maxMin.max * 1.02f;
        min = maxMin.min * 0.97f;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        // STROKE makes every candle a hollow outline. The paint keeps this style, and the width of
        // 2 set later, through all three lines until it is reset.
        paint.setStyle(Paint.Style.STROKE);

        // The loop is bounded by the size of diffSeries, so klineValues and sections need at least
        // that many entries.
        for (int i = 0; i < diffSeries.size(); i++) {
            double diff = diffSeries.get(i);

            KlineValue klineValue = klineValues.get(i);
            StockCanvasLayout.Section section = sections.get(i);

            double close = klineValue.getClose();
            double open = klineValue.getOpen();
            double high = klineValue.getHigh();
            double low = klineValue.getLow();

            // Color comes from the sign of W, not from close versus open. A negative value is red;
            // otherwise the bar is green when mKlineColor is "dark" and black in any other case.
            if (0 > diff) {
                paint.setColor(Color.RED);
            } else {
                if (TurtleBaseConfig.mKlineColor.equals("dark")) {
                    paint.setColor(Color.GREEN);
                } else {
                    paint.setColor(Color.BLACK);
                }
            }

            float top, bottom;
            // A candle with close == open takes the else branch, which gives the same top and
            // bottom. The check below then gives it one pixel of height.
            if (close > open) {
                top = stockCanvas.getYaxis(close);
                bottom = stockCanvas.getYaxis(open);
            } else {
                top = stockCanvas.getYaxis(open);
                bottom = stockCanvas.getYaxis(close);
            }

            // keep flat candles visible
            if (Math.abs(top - bottom) < 1) {
                bottom += 1;
            }

            canvas.drawRect(section.l, top, section.r, bottom, paint);
            // The upper wick runs from the high to the body top and the lower wick from the body
            // bottom to the low, both on the section's midline.
            canvas.drawLine(section.mid, stockCanvas.getYaxis(high), section.mid, top, paint);
            canvas.drawLine(section.mid, bottom, section.mid, stockCanvas.getYaxis(low), paint);
        }
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        Path path = new Path();
        boolean start_draw1 = false;
        // Bars whose trailLine value is NaN are skipped. lineTo still joins the next valid bar to
        // the last one, so the red line bridges such gaps rather than breaking at them.
        for (int i = 0; i < channelLine.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            double trail = trailLine.get(i);
            double value = channelLine.get(i);
            if(!Double.isNaN(trail)){
                if(!start_draw1){
                    start_draw1 = true;
                    path.moveTo(section.mid,stockCanvas.getYaxis(value));
                }else{
                    path.lineTo(section.mid, stockCanvas.getYaxis(value));
                }
            }
        }
        canvas.drawPath(path,paint);
        path.reset();

        paint.setColor(Color.parseColor("#ae1cff"));
        boolean start_draw = false;
        // Retraces channelLine in purple over the red line. Each segment is drawn only when the
        // bar it ends on has A1X >= 0; a negative value just moves the pen there. The loop runs to
        // the size of holdLineSign but also reads channelLine and trailLine at the same index, so
        // those need as many entries.
        for (int i = 0; i < holdLineSign.size(); i++) {
            double change = holdLineSign.get(i);
            double value = channelLine.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            double trail = trailLine.get(i);
            if(!Double.isNaN(trail)){
                if(!start_draw){
                    start_draw = true;
                    path.moveTo(section.mid, stockCanvas.getYaxis(value));
                }else{
                    if(change >= 0){
                        path.lineTo(section.mid, stockCanvas.getYaxis(value));
                    }else{
                        path.moveTo(section.mid, stockCanvas.getYaxis(value));
                    }
                }
            }
        }
        canvas.drawPath(path, paint);
        path.reset();

        paint.setColor(Color.parseColor("#007fff"));
        boolean start = false;
        // The same sign rule is applied to holdLine, but with no NaN check, so the first bar
        // always starts the path.
        for (int i = 0; i < holdLineSign.size(); i++) {
            double change = holdLineSign.get(i);
            double holdHandle = holdLine.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if(!start){
                start = true;
                path.moveTo(section.mid, stockCanvas.getYaxis(holdHandle));
            }else{
                if(change >= 0){
                    path.lineTo(section.mid, stockCanvas.getYaxis(holdHandle));
                }else{
                    path.moveTo(section.mid, stockCanvas.getYaxis(holdHandle));
                }
            }
        }
        canvas.drawPath(path, paint);
        // reset returns the paint to its defaults, dropping the stroke style and width, so the
        // labels below are drawn as filled text at the stock-info size.
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());

        paint.setColor(Color.parseColor("#ffab0e"));//苦尽甘来
        // Each flag series gets its own pass in one color. With the default left alignment, text
        // starts at the section's midline. Labels tied to the low are pushed down by one text
        // height so that they sit under the bar.
        for (int i = 0; i < bitterToSweetFlags.size(); i++) {
           double flag = bitterToSweetFlags.get(i);
           if(flag == 1){
               KlineValue kline = klineValues.get(i);
               canvas.drawText("苦尽甘来", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
           }
        }
        paint.setColor(Color.parseColor("#f50090"));//主力想跑
        for (int i = 0; i < forceFlags.size(); i++) {
            double flag = forceFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                // Labels tied to the high use it as their baseline, so the text sits above the
                // bar's top.
                canvas.drawText("主力想跑", sections.get(i).mid, stockCanvas.getYaxis(kline.getHigh()), paint);
            }
        }
        paint.setColor(Color.parseColor("#0000ff"));//逃命
        for (int i = 0; i < escapeFlags.size(); i++) {
            double flag = escapeFlags.get(i);
            // This series fires on any positive value, while every other flag pass here requires
            // exactly 1.
            if(flag > 0){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("逃命", sections.get(i).mid, stockCanvas.getYaxis(kline.getHigh()),paint);
            }
        }
        paint.setColor(Color.parseColor("#cc33ff"));//小牛
        for (int i = 0; i < smallBullFlags.size(); i++) {
            double flag = smallBullFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("小牛", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.parseColor("#3366ff"));//站上持股线
        for (int i = 0; i < holdLineAboveFlags.size(); i++) {
            double flag = holdLineAboveFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("站上持股线", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.BLUE);//机会难得
        for (int i = 0; i < hardGainFlags.size(); i++) {
            double flag = hardGainFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("机会难得", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.parseColor("#7f7773"));   //黑马出世
        for (int i = 0; i < blackHorseFlags.size(); i++) {
            double flag = blackHorseFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("黑马出世", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.parseColor("#9900ff"));   //紫金梁
        for (int i = 0; i < goldenBeamFlags.size(); i++) {
            double flag = goldenBeamFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("紫金梁", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.RED);   //买
        // The QIANG series is placed under the low like the other low-anchored labels.
        for (int i = 0; i < QIANG.size(); i++) {
            double flag = QIANG.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("买", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }

        paint.setColor(Color.parseColor("#333399"));   //穹顶之下
        // The passes for QDZX, FCWX and WX anchor at the high, so these labels can stack over one
        // another when several fire on the same bar.
        for (int i = 0; i < topDownFlags.size(); i++) {
            double flag = topDownFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("穹顶之下", sections.get(i).mid, stockCanvas.getYaxis(kline.getHigh()), paint);
            }
        }

        paint.setColor(Color.BLUE);   //非常危险
        for (int i = 0; i < extremeRiskFlags.size(); i++) {
            double flag = extremeRiskFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("非常危险", sections.get(i).mid, stockCanvas.getYaxis(kline.getHigh()), paint);
            }
        }
        paint.setColor(Color.BLACK);   //危险
        for (int i = 0; i < dangerFlags.size(); i++) {
            double flag = dangerFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("危险", sections.get(i).mid, stockCanvas.getYaxis(kline.getHigh()), paint);
            }
        }
        paint.setColor(Color.MAGENTA);   //建仓完毕
        for (int i = 0; i < buildCompleteFlags.size(); i++) {
            double flag = buildCompleteFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("建仓完毕", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
        paint.setColor(Color.parseColor("#006666"));   //跌不动了
        // The DBDL label is placed under the low, like the JCWB label before it.
        for (int i = 0; i < bottomBreakFlags.size(); i++) {
            double flag = bottomBreakFlags.get(i);
            if(flag == 1){
                KlineValue kline = klineValues.get(i);
                canvas.drawText("跌不动了", sections.get(i).mid, stockCanvas.getYaxis(kline.getLow()) + getTextHeight(paint), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // The index picks the bar for the section passed in, and holdLine is read there for the
        // second title.
        int index = getDisplaySectionIndex(section);

        Title title = new Title();
        // The heading joins the stock name, the current cycle text and the indicator name.
        title.text = atrChannelBreakout.getKlineData().getStock().getName()
                + "(" + getCycleText() + ")  " + atrChannelBreakout.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        Title title1 = new Title();
        title1.text = " 持股线:" + NumberUtil.format(stockCanvas.getContext(), holdLine.get(index));
        // Uses the same color as the blue hold line, which ties this value to that line on the
        // chart.
        title1.color = Color.parseColor("#007fff");
        titles.add(title1);

        stockCanvas.drawTitle(canvas, titles);
    }
}
