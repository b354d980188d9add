/*
 * Draws two series as filled bars rising from zero and three series as lines, and builds a title
 * row with the indicator name and six values for one section. calcMaxMin must run first: it casts
 * the shared data, fills all eight lists through subList, and takes the vertical range from the
 * three line series. It then raises the top of that range to fit positive bar values. drawCanvas
 * paints bars before lines. drawSection reads every list at the index returned by
 * getDisplaySectionIndex, so all the lists must cover that index.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.BoDongLiang;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.BoDongLiangConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 165)
public class BoDongLiangDrawer extends StockBaseDrawer {

    BoDongLiang mBoDongLiang;

    /**
     * These empty initial lists are replaced in calcMaxMin; indexing them before that call would
     * throw.
     */
    List<Double> totalForce = new ArrayList<Double>();//ZM0

    List<Double> upForce = new ArrayList<Double>();//ZF0

    List<Double> volumeLine = new ArrayList<Double>();//CJ

    List<Double> smoothedLine = new ArrayList<Double>();//CD

    List<Double> averageLine = new ArrayList<Double>();//CK

    List<Double> upForceFlow=new ArrayList<Double>();   //ZM

    List<Double> sideForce=new ArrayList<Double>();     //ZS

    List<Double> netForce=new ArrayList<Double>();      //ZF

    public BoDongLiangDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mBoDongLiang = (BoDongLiang) data;
        totalForce = subList(mBoDongLiang.ZM0);
        upForce = subList(mBoDongLiang.ZF0);
        volumeLine = subList(mBoDongLiang.CJ);
        smoothedLine = subList(mBoDongLiang.CD);
        averageLine = subList(mBoDongLiang.CK);
        upForceFlow=subList(mBoDongLiang.ZM);
        sideForce=subList(mBoDongLiang.ZS);
        netForce=subList(mBoDongLiang.ZF);
        // Only CJ, CD and CK set the starting range; the bar series are folded in below.
        MaxMin maxMinME = calcMaxMin(volumeLine, smoothedLine, averageLine);
        this.max = maxMinME.max;
        this.min = maxMinME.min;

        // Only positive ZM0 and ZF0 values can raise max, and min is never lowered, because bars
        // are drawn only for values of zero or more. For example, if the lines give max 80 and one
        // ZM0 value is 120, max becomes 120 and that bar fits. upForce is read at every index of
        // totalForce, so it must be at least as long.
        for (int i = 0; i < totalForce.size(); i++) {
            double zm0 = totalForce.get(i);
            double zf0 = upForce.get(i);
            if (zm0 > 0)
                this.max = Math.max(this.max, zm0);

            if (zf0 > 0)
                this.max = Math.max(this.max, zf0);
        }
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();

        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            //ZM0 bars
             if (totalForce.get(i) >= 0) {
                paint.setColor(Color.parseColor("#00FFFF"));
                canvas.drawRect(section.l, stockCanvas.getYaxis(totalForce.get(i)), section.r, stockCanvas.getYaxis(0), paint);
            }

            //ZF0 bars
            if (upForce.get(i) >= 0) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect(section.l, stockCanvas.getYaxis(upForce.get(i)), section.r, stockCanvas.getYaxis(0), paint);
            }
        }

        // The stroke settings come after the bars, so the bars use the paint's default fill style.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);

        // The lines are drawn in the order CJ, CD, CK, so each later line lies over the earlier
        // ones where they cross.
        paint.setColor(BoDongLiangConfig.COLOR_LINE_CJ);
        drawLine(canvas, volumeLine, paint);

        paint.setColor(BoDongLiangConfig.COLOR_LINE_CD);
        drawLine(canvas, smoothedLine, paint);

        paint.setColor(BoDongLiangConfig.COLOR_LINE_CK);
        drawLine(canvas, averageLine, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // The title shows the indicator name followed by the static parameters R1 and R2 in
        // brackets.
        title.text = mBoDongLiang.getName() + "(" + BoDongLiang.R1 + "," + BoDongLiang.R2 + ")";
        title.color = BaseConfig.TITLE_COLOR;
        this.titles.add(title);

        // One index, i, is used for all six value titles, so they all describe the same bar.
        int i = getDisplaySectionIndex(section);
        title = new Title();
        title.text = "CJ:" + NumberUtil.format(stockCanvas.getContext(), volumeLine.get(i));
        title.color = BoDongLiangConfig.COLOR_LINE_CJ;
        this.titles.add(title);

        title = new Title();
        title.text = "CD:" + NumberUtil.format(stockCanvas.getContext(), smoothedLine.get(i));
        title.color = BoDongLiangConfig.COLOR_LINE_CD;
        this.titles.add(title);

        title = new Title();
        title.text = "CK:" + NumberUtil.format(stockCanvas.getContext(), averageLine.get(i));
        title.color = BoDongLiangConfig.COLOR_LINE_CK;
        this.titles.add(title);

        title=new Title();
        title.text="ZM:"+NumberUtil.format(stockCanvas.getContext(),upForceFlow.get(i));
        title.color=BaseConfig.RED_COLOR;
        this.titles.add(title);

        title=new Title();
        title.text="ZS:"+NumberUtil.format(stockCanvas.getContext(),sideForce.get(i));
        title.color=Color.parseColor("#00FFFF");
        this.titles.add(title);

        // The ZF colour follows its sign: values below zero are cyan, and zero or above are red.
        title=new Title();
        title.text="ZF:"+NumberUtil.format(stockCanvas.getContext(),netForce.get(i));
        if(netForce.get(i)<0)
            title.color=Color.parseColor("#00FFFF");
        else
            title.color=BaseConfig.RED_COLOR;
        this.titles.add(title);

        // All the titles built above are drawn together in one call.
        stockCanvas.drawTitle(canvas, this.titles);
    }
}
