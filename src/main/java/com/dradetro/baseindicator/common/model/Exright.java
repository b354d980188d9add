/*
 * Wraps the Style enum of price-adjustment modes, each holding a display label and a numeric
 * styleId.
 */
package com.dradetro.baseindicator.common.model;

/**
 * 除权数据
 *
 */

public class Exright {


    /**
     * |   当前复权模式    |  除权模式            |
     * |   普通       |   返回的K线是当前  |
     * |   前复权    |    返回的未来的K线 |
     * |   后复权    |    返回的历史的K线 |
     * 普通：源除权后的数据；前复权：除权后源数据；后复权：源除权数据。
     */
    public enum Style {

        /**
         * 原除权后的数据  id:1
         */
        NORMAL("普通", 1),

        /**
         * 除权后源数据 id:4
         */
        BACKWARD("加权", 4),

        /**
         * 源除权数据 id:3
         */
        FORWARD("除权", 3);

        String name;

        /**
         * Declaration order differs from id order, so ordinal() and getStyleId disagree: NORMAL is
         * ordinal 0 with id 1, BACKWARD is ordinal 1 with id 4, and FORWARD is ordinal 2 with id
         * 3.
         */
        final int styleId;

        Style(String name, int styleId) {
            this.name = name;
            this.styleId = styleId;
        }

        public String getName() {
            return name;
        }

        public int getStyleId() {
            return styleId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
