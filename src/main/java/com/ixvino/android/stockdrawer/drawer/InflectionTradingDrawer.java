/*
 * calcMaxMin runs the base range calculation, then casts data to InflectionTrading and stores it.
 * drawCanvas and drawSection only call their StockBaseDrawer versions and add nothing of their
 * own.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;

import com.dradetro.baseindicator.InflectionTrading;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

@Drawer(id = 50)
public class InflectionTradingDrawer extends StockBaseDrawer
{

    InflectionTrading inflectionTrading ;

    public InflectionTradingDrawer(Object data)
    {
        super(data);
    }

    @Override
    public void calcMaxMin()
    {
        super.calcMaxMin();
        // A ClassCastException is thrown here if data is of another type.
        inflectionTrading = (InflectionTrading)data;
    }

    @Override
    protected void drawCanvas(Canvas canvas)
    {
        super.drawCanvas(canvas);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section)
    {
        super.drawSection(canvas, section);
    }
}
