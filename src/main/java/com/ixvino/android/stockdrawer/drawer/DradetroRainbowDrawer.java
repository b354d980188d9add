/*
 * Draws a set of lines from a DradetroRainbow, one for each list in hlcharr. calcMaxMin joins
 * every line's subList values into one list to set a shared vertical range. drawCanvas builds a
 * stroked Path per line, colored by the line's position in hlcharr. A locked indicator leaves its
 * trailing lockSize sections undrawn. drawSection adds the indicator name as a title, reading the
 * field set in calcMaxMin.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.dradetro.baseindicator.DradetroRainbow;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 26)
public class DradetroRainbowDrawer extends StockBaseDrawer {

    private DradetroRainbow rainbow;

    // number of trailing sections left undrawn while the indicator is locked
    private int lockSize;

    public DradetroRainbowDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();

        priority = 4;

        rainbow = (DradetroRainbow) data;
        // lockSize stays 0 unless the data is locked and has kline data, in which case it comes
        // from the kline cycle.
        if (rainbow.isLocked() && rainbow.getKlineData() != null) {
            lockSize = getLockSize(rainbow.getKlineData().getCycle());
        }

        List<List<Double>> hlcharr = rainbow.hlcharr;

        List<Double> arrList = new ArrayList<Double>();
        for (int i = 0; i < hlcharr.size(); i++) {
            arrList.addAll(subList(hlcharr.get(i)));
        }

        MaxMin maxMin = calcMaxMin(arrList);
        max = maxMin.max;
        min = maxMin.min;
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        DradetroRainbow mRainBow = (DradetroRainbow) data;
        if (mRainBow == null)
            return;
        List<List<Double>> hlcharr = mRainBow.hlcharr;
        Paint mPaint = new Paint();
        // STROKE makes each path draw as a line instead of a filled shape.
        mPaint.setStyle(Paint.Style.STROKE);

        for (int i = 0; i < hlcharr.size(); i++) {
            List<Double> lineValue = subList(hlcharr.get(i));
            if (i == 0 || i == 1 || i == 2) {
                mPaint.setColor(Color.RED);
            } else if (i == 3) {
                mPaint.setColor(Color.GREEN);
            } else if (i == 4 || i == 5 || i == 6 || i == 7) {
                mPaint.setColor(Color.YELLOW);
            } else if (i == 8 || i == 9 || i == 10 || i == 11) {
                mPaint.setColor(Color.BLUE);
            } else if (i == 12 || i == 13 || i == 14 || i == 15) {
                mPaint.setColor(Color.WHITE);
            }

            float crtKX, crtKY;
            boolean status = false;
            if (lineValue == null)
                continue;

            Path mPath = new Path();
            for (int j = 0; j < lineValue.size(); j++) {
                double kValue = lineValue.get(j);
                // NaN points are skipped without breaking the path. The first valid point starts
                // it with moveTo and later valid points are joined with lineTo, so a gap is
                // bridged by a straight segment.
                if (Double.isNaN(kValue)) {
                    continue;
                }

                StockCanvasLayout.Section section = sections.get(j);
                // Example: with last section index 99 and lockSize 2, the path ends at section 97.
                if (lockSize != 0 && section.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize) {
                    break;
                }
                if (status) {
                    crtKX = section.mid;
                    crtKY = stockCanvas.getYaxis(kValue);
                    mPath.lineTo(crtKX, crtKY);
                } else {
                    crtKX = section.mid;
                    crtKY = stockCanvas.getYaxis(kValue);
                    mPath.moveTo(crtKX, crtKY);
                    status = true;
                }
            }
            // A line whose values are all NaN yields an empty path, which draws nothing.
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = rainbow.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
