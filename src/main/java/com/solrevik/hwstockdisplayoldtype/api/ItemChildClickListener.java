package com.solrevik.hwstockdisplayoldtype.api;

/**
 * 表格 Item 点击事件
 */
public interface ItemChildClickListener {
    /**
     * 表格中点击了某一行 <br>
     *
     * @param position item 的位置
     * @param code     点击的股票代码
     */
    void onItemChildClick(int position, String code);
}
