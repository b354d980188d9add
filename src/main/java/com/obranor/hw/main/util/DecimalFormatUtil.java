/*
 * Picks the price pattern for a market code or a stock: four decimal places for a few specific
 * type codes, three for everything else, including a null stock. The patterns pad with zeros, so
 * 1.5 formats as "1.500" or "1.5000".
 */
package com.obranor.hw.main.util;

import android.content.Context;

import com.dradetro.baseindicator.common.model.Stock;

import java.text.DecimalFormat;

public class DecimalFormatUtil {
	/**
	 * 获取小数位数，三位或者四位
	 * @param context
	 * @param decimalType
	 * @return
	 */
	public static DecimalFormat getDecimalFormat(Context context,short decimalType){
		if(decimalType==24464||decimalType==24480){
			return new DecimalFormat("0.0000");
		}else{
			return new DecimalFormat("0.000");
		}
	}
	
	/**
	 * 获取当前股票小数位数
	 * @param context
	 * @param data
	 * @return
	 */
	public static DecimalFormat getDecimalFormat(Context context, Stock data){
		// Only type 4365 gets four places; every other branch, the null case included, returns the
		// same three-place pattern.
		if(data!=null){
			if(data.getType() == 4365){
				return new DecimalFormat("0.0000");
			}else if(data.getType() == 4367
					|| data.getType() == 4356 || data.getType() == 4612 || data.getType() == 4611){
				return new DecimalFormat("0.000");
			}else{
				return new DecimalFormat("0.000");
			}
		}
		return new DecimalFormat("0.000");
	}
	

	
}
