/*
 * Draws a compact intraday price preview. It paints a gradient-filled area under the price path, a
 * dashed grey reference line at the previous close, and the price line, coloured by whether the
 * last price is above, below or equal to the previous close. calcMaxMin must run first, because it
 * stores the trend, prices, preClose and the vertical range. A suspended stock gets a fixed band
 * of 10% either side of preClose. drawSection is empty, so no title is drawn.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.TrendPreview;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.TrendConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 69)
public class TrendPreviewDrawer extends BaseDrawer<Object> {

    private List<Double> prices;
    private Trend trend;

    private double preClose;

    public TrendPreviewDrawer(Object d) {
        super(d);
    }


    @Override
    public void calcMaxMin() {
        // Neither trend.data nor trend.info is null-checked here, so both must be present.
        trend = ((TrendPreview)data).getTrend();
        Trend.Data d = trend.data;
        prices = d.prices;

        preClose = trend.info.preClose;
        List<Double> refr = new ArrayList<Double>();
        refr.add(preClose);

        // preClose is part of the range, so the reference line stays on screen. The range is
        // padded by 0.7% of its span; for example, max 11 and min 9 give a span of 2 and a range
        // of 8.986 to 11.014.
        MaxMin maxMin = calcMaxMin(d.prices,refr);
        max = maxMin.max + (maxMin.max - maxMin.min) * 0.007;
        min = maxMin.min - (maxMin.max - maxMin.min) * 0.007;

        // For a suspended stock the padded range is replaced; for example, preClose 20 gives 18 to
        // 22.
        if(isTP(trend)){
            max = preClose + preClose * 0.1;
            min = preClose - preClose * 0.1;
        }

        setDisplaySideText(false);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        if(trend == null)    return;
        Trend.Data d = trend.data;
        Paint paint = new Paint();

        int colorCover =0;
        int colorLine =0;
        // With no prices, lastPrice equals preClose, so the neutral black colours are chosen.
        double lastPrice = (d.prices == null || d.prices.isEmpty()) ? preClose : d.prices.get(d.prices.size()-1);
        if(lastPrice > preClose){
            colorCover = TrendConfig.COLOR_COVER_RED;
            colorLine = TrendConfig.COLOR_UP;
        }else if(lastPrice < preClose){
            colorCover = TrendConfig.COLOR_COVER_GREEN;
            colorLine = TrendConfig.COLOR_DOWN;
        }else{
            colorCover = TrendConfig.COLOR_COVER_BLACK;
            colorLine = TrendConfig.COLOR_BLACK;
        }

        //画渐变线
        if(d.prices!=null && d.prices.size()!=0 && d.prices.size()>trend.callAuctionCount) {
            // The path starts at the first non-NaN price, and each later non-NaN price extends it
            // to its section midpoint.
            Path path = new android.graphics.Path();
            boolean started = false;
            for (int i = 0; i < d.prices.size(); i++) {
                double prices = d.prices.get(i);
                if (Double.isNaN(prices)) {
                    continue;
                }

                StockCanvasLayout.Section section = sections.get(i);

                if (!started) {
                    path.moveTo(section.mid, stockCanvas.getYaxis(prices));
                    started = true;
                } else {
                    path.lineTo(section.mid, stockCanvas.getYaxis(prices));
                }
                // At index callAuctionCount (when it is nonzero) the path is discarded and
                // restarted there, so earlier points are left out of the fill. For example, with
                // 15 such points, the fill starts at point 15. If that point is NaN, the continue
                // above skips it and no restart happens.
                if(trend.callAuctionCount!= 0 && i == trend.callAuctionCount){
                    path.reset();
                    path.moveTo(section.mid, stockCanvas.getYaxis(prices));
                }
            }
            // The gradient runs from fully transparent at the canvas bottom to colorCover at the
            // top.
            paint.setShader(new LinearGradient(0f, stockCanvas.getHeight(), 0f, 0f, Color.argb(0, 255, 255, 255), colorCover, Shader.TileMode.CLAMP));// 一个材质,打造出一个线性梯度沿著一条线。
            paint.setAlpha(235);
            paint.setStyle(Paint.Style.FILL);
            // A copy is closed downward: to the left edge of the last price's section at min,
            // across to the midpoint of section callAuctionCount, and back up to its price. The
            // size check above guarantees that this index exists in prices.
            android.graphics.Path drawPath = new android.graphics.Path(path);
            drawPath.lineTo(sections.get(prices.size()-1).l,stockCanvas.getYaxis(min));
            drawPath.lineTo(sections.get(trend.callAuctionCount).mid,stockCanvas.getYaxis(min));
            drawPath.lineTo(sections.get(trend.callAuctionCount).mid,stockCanvas.getYaxis(prices.get(trend.callAuctionCount)));
            canvas.drawPath(drawPath, paint);
        }

        //参考线
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[] { 6, 3 },1));
        paint.setStrokeWidth(1);
        // The inherited drawHorizontalLine draws the dashed line at preClose across the panel.
        drawHorizontalLine(canvas,preClose,paint);


        //走势线
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorLine);
        paint.setStrokeWidth(2);
        // The inherited drawLine draws the price line over the fill.
        drawLine(canvas, d.prices,paint);
    }

    /**
     * Returns true only when volume and amount are both 0 and close, high and low are either all 0
     * or all equal to preClose; a null trend or info returns false.
     */
    public static boolean isTP(Trend trend) {//停牌判断 用昨日收盘价填充
        if(trend==null||trend.info==null) return false;
        if(((trend.info.close==0&&trend.info.high==0&&trend.info.low==0)||
                (trend.info.close==trend.info.preClose&&
                        trend.info.high==trend.info.preClose&&
                        trend.info.low==trend.info.preClose)) &&
                trend.info.vol==0 && trend.info.amount==0)
            return true;
        return false;
    }
    /**
     * Left empty, so this drawer adds nothing per section, not even a title.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {

    }
}
