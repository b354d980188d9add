/*
 * Draws the four MAP series of a XueSiChannel object as differently coloured lines in one pane,
 * scaled to a shared range. calcMaxMin slices all four series, sets priority and computes max and
 * min across them. drawCanvas strokes the lines in order from MAP1 to MAP4, so later lines paint
 * over earlier ones where they cross. drawSection writes the object's name and the four values at
 * one section.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.XueSiChannel;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.XueSiChannelConfig;

import java.util.List;

@Drawer(id = 100)
public class XueSiChannelDrawer extends StockBaseDrawer {

    private List<Double> MAP1;
    private List<Double> MAP2;
    private List<Double> MAP3;
    private List<Double> MAP4;

    /**
     * Kept from calcMaxMin so that drawSection can read the object's name without casting data
     * again.
     */
    XueSiChannel xueSiChannel;

    public XueSiChannelDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        // priority is assigned during every bounds pass rather than in the constructor, so it
        // holds 3 only from the first calcMaxMin call on.
        priority = 3;

        xueSiChannel = (XueSiChannel) data;

        MAP1 = subList(xueSiChannel.MAP1);
        MAP2 = subList(xueSiChannel.MAP2);
        MAP3 = subList(xueSiChannel.MAP3);
        MAP4 = subList(xueSiChannel.MAP4);

        // One MaxMin over all four lists keeps every line on a common y scale.
        MaxMin maxMin = calcMaxMin(MAP1, MAP2, MAP3, MAP4);

        max = maxMin.max;
        min = maxMin.min;

        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);

        paint.setColor(XueSiChannelConfig.COLOR_MAP1);
        drawLine(canvas, MAP1, paint);

        paint.setColor(XueSiChannelConfig.COLOR_MAP2);
        drawLine(canvas, MAP2, paint);

        paint.setColor(XueSiChannelConfig.COLOR_MAP3);
        drawLine(canvas, MAP3, paint);

        paint.setColor(XueSiChannelConfig.COLOR_MAP4);
        drawLine(canvas, MAP4, paint);
    }


    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = xueSiChannel.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // The same index is applied to all four lists, and each label text begins with a space.
        int index = getDisplaySectionIndex(section);

        Title m1 = new Title();
        m1.text = " MAP1:" + NumberUtil.format(stockCanvas.getContext(), MAP1.get(index));
        m1.color = XueSiChannelConfig.COLOR_MAP1;
        stockCanvas.drawTitle(canvas, m1);

        Title m2 = new Title();
        m2.text = " MAP2:" + NumberUtil.format(stockCanvas.getContext(), MAP2.get(index));
        m2.color = XueSiChannelConfig.COLOR_MAP2;
        stockCanvas.drawTitle(canvas, m2);

        Title m3 = new Title();
        m3.text = " MAP3:" + NumberUtil.format(stockCanvas.getContext(), MAP3.get(index));
        m3.color = XueSiChannelConfig.COLOR_MAP3;
        stockCanvas.drawTitle(canvas, m3);

        Title m4 = new Title();
        m4.text = " MAP4:" + NumberUtil.format(stockCanvas.getContext(), MAP4.get(index));
        m4.color = XueSiChannelConfig.COLOR_MAP4;
        stockCanvas.drawTitle(canvas, m4);
    }
}
