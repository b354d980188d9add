/*
 * Shows a draggable button in its own WindowManager window and, when it is tapped rather than
 * dragged, opens a popup panel of shortcuts centred on the given decor view. showFloatWindow
 * attaches the button and inflates the panel, so it must run before any tap; hideFloatWindow
 * detaches it, and the view's tag records whether it is attached. Touches drive the drag and the
 * tap. All panel clicks go through one shared listener, which opens the K-line screen with one
 * indicator, navigates by route path, or hides the button and stores that choice through
 * KlineSettingCacheUtil.
 */
package com.dradetro.hwquoteinterface.homilykits;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.QuoteMsgEvent;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.modal.MarketType;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 可拖动的工具悬浮窗，点击后弹出功能面板
 */
public class DradetroKitsFloatWindow implements View.OnTouchListener {
    private Context mContext;
    /**
     * Used only as the anchor view for showing the panel popup.
     */
    private View mDecoreView;
    private View mFloatLayout;
    private WindowManager mWindowManager;
    /**
     * Reused for every position change; while dragging, its x and y hold the window's top-left
     * corner in screen pixels.
     */
    private WindowManager.LayoutParams mWindowParams;
    private ImageView mTouchImg;

    /**
     * Latest raw screen position of the finger, refreshed on down and move and read on up to tell
     * a tap from a drag.
     */
    private float mInScreenX;
    private float mInScreenY;
    /**
     * Raw screen position at the down event, the origin for both the drag and the tap thresholds.
     */
    private float mDownInScreenX;
    private float mDownInScreenY;
    /**
     * Finger offset inside the button at the down event, subtracted during moves so the same point
     * of the button stays under the finger.
     */
    private float mInViewX;
    private float mInViewY;

    /**
     * Panel content, inflated anew by each showFloatWindow call and null until the first one.
     */
    private View mSettingTable;
    private ImageView mQSWImageView;
    private ImageView mBLWImageView;
    private ImageView mLCSLImageView;
    private ImageView mBullBearExpertImageView;
    private PopupWindow mPopuWin;
    private ImageView mHiddenJN;

    /**
     * True while no panel is open. It is cleared when a panel is shown and set again by the
     * popup's dismiss listener, so a second tap while the panel is open does not show another one.
     */
    volatile boolean needShowPopUpWindow = true;

