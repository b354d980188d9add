/*
 * Writes market, skin and rise/fall colour settings into static fields of config and indicator
 * classes. setMarket picks domestic or overseas values, changeSkin reloads per-skin configs, and
 * changeKlineColor sets the rise and fall pair across several configs. The last call to write a
 * field wins, so changeKlineColor after setMarket overrides the rise and fall colours setMarket
 * chose. Configs that copy ColorConfig defaults in their static initialisers keep whatever value
 * ColorConfig held when they first loaded.
 */
package com.ixvino.android.stockdrawer.drawer.config;

import android.content.Context;
import android.graphics.Color;

import com.dradetro.baseindicator.HWPSY;
import com.dradetro.baseindicator.MTM;
import com.dradetro.baseindicator.TRIX;
import com.ixvino.android.stockcanvas.util.MarketUtil;
import com.ixvino.android.stockdrawer.R;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MTMConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.PSYConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.BBDConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.DradetroPositionConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.TrendLadderConfig;

public class CanvasConfigUtil {
	/**
	 * Skin codes passed to changeSkin as colorSkinType.
	 */
	public static final int SKIN_BLACK = 1;
	public static final int SKIN_WHITE = 2;

	public static void setMarket(int market, Context context) {
		// The market is stored before the branch, so values other than 0 and 1 are recorded but
		// change no colours.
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
	 * Only trend, candle and signal-text values are written; indicator periods, ColorConfig
	 * defaults and the other fields set by setHWColorConfig keep their current values, so
	 * switching back from overseas does not restore them.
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

	/**
	 * Reloads every drawer config for a skin: colorSkinType is SKIN_BLACK or SKIN_WHITE (the
	 * configs take 2 as the white skin; nDayModel is not read). Configs whose colours start unset
	 * get them here.
	 */
	public static void changeSkin(int colorSkinType, int nDayModel) {
		// The fully qualified names reach the common and special packages, not the same-named
		// AmountConfig, BBDConfig, BLWConfig, BullBearChannelConfig or BullBearExpertConfig in
		// this package. Only the calls given colorSkinType can vary with the skin, and KlineConfig
		// and BaseConfig rise/fall colours are not reloaded here.
		com.ixvino.android.stockdrawer.drawer.config.common.AmountConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.AIKlineConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.AITanNiuConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.AITradingConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.BoDongLiangConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.BullBearChannelConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.FastQiangDianConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.FeiTianConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.FengShenQiXianConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.GoDownStructConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.GoUpStructConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.HULLMAConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.HWFastSupportConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.HWMuShengManConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.HWSevenChangeConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.HWTuXuRuiConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.MuShengManConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.QianKunSevenChangeConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.SevenChangeConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.TuXuRuiConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.ZLKPConfig.reload(colorSkinType);
		com.ixvino.android.stockdrawer.drawer.config.special.BBDConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.BLWConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.BankerChipsConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.BullBearExpertConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.DaYouSortieConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.DradetroPositionConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.DradetroRainbowConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.DynamicChipsConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.FastSupportConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.LCYLConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.QSWConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.RedGreenSignalConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.RedWhiteCircleConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.XueSiChannelConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.ZJCCXConfig.reload();
		com.ixvino.android.stockdrawer.drawer.config.special.ZLJZConfig.reload();
	}

	/**
	 * Sets the rise and fall colours: 1 is green rise and red fall, 2 red rise and green fall.
	 */
	public static void changeKlineColor(int type) {
		// Any type other than 1 gives red rise and green fall, the same as 2. Type 1 sets
		// COLOR_MACD_RED to green, because these fields hold the rise or fall role rather than a
		// literal colour.
		int rise = type == 1 ? Color.GREEN : Color.RED;
		int fall = type == 1 ? Color.RED : Color.GREEN;
		KlineConfig.COLOR_RISING = rise;
		KlineConfig.COLOR_FALLING = fall;
		TrendConfig.COLOR_UP = rise;
		TrendConfig.COLOR_DOWN = fall;
		MACDConfig.COLOR_MACD_RED = rise;
		MACDConfig.COLOR_MACD_GREEN = fall;
		BBDConfig.UP_COLOR_BBD = rise;
		BBDConfig.DOWN_COLOR_BBD = fall;
		BaseConfig.UP_COLOR = rise;
		BaseConfig.DOWN_COLOR = fall;
	}
}
