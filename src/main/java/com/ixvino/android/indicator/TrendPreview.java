/*
 * Registers a trend warning indicator at index 69 whose compute produces no series; getName and
 * getFragment both return null.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

/** 
 * 趋势预警 
 * 
 */
@Indicator(index = 69)
public class TrendPreview extends BaseIndicator{

	/**
	 * 红色，买入
	 * 蓝色，卖出
	 */
//	趋势预警：(收盘偏离值&呕11#)=3,COLORRED;
//	趋势预警1：(收盘偏离值&呕11#)=1,COLORBLUE;
	
	public TrendPreview(Context context) {
		super( context);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void compute() {
	}

	@Override
	public Fragment getFragment() {
		return null;
	}
}
