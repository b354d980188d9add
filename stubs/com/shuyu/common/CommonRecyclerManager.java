/*
 * Stand-in for CarGuo's CommonRecycler (com.shuyu:common-recycler, not served): which holder class
 * draws the rows of each layout id.
 */
package com.shuyu.common;

import java.util.HashMap;
import java.util.Map;

public class CommonRecyclerManager {

    private final Map<Integer, String> holders = new HashMap<>();

    public void addType(int layoutId, String holderClassName) {
        holders.put(layoutId, holderClassName);
    }

    String getHolderClassName(int layoutId) {
        return holders.get(layoutId);
    }
}
