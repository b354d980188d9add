/*
 * Chooses price precision from the market selected in the app's market settings.
 */
package com.dradetro.hwrobot.ui.robotiron.view;

import android.content.Context;

import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.obranor.hw.market.StockMarket;

import java.text.DecimalFormat;

class DecimalFormatUtil {
    /**
     * 根据当前行情设置格式化四位或三位
     */
    static DecimalFormat getDecimalFormat(Context context) {
        // Forex and precious-metal prices get four decimals, so 1.23456 shows as 1.2346; every
        // other market gets three and shows 1.235.
        DecimalFormat decimalFormat;
        String  market = StockMarket.getMarket(MarketConfigServiceManager.getSelectedMarketType(context));
        if (market.equals("forex") || market.equals("preciousmetal")) {
            decimalFormat = new DecimalFormat("0.0000");
        } else {
            decimalFormat = new DecimalFormat("0.000");
        }
        return decimalFormat;
    }
}
