/*
 * Derives three volume-based series from the inherited vols data. compute shifts vols by offsets 0
 * to 8 with REF and 1 to 8 with REFX, and passes them to getFL and getSL. Those keep bars whose
 * volume is strictly above (getFL) or strictly below (getSL) all sixteen shifted values. compute
 * then turns those bars into TLX and DLX through BARSLASTNEW and PLOYLINE, and builds D1 from
 * HHV/LLV conditions. Each compute call overwrites the public fields, and getPosition puts the
 * indicator on the secondary chart.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标 盈利 TDLX
 */
@Indicator(index = 149)
public class StockProfitTDLX extends BaseIndicator {


    /**
     * These lists stay empty until compute runs. compute replaces the list objects instead of
     * filling them, so a caller holding an earlier reference keeps the old values.
     */
    public List<Double> TLX = new ArrayList<>();
    public List<Double> DLX = new ArrayList<>();
    public List<Double> D1 = new ArrayList<>();

    public StockProfitTDLX(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.stock_profit_tdlx);
    }

    @Override
    public void compute() {
        // The REF series at offset 0 is the value being tested; the eight REFX series and the
        // eight REF series at offsets 1 to 8 are what it is compared with.
        List<Double> vo1A5 = REFX(vols, 5.0);
        List<Double> vo1A4 = REFX(vols, 4.0);
        List<Double> vo1A3 = REFX(vols, 3.0);
        List<Double> vo1A2 = REFX(vols, 2.0);
        List<Double> vo1A1 = REFX(vols, 1.0);

        List<Double> vo2A2 = REFX(vols, 6.0);
        List<Double> vo3A2 = REFX(vols, 7.0);
        List<Double> vo4A2 = REFX(vols, 8.0);

        List<Double> vo5A = REF(vols, 0.0);
        List<Double> vo6A = REF(vols, 1.0);
        List<Double> vo7A = REF(vols, 2.0);
        List<Double> vo8A = REF(vols, 3.0);
        List<Double> vo9A = REF(vols, 4.0);
        List<Double> vo10A = REF(vols, 5.0);
        List<Double> vo11A = REF(vols, 6.0);
        List<Double> vo12A = REF(vols, 7.0);
        List<Double> vo13A = REF(vols, 8.0);


        // These calls repeat the A set exactly, so getSL sees the same sixteen comparison series
        // as getFL.
        List<Double> vo1B5 = REFX(vols, 5.0);
        List<Double> vo1B4 = REFX(vols, 4.0);
        List<Double> vo1B3 = REFX(vols, 3.0);
        List<Double> vo1B2 = REFX(vols, 2.0);
        List<Double> vo1B1 = REFX(vols, 1.0);

        List<Double> vo2B2 = REFX(vols, 6.0);
        List<Double> vo3B2 = REFX(vols, 7.0);
        List<Double> vo4B2 = REFX(vols, 8.0);

        List<Double> vo5B = REF(vols, 0.0);
        List<Double> vo6B = REF(vols, 1.0);
        List<Double> vo7B = REF(vols, 2.0);
        List<Double> vo8B = REF(vols, 3.0);
        List<Double> vo9B = REF(vols, 4.0);
        List<Double> vo10B = REF(vols, 5.0);
        List<Double> vo11B = REF(vols, 6.0);
        List<Double> vo12B = REF(vols, 7.0);
        List<Double> vo13B = REF(vols, 8.0);

        // fl holds a bar's volume where it beats all sixteen shifted values, and 0 where any of
        // them is equal or higher; sl is the mirror for strict lows and has already been passed
        // through BARSLASTNEW.
        List<Double> fl = getFL(vo5A, vo1A5, vo1A4, vo1A3, vo1A2, vo1A1, vo2A2, vo3A2, vo4A2,
                vo6A, vo7A, vo8A, vo9A, vo10A, vo11A, vo12A, vo13A);
        List<Double> sl = BARSLASTNEW(getSL(vo5B, vo1B5, vo1B4, vo1B3, vo1B2, vo1B1, vo2B2, vo3B2, vo4B2,
                vo6B, vo7B, vo8B, vo9B, vo10B, vo11B, vo12B, vo13B));
        List<Double> flNew = BARSLASTNEW(fl);
        // TLX is built from the FL bars, DLX from the SL bars
        List<Double> TLX1 = IF(OP.get(flNew, (double) 0, OP.WHICH.EQ), vols, 0.0);
        List<Double> DLX1 = IF(OP.get(sl, (double) 0, OP.WHICH.EQ), vols, 0.0);
        TLX = PLOYLINE(OP.get(TLX1, (double) 0, OP.WHICH.GT), TLX1);
        DLX = PLOYLINE(OP.get(DLX1, (double) 0, OP.WHICH.GT), DLX1);
        // The two conditions are volume at or above HHV(vols, 35) and volume at or below LLV(vols,
        // 8), paired with vols and HHV(vols, 3) respectively.
        D1 = DRAWLINEGSLR(OP.get(vols, HHV(vols, 35.0), OP.WHICH.GT_EQUAL), vols, OP.get(vols, LLV(vols, 8.0), OP.WHICH.LT_EQUAL), HHV(vols, 3.0), 0);
    }

    /**
     * Keeps the value only where it is below every valid neighbour; otherwise 0.
     */
    public List<Double> getFL(List<Double> vo,
                              List<Double> vo1A5, List<Double> vo1A4, List<Double> vo1A3, List<Double> vo1A2, List<Double> vo1A1,
                              List<Double> vo2A2, List<Double> vo3A2, List<Double> vo4A2,
                              List<Double> vo6A, List<Double> vo7A, List<Double> vo8A,
                              List<Double> vo9A, List<Double> vo10A, List<Double> vo11A, List<Double> vo12A, List<Double> vo13A) {
        // The result has one entry per index of vo, and every comparison list is read at the same
        // index, so each must be at least as long as vo or get throws IndexOutOfBoundsException.
        List<Double> mR = new ArrayList<>();
        for (int i = 0; i < vo.size(); i++) {
            double v = vo.get(i);


            // Comparisons apply only when all sixteen values exist; if any one is NaN, v is passed
            // through unchanged rather than zeroed.
            if ((!(Double.isNaN(vo1A5.get(i)))
                    && (!Double.isNaN(vo1A4.get(i)))
                    && (!Double.isNaN(vo1A3.get(i)))
                    && (!Double.isNaN(vo1A2.get(i)))
                    && (!Double.isNaN(vo1A1.get(i))))
                    && (!Double.isNaN(vo2A2.get(i))
                    && (!Double.isNaN(vo3A2.get(i)))
                    && (!Double.isNaN(vo4A2.get(i))))

                    && (!Double.isNaN(vo6A.get(i)))
                    && (!Double.isNaN(vo7A.get(i)))
                    && (!Double.isNaN(vo8A.get(i)))
                    && (!Double.isNaN(vo9A.get(i)))
                    && (!Double.isNaN(vo10A.get(i)))
                    && (!Double.isNaN(vo11A.get(i)))
                    && (!Double.isNaN(vo12A.get(i)))
                    && (!Double.isNaN(vo13A.get(i)))) {
                // Ties count against v: with v = 500 and neighbours between 100 and 400 the result
                // is 500, but one neighbour equal to 500 gives 0, so v survives only when strictly
                // greater than all sixteen.
                if (v <= vo1A5.get(i) || v <= vo1A4.get(i) || v <= vo1A3.get(i) || v <= vo1A2.get(i) || v <= vo1A1.get(i)
                        || v <= vo2A2.get(i) || v <= vo3A2.get(i) || v <= vo4A2.get(i)
                        || v <= vo6A.get(i) || v <= vo7A.get(i) || v <= vo8A.get(i) || v <= vo9A.get(i) || v <= vo10A.get(i) || v <= vo11A.get(i) || v <= vo12A.get(i) || v <= vo13A.get(i)) {
                    mR.add((double) 0);
                } else {
                    mR.add(v);
                }
            } else {
                mR.add(v);
            }
        }
        return mR;
    }

    /**
     * Keeps the value only where it is above every valid neighbour; otherwise 0.
     */
    public List<Double> getSL(List<Double> vo,
                              List<Double> vo1B5, List<Double> vo1B4, List<Double> vo1B3, List<Double> vo1B2, List<Double> vo1B1,
                              List<Double> vo2B2, List<Double> vo3B2, List<Double> vo4B2,
                              List<Double> vo6B, List<Double> vo7B, List<Double> vo8B,
                              List<Double> vo9B, List<Double> vo10B, List<Double> vo11B, List<Double> vo12B, List<Double> vo13B
    ) {
        // Same shape as getFL with the comparisons reversed: a NaN neighbour passes v through, and
        // otherwise v survives only when strictly less than all sixteen values.
        List<Double> mR = new ArrayList<>();
        for (int i = 0; i < vo.size(); i++) {
            double v = vo.get(i);


            if ((!(Double.isNaN(vo1B5.get(i)))
                    && (!Double.isNaN(vo1B4.get(i)))
                    && (!Double.isNaN(vo1B3.get(i)))
                    && (!Double.isNaN(vo1B2.get(i)))
                    && (!Double.isNaN(vo1B1.get(i))))
                    && (!Double.isNaN(vo2B2.get(i))
                    && (!Double.isNaN(vo3B2.get(i)))
                    && (!Double.isNaN(vo4B2.get(i))))

                    && (!Double.isNaN(vo6B.get(i)))
                    && (!Double.isNaN(vo7B.get(i)))
                    && (!Double.isNaN(vo8B.get(i)))
                    && (!Double.isNaN(vo9B.get(i)))
                    && (!Double.isNaN(vo10B.get(i)))
                    && (!Double.isNaN(vo11B.get(i)))
                    && (!Double.isNaN(vo12B.get(i)))
                    && (!Double.isNaN(vo13B.get(i)))) {
                // Example: v = 80 with neighbours from 100 to 400 stays 80, while a neighbour of
                // 80 turns it into 0; a genuine v of 0 then looks the same as a rejected bar.
                if (v >= vo1B5.get(i) || v >= vo1B4.get(i) || v >= vo1B3.get(i) || v >= vo1B2.get(i) || v >= vo1B1.get(i)
                        || v >= vo2B2.get(i) || v >= vo3B2.get(i) || v >= vo4B2.get(i)
                        || v >= vo6B.get(i) || v >= vo7B.get(i) || v >= vo8B.get(i) || v >= vo9B.get(i) || v >= vo10B.get(i) || v >= vo11B.get(i) || v >= vo12B.get(i) || v >= vo13B.get(i)) {
                    mR.add((double) 0);
                } else {
                    mR.add(v);
                }
            } else {
                mR.add(v);
            }
        }
        return mR;
    }


    public List<Double> IF_TDLX(List<Double> close, List<Double> vol, double vol_) {

        // Uses vol_ wherever close is NaN or exactly 0 and copies vol otherwise; for example,
        // close [NaN, 0, 12.5], vol [7, 8, 9] and vol_ = 0 give [0, 0, 9], and vol must be at
        // least as long as close.
        List<Double> mR = new ArrayList<>();
        for (int i = 0; i < close.size(); i++) {
            double V1 = close.get(i);
            double V2 = vol.get(i);
            if (Double.isNaN(V1)) {
                mR.add(vol_);
            } else if (V1 == 0) {
                mR.add(vol_);
            } else {
                mR.add(V2);
            }
        }
        return mR;
    }


    /**
     * 0主图
     * 1副图
     * 2独立页面
     */
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
