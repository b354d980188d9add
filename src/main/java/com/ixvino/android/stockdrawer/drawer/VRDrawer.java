/*
 * Plots the VR line and its moving average over the visible sections. calcMaxMin must run first.
 * It takes visible sublists of both series and sets the range from their combined max and min.
 * drawCanvas and drawSection then use those lists and that range. The title shows the N and M
 * parameters, then both values at the selected section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.VR;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.VRConfig;

import java.util.List;

@Drawer(id = 22)
public class VRDrawer extends StockBaseDrawer {
    private List<Double> vrs;
    private List<Double> vrMa;

    public VRDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        VR vr = (VR) data;

        vrs = subList(vr.VR);
        vrMa = subList(vr.MAVR);
        MaxMin maxMin = super.calcMaxMin(vrs, vrMa);
        this.max = maxMin.max;
        // The floor comes from the data rather than zero, because only lines are drawn and no
        // bars.
        this.min = maxMin.min;
        super.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);

        paint.setColor(VRConfig.COLOR_VR);
        super.drawLine(canvas, vrs, paint);

        paint.setColor(VRConfig.COLOR_VRMA);
        super.drawLine(canvas, vrMa, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = "VR("+ VR.N + "," + VR.M +")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // Both lists are read at the same index, so each must cover every visible section.
        int index = super.getDisplaySectionIndex(section);
        double vrValue = vrs.get(index);
        title = new Title();
        title.text = "VR:" + NumberUtil.format(stockCanvas.getContext(), vrValue);

        title.color = VRConfig.COLOR_VR;
        stockCanvas.drawTitle(canvas, title);

        double vrTemp = vrMa.get(index);
        title = new Title();
        title.text = "MAVR:" + NumberUtil.format(stockCanvas.getContext(), vrTemp);

        title.color = VRConfig.COLOR_VRMA;
        stockCanvas.drawTitle(canvas, title);
    }
}
