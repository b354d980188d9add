/*
 * Draws a candlestick panel overlaid with a dashed MA5 line, orange MA5 segments where REFMA5 is
 * 1, text markers where YAOZHANG or FANTAN is 1, and labelled points from the Fractal result's
 * vecResult list. calcMaxMin casts the shared data, slices the four series with subList and widens
 * the MA5 range to each visible candle's high and low. drawCanvas then paints, in order, an
 * optional gradient background, the candles, the two MA5 paths, the text markers, and the
 * vecResult labels and lines, stroking the zigzag paths built from those points last. drawSection
 * writes a single title with stock name, cycle text and indicator name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.dradetro.baseindicator.Fractal;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.TurtleBaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示K线数据+买卖点
 *
 */

@Drawer(id = 53)
public class FractalDrawer extends StockBaseDrawer {

    /**
     * Assigned in calcMaxMin and read by drawSection for the stock and indicator names, so
     * calcMaxMin must run before drawing.
     */
    Fractal fractal;
    /**
     * Taken as is, without subList, so each pos indexes getAllKlineValues and is compared with
     * section index values rather than with the visible lists.
     */
    private List<Fractal.FXTypePoint> vecResult;
    /**
     * Sliced with subList and read by the same index i as sections and klineValues in drawCanvas,
     * so they must be at least as long as each loop that reads them.
     */
    private List<Double> MA5, REFMA5, YAOZHANG, FANTAN;

