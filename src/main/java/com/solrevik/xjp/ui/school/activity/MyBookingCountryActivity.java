/*
 * Shows the countries in which the signed-in user has bookings, as a grid. Each resume checks the
 * jwcode. If it is empty, a dialog offers login or closes the screen; otherwise the country list
 * is fetched, parsed and shown, with a no-course message when nothing comes back. Picking a
 * country opens MyBookingActivity for it and closes this screen.
 */
package com.solrevik.xjp.ui.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.service.ClassParse;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.login.activity.LoginActivity;
import com.solrevik.xjp.ui.school.adapter.ClassCountryAdapter;
import com.solrevik.xjp.ui.school.modal.Country;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyBookingCountryActivity extends BaseActivity {

	private ClassCountryAdapter mAdapter = null;
	/**
	 * Handed to the adapter in initView, so it is cleared and refilled in place and never
	 * replaced.
	 */
	private List<Country> mData = new ArrayList<Country>();
	private AVLoadingIndicatorView mClassLoading;
	/**
	 * The no-course text; it is shown only when a load returns no countries or the request fails.
	 */
	private TextView mLoadRetry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classcountry_my);
		initParamsAndValues();
		initToolBar();
		initView();

	}

	private void initView() {
		mClassLoading= (AVLoadingIndicatorView) findViewById(R.id.classloading);
		GridView mCCList = (GridView) findViewById(R.id.ccList);
		mAdapter = new ClassCountryAdapter(this, mData);
		mCCList.setAdapter(mAdapter);
		mCCList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyBookingCountryActivity.this, MyBookingActivity.class);
				// The chosen Country is passed under MyBookingActivity's key, which that screen
				// reads for its title and request.
				intent.putExtra(MyBookingActivity.PARAMSCOUNTRY, mData.get(position));
				startActivity(intent);
				// Finishing here means going back from the booking list skips this grid.
				MyBookingCountryActivity.this.finish();
			}
		});

		mLoadRetry = (TextView) findViewById(R.id.load_retry);
		mLoadRetry.setText(R.string.booking_my_nocourse);
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.action_course);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	private void initParamsAndValues() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The login check runs on each resume, so after returning from LoginActivity the check is
	 * repeated and the list loads once a jwcode is present.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();
		if(jwcode.equals("")){
			new AlertDialog.Builder(this)
					.setTitle(R.string.message)
					.setMessage(R.string.needLogin)
					.setNegativeButton(R.string.btn_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel closes this screen, because the grid cannot load
									// without a login.
									finish();
								}
							})
					.setPositiveButton(R.string.login_text, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									startActivity(new Intent(MyBookingCountryActivity.this, LoginActivity.class));
								}
							}).show();
		} else {
			// Only reached with a non-empty jwcode; getCountryInfoTask reads the jwcode again
			// itself.
			getCountryInfoTask();
		}
	}

	private void getCountryInfoTask(){
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();
		// The no-course text is hidden while loading and shown again only when the reply is empty
		// or unparseable, or the request fails.
		mLoadRetry.setVisibility(View.GONE);
		mClassLoading.setVisibility(View.VISIBLE);
		//获取预定的课程班次信息
		SchoolDataManager.getInstance().getCountryInfoTask(jwcode).subscribe(new Subscriber<String>() {
			@Override
			public void onNext(String response) {
				mClassLoading.setVisibility(View.GONE);
				List<Country> mCountry = null;
				try {
					// A parse exception is logged and leaves mCountry null, which shows the
					// no-course text.
					mCountry = ClassParse.ClassCountry(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mCountry != null && mCountry.size() != 0) {
					mData.clear();
					mData.addAll(mCountry);
					mAdapter.notifyDataSetChanged();
				} else {
					// Clearing before showing the message removes countries left over from an
					// earlier resume.
					mData.clear();
					mAdapter.notifyDataSetChanged();
					mLoadRetry.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onError(Throwable t) {
				// A failed request hides the spinner and shows the same no-course text as an empty
				// result.
				mClassLoading.setVisibility(View.GONE);
				mLoadRetry.setVisibility(View.VISIBLE);

			}

		});
	}
}
