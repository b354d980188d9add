package com.dradetro.favoritestockdbservice.network.model;

import com.dradetro.generaltools.network.model.BaseResponse;

/**
 * Answer of the daily-tracking list: the common envelope around a jwcode's StockDailyData.
 */
public class StockDailyResponse extends BaseResponse<StockDailyData> {
}
