/*
 * Plots OBV and its average for an OBVOrgan indicator on a range fitted to both lines. A
 * translucent lock colour covers the trailing locked sections, and the header shows zeros for
 * them. calcMaxMin sets the series, range and lockSize that drawCanvas and drawSection then read,
 * so it must run first. The lock logic matches the multicolor dragon drawer's: the overlay edge
 * comes from section indices, and values are blanked by comparing them with last−lockSize.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.OBVOrgan;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVOrganConfig;

import java.util.List;

@Drawer(id = 86)
public class OBVOrganDrawer extends StockBaseDrawer {
    private List<Double> obvs;
    private List<Double> obvMa;
    private OBVOrgan obv;
    /**
     * Count of locked trailing sections from the K-line cycle. It stays 0 unless the indicator is
     * locked and has K-line data.
     */
    private int lockSize;

    public OBVOrganDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        obv = (OBVOrgan) data;
        if (obv.isLocked() && obv.getKlineData() != null) {
            lockSize = getLockSize(obv.getKlineData().getCycle());
        }
        obvs = subList(obv.OBV);
        obvMa = subList(obv.OBVMA);
        // max and min span both lines so the overlay and lines share one scale.
        MaxMin maxMin = calcMaxMin(obvs, obvMa);
        this.max = maxMin.max;
        this.min = maxMin.min;
        setDisplaySideText(true);

    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        // With no OBV series both lines and the overlay are skipped.
        if (obvs == null) {
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(OBVOrganConfig.COLOR_OBV);
        drawLine(canvas, obvs, paint);

        paint.setColor(OBVOrganConfig.COLOR_OBVMA);
        drawLine(canvas, obvMa, paint);

        // The left edge of the overlay is the left of section last+1−lockSize when that section is
        // visible. Earlier sections push it to the right edge of the last section, giving zero
        // width. If the first locked section is off screen, xl stays 0 and the shade starts at the
        // left edge.
        float xl = 0, xr = 0;
        for (int k = 0; k < obvs.size(); k++) {
            StockCanvasLayout.Section section = sections.get(k);
            // 锁定: overlay spans the last lockSize sections
            paint.setColor(BaseConfig.LOCK_COLOR);
            paint.setStyle(Paint.Style.FILL);
            if (lockSize != 0 && section.index == stockCanvas.mLayout.getLastSectionIndex() + 1 - lockSize) {
                xl = section.l;
            } else if (section.index <= stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                xl = sections.get(obvs.size() - 1).r;
            }
            xr = sections.get(obvs.size() - 1).r;
        }
        // The rectangle spans the whole height from max to min.
        canvas.drawRect(xl, stockCanvas.getYaxis(max), xr, stockCanvas.getYaxis(min), paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = obv.getName();
        title.color = Color.WHITE;

        stockCanvas.drawTitle(canvas, title);
        int displaySectionIndex = getDisplaySectionIndex(section);
        // From here obv is the local value, not the indicator field.
        Double obv = obvs.get(displaySectionIndex);
        Double obvma = obvMa.get(displaySectionIndex);
        // Without a focused section the last laid-out section decides the lock. A locked section
        // shows both values as 0.
        if (section == null) {
            if (lockSize != 0 && sections.get(sections.size() - 1).index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                obv = 0.0;
                obvma = 0.0;
            }
        } else {
            if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                obv = 0.0;
                obvma = 0.0;
            }
        }
        Title title1 = new Title();
        title1.text = "OBV:"
                + NumberUtil.format(stockCanvas.getContext(), obv);
        title1.color = OBVOrganConfig.COLOR_OBV;

        stockCanvas.drawTitle(canvas, title1);
        Title title2 = new Title();
        title2.text = "MAOBV:"
                + NumberUtil.format(stockCanvas.getContext(), obvma);
        title2.color = OBVOrganConfig.COLOR_OBVMA;

        stockCanvas.drawTitle(canvas, title2);
    }
}
