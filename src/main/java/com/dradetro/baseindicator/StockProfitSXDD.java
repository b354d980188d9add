/*
 * Computes a main-chart indicator from the inherited bar series (highs, lows, closes, dates) and
 * publishes each result as a public list field. compute() replaces those fields on every run, so
 * callers should read them only after it returns. The work runs in fixed stages. Swing tops and
 * bottoms feed the arrow and circle signals. Rolling extremes over 5, 11, 23 and 47 bars feed the
 * trend lines, and their one- and two-bar-back copies feed the private TTT and BARC helpers. A
 * smoothed price-position oscillator closes the pass. The static N and ZQ settings are read during
 * compute() and shared by all instances.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 上证底底赚
 */
@Indicator(index = 129)
public class StockProfitSXDD extends BaseIndicator {

    /**
     * N sets the swing window: with N = 7, extremes are taken over 2*7+1 = 15 and 2*7 = 14 bars,
     * and flags are pushed back N+1 = 8 bars. ZQ selects the pattern summed into UT and DT: 1 for
     * the 11-bar, 2 for the 23-bar and 3 for the 47-bar pattern; any other value makes both sums
     * zero. Both are static, so a change affects every instance at its next compute().
     */
    public static int N = 7, ZQ = 2;

    /**** 底底赚 *********/
    public List<Double> HHD = new ArrayList<>();
    /**
     * S1 to S4 form a chain: each level is the rising edge of a BACKSET applied to the level
     * before it, so S2 depends on S1, S3 on S2 and S4 on S3.
     */
    public List<Double> S1 = new ArrayList<>();//短线买阴
    public List<Double> S2 = new ArrayList<>();
    public List<Double> S3 = new ArrayList<>();//中线买阴
    public List<Double> S4 = new ArrayList<>();//长线买阴
    /**
     * U1 to U4 chain the same way as S1 to S4, but they are driven by the BB arrows instead of TS.
     */
    public List<Double> U1 = new ArrayList<>();//短线卖阳
    public List<Double> U2 = new ArrayList<>();
    public List<Double> U3 = new ArrayList<>();//中线卖阳
    public List<Double> U4 = new ArrayList<>();//长线卖阴

    /**** 高低线 *********/
    public List<Double> DUANGAO = new ArrayList<>();//短高
    public List<Double> DUANDI = new ArrayList<>();//短低
    public List<Double> ZHONGGAO = new ArrayList<>();//中高
    public List<Double> ZHONGDI = new ArrayList<>();//中低
    public List<Double> CHANGGAO = new ArrayList<>();//长高
    public List<Double> CHANGDI = new ArrayList<>();//长低
    public List<Double> ZHUGAO = new ArrayList<>();//主高
    public List<Double> ZHUDI = new ArrayList<>();//主低

    /**
     * Each of these lines is drawn from an anchor bar chosen in the pattern stage of compute()
     * through to the last bar.
     */
    public List<Double> ZHONGGUI1 = new ArrayList<>();//中轨
    public List<Double> ZHONGGUI2 = new ArrayList<>();//中轨
    public List<Double> ZHONGGUI3 = new ArrayList<>();//中轨

    /**** 形态 *********/
    public List<Double> QSX = new ArrayList<>();//趋势线    1
    public List<Double> DDZC = new ArrayList<>();//等底支撑    2
    public List<Double> CSZ = new ArrayList<>();//超魂穿
    public List<Double> CZS = new ArrayList<>();//超阴变

    /**** 三胡椒 *********/
    public List<Double> SANHU = new ArrayList<>();//三胡椒

    /**** 23三度 *********/
    public List<Double> TTT23 = new ArrayList<>();
    public List<Double> BARC23 = new ArrayList<>();
    public List<Double> REFH23 = new ArrayList<>();

    /**** 5短三度 *********/
    public List<Double> TTT5 = new ArrayList<>();
    public List<Double> PD5 = new ArrayList<>();//判断
    public List<Double> BARC5 = new ArrayList<>();
    public List<Double> REFH5 = new ArrayList<>();

    /**** 11中三度 *********/
    public List<Double> TTT11 = new ArrayList<>();
    public List<Double> BARC11 = new ArrayList<>();
    public List<Double> REFH11 = new ArrayList<>();

    /**** 47主三度 *********/
    public List<Double> TTT47 = new ArrayList<>();
    public List<Double> BARC47 = new ArrayList<>();
    public List<Double> REFH47 = new ArrayList<>();

    /**** 231三度 *********/
    public List<Double> TTT231 = new ArrayList<>();
    public List<Double> BARC231 = new ArrayList<>();
    public List<Double> REFL23 = new ArrayList<>();

    /**** 51短三度 *********/
    public List<Double> TTT51 = new ArrayList<>();
    public List<Double> BARC51 = new ArrayList<>();
    public List<Double> REFL5 = new ArrayList<>();

    /**** 111中三度 *********/
    public List<Double> TTT111 = new ArrayList<>();
    public List<Double> BARC111 = new ArrayList<>();
    public List<Double> REFL11 = new ArrayList<>();

