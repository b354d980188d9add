/*
 * Draws a volume chart that can be locked. Each candle gets a bar coloured by rise or fall, and
 * config flags choose up to three moving-average lines. A filled block covers the locked tail of
 * the visible sections. calcMaxMin runs first: it sets lockSize from the kline cycle when the data
 * is locked, takes visible sublists of volume and the enabled averages, and sets the range from
 * zero to their max. drawSection shows the averages at the selected section, but shows zero inside
 * the locked tail.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.VOLOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolOrganConfig;

import java.util.List;

/**
 * vol机构看盘绘制
 *
 */
@Drawer(id = 78)
public class VOLOrganDrawer extends StockBaseDrawer {
    /**
     * The number of trailing sections treated as locked. It stays 0 while the data is unlocked or
     * has no kline data.
     */
    private int lockSize;
    private VOLOrgan volOrgan;
    private List<Double> mVol;

    /**
     * Each list stays null while its display flag is off, and every read below checks the same
     * flag first.
     */
    private List<Double> ma5;
    private List<Double> ma10;
    private List<Double> ma20;

    public VOLOrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        volOrgan = ((VOLOrgan) data);
        if (volOrgan.isLocked() && volOrgan.getKlineData() != null) {
            lockSize = super.getLockSize(volOrgan.getKlineData().getCycle());
        }
        if (VolOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY)
            ma5 = subList(volOrgan.ma5);

        if (VolOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY)
            ma10 = subList(volOrgan.ma10);

        if (VolOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY)
            ma20 = subList(volOrgan.ma20);

        mVol = subList(volOrgan.mVol);
        MaxMin maxMin = super.calcMaxMin(ma5, ma10, ma20, mVol);
        max = maxMin.max;
        // Pinned to zero so the bars rise from the zero line and the lock fill reaches down to it.
        min = 0;
        super.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if (klineValues == null) return;
        Paint paint = new Paint();
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section s = sections.get(i);
            KlineValue value = klineValues.get(i);
            // A bar counts as rising when close is above open, or when close equals open and rise
            // is zero or more. For example, open 10, close 10 and rise 0 draw in the rising
            // colour.
            if (value.getClose() > value.getOpen() || (value.getClose() == value.getOpen() && value.getRise() >= 0)) {
                paint.setColor(KlineConfig.COLOR_RISING);
            } else
                paint.setColor(KlineConfig.COLOR_FALLING);
            // mVol is indexed by kline position, so it must be at least as long as klineValues.
            float y = stockCanvas.getYaxis(mVol.get(i));
            float min2 = stockCanvas.getYaxis(min);
            canvas.drawRect(s.l, y, s.r, min2, paint);
        }
        // The bars were filled, so the style switches to stroke here for the average lines.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        if (VolOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            paint.setColor(VolOrganConfig.COLOR_MA5);
            super.drawLine(canvas, ma5, paint);
        }
        if (VolOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            paint.setColor(VolOrganConfig.COLOR_MA10);
            super.drawLine(canvas, ma10, paint);
        }
        if (VolOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            paint.setColor(VolOrganConfig.COLOR_MA20);
            super.drawLine(canvas, ma20, paint);
        }
        // 锁定区域的遮盖块
        float l = 0;
        float right = 0;
        // The first locked section, at lastSectionIndex+1-lockSize, sets l to its own left edge.
        // Any section at or before lastSectionIndex-lockSize sets l to the last section's right
        // edge. Later sections match neither branch and leave l unchanged. For example, last index
        // 99 and lockSize 5: section 95 sets l. With lockSize 0, every section takes the second
        // branch and the block has zero width.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                l = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                l = sections.get(sections.size() - 1).r;
            }
            right = sections.get(sections.size() - 1).r;
        }
        // The fill spans the whole vertical range, from max down to zero.
        canvas.drawRect(l, stockCanvas.getYaxis(max), right, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = volOrgan.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        double ma5Value = 0;
        double ma10Value = 0;
        double ma20Value = 0;
        // The values are read at the data position shown for this section.
        int index = super.getDisplaySectionIndex(section);
        if (VolOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            ma5Value = ma5.get(index);
        }
        if (VolOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            ma10Value = ma10.get(index);
        }
        if (VolOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            ma20Value = ma20.get(index);
        }
        // A null section is judged by the index of the last visible section instead.
        if (section == null) {
            if (lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                // Values inside the locked tail display as 0. For example, last index 99 and
                // lockSize 5 hide indexes 95 to 99.
                ma5Value = ma10Value = ma20Value = 0;
            }
        } else {
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                ma5Value = ma10Value = ma20Value = 0;
            }
        }
        if (VolOrganConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            title = new Title();
            // The labels are fixed as MA1, MA2 and MA3, not built from period lengths.
            title.text = "MA1:" + NumberUtil.format(stockCanvas.getContext(), ma5Value);
            title.color = VolOrganConfig.COLOR_MA5;
            stockCanvas.drawTitle(canvas, title);
        }

        if (VolOrganConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MA2:" + NumberUtil.format(stockCanvas.getContext(), ma10Value);
            title.color = VolOrganConfig.COLOR_MA10;
            stockCanvas.drawTitle(canvas, title);
        }
        if (VolOrganConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MA3:" + NumberUtil.format(stockCanvas.getContext(), ma20Value);
            title.color = VolOrganConfig.COLOR_MA20;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
