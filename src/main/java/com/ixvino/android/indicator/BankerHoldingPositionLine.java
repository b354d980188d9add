/*
 * Builds money-flow style series from each bar's open, high, low, close, amount and volume, read
 * from klineData. compute splits each bar's amount per unit of price range (QJ0) into four
 * weighted parts around the typical price JJ. It nets those parts into DT and passes DT to SUM
 * with 66 to get ZLCC. A second chain divides the same net amount by a volume share TZ to get DT1,
 * which SUM with 22 turns into XGMCC. Every helper walks index by index over lists built from the
 * same bars, so all inputs share one length.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 32, hwid = 58, index = 32)
public class BankerHoldingPositionLine extends BaseIndicator {

    public List<Double> DT = new ArrayList<>();
    public List<Double> ZLCC = new ArrayList<>();
    public List<Double> DT1 = new ArrayList<>();
    public List<Double> XGMCC = new ArrayList<>();

    public BankerHoldingPositionLine(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.banker_holding_position_line);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        // Cleared up front so a missing or empty bar list leaves all four outputs empty rather
        // than holding values from an earlier call.
        DT.clear();
        ZLCC.clear();
        DT1.clear();
        XGMCC.clear();
        List<Double> open = new ArrayList<>();
        List<Double> high = new ArrayList<>();
        List<Double> low = new ArrayList<>();
        List<Double> close = new ArrayList<>();
        List<Double> amount = new ArrayList<>();
        List<Double> vol = new ArrayList<>();
        List<KlineValue> values = klineData.getKlineValues();
        if (values == null || values.size() == 0) {
            return;
        }
        for (int i = 0; i < values.size(); i++) {
            KlineValue val = values.get(i);
            open.add(val.getOpen());
            high.add(val.getHigh());
            low.add(val.getLow());
            close.add(val.getClose());
            amount.add(val.getAmount());
            vol.add(val.getVol());
        }
        List<Double> JJ = getJJ(high, low, close);
        List<Double> QJ0 = getQJ0(amount, high, low);
        List<Double> MAI1 = getMAI1(QJ0, open, close, low);
        List<Double> MAI2 = getMAI2(QJ0, JJ, close, open);
        List<Double> MAI11 = getMAI11(QJ0, close, open, JJ);
        List<Double> MAI21 = getMAI21(QJ0, high, open, close);
        DT.addAll(getDT(MAI1, MAI2, MAI11, MAI21));
        // SUM must run after DT is filled, since it reads the field.
        ZLCC.addAll(SUM(DT, 66));
        List<Double> TD = getTD(MAI1, MAI11);
        List<Double> DA = getDA(MAI2, MAI21);
        List<Double> XD1 = getXD1(MAI1, MAI2);
        List<Double> XD2 = getXD2(MAI11, MAI21);
        List<Double> TZ = getTZ(vol);
        // DT1 and XGMCC are assigned the returned lists rather than refilled in place like DT and
        // ZLCC, so a reference taken earlier to the old list objects keeps the old contents.
        DT1 = getDT1(XD1, XD2, TZ);
        XGMCC = SUM(DT1, 22);
    }

    /**
     * XD1 - XD2 equals (MAI11+MAI21) - (MAI1+MAI2), so each value is the negated DT value divided
     * by TZ. A TZ of exactly 0 gives 0.
     */
    private List<Double> getDT1(List<Double> XD1, List<Double> XD2, List<Double> TZ) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < XD1.size(); i++) {
            double XD1Value = XD1.get(i);
            double XD2Value = XD2.get(i);
            double TZValue = TZ.get(i);
            if (TZValue == 0) {
                result.add(0.0);
            } else {
                result.add(((XD1Value - XD2Value) / 10000) / TZValue);
            }
        }
        return result;
    }

    /**
     * Scales each bar's volume as a percentage of the SUM(val, 60) value at the same index.
     */
    private List<Double> getTZ(List<Double> val) {
        List<Double> sumVal = SUM(val, 60);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < val.size(); i++) {
            result.add((val.get(i) / sumVal.get(i)) * 100.0);
        }
        return result;
    }

    private List<Double> getXD2(List<Double> MAI11, List<Double> MAI21) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MAI11.size(); i++) {
            // XD1 and XD2 feed only getDT1, which uses their difference.
            result.add(1.0 - (MAI11.get(i) + MAI21.get(i)));
        }
        return result;
    }

    private List<Double> getXD1(List<Double> MAI1, List<Double> MAI2) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            result.add(1.0 - (MAI1.get(i) + MAI2.get(i)));
        }
        return result;
    }

    private List<Double> getDA(List<Double> MAI2, List<Double> MAI21) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MAI2.size(); i++) {
            result.add(MAI2.get(i) - MAI21.get(i));
        }
        return result;
    }

    private List<Double> getTD(List<Double> MAI1, List<Double> MAI11) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            result.add(MAI1.get(i) - MAI11.get(i));
        }
        return result;
    }

    //MAI1+MAI2-(MAI11+MAI21)
    private List<Double> getDT(List<Double> MAI1, List<Double> MAI2,
                               List<Double> MAI11, List<Double> MAI21) {
        // Expanding the four parts gives a net of QJ0*(2*JJ - high - low)/10000. Example: high 12,
        // low 10, close 11.5, open 10.5 and amount 30000 give JJ ≈ 11.167 and QJ0 = 15000. The
        // parts are 7500 and 10000 against 5000 and 7500, so DT = 5000/10000 = 0.5.
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            result.add(((MAI1.get(i) + MAI2.get(i)) -
                    (MAI11.get(i) + MAI21.get(i))) / 10000.0);
        }
        return result;
    }

    private List<Double> getMAI21(List<Double> QJ0, List<Double> high, List<Double> open,
                                  List<Double> close) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double QJ0V = QJ0.get(i);
            double highV = high.get(i);
            double openV = open.get(i);
            double closeV = close.get(i);
            // Weights the part of the bar above max(open, close).
            result.add(QJ0V * (highV - Math.max(openV, closeV)));
        }
        return result;
    }

    private List<Double> getMAI11(List<Double> QJ0, List<Double> close, List<Double> open,
                                  List<Double> JJ) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double QJ0V = QJ0.get(i);
            double closeV = close.get(i);
            double openV = open.get(i);
            double JJV = JJ.get(i);
            // Weights the distance from the typical price up to max(close, open); it is negative
            // when JJ lies above the candle body.
            result.add(QJ0V * (Math.max(closeV, openV) - JJV));
        }
        return result;
    }

    private List<Double> getMAI2(List<Double> QJ0, List<Double> JJ, List<Double> close,
                                 List<Double> open) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double QJ0V = QJ0.get(i);
            double JJV = JJ.get(i);
            double closeV = close.get(i);
            double openV = open.get(i);
            // Weights the distance from min(close, open) up to JJ; it is negative when JJ lies
            // below the body.
            result.add(QJ0V * (JJV - Math.min(closeV, openV)));
        }
        return result;
    }

    private List<Double> getMAI1(List<Double> QJ0, List<Double> open,
                                 List<Double> close, List<Double> low) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double QJ0V = QJ0.get(i);
            double openV = open.get(i);
            double closeV = close.get(i);
            double lowV = low.get(i);
            // Weights the part of the bar below min(open, close).
            result.add(QJ0V * (Math.min(openV, closeV) - lowV));
        }
        return result;
    }

    private List<Double> getQJ0(List<Double> amount, List<Double> high, List<Double> low) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < amount.size(); i++) {
            double amountV = amount.get(i);
            double highV = high.get(i);
            double lowV = low.get(i);
            // Gives amount per unit of range, and a bar with no range divides by 4 instead of 0.
            // Example: amount 1000 over a range of 2 gives 500, and over a flat bar it gives 250.
            result.add(amountV / (highV == lowV ? 4 : highV - lowV));
        }
        return result;
    }

    //(high+low+close)/3
    private List<Double> getJJ(List<Double> high, List<Double> low, List<Double> close) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < high.size(); i++) {
            double highVal = high.get(i);
            double lowVal = low.get(i);
            double closeVal = close.get(i);
            result.add((highVal + lowVal + closeVal) / 3.0);
        }
        return result;
    }
}
