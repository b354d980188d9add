package com.ixvino.android.stockdrawer.drawer.config;

import android.content.Context;
import android.graphics.Color;

import com.dradetro.baseindicator.HWPSY;
import com.dradetro.baseindicator.MTM;
import com.dradetro.baseindicator.TRIX;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockdrawer.R;

/**
 * Writes shared static fields; every drawer reading them afterward sees the change.
 */
public class CanvasConfigUtil {
	public static final int SKIN_BLACK = 1;
	public static final int SKIN_WHITE = 2;

	/**
	 * Market 0 sets the domestic config and 1 the overseas one; any other value only sets
	 * MarketUtil.market.
	 */
	public static void setMarket(int market, Context context) {
		MarketUtil.market = market;

		if (market == 0) {
			// 处理国内的配置
			setGNColorConfig(context);
		} else if (market == 1) {
			// 处理国外但配置
			setHWColorConfig(context);
		}
	}

	/**
	 * Only the trend, candle and signal settings are written here; other fields keep whatever
	 * values they already hold.
	 */
	public static void setGNColorConfig(Context context) {
		// 趋势
		TrendConfig.COLOR_UP = Color.RED;
		TrendConfig.COLOR_DOWN = Color.GREEN;
		TrendConfig.COLOR_VERTICAL_LINE = Color.parseColor("#5a5a5a");

		// 蜡烛
		KlineConfig.COLOR_RISING = Color.RED;
		KlineConfig.COLOR_FALLING = Color.GREEN;

		// 主力进出信号
		DradetroPositionConfig.INCREASE = context.getResources().getString(R.string.kline_homilyinout_increase);
		DradetroPositionConfig.STOPLOSS = context.getResources().getString(R.string.kline_homilyinout_stoploss);
	}

	/**
	 * Also changes indicator parameters. Config classes that already copied ColorConfig keep their
	 * old colors, so call this before they initialize.
	 */
	public static void setHWColorConfig(Context context) {
		// TRIX，的两个key，改变趋势线
		TRIX.N = 12;
		TRIX.M = 20;

		// MTM，的key，改变趋势线
		MTM.N = 10;
		MTM.N1 = 10;
		
		HWPSY.N = 5;
		HWPSY.P = 12;

		// 国家通用
		ColorConfig.COLOR_DEFAULT1 = Color.WHITE;
		ColorConfig.COLOR_DEFAULT2 = Color.YELLOW;
		ColorConfig.COLOR_DEFAULT3 = Color.MAGENTA;
		ColorConfig.COLOR_DEFAULT4 = Color.rgb(00, 255, 255);// 浅蓝色
		ColorConfig.COLOR_DEFAULT5 = Color.BLUE;
		ColorConfig.COLOR_DEFAULT6 = Color.GREEN;

		// MACDConfig
		MACDConfig.COLOR_MACD_GREEN = Color.parseColor("#ff0000");// 红色
		MACDConfig.COLOR_MACD_RED = Color.parseColor("#00ff00");// 绿色

		// MTMConfig
		MTMConfig.COLOR_MTM_JUN = Color.WHITE;
		MTMConfig.COLOR_MTM_VALUE = Color.RED;

		// PSYConfig
		PSYConfig.COLOR_PSY_A = Color.RED;
		PSYConfig.COLOR_PSY_B = Color.WHITE;

		// BBD
		BBDConfig.UP_COLOR_BBD = Color.parseColor("#00ff00");// 绿色
		BBDConfig.DOWN_COLOR_BBD = Color.parseColor("#ff0000");// 红色

		// 通用颜色
		BaseConfig.DOWN_COLOR = Color.parseColor("#ff0000");// 红色
		BaseConfig.UP_COLOR = Color.parseColor("#00ff00");// 绿色

		// 主力进出信号
		DradetroPositionConfig.INCREASE = context.getResources().getString(R.string.kline_homilyinout_increase_hw);
		DradetroPositionConfig.STOPLOSS = context.getResources().getString(R.string.kline_homilyinout_stoploss_hw);
		DradetroPositionConfig.INCREASE_COLOR = Color.parseColor("#00ffff");
		DradetroPositionConfig.STOPLOSS_COLOR = Color.parseColor("#ff00ff");
		DradetroPositionConfig.TEXT_SIZE = 52;

		// 多空梯
		TrendLadderConfig.COLOR_UP = Color.parseColor("#ff00ff");// 紫色
		TrendLadderConfig.COLOR_DOWN = Color.parseColor("#00ffff");// 蓝色
	}
}
