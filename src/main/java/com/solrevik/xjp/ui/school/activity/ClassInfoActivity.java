/*
 * Shows one course's details and seat map, and lets the signed-in user reserve or give up a seat.
 * The shop, kc and country passed in as intent extras fill the header text and supply the ids for
 * the network requests. The seat request returns XML, which is parsed into a Course; that Course
 * fills the SeatView and, through setSeat, switches between the reserve button and the held-seat
 * panel. Reserve and unsubscribe both send the seat currently picked in SeatView, and on a
 * matching reply they call setSeat again so the controls follow the new state.
 */
package com.solrevik.xjp.ui.school.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.network.SchoolDataManager;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.login.activity.LoginActivity;
import com.solrevik.xjp.ui.school.modal.Country;
import com.solrevik.xjp.ui.school.modal.Course;
import com.solrevik.xjp.ui.school.modal.Kc;
import com.solrevik.xjp.ui.school.modal.Seat;
import com.solrevik.xjp.ui.school.modal.Shop;
import com.solrevik.xjp.util.SampleSubscriber;
import com.solrevik.xjp.widget.SeatView;
import com.wang.avi.AVLoadingIndicatorView;

import com.solrevik.xjp.network.util.Subscriber;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.ImageUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ClassInfoActivity extends BaseActivity {

	private SeatView mSeatView;
	private LinearLayout mSeatInfo;
	private TextView mTextView;
	private Button mReserve;
	/**
	 * Intent extra keys; callers such as MyBookingActivity put a Shop, a Kc and a Country under
	 * these three keys.
	 */
	public static final String PARAMSKCDATA = "kcData";
	public static final String PARAMSCOUNTRY = "country";
	public static final String PARAMSSHOP = "shop";
	private Shop mParamShop;
	private Kc mParamKc;
	/**
	 * Copied from the kc when the extras are read, then compared with "1" in the reserve check.
	 */
	private String mMember;
	private Country mParamCountry;
	/**
	 * Shown before each request and hidden again in that request's callback.
	 */
	private AVLoadingIndicatorView mLoading;

	/**
	 * The order matters: the extras must be read before the toolbar and views use them, and
	 * initView must assign mLoading and mSeatView before getSeatInfo touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classinfo);
		initParamsAndValues();
		initActionBar();
		initView();
		getSeatInfo();
	}

	private void initActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(mParamKc.getTopic());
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

	/**
	 * Each extra is read only if its key is present, and a missing key leaves its field null.
	 * initActionBar, initView and getSeatInfo read all three fields without null checks, so
	 * callers must pass every extra.
	 */
	private void initParamsAndValues() {
		SolrevikApp application = (SolrevikApp) getApplication();
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if(bundle.containsKey(PARAMSSHOP)) {
					mParamShop = (Shop) bundle.getSerializable(PARAMSSHOP);
				}
				if (bundle.containsKey(PARAMSKCDATA)) {
					mParamKc = (Kc) bundle.getSerializable(PARAMSKCDATA);
					// mMember stays null if the kc extra holds null, and then the member check in
					// the reserve handler never matches.
					mMember=mParamKc!=null?mParamKc.getMember():null;
				}
				if(bundle.containsKey(PARAMSCOUNTRY)) {
					mParamCountry = (Country) bundle.getSerializable(PARAMSCOUNTRY);
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Finishes on the toolbar home item but still returns the superclass result.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the views, fills the static course, teacher and shop text from the extras, and wires
	 * the refresh, reserve and unsubscribe buttons.
	 */
	private void initView() {
		//SeatView
		mSeatView=(SeatView) findViewById(R.id.seat);
		TextView tv_country = (TextView) findViewById(R.id.tv_country);
		TextView tv_date = (TextView) findViewById(R.id.tv_date);
		TextView tv_kstime = (TextView) findViewById(R.id.tv_kstime);
		TextView tv_jstime = (TextView) findViewById(R.id.tv_jstime);
		TextView tv_type = (TextView) findViewById(R.id.tv_type);
		TextView tv_subject = (TextView) findViewById(R.id.tv_subject);
		TextView tv_teacher = (TextView) findViewById(R.id.tv_teacher);
		TextView tv_language = (TextView) findViewById(R.id.tv_language);
		TextView tv_company = (TextView) findViewById(R.id.tv_company);
		ImageView teacherPic = (ImageView) findViewById(R.id.teacherPic);
		mReserve = (Button) findViewById(R.id.reserve);
		Button unsubscribe = (Button) findViewById(R.id.unsubscribe);
		mTextView = (TextView) findViewById(R.id.tv_code);
		mSeatInfo = (LinearLayout) findViewById(R.id.seatInfo);
		TextView tv_tele = (TextView) findViewById(R.id.tv_tele);
		mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);


		// Each format string takes exactly one argument, which is the value shown for that row.
		tv_country.setText(String.format(getString(R.string.guojia), mParamCountry.getName()));
		tv_date.setText(String.format(getString(R.string.classdate), mParamKc.getDatetime()));
		tv_kstime.setText(String.format(getString(R.string.kstime), mParamKc.getKstime()));
		tv_jstime.setText(String.format(getString(R.string.jstime), mParamKc.getJstime()));
		tv_type.setText(String.format(getString(R.string.type), mParamKc.getTypeName()));
		tv_subject.setText(String.format(getString(R.string.zhuti), mParamKc.getTopic()));
		tv_teacher.setText(String.format(getString(R.string.lecturer), mParamKc.getTeacherName()));
		tv_language.setText(String.format(getString(R.string.language), mParamKc.getLanguage()));

		tv_tele.setText(String.format(getString(R.string.telephone), mParamShop.getTelephone()));
		// Name and address are joined into a single argument, so a shop named A at address B shows
		// as "A: B".
		tv_company.setText(String.format(getString(R.string.company), mParamShop.getName() + ": " + mParamShop.getAddress()));

		ImageUtil.loadImage(this, mParamKc.getTeacherPic(), teacherPic);

		// Refresh plays the rotate animation once per tap and fetches the seat map again; it does
		// not cancel a request that is already in flight.
		final Button mRef = (Button) findViewById(R.id.ref);
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.bt_rotate);
		mRef.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//按钮开始执行动画
				mRef.startAnimation(animation);
				//开启一个任务进行刷新关键代码
				getSeatInfo();
			}
		});

		mReserve.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The checks run in order: login first, because the later checks read the user's
				// token; then the member-only rule; then whether a seat is picked.
				UserInfo loginUser = UserManager.getLoginUser();
				if (loginUser == null) {
					new AlertDialog.Builder(ClassInfoActivity.this)
							.setTitle(R.string.message)
							.setMessage(R.string.needLogin)
							.setNegativeButton(R.string.btn_cancel,null)
							.setPositiveButton(R.string.login_text, new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent(ClassInfoActivity.this, LoginActivity.class));
								}
							})
							.show();
					return;
				}else if("1".equals(mMember)&&loginUser.getToken().getUser_type()==1){
					Toast.makeText(ClassInfoActivity.this, R.string.class_info_member_course, Toast.LENGTH_SHORT).show();
					return;
				}

				// A current seat of zero or below means nothing is selected in the SeatView.
				if(mSeatView.getCurrentSeat()<=0){
					Toast.makeText(ClassInfoActivity.this,
							R.string.class_selectSeatNum,
							Toast.LENGTH_SHORT).show();
					return;
				}
				CourseReserve();

			}
		});

		unsubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				courseUnsubscribe();
			}
		});

	}


	//退订课程
	private void courseUnsubscribe() {
		// Sends the seat currently selected in SeatView, as a decimal string, together with the kc
		// and country ids.
		mLoading.setVisibility(View.VISIBLE);
		int currentSeat = mSeatView.getCurrentSeat();
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();

		SchoolDataManager.getInstance().courseUnsubscribe( jwcode,currentSeat+"",
                mParamKc.getKcId(),mParamCountry.getId())
				.subscribe(new SampleSubscriber<String>() {
					@Override
					public void onNext(String response) {
						mLoading.setVisibility(View.GONE);
						// Only the reply "8" takes the success path. setSeat(0) then brings back
						// the reserve button and lets the user pick a seat again.
						if (response.equals("8")) {
							Toast.makeText(ClassInfoActivity.this, getString(R.string.tdcg), Toast.LENGTH_SHORT).show();
							setSeat(0);
						} else {
							Toast.makeText(ClassInfoActivity.this, getString(R.string.tdsb), Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void onError(Throwable t) {
					}
				});
	}

	/**
	 * Fetches the seat layout for this country, shop and kc, and rebuilds the SeatView from the
	 * parsed reply.
	 */
	private void getSeatInfo() {
		mLoading.setVisibility(View.VISIBLE);
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();
		SchoolDataManager.getInstance().getSeatInfo(mParamCountry.getId(),mParamShop.getShopId(),mParamKc.getKcId(),jwcode)
				.subscribe(new Subscriber<String>() {
					@Override
					public void onNext(String response) {


						Course course = parseResponse(response);
						if (course!=null) {
							// SeatView receives only the seatId of each taken seat; the id and
							// userName read by the parser are not passed on.
							List<Integer> seatIds=new ArrayList<Integer>();
							for (Seat seat:course.getSeats()) {
								seatIds.add(seat.getSeatId());
							}
							List<Integer> blanks=course.getBlanks();
							mSeatView.setDatas(course.getTotal(), course.getCol(), course.getMine(), blanks,seatIds);
							// course.getMine() decides the panel shown: 0 shows the reserve
							// button, and any other value shows that seat as held.
							setSeat(course.getMine());
						}else{
							Toast.makeText(ClassInfoActivity.this, R.string.load_retry,
									Toast.LENGTH_SHORT).show();
						}
					}
					// Hides the loading indicator only once the stream completes, after onNext has
					// run.
					@Override
					public void onComplete() {
						mLoading.setVisibility(View.GONE);
					}
					@Override
					public void onError(Throwable t) {
						Toast.makeText(ClassInfoActivity.this, R.string.load_retry,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Walks the XML with a pull parser and fills a Course from the total, col, blanks and mine
	 * tags and from the seat entries under seats. It returns null if no total tag is reached, and
	 * the caller treats null as a failed load.
	 */
	private Course parseResponse(String response) {
		List<Integer> mBlanks = new ArrayList<Integer>();
		List<Seat> mSeats = new ArrayList<Seat>();
		Course course=null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			xmlPullParser.setInput(new StringReader(response));
			int eventType = xmlPullParser.getEventType();
			Seat seat = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// The Course is created only when the total tag is reached, so col,
						// blanks, mine or seats that come earlier are dropped.
						if ("total".equals(xmlPullParser.getName())) {
							course = new Course();
							course.setTotal(Integer.valueOf(xmlPullParser.nextText()));
						} else if ("col".equals(xmlPullParser.getName())) {
							if(course!=null) course.setCol(Integer.valueOf(xmlPullParser.nextText()));
						} else if ("blanks".equals(xmlPullParser.getName())) {
							String text = xmlPullParser.nextText();
							// Pieces are trimmed and empty ones skipped, so "3,,7 " yields blanks
							// 3 and 7. An empty text splits into one empty piece, which leaves an
							// empty blanks list.
							String[] split = text.split(",");
							if (split.length != 0) {
								for (String s : split) {
									if (!s.trim().isEmpty()) mBlanks.add(Integer.valueOf(s.trim()));
								}
								if(course!=null) course.setBlanks(mBlanks);
							}
						} else if ("mine".equals(xmlPullParser.getName())) {
							if(course!=null) course.setMine(Integer.valueOf(xmlPullParser.nextText()));
						} else if("seat".equals(xmlPullParser.getName())) {
							// Starts a new Seat; the id, seatId and userName tags that follow fill
							// it until its end tag adds it to mSeats.
							seat=new Seat();
						} else if("id".equals(xmlPullParser.getName())) {
							if(seat!=null) seat.setId(Integer.valueOf(xmlPullParser.nextText()));
						} else if("seatId".equals(xmlPullParser.getName())) {
							if(seat!=null) seat.setSeatId(Integer.valueOf(xmlPullParser.nextText()));
						}  else if("userName".equals(xmlPullParser.getName())) {
							if(seat!=null)  seat.setUserName(xmlPullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if("seat".equals(xmlPullParser.getName())){
							mSeats.add(seat);
						}else if("seats".equals(xmlPullParser.getName())){
							// The collected seat list is attached to the course only when the
							// closing seats tag is seen.
							if(course!=null) course.setSeats(mSeats);
						}
						break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			// a parse error keeps whatever was read so far
			e.printStackTrace();
		}
		return course;
	}

	//课程预定
	private void CourseReserve() {
		// Sends the selected seat number with the kc and country ids, then maps the reply string
		// to a toast.
		int currentSeat = mSeatView.getCurrentSeat();
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();
		mLoading.setVisibility(View.VISIBLE);
		SchoolDataManager.getInstance().courseUnsubscribe(jwcode, currentSeat + "",
                mParamKc.getKcId(),mParamCountry.getId()
		).subscribe(new Subscriber<String>() {
			@Override
			public void onNext(String response) {
				// An empty reply and "-1" share one message. "1" is the only reply that changes
				// the seat state, and "3", "4" and "5" each have their own message. Any other
				// reply gets the generic ydsb text.
				if ("".equals(response) || response.equals("-1")) {
					Toast.makeText(ClassInfoActivity.this, getString(R.string.yhmbzq), Toast.LENGTH_SHORT).show();
				} else if (response.equals("1")) {
					// Reads the SeatView selection again at reply time and shows it as the held
					// seat.
					setSeat(mSeatView.getCurrentSeat());
					Toast.makeText(ClassInfoActivity.this, getString(R.string.ydcg), Toast.LENGTH_SHORT).show();
				}else if("3".equals(response)) {
                    Toast.makeText(ClassInfoActivity.this, getString(R.string.booking_stopBooking), Toast.LENGTH_SHORT).show();
                }else if("4".equals(response)) {
                    Toast.makeText(ClassInfoActivity.this, getString(R.string.booking_courseOver), Toast.LENGTH_SHORT).show();
                }else if("5".equals(response)) {
                    Toast.makeText(ClassInfoActivity.this, getString(R.string.booking_seatBooked), Toast.LENGTH_SHORT).show();
                } else {
					Toast.makeText(ClassInfoActivity.this, getString(R.string.ydsb), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onComplete() {
				super.onComplete();
				mLoading.setVisibility(View.GONE);
			}
			@Override
			public void onError(Throwable t) {
			}
		});
	}

	/**
	 * A seat number of 0 means no seat is held; any other value is displayed as the user's seat
	 * and locks the seat map.
	 */
	private void setSeat(int mySeatNum){
		if(mySeatNum==0){
			mReserve.setEnabled(true);
			mReserve.setVisibility(View.VISIBLE);
			mSeatInfo.setVisibility(View.GONE);
			mSeatView.setIsClickable(true);
			// Clears the SeatView's own record of the held seat so the map matches the unreserved
			// state.
			mSeatView.unsubscribe();
		}else{
			mReserve.setEnabled(false);
			mReserve.setVisibility(View.GONE);
			mSeatInfo.setVisibility(View.VISIBLE);
			// For a seat number of 12, the class_myseatnum format string receives the text "12".
			mTextView.setText(String.format(getString(R.string.class_myseatnum),mySeatNum+""));
			mSeatView.setIsClickable(false);
		}
	}

}
