/*
 * Flags four grades of bottom on each bar. For every bar it measures what share of the volume over
 * up to 200 earlier bars traded at closes within about ±10% of the current close, below that band,
 * or above it. A bar gets a flag when the in-band share is under 5, 8, 10 or 15 percent and the
 * 5-, 20- and 30-bar close averages are stacked downward. Index instruments, as judged by isIndex,
 * get all-zero flags. getName reads a string resource, and getPosition returns
 * INDICATOR_POSITION_SECOND.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Stock;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 52)
public class HWFourHeavyBottom extends BaseIndicator {
    public List<Double> JUEDUIDI;
    public List<Double> DADI;
    public List<Double> ZHONGDI;
    public List<Double> DUANDI;

    public HWFourHeavyBottom(Context context) {
        super(context);
        this.JUEDUIDI = new ArrayList();
        this.DADI = new ArrayList();
        this.ZHONGDI = new ArrayList();
        this.DUANDI = new ArrayList();
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public String getName() {
        return this.mContext.getString(R.string.fourheavybottom);
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public void compute() {
        List<KlineValue> KlineValues = this.klineData.getKlineValues();
        // Returning before the clear calls leaves the previous flags untouched when there is no
        // data.
        if (KlineValues == null || KlineValues.size() == 0) {
            return;
        }
        this.JUEDUIDI.clear();
        this.DADI.clear();
        this.ZHONGDI.clear();
        this.DUANDI.clear();
        List dates = new ArrayList<>();
        List<Double> closes = new ArrayList<>();
        List<Double> vols = new ArrayList<>();
        for (int i = 0; i < KlineValues.size(); i++) {
            KlineValue data = KlineValues.get(i);
            closes.add(Double.valueOf(data.getClose()));
            vols.add(Double.valueOf(data.getVol()));
            dates.add(data.getDate());
        }
        Stock stock = this.klineData.getStock();
        // Index instruments skip the volume analysis entirely and get one 0 per bar in each output
        // list.
        if (stock != null && isIndex(stock.getType())) {
            for (int i = 0; i < dates.size(); i++) {
                this.JUEDUIDI.add(Double.valueOf(0.0d));
                this.DADI.add(Double.valueOf(0.0d));
                this.ZHONGDI.add(Double.valueOf(0.0d));
                this.DUANDI.add(Double.valueOf(0.0d));
            }
            return;
        }
        List<Double> belowVolBuyList = new ArrayList<>();
        List<Double> topVolBuyList = new ArrayList<>();
        List<Double> ma10InVolPct = new ArrayList<>();
        List<Double> ma10BelowVolPct = new ArrayList<>();
        List<Double> topVolSellList = new ArrayList<>();
        List<Double> inVolPct = new ArrayList<>();
        // Bar 0 is seeded with 0% in band, 0% below and 100% above, so the lists stay aligned with
        // the bars.
        inVolPct.add(Double.valueOf(0.0d));
        belowVolBuyList.add(Double.valueOf(0.0d));
        topVolBuyList.add(Double.valueOf(100.0d));
        for (int i = 1; i < KlineValues.size(); i++) {
            KlineValue data = KlineValues.get(i);
            // The float-rounded factors give a lower bound near 0.9 and an upper bound near 1.1
            // times the current close. For a close of 10, the band is roughly 9 to 11.
            double stopWinPrice = data.getClose() * 0.8999999761581421d;
            double stopLossPrice = data.getClose() * 1.100000023841858d;
            double totalVol = 0.0d;
            double volInScope = 0.0d;
            double volBelowScope = 0.0d;
            // The scan runs from the current bar back over at most 200 earlier bars. At i = 250
            // it covers bars 50 to 250, which is 201 bars.
            for (int idx = i; idx >= Math.max(0.0d, i - 200); idx--) {
                KlineValue one = KlineValues.get(idx);
                double vol = one.getVol();
                totalVol += vol;
                // A close inside the band adds to volInScope and a close below it adds to
                // volBelowScope. A close above the band only adds to totalVol.
                if (one.getClose() >= stopWinPrice && one.getClose() <= stopLossPrice) {
                    volInScope += vol;
                } else if (one.getClose() < stopWinPrice) {
                    volBelowScope += vol;
                }
            }
            if (totalVol > 0.0d) {
                double pct1 = (volInScope / totalVol) * 100.0d;
                inVolPct.add(Double.valueOf(pct1));
                double belowPct = (volBelowScope / totalVol) * 100.0d;
                belowVolBuyList.add(Double.valueOf(belowPct));
                // The above-band share is the remainder. With total 1000, in-band 600 and below
                // 300, the shares are 60, 30 and 10.
                topVolBuyList.add(Double.valueOf((100.0d - pct1) - belowPct));
            } else {
                // When there is no volume in the window, the bar falls back to the same 0/0/100
                // split as bar 0.
                inVolPct.add(Double.valueOf(0.0d));
                belowVolBuyList.add(Double.valueOf(0.0d));
                topVolBuyList.add(Double.valueOf(100.0d));
            }
        }
        double inVolPctSum = 0.0d;
        double belowVolPctSum = 0.0d;
        for (int i = 0; i < inVolPct.size(); i++) {
            // Indices below 10 get 0 while their values are summed. Index 10 divides the running
            // sum by 10. After that, each average updates the previous one by adding the newest
            // value and dropping the one ten places back, divided by 10.
            if (i > 10) {
                ma10InVolPct.add(Double.valueOf(ma10InVolPct.get(i - 1).doubleValue() + ((inVolPct.get(i).doubleValue() - inVolPct.get(i - 10).doubleValue()) / 10)));
            } else if (i == 10) {
                inVolPctSum += inVolPct.get(i).doubleValue();
                ma10InVolPct.add(Double.valueOf(inVolPctSum / 10));
            } else if (i < 10) {
                inVolPctSum += inVolPct.get(i).doubleValue();
                ma10InVolPct.add(Double.valueOf(0.0d));
            }
            if (i > 10) {
                ma10BelowVolPct.add(Double.valueOf(ma10BelowVolPct.get(i - 1).doubleValue() + ((belowVolBuyList.get(i).doubleValue() - belowVolBuyList.get(i - 10).doubleValue()) / 10)));
            } else if (i == 10) {
                belowVolPctSum += belowVolBuyList.get(i).doubleValue();
                ma10BelowVolPct.add(Double.valueOf(belowVolPctSum / 10));
            } else if (i < 10) {
                belowVolPctSum += belowVolBuyList.get(i).doubleValue();
                ma10BelowVolPct.add(Double.valueOf(0.0d));
            }
            topVolSellList.add(Double.valueOf((100.0d - ma10InVolPct.get(i).doubleValue()) - ma10BelowVolPct.get(i).doubleValue()));
        }
        List<Double> ma5 = MA(closes, 5.0d);
        List<Double> ma20 = MA(closes, 20.0d);
        List<Double> ma30 = MA(closes, 30.0d);
        for (int i = 0; i < belowVolBuyList.size(); i++) {
            // topSellVol works out to 100 - below - above, which is the in-band share: 60 in the
            // example above, and 0 for bar 0.
            double topSellVol = (100.0d - belowVolBuyList.get(i).doubleValue()) - topVolBuyList.get(i).doubleValue();
            double ma5Value = ma5.get(i).doubleValue();
            double ma20Value = ma20.get(i).doubleValue();
            double ma30Value = ma30.get(i).doubleValue();
            // The thresholds are nested, so a JUEDUIDI flag implies DADI, a DADI flag implies
            // ZHONGDI, and a ZHONGDI flag implies DUANDI on the same bar.
            if (topSellVol < 5.0d && ma5Value < ma20Value && ma20Value < ma30Value) {
                this.JUEDUIDI.add(Double.valueOf(1.0d));
            } else {
                this.JUEDUIDI.add(Double.valueOf(0.0d));
            }
            if (topSellVol < 8.0d && ma5Value < ma20Value && ma20Value < ma30Value) {
                this.DADI.add(Double.valueOf(1.0d));
            } else {
                this.DADI.add(Double.valueOf(0.0d));
            }
            if (topSellVol < 10.0d && ma5Value < ma20Value && ma20Value < ma30Value) {
                this.ZHONGDI.add(Double.valueOf(1.0d));
            } else {
                this.ZHONGDI.add(Double.valueOf(0.0d));
            }
            if (topSellVol < 15.0d && ma5Value < ma20Value && ma20Value < ma30Value) {
                this.DUANDI.add(Double.valueOf(1.0d));
            } else {
                this.DUANDI.add(Double.valueOf(0.0d));
            }
        }
    }

    /**
     * Only the low 4 bits of mcode are tested, and it returns true when they equal 0 or hex e
     * (14). For example, 0x1E gives 14 and returns true.
     */
    public static boolean isIndex(short mcode) {
        int var = mcode & 15;
        return var == 0 || Integer.toHexString(var).equalsIgnoreCase("e");
    }

    @Override // com.dradetro.baseindicator.common.indicator.BaseIndicator
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
