/*
 * Builds the indicator list for the group named "机" from the user's cached indicator order, stored
 * under indicator_all_order plus the user code. It keeps the indicators of entries whose title
 * matches the group name, in cached order, and skips ids that getByHwId does not recognize. The
 * default list from the indicator_group_cloud resource is used only for the HLCHART app type.
 */
package com.dradetro.hwquoteinterface.util;

import android.content.Context;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;

import java.util.ArrayList;
import java.util.List;

public class IndicatorCloudSortGroup extends IndicatorBaseGroup {

    public IndicatorCloudSortGroup(Context applicationContext) {
        super(applicationContext);
    }

    @Override
    public List<BaseIndicator> getIndicators() {
        List<BaseIndicator> groupList = new ArrayList<>();

        List<IndicatorListEntity> all = CaCheUtils.getList(mContext,
                "indicator_all_order" + UserManager.getUserJwcode(mContext),
                IndicatorListEntity.class);

        // A null or empty cache skips straight to the default check below.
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

        // Unlike the other groups, the default applies only to HLCHART. Any other app type gets an
        // empty list when the cache holds nothing for this group.
        if (groupList.size() == 0 && AppInformation.getAppNameType(mContext) == AppNameType.HLCHART) {
            int[] cloud;
            cloud = mContext.getResources().getIntArray(R.array.indicator_group_cloud);

            // The resource ids are resolved with StockIndicator.get, not getByHwId, so they are a
            // different id space from the cached ids.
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
        return "机";
    }
}
