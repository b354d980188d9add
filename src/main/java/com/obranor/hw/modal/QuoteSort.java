package com.obranor.hw.modal;

/**
 * 列表类型
 */
public class QuoteSort {
    /**
     * 列的类型。用于排序。
     * 
     */
    public class ColumnType {
        /**
         * 编号
         */
        public static final short             COLUME_ID            = 0;
        /**
         * 代码
         */
        public static final short             COLUME_CODE          = 1;
        /**
         * 市场
         */
        public static final short             COLUME_TYPE          = 2;
        /**
         * 名称
         */
        public static final short             COLUME_NAME          = 3;
        /**
         * 开
         */
        public static final short             COLUME_OPEN          = 4;
        /**
         * 高
         */
        public static final short             COLUME_HIGH          = 5;
        /**
         * 低
         */
        public static final short             COLUME_LOW           = 6;
        /**
         * 收
         */
        public static final short             COLUME_CLOSE         = 7;
        /**
         * 成交量
         */
        public static final short             COLUME_VOL           = 8;
        /**
         * 金额
         */
        public static final short             COLUME_MONEY         = 9;
        /**
         * 前收
         */
        public static final short             COLUME_PRECLOSE      = 10;
        /**
         * 5日均量
         */
        public static final short             COLUME_5DAYVOL       = 11;
        /**
         * 涨速
         */
        public static final short             COLUME_UP            = 12;
        /**
         * 涨跌
         */
        public static final short             COLUME_UPANDDOWN     = 13;
        /**
         * 振幅
         */
        public static final short             COLUME_AMPLITUDE     = 14;
        /**
         * 浮动
         */
        public static final short             COLUME_CURRENT       = 15;
    }

    // 列表排序类型
    public class SortType {
        // 无
        public static final int                  NONE = 0;
        // 上升
        public static final int                  UP   = NONE + 1;
        // 下降
        public static final int                  DOWN = UP + 1;
    }
}
