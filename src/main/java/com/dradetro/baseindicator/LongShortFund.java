/*
 * Computes three series with one entry per close, and compute clears them before each run. For
 * each period in P it takes an EMA of the close, fits a least-squares line over 8-bar windows, and
 * combines the five forecasts into one value that is smoothed into AA. Dkzj is built from AA.
 * Fmark and Fcolor classify each bar by comparing AA's direction with that of BB, a forecast of a
 * weighted price. LSFEMA and LSFFORCAST write into lists the caller supplies and sizes.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(gnid = 993, hwid = 119, index = 105)
public class LongShortFund extends BaseIndicator {

	public List<Double> Dkzj = new ArrayList<>();
	public List<Double> Fcolor = new ArrayList<>();
	public List<Double> Fmark = new ArrayList<>();

	public LongShortFund(Context mContext) {
		super(mContext);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.long_short_fund);
	}

	/**
	 * Only entries 1 to 5 (periods 3, 5, 8, 13 and 21) are read by compute, and entry 0 is
	 * skipped.
	 */
	public int[] P = { 0, 3, 5, 8, 13, 21 };

	@Override
	public void compute() {
		Dkzj.clear();
		Fcolor.clear();
		Fmark.clear();
		boolean[][] cond = new boolean[10][];
		boolean[][] deriveBoo = new boolean[9][];

		// 定义内部变量
		double[][] t = new double[6][];
		// Slot 0 of t stays null because the period loop below also starts at 1.
		for (int i = 1; i <= 5; i++) {
			t[i] = new double[closes.size()];
		}
		List<Double> AA = new ArrayList<>();
		List<Double> BB = new ArrayList<>();
		List<Double> CC = new ArrayList<>();
		List<Double> DD = new ArrayList<>();
		List<Double> tmpDRAWNUM = new ArrayList<>();
		// The work lists are filled with zeros first because LSFEMA and LSFFORCAST write through
		// set, which needs each index to exist already.
		for (int idx = 0; idx < closes.size(); idx++) {
			AA.add(0.0);
			BB.add(0.0);
			CC.add(0.0);
			DD.add(0.0);
		}
		// 内部变量计算
		int n, m;
		// DD is reused for every period. With at least 8 bars LSFFORCAST overwrites each of its
		// indexes, and with fewer it leaves DD at its zeros.
		for (n = 1; n <= 5; n++) {
			LSFEMA(CC, closes, P[n]);
			LSFFORCAST(DD, CC, 8);
			for (m = 0; m <= closes.size() - 1; m++) {
				t[n][m] = DD.get(m);
			}
		}
		// Adds the four shorter forecasts and subtracts four times the 21-period one, so the
		// result is 0 when all five agree.
		for (m = 0; m <= closes.size() - 1; m++) {
			tmpDRAWNUM.add(t[1][m] + t[2][m] + t[3][m] + t[4][m]
					- t[5][m] * 4);
		}
		LSFEMA(AA, tmpDRAWNUM, 2);
		// Bar 0 has no predecessor and gets 0. Each later bar adds the absolute values of AA at
		// that bar and at the one before.
		Dkzj.add(0.0);
		for (n = 1; n <= closes.size() - 1; n++) {
			Dkzj.add(Math.abs(AA.get(n))
					+ Math.abs(AA.get(n - 1)));
		}
		tmpDRAWNUM.clear();
		// Puts 3/7 of the weight on the close, 2/7 on the open and 1/7 each on the high and the
		// low.
		for (n = 0; n <= closes.size() - 1; n++) {
			tmpDRAWNUM.add((+(closes.get(n) * 3)
							+ opens.get(n) * 2 + highs.get(n) + lows
							.get(n)) / 7);
		}
		LSFEMA(CC, tmpDRAWNUM, 16);
		LSFFORCAST(BB, CC, 8);
		for (int index = 7; index <= 9; index++) {
			cond[index] = new boolean[closes.size()];
		}
		for (int index = 1; index <= 4; index++) {
			deriveBoo[index] = new boolean[closes.size()];
		}
		// Starts at 1 because each test compares with the previous bar. Index 0 keeps Java's
		// default false in every array, so bar 0 falls through to the final else.
		for (n = 1; n <= closes.size() - 1; n++) {
			cond[7][n] = BB.get(n) >= BB.get(n - 1);
			deriveBoo[1][n] = AA.get(n) >= AA.get(n - 1);
			deriveBoo[2][n] = AA.get(n) < AA.get(n - 1);
			deriveBoo[3][n] = deriveBoo[2][n] & cond[7][n];
			cond[8][n] = AA.get(n) > AA.get(n - 1);
			cond[9][n] = BB.get(n) < BB.get(n - 1);
			deriveBoo[4][n] = cond[8][n] & cond[9][n];
		}
		// Branch order decides the result. AA falling while BB is flat or rising gives mark 0,
		// color 1. AA falling while BB also falls reaches the fourth branch and gives mark 1,
		// color 2.
		for (m = 0; m <= closes.size() - 1; m++) {
			if (deriveBoo[3][m]) {
				Fmark.add(0.0);
				Fcolor.add(1.0);
			} else if (deriveBoo[4][m]) {
				Fmark.add(0.0);
				Fcolor.add(2.0);
			} else if (deriveBoo[1][m]) {
				Fmark.add(1.0);
				Fcolor.add(1.0);
			} else if (deriveBoo[2][m]) {
				Fmark.add(1.0);
				Fcolor.add(2.0);
			} else {
				Fmark.add(0.0);
				Fcolor.add(0.0);
			}
		}
	}

	/**
	 * Recursive EMA weighting the new value by 2/(len+1) and seeded with S[0]. For len 2 each
	 * value is (2*S[i] + EA[i-1])/3. EA and S must hold at least closes.size() entries.
	 */
	public void LSFEMA(List<Double> EA, List<Double> S, int len) {
		EA.set(0, S.get(0));
		for (int i = 1; i <= closes.size() - 1; i++) {
			EA.set(i, (S.get(i) * 2 + (len - 1) * EA.get(i - 1))
					/ (len + 1));
		}
	}

	/**
	 * Fits a line over each window of len values with x = 0..len-1 and stores the fitted value at
	 * the window's last x into S[n-1]. For len 8, avex is 3.5 and L_xx is 140 - 8*12.25 = 42.
	 * Entries 0 to len-2 stay 0.
	 */
	public void LSFFORCAST(List<Double> S, List<Double> X, int len) {
		List<Double> x = new ArrayList<>();
		List<Double> y = new ArrayList<>();
		x.clear();
		y.clear();

		// 定义内部变量
		double avex, avey, L_xy, L_xx;
		int i, j, n;
		// With fewer bars than len, S is returned untouched.
		if (closes.size() < len) return;

		// 内部变量计算
		for (j = 0; j < len; j++) {
			x.add(0.0);
			y.add(0.0);
		}
		avex = 0;
		avey = 0;
		L_xx = 0;
		for (i = 0; i <= len - 1; i++) {
			S.set(i, 0.0);
			x.set(i, 1.0 * i);
			avex = avex + i;
			L_xx = L_xx + i * i;
		}
		avex = avex / len;
		L_xx = L_xx - len * avex * avex;
		for (n = len; n <= closes.size(); n++) {
			for (i = 0; i <= len - 1; i++) {
				y.set(i, X.get(n - len + i));
			}
			avey = 0;
			for (i = 0; i <= len - 1; i++) {
				avey = avey + y.get(i);
			}
			avey = avey / len;
			L_xy = 0;
			for (i = 0; i <= len - 1; i++) {
				L_xy = L_xy + x.get(i) * y.get(i);
			}
			L_xy = L_xy - len * avex * avey;
			double b = L_xy / L_xx;
			double a = avey - b * avex;
			S.set(n - 1, b * (len - 1) + a);
		}
	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_SECOND;
	}
}