    /**** 471主三度 *********/
    public List<Double> TTT471 = new ArrayList<>();
    public List<Double> BARC471 = new ArrayList<>();
    public List<Double> REFL47 = new ArrayList<>();

    /**** 上下突破 *********/
    public List<Double> UT = new ArrayList<>();
    public List<Double> DT = new ArrayList<>();

    /**** 高低线 3用 *********/
    public List<Double> CHANGG = new ArrayList<>();
    public List<Double> CHANG1 = new ArrayList<>();
    public List<Double> CHANG2 = new ArrayList<>();
    public List<Double> DUANG = new ArrayList<>();
    public List<Double> DUANG1 = new ArrayList<>();

    public StockProfitSXDD(Context mContext) {
        super(mContext);
    }

    @Override
    public String getName() {
        // The label comes from an Android string resource, so it follows the device locale.
        return mContext.getString(R.string.stock_profit_sxdd);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    /**
     * Reads highs, lows, closes and dates from the base class. They must have one entry per bar
     * and matching lengths, because the helper loops index them in lockstep and getVAR3 parses
     * every date.
     */
    @Override
    public void compute() {
        /**** 底底赚 *********/
        List<Double> RHHV7 = REF(highs, N);
        List<Double> HV15 = HHV(highs, 2 * N + 1);
        // RHHV7 is the high 7 bars back and HV15 is the highest high of the last 15 bars. TOP1
        // therefore marks a bar whose high 7 bars ago tops a window holding 7 bars on each side of
        // it.
        List<Double> TOP1 = OP.get(RHHV7, HV15, OP.WHICH.EQ);
        // FILTER thins repeated flags within N bars, and BACKSET carries each flag back N+1 = 8
        // bars toward the peak itself. SZHHH filters the result once more.
        List<Double> SZHH = BACKSET(FILTER(TOP1, N), N + 1);//SZHH : TOP : 顶
        List<Double> SZHHH = FILTER(SZHH, N);

        List<Double> RLLV7 = REF(lows, N);
        List<Double> LV15 = LLV(lows, 2 * N + 1);
        // Mirrors the top detection on lows: a flag is set where the low 7 bars back equals the
        // 15-bar lowest low.
        List<Double> BOTTOM = OP.get(RLLV7, LV15, OP.WHICH.EQ);
        List<Double> SZDDD = BACKSET(FILTER(BOTTOM, N), N + 1);
        List<Double> SZDDDD = FILTER(SZDDD, N);

        // ZS is the midpoint of the 14-bar range as of the previous bar, so the current bar is
        // excluded. BAR is the current (high+low)/2. Example: a prior 14-bar low of 8 and high of
        // 12 give ZS = 10.
        List<Double> REFLL14 = REF(LLV(lows, 2 * N), 1.0);
        List<Double> REFHH14 = REF(HHV(highs, 2 * N), 1.0);
        List<Double> HHLL = OP.get(REFLL14, REFHH14, OP.WHICH.PLUS);
        List<Double> ZS = OP.get(HHLL, 2.0, OP.WHICH.DIVISION);
        List<Double> BAR = OP.get(OP.get(highs, lows, OP.WHICH.PLUS), 2.0, OP.WHICH.DIVISION);
        // H1 is the filtered top flag padded with the first and last bar, so every search window
        // below has a boundary on both ends.
        List<Double> H1 = getH1(SZHHH, SZDDDD, ZS, BAR, closes);//顶底顶底CVC

        // On a bar flagged as both top and bottom, L22 keeps it when ZS >= BAR and H22 keeps it
        // when ZS < BAR. Such a bar therefore lands in exactly one of the two lists.
        List<Double> L21 = NOT(OP.get(SZHHH, OP.get(ZS, BAR, OP.WHICH.LT), OP.WHICH.AND));
        List<Double> L22 = OP.get(SZDDDD, L21, OP.WHICH.AND);
        List<Double> H22 = OP.get(SZHHH, NOT(OP.get(SZDDDD, OP.get(ZS, BAR, OP.WHICH.GT_EQUAL), OP.WHICH.AND)), OP.WHICH.AND);

        // COV91 is the distance back to the H1 before this bar, plus one, and serves as the
        // variable window for COUNT and LLVBARS. Example: if the prior bar was 4 bars past an H1,
        // the window is 5.
        List<Double> COV91 = OP.get(REF(BARSLASTNEW(H1), 1.0), 1.0, OP.WHICH.PLUS);
        List<Double> COS521 = COUNT(L22, COV91);
        List<Double> CONLL = OP.get(COS521, 0.0, OP.WHICH.GT);
        // COA231 keeps an H1 bar only when at least one L22 bottom lies inside its window back to
        // the previous H1.
        List<Double> COA231 = OP.get(H1, CONLL, OP.WHICH.AND);
        // Non-bottom bars get 10000.0 so that LLVBARS finds the distance to the lowest L22 bottom
        // in the window. This holds only while lows stay below that placeholder.
        List<Double> CBA21 = LLVBARS(IF(L22, lows, 10000.0), COV91);
        // CII21 stretches each qualifying H1 back to that lowest bottom. The two rising-edge steps
        // that follow reduce each stretch to the edge flag BB.
        List<Double> CII21 = BACKSET(COA231, CBA21);
        List<Double> CB21 = BACKSET(OP.get(CII21, REF(CII21, 1.0), OP.WHICH.GT), 2.0);
        List<Double> BB = OP.get(CB21, REF(CB21, 1.0), OP.WHICH.GT);//底底赚 下箭头
        // TS211 plays the role of H1 for the top search: a BB arrow, the last bar, or the bar
        // where BARSCOUNT yields 1. Each top window is therefore bounded by bottom arrows.
        List<Double> TS211 = OP.get(OP.get(BB, ISLASTBAR(BB), OP.WHICH.OR), OP.get(BARSCOUNT(closes.size()), 1.0, OP.WHICH.EQ), OP.WHICH.OR);
        List<Double> COV911 = OP.get(REF(BARSLASTNEW(TS211), 1.0), 1.0, OP.WHICH.PLUS);
        List<Double> COS522 = COUNT(H22, COV911);
        List<Double> CONLL2 = OP.get(COS522, 0.0, OP.WHICH.GT);
        List<Double> COA232 = OP.get(TS211, CONLL2, OP.WHICH.AND);
        // Non-top bars get 0.0 so that HHVBARS picks the highest H22 top in the window, as long as
        // highs are positive.
        List<Double> CBA22 = HHVBARS(IF(H22, highs, 0.0), COV911);
        List<Double> CII22 = BACKSET(COA232, CBA22);
        List<Double> CB22 = BACKSET(OP.get(CII22, REF(CII22, 1.0), OP.WHICH.GT), 2.0);
        List<Double> TS = OP.get(CB22, REF(CB22, 1.0), OP.WHICH.GT);//上箭头
        // CV7 spreads the last-bar flag back over BARSLASTNEW(TS)+1 bars, reaching the latest TS,
        // and S1 is its rising edge. CX7 and U1 do the same for the latest BB.
        List<Double> CV7 = BACKSET(ISLASTBAR(highs), OP.get(BARSLASTNEW(TS), 1.0, OP.WHICH.PLUS));

        HHD = getHHD(highs, lows);
        S1 = OP.get(CV7, REF(CV7, 1.0), OP.WHICH.GT);//短线买阴(圆圈)
        List<Double> CX7 = BACKSET(ISLASTBAR(highs), OP.get(BARSLASTNEW(BB), 1.0, OP.WHICH.PLUS));
        U1 = OP.get(CX7, REF(CX7, 1.0), OP.WHICH.GT);//短线卖阳(圆圈)

        // Each next level uses a window of bars-since-signal (as of the previous bar) plus 2,
        // BACKSETs the previous level with it, and then takes the rising edge.
        List<Double> N2 = OP.get(REF(BARSLASTNEW(TS), 1.0), 2.0, OP.WHICH.PLUS);
        List<Double> CBAV7 = BACKSET(S1, N2);
        S2 = OP.get(CBAV7, REF(CBAV7, 1.0), OP.WHICH.GT);//短线买阴  潜在圆圈
        List<Double> CBAX7 = BACKSET(U1, OP.get(REF(BARSLASTNEW(BB), 1.0), 2.0, OP.WHICH.PLUS));
        U2 = OP.get(CBAX7, REF(CBAX7, 1.0), OP.WHICH.GT);
        List<Double> CBAX77 = BACKSET(U2, OP.get(REF(BARSLASTNEW(BB), 1.0), 2.0, OP.WHICH.PLUS));
        U3 = OP.get(CBAX77, REF(CBAX77, 1.0), OP.WHICH.GT);//中线卖阳
        List<Double> CBAX777 = BACKSET(U3, OP.get(REF(BARSLASTNEW(BB), 1.0), 2.0, OP.WHICH.PLUS));
        U4 = OP.get(CBAX777, REF(CBAX777, 1.0), OP.WHICH.GT);//长线卖阴
        List<Double> CBAV77 = BACKSET(S2, OP.get(REF(BARSLASTNEW(TS), 1.0), 2.0, OP.WHICH.PLUS));
        S3 = OP.get(CBAV77, REF(CBAV77, 1.0), OP.WHICH.GT);//中线买阴
        List<Double> CBAV777 = BACKSET(S3, OP.get(REF(BARSLASTNEW(TS), 1.0), 2.0, OP.WHICH.PLUS));
        S4 = OP.get(CBAV777, REF(CBAV777, 1.0), OP.WHICH.GT);//长线买阴

        /**** 高低线 *********/
        //短线高低线
        DUANGAO = DRAWLINEGSLR(OP.get(highs, HHV(highs, 5.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 5.0), OP.WHICH.LT_EQUAL), lows, 0);
        // Each GAO/DI pair passes DRAWLINEGSLR the same two conditions in swapped order. One is a
        // high reaching its n-bar high, paired with highs; the other is a low reaching its n-bar
        // low, paired with lows. The four pairs differ only in n = 5, 11, 23 and 47.
        DUANDI = DRAWLINEGSLR(OP.get(lows, LLV(lows, 5.0), OP.WHICH.LT_EQUAL), lows, OP.get(highs, HHV(highs, 5.0), OP.WHICH.GT_EQUAL), highs, 0);
        //中线高低线
        ZHONGGAO = DRAWLINEGSLR(OP.get(highs, HHV(highs, 11.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 11.0), OP.WHICH.LT_EQUAL), lows, 0);
        ZHONGDI = DRAWLINEGSLR(OP.get(lows, LLV(lows, 11.0), OP.WHICH.LT_EQUAL), lows, OP.get(highs, HHV(highs, 11.0), OP.WHICH.GT_EQUAL), highs, 0);
        //长线高低线
        CHANGGAO = DRAWLINEGSLR(OP.get(highs, HHV(highs, 23.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 23.0), OP.WHICH.LT_EQUAL), lows, 0);
        CHANGDI = DRAWLINEGSLR(OP.get(lows, LLV(lows, 23.0), OP.WHICH.LT_EQUAL), lows, OP.get(highs, HHV(highs, 23.0), OP.WHICH.GT_EQUAL), highs, 0);
        //主线高低线
        ZHUGAO = DRAWLINEGSLR(OP.get(highs, HHV(highs, 47.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 47.0), OP.WHICH.LT_EQUAL), lows, 0);
        ZHUDI = DRAWLINEGSLR(OP.get(lows, LLV(lows, 47.0), OP.WHICH.LT_EQUAL), lows, OP.get(highs, HHV(highs, 47.0), OP.WHICH.GT_EQUAL), highs, 0);

        /**** 百分比线 *********5(暗蓝色)/11(深蓝色)/23(浅蓝色)/47(黄色)*/
        List<Double> DLINEGSLRZ = DRAWLINEGSLR(OP.get(highs, HHV(highs, 47.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 47.0), OP.WHICH.LT_EQUAL), lows, 5);
        CHANGG = DRAWLINEGSLR(OP.get(highs, HHV(highs, 23.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 23.0), OP.WHICH.LT_EQUAL), lows, 5);
        List<Double> DRAWLINE = DRAWLINEGSLR(OP.get(highs, HHV(highs, 11.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 11.0), OP.WHICH.LT_EQUAL), lows, 5);
        DUANG = DRAWLINEGSLR(OP.get(highs, HHV(highs, 5.0), OP.WHICH.GT_EQUAL), highs, OP.get(lows, LLV(lows, 5.0), OP.WHICH.LT_EQUAL), lows, 5);
        DUANG1 = REFDATA(DUANG, 1.0);//暗蓝色
        List<Double> ZHONGG1 = REFDATA(DRAWLINE, 1.0);//深蓝色
        CHANG1 = REFDATA(CHANGG, 1.0);//浅蓝色
        List<Double> ZHUG1 = REFDATA(DLINEGSLRZ, 1.0);//黄色
        List<Double> ZHONGG2 = REFDATA(DRAWLINE, 2.0);
        CHANG2 = REFDATA(CHANGG, 2.0);
        List<Double> ZHUG2 = REFDATA(DLINEGSLRZ, 2.0);

        // These rolling highest highs and lowest lows are both published and passed into the BARC
        // helpers.
        REFH5 = HHV(highs, 5.0);
        REFH11 = HHV(highs, 11.0);
        REFH23 = HHV(highs, 23.0);
        REFH47 = HHV(highs, 47.0);

        List<Double> CONC5 = OP.get(highs, HHV(highs, 5.0), OP.WHICH.EQ);
        List<Double> CONC55 = OP.get(lows, LLV(lows, 5.0), OP.WHICH.EQ);
        // PD5 flags a bar whose high equals its 5-bar high and whose low equals its 5-bar low at
        // the same time, so its range covers the previous four bars.
        PD5 = OP.get(CONC5, CONC55, OP.WHICH.AND);//计算5周期上下高

        BARC23 = getBARC23(CHANGG, CHANG1, highs, CHANG2, REFH23);
        TTT47 = getTTT47(DLINEGSLRZ, ZHUG1, ZHUG2);
        TTT23 = getTTT23(CHANGG, CHANG1, CHANG2);
        List<Double> TTTA11 = getTTTa11(DRAWLINE, ZHONGG1, ZHONGG2);
        // Each term multiplies a pattern by a 0/1 factor taken from ZQ, so only the selected
        // period survives the sum. With ZQ = 2 the factors are 0, 1 and 0, and UT equals TTT23.
        UT = OP.get(OP.WHICH.PLUS, OP.get(ZQ == 3 ? 1.0 : 0.0, TTT47, OP.WHICH.MULTIPLY), OP.get(ZQ == 2 ? 1.0 : 0.0, TTT23, OP.WHICH.MULTIPLY), OP.get(ZQ == 1 ? 1.0 : 0.0, TTTA11, OP.WHICH.MULTIPLY));//根据周期选择对应的图形

        BARC5 = getBARC5(DUANG, DUANG1, REFH5, highs);
        TTT5 = getTTT5(DUANG, DUANG1);
        BARC11 = getBARC11(DRAWLINE, ZHONGG1, REFH11, highs);
        TTT11 = getTTT11(DRAWLINE, ZHONGG1);
        BARC47 = getBARC47(DLINEGSLRZ, ZHUG1, REFH47, highs);

        REFL5 = LLV(lows, 5.0);
        REFL11 = LLV(lows, 11.0);
        REFL23 = LLV(lows, 23.0);
        REFL47 = LLV(lows, 47.0);

        BARC231 = getBARC231(CHANGG, CHANG1, REFL23, lows);
        TTT231 = getTTT231(CHANGG, CHANG1, CHANG2);
        TTT471 = getTTT471(DLINEGSLRZ, ZHUG1, ZHUG2);
        List<Double> TTTA111 = getTTTb11(DRAWLINE, ZHONGG1, ZHONGG2);
        // Uses the same ZQ selection as UT. With ZQ = 2, DT equals TTT231.
        DT = OP.get(OP.WHICH.PLUS, OP.get(ZQ == 3 ? 1 : 0, TTT471, OP.WHICH.MULTIPLY), OP.get(ZQ == 2 ? 1.0 : 0.0, TTT231, OP.WHICH.MULTIPLY), OP.get(ZQ == 1 ? 1.0 : 0.0, TTTA111, OP.WHICH.MULTIPLY));

        BARC51 = getBARC51(DUANG, DUANG1, REFL5, lows);
        TTT51 = getTTT51(DUANG, DUANG1);
        BARC111 = getBARC111(DRAWLINE, ZHONGG1, REFL11, lows);
        TTT111 = getTTT111(DRAWLINE, ZHONGG1);
        BARC471 = getBARC471(DLINEGSLRZ, ZHUG1, REFL47, lows);

        /**** 形态 *********/
        List<Double> len = BARSCOUNTEX(closes);
        // len numbers the bars and up2 counts bars since the latest SZHH top. wz40 holds len only
        // on top bars, so wz42 carries the bar number of the latest top forward.
        List<Double> up2 = BARSLASTNEW(SZHH);
        List<Double> wz40 = IF(SZHH, len, 0.0);
        List<Double> wz41 = IF(up2, REF(highs, up2), highs);
        List<Double> wz42 = IF(up2, REF(wz40, up2), wz40);
        // up3 is the bar number of the latest top. up4 reads wz42 one bar before that top (up2+1
        // back) to get the top before it. QSX then runs through the highs at those two bars.
        double up3 = CONST(wz42);
        double up4 = CONST(REF(wz42, OP.get(up2, 1.0, OP.WHICH.PLUS)));
        List<Double> wz43 = IF(OP.get(len, up4, OP.WHICH.GT), 0.0, 1.0);
        QSX = DRAWLINEGSLR(OP.get(len, up4, OP.WHICH.EQ), highs, OP.get(len, up3, OP.WHICH.EQ), highs, 1);
        List<Double> wz44 = IF(SZDDD, len, 0.0);
        List<Double> down2 = BARSLASTNEW(SZDDD);
        // Repeats the top logic with SZDDD bottoms. down3 is the latest bottom's bar number, down4
        // is the earlier one's, and DDZC runs through the lows at those bars.
        List<Double> wz45 = IF(down2, REF(wz44, down2), wz44);
        double down3 = CONST(wz45);
        double down4 = CONST(REF(wz45, OP.get(down2, 1.0, OP.WHICH.PLUS)));
        DDZC = DRAWLINEGSLR(OP.get(len, down4, OP.WHICH.EQ), lows, OP.get(len, down3, OP.WHICH.EQ), lows, 2);
        // wz46 is the bar-by-bar average of QSX and DDZC, and wz47 is its last value. ZHONGGUI1
        // runs from bar wz52 along wz46 to the last bar, where it takes the constant wz47.
        List<Double> wz46 = OP.get(OP.get(QSX, DDZC, OP.WHICH.PLUS), 2.0, OP.WHICH.DIVISION);
        double wz47 = CONST(OP.get(OP.get(QSX, DDZC, OP.WHICH.PLUS), 2.0, OP.WHICH.DIVISION));
        double wz49 = down4 < up4 ? 1 : -1;
        double wz52 = IF(wz49, down4, up4);
        List<Double> wz54 = ISLASTBAR(highs);
        ZHONGGUI1 = DRAWLINEGSLR(OP.get(len, wz52, OP.WHICH.EQ), wz46, wz54, OP.toList(wz47,wz46.size()), 0);
        // ZHONGGUI2 and ZHONGGUI3 start at the latest and the earlier bottom bar respectively, and
        // both end at the last bar.
        ZHONGGUI2 = DRAWLINEGSLR(OP.get(len, down3, OP.WHICH.EQ), lows, wz54, REF(lows, down3 - 1), 0);
        ZHONGGUI3= DRAWLINEGSLR(OP.get(len, down4, OP.WHICH.EQ), lows, wz54, REF(lows, down4 - 1), 0);

        /**** 三胡椒 ********/
        List<Double> zhuGSH = getVAR2(closes, highs, lows);
        // quYue is 1 or 0 per bar and gates both oscillator lines by multiplication.
        List<Double> quYue = getVAR3(dates);
        List<Double> minLL = LLV(lows, 5.0);
        List<Double> maxHH = HHV(highs, 4.0);
        // scale places the weighted price within the range from the 5-bar low to the 4-bar high,
        // as a percentage. Example: VAR2 = 10, minLL = 8 and maxHH = 12 give (10-8)/(12-8)*100 =
        // 50, which EMA(4) then smooths.
        List<Double> num = OP.get(zhuGSH, minLL, OP.WHICH.MINUS);
        List<Double> denom = OP.get(maxHH, minLL, OP.WHICH.MINUS);
        List<Double> ratio = OP.get(num, denom, OP.WHICH.DIVISION);
        List<Double> scale = OP.get(ratio, 100.0, OP.WHICH.MULTIPLY);
        List<Double> smLifu = EMA(scale, 4);//三胡椒主力收集散户
        SANHU = OP.get(smLifu, quYue, OP.WHICH.MULTIPLY);
        // The slow line blends 0.667 of the previous SANHU with 0.333 of the current one before
        // EMA(2). Example: SANHU of 60 then 30 gives about 0.667*60 + 0.333*30 = 50.
        List<Double> refA2 = REF(SANHU, 1.0);
        List<Double> d67 = OP.get(0.667, refA2, OP.WHICH.MULTIPLY);
        List<Double> d13 = OP.get(0.333, SANHU, OP.WHICH.MULTIPLY);
        List<Double> add = OP.get(d67, d13, OP.WHICH.PLUS);
        List<Double> emaSmLifu = EMA(add, 2);//三胡椒一致看空散户
        List<Double> variable38 = OP.get(emaSmLifu, quYue, OP.WHICH.MULTIPLY);
        // CSZ flags where SANHU crosses above the slow line, and CZS flags the reverse.
        CSZ = CROSS(SANHU, variable38);
        CZS = CROSS(variable38, SANHU);

    }

    /**
     * 顶底顶底CVC
     */
    private List<Double> getH1(List<Double> sh, List<Double> szddd, List<Double> list, List<Double> open_close, List<Double> close) {
        // Keeps sh unless the same bar is a szddd bottom with list >= open_close. The result is
        // OR-ed with the bar where BARSCOUNT of close.size() is 1 and with the last bar of sh.
        // close is read only for its size.
        return OP.get(OP.get(OP.get(sh, NOT(OP.get(szddd, OP.get(list, open_close, OP.WHICH.GT_EQUAL), OP.WHICH.AND)), OP.WHICH.AND), OP.get(BARSCOUNT(close.size()), 1.0, OP.WHICH.EQ), OP.WHICH.OR), ISLASTBAR(sh), OP.WHICH.OR);
    }

    /**
     * H+(H-L)*0.3
     */
    private List<Double> getHHD(List<Double> highs, List<Double> lows) {
        // Loops over highs and reads lows at the same index, so lows must be at least as long as
        // highs. Example: high 10 and low 8 give about 10 + 2*0.3 = 10.6.
        List<Double> hhd = new ArrayList<>();
        for (int index = 0; index < highs.size(); index++) {
            double hh = highs.get(index) + (highs.get(index) - lows.get(index)) * 0.3f;
            hhd.add(hh);
        }
        return hhd;
    }

    /**
     * (C>高&&C>0&&C<低),BARSLAST,EQ
     */
    private List<Double> getTTTb11(List<Double> line, List<Double> gao2, List<Double> di2) {
        // Both sides count bars since their condition last held. line>0 holds on every positive
        // bar, so the result mostly tracks bars where the second condition holds now.
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiA = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            // All three lists are read at the same index, so gao2 and di2 must be at least as long
            // as line. The band test needs the line above gao2 and below di2 at once.
            double valA = (line.get(index) > gao2.get(index) && line.get(index) > 0 && line.get(index) < di2.get(index)) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> zhongTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(condiA), OP.WHICH.EQ);
        return zhongTtt;
    }

