/*
 * Builds a second-pane indicator from bar prices and volumes. SSRGL is the percent gap between the
 * close and a 13-bar volume-weighted close. BDX is a 5-bar EMA of a 0-100 index that weighs volume
 * on rising bars against volume on falling bars. A1, A2 and A3 are flag series taken from BDX:
 * crossing above 20, 90 crossing BDX, and a 30-bar high passed through FILTER with 20.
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
 * 四重底
 */
@Indicator(index = 51)
public class GNFourHeavyBottom extends BaseIndicator {
    /**
     * SSRGL is cleared and refilled, while BDX and A1 to A3 are replaced with new lists on each
     * compute.
     */
    public List<Double> SSRGL = new ArrayList<>();
    public List<Double> BDX = new ArrayList<>();
    public List<Double> A1 = new ArrayList<>();
    public List<Double> A2 = new ArrayList<>();
    public List<Double> A3 = new ArrayList<>();

    public GNFourHeavyBottom(Context context) {
        super( context );
    }

    @Override
    public String getName() {
        return mContext.getString( R.string.fourheavybottom );
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        List<KlineValue> klineValues = klineData.getKlineValues();

        //如果数据是空的，直接返回
        if (klineValues == null || klineValues.size() == 0) {
            return;
        }
        SSRGL.clear();

            //实战密码
        List<Double> VOL_EMA = EMA( vols, 13 );
        List<Double> VOL_CLOSE_EMA = EMA( OP.multiply( new List[]{vols, closes} ), 13 );

        List<Double> VOL_TEMP = new ArrayList<>();
        for (int i = 0; i < VOL_EMA.size(); i++) {
            double a = VOL_EMA.get( i );
            double b = VOL_CLOSE_EMA.get( i );
            // Divides EMA(vol*close) by EMA(vol), giving a volume-weighted close; a zero volume
            // average makes this NaN or Infinity.
            VOL_TEMP.add( b / a );
        }

        for (int i = 0; i < VOL_TEMP.size(); i++) {
            double a = closes.get( i );
            double b = VOL_TEMP.get( i );
            // For example, a close of 11 against a weighted close of 10 gives 10.
            SSRGL.add( 100 * ((a - b) / b) );
        }

            //费半波段元素
        List<Double> A = OP.division( OP.sum( highs, opens, lows, OP.multiply( 32.0d, closes ) ), 5.0d );

        // B is 1 plus the 13-bar sum of A*vol on bars where A rose, divided by the same sum on
        // bars where A fell; IF puts 0 on the other bars.
        List<Double> B = OP.get( OP.division2( SUM( IF( OP.gt( A, REF( A, 1.0d ) ), OP.multiply( new List[]{A, vols} ), 0.0d ), 13 ),
                SUM( IF( OP.lt( A, REF( A, 1.0d ) ), OP.multiply( new List[]{A, vols} ), 0.0d ), 13 ) ), 1.0d, OP.WHICH.PLUS );
        // With a ratio of 3, B=4, C=100/4=25 and D=100-25=75, so D grows as the rising-bar share
        // grows.
        List<Double> C = OP.get( 100.0d, B, OP.WHICH.DIVISION );
        List<Double> D = OP.get( 100.0d, C, OP.WHICH.MINUS );
        BDX = EMA( D, 5 );
        A1 = CROSS( BDX, 20.0d );
        A2 = CROSS( 90.0d, BDX );
        A3 = FILTER( ATH( BDX, 30 ), 20 );
    }

    /**
     * Returns 1.0 on a bar whose value is strictly above each of the previous i-1 values; with
     * i=30, bars 0 to 28 always give 0.0 because range is negative and no comparison runs.
     */
    private List<Double> ATH(List<Double> LIST_BDX, int i) {
        List<Double> result = new ArrayList<>();
        for (int counter = 0; counter < LIST_BDX.size(); counter++) {
            int time = 0;
            int range = i > 0 ? (counter - i + 1) : 0;
            for (int j = range; range >= 0 && j < counter; j++) {
                // A NaN on either side resets the count and stops the scan.
                if (Double.isNaN( LIST_BDX.get( counter ) ) || Double.isNaN( LIST_BDX.get( j ) )) {
                    time = 0;
                    break;
                }
                if (LIST_BDX.get( counter ) > LIST_BDX.get( j )) {
                    time++;
                } else {
                    time = 0;
                    break;
                }
            }
            // With i=1 no comparison runs and time stays 0, so every bar gives 1.0.
            if (time == i - 1) {
                result.add( 1.0 );
            } else {
                result.add( 0.0 );
            }
        }
        return result;
    }
}
