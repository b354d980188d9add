/*
 * Base for indicator groups: each subclass names an integer-array resource and a display label,
 * and getIndicators turns that array into indicator objects. The list is rebuilt from resources on
 * every call, in the array's order, using the context passed at construction.
 */
package com.obranor.hw.modal;

import android.content.Context;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标组基类
 */
public abstract class IndicatorGroup {
    /**
     * Paired numeric and text keys for the normal, member and dradetro groups.
     */
    public static final int GROUP_NORMAL = 1;
    public static final String GROUP_NAME_NORMAL = "normal";
    public static final int GROUP_MEMBER = 2;
    public static final String GROUP_NAME_MEMBER = "member";
    public static final int GROUP_DRADETRO = 3;
    public static final String GROUP_NAME_DRADETRO = "dradetro";

    protected Context context;

    public IndicatorGroup(android.content.Context context){
        this.context = context;
    }

    public abstract int getResId();
    public abstract String getGroupName();

    public List<BaseIndicator> getIndicators(){
        List<BaseIndicator> allList = new ArrayList <BaseIndicator>();
        // Reads the int-array resource chosen by the subclass; each entry is an indicator id
        // handed to StockIndicator.get.
        int[] array = context.getResources().getIntArray(getResId());

        for (int i = 0; i< array.length; i++){
            BaseIndicator item = StockIndicator.get(array[i]);
            // Ids that StockIndicator.get does not resolve are dropped silently, so the returned
            // list can be shorter than the array, or empty.
            if(null != item){
                allList.add(item);
            }
        }
        return allList;
    }
}
