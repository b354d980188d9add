/*
 * Builds two per-bar series for a second-position indicator from the OHLC kline values: zlin, set
 * when a smoothed low-based measure rises, and zlfresh, set when it falls. compute derives the
 * measure from how far each low sits from the previous bar's OHLC average. It keeps the measure
 * only on bars whose low is the 33-bar lowest, smooths it, and zeroes both outputs unless a 12-bar
 * RSI-style value is below 30. REF, SMA, MAX, EMA and LLV are overridden here, so every call in
 * compute and getRSI1 uses these local versions.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 庄家控筹
 */
@Indicator(hwid = 57,
        gnid = 31,
        index = 31)
public class BankerChips extends BaseIndicator {

    /**
     * zlin holds the smoothed value on bars where it rose from the previous bar, zlfresh on bars
     * where it fell, and each is 0 otherwise.
     */
    public List<Double> zlin;
    public List<Double> zlfresh;


    public BankerChips(Context context) {
        super(context);
        zlin = new ArrayList<>();
        zlfresh = new ArrayList<>();
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_chips);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        // Both outputs are cleared first, so empty kline values leave them empty instead of stale.
        zlin.clear();
        zlfresh.clear();
        List<Double> _bsshTmp = new ArrayList<>();
        List<Double> _bstzTmp = new ArrayList<>();
        List<Double> _bsdTmp = new ArrayList<>();
        List<Double> _bszhTmp = new ArrayList<>();
        List<KlineValue> klineValues = klineData.getKlineValues();
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        // A local list that hides any inherited closes, rebuilt from the kline values so it
        // matches their length.
        List<Double> closes = new ArrayList<>();
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue klineValue = klineValues.get(i);
            Double lTmp = klineValue.getLow();
            Double oTmp = klineValue.getOpen();
            Double cTmp = klineValue.getClose();
            Double hTmp = klineValue.getHigh();
            Double bsshTmp = (lTmp + oTmp + cTmp + hTmp) / 4;
            _bsshTmp.add(bsshTmp);
            _bsdTmp.add(lTmp);
            closes.add(cTmp);
        }
        // The overridden REF returns the first bar's own value there, so the first low is compared
        // with its own bar's average.
        List<Double> bsshRef1 = REF(_bsshTmp, 1);
        for (int i = 0; i < klineValues.size(); i++) {
            KlineValue klineValue = klineValues.get(i);
            Double _lTmp = klineValue.getLow();
            Double _ref1 = bsshRef1.get(i);
            _bstzTmp.add(_lTmp - _ref1);
        }
        // Divides an SMA of absolute deviations over 13 bars by an SMA of positive deviations only
        // over 10 bars, then applies a 10-bar EMA.
        List<Double> bszhTmp1 = SMA(ABS(_bstzTmp), 13, 1);
        List<Double> bszhTmp2 = SMA(MAX(_bstzTmp, 0f), 10, 1);
        List<Double> bszhTmp3 = OP.division2(bszhTmp1, bszhTmp2);
        List<Double> _bszh1 = EMA(bszhTmp3, 10);
        List<Double> _llvTmp = LLV(_bsdTmp, 33);
        // LLV includes the current low, so the low can never be below it; the test passes only
        // when this low equals the 33-bar minimum, and every other bar gets 0.
        for (int i = 0; i < klineValues.size(); i++) {
            Double _bsdTmpItem = _bsdTmp.get(i);
            Double _llvTmpItem = _llvTmp.get(i);
            Double _bszh1Item = _bszh1.get(i);
            _bszhTmp.add(_bsdTmpItem <= _llvTmpItem ? _bszh1Item : 0f);
        }
        List<Double> _bszh2 = EMA(_bszhTmp, 3);
        // The overridden REF makes the first bar equal itself, so the first bar counts as neither
        // rising nor falling.
        List<Double> _bszh4 = REF(_bszh2, 1);


        List<Double> _bszh7 = getRSI1(closes, REF(closes, 1));
        for (int i = 0; i < klineValues.size(); i++) {
            // A guard against shorter smoothed lists, which pads both outputs with 0 rather than
            // throwing.
            if (_bszh2.size() <= i || _bszh4.size() <= i) {
                zlin.add(0.0);
                zlfresh.add(0.0);
                continue;
            }
            //筹码-流入
            double _mi1 = _bszh2.get(i) > _bszh4.get(i) ? _bszh2.get(i) : 0f;
            //筹码-流出
            double _mi2 = _bszh2.get(i) < _bszh4.get(i) ? _bszh2.get(i) : 0f;

            // The gate compares against 30 from getRSI1, so only bars with that value below 30 can
            // emit flow.
            if (_bszh7.get(i) >= 30f) {
                //RSI 不低于30时不输出
                _mi1 = 0f;
                _mi2 = 0f;
            }
            zlin.add(_mi1);
            zlfresh.add(_mi2);
        }
    }

    /**
     * Takes each bar's close change, then divides a 12-bar SMA of the gains by a 12-bar SMA of the
     * absolute changes and scales by 100; the first change is 0 because REF returns the bar
     * itself.
     */
    private List<Double> getRSI1(List<Double> closes, List<Double> ref) {
        List<Double> list = new ArrayList<>();
        List<Double> tmp1 = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double v = closes.get(i) - ref.get(i);
            tmp1.add(v);
        }
        List<Double> tmp1_max_zero = MAX(tmp1, 0f);
        List<Double> abs = ABS(tmp1);

        List<Double> a = SMA(tmp1_max_zero, 12, 1);
        List<Double> b = SMA(abs, 12, 1);

        List<Double> d = OP.division2(a, b);
        List<Double> e = OP.multiply(d, 100f);
        return e;
    }

    /**
     * For example, n = 1 on [5, 7, 9] gives [5, 5, 7]; a NaN n makes every entry NaN.
     */
    @Override
    protected List<Double> REF(List<Double> list, double n) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (Double.isNaN(n)) {
                result.add(Double.NaN);
            } else if (i < n) {
                //不足 n 个周期时取当前值
                result.add(list.get(i));
            } else {
                result.add(list.get(i - (int) n));
            }
        }
        return result;
    }

    /**
     * Seeds with the first non-NaN value and then blends m parts of the new value with n minus m
     * parts of the previous result. For example, n = 13, m = 1, previous 13 and value 26 give (26
     * + 156) / 13 = 14. A NaN after the seed keeps propagating.
     */
    @Override
    protected List<Double> SMA(List<Double> list, int n, int m) {
        List<Double> result = new ArrayList<>();
        boolean started = false;
        for (int i = 0; i < list.size(); i++) {
            double value = list.get(i);
            if (Double.isNaN(value)) {
                result.add(Double.NaN);
            } else if (!started) {
                //第一个有效值作为初始值
                result.add(value);
                started = true;
            } else {
                result.add((m * value + (n - m) * result.get(i - 1)) / n);
            }
        }
        return result;
    }

    /**
     * Clamps each value from below by d; Math.max returns NaN for a NaN entry.
     */
    @Override
    protected List<Double> MAX(List<Double> list, double d) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(Math.max(list.get(i), d));
        }
        return result;
    }

    /**
     * Weights the previous result by (n - 1)/(n + 1) and the new value by 2/(n + 1). With n = 3
     * that is half and half, so previous 4 and value 8 give 6. It restarts from the raw value
     * after a NaN.
     */
    @Override
    protected List<Double> EMA(List<Double> list, int n) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            double value = list.get(i);
            if (Double.isNaN(value)) {
                result.add(Double.NaN);
            } else if (i == 0) {
                result.add(value);
            } else {
                double prev = result.get(i - 1);
                if (Double.isNaN(prev)) {
                    result.add(value);
                } else {
                    double divisor = n + 1;
                    result.add(prev * (n - 1) / divisor + value * 2.0 / divisor);
                }
            }
        }
        return result;
    }

    /**
     * A NaN at the current bar is returned as is; earlier NaNs never win the less-than test and
     * are skipped.
     */
    @Override
    protected List<Double> LLV(List<Double> list, double n) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            double min = list.get(i);
            if (Double.isNaN(min)) {
                result.add(min);
            } else {
                if (n == 0.0) {
                    //n 为0时取从开始到当前的最小值
                    for (int j = i; j >= 0; j--) {
                        double value = list.get(j);
                        if (value < min) {
                            min = value;
                        }
                    }
                } else {
                    int count = 0;
                    // Scans back over at most n bars including the current one, so early bars use
                    // however many bars exist; for example, index 5 with n = 33 looks at only 6
                    // values.
                    for (int j = i; j >= 0 && count < n; j--, count++) {
                        double value = list.get(j);
                        if (value < min) {
                            min = value;
                        }
                    }
                }
                result.add(min);
            }
        }
        return result;
    }
}
