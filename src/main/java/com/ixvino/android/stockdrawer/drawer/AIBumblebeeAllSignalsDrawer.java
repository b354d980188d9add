/*
 * Overlays text signals on the price chart, placing each one beside a bar's high or low.
 * calcMaxMin copies four signal series from the bound AIBumblebeeAllSignals data and takes its
 * vertical range from stockCanvas. Because of that, getYaxis puts the text on the same scale as
 * the prices. drawCanvas turns each series' small integer codes into resource strings, and
 * drawSection only adds the indicator name as a title.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIBumblebeeAllSignals;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 狙击蜂·所有信号
 */
@Drawer(id = 183)
public class AIBumblebeeAllSignalsDrawer extends StockBaseDrawer {
    AIBumblebeeAllSignals mAIBumblebeeAllSignals;

    //趋势线
    public List<Double> TPSWH = new ArrayList<>();

    //抄底信号
    public List<Double> DBXH = new ArrayList<>();

    //超短突破
    public List<Double> BZXH = new ArrayList<>();

    //趋势抢反弹
    public List<Double> HTXH = new ArrayList<>();

    public AIBumblebeeAllSignalsDrawer(Object owner) {
        super(owner);
        // The priority is fixed at construction time. Its effect depends on the base drawer code
        // that reads it.
        priority = 318;
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        mAIBumblebeeAllSignals = (AIBumblebeeAllSignals) data;
        TPSWH = subList(mAIBumblebeeAllSignals.TPSWH);
        DBXH = subList(mAIBumblebeeAllSignals.DBXH);
        BZXH = subList(mAIBumblebeeAllSignals.BZXH);
        HTXH = subList(mAIBumblebeeAllSignals.HTXH);

        // Reusing the canvas's own range keeps getYaxis(high) and getYaxis(low) in drawCanvas
        // lined up with the plotted prices.
        max = stockCanvas.getMaxValue();
        min = stockCanvas.getMinValue();
        setDisplaySideText(true);
    }


    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        Paint paint = new Paint();
        paint.reset();
        paint.setTextSize(stockCanvas.getStockInfoSize());
        //趋势线
        for (int i = 0; i < sections.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            double high = klineValues.get(i).getHigh();

            paint.setColor(BaseConfig.COLOR_E5B000);
            String text = "";
            // Codes 1 to 4 select a string. Any other code, including 0, leaves the text empty, so
            // nothing shows for that bar.
            if (TPSWH.get(i).doubleValue() == 1) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_topped1);
            } else if (TPSWH.get(i).doubleValue() == 2) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_topped2);
            } else if (TPSWH.get(i).doubleValue() == 3) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_topped3);
            } else if (TPSWH.get(i).doubleValue() == 4) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_topped4);
            }
            // Canvas y grows downward, so adding one text height puts this label just below the
            // high's position.
            canvas.drawText(text, section.mid - getTextWidth(text, paint) / 2,
                    stockCanvas.getYaxis(high) + getTextHeight(paint), paint);


            paint.setColor(BaseConfig.COLOR_FF00FF);
            String text1 = "";
            if (BZXH.get(i).doubleValue() == 1) {
                text1 = stockCanvas.getResources().getString(R.string.lianhelijian_niu1);
            } else if (BZXH.get(i).doubleValue() == 2) {
                text1 = stockCanvas.getResources().getString(R.string.lianhelijian_niu2);
            } else if (BZXH.get(i).doubleValue() == 3) {
                text1 = stockCanvas.getResources().getString(R.string.lianhelijian_niu3);
            }
            // Subtracting one text height puts this label above the high. For example, if y(high)
            // is 200 and the text height is 12, the labels sit at 188 (BZXH), 200 (HTXH) and 212
            // (TPSWH).
            canvas.drawText(text1, section.mid - getTextWidth(text1, paint) / 2,
                    stockCanvas.getYaxis(high) - getTextHeight(paint), paint);

            // The color string is parsed again on every bar.
            paint.setColor(Color.parseColor("#17a0ff"));
            String text2 = "";
            if (HTXH.get(i).doubleValue() == 1) {
                text2 = stockCanvas.getResources().getString(R.string.lianhelijian_hui1);
            } else if (HTXH.get(i).doubleValue() == 2) {
                text2 = stockCanvas.getResources().getString(R.string.lianhelijian_hui2);
            } else if (HTXH.get(i).doubleValue() == 3) {
                text2 = stockCanvas.getResources().getString(R.string.lianhelijian_hui3);
            } else if (HTXH.get(i).doubleValue() == 4) {
                text2 = stockCanvas.getResources().getString(R.string.lianhelijian_hui4);
            }
            canvas.drawText(text2, section.mid - getTextWidth(text2, paint) / 2,
                    stockCanvas.getYaxis(high), paint);

        }

        //抄底信号
        for (int i = 0; i < DBXH.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            double low = klineValues.get(i).getLow();

            paint.setColor(BaseConfig.TITLE_COLOR);
            String text = "";
            if (DBXH.get(i).doubleValue() == 1) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_di1);
            } else if (DBXH.get(i).doubleValue() == 2) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_di2);
            } else if (DBXH.get(i).doubleValue() == 3) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_di3);
            } else if (DBXH.get(i).doubleValue() == 4) {
                text = stockCanvas.getResources().getString(R.string.lianhelijian_di4);
            }
            canvas.drawText(text, section.mid - getTextWidth(text, paint) / 2,
                    stockCanvas.getYaxis(low) + getTextHeight(paint), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // Only the indicator name is added as a title. No per-bar values appear in the legend.
        Title t = new Title();
        t.text = mAIBumblebeeAllSignals.getName();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);

        stockCanvas.drawTitle(canvas, titles);
    }
}
