/*
 * Groups ModeData entries under one factor type; vecData starts as an empty list, not null.
 */
package com.dradetro.baseindicator.common.model;

import java.util.ArrayList;
import java.util.List;

public class ModeDataSet {
    /**
     * 因子类型
     */
    public int type;
    public List<ModeData> vecData = new ArrayList<>();
}
