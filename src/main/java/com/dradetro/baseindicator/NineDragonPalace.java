/*
 * Computes a set of per-bar signal series from the inherited close, open, high, low, volume and
 * amount lists and stores them in the public list fields. compute() clears every output list, then
 * runs private helpers that each walk the bars by index and return a new index-aligned list, which
 * is copied into a field with addAll. Most outputs are 0/1 flags, some as Double and some as
 * Integer, and several pass NaN through where an upstream average is NaN. Later steps read fields
 * filled by earlier steps, such as YUN reading ZHUANZHU13, so the order inside compute() matters.
 * Calling compute() again replaces the earlier results.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 60)
public class NineDragonPalace extends BaseIndicator {

    /**
     * Hands the context to the base class; getName later reads the string resource through the
     * inherited mContext.
     */
    public NineDragonPalace(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        // Returns the display name from the app's string resources, so the label follows the
        // device locale.
        return mContext.getString(R.string.nine_dragon_palace);
    }

    /**
     * A1X and A2 hold, per bar, the BARSLASTNEW result for a strict fall of DIFF or of its EMA,
     * divided by 6.
     */
    public List<Double> A1X = new ArrayList<>(), A2 = new ArrayList<>();

    /**
     * DIFF is half the gap between the 19 and 46 period EMAs of closes. The two cross lists are
     * both built by CROSS, with DIFF and DEA passed in opposite order.
     */
    public List<Double> DIFF = new ArrayList<>(), CROSSDIFFDEA = new ArrayList<>(),
            CROSSDEADIFF = new ArrayList<>();


    /**
     * JUNJDUANB holds the short-window chain after clamping to 0..10 and SMA(…,2,1) smoothing.
     * REFJUNJDUANB is REF of that field by one bar.
     */
    public List<Double> JUNJDUANB = new ArrayList<>();
    public List<Double> REFJUNJDUANB = new ArrayList<>();
    /**
     * QIUNIU, YAZI and FENGZHU are Double flags. QIUNIU and YAZI become NaN where one of their
     * inputs is NaN; FENGZHU is always 0 or 1.
     */
    public List<Double> QIUNIU = new ArrayList<>();
    public List<Double> YAZI = new ArrayList<>();
    public List<Double> FENGZHU = new ArrayList<>();
    public List<Double> XIANGYUN = new ArrayList<>();
    /**
     * YUN, RUI and CAI are 1 where the matching ZHUANZHU field is below 10. XIANGYUN and CAIYUN
     * add further tests on top of YUN and CAI.
     */
    public List<Double> YUN = new ArrayList<>();
    public List<Double> CAI = new ArrayList<>();
    public List<Double> CAIYUN = new ArrayList<>();

    public List<Double> RUI = new ArrayList<>();
    /**
     * ZHUANZHU13, ZHUANZHU16 and ZHUANZHU21 receive the getZHUANZHU series for periods 14, 15 and
     * 29 respectively. PULAO is the CROSS of JUNJDUANB over ZHUANZHU21, and XIEJIANG flags closes
     * more than 16% below their 18-bar MA.
     */
    public List<Double> ZHUANZHU13 = new ArrayList<>();
    public List<Double> ZHUANZHU16 = new ArrayList<>();
    public List<Double> ZHUANZHU21 = new ArrayList<>();
    public List<Double> PULAO = new ArrayList<>();
    public List<Double> XIEJIANG = new ArrayList<>();

    /**
     * QIANXIN flags bars where JUNJCHANGB did not drop from the bar before. FUYUAN does the same
     * for JUNJDUANB, and YUANJIN is NOT(FUYUAN).
     */
    public List<Double> QIANXIN = new ArrayList<>();
    public List<Double> JUNJCHANGB = new ArrayList<>();
    public List<Double> FUYUAN = new ArrayList<>();
    public List<Double> YUANJIN = new ArrayList<>();
    /**
     * A1 and BAXIA hold Integer 0 or 1, unlike the Double flag lists above.
     */
    public List<Integer> A1 = new ArrayList<>();
    public List<Integer> BAXIA = new ArrayList<>();

    @Override
    public void compute() {
        // On a null or empty kline list, compute() returns before the clears, so every field keeps
        // the results of the previous run.
        List<KlineValue> klineValueList = klineData.getKlineValues();

        //参数验证，不能为空或者长度为0
        if (null == klineValueList || 0 == klineValueList.size()) return;

        //先清除掉已经计算的数组
        A1X.clear();
        // Each public output list is cleared before refilling, because results are appended with
        // addAll. Without a clear, that series would grow by a full run on every call.
        A2.clear();

        DIFF.clear();
        CROSSDIFFDEA.clear();
        CROSSDEADIFF.clear();

        JUNJDUANB.clear();

        QIUNIU.clear();
        YAZI.clear();
        FENGZHU.clear();
        XIANGYUN.clear();
        YUN.clear();
        CAI.clear();
        CAIYUN.clear();

        RUI.clear();
        PULAO.clear();
        XIEJIANG.clear();

        QIANXIN.clear();
        JUNJCHANGB.clear();
        FUYUAN.clear();
        YUANJIN.clear();
        REFJUNJDUANB.clear();
        A1.clear();
        BAXIA.clear();
        ZHUANZHU13.clear();

        ZHUANZHU16.clear();
        ZHUANZHU21.clear();


        //开始获取数据
        final double fvolume = klineData.getLtp() * 100;

        // DIFF must be filled first, because the EMA on the next line reads the DIFF field itself.
        DIFF.addAll(getDIFF(closes));
        List<Double> dea = EMA(DIFF, 8);

        A1X.addAll(getA1X(DIFF));
        // For example, a BARSLASTNEW value of 12 for the DEA fall test gives A2 = 2.0.
        A2.addAll(getA2(dea));
        //金叉
        CROSSDIFFDEA.addAll(CROSS(DIFF, dea));
        //死叉
        CROSSDEADIFF.addAll(CROSS(dea, DIFF));

        // XIABING is computed here but only stored in a local. YAZI reads it later, after
        // JUNJDUANB exists.
        final List<Double> XIABING = getXIABING(closes, opens, highs, lows, closes, vols, fvolume);
        XIEJIANG.addAll(getXIEJIANG(closes));

        // The turnover and weighted-price chain ends in LIANGJIAPANDI. That result is one of the
        // two inputs of FENGZHU.
        List<Double> HUANSHOU = getHUANSHOU(vols, fvolume);
        List<Double> ZONGJIA = getZONGJIA(opens, highs, lows, closes);
        final List<Double> LIANGQUANJUXIAN = getLIANGQUANJUXIAN(ZONGJIA, HUANSHOU);
        List<Integer> LIANGJIAPANDI = getLIANGJIAPANDI(closes, LIANGQUANJUXIAN);

        // SUDIE, JIDIE and YIZHANG are all required for SHICHANGRUOZHUANG. That result joins
        // ZHUANZHUTIAOJIAN and YIDONG in ZHUANZHUPANDI.
        List<Integer> SUDIE = getSUDIE(highs, closes);

        List<Integer> JIDIE = getJIDIE(closes, lows);

        List<Integer> YIZHANG = getYIZHANG(amounts, vols, closes, fvolume);

        final List<Integer> SHICHANGRUOZHUANG = getSHICHANGRUOZHUANG(SUDIE, JIDIE, YIZHANG);
        List<Integer> YIDONG = getYIDONG(highs, lows, closes);
        List<Double> ZHUANZHUTIAOJIAN = getZHUANZHUTIAOJIAN(closes);
        List<Integer> ZHUANZHUPANDI = getZHUANZHUPANDI(SHICHANGRUOZHUANG, ZHUANZHUTIAOJIAN, YIDONG);


        // FENGZHU is 1 where either LIANGJIAPANDI or ZHUANZHUPANDI is positive at that bar.
        FENGZHU.addAll(getFENGZHU(LIANGJIAPANDI, ZHUANZHUPANDI));


        // DUOKONGXIAN feeds both the 120-bar long chain and the 15-bar short chain below.
        final List<Double> DUOKONGXIAN = getDUOKONGXIAN(ZONGJIA);
        final List<Double> CHANGWEI = getCHANGWEI(DUOKONGXIAN);

        List<Double> SMA1 = SMA(CHANGWEI, 25, 1);
        List<Double> SMA2 = SMA(SMA1, 22, 1);
        List<Double> JCHANG = getJCHANG(SMA1, SMA2);
        List<Double> JCHANGA = getJCHANGA(JCHANG);
        // After these two clamps, JCHANGB lies in 0..10 except where JCHANG is NaN, since NaN
        // fails both comparisons and passes through.
        final List<Double> JCHANGB = getJCHANGB(JCHANGA);
        List<Double> JUNJCHANGA = SMA(JCHANGB, 2, 1);
        // QIANXIN reads this field on the next step, so this copy must come first.
        this.JUNJCHANGB.addAll(JUNJCHANGA);

        QIANXIN.addAll(getQIANXIN(this.JUNJCHANGB));

        // The short chain uses a 15-bar range with 3-period smoothing, in place of the long
        // chain's 120 bars and 25 and 22 periods.
        final List<Double> DUANWEI = getDUANWEI(DUOKONGXIAN);

        List<Double> SMA3 = SMA(DUANWEI, 3, 1);
        List<Double> SMA4 = SMA(SMA3, 3, 1);
        List<Double> JDUAN = getJDUAN(SMA3, SMA4);
        List<Double> JDUANA = getJDUANA(JDUAN);
        final List<Double> JDUANB = getJDUANB(JDUANA);
        List<Double> JUNJDUANA = SMA(JDUANB, 2, 1);
        JUNJDUANB.addAll(JUNJDUANA);

        // REFJUNJDUANB and the four flag lists after it all read the JUNJDUANB field. They must
        // therefore follow its fill on the line above.
        REFJUNJDUANB.addAll(REF(JUNJDUANB, 1.0));
        QIUNIU.addAll(getQIUNIU(JUNJDUANB, SMA3));
        FUYUAN.addAll(getFUYUAN(JUNJDUANB));
        // YUANJIN must follow FUYUAN because it is NOT of the filled FUYUAN field.
        YUANJIN.addAll(NOT(FUYUAN));
        YAZI.addAll(getYAZI(JUNJDUANB, XIABING));
        // The period-14, 15 and 29 series go into ZHUANZHU13, ZHUANZHU16 and ZHUANZHU21 in that
        // order. YUN, RUI, CAI, XIANGYUN, CAIYUN, PULAO and BAXIA all read those fields.
        List<Double> ZHUANZHU14 = getZHUANZHU(closes, 14);
        List<Double> ZHUANZHU15 = getZHUANZHU(closes, 15);
        List<Double> ZHUANZHU29 = getZHUANZHU(closes, 29);

        ZHUANZHU13.addAll(ZHUANZHU14);
        ZHUANZHU16.addAll(ZHUANZHU15);
        ZHUANZHU21.addAll(ZHUANZHU29);

        // XIANGYUN needs the YUN field filled here, and CAIYUN on a later step needs CAI.
        YUN.addAll(getYUNRUICAI(ZHUANZHU13, 10));
        XIANGYUN.addAll(getXIANGYUN(YUN, ZHUANZHU13));
        RUI.addAll(getYUNRUICAI(ZHUANZHU16, 10));
        CAI.addAll(getYUNRUICAI(ZHUANZHU21, 10));
        CAIYUN.addAll(getCAIYUN(ZHUANZHU21, CAI, ZHUANZHU16));
        PULAO.addAll(CROSS(JUNJDUANB, ZHUANZHU21));
        // VAR200 is a 12-bar stochastic on a 0..100 scale. VAR300 is its doubly smoothed value
        // over a fixed divisor, and CAOPAN is 3*VAR300-2*EMA(VAR300,5); A1 tests CAOPAN crossing
        // VAR300.
        List<Double> VAR200 = getVAR200(closes, lows, highs);
        List<Double> VAR300 = getVAR300(VAR200);
        List<Double> VAR400 = EMA(VAR300, 5);
        List<Double> CAOPAN = getCAOPAN(VAR300, VAR400);
        A1.addAll(getA1(CAOPAN, VAR300, closes, opens));

        // BAXIA must run last among these, since it reads CAI, ZHUANZHU21 and JUNJDUANB, all
        // filled above.
        BAXIA.addAll(getBAXIA(CAI, ZHUANZHU21, JUNJDUANB));

    }

    /**
     * DIFF:(EMA(堤,19)-EMA(堤,46))/2
     *
     * @param closes
     * @return
     */
    private List<Double> getDIFF(List<Double> closes) {
        // Example: EMA19 = 10.6 and EMA46 = 10.2 give DIFF = 0.2. The loop reads both EMA lists by
        // the closes index, so they must be at least as long as closes.
        List<Double> EMA19 = EMA(closes, 19);
        List<Double> EMA46 = EMA(closes, 46);
        List<Double> DIFF = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            final double value = (EMA19.get(i).doubleValue() - EMA46.get(i).doubleValue()) / 2;
            DIFF.add(value);
        }
        return DIFF;
    }

    private List<Double> getMACD(List<Double> DIFF, List<Double> DEA) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < DIFF.size(); i++) {
            final double v = Math.abs((DIFF.get(i).doubleValue() - DEA.get(i).doubleValue()) * 2);
            result.add(v);

        }
        return result;
    }

    /**
     * a2:(BARSLAST(DEA < REF(DEA, 1)) / 6
     *
     * @param dea
     * @return
     */
    private List<Double> getA2(List<Double> dea) {
        // The falling flag at a bar is 1 only if DEA is strictly below its REF value. An equal
        // value, or a NaN on either side, compares false and gives 0.
        final List<Double> refDea = REF(dea, 1.0);

        List<Double> falling = new ArrayList<>();

        for (int i = 0; i < dea.size(); i++) {
            if (dea.get(i).doubleValue() < refDea.get(i).doubleValue())
                falling.add(1d);
            else falling.add(0d);
        }


        // BARSLASTNEW receives the 0/1 flags. Each of its values is divided by 6, so a count of 12
        // becomes 2.0.
        List<Double> BARSLAST = BARSLASTNEW(falling);

        List<Double> result = new ArrayList<>();
        for (int i = 0; i < BARSLAST.size(); i++) {
            final double value = BARSLAST.get(i).doubleValue() / 6;
            result.add(value);
        }
        return result;
    }

    /**
     * A1X=(BARSLAST(DIFF < REF(DIFF, 1)) / 6
     *
     * @param diff
     * @return
     */
    private List<Double> getA1X(List<Double> diff) {
        // Same steps as getA2, applied to DIFF instead of DEA. The result goes to A1X.
        List<Double> falling = new ArrayList<>();
        final List<Double> refDiff = REF(diff, 1.0);
        for (int i = 0; i < diff.size(); i++) {
            if (diff.get(i).doubleValue() < refDiff.get(i).doubleValue())
                falling.add(1d);
            else
                falling.add(0d);

        }
        List<Double> BARSLAST = BARSLASTNEW(falling);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < BARSLAST.size(); i++) {
            final double value = BARSLAST.get(i).doubleValue() / 6;
            result.add(value);
        }
        return result;

    }

    /**
     * 迹穹桥:汤饧<MA(堤,18)*0.84
     *
     * @param close
     * @return
     */
    private List<Double> getXIEJIANG(List<Double> close) {
        List<Double> result = new ArrayList<>();
        final List<Double> MA = MA(close, 18.0);
        for (int i = 0; i < MA.size(); i++) {
            final double maValue = MA.get(i).doubleValue();

            // A NaN MA, which the code treats as an undefined average, is carried through as NaN
            // instead of a 0/1 flag.
            if (Double.isNaN(maValue)) result.add(Double.NaN);
            else {
                // Example: close 8 against MA 10 gives a deviation of -0.2. That is below -0.16,
                // so the bar gets 1; close 9 gives -0.1 and 0.
                final double deviation = (close.get(i).doubleValue() - maValue) / maValue;
                if (deviation < -0.16)
                    result.add(1d);
                else
                    result.add(0d);
            }
        }
        return result;
    }


    /**
     * 换手:=VOL/CAPITAL*100;
     *
     * @param VOL
     * @return
     */
    private List<Double> getHUANSHOU(List<Double> VOL, final double fvolume) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < VOL.size(); i++) {
            // Turnover in percent of fvolume. With fvolume 5,000,000, a volume of 100,000 gives
            // 100000/5000000*100 = 2.
            final double v = VOL.get(i).doubleValue() / fvolume * 100;
            result.add(v);
        }
        return result;
    }

    /**
     * 总价:=(OPEN+HIGH+LOW+(CLOSE*3))/6;
     *
     * @return
     */
    private List<Double> getZONGJIA(List<Double> open, List<Double> high, List<Double> low, List<Double> close) {
        List<Double> result = new ArrayList<>();

        for (int i = 0; i < open.size(); i++) {
            final double op = open.get(i).doubleValue();
            final double hi = high.get(i).doubleValue();
            final double lo = low.get(i).doubleValue();
            final double cl = close.get(i).doubleValue();
            // Close is weighted three times. Open 10, high 12, low 9 and close 11 give
            // (10+12+9+33)/6 ≈ 10.67.
            final double v = (op + hi + lo + (cl * 3)) / 6;
            result.add(v);
        }
        return result;
    }

    /**
     * DMA(总价，
     * 换手 / SUM(换手, 10))
     *
     * @param ZONGJIA
     * @param HUANSHOU
     * @return
     */
    private List<Double> getLIANGQUANJUXIAN(final List<Double> ZONGJIA, List<Double> HUANSHOU) {
        // Each bar's weight is its turnover over the 10-bar SUM of turnover, and DMA then smooths
        // ZONGJIA with those weights.
        final List<Double> sum = SUM(HUANSHOU, 10);
        List<Double> weights = new ArrayList<>();
        for (int i = 0; i < sum.size(); i++) {
            final double sumValue = sum.get(i).doubleValue();

            final double huanshou = HUANSHOU.get(i).doubleValue();
            // Example: turnover 2 with a sum of 20 gives weight 0.1. A zero sum makes the weight
            // infinite or NaN under double division.
            final double weight = huanshou / sumValue;
            weights.add(weight);
        }
        return DMA(ZONGJIA, weights);
    }


    /**
     * 量价:堤<罨*0.78
     *
     * @param LIANGQUANJUXIAN
     * @return
     */
    private List<Integer> getLIANGJIAPANDI(final List<Double> CLOSE, final List<Double> LIANGQUANJUXIAN) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < CLOSE.size(); i++) {
            final double close = CLOSE.get(i).doubleValue();

            final double liangquanjuxian = LIANGQUANJUXIAN.get(i).doubleValue();
            // Example: close 7.5 against 10 gives -0.25, below -0.22, so the bar gets 1. A NaN
            // deviation compares false and gives 0.
            final double deviation = (close - liangquanjuxian) / liangquanjuxian;
            if (deviation < -0.22) result.add(1);
            else result.add(0);
        }
        return result;
    }

    /**
     * 速跌:=REF(高,10)/堤>1.382;
     *
     * @param HIGH
     * @param CLOSE0
     * @return
     */
    private List<Integer> getSUDIE(final List<Double> HIGH, final List<Double> CLOSE0) {
        List<Integer> result = new ArrayList<>();
        // REF of highs by 10 bars is compared with each close. The loop runs over the REF list's
        // size.
        final List<Double> ref = REF(HIGH, 10.0);


        for (int i = 0; i < ref.size(); i++) {
            final double close = CLOSE0.get(i).doubleValue();
            // Example: a high of 14 ten bars back over a close of 10 is 1.4. That exceeds 1.382,
            // so the bar gets 1.
            if (ref.get(i) / close > 1.382) {
                result.add(1);
            } else result.add(0);
        }
        return result;
    }

    /**
     * 急跌:=REF(堤,3)/低>1.15
     *
     * @param CLOSE0
     * @param LOW
     * @return
     */
    private List<Integer> getJIDIE(List<Double> CLOSE0, List<Double> LOW) {
        List<Integer> result = new ArrayList<>();
        List<Double> ref = REF(CLOSE0, 3.0);

        for (int i = 0; i < CLOSE0.size(); i++) {
            final double low = LOW.get(i).doubleValue();
            // Example: a close of 12 three bars back over today's low of 10 is 1.2. That exceeds
            // 1.15, so the bar gets 1.
            if (ref.get(i) / low > 1.15) result.add(1);
            else result.add(0);
        }
        return result;

    }

    /**
     * 市场弱状:=速跌>0 AND 急跌>0 AND 异张>0;
     *
     * @param SUDIE
     * @param JIDIE
     * @param YIZHANG
     * @return
     */
    private List<Integer> getSHICHANGRUOZHUANG(List<Integer> SUDIE, List<Integer> JIDIE, List<Integer> YIZHANG) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i < SUDIE.size(); i++) {
            final Integer sudie = SUDIE.get(i);

            final Integer jidie = JIDIE.get(i);

            final Integer yizhang = YIZHANG.get(i);

            // All three flags must be positive on the same bar for a 1.
            if (sudie > 0 && jidie > 0 && yizhang > 0) {

                result.add(1);
            } else result.add(0);
        }
        return result;
    }

    /**
     * 异动:=高>低*1.051 OR 高>低+REF(堤,1)*0.05;
     *
     * @param HIGH
     * @param LOW
     * @param CLOSE0
     * @return
     */
    private List<Integer> getYIDONG(List<Double> HIGH, List<Double> LOW, List<Double> CLOSE0) {
        List<Integer> result = new ArrayList<>();

        final List<Double> ref = REF(CLOSE0, 1.0);

        for (int i = 0; i < HIGH.size(); i++) {
            final double high = HIGH.get(i).doubleValue();

            final double low = LOW.get(i).doubleValue();

            final double refClose = ref.get(i).doubleValue();

            // Either a range of more than 5.1% of the low, or a range of more than 5% of the
            // previous close, flags the bar. For example, low 10 and high 10.6 pass the first
            // test, since 10.6 > 10.51.
            if (high > low * 1.051 || high > low + refClose * 0.05) result.add(1);
            else
                result.add(0);
        }
        return result;
    }

    /**
     * 专注条件:=(堤-MA(堤,34))/MA(堤,34)<-0.23 OR 堤/MA(堤,60)<0.74;
     *
     * @param CLOSE0
     * @return
     */
    private List<Double> getZHUANZHUTIAOJIAN(final List<Double> CLOSE0) {
        List<Double> result = new ArrayList<>();
        final List<Double> ma34 = MA(CLOSE0, 34.0);
        final List<Double> ma60 = MA(CLOSE0, 60.0);

        for (int i = 0; i < CLOSE0.size(); i++) {
            final double close = CLOSE0.get(i).doubleValue();
            final double ma34Value = ma34.get(i).doubleValue();
            final double ma60Value = ma60.get(i).doubleValue();

            // Only the 34-bar MA is checked for NaN. If the 60-bar MA alone is NaN, close/NaN <
            // 0.74 is false and the result rests on the 34-bar test.
            if (Double.isNaN(ma34Value)) {
                result.add(Double.NaN);
            } else {
                final double deviation = (close - ma34Value) / ma34Value;
                // Example: close 7.5 with MA34 10 gives -0.25, which passes. Close 9 with MA34 10
                // and MA60 12.5 gives a ratio of 0.72, which also passes.
                if (deviation < -0.23 || close / ma60Value < 0.74) {
                    result.add(1d);
                }
                else
                    result.add(0d);
            }
        }

        return result;
    }

    /**
     * 专注判定:=(市场弱...
     * 状>0 OR 专注条件>0) AND 异动>0;
     *
     * @param SHICHANGRUOZHUANG
     * @param ZHUANZHUTIAOJIAN
     * @param YIDONG
     * @return
     */
    private List<Integer> getZHUANZHUPANDI(List<Integer> SHICHANGRUOZHUANG, List<Double> ZHUANZHUTIAOJIAN, List<Integer> YIDONG) {
        List<Integer> result = new ArrayList<>();

        for (int i = 0; i < SHICHANGRUOZHUANG.size(); i++) {
            final Integer shichangruozhuang = SHICHANGRUOZHUANG.get(i);

            final double zhuanzhutiaojian = ZHUANZHUTIAOJIAN.get(i).doubleValue();

            final Integer yidong = YIDONG.get(i);
            // A NaN in ZHUANZHUTIAOJIAN fails the > 0 test, so that bar can only pass through
            // SHICHANGRUOZHUANG.
            if ((shichangruozhuang > 0 || zhuanzhutiaojian > 0) && yidong > 0) {
                result.add(1);
            } else
                result.add(0);
        }
        return result;
    }

    /**
     * 风筝...量价判定 OR 专注判定;
     * 量价判定:=量价<0...
     * 专注判定:=(市场弱状...
     *
     * @param LIANGJIAPANDI
     * @param ZHUANZHUPANDI
     * @return
     */
    private List<Double> getFENGZHU(final List<Integer> LIANGJIAPANDI, List<Integer> ZHUANZHUPANDI) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < LIANGJIAPANDI.size(); i++) {
            final Integer liangjiapandi = LIANGJIAPANDI.get(i);
            final double zhuanzhupandi = ZHUANZHUPANDI.get(i).doubleValue();
            // The two inputs are Integer flags; the second is widened to double but compared the
            // same way.
            if (liangjiapandi > 0 || zhuanzhupandi > 0) {
                result.add(1d);
            } else
                result.add(0d);
        }
        return result;
    }

    /**
     * (MA(总价,2)+MA(总价,4)+MA(总价,8)+MA(总价,16))/4
     *
     * @param ZONGJIA
     * @return
     */
    private List<Double> getDUOKONGXIAN(final List<Double> ZONGJIA) {
        final List<Double> ma2 = MA(ZONGJIA, 2.0);
        final List<Double> ma4 = MA(ZONGJIA, 4.0);
        final List<Double> ma8 = MA(ZONGJIA, 8.0);
        final List<Double> ma16 = MA(ZONGJIA, 16.0);
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < ZONGJIA.size(); i++) {
            final double ma2Value = ma2.get(i).doubleValue();
            final double ma4Value = ma4.get(i).doubleValue();
            final double ma8Value = ma8.get(i).doubleValue();
            final double ma16Value = ma16.get(i).doubleValue();
            // Plain average of the four MAs. Any NaN among them makes that bar NaN.
            final double v = (ma2Value + ma4Value + ma8Value + ma16Value) / 4;
            result.add(v);
        }
        return result;
    }

    /**
     * 长维:=((多空线-LLV(多空线,120))/(HHV(多空线,120)-LLV(多空线,120)))*10
     *
     * @param DUOKONGXIAN
     * @return
     */
    private List<Double> getCHANGWEI(List<Double> DUOKONGXIAN) {
        // Positions the line within its 120-bar low-high range, scaled to 0..10. Example: value
        // 15, low 10 and high 20 give (5/10)*10 = 5.
        final List<Double> LLV = LLV(DUOKONGXIAN, 120.0);
        final List<Double> HHV = HHV(DUOKONGXIAN, 120.0);
        final List<Double> minusLow = OP.minus(DUOKONGXIAN, LLV);
        final List<Double> minusHigh = OP.minus(HHV, LLV);


        return OP.multiply(OP.division2(minusLow, minusHigh), 10d);
    }

    /**
     * 金长:=3*SMA(长维,25,1)
     * -2*SMA(SMA(长维,25,1),22,1);
     *
     * @param SMA1
     * @param SMA2
     * @return
     */
    private List<Double> getJCHANG(final List<Double> SMA1, final List<Double> SMA2) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < SMA1.size(); i++) {
            final double v1 = SMA1.get(i).doubleValue();
            final double v2 = SMA2.get(i).doubleValue();
            // Example: SMA1 6 and SMA2 5 give 18 - 10 = 8. When SMA1 runs ahead of SMA2 the result
            // can exceed 10 or go below 0, which the next two steps clamp.
            final double v = v1 * 3 - v2 * 2;
            result.add(v);
        }
        return result;
    }

    /**
     * 金长a:IF(金长>10,10,金长)
     *
     * @param JCHANG
     * @return
     */
    private List<Double> getJCHANGA(List<Double> JCHANG) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < JCHANG.size(); i++) {
            final double value = JCHANG.get(i).doubleValue();
            // Caps at 10. NaN fails > 10 and is kept as NaN.
            if (value > 10) result.add(10d);
            else result.add(value);
        }
        return result;
    }

    /**
     * 金长b(IF(金长a<0,0,金长a))
     *
     * @param JCHANGA
     * @return
     */
    private List<Double> getJCHANGB(List<Double> JCHANGA) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < JCHANGA.size(); i++) {
            final double value = JCHANGA.get(i).doubleValue();
            // Floors at 0. NaN fails < 0 and is kept as NaN.
            if (value < 0) result.add(0d);
            else result.add(value);
        }
        return result;
    }

    /**
     * 黔心:IF(金长b>=REF(金长b,1),1,0)
     *
     * @param JCHANGB
     * @return
     */
    private List<Double> getQIANXIN(List<Double> JCHANGB) {
        List<Double> result = new ArrayList<>();
        final List<Double> ref = REF(JCHANGB, 1.0);
        for (int i = 0; i < JCHANGB.size(); i++) {
            final double v1 = JCHANGB.get(i).doubleValue();

            // Only the current value is checked for NaN. A NaN previous value makes v1 >= v2 false
            // and gives 0, not NaN.
            if (Double.isNaN(v1)) {
                result.add(Double.NaN);
            } else {
                final double v2 = ref.get(i).doubleValue();
                // Equal values count as 1, so a flat stretch keeps QIANXIN at 1.
                if (v1 >= v2) result.add(1d);
                else
                    result.add(0d);
            }

        }
        return result;
    }

    /**
     * 短维:=((多空线-LLV(多空线,15))/(HHV(多空线,15)-LLV(多空线,15)))*10
     *
     * @param DUOKONGXIAN
     * @return
     */

    private List<Double> getDUANWEI(List<Double> DUOKONGXIAN) {
        // Same scaling as getCHANGWEI over a 15-bar range. For example, value 12, low 10 and high
        // 14 give 5.
        final List<Double> LLV = LLV(DUOKONGXIAN, 15.0);
        final List<Double> HHV = HHV(DUOKONGXIAN, 15.0);
        final List<Double> minusLow = OP.minus(DUOKONGXIAN, LLV);
        final List<Double> minusHigh = OP.minus(HHV, LLV);
        return OP.multiply(OP.division2(minusLow, minusHigh), 10d);
    }

    /**
     * 金短:=3*SMA(短维,3,1)
     * -2*SMA(SMA(短维,3,1),3,1);
     *
     * @param SMA1
     * @param SMA2
     * @return
     */
    private List<Double> getJDUAN(List<Double> SMA1, List<Double> SMA2) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < SMA1.size(); i++) {
            final double v1 = SMA1.get(i).doubleValue();
            final double v2 = SMA2.get(i).doubleValue();
            // Same 3*SMA - 2*SMA form as getJCHANG, on the short-window smoothings.
            final double v = v1 * 3 - v2 * 2;
            result.add(v);
        }
        return result;
    }

    /**
     * 金短a:IF(金短>10,10,金短)
     * @param JDUAN
     * @return
     */
    private List<Double> getJDUANA(List<Double> JDUAN) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < JDUAN.size(); i++) {
            final double value = JDUAN.get(i).doubleValue();
            // Caps at 10, keeping NaN, as in getJCHANGA.
            if (value > 10) result.add(10d);
            else result.add(value);
        }
        return result;
    }

    /**
     * 金短b:IF(金短a<0,0,金短a)
     * @param JDUANA
     * @return
     */
    private List<Double> getJDUANB(List<Double> JDUANA) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < JDUANA.size(); i++) {
            final double value = JDUANA.get(i).doubleValue();
            // Floors at 0, keeping NaN, as in getJCHANGB.
            if (value < 0) result.add(0d);
            else result.add(value);
        }
        return result;
    }

    /**
     * 求牛:CROSS(均短b,REF(均短b,1)) AND SMA(短维,3,1)<8
     * @param JUNJDUANB
     * @param SMA3
     * @return List<Double>
     */
    private List<Double> getQIUNIU(List<Double> JUNJDUANB, List<Double> SMA3) {
        List<Double> result = new ArrayList<>();
        // Crosses JUNJDUANB over its own one-bar REF, then requires SMA3 below 8 on the same bar.
        final List<Double> REF = REF(JUNJDUANB, 1.0);

        final List<Double> CROSS = CROSS(JUNJDUANB, REF);

        for (int i = 0; i < CROSS.size(); i++) {
            final double cross = CROSS.get(i).doubleValue();

            final double sma3 = SMA3.get(i).doubleValue();

            // NaN in either the cross or SMA3 yields NaN. Otherwise the bar is 1 only for a
            // positive cross with SMA3 < 8.
            if (Double.isNaN(cross) || Double.isNaN(sma3)) result.add(Double.NaN);
            else if (cross > 0 && sma3 < 8) result.add(1d);
            else
                result.add(0d);
        }

        return result;
    }

    /**
     * 扶远:IF(均短b>=REF(均短b,1),1,0)
     * @param JUNJDUANB
     * @return List<Double>
     */
    private List<Double> getFUYUAN(List<Double> JUNJDUANB) {
        List<Double> result = new ArrayList<>();
        final List<Double> REF = REF(JUNJDUANB, 1.0);
        for (int i = 0; i < JUNJDUANB.size(); i++) {
            final double value = JUNJDUANB.get(i).doubleValue();

            final double refValue = REF.get(i).doubleValue();
            // Unlike getQIANXIN, a NaN previous value here gives NaN rather than 0.
            if (Double.isNaN(value) || Double.isNaN(refValue)) result.add(Double.NaN);
            else if (value >= refValue) result.add(1d);
            else
                result.add(0d);
        }
        return result;
    }

    /**
     * 押子:CROSS(均短b,下兵) AND REF(均短b,1)<均短b
     * @param JUNJDUANB
     * @param XIABING
     * @return List<Double>
     */
    private List<Double> getYAZI(final List<Double> JUNJDUANB, List<Double> XIABING) {
        List<Double> result = new ArrayList<>();
        // Needs a positive CROSS of JUNJDUANB over XIABING and a strict rise from the previous
        // bar. A NaN in any of the three inputs makes the bar NaN.
        final List<Double> CROSS = CROSS(JUNJDUANB, XIABING);
        final List<Double> REF = REF(JUNJDUANB, 1.0);
        for (int i = 0; i < JUNJDUANB.size(); i++) {
            final double cross = CROSS.get(i).doubleValue();

            final double ref = REF.get(i).doubleValue();

            final double junjduanb = JUNJDUANB.get(i).doubleValue();

            if (Double.isNaN(cross) || Double.isNaN(ref) || Double.isNaN(junjduanb)) result.add(Double.NaN);
            else if (cross > 0 && junjduanb > ref) result.add(1d);
            else
                result.add(0d);
        }
        return result;
    }

    /**
     * 专注:=10-SMA((堤-MA(堤,N))/MA(堤,N),2,1)*10
     * @param CLOSE0
     * @param N
     * @return List<Double>
     */
    private List<Double> getZHUANZHU(final List<Double> CLOSE0, int N) {
        List<Double> result = new ArrayList<>();
        // Deviation of close from its N-bar MA, smoothed by SMA(…,2,1) and mapped to 10 - s*10.
        final List<Double> ma = MA(CLOSE0, N);
        List<Double> deviations = new ArrayList<>();
        for (int i = 0; i < CLOSE0.size(); i++) {
            final double close0 = CLOSE0.get(i).doubleValue();
            final double ma1 = ma.get(i).doubleValue();
            final double deviation = (close0 - ma1) / ma1;
            deviations.add(deviation);
        }
        final List<Double> SMA = SMA(deviations, 2, 1);
        for (int i = 0; i < SMA.size(); i++) {
            // Example: close 9 with MA 10 gives a deviation of -0.1. If the smoothed value is also
            // -0.1, the result is 10 + 1 = 11.
            final double value = 10 - SMA.get(i).doubleValue() * 10;
            result.add(value);
        }
        return result;
    }

    /**
     * 云 --> ZHUANZHU13
     * 睿 --> ZHUANZHU16
     * 才 --> ZHUANZHU21
     * 云:专注13<i
     * 睿:专注16<i
     * 才:专注21<i
     * @param ZHUANZHU
     * @param i
     * @return List<Double>
     */
    private List<Double> getYUNRUICAI(final List<Double> ZHUANZHU, int i) {
        List<Double> result = new ArrayList<>();
        for (int j = 0; j < ZHUANZHU.size(); j++) {
            final double value = ZHUANZHU.get(j).doubleValue();
            if (Double.isNaN(value)) result.add(Double.NaN);
            else {
                // With i = 10, value < 10 holds exactly when the smoothed deviation in getZHUANZHU
                // is positive. A value of 9.5 gives 1 and 10.5 gives 0.
                if (value < i) result.add(1d);
                else result.add(0d);
            }
        }
        return result;
    }

    /**
     * 详云:云=1 AND 专注13<REF(专注13,1)
     * @param YUN
     * @param ZHUANZHU13
     * @return List<Double>
     */
    private List<Double> getXIANGYUN(final List<Double> YUN, List<Double> ZHUANZHU13) {
        List<Double> result = new ArrayList<>();

        final List<Double> REF = REF(ZHUANZHU13, 1.0);
        for (int i = 0; i < YUN.size(); i++) {
            final double yun = YUN.get(i).doubleValue();

            final double zhuanazhu13 = ZHUANZHU13.get(i).doubleValue();

            final double ref = REF.get(i).doubleValue();

            // yun is compared with exactly 1, and the series must fall below its previous bar. A
            // NaN anywhere gives NaN.
            if (Double.isNaN(yun) || Double.isNaN(zhuanazhu13) || Double.isNaN(ref)) result.add(Double.NaN);
            else if (yun == 1 && zhuanazhu13 < ref) result.add(1d);
            else
                result.add(0d);
        }
        return result;
    }



    /**
     * 详睿:睿=1 AND 专注16<REF(专注16,1) AND 专注16<专注13
     * @param RUI
     * @param ZHUANZHU16
     * @param ZHUANZHU13
     * @return List<Double>
     */
    private List<Double> getXIANGRUI(final List<Double> RUI, final List<Double> ZHUANZHU16,
                                     final List<Double> ZHUANZHU13) {
        List<Double> result = new ArrayList<>();
        final List<Double> ref = REF(ZHUANZHU16, 1.0);
        for (int i = 0; i < RUI.size(); i++) {
            final double rui = RUI.get(i).doubleValue();

            final double zhuanazhu16 = ZHUANZHU16.get(i).doubleValue();

            final double zhuanzhu13 = ZHUANZHU13.get(i).doubleValue();

            final double ref1 = ref.get(i).doubleValue();

            if (Double.isNaN(rui) || Double.isNaN(zhuanazhu16) || Double.isNaN(zhuanzhu13) || Double.isNaN(ref1))
                result.add(Double.NaN);
            else if (rui == 1 && zhuanazhu16 < ref1 && zhuanazhu16 < zhuanzhu13) result.add(1d);
            else
                result.add(0d);
        }
        return result;

    }

    /**
     * 蔡云:专注21<REF(专注21,1) AND 蔡=1 AND 专注21<专注16
     * @param ZHUANZHU21
     * @param CAI
     * @param ZHUANZHU16
     * @return List<Double>
     */
    private List<Double> getCAIYUN(final List<Double> ZHUANZHU21, final List<Double> CAI,
                                   final List<Double> ZHUANZHU16) {
        List<Double> result = new ArrayList<>();
        final List<Double> ref = REF(ZHUANZHU21, 1.0);
        for (int i = 0; i < ZHUANZHU21.size(); i++) {
            final double zhuanzhu21 = ZHUANZHU21.get(i).doubleValue();
            final double ref1 = ref.get(i).doubleValue();

            final double cai = CAI.get(i).doubleValue();

            final double zhuanzhu16 = ZHUANZHU16.get(i).doubleValue();

            if (Double.isNaN(cai) || Double.isNaN(zhuanzhu21) || Double.isNaN(ref1) || Double.isNaN(zhuanzhu16))
                result.add(Double.NaN);
            else if (zhuanzhu21 < ref1 && cai == 1 && zhuanzhu21 < zhuanzhu16) result.add(1d);
            else
                result.add(0d);
        }
        return result;
    }

    /**
     * VAR200,VAR300,VAR400,CAOPAN,A1,
     */
    private List<Double> getVAR200(final List<Double> CLOSE, List<Double> LOW, List<Double> HIGH) {
        // Close positioned in its 12-bar low-high range on a 0..100 scale. Example: close 11, low
        // 10 and high 15 give (1/5)*100 = 20.
        final List<Double> LLV = LLV(LOW, 12.0);
        final List<Double> HHV = HHV(HIGH, 12.0);
        final List<Double> minusLow = OP.minus(CLOSE, LLV);
        final List<Double> minusHigh = OP.minus(HHV, LLV);
        return OP.multiply(OP.division2(minusLow, minusHigh), 100d);
    }

    private List<Double> getVAR300(List<Double> VAR200) {
        List<Double> result = new ArrayList<>();
        final List<Double> sma1 = SMA(VAR200, 3, 1);
        final List<Double> sma = SMA(sma1, 3, 1);
        for (int i = 0; i < VAR200.size(); i++) {
            final double smaValue = sma.get(i).doubleValue();
            // Each doubly smoothed value is divided by the fixed divisor. For example, 57.14 gives
            // about 2.0, which passes the < 2.1 test in getA1.
            final double value = smaValue / 28.56999969482422;
            result.add(value);
        }
        return result;
    }

    private List<Double> getCAOPAN(List<Double> VAR300, List<Double> EMA) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < VAR300.size(); i++) {
            final double var300 = VAR300.get(i).doubleValue();
            final double ema = EMA.get(i).doubleValue();
            // Example: VAR300 2 and its EMA 1.5 give 6 - 3 = 3. The line moves ahead of VAR300
            // when VAR300 turns.
            final double v = 3 * var300 - 2 * ema;
            result.add(v);
        }
        return result;
    }

    private List<Integer> getA1(final List<Double> CAOPAN,
                                final List<Double> VAR300,
                                final List<Double> CLOSE,
                                final List<Double> OPEN) {
        List<Integer> result = new ArrayList<>();
        final List<Double> CROSS = CROSS(CAOPAN, VAR300);
        for (int i = 0; i < CAOPAN.size(); i++) {
            final double cross = CROSS.get(i).doubleValue();

            final double var300 = VAR300.get(i).doubleValue();

            final double close = CLOSE.get(i).doubleValue();

            final double open = OPEN.get(i).doubleValue();


            // Three tests on the same bar give a 1: CAOPAN crossing VAR300, VAR300 below 2.1, and
            // a close above the open. A NaN fails every comparison, so here it gives 0 rather than
            // NaN.
            if (cross > 0 && var300 < 2.1 && close > open) result.add(1);
            else
                result.add(0);
        }
        return result;
    }

    /**
     * 异张:=COST>堤*1.25;
     * @param AMOUNT
     * @param VOL
     * @param CLOSE0
     * @param fvolume
     * @return List<Integer>
     */
    private List<Integer> getYIZHANG(List<Double> AMOUNT, List<Double> VOL, List<Double> CLOSE0, double fvolume) {
        List<Integer> result = new ArrayList<>();
        final List<Double> cost = COST(AMOUNT, VOL, fvolume);
        for (int i = 0; i < cost.size(); i++) {
            final double costValue = cost.get(i).doubleValue();
            // Example: close 10 gives a threshold of 12.5, so a COST value of 13 flags the bar.
            // The loop runs over the COST list's size.
            final double threshold = CLOSE0.get(i).doubleValue() * 1.25d;
            if (costValue > threshold) result.add(1);
            else result.add(0);
        }
        return result;
    }
    /**
     * 下兵:=EMA((1-WINNER(堤)),13)*10
     * @param CLOSE0
     * @param OPEN
     * @param HIGH
     * @param LOW
     * @param CLOSE
     * @param VOLUME10
     * @param fvolume
     * @return List<Double>
     */
    private List<Double> getXIABING(List<Double> CLOSE0,
                                    List<Double> OPEN,
                                    List<Double> HIGH,
                                    List<Double> LOW,
                                    List<Double> CLOSE,
                                    List<Double> VOLUME10,
                                    double fvolume) {
        List<Double> result = new ArrayList<>();
        // WINNER is given CLOSE0 and fvolume. Each value w becomes 1 - w before the 13-period EMA.
        final List<Double> winner = WINNER(CLOSE0, fvolume);
        List<Double> losers = new ArrayList<>();
        for (int i = 0; i < winner.size(); i++) {
            final double winnerValue = winner.get(i).doubleValue();
            final double loserValue = 1d - winnerValue;
            losers.add(loserValue);
        }
        final List<Double> ema = EMA(losers, 13);
        for (int i = 0; i < ema.size(); i++) {
            final double emaValue = ema.get(i).doubleValue();
            // Example: w = 0.3 gives 0.7. If the EMA settles at 0.7, the stored value is 7.
            final double value = emaValue * 10d;
            result.add(value);
        }
        return result;
    }

    /**
     * BAXIA:=蔡=1 AND CROSS(专注21,均短b)
     * @param CAI
     * @param ZHUANZHU21
     * @param JUNJDUANB
     * @return List<Integer>
     */
    private List<Integer> getBAXIA(List<Double> CAI, List<Double> ZHUANZHU21, List<Double> JUNJDUANB) {
        List<Integer> result = new ArrayList<>();
        final List<Double> cross = CROSS(ZHUANZHU21, JUNJDUANB);
        for (int i = 0; i < CAI.size(); i++) {

            final double cai = CAI.get(i).doubleValue();
            final double crossvalue = cross.get(i).doubleValue();
            // Both values are tested for exactly 1. A NaN in CAI or in the cross fails the
            // equality and gives 0.
            if (cai == 1d && crossvalue == 1d) result.add(1);
            else result.add(0);
        }
        return result;
    }

    @Override
    public int getPosition() {
        // Returns the inherited INDICATOR_POSITION_SECOND constant as this indicator's position.
        return INDICATOR_POSITION_SECOND;
    }
}
