/*
 * Casts data to INCOME in calcMaxMin and keeps it in income. The range, drawing and title steps
 * come entirely from the StockBaseDrawer methods it reaches through super.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;

import com.dradetro.baseindicator.INCOME;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

@Drawer(id = 59)
public class INCOMEDrawer extends StockBaseDrawer
{

    INCOME income ;

    public INCOMEDrawer(Object data)
    {
        super(data);
    }

    @Override
    public void calcMaxMin()
    {
        super.calcMaxMin();
        income = (INCOME)data;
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
