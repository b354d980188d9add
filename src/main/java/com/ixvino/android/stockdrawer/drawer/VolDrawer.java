/*
 * Draws volume bars coloured by each candle's rise or fall, plus up to three moving-average lines
 * chosen by config flags. calcMaxMin runs first: it takes visible sublists of volume and the
 * enabled averages and sets the range from zero to their max. drawCanvas reads those lists by
 * section position. drawSection builds a title from the enabled period parameters and shows each
 * enabled average at the selected section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.VOL;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolConfig;

import java.util.List;

@Drawer(id = 3)
public class VolDrawer extends StockBaseDrawer {

    /**
     * These fields are filled by calcMaxMin. An average list stays null while its flag is off, and
     * every read below checks that flag first.
     */
    private List<Double> mVol;
    private List<Double> ma5;
    private List<Double> ma10;
    private List<Double> ma20;

    public VolDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        VOL vol = ((VOL) data);

        if (VolConfig.DISPLAY_MA5 == BaseConfig.DISPLAY)
            ma5 = subList(vol.ma5);

        if (VolConfig.DISPLAY_MA10 == BaseConfig.DISPLAY)
            ma10 = subList(vol.ma10);

        if (VolConfig.DISPLAY_MA20 == BaseConfig.DISPLAY)
            ma20 = subList(vol.ma20);

        mVol = subList(vol.mVol);
        MaxMin maxMin = super.calcMaxMin(ma5, ma10, ma20, mVol);
        max = maxMin.max;
        // The floor is pinned to zero so every bar rises from the zero line used as its base.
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
            // is zero or more. Otherwise it takes the falling colour.
            if (value.getClose() > value.getOpen() || (value.getClose() == value.getOpen() && value.getRise() >= 0)) {
                paint.setColor(KlineConfig.COLOR_RISING);
            } else
                paint.setColor(KlineConfig.COLOR_FALLING);
            // mVol is indexed by kline position, so it must be at least as long as klineValues.
            float y = stockCanvas.getYaxis(mVol.get(i));
            float min2 = stockCanvas.getYaxis(min);
            canvas.drawRect(s.l, y, s.r, min2, paint);
        }
        // The bars were filled, so the style switches to stroke for the average lines drawn over
        // them.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        if (VolConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            paint.setColor(VolConfig.COLOR_MA5);
            super.drawLine(canvas, ma5, paint);
        }
        if (VolConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            paint.setColor(VolConfig.COLOR_MA10);
            super.drawLine(canvas, ma10, paint);
        }
        if (VolConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            paint.setColor(VolConfig.COLOR_MA20);
            super.drawLine(canvas, ma20, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        // The title grows with each enabled average. With all three on, it reads "VOL(" + M1 + ","
        // + M2 + "," + M3 + ")".
        title.text = "VOL(";

        if (VolConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            title.text = title.text + VOL.M1;
        }
        if (VolConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            title.text = title.text + "," + VOL.M2;
        }
        if (VolConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            title.text = title.text + "," + VOL.M3;
        }
        title.text = title.text + ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // All enabled averages are read at the same data index shown for this section.
        int index = super.getDisplaySectionIndex(section);
        if (VolConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MA" + VOL.M1 + ":" + NumberUtil.format(stockCanvas.getContext(), ma5.get(index));
            title.color = VolConfig.COLOR_MA5;
            stockCanvas.drawTitle(canvas, title);
        }
        if (VolConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MA" + VOL.M2 + ":" + NumberUtil.format(stockCanvas.getContext(), ma10.get(index));
            title.color = VolConfig.COLOR_MA10;
            stockCanvas.drawTitle(canvas, title);
        }
        if (VolConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = "MA" + VOL.M3 + ":" + NumberUtil.format(stockCanvas.getContext(), ma20.get(index));
            title.color = VolConfig.COLOR_MA20;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
