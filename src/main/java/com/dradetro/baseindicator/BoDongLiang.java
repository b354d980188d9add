/*
 * Splits each bar's volume into up and down parts and builds a shape-based trend line from the
 * inherited opens, highs, lows, closes and vols. compute combines series element by element with
 * OP and IF. It then smooths the trend line with EMA and SMA, and takes a weighted average of the
 * smoothed line and its four prior values. Every result is divided by 1,000,000 and assigned to a
 * public field, replacing the previous list rather than clearing it. R1 and R2 are static, so
 * changing them affects every instance on its next compute.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 125, index = 165)
public class BoDongLiang extends BaseIndicator {
    public List<Double> ZM0 = new ArrayList<>();
    public List<Double> ZF0 = new ArrayList<>();
    public List<Double> CJ = new ArrayList<>();
    public List<Double> CD = new ArrayList<>();
    public List<Double> CK = new ArrayList<>();
    public List<Double> ZM = new ArrayList<>();
    public List<Double> ZS = new ArrayList<>();
    public List<Double> ZF = new ArrayList<>();
    /**
     * R1 and R2 are the SMA lengths for TG and gd, shared by all instances.
     */
    public static int R1 = 3;
    public static int R2 = 3;

    public BoDongLiang(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.bo_dong_liang);
    }

    @Override
    public void compute() {
        // K = 2*(high-low) - |close-open|, and FV is volume per unit of K. Example: high 12, low
        // 10, open 10.5, close 11.5 gives K = 4-1 = 3.
        List<Double> K = OP.minus(OP.multiply(OP.minus(highs, lows), 2.0), ABS(OP.minus(closes, opens)));
        List<Double> FV = OP.division2(vols, K);
        // Up bars, down bars and bars with close equal to open each take their own branch; the
        // last branch gives half the volume. With the K example above, an up bar gets PV =
        // vol/3*2, two thirds of the volume.
        List<Double> PV = IF(OP.gt(closes, opens), OP.multiply(new List[]{FV, OP.minus(highs, lows)}), IF(OP.lt(closes, opens), OP.multiply(new List[]{FV, OP.sum(OP.minus(highs, opens, lows), closes)}), OP.division(vols, 2.0)));
        List<Double> NV = IF(OP.gt(closes, opens), OP.multiply(new List[]{FV, OP.sum(OP.minus(highs, closes, lows), opens)}), IF(OP.lt(closes, opens), OP.multiply(new List[]{FV, OP.minus(highs, lows)}), OP.division(vols, 2.0)));
        List<Double> DL = OP.minus(PV, NV);
        List<Double> H1 = OP.division(OP.sum(highs, lows, closes), 3.0);
        // When high equals low, S1, S2, X1 and X2 are forced to 1, so flat bars do not feed a zero
        // range into the shape terms.
        List<Double> S1 = IF(OP.eq(highs, lows), 1.0, OP.minus(highs, MAX(opens, closes)));
        List<Double> S2 = IF(OP.eq(highs, lows), 1.0, OP.minus(MAX(opens, closes), H1));
        List<Double> X1 = IF(OP.eq(highs, lows), 1.0, OP.minus(MIN(opens, closes), lows));
        List<Double> X2 = IF(OP.eq(highs, lows), 1.0, OP.minus(H1, MIN(opens, closes)));
        List<Double> S = OP.division2(vols, OP.minus(highs, lows));
        // TG compares lower-shadow terms (X1+X2) with upper-shadow terms (S1+S2), scales the
        // difference by S, then applies EMA 5, multiplies by 10 and applies SMA with length R1.
        List<Double> TG = SMA(OP.multiply(EMA(OP.multiply(new List[]{OP.minus(OP.sum(X1, X2), OP.sum(S1, S2)), S}), 5), 10.0), R1, 1);
        List<Double> gd = SMA(TG, R2, 1);
        List<Double> jg1 = OP.multiply(5.0, gd);
        List<Double> jg2 = OP.multiply(4.0, REF(gd, 1.0));
        List<Double> jg3 = OP.multiply(3.0, REF(gd, 2.0));
        List<Double> jg4 = OP.multiply(2.0, REF(gd, 3.0));
        List<Double> jg5 = REF(gd, 4.0);
        // The weights 5,4,3,2,1 sum to 15, so jgpj is a weighted mean of gd and its four previous
        // values. A constant gd of 6 gives 90/15 = 6.
        List<Double> jgpj = OP.division(OP.sum(jg1, jg2, jg3, jg4, jg5), 15.0);
        List<Double> v1 = OP.sum(PV, NV);

        // The same divisor scales every output, so all eight fields stay on one common scale.
        double util = 1000000d;
        ZM0 = OP.division(v1, util);
        ZF0 = OP.division(PV, util);
        CJ = OP.division(TG, util);
        CD = OP.division(gd, util);
        CK = OP.division(jgpj, util);
        ZM = OP.division(PV, util);
        ZS = OP.division(NV, util);
        ZF = OP.division(DL, util);
    }
}
