/*
 * Splits volume by price for each bar after the first, scanning that bar and up to 100 earlier
 * ones. Prices within ±3% of the current price count as floats, prices below that band as profits,
 * and the rest of the 100 as losses, each in percent of total volume. The first bar gets zeros so
 * all three lists match prices in length. ma2 and ma1 are 8-bar running averages of floats and
 * profits, and ma3 is what remains of 100.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(hwid = 995, gnid = 995, index = 65)
public class TimeMultiColorDragonX extends BaseIndicator {


	public List<Double> floats = new ArrayList<>();//浮筹
	public List<Double> profits = new ArrayList<>();//获利盘
	public List<Double> losses = new ArrayList<>();//套牢盘

	public List<Double> ma1 = new ArrayList<>();
	public List<Double> ma2 = new ArrayList<>();
	public List<Double> ma3 = new ArrayList<>();

	private int period1 = 8, period2 = 8, period3 = 8;

	public TimeMultiColorDragonX(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return mContext.getString(R.string.multi_color_dragonx);
	}

	@Override
	public void compute() {

		floats.clear();
		profits.clear();
		losses.clear();

		ma2.clear();
		ma1.clear();
		ma3.clear();

		if (trend == null || trend.data == null) {
			return;
		}

		List<Double> prices = trend.data.prices;
		List<Double> vols = trend.data.vols;

		if (prices == null || prices.size() == 0 || vols == null || vols.size() == 0) {
			return;
		}

		floats.add(0d);
		profits.add(0d);
		losses.add(0d);

		for (int i = 1; i < prices.size(); i++) {

			double cp = prices.get(i);

			// 获取当前实时价格或收盘价
			double currentPrice = cp;

			// 定义浮筹范围 (例如当前价格±3%)
			double lowerBound = currentPrice * 0.97f;
			double upperBound = currentPrice * 1.03f;

			double totalVolume = 0;
			double floatVolume = 0;
			double profitVolume = 0;


			// 遍历历史K线数据，计算筹码分布
			for (int x = i; x >= Math.max(0, i - 100); x--) {  // 限制计算范围
				double lowPrice = prices.get(x);
				double volume = vols.get(x);

				totalVolume += volume;

				// 根据价格判断筹码所属区域
				if (lowPrice >= lowerBound && lowPrice <= upperBound) {
					// 浮筹区域
					floatVolume += volume;
				} else if (lowPrice < lowerBound) {
					// 获利盘
					profitVolume += volume;
				}
			}

			// 计算百分比
			if (totalVolume > 0) {
				double floatPct = (floatVolume / totalVolume) * 100;
				double profitPct = (profitVolume / totalVolume) * 100;

				floats.add(floatPct);
				profits.add(profitPct);
				// Remainder of 100: floats 40 and profits 35 give losses 25.
				losses.add(Math.abs(100 - floatPct - profitPct));
			} else {
				floats.add(0d);
				profits.add(0d);
				losses.add(0d);
			}
		}


		double sp1 = 0, sp2 = 0;
		for (int i = 0; i < floats.size(); i++) {
			// Adds 0 for the first period1 bars. After the seed it updates incrementally, adding
			// the newest value over period1 and dropping the one period1 bars back.
			if (period1 != 0) {
				if (i > period1) {
					ma2.add(ma2.get(i - 1) + (floats.get(i) - floats.get(i - period1)) / period1);
				} else if (i == period1) {
					sp1 += floats.get(i);
					ma2.add(sp1 / period1);
				} else if (i < period1) {
					sp1 += floats.get(i);
					ma2.add(0d);
				}
			}


			if (period2 != 0) {
				if (i > period2) {
					ma1.add(ma1.get(i - 1) + (profits.get(i) - profits.get(i - period2)) / period2);
				} else if (i == period2) {
					sp2 += profits.get(i);
					ma1.add(sp2 / period2);
				} else if (i < period2) {
					sp2 += profits.get(i);
					ma1.add(0d);
				}
			}

			if (period3 != 0) {
				ma3.add(100 - ma2.get(i) - ma1.get(i));
			}
		}

	}

	@Override
	public int getPosition() {
		return INDICATOR_POSITION_SECOND;
	}

}
