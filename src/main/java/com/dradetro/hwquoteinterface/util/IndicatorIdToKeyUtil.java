/*
 * Maps an hw indicator id to a short lowercase key. It resolves the indicator through
 * StockIndicator.getByHwId and compares the index in its annotation against a fixed set of values.
 * Unknown ids and unmatched indices both return "空", so a caller cannot tell those two cases
 * apart.
 */
package com.dradetro.hwquoteinterface.util;

import static com.dradetro.baseindicator.common.indicator.StockIndicator.getByHwId;

/**
 * 指标keyutil.
 */

public class IndicatorIdToKeyUtil {
    /**
     * The match uses the annotation's index, not indicatorId itself. For example, an id whose
     * indicator carries index 5 yields "macd" whatever the id is. getByHwId is called again for
     * each comparison until one matches.
     */
    public static String getIndicatorKey(int indicatorId){
        // This check comes first because every branch below dereferences the lookup result.
        if(getByHwId(indicatorId) == null){
            return "空";
        }
        if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 2) {
            return "ma";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 3) {
            return "vol";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 77) {
            return "amount";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 102) {
            return "srsi";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 6) {
            return "rsi";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 23) {
            return "wr";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 73) {
            return "asi";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 4) {
            return "kdj";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 76) {
            return "kd";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 98) {
            return "skdj";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 13) {
            return "cci";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 5) {
            return "macd";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 18) {
            return "obv";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 8) {
            return "expma";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 22) {
            return "vr";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 71) {
            return "boll";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 72) {
            return "sobv";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 100) {
            return "xschan";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 112) {
            return "hullma";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 113) {
            return "go_up_struct";
        } else if (getByHwId(indicatorId).getIndicatorAnnotation().index() == 114) {
            return "go_down_struct";
        } else {
            return "空";
        }
    }
}