    public FractalDrawer(Object data) {
        super(data);
        this.priority = 103;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        fractal = (Fractal) data;
        vecResult = fractal.vecResult;
        MA5 = subList(fractal.MA5);
        REFMA5 = subList(fractal.REFMA5);
        YAOZHANG = subList(fractal.YAOZHANG);
        FANTAN = subList(fractal.FANTAN);
        // The range starts from MA5 and is widened by every candle's high and low so no wick
        // leaves the panel. For example, MA5 spanning 10.2 to 10.8 with a candle high of 11.0 and
        // low of 9.9 gives max 11.0 and min 9.9.
        MaxMin mm = calcMaxMin(MA5);
        max = mm.max;
        min = mm.min;
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue kline = klineValues.get(i);
            if (kline.getHigh() > max) {
                max = kline.getHigh();
            }
            if (kline.getLow() < min) {
                min = kline.getLow();
            }
        }
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint p = new Paint();
        // The gradient fill is drawn only when displayBgColor is set and the scheme is not "dark";
        // it covers the area below the title, blending two fixed colours from top to bottom at
        // alpha 235.
        if (TurtleBaseConfig.displayBgColor && !TurtleBaseConfig.mKlineColor.equals("dark")) {
            Paint paint = new Paint();
            Shader shader = new LinearGradient(0, stockCanvas.getTitleHeight(), 0, stockCanvas.getHeight(), Color.rgb(10, 10, 100), Color.rgb(10, 200, 200), Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAlpha(235);
            Path path = new Path();
            path.moveTo(0, stockCanvas.getTitleHeight());
            path.lineTo(stockCanvas.getWidth(), stockCanvas.getTitleHeight());
            path.lineTo(stockCanvas.getWidth(), stockCanvas.getHeight());
            path.lineTo(0, stockCanvas.getHeight());
            path.lineTo(0, stockCanvas.getTitleHeight());
            canvas.drawPath(path, paint);
        }
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue kline = klineValues.get(i);
            float top, bottom;
            // A candle counts as rising when close exceeds open, or when they are equal and
            // getRise is zero or more. A rising body's top is the close and a falling body's top
            // is the open.
            if (kline.getClose() > kline.getOpen() || (kline.getClose() == kline.getOpen() && kline.getRise() >= 0)) {
                // The "normal" and "dark" schemes use the KlineConfig colours; any other scheme
                // draws rising candles white and falling candles black.
                if (TurtleBaseConfig.mKlineColor.equals("normal") || TurtleBaseConfig.mKlineColor.equals("dark")) {
                    p.setColor(KlineConfig.COLOR_RISING);//涨
                } else {
                    p.setColor(Color.WHITE);//涨
                }
                top = stockCanvas.getYaxis(kline.getClose());
                bottom = stockCanvas.getYaxis(kline.getOpen());
            } else {
                if (TurtleBaseConfig.mKlineColor.equals("normal") || TurtleBaseConfig.mKlineColor.equals("dark")) {
                    p.setColor(KlineConfig.COLOR_FALLING);//跌
                } else {
                    p.setColor(Color.BLACK);//跌
                }
                top = stockCanvas.getYaxis(kline.getOpen());
                bottom = stockCanvas.getYaxis(kline.getClose());
            }
            // A body one pixel tall or less is made one pixel taller so a flat candle still shows;
            // for example, top 200.0 and bottom 200.4 become top 200.0 and bottom 201.4.
            if (Math.abs(bottom - top) <= 1) {
                bottom += 1;
            }
            //画上影线
            canvas.drawLine(section.mid, stockCanvas.getYaxis(kline.getHigh()), section.mid, top, p);
            //画实体
            canvas.drawRect(section.l, top, section.r, bottom, p);
            //画下影线
            canvas.drawLine(section.mid, bottom, section.mid, stockCanvas.getYaxis(kline.getLow()), p);
        }
        // MA5 is drawn green and dashed, 8 px on and 8 px off. NaN values are skipped and the path
        // joins the next valid point, so gaps are bridged rather than left open.
        p.setColor(Color.parseColor("#00A600"));
        p.setStyle(Paint.Style.STROKE);
        Path macdPath = new Path();
        DashPathEffect pathEffect = new DashPathEffect(new float[]{8f, 8f}, 8);
        p.setPathEffect(pathEffect);
        // The first valid point starts the path with moveTo; every later valid point extends it
        // with lineTo.
        boolean sflowok = false;
        for (int i = 0; i < MA5.size(); i++) {
            double value = MA5.get(i);
            if (!Double.isNaN(value)) {
                StockCanvasLayout.Section section = sections.get(i);
                if (sflowok == false) {
                    macdPath.moveTo(section.mid, stockCanvas.getYaxis(value));
                    sflowok = true;
                } else {
                    macdPath.lineTo(section.mid, stockCanvas.getYaxis(value));
                }
            }
        }
        canvas.drawPath(macdPath, p);
        // The same Path object is cleared and reused for the REFMA5 overlay.
        macdPath.reset();
        p.setColor(Color.parseColor("#ff7700"));
        p.setStrokeWidth(3);
        p.setPathEffect(null);
        // The overlay is solid orange at width 3. A point whose REFMA5 is 1 is joined to the
        // previous valid MA5 point; any other value only moves the pen. For example, flags 0,1,1,0
        // give segments from point 0 to point 1 and from point 1 to point 2. The loop runs over
        // REFMA5 but reads MA5 at the same index, so MA5 must be at least as long.
        boolean flowok = false;
        for (int i = 0; i < REFMA5.size(); i++) {
            double value = REFMA5.get(i);
            double y_current_ma5 = MA5.get(i);
            if (!Double.isNaN(y_current_ma5)) {
                StockCanvasLayout.Section section = sections.get(i);
                if (flowok == false) {
                    macdPath.moveTo(section.mid, stockCanvas.getYaxis(y_current_ma5));
                    flowok = true;
                }
                if (value == 1) {
                    macdPath.lineTo(section.mid, stockCanvas.getYaxis(y_current_ma5));
                } else {
                    macdPath.moveTo(section.mid, stockCanvas.getYaxis(y_current_ma5));
                }
            }

        }
        canvas.drawPath(macdPath, p);
        // Paint.reset clears the dash effect, stroke style, width and colour set above before the
        // text markers are drawn.
        p.reset();
        p.setTextSize(stockCanvas.getStockInfoSize());
        p.setColor(Color.RED);
        // YAOZHANG text starts at the section centre on the candle's low. FANTAN text uses the
        // same anchor, coloured yellow under "dark" and black otherwise.
        for (int i = 0; i < YAOZHANG.size(); i++) {
            double value = YAOZHANG.get(i);
            if (value == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                KlineValue kline = klineValues.get(i);
                canvas.drawText("要涨了", section.mid, stockCanvas.getYaxis(kline.getLow()), p);
            }
        }
        if (TurtleBaseConfig.mKlineColor.equals("dark")) {
            p.setColor(Color.YELLOW);
        } else {
            p.setColor(Color.BLACK);
        }
        for (int i = 0; i < FANTAN.size(); i++) {
            double value = FANTAN.get(i);
            if (value == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                KlineValue kline = klineValues.get(i);
                canvas.drawText("要反弹", section.mid, stockCanvas.getYaxis(kline.getLow()), p);
            }
        }

