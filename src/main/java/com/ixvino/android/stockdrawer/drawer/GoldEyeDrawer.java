/*
 * Marks GoldenEye signals on the chart with small bitmaps instead of lines. calcMaxMin slices the
 * four signal series a1 to a4 to the visible sections and loads one bitmap per signal. It then
 * widens the value range so the icons have room. drawCanvas draws a bitmap for each bar whose
 * signal equals 1.0: feet go along the top just below the title, and triangles go along the
 * bottom. drawSection writes only a fixed title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.GoldenEye;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;

import java.util.List;

/**
 * Draws the GoldenEye signals as bitmaps.
 *
 * @ClassName: GoldEyeDrawer
 */
@Drawer(id = 66)
public class GoldEyeDrawer extends StockBaseDrawer {
    private GoldenEye goldenEye;
    private List<Double> yellowFootSignals;
    private List<Double> redFootSignals;
    private List<Double> greenTriangleSignals;
    private List<Double> purpleTriangleSignals;
    private Bitmap bitmapRedFoot;
    private Bitmap bitmapYellowFoot;
    private Bitmap bitmapGreenTriangle;
    private Bitmap bitmapPurpleTriangle;
    private List<Double> CPX;

    public GoldEyeDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 4;
        goldenEye = (GoldenEye) data;
        yellowFootSignals = subList(goldenEye.a1);
        redFootSignals = subList(goldenEye.a2);
        greenTriangleSignals = subList(goldenEye.a3);
        purpleTriangleSignals = subList(goldenEye.a4);
        CPX = subList(goldenEye.CPX);

        // The bitmaps are decoded again each time calcMaxMin runs.
        bitmapRedFoot = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.red_foot);
        bitmapYellowFoot = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.yellow_foot);
        bitmapGreenTriangle = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.green_triangle);
        bitmapPurpleTriangle = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.purple_triangle);

        //let more space for bitmap
        double offset = bitmapRedFoot.getHeight() / (this.stockCanvas.getHeight() - stockCanvas.getTitleHeight()) * (stockCanvas.getMaxValue() - stockCanvas.getMinValue());

        max = stockCanvas.getMaxValue() + offset;
        min = stockCanvas.getMinValue() - offset;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);

        mPaint.setTextSize(30);

        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            // A signal counts only when it is exactly 1.0; any other value, such as 0.5 or 2.0,
            // draws nothing.
            if (yellowFootSignals.get(i) == 1.0) {
                // Both feet share the same top y, the title height, so when both fire on one bar
                // the red foot is drawn over the yellow one.
                canvas.drawBitmap(bitmapYellowFoot, section.mid - bitmapYellowFoot.getWidth() / 2, stockCanvas.getTitleHeight(), mPaint);
            }
            if (redFootSignals.get(i) == 1.0) {
                canvas.drawBitmap(bitmapRedFoot, section.mid - bitmapRedFoot.getWidth() / 2, stockCanvas.getTitleHeight(), mPaint);
            }
            if (greenTriangleSignals.get(i) == 1.0) {
                // y is the canvas height minus the bitmap height, so the triangle's bottom edge
                // touches the bottom of the canvas; purple is drawn after green at the same place.
                canvas.drawBitmap(bitmapGreenTriangle, section.mid - bitmapGreenTriangle.getWidth() / 2, stockCanvas.getHeight() - bitmapGreenTriangle.getHeight(), mPaint);
            }
            if (purpleTriangleSignals.get(i) == 1.0) {
                canvas.drawBitmap(bitmapPurpleTriangle, section.mid - bitmapPurpleTriangle.getWidth() / 2, stockCanvas.getHeight() - bitmapPurpleTriangle.getHeight(), mPaint);
            }

        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title mTitle = new Title();
        // The title is a fixed string, not the name taken from the indicator object.
        mTitle.text = "黄金眼";
        mTitle.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, mTitle);
    }
}
