/*
 * Callback through which the list's periodic timer hands over the rows it currently shows.
 */
package com.solrevik.hwstockdisplayoldtype.api;

import com.dradetro.baseindicator.common.model.Stock;

import java.util.List;

public interface AutoUpdateDataCallback {
    /**
     * 自动更新的数据
     *
     * @param data 当前列表中的数据
     */
    void autoUpdateData(List<Stock> data);
}
