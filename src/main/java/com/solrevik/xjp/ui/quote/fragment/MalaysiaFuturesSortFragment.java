/*
 * Holds one sector entry whose click opens MalaysiaBanKuaiActivity only if the logged-in user's
 * futures entitlement allows it. doIntentBankuai first checks getRemaindays and, if it is not
 * positive, getRemaindays_index; more than 7 remaining days opens the activity directly. With 1 to
 * 7 days it compares the date saved by ConfigService with today: a positive difference shows a
 * reminder dialog whose confirm saves today's date and opens the activity, and a zero difference
 * opens it without asking. With no futures entity a login-failed dialog is shown, and when neither
 * count is positive a dialog shows the index message and its confirm only saves today's date.
 */
package com.solrevik.xjp.ui.quote.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.CalendarUtil;
import com.dradetro.hwhunter.hunter.util.AlertDialogUtil;
import com.solrevik.xjp.ui.quote.activity.MalaysiaBanKuaiActivity;
import com.solrevik.xjp.ui.quote.util.FuturesDialogUtil;

import hc.com.server.config.ConfigService;
import hc.com.server.user.UserManager;

public class MalaysiaFuturesSortFragment extends Fragment {
	private Context mContext;

	public static MalaysiaFuturesSortFragment getInstance() {
		return new MalaysiaFuturesSortFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.malaysia_futures_sort, container, false);
		// Set here rather than in onCreate, so the click handler relies on the view having been
		// created first.
		mContext = getActivity();
		initView(view);
		return view;
	}

	private void initView(View view) {
		view.findViewById(R.id.bankuai).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doIntentBankuai();
			}
		});
	}

	/**
	 * 板块点击
	 */
	private void doIntentBankuai() {
		// For example, 30 remaining days opens the sector screen at once, 5 goes through the date
		// check, and 0 falls to the else branch that looks at getRemaindays_index.
		if (UserManager.getLoginUser().getFuturesEntity() != null && UserManager.getLoginUser().getFuturesEntity().getRemaindays() > 0) {
			if (UserManager.getLoginUser().getFuturesEntity().getRemaindays() > 7) {
				Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
				startActivity(intent);
			} else {
				String localTime = ConfigService.getMYIndexTime(mContext);//本地记录的时间
				try {
					// Days from the locally saved date to today; a negative result matches neither
					// branch and nothing opens, and any exception is printed and nothing opens.
					int day = CalendarUtil.getDays(localTime, CalendarUtil.getDate());
					if (day > 0) {
						FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg(),
								new AlertDialogUtil.DialogCallBack() {
									@Override
									public void exectEvent() {
										// Saving today's date on confirm means later taps measure
										// the gap from this day.
										ConfigService.saveMYIndexTime(mContext, CalendarUtil.getDate());
										Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
										startActivity(intent);
									}
								});
					} else if (day == 0) {
						Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			// Reached when the futures entity is null or getRemaindays is zero or below; a null
			// entity only shows the login-failed message and opens nothing.
			if (UserManager.getLoginUser().getFuturesEntity() == null) {
				FuturesDialogUtil.getInstance().showDialog(mContext, getResources().getString(R.string.login_failed), new AlertDialogUtil.DialogCallBack() {
					@Override
					public void exectEvent() {
					}
				});
				return;
			} else if (UserManager.getLoginUser().getFuturesEntity() != null && UserManager.getLoginUser().getFuturesEntity().getRemaindays_index() > 0) {
				// Same thresholds as the first branch, applied to the index entitlement and its
				// getTsmsg_index message.
				if (UserManager.getLoginUser().getFuturesEntity().getRemaindays_index() > 7) {
					Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
					startActivity(intent);
				} else {
					String localTime = ConfigService.getMYIndexTime(mContext);//本地记录的时间
					try {
						int day = CalendarUtil.getDays(localTime, CalendarUtil.getDate());
						if (day > 0) {
							FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_index(),
									new AlertDialogUtil.DialogCallBack() {
										@Override
										public void exectEvent() {
											ConfigService.saveMYIndexTime(mContext, CalendarUtil.getDate());
											Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
											startActivity(intent);
										}
									});
						} else if (day == 0) {
							Intent intent = new Intent(mContext, MalaysiaBanKuaiActivity.class);
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// The entity exists but both day counts are zero or below; confirming only records
				// today's date and does not open the sector screen.
				FuturesDialogUtil.getInstance().showDialog(mContext, UserManager.getLoginUser().getFuturesEntity().getTsmsg_index(),
						new AlertDialogUtil.DialogCallBack() {
							@Override
							public void exectEvent() {
								ConfigService.saveMYIndexTime(mContext, CalendarUtil.getDate());
							}
						});
				return;
			}
		}
	}

}
