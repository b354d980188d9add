/*
 * Renders one indicator panel from an AIAgencySortie data object. calcMaxMin casts the bound data,
 * copies its eleven series into local lists through subList, and sets the vertical range;
 * drawCanvas then paints, in order, filled bands for Njingliuru, a broken line for dd2, bars for
 * DDX, three lines for DDX1 to DDX3, and icon markers driven by yujing and hkdm. drawSection adds
 * a title with the data's name. calcMaxMin must run before the draw methods, since it alone
 * assigns mAIAgencySortie and fills the lists they read.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.AIAgencySortie;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered drawer for id 175; all drawing series are instance lists that calcMaxMin replaces on
 * each pass.
 */
@Drawer(id = 175)
public class AIAgencySortieDrawer extends StockBaseDrawer {

    /**
     * Only assigned in calcMaxMin, so drawSection depends on that call having happened first.
     */
    AIAgencySortie mAIAgencySortie;

    /**
     * Flag series: an entry equal to 1 raises the scale and puts a flower icon at the fixed level
     * 150000.
     */
    List<Double> hkdm = new ArrayList<Double>();

    List<Double> dingbeili = new ArrayList<Double>();
    List<Double> dibeili = new ArrayList<Double>();
    List<Double> DDX = new ArrayList<Double>();
    List<Double> dd2 = new ArrayList<Double>();
    List<Double> dd3 = new ArrayList<Double>();
    List<Double> DDX1 = new ArrayList<Double>();
    List<Double> DDX2 = new ArrayList<Double>();
    List<Double> DDX3 = new ArrayList<Double>();
    /**
     * Flag series: an entry equal to 1 puts a star icon just past that index's DDX bar.
     */
    List<Double> yujing = new ArrayList<Double>();

    List<Double> Njingliuru = new ArrayList<Double>();


    public AIAgencySortieDrawer(Object o) {
        super(o);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        mAIAgencySortie = (AIAgencySortie)data;


        // Each series goes through subList, so every list below is what this drawer indexes
        // against sections.
        Njingliuru = subList(mAIAgencySortie.Njingliuru);

        hkdm = subList(mAIAgencySortie.hkdm);
        dingbeili = subList(mAIAgencySortie.dingbeili);
        dibeili = subList(mAIAgencySortie.dibeili);
        DDX = subList(mAIAgencySortie.DDX);
        dd2 = subList(mAIAgencySortie.dd2);
        dd3 = subList(mAIAgencySortie.dd3);
        DDX1 = subList(mAIAgencySortie.DDX1);
        DDX2 = subList(mAIAgencySortie.DDX2);
        DDX3 = subList(mAIAgencySortie.DDX3);
        yujing = subList(mAIAgencySortie.yujing);

        // The range comes from Njingliuru and DDX1 to DDX3 only; DDX bars, dd2 and the icons are
        // not part of it.
        MaxMin maxMin = calcMaxMin(Njingliuru,DDX1,DDX2,DDX3);
        max = maxMin.max;
        min = maxMin.min;

        // If any hkdm entry is 1, max becomes at least 150000 so the flower icon drawn at that
        // value stays inside the scale; for example max 80000 becomes 150000, while max 200000 is
        // kept.
        for (int i = 0; i < hkdm.size(); i++) {
            if (hkdm.get(i) == 1) {
                max = Math.max(max, 150000);
            }
        }
        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);// 设置画笔粗细
        paint.setStyle(Paint.Style.FILL_AND_STROKE);//实心


        // Each step fills a four-point shape from section i to section i+1 between the zero line
        // and the two values; the last index has no next point and draws nothing.
        for (int i = 0; i < Njingliuru.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);

