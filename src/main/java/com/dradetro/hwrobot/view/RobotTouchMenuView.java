/*
 * Shows a draggable floating button in its own window through WindowManager, and opens a popup
 * menu when the button is tapped rather than dragged. Menu entries start robot activities with the
 * coordinates stored by the setters as "locationX"/"locationY" extras, or navigate to an ARouter
 * route, then close the menu. A drag snaps the button to the left or right edge and saves that
 * spot in static fields, so the next instance starts there. Call initTouchViewEvent before any
 * touch and quitTouchView to tear down. While the menu is open, a timer polls every 100 ms and
 * restores the button icon once the popup is gone.
 */
package com.dradetro.hwrobot.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotautobotdrift.RobotAutobotDriftActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeActivity;
import com.dradetro.hwrobot.ui.robotgalvatron.RobotGalvatronActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.RobotIronActivity;
import com.dradetro.hwrobot.ui.robotmirage.activity.RobotMirageActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RobotTouchMenuView extends View {
	private View mTouchView;
	private WindowManager mWManager;
	private WindowManager.LayoutParams mViewEventMParams;

	private int midX;
	private int midY;

	private PopupWindow mPopuWin;

	private ImageView mIconImageView = null;

	/**
	 * Set to 0 when no drag is in progress; onTouch copies the window offset into mOldOffsetX/Y
	 * only while this is 0, so a move sets it to 1 to freeze the gesture's start offset until a
	 * drag release resets it.
	 */
	private int mTag = 0;
	/**
	 * True while the popup menu is up; a tap while true takes the drag branch instead of opening a
	 * second popup.
	 */
	private boolean isShowing;
	private int mOldOffsetX, mOldOffsetY;

	private Context mContext;

	private Timer mTimer = null;
	private TimerTask mTask = null;

	private View mSettingTable;

	private View mDecoreView;

	/**
	 * Per-robot coordinates filled by the setters and sent as intent extras when the matching menu
	 * entry is clicked.
	 */
	private int autobotdriftX;
	private int autobotdriftY;

	private int beeX;
	private int beeY;

	private int elitaX;
	private int elitaY;

	private int galvatronX;
	private int galvatronY;

	private int ironX;
	private int ironY;

	private int mirageX;
	private int mirageY;

	private int primeX;
	private int primeY;

	/**
	 * Static, so the last snapped position outlives this instance; both being zero means no
	 * position is saved.
	 */
	private static int mFinalX;
	private static int mFinalY;

	public RobotTouchMenuView(Context context, View decoreView) {
		super(context);
		this.mContext = context;
		this.mDecoreView = decoreView;
	}

	/**
	 * Adds the floating window first and then inflates the menu; the touch and click listeners
	 * depend on both being set up.
	 */
	public void initTouchViewEvent() {
		initEasyTouchViewEvent();
		initSettingTableView();
	}

	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Chooses the action by the clicked view's id; whichever entry was clicked, the menu
			// is hidden afterwards.
			int clickId = v.getId();
			if (clickId == R.id.show_setting_bee) {
				Intent beeIntent = new Intent(mContext,RobotBeeActivity.class);
				beeIntent.putExtra("locationX",beeX);
				beeIntent.putExtra("locationY",beeY);
				mContext.startActivity(beeIntent);
			} else if (clickId == R.id.show_setting_home) {
				ARouter.getInstance().build("/hwhomilyChart/bottomNavigation").navigation();
			} else if (clickId == R.id.show_setting_mirage) {
				Intent MirageIntent = new Intent(mContext,RobotMirageActivity.class);
				MirageIntent.putExtra("locationX",mirageX);
				MirageIntent.putExtra("locationY",mirageY);
				mContext.startActivity(MirageIntent);
			} else if (clickId == R.id.show_setting_iron) {
				Intent ironIntent = new Intent(mContext,RobotIronActivity.class);
				ironIntent.putExtra("locationX",ironX);
				ironIntent.putExtra("locationY",ironY);
				mContext.startActivity(ironIntent);
			} else if (clickId == R.id.show_setting_galvatron) {
				Intent galvatronIntent = new Intent(mContext, RobotGalvatronActivity.class);
				galvatronIntent.putExtra("locationX",galvatronX);
				galvatronIntent.putExtra("locationY",galvatronY);
				mContext.startActivity(galvatronIntent);
			} else if (clickId == R.id.show_setting_autobot_drift) {
				Intent autobotDriftIntent = new Intent(mContext, RobotAutobotDriftActivity.class);
				autobotDriftIntent.putExtra("locationX",autobotdriftX);
				autobotDriftIntent.putExtra("locationY",autobotdriftY);
				mContext.startActivity(autobotDriftIntent);
			}
			hideSettingTable();
		}
	};

	private void initEasyTouchViewEvent() {
		// An Activity context uses that Activity's window manager; any other context uses the
		// system window service.
		if (mContext instanceof Activity)
			mWManager = ((Activity) mContext).getWindowManager();
		else
			mWManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);

		// Half the screen size bounds the window offsets; for a 1080 px wide screen midX is 540,
		// and the default x is -540*6/7 = -462 after integer truncation.
		midX = mWManager.getDefaultDisplay().getWidth() / 2;
		midY = mWManager.getDefaultDisplay().getHeight() / 2;

		mTouchView = LayoutInflater.from(mContext).inflate(
				R.layout.easy_touch_view, null);
		mIconImageView = (ImageView) mTouchView
				.findViewById(R.id.easy_touch_view_imageview);
		mTouchView.setBackgroundColor(Color.TRANSPARENT);
		mTouchView.setOnTouchListener(mTouchListener);
		mViewEventMParams = new WindowManager.LayoutParams();
		// Both coordinates must be non-zero, so a saved spot with y of 0 falls back to the default
		// position.
		if (mFinalX != 0 && mFinalY != 0) {
			mViewEventMParams.x = mFinalX;
			mViewEventMParams.y = mFinalY;
		} else {
			mViewEventMParams.x = -midX * 6 / 7;
			mViewEventMParams.y = 0;
		}
		// An Activity context gets an application window; otherwise the window type depends on the
		// SDK level.
		if (mContext instanceof Activity)
			mViewEventMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
		else if (android.os.Build.VERSION.SDK_INT > 23)// 6.0
			mViewEventMParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		else
			mViewEventMParams.type = WindowManager.LayoutParams.TYPE_TOAST;
		// The window never takes focus, and touches outside it go to the windows behind.
		mViewEventMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mViewEventMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mViewEventMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mViewEventMParams.format = PixelFormat.TRANSLUCENT;
		mWManager.addView(mTouchView, mViewEventMParams);
	}

	private void initSettingTableView() {
		mSettingTable = LayoutInflater.from(mContext).inflate(
				R.layout.simple_setting_table, null);

		TextView beeText = (TextView) mSettingTable
				.findViewById(R.id.show_setting_bee);
		TextView galvatronText = (TextView) mSettingTable
				.findViewById(R.id.show_setting_galvatron);
		TextView autobotDriftText = (TextView) mSettingTable
				.findViewById(R.id.show_setting_autobot_drift);
		ImageView homeText = (ImageView) mSettingTable
				.findViewById(R.id.show_setting_home);
		TextView mirageText = (TextView) mSettingTable
				.findViewById(R.id.show_setting_mirage);
		TextView ironText = (TextView) mSettingTable
				.findViewById(R.id.show_setting_iron);
		autobotDriftText.setOnClickListener(mClickListener);
		homeText.setOnClickListener(mClickListener);
		beeText.setOnClickListener(mClickListener);
		galvatronText.setOnClickListener(mClickListener);
		mirageText.setOnClickListener(mClickListener);
		ironText.setOnClickListener(mClickListener);
	}

	/**
	 * Requires initTouchViewEvent to have run, since mWManager and mTouchView are set there.
	 */
	public void quitTouchView() {
		mWManager.removeView(mTouchView);
		clearTimerThead();
		hideSettingTable();
	}

	/**
	 * Hides the button only; its window stays attached until quitTouchView.
	 */
	public void setTouchViewGone() {
		mTouchView.setVisibility(View.GONE);
	}

	private OnTouchListener mTouchListener = new OnTouchListener() {
		// Raw finger position and window offset captured at ACTION_DOWN; each move sets the offset
		// to start plus finger delta, e.g. down at raw x 100 with offset -462, moving to 160 gives
		// x -402.
		float lastX, lastY;
		int paramX, paramY;

		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			float x = event.getRawX();
			float y = event.getRawY();
			if (mTag == 0) {
				mOldOffsetX = mViewEventMParams.x;
				mOldOffsetY = mViewEventMParams.y;
			}
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				motionActionDownEvent(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				motionActionMoveEvent(x, y);
				break;
			case MotionEvent.ACTION_UP:
				motionActionUpEvent(x, y);
				break;
			}
			// Consumes every event so the down, move and up sequence keeps arriving here.
			return true;
		}

		private void motionActionDownEvent(float x, float y) {
			lastX = x;
			lastY = y;
			paramX = mViewEventMParams.x;
			paramY = mViewEventMParams.y;
		}

		private void motionActionMoveEvent(float x, float y) {
			int dx = (int) (x - lastX);
			int dy = (int) (y - lastY);
			mViewEventMParams.x = paramX + dx;
			mViewEventMParams.y = paramY + dy;
			mTag = 1;
			mWManager.updateViewLayout(mTouchView, mViewEventMParams);
		}

		private void motionActionUpEvent(float x, float y) {
			int xMove = mViewEventMParams.x;
			int yMove = mViewEventMParams.y;
			// A release within 5 px of the pre-gesture offset on both axes counts as a tap, e.g.
			// -462 to -459 differs by 3.
			if ((Math.abs(mOldOffsetX - xMove) <= 5)
					&& (Math.abs(mOldOffsetY - yMove) <= 5) && !isShowing) {// barely moved: treat as a tap and show the menu
				mPopuWin = new PopupWindow(mSettingTable,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				// An outside touch closes the menu and is consumed; any other touch clears
				// isShowing and is passed on.
				mPopuWin.setTouchInterceptor(new OnTouchListener() {
					@Override
					public boolean onTouch(View v,
							MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
							hideSettingTable();
							return true;
						}
						isShowing = false;
						return false;
					}
				});
				// Outside touches and dismissal on these settings rely on the popup having a
				// background drawable.
				mPopuWin.setBackgroundDrawable(new BitmapDrawable());
				mPopuWin.setTouchable(true);
				mPopuWin.setFocusable(true);
				mPopuWin.setOutsideTouchable(true);
				mPopuWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						isShowing = false;
					}
				});
				mPopuWin.setContentView(mSettingTable);
				if (Math.abs(mOldOffsetX) > midX) {// clamp X offset to half the screen width
					if (mOldOffsetX > 0) {
						mOldOffsetX = midX;
					} else {
						mOldOffsetX = -midX;
					}
				}

				if (Math.abs(mOldOffsetY) > midY) {// clamp Y offset to half the screen height
					if (mOldOffsetY > 0) {
						mOldOffsetY = midY;
					} else {
						mOldOffsetY = -midY;
					}
				}

				mPopuWin.setAnimationStyle(R.style.AnimationPreview);
				mPopuWin.setFocusable(true);
				mPopuWin.update();
				// The menu is centered on the decor view wherever the button sits; the icon goes
				// transparent until the polling timer restores it.
				mPopuWin.showAtLocation(mDecoreView, Gravity.CENTER, 0, 0);
				isShowing = true;
				mIconImageView.setBackgroundDrawable(getResources().getDrawable( R.drawable.transparent));
				catchSettingTableDismiss();

			} else {
				mTag = 0;
				// snap to the nearest horizontal edge
				if (xMove >= 0) {
					mViewEventMParams.x = midX;
					mViewEventMParams.y = yMove;
				} else {
					mViewEventMParams.x = -midX;
					mViewEventMParams.y = yMove;
				}
				mWManager.updateViewLayout(mTouchView, mViewEventMParams);
				mFinalX = mViewEventMParams.x;
				mFinalY = mViewEventMParams.y;
			}
		}
	};

	/**
	 * Any earlier timer is cancelled first, so at most one polling task runs.
	 */
	private void catchSettingTableDismiss() {
		clearTimerThead();
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread, so the icon change is handed to the handler; it keeps
				// posting every 100 ms after dismissal until clearTimerThead runs on the next tap
				// or on quit.
				if (mPopuWin == null || !mPopuWin.isShowing())
					handler.sendEmptyMessage(0);
			}
		};
		mTimer.schedule(mTask, 0, 100);
	}

	/**
	 * Created with the no-argument constructor, so messages are handled on the thread that built
	 * this view.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mIconImageView.setBackgroundDrawable(getResources().getDrawable(
					R.mipmap.ic_menu_touch));
		}
	};

	/**
	 * Cancels and drops both the task and the timer; does nothing when neither is scheduled.
	 */
	private void clearTimerThead() {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	/**
	 * Does nothing if the menu was never opened; dismissing also resets isShowing here, apart from
	 * the dismiss listener.
	 */
	private void hideSettingTable() {
		if (mPopuWin != null) {
			mPopuWin.dismiss();
			isShowing = false;
		}
	}

	/**
	 * Each setter only stores its coordinates; the click listener reads them when an entry is
	 * clicked.
	 */
	public void setAutobotDrift(int x, int y) {
		autobotdriftX = x;
		autobotdriftY = y;
	}

	public void setBee(int x, int y) {
		beeX = x;
		beeY = y;
	}

	public void setElita(int x, int y) {
		elitaX = x;
		elitaY = y;
	}

	public void setGalvatron(int x, int y) {
		galvatronX = x;
		galvatronY = y;
	}

	public void setIron(int x, int y) {
		ironX = x;
		ironY = y;
	}

	public void setMirage(int x, int y) {
		mirageX = x;
		mirageY = y;
	}

	public void setPrime(int x, int y) {
		primeX = x;
		primeY = y;
	}
}
