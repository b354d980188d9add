/*
 * Builds one oscillator, qsx, from a 39-bar stochastic with two stages of SMA smoothing, then
 * derives four per-bar 0/1 signal lists from it. It also keeps a 60-period EMA of closes in CPX.
 * compute() clears every output list and then refills each from qsx or the closes, so each list
 * ends up aligned bar for bar with the input.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Indicator(
    hwid = 991,
    gnid = 991,
    index = 66
)
public class GoldenEye extends BaseIndicator implements Serializable {

    /**
     * a1 to a4 hold per-bar flags of 1 or 0: a1 for a peak reversal above 90, a2 for a drop
     * through 90, a3 for a bottom reversal below 10, and a4 for a rise through 10.
     */
    public List<Double> a1 = new ArrayList<>();
    public List<Double> a2 = new ArrayList<>();
    public List<Double> a3 = new ArrayList<>();
    public List<Double> a4 = new ArrayList<>();
    public List<Double> CPX = new ArrayList<>();

    public GoldenEye(Context context){
        super(context);
    }

    @Override
    public void compute() {
        // Clearing is required because results are appended with addAll; without it, a second
        // compute() call would leave the old bars in front of the new ones.
        a1.clear();
        a2.clear();
        a3.clear();
        a4.clear();
        CPX.clear();

        // qsx is computed once and shared by all four detectors, so the signals always refer to
        // the same series.
        List<Double> qsx = getSmoothedStochastic();
        a1.addAll(getPeakReversal(qsx));
        a2.addAll(getOverboughtCross(qsx));
        a3.addAll(getBottomReversal(qsx));
        a4.addAll(getRisingAbove10(qsx));
        CPX.addAll(EMA(closes, 60));
    }

    /*
    * 上穿10线, 换言之 rising above 10
    * */
    private List<Double> getRisingAbove10(List<Double> qsx){
        List<Double> risingAbove10 = new ArrayList<>();

        List<Double> temp = REF(qsx, 1D, false);
        for (int i = 0; i < qsx.size(); i++){
            // Flags the bar that crosses up, e.g. a previous 8 and a current 12 give 1, while 12
            // followed by 15 gives 0.
            if (qsx.get(i) > 10D && temp.get(i) <= 10D){
                risingAbove10.add(1D);
            }else {
                risingAbove10.add(0D);
            }
        }
        return risingAbove10;
    }

    /*
    * 底部反转
    * 低于10, 且由降转升时为1, 否则为0
    * */
    private List<Double> getBottomReversal(List<Double> qsx){
        List<Double> bottomReversal = new ArrayList<>();
        List<Double> ref1 = REF(qsx, 1D, false);
        List<Double> ref2 = REF(qsx, 2D, false);

        for (int i = 0; i < qsx.size(); i++){
            // Requires the value two bars ago to be above the value one bar ago, and the current
            // value to be higher again while still below 10; for example, 12, 6, 8 gives 1.
            if (qsx.get(i) < 10 && ref1.get(i) < qsx.get(i) && ref2.get(i) > ref1.get(i)){
                bottomReversal.add(1D);
            }else {
                bottomReversal.add(0D);
            }
        }
        return bottomReversal;
    }

    /*
    * 超买下穿
    * 由90以上跌破90时为1, 否则为0
    * */
    private List<Double> getOverboughtCross(List<Double> qsx){
        List<Double> overboughtCross = new ArrayList<>();

        List<Double> temp = REF(qsx, 1D, false);
        for (int i = 0; i < qsx.size(); i++){
            // Flags the crossing bar only, e.g. a previous 92 and a current 88 give 1; a previous
            // 89 and a current 85 give 0.
            if (qsx.get(i) < 90D && temp.get(i) >= 90D){
                overboughtCross.add(1D);
            }else {
                overboughtCross.add(0D);
            }
        }
        return overboughtCross;
    }

    /*
    * 顶部反转
    * 高于90, 且由升转降时为1, 否则为0
    * */
    private List<Double> getPeakReversal(List<Double> qsx){
        List<Double> peakReversal = new ArrayList<>();
        List<Double> ref1 = REF(qsx, 1D, false);
        List<Double> ref2 = REF(qsx, 2D, false);

        for (int i = 0; i < qsx.size(); i++){
            // Needs a local high one bar ago with the current value still above 90; for example,
            // 94, 97, 95 gives 1.
            if (qsx.get(i) > 90 && ref1.get(i) > qsx.get(i) && ref2.get(i) < ref1.get(i)){
                peakReversal.add(1D);
            }else {
                peakReversal.add(0D);
            }
        }
        return peakReversal;
    }

    /*
    * 趋势线(QSX): 3*SMA(RSV,5,1) - 2*SMA(SMA(RSV,5,1),3,1)
    * */
    private List<Double> getSmoothedStochastic(){
        // The 39-bar highest high and lowest low give the raw stochastic, which places the close
        // within that range and scales it by 100.
        List<Double> highestHigh = HHV(highs, 39D);
        List<Double> lowestLow = LLV(lows, 39D);

        List<Double> temp1 = OP.multiply(OP.division(new List[]{OP.minus(closes, lowestLow), OP.minus(highestHigh, lowestLow)}), 100D);
        List<Double> temp2 = SMA(temp1, 5, 1);
        SMA(temp2, 3, 1);

        // 3*temp2 - 2*SMA(temp2,3,1) moves ahead of temp2 when temp2 is above its own smoothing;
        // for example, temp2 of 80 with an SMA of 70 gives 100.
        return OP.minus(OP.multiply(3D, temp2), OP.multiply(2D, SMA(temp2, 3, 1)));
    }

    @Override
    public String getName() {
        return "黄金眼";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
