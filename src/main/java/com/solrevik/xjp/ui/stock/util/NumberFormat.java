/*
 * Shortens a number to a three-decimal string with a unit suffix from string resources. When the
 * app language parameter is "cn" or "tw" it uses ten-thousand and hundred-million units; otherwise
 * it uses million and billion units.
 */
package com.solrevik.xjp.ui.stock.util;

import android.content.Context;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.language.LanguageUtil;

import java.text.DecimalFormat;

public class NumberFormat {

	private static DecimalFormat mFmt = new DecimalFormat("0.000");

	public static String formatValue(Context ctx, Double arg) {
		String str;
		if(LanguageUtil.getInstance().getLanguage(ctx).getParam().equals("cn") || LanguageUtil.getInstance().getLanguage(ctx).getParam().equals("tw")){
			// Thresholds are strict: 123456789 becomes 1.23456789 and formats as "1.235" with the
			// hundred-million suffix, while exactly 10000 stays unscaled as "10000.000".
			if(Math.abs(arg) > 100000000){
				str = mFmt.format((double)((double) arg /10000)/10000) + ctx.getResources().getString(R.string.quotation_hundred_million);
			}else if(Math.abs(arg) > 10000){
				str = mFmt.format((double) arg /10000) + ctx.getResources().getString(R.string.quotation_ten_thousand);
			}else{
				str = mFmt.format(arg);
			}
		}else{
			if(Math.abs(arg) > 1000000000){
				// Dividing by 10000 and then by 100000 scales by one billion, so 2500000000 gives
				// "2.500" with the billion suffix.
				str = mFmt.format((double)((double) arg /10000)/100000) + ctx.getResources().getString(R.string.quotation_billion);
			}else if(Math.abs(arg) > 1000000){
				str = mFmt.format((double) arg /1000000) + ctx.getResources().getString(R.string.quotation_million);
			}else{
				str = mFmt.format(arg);
			}
		}
		return str;
	}

}
