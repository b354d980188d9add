/*
 * Adds three lines to those of SevenChange. compute() runs the parent's computation first, then
 * fills qianxian, kunxian and A1 from the raw price and volume series.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.List;

/**
 * 乾坤七变: the seven-bar turns of SevenChange, with the heaven line (qianxian, the N-bar average
 * of the N-bar highest high), the earth line (kunxian, the same of the lowest low), and the burst
 * marks (A1) of up bars whose volume is more than twice the previous five bars' average.
 */
@Indicator(gnid = 170, index = 184)
public class QianKunSevenChange extends SevenChange {
    public List<Double> qianxian;
    public List<Double> kunxian;
    public List<Double> A1;

    public QianKunSevenChange(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.qian_kun_seven_change);
    }

    @Override
    public void compute() {
        super.compute();
        // N is not declared in this class; it is inherited, so both lines follow the inherited
        // setting.
        qianxian = MA(HHV(highs, N), N);
        kunxian = MA(LLV(lows, N), N);
        // A1 needs both parts. For example, with a prior five-bar volume average of 1000, a volume
        // of 2500 on a bar that closes above its open is flagged, while 1900 would not be.
        A1 = OP.and(OP.gt(vols, OP.multiply(REF(MA(vols, 5), 1.0), 2.0)), OP.gt(closes, opens));
    }
}
