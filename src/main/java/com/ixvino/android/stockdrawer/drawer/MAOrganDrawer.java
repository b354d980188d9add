/*
 * Draws a five-line moving-average panel that can shade a locked stretch at the right end of the
 * chart. calcMaxMin stores the data, takes lockSize from the K-line cycle when the data reports
 * itself locked, slices each enabled series and sets the shared max and min. drawCanvas strokes
 * the enabled lines and then fills the locked area with BaseConfig.LOCK_COLOR. drawSection prints
 * the name and per-series values, showing zero inside the locked area. Fields are only written in
 * calcMaxMin, which has to run before both drawing methods.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.MAOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAOrganConfig;

import java.util.List;

@Drawer(id = 79)
public class MAOrganDrawer extends StockBaseDrawer {

    private List<Double> ma5;
    private List<Double> ma10;
    private List<Double> ma20;
    private List<Double> ma30;
    private List<Double> ma60;

    private MAOrgan ma;
    /**
     * Number of trailing sections treated as locked; 0 means no locked area. It is only assigned
     * when the data is locked and carries K-line data, and otherwise it keeps its earlier value, 0
     * for a new drawer.
     */
    private int lockSize;

    public MAOrganDrawer(Object obj) {
        super(obj);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        MAOrgan ma = (MAOrgan) data;
        this.ma = ma;
        if (ma.isLocked() && ma.getKlineData() != null) {
            lockSize = getLockSize(ma.getKlineData().getCycle());
        }
        ma.getFragment().getId();

        if (MAOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY)
            this.ma5 = subList(ma.MA5);
        if (MAOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY)
            this.ma10 = subList(ma.MA10);
        if (MAOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY)
            this.ma20 = subList(ma.MA20);
        if (MAOrganConfig.DISPLAY_MA30 == BaseConfig.DISPLAY)
            this.ma30 = subList(ma.MA30);
        if (MAOrganConfig.DISPLAY_MA60 == BaseConfig.DISPLAY)
            this.ma60 = subList(ma.MA60);

        MaxMin maxMin = calcMaxMin(ma5, ma10, ma20, ma30, ma60);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置为画线模式
        paint.setStrokeWidth(2f);// 设置线的宽度
        if (MAOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            paint.setColor(MAOrganConfig.COLOR_MA5);
            drawLine(canvas, ma5, paint);
        }
        if (MAOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            paint.setColor(MAOrganConfig.COLOR_MA10);
            drawLine(canvas, ma10, paint);
        }
        if (MAOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            paint.setColor(MAOrganConfig.COLOR_MA20);
            drawLine(canvas, ma20, paint);
        }
        if (MAOrganConfig.DISPLAY_MA30 == BaseConfig.DISPLAY) {
            paint.setColor(MAOrganConfig.COLOR_MA30);
            drawLine(canvas, ma30, paint);
        }
        if (MAOrganConfig.DISPLAY_MA60 == BaseConfig.DISPLAY) {
            // 绘制MA60均线
            paint.setColor(MAOrganConfig.COLOR_MA60);
            drawLine(canvas, ma60, paint);
        }
        // Finds the left edge l and right edge r of the locked area, with r always the right edge
        // of the last visible section. With last index 99 and lockSize 3, sections 97 to 99 are
        // locked. A visible section 96 or below sets l to r, then section 97 moves l to its own
        // left edge when sections come in ascending order. If section 97 is off screen and no
        // earlier section shows, l stays 0 and the fill starts at the left edge. With lockSize 0
        // every section sets l to r, giving zero width.
        float l = 0, r = 0;
        // 用锁定颜色填充锁定区域
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // The shared Paint switches to the lock colour and fill style only after all lines are
            // stroked, so the lines keep their stroke style.
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                l = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                l = sections.get(sections.size() - 1).r;
            }
            r = sections.get(sections.size() - 1).r;
        }
        // The rectangle runs from below the title area to the bottom of the view. An empty
        // sections list leaves l and r at 0, so nothing visible is filled.
        canvas.drawRect(l, stockCanvas.getTitleHeight(), r, stockCanvas.getHeight(), paint);
    }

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

        // Disabled series read as 0 instead of indexing a list that may never have been sliced.
        // Enabled ones are read before the lock check, so their lists must still hold
        // selectedIndex even when the result is then zeroed.
        double num1 = MAOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY ? ma5.get(selectedIndex) : 0;
        double num2 = MAOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY ? ma10.get(selectedIndex) : 0;
        double num3 = MAOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY ? ma20.get(selectedIndex) : 0;
        double num4 = MAOrganConfig.DISPLAY_MA30 == BaseConfig.DISPLAY ? ma30.get(selectedIndex) : 0;
        double num5 = MAOrganConfig.DISPLAY_MA60 == BaseConfig.DISPLAY ? ma60.get(selectedIndex) : 0;
        // Uses the last visible section's index when section is null, else section.index. Any
        // index above last index minus lockSize is locked, and all five values become 0. With last
        // index 99 and lockSize 3, index 97 exceeds 96 and is zeroed, while index 96 keeps its
        // values.
        if (section == null ? lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize : lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
            num1 = 0;
            num2 = 0;
            num3 = 0;
            num4 = 0;
            num5 = 0;
        }
        if (MAOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            Title ma5 = new Title();
            // Labels here are the fixed strings MA1 to MA5, not built from indicator constants as
            // in the plain MA panel.
            ma5.text = "MA1:" + NumberUtil.format(stockCanvas.getContext(), num1);
            ma5.color = MAOrganConfig.COLOR_MA5;
            stockCanvas.drawTitle(canvas, ma5);
        }
        if (MAOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            Title ma10 = new Title();
            ma10.text = "MA2:" + NumberUtil.format(stockCanvas.getContext(), num2);
            ma10.color = MAOrganConfig.COLOR_MA10;
            stockCanvas.drawTitle(canvas, ma10);
        }
        if (MAOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            Title ma20 = new Title();
            ma20.text = "MA3:" + NumberUtil.format(stockCanvas.getContext(), num3);
            ma20.color = MAOrganConfig.COLOR_MA20;
            stockCanvas.drawTitle(canvas, ma20);
        }
        if (MAOrganConfig.DISPLAY_MA30 == BaseConfig.DISPLAY) {
            Title ma30 = new Title();
            ma30.text = "MA4:" + NumberUtil.format(stockCanvas.getContext(), num4);
            ma30.color = MAOrganConfig.COLOR_MA30;
            stockCanvas.drawTitle(canvas, ma30);
        }
        if (MAOrganConfig.DISPLAY_MA60 == BaseConfig.DISPLAY) {
            // 绘制MA60
            Title ma60 = new Title();
            ma60.text = "MA5:" + NumberUtil.format(stockCanvas.getContext(), num5);
            ma60.color = MAOrganConfig.COLOR_MA60;
            stockCanvas.drawTitle(canvas, ma60);
        }

    }

}
