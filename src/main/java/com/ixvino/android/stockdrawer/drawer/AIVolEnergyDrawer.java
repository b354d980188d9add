/*
 * Draws a volume-style sub-chart from an AIVolEnergy result. calcMaxMin copies the indicator's
 * series into per-bar lists, loads two marker icons and fixes the vertical range from zero up to
 * the largest mVol value. drawCanvas then paints one bar per candle and, in a second pass,
 * overlays text marks and icons wherever a flag series holds 1 or the HLP/DLX thresholds are met.
 * drawSection adds the indicator name and the VOL reading for the given section to the title
 * strip. Both draw methods read fields that only calcMaxMin assigns, so it has to run before them.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.AIVolEnergy;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.util.NumberUtil;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.List;

@Drawer(id = 121)
public class AIVolEnergyDrawer extends StockBaseDrawer {
    AIVolEnergy aiVolEnergy;
    /**
     * Flag series, one entry per bar. drawCanvas treats a value of exactly 1 as a hit, and each
     * entry is unboxed for that comparison, so it must not be null.
     */
    List<Double> pwFlags;
    List<Double> tpFlags;
    List<Double> bdFlags;
    List<Double> t1Flags;
    List<Double> niuFlags;
    List<Double> dblFlags;
    List<Double> dbblFlags;
    /**
     * HLP and DLX are not flags: drawCanvas compares them against 75 and 3.2 to choose a green or
     * red dot.
     */
    List<Double> hlpValues;
    List<Double> dlxValues;
    /**
     * Bar heights. This is the only series that sets the chart's upper bound.
     */
    List<Double> mVol;
    Bitmap icPW;
    Bitmap icBD;
    /**
     * A value of 1 makes the bar at that position be drawn a second time in COLOR_DEFAULT4, on top
     * of its rising or falling color.
     */
    List<Double> volREF;

    public AIVolEnergyDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        // The cast requires data to be an AIVolEnergy. The drawing loops index every list below by
        // the same position as klineValues and sections, so each list needs at least as many
        // entries as klineValues.
        aiVolEnergy = (AIVolEnergy) data;
        bdFlags = subList(aiVolEnergy.BD);
        dblFlags = subList(aiVolEnergy.DBL);
        niuFlags = subList(aiVolEnergy.NIU);
        tpFlags = subList(aiVolEnergy.TP);
        pwFlags = subList(aiVolEnergy.PW);
        dbblFlags = subList(aiVolEnergy.DBBL);
        t1Flags = subList(aiVolEnergy.T1);
        hlpValues = subList(aiVolEnergy.HLP);
        dlxValues = subList(aiVolEnergy.DLX);
        mVol = subList(aiVolEnergy.mVol);
        volREF = subList(aiVolEnergy.volREF);
        // Both icons are decoded again on every calcMaxMin call.
        icPW = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aivol_powei);
        icBD = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.icon_aivol_bd);
        max = calcMaxMin(mVol).max;
        // The floor is pinned at zero, so every bar grows up from the same baseline,
        // stockCanvas.getYaxis(0).
        min = 0;

        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);

        Paint paint = new Paint();
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            KlineValue klineValue = klineValues.get(i);

            double close = klineValue.getClose();
            double open = klineValue.getOpen();
            double rise = klineValue.getRise();

            // A bar counts as rising when it closes above its open, or closes flat with a
            // non-negative rise. For example, open 10, close 10 and rise -0.2 falls through to
            // COLOR_FALLING.
            if (close > open || (close == open && rise >= 0)) {
                paint.setColor(KlineConfig.COLOR_RISING);
            } else {
                paint.setColor(KlineConfig.COLOR_FALLING);
            }
            canvas.drawRect(section.l, stockCanvas.getYaxis(mVol.get(i)), section.r, stockCanvas.getYaxis(min), paint);
            if (volREF.get(i) == 1){
                paint.setColor(LineColorConfig.COLOR_DEFAULT4);
                canvas.drawRect(section.l, stockCanvas.getYaxis(mVol.get(i)), section.r, stockCanvas.getYaxis(min), paint);
            }
        }

        // Marks are painted in a separate pass after all bars, so a later bar cannot paint over a
        // mark placed on an earlier one.
        for (int i = 0; i < klineValues.size(); i++) {
            StockCanvasLayout.Section section = sections.get(i);
            paint.setTextSize(stockCanvas.getStockInfoSize());
            if (tpFlags.get(i) == 1){
                paint.setColor(Color.rgb(255, 157, 0));
                // Because y grows downward, Math.max keeps the baseline no higher than the title
                // height. With the bar top at y=30, a text height of 12 and a title height of 20,
                // it draws at 20 rather than 18.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_bt), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_bt), paint) / 2, Math.max(stockCanvas.getYaxis(mVol.get(i)) - getTextHeight(paint), stockCanvas.getTitleHeight()), paint);
            }
            if (pwFlags.get(i) == 1){
                paint.setColor(Color.parseColor("#FF856A"));
                // If a label below the bar top would pass the content height, it is drawn above
                // the top instead. The icon is drawn directly above the bar top in both cases.
                if (stockCanvas.getYaxis(mVol.get(i)) + getTextHeight(paint) > stockCanvas.getContentHeight()){
                    canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_bk), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_bk), paint) / 2, stockCanvas.getYaxis(mVol.get(i)) - getTextHeight(paint), paint);
                }
                else{
                    canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_bk), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_bk), paint) / 2, stockCanvas.getYaxis(mVol.get(i)) + getTextHeight(paint), paint);
                }
                canvas.drawBitmap(icPW, section.mid - icPW.getWidth() / 2, stockCanvas.getYaxis(mVol.get(i)) - (icPW.getHeight()), paint);
            }
            if (bdFlags.get(i) == 1){
                // The BD icon sits on the zero baseline, whatever the bar height.
                canvas.drawBitmap(icBD, section.mid - icBD.getWidth() / 2, stockCanvas.getYaxis(0) - icBD.getHeight(), paint);
            }
            if (t1Flags.get(i) == 1){
                paint.setColor(Color.parseColor("#FF856A"));
                // Clamped to height - 1 so that the label under a short bar is not pushed past the
                // bottom edge.
                canvas.drawText("∠", section.mid - getTextWidth("∠", paint) / 2, Math.min(stockCanvas.getYaxis(mVol.get(i)) + getTextHeight(paint), stockCanvas.getHeight() - 1), paint);
            }
            // Both dot rules need DLX >= 3.2 and split on HLP at 75, so a bar gets at most one
            // dot. HLP 80 with DLX 3.5 gives green, HLP 60 with DLX 3.5 gives red, and DLX 3.1
            // gives none. A NaN in either series fails every comparison and draws nothing.
            if (hlpValues.get(i) >= 75 && dlxValues.get(i) >= 3.2){
                paint.setColor(BaseConfig.GREEN_COLOR);
                canvas.drawText("•", section.mid - getTextWidth("•", paint) / 2, stockCanvas.getYaxis(mVol.get(i)), paint);
            }
            if (hlpValues.get(i) < 75 && dlxValues.get(i) >= 3.2){
                paint.setColor(BaseConfig.RED_COLOR);
                canvas.drawText("•", section.mid - getTextWidth("•", paint) / 2, stockCanvas.getYaxis(mVol.get(i)), paint);
            }
            if (dblFlags.get(i) == 1){
                paint.setColor(Color.rgb(255, 157, 0));
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_tpd), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_tpd), paint) / 2, stockCanvas.getYaxis(mVol.get(i)), paint);
            }
            if (dbblFlags.get(i) == 1){
                paint.setColor(Color.rgb(255, 0, 255));
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_bd), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_bd), paint) / 2, stockCanvas.getYaxis(mVol.get(i)), paint);
            }
            if (niuFlags.get(i) == 1){
                paint.setColor(Color.parseColor("#FF856A"));
                // This label is anchored at half the bar's volume rather than at its top, and is
                // then clamped to the bottom edge like the "∠" mark.
                canvas.drawText(stockCanvas.getResources().getString(R.string.ai_vol_buh), section.mid - getTextWidth(stockCanvas.getResources().getString(R.string.ai_vol_buh), paint) / 2, Math.min(stockCanvas.getYaxis(mVol.get(i) * 0.5) + getTextHeight(paint), stockCanvas.getHeight() - 1), paint);
            }

        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);

        Title title = new Title();
        title.text = aiVolEnergy.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);

        // The VOL title reads mVol at the display index of the section passed in.
        int index = getDisplaySectionIndex(section);
        Title title1 = new Title();
        title1.text = " VOL:" + NumberUtil.format(stockCanvas.getContext(), mVol.get(index));
        title1.color = BaseConfig.TITLE_COLOR;
        titles.add(title1);

        stockCanvas.drawTitle(canvas, titles);
    }
}
