/*
 * Supplies an indicator group whose name comes from a string resource and whose members follow the
 * order stored by IndicatorConfigService. Each getIndicators call rereads that stored order and
 * builds a new list.
 */
package com.solrevik.xjp.ui.stock.util;

import android.content.Context;

import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.homilykits.util.IndicatorConfigService;
import com.obranor.hw.modal.IndicatorGroup;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;

import java.util.ArrayList;
import java.util.List;

public class IndicatorSortGroup extends IndicatorGroup {
	
	private Context mContext;

	public IndicatorSortGroup(Context ctx) {
		super(ctx);
		mContext = ctx;
	}

	@Override
	public String getGroupName() {
		return context.getString(R.string.indicator_group_label_normal);
	}

	@Override
	public List<BaseIndicator> getIndicators() {
		List<Integer> indicatorId = IndicatorConfigService.getIndicatorSortConfig(mContext);
		List<BaseIndicator> mListIndicators = new ArrayList<BaseIndicator>();
		// Each stored ID is resolved through StockIndicator.get in list order, so the result keeps
		// the configured sequence; an empty config yields an empty list.
		for (int i = 0; i < indicatorId.size(); i++) {
			mListIndicators.add(StockIndicator.get(indicatorId.get(i)));
		}
		return mListIndicators;
	}

	@Override
	public int getResId() {
		return 0;
	}

}
