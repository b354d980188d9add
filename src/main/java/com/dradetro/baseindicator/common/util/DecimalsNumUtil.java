/*
 * Maps a short type code to a number of decimal places, either from fixed code lists with a
 * default of 2, or from the code's main market with a default of 3.
 */
package com.dradetro.baseindicator.common.util;

public class DecimalsNumUtil {

	/**
	 * 获得小数位数
	 */
	public static int getDecimalsNum(short type) {
		int decimalsNum = 2;
		if (type == 4356
				|| type == 4612
				|| type == 4361
				|| type == 4617
				|| type == 17667
				|| type == 4354
				|| type == 4610) {
			decimalsNum = 3;
		} else if (type == 4365
				|| type == 4621) {
			decimalsNum = 4;
		} else {
			if (type == 17664 ||
					type == 17665 ||
					type == 17666 ||
					type == 17668 ||
					type == 17669 ||
					type == 17677) {
				decimalsNum = 1;
			}
		}
		
		return decimalsNum;
	}
	
	/**
	 * 按主市场类型获得小数位数
	 */
	public static int getDecimalsNumHW(short srcViewType){
		int returnVal = 3;
		
		// Masking with 0xFFF0 clears the low four bits, so 0x5FA3 still matches case 0x5FA0 and
		// yields 4.
		switch (srcViewType&0xFFF0) {
		case 0x5FA0:
		case 0x5F90:
			returnVal = 4;
			break;
		default:
			break;
		}
		
		return returnVal;
	}
	
}
