/*
 * Draws a position-control indicator over the candles: buy markers go below each bar's low, sell
 * markers go above its high, and order prices are joined into one buy path and one sell path.
 * calcMaxMin must run first, because it fills every list field and bitmap that drawCanvas and
 * drawSection read. It stores the subList result of each indicator series, decodes the marker
 * bitmaps and sets max/min from the order prices and the candle highs and lows. drawSection then
 * builds a one-line title for the selected bar from the same lists at that bar's index.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.dradetro.baseindicator.PositionControl;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.PositionControlConfig;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

@Drawer(id=54)
public class PositionControlDrawer extends StockBaseDrawer {
    /**
     * Indicator data cast from the constructor's object in calcMaxMin; drawSection also reads its
     * names from it.
     */
    PositionControl positionControl;
    private List<Integer> BUYS;
    private List<Integer> BUYFLAG;
    private List<Integer> SELLS;
    private List<Integer> SELLFLAG;
    private List<Integer> BUYCOUNTS;
    private List<Integer> SELLCOUNTS;
    private List<Double> BUYPRICES;
    private List<Double> SELLPRICES;

    /**
     * Marker icons decoded in calcMaxMin; imgMa, imgNiu, imgHu and imgHou are picked by buy flags
     * 1 to 4, and imgXiong marks a filled sell.
     */
    Bitmap imgBuy;
    Bitmap imgBuySucc;
    Bitmap imgSell;
    Bitmap imgSellFlag;
    Bitmap imgMa;
    Bitmap imgNiu;
    Bitmap imgHu;
    Bitmap imgHou;
    Bitmap imgXiong;

    public PositionControlDrawer(Object data) {
        super(data);
    }

    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        positionControl = (PositionControl) data;
        BUYS = subList(positionControl.BUYS);
        BUYFLAG = subList(positionControl.BUYFLAG);
        SELLS = subList(positionControl.SELLS);
        SELLFLAG = subList(positionControl.SELLFLAG);
        BUYCOUNTS = subList(positionControl.BUYCOUNTS);
        SELLCOUNTS = subList(positionControl.SELLCOUNTS);
        BUYPRICES = subList(positionControl.BUYPRICES);
        SELLPRICES = subList(positionControl.SELLPRICES);
        imgBuy = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.i_pc_buy);
        imgBuySucc = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.i_pc_buy_succ);
        imgSell = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.i_pc_sell);
        imgSellFlag = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.i_pc_sell_succ);
        imgMa = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_trade_ma);
        imgNiu = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_trade_niu);
        imgHu = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_trade_hu);
        imgHou = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_trade_hou);
        imgXiong = BitmapFactory.decodeResource(stockCanvas.getResources(), R.drawable.ic_trade_xiong);

        // Start from opposite extremes, so the first value that qualifies replaces both bounds.
        double max = -Double.MAX_VALUE;
        double min = Double.MAX_VALUE;
        // The loop bound is BUYPRICES, so BUYS, SELLS, SELLPRICES and klineValues must each have
        // at least that many entries.
        for (int i=0; i<BUYPRICES.size(); i++){
            double buys = BUYS.get(i);
            double buyprice = BUYPRICES.get(i);
            double sells = SELLS.get(i);
            double sellprice = SELLPRICES.get(i);
            KlineValue ck = klineValues.get(i);
            // An order price only widens the range when that bar has an order (flag 1) and a
            // nonzero price, so a zero never pulls min down to 0.
            if (buys == 1 & buyprice != 0){
                if (buyprice > max)
                    max = buyprice;
                if (buyprice < min)
                    min = buyprice;
            }
            if (sells == 1 & sellprice != 0){
                if (sellprice > max)
                    max = sellprice;
                if (sellprice < min)
                    min = sellprice;
            }
            // Each candle's high and low always counts, so prices and candles share one vertical
            // scale.
            if (ck.getHigh() > max)
                max = ck.getHigh();
            if (ck.getLow() < min)
                min = ck.getLow();
        }
        // Adds headroom, more below than above, to leave room for the icons under the lows. With a
        // high of 10 and a low of 8, max becomes about 10.5 and min 6.8.
        this.max = max * 1.05f;
        this.min = min * 0.85f;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
        // One paint is reused for every bar, so bars with flag -1 or the untraded case draw with
        // the color, size and typeface left by the last bar that set them.
        Paint paint = new Paint();
        Path buyLine = new Path();
        Path sellLine = new Path();
        boolean buyMoved = false;
        // These flags mark whether the current run of consecutive order bars has begun its path.
        // The first priced bar in a run uses moveTo and each later one uses lineTo.
        boolean sellMoved = false;
        boolean showUntradeRecord = PositionControlConfig.isDisplayUntradeRecord();
        for (int i=0; i<BUYS.size(); i++){
            int buys = BUYS.get(i);
            int buyFlag = BUYFLAG.get(i);
            int sells = SELLS.get(i);
            int sellFlag = SELLFLAG.get(i);
            int buyCount = BUYCOUNTS.get(i);
            int sellCount = SELLCOUNTS.get(i);
            double buyPrice = BUYPRICES.get(i);
            double sellPrice = SELLPRICES.get(i);
            KlineValue ck = klineValues.get(i);
            StockCanvasLayout.Section s = sections.get(i);
            if (buys == 1){
                // A filled buy is flags 1 to 4 with a positive count. The flag chooses the icon,
                // drawn from the low's y downward, and the count is printed under it in hundreds
                // by integer division, so 2500 gives "25" and 250 gives "2".
                if ((buyFlag == 1 || buyFlag == 2 || buyFlag == 3 || buyFlag == 4) && buyCount > 0){
                    float top = stockCanvas.getYaxis(ck.getLow());
                    paint.setColor(Color.RED);
                    paint.setTextSize(stockCanvas.getStockInfoSize());
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    String countStr = buyCount/100 + "";
                    if (buyFlag == 1){
                        canvas.drawBitmap(imgMa, s.mid - imgMa.getWidth()/2, top, paint);
                        canvas.drawText(countStr, s.mid, top + getTextHeight(paint) + imgMa.getHeight(), paint);
                    }else if (buyFlag == 2){
                        canvas.drawBitmap(imgNiu, s.mid - imgNiu.getWidth()/2, top, paint);
                        canvas.drawText(countStr, s.mid, top + getTextHeight(paint) + imgNiu.getHeight(), paint);
                    }else if (buyFlag == 3){
                        canvas.drawBitmap(imgHu, s.mid - imgHu.getWidth()/2, top, paint);
                        canvas.drawText(countStr, s.mid, top + getTextHeight(paint) + imgHu.getHeight(), paint);
                    }else if (buyFlag == 4){
                        canvas.drawBitmap(imgHou, s.mid - imgHou.getWidth()/2, top, paint);
                        canvas.drawText(countStr, s.mid, top + getTextHeight(paint) + imgHou.getHeight(), paint);
                    }
                }else if (buyFlag == -1){
                    float top = stockCanvas.getYaxis(ck.getLow());
                    canvas.drawBitmap(imgBuy, s.mid - imgBuy.getWidth()/2, top, paint);
                    canvas.drawText("?", s.mid, top + imgBuy.getHeight() + getTextHeight(paint), paint);
                }else if (showUntradeRecord){
                    float top = stockCanvas.getYaxis(ck.getLow());
                    canvas.drawBitmap(imgBuy, s.mid - imgBuy.getWidth()/2, top, paint);
                    canvas.drawText("x", s.mid, top + imgBuy.getHeight() + getTextHeight(paint), paint);
                }
                if (showUntradeRecord)
                    canvas.drawText("▶", s.mid - getTextWidth("▶", paint)/2.0F, stockCanvas.getYaxis(buyPrice), paint);
                // A zero price inside a run is skipped without breaking it, so the line joins the
                // priced bars on either side.
                if (buyPrice != 0){
                    if (!buyMoved){
                        buyLine.moveTo(s.mid, stockCanvas.getYaxis(buyPrice));
                        buyMoved = true;
                    }
                    else buyLine.lineTo(s.mid, stockCanvas.getYaxis(buyPrice));
                }
            }else{
                if (buyPrice != 0){
                    buyLine.moveTo(s.mid, stockCanvas.getYaxis(buyPrice));
                }
                buyMoved = false;
            }
            if (sells == 1){
                // Only sell flag 1 with a positive count counts as a filled sell. Its icon sits
                // with its bottom edge at the high's y, and the count's text baseline is at the
                // icon's top.
                if (sellFlag == 1 && sellCount > 0){
                    float top = stockCanvas.getYaxis(ck.getHigh());
                    paint.setColor(Color.parseColor("#00A600"));
                    paint.setTextSize(stockCanvas.getStockInfoSize());
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    String countStr = sellCount/100 + "";
                    canvas.drawBitmap(imgXiong, s.mid - imgHou.getWidth()/2, top - imgXiong.getHeight(), paint);
                    canvas.drawText(countStr, s.mid, top - imgXiong.getHeight(), paint);
                }else if (sellFlag == -1){
                    float top = stockCanvas.getYaxis(ck.getHigh());
                    // Lifting top by a bitmap height puts the sell marker above the high instead
                    // of over the candle.
                    top = top - imgBuySucc.getHeight();
                    canvas.drawBitmap(imgSell, s.mid, top, paint);
                    canvas.drawText("?", s.mid, top, paint);
                }else if (showUntradeRecord){
                    float top = stockCanvas.getYaxis(ck.getHigh());
                    top = top - imgBuySucc.getHeight();
                    canvas.drawBitmap(imgSell, s.mid - imgSell.getWidth()/2, top, paint);
                    canvas.drawText("x", s.mid, top, paint);
                }
                if (showUntradeRecord)
                    canvas.drawText("▶", s.mid - getTextWidth("▶", paint)/2.0F, stockCanvas.getYaxis(sellPrice), paint);
                if (sellPrice != 0){
                    if (!sellMoved){
                        sellLine.moveTo(s.mid, stockCanvas.getYaxis(sellPrice));
                        sellMoved = true;
                    }
                    else sellLine.lineTo(s.mid, stockCanvas.getYaxis(sellPrice));
                }
            }else{
                if (sellPrice != 0){
                    sellLine.moveTo(s.mid, stockCanvas.getYaxis(sellPrice));
                }
                sellMoved = false;
            }
        }
        // The paths are drawn after the loop, so both lines lie over the markers; buy uses the up
        // color and sell the down color.
        Paint buyLinePaint = new Paint();
        Paint sellLinePaint = new Paint();
        buyLinePaint.setColor(BaseConfig.UP_COLOR);
        buyLinePaint.setStyle(Paint.Style.STROKE);
        sellLinePaint.setColor(BaseConfig.DOWN_COLOR);
        sellLinePaint.setStyle(Paint.Style.STROKE);
        buyLinePaint.setStrokeWidth(2);
        sellLinePaint.setStrokeWidth(2);
        canvas.drawPath(buyLine, buyLinePaint);
        canvas.drawPath(sellLine, sellLinePaint);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        // Maps the selected section to its index in the subList'ed series.
        int index = getDisplaySectionIndex(section);
        int buys = BUYS.get(index);
        int sells = SELLS.get(index);
        int buyFlag = BUYFLAG.get(index);
        int sellFlag = SELLFLAG.get(index);
        int buyCount = BUYCOUNTS.get(index);
        int sellCount = SELLCOUNTS.get(index);
        double buyPrice = BUYPRICES.get(index);
        double sellPrice = SELLPRICES.get(index);
        // Two decimals with half-up rounding, so 3.456 shows as "3.46".
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        StringBuilder sb = new StringBuilder();
        sb.append(positionControl.getKlineData().getStock().getName());
        sb.append("(" + getCycleText() + ")  ");
        sb.append(positionControl.getName());
        // The fill part ("买入" count in lots of 100, "手") and the order part ("委买价") both print
        // buyPrice; each part shows "--" when its own condition fails.
        if ((buyFlag == 1 || buyFlag == 2 || buyFlag == 3 || buyFlag == 4) & buyCount != 0){
            sb.append(" 买入: " + buyCount/100 + "手");
            sb.append(" 买入价: " + format.format(buyPrice) + "元");
        }else sb.append(" 买入: --" + " 买入价: --");
        if (buys == 1 & buyPrice != 0)
            sb.append(" 委买价: " + format.format(buyPrice) + "元");
        else sb.append(" 委买价: --");

        // The sell side matches the buy side, but only flag 1 counts as a fill.
        if (sellFlag == 1 & sellCount != 0){
            sb.append(" 卖出: " + sellCount/100 + "手");
            sb.append(" 卖出价: " + format.format(sellPrice) + "元");
        }else sb.append(" 卖出: --" + " 卖出价: --");
        if (sells == 1 & sellPrice != 0)
            sb.append(" 委卖价: " + format.format(sellPrice) + "元");
        else sb.append(" 委卖价: --");

        // The line is added to the inherited titles list and drawn at once.
        Title t = new Title();
        t.text = sb.toString();
        t.color = BaseConfig.TITLE_COLOR;
        titles.add(t);
        stockCanvas.drawTitle(canvas, titles);
    }

}
