/*
 * Shows four category buttons, each opening HongKongOtherActivity for one category. onClick maps
 * each button's view ID to a numeric group (warrant 1, ETF 2, bond 3, cow_bear 4) plus a label,
 * and doIntent passes both as the "group" and "groupName" extras.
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
import com.solrevik.xjp.ui.quote.activity.HongKongOtherActivity;

public class OtherSortFragment extends Fragment implements View.OnClickListener{
	private Context mContext;
	View mView;

	public static OtherSortFragment getInstance() {
		return new OtherSortFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.other_sort, container, false);
		mContext = getActivity();
		initView();
		return mView;
	}

	private void initView() {
		mView.findViewById(R.id.Warrant).setOnClickListener(this);
		mView.findViewById(R.id.Bond).setOnClickListener(this);
		mView.findViewById(R.id.ETF).setOnClickListener(this);
		mView.findViewById(R.id.cow_bear).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Warrant:
				doIntent(1, getString(R.string.warrant));
				break;
			case R.id.Bond:
				doIntent(3, getString(R.string.Bond));
				break;
			case R.id.ETF:
				// The ETF label is a literal string, not a resource, so it is the same in every
				// locale.
				doIntent(2, "ETF");
				break;
			case R.id.cow_bear:
				doIntent(4, getString(R.string.cow_bear));
				break;
			default:
				break;
		}
	}

	private void doIntent(int group, String groupName) {
		Intent intent = new Intent(mContext, HongKongOtherActivity.class);
		intent.putExtra("group", group);
		intent.putExtra("groupName", groupName);
		startActivity(intent);
	}
}
