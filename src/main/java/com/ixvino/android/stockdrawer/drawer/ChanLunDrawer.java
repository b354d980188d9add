/*
 * Draws two lists of lines and a list of shaded boxes over the price chart. Each item is placed by
 * matching its stored dates against the dates of the indicator's kline values. calcMaxMin takes
 * references to the three lists from the ChanLun data. drawCanvas strokes every entry of vecX,
 * then every entry of vecD, then fills every vecZS area, so later items lie on top. Horizontal
 * positions come from stockCanvas.mLayout.mSections at the matching kline index, so that section
 * list must be at least as long as the kline list. drawSection draws the indicator name as the
 * title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.ChanLun;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 178)
public class ChanLunDrawer extends StockBaseDrawer {
    public ChanLunDrawer(Object object) {
        super(object);
        // The expression evaluates to 317.
        this.priority = 158 * 2 + 1;
    }

    ChanLun chanLun;
    List<ChanLun.Xline> vecX=new ArrayList<>();
    List<ChanLun.Xline> vecD=new ArrayList<>();
    List<ChanLun.ZSArea> vecZS = new ArrayList<>();
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        chanLun = (ChanLun) data;
        // These assignments share the indicator's own list objects; later changes to those lists
        // show up here.
        vecX = chanLun.vecX;
        vecD = chanLun.vecD;
        vecZS = chanLun.vecZS;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // Stops when there is no indicator or its kline list is missing or empty. The three lists
        // are only filled by calcMaxMin, which must therefore have run first.
        if (chanLun == null || chanLun.getKlineData() == null ||
                chanLun.getKlineData().getKlineValues() == null ||
                chanLun.getKlineData().getKlineValues().size() == 0)
            return;

        Paint paint = new Paint();
        for(int i=0;i<vecX.size();i++) {
            // The paint is reset for each line so that a dash effect or colour from the previous
            // line does not carry over.
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            ChanLun.Xline line = vecX.get(i);
            // An xs of 0 draws the line dashed, 5 pixels on and 10 off, with a phase of 5.
            if (line.xs == 0) {
                paint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 5));
            }
            // A line whose up is neither 1 nor 2 keeps the reset colour. No points are added to
            // its path, so it is never drawn.
            if (line.up == 1) {
                paint.setColor(LineColorConfig.COLOR_DEFAULT2);
            } else if (line.up == 2){
                paint.setColor(BaseConfig.TITLE_COLOR);
            }

            Path mPath = new Path();
            boolean bDraw = false;
            boolean bMove = false;
            // Scans every kline value, not just a visible range, and uses the section at the same
            // index j for the x position.
            for(int j=0;j<chanLun.getKlineData().getKlineValues().size();j++){
                KlineValue value = chanLun.getKlineData().getKlineValues().get(j);
                StockCanvasLayout.Section section = stockCanvas.mLayout.mSections.get(j);
                if(line.up == 1){
                    // The kline date is parsed to an int and back to a string, which drops leading
                    // zeros: "0123" becomes "123", matching a stored date of 123. A date that is
                    // not a number throws NumberFormatException. For up == 1, the line runs from
                    // the start bar's low to the end bar's high.
                    if(String.valueOf(line.s.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.moveTo(section.mid, stockCanvas.getYaxis(value.getLow()));
                        bMove = true;
                    }
                    if(String.valueOf(line.e.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.lineTo(section.mid, stockCanvas.getYaxis(value.getHigh()));
                        bDraw = true;
                    }
                } else if (line.up == 2){
                    // For up == 2, the line runs the other way: from the start bar's high to the
                    // end bar's low.
                    if(String.valueOf(line.s.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.moveTo(section.mid, stockCanvas.getYaxis(value.getHigh()));
                        bMove = true;
                    }
                    if(String.valueOf(line.e.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.lineTo(section.mid, stockCanvas.getYaxis(value.getLow()));
                        bDraw = true;
                    }
                }
            }
            // The line is drawn only when both its start date and end date were found. Closing a
            // two-point path only retraces the same segment, so the stroke looks the same.
            if (bDraw && bMove) {
                mPath.close();
                canvas.drawPath(mPath, paint);
            }
        }

        // Lines in vecD are built exactly like those in vecX. They are drawn afterwards, so they
        // lie on top.
        for(int i=0;i<vecD.size();i++) {
            ChanLun.Xline line = vecD.get(i);
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            if (line.xs == 0) {
                paint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 5));
            }
            if (line.up == 1) {
                paint.setColor(LineColorConfig.COLOR_DEFAULT2);
            } else if (line.up == 2){
                paint.setColor(BaseConfig.TITLE_COLOR);
            }

            Path mPath = new Path();
            boolean bDraw = false;
            boolean bMove = false;
            for(int j=0;j<chanLun.getKlineData().getKlineValues().size();j++){
                KlineValue value = chanLun.getKlineData().getKlineValues().get(j);
                StockCanvasLayout.Section section = stockCanvas.mLayout.mSections.get(j);
                if(line.up == 1){
                    if(String.valueOf(line.s.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.moveTo(section.mid, stockCanvas.getYaxis(value.getLow()));
                        bMove = true;
                    }
                    if(String.valueOf(line.e.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.lineTo(section.mid, stockCanvas.getYaxis(value.getHigh()));
                        bDraw = true;
                    }
                } else if (line.up == 2){
                    if(String.valueOf(line.s.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.moveTo(section.mid, stockCanvas.getYaxis(value.getHigh()));
                        bMove = true;
                    }
                    if(String.valueOf(line.e.date).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                        mPath.lineTo(section.mid, stockCanvas.getYaxis(value.getLow()));
                        bDraw = true;
                    }
                }
            }
            if (bDraw && bMove) {
                mPath.close();
                canvas.drawPath(mPath, paint);
            }
        }

        // The reset clears the stroke width and the dash effect left over from the last line
        // before the boxes are filled.
        paint.reset();
        paint.setStyle(Paint.Style.FILL);

        // Color.parseColor reads eight hex digits as alpha then RGB, so the boxes are translucent.
        paint.setColor(Color.parseColor("#7D1D8EFF"));
        for(int i=0;i<vecZS.size();i++) {
            ChanLun.ZSArea line = vecZS.get(i);
            // Both indices start at 0, so a date that is never found puts that edge at the first
            // bar. When a date matches more than once, the last match wins.
            int nSection  = 0;
            int nSectione = 0;
            for(int j=0;j<chanLun.getKlineData().getKlineValues().size();j++){
                KlineValue value = chanLun.getKlineData().getKlineValues().get(j);
                if(String.valueOf(line.dates).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                    nSection = j;

                }
                if(String.valueOf(line.datee).equals(String.valueOf(Integer.parseInt(value.getDate())))){
                    nSectione = j;
                }
            }
            StockCanvasLayout.Section sectiono = stockCanvas.mLayout.mSections.get(nSection);
            StockCanvasLayout.Section sectione = stockCanvas.mLayout.mSections.get(nSectione);
            // Each box spans from the middle of its start bar to the middle of its end bar
            // horizontally, and between its fH and fL prices vertically.
            canvas.drawRect(sectiono.mid, stockCanvas.getYaxis(line.fH),
                    sectione.mid,stockCanvas.getYaxis(line.fL), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // The title needs chanLun, so calcMaxMin must have run before any section is drawn.
        Title title = new Title();
        title.text = chanLun.getName();
        title.color = BaseConfig.TITLE_COLOR;
        this.titles.add(title);
        stockCanvas.drawTitle(canvas, this.titles);
    }
}
