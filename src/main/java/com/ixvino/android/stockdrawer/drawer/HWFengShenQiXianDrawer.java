/*
 * Draws two stroked 4-pixel lines, cyan for tianyin and magenta for diyin, plus a title row naming
 * the indicator and giving both values at the selected section. calcMaxMin casts data to
 * FengShenQiXianHW and refills both lists. It must run before drawSection, which reads
 * mFengShenQiXian and indexes the lists.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.FengShenQiXianHW;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 182)
public class HWFengShenQiXianDrawer extends StockBaseDrawer
{

    FengShenQiXianHW mFengShenQiXian;

    /**
     * Both lists start empty, so the fields are never null; until calcMaxMin fills them, any
     * get(i) in drawSection would throw.
     */
    List<Double> tianyin = new ArrayList<Double>(),
            diyin = new ArrayList<Double>();

    public HWFengShenQiXianDrawer(Object data)
    {
        super(data);
        // Assigned after super(data), so it replaces any priority the base constructor sets.
        this.priority = 212;
    }

    @Override
    public void calcMaxMin()
    {
        super.calcMaxMin();

        mFengShenQiXian = (FengShenQiXianHW) data;

        // tianyin comes from wugouxian and diyin from xiangmoxian; the axis range is computed from
        // these two lists only.
        tianyin = subList(mFengShenQiXian.wugouxian);
        diyin = subList(mFengShenQiXian.xiangmoxian);

        MaxMin mm = calcMaxMin(tianyin, diyin);
        max = mm.max;
        min = mm.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas)
    {
        super.drawCanvas(canvas);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        p.setStrokeWidth(4);
        p.setColor(Color.rgb(0, 255, 255));
        drawLine(canvas, tianyin, p);

        p.setColor(Color.MAGENTA);
        drawLine(canvas, diyin, p);

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section)
    {
        super.drawSection(canvas, section);

        Title t = new Title();
        t.text = mFengShenQiXian.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        int i = getDisplaySectionIndex(section);

        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.fantianyin_tianyin)+":"+
                NumberUtil.format(stockCanvas.getContext(),tianyin.get(i));
        // Each title color repeats its line color from drawCanvas, so each value reads as a legend
        // for its line.
        t.color = Color.rgb(0, 255, 255);
        titles.add(t);

        t = new Title();
        t.text = stockCanvas.getResources().getString(R.string.fantianyin_diyin)+":"+
                NumberUtil.format(stockCanvas.getContext(),diyin.get(i));
        t.color = Color.MAGENTA;
        titles.add(t);

        stockCanvas.drawTitle(canvas, titles);


    }
}
