/*
 * Plots a StockProfitZDFZD indicator as a black main line plus six coloured level lines, with a
 * title that shows the main value at a chosen section. calcMaxMin casts data, fills the nine
 * series fields and sets max and min from all nine together, replacing what the base class
 * computed, so the lines share one vertical scale. drawCanvas and drawSection read those fields,
 * so calcMaxMin must run first. Each level line uses the same scan: skip to the first usable
 * point, then join every later non-NaN point into one path.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitZDFZD;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id = 142)
public class StockProfitZDFZDDrawer extends StockBaseDrawer {

    public StockProfitZDFZDDrawer(Object object) {
        super(object);
    }

    StockProfitZDFZD mStockProfitZDFZD;
    List<Double> ZDFZD;
    List<Double> DL1;
    List<Double> DL2;
    List<Double> YA1;
    List<Double> YA2;
    List<Double> YA3;
    List<Double> CHENG1;
    List<Double> CHENG2;
    List<Double> CHENG3;

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitZDFZD = (StockProfitZDFZD) data;

        DL1 = subList(mStockProfitZDFZD.DL1);
        DL2 = subList(mStockProfitZDFZD.DL2);
        YA1 = subList(mStockProfitZDFZD.YA1);
        YA2 = subList(mStockProfitZDFZD.YA2);
        YA3 = subList(mStockProfitZDFZD.YA3);
        CHENG1 = subList(mStockProfitZDFZD.CHENG1);
        CHENG2 = subList(mStockProfitZDFZD.CHENG2);
        CHENG3 = subList(mStockProfitZDFZD.CHENG3);

        ZDFZD = subList(mStockProfitZDFZD.ZDFZD);
        // One MaxMin over all nine series gives a single shared range, so no series is scaled on
        // its own.
        MaxMin maxMin = calcMaxMin(ZDFZD, CHENG3, CHENG2, CHENG1, YA3,
                YA2, YA1, DL2, DL1);
        this.max = maxMin.max;
        this.min = maxMin.min;

    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // The main series goes through drawLine at width 2, while the level lines below are built
        // by hand as paths.
        drawLine(canvas, ZDFZD, paint);

        // Width 3 set here carries over to all six level paths below; only the colour changes
        // between them.
        paint.setColor(Color.parseColor("#008080"));
        paint.setStrokeWidth(3);
        Path path = new Path();

        // Each line starts at the first valid non-zero point and skips NaN values afterwards
        for (int j = 1; j < sections.size(); j++) {
            // The scan starts at j = 1, so index 0 never begins or joins a path. Zero only blocks
            // the start: once a path has begun, later zeros are plotted and only NaN values are
            // skipped. Example with YA1 = [4, NaN, 0, 7, NaN, 8]: index 0 is not read, NaN and 0
            // are passed over, moveTo goes to index 3, then lineTo goes to 3 and 5.
            if (!Double.isNaN(YA1.get(j)) && YA1.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(YA1.get(j)));

                // The inner while runs the same j to the end, and the break after it stops the
                // outer for, so each path gets at most one moveTo and one connected run.
                while (j < sections.size()) {
                    if (!Double.isNaN(YA1.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(YA1.get(j)));
                    }
                    j++;
                }
                break;
            }
        }
        // If no point is both non-NaN and non-zero, the path stays empty and nothing is drawn.
        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#FF0080"));
        // A fresh Path for each series keeps the previous line's segments out of this one; the
        // five scans from here on repeat the YA1 logic on other series.
        path = new Path();
        for (int j = 1; j < sections.size(); j++) {
            if (!Double.isNaN(CHENG1.get(j)) && CHENG1.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(CHENG1.get(j)));

                while (j < sections.size()) {
                    if (!Double.isNaN(CHENG1.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(CHENG1.get(j)));
                    }
                    j++;
                }

                break;
            }
        }
        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#0092FF"));
        path = new Path();
        for (int j = 1; j < sections.size(); j++) {
            if (!Double.isNaN(YA2.get(j)) && YA2.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(YA2.get(j)));

                while (j < sections.size()) {
                    if (!Double.isNaN(YA2.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(YA2.get(j)));
                    }
                    j++;
                }
                break;
            }
        }
        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#FF00FF"));
        path = new Path();
        for (int j = 1; j < sections.size(); j++) {
            if (!Double.isNaN(CHENG2.get(j)) && CHENG2.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(CHENG2.get(j)));

                while (j < sections.size()) {
                    if (!Double.isNaN(CHENG2.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(CHENG2.get(j)));
                    }
                    j++;
                }

                break;
            }
        }
        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#702EB4"));
        path = new Path();
        for (int j = 1; j < sections.size(); j++) {
            if (!Double.isNaN(YA3.get(j)) && YA3.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(YA3.get(j)));

                while (j < sections.size()) {
                    if (!Double.isNaN(YA3.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(YA3.get(j)));
                    }
                    j++;
                }
                break;
            }
        }
        canvas.drawPath(path, paint);

        paint.setColor(Color.parseColor("#009F00"));
        path = new Path();
        for (int j = 1; j < sections.size(); j++) {
            if (!Double.isNaN(CHENG3.get(j)) && CHENG3.get(j) != 0) {
                path.moveTo(sections.get(j).mid,
                        stockCanvas.getYaxis(CHENG3.get(j)));
                while (j < sections.size()) {
                    if (!Double.isNaN(CHENG3.get(j))) {
                        path.lineTo(sections.get(j).mid,
                                stockCanvas.getYaxis(CHENG3.get(j)));
                    }
                    j++;
                }
                break;
            }
        }
        canvas.drawPath(path, paint);

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = mStockProfitZDFZD.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        // getDisplaySectionIndex gives the position read from ZDFZD, so the list must reach that
        // index.
        int index = getDisplaySectionIndex(section);

        title = new Title();
        // The title row carries only the name and the ZDFZD value; none of the level series are
        // listed.
        title.text = NumberUtil.format(stockCanvas.getContext(), ZDFZD.get(index), 3);
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        stockCanvas.drawTitle(canvas, titles);
    }

}
