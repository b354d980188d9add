/*
 * Draws an indicator panel from a GuangChengChangYang result. calcMaxMin casts the data object,
 * copies each of its series through subList into the fields below and fixes the vertical range.
 * drawCanvas then reads those fields bar by bar, indexed in step with klineValues and sections. It
 * paints in two passes: filled bands and thin lines first, then labels and a bitmap, so text and
 * icons sit on top of every band, with a horizontal line at value 0 drawn last. drawSection adds
 * the indicator name as a title, and calcMaxMin must run before both draw methods because they use
 * what it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GuangChengChangYang;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 181)
public class GuangChengChangYangDrawer extends StockBaseDrawer {
    /**
     * Set in calcMaxMin and null until then; drawSection reads the indicator name from it.
     */
    GuangChengChangYang mGuangChengChangYang;
    /**
     * Every list here starts empty and is replaced in calcMaxMin. The draw loops index them by bar
     * position, so each must hold at least klineValues.size() entries.
     */
    List<Double> trendFilter = new ArrayList<>();
    List<Double> pandeng = new ArrayList<>();
    List<Double> jinshan = new ArrayList<>();
    List<Double> crossUpConfirm = new ArrayList<>();
    List<Double> crossDownConfirm = new ArrayList<>();
    List<Double> trendConfirmLong = new ArrayList<>();
    List<Double> eightSignal = new ArrayList<>();
    List<Double> deepPullbackSignal = new ArrayList<>();
    List<Double> pullbackBand = new ArrayList<>();
    List<Double> deepBelow18 = new ArrayList<>();
    List<Double> cixiongjian = new ArrayList<>();

    public GuangChengChangYangDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mGuangChengChangYang = (GuangChengChangYang) data;
        trendFilter = subList(mGuangChengChangYang.taoyuan);
        pandeng = subList(mGuangChengChangYang.pandeng);
        jinshan = subList(mGuangChengChangYang.jinshan);
        crossUpConfirm = subList(mGuangChengChangYang.dd1);
        crossDownConfirm = subList(mGuangChengChangYang.dd2);
        trendConfirmLong = subList(mGuangChengChangYang.dd6);
        eightSignal = subList(mGuangChengChangYang.dd7);
        deepPullbackSignal = subList(mGuangChengChangYang.dd8);
        pullbackBand = subList(mGuangChengChangYang.zhunbei);
        deepBelow18 = subList(mGuangChengChangYang.luohunzhong);
        cixiongjian = subList(mGuangChengChangYang.cixiongjian);

        // Only pandeng and jinshan set the base range; the fixed levels 0, -18, 10 and 15 that
        // drawCanvas uses do not enter it.
        MaxMin maxmin = calcMaxMin(pandeng, jinshan);
        max = maxmin.max;
        min = maxmin.min;
        //为剑出文字预留下方空间
        for (int i = 0; i < klineValues.size(); i++) {
            // Where eightSignal is positive, the floor drops to 4 below jinshan, which is where
            // that label's baseline goes; for example jinshan 20 with min 25 gives min 16.
            if (eightSignal.get(i) > 0) {
                min = Math.min(min, jinshan.get(i) - 4);
            }
        }

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setStyle(Paint.Style.FILL);
            // Bands in this loop are painted in order, so a later one covers an earlier one on the
            // same bar; the cyan band below is drawn after the red one over the same span.
            if (crossUpConfirm.get(i) > 0) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect(section.l, stockCanvas.getYaxis(pandeng.get(i) + 2), section.r, stockCanvas.getYaxis(jinshan.get(i)), paint);
            }
            if (crossDownConfirm.get(i) > 0) {
                paint.setColor(BaseConfig.GREEN_COLOR);
                // This is a one-pixel line at pandeng, inset by a tenth of the bar width on each
                // side: a bar from l to l+10 gets a line from l+1 to l+9.
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.1), stockCanvas.getYaxis(pandeng.get(i)) + 1,
                        (float) (section.r - (section.r - section.l) * 0.1), stockCanvas.getYaxis(pandeng.get(i)), paint);
            }
            // pandeng equal to jinshan falls into this case and not into the cyan one below.
            if (pandeng.get(i) >= jinshan.get(i)) {
                paint.setColor(BaseConfig.GREEN_COLOR);
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.1), stockCanvas.getYaxis(jinshan.get(i)) + 1,
                        (float) (section.r - (section.r - section.l) * 0.1), stockCanvas.getYaxis(jinshan.get(i)), paint);
            }

            if (pandeng.get(i) < jinshan.get(i)) {
                paint.setColor(Color.rgb(0, 255, 255));
                canvas.drawRect(section.l, stockCanvas.getYaxis(pandeng.get(i) + 2), section.r, stockCanvas.getYaxis(jinshan.get(i)), paint);
            }
            if (eightSignal.get(i) > 0) {
                paint.setColor(Color.rgb(23, 160, 255));
                // The band runs from 3 to 6 below jinshan, in value units, under the label drawn
                // in the second pass.
                canvas.drawRect(section.l, stockCanvas.getYaxis(jinshan.get(i) - 3), section.r, stockCanvas.getYaxis(jinshan.get(i) - 6), paint);
            }
            if (deepBelow18.get(i) > 0) {
                paint.setColor(Color.rgb(20, 255, 195));
                canvas.drawRect(section.l, stockCanvas.getYaxis(0), section.r, stockCanvas.getYaxis(-18), paint);
            }
            // Only an exact value of 10 draws this marker, here and in the label pass.
            if (cixiongjian.get(i) == 10) {
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawRect(section.l, stockCanvas.getYaxis(10), section.r, stockCanvas.getYaxis(0), paint);
                paint.setColor(BaseConfig.ZERO_COLOR);
                // The inner block is inset by a fifth on each side and stops at 9, which leaves a
                // red frame on both sides and along the top between 9 and 10.
                canvas.drawRect((float) (section.l + (section.r - section.l) * 0.2), stockCanvas.getYaxis(9), (float) (section.r - (section.r - section.l) * 0.2), stockCanvas.getYaxis(0), paint);
            }

        }
        // This second pass runs after all bands are painted, so its labels and icons are drawn
        // over them.
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            if (eightSignal.get(i) > 0) {
                paint.setColor(BaseConfig.TITLE_COLOR);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                // The text is centred by shifting it left of section.mid by half its measured
                // width, and its baseline sits 4 below jinshan.
                canvas.drawText(
                        stockCanvas.getResources().getString(R.string.sword_out),
                        section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.sword_out), paint) / 2,
                        stockCanvas.getYaxis(jinshan.get(i) - 4),
                        paint);
            }
            if (cixiongjian.get(i) == 10) {
                paint.setColor(BaseConfig.ZERO_COLOR);
                paint.setTextSize(stockCanvas.getStockInfoSize());
                canvas.drawText(
                        stockCanvas.getResources().getString(R.string.sword_wzh),
                        section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.sword_wzh), paint) / 2,
                        stockCanvas.getYaxis(15),
                        paint);
            }
            if (trendFilter.get(i) > 0) {
                // The bitmap is decoded for each marked bar and placed with its bottom edge on the
                // y of value 0.
                Bitmap bitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_gold_pot);
                canvas.drawBitmap(bitmap, section.mid - bitmap.getWidth() / 2, stockCanvas.getYaxis(0) - bitmap.getHeight(), paint);
            }

        }
        // The zero line is drawn after both passes and lies over them.
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        drawHorizontalLine(canvas, 0, paint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // The name title is appended to titles before drawTitle renders the whole list.
        Title title = new Title();
        title.text = mGuangChengChangYang.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(canvas, titles);
    }
}
