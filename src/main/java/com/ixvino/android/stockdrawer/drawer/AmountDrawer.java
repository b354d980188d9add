/*
 * Draws the turnover-amount panel. calcMaxMin stores the Amount data, the amount series and
 * whichever of the three moving averages AmountConfig shows. drawCanvas then paints one bar per
 * candle in the rising or falling color and lays the average lines over the bars. drawSection
 * writes the title and the average values at the selected section. calcMaxMin must run first
 * because drawSection reads the amount field that it sets.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.Amount;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.MaxMin;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.common.AmountConfig;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.List;

/**
 * 成交额指标
 */
@Drawer(id = 77)
public class AmountDrawer extends StockBaseDrawer {

    Amount amount;

    private List<Double> ma5;
    private List<Double> ma10;
    private List<Double> ma20;
    private List<Double> mAmount;


    public AmountDrawer(Object object) {
        super(object);
    }


    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        amount = (Amount) data;
        // Hidden averages are not cleared here, so such a list keeps whatever an earlier call
        // stored and is still passed to calcMaxMin below.
        if (AmountConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            ma5 = subList(amount.ma5);
        }
        if (AmountConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            ma10 = subList(amount.ma10);
        }
        if (AmountConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            ma20 = subList(amount.ma20);
        }
        mAmount = subList(amount.mAmount);
        MaxMin maxMin = calcMaxMin(ma5, ma10, ma20, mAmount);
        this.max = maxMin.max;
        // The floor is fixed at 0 rather than at the smallest value, so every bar grows from a
        // zero baseline, while max still covers the shown averages.
        this.min = 0;
        // 显示文字标识
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        // With no candles there is nothing to draw. The loop indexes sections and mAmount by
        // candle position, so both must be at least as long as klineValues.
        if (klineValues == null)
            return;
        Paint paint = new Paint();
        for (int index = 0; index < klineValues.size(); index++) {
            StockCanvasLayout.Section currentSection = sections.get(index);
            KlineValue value = klineValues.get(index);
            // A bar is rising when close is above open, or when close equals open and getRise is
            // not negative. For example, open 10, close 10 and rise 0 give the rising color, while
            // rise -0.1 gives the falling color.
            if (value.getClose() > value.getOpen()) {
                paint.setColor(KlineConfig.COLOR_RISING);
            } else if (value.getClose() == value.getOpen() && (value.getRise() >= 0)) {
                paint.setColor(KlineConfig.COLOR_RISING);
            } else {
                paint.setColor(KlineConfig.COLOR_FALLING);
            }
            // The bar spans the section from left to right and runs from the amount's y to the y
            // of the zero floor.
            canvas.drawRect(currentSection.l, stockCanvas.getYaxis(mAmount.get(index)), currentSection.r, stockCanvas.getYaxis(min), paint);
        }

        // Switching to stroke only after the bars keeps the bars filled, while the averages are
        // drawn as lines on top of them.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        if (AmountConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            paint.setColor(AmountConfig.COLOR_MA5);
            this.drawLine(canvas, ma5, paint);
        }
        if (AmountConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            paint.setColor(AmountConfig.COLOR_MA10);
            this.drawLine(canvas, ma10, paint);
        }
        if (AmountConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            paint.setColor(AmountConfig.COLOR_MA20);
            this.drawLine(canvas, ma20, paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section currentSection) {
        super.drawSection(canvas, currentSection);
        Title title = new Title();
        // With all three averages shown the title reads name(M1,M2,M3); each later period adds its
        // own leading comma.
        title.text = amount.getName() + "(";
        if (AmountConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            title.text += Amount.M1;
        }
        if (AmountConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            title.text += "," + Amount.M2;
        }
        if (AmountConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            title.text += "," + Amount.M3;
        }
        title.text += ")";
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);

        int index = getDisplaySectionIndex(currentSection);
        if (AmountConfig.DISPLAY_MA5 == BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text = "MA" + Amount.M1 + ":" + NumberUtil.format(stockCanvas.getContext(), ma5.get(index));
            title1.color = AmountConfig.COLOR_MA5;
            stockCanvas.drawTitle(canvas, title1);
        }
        if (AmountConfig.DISPLAY_MA10 == BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text = "MA" + Amount.M2 + ":" + NumberUtil.format(stockCanvas.getContext(), ma10.get(index));
            title1.color = AmountConfig.COLOR_MA10;
            stockCanvas.drawTitle(canvas, title1);
        }
        if (AmountConfig.DISPLAY_MA20 == BaseConfig.DISPLAY) {
            Title title1 = new Title();
            title1.text = "MA" + Amount.M3 + ":" + NumberUtil.format(stockCanvas.getContext(), ma20.get(index));
            title1.color = AmountConfig.COLOR_MA20;
            stockCanvas.drawTitle(canvas, title1);
        }
    }

}
