/*
 * Computes a main-chart overlay from the bar list and refills five public series on every compute
 * call. DATA1 to DATA3 are recursive averages of each bar's (high+low)/2 midpoint over 5, 8 and 13
 * bars, each read back 3, 5 and 8 bars. VBA and MAI2 are 0/1 signal series. VBA starts from a
 * forecast-smoothed weighted close (KC) and passes through getAAX, getAAX1, getMAI and getVBA.
 * MAI2 combines the angle of a 3-bar close average (getMAC3) with a double-smoothed momentum ratio
 * (getVB2). The helpers index the inherited highs, lows and closes position by position, so all
 * inputs are assumed to share one length.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 庄家操盘线
 */
@Indicator(gnid = 153, index = 108)
public class GNBankerControllingLine extends BaseIndicator {
    /**
     * Per bar, the 5-bar midpoint average from 3 bars earlier; NaN before bar 8 or when there are
     * fewer than 8 bars.
     */
    public List<Double> DATA1 = new ArrayList<>();

    /**
     * Returns the array length, used here as the number of averaging periods (3 for a).
     */
    private int High(int a[]) {
        return a.length;
    }

    /**
     * Per bar, the 8-bar midpoint average from 5 bars earlier; NaN before bar 13.
     */
    public List<Double> DATA2 = new ArrayList<>();

    /**
     * Per bar, the 13-bar midpoint average from 8 bars earlier; NaN before bar 21.
     */
    public List<Double> DATA3 = new ArrayList<>();

    /**
     * 1.0 on bars that pass every getVBA test, otherwise 0.0.
     */
    public List<Double> VBA = new ArrayList<>();

    /**
     * 1.0 on bars where both the cross-count test and the VB2 bottom test of getMAI2 pass,
     * otherwise 0.0.
     */
    public List<Double> MAI2 = new ArrayList<>();

    public GNBankerControllingLine(Context context) {
        super( context );
    }

    @Override
    public String getName() {
        return mContext.getString( R.string.banker_controlling_line );
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        // Clearing first stops repeated compute calls from appending to earlier results; on empty
        // input the lists are left empty.
        DATA1.clear();
        DATA2.clear();
        DATA3.clear();
        VBA.clear();
        MAI2.clear();
        List<KlineValue> klineValues = klineData.getKlineValues();

        //如果数据是空的，直接返回
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }

        //单位均为：日
        int a[] = new int[] {5, 8, 13};
        int c[] = new int[] {8, 13, 21};
        int b[] = new int[] {3, 5, 8};

