/*
 * Shows a draggable floating button in its own window through WindowManager and, on a tap, a popup
 * menu whose items open robot screens or route home. initTouchViewEvent must run first: it adds
 * the button window with layout params that the touch listener later moves in place, and inflates
 * the menu and wires every item to one click listener. Dragging moves the window by the raw finger
 * travel; any other release snaps it to the left or right edge and saves that spot in static
 * fields, so later instances start there. While the menu is open the button icon is cleared, and a
 * 100 ms timer posts to a handler that restores it once the popup is no longer showing.
 */
package hc.com.robot.view;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import hc.com.robot.R;
import hc.com.robot.ui.robotautobotdrift.RobotAutobotDriftActivity;
import hc.com.robot.ui.robotbee.activity.RobotBeeActivity;
import hc.com.robot.ui.robotgalvatron.RobotGalvatronActivity;
import hc.com.robot.ui.robotiron.activity.RobotIronActivity;
import hc.com.robot.ui.robotmirage.activity.RobotMirageActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * getResources() calls below come from this View; the floating button itself is the separately
 * inflated mTouchView window.
 */
public class RobotTouchMenuView extends View {
    private Context mContext;
    /**
     * Anchor for showAtLocation; it must belong to an attached window when the menu opens, since
     * the popup uses its window token.
     */
    private View mDecoreView;

    /**
     * Half the display width and height. Window x/y are kept within ±midX and ±midY, so the code
     * treats them as offsets from the screen centre; e.g. a 1080 px wide display gives midX 540.
     */
    private int midX;
    private int midY;
    /**
     * Window position at the start of a gesture, compared on release to tell a tap from a drag.
     */
    private int mOldOffsetX;
    private int mOldOffsetY;
    /**
     * Static, so the last snapped position outlives this instance and seeds the next one's start
     * position.
     */
    private static int mFinalX, mFinalY;
    private PopupWindow mPopuWin;
    private WindowManager mWManager;
    private ImageView mIconImageView = null;
    private View mTouchView, mSettingTable;

    private WindowManager.LayoutParams mViewEventMParams;

    /**
     * 0 while no drag is in progress, so each touch event re-records mOldOffsetX/Y; the first move
     * sets 1, freezing that origin until a snapping release sets it back to 0.
     */
    private int mTag = 0;
    /**
     * True while the menu popup is open; a release counts as a tap only while this is false.
     */
    private boolean isShowing = false;

    /**
     * Coordinates handed to each robot screen as locationX/locationY extras; they stay 0 until the
     * matching setter runs.
     */
    private int beeX;
    private int beeY;
    private int elitaX;
    private int elitaY;
    private int galvatronX;
    private int galvatronY;
    private int mirageX;
    private int mirageY;
    private int autobotdriftX;
    private int autobotdriftY;

    private int primeX;
    private int primeY;

    private int ironX;
    private int ironY;

    private Timer mTimer = null;
    private TimerTask mTask = null;

    /**
     * Every click, including home or an unmatched id, ends by dismissing the menu.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.show_setting_bee) {
                Intent mBeeClicked = new Intent(mContext, RobotBeeActivity.class);

                mBeeClicked.putExtra("locationX", beeX);
                mBeeClicked.putExtra("locationY", beeY);
                startMenuActivity(mBeeClicked);
            } else if (id == R.id.show_setting_home) {
                // Home is reached by route path, so it carries no location extras.
                ARouter.getInstance()
                        .build("/obranor/home")
                        .navigation();
            } else if (id == R.id.show_setting_mirage) {
                Intent mMirageClicked = new Intent(mContext, RobotMirageActivity.class);

                mMirageClicked.putExtra("locationX", mirageX);
                mMirageClicked.putExtra("locationY", mirageY);
                startMenuActivity(mMirageClicked);
            } else if (id == R.id.show_setting_iron) {
                Intent mIronClicked = new Intent(mContext, RobotIronActivity.class);

                mIronClicked.putExtra("locationX", ironX);
                mIronClicked.putExtra("locationY", ironY);
                startMenuActivity(mIronClicked);
            } else if (id == R.id.show_setting_galvatron) {
                Intent mGalvatronClicked = new Intent(mContext, RobotGalvatronActivity.class);

                mGalvatronClicked.putExtra("locationX", galvatronX);
                mGalvatronClicked.putExtra("locationY", galvatronY);
                startMenuActivity(mGalvatronClicked);
            } else if (id == R.id.show_setting_autobot_drift) {
                Intent mAutobotDriftClicked = new Intent(mContext, RobotAutobotDriftActivity.class);
                mAutobotDriftClicked.putExtra("locationX", autobotdriftX);
                mAutobotDriftClicked.putExtra("locationY", autobotdriftY);
                startMenuActivity(mAutobotDriftClicked);
            }

            hideSettingTable();
        }
    };

    public RobotTouchMenuView(Context context, View mDecoreView) {
        super(context);
        this.mContext = context;
        this.mDecoreView = mDecoreView;
    }

    /**
     * Must be called before any touch, quitTouchView or setTouchViewGone, since those use the
     * window manager, views and params created here.
     */
    public void initTouchViewEvent() {
        initEasyTouchViewEvent();
        initSettingTableView();
    }

