/*
 * Draws candlesticks from kline values and paints each one green or red from the hld flags of a
 * RedGreenSignal, not from price direction. Locked trailing sections are painted in LOCK_COLOR.
 * calcMaxMin sets the pane range from the visible highs and lows and sets the lock size.
 * drawCanvas walks klineValues, sections and the trimmed hld with one index, so all three must
 * cover the same visible window. drawSection only writes the indicator name.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.RedGreenSignal;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.special.RedGreenSignalConfig;

import java.util.List;

@Drawer(id = 25)
public class RedGreenSignalDrawer extends StockBaseDrawer {
    private RedGreenSignal redGreenSignal;
    private int lockSize;

    public RedGreenSignalDrawer(Object data){
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 2;
        redGreenSignal = (RedGreenSignal) data;
        KlineData kd = redGreenSignal.getKlineData();

        // Without kline data, no range, lock size or side text is set here, and what
        // super.calcMaxMin produced is kept.
        if(kd == null){
            return;
        }

        if(redGreenSignal.isLocked()){
            lockSize = getLockSize(kd.getCycle());
        }

        // NaN highs and lows are skipped below, because Math.max and Math.min return NaN when
        // either argument is NaN and would spoil the range.
        max = Double.MIN_VALUE;
        min = Double.MAX_VALUE;

        for(KlineValue kv : klineValues){
            if(!Double.isNaN(kv.getHigh())){
                max = Math.max(max, kv.getHigh());
            }
            if(!Double.isNaN(kv.getLow())){
                min = Math.min(min, kv.getLow());
            }
        }
        this.setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if(klineValues == null){
            return;
        }

        final RedGreenSignal data = ((RedGreenSignal) this.data);
        if(data == null){
            return;
        }

        Paint paint = new Paint();

        int fs = sections.get(0).index;
        int ls = sections.get(sections.size() - 1).index;
        // hld is cut from the first to the last visible section index, inclusive (hence ls + 1),
        // so hld.get(i) lines up with sections.get(i). Example: visible indexes 40 to 79 give a
        // 40-element list.
        List<Integer> hld = data.hld.subList(fs, ls + 1);

        for(int i = 0; i < klineValues.size(); i++){
            StockCanvasLayout.Section s = sections.get(i);
            KlineValue k = klineValues.get(i);

            float upper;
            float lower;
            // Both branches choose the colour from hld alone: 1 gives green and anything else red.
            // The branch only decides which price marks the body's top. A body under one pixel
            // tall is widened by 1 so that flat candles stay visible.
            if(k.getClose() > k.getOpen()){
                if(hld.get(i) == 1){
                    paint.setColor(RedGreenSignalConfig.GREEN_COLOR);
                }else{
                    paint.setColor(RedGreenSignalConfig.RED_COLOR);
                }

                upper = stockCanvas.getYaxis(k.getClose());
                lower = stockCanvas.getYaxis(k.getOpen());
                if (Math.abs(lower - upper) < 1) {
                    lower += 1;
                }
            }else{
                if(hld.get(i) == 1){
                    paint.setColor(RedGreenSignalConfig.GREEN_COLOR);
                }else{
                    paint.setColor(RedGreenSignalConfig.RED_COLOR);
                }

                upper = stockCanvas.getYaxis(k.getOpen());
                lower = stockCanvas.getYaxis(k.getClose());

                if(Math.abs(lower - upper) < 1){
                    lower += 1;
                }
            }


            // The lock colour overrides the signal colour, and the wicks drawn after it reuse this
            // paint, so they take the lock colour too.
            if(lockSize != 0 && s.index > stockCanvas.mLayout.getLastSectionIndex() - lockSize){
                paint.setColor(RedGreenSignalConfig.LOCK_COLOR);
            }

            canvas.drawRect(s.l, upper, s.r, lower, paint);

            //上影线
            canvas.drawLine(s.mid,
                    stockCanvas.getYaxis(k.getHigh()), s.mid, upper, paint);
            //下影线
            canvas.drawLine(s.mid, lower, s.mid,
                    stockCanvas.getYaxis(k.getLow()), paint);
        }
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        Title title = new Title();
        title.text = redGreenSignal.getName();
        title.color = Color.WHITE;
        stockCanvas.drawTitle(canvas, title);
    }
}
