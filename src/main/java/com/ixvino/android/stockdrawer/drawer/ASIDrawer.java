/*
 * Draws the ASI and ASIT lines of ASI data, and either line can be hidden through the ASIConfig
 * flags. calcMaxMin trims the shown series to the visible sections and uses only them for the
 * range. drawCanvas and drawSection test the same flags, so a hidden series is neither stroked nor
 * read. The heading names the parameters of the series that are shown.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ASI;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.ASIConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 73)
public class ASIDrawer extends StockBaseDrawer {
    public List<Double> asis;
    public List<Double> asit;

    public ASIDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        ASI asi = (ASI) data;

        // A hidden series is set to null. calcMaxMin skips null lists, so the range covers only
        // the displayed series.
        if (ASIConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            asis = subList(asi.ASI);
        } else {
            asis = null;
        }
        if (ASIConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            asit = subList(asi.ASIT);
        } else {
            asit = null;
        }
        // With both series hidden, max and min come back at their starting extremes.
        MaxMin maxMin = calcMaxMin(asis, asit);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);

        if (ASIConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            paint.setColor(ASIConfig.COLOR_ASI);
            drawLine(canvas, asis, paint);
        }
        if (ASIConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            paint.setColor(ASIConfig.COLOR_ASIT);
            drawLine(canvas, asit, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section sec) {
        super.drawSection(canvas, sec);
        Title title = new Title();

        // For example, with both shown the heading reads "ASI(" followed by ASI.M1, a comma,
        // ASI.M2 and ")".
        if (ASIConfig.DISPLAY_ASI == BaseConfig.DISPLAY && ASIConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            title.text = "ASI(" + ASI.M1 + "," + ASI.M2 + ")";
        } else if (ASIConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            title.text = "ASI(" + ASI.M1 + ")";
        } else if (ASIConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            title.text = "ASI(" + ASI.M2 + ")";
        } else {
            title.text = "ASI";
        }

        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // Both lists are cut from the same visible span, so one position serves for either.
        int index = getDisplaySectionIndex(sec);
        if (ASIConfig.DISPLAY_ASI == BaseConfig.DISPLAY) {
            title = new Title();
            // asis is read only under the flag, because a hidden series is null at this point.
            title.text = " ASI:" + NumberUtil.format(stockCanvas.getContext(), asis.get(index));
            title.color = ASIConfig.COLOR_ASI;
            stockCanvas.drawTitle(canvas, title);
        }

        if (ASIConfig.DISPLAY_ASIT == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = " ASIT:" + NumberUtil.format(stockCanvas.getContext(), asit.get(index));
            title.color = ASIConfig.COLOR_ASIT;
            stockCanvas.drawTitle(canvas, title);
        }
    }
}
