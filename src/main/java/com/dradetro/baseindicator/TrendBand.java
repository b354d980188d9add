/*
 * Builds a smoothed oscillator from where the close sits in its 27-bar range, then derives marker
 * series from it and from moving averages of the close. Each compute replaces all seven public
 * lists with new ones.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势分割线
 */
@Indicator(index = 47, hwid = 997, gnid = 997)
public class TrendBand extends BaseIndicator {

    /**
     * Raw CROSS output of the 108 line against trend, kept alongside taoding's 1/0 mapping of it.
     */
    public List<Double> tt;
    public List<Double> trend;
    public List<Double> trend1;
    public List<Double> fengxian;
    public List<Double> fengxian1;
    public List<Double> chaodi;
    public List<Double> taoding;

    public TrendBand(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_band);
    }

    @Override
    public void compute() {
        trend = getTrend(closes, lows, highs);

        // Trend averaged over 5 bars, then EMA-smoothed over 3.
        trend1 = EMA(MA(trend, 5.0), 3);
        // COUNT(MA(C,1)>REF(C,1),3)=3为连续三天收盘价上涨，MA(C,5)=HHV(MA(C,5),20)代表5日均线创20日新高
        fengxian = IF(OP.and(
                OP.eq(MA(closes, 5.0), HHV(MA(closes, 5.0), 20.0)),
                OP.gt(MA(closes, 5.0), MA(closes, 20.0)),
                OP.eq(COUNT(OP.gt(MA(closes, 1.0), REF(closes, 1.0)), 3.0), OP.toList(3.0, closes.size()))
        ), 30.0, 0.0);
        // Same three-part test as fengxian, but against 120-bar windows and marking 60 instead of
        // 30.
        fengxian1 = IF(OP.and(
                OP.eq(MA(closes, 5.0), HHV(MA(closes, 5.0), 120.0)),
                OP.gt(MA(closes, 5.0), MA(closes, 120.0)),
                OP.eq(COUNT(OP.gt(MA(closes, 1.0), REF(closes, 1.0)), 3.0), OP.toList(3.0, closes.size()))
        ), 60.0, 0.0);
        // 60 on bars where CROSS reports trend against a constant line at 5, else 0.
        chaodi = IF(CROSS(trend, OP.toList(5.0, closes.size())), 60.0, 0.0);

        taoding = IF(CROSS(OP.toList(108.0, closes.size()), trend), 1.0, 0.0);
        tt = CROSS(OP.toList(108.0, closes.size()), trend);
    }

    private List<Double> getTrend(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> llv = LLV(lows, 27.0);
        List<Double> hhv = HHV(highs, 27.0);
        List<Double> cMll = OP.minus(closes, llv);
        List<Double> r1 = OP.division2(cMll, OP.minus(hhv, llv));
        List<Double> mul100 = OP.multiply(r1, 100.0);
        List<Double> sma1 = SMA(mul100, 5, 1);
        List<Double> sma2 = SMA(sma1, 3, 1);
        List<Double> sma3 = SMA(sma2, 2, 1);
        List<Double> res = new ArrayList<>();
        for (int i = 0; i < sma1.size(); i++) {
            // Combines the RSV smoothed once, twice and three times. E.g. 50, 40 and 30 give 250 -
            // 120 - 30 = 100.
            double e = sma1.get(i) * 5 - sma2.get(i) * 3 - sma3.get(i);
            res.add(e);
        }
        return res;
    }

    /**
     * 数据的处理位置，和主指标线重合在k线蜡烛图上，还是在副指标线上
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
