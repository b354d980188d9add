package com.solrevik.hwstockdisplayoldtype.api;

import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;

/**
 * 排序方法改变监听
 */
public interface ISortTypeChangeListener {
    /**
     * 排序方法改变监听
     *
     * @param config   当前排序列的配置
     * @param sortType 排序方式
     */
    void sortTypeChange(TitleConfig config, EnumSortType sortType);
}
