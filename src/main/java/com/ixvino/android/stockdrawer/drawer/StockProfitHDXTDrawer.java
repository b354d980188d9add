/*
 * Draws thirty-two lines from the StockProfitHDXT series held in data, in four color groups. Each
 * group has four solid lines of width 2 and four dashed lines of width 1. calcMaxMin must run
 * first: it casts data, slices every series with subList into the private fields that drawCanvas
 * reads, and turns on the base class's side text. It never sets max or min, so the range is
 * whatever the base calcMaxMin computes. drawSection adds only the indicator name to the shared
 * titles list.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitHDXT;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * 黄道星图
 */
@Drawer(id = 125)
public class StockProfitHDXTDrawer extends StockBaseDrawer {
    /**
     * Cast view of data, set in calcMaxMin and read by drawSection for the name.
     */
    StockProfitHDXT mStockProfitHDXT;

    /**
     * Each sliced series is handed whole to the base drawLine helper. The two-digit names, B11 to
     * F41, are drawn dashed and the single-digit ones solid.
     */
    private List<Double> B1;//B1
    private List<Double> B2;//B2
    private List<Double> B3;//B3
    private List<Double> B4;//B4
    private List<Double> B11;//B11
    private List<Double> B21;//B21
    private List<Double> B31;//B31
    private List<Double> B41;//B41
    private List<Double> D1;//D1
    private List<Double> D2;//D2
    private List<Double> D3;//D3
    private List<Double> D4;//D4
    private List<Double> D11;//D11
    private List<Double> D21;//D21
    private List<Double> D31;//D31
    private List<Double> D41;//D41
    private List<Double> E1;//E1
    private List<Double> E2;//E2
    private List<Double> E3;//E3
    private List<Double> E4;//E4
    private List<Double> E11;//E11
    private List<Double> E21;//E21
    private List<Double> E31;//E31
    private List<Double> E41;//E41
    private List<Double> F1;//F1
    private List<Double> F2;//F2
    private List<Double> F3;//F3
    private List<Double> F4;//F4
    private List<Double> F11;//F11
    private List<Double> F21;//F21
    private List<Double> F31;//F31
    private List<Double> F41;//F41

    public StockProfitHDXTDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitHDXT = (StockProfitHDXT) data;
        B1 = subList(mStockProfitHDXT.B1);
        B2 = subList(mStockProfitHDXT.B2);
        B3 = subList(mStockProfitHDXT.B3);
        B4 = subList(mStockProfitHDXT.B4);
        B11 = subList(mStockProfitHDXT.B11);
        B21 = subList(mStockProfitHDXT.B21);
        B31 = subList(mStockProfitHDXT.B31);
        B41 = subList(mStockProfitHDXT.B41);
        D1 = subList(mStockProfitHDXT.D1);
        D2 = subList(mStockProfitHDXT.D2);
        D3 = subList(mStockProfitHDXT.D3);
        D4 = subList(mStockProfitHDXT.D4);
        D11 = subList(mStockProfitHDXT.D11);
        D21 = subList(mStockProfitHDXT.D21);
        D31 = subList(mStockProfitHDXT.D31);
        D41 = subList(mStockProfitHDXT.D41);
        E1 = subList(mStockProfitHDXT.E1);
        E2 = subList(mStockProfitHDXT.E2);
        E3 = subList(mStockProfitHDXT.E3);
        E4 = subList(mStockProfitHDXT.E4);
        E11 = subList(mStockProfitHDXT.E11);
        E21 = subList(mStockProfitHDXT.E21);
        E31 = subList(mStockProfitHDXT.E31);
        E41 = subList(mStockProfitHDXT.E41);
        F1 = subList(mStockProfitHDXT.F1);
        F2 = subList(mStockProfitHDXT.F2);
        F3 = subList(mStockProfitHDXT.F3);
        F4 = subList(mStockProfitHDXT.F4);
        F11 = subList(mStockProfitHDXT.F11);
        F21 = subList(mStockProfitHDXT.F21);
        F31 = subList(mStockProfitHDXT.F31);
        F41 = subList(mStockProfitHDXT.F41);