    private void initEasyTouchViewEvent() {
        if (mContext instanceof Activity) {
            mWManager = ((Activity) mContext).getWindowManager();
        } else {
            mWManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        // Display size is read once here; a later rotation leaves midX and midY at these values.
        midX = mWManager.getDefaultDisplay().getWidth() / 2;
        midY = mWManager.getDefaultDisplay().getHeight() / 2;

        mTouchView = LayoutInflater.from(mContext).inflate(R.layout.easy_touch_view, null);
        mIconImageView = (ImageView) mTouchView.findViewById(R.id.easy_touch_view_imageview);

        mTouchView.setBackgroundColor(Color.TRANSPARENT);
        mTouchView.setOnTouchListener(mTouchListener);

        WindowManager manager = mWManager;
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // A saved position is used only when both coordinates are non-zero, so a snapped spot with
        // y 0 falls back to the default. Default with midX 540: x = -540 * 6 / 7 = -3240 / 7,
        // truncated to -462, near the left edge and vertically centred.
        if (mFinalX != 0 && mFinalY != 0) {
            localLayoutParams.x = mFinalX;
            localLayoutParams.y = mFinalY;
        } else {
            localLayoutParams.x = -midX * 6 / 7;
            localLayoutParams.y = 0;
        }

        // Same object as localLayoutParams; the touch listener edits it and re-applies it with
        // updateViewLayout.
        mViewEventMParams = localLayoutParams;

        // An Activity context gets an app-level window. Otherwise the type depends on SDK level:
        // TYPE_APPLICATION_OVERLAY from O, TYPE_PHONE above M, TYPE_TOAST from KitKat through M,
        // and TYPE_PHONE below KitKat.
        if (mContext instanceof Activity) {
            mViewEventMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mViewEventMParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    mViewEventMParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    mViewEventMParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            } else {
                mViewEventMParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }

        // Not focusable keeps key input with the window behind; not touch-modal passes touches
        // outside the small button window to windows below it.
        mViewEventMParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager
                .LayoutParams.FLAG_NOT_TOUCH_MODAL;

        mViewEventMParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mViewEventMParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mViewEventMParams.format = PixelFormat.TRANSLUCENT;
        manager.addView(mTouchView, localLayoutParams);
    }

    private void initSettingTableView() {
        // Inflated once and reused as the content of each popup created on a tap.
        mSettingTable = LayoutInflater.from(mContext).inflate(R.layout
                .simple_setting_table, null);

        TextView mBeeView = (TextView) mSettingTable.findViewById(R.id.show_setting_bee);
        TextView mGalvatronView = (TextView) mSettingTable.findViewById(R.id.show_setting_galvatron);
        TextView autobotDriftView = (TextView)
                mSettingTable.findViewById(R.id.show_setting_autobot_drift);
        ImageView mHomeView = (ImageView) mSettingTable.findViewById(R.id.show_setting_home);

        TextView mMirageView = (TextView) mSettingTable.findViewById(R.id.show_setting_mirage);
        TextView mIronView = (TextView) mSettingTable.findViewById(R.id.show_setting_iron);

        autobotDriftView.setOnClickListener(mClickListener);
        mHomeView.setOnClickListener(mClickListener);
        mBeeView.setOnClickListener(mClickListener);
        mGalvatronView.setOnClickListener(mClickListener);
        mMirageView.setOnClickListener(mClickListener);
        mIronView.setOnClickListener(mClickListener);
    }

    /**
     * removeView throws if the view is not attached, so this must follow initTouchViewEvent and
     * not run twice. Stopping the timer ends further icon restores.
     */
    public void quitTouchView() {
        mWManager.removeView(mTouchView);
        clearTimerThead();
        hideSettingTable();
    }

    public void setTouchViewGone() {
        // Only hides the view; its window stays added until quitTouchView removes it.
        mTouchView.setVisibility(View.GONE);
    }

    /**
     * The task runs on the Timer's background thread, where views can't be changed, so it posts
     * message 0 to the handler. It fires every 100 ms while the popup is null or closed, until
     * clearTimerThead cancels it.
     */
    private void catchSettingTableDismiss() {
        clearTimerThead();
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                if (mPopuWin == null || !mPopuWin.isShowing()) {
                    handler.sendEmptyMessage(0);
                }
            }
        };
        mTimer.schedule(mTask, 0, 100);
    }

    /**
     * Does nothing when nothing is scheduled; nulling both fields keeps at most one timer alive
     * across calls.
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

    private void startMenuActivity(Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // at runtime, so the flag is added only then.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void hideSettingTable() {
        // Does nothing before the first tap, when no popup exists yet.
        if (mPopuWin != null) {
            mPopuWin.dismiss();
            isShowing = false;
        }
    }

    public void setElita(int x, int y) {
        this.elitaX = x;
        this.elitaY = y;
    }

    public void setBee(int x, int y) {
        this.beeX = x;
        this.beeY = y;
    }

    public void setPrime(int x, int y) {
        this.primeX = x;
        this.primeY = y;
    }

    public void setIron(int x, int y) {
        this.ironX = x;
        this.ironY = y;
    }

    public void setMirage(int x, int y) {
        this.mirageX = x;
        this.mirageY = y;
    }

    public void setGalvatron(int x, int y) {
        this.galvatronX = x;
        this.galvatronY = y;
    }

    public void setAutobotDrift(int x, int y) {
        this.autobotdriftX = x;
        this.autobotdriftY = y;
    }

    /**
     * lastX/lastY and paramX/paramY hold the finger and window position at ACTION_DOWN, the base
     * for every move.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        float lastX, lastY;
        int paramX, paramY;

        public boolean onTouch(View v, MotionEvent event) {

            int ea = event.getAction();
            // Raw screen coordinates are used because the view moves with the finger;
            // view-relative coordinates would shift under it.
            float ex = event.getRawX();
            float ey = event.getRawY();

            if (mTag == 0) {
                mOldOffsetX = mViewEventMParams.x;
                mOldOffsetY = mViewEventMParams.y;
            }
            switch (ea) {
                case MotionEvent.ACTION_DOWN:
                    motionActionDownEvent(ex, ey);
                    break;
                case MotionEvent.ACTION_MOVE:
                    motionActionMoveEvent(ex, ey);
                    break;
                case MotionEvent.ACTION_UP:
                    motionActionUpEvent(ex, ey);
                    break;
                default:
                    break;
            }
            // Consuming every event keeps MOVE and UP arriving after DOWN.
            return true;
        }

        private void motionActionDownEvent(float ex, float ey) {
            lastX = ex;
            lastY = ey;
            paramX = mViewEventMParams.x;
            paramY = mViewEventMParams.y;
        }

        private void motionActionMoveEvent(float ex, float ey) {
            // Finger travel since DOWN is added to the window position at DOWN: DOWN at raw x 100
            // with window x -462, finger now at 160, gives x = -462 + 60 = -402.
            int dx = (int) (ex - lastX);
            int dy = (int) (ey - lastY + 0);
            mViewEventMParams.x = paramX + dx;
            mViewEventMParams.y = paramY + dy;
            // 更新当前按钮视图，即改变当前图片的位置
            mTag = 1;
            mWManager.updateViewLayout(mTouchView, mViewEventMParams);
        }

        private void motionActionUpEvent(float ex, float ey) {
            int l = mViewEventMParams.x;
            int t = mViewEventMParams.y;
            // Tap test: the window moved at most 5 px on both axes from the gesture origin and no
            // menu is open. Origin -462 and release at -459 differ by 3, so the menu opens; with a
            // menu already open the release falls through to snapping.
            if (Math.abs(mOldOffsetX - l) <= 5 && Math.abs(mOldOffsetY - t) <= 5 &&
                    !isShowing) {
                mPopuWin = new PopupWindow(mSettingTable, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopuWin.setTouchInterceptor(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        // ACTION_OUTSIDE arrives because outside touches are enabled below and
                        // dismisses the menu; other touches clear isShowing and return false so
                        // the popup handles them.
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            hideSettingTable();
                            return true;
                        }
                        isShowing = false;
                        return false;
                    }
                });
                // A background drawable lets outside touches and the back key dismiss the popup on
                // older platform versions.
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
                // Clamps the origin to the half-size range, e.g. 700 with midX 540 becomes 540.
                if (Math.abs(mOldOffsetX) > midX) {
                    if (mOldOffsetX > 0)
                        mOldOffsetX = midX;
                    else
                        mOldOffsetX = -midX;
                }

                if (Math.abs(mOldOffsetY) > midY) {
                    if (mOldOffsetY > 0)
                        mOldOffsetY = midY;
                    else
                        mOldOffsetY = -midY;
                }

                mPopuWin.setAnimationStyle(R.style.AnimationPreview);
                mPopuWin.setFocusable(true);
                mPopuWin.update();
                // Centred in the anchor's window, whatever the button's position.
                mPopuWin.showAtLocation(mDecoreView, Gravity.CENTER, 0, 0);
                isShowing = true;

                // Icon background is cleared while the menu is up; the timer started next restores
                // it once the popup closes.
                mIconImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable
                        .transparent));
                catchSettingTableDismiss();
            } else {
                // A drag, or a release while the menu is open: reset origin tracking and snap to a
                // side edge by the sign of x. With midX 540, x 120 snaps to 540, x -10 to -540,
                // and x 0 goes right.
                mTag = 0;
                if (l >= 0) {
                    mViewEventMParams.x = midX;
                    mViewEventMParams.y = t;
                } else {
                    mViewEventMParams.x = -midX;
                    mViewEventMParams.y = t;
                }
                mWManager.updateViewLayout(mTouchView, mViewEventMParams);
                // Saved statically so a later instance starts at this edge.
                mFinalX = mViewEventMParams.x;
                mFinalY = mViewEventMParams.y;
            }
        }
    };
    /**
     * Built on the constructing thread's Looper, normally the UI thread, where the icon may be
     * changed; any message restores the default icon.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mIconImageView.setBackgroundDrawable(getResources().getDrawable(R
                    .mipmap.ic_menu_touch));
        }
    };
}
