package com.solrevik.hwstockdisplayoldtype.api;

import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;

/**
 * 请求需要展示到表格的数据
 */
public interface IStockViewRequestData {
    /**
     * 请求需要展示到表格的数据
     *
     * @param page          加载的 页码
     * @param onePageItemCount 一页的数量
     * @param titleConfig   当前要获取的那一列的 TitleConfig
     * @param sortType      当前数据获取后的排序方式
     */
    void requestData(int page, int onePageItemCount,   TitleConfig titleConfig, EnumSortType sortType);
}
