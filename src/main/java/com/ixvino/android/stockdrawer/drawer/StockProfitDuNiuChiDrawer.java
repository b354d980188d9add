/*
 * Draws a bar-and-line indicator from the StockProfitDuNiuChi series held in the base class's
 * data, on a fixed vertical scale of -51 to 51. calcMaxMin must run before drawCanvas and
 * drawSection. It casts data, slices every series with subList into the public list fields and
 * fixes the range. Both drawing methods then index those lists by section position. drawCanvas
 * layers per-section rectangles, two mirrored polylines and four plain lines, and drawSection puts
 * the indicator name and six values for one section into the shared titles list.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitDuNiuChi;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 161)
public class StockProfitDuNiuChiDrawer extends StockBaseDrawer {
    /**
     * Cast view of data, set in calcMaxMin; drawSection reads its name from it, so calcMaxMin must
     * have run first.
     */
    StockProfitDuNiuChi mStockProfitDuNiuChi;

    /**
     * Sliced series indexed by section position. drawCanvas calls get(i) for every section on all
     * of them except keduzhi and dachidu, so each of those needs at least sections.size() values.
     * The ones compared with 1 or 0 act as per-section flags.
     */
    public List<Double> XA2;
    public List<Double> XA3;
    public List<Double> keduzhi;
    public List<Double> dachidu;
    public List<Double> XA68;
    public List<Double> XA13;
    public List<Double> d2;
    public List<Double> d3;
    public List<Double> liangding;
    public List<Double> liangdi;
    public List<Double> XA71;

    public StockProfitDuNiuChiDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitDuNiuChi = (StockProfitDuNiuChi) data;
        XA2 = subList(mStockProfitDuNiuChi.XA2);
        XA3 = subList(mStockProfitDuNiuChi.XA3);
        keduzhi = subList(mStockProfitDuNiuChi.keduzhi);
        dachidu = subList(mStockProfitDuNiuChi.dachidu);
        XA68 = subList(mStockProfitDuNiuChi.XA68);
        XA13 = subList(mStockProfitDuNiuChi.XA13);
        d2 = subList(mStockProfitDuNiuChi.d2);
        d3 = subList(mStockProfitDuNiuChi.d3);
        liangding = subList(mStockProfitDuNiuChi.liangding);
        liangdi = subList(mStockProfitDuNiuChi.liangdi);
        XA71 = subList(mStockProfitDuNiuChi.XA71);
        // The scale ignores the data and is fixed at ±51. The XA68 bars reach four times XA2, so
        // an XA2 above 12.75 puts a bar end past 51.
        max = 51;
        min = -51;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // One Paint is reused for every shape below, so each block sets its own style and color.
        // Stroke width 2 lasts until it drops to 1 for the XA2 and XA3 lines.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        float r;
        //柱形
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            float l = section.l;
            r = section.r;

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(128, 128, 128));
            // The base bar spans XA2*2 to XA3*2 in grey. The d2 and d3 blocks repaint the same
            // rectangle, and d3 runs later, so its purple wins when both flags are 1.
            canvas.drawRect(l, stockCanvas.getYaxis((XA2.get(i)*2)), r, stockCanvas.getYaxis(XA3.get(i)*2), paint);


            if (d2.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(255, 128, 64));
                canvas.drawRect(l, stockCanvas.getYaxis((XA2.get(i)*2)), r, stockCanvas.getYaxis(XA3.get(i)*2), paint);
            }
            if (d3.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(128, 0, 255));
                canvas.drawRect(l, stockCanvas.getYaxis((XA2.get(i)*2)), r, stockCanvas.getYaxis(XA3.get(i)*2), paint);
            }
            // These two use the unscaled values, so they draw an inner box half the grey bar's
            // height. With XA2 = 5 and XA3 = -5 the grey bar runs from 10 to -10 and the red fill
            // or green outline from 5 to -5. Each comparison unboxes the Double and tests for
            // exact equality.
            if (XA13.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawRect(l, stockCanvas.getYaxis(XA2.get(i)), r, stockCanvas.getYaxis(XA3.get(i)), paint);
            }
            if (XA13.get(i) == 0 && XA2.get(i) > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GREEN);
                canvas.drawRect(l, stockCanvas.getYaxis(XA2.get(i)), r, stockCanvas.getYaxis(XA3.get(i)), paint);
            }
            // Black extensions run from each value outward to four times it. For example, XA2 = 5
            // gives a bar from 5 to 20 and XA3 = -5 one from -5 to -20, painted over the earlier
            // rectangles.
            if (XA68.get(i) == 1) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0, 0, 0));

                float toHeight = stockCanvas.getYaxis((XA2.get(i) * 4));
                canvas.drawRect(l, stockCanvas.getYaxis(XA2.get(i)), r, toHeight, paint);

                paint.setColor(Color.rgb(0, 0, 0));
                toHeight = stockCanvas.getYaxis((XA3.get(i) * 4));
                canvas.drawRect(l, stockCanvas.getYaxis(XA3.get(i)), r, toHeight, paint);
            }
        }

        // XA71 * 6
        Path path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(255, 0, 255));
        // The path's first point must be a moveTo. The flag switches every later point to lineTo,
        // which joins the section midpoints into one polyline.
        boolean moveTo = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (moveTo) {
                path.lineTo(section.mid, stockCanvas.getYaxis(XA71.get(i)*6));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(XA71.get(i)*6));
                moveTo = true;
            }
        }
        canvas.drawPath(path, paint);
        // The reset lets the mirrored line below start on an empty path instead of extending this
        // one.
        path.reset();

        // -XA71 * 6
        moveTo = false;
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (moveTo) {
                // Mirrors the previous line about zero in the same magenta stroke, so XA71 = 3
                // puts points at 18 and -18.
                path.lineTo(section.mid, stockCanvas.getYaxis(-XA71.get(i)*6));
            } else {
                path.moveTo(section.mid, stockCanvas.getYaxis(-XA71.get(i)*6));
                moveTo = true;
            }
        }
        canvas.drawPath(path, paint);
        path.reset();

        // 绘制
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        drawLine(canvas, liangding, paint);       // 画量顶
        paint.setColor(Color.rgb(0, 0, 255));
        drawLine(canvas, liangdi, paint);       // 画量底

        // The last two lines are drawn thinner, through the base drawLine helper with this paint.
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        drawLine(canvas, XA2, paint);       // 画XA2线
        paint.setColor(Color.rgb(255, 0, 255));
        drawLine(canvas, XA3, paint);       // 画XA3线
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = mStockProfitDuNiuChi.getName();

        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // Each value title reads its list at the index returned by getDisplaySectionIndex and is
        // formatted by NumberUtil to three places.
        int index = getDisplaySectionIndex(section);
        Title title2 = new Title();
        title2.text = " XA2:" + NumberUtil.format(stockCanvas.getContext(), XA2.get(index),3);
        title2.color = BaseConfig.TITLE_COLOR;
        titles.add(title2);

        Title title3 = new Title();
        title3.text = " XA3:" + NumberUtil.format(stockCanvas.getContext(), XA3.get(index),3);
        title3.color = BaseConfig.TITLE_COLOR;
        titles.add(title3);

        Title title4 = new Title();
        title4.text = " 刻度值:" + NumberUtil.format(stockCanvas.getContext(), keduzhi.get(index),3);
        title4.color = BaseConfig.TITLE_COLOR;
        titles.add(title4);

        Title title5 = new Title();
        title5.text = " 大尺度:" + NumberUtil.format(stockCanvas.getContext(), dachidu.get(index),3);
        title5.color = BaseConfig.TITLE_COLOR;
        titles.add(title5);

        Title title6 = new Title();
        title6.text = " 量顶:" + NumberUtil.format(stockCanvas.getContext(), liangding.get(index),3);
        // These two titles use the same black and blue as the lines drawCanvas draws for these
        // series.
        title6.color = Color.BLACK;
        titles.add(title6);

        Title title7 = new Title();
        title7.text = " 量底:" + NumberUtil.format(stockCanvas.getContext(), liangdi.get(index),3);
        title7.color = Color.parseColor("#0000FF");
        titles.add(title7);

        // The name and the six value titles are drawn together in one call from the shared titles
        // list.
        stockCanvas.drawTitle(canvas, titles);
    }
}
