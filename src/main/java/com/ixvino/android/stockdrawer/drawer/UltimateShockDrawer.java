/*
 * Draws one indicator panel from an UltimateShock result. calcMaxMin must run before drawCanvas
 * and drawSection, because it casts data, copies the six series into fields and sets max and min,
 * and both drawing methods read those fields. drawCanvas paints in this order, so later layers
 * cover earlier ones: filled bands between DUODAI and KONGDAI, stacked bars where A1 is nonzero,
 * VAR9 bars from zero, the QUSHIXIAN line, and tiered bars where ZHUZHAOSHUJI is nonzero. Every
 * series is read at the same position as sections. drawSection adds titles with the indicator name
 * and the DUODAI and QUSHIXIAN values at the selected section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.UltimateShock;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout.Section;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 58)
public class UltimateShockDrawer extends StockBaseDrawer {

    public UltimateShockDrawer(Object object) {
        super(object);
    }

    private List<Double> DUODAI;
    private List<Double> KONGDAI;
    private List<Double> QUSHIXIAN;
    private List<Double> VAR9;
    private List<Integer> A1;
    private List<Integer> ZHUZHAOSHUJI;

    /**
     * Kept after calcMaxMin so that drawSection can read the indicator name.
     */
    UltimateShock ultimateShock;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        // Throws ClassCastException if data holds any other type.
        ultimateShock = (UltimateShock)this.data;

        DUODAI = subList(ultimateShock.DUODAI);
        KONGDAI = subList(ultimateShock.KONGDAI);
        A1 = subList(ultimateShock.A1);
        QUSHIXIAN = subList(ultimateShock.QUSHIXIAN);
        VAR9 = subList(ultimateShock.VAR9);
        ZHUZHAOSHUJI = subList(ultimateShock.ZHUZHAOSHUJI);

        // Only the four double series set the range; the fixed levels 0 to 36 used for the A1 bars
        // and the scaled ZHUZHAOSHUJI values do not widen max or min.
        MaxMin maxMin = calcMaxMin(DUODAI, KONGDAI, QUSHIXIAN, VAR9);
        max = maxMin.max;
        min = maxMin.min;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // One Paint is shared by every layer, so each part sets its own color and style first; the
        // bands rely on a new Paint's default FILL style.
        Paint paint = new Paint();

        /**
         * 画多空云
         */
        for (int i = 0; i < DUODAI.size() - 1; i++) {
            // Each outer pass builds one run. It starts at the first point where neither value is
            // NaN, fixes isRed there, and the inner loop advances the shared i until the order of
            // the two lines flips, keeping the flipping point. Example: DUODAI 5,6,4 and KONGDAI
            // 3,3,5 give a red run over indexes 0,1,2.
            int index = i;
            double duodai = DUODAI.get(i);
            double kongdai = KONGDAI.get(i);
            if (Double.isNaN(duodai) || Double.isNaN(kongdai)) {
                continue;
            }
            boolean isRed = duodai > kongdai;

            List<Integer> indexs = new ArrayList<>();
            List<Double> duos = new ArrayList<>();
            List<Double> kongs = new ArrayList<>();

            // Reuses the outer i on purpose. A NaN after the start does not end the run, because
            // both comparisons are false for NaN.
            for (i = index; i < DUODAI.size(); i++) {
                double duo2 = DUODAI.get(i);
                double kong2 = KONGDAI.get(i);
                if (isRed) {
                    indexs.add(i);
                    duos.add(duo2);
                    kongs.add(kong2);
                    if (duo2 <= kong2) {
                        break;
                    }
                } else {
                    indexs.add(i);
                    duos.add(duo2);
                    kongs.add(kong2);
                    if (duo2 > kong2) {
                        break;
                    }
                }
            }
            // Steps back one so the outer i++ restarts at the flipping point, and neighbouring
            // runs share that point.
            i--;

            // Shifts each edge by 2 pixels. The signs swap between the two cases, so the offset
            // direction follows which line is on top.
            double fixed = -2;
            double fixed2 = 2;

            if (isRed) {
                paint.setColor(Color.rgb(255, 128, 0));
            } else {
                paint.setColor(Color.rgb(56, 112, 112));
                fixed = 2;
                fixed2 = -2;
            }

            // The polygon goes forward along DUODAI and back along KONGDAI, so close() joins the
            // two ends into one filled band.
            Path path = new Path();

            boolean start = false;
            for (int k = 0; k < indexs.size(); k++) {
                int index_z = indexs.get(k);
                Section section = sections.get(index_z);
                double duo = duos.get(k);
                float y = (float) (stockCanvas.getYaxis(duo) + fixed);
                if (!start) {
                    path.moveTo(section.mid, y);
                    start = true;
                } else {
                    path.lineTo(section.mid, y);
                }
            }

            for (int k = indexs.size() - 1; k >= 0; k--) {
                int index_z = indexs.get(k);
                double kong = kongs.get(k);
                Section section = sections.get(index_z);
                float y = (float) (stockCanvas.getYaxis(kong) + fixed2);
                path.lineTo(section.mid, y);
            }

            path.close();
            canvas.drawPath(path, paint);
        }

        /**
         * 画重生柱
         */
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(stockCanvas.getStockInfoSize());
        // For each nonzero A1, five rectangles are stacked between the fixed levels 0, 8, 14, 20,
        // 26 and 34, and the label sits at 36. Text is not centred, because the align is left at
        // its default, so it starts at section.mid.
        for (int i = 0; i < A1.size(); i++) {
            Integer a1 = A1.get(i);
            // Auto-unboxing here throws NullPointerException on a null element.
            if (a1 == 0) {
                continue;
            }
            Section section = sections.get(i);
            paint.setColor(Color.parseColor("#00FFFF"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(8), section.r, stockCanvas.getYaxis(0), paint);
            paint.setColor(Color.parseColor("#00CCFF"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(14), section.r, stockCanvas.getYaxis(8), paint);
            paint.setColor(Color.parseColor("#0099FF"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(20), section.r, stockCanvas.getYaxis(14), paint);
            paint.setColor(Color.parseColor("#0066FF"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(26), section.r, stockCanvas.getYaxis(20), paint);
            paint.setColor(Color.parseColor("#0033FF"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(34), section.r, stockCanvas.getYaxis(26), paint);
            paint.setColor(Color.parseColor("#0033FF"));
            canvas.drawText("重生柱", section.mid, stockCanvas.getYaxis(36), paint);
        }


        paint.setColor(Color.parseColor("#0099FF"));
        // The color is set once for all VAR9 bars. NaN values and values at or below -150 draw
        // nothing.
        for (int i = 0; i < VAR9.size(); i++) {
            double var9 = VAR9.get(i);
            if (Double.isNaN(var9)) {
                continue;
            }
            if (var9 <= -150) {
                continue;
            }
            Section section = sections.get(i);
            float top = stockCanvas.getYaxis(var9);
            float bottom = stockCanvas.getYaxis(0);
            // Keeps a bar visible: a bar with top 99.6 and bottom 100 is less than 1 pixel tall,
            // so top becomes 98.6.
            if (bottom - top < 1) {
                top = top - 1;
            }
            canvas.drawRect(section.l, top, section.r, bottom, paint);
        }

        Path qushiPath = new Path();
        paint.setColor(Color.parseColor("#6600FF"));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        boolean start = false;
        // Joins every index in order. Unlike the other series, no value is skipped.
        for (int i = 0; i < QUSHIXIAN.size(); i++) {
            double qushi = QUSHIXIAN.get(i);
            Section section = sections.get(i);
            if (!start) {
                qushiPath.moveTo(section.mid, stockCanvas.getYaxis(qushi));
                start = true;
            } else {
                qushiPath.lineTo(section.mid, stockCanvas.getYaxis(qushi));
            }
        }
        canvas.drawPath(qushiPath, paint);

        /**
         * 画柱状数据
         */
        paint.setStyle(Paint.Style.FILL);
        // Restores FILL after the STROKE style used for the line.
        paint.setTextSize(stockCanvas.getStockInfoSize());
        // For a nonzero value v, five tiers span 0.05 to 0.15, 0.2 to 0.35, 0.4 to 0.55, 0.6 to
        // 0.75 and 0.8 to 0.95 of v. Each tier is inset by one more xspace per side. Example: v =
        // 100 with a 20-pixel section gives 1-pixel steps, insets of 0 to 4 pixels, and the label
        // at 95.
        for (int i = 0; i < ZHUZHAOSHUJI.size(); i++) {
            Integer zhuzaoshuju = ZHUZHAOSHUJI.get(i);
            // Unboxing throws NullPointerException on a null element.
            if (zhuzaoshuju == 0) {
                continue;
            }
            Section section = sections.get(i);
            paint.setColor(Color.parseColor("#CC0000"));
            canvas.drawRect(section.l, stockCanvas.getYaxis(zhuzaoshuju * 0.15f), section.r, stockCanvas.getYaxis(zhuzaoshuju * 0.05f), paint);
            // Width step: one twentieth of the section width.
            float xspace = (section.r - section.l) / 20;

            paint.setColor(Color.parseColor("#FF6600"));
            canvas.drawRect(section.l + xspace * 1, stockCanvas.getYaxis(zhuzaoshuju * 0.35f), section.r - xspace * 1, stockCanvas.getYaxis(zhuzaoshuju * 0.2f), paint);

            paint.setColor(Color.parseColor("#FF9900"));
            canvas.drawRect(section.l + xspace * 2, stockCanvas.getYaxis(zhuzaoshuju * 0.55f), section.r - xspace * 2, stockCanvas.getYaxis(zhuzaoshuju * 0.4f), paint);

            paint.setColor(Color.parseColor("#FFCC00"));
            canvas.drawRect(section.l + xspace * 3, stockCanvas.getYaxis(zhuzaoshuju * 0.75f), section.r - xspace * 3, stockCanvas.getYaxis(zhuzaoshuju * 0.6f), paint);

            paint.setColor(Color.parseColor("#FFFF00"));
            canvas.drawRect(section.l + xspace * 4, stockCanvas.getYaxis(zhuzaoshuju * 0.95f), section.r - xspace * 4, stockCanvas.getYaxis(zhuzaoshuju * 0.8f), paint);

            paint.setColor(Color.RED);
            canvas.drawText("火焰塔", section.mid, stockCanvas.getYaxis(zhuzaoshuju * 0.95f), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = ultimateShock.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The index must be valid for both DUODAI and QUSHIXIAN, which are read directly below.
        int index = getDisplaySectionIndex(section);

        Title title2 = new Title();
        title2.text = " 太极带: " + NumberUtil.format(stockCanvas.getContext(), DUODAI.get(index));
        title2.color = Color.parseColor("#CC33FF");
        titles.add(title2);

        Title title3 = new Title();
        title3.text = " 趋势线: " + NumberUtil.format(stockCanvas.getContext(), QUSHIXIAN.get(index));
        title3.color = Color.parseColor("#6600FF");
        titles.add(title3);

        stockCanvas.drawTitle(canvas, titles);
    }
}
