/*
 * Derives per-bar volume-pattern series from the base class's kline lists (closes, opens, highs,
 * lows, vols) and stores them in public fields for the second indicator position. compute() must
 * run after the data is set. Most series compare closes with opens and vols with scaled copies of
 * the previous bar's vols. T5, T7 and T10 also fold in T0, and T1 comes from Calczt.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 167, index = 179)
public class YiDongLiang extends BaseIndicator {
    public List<Double> T0 = new ArrayList<>();
    public List<Double> T1 = new ArrayList<>();
    public List<Double> T2 = new ArrayList<>();
    public List<Double> T3 = new ArrayList<>();
    public List<Double> T40 = new ArrayList<>();//缩量上涨阳线
    public List<Double> T5 = new ArrayList<>();
    public List<Double> T7 = new ArrayList<>();
    public List<Double> T8 = new ArrayList<>();
    public List<Double> T10 = new ArrayList<>();
    public List<Double> T11 = new ArrayList<>();  // 放大下跌
    public List<Double> T60 = new ArrayList<>();      // 缩量下跌
    public List<Double> T90 = new ArrayList<>();

    public YiDongLiang(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "异动量";
    }

    @Override
    public void compute() {
        T0 = OP.eq(LLV(vols, 100d), vols);
        T1 = Calczt(1);
        // The factor 1.9 sets the volume bound from the one-bar REF of vols: a previous 1000 gives
        // a bound of 1900.
        T2 = OP.and(OP.gt(closes, opens), OP.gt(vols, OP.multiply(REF(vols, 1d), 1.9)));//放大上涨
        T3 = OP.and(OP.lt(closes, opens), OP.gt(vols, OP.multiply(REF(vols, 1d), 1.9)));
        // 0.51 of the previous volume: a previous 1000 gives a bound of 510.
        T40 = OP.and(OP.gt(closes, opens), OP.lt(vols, OP.multiply(REF(vols, 1d), 0.51)));
        T5 = IF(OP.and(T0, T40), 1d, 0d);
        IF(OP.and(OP.eq(T0, 0d), T40), 1d, 0d);
        T60 = OP.and(OP.lt(closes, opens), OP.lt(vols, OP.multiply(REF(vols, 1d), 0.51)));
        T7 = IF(OP.and(T0, T60), 1d, 0d);
        IF(OP.and(OP.eq(T0, 0d), T60), 1d, 0d);
        // T8 brackets vols between 0.98 and 1.02 of the previous bar: a previous 1000 gives 980 to
        // 1020.
        T8 = OP.and(OP.lt(vols, OP.multiply(REF(vols, 1d), 1.02)), OP.gt(vols, OP.multiply(REF(vols, 1d), 0.98)));
        T90 = OP.and(OP.gt(closes, opens), OP.lt(vols, REF(vols, 1d)));
        T10 = IF(OP.and(T0, T90), 1d, 0d);
        IF(OP.and(OP.eq(T0, 0d), T90), 1d, 0d);
        T11 = OP.and(OP.lt(closes, opens), OP.gt(vols, REF(vols, 1d)));
    }

    /**
     * 涨跌停收盘标记：type 1 收于最高价的涨停，type 2 收于最低价的跌停
     *
     * @return 1 封板
     * 0 非封板
     */
    private List<Double> Calczt(int type) {
        // ZT has one entry per bar of opens and starts at 0 through fill, so bar 0, which has no
        // previous close, and every bar failing the tests stay 0.
        List<Double> ZT = new ArrayList<>();
        int len = opens.size();
        fill(ZT, 0D, len);
        if (klineData == null || klineData.getStock() == null) {
            return ZT;
        }
        short st = klineData.getStock().getType();
        // zdf is the limit fraction: 0.1 by default, 0.2 or 0.3 for the listed type codes.
        double zdf = 0.1D;
        if (st == 4357 || st == 4619) {
            zdf = 0.2D;
        } else if (st == 4129) {
            zdf = 0.3D;
        } else {
            zdf = 0.1D;
        }
        if (type == 1) {
            for (int i = 1; i < len; i++) {
                if (closes.get(i).doubleValue() == highs.get(i).doubleValue()) {
                    // A positive previous close keeps the ratio's denominator above zero.
                    if ((closes.get(i).doubleValue() > closes.get(i - 1).doubleValue()) && (closes.get(i - 1).doubleValue() > 0)) {//最后的收盘价大于昨天的收盘价
                        // The 0.005 tolerance admits closes just under the limit: from 10.00 with
                        // zdf 0.1, a close of 10.96 gives 0.101 > 0.1 and is marked, while 10.94
                        // gives 0.099 and is not.
                        if (((closes.get(i).doubleValue() - closes.get(i - 1).doubleValue()) / closes.get(i - 1).doubleValue() + 0.005) > zdf) {
                            ZT.set(i, 1d);
                        }
                    }
                }
            }
        } else if (type == 2) {
            zdf = zdf * (-1);
            for (int i = 1; i < len; i++) {
                // Mirrors type 1, with the low in place of the high and a fall below a positive
                // previous close.
                if (closes.get(i).doubleValue() == lows.get(i).doubleValue()) {
                    if ((closes.get(i).doubleValue() < closes.get(i - 1).doubleValue()) && (closes.get(i - 1).doubleValue() > 0)) {//最后的收盘价小于昨天的收盘价
                        if (((closes.get(i).doubleValue() - closes.get(i - 1).doubleValue()) / closes.get(i - 1).doubleValue() - 0.005) < zdf * (-1)) {
                            ZT.set(i, 1d);
                        }
                    }
                }
            }
        }
        // Any type other than 1 or 2 returns the all-zero list.
        return ZT;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
