/*
 * Lists chart periods, each with a display label and a numeric id.
 */
package com.dradetro.baseindicator.common.model;

public enum KlineCycle {
    FENSHI("分时", 0), MIN1("1分", 1), MIN5("5分", 2), MIN15("15分", 3), MIN30("30分", 4), MIN60("60分", 5),
    DAY("日K", 6), WEEK("周K", 7), MONTH("月K", 8), SEASON("季K", 9), YEAR("年K", 10), MIN120("120分", 11);

    String name;
    /**
     * cycleId equals ordinal() for every constant as declared, from FENSHI 0 through MIN120 11.
     * Because it is stored separately, reordering the constants changes ordinal() but not the id.
     */
    final int cycleId;

    KlineCycle(String name, int cycleId) {
        this.name = name;
        this.cycleId = cycleId;
    }

    /**
     * 周期的id
     *
     * @return int
     */
    public int getCycleId() {
        return cycleId;
    }

    /**
     * 周期名称
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
