/*
 * Draws a moving-average indicator panel. calcMaxMin slices each enabled series from the MA data
 * and sets the vertical bounds. drawCanvas strokes each enabled series as a coloured line.
 * drawSection writes the indicator name plus each enabled series' value at the selected section.
 * The MAConfig display flags gate all three steps, so a series is only sliced, drawn and labelled
 * when its flag equals BaseConfig.DISPLAY. The series fields and ma are only assigned in
 * calcMaxMin, so it has to run before either drawing method.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MA;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;

import java.util.List;

@Drawer(id = 2)
public class MADrawer extends StockBaseDrawer {

    /**
     * Sliced copies of each MA series, filled by calcMaxMin. A series whose flag is off is never
     * assigned and keeps its earlier value, null for a new drawer.
     */
    private List<Double> ma5;
    private List<Double> ma10;
    private List<Double> ma20;
    private List<Double> ma30;
    private List<Double> ma60;
    private List<Double> ma120;
    private List<Double> ma250;
    private List<Double> ma300;

    /**
     * Indicator data kept from calcMaxMin so that drawSection can read its name later.
     */
    private MA ma;

    public MADrawer(Object obj) {
        super(obj);
    }

    /**
     * Runs the base bookkeeping first. Then it narrows each enabled series through the base
     * subList and folds the lists into one max and min, so every line shares a single vertical
     * scale.
     */
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        this.priority = 3;
        MA ma = (MA) data;
        this.ma = ma;
        ma.getFragment().getId();

        if (MAConfig.DISPLAY_MA5 == BaseConfig.DISPLAY)
            ma5 = subList(ma.MA5);
        if (MAConfig.DISPLAY_MA10 == BaseConfig.DISPLAY)
            ma10 = subList(ma.MA10);
        if (MAConfig.DISPLAY_MA20 == BaseConfig.DISPLAY)
            ma20 = subList(ma.MA20);
        if (MAConfig.DISPLAY_MA30 == BaseConfig.DISPLAY)
            ma30 = subList(ma.MA30);
        if (MAConfig.DISPLAY_MA60 == BaseConfig.DISPLAY)
            ma60 = subList(ma.MA60);
        if (MAConfig.DISPLAY_MA120 == BaseConfig.DISPLAY)
            ma120 = subList(ma.MA120);
        if (MAConfig.DISPLAY_MA250 == BaseConfig.DISPLAY)
            ma250 = subList(ma.MA250);
        if (MAConfig.DISPLAY_MA300 == BaseConfig.DISPLAY)
            ma300 = subList(ma.MA300);

        // Disabled series are passed as they stand, null before their first slice, and the base
        // calcMaxMin decides how such entries count toward the bounds.
        MaxMin maxMin = calcMaxMin(ma5, ma10, ma20, ma30, ma60, ma120, ma250, ma300);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    /**
     * One Paint is reused for every line: stroke style and a width of 2 are set once, and only the
     * colour changes before each drawLine. Lines are therefore drawn in the order MA5 through
     * MA300, with later ones painted over earlier ones where they cross.
     */
    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置为画线模式
        paint.setStrokeWidth(2f);// 设置线的宽度
        if (MAConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            paint.setColor(MAConfig.COLOR_MA5);
            drawLine(canvas, ma5, paint);
        }
        if (MAConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            paint.setColor(MAConfig.COLOR_MA10);
            drawLine(canvas, ma10, paint);
        }
        if (MAConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            paint.setColor(MAConfig.COLOR_MA20);
            drawLine(canvas, ma20, paint);
        }
        if (MAConfig.DISPLAY_MA30 == BaseConfig.DISPLAY) {
            paint.setColor(MAConfig.COLOR_MA30);
            drawLine(canvas, ma30, paint);
        }
        if (MAConfig.DISPLAY_MA60 == BaseConfig.DISPLAY) {
            // 绘制MA60均线
            paint.setColor(MAConfig.COLOR_MA60);
            drawLine(canvas, ma60, paint);
        }
        if (MAConfig.DISPLAY_MA120 == BaseConfig.DISPLAY) {
            // 绘制MA120均线
            paint.setColor(MAConfig.COLOR_MA120);
            drawLine(canvas, ma120, paint);
        }
        if (MAConfig.DISPLAY_MA250 == BaseConfig.DISPLAY) {
            // 绘制MA250均线
            paint.setColor(MAConfig.COLOR_MA250);
            drawLine(canvas, ma250, paint);
        }
        if (MAConfig.DISPLAY_MA300 == BaseConfig.DISPLAY) {
            // 绘制MA300均线
            paint.setColor(MAConfig.COLOR_MA300);
            drawLine(canvas, ma300, paint);
        }


    }

    /**
     * After the base section work, draws the white indicator name, then one coloured label per
     * enabled series. Each label holds that series' value at the index from
     * getDisplaySectionIndex.
     */
    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // 绘制MA
        Title title = new Title();
        title.text = ma.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // 绘制各均线数值
        int selectedIndex = getDisplaySectionIndex(section);
        if (MAConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            Title ma5 = new Title();
            // The label joins "MA", the constant MA.M1 and the locale-formatted value. List.get
            // throws if selectedIndex lies outside the sliced list, so the index must fall within
            // what calcMaxMin kept.
            ma5.text = "MA" + MA.M1 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma5.get(selectedIndex));
            ma5.color = MAConfig.COLOR_MA5;
            stockCanvas.drawTitle(canvas, ma5);
        }
        if (MAConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            Title ma10 = new Title();
            ma10.text = "MA" + MA.M2 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma10.get(selectedIndex));
            ma10.color = MAConfig.COLOR_MA10;
            stockCanvas.drawTitle(canvas, ma10);
        }
        if (MAConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            Title ma20 = new Title();
            ma20.text = "MA" + MA.M3 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma20.get(selectedIndex));
            ma20.color = MAConfig.COLOR_MA20;
            stockCanvas.drawTitle(canvas, ma20);
        }
        if (MAConfig.DISPLAY_MA30 == BaseConfig.DISPLAY) {
            Title ma30 = new Title();
            ma30.text = "MA" + MA.M4 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma30.get(selectedIndex));
            ma30.color = MAConfig.COLOR_MA30;
            stockCanvas.drawTitle(canvas, ma30);
        }
        if (MAConfig.DISPLAY_MA60 == BaseConfig.DISPLAY) {
            // 绘制MA60
            Title ma60 = new Title();
            ma60.text = "MA" + MA.M5 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma60.get(selectedIndex));
            ma60.color = MAConfig.COLOR_MA60;
            stockCanvas.drawTitle(canvas, ma60);
        }
        if (MAConfig.DISPLAY_MA120 == BaseConfig.DISPLAY) {
            // 绘制MA120
            Title ma120 = new Title();
            ma120.text = "MA" + MA.M6 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma120.get(selectedIndex));
            ma120.color = MAConfig.COLOR_MA120;
            stockCanvas.drawTitle(canvas, ma120);
        }
        if (MAConfig.DISPLAY_MA250 == BaseConfig.DISPLAY) {
            // 绘制MA250
            Title ma250 = new Title();
            ma250.text = "MA" + MA.M7 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma250.get(selectedIndex));
            ma250.color = MAConfig.COLOR_MA250;
            stockCanvas.drawTitle(canvas, ma250);
        }
        if (MAConfig.DISPLAY_MA300 == BaseConfig.DISPLAY) {
            // 绘制MA300
            Title ma300 = new Title();
            // The eight label blocks differ only in series, constant M1 to M8 and colour. Adding a
            // series needs matching edits here, in drawCanvas and in calcMaxMin, with the same
            // flag checked in all three.
            ma300.text = "MA" + MA.M8 + ":" + NumberUtil.format(stockCanvas.getContext(), this.ma300.get(selectedIndex));
            ma300.color = MAConfig.COLOR_MA300;
            stockCanvas.drawTitle(canvas, ma300);
        }
    }

}
