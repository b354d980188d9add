/*
 * Draws one indicator panel from a StockProfitHHLH data object. calcMaxMin casts the data object,
 * takes its four series, fits the vertical range to MACD alone and decodes two marker images.
 * drawCanvas then walks the sections: for each it draws a layered MACD bar whose colour family
 * depends on MACD's sign and on how it compares with RFMACD1, plus an image marker where KJGZ or
 * HBT equals 1. drawSection appends the series name as a title. calcMaxMin must run before the two
 * draw methods, because they read the lists, bitmaps and mStockProfitHHLH that only it assigns.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.StockProfitHHLH;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.List;

/**
 * Carries Drawer id 148. The constructor hands the raw data object to the base class, and the cast
 * to StockProfitHHLH happens only later, in calcMaxMin.
 */
@Drawer(id = 148)
public class StockProfitHHLHDrawer extends StockBaseDrawer {

    /**
     * These series are indexed by section position in drawCanvas, so each must hold at least
     * sections.size() entries or get(i) throws. MACD sets the bar heights and the vertical range,
     * while RFMACD1 only picks the colour family.
     */
    List<Double> MACD;
    List<Double> RFMACD1;
    /**
     * KJGZ and HBT act as flags: an entry equal to 1 draws bitmap1 or bitmap at that section's
     * MACD height, and any other value draws nothing.
     */
    List<Double> KJGZ;
    List<Double> HBT;
    /**
     * Assigned in calcMaxMin; drawSection reads its name for the panel title.
     */
    StockProfitHHLH mStockProfitHHLH;
    /**
     * Marker images decoded in calcMaxMin from drawable resources; bitmap1 pairs with KJGZ and
     * bitmap pairs with HBT.
     */
    Bitmap bitmap1;
    Bitmap bitmap;

    public StockProfitHHLHDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mStockProfitHHLH = (StockProfitHHLH) data;

        MACD = subList(mStockProfitHHLH.MACD);
        RFMACD1 = subList(mStockProfitHHLH.RFMACD1);
        KJGZ = subList(mStockProfitHHLH.KJGZ);
        HBT = subList(mStockProfitHHLH.HBT);

        // The range comes from MACD only, so the bars fit the panel, while markers drawn with
        // their top edge at the MACD y can reach past its end.
        MaxMin maxMin = calcMaxMin(MACD);
        max = maxMin.max;
        min = maxMin.min;

