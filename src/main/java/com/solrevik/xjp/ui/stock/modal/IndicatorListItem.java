package com.solrevik.xjp.ui.stock.modal;

/**
 * Plain mutable fields. type and index default to 0, and text defaults to null.
 */
public class IndicatorListItem {
    public int type;//二级分类
    public int index;//指标位置
    public String text;//指标名称
}
