/*
 * Builds the indicator list for the group named "弘". It first reads the user's cached indicator
 * order, stored under indicator_all_order plus the user code, and keeps the indicators of entries
 * whose title equals the group name, in cached order. Ids that StockIndicator.getByHwId does not
 * recognize are skipped. If nothing results, it falls back to the ids in the
 * indicator_group_dradetro array resource, resolved with StockIndicator.get.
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

public class DradetroIndicatorSortGroup extends IndicatorBaseGroup{
    public DradetroIndicatorSortGroup(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public List<BaseIndicator> getIndicators() {
        List<BaseIndicator> groupList = new ArrayList<>();

        // The key includes the user code, so each user reads their own saved order.
        List<IndicatorListEntity> all = CaCheUtils.getList(mContext,
                "indicator_all_order" + UserManager.getUserJwcode(mContext),
                IndicatorListEntity.class);

        if (all != null && all.size() > 0) {
            // If several cached entries share this group's title, their indicators are appended
            // one after the other.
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

        // The fallback also applies when the cache exists but every cached id for this group is
        // unknown.
        if (groupList.size() == 0) {
            int[] cloud;
            cloud = mContext.getResources().getIntArray(R.array.indicator_group_dradetro);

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
        return "弘";
    }
}
