/*
 * Marks each bar flagged in newHigh with a sun bitmap under its low, and each bar flagged in
 * newLow with a moon bitmap above its high. Each group is shown only when its KuaFuZhuRiConfig
 * switch equals BaseConfig.DISPLAY. calcMaxMin fills both lists and decodes both bitmaps, so it
 * must run before drawCanvas. It leaves max and min as the base class sets them. The title row
 * holds only the indicator name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.KuaFuZhuRi;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KuaFuZhuRiConfig;

import java.util.List;

@Drawer(id = 163)
public class KuaFuZhuRiDrawer extends StockBaseDrawer
{

    KuaFuZhuRi mKuaFuZhuRi;

    List<Double> newHigh, newLow;
    Bitmap ic38, ic39;

    public KuaFuZhuRiDrawer(Object data)
    {
        super(data);
        this.priority = 405;
    }

    @Override
    public void calcMaxMin()
    {
        super.calcMaxMin();
        mKuaFuZhuRi = (KuaFuZhuRi) data;
        newHigh = subList(mKuaFuZhuRi.newHigh);
        newLow = subList(mKuaFuZhuRi.newLow);

        // ic38 is the sun and ic39 the moon; both are decoded from resources each time calcMaxMin
        // runs.
        ic38 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_sunshine);

        ic39 = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_moon);
    }

    @Override
    protected void drawCanvas(Canvas canvas)
    {
        super.drawCanvas(canvas);

        Paint p = new Paint();
        p.setAntiAlias(true);
        StockCanvasLayout.Section section;
        KlineValue kLineValue;
        //新高
        if (KuaFuZhuRiConfig.DISPLAY_HIGH == BaseConfig.DISPLAY)
        {
            // The loop is bounded by newHigh but also indexes sections and klineValues, so both
            // must be at least as long.
            for (int i = 0; i < newHigh.size(); i++)
            {
                section = sections.get(i);
                kLineValue = klineValues.get(i);
                if (newHigh.get(i) == 1)
                {
                    //在k线最低价下画一个太阳
                    canvas.drawBitmap(ic38, section.mid - ic38.getWidth() / 2, stockCanvas.getYaxis(kLineValue.getLow()), p);
                }
            }
        }

        //新低
        if (KuaFuZhuRiConfig.DISPLAY_LOW == BaseConfig.DISPLAY)
        {
            for (int i = 0; i < newLow.size(); i++)
            {
                section = sections.get(i);
                kLineValue = klineValues.get(i);
                if (newLow.get(i) == 1)
                {
                    //在k线最高价上画一个月亮
                    canvas.drawBitmap(ic39, section.mid - ic39.getWidth() / 2, stockCanvas.getYaxis(kLineValue.getHigh()) - ic39.getHeight(), p);
                }
            }
        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section)
    {
        super.drawSection(canvas, section);
        Title t = new Title();
        t.text = mKuaFuZhuRi.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);
        stockCanvas.drawTitle(canvas, titles);
    }
}
