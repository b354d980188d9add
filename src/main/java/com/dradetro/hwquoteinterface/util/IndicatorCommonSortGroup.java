/*
 * Builds the indicator list for the group named "标". It first reads the user's cached order under
 * indicator_all_order plus the user code and keeps the indicators of entries with a matching
 * title, in cached order. Ids unknown to getByHwId are skipped. If nothing results, it falls back
 * to the ids in indicator_group_common, resolved with StockIndicator.get.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;

import java.util.ArrayList;
import java.util.List;

public class IndicatorCommonSortGroup extends IndicatorBaseGroup{
    public IndicatorCommonSortGroup(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public List<BaseIndicator> getIndicators() {
        List<BaseIndicator> groupList = new ArrayList<>();

        List<IndicatorListEntity> all = CaCheUtils.getList(mContext,
                "indicator_all_order" + UserManager.getUserJwcode(mContext),
                IndicatorListEntity.class);

        if (all != null && all.size() > 0) {
            for (IndicatorListEntity info : all) {
                if (info.getTitle().equals(getGroupName())) {
                    for (IndicatorInfo cInfo : info.getIndicatorList()) {
                        if (StockIndicator.getByHwId(cInfo.getIndicatorId()) != null) {
                            groupList.add(StockIndicator.getByHwId(cInfo.getIndicatorId()));
                        }
                    }
                }
            }
        }

        // The fallback also covers a cache that has this group but only unknown ids.
        if (groupList.size() == 0) {
            int[] cloud;
            cloud = mContext.getResources().getIntArray(R.array.indicator_group_common);

            for (int code : cloud) {
                if (StockIndicator.get(code) != null) {
                    groupList.add(StockIndicator.get(code));
                }
            }
        }
        return groupList;
    }

    @Override
    public String getGroupName() {
        return "标";
    }
}