            if (i < Njingliuru.size()-1){
                // Color is picked from the sign of the two ends: 3 then -2 gives blue, 3 then 5
                // gives green, -1 then -4 gives blue, -1 then 2 gives green.
                if(Njingliuru.get(i)>0 && Njingliuru.get(i+1)<0){
                    paint.setColor(Color.parseColor("#5878F0"));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(0));  //0 坐标
                    path.lineTo(section.mid, stockCanvas.getYaxis(Njingliuru.get(i)));// 绘制,中间注意顺序
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(Njingliuru.get(i+1)));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(0));
                    canvas.drawPath(path, paint);// 画线
                }
                else if(Njingliuru.get(i)>0){
                    paint.setColor(Color.parseColor("#507850"));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(Njingliuru.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(0));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(0));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(Njingliuru.get(i+1)));
                    canvas.drawPath(path, paint);// 画线
                }
                else if(!(Njingliuru.get(i+1)>0)){
                    paint.setColor(Color.parseColor("#5878F0"));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(0));  //0 坐标
                    path.lineTo(section.mid, stockCanvas.getYaxis(Njingliuru.get(i)));// 绘制,中间注意顺序
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(Njingliuru.get(i+1)));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(0));
                    canvas.drawPath(path, paint);// 画线
                }
                else {
                    paint.setColor(Color.parseColor("#507850"));
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    Path path = new Path();
                    path.moveTo(section.mid, stockCanvas.getYaxis(Njingliuru.get(i)));
                    path.lineTo(section.mid, stockCanvas.getYaxis(0));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(0));// 绘制
                    path.lineTo(sections.get(i+1).mid, stockCanvas.getYaxis(Njingliuru.get(i+1)));
                    canvas.drawPath(path, paint);// 画线
                }
            }
        }

        //绘制dd2
        boolean started = false;
        paint.setStrokeWidth(3);// 设置画笔粗细
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(BaseConfig.RED_COLOR);
        Path path = new Path();

        // A NaN value ends the current stroke: the path so far is drawn and reset, and the next
        // valid value starts a new stroke with moveTo, so gaps are left unjoined.
        for (int i = 0; i < dd2.size(); i++) {
            double v = dd2.get(i);

            if (!Double.isNaN(v)) {
                StockCanvasLayout.Section section = sections.get(i);
                if (started) {
                    path.lineTo(section.mid, stockCanvas.getYaxis(v));// 绘制
                } else {
                    path.moveTo(section.mid, stockCanvas.getYaxis(v));// 移动
                    started = true;
                }
            } else {
                canvas.drawPath(path, paint);
                path.reset();
                started = false;
            }
        }
        // Draws the last stroke, which no NaN flushed.
        canvas.drawPath(path, paint);

        // Bars span section.l to section.r; the zero-side and value-side y arguments swap with the
        // sign so a positive value draws red and zero or negative draws opaque cyan.
        for (int i = 0; i < DDX.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);  //实心矩形
            if (DDX.get(i) > 0) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect(section.l, stockCanvas.getYaxis(DDX.get(i)), section.r, stockCanvas.getYaxis(0), paint);
            } else {
                paint.setColor(0xFF00FFFF);
                canvas.drawRect(section.l, stockCanvas.getYaxis(0), section.r, stockCanvas.getYaxis(DDX.get(i)), paint);
            }
        }

        // Width 3 and stroke style are reapplied because the bar loop switched the style to fill.
        paint.setStrokeWidth(3);// 设置画笔粗细
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(LineColorConfig.COLOR_DEFAULT6);
        drawLine(canvas, DDX1, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(BaseConfig.ZERO_COLOR);
        drawLine(canvas, DDX2, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(LineColorConfig.COLOR_DEFAULT2);
        drawLine(canvas, DDX3, paint);


        // Indexes hkdm and DDX with yujing's index, so these lists are expected to have the same
        // length as yujing.
        for (int i = 0; i < yujing.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (yujing.get(i) == 1) {
                Bitmap bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_star);
                // The star is centered on the section by subtracting half the bitmap width and
                // placed 6 percent beyond the bar value, e.g. DDX 100 puts it at 106.
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(DDX.get(i) * 1.06), paint);
            }

            if (hkdm.get(i) == 1) {
                Bitmap bmp = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_red_flower);
                // Fixed at 150000, the level calcMaxMin guarantees max reaches whenever any hkdm
                // entry is 1.
                canvas.drawBitmap(bmp, section.mid - bmp.getWidth() / 2, stockCanvas.getYaxis(150000), paint);
            }

        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        // Reads mAIAgencySortie, so calcMaxMin must have run before this method.
        title.text = mAIAgencySortie.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(canvas,titles);

    }
}
