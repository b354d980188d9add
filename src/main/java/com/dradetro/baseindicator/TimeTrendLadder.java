/*
 * Computes recursive EMAs of the trend prices, each seeded with the first price. emaa uses weight
 * 2/14 (period 13), emam4 applies 2/56 to the 8-period EMA S2, and refb is emaa from one bar
 * earlier. The lists are cleared only after the null checks, so missing data leaves earlier
 * results in place.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

//趋势阶梯

@Indicator(hwid = 996, gnid = 996, index = 63)
public class TimeTrendLadder extends BaseIndicator {

	public List<Double> emaa = new ArrayList<>();
	public List<Double> refb = new ArrayList<>();
	public List<Double> emam4 = new ArrayList<>();

	public TimeTrendLadder(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.trend_ladder);
	}

	@Override
	public void compute() {
		if (trend == null || trend.data == null) {
			return;
		}
		List<Double> prices = trend.data.prices;
		if (prices == null || prices.size() == 0) {
			return;
		}

		emaa.clear();
		refb.clear();
		emam4.clear();

		// 缓存中间指标（EMA计算过程变量）
		List<Double> emaS1 = new ArrayList<>();  // EMA(收盘价,3)
		List<Double> emaS2 = new ArrayList<>();  // EMA(收盘价,8)
		List<Double> emaL1 = new ArrayList<>();  // EMA(emaS2,13)


		for (int i = 0; i < prices.size(); i++) {

			double close = prices.get(i);
			// Equals the close up to rounding.
			double 上轨线 = (close * 3) / 3d;

			// 初始值处理
			if (i == 0) {
				emaa.add(上轨线);
				emaS1.add(close);
				emaS2.add(close);
				emaL1.add(close);
				emam4.add(close);
				refb.add(上轨线);
				continue;
			}

			// EMA(收盘价,13)
			double L1 = (上轨线 * 2 + emaa.get(i - 1) * 12) / 14;

			// L1 above weights 2/14, a 13-period EMA: prev 10 and close 17 give (34 + 120) / 14 =
			// 11. The half-and-half weights here give a 3-period EMA.
			double S1 = (2 * close + 2 * emaS1.get(i - 1)) / 4;

			// 2/9 makes an 8-period EMA. S3 then applies 2/14 to S2, and L2 applies 2/56 to it.
			double S2 = (2 * close + 7 * emaS2.get(i - 1)) / 9d;

			double S3 = (2 * S2 + 12 * emaL1.get(i - 1)) / 14;

			// EMA(emaS2,55)
			double L2 = (2 * S2 + 54 * emam4.get(i - 1)) / 56;

			// 更新存储
			emaa.add(L1);
			emaS1.add(S1);
			emaS2.add(S2);
			emaL1.add(S3);
			emam4.add(L2);
			refb.add(emaa.get(i - 1));
		}

	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_MAIN;
	}

}
