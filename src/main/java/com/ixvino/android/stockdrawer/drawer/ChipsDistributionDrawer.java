/*
 * Builds a distribution of traded volume over price for the bar under the selected section and
 * draws it as horizontal bars against the price scale of the layout's canvas at index 1. It then
 * reports summary figures to this canvas's chips-distribution listener. calcMaxMin must run before
 * drawSection, because it casts the drawer's data into mChipsDistribution. drawSection walks back
 * from the selected bar until summed volume reaches a target, spreads each bar's volume over 1001
 * price buckets between that window's low and high, and turns running bucket sums into the average
 * cost, the profit share and the 70% and 90% ranges. getPriceByIndex maps a bucket index back to a
 * price.
 */
package com.ixvino.android.stockdrawer.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dradetro.baseindicator.ChipsDistribution;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.ixvino.android.processor.Drawer;
import com.ixvino.android.stockcanvas.model.ChipsDistributionInfo;
import com.ixvino.android.stockcanvas.model.Title;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

@Drawer(id = 173)
public class ChipsDistributionDrawer extends StockBaseDrawer {

    private ChipsDistribution mChipsDistribution;

    public ChipsDistributionDrawer(Object object) {
        super(object);
    }

    /**
     * 计算最大最小值
     */
    @Override
    public void calcMaxMin() {
        super.calcMaxMin();
        priority = 502;
        // Set on every calcMaxMin call; drawSection reads this field, so calcMaxMin has to have
        // run before any drawing.
        mChipsDistribution = (ChipsDistribution) data;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {
        super.drawCanvas(canvas);
    }

    @Override
    protected void drawSection(Canvas canvas, StockCanvasLayout.Section section) {
        super.drawSection(canvas, section);
        //标题
        Title title = new Title();
        title.text = mChipsDistribution.getName();
        title.color = BaseConfig.TITLE_COLOR;
        titles.add(title);
        stockCanvas.drawTitle(canvas, titles);

        if (mChipsDistribution == null) {
            return;
        }

        HLMoveCostModel hlMoveCostModel = new HLMoveCostModel();

        double dMul = 1.0;
        // Prices are scaled by 100 when any of the low four bits of the stock type are set; only
        // currentPrice uses this factor, while bar prices from getKlineValues are used unscaled.
        if ((mChipsDistribution.getKlineData().getStock().getType() & 0x0000000F) != 0) {
            dMul = 100.0;
        }
        double currentPrice = mChipsDistribution.getKlineData().getLtp() * dMul;
        // A zero latest price sends an empty ChipsDistributionInfo to the listener and stops, so
        // nothing is drawn for this section.
        if (currentPrice == 0.0) {
            if (stockCanvas.getChipsDistributionChangeListener() != null) {
                stockCanvas.getChipsDistributionChangeListener().onChipsDistributionChanged(new ChipsDistributionInfo());
            }
            return;
        }
        //计算参数

        double nCapitalCost = mChipsDistribution.getKlineData().getTotal() * 10000.0;
        // When the total is not positive, the volume target falls back to 100000 * price / 100,
        // which is 1000 times the price: at a price of 12.5 the walk below stops once 12,500 in
        // volume is summed.
        if(nCapitalCost <= 0)
        {
            nCapitalCost = 100000.0 * currentPrice / 100.0;
        }
        double nAllSpaceType = 0;
        double maxPrice = 0.0f;
        double minPrice = 0.0f;
        double avgPrice = 0.0f;
        double avgCost = 0.0f;
        double costLine = 0.0f;

        // The distribution is laid against the price range of the layout's canvas at index 1; the
        // local stockCanvas declared next shadows the field, so later code writes this.stockCanvas
        // where it needs this drawer's own canvas (its width and its listener).
        if (this.stockCanvas.mLayout.getStockCanvas(1) == null) return;
        StockCanvas stockCanvas = this.stockCanvas.mLayout.getStockCanvas(1);

        maxPrice = stockCanvas.getMaxValue();
        minPrice = stockCanvas.getMinValue();
        // max and min keep canvas 1's range; the color test further down turns pixel rows back
        // into prices with them.
        max = maxPrice;
        min = minPrice;
        int start = section.index;
        int nNum = mChipsDistribution.getKlineData().getKlineValues().size();
        double close = 0;
        // close stays 0 when the section index is outside the bar list, so the high/low window
        // then starts at 0.
        if (start >= 0 && start < mChipsDistribution.getKlineData().getKlineValues().size()) {
            close = mChipsDistribution.getKlineData().getKlineValues().get(start).getClose();
        }
        double dHighPrice = close, dLowPrice = close;
        if (nCapitalCost >= 0) {
            int i = start;
            // Walks back from the section's bar, widening the high/low range, until the summed
            // volume reaches nCapitalCost. The running sum is kept in a double.
            for (; i >= 0; i--) {
                if (i < 0 || i >= nNum) {
                    break;
                }
                KlineValue kVal = mChipsDistribution.getKlineData().getKlineValues().get(i);

                if (kVal.getHigh() > dHighPrice) {
                    dHighPrice = kVal.getHigh();
                }

                if (kVal.getLow() < dLowPrice) {
                    dLowPrice = kVal.getLow();
                }

                nAllSpaceType += kVal.getVol();
                if (nAllSpaceType >= nCapitalCost) {
                    break;
                }
            }
            // nCostDay counts bars back from start to where the walk stopped: start 50 and a break
            // at i 40 give 10, and bars 50 down to 40 are then used. If the walk ran past 0, the
            // count is start itself.
            hlMoveCostModel.nCostDay = start - (i < 0 ? 0 : i);
        } else if (hlMoveCostModel.nCostDay <= 0) {
            return;
        }

        // A zero high or a flat window would make every bucket mapping divide by zero, so the
        // section is left without a distribution.
        if (dHighPrice == 0.0 || dHighPrice == dLowPrice) {
            return;
        }

        int highIndex = 0;
        int lowIndex = 0;

        int nStart = (start - hlMoveCostModel.nCostDay);
        if (nStart < 0) {
            nStart = 0;
        }

        //筹码集
        List<Double> Yfepan = new ArrayList<>();
        // 1001 buckets, indices 0 to 1000, span dLowPrice to dHighPrice evenly.
        hlMoveCostModel.nMaxNum = 1001;
        for (int i = 0; i < hlMoveCostModel.nMaxNum; i++) {
            Yfepan.add((double) 0);
        }
        // dEach shrinks by this factor for each older bar, and x shrinks by each bar's volume
        // relative to currentPrice, so older bars weigh less. Once a bar's volume reaches
        // currentPrice, x becomes 0 and every older bar adds nothing.
        double dExchangeRate = (float) 0.999;
        double x = 1.0;
        double dEach = 1.0f;


        //求筹码集
        for (int i = start; i >= nStart; i--) {
            KlineValue kVal = mChipsDistribution.getKlineData().getKlineValues().get(i);
            if (i < 0 || i >= nNum) {
                break;
            }

            // Bucket positions of the bar's high and low within the window: with a low of 10, a
            // high of 20 and a bar high of 15, highIndex is 1000 * 0.5 = 500.
            highIndex = (int) ((Yfepan.size() - 1) * ((kVal.getHigh() - dLowPrice) / (dHighPrice - dLowPrice)));
            lowIndex = (int) ((Yfepan.size() - 1) * ((kVal.getLow() - dLowPrice) / (dHighPrice - dLowPrice)));
            double nVol = kVal.getVol();

            // Volume is spread as a triangle that peaks at the middle bucket. For lowIndex 0 and
            // highIndex 10, the rising half adds 4V(0+1+2+3+4)/100 = 0.4V and the falling half
            // adds 4V(5+4+3+2+1)/100 = 0.6V, so the bar contributes V times the two weights. When
            // highIndex equals lowIndex, both loops are empty and the zero divisor is never
            // reached.
            for (int j = lowIndex; j < (highIndex + lowIndex) / 2; j++) {
                Yfepan.set(j, Yfepan.get(j) + 4 * nVol * (j - lowIndex) / (highIndex - lowIndex) / (highIndex - lowIndex) * dEach * x);

            }

            for (int j = (highIndex + lowIndex) / 2; j < highIndex; j++) {
                Yfepan.set(j, Yfepan.get(j) + 4 * nVol * (highIndex - j) / (highIndex - lowIndex) / (highIndex - lowIndex) * dEach * x);
            }

            dEach = dEach * dExchangeRate;

            if (currentPrice > 0) {
                double dVolRadio = kVal.getVol() / currentPrice;
                if (dVolRadio > 1) {
                    dVolRadio = 1;
                }
                x = x * (1 - dVolRadio);
            }
        }

        // XP is buckets per price unit; nStartY and nEndY are the bucket positions of canvas 1's
        // lowest and highest visible prices, and they may fall outside 0 to 1000.
        double XP = (Yfepan.size() - 1) / (dHighPrice - dLowPrice);

        double nStartY = XP * (minPrice - dLowPrice);
        double nEndY = XP * (maxPrice - dLowPrice);

        List<Double> newData = new ArrayList<>();

        //取数据
        if (nStartY < 0) {
            // When the visible minimum lies below the window low, zero padding keeps index 0 of
            // newData on the canvas's bottom edge.
            for (int i = 0; i < Math.abs(nStartY); i++) {
                newData.add((double) 0);
            }
        }

        // The subList end is exclusive and capped at 1000, so the top bucket is not copied.
        newData.addAll(Yfepan.subList((int) Math.max(nStartY, 0), (int) Math.min(nEndY, Yfepan.size() - 1)));

        //画筹码

        double Windows = 0.9;
        //代表单个宽度
        double YDiv = stockCanvas.getContentHeight() / (nEndY - nStartY);

        double maxData = calcMaxMin(newData).max;

        // Scales bucket volume so the largest visible bucket spans this drawer's full canvas
        // width.
        double TempX = this.stockCanvas.getWidth() / maxData;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        for (int i = 0; i < newData.size(); i++) {
            float x1 = (float) (newData.get(i) * TempX);
            // Rows go upward from the bottom of the content area, one YDiv per bucket.
            float y1 = (float) (stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() - i * YDiv);
            float y2 = (float) (y1 + YDiv * Windows);

            // Bar thickness is held between 1 and 5 pixels, whatever the bucket spacing.
            if (Math.abs(y2 - y1) > 5) {
                y2 = y1 + 5;
            }
            if (Math.abs(y2 - y1) < 1) {
                y2 = y1 + 1;
            }
            // The row's lower edge is turned back into a price using canvas 1's range; rows priced
            // above the selected bar's close get the first color, and the rest get the second.
            double dCurValue = max - (max - min) * (y2 - stockCanvas.getTitleHeight()) / stockCanvas.getContentHeight();
            if (dCurValue > mChipsDistribution.getKlineData().getKlineValues().get(start).getClose()) {
                paint.setColor(Color.parseColor("#5699FF"));
            } else {
                paint.setColor(Color.parseColor("#F44346"));
            }

            canvas.drawRect(0, y1, x1, y2, paint);
        }

        // dHLMidpos is the bucket of the selected bar's close; buckets below it are summed into
        // avgCost, and all buckets are summed into costLine.
        double dXF = (mChipsDistribution.getKlineData().getKlineValues().get(start).getClose() - dLowPrice) / (dHighPrice - dLowPrice);
        int dHLMidpos = (int) ((Yfepan.size() - 1) * dXF);
        if (dHLMidpos < 0) {
            dHLMidpos = 0;
        }

        for (int i = 0; i < dHLMidpos; i++) {
            avgCost += Yfepan.get(i); //在图形上从上到下算获利盘,从下到上算套牢盘
            costLine += Yfepan.get(i);
        }

        int i = dHLMidpos;
        for (i = dHLMidpos; i <= Yfepan.size() - 1; i++) {
            double t = Yfepan.get(i);
            costLine += Yfepan.get(i);        //累加纵向密集度
        }

        // costLine becomes half the total, so dFPTmp is 45% and dVTmp is 35% of the whole;
        // gathering that much on each side of the median bucket yields the 90% and 70% ranges.
        costLine /= 2;
        double dFPTmp = costLine * 0.9;
        double dVTmp = costLine * 0.7;
        ChipsDistributionInfo chipsDistributionInfo = new ChipsDistributionInfo();
        // The closing profit is the share of volume below the close: avgCost over the full total.
        double dcurrentPrice = avgCost / (costLine * 2);
        chipsDistributionInfo.setClosingProfit(dcurrentPrice);
        double dHigh = 0;
        // The median bucket is the first one whose running sum reaches half the total; its price
        // becomes the average cost, and i keeps its index.
        for (i = 0; i <= Yfepan.size() - 1; i++) {
            dHigh += Yfepan.get(i);
            if (dHigh >= costLine) {
                avgPrice = getPriceByIndex(i, dHighPrice, dLowPrice, Yfepan.size());
                chipsDistributionInfo.setAverageCost(avgPrice);
                break;
            }
        }

        // Without a break, i ends past the last bucket; it is reset to 0 so that the reads below
        // stay in range.
        if (i > Yfepan.size() - 1) {
            i = 0;
        }

        double Y;

        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#FF8000")) ;

        // The median bucket is marked with a 4-pixel bar, drawn only when its row falls inside the
        // content area.
        float y = stockCanvas.getTitleHeight() + stockCanvas.getContentHeight() - (float) ((i - nStartY) * YDiv);
        if ((y > stockCanvas.getTitleHeight()) && (y < stockCanvas.getTitleHeight() + stockCanvas.getContentHeight())) {
            canvas.drawRect(0, y - 2, (float) (Yfepan.get(i) * TempX), y + 2, paint);
        }

        // Walking down from the median and starting with half its own volume, buckets are added
        // until 35% of the total is reached; that bucket sets the lower end of the 70% range.
        double avgMaxTmp = Yfepan.get(i) / 2;
        int j;

        for (j = i - 1; j >= 0; j--) {
            avgMaxTmp += Yfepan.get(j);
            if (avgMaxTmp >= dVTmp) {
                Y = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
                chipsDistributionInfo.setPriceRange70Start(Y);
                break;
            }
        }

        // The 90% search continues from where the 70% search stopped; if the sum already passed
        // 45% there, that same bucket is the lower end.
        if (avgMaxTmp >= dFPTmp) {
            Y = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
            chipsDistributionInfo.setPriceRange90Start(Y);
        } else {
            for (j = j - 1; j >= 0; j--) {
                avgMaxTmp += Yfepan.get(j);
                if (avgMaxTmp >= dFPTmp) {
                    Y = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
                    chipsDistributionInfo.setPriceRange90Start(Y);
                    break;
                }
            }
        }
        // The upper ends are found the same way, walking up from the median.
        avgMaxTmp = Yfepan.get(i) / 2;
        for (j = i + 1; j <= Yfepan.size() - 1; j++) {
            avgMaxTmp += Yfepan.get(j);
            double Y2 = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
            if (avgMaxTmp >= dVTmp) {
                chipsDistributionInfo.setPriceRange70End(Y2);
                break;
            }
        }

        if (avgMaxTmp >= dFPTmp) {
            double Y2 = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
            chipsDistributionInfo.setPriceRange90End(Y2);
        } else {
            for (j = j + 1; j <= Yfepan.size() - 1; j++) {
                avgMaxTmp += Yfepan.get(j);
                if (avgMaxTmp >= dFPTmp) {
                    double Y2 = getPriceByIndex(j, dHighPrice, dLowPrice, Yfepan.size());
                    chipsDistributionInfo.setPriceRange90End(Y2);
                    break;
                }
            }
        }

        // Centrality is the range width over the sum of its two ends: a range of 9 to 11 gives 2 /
        // 20 = 0.1.
        chipsDistributionInfo.setCentrality70((chipsDistributionInfo.getPriceRange70End() - chipsDistributionInfo.getPriceRange70Start()) / (chipsDistributionInfo.getPriceRange70Start() + chipsDistributionInfo.getPriceRange70End()));
        chipsDistributionInfo.setCentrality90((chipsDistributionInfo.getPriceRange90End() - chipsDistributionInfo.getPriceRange90Start()) / (chipsDistributionInfo.getPriceRange90Start() + chipsDistributionInfo.getPriceRange90End()));
        // rangeCoincide is the 70% width over the 90% width, and it is set only when the 90% width
        // is positive.
        if (chipsDistributionInfo.getPriceRange90End() - chipsDistributionInfo.getPriceRange90Start() > 0) {
            chipsDistributionInfo.setRangeCoincide((chipsDistributionInfo.getPriceRange70End() - chipsDistributionInfo.getPriceRange70Start()) / (chipsDistributionInfo.getPriceRange90End() - chipsDistributionInfo.getPriceRange90Start()));
        }
        if (this.stockCanvas.getChipsDistributionChangeListener() != null) {
            this.stockCanvas.getChipsDistributionChangeListener().onChipsDistributionChanged(chipsDistributionInfo);
        }
    }

    /**
     * Linear inverse of the bucket mapping: index 500 of 1001 buckets between 10 and 20 gives 15.
     */
    private double getPriceByIndex(int index, double dHighPrice, double dLowPrice, int size) {
        return dLowPrice + index * 1.0 / (size - 1) * (dHighPrice - dLowPrice);
    }

    /**
     * Holds the bucket count and the lookback length chosen in drawSection.
     */
    class HLMoveCostModel {
        int nMaxData;
        int nMaxNum;
        int nCostDay;
    }
}
