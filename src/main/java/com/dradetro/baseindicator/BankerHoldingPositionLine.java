/*
 * Builds a sub-chart money-flow indicator. Each bar's amount per unit of range (QJ0) is split into
 * four parts by where the low, the open/close body, the typical price JJ and the high lie. The
 * balance of those parts gives DT and DT1. compute() copies the bars into parallel lists and runs
 * the helpers in dependency order. It stores DT with its 66-bar sum ZLCC, and DT1 with its 22-bar
 * sum XGMCC. Every helper walks its lists by index, so all lists must have equal length.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 庄家持仓线。
 */
@Indicator(gnid = 32, hwid = 58, index = 32)
public class BankerHoldingPositionLine extends BaseIndicator {

    /**
     * Output series, one value per bar. compute() clears all four, but DT1 and XGMCC are later
     * replaced by new lists.
     */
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
    public void compute() {
        DT.clear();
        ZLCC.clear();
        DT1.clear();
        XGMCC.clear();
        // Parallel input lists: index i in each one refers to the same bar.
        List<Double> OPEN = new ArrayList<>();
        List<Double> HIGH = new ArrayList<>();
        List<Double> LOW = new ArrayList<>();
        List<Double> CLOSE = new ArrayList<>();
        List<Double> AMOUNT = new ArrayList<>();
        List<Double> VOL = new ArrayList<>();

        List<KlineValue> values = klineData.getKlineValues();
        if (values == null || values.size() == 0) {
            return;
        }

        for (int i = 0; i < values.size(); i++) {
            KlineValue klineValue = values.get(i);
            OPEN.add(klineValue.getOpen());
            HIGH.add(klineValue.getHigh());
            LOW.add(klineValue.getLow());
            CLOSE.add(klineValue.getClose());
            AMOUNT.add(klineValue.getAmount());
            VOL.add(klineValue.getVol());
        }
        // Worked bar: H=12, L=8, O=9, C=11 and amount 1000 give JJ≈10.33 and QJ0=250. From these,
        // MAI1=250, MAI2≈333.3, MAI11≈166.7 and MAI21=250.
        List<Double> JJ = getJJ(HIGH, LOW, CLOSE);
        List<Double> QJ0 = getQJ0(AMOUNT, HIGH, LOW);
        // The four price distances add up to HIGH-LOW, so the four MAI parts sum to
        // QJ0*(HIGH-LOW). That equals AMOUNT whenever HIGH differs from LOW.
        List<Double> MAI1 = getMAI1(QJ0, OPEN, CLOSE, LOW);
        List<Double> MAI2 = getMAI2(QJ0, JJ, CLOSE, OPEN);
        List<Double> MAI11 = getMAI11(QJ0, CLOSE, OPEN, JJ);
        List<Double> MAI21 = getMAI21(QJ0, HIGH, OPEN, CLOSE);

        /**
         * DT:(MAI1+MAI2-MAI11-MAI21)/10000,
         */
        List<Double> dt = getDT(MAI1, MAI2, MAI11, MAI21);
        // DT has to be filled first because the ZLCC step passes the field itself to SUM, not the
        // local dt.
        DT.addAll(dt);
        /**
         * ZLCC:SUM(DT,66),
         */
        List<Double> CCST = SUM(DT, 66);
        ZLCC.addAll(CCST);
        /**
         * TD:MAI1-MAI11,
         */
        List<Double> TD = getTD(MAI1, MAI11);
        /**
         * DA:MAI2-MAI21,
         */
        List<Double> DA = getDA(MAI2, MAI21);
        /**
         * XD1:1-(MAI1+MAI2),
         */
        List<Double> XD1 = getXD1(MAI1, MAI2);
        /**
         * XD2:1-(MAI11+MAI21),
         */
        List<Double> XD2 = getXD2(MAI11, MAI21);
        /**
         * TZ:VOL/SUM(VOL,60)*100,
         */
        List<Double> TZ = getTZ(VOL);
        /**
         * DT1:IF(TZ=0,0,(XD1-XD2)/10000/TZ),
         */
        List<Double> dt1 = getDT1(XD1, XD2, TZ);
        // The field now refers to dt1, so the list cleared at the start is dropped.
        DT1 = dt1;
        /**
         * XGMCC:SUM(DT1,22),
         */
        XGMCC = SUM(dt1, 22);
    }

