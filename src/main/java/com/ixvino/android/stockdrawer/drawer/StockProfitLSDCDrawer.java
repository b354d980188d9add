/*
 * Draws an indicator panel from a StockProfitLSDC result. It fills two price bands, one from each
 * MAICHU value up 3% and one from each MAIRU value down 3%, recolours candle pieces where those
 * lines cross a section's price range, and adds text or bitmap markers when signal series hit set
 * values. calcMaxMin must run first, because it casts the data, slices every series with subList,
 * loads the diamond bitmap and sets the vertical range that getYaxis uses. drawCanvas reads each
 * series and klineValues by section index, so every list must be at least as long as sections.
 * drawSection appends the panel title to the shared titles list and draws it.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.StockProfitLSDC;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

@Drawer(id=127)
public class StockProfitLSDCDrawer extends StockBaseDrawer {

    /**
     * Null until calcMaxMin casts the data; drawSection reads its name, so it needs calcMaxMin to
     * have run first.
     */
    StockProfitLSDC mStockProfitLSDC;

    /**
     * Series sliced by subList and read by section index in drawCanvas; every calcMaxMin call
     * reassigns all ten.
     */
    private List<Double> MAICHU;
    private List<Double> MAIRU;
    private List<Double> FUDU;
    private List<Double> JHLL;
    private List<Double> CMC;
    private List<Double> CMR;
    private List<Double> BB1;
    private List<Double> BB2;
    private List<Double> REFO2;
    private List<Double> JINCHA;

    private Bitmap diamond;

    public StockProfitLSDCDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitLSDC = (StockProfitLSDC) data;
        MAICHU = subList(mStockProfitLSDC.MAICHU);
        MAIRU = subList(mStockProfitLSDC.MAIRU);
        FUDU = subList(mStockProfitLSDC.FUDU);
        JHLL = subList(mStockProfitLSDC.JHLL);
        BB1 = subList(mStockProfitLSDC.BB1);
        BB2 = subList(mStockProfitLSDC.BB2);
        JINCHA = subList(mStockProfitLSDC.JINCHA);
        CMC = subList(mStockProfitLSDC.CMC);
        CMR = subList(mStockProfitLSDC.CMR);
        REFO2 = subList(mStockProfitLSDC.REFO2);

        diamond = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.diamond);

        // The range is computed from MAICHU and MAIRU and widened by the same 3% the bands use. A
        // max of 20 becomes 20.6, where the upper edge of a MAICHU band at 20 sits, and a min of
        // 10 becomes 9.7. This overwrites whatever max and min super.calcMaxMin set.
        MaxMin maxMin = calcMaxMin(MAICHU, MAIRU);
        max = maxMin.max * 1.03;
        min = maxMin.min * 0.97;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.reset();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path1 = new Path();
        Path path2 = new Path();
        // Even-odd filling cancels the area the two contours of a path share, so only the region
        // between the band's two edges stays filled.
        path1.setFillType(Path.FillType.EVEN_ODD);
        path2.setFillType(Path.FillType.EVEN_ODD);
        // lx/ly hold the first point of the upper edge and rx/ry the last, so the lower-edge
        // contour can start and end on them.
        boolean started = false;
        float lx = 0;
        float ly = 0;
        float rx = 0;
        float ry = 0;
        // upper edge of the MAICHU band, from left to right
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double maichu = MAICHU.get(i);
            // NaN values are skipped: the edge joins the neighbouring valid points, and the first
            // valid point, not index 0, starts the path.
            if (Double.isNaN(maichu))
                continue;

            // For a positive value such as 10, 10 < 10.3 holds, so the first colour is picked.
            // path1 is filled with whatever colour the last non-NaN section leaves in paint,
            // because drawPath runs only after both loops.
            if (maichu < maichu * 1.03) {
                paint.setColor(Color.parseColor("#8FBB94"));
            } else {
                paint.setColor(Color.parseColor("#C83237"));
            }

            if (started) {
                path1.lineTo(section.mid, stockCanvas.getYaxis(maichu * 1.03f));
                // rx/ry are recorded only when the final section is valid and is not the starting
                // point.
                if(i == (sections.size()-1))
                {
                    rx = section.mid;
                    ry = stockCanvas.getYaxis(maichu * 1.03f);
                }
            } else {
                path1.moveTo(section.mid, stockCanvas.getYaxis(maichu * 1.03f));
                lx = section.mid;
                ly = stockCanvas.getYaxis(maichu * 1.03f);
                started = true;
            }
        }
        started = false;
        // lower edge of the MAICHU band, closed back to the last upper point
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double maichu = MAICHU.get(i);
            if (Double.isNaN(maichu))
                continue;

            if (maichu < maichu * 1.03) {
                paint.setColor(Color.parseColor("#8FBB94"));
            } else {
                paint.setColor(Color.parseColor("#C83237"));
            }

            if (started) {
                path1.lineTo(section.mid, stockCanvas.getYaxis(maichu));
                if(i == (sections.size()-1))
                {
                    path1.lineTo(rx, ry);
                }
            } else {
                // moveTo starts a second contour at the first upper point. It runs along MAICHU
                // itself and ends at the last upper point, so both contours share their end
                // points.
                path1.moveTo(lx, ly);
                path1.lineTo(section.mid, stockCanvas.getYaxis(maichu));
                started = true;
            }
        }


        float rx2 = 0;
        float ry2 = 0;
        float lx2 = 0;
        float ly2 = 0;
        boolean started2 = false;

        // upper edge of the MAIRU band
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double mairu = MAIRU.get(i);
            if (Double.isNaN(mairu))
                continue;

            if (mairu > mairu * 0.97) {
                paint2.setColor(Color.parseColor("#8FA57E"));
            } else {
                paint2.setColor(Color.parseColor("#373700"));
            }

            if (started2) {
                // The MAIRU band's upper edge is the value itself; its lower edge, built in the
                // next loop, is 3% lower, so a value of 10 gives 9.7.
                path2.lineTo(section.mid, stockCanvas.getYaxis(mairu));
                if(i == (sections.size()-1))
                {
                    rx2 = section.mid;
                    ry2 = stockCanvas.getYaxis(mairu);
                }
            } else {
                path2.moveTo(section.mid, stockCanvas.getYaxis(mairu));
                lx2 = section.mid;
                ly2 = stockCanvas.getYaxis(mairu);
                started2 = true;
            }
        }
        started2 = false;
        // lower edge of the MAIRU band, closed back to the last upper point
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double mairu = MAIRU.get(i);
            if (Double.isNaN(mairu))
                continue;

            if (mairu > mairu * 0.97) {
                paint2.setColor(Color.parseColor("#8FA57E"));
            } else {
                paint2.setColor(Color.parseColor("#373700"));
            }

            if (started2) {
                path2.lineTo(section.mid, stockCanvas.getYaxis(mairu * 0.97f));
                if(i == (sections.size()-1))
                {
                    path2.lineTo(rx2, ry2);
                }
            } else {
                path2.moveTo(lx2, ly2);
                path2.lineTo(section.mid, stockCanvas.getYaxis(mairu * 0.97f));
                started2 = true;
            }
        }

        // The bands are filled before the per-section loop, so candle pieces and markers are
        // painted over them.
        canvas.drawPath(path1,paint);
        canvas.drawPath(path2,paint2);

        // A NaN line value or price makes every comparison that uses it false, so no rectangle
        // that depends on it is drawn.
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            Double maichu = MAICHU.get(i);
            Double mairu = MAIRU.get(i);
            Double low = klineValues.get(i).getLow();
            Double high = klineValues.get(i).getHigh();
            Double open = klineValues.get(i).getOpen();
            Double close = klineValues.get(i).getClose();
            Double CMCi = CMC.get(i);
            Double CMRi = CMR.get(i);
            Double BB1i = BB1.get(i);
            Double BB2i = BB2.get(i);
            Double REFO2i = REFO2.get(i);
            Double JINCHAi = JINCHA.get(i);
            Double JHLLi = JHLL.get(i);

            // When MAICHU lies inside the high-low range, a green box runs from MAICHU up to the
            // highest of MAICHU, open and close. For example, low 9, high 12, open 10, close 11
            // and MAICHU 10.5 give a box from 10.5 to 11.
            if (maichu > low && maichu < high) {
                float l = section.l;
                float r = section.r;
                float b = stockCanvas.getYaxis(maichu);
                float t = stockCanvas.getYaxis(Math.max(maichu, Math.max(open, close)));
                paint.setColor(Color.GREEN);
                drawRealRect(l, t, r, b, canvas, paint);
            }

            // When MAICHU lies inside the body, the span from it to the body top is repainted;
            // this overlaps the previous box when both apply.
            if (maichu > Math.min(close, open) && maichu < Math.max(close, open)) {
                float l = section.l;
                float r = section.r;
                float b = stockCanvas.getYaxis(maichu);
                float t = stockCanvas.getYaxis(Math.max(open, close));
                paint.setColor(Color.GREEN);
                drawRealRect(l, t, r, b, canvas, paint);
            }

            if (maichu > low && maichu < high) {
                // A strip 1 pixel wide centred on the section acts as the upper wick, from MAICHU
                // to the high.
                float l = (float) (section.mid - 0.5);
                float r = (float) (section.mid + 0.5);
                float b = stockCanvas.getYaxis(maichu);
                float t = stockCanvas.getYaxis(high);
                paint.setColor(Color.GREEN);
                drawRealRect(l, t, r, b, canvas, paint);
            }

            // When MAICHU is below the low, the whole body and then the whole wick are drawn
            // green.
            if (maichu < low) {
                float l = section.l;
                float r = section.r;
                float b = stockCanvas.getYaxis(open);
                float t = stockCanvas.getYaxis(close);
                paint.setColor(Color.GREEN);
                drawRealRect(l, t, r, b, canvas, paint);
            }

            if (maichu < low) {
                float l = (float) (section.mid - 0.5);
                float r = (float) (section.mid + 0.5);
                float b = stockCanvas.getYaxis(low);
                float t = stockCanvas.getYaxis(high);
                paint.setColor(Color.GREEN);
                drawRealRect(l, t, r, b, canvas, paint);
            }

            // The MAIRU counterpart in magenta runs from the MAIRU line down to the lowest of
            // MAIRU, open and close, then covers the body part and the lower wick to the low.
            if (mairu > low && mairu < high) {
                float l = section.l;
                float r = section.r;
                float b = stockCanvas.getYaxis(mairu);
                float t = stockCanvas.getYaxis(Math.min(Math.min(open, close), mairu));
                paint.setColor(Color.MAGENTA);
                drawRealRect(l, b, r, t, canvas, paint);
            }

            if (mairu > Math.min(close, open) && mairu < Math.max(close, open)) {
                float l = section.l;
                float r = section.r;
                float b = stockCanvas.getYaxis(mairu);
                float t = stockCanvas.getYaxis(Math.min(open, close));
                paint.setColor(Color.MAGENTA);
                drawRealRect(l, b, r, t, canvas, paint);
            }

            if (mairu > low && mairu < high) {
                float l = (float) (section.mid - 0.5);
                float r = (float) (section.mid + 0.5);
                float b = stockCanvas.getYaxis(mairu);
                float t = stockCanvas.getYaxis(low);
                paint.setColor(Color.MAGENTA);
                drawRealRect(l, b, r, t, canvas, paint);
            }

            // The signal series are unboxed and compared as doubles, so a NaN never matches. The
            // text baseline sits 5% above MAICHU and starts at the section's left edge.
            if (CMCi == 1) {
                paint.setColor(Color.parseColor("#FC6104"));
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("热气球", section.l,stockCanvas.getYaxis(maichu * 1.05f),paint);
            }

            if (CMRi == 1 && BB1i > BB2i && close > REFO2i) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("探测器", section.l,stockCanvas.getYaxis(mairu * 0.95f),paint);
            }

            // The diamond's top-left corner sits 4% below the low. The blue label under the same
            // condition goes 8% below the low, so the two stack.
            if (CMRi == 1 && JINCHAi == 1 && JHLLi == 30) {
                canvas.drawBitmap(diamond,section.l,stockCanvas.getYaxis(low * 0.96f),paint);
            }

            if (CMRi == 1 && JINCHAi == 1 && JHLLi == 30) {
                paint.setColor(Color.BLUE);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText("【海底捞】",section.l, stockCanvas.getYaxis(low * 0.92f),paint);
            }
        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title1 = new Title();
        // A fixed parameter string follows the indicator name. The title joins the base class's
        // titles list, and drawTitle draws that whole list.
        title1.text = mStockProfitLSDC.getName() + "  (13,19,84,152)";
        title1.color = BaseConfig.TITLE_COLOR;
        titles.add(title1);

        stockCanvas.drawTitle(canvas, titles);
    }
}
