package com.ixvino.android.stockdrawer.drawer.config.special;

/**
 * 移动量
 */
public class YiDongLiangConfig {

	/**
	 * 涨停
	 */
	public static int DISPLAY_TZHANGTING = 1;

	/**
	 * 红开地量
	 */
	public static int DISPLAY_TGROUND_VOLUME = 1;

	/**
	 * 阳线地天量
	 */
	public static int DISPLAY_TSHRINKAGE_YANG = 1;

	/**
	 * 阴线地天量
	 */
	public static int DISPLAY_TSHRINKAGE_YAIN = 1;

	/**
	 * 阳倍量
	 */
	public static int DISPLAY_TMULTIPLIER_YANG = 1;

	/**
	 * 阴倍量
	 */
	public static int DISPLAY_TMULTIPLIER_YIN = 1;

	/**
	 * 阳线谷量
	 */
	public static int DISPLAY_TSHRINKAGE_YANG_GROUND_VOLUME = 1;

	/**
	 * 阴线地量
	 */
	public static int DISPLAY_SHRINK_TMULTIPLIER_YIN_GROUND_VOLUME = 1;

	/**
	 * 缩量阳谷量
	 */
	public static int DISPLAY_TSHRINK_MULTIPLIER_YANG_GROUND_VOLUME = 1;

	/**
	 * 缩量倍量
	 */
	public static int DISPLAY_TSHRINK_MULTIPLIER_YANG = 1;

	/**
	 * 缩量阴倍量
	 */
	public static int DISPLAY_TSHRINK_TMULTIPLIER_YIN = 1;

	/**
	 * 平量
	 */
	public static int DISPLAY_TFLAT = 1;

}
