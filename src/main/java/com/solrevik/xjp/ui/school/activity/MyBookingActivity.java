/*
 * Lists the user's bookings for one country, grouped by shop in an expandable list. The country
 * arrives as an intent extra. The list is fetched again on every resume, using a language code
 * reduced to "cn" or "en" and the user's jwcode, and the reply is parsed into shops whose kcs are
 * the children. Tapping a child opens ClassInfoActivity with that shop, that kc and the country,
 * which are the three extras that screen needs.
 */
package com.solrevik.xjp.ui.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.hwhunter.dragontiger.util.LanguageConfig;
import com.solrevik.xjp.common.util.LanguageParseIntUtil;
import com.solrevik.xjp.network.SchoolDataManager;
import com.solrevik.xjp.service.ClassParse;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.school.adapter.MyBookingAdapter;
import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Shop;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class MyBookingActivity extends BaseActivity {
	/**
	 * This same list instance is given to the adapter, so it is refilled in place and never
	 * reassigned.
	 */
	private ArrayList<Shop> mShopsList=new ArrayList<Shop>();
	private MyBookingAdapter mAdapter=null;
	private AVLoadingIndicatorView mClassloading;
	public static final String PARAMSCOUNTRY = "country";
	/**
	 * Read from the intent extras. It is used without a null check for the toolbar title, for the
	 * request and when opening the detail screen.
	 */
	private Country mCountry;

	/**
	 * initParamsAndValues must run first, because initToolBar reads mCountry for the title.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_my_booking);
		initParamsAndValues();
		initToolBar();
		initViews();

	}

	private void initViews() {
		//初始化状态等待
		mClassloading = (AVLoadingIndicatorView) findViewById(R.id.classloading);
		ExpandableListView exList = (ExpandableListView) findViewById(R.id.exList);
		//创建自定义适配器
		mAdapter = new MyBookingAdapter(mShopsList, MyBookingActivity.this);
		exList.setAdapter(mAdapter);
		//去掉分组指示器,也可以不去.自己点击后有加减号
		exList.setGroupIndicator(null);
		exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
										int childPosition, long id) {
				// The group position picks the shop and the child position picks the kc inside it,
				// so this relies on the adapter's group and child order matching mShopsList and
				// getKcs().
				Intent intent = new Intent(MyBookingActivity.this, ClassInfoActivity.class);
				Shop shop = mShopsList.get(groupPosition);
				Kc paramKc = (Kc) shop.getKcs().get(childPosition);
				intent.putExtra(ClassInfoActivity.PARAMSSHOP,shop);
				intent.putExtra(ClassInfoActivity.PARAMSKCDATA,paramKc);
				intent.putExtra(ClassInfoActivity.PARAMSCOUNTRY,mCountry);
				startActivity(intent);
				// Returning false reports the click as not handled.
				return false;
			}
		});
	}

	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(mCountry.getName());
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onBackPressed();
			}
		});
	}

	private void initParamsAndValues() {
		Intent intent = getIntent();
		if(intent!=null) {
			Bundle bundle = intent.getExtras();
			if(bundle!=null) {
				if(bundle.containsKey(PARAMSCOUNTRY)) {
					mCountry = (Country) bundle.getSerializable(PARAMSCOUNTRY);

				}
			}
		}
	}

	/**
	 * Reloading in onResume means the list is current again when the user comes back from the
	 * detail screen after booking or cancelling.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		myTask();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Only the "cn" and "en" codes are ever sent: any language value other than 0 or 1 falls back
	 * to "en".
	 */
	private void myTask() {
		mClassloading.setVisibility(View.VISIBLE);
		String lang = LanguageConfig.newInstance(this).getLanguageParam();
		int language = LanguageParseIntUtil.transLanguage(lang);
		// 0 and 1 are the Chinese variants
		if (language == 0 || language == 1) {
			lang = "cn";
		} else {
			lang = "en";
		}

		String jwcode = UserManager.getLoginUser().getToken().getJwcode();

		SchoolDataManager.getInstance().mTask(lang, jwcode,
				mCountry.getId()).subscribe(new SampleSubscriber<String>() {
			@Override
			public void onError(Throwable t) {
				Toast.makeText(MyBookingActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onNext(String response) {
				// A parse exception is logged and leaves shopsList null, so it is handled like an
				// empty reply.
				List<Shop> shopsList = null;
				try {
					shopsList = ClassParse.classInformation(response);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (shopsList != null && shopsList.size() != 0) {
					mShopsList.clear();
					mShopsList.addAll(shopsList);
					mAdapter.notifyDataSetChanged();
				} else {
					// An empty or failed parse still clears the old rows, so stale bookings are
					// not left on screen.
					mShopsList.clear();
					mAdapter.notifyDataSetChanged();
					Toast.makeText(MyBookingActivity.this, R.string.noDataFound, Toast.LENGTH_SHORT).show();
				}
				mClassloading.setVisibility(View.GONE);
			}
		});
	}
}
