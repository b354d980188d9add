/*
 * Draws up to four lines from a FeiTian result: a, b, C1 and d, each shown only when its
 * FeiTianConfig flag equals BaseConfig.DISPLAY. It also puts a goldfinger bitmap on bars where DI
 * is 1 and adds a title row with the indicator's parameters and the values of the shown lines at
 * the selected bar. calcMaxMin must run first, because it casts data, fills the lists, sets max
 * and min and decodes the bitmap. The lists b, C1 and d are filled only under the same flags that
 * drawCanvas and drawSection check later.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradetro.baseindicator.FeiTian;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.FeiTianConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 164)
public class FeiTianDrawer extends StockBaseDrawer {

    FeiTian mFeiTian;
    /**
     * The series start as empty lists, not null, so a list whose flag is off can still be passed
     * to calcMaxMin.
     */
    public List<Double> a = new ArrayList<Double>();
    public List<Double> b = new ArrayList<Double>();
    public List<Double> C1 = new ArrayList<Double>();
    public List<Double> d = new ArrayList<Double>();
    public List<Double> DI = new ArrayList<Double>();
    public List<Double> LLVA = new ArrayList<Double>();
    Bitmap fingerBitmap;

    public FeiTianDrawer(Object o) {
        super(o);
        this.priority = 211;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mFeiTian = (FeiTian) data;
        // a is loaded whatever DISPLAY_LINE_A says, because the finger bitmap is placed at a's
        // value even when line a is hidden.
        a = subList(mFeiTian.a);

        if (FeiTianConfig.DISPLAY_LINE_B == BaseConfig.DISPLAY) {
            b = subList(mFeiTian.b);
        }

        if (FeiTianConfig.DISPLAY_LINE_C == BaseConfig.DISPLAY) {
            C1 = subList(mFeiTian.C1);
        }

        if (FeiTianConfig.DISPLAY_LINE_D == BaseConfig.DISPLAY) {
            d = subList(mFeiTian.d);
        }

        DI = subList(mFeiTian.DI);

        LLVA = subList(mFeiTian.LLVA);

        // b, C1 and d join the range with whatever they hold, which is empty on the first call
        // when their flag is off.
        MaxMin maxMin = calcMaxMin(a, b, C1, d);
        max = maxMin.max;
        min = maxMin.min;

        fingerBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_goldfinger);

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        paint.setStrokeWidth(3);

        if (FeiTianConfig.DISPLAY_LINE_A == BaseConfig.DISPLAY) {
            paint.setColor(FeiTianConfig.COLOR_LINE_A);
            drawLine(canvas, a, paint);
        }

        if (FeiTianConfig.DISPLAY_LINE_B == BaseConfig.DISPLAY) {
            paint.setColor(FeiTianConfig.COLOR_LINE_B);
            drawLine(canvas, b, paint);
        }
        if (FeiTianConfig.DISPLAY_LINE_C == BaseConfig.DISPLAY) {
            paint.setColor(FeiTianConfig.COLOR_LINE_C);
            drawLine(canvas, C1, paint);
        }

        if (FeiTianConfig.DISPLAY_LINE_D == BaseConfig.DISPLAY) {
            paint.setColor(FeiTianConfig.COLOR_LINE_D);
            drawLine(canvas, d, paint);

        }

        // Fingers need both the display flag and a non-null klineValues. The loop follows
        // klineValues' length and reads sections and DI at the same index, so those lists must be
        // at least as long.
        if (FeiTianConfig.DISPLAY_FINGER == BaseConfig.DISPLAY && klineValues != null) {
            for (int i = 0; i < klineValues.size(); i++) {
                StockCanvasLayout.Section section = sections.get(i);
                if (DI.get(i) == 1) {
                    // getWidth() / 2 is integer division, so a 31-pixel-wide bitmap shifts 15
                    // pixels left. Its top edge sits at the bar's a value.
                    canvas.drawBitmap(fingerBitmap,
                            section.mid - fingerBitmap.getWidth() / 2,
                            stockCanvas.getYaxis(a.get(i).doubleValue()), paint);
                }
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // 指标名称
        Title title = new Title();
        // The parameters come from FeiTian's static N1 to N4; if they were 5, 10, 20 and 60 the
        // title would read Name(5,10,20,60).
        title.text = mFeiTian.getName()
                + "("
                + FeiTian.N1
                + ","
                + FeiTian.N2
                + ","
                + FeiTian.N3
                + ","
                + FeiTian.N4 + ")";
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        int index = getDisplaySectionIndex(section);
        //飞
        if (FeiTianConfig.DISPLAY_LINE_A == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = stockCanvas.getResources().getString(R.string.feitian_fei) + ":"
                    + NumberUtil.format(stockCanvas.getContext(),
                    a.get(index).doubleValue());
            title.color = FeiTianConfig.COLOR_LINE_A;
            titles.add(title);
        }

        //中
        if (FeiTianConfig.DISPLAY_LINE_B == BaseConfig.DISPLAY) {
            // b is read only under the same flag that filled it in calcMaxMin; otherwise it could
            // still be empty and get(index) would throw.
            title = new Title();
            title.text = stockCanvas.getResources().getString(R.string.feitian_zhong) + ":"
                    + NumberUtil.format(stockCanvas.getContext(),
                    b.get(index).doubleValue());
            title.color = FeiTianConfig.COLOR_LINE_B;
            titles.add(title);
        }

        //天
        if (FeiTianConfig.DISPLAY_LINE_C == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = stockCanvas.getResources().getString(R.string.feitian_tian) + ":"
                    + NumberUtil.format(stockCanvas.getContext(),
                    C1.get(index).doubleValue());
            title.color = FeiTianConfig.COLOR_LINE_C;
            titles.add(title);
        }

        //六
        if (FeiTianConfig.DISPLAY_LINE_D == BaseConfig.DISPLAY) {
            title = new Title();
            title.text = stockCanvas.getResources().getString(R.string.feitian_liu) + ":"
                    + NumberUtil.format(stockCanvas.getContext(),
                    d.get(index).doubleValue());
            title.color = FeiTianConfig.COLOR_LINE_D;
            titles.add(title);
        }

        // The title list passes the name first, then one entry for each shown line in the order a,
        // b, C1, d.
        stockCanvas.drawTitle(canvas, titles);
    }
}