        // Decoded again on every calcMaxMin call, after the lists are set, so both images exist
        // before drawCanvas can meet a flag of 1.
        bitmap1 = BitmapFactory.decodeResource(stockCanvas.getResources(),
                R.drawable.icon_qiqiu);
        bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(),
                R.drawable.img_hhlh);
    }

    @Override
    protected void drawCanvas(Canvas c) {
        super.drawCanvas(c);
        Paint paint = new Paint();
        // The four conditions below are mutually exclusive. MACD above zero gives yellow shades
        // when it is below RFMACD1 and red shades otherwise; MACD below zero gives grey shades
        // when it is above RFMACD1 and cyan shades otherwise. A MACD of exactly zero matches none
        // of them, so that section gets no bar, only markers.
        for (int i = 0; i < sections.size(); i++) {
            if (MACD.get(i) < RFMACD1.get(i) && MACD.get(i) > 0) {
                Double macdBean = MACD.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float mid = section.mid;
                float l = section.l;
                float r = section.r;
                // Widens a section narrower than one pixel by a pixel so its bar stays visible;
                // for example, l=10 and r=10.4 becomes a width of 1.4.
                if ((r - l) < 1.0f) {
                    r = r + 1.0f;
                }

                float lrXGap = (r - l);//获得每块的宽度
                // Seven nested rectangles share one vertical span and shrink by one seventh of the
                // section width each time. For a width of 14 the bars are 14, 12, 10, 8, 6, 4 and
                // 2 pixels wide, all centred on mid. They are drawn widest first, so each narrower
                // one covers the middle of the last and the shades brighten toward the centre.
                float halfXGap = lrXGap / 2;
                float halfXGap_42 = lrXGap * 3 / 7;
                float halfXGap_35 = lrXGap * 2.5f / 7;
                float halfXGap_2 = lrXGap * 2.0f / 7;
                float halfXGap_25 = lrXGap * 1.5f / 7;
                float halfXGap_1 = lrXGap * 1.0f / 7;
                float halfXGap_05 = lrXGap * 0.5f / 7;

                paint.setColor(Color.parseColor("#444400"));
                // Spans from the MACD value's y to the zero line; all seven layers use this same
                // span.
                c.drawRect(mid - halfXGap, stockCanvas.getYaxis(macdBean), mid + halfXGap, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#555500"));
                c.drawRect(mid - halfXGap_42, stockCanvas.getYaxis(macdBean), mid + halfXGap_42, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#777700"));
                c.drawRect(mid - halfXGap_35, stockCanvas.getYaxis(macdBean), mid + halfXGap_35, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#999900"));
                c.drawRect(mid - halfXGap_2, stockCanvas.getYaxis(macdBean), mid + halfXGap_2, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#bbbb00"));
                c.drawRect(mid - halfXGap_25, stockCanvas.getYaxis(macdBean), mid + halfXGap_25, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#dddd00"));
                c.drawRect(mid - halfXGap_1, stockCanvas.getYaxis(macdBean), mid + halfXGap_1, stockCanvas.getYaxis(0), paint);

                paint.setColor(Color.parseColor("#ffff00"));
                c.drawRect(mid - halfXGap_05, stockCanvas.getYaxis(macdBean), mid + halfXGap_05, stockCanvas.getYaxis(0), paint);
            }

            // Same layered bar in red shades. The >= sends a MACD equal to RFMACD1 here rather
            // than to the yellow branch.
            if (MACD.get(i) >= RFMACD1.get(i) && MACD.get(i) > 0) {

                Double macdBean = MACD.get(i);
                StockCanvasLayout.Section section = sections.get(i);
                float mid = section.mid;
                float l = section.l;
                float r = section.r;
                if ((r - l) < 1.0f) {
                    r = r + 1.0f;
                }

                float lrXGap = (r - l);//获得每块的宽度
                float halfXGap = lrXGap / 2;
                float halfXGap_42 = lrXGap * 3 / 7;
                float halfXGap_35 = lrXGap * 2.5f / 7;
                float halfXGap_2 = lrXGap * 2.0f / 7;
                float halfXGap_25 = lrXGap * 1.5f / 7;
                float halfXGap_1 = lrXGap * 1.0f / 7;
                float halfXGap_05 = lrXGap * 0.5f / 7;

                paint.setColor(Color.parseColor("#440000"));
                c.drawRect(mid - halfXGap, stockCanvas.getYaxis(0), mid + halfXGap, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#550000"));
                c.drawRect(mid - halfXGap_42, stockCanvas.getYaxis(0), mid + halfXGap_42, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#770000"));
                c.drawRect(mid - halfXGap_35, stockCanvas.getYaxis(0), mid + halfXGap_35, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#990000"));
                c.drawRect(mid - halfXGap_2, stockCanvas.getYaxis(0), mid + halfXGap_2, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#bb0000"));
                c.drawRect(mid - halfXGap_25, stockCanvas.getYaxis(0), mid + halfXGap_25, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#db0000"));
                c.drawRect(mid - halfXGap_1, stockCanvas.getYaxis(0), mid + halfXGap_1, stockCanvas.getYaxis(macdBean), paint);

                paint.setColor(Color.parseColor("#ff0000"));
                c.drawRect(mid - halfXGap_05, stockCanvas.getYaxis(0), mid + halfXGap_05, stockCanvas.getYaxis(macdBean), paint);

            }

            // Negative MACD above RFMACD1 gives a grey layered bar; the strict > sends equality to
            // the cyan branch below.
            if (MACD.get(i) > RFMACD1.get(i) && MACD.get(i) < 0) {
                {

                    Double macdBean = MACD.get(i);
                    StockCanvasLayout.Section section = sections.get(i);
                    float mid = section.mid;
                    float l = section.l;
                    float r = section.r;
                    if ((r - l) < 1.0f) {
                        r = r + 1.0f;
                    }

                    float lrXGap = (r - l);//获得每块的宽度
                    float halfXGap = lrXGap / 2;
                    float halfXGap_42 = lrXGap * 3 / 7;
                    float halfXGap_35 = lrXGap * 2.5f / 7;
                    float halfXGap_2 = lrXGap * 2.0f / 7;
                    float halfXGap_25 = lrXGap * 1.5f / 7;
                    float halfXGap_1 = lrXGap * 1.0f / 7;
                    float halfXGap_05 = lrXGap * 0.5f / 7;

                    paint.setColor(Color.parseColor("#333333"));
                    c.drawRect(mid - halfXGap, stockCanvas.getYaxis(0), mid + halfXGap, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#555555"));
                    c.drawRect(mid - halfXGap_42, stockCanvas.getYaxis(0), mid + halfXGap_42, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#777777"));
                    c.drawRect(mid - halfXGap_35, stockCanvas.getYaxis(0), mid + halfXGap_35, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#999999"));
                    c.drawRect(mid - halfXGap_2, stockCanvas.getYaxis(0), mid + halfXGap_2, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#CCCCCC"));
                    c.drawRect(mid - halfXGap_25, stockCanvas.getYaxis(0), mid + halfXGap_25, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#bbddcc"));
                    c.drawRect(mid - halfXGap_1, stockCanvas.getYaxis(0), mid + halfXGap_1, stockCanvas.getYaxis(macdBean), paint);

                    paint.setColor(Color.parseColor("#ddeecc"));
                    c.drawRect(mid - halfXGap_05, stockCanvas.getYaxis(0), mid + halfXGap_05, stockCanvas.getYaxis(macdBean), paint);
                }

            }

            // Negative MACD at or below RFMACD1 gives a cyan layered bar with the same seven
            // widths.
            if (MACD.get(i) <= RFMACD1.get(i) && MACD.get(i) < 0) {
                {

                    Double macdBean = MACD.get(i);
                    StockCanvasLayout.Section section = sections.get(i);
                    float mid = section.mid;
                    float l = section.l;
                    float r = section.r;
                    if ((r - l) < 1.0f) {
                        r = r + 1.0f;
                    }

                    float lrXGap = (r - l);//获得每块的宽度
                    float halfXGap = lrXGap / 2;
                    float halfXGap_42 = lrXGap * 3 / 7;
                    float halfXGap_35 = lrXGap * 2.5f / 7;
                    float halfXGap_2 = lrXGap * 2.0f / 7;
                    float halfXGap_25 = lrXGap * 1.5f / 7;
                    float halfXGap_1 = lrXGap * 1.0f / 7;
                    float halfXGap_05 = lrXGap * 0.5f / 7;

                    paint.setColor(Color.parseColor("#004444"));
                    c.drawRect(mid - halfXGap, stockCanvas.getYaxis(macdBean), mid + halfXGap, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#005555"));
                    c.drawRect(mid - halfXGap_42, stockCanvas.getYaxis(macdBean), mid + halfXGap_42, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#007777"));
                    c.drawRect(mid - halfXGap_35, stockCanvas.getYaxis(macdBean), mid + halfXGap_35, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#009999"));
                    c.drawRect(mid - halfXGap_2, stockCanvas.getYaxis(macdBean), mid + halfXGap_2, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#00bbbb"));
                    c.drawRect(mid - halfXGap_25, stockCanvas.getYaxis(macdBean), mid + halfXGap_25, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#00dddd"));
                    c.drawRect(mid - halfXGap_1, stockCanvas.getYaxis(macdBean), mid + halfXGap_1, stockCanvas.getYaxis(0), paint);

                    paint.setColor(Color.parseColor("#00ffff"));
                    c.drawRect(mid - halfXGap_05, stockCanvas.getYaxis(macdBean), mid + halfXGap_05, stockCanvas.getYaxis(0), paint);
                }

            }

            // The Double is unboxed and compared numerically with 1, so only an exact 1.0 matches.
            // The image is centred on mid using integer halving of its width (a 31-pixel image
            // shifts left by 15), and its top edge sits at the MACD value's y.
            if (KJGZ.get(i) == 1) {
                float mid = sections.get(i).mid;

                c.drawBitmap(bitmap1,mid - bitmap1.getWidth() / 2,stockCanvas.getYaxis(MACD.get(i)),paint);
            }

            // Drawn after the KJGZ marker, so when both flags are 1 this image lies on top of it
            // at the same position.
            if (HBT.get(i) == 1) {
                float mid = sections.get(i).mid;
                c.drawBitmap(bitmap, mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(MACD.get(i)), paint);
            }

        }
    }


    /**
     * After the base drawSection, appends a title carrying the series name in
     * BaseConfig.TITLE_COLOR to the shared titles list, then has stockCanvas draw that whole list.
     */
    @Override
    protected void drawSection(Canvas c, StockCanvasLayout.Section section) {
        super.drawSection(c, section);
        Title title = new Title();
        title.text = mStockProfitHHLH.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(c, titles);
    }


}
