/*
 * Places buy and sell bitmaps on the price bars for dates found in two trade maps held by
 * FiveStarTradingConfig. calcMaxMin takes the cycle and kline values from the data, trims the
 * values to the visible range, and scans highs and lows for the range. drawCanvas draws only when
 * the cycle is 6. It looks up each visible bar's date in the mid-term map, where type 1 entries
 * get markers above the high. It then looks the date up in the short-term map, where type 2
 * entries get markers below the low. State "1" picks the buy bitmap and "2" the sell bitmap; any
 * other state draws nothing.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.FiveStarTrading;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.special.FiveStarTradingConfig;
import com.ixvino.android.stockdrawer.drawer.config.TradeInfoEntity;

import java.util.List;

/**
 * 机会点绘制器
 */
@Drawer(id = 45)
public class FiveStarTradingDrawer extends StockBaseDrawer {
    /**
     * Cycle of the kline data, checked against 6 in drawCanvas; it stays 0 until data with kline
     * data arrives.
     */
    private int mCycle;

    public FiveStarTradingDrawer(Object object) {
        super(object);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 4;

        KlineData klineData = ((FiveStarTrading) (data)).getKlineData();
        // These early returns leave klineValues and the range untouched by this method, and
        // drawCanvas returns at once while klineValues is null.
        if (klineData == null) {
            return;
        }
        mCycle = klineData.getCycle();

        List<KlineValue> values = klineData.getKlineValues();
        if (values == null)
            return;

        klineValues = subList(values);

        // NaN highs and lows are skipped during the scan, so bars with no value do not affect the
        // range. For example, highs 10.5, NaN and 11.2 give a max of 11.2.
        max = Double.MIN_VALUE;
        min = Double.MAX_VALUE;
        for (KlineValue klineValue : klineValues) {
            if (!Double.isNaN(klineValue.getHigh())) {
                max = Math.max(max, klineValue.getHigh());
            }
            if (!Double.isNaN(klineValue.getLow())) {
                min = Math.min(min, klineValue.getLow());
            }
        }
        setDisplaySideText(true);
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        if (klineValues == null) {
            return;
        }
        Paint paint = new Paint();

        if (mCycle == 6) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(30);

            // All four bitmaps are decoded again on every draw call that passes the cycle check.
            Bitmap midBuyBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_stock_pool_mid_buy);
            Bitmap midSellBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_stock_pool_mid_sell);
            Bitmap shortBuyBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_stock_pool_short_buy);
            Bitmap shortSellBitmap = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_stock_pool_short_sell);

            // Mid-term trades: markers above the high
            for (int i = 0; i < sections.size(); i++) {
                // klineValues is indexed by section index, so the two lists must line up one to
                // one.
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);

                // The lookup is keyed by the bar's date string, and bars with no entry are
                // skipped.
                TradeInfoEntity tradeInfoEntity = FiveStarTradingConfig.mTradeInfoMap.get(klineValue.getDate());

                if (tradeInfoEntity == null) {
                    continue;
                }

                if (tradeInfoEntity.getType() == 1) {
                    String state = tradeInfoEntity.getState();
                    // The buy bitmap's width centres both the buy and the sell marker on the
                    // section's mid.
                    float x = section.mid - midBuyBitmap.getWidth() / 2;
                    if (state.equals("1")) {
                        // Subtracting the bitmap height puts the marker's bottom edge at the y of
                        // the high, so it sits above the bar.
                        canvas.drawBitmap(midBuyBitmap, x, stockCanvas.getYaxis(klineValue.getHigh()) - midBuyBitmap.getHeight(), paint);
                    } else if (state.equals("2")) {
                        canvas.drawBitmap(midSellBitmap, x, stockCanvas.getYaxis(klineValue.getHigh()) - midSellBitmap.getHeight(), paint);
                    }
                }
            }

            // Short-term trades: markers below the low
            for (int i = 0; i < sections.size(); i++) {
                KlineValue klineValue = klineValues.get(i);
                StockCanvasLayout.Section section = sections.get(i);

                TradeInfoEntity tradeInfoEntity = FiveStarTradingConfig.mTradeInfoMapShort.get(klineValue.getDate());

                if (tradeInfoEntity == null) {
                    continue;
                }

                if (tradeInfoEntity.getType() == 2) {
                    String state = tradeInfoEntity.getState();
                    float x = section.mid - shortBuyBitmap.getWidth() / 2;
                    if (state.equals("1")) {
                        // The marker's top edge sits at the y of the low, so it hangs below the
                        // bar.
                        canvas.drawBitmap(shortBuyBitmap, x, stockCanvas.getYaxis(klineValue.getLow()), paint);
                    } else if (state.equals("2")) {
                        canvas.drawBitmap(shortSellBitmap, x, stockCanvas.getYaxis(klineValue.getLow()), paint);
                    }
                }
            }
        }

    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
    }

}
