/*
 * Groups block category labels; the nested Sort holds them as string constants, reachable as
 * BlockType.Sort.CONCEPT without any instance.
 */
package com.dradetro.quoteserver.model;

public class BlockType {

    public class Sort {

        public static final String CONCEPT = "概念";
        public static final String STYLE = "风格";
        public static final String INDUSTRY = "行业";
        public static final String REGION = "地域";

    }

}