        //按照(最高价+最低价)/2求均线
        double[][] data = new double[klineValues.size()][High( a ) + 1];
        // Pre-filling with NaN leaves bars before a period's first value, and periods longer than
        // the data, as NaN.
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                data[i][j] = Double.NaN;
            }
        }

        // Holds the shifted copies that become DATA1 to DATA3, with the same NaN default.
        double[][] RES = new double[klineValues.size()][High( a ) + 1];
        for (int i = 0; i < RES.length; i++) {
            for (int j = 0; j < RES[i].length; j++) {
                RES[i][j] = Double.NaN;
            }
        }
        int length = klineValues.size();
        double shi = 0;
        for (int i = 0; i < High( a ); i++)
        {
            // A period longer than the bar count is skipped, and its column stays NaN.
            if (length >= a[i]) {
                double ss = 0;
                // Zeroes the warm-up rows and sums the first a[i] midpoints; afterwards shi holds
                // the last midpoint of that window.
                for (int j = 0; j < a[i]; j++)
                {
                    data[j][i] = (0);
                    shi = (klineValues.get( j ).getHigh() + klineValues.get( j ).getLow()) / 2;
                    ss += shi;
                }

                // (ss - ss/a)/a + shi/a equals ((a-1)*mean + last)/a, so the seed is the same
                // recurrence as below with the window mean as the prior; for a=5 and midpoints
                // 10,10,10,10,15: (55-11+15)/5 = 11.8.
                data[a[i] - 1][i] = (ss - ss / a[i] + shi) / a[i];
                for (int j = a[i]; j < length; j++)
                {
                    shi = (klineValues.get( j ).getHigh() + klineValues.get( j ).getLow()) / 2;
                    // Weights the previous value by (a-1)/a and the new midpoint by 1/a; for a=5,
                    // a previous value of 11.8 and a midpoint of 12.8 give (47.2+12.8)/5 = 12.0.
                    data[j][i] = (data[j - 1][i] * (a[i] - 1) + shi) / a[i];
                }
            }
        }

        // Bar j copies the smoothed value from b[i] bars earlier, starting at c[i]; c-b equals a
        // for every pair (8-3=5, 13-5=8, 21-8=13), so the first copy is the row right after the
        // seed, e.g. RES[8][0] = data[5][0].
        for (int i = 0; i <= 2; i++) {
            if (length >= c[i])
            {
                for (int j = c[i]; j < length; j++) {
                    RES[j][i] = (data[j - b[i]][i]);
                }
            }
        }


        // Adds one entry per bar, so the DATA lists stay aligned with the kline list.
        for (int i = 0; i < length; i++) {
            DATA1.add( RES[i][0] );
            DATA2.add( RES[i][1] );
            DATA3.add( RES[i][2] );
        }

        {
            // Uses the inherited highs, lows and closes; MA3 and MA5 are 3- and 5-bar averages of
            // AAX1 and feed both signal helpers.
            List<Double> KC = getKC( highs, lows, closes );
            List<Double> AAX1 = getAAX1( getAAX( KC ), MIN( EXIST( KC, 55 ), 9 ) );
            List<Double> MA3 = MA( AAX1, 3.0 );
            List<Double> MA5 = MA( AAX1, 5.0 );

            List<Double> MAI = getMAI( AAX1, MA3, MA5 );

            VBA.addAll( getVBA( AAX1, MA3, MA5, MAI ) );
        }


        {
            // VB2 feeds the bottom test inside getMAI2, and DRAW1 and DRAW2 are built from the two
            // cross directions of MAC3 and its 3-bar average.
            List<Double> VB2 = getVB2( closes );
            List<Double> VB3 = getVB3( VB2 );

            List<Double> MAC3 = getMAC3( closes );
            List<Double> MA3_MAC3 = MA( MAC3, 3.0 );
            List<Double> DRAW1 = PLOYLINE( CROSS( MAC3, MA3_MAC3 ), MA3_MAC3 );
            List<Double> DRAW2 = PLOYLINE( CROSS( MA3_MAC3, MAC3 ), MAC3 );

            MAI2.addAll( getMAI2( MAC3, MA3_MAC3, DRAW1, DRAW2, VB2 ) );
        }

    }

    /**
     * Returns 1.0 only where D equals 1.0 and VB3F equals 1.0; every loop runs to MAC3's size, so
     * all inputs must be at least that long.
     */
    private List<Double> getMAI2(List<Double> MAC3, List<Double> MA3, List<Double> DRAW1, List<Double> DRAW2, List<Double> VB2) {

        List<Double> A = CROSS( MAC3, MA3 );

        // B and C are DRAW1 and DRAW2 three bars back, so AA flags DRAW1 below its value from 3
        // bars ago and BB flags DRAW2 above its value from 3 bars ago.
        List<Double> B = REF( DRAW1, 3.0 );
        List<Double> C = REF( DRAW2, 3.0 );

        List<Double> AA = new ArrayList<>();
        List<Double> BB = new ArrayList<>();

        for (int i = 0; i < MAC3.size(); i++) {
            // In Java any comparison with NaN is false, so a bar where either value is NaN gets
            // 0.0.
            if (DRAW1.get( i ) < B.get( i )) {
                AA.add( 1.0d );
            } else {
                AA.add( 0.0d );
            }

            if (DRAW2.get( i ) > C.get( i )) {
                BB.add( 1.0d );
            } else {
                BB.add( 0.0d );
            }
        }

        List<Double> AAA = new ArrayList<>();

        for (int i = 0; i < MAC3.size(); i++) {
            if (AA.get( i ) == 1 && BB.get( i ) == 1) {
                AAA.add( 1.0 );
            } else {
                AAA.add( 0.0 );
            }
        }

        List<Double> D = COUNT( A, AAA );

        // Same bottom test as getVB3: VB2's 3-bar low equals its 11-bar low, the 2-bar COUNT of
        // negative-VB2 flags is above zero, and VB2 crosses its 2-bar average.
        List<Double> VB3B = LLV( VB2, 3.0 );

        List<Double> VB3C = LLV( VB2, 11.0 );


        List<Double> VB3A = new ArrayList<>();

        for (int i = 0; i < VB2.size(); i++) {
            if (VB2.get( i ) < 0) {
                VB3A.add( 1.0 );
            } else {
                VB3A.add( 0.0 );
            }
        }

        List<Double> VB3D = COUNT( VB3A, 2.0 );

        List<Double> VB3E = CROSS( VB2, MA( VB2, 2.0 ) );

        List<Double> VB3F = new ArrayList<>();
        for (int i = 0; i < VB3B.size(); i++) {
            double v1 = VB3B.get( i );
            double v2 = VB3C.get( i );
            double v3 = VB3D.get( i );
            double v4 = VB3E.get( i );

            if (v1 == v2 && v3 > 0 && v4 == 1.0) {
                VB3F.add( 1.0 );
            } else {
                VB3F.add( 0.0 );
            }
        }

        List<Double> result = new ArrayList<>();

        for (int i = 0; i < D.size(); i++) {
            double v1 = D.get( i );
            double v2 = VB3F.get( i );

            if (v1 == 1.0 && v2 == 1.0) {
                result.add( 1.0 );
            } else {
                result.add( 0.0 );
            }
        }

        return result;
    }

    /**
     * Takes the percent change of the 3-bar close average against its previous bar, applies ATAN,
     * then multiplies by 180 and divides by the fixed constant.
     */
    private List<Double> getMAC3(List<Double> closes) {
        List<Double> MA3 = MA( closes, 3.0 );
        List<Double> REF1 = REF( MA3, 1.0 );

        List<Double> A = new ArrayList<>();

        for (int i = 0; i < MA3.size(); i++) {
            // For example, an MA3 of 10.1 after 10.0 gives 1.0; a previous average of zero makes
            // this Infinity or NaN.
            A.add( 100 * (MA3.get( i ) / REF1.get( i ) - 1) );
        }

        List<Double> B = ATAN( A );

        List<Double> result = new ArrayList<>();
        for (int i = 0; i < B.size(); i++) {
            result.add( 180 * B.get( i ) / 3.1411592960357666 );
        }
        return result;
    }

    /**
     * Returns 1.0 where VB2's 3-bar low equals its 11-bar low, VB2 was negative at least once by
     * the 2-bar COUNT, and VB2 crosses its 2-bar average.
     */
    private List<Double> getVB3(List<Double> VB2) {
        List<Double> VB3 = new ArrayList<>();

        List<Double> VB3B = LLV( VB2, 3.0 );

        List<Double> VB3C = LLV( VB2, 11.0 );

        List<Double> VB3A = new ArrayList<>();

        for (int i = 0; i < VB2.size(); i++) {
            if (VB2.get( i ) < 0) {
                VB3A.add( 1.0 );
            } else {
                VB3A.add( 0.0 );
            }
        }

        List<Double> VB3D = COUNT( VB3A, 2.0 );

        List<Double> VB3E = CROSS( VB2, MA( VB2, 2.0 ) );

        for (int i = 0; i < VB3B.size(); i++) {
            double v1 = VB3B.get( i );
            double v2 = VB3C.get( i );
            double v3 = VB3D.get( i );
            double v4 = VB3E.get( i );

            if (v1 == v2 && v3 > 0 && v4 == 1.0) {
                VB3.add( 1.0 );
            } else {
                VB3.add( 0.0 );
            }
        }

        return VB3;
    }

    /**
     * Takes the change from the previous close, smooths it twice with a 6-bar EMA, divides it by
     * the same smoothing of its absolute value, and multiplies by 100.
     */
    private List<Double> getVB2(List<Double> closes) {
        List<Double> result = new ArrayList<>();
        List<Double> REF1 = REF( closes, 1.0 );

        List<Double> A = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            A.add( closes.get( i ) - REF1.get( i ) );
        }

        List<Double> B = EMA( EMA( A, 6 ), 6 );

        List<Double> C = EMA( EMA( ABS( A ), 6 ), 6 );

        for (int i = 0; i < B.size(); i++) {
            // When every change is positive, A equals ABS(A), so B equals C and the value is 100;
            // with no price movement C is 0 and the result is NaN.
            result.add( B.get( i ) / C.get( i ) * 100 );
        }

        return result;
    }

    /**
     * Uses the same three tests as getMAI, plus a requirement that FILTER(MAI, 5) equals 1.0 on
     * the bar.
     */
    private List<Double> getVBA(List<Double> AAX1, List<Double> MA3, List<Double> MA5, List<Double> MAI) {
        List<Double> BBRedF = REF( AAX1, 1.0 );

        List<Double> BBB = CROSS( MA3, AAX1 );
        List<Double> BBC = FILTER( MAI, 5 );

        List<Double> result = new ArrayList<>();
        for (int i = 0; i < MA5.size(); i++) {
            double v1 = MA5.get( i );
            double v2 = AAX1.get( i );
            double v3 = BBRedF.get( i );
            double v4 = BBB.get( i );
            double v5 = BBC.get( i );

            if (v1 > 3 && v2 < v3 && v4 == 1.0 && v5 == 1.0) {
                result.add( 1.0 );
            } else {
                result.add( 0.0 );
            }
        }

        return result;

    }

    /**
     * Returns 1.0 where MA5 is above 3, AAX1 has dropped from the previous bar, and CROSS(MA3,
     * AAX1) reports 1.0.
     */
    private List<Double> getMAI(List<Double> AAX1, List<Double> MA3, List<Double> MA5) {
        List<Double> BBRedF = REF( AAX1, 1.0 );
        List<Double> A1 = CROSS( MA3, AAX1 );

        List<Double> result = new ArrayList<>();

        for (int i = 0; i < AAX1.size(); i++) {

            double v1 = AAX1.get( i );
            double v2 = MA5.get( i );
            double v3 = BBRedF.get( i );
            double v4 = A1.get( i );

            if (v2 > 3 && v1 < v3 && v4 == 1.0) {
                result.add( 1.0 );
            } else {
                result.add( 0.0 );
            }

        }

        return result;
    }

    /**
     * Takes the EMA of AAX with A3 as a per-bar period, then multiplies each result by that same
     * bar's A3.
     */
    private List<Double> getAAX1(List<Double> AAX, List<Double> A3) {
        List<Double> A2 = EMA( AAX, A3 );
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < A2.size(); i++) {
            result.add( A2.get( i ) * A3.get( i ) );
        }
        return result;
    }

    /**
     * Gives the percent gap of KC from its 9-bar average; KC 11 against an average of 10 gives 10.
     */
    private List<Double> getAAX(List<Double> KC) {
        List<Double> MA9 = MA( KC, 9.0 );
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < KC.size(); i++) {
            double v1 = KC.get( i );
            double v2 = MA9.get( i );
            result.add( ((v1 - v2) / v2) * 100 );
        }
        return result;
    }

    /**
     * Weights 0.618 of (2C+H+L)/4 with 0.382 of the close before FORCAST over 3 bars; for C=10,
     * H=12, L=8 the inner term is 10 and KC is 10.
     */
    private List<Double> getKC(List<Double> HHV, List<Double> LLV, List<Double> closes) {
        List<Double> KC = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            KC.add( 0.618f * ((closes.get( i ) * 2 + HHV.get( i ) + LLV.get( i )) / 4) + 0.382f * closes.get( i ) );
        }
        return FORCAST( KC, 3 );
    }
}
