/*
 * Draws a multi-signal indicator panel on a stock chart canvas from a NineDragonPalace data
 * object. calcMaxMin must run first: it casts the data, stores subList of each series into the
 * fields, and sets the vertical range from seven of them. drawCanvas and drawSection then read
 * those fields at index i together with sections.get(i), so the series and sections are taken to
 * line up by index. Values are mapped through stockCanvas.getYaxis onto each section's l, mid and
 * r. drawCanvas paints in layers, so later passes cover earlier ones; drawSection writes the title
 * row for one section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.dradetro.baseindicator.NineDragonPalace;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.TurtleBaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 九龙宝殿
 */
@Drawer(id = 60)
public class NineDragonPalaceDrawer extends StockBaseDrawer {
    /**
     * Pixels added to or subtracted from the screen y of each fill edge in drawCanvas; the sign
     * chosen for each run depends on whether A1X is above A2.
     */
    private static final int KLINE_SPEC = 2;
    /**
     * Per-bar series copied from the NineDragonPalace data by calcMaxMin. Flag series such as
     * QIUNIU or FUYUAN are tested against 1, and value series such as JUNJDUANB or ZHUANZHU13 are
     * used as y positions. All of them stay null until calcMaxMin has run.
     */
    private List<Double> A1X, A2, CAI, DIFF, PULAO, YUN, CAIYUN, RUI,
            JUNJDUANB, REFJUNJDUANB, QIUNIU, YAZI, XIEJIANG, FENGZHU, QIANXIN,
            CROSSDIFFDEA, CROSSDEADIFF, XIANGYUN, JUNJCHANGB, FUYUAN, YUANJIN,
            ZHUANZHU13, ZHUANZHU16, ZHUANZHU21;
    /**
     * Integer flag series; a bar is marked only when its value equals 1, which draws the layered
     * 神针 column for A1 and the 霸下 text and image for BAXIA.
     */
    private List<Integer> A1, BAXIA;
    /**
     * The cast data object, kept so drawSection can read its name for the first title.
     */
    NineDragonPalace nineDragonPalace;

    /**
     * Only hands the data to the base class. The series fields are filled later by calcMaxMin, so
     * it must be called before drawCanvas or drawSection, which would otherwise read null lists.
     */
    public NineDragonPalaceDrawer(Object data) {
        super(data);
    }