        // Enables side text in the base class. The range is left as super.calcMaxMin computed it.
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        // A new Paint starts with no anti-aliasing and no path effect, so each solid group is
        // drawn undashed and without anti-aliasing.
        Paint paint = new Paint();

        //B1,B2,B3,B4
        paint.setColor(Color.parseColor("#00FFFF"));

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        drawLine(canvas, B1, paint);       // 画B1线
        drawLine(canvas, B2, paint);       // 画B2线
        drawLine(canvas, B3, paint);       // 画B3线
        drawLine(canvas, B4, paint);       // 画B4线

        // reset returns the paint to its defaults, clearing the previous width, color and effect.
        // That is why each dashed group turns anti-aliasing and the dash back on.
        paint.reset();
        //B11,B21,B31,B41
        DashPathEffect effects = new DashPathEffect(new float[]{10,5,10,5}, 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#00FFFF"));
        paint.setAntiAlias(true);
        paint.setPathEffect(effects);//设置线段类型
        drawLine(canvas, B11, paint);       // 画B11线
        drawLine(canvas, B21, paint);       // 画B21线
        drawLine(canvas, B31, paint);       // 画B31线
        drawLine(canvas, B41, paint);       // 画B41线

        // Resetting before every group keeps the dash and anti-aliasing of a dashed group from
        // leaking into the next solid one.
        paint.reset();
        //D1,D2,D3,D4
        paint.setColor(Color.parseColor("#FF00FF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        drawLine(canvas, D1, paint);       // 画D1线
        drawLine(canvas, D2, paint);       // 画D2线
        drawLine(canvas, D3, paint);       // 画D3线
        drawLine(canvas, D4, paint);       // 画D4线

        paint.reset();
        //D11,D21,D31,D41
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#FF00FF"));
        paint.setAntiAlias(true);
        paint.setPathEffect(effects);//设置线段类型
        drawLine(canvas, D11, paint);       // 画D11线
        drawLine(canvas, D21, paint);       // 画D21线
        drawLine(canvas, D31, paint);       // 画D31线
        drawLine(canvas, D41, paint);       // 画D41线

        // The third group is drawn in black with the same solid-then-dashed pattern.
        paint.reset();
        //E1,E2,E3,E4
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        drawLine(canvas, E1, paint);       // 画E1线
        drawLine(canvas, E2, paint);       // 画E2线
        drawLine(canvas, E3, paint);       // 画E3线
        drawLine(canvas, E4, paint);       // 画E4线

        paint.reset();
        //E11,E21,E31,E41
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setPathEffect(effects);//设置线段类型
        drawLine(canvas, E11, paint);       // 画E11线
        drawLine(canvas, E21, paint);       // 画E21线
        drawLine(canvas, E31, paint);       // 画E31线
        drawLine(canvas, E41, paint);       // 画E41线

        paint.reset();
        //F1,F2,F3,F4
        paint.setColor(Color.parseColor("#3264C8"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        drawLine(canvas, F1, paint);       // 画F1线
        drawLine(canvas, F2, paint);       // 画F2线
        drawLine(canvas, F3, paint);       // 画F3线
        drawLine(canvas, F4, paint);       // 画F4线

        paint.reset();
        //F11,F21,F31,F41
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#3264C8"));
        paint.setAntiAlias(true);
        paint.setPathEffect(effects);//设置线段类型
        drawLine(canvas, F11, paint);       // 画F11线
        drawLine(canvas, F21, paint);       // 画F21线
        drawLine(canvas, F31, paint);       // 画F31线
        drawLine(canvas, F41, paint);       // 画F41线
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        // Only the name title is added, so no per-section values appear in the header.
        Title title = new Title();
        title.text = mStockProfitHDXT.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(canvas, titles);
    }
}
