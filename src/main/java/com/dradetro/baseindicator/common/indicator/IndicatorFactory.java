/*
 * A factory returns an indicator for a hwid, gnid or position, and StockIndicator treats a null
 * result as no match.
 */
package com.dradetro.baseindicator.common.indicator;

import android.content.Context;

public interface IndicatorFactory {
    BaseIndicator getByHwId(Context context, int id);

    BaseIndicator getByGnId(Context context, int id);

    BaseIndicator get(Context context, int position);
}