        //绘制买卖点
        p.setTextSize(stockCanvas.getStockInfoSize());
        p.setStrokeWidth(3);
        // Type 0 starts a new path at a low, type 1 adds a high (or starts a path if none exists),
        // and type 2 adds a low and stores the path. Only stored paths are stroked at the end, so
        // a path never reached by a type 2 point is not drawn. For example, types 0,1,2 give one
        // A–B–C path.
        List<Path> zigzagPaths = new ArrayList<Path>();
        Path zigzagPath = null;
        for (int i = 0; i < vecResult.size(); i++) {
            Fractal.FXTypePoint typepoint = vecResult.get(i);
            StockCanvasLayout.Section section = stockCanvas.getLayout().mSections.get(typepoint.pos);
            // A null full kline list returns at once, so the remaining points and every zigzag
            // path are skipped.
            if (getAllKlineValues() == null) {
                return;
            }
            KlineValue klineValue = getAllKlineValues().get(typepoint.pos);
            // Points before the first or after the last laid-out section's index are skipped.
            if (typepoint.pos < stockCanvas.getLayout().mSections.get(0).index ||
                    typepoint.pos > stockCanvas.getLayout().mSections.get(stockCanvas.getLayout().mSections.size() - 1).index) {
                continue;
            }
            // unit is one section's width; the buy markers and types of 6 or more draw a
            // horizontal line ten units long to the right from the point's low.
            float unit = section.r - section.l;
            p.setColor(Color.BLUE);
            if (typepoint.type == 0) {
                p.setColor(Color.parseColor("#fe4c40"));
                zigzagPath = new Path();
                zigzagPath.moveTo(section.mid, stockCanvas.getYaxis(klineValue.getLow()));
                // A and C are centred under the low, offset by the text height plus 8 px; B is
                // centred 8 px above the high.
                canvas.drawText("A", section.mid - getTextWidth("A", p) / 2, stockCanvas.getYaxis(klineValue.getLow()) + getTextHeight(p) + 8, p);
            } else if (typepoint.type == 1) {// 顶
                p.setColor(Color.parseColor("#fe4c40"));
                if (zigzagPath == null) {
                    zigzagPath = new Path();
                    zigzagPath.moveTo(section.mid, stockCanvas.getYaxis(klineValue.getHigh()));
                } else {
                    zigzagPath.lineTo(section.mid, stockCanvas.getYaxis(klineValue.getHigh()));
                }
                canvas.drawText("B", section.mid - getTextWidth("B", p) / 2, stockCanvas.getYaxis(klineValue.getHigh()) - 8, p);
            } else if (typepoint.type == 2) {
                p.setColor(Color.parseColor("#fe4c40"));
                if (zigzagPath != null) {
                    zigzagPath.lineTo(section.mid, stockCanvas.getYaxis(klineValue.getLow()));
                    zigzagPaths.add(zigzagPath);
                }
                canvas.drawText("C", section.mid - getTextWidth("C", p) / 2, stockCanvas.getYaxis(klineValue.getLow()) + getTextHeight(p) + 8, p);

            } else if (typepoint.type == 3) {// 绘制一买点
                p.setColor(Color.RED);
                canvas.drawText("买一", section.mid, stockCanvas.getYaxis(klineValue.getLow()) + getTextHeight(p), p);
                p.setColor(Color.BLACK);
                canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getLow()), section.mid + unit * 10, stockCanvas.getYaxis(klineValue.getLow()), p);
            } else if (typepoint.type == 4) {// 绘制二买点
                p.setColor(Color.RED);
                canvas.drawText("买二", section.mid, stockCanvas.getYaxis(klineValue.getLow()) + getTextHeight(p), p);
                p.setColor(Color.BLACK);
                canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getLow()), section.mid + unit * 10, stockCanvas.getYaxis(klineValue.getLow()), p);
            } else if (typepoint.type == 5) {// 绘制三买点
                p.setColor(Color.RED);
                canvas.drawText("买三", section.mid, stockCanvas.getYaxis(klineValue.getLow()) + getTextHeight(p), p);
                p.setColor(Color.BLACK);
                canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getLow()), section.mid + unit * 10, stockCanvas.getYaxis(klineValue.getLow()), p);
            } else if (typepoint.type == 250) {// 绘制卖点
                p.setColor(Color.parseColor("#ff9a00"));


                // This reads the previous vecResult entry, so a type 250 or 251 point cannot be
                // first in the list. Type 250 labels at the low of that entry's candle, and type
                // 251 at the low of the candle after it.
                int prePos = vecResult.get(i - 1).pos;
                KlineValue tmp = getAllKlineValues().get(prePos);
                canvas.drawText("卖", section.mid, stockCanvas.getYaxis(tmp.getLow()), p);

            } else if (typepoint.type == 251) {// 绘制卖点
                p.setColor(Color.parseColor("#ff9a00"));

                int prePos = vecResult.get(i - 1).pos;
                KlineValue tmp = getAllKlineValues().get(prePos + 1);
                canvas.drawText("卖", section.mid, stockCanvas.getYaxis(tmp.getLow()), p);

            } else if (typepoint.type >= 6) {// 其他类型画水平线
                p.setColor(Color.BLUE);
                canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getLow()), section.mid + unit * 10, stockCanvas.getYaxis(klineValue.getLow()), p);
            }

        }
        // Zigzag paths are stroked last, in blue, so they lie over the candles and labels.
        p.setColor(Color.BLUE);
        p.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < zigzagPaths.size(); i++) {
            canvas.drawPath(zigzagPaths.get(i), p);
        }

    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // The title joins the stock name, the cycle text in parentheses and the indicator name,
        // giving "name(cycle)  indicator".
        Title title = new Title();
        title.text = fractal.getKlineData().getStock().getName() + "(" + getCycleText() + ")  " + fractal.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(canvas, titles);
    }

}
