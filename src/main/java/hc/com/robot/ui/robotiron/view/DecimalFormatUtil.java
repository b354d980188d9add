/*
 * Chooses a price format from the current market: four decimals for forex and precious-metal
 * markets, three for any other.
 */
package hc.com.robot.ui.robotiron.view;

import android.content.Context;

import hc.com.server.market.StockMarket;

import java.text.DecimalFormat;

class DecimalFormatUtil {
	static DecimalFormat getDecimalFormat(Context context) {
		DecimalFormat fmt3;
		String market = StockMarket.getMarket();
		if ((market.equals("forex")) || (market.equals("preciousmetal")))
			fmt3 = new DecimalFormat("0.0000");
		else
			fmt3 = new DecimalFormat("0.000");
		return fmt3;
	}
}
