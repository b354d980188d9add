/*
 * Picks a DecimalFormat by the current StockMarket: four fixed fraction digits for "forex" and
 * "preciousmetal", three for every other market.
 */
package com.solrevik.xjp.ui.stock.util;

import android.content.Context;

import hc.com.server.market.StockMarket;

import java.text.DecimalFormat;

public class DecimalFormatUtil {

	public static DecimalFormat getDecimalFormat(
			Context mContext) {
		DecimalFormat df;
		String market = StockMarket.getMarket();
		if (market.equals("forex") || market.equals("preciousmetal")) {
			df = new DecimalFormat("0.0000");
		} else {
			df = new DecimalFormat("0.000");
		}
		return df;
	}

}