    public DradetroKitsFloatWindow(Context context, View decorView) {
        mContext = context;
        mDecoreView = decorView;
        initFloatWindow();
    }

    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        if (inflater == null) {
            return;
        }
        mFloatLayout = inflater.inflate(R.layout.hw_layout_dradetro_kits_touch_view, null);
        mFloatLayout.setOnTouchListener(this);
        mTouchImg = ((ImageView) mFloatLayout.findViewById(R.id.touch_view_imageview));
        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = ((WindowManager) this.mContext.getSystemService("window"));
        if (Build.VERSION.SDK_INT >= 26) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // An Activity context gets an ordinary application window tied to that activity; other
        // contexts get a window type chosen by API level.
        if (this.mContext instanceof Activity) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else if (Build.VERSION.SDK_INT >= 26) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > 23) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        this.mWindowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events and input focus stay with the app's windows below the
        // button.
        this.mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.mWindowParams.gravity = 8388659;
        this.mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns true for every event so the button consumes the whole gesture; both the drag and the
     * tap are judged from raw screen coordinates.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        //相对于屏幕左上角的位置
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInViewX = event.getX();
                mInViewY = event.getY();
                mDownInScreenX = event.getRawX();
                mDownInScreenY = event.getRawY();
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY();
                // Moves within 2 px horizontally and 3 px vertically of the down point are
                // ignored, so small jitter does not shift the window.
                if (Math.abs(mDownInScreenX - mInScreenX) <= 2
                        && Math.abs(mDownInScreenY - mInScreenY) <= 3) {
                    return true;
                }
                // Example: a down at raw (500, 800) with the finger 20, 30 into the button, then a
                // move to (600, 900), places the window at (580, 870).
                mWindowParams.x = (int) (mInScreenX - mInViewX);
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 5 px on both axes of the down point, measured with the
                // last position seen. A gesture with no moves compares equal values, and a last
                // move at x 504 after a down at 500 still counts.
                if (Math.abs(mDownInScreenX - mInScreenX) <= 5 && Math
                        .abs(mDownInScreenY - mInScreenY) <= 5) {
                    // A new PopupWindow is built on every tap; its dismiss listener restores the
                    // flag and the kit icon.
                    mPopuWin = new PopupWindow(mSettingTable, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopuWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            needShowPopUpWindow = true;
                            mTouchImg.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwquoteinterface_icon_kits));
                        }
                    });
                    // Shown only when no panel is already open. Being focusable and
                    // outside-touchable lets a touch outside the panel dismiss it.
                    if (needShowPopUpWindow) {
                        mPopuWin.setTouchable(true);
                        mPopuWin.setFocusable(true);
                        mPopuWin.setOutsideTouchable(true);
                        mPopuWin.setContentView(mSettingTable);
                        mPopuWin.setAnimationStyle(R.style.homilykits_AnimationPreview);
                        mPopuWin.update();
                        mPopuWin.showAtLocation(mDecoreView, Gravity.CENTER, 0, 0);
                        needShowPopUpWindow = false;
                    }
                    // The button background turns transparent on every tap, even when no new panel
                    // is shown.
                    mTouchImg.setBackground(SkinResources.getInstance().getDrawable(R.drawable.transparent));


                }
                break;
        }
        return true;
    }

    /**
     * Attaches only when the tag is null or false, so repeated calls do not add the view twice.
     */
    public void showFloatWindow() {
        if ((mFloatLayout.getTag() == null) || (!(Boolean) mFloatLayout.getTag())) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Starts at the right edge, two thirds down the screen. On a 1080x1920 display this
            // gives x=1080 and y=1920/3*2=1280, with the integer division done before the
            // multiply.
            this.mWindowParams.x = displayMetrics.widthPixels;
            this.mWindowParams.y = (displayMetrics.heightPixels / 3 * 2);
            this.mWindowManager.addView(this.mFloatLayout, this.mWindowParams);
            this.mFloatLayout.setTag(Boolean.valueOf(true));
            // The panel views are built here, so mSettingTable and mHiddenJN exist only after the
            // first show.
            initSettingTableView();
        }
    }

    public void hideFloatWindow() {
        if ((this.mFloatLayout.getTag() != null) && ((Boolean) this.mFloatLayout.getTag()).booleanValue()) {
            // The tag guard keeps this from removing a view that is not attached;
            // removeViewImmediate detaches it synchronously.
            this.mWindowManager.removeViewImmediate(this.mFloatLayout);
            this.mFloatLayout.setTag(false);
        }
    }

    /**
     * The image and the text of each item share mClickListener, which tells them apart by view id.
     */
    private void initSettingTableView() {
        mSettingTable = LayoutInflater.from(this.mContext).inflate(R.layout.hw_layout_dradetro_kits_table, null);

        mQSWImageView = (ImageView) mSettingTable.findViewById(R.id.kits_trend);
        mBLWImageView = (ImageView) mSettingTable.findViewById(R.id.kits_deviation);
        mLCSLImageView = (ImageView) mSettingTable.findViewById(R.id.six_color_dragon);

        mBullBearExpertImageView = (ImageView) mSettingTable.findViewById(R.id.bull_bear_expert_funtion);

        ImageView mZeroDistanceTeaching = (ImageView) mSettingTable
                .findViewById(R.id.zero_distance_teaching);
        View mJNTV = mSettingTable.findViewById(R.id.ji_funtion);
        mJNTV.setOnClickListener(mClickListener);
        ImageView mBackHome = (ImageView) mSettingTable.findViewById(R.id.kits_return);
        mBackHome.setOnClickListener(mClickListener);
        mLCSLImageView.setOnClickListener(mClickListener);
        mBLWImageView.setOnClickListener(mClickListener);
        mQSWImageView.setOnClickListener(mClickListener);
        mBullBearExpertImageView.setOnClickListener(mClickListener);
        mZeroDistanceTeaching.setOnClickListener(mClickListener);

        mHiddenJN = (ImageView) mSettingTable.findViewById(R.id.kits_hidden);
        mHiddenJN.setOnClickListener(mClickListener);

        mSettingTable.findViewById(R.id.kits_trend_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.kits_deviation_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.six_color_dragon_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.zero_distance_teaching_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.kits_hidden_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.kits_return_text).setOnClickListener(mClickListener);
        mSettingTable.findViewById(R.id.bull_bear_expert_text).setOnClickListener(mClickListener);
    }

    /**
     * Asks for confirmation before hiding the button. The dialog is positioned from mHiddenJN's
     * window location, so the panel must already have been built.
     */
    private void hideJNTipsDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.dradetroDialogTheme);
        View contentView = View.inflate(mContext, R.layout.hw_layout_dradetro_kits_hidden_tips_dialog, null);
        dialog.setContentView(contentView);
        TextView confrim = (TextView) dialog.findViewById(R.id.confirm_but);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.tips_checkbox);
        confrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox decides whether later hide clicks skip this dialog. Either way, the
                // kit is stored as hidden and both the panel and the button are removed.
                if (checkBox.isChecked()) {
                    KlineSettingCacheUtil.setDradetroKitsHideTips(mContext, true);
                } else {
                    KlineSettingCacheUtil.setDradetroKitsHideTips(mContext, false);
                }
                KlineSettingCacheUtil.setDradetroKitsHide(mContext, true);
                hideSettingTable();
                hideFloatWindow();
                dialog.dismiss();
            }

        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int[] location = new int[2];
        mHiddenJN.getLocationInWindow(location);
        int i = location[0];
        int j = mHiddenJN.getWidth() / 2;
        // The dialog's y is one icon height above the hide icon; for example, an icon at y 900
        // with height 60 gives 840.
        int dialogY = location[1] - mHiddenJN.getHeight();
        layoutParams.x = 1;
        layoutParams.y = dialogY;
        layoutParams.width = SizeUtils.px2dp(mContext, 300);
        window.setAttributes(layoutParams);
        dialog.show();
    }


    private void hideSettingTable() {
        if (mPopuWin != null) {
            mPopuWin.dismiss();
        }
    }

    /**
     * The four indicator items all go through startIntentIndicator, which maps the id to an
     * indicator code; the other items navigate or hide.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            if ((id == R.id.kits_deviation) || (id == R.id.kits_deviation_text)) {
                DradetroKitsFloatWindow.this.startIntentIndicator(id);
            } else if ((id == R.id.kits_trend) || (id == R.id.kits_trend_text)) {
                DradetroKitsFloatWindow.this.startIntentIndicator(id);
            } else if ((id == R.id.six_color_dragon) || (id == R.id.six_color_dragon_text)) {
                DradetroKitsFloatWindow.this.startIntentIndicator(id);
            } else if ((id == R.id.bull_bear_expert_funtion) || (id == R.id.bull_bear_expert_text)) {
                DradetroKitsFloatWindow.this.startIntentIndicator(id);
            } else if ((id == R.id.zero_distance_teaching) || (id == R.id.zero_distance_teaching_text)) {
                ARouter.getInstance().build("/remoteTeach/serviceListActivity")
                        .navigation();

                DradetroKitsFloatWindow.this.hideSettingTable();
            } else if ((id == R.id.kits_hidden) || (id == R.id.kits_hidden_text)) {
                // Once the user has ticked the checkbox in the dialog, hiding happens at once
                // without asking again.
                if (KlineSettingCacheUtil.getDradetroKitsHideTips(mContext)) {
                    KlineSettingCacheUtil.setDradetroKitsHide(mContext, true);
                    hideSettingTable();
                    DradetroKitsFloatWindow.this.hideFloatWindow();
                } else {
                    DradetroKitsFloatWindow.this.hideJNTipsDialog();
                }
            } else if ((id == R.id.kits_return) || (id == R.id.kits_return_text)) {
                // Opens the bottom-navigation route, posts an event carrying the home path string,
                // then closes the panel.
                ARouter.getInstance().build("/hwhomilyChart/bottomNavigation")
                        .navigation();
                EventBus.getDefault().post(new QuoteMsgEvent<String>("Home//homilychartlib/homefragment"));
                DradetroKitsFloatWindow.this.hideSettingTable();
            }
        }
    };

    /**
     * Builds the K-line intent on the day cycle for the index of the currently selected market.
     */
    private void startIntentIndicator(int id) {
        Intent intent = new Intent(mContext, StockKlineActivity.class);
        String currentMarketName = MarketType
                .getMarketName(MarketConfigServiceManager.getSelectedMarketType(mContext));
        Stock indexStock = IndexUtil.findIndexByMarket(currentMarketName);
        // With no index for the market it returns early and leaves the panel open, unless the
        // context is already a StockKlineActivity; in that case the null stock is still sent.
        if ((indexStock == null) && (!(mContext instanceof StockKlineActivity))) {
            return;
        }
        intent.putExtra("stock", indexStock);
        intent.putExtra("klineCycle", KlineCycle.DAY);
        // SINGLE_TOP makes a StockKlineActivity already on top receive this intent instead of a
        // new instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Holds one indicator code chosen by the clicked id; an id that matches none of the four
        // leaves the list empty.
        ArrayList<Integer> indicators = new ArrayList<>();
        if ((id == R.id.kits_deviation) || (id == R.id.kits_deviation_text)) {
            indicators.add(Integer.valueOf(41));

        } else if ((id == R.id.kits_trend) || (id == R.id.kits_trend_text)) {
            indicators.add(Integer.valueOf(39));
        } else if ((id == R.id.six_color_dragon) || (id == R.id.six_color_dragon_text)) {
            indicators.add(Integer.valueOf(40));
        } else if ((id == R.id.bull_bear_expert_funtion) || (id == R.id.bull_bear_expert_text)) {
            indicators.add(Integer.valueOf(68));
        }
        intent.putExtra("indicators", indicators);
        mContext.startActivity(intent);
        hideSettingTable();
    }

    /**
     * Reads the status bar height by using reflection on the platform's internal dimen class to
     * get the resource id, then resolves its pixel size. Any failure is printed and 0 is returned.
     */
    public static int getSysBarHeight(Context context) {
        int statusBarHeight = 0;
        Class dimenClass;
        int resourceId;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
