/*
 * Builds aligned series from the kline lists. A signed volume flow becomes a weighted, smoothed
 * rate (HSL, GJJ, LLJX). A 39-bar range-position line gives ZLCB. A low-based ratio is kept only
 * at 33-bar lows and yields VARQ5Real, its fourth root VARQ5 and its one-bar lag RVARQ5. compute()
 * works in locals, then copies them into the fields, front-padded with NaN to the length of vols.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 999, hwid = 999, index = 46)
public class ZLFlowCost extends BaseIndicator {
    public List<Double> ZLCB;//主力成本
    public List<Double> LLJX;
    public List<Double> GJJ;
    public List<Double> HSL;//换手率
    public List<Double> VARQ5;
    public List<Double> VARQ5Real;
    public List<Double> RVARQ5;

    public ZLFlowCost(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.zlflowcost);
    }

    @Override
    public void compute() {
        int L = vols.size();
        List<Double> MCombinationVOL;
        List<Double> VOL = vols;
        List<Double> HIGH = highs;
        List<Double> LOW = lows;
        List<Double> CLOSE = closes;
        List<Double> OPEN = opens;
        List<Double> QJJ = getQJJ(VOL, HIGH, LOW, CLOSE, OPEN);
        List<Double> XVL = getXVL(CLOSE, OPEN, HIGH, LOW, VOL, QJJ);
        MCombinationVOL = XVL;
        // HSL scales the flow by the constants 20 and 1.15.
        List<Double> HSL = OP.division2(new List[]{MCombinationVOL, OP.toList(20, MCombinationVOL.size()), OP.toList(1.15f, MCombinationVOL.size())});

        List<Double> ZLCB = getZLCB(CLOSE, LOW, HIGH);
        // Weights 0.55, 0.33 and 0.22 apply to the current bar and the bars one and two back, and
        // they sum to 1.1.
        List<Double> GJJ = OP.sum(OP.multiply(HSL, 0.55f), OP.multiply(REF(HSL, 1), 0.33f), OP.multiply(REF(HSL, 2), 0.22f));//换手率计算
        List<Double> FETE = EMA(GJJ, 8);
        List<Double> LLJX = EMA(GJJ, 3);

        List<Double> TMP2 = OP.division2(new List[]{OP.sum(LOW, OPEN, CLOSE, HIGH), OP.toList(4, HIGH.size())});
        List<Double> zuoshou = REF(TMP2, 1.0);
        List<Double> TRVWAPTMP1 = MAX(OP.minus(LOW, zuoshou), 0d);
        TRVWAPTMP1 = SMA(TRVWAPTMP1, 10, 1);
        List<Double> TRVWAPTMP2 = ABS(OP.minus(LOW, zuoshou));
        TRVWAPTMP2 = SMA(TRVWAPTMP2, 13, 1);

        // Where TRVWAPTMP1 is below 0.00001 the ratio is replaced by 0, so the division never runs
        // on a near-zero denominator.
        List<Double> TMP22 = EMA(IF(OP.lt(TRVWAPTMP1, 0.00001d), 0d, OP.division2(TRVWAPTMP2, TRVWAPTMP1)), 10);
        // Only bars whose low is at or below the 33-bar LLV keep TMP22. All other bars feed 0 into
        // the 3-period EMA.
        List<Double> TMP33 = EMA(IF(OP.lt_eq(LOW, LLV(LOW, 33.0)), TMP22, 0d), 3);
        TMP33 = OP.multiply(TMP33, OP.toList(100, LOW.size()));
        // Two square roots give a fourth root: a TMP33 of 16 gives a VAR5 of 2.
        List<Double> VAR5 = SQRT(SQRT(TMP33));
        List<Double> RVAR5 = REF(TMP33, 1);

        // The locals ZLCB, LLJX, GJJ and HSL shadow the fields, so the fields need this. Also,
        // this.GJJ receives FETE, the 8-period EMA, and not the raw weighted sum.
        this.ZLCB = new ArrayList<>();
        this.LLJX = new ArrayList<>();
        this.GJJ = new ArrayList<>();
        this.HSL = new ArrayList<>();
        this.VARQ5 = new ArrayList<>();
        this.VARQ5Real = new ArrayList<>();
        this.RVARQ5 = new ArrayList<>();
        // M is how many bars ZLCB falls short of vols, and the same M pads all seven outputs. When
        // ZLCB is as long as vols or longer, nothing is padded.
        for (int i = 0, M = L - ZLCB.size(); i < M; i++) {
            this.ZLCB.add(Double.NaN);
            this.LLJX.add(Double.NaN);
            this.GJJ.add(Double.NaN);
            this.HSL.add(Double.NaN);
            this.VARQ5.add(Double.NaN);
            this.RVARQ5.add(Double.NaN);
            this.VARQ5Real.add(Double.NaN);
        }
        this.ZLCB.addAll(ZLCB);
        this.LLJX.addAll(LLJX);
        this.GJJ.addAll(FETE);
        this.HSL.addAll(HSL);
        this.VARQ5Real.addAll(TMP33);
        this.VARQ5.addAll(VAR5);
        this.RVARQ5.addAll(RVAR5);
    }

    /**
     * Takes the close's position within the 39-bar low-high range times 100, smooths it by SMA 5
     * and then SMA 3, and returns 3 times the first minus 2 times the second: 80 and 70 give 100.
     */
    private List<Double> getZLCB(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> LLV = LLV(lows, 39.0);
        List<Double> HHV = HHV(highs, 39.0);
        List<Double> CLOSEVAR1 = SMA(OP.multiply(new List[]{OP.division(new List[]{OP.minus(closes, LLV), OP.minus(HHV, LLV)}), OP.toList(100.0, closes.size())}), 5, 1);
        List<Double> CLOSEVAR2 = SMA(CLOSEVAR1, 3, 1);
        return OP.minus(OP.multiply(3.0, CLOSEVAR1), OP.multiply(2.0, CLOSEVAR2));
    }

    /**
     * Both branches reduce to QJJ*(CLOSE-OPEN). For an up bar, (H-L)-(H-C)-(O-L) equals C-O, and
     * for a flat bar VOL/2 minus VOL/2 is 0. For example, H 11, L 10, O 10.2, C 10.8 and QJJ 714.3
     * give 428.6.
     */
    private List<Double> getXVL(List<Double> CLOSE, List<Double> OPEN, List<Double> HIGH, List<Double> LOW, List<Double> VOL, List<Double> QJJ) {
        List<Double> VOLUMNEA = OP.multiply(new List[]{QJJ, OP.minus(HIGH, LOW)});
        List<Double> VOLUMNEB = OP.multiply(new List[]{QJJ, OP.sum(OP.minus(HIGH, OPEN), OP.minus(CLOSE, LOW))});
        List<Double> VOLUMNEC = OP.multiply(new List[]{QJJ, OP.sum(OP.minus(HIGH, CLOSE), OP.minus(OPEN, LOW))});
        List<Double> VOLUMNED = OP.division(new List[]{VOL, OP.toList(2.0, VOL.size())});

        List<Double> VOLUMNEB2 = OP.minus(OP.toList(0.0, VOLUMNEC.size()), VOLUMNEC);
        List<Double> VOLUMNEC2 = OP.minus(OP.toList(0.0, VOLUMNEA.size()), VOLUMNEA);
        List<Double> VOLUMNED2 = OP.minus(OP.toList(0.0, VOLUMNED.size()), VOLUMNED);
        return OP.sum(IF(OP.gt(CLOSE, OPEN), VOLUMNEA, IF(OP.lt(CLOSE, OPEN), VOLUMNEB, VOLUMNED)), IF(OP.gt(CLOSE, OPEN), VOLUMNEB2, IF(OP.lt(CLOSE, OPEN), VOLUMNEC2, VOLUMNED2)));
    }

    /**
     * Per bar, QJJ is VOL over twice the range minus the absolute body. For example, VOL 1000,
     * range 1 and body 0.6 give 1000/1.4, about 714.3. A zero denominator gives Infinity or NaN
     * under double division, with no exception.
     */
    private List<Double> getQJJ(List<Double> VOL, List<Double> HIGH, List<Double> LOW, List<Double> CLOSE, List<Double> OPEN) {
        List<Double> d = new ArrayList<>(VOL.size());

        List<Double> zf = ABS(OP.minus(new List[]{CLOSE, OPEN}));
        for (int i = 0; i < VOL.size(); i++) {
            double q = VOL.get(i) / ((HIGH.get(i) - LOW.get(i)) * 2 - zf.get(i));
            d.add(q);
        }
        return d;
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
