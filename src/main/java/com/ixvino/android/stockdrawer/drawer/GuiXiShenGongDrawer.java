/*
 * Draws a GuiXiShenGong panel: three indicator lines, a coloured fill between two of them, its own
 * candlesticks, and per-bar boxes, level lines and labels keyed to the indicator's series.
 * calcMaxMin casts the data object, copies every series through subList into fields and sets the
 * range. drawCanvas then walks those lists in step with klineValues and sections, painting the
 * lines, the fill, the candles and finally the overlays, so later layers cover earlier ones.
 * drawSection adds the name plus the huqi, naqi and lianhua values at the selected bar. All fields
 * stay null until calcMaxMin runs, so it must come before both draw methods.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.GuiXiShenGong;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.List;

@Drawer(id = 159)
public class GuiXiShenGongDrawer extends StockBaseDrawer {

    /**
     * Set in calcMaxMin; the list fields below are null until then.
     */
    GuiXiShenGong guiXiShenGong;
    List<Double> huqi;
    List<Double> naqi;
    List<Double> lianhua;
    List<Double> chuilian;
    List<Double> ZARA;
    List<Double> a1REF;
    List<Double> a2REF;
    List<Double> VAR4A;
    List<Double> combinedSignal;
    List<Double> breakoutSignal;
    List<Double> ema13;
    List<Double> filteredSignal;

    public GuiXiShenGongDrawer(Object data) {
        super(data);
        priority = 104;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        guiXiShenGong = (GuiXiShenGong) data;
        huqi = subList(guiXiShenGong.huqi);
        naqi = subList(guiXiShenGong.naqi);
        lianhua = subList(guiXiShenGong.lianhua);
        chuilian = subList(guiXiShenGong.chuilian);
        ZARA = subList(guiXiShenGong.ZARA);
        a1REF = subList(guiXiShenGong.a1REF);
        a2REF = subList(guiXiShenGong.a2REF);
        VAR4A = subList(guiXiShenGong.VAR4A);
        combinedSignal = subList(guiXiShenGong.p1);
        breakoutSignal = subList(guiXiShenGong.XG);
        ema13 = subList(guiXiShenGong.MA13);
        filteredSignal = subList(guiXiShenGong.b11);
        // Candle highs and lows and huqi, naqi and lianhua set the scale. a1REF, a2REF, chuilian
        // and ema13 can fall outside it.
        MaxMin maxmin = calcMaxMin(huqi, naqi, lianhua);
        max = maxmin.max;
        min = maxmin.min;
        // This widens the range so every candle's full wick fits, since drawCanvas draws the
        // candles itself.
        for (int i = 0; i < klineValues.size(); i++) {
            max = Math.max(max, klineValues.get(i).getHigh());
            min = Math.min(min, klineValues.get(i).getLow());
        }
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // huqi is the only line drawn at width 3. The width goes back to 1 before naqi, and
        // lianhua keeps that width.
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        //呼气线
        paint.setColor(Color.rgb(30, 20, 5));
        drawLine(canvas, huqi, paint);

        //白色线条，纳气线
        paint.setStrokeWidth(1);
        paint.setColor(Color.WHITE);
        drawLine(canvas, naqi, paint);

        //炼化线
        paint.setColor(Color.rgb(120, 55, 255));
        drawLine(canvas, lianhua, paint);

        //填充纳气线与炼化线之间的区域，颜色取决于相邻两点的上下关系
        for (int i = 0; i < naqi.size(); i++) {
            // Each step fills the shape between naqi and lianhua from this bar's mid to the next
            // bar's mid, so the last bar starts no segment and the loop breaks there. sections is
            // read before that check, so it must be at least as long as naqi.
            StockCanvasLayout.Section section = sections.get(i);
            if (i == naqi.size() - 1) {
                break;
            }
            // The colour follows where naqi ends at i+1: purple when above lianhua, black when
            // below. A tie at i+1 keeps the side held at i, so naqi 12 over lianhua 11 at i, then
            // 11 and 11 at i+1, gives purple. naqi 10 then 12 against lianhua 11 then 11 also
            // gives purple.
            if (naqi.get(i) > lianhua.get(i)) {
                if (naqi.get(i + 1) < lianhua.get(i + 1)) {

                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    // The vertex orders used in these branches trace the same four corners, so the
                    // filled shape is the same. If the lines cross between the two bars, the shape
                    // becomes a bow tie filled in one colour.
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(lianhua.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(naqi.get(i)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(naqi.get(i + 1)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lianhua.get(i + 1)));
                    canvas.drawPath(path, paint);

                } else {

                    paint.setColor(Color.rgb(120, 0, 120));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(naqi.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(lianhua.get(i)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lianhua.get(i + 1)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(naqi.get(i + 1)));
                    canvas.drawPath(path, paint);
                }

            } else {
                if (naqi.get(i + 1) > lianhua.get(i + 1)) {
                    paint.setColor(Color.rgb(120, 0, 120));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(naqi.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(lianhua.get(i)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lianhua.get(i + 1)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(naqi.get(i + 1)));
                    canvas.drawPath(path, paint);
                } else {

                    paint.setColor(Color.BLACK);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);

                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(lianhua.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(naqi.get(i)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(naqi.get(i + 1)));
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lianhua.get(i + 1)));
                    canvas.drawPath(path, paint);
                }
            }
        }


        // Candles are drawn after the fill, so bodies and wicks sit over it, using the width of 1
        // still set from the naqi and lianhua lines.
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue klineValue = klineValues.get(i);
            float top = 0;
            float bottom = 0;
            // A bar whose close equals its open counts as rising when its rise is zero or more.
            if (klineValue.getClose() > klineValue.getOpen()
                    || (klineValue.getClose() == klineValue.getOpen() && klineValue.getRise() >= 0)) {
                top = stockCanvas.getYaxis(klineValue.getClose());
                bottom = stockCanvas.getYaxis(klineValue.getOpen());
                paint.setColor(KlineConfig.COLOR_RISING);
                paint.setStyle(Paint.Style.FILL);
            } else {
                top = stockCanvas.getYaxis(klineValue.getOpen());
                bottom = stockCanvas.getYaxis(klineValue.getClose());
                paint.setColor(KlineConfig.COLOR_FALLING);
                paint.setStyle(Paint.Style.FILL);// 设置实心矩形
            }
            // A body at most one pixel tall gets one more pixel at the bottom, so a bar with open
            // equal to close still shows; a top of 200 and bottom of 200 become 200 and 201.
            if (Math.abs(top - bottom) <= 1) {
                bottom += 1;
            }

            // The upper wick runs from the high down to the body top, then comes the body, then
            // the lower wick from the body bottom to the low, all in the body colour.
            canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getHigh()),
                    section.mid, top, paint);

            canvas.drawRect(section.l, top, section.r, bottom, paint);

            canvas.drawLine(section.mid, bottom, section.mid
                    , stockCanvas.getYaxis(klineValue.getLow()), paint);
        }

        // This overlay pass runs over sections.size(), so klineValues and every series must be at
        // least that long. Its boxes are 40 percent of the bar width, centred on section.mid.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue klineValue = klineValues.get(i);
            paint.setStyle(Paint.Style.FILL);
            if (naqi.get(i) > klineValue.getLow() && naqi.get(i) < klineValue.getHigh()) {

                paint.setColor(Color.rgb(30, 20, 5));

                // ztopValue always works out to naqi, and bottomValue to the lower of naqi and the
                // body bottom. For example, naqi 10.5 with open 10 and close 11 gives a box from
                // 10 to 10.5, while naqi 10.5 under a body from 11 to 12 gives a box of zero
                // height.
                double ztopValue = Math.max(naqi.get(i), Math.min(Math.min(klineValue.getClose(), klineValue.getOpen()), naqi.get(i)));
                double bottomValue = Math.min(naqi.get(i), Math.min(Math.min(klineValue.getClose(), klineValue.getOpen()), naqi.get(i)));

                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ztopValue),
                        (float) (section.mid + (section.r - section.l) * 0.2), stockCanvas.getYaxis(bottomValue), paint);

            }

            // When naqi lies strictly inside the body, this white box spans the same range as the
            // dark one above and covers it.
            if (naqi.get(i) > Math.min(klineValue.getClose(), klineValue.getOpen())
                    && naqi.get(i) < Math.max(klineValue.getClose(), klineValue.getOpen())) {
                paint.setColor(Color.rgb(255, 255, 255));
                double ztopValue = Math.max(naqi.get(i), Math.min(klineValue.getClose(), klineValue.getOpen()));
                double bottomValue = Math.min(naqi.get(i), Math.min(klineValue.getClose(), klineValue.getOpen()));
                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ztopValue),
                        (float) (section.mid + (section.r - section.l) * 0.2), stockCanvas.getYaxis(bottomValue), paint);
            }
            // When naqi is above the high, the whole body and wick are redrawn in dark blue,
            // narrower than the candle itself.
            if (naqi.get(i) > klineValue.getHigh()) {
                paint.setColor(Color.rgb(30, 30, 100));
                double ztopValue = Math.max(klineValue.getClose(), klineValue.getOpen());
                double bottomValue = Math.min(klineValue.getClose(), klineValue.getOpen());
                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ztopValue),
                        (float) (section.mid + (section.r - section.l) * 0.2), stockCanvas.getYaxis(bottomValue), paint);
                canvas.drawLine(section.mid, stockCanvas.getYaxis(klineValue.getHigh()), section.mid
                        , stockCanvas.getYaxis(klineValue.getLow()), paint);
            }

            // Each level line reaches one percent of the bar width past both edges, at width 3. A
            // close equal to ZARA takes neither this branch nor the next one.
            if (ZARA.get(i) > klineValue.getClose()) {
                paint.setColor(Color.rgb(20, 20, 55));
                paint.setStrokeWidth(3);
                canvas.drawLine((float) (section.l - (section.r - section.l) * 0.01), stockCanvas.getYaxis(a1REF.get(i)),
                        (float) (section.r + (section.r - section.l) * 0.01), stockCanvas.getYaxis(a1REF.get(i)), paint);
            }

            // The blue box spans from a2REF to chuilian, whichever is higher, and the red level at
            // a2REF is drawn over it.
            if (ZARA.get(i) < klineValue.getClose() && klineValue.getClose() > a2REF.get(i)) {
                paint.setColor(Color.rgb(25, 20, 255));

                double ztopValue = Math.max(a2REF.get(i), chuilian.get(i));
                double bottomValue = Math.min(a2REF.get(i), chuilian.get(i));
                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ztopValue),
                        (float) (section.mid + (section.r - section.l) * 0.2), stockCanvas.getYaxis(bottomValue), paint);

                paint.setStrokeWidth(3);
                paint.setColor(Color.rgb(255, 0, 5));
                canvas.drawLine((float) (section.l - (section.r - section.l) * 0.01), stockCanvas.getYaxis(a2REF.get(i)),
                        (float) (section.r + (section.r - section.l) * 0.01), stockCanvas.getYaxis(a2REF.get(i)), paint);
            }

            // This grey box is drawn after the a1REF line above and can cover part of it.
            if (ZARA.get(i) > klineValue.getClose() && a1REF.get(i) > klineValue.getClose()) {
                paint.setColor(Color.rgb(82, 82, 82));
                double ztopValue = Math.max(a1REF.get(i), chuilian.get(i));
                double bottomValue = Math.min(a1REF.get(i), chuilian.get(i));

                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), stockCanvas.getYaxis(ztopValue),
                        (float) (section.mid + (section.r - section.l) * 0.2), stockCanvas.getYaxis(bottomValue), paint);
            }

            // Text size is set on every bar before the label checks. This label's baseline sits
            // 0.12 above the high, in value units.
            paint.setTextSize(stockCanvas.getStockInfoSize());
            if (VAR4A.get(i) == 1) {
                paint.setColor(Color.rgb(30, 55, 50));
                canvas.drawText("•意降",
                        section.mid - getTextWidth("•意降", paint) / 2,
                        stockCanvas.getYaxis(klineValue.getHigh() + 0.12),
                        paint);
            }


            if (combinedSignal.get(i) == 1) {
                paint.setColor(BaseConfig.COLOR_E5B000);
                float top = stockCanvas.getYaxis(ema13.get(i));
                float bottom = stockCanvas.getYaxis(ema13.get(i) - 0.09);
                // The box from ema13 down to 0.09 below it is kept at least 3 pixels tall by
                // moving bottom to top plus 3.
                if (Math.abs(top - bottom) < 3) {
                    bottom = top + 3;
                }
                canvas.drawRect((float) (section.mid - (section.r - section.l) * 0.2), top,
                        (float) (section.mid + (section.r - section.l) * 0.2), bottom, paint);
                paint.setColor(Color.rgb( 255,0,128));
                // The label's baseline is one text height past the y of ema13 minus 0.12, which
                // places the text under the box.
                canvas.drawText("藏心纳息",
                        section.mid - getTextWidth("藏心纳息", paint) / 2,
                        stockCanvas.getYaxis(ema13.get(i) - 0.12)+getTextHeight(paint),
                        paint);
            }

            // Both labels share the same spot at the low, so when both signals are 1 the second
            // one is drawn over the first.
            if (breakoutSignal.get(i) == 1) {
                paint.setColor(Color.RED);
                canvas.drawText("▲定境",
                        section.mid - getTextWidth("▲定境", paint) / 2,
                        stockCanvas.getYaxis(klineValue.getLow()),
                        paint);
            }

            if (filteredSignal.get(i) == 1) {
                paint.setColor(Color.rgb(255,128,0));
                canvas.drawText("▲真定",
                        section.mid - getTextWidth("▲真定", paint) / 2,
                        stockCanvas.getYaxis(klineValue.getLow()),
                        paint);
            }

        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = guiXiShenGong.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        // The value titles come from the bar picked by getDisplaySectionIndex and are appended
        // after the name in the order huqi, naqi, lianhua.
        int index = getDisplaySectionIndex(section);
        Title title1 = new Title();
        title1.text = " 呼气: " + NumberUtil.format(stockCanvas.getContext(), huqi.get(index));
        title1.color = BaseConfig.TITLE_COLOR;
        titles.add(title1);
        Title title2 = new Title();
        title2.text = " 纳气: " + NumberUtil.format(stockCanvas.getContext(), naqi.get(index));
        title2.color = BaseConfig.TITLE_COLOR;
        titles.add(title2);
        Title title3 = new Title();
        title3.text = " 炼化: " + NumberUtil.format(stockCanvas.getContext(), lianhua.get(index));
        title3.color = BaseConfig.TITLE_COLOR;
        titles.add(title3);
        stockCanvas.drawTitle(canvas, titles);
    }

}