    /**
     * XD1-XD2 equals MAI11+MAI21-MAI1-MAI2, so for a nonzero TZ, DT1 = -DT/TZ. A DT of 0.0167 with
     * a TZ of 5 gives about -0.0033. A zero TZ yields 0 instead of a division.
     */
    private List<Double> getDT1(List<Double> XD1, List<Double> XD2, List<Double> TZ) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < XD1.size(); i++) {
            double xd1 = XD1.get(i);
            double xd2 = XD2.get(i);
            double tz = TZ.get(i);
            if (tz == 0) {
                list.add(0.0);
            } else {
                list.add((xd1 - xd2) / 10000 / tz);
            }
        }
        return list;
    }

    private List<Double> getTZ(List<Double> VOL) {
        // Bar volume as a percent of the 60-bar volume sum: 500 out of 10000 gives 5.
        List<Double> SUM = SUM(VOL, 60);
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < VOL.size(); i++) {
            double v1 = VOL.get(i);
            double v2 = SUM.get(i);
            list.add(v1 / v2 * 100f);
        }
        return list;
    }

    private List<Double> getXD2(List<Double> MAI11, List<Double> MAI21) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAI11.size(); i++) {
            double m1 = MAI11.get(i);
            double m2 = MAI21.get(i);
            // Only the XD1-XD2 difference is used, and in it the 1s cancel.
            list.add(1 - (m1 + m2));
        }
        return list;
    }

    private List<Double> getXD1(List<Double> MAI1, List<Double> MAI2) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            double m1 = MAI1.get(i);
            double m2 = MAI2.get(i);
            list.add(1 - (m1 + m2));
        }
        return list;
    }

    private List<Double> getDA(List<Double> MAI2, List<Double> MAI21) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAI2.size(); i++) {
            double m2 = MAI2.get(i);
            double m = MAI21.get(i);
            list.add(m2 - m);
        }
        return list;
    }

    private List<Double> getTD(List<Double> MAI1, List<Double> MAI11) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            double m1 = MAI1.get(i);
            double m11 = MAI11.get(i);
            list.add(m1 - m11);
        }
        return list;
    }

    /**
     * DT:(MAI1+MAI2-MAI11-MAI21)/10000,
     */
    private List<Double> getDT(List<Double> MAI1, List<Double> MAI2, List<Double> MAI11, List<Double> MAI21) {
        // MAI1+MAI2 = QJ0*(JJ-LOW) and MAI11+MAI21 = QJ0*(HIGH-JJ), so DT =
        // QJ0*(2*CLOSE-HIGH-LOW)/3/10000. DT is positive when the close is above the bar's
        // midpoint; the sample bar gives 250*2/3/10000 ≈ 0.0167.
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < MAI1.size(); i++) {
            double m1 = MAI1.get(i);
            double m2 = MAI2.get(i);
            double m11 = MAI11.get(i);
            double m21 = MAI21.get(i);
            list.add((m1 + m2 - (m11 + m21)) / 10000);
        }
        return list;
    }

    /**
     * MAI21:QJ0*(HIGH-MAX(OPEN,CLOSE)),
     */
    private List<Double> getMAI21(List<Double> QJ0, List<Double> HIGH, List<Double> OPEN, List<Double> CLOSE) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double qj0 = QJ0.get(i);
            double high = HIGH.get(i);
            double open = OPEN.get(i);
            double close = CLOSE.get(i);
            // Upper-shadow length times QJ0: 250*(12-11) = 250 for the sample bar.
            list.add(qj0 * (high - Math.max(open, close)));
        }
        return list;
    }

    /**
     * MAI11:QJ0*(MAX(OPEN,CLOSE)-JJ),
     */
    private List<Double> getMAI11(List<Double> QJ0, List<Double> CLOSE, List<Double> OPEN, List<Double> JJ) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double qj0 = QJ0.get(i);
            double close = CLOSE.get(i);
            double open = OPEN.get(i);
            double jj = JJ.get(i);
            list.add(qj0 * (Math.max(close, open) - jj));
        }
        return list;
    }

    /**
     * MAI2:QJ0*(JJ-MIN(OPEN,CLOSE)),
     */
    private List<Double> getMAI2(List<Double> QJ0, List<Double> JJ, List<Double> CLOSE, List<Double> OPEN) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double qj0 = QJ0.get(i);
            double jj = JJ.get(i);
            double close = CLOSE.get(i);
            double open = OPEN.get(i);
            list.add(qj0 * (jj - Math.min(close, open)));
        }
        return list;
    }

    /**
     * MAI1:QJ0*(MIN(OPEN,CLOSE)-LOW)
     */
    private List<Double> getMAI1(List<Double> QJ0, List<Double> OPEN, List<Double> CLOSE, List<Double> LOW) {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < QJ0.size(); i++) {
            double qj0 = QJ0.get(i);
            double open = OPEN.get(i);
            double close = CLOSE.get(i);
            double low = LOW.get(i);
            list.add(qj0 * (Math.min(open, close) - low));
        }
        return list;
    }

    /**
     * QJ0:AMOUNT/IF(HIGH=LOW,4,HIGH-LOW),
     */
    private List<Double> getQJ0(List<Double> AMOUNT, List<Double> HIGH, List<Double> LOW) {
        List<Double> QJ0 = new ArrayList<>();
        for (int i = 0; i < AMOUNT.size(); i++) {
            double amount = AMOUNT.get(i);
            double high = HIGH.get(i);
            double low = LOW.get(i);
            // A flat bar would divide by zero, so HIGH==LOW uses 4 as the divisor; amount 1000
            // then gives 250.
            QJ0.add(amount / (high == low ? 4 : high - low));
        }
        return QJ0;
    }

    /**
     * JJ:(HIGH+LOW+CLOSE)/3,
     */
    private List<Double> getJJ(List<Double> HIGH, List<Double> LOW, List<Double> CLOSE) {
        List<Double> JJ = new ArrayList<>();
        for (int i = 0; i < HIGH.size(); i++) {
            double h = HIGH.get(i);
            double l = LOW.get(i);
            double c = CLOSE.get(i);
            // Typical price: (12+8+11)/3 ≈ 10.33 for the sample bar.
            JJ.add((h + l + c) / 3);
        }
        return JJ;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
