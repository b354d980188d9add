/*
 * Lists sector categories, each with a display label and a fixed numeric id that getCycleId
 * returns. Ids run 1 to 7 in declaration order, so INDUSTRY is 1 and NOINDEXBLOCK is 7.
 */
package com.dradetro.baseindicator.common.model;

public enum BlockType {
    /**
     * 板块类型
     */
    INDUSTRY("行业", 1), CONCEPT("概念", 2), REGION("地域", 3), EXCHANGEINDEX("交易所指数", 4),
    SYSTEMINDEX("888系统指数", 5), HENGSHENGINDEX("恒生指数", 6), NOINDEXBLOCK("板块", 7);

    String name;
    final int id;

    BlockType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * 板块类型的id
     *
     * @return int
     */
    public int getCycleId() {
        return id;
    }

    /**
     * 板块类型名称
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Each enum constant is one shared instance, so this changes the label for every user of that
     * constant.
     */
    public void setName(String name) {
        this.name = name;
    }
}
