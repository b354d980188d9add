/*
 * Draws a price channel from the StockProfitGaoLiChannel series held in data. Each pair of
 * neighbouring sections is joined by a filled band and six colored segments. calcMaxMin must run
 * first: it casts data, slices every series with subList into the public fields and sets the
 * vertical range from HigHest and lowest alone. drawCanvas then walks the sections, reads each
 * list at i and i + 1, and picks every color from a flag list tested against 1. drawSection adds
 * only a single name title to the shared titles list.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitGaoLiChannel;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 162)
public class StockProfitGaoLiChannelDrawer extends StockBaseDrawer {
    /**
     * Cast view of data, set in calcMaxMin and read by drawSection for the name.
     */
    StockProfitGaoLiChannel mStockProfitGaoLiChannel;

    /**
     * Sliced series indexed by section position. The flag lists V1, HigHabove, closeabove,
     * openabove, pabelowlow and paaboveHigH are read at i with no size check, so each needs at
     * least sections.size() - 1 entries.
     */
    public List<Double> Hi;
    public List<Double> lo;
    public List<Double> cl;
    public List<Double> op;
    public List<Double> lowest;
    public List<Double> HigHest;
    public List<Double> closeabove; // 收盘高于开盘
    public List<Double> closebelow; // 收盘低于开盘
    public List<Double> HigHabove; // 最高大于Hi
    public List<Double> lowabove;  // 最低大于lowest
    public List<Double> openabove; // 开盘大于收盘
    public List<Double> paaboveHigH;
    public List<Double> pabelowlow;
    public List<Double> V1;


    public StockProfitGaoLiChannelDrawer(Object data) {
        super(data);
        // Sets the base class's priority field to 0 for this drawer.
        priority = 0;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitGaoLiChannel = (StockProfitGaoLiChannel) data;

        Hi = subList(mStockProfitGaoLiChannel.Hi);
        lo = subList(mStockProfitGaoLiChannel.lo);
        cl = subList(mStockProfitGaoLiChannel.cl);
        op = subList(mStockProfitGaoLiChannel.op);
        lowest = subList(mStockProfitGaoLiChannel.lowest);
        HigHest = subList(mStockProfitGaoLiChannel.HigHest);
        closeabove = subList(mStockProfitGaoLiChannel.closeabove);
        closebelow = subList(mStockProfitGaoLiChannel.closebelow);
        HigHabove = subList(mStockProfitGaoLiChannel.HigHabove);
        lowabove = subList(mStockProfitGaoLiChannel.lowabove);
        openabove = subList(mStockProfitGaoLiChannel.openabove);
        paaboveHigH = subList(mStockProfitGaoLiChannel.paaboveHigH);
        pabelowlow = subList(mStockProfitGaoLiChannel.pabelowlow);
        V1 = subList(mStockProfitGaoLiChannel.V1);
        // 以HigHest和lowest计算范围
        MaxMin maxMin = calcMaxMin(HigHest, lowest);
        max = maxMin.max + 1;
        min = maxMin.min - 1;

    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // One anti-aliased Paint of width 2 is reused, so every block below sets its own color and
        // style before drawing.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);

        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);

            // The last section has no neighbour and draws nothing. With one section or none,
            // nothing is drawn at all.
            if ((i)<(sections.size()-1)){
                float startX = section.mid;//当前区间中点
                float toX = sections.get(i + 1).mid;//下一个区间中点

                // Fills the quadrilateral Hi(i), lo(i), lo(i+1), Hi(i+1), and the FILL style
                // closes the open path. Both branches build the same shape and differ only in
                // color: dark red when V1 is exactly 1, green otherwise. Hi and lo are read at i +
                // 1 here without the size guards used further down, so they need sections.size()
                // entries.
                if (V1.get(i) == 1) {
                    //走势为红色蜡烛
                    paint.setColor(Color.parseColor("#9B464C"));
                    paint.setStyle(Paint.Style.FILL);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(Hi.get(i)));   //画Hi
                    path.lineTo(section.mid, stockCanvas.getYaxis(lo.get(i)));   //画lo
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lo.get(i + 1)));     //画lo  向后画一个数据
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(Hi.get(i + 1)));
                    canvas.drawPath(path, paint);
                } else {
                    //走势为绿色蜡烛
                    paint.setColor(Color.parseColor("#41AB4A"));
                    paint.setStyle(Paint.Style.FILL);

                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(Hi.get(i)));        //Hi  画
                    path.lineTo(section.mid, stockCanvas.getYaxis(lo.get(i)));        //lo  画
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(lo.get(i + 1)));      //向后  画
                    path.lineTo(sections.get(i + 1).mid, stockCanvas.getYaxis(Hi.get(i + 1)));
                    canvas.drawPath(path, paint);
                }

                // 从当前区间中点到下一个区间中点画线段
                //根据HigHabove（最高大于hi） 里面的点的值来设置画笔颜色。
                if (HigHabove.get(i) == 1.0) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.GREEN);
                    paint.setStyle(Paint.Style.STROKE);
                }
                // Each size guard skips only its own segment when that list is shorter than the
                // section count. The flag read just before the guard is not covered by it.
                if (i < Hi.size() - 1) {
                    canvas.drawLine(startX,stockCanvas.getYaxis(Hi.get(i)) ,toX,stockCanvas.getYaxis(Hi.get(i + 1)), paint);

                }
                //根据closeabove（收盘高于开盘）里面的点的值来设置画笔颜色。
                if (closeabove.get(i) == 1.0) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.GREEN);
                    paint.setStyle(Paint.Style.STROKE);
                }
                // cl below repeats the same closeabove test, so in any one pair the lo and cl
                // segments always share a color.
                if (i < lo.size() - 1) {
                    canvas.drawLine(startX, stockCanvas.getYaxis(lo.get(i)),toX,stockCanvas.getYaxis(lo.get(i + 1)), paint);
                }
                //根据closeabove（收盘高于开盘）里面的点的值来设置画笔颜色。
                if (closeabove.get(i) == 1.0) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.GREEN);
                    paint.setStyle(Paint.Style.STROKE);
                }
                if (i < cl.size() - 1) {

                    canvas.drawLine(startX, stockCanvas.getYaxis(cl.get(i)),toX,stockCanvas.getYaxis(cl.get(i + 1)), paint);
                }
                //根据openabove（开盘高于收盘）里面的点的值来设置画笔颜色。
                if (openabove.get(i) == 1.0) {
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.GREEN);
                    paint.setStyle(Paint.Style.STROKE);
                }
                if (i < op.size() - 1) {
                    canvas.drawLine(startX,stockCanvas.getYaxis(op.get(i)),toX,stockCanvas.getYaxis(op.get(i + 1)) ,paint);
                }
                // The channel bounds use orange or blue instead of red or green. lowest follows
                // pabelowlow and HigHest follows paaboveHigH, each tested for exactly 1.
                if (pabelowlow.get(i) == 1.0) {
                    paint.setColor(Color.rgb(255, 140, 0));
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.STROKE);
                }
                if (i < lowest.size() - 1) {
                    canvas.drawLine(startX,stockCanvas.getYaxis(lowest.get(i)),toX,stockCanvas.getYaxis(lowest.get(i + 1)) ,paint);
                }
                if (paaboveHigH.get(i) == 1.0) {
                    paint.setColor(Color.rgb(255, 140, 0));
                    paint.setStyle(Paint.Style.STROKE);
                } else {
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.STROKE);
                }
                if (i < HigHest.size() - 1) {
                    canvas.drawLine(startX,stockCanvas.getYaxis(HigHest.get(i)),toX,stockCanvas.getYaxis(HigHest.get(i + 1)) ,paint);
                }

            }
        }


    }

    @Override
    //标题显示数据
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // Only a fixed label is shown. The "(50)" suffix is literal text, not computed from the
        // data, and no per-section values are added.
        title.text = mStockProfitGaoLiChannel.getName() + "(50)";
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }

}