    /**
     * Copies every series out of the data, then sets the vertical range the drawing passes are
     * mapped into.
     */
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The data passed to the constructor has to be a NineDragonPalace, or this cast throws
        // ClassCastException.
        nineDragonPalace = (NineDragonPalace) data;
        A1X = subList(nineDragonPalace.A1X);
        A2 = subList(nineDragonPalace.A2);
        DIFF = subList(nineDragonPalace.DIFF);
        CROSSDIFFDEA = subList(nineDragonPalace.CROSSDIFFDEA);
        CROSSDEADIFF = subList(nineDragonPalace.CROSSDEADIFF);
        JUNJDUANB = subList(nineDragonPalace.JUNJDUANB);
        REFJUNJDUANB = subList(nineDragonPalace.REFJUNJDUANB);
        QIUNIU = subList(nineDragonPalace.QIUNIU);
        YAZI = subList(nineDragonPalace.YAZI);
        FENGZHU = subList(nineDragonPalace.FENGZHU);
        XIANGYUN = subList(nineDragonPalace.XIANGYUN);
        YUN = subList(nineDragonPalace.YUN);
        CAI = subList(nineDragonPalace.CAI);
        CAIYUN = subList(nineDragonPalace.CAIYUN);
        RUI = subList(nineDragonPalace.RUI);
        ZHUANZHU13 = subList(nineDragonPalace.ZHUANZHU13);
        ZHUANZHU16 = subList(nineDragonPalace.ZHUANZHU16);
        ZHUANZHU21 = subList(nineDragonPalace.ZHUANZHU21);
        PULAO = subList(nineDragonPalace.PULAO);
        XIEJIANG = subList(nineDragonPalace.XIEJIANG);
        QIANXIN = subList(nineDragonPalace.QIANXIN);
        JUNJCHANGB = subList(nineDragonPalace.JUNJCHANGB);
        FUYUAN = subList(nineDragonPalace.FUYUAN);
        YUANJIN = subList(nineDragonPalace.YUANJIN);
        A1 = subList(nineDragonPalace.A1);
        BAXIA = subList(nineDragonPalace.BAXIA);
        // The range covers only these seven series; the flag series and A1X/A2 take no part in it,
        // and neither do the fixed levels such as 10 or 11 used by later drawings.
        MaxMin mm = calcMaxMin(CROSSDIFFDEA, CROSSDEADIFF, JUNJDUANB, ZHUANZHU13, ZHUANZHU16, ZHUANZHU21, JUNJCHANGB);
        // Scales the max to leave headroom at the top: a max of 100 becomes 100.3, while the min
        // is kept as computed.
        max = mm.max * 1.003f;
        min = mm.min;
    }

    /**
     * Paints all indicator layers in a fixed order on top of what the base class draws. Each pass
     * walks one series by index and uses the matching section for horizontal position. Because
     * later passes overwrite earlier pixels, reordering blocks changes which marks stay visible;
     * for example, the 神针 column drawn near the end covers the A1X bars in the same bar.
     */
    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // One Paint is reused by every pass. Each pass sets its own color before drawing, and
        // style changes persist until the reset further down.
        Paint dkPaint = new Paint();
        dkPaint.setTextSize(stockCanvas.getStockInfoSize());

        // The gradient backdrop is drawn only when the config flag is on and the kline color
        // setting is not "dark". It runs from the title height to the bottom, so the title strip
        // stays uncovered.
        if (TurtleBaseConfig.displayBgColor && !TurtleBaseConfig.mKlineColor.equals("dark")) {
            Paint backPaint = new Paint();
            // Vertical gradient from the top of the canvas to its full height, clamped beyond the
            // ends. An alpha of 0xeb (235 of 255) lets the base drawing show through slightly.
            Shader shader = new LinearGradient(0, 0, 0, stockCanvas.getHeight(), Color.rgb(0x0a, 0xC8, 0xC8),
                    Color.rgb(0x0a, 0x0a, 0x64), Shader.TileMode.CLAMP);
            backPaint.setShader(shader);
            backPaint.setAlpha(0xeb);

            Path backPath = new Path();
            backPath.moveTo(0, stockCanvas.getTitleHeight());
            backPath.lineTo(stockCanvas.getWidth(), stockCanvas.getTitleHeight());
            backPath.lineTo(stockCanvas.getWidth(), stockCanvas.getHeight());
            backPath.lineTo(0, stockCanvas.getHeight());
            backPath.lineTo(0, stockCanvas.getTitleHeight());
            canvas.drawPath(backPath, backPaint);
        }

        // 填充A1X与A2之间的区域, 每段到两者大小关系反转为止
        for (int i = 0; i < A1X.size() - 1; i++) {
            // Splits the bars into runs where A1X stays above A2, or stays at or below it, and
            // fills each run as one polygon. A bar where either value is NaN is skipped as a run
            // start, and the last bar is never a start.
            double now1X = A1X.get(i), now2X = A2.get(i);
            if (Double.isNaN(now1X) || Double.isNaN(now2X))
                continue;
            // true means A1X is above A2 at the run's first bar. The inner loop then collects bars
            // until A1X drops to or below A2; for false it collects until A1X rises above A2.
            boolean colorType = now1X > now2X;

            List<Integer> posHis = new ArrayList<>();
            List<Double> his1Ys = new ArrayList<>();
            List<Double> his2Ys = new ArrayList<>();
            // Advances the shared index i. The bar where the relation flips is added before the
            // break, so each polygon reaches the crossing bar. Example: A1X = [5, 6, 4] and A2 =
            // [3, 3, 5] give one run over bars 0, 1 and 2, breaking at bar 2 where 4 <= 5.
            for (; i < A1X.size(); i++) {
                double now1Y = A1X.get(i);
                double now2Y = A2.get(i);
                if (colorType) {
                    posHis.add(i);
                    his1Ys.add(now1Y);
                    his2Ys.add(now2Y);
                    if (now1Y <= now2Y)
                        break;
                } else {
                    posHis.add(i);
                    his1Ys.add(now1Y);
                    his2Ys.add(now2Y);
                    if (now1Y > now2Y)
                        break;
                }
            }

            // Steps back so the outer i++ starts the next run at the crossing bar, which both
            // polygons then share. In the example i goes from 2 to 1, the outer loop makes it 2,
            // and 2 < size - 1 fails, so filling ends. If no flip occurs, i reaches size and this
            // leaves size - 1, which also ends the loop.
            i--;

            // Offsets are in canvas pixels, where y grows downward: when A1X is above A2, its edge
            // moves 2 up and the A2 edge 2 down, and the signs swap otherwise. Lighter blue marks
            // runs where A1X is above, dark blue the others.
            int offset1 = colorType ? -KLINE_SPEC : KLINE_SPEC;
            int offset2 = colorType ? KLINE_SPEC : -KLINE_SPEC;
            if (colorType) {
                dkPaint.setColor(Color.rgb(0x75, 0x75, 0xff));
            } else {
                dkPaint.setColor(Color.rgb(0x00, 0x00, 0x91));
            }

            // Builds a closed outline: forward along A1X at each bar's mid, then backward along
            // A2, so the two series form the two sides of one filled shape.
            Path backPath = new Path();
            boolean isMove = false;
            for (int j = 0; j < posHis.size(); j++) {
                int pos = posHis.get(j);
                float x = sections.get(pos).mid;
                double y = his1Ys.get(j);
                if (!isMove) {
                    isMove = true;
                    backPath.moveTo(x, stockCanvas.getYaxis(y) + offset1);
                } else
                    backPath.lineTo(x, stockCanvas.getYaxis(y) + offset1);
            }
            for (int j = posHis.size() - 1; j >= 0; j--) {
                int pos = posHis.get(j);
                float x = sections.get(pos).mid;
                double y = his2Ys.get(j);
                backPath.lineTo(x, stockCanvas.getYaxis(y) + offset2);
            }
            backPath.close();
            canvas.drawPath(backPath, dkPaint);
        }

        // 标记顶底
        for (int i = 0; i < CROSSDIFFDEA.size(); i++) {
            // Marks each bar where a cross flag equals 1 while DIFF is positive with a blue
            // rectangle from A1X down to level 0. Only the CROSSDIFFDEA case also writes 饕餮 in
            // green, centered on the bar, with its baseline at level 5.
            double crossdiffdea = CROSSDIFFDEA.get(i), crossdeaddiff = CROSSDEADIFF.get(i),
                    diff = DIFF.get(i), a1X = A1X.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            dkPaint.setColor(Color.BLUE);
            if (crossdiffdea == 1 && diff > 0) {
                canvas.drawRect(section.l, stockCanvas.getYaxis(a1X), section.r, stockCanvas.getYaxis(0.00), dkPaint);
                dkPaint.setColor(Color.parseColor("#00e100"));
                canvas.drawText("饕餮", section.mid - getTextWidth("饕餮", dkPaint) / 2, stockCanvas.getYaxis(5.00), dkPaint);
            }
            // Set back to blue because the 饕餮 text left the paint green.
            dkPaint.setColor(Color.BLUE);
            if (crossdeaddiff == 1 && diff > 0) {
                canvas.drawRect(section.l, stockCanvas.getYaxis(a1X), section.r, stockCanvas.getYaxis(0.00), dkPaint);
            }
        }

        // 画A1X与A2柱
        for (int i = 0; i < A1X.size(); i++) {
            // Draws only bars where both A1X and A2 are positive: a white rectangle spanning the
            // two values, then a green one from A1X to level 0 over it. The green covers the white
            // wherever they overlap, so white stays visible only where A2 lies above A1X. For
            // example, A1X 3 and A2 5 show white from 3 to 5 and green from 0 to 3.
            double nowA1X = A1X.get(i);
            double nowA2 = A2.get(i);
            if (Double.isNaN(nowA1X) || Double.isNaN(nowA2))
                continue;
            StockCanvasLayout.Section section = sections.get(i);
            if (nowA1X > 0 && nowA2 > 0) {
                dkPaint.setColor(Color.WHITE);
                // The branches pass the larger value as the top argument, so the rectangle edges
                // are ordered by value.
                if (nowA1X > nowA2)
                    canvas.drawRect(section.l, stockCanvas.getYaxis(nowA1X), section.r, stockCanvas.getYaxis(nowA2), dkPaint);
                else
                    canvas.drawRect(section.l, stockCanvas.getYaxis(nowA2), section.r, stockCanvas.getYaxis(nowA1X), dkPaint);
                dkPaint.setColor(Color.parseColor("#00e100"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(nowA1X), section.r, stockCanvas.getYaxis(0.00), dkPaint);
            }
        }

        // 画囚牛
        dkPaint.setColor(Color.parseColor("#EA0000"));
        // Writes 囚牛 centered on each flagged bar with its baseline at level 1. NaN entries are
        // skipped, and any value other than exactly 1 draws nothing.
        for (int i = 0; i < QIUNIU.size(); i++) {
            double qiuniu = QIUNIU.get(i);
            if (Double.isNaN(qiuniu))
                continue;
            if (qiuniu == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawText("囚牛", section.mid - getTextWidth("囚牛", dkPaint) / 2, stockCanvas.getYaxis(1.00), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#f23678"));
        // 画睚眦
        for (int i = 0; i < YAZI.size(); i++) {
            // The 睚眦 text baseline sits at the bar's JUNJDUANB value. The 睚眦 image drawn later has
            // its top at the same y, so the text ends up just above it.
            double yazi = YAZI.get(i);
            if (Double.isNaN(yazi))
                continue;
            if (yazi == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                double junjduanb = JUNJDUANB.get(i);
                canvas.drawText("睚眦", section.mid - getTextWidth("睚眦", dkPaint) / 2, stockCanvas.getYaxis(junjduanb), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#EEEEEE"));
        // 画彩
        for (int i = 0; i < CAI.size(); i++) {
            // For each bar with CAI equal to 1, fills between ZHUANZHU21 and level 10, two pixels
            // wider than the bar on each side. The branch puts the larger value on top: a
            // ZHUANZHU21 of 14 spans 14 down to 10, and one of 6 spans 10 down to 6.
            double cai = CAI.get(i);
            if (Double.isNaN(cai))
                continue;
            if (cai == 1) {
                double zhuanzhu21 = ZHUANZHU21.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                if (zhuanzhu21 > 10)
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(zhuanzhu21), section.r + 2, stockCanvas.getYaxis(10.00), dkPaint);
                else
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(10.00), section.r + 2, stockCanvas.getYaxis(zhuanzhu21), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#EEEEEE"));
        // 画彩云
        for (int i = 0; i < CAIYUN.size(); i++) {
            // Same drawing as the CAI pass, with the same color and the same ZHUANZHU21 heights,
            // so a bar flagged in both shows one rectangle.
            double caiyun = CAIYUN.get(i);
            if (Double.isNaN(caiyun))
                continue;
            if (caiyun == 1) {
                double zhuanzhu21 = ZHUANZHU21.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                if (zhuanzhu21 > 10)
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(zhuanzhu21), section.r + 2, stockCanvas.getYaxis(10.00), dkPaint);
                else
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(10.00), section.r + 2, stockCanvas.getYaxis(zhuanzhu21), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#00FFFF"));
        // 画睿
        for (int i = 0; i < RUI.size(); i++) {
            // Like the CAI pass, but takes its height from ZHUANZHU16 and uses cyan.
            double rui = RUI.get(i);
            if (Double.isNaN(rui))
                continue;
            if (rui == 1) {
                double zhuanzhu16 = ZHUANZHU16.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                if (zhuanzhu16 > 10)
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(zhuanzhu16), section.r + 2, stockCanvas.getYaxis(10.00), dkPaint);
                else
                    canvas.drawRect(section.l - 2, stockCanvas.getYaxis(10.00), section.r + 2, stockCanvas.getYaxis(zhuanzhu16), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#66FFFF"));
        // 画云
        for (int i = 0; i < YUN.size(); i++) {
            // Uses ZHUANZHU13 and the plain bar width with no 2-pixel widening, so where a YUN bar
            // coincides with a widened CAI or RUI mark, the earlier color shows at the edges.
            double yun = YUN.get(i);
            if (Double.isNaN(yun))
                continue;
            if (yun == 1) {
                double zhuanzhu13 = ZHUANZHU13.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                if (zhuanzhu13 > 10)
                    canvas.drawRect(section.l, stockCanvas.getYaxis(zhuanzhu13), section.r, stockCanvas.getYaxis(10.00), dkPaint);
                else
                    canvas.drawRect(section.l, stockCanvas.getYaxis(10.00), section.r, stockCanvas.getYaxis(zhuanzhu13), dkPaint);
            }
        }

        // 画FENGZHU阶梯柱
        for (int i = 0; i < FENGZHU.size(); i++) {
            // A NaN entry needs no separate check here, because NaN == 1 is false and such bars
            // draw nothing.
            double fengzhu = FENGZHU.get(i);
            StockCanvasLayout.Section section = sections.get(i);
            if (fengzhu == 1) {
                // Five stacked bands, each inset by one more twentieth of the bar width per side.
                // A bar 20 pixels wide gives mov 1, so the bands are 20, 18, 16, 14 and 12 pixels
                // wide, climbing from 0–2.15 up to 2.80–2.95 with 0.05 gaps. Multiplying by
                // fengzhu changes nothing, since it is 1 inside this branch.
                float mov = (section.r - section.l) / 20.0f;
                dkPaint.setColor(Color.parseColor("#cc0000"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(2.15f * fengzhu), section.r, stockCanvas.getYaxis(0.00 * fengzhu), dkPaint);
                dkPaint.setColor(Color.parseColor("#ff6600"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(2.35f * fengzhu), section.r - mov * 1, stockCanvas.getYaxis(2.20f * fengzhu), dkPaint);
                dkPaint.setColor(Color.parseColor("#ff9900"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(2.55f * fengzhu), section.r - mov * 2, stockCanvas.getYaxis(2.40f * fengzhu), dkPaint);
                dkPaint.setColor(Color.parseColor("#ffcc00"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(2.75 * fengzhu), section.r - mov * 3, stockCanvas.getYaxis(2.60f * fengzhu), dkPaint);
                dkPaint.setColor(Color.parseColor("#ffff00"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(2.95f * fengzhu), section.r - mov * 4, stockCanvas.getYaxis(2.80f * fengzhu), dkPaint);
            }
        }

        dkPaint.setColor(Color.parseColor("#0066ff"));
        // 画XIEJIANG, 宽度向两侧各扩展一个柱宽
        for (int i = 0; i < XIEJIANG.size(); i++) {
            // x is the bar width, so the rectangle covers the flagged bar plus one bar width on
            // each side, from level 0 to 1.99.
            double xiejiang = XIEJIANG.get(i);
            if (xiejiang == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                float x = section.r - section.l;
                canvas.drawRect(section.l - x, stockCanvas.getYaxis(1.99f), section.r + x, stockCanvas.getYaxis(0.00), dkPaint);
            }
        }

        // 在JUNJCHANGB位置画QIANXIN标记
        for (int i = 0; i < QIANXIN.size(); i++) {
            // Every non-NaN QIANXIN bar gets an "x" at its JUNJCHANGB level: magenta when the flag
            // is 1, yellow for any other value such as 0. JUNJCHANGB is read before the NaN check,
            // so it must be at least as long as QIANXIN.
            double qianxin = QIANXIN.get(i);
            double junjchangb = JUNJCHANGB.get(i);
            if (Double.isNaN(qianxin))
                continue;
            StockCanvasLayout.Section section = sections.get(i);
            if (qianxin == 1) {
                dkPaint.setColor(Color.parseColor("#ff00ff"));
                canvas.drawText("x", section.mid - getTextWidth("x", dkPaint) / 2, stockCanvas.getYaxis(junjchangb), dkPaint);
            } else {
                dkPaint.setColor(Color.YELLOW);
                canvas.drawText("x", section.mid - getTextWidth("x", dkPaint) / 2, stockCanvas.getYaxis(junjchangb), dkPaint);
            }
        }


        // Lines are drawn as 3-pixel strokes. The STROKE style stays on the paint until the
        // dkPaint.reset below, which turns it back to fill for the rectangles after it.
        dkPaint.setColor(Color.parseColor("#0050ff"));
        dkPaint.setStyle(Paint.Style.STROKE);
        dkPaint.setStrokeWidth(3.0f);
        Path path = new Path();
        // 沿JUNJDUANB画FUYUAN线
        boolean isMove = false;
        // Joins consecutive FUYUAN bars at their JUNJDUANB values into one path; a bar with
        // another value moves the pen to its own point, breaking the line. Because that moveTo
        // becomes the start of the next lineTo, a run after a gap begins with a segment from the
        // last unflagged bar. The very first run starts at its own first flagged bar. NaN bars are
        // skipped entirely and do not break a run.
        for (int i = 0; i < FUYUAN.size(); i++) {
            double fuyuan = FUYUAN.get(i);
            if (Double.isNaN(fuyuan))
                continue;
            StockCanvasLayout.Section section = sections.get(i);
            double junjduanb = JUNJDUANB.get(i);
            if (fuyuan == 1) {
                if (!isMove) {
                    isMove = true;
                    path.moveTo(section.mid, stockCanvas.getYaxis(junjduanb));
                } else {
                    path.lineTo(section.mid, stockCanvas.getYaxis(junjduanb));
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(junjduanb));
            }
        }
        canvas.drawPath(path, dkPaint);

        dkPaint.setColor(Color.GREEN);
        // Clears the path and resets isMove so the YUANJIN line starts fresh. The paint keeps its
        // stroke style and width; only the color changes to green.
        path.reset();
        isMove = false;
        // 沿JUNJDUANB画YUANJIN线
        for (int i = 0; i < YUANJIN.size(); i++) {
            // Same run logic as the FUYUAN line, keyed on YUANJIN but still placed at JUNJDUANB.
            // The two lines therefore share heights, and green covers blue on stretches where both
            // flags are 1.
            double yuanjin = YUANJIN.get(i);
            if (Double.isNaN(yuanjin))
                continue;
            StockCanvasLayout.Section section = sections.get(i);
            double junjduanb = JUNJDUANB.get(i);
            if (yuanjin == 1) {
                if (!isMove) {
                    isMove = true;
                    path.moveTo(section.mid, stockCanvas.getYaxis(junjduanb));
                } else {
                    path.lineTo(section.mid, stockCanvas.getYaxis(junjduanb));
                }
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(junjduanb));
            }
        }
        canvas.drawPath(path, dkPaint);

        // 囚牛
        Bitmap bitmapQN = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_qiuniu);
        // Draws the 囚牛 image for each flagged bar with its left edge at the bar's mid. Its bottom
        // edge sits at the REFJUNJDUANB level, since the top is that y minus the bitmap height.
        for (int i = 0; i < QIUNIU.size(); i++) {
            double v = QIUNIU.get(i);
            if (Double.isNaN(v))
                continue;
            if (v == 1) {
                double refjunjduanb = REFJUNJDUANB.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawBitmap(bitmapQN, section.mid, stockCanvas.getYaxis(refjunjduanb) - bitmapQN.getHeight(), dkPaint);
            }
        }

        // Resets the paint to defaults, which returns it to fill style and drops the 3-pixel
        // stroke so the rectangles below are solid. The text size has to be set again because
        // reset clears it.
        dkPaint.reset();
        dkPaint.setColor(Color.parseColor("#ff00ff"));
        dkPaint.setTextSize(stockCanvas.getStockInfoSize());

        Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_pulao);
        // 蒲牢
        for (int i = 0; i < PULAO.size(); i++) {
            double pulao = PULAO.get(i);
            if (Double.isNaN(pulao))
                continue;
            if (pulao == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                // The 蒲牢 text is centered on the bar's left edge, not its mid, while the image is
                // centered on mid. Both use level 11, the text as its baseline and the image as
                // its top edge, so the image hangs below the text.
                canvas.drawText("蒲牢", section.l - getTextWidth("蒲牢", dkPaint) / 2, stockCanvas.getYaxis(11.00), dkPaint);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(11.00), dkPaint);
            }
        }

        Bitmap bitmapYaZi = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_yazi);
        // 睚眦
        for (int i = 0; i < YAZI.size(); i++) {
            double yazi = YAZI.get(i);
            if (Double.isNaN(yazi))
                continue;
            if (yazi == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                double junjduanb = JUNJDUANB.get(i);
                // Centers the 睚眦 image on the bar with its top at JUNJDUANB, under the text drawn
                // there earlier.
                canvas.drawBitmap(bitmapYaZi, section.mid - bitmapYaZi.getWidth() / 2, stockCanvas.getYaxis(junjduanb), dkPaint);
            }
        }

        // 神针
        for (int i = 0; i < A1.size(); i++) {
            // For each bar with A1 equal to 1, builds a column from nested rectangles. Each is
            // inset by one more twentieth of the bar width per side, so the colors step toward the
            // center. With a 40-pixel bar mov is 2, so inset 7 leaves 12 pixels and inset 9 leaves
            // 4.
            int a1 = A1.get(i);
            if (a1 == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                float mov = (section.r - section.l) / 20.0f;
                dkPaint.setColor(Color.parseColor("#882010"));
                // Eight layers spanning the full height from level 0 to 11.
                canvas.drawRect(section.l, stockCanvas.getYaxis(11), section.r, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#992010"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(11), section.r - mov * 1, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#AA2010"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(11), section.r - mov * 2, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#BB2010"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(11), section.r - mov * 3, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC2010"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(11), section.r - mov * 4, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#DD2010"));
                canvas.drawRect(section.l + mov * 5, stockCanvas.getYaxis(11), section.r - mov * 5, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#EE2010"));
                canvas.drawRect(section.l + mov * 6, stockCanvas.getYaxis(11), section.r - mov * 6, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF2010"));
                canvas.drawRect(section.l + mov * 7, stockCanvas.getYaxis(11), section.r - mov * 7, stockCanvas.getYaxis(0), dkPaint);

                // Ten layers over the top band from 9 to 11, painted over the full-height layers.
                dkPaint.setColor(Color.parseColor("#FF0000"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(11), section.r, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF1B00"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(11), section.r - mov * 1, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF3500"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(11), section.r - mov * 2, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF5000"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(11), section.r - mov * 3, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF6200"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(11), section.r - mov * 4, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF7AFF"));
                canvas.drawRect(section.l + mov * 5, stockCanvas.getYaxis(11), section.r - mov * 5, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF8900"));
                canvas.drawRect(section.l + mov * 6, stockCanvas.getYaxis(11), section.r - mov * 6, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF9C00"));
                canvas.drawRect(section.l + mov * 7, stockCanvas.getYaxis(11), section.r - mov * 7, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FFC000"));
                canvas.drawRect(section.l + mov * 8, stockCanvas.getYaxis(11), section.r - mov * 8, stockCanvas.getYaxis(9), dkPaint);
                dkPaint.setColor(Color.parseColor("#FFEA00"));
                canvas.drawRect(section.l + mov * 9, stockCanvas.getYaxis(11), section.r - mov * 9, stockCanvas.getYaxis(9), dkPaint);

                // A thin band from 8.7 to 9, just below the top band.
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(9), section.r, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC5500"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(9), section.r - mov * 1, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC5500"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(9), section.r - mov * 2, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(9), section.r - mov * 3, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(9), section.r - mov * 4, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC7700"));
                canvas.drawRect(section.l + mov * 5, stockCanvas.getYaxis(9), section.r - mov * 5, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC7700"));
                canvas.drawRect(section.l + mov * 6, stockCanvas.getYaxis(9), section.r - mov * 6, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC9900"));
                canvas.drawRect(section.l + mov * 7, stockCanvas.getYaxis(9), section.r - mov * 7, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC9900"));
                canvas.drawRect(section.l + mov * 8, stockCanvas.getYaxis(9), section.r - mov * 8, stockCanvas.getYaxis(8.7f), dkPaint);
                dkPaint.setColor(Color.parseColor("#CCC000"));
                canvas.drawRect(section.l + mov * 9, stockCanvas.getYaxis(9), section.r - mov * 9, stockCanvas.getYaxis(8.7f), dkPaint);

                // A band from 2.0 to 2.4, just above the base band.
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(2.4f), section.r, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC5500"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(2.4f), section.r - mov * 1, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC5500"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(2.4f), section.r - mov * 2, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(2.4f), section.r - mov * 3, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC6600"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(2.4f), section.r - mov * 4, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC7700"));
                canvas.drawRect(section.l + mov * 5, stockCanvas.getYaxis(2.4f), section.r - mov * 5, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC7700"));
                canvas.drawRect(section.l + mov * 6, stockCanvas.getYaxis(2.4f), section.r - mov * 6, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC9900"));
                canvas.drawRect(section.l + mov * 7, stockCanvas.getYaxis(2.4f), section.r - mov * 7, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CC9900"));
                canvas.drawRect(section.l + mov * 8, stockCanvas.getYaxis(2.4f), section.r - mov * 8, stockCanvas.getYaxis(2.0), dkPaint);
                dkPaint.setColor(Color.parseColor("#CCC000"));
                canvas.drawRect(section.l + mov * 9, stockCanvas.getYaxis(2.4f), section.r - mov * 9, stockCanvas.getYaxis(2.0), dkPaint);

                // Ten layers over the base band from 0 to 2.
                dkPaint.setColor(Color.parseColor("#FF0000"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(2), section.r, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF1B00"));
                canvas.drawRect(section.l + mov * 1, stockCanvas.getYaxis(2), section.r - mov * 1, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF3500"));
                canvas.drawRect(section.l + mov * 2, stockCanvas.getYaxis(2), section.r - mov * 2, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF5000"));
                canvas.drawRect(section.l + mov * 3, stockCanvas.getYaxis(2), section.r - mov * 3, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF6200"));
                canvas.drawRect(section.l + mov * 4, stockCanvas.getYaxis(2), section.r - mov * 4, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF7AFF"));
                canvas.drawRect(section.l + mov * 5, stockCanvas.getYaxis(2), section.r - mov * 5, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF8900"));
                canvas.drawRect(section.l + mov * 6, stockCanvas.getYaxis(2), section.r - mov * 6, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FF9C00"));
                canvas.drawRect(section.l + mov * 7, stockCanvas.getYaxis(2), section.r - mov * 7, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FFC000"));
                canvas.drawRect(section.l + mov * 8, stockCanvas.getYaxis(2), section.r - mov * 8, stockCanvas.getYaxis(0), dkPaint);
                dkPaint.setColor(Color.parseColor("#FFEA00"));
                canvas.drawRect(section.l + mov * 9, stockCanvas.getYaxis(2), section.r - mov * 9, stockCanvas.getYaxis(0), dkPaint);

                // The 神针 label starts at the bar's mid rather than being centered on it. Its
                // baseline is at 11.2, just above the column top at 11.
                dkPaint.setColor(Color.parseColor("#ff9a00"));
                dkPaint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("神针", section.mid, stockCanvas.getYaxis(11.2f), dkPaint);
            }
        }

        // 霸下
        dkPaint.setColor(Color.parseColor("#00e100"));
        // The 霸下 text and image are both placed at level 11 and centered on the bar: the text
        // baseline sits there and the image hangs below it.
        Bitmap bitmapBS = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.img_baxia);
        for (int i = 0; i < BAXIA.size(); i++) {
            // BAXIA holds Integer values, which are unboxed here before the comparison with 1.
            int bs = BAXIA.get(i);
            if (bs == 1) {
                StockCanvasLayout.Section section = sections.get(i);
                canvas.drawText("霸下", section.mid - getTextWidth("霸下", dkPaint) / 2, stockCanvas.getYaxis(11.00), dkPaint);
                canvas.drawBitmap(bitmapBS, section.mid - bitmapBS.getWidth() / 2, stockCanvas.getYaxis(11.00), dkPaint);
            }
        }

    }

    /**
     * Builds the title row for one section: the indicator name, then six labels. Each label shows
     * a formatted value only when its flag at the section's index equals 1, and "--" otherwise.
     * For the four flag labels the value shown is the flag itself, 1, while 龙脉1 and 龙脉2 show
     * JUNJDUANB and JUNJCHANGB. Titles are appended to the inherited titles list and handed to
     * stockCanvas.drawTitle.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // Index into every series for this section, taken from getDisplaySectionIndex. Each get
        // below uses it, so it must fall within every list.
        int index = getDisplaySectionIndex(section);
        Title title = new Title();
        title.text = nineDragonPalace.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        title = new Title();
        // Comparing the Double with 1 unboxes it; a NaN entry fails the test and shows "--".
        title.text = "囚牛: " + (QIUNIU.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), QIUNIU.get(index)) : "--");
        title.color = Color.parseColor("#EA0000");
        titles.add(title);

        title = new Title();
        title.text = "睚眦: " + (YAZI.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), YAZI.get(index)) : "--");
        title.color = Color.BLUE;
        titles.add(title);

        title = new Title();
        title.text = "祥云: " + (XIANGYUN.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), XIANGYUN.get(index)) : "--");
        title.color = Color.parseColor("#FF76FF");
        titles.add(title);

        title = new Title();
        title.text = "蒲牢: " + (PULAO.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), PULAO.get(index)) : "--");
        title.color = Color.parseColor("#ff76ff");
        titles.add(title);

        title = new Title();
        // 龙脉1 shows the JUNJDUANB value on bars where the FUYUAN line is drawn, in the same blue
        // as that line. For example, a JUNJDUANB of 8.5 on a FUYUAN bar is formatted; any other
        // bar shows "--".
        title.text = "龙脉1: " + (FUYUAN.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), JUNJDUANB.get(index)) : "--");
        title.color = Color.parseColor("#0050ff");
        titles.add(title);

        title = new Title();
        // 龙脉2 shows JUNJCHANGB when QIANXIN is 1, which are the same bars that get a magenta "x".
        title.text = "龙脉2: " + (QIANXIN.get(index) == 1
                ? NumberUtil.format(stockCanvas.getContext(), JUNJCHANGB.get(index)) : "--");
        title.color = Color.parseColor("#FF00FF");
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }
}