    /**
     * (C<中短高&&C>0&&C>中短低),BARSLAST,EQ
     */
    private List<Double> getTTTa11(List<Double> line, List<Double> gao4, List<Double> di4) {
        // The band test is inverted here: the line must sit below gao4 and above di4. The result
        // is 1 wherever the bars-since count for a positive line equals the bars-since count for
        // the band.
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiA = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao4.get(index) && line.get(index) > 0 && line.get(index) > di4.get(index)) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> dzTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(condiA), OP.WHICH.EQ);
        return dzTtt;
    }


    /**
     * Applies the same band test as getTTTb11 (above gao2, below di2) to the 47-bar line. The
     * result is the ZQ = 3 term of DT.
     */
    private List<Double> getTTT471(List<Double> line, List<Double> gao2, List<Double> di2) {
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiA = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao2.get(index) && line.get(index) > 0 && line.get(index) < di2.get(index)) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> dazTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(condiA), OP.WHICH.EQ);
        return dazTtt;
    }

    /**
     * condiA flags a positive line above its one-bar-back copy. COUNTTJ receives it together with
     * the new-low flag.
     */
    private List<Double> getBARC471(List<Double> line, List<Double> gao, List<Double> refL47, List<Double> lows) {
        List<Double> condiA = new ArrayList<>();
        // condiB holds where the current low equals the 47-bar low.
        List<Double> condiB = OP.get(refL47, lows, OP.WHICH.GT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> daBsrc = COUNTTJ(condiA, condiB);
        return daBsrc;
    }

    /**
     * Compares bars since the line was last positive with bars since it last rose above second,
     * giving 1 where the counts are equal.
     */
    private List<Double> getTTT111(List<Double> line, List<Double> second) {
        List<Double> condiA = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiB = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > second.get(index) && line.get(index) > 0) ? 1 : 0;
            condiB.add(valA);
        }
        List<Double> zhongTtt = OP.get(BARSLASTNEW(condiA), BARSLASTNEW(condiB), OP.WHICH.EQ);
        return zhongTtt;
    }

    /**
     * Same structure as getBARC471, using the 11-bar line and 11-bar low.
     */
    private List<Double> getBARC111(List<Double> line, List<Double> gao, List<Double> refL11, List<Double> lows) {
        List<Double> condiA = new ArrayList<>();
        // condiB holds where the current low is the 11-bar low.
        List<Double> condiB = OP.get(refL11, lows, OP.WHICH.GT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> zhongSrc = COUNTTJ(condiA, condiB);
        return zhongSrc;
    }

    /**
     * Same test as getTTT111, applied to the 5-bar line. Its result is published as TTT51 and is
     * not part of DT.
     */
    private List<Double> getTTT51(List<Double> line, List<Double> gao) {
        List<Double> condiA = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiB = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiB.add(valA);
        }
        List<Double> duanTtt = OP.get(BARSLASTNEW(condiA), BARSLASTNEW(condiB), OP.WHICH.EQ);
        return duanTtt;
    }

    /**
     * Same structure as getBARC111, using the 5-bar window.
     */
    private List<Double> getBARC51(List<Double> line, List<Double> gao, List<Double> refL5, List<Double> lows) {
        List<Double> canA = new ArrayList<>();
        // canB holds where the current low is the 5-bar low.
        List<Double> canB = OP.get(refL5, lows, OP.WHICH.GT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0) ? 1 : 0;
            canA.add(valA);
        }
        List<Double> duanSrc = COUNTTJ(canA, canB);
        return duanSrc;
    }

    /**
     * For the 23-bar line, conCg flags a positive line above gao and conCgg flags a low at or
     * below the 23-bar low. Both go to COUNTTJ.
     */
    private List<Double> getBARC231(List<Double> line, List<Double> gao, List<Double> refL23, List<Double> lows) {
        List<Double> conCg = new ArrayList<>();
        List<Double> conCgg = OP.get(refL23, lows, OP.WHICH.GT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0) ? 1 : 0;
            conCg.add(valA);
        }
        List<Double> xiaoSrc = COUNTTJ(conCg, conCgg);
        return xiaoSrc;
    }

    /**
     * Band test on the 23-bar line: above gao and below di. The result is the ZQ = 2 term of DT.
     */
    private List<Double> getTTT231(List<Double> line, List<Double> gao, List<Double> di) {
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> conCgg = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) > gao.get(index) && line.get(index) > 0 && line.get(index) < di.get(index)) ? 1 : 0;
            conCgg.add(valA);
        }
        List<Double> xiaozTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(conCgg), OP.WHICH.EQ);
        return xiaozTtt;
    }

    /**
     * Mirrors getBARC471 for highs: condiA needs a positive line below its one-bar-back copy.
     */
    private List<Double> getBARC47(List<Double> line, List<Double> gao, List<Double> refH47, List<Double> highs) {
        List<Double> condiA = new ArrayList<>();
        // condiB holds where the current high is the 47-bar high.
        List<Double> condiB = OP.get(refH47, highs, OP.WHICH.LT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> zhuSrc = COUNTTJ(condiA, condiB);
        return zhuSrc;
    }

    /**
     * Band test below zhuChGao and above zhuChDi. The result is the ZQ = 3 term of UT.
     */
    private List<Double> getTTT47(List<Double> line, List<Double> zhuChGao, List<Double> zhuChDi) {
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiA = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < zhuChGao.get(index) && line.get(index) > 0 && line.get(index) > zhuChDi.get(index)) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> zhuTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(condiA), OP.WHICH.EQ);
        return zhuTtt;
    }

    /**
     * Compares bars since the line was last positive with bars since it last sat below gao, giving
     * 1 where they are equal.
     */
    private List<Double> getTTT11(List<Double> line, List<Double> gao) {
        List<Double> condiA = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiB = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiB.add(valA);
        }
        List<Double> zhongTtt = OP.get(BARSLASTNEW(condiA), BARSLASTNEW(condiB), OP.WHICH.EQ);
        return zhongTtt;
    }

    /**
     * condiB marks a high at or above the 11-bar high, and condiA a positive line below its
     * one-bar-back copy. COUNTTJ combines the two.
     */
    private List<Double> getBARC11(List<Double> line, List<Double> gao, List<Double> refH11, List<Double> highs) {
        List<Double> condiA = new ArrayList<>();
        List<Double> condiB = OP.get(refH11, highs, OP.WHICH.LT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> zhongSrc = COUNTTJ(condiA, condiB);
        return zhongSrc;
    }

    /**
     * Same test as getTTT11, applied to the 5-bar line.
     */
    private List<Double> getTTT5(List<Double> line, List<Double> gao) {
        List<Double> condiA = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> condiB = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiB.add(valA);
        }
        List<Double> duanTtt = OP.get(BARSLASTNEW(condiA), BARSLASTNEW(condiB), OP.WHICH.EQ);
        return duanTtt;
    }

    /**
     * Same structure as getBARC11, using the 5-bar window.
     */
    private List<Double> getBARC5(List<Double> line, List<Double> gao, List<Double> refH5, List<Double> highs) {
        List<Double> condiA = new ArrayList<>();
        // condiB holds where the current high is the 5-bar high.
        List<Double> condiB = OP.get(refH5, highs, OP.WHICH.LT_EQUAL);
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < gao.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
        }
        List<Double> duanSrc = COUNTTJ(condiA, condiB);
        return duanSrc;
    }

    /**
     * condiB means the high is above the line two bars back and is the 23-bar high.
     */
    private List<Double> getBARC23(List<Double> line, List<Double> chang1, List<Double> highs, List<Double> chang2, List<Double> refH23) {
        // Unlike the other BARC helpers, condiB is built inside the loop because it checks two
        // things per bar. All five lists are read at the same index.
        List<Double> condiA = new ArrayList<>();
        List<Double> condiB = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < chang1.get(index) && line.get(index) > 0) ? 1 : 0;
            condiA.add(valA);
            double valB = (highs.get(index) > chang2.get(index) && refH23.get(index) <= highs.get(index)) ? 1 : 0;
            condiB.add(valB);
        }
        List<Double> changSrc = COUNTTJ(condiA, condiB);
        return changSrc;
    }

    /**
     * Band test below chanGao and above chGao on the 23-bar line. The result is the ZQ = 2 term of
     * UT, the default setting.
     */
    private List<Double> getTTT23(List<Double> line, List<Double> chanGao, List<Double> chGao) {
        List<Double> conCg = OP.get(line, 0.0, OP.WHICH.GT);
        List<Double> conGao = new ArrayList<>();
        for (int index = 0; index < line.size(); index++) {
            double valA = (line.get(index) < chanGao.get(index) && line.get(index) > 0 && line.get(index) > chGao.get(index)) ? 1 : 0;
            conGao.add(valA);
        }
        List<Double> changTtt = OP.get(BARSLASTNEW(conCg), BARSLASTNEW(conGao), OP.WHICH.EQ);
        return changTtt;
    }

    /**
     * Weighted price (2*close + high + low)/4. Example: close 10, high 12 and low 8 give
     * (20+12+8)/4 = 10.
     */
    private List<Double> getVAR2(List<Double> closes, List<Double> highs, List<Double> lows) {
        List<Double> v = new ArrayList<>();
        for (int index = 0; index < closes.size(); index++) {
            v.add((closes.get(index) * 2 + highs.get(index) + lows.get(index)) / (4));
        }
        return v;
    }

    /**
     * 年份>=2099且月份>2时为0，否则为1
     */
    private List<Double> getVAR3(List<String> dates) {
        // Each date needs at least seven characters, with digits for the year at positions 0-3 and
        // for the month at 5-6. A shorter string throws StringIndexOutOfBoundsException and
        // non-digits throw NumberFormatException; either aborts compute().
        List<Double> v3s = new ArrayList<>();
        for (int index = 0; index < dates.size(); index++) {
            String date = dates.get(index);
            int year = Integer.valueOf(date.substring(0, 4));
            int month = Integer.valueOf(date.substring(5, 7));
            if (year >= 2099 && month > 2) {
                v3s.add(0d);
            } else {
                v3s.add(1d);
            }
        }
        return v3s;
    }
}
