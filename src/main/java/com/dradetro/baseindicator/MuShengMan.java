/*
 * Derives flag and line series for a stock from its bars and from indexCloses, an index series
 * inherited from BaseIndicator. compute clears every output list, then builds range positions,
 * RSI-style ratios, band tests and stock-versus-index comparisons with the MA, LLV, HHV, SMA, EMA,
 * REF, CROSS and OP list helpers. Results are appended with addAll. Some outputs feed later steps,
 * so B1A must be filled before B2A, and genshengu before boo220.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 157, index = 110)
public class MuShengMan extends BaseIndicator {

	public List<Double> hsjb = new ArrayList<>(); // 黑色尖币
	public List<Double> hsjbValue = new ArrayList<>();
	public List<Double> maichuA = new ArrayList<>();
	public List<Double> jiaweixian = new ArrayList<>();
	public List<Double> VTDTJ = new ArrayList<>();
	public List<Double> ZOUSHI = new ArrayList<>();
	public List<Double> B1A = new ArrayList<>();
	public List<Double> B2A = new ArrayList<>();
	public List<Double> genshengu = new ArrayList<>();
	public List<Double> difengsheng = new ArrayList<>();
	public List<Double> DXQC = new ArrayList<>();
	public List<Double> DXCT = new ArrayList<>();
	public List<Double> GGQYDP = new ArrayList<>();
	public List<Double> DPR = new ArrayList<>();
	public List<Double> GGRYDP = new ArrayList<>();
	public List<Double> CGDZ = new ArrayList<>();
	public List<Double> XDJC = new ArrayList<>();
	public List<Double> PZJD = new ArrayList<>();
	public List<Double> KBHQ = new ArrayList<>();

	public MuShengMan(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.mu_sheng_man);
	}

	@Override
	public void compute() {
		// Clearing matters because every output is filled with addAll, so a second compute would
		// otherwise append after the first run.
		hsjb.clear();
		hsjbValue.clear();
		jiaweixian.clear();
		maichuA.clear();
		VTDTJ.clear();
		B1A.clear();
		B2A.clear();
		genshengu.clear();
		difengsheng.clear();
		DXQC.clear();
		DXCT.clear();
		GGQYDP.clear();
		DPR.clear();
		GGRYDP.clear();
		CGDZ.clear();
		XDJC.clear();
		PZJD.clear();
		KBHQ.clear();
		ZOUSHI.clear();
		// L is a 1-bar average of lows, while H and C average highs and closes over 2 bars.
		// Several ranges below use these instead of the raw bars.
		List<Double> L = MA(lows, 1.0);
		List<Double> H = MA(highs, 2.0);
		List<Double> C = MA(closes, 2.0);

		// Position of C within the 9-bar range of H and L, times 100, followed by three passes of
		// SMA with arguments 3 and 1.
		List<Double> RSV1 = OP.multiply(OP.division2(OP.minus(C, LLV(L, 9.0)),
				OP.minus(HHV(H, 9.0), LLV(L, 9.0))), 100.0);
		List<Double> K1 = SMA(RSV1, 3, 1);
		List<Double> D1 = SMA(K1, 3, 1);
		List<Double> KETLDJC = SMA(D1, 3, 1);

		List<Double> RSV2 = OP.multiply(OP.division(OP.minus(HHV(H, 9.0), C),
				OP.minus(HHV(H, 9.0), LLV(L, 9.0))), 100.0);

		List<Double> YTQS1 = REF(C, 1.0);
		List<Double> VAR3 = OP.multiply(OP.division2(
				SMA(MAX(OP.minus(C, YTQS1), 0.0), 13, 1),
				SMA(ABS(OP.minus(C, YTQS1)), 13, 1)), 100.0);
		// VAR9 ends up as the percentage by which the 3-bar average of index closes sits above its
		// 10-bar average.
		List<Double> VAR4 = OP.multiply(MA(this.indexCloses, 3.0), 100.0);
		List<Double> VAR5 = MA(this.indexCloses, 10.0);
		List<Double> VAR9 = OP.get(OP.division2(VAR4, VAR5),
				100.0, OP.WHICH.MINUS);
		// 限制在 -10 到 10 之间
		List<Double> VAR9Capped = IF(OP.gt(VAR9, 10.0), 10.0, VAR9);
		List<Double> VAR9Clamped = IF(OP.lt(VAR9Capped, -10.0), -10.0, VAR9Capped);
		List<Double> VAR7 = REF(VAR9, 1.0);

		// Percentage change of C against its previous value. VAR13 measures the change in
		// indexCloses but divides by the current index close.
		List<Double> VAR12 = OP.division2(OP.multiply(
				OP.minus(C, REF(C, 1.0)), 100.0), REF(C, 1.0));
		List<Double> VAR13 = OP
				.division2(OP.multiply(
						OP.minus(this.indexCloses, REF(this.indexCloses, 1.0)),
						100.0), this.indexCloses);
		List<Double> VAR14 = MA(VAR12, 3.0);
		List<Double> VAR15 = MA(VAR13, 3.0);

		// V00 = (3*close + L + open + high)/6.
		List<Double> V00 = OP.division(
				OP.get(OP.WHICH.PLUS, OP.multiply(closes, 3.0), L, opens, highs), 6.0);

		// The weights run from 20 down to 2 on the current value and the 18 prior V00 values, plus
		// weight 1 on REF(V00, 20). 210 is the sum of 20 down to 1.
		List<Double> V30 = OP.sum(OP.multiply(V00, 20.0),
				OP.multiply(REF(V00, 1.0), 19.0), OP.multiply(REF(V00, 2.0), 18.0),
				OP.multiply(REF(V00, 3.0), 17.0), OP.multiply(REF(V00, 4.0), 16.0),
				OP.multiply(REF(V00, 5.0), 15.0), OP.multiply(REF(V00, 6.0), 14.0),
				OP.multiply(REF(V00, 7.0), 13.0), OP.multiply(REF(V00, 8.0), 12.0),
				OP.multiply(REF(V00, 9.0), 11.0), OP.multiply(REF(V00, 10.0), 10.0),
				OP.multiply(REF(V00, 11.0), 9.0), OP.multiply(REF(V00, 12.0), 8.0),
				OP.multiply(REF(V00, 13.0), 7.0), OP.multiply(REF(V00, 14.0), 6.0),
				OP.multiply(REF(V00, 15.0), 5.0), OP.multiply(REF(V00, 16.0), 4.0),
				OP.multiply(REF(V00, 17.0), 3.0), OP.multiply(REF(V00, 18.0), 2.0),
				REF(V00, 20.0));
		V30 = OP.division(V30, 210.0);
		List<Double> mMulShengBand1 = MA(V30, 12.0);
		List<Double> RSV0 = ABS(OP.minus(V30, mMulShengBand1));

		List<Double> V10 = REF(C, 1.0);
		// The threshold is 1.5% of the previous 2-bar close average, so 40.0 gives 0.6.
		List<Double> V14 = OP.multiply(V10, 0.015);
		List<Double> V20 = REF(this.indexCloses, 1.0);

		// boo30 holds where the 10-bar EMA rose on each of the last two bars, and boo31 is the
		// falling counterpart.
		List<Double> EMA1 = EMA(closes, 10);
		List<Double> boo30 = OP.and(OP.gt(EMA1, REF(EMA1, 1.0)),
				OP.gt(REF(EMA1, 1.0), REF(EMA1, 2.0)));

		List<Double> boo31 = OP.and(OP.lt(EMA(closes, 10), REF(EMA(closes, 10), 1.0)),
				OP.lt(REF(EMA(closes, 10), 1.0), REF(EMA(closes, 10), 2.0)));
		List<Double> V50 = MA(closes, 26.0);
		// The bands sit at the 26-bar close average plus and minus twice the 26-bar deviation of
		// C.
		List<Double> V53 = OP.sum(V50, OP.multiply(2.0, STD(C, 26)));
		List<Double> V54 = OP.minus(V50, OP.multiply(2.0, STD(C, 26)));
		List<Double> V56 = OP.and(boo30, OP.lt(L, V54));
		List<Double> V60 = IF(V56, 1.0, 0.0);
		V56 = OP.and(OP.multiply(new List[] { boo31, L }), OP.gt(H, V53));
		V60 = IF(V56, 2.0, V60);
		// V60 is 1 or 2, and 2 wins when both tests hold, so V58 ends as 80, 0 or 45. Later, V58 >
		// 45 means V60 was 1 and V58 < 45 means it was 2.
		List<Double> V57 = IF(OP.eq(V60, 1.0), 80.0, 45.0);
		List<Double> V58 = IF(OP.eq(V60, 2.0), 0.0, V57);

		List<Double> YTQS = REF(closes, 1.0);
		List<Double> RSV = OP.multiply(OP.division2(
				SMA(MAX(OP.minus(closes, YTQS), 0.0), 6, 1),
				SMA(ABS(OP.minus(closes, YTQS)), 6, 1)), 100.0);
		// Bars where CROSS(80.0, RSV) holds get 1.5, and all others get 0.
		List<Double> JL = IF(CROSS(80.0, RSV), 1.5, 0.0);
		maichuA.addAll(JL);

		List<Double> V1 = OP.multiply(
				OP.division(new List[] { OP.minus(closes, MA(closes, 6.0)),
						MA(closes, 6.0) }), 100.0);
		List<Double> V2 = OP.multiply(
				OP.division(new List[] { OP.minus(closes, MA(closes, 24.0)),
						MA(closes, 24.0) }), 100.0);
		List<Double> V3 = OP.multiply(
				OP.division(new List[] { OP.minus(closes, MA(closes, 32.0)),
						MA(closes, 32.0) }), 100.0);
		List<Double> V4 = OP.sum(V1, V2, V3);
		// NN averages the percentage gaps of the close from its 6-, 24- and 32-bar averages, so
		// gaps of 3, 9 and 15 give 9.
		List<Double> NN = OP.division(V4, 3.0);
		List<Double> V5 = OP.gt(NN, 9.0);
		List<Double> V6 = OP.lt(NN, REF(NN, 1.0));
		List<Double> V7 = FILTER(V6, 5);
		List<Double> VTA = OP.get(V5, V7, OP.WHICH.AND);
		List<Double> V8 = OP.gt(NN, 20.0);
		List<Double> V9 = FILTER(V6, 5);
		List<Double> VTB = OP.get(V8, V9, OP.WHICH.AND);
		List<Double> VB1 = HHV(V8, 10.0);
		List<Double> V10A = OP.division(OP.sum(REF(highs, 1.0), REF(lows, 1.0)), 2.0);
		List<Double> MID11 = MA(closes, 20.0);
		List<Double> V11 = OP.sum(MID11, OP.multiply(STD(closes, 20), 2.0));
		List<Double> boo100 = CROSS(V10A, V11);
		List<Double> VTC = OP.get(VB1, boo100, OP.WHICH.AND);

		hsjb.addAll(OP
				.and(VB1, FILTER(V6, 6),
						CROSS(MA(closes, 5.0), MA(closes, 2.0))));
		// NN shifted up by 6, with one value per bar whatever the hsjb flag is.
		hsjbValue.addAll(OP.get(NN, 6.0, OP.WHICH.PLUS));
		VTDTJ.addAll(OP.and(VTA, VTB, VTC));

		List<Double> V100 = LLV(lows, 10.0);
		List<Double> V101 = HHV(highs, 25.0);
		// Position of the close between the 10-bar low and the 25-bar high, times 4, so it lies in
		// 0..4 when low ≤ close ≤ high. It is smoothed by a 4-bar EMA and tested for crossing 0.3.
		List<Double> boo103 = CROSS(
				EMA(OP.multiply(OP.division(new List[] { OP.minus(closes, V100),
						OP.minus(V101, V100) }), 4.0), 4), 0.3);
		jiaweixian.addAll(boo103);

		// MS1 is the close's distance below the 21-bar high as a percent of the range, minus 10.
		// MS2 is its distance above the 21-bar low.
		List<Double> MS1 = OP.get(OP.multiply(
				OP.division2(
						OP.minus(HHV(highs, 21.0), closes),
						OP.minus(HHV(highs, 21.0), LLV(lows, 21.0))), 100.0), 10.0, OP.WHICH.MINUS);
		List<Double> MS2 = OP.multiply(
				OP.division2(
						OP.minus(closes, LLV(lows, 21.0)),
						OP.minus(HHV(highs, 21.0), LLV(lows, 21.0))), 100.0);
		List<Double> MS3 = SMA(MS2, 13, 8);
		List<Double> boo125 = SMA(MS1, 21, 8);
		List<Double> boo126 = CEILING(SMA(MS3, 13, 8));

		// Flags bars where CEILING of the twice-smoothed MS2 exceeds SMA(MS1, 21, 8) by more than
		// 85.
		ZOUSHI.addAll(OP.gt(OP.minus(boo126, boo125), 85.0));

		List<Double> B1 = OP.division(OP.sum(OP.multiply(2.0, closes), highs, lows), 4.0);
		List<Double> B2 = LLV(lows, 34.0);
		List<Double> B3 = HHV(highs, 34.0);
		// Position of (2*close + high + low)/4 within the 34-bar range, as a percent, smoothed by
		// an 8-bar EMA.
		B1A.addAll(EMA(OP.multiply(OP.division(new List[] { OP.minus(B1, B2), OP.minus(B3, B2) }) , 100.0), 8));
		B2A.addAll(EMA(B1A, 5));

		genshengu.addAll(SMA(RSV2, 3, 1));
		// RSI-style ratio on C over 5 bars: the SMA of gains over the SMA of absolute changes,
		// times 100.
		difengsheng
				.addAll(OP.multiply(
						OP.division2(SMA(MAX(OP.minus(C, YTQS1), 0.0), 5, 1),
								SMA(ABS(OP.minus(C, YTQS1)), 5, 1)), 100.0));
		List<Double> boo220 = SMA(genshengu, 3, 1);
		// DXQC also fires on any bar where V60 was 1, even without the cross, and DXCT does the
		// same for V60 equal to 2.
		List<Double> boo217 = OP.get(CROSS(difengsheng, boo220),
				OP.gt(V58, 45.0), OP.WHICH.OR);
		DXQC.addAll(boo217);

		List<Double> boo215 = OP.get(CROSS(KETLDJC, difengsheng),
				OP.lt(V58, 45.0), OP.WHICH.OR);
		DXCT.addAll(boo215);

		GGQYDP.addAll(OP.gt(VAR14, VAR15));
		DPR.addAll(OP.gt(VAR7, VAR9Clamped));
		GGRYDP.addAll(OP.gt_eq(VAR15, VAR14));

		// CGDZ needs V30 above its 12-bar average by more than V14 and no CROSS(75.0, VAR3) on
		// that bar. XDJC mirrors it below the average, using the CROSS(difengsheng, 20.0) test
		// instead.
		CGDZ.addAll(OP.and(OP.gt(V30, mMulShengBand1), OP.gt(RSV0, V14),
				NOT(CROSS(75.0, VAR3))));

		XDJC.addAll(OP.and(OP.lt(V30, mMulShengBand1), OP.gt(RSV0, V14),
				NOT(CROSS(difengsheng, 20.0))));
		PZJD.addAll(OP.lt_eq(RSV0, V14));
		// Flags index gains above 3.5% over the previous index close, so a move from 100 to 103.6
		// gives 0.036 and fires.
		KBHQ.addAll(OP.gt(OP.division(OP.minus(this.indexCloses, V20), V20), 0.035));
	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_SECOND;
	}
}
