/*
 * Four-line price channel: two upper bands from moving averages of highs and two lower bands from
 * moving averages of lows, each scaled by a fixed factor. compute calls HLTCHANNELSXSTD once per
 * band type, 0 to 3, with the same periods. That method fills a zero list through HLTMA and
 * multiplies the result. Each band's first period-minus-one entries are NaN.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.util.OP;
import com.ixvino.android.fragment.IndicatorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 雪斯通道
 * 
 *
 */
@Indicator(gnid = 114, hwid = 116, index = 100)
public class XueSiChannel extends BaseIndicator {
    
    /**
     * These start as empty lists and are replaced by the lists compute returns, not filled in
     * place.
     */
    public List<Double> MAP1 = new ArrayList<>(), MAP2 = new ArrayList<>(), MAP3 = new ArrayList<>(), MAP4 = new ArrayList<>();

    


    /**
     * 基础数
     */
    public static int P1 = 30, P2 = 8;
    /**
     * compute subtracts this offset from P1 and P2, and HLTCHANNELSXSTD adds it back, so the
     * defaults of 30 and 8 reach HLTMA unchanged.
     */
    private static final int HLTALIB = 8;

    public XueSiChannel(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.xschannel);
    }

    @Override
    public Fragment getFragment() {
        return IndicatorFragment.getInstance(R.raw.xschannel);
    }

    @Override
    public void compute() {
        MAP1 = HLTCHANNELSXSTD(highs, lows, P1 - HLTALIB, P2 - HLTALIB, 0);
        MAP2 = HLTCHANNELSXSTD(highs, lows, P1 - HLTALIB, P2 - HLTALIB, 1);
        MAP3 = HLTCHANNELSXSTD(highs, lows, P1 - HLTALIB, P2 - HLTALIB, 2);
        MAP4 = HLTCHANNELSXSTD(highs, lows, P1 - HLTALIB, P2 - HLTALIB, 3);
    }

    /**
     * ****************************
     *
     * 计算雪斯通道指标
     *
     * 参数：
     *
     * _high 最高价
     *
     * _low 最低价
     *
     * _P1 通道周期参数
     *
     * _P2 通道周期参数
     *
     * _type 输出指标序号
     *
     * ******************************
     */
    public List<Double> HLTCHANNELSXSTD(List<Double> high, List<Double> low, int _P1, int _P2, int _type) {
        // The output starts as one 0.0 per high value, so periods of 1 or less return a list of
        // zeros of the same length.
        List<Double> MAP = new ArrayList<>();

        for (int i = 0; i < high.size(); i++) {
            MAP.add(0.00);
        }
        int P1 = _P1 + HLTALIB;
        int P2 = _P2 + HLTALIB;

        if (high == null || low == null || P1 <= 1 || P2 <= 1) {
            return MAP;
        }

        List<Double> MAP1;
        // Type 0 is the P1 mean of highs times 1.15, type 1 the P2 mean of highs times 1.03, type
        // 2 the P2 mean of lows times 0.97, and any other type the P1 mean of lows times 0.85. For
        // example, a 30-bar high mean of 10 gives an upper band of 11.5.
        if (_type == 0) {
            //上轨1
            HLTMA(MAP, high, P1);
            MAP1 = OP.multiply(MAP, 1.15);
        } else if (_type == 1) {
            //上轨2
            HLTMA(MAP, high, P2);
            MAP1 = OP.multiply(MAP, 1.03);
        } else if (_type == 2) {
            //下轨1
            HLTMA(MAP, low, P2);
            MAP1 = OP.multiply(MAP, 0.97);

        } else {
            //下轨2
            HLTMA(MAP, low, P1);
            MAP1 = OP.multiply(MAP, 0.85);
        }

        return MAP1;

    }

    /**
     * ********************************
     *
     * 平均周期函数指标
     *
     * ********************************
     */
    void HLTMA(List<Double> _ARRAY, List<Double> _SRCARRAY, int P) {
        // HLTMA writes into _ARRAY in place; it needs _ARRAY to be at least as long as _SRCARRAY,
        // which HLTCHANNELSXSTD ensures by filling it first.
        int len1 = P;
        if (len1 < 1) {
            len1 = 1;
        }
        // len1 is the number of earlier bars in the window, so P 3 gives len1 2 and a window of
        // bars i-2 through i.
        len1--;
        double v2;
        int n1;
        int n2 = 0;
        for (int i = 0; i < _SRCARRAY.size(); i++) {
            // With a one-bar period each output is just the source value at the same index.
            if (len1 <= 0) {
                if (_SRCARRAY.get(n2).isNaN() == false) {
                    _ARRAY.set(i, _SRCARRAY.get(i));
                }
            } else {
                if (len1 <= 0) {
                    n2 = 0;
                } else {
                    if (i - len1 < 0) {
                        n2 = 0;
                    } else {
                        n2 = i - len1;
                    }
                }
                boolean isval = false;
                v2 = 0;
                // Sums only the non-NaN values in the window; if all are NaN, isval stays false
                // and the entry keeps its previous value.
                while (n2 <= i) {
                    if (_SRCARRAY.get(n2).isNaN() == false) {
                        v2 += _SRCARRAY.get(n2);
                        isval = true;
                    }
                    n2 = n2 + 1;
                }
                // The divisor is the number of window positions, min(i, len1) + 1, counting NaN
                // positions too; with P 3 at i 2 the sum of bars 0 to 2 is divided by 3.
                if (isval == true) {
                    if (i - len1 < 0) {
                        n1 = i;
                    } else {
                        n1 = len1;
                    }
                    _ARRAY.set(i, v2 / (n1 + 1));
                }
            }
            // Entries before a full window are overwritten with NaN, so with P 3 indexes 0 and 1
            // become NaN even though an average was computed for them.
            if (i < len1) {
                _ARRAY.set(i, Double.NaN);
            }
        }

    }

}
