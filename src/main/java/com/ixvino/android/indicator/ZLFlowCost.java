/*
 * Computes seven public series for this indicator from the vols, highs, lows, closes and opens
 * lists inherited from BaseIndicator, which must be filled before compute is called. In compute,
 * getQJJ gives one volume-based value per bar and getXVL combines it with price spreads under
 * close-versus-open comparisons. That result becomes hsl, whose weighted sum is smoothed into LLJX
 * and GJJ; getZLCB builds ZLCB from the 39-bar low and high, and a separate chain on lows alone
 * gives the three VARQ5 series. Each result is front-padded with NaN to line up with vols.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 46)
public class ZLFlowCost extends BaseIndicator {

    public List<Double> ZLCB;
    public List<Double> LLJX;
    public List<Double> GJJ;
    public List<Double> HSL;
    public List<Double> VARQ5Real;
    public List<Double> VARQ5;
    public List<Double> RVARQ5;

    public ZLFlowCost(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.zlflowcost);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void compute() {
        int size = vols.size();
        List<Double> v = vols;
        List<Double> h = highs;
        List<Double> l = lows;
        List<Double> c = closes;
        List<Double> o = opens;
        List<Double> QJJ = getQJJ(v, h, l, c, o);
        List<Double> xvl = getXVL(c, o, h, l, v, QJJ);
        List<Double> hsl = OP.division2(xvl, OP.toList(20, xvl.size()), OP.toList(1.15f, xvl.size()));
        List<Double> zl = getZLCB(c, l, h);

        // The weights on hsl and its REF offsets 1 and 2 add to 1.10 (0.55 + 0.33 + 0.22), not 1,
        // so llj is not a plain weighted average.
        List<Double> llj = OP.sum(OP.multiply(hsl, 0.55f), OP.multiply(REF(hsl, 1), 0.33f), OP.multiply(REF(hsl, 2), 0.22f));
        List<Double> gjj = EMA(llj, 8);
        List<Double> llj1 = EMA(llj, 3);

        List<Double> htradflart = OP.division2(OP.sum(l, o, c, h), OP.toList(4, h.size()));
        List<Double> test22Out1 = REF(htradflart, 1);

        List<Double> test22Out2 = SMA(MAX(OP.minus(l, test22Out1), 0), 10, 1);
        List<Double> dmas = EMA(IF(OP.lt(test22Out2, 1e-05), 0f, OP.division2(SMA(ABS(OP.minus(l, test22Out1)), 13, 1), test22Out2)), 10);
        List<Double> test22Out3 = EMA(IF(OP.lt_eq(l, LLV(l, 33)), dmas, 0f), 3);

        List<Double> VARQ5_ = OP.multiply(test22Out3, OP.toList(100, l.size()));
        List<Double> VARQ5Out = SQRT(SQRT(VARQ5_));
        List<Double> VARQ5rd = REF(VARQ5_, 1);

        // All seven lists get the same pad, size minus zl's length, so the other series are
        // expected to match zl's length: 100 volumes and 95 zl values give 5 NaN in front of each;
        // if zl is longer, less is negative and the loop adds nothing.
        int less = size - zl.size();
        ZLCB = new ArrayList<>();
        LLJX = new ArrayList<>();
        GJJ = new ArrayList<>();
        HSL = new ArrayList<>();
        VARQ5 = new ArrayList<>();
        VARQ5Real = new ArrayList<>();
        RVARQ5 = new ArrayList<>();
        for (int i = 0; i < less; i++) {
            ZLCB.add(Double.NaN);
            LLJX.add(Double.NaN);
            GJJ.add(Double.NaN);
            HSL.add(Double.NaN);
            VARQ5.add(Double.NaN);
            RVARQ5.add(Double.NaN);
            VARQ5Real.add(Double.NaN);
        }

        ZLCB.addAll(zl);
        LLJX.addAll(llj1);
        GJJ.addAll(gjj);
        HSL.addAll(hsl);
        VARQ5Real.addAll(VARQ5_);
        VARQ5.addAll(VARQ5Out);
        RVARQ5.addAll(VARQ5rd);
    }

    private List<Double> getZLCB(List<Double> c, List<Double> l, List<Double> h) {
        List<Double> ZLLv = LLV(l, 39);
        List<Double> HVHiH = HHV(h, 39);

        List<Double> ZLVM1 = SMA(OP.multiply(OP.division(OP.minus(c, ZLLv), OP.minus(HVHiH, ZLLv)), OP.toList(100, c.size())), 5, 1);

        List<Double> ZLVM2 = SMA(ZLVM1, 3, 1);
        // The result is 3·ZLVM1 − 2·ZLVM2: ZLVM1 = 60 and ZLVM2 = 50 give 180 − 100 = 80, so the
        // line runs ahead of ZLVM1 whenever ZLVM1 is above its own SMA(3, 1).
        List<Double> zlcb = OP.minus(OP.multiply(3, ZLVM1), OP.multiply(2, ZLVM2));
        return zlcb;
    }

    /**
     * Each term of the sum pairs with one from the other nest under the same close-versus-open
     * tests: close above open gives xvl1 with xvl5 (built from xvl3), close below gives xvl2 with
     * xvl6 (from xvl1), and equal gives xvl4 with xvl7 (from xvl4).
     */
    private List<Double> getXVL(List<Double> C, List<Double> O, List<Double> H, List<Double> L, List<Double> V, List<Double> QJJ) {
        List<Double> xvl1 = OP.multiply(QJJ, OP.minus(H, L));
        List<Double> xvl2 = OP.multiply(QJJ, OP.sum(OP.minus(H, O), OP.minus(C, L)));
        List<Double> xvl3 = OP.multiply(QJJ, OP.sum(OP.minus(H, C), OP.minus(O, L)));
        List<Double> xvl4 = OP.division(V, OP.toList(2, V.size()));
        List<Double> xvl5 = OP.minus(OP.toList(0, xvl3.size()), xvl3);
        List<Double> xvl6 = OP.minus(OP.toList(0, xvl1.size()), xvl1);
        List<Double> xvl7 = OP.minus(OP.toList(0, xvl4.size()), xvl4);
        return OP.sum(
                IF(OP.gt(C, O), xvl1, IF(OP.lt(C, O), xvl2, xvl4)),
                IF(OP.gt(C, O), xvl5, IF(OP.lt(C, O), xvl6, xvl7))
        );
    }

    private List<Double> getQJJ(List<Double> v, List<Double> h, List<Double> l, List<Double> c, List<Double> o) {
        List<Double> qjj = new ArrayList<>();
        List<Double> tmp = ABS(OP.minus(c, o));

        for (int i = 0; i < v.size(); i++) {
            // With v = 1000, h = 12, l = 10 and tmp = 1 the value is 1000 / (4 − 1) ≈ 333.3; h, l
            // and tmp must be at least as long as v, and a zero denominator gives Infinity, or NaN
            // when the volume is also 0.
            qjj.add(v.get(i) / ((h.get(i) - l.get(i)) * 2 - tmp.get(i)));
        }
        return qjj;
    }

}
