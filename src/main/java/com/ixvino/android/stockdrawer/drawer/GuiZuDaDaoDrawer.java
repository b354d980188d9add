/*
 * Draws, for each bar, a red block where yangzu equals 1, a green block where yinzu equals 1, and
 * a block between the long and short energy values, then three stroked lines for sizu, shanggui
 * and xiagui. It also writes a title row with the values at the selected section. calcMaxMin must
 * run before drawCanvas or drawSection, because it casts data to GuiZuDaDao and fills every list
 * those methods read; until then the list fields are null. The lists, sections and klineValues are
 * all read with the same index, so each list must hold at least as many entries as sections.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GuiZuDaDao;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 160)
public class GuiZuDaDaoDrawer extends StockBaseDrawer
{

    /**
     * Set by calcMaxMin from the data object; drawSection reads its name from here.
     */
    GuiZuDaDao mGuiZuDaDao;

    /**
     * Each list is filled from the matching GuiZuDaDao field through subList; yangzu and yinzu
     * hold flags compared against 1, and the rest hold values passed to getYaxis.
     */
    List<Double> yangBound, //阳足边界
            longEnergy, //多方能量
            yinBound,  //阴足边界
            shortEnergy, //空方能量

            yangzu,  //阳足
            yinzu,   //阴足
            sizu,  //四足
            shanggui, //上轨
            xiagui; //下轨

    public GuiZuDaDaoDrawer(Object data)
    {
        super(data);
    }

    @Override
    public void calcMaxMin()
    {
        super.calcMaxMin();

        mGuiZuDaDao = (GuiZuDaDao) data;
        yangBound = subList(mGuiZuDaDao.A);
        longEnergy = subList(mGuiZuDaDao.A1);
        yinBound = subList(mGuiZuDaDao.B);
        shortEnergy = subList(mGuiZuDaDao.B1);
        yangzu = subList(mGuiZuDaDao.yangzu);
        yinzu = subList(mGuiZuDaDao.yinzu);
        sizu = subList(mGuiZuDaDao.sizu);
        shanggui = subList(mGuiZuDaDao.shanggui);
        xiagui = subList(mGuiZuDaDao.xiagui);

        // The axis range spans only the bound, energy and rail lists; the yangzu and yinzu flags
        // and sizu are left out, so sizu does not widen max or min.
        MaxMin mm = calcMaxMin(yangBound, longEnergy, yinBound,
                shortEnergy, shanggui, xiagui);
        max = mm.max;
        min = mm.min;

    }

    @Override
    protected void drawCanvas(Canvas canvas)
    {
        super.drawCanvas(canvas);

        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        StockCanvasLayout.Section section;
        KlineValue kv;
        //有阳足或阴足  画实体
        for (int i = 0; i < sections.size(); i++)
        {

            section = sections.get(i);
            kv = klineValues.get(i);
            // The Double is unboxed and compared numerically, so 1.0 matches; a null entry would
            // throw a NullPointerException.
            if (yangzu.get(i) == 1)
            {
                p.setColor(Color.RED);
                //阳足上标
                canvas.drawRect(section.l, stockCanvas.getYaxis(yangBound.get(i)),
                        section.r, stockCanvas.getYaxis(yinBound.get(i)), p);
                //上影线
                canvas.drawLine(section.mid, stockCanvas.getYaxis(kv.getHigh()),
                        section.mid, stockCanvas.getYaxis(yangBound.get(i)), p);
            }
            if (yinzu.get(i) == 1)
            {
                p.setColor(Color.rgb(0, 128, 0));
                //阴足下标
                canvas.drawRect(section.l, stockCanvas.getYaxis(yinBound.get(i)),
                        section.r, stockCanvas.getYaxis(yangBound.get(i)), p);

                //下影线
                canvas.drawLine(section.mid, stockCanvas.getYaxis(yangBound.get(i)),
                        section.mid, stockCanvas.getYaxis(kv.getLow()), p);
            }
            // Equal energies fall to the else branch and give a zero-height block; for long 5 and
            // short 3, the magenta block spans getYaxis(5) to getYaxis(3).
            if (longEnergy.get(i) > shortEnergy.get(i))
            {
                p.setColor(Color.rgb(255, 0, 255));
                //多方
                canvas.drawRect(section.l, stockCanvas.getYaxis(longEnergy.get(i)),
                        section.r, stockCanvas.getYaxis(shortEnergy.get(i)), p);
            } else
            {
                p.setColor(Color.rgb(0, 0, 160));
                //空方
                canvas.drawRect(section.l, stockCanvas.getYaxis(shortEnergy.get(i)),
                        section.r, stockCanvas.getYaxis(longEnergy.get(i)), p);
            }

        }
        //画出四足,上轨,下轨
        p.reset();
        // reset drops the fill style and colors used for the blocks, so the three lines below are
        // drawn as plain 3-pixel strokes.
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(3);

        p.setColor(Color.rgb(2, 2, 2));
        drawLine(canvas, sizu, p);

        p.setColor(Color.rgb(0, 0, 255));
        drawLine(canvas, shanggui, p);


        p.setColor(Color.rgb(255, 0, 180));
        drawLine(canvas, xiagui, p);


    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section)
    {
        super.drawSection(canvas, section);

        // These titles are appended after whatever super.drawSection leaves in titles, with the
        // indicator name first.
        Title t = new Title();
        t.text = mGuiZuDaDao.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);
        // This section index is used for every list lookup below.
        int i = getDisplaySectionIndex(section);

        t = new Title();
        // A bound value is shown only when its flag is 1; otherwise the label shows "--".
        String str = " 增田阳足: " + (yangzu.get(i) == 1 ? NumberUtil.format(stockCanvas.getContext(), yangBound.get(i)) : "--");
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);
        t = new Title();
        str = " 增田阴足: " + (yinzu.get(i) == 1 ? NumberUtil.format(stockCanvas.getContext(), yinBound.get(i)) : "--");
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        t = new Title();
        // The two energy labels complement each other: when long exceeds short, only 多能 shows a
        // number, otherwise only 空能 does, matching the block color chosen in drawCanvas.
        str = " 多能: " + (longEnergy.get(i) > shortEnergy.get(i) ? NumberUtil.format(stockCanvas.getContext(),longEnergy.get(i)) : "--");
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        t = new Title();
        str = " 空能: " + (longEnergy.get(i) > shortEnergy.get(i) ? "--" :  NumberUtil.format(stockCanvas.getContext(),shortEnergy.get(i)) );
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        t = new Title();
        // sizu and the two rails are always shown as numbers, with no flag check.
        str = " 四足: " + NumberUtil.format(stockCanvas.getContext(),sizu.get(i));
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        t = new Title();
        str = " 上轨: " + NumberUtil.format(stockCanvas.getContext(),shanggui.get(i));
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        t = new Title();
        str = " 下轨: " + NumberUtil.format(stockCanvas.getContext(),xiagui.get(i));
        t.text = str;
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        // All titles are drawn in one call once the list is complete.
        stockCanvas.drawTitle(canvas, titles);

    }
}
