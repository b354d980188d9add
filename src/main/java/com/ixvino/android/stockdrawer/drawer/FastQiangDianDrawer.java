/*
 * Draws a dashed VAR3 line coloured by how it compares with VAR3REF, star marks where VAR20 is 1,
 * and four icon marks driven by the flag lists a1 to a4. calcMaxMin trims every series to the
 * visible range, decodes the four bitmaps once, and pads the vertical range so the icons fit.
 * drawCanvas walks klineValues and sections by the same index in two passes: stars first, then
 * line segments and icons. drawSection writes the name and the VAR3 value of the displayed
 * section. All lists and bitmaps are set in calcMaxMin, so it must run before either draw method.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.dradetro.baseindicator.FastQiangDian;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 115)
public class FastQiangDianDrawer extends StockBaseDrawer {
    FastQiangDian mFastQiangDian;
    public List<Double> VAR20;
    public List<Double> VAR3;
    public List<Double> VAR3REF;
    public List<Double> a1;
    public List<Double> a2;
    public List<Double> a3;
    public List<Double> a4;

    private Bitmap bitmapYellowLightning;
    private Bitmap bitmapRedLightning;
    private Bitmap bitmapGreenTriangle;
    private Bitmap bitmapPurpleTriangle;
    public FastQiangDianDrawer(Object object) {
        super(object);
        priority = 4;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mFastQiangDian = (FastQiangDian) data;

        a1 = subList(mFastQiangDian.a1);
        a2 = subList(mFastQiangDian.a2);
        a3 = subList(mFastQiangDian.a3);
        a4 = subList(mFastQiangDian.a4);
        // When VAR20 is null or empty, an empty list is used instead; drawCanvas checks its size
        // before each read, so no star is drawn.
        if (mFastQiangDian.VAR20 != null && mFastQiangDian.VAR20.size() != 0) {
            VAR20 = subList(mFastQiangDian.VAR20);
        } else {
            VAR20 = new ArrayList<>();
        }
        VAR3 = subList(mFastQiangDian.VAR3);
        VAR3REF = subList(mFastQiangDian.VAR3REF);

        // Each bitmap is decoded only on the first calculation and reused after that.
        if (bitmapRedLightning == null) {
            bitmapRedLightning = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_trend_char_red_lightning);
        }
        if (bitmapYellowLightning == null) {
            bitmapYellowLightning = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_trend_char_yellow_lightning);
        }
        if (bitmapGreenTriangle == null) {
            bitmapGreenTriangle = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_trend_char_blue);
        }
        if (bitmapPurpleTriangle == null) {
            bitmapPurpleTriangle = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_trend_char_red);
        }

        // Leave room above and below for the signal icons
        MaxMin maxMin = calcMaxMin(VAR3);
        // Turns the red lightning icon's pixel height into value units by scaling it with the
        // ratio of the canvas value span to the drawable height below the title.
        double offset = (bitmapRedLightning.getHeight() / (stockCanvas.getHeight() - stockCanvas.getTitleHeight())) * (stockCanvas.getMaxValue() - stockCanvas.getMinValue());
        // The range merges VAR3's own range with the canvas's current max and min, so it never
        // narrows what the canvas already shows, and then pads each end by the offset.
        max = Math.max(maxMin.max, stockCanvas.getMaxValue()) + offset;
        min = Math.min(maxMin.min, stockCanvas.getMinValue()) - offset;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        Paint paint = new Paint();

        paint.setStrokeWidth(5);
        // First pass draws stars only, placed one text height below the y of the bar's low.
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.YELLOW);
            // A star is drawn only where the VAR20 entry for that bar equals 1.
            if (VAR20 != null && VAR20.size() > i && VAR20.get(i) == 1) {
                paint.setTextSize(30);
                canvas.drawText("★", section.mid - getTextWidth("★", paint) / 2f, stockCanvas.getYaxis(klineValues.get(i).getLow()) + getTextHeight(paint), paint);
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        // Second pass: stroke style and a dashed effect for the VAR3 segments. The icons below are
        // drawn with the same paint.
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
            // Each segment joins point i to point i+1, so the last bar starts none. The colour
            // comes from point i+1, for example VAR3 5.2 against VAR3REF 5.0 there gives magenta;
            // a lower VAR3 gives yellow.
            if (i < klineValues.size() -1) {
                float midX = sections.get(i).mid;
                float nextMidX = sections.get(i + 1).mid;
                if (VAR3.get(i + 1) >= VAR3REF.get(i + 1)) {
                    paint.setColor(Color.MAGENTA);
                } else {
                    paint.setColor(Color.YELLOW);
                }
                canvas.drawLine(midX, stockCanvas.getYaxis(VAR3.get(i)), nextMidX, stockCanvas.getYaxis(VAR3.get(i + 1)), paint);
            }

            // The a1 and a2 icons sit at the top just under the title, and the a3 and a4 icons
            // rest on the bottom edge. Each icon is centred on the section's mid.
            if (a1.get(i) == 1) {
                canvas.drawBitmap(bitmapYellowLightning, section.mid - bitmapYellowLightning.getWidth() / 2, stockCanvas.getTitleHeight(), paint);
            }

            if (a2.get(i) == 1) {
                canvas.drawBitmap(bitmapRedLightning, section.mid - bitmapRedLightning.getWidth() / 2, stockCanvas.getTitleHeight(), paint);
            }

            if (a3.get(i) == 1) {
                canvas.drawBitmap(bitmapGreenTriangle, section.mid - bitmapGreenTriangle.getWidth() / 2, stockCanvas.getHeight() - bitmapGreenTriangle.getHeight(), paint);
            }

            if (a4.get(i) == 1) {
                canvas.drawBitmap(bitmapPurpleTriangle, section.mid - bitmapPurpleTriangle.getWidth() / 2, stockCanvas.getHeight() - bitmapPurpleTriangle.getHeight(), paint);
            }
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title= new Title();
        title.text = mFastQiangDian.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        // The second title shows VAR3 at the index that getDisplaySectionIndex returns for this
        // section.
        int index = getDisplaySectionIndex(section);
        Resources resources = stockCanvas.getContext().getResources();
        Title title2= new Title();
        title2.text = " " + resources.getString(R.string.institutional_gameplay_line) + ":" + NumberUtil.format(stockCanvas.getContext(), VAR3.get(index));
        title2.color = Color.MAGENTA;
        stockCanvas.drawTitle(canvas, title2);
    }
}
