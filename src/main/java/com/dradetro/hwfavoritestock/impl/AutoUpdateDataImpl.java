/*
 * Implements the auto-update data callback with an empty body, so the list of stocks needing
 * update is ignored.
 */
package com.dradetro.hwfavoritestock.impl;

import com.solrevik.hwstockdisplayoldtype.api.AutoUpdateDataCallback;
import com.dradetro.baseindicator.common.model.Stock;

import java.util.List;

public class AutoUpdateDataImpl implements AutoUpdateDataCallback {
    @Override
    public void autoUpdateData(List<Stock> needUpdateList) {
    }
}
