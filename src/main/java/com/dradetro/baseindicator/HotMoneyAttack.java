/*
 * Marks, for each bar, a long signal and a short signal by combining three conditions in compute.
 * The first is a period-9 RSI crossing 25 upward or 75 downward. The second is a 10-bar Williams
 * %R that sat at an extreme (at least 95, or at most 5) on three or more of the last 20 bars. The
 * third is volume at or above (long) or at or below (short) its 10-bar moving average. Each helper
 * returns one value per bar and compute reads them all at the same index, so every series must
 * line up with the K-line data.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票游资攻击
 **/
@Indicator(gnid = 37, hwid = 63, index = 36)
public class HotMoneyAttack extends BaseIndicator {
    /**
     * One entry per bar: 1.0 where all the long conditions hold and 0.0 otherwise. It is rebuilt
     * from empty on every compute.
     */
    public List<Double> DUO = new ArrayList<>();
    /**
     * Same layout as DUO, for the short conditions.
     */
    public List<Double> KONG = new ArrayList<>();

    public HotMoneyAttack(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hot_money_attack);
    }

    @Override
    public void compute() {
        // Both lists are cleared before the empty check, so null or empty data leaves them empty
        // rather than holding the previous run.
        DUO.clear();
        KONG.clear();
        List<KlineValue> data = klineData.getKlineValues();
        if (data == null || data.size() == 0) return;

        //收盘价的前一天
        List<Double> yesterdayClose = REF(closes, 1.0);
        //rsi值
        List<Double> rsi = getRsi(closes, yesterdayClose, 9);
        //rsi向上突破25
        List<Double> upperCross25 = CROSS(rsi, 25.0);
        //威廉指标
        double[] wr = getWilliamsR(data);
        //是否20天内威廉大于95的天数大于2
        int[] wr20_wrGtZero9 = getExtremeHighCount(data, wr);
        //成交量的10日平滑
        List<Double> successMa10 = MA(vols, 10.0);
        // The flag arrays, volumes and their moving average are all read with the same i, so each
        // needs at least as many entries as upperCross25.
        for (int i = 0; i < upperCross25.size(); i++) {
            double rsiCross25 = upperCross25.get(i);
            int wr20_wrGtZero9Count = wr20_wrGtZero9[i];
            double curVol = vols.get(i);
            double successVol = successMa10.get(i);
            // Only an exact 1 from CROSS counts, so any other value it returns leaves the bar at
            // 0.0.
            if (rsiCross25 == 1 && wr20_wrGtZero9Count == 1 && curVol >= successVol) {
                DUO.add(1.0);
            } else {
                DUO.add(0.0);
            }
        }
        //rsi向下突破75
        List<Double> lowCross75 = CROSS(75.0, rsi);
        //是否20天内威廉小于5的天数大于2
        int[] wr20_wrLtZero4 = getExtremeLowCount(data, wr);
        for (int i = 0; i < lowCross75.size(); i++) {
            double lowCrossRsi75 = lowCross75.get(i);
            int wr20_wrLtZero4Count = wr20_wrLtZero4[i];
            double curVol = vols.get(i);
            double successVol = successMa10.get(i);
            if (lowCrossRsi75 == 1 && wr20_wrLtZero4Count == 1 && curVol <= successVol) {
                KONG.add(1.0);
            } else {
                KONG.add(0.0);
            }
        }
    }

    //威廉指标
    private double[] getWilliamsR(List<KlineValue> data) {
        double wr[] = new double[data.size()];
        // Bars 0 to 8 have no full 10-bar window, so they are filled with the neutral 50.
        for (int i = 0; i < data.size() && i < 9; i++) {
            wr[i] = 50;
        }
        // Example: a 10-bar high of 12, a low of 10 and a close of 10.5 give (12 - 10.5) / 2 * 100
        // = 75. Values near 100 mean the close sits near the window low, and values near 0 mean it
        // sits near the high.
        for (int i = 9; i < data.size(); i++) {
            double maxHigh = -Double.MAX_VALUE;
            double minLow = Double.MAX_VALUE;
            for (int j = i - 9; j <= i; j++) {
                if (maxHigh < data.get(j).getHigh()) {
                    maxHigh = data.get(j).getHigh();
                }
                if (minLow > data.get(j).getLow()) {
                    minLow = data.get(j).getLow();
                }
            }

            // A flat window would divide by zero, so it falls back to the same neutral 50 used for
            // the early bars.
            if (maxHigh == minLow) {
                wr[i] = 50;
            } else {
                wr[i] = (maxHigh - data.get(i).getClose()) / (maxHigh - minLow) * 100;
            }
        }

        return wr;
    }

    //是否20天内威廉小于5
    private int[] getExtremeLowCount(List<KlineValue> data, double[] wr) {
        //是否20天内威廉小于5
        int[] wr20_wrLtZero4 = new int[data.size()];
        boolean isBreak = false;
        // Walks backward from the last bar and stops at index 18, the first bar without 20
        // readings of history. Indices 0 to 18 stay 0, since a new int array starts at 0.
        for (int i = data.size() - 1; i >= 0; i--) {
            wr20_wrLtZero4[i] = 0;
            if (i >= 19) {
                int count = 0;
                for (int j = 0; j < 20; j++) {
                    if (wr[i - j] <= 5) {
                        count += 1;
                    }
                }
                // Needs three or more of the 20 readings at or below 5. For example, readings of
                // 3, 4 and 5 in the window set the flag, but two such readings do not.
                if (count > 2) {
                    wr20_wrLtZero4[i] = 1;
                }
            } else {
                isBreak = true;
            }

            if (isBreak) {
                break;
            }
        }

        return wr20_wrLtZero4;
    }

    //是否20天内威廉大于95的天数大于2
    private int[] getExtremeHighCount(List<KlineValue> data, double[] wr) {
        //是否20天内威廉大于95的天数大于2
        int[] wr20_wrGtZero9 = new int[data.size()];
        boolean isBreak = false;
        // Mirrors getExtremeLowCount with the test turned round to readings of 95 or more.
        for (int i = data.size() - 1; i >= 0; i--) {
            wr20_wrGtZero9[i] = 0;
            if (i >= 19) {
                int count = 0;
                for (int j = 0; j < 20; j++) {
                    if (wr[i - j] >= 95) {
                        count += 1;
                    }
                }
                if (count > 2) {
                    wr20_wrGtZero9[i] = 1;
                }
            } else {
                isBreak = true;
            }

            if (isBreak) {
                break;
            }
        }

        return wr20_wrGtZero9;
    }

    /**
     * rsi值，平均线使用sma算法
     *
     * @param closes 收盘价
     * @param yesterdayClose 前一天收盘价
     * @param params 周期参数
     * @return rsi序列
     **/
    private List<Double> getRsi(List<Double> closes, List<Double> yesterdayClose, int params) {
        List<Double> result = new ArrayList<>();
        List<Double> dif = new ArrayList<>();
        // dif is each close minus the previous close, so yesterdayClose must be at least as long
        // as closes.
        for (int i = 0; i < closes.size(); i++) {
            dif.add(closes.get(i) - yesterdayClose.get(i));
        }
        //和零取最大值
        List<Double> maxDif = MAX(dif, 0.0);
        //取绝对值
        List<Double> absDif = ABS(dif);
        //上涨幅度的sma均值
        List<Double> dvma = SMA(maxDif, params, 1);
        //变动幅度绝对值的sma均值
        List<Double> dvmaPositive = SMA(absDif, params, 1);
        // RSI is the average gain divided by the average absolute change, times 100; for example,
        // averages of 1.2 and 2.0 give 60. If both averages are 0, the double division yields NaN
        // for that bar.
        for (int i = 0; i < dvma.size(); i++) {
            result.add(dvma.get(i) / dvmaPositive.get(i) * 100d);
        }
        return result;
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
