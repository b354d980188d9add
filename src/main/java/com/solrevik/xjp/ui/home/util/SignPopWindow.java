/*
 * Shows the sign-in reward popup over the whole screen and reports presses of its button to an
 * OnSignClick listener. The popup and its views are built lazily by init on the first showPop.
 * dismiss and an outside touch set the PopupWindow to null, so the next showPop inflates
 * everything again. The handle and button-state methods use views created by init, so they only
 * work after showPop has built the popup. A success reply reveals the falling-coin view and plays
 * a sound loaded once in the constructor.
 */
package com.solrevik.xjp.ui.home.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrevik.xjp.R;
import com.solrevik.xjp.flake.FlakeView;

public class SignPopWindow implements View.OnClickListener, View.OnTouchListener {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private MediaPlayer player;
    private LinearLayout container;
    private TextView money;
    private TextView tvTips;
    private Button btn;


    SignPopWindow(Context context) {
        mContext = context;
        // Loaded once per window and reused for every successful sign-in.
        player = MediaPlayer.create(context, R.raw.shake);
    }

    // 签到事件
    private OnSignClick mOnSignClick;

    public interface OnSignClick {
        void onsignclick();
    }


    void setOnSignClickListener(OnSignClick signClickListener) {
        this.mOnSignClick = signClickListener;
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped.
        if (mOnSignClick == null) {
            return;
        }
        if (v.getId()== R.id.btn_ikow){
            mOnSignClick.onsignclick();
        }
    }

    private void init(View parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_login_reward, null);

        tvTips = view.findViewById(R.id.tv_tip);
        money = view.findViewById(R.id.tv_money);
        tvTips.setVisibility(View.GONE);
        //添加金尘
        container = view.findViewById(R.id.container);
        // Removes any children declared in the layout, so the FlakeView is the container's only
        // child.
        container.removeAllViews();
        ImageView bg = view.findViewById(R.id.iv_sign_bg);
        ImageView reward = view.findViewById(R.id.iv_reward);
        ImageView mid = view.findViewById(R.id.iv_mid);

        FlakeView f = new FlakeView(mContext);
        bg.setImageResource(R.drawable.reward_gold);
        reward.setImageResource(R.drawable.sign_in_text_gold);
        mid.setImageResource(R.drawable.reward_money_gold);
        f.setDroid(R.drawable.drop_coin);

        container.addView(f);
        // The coin animation stays hidden until handlesignsuccess shows the container.
        container.setVisibility(View.GONE);
        // Starts with eight falling coins drawn with drop_coin.
        f.addFlakes(8);
        f.setLayerType(View.LAYER_TYPE_NONE, null);
        view.setOnTouchListener(this);
        btn = view.findViewById(R.id.btn_ikow);
        btn.setOnClickListener(this);

        //创建PopupWindow对象,设置宽和高
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.half_color)));

        //设置点击空白处PopupWindow消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        // init both builds and shows the popup, so showPop does not show it again on the first
        // call.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }


    void showPop(View parent) {
        try {
            // Reuses the existing window when there is one. Any exception while building or
            // showing is printed and swallowed.
            if (mPopupWindow == null) {
                init(parent);
            } else {
                mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Setting the field to null makes the next showPop rebuild the views, which resets
            // texts and visibility.
            mPopupWindow = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isOutSide = false;
        switch (event.getAction()) {
            // ACTION_OUTSIDE arrives because the window is outside-touchable, and that touch is
            // consumed after closing. Other actions return false so normal handling goes on.
            case MotionEvent.ACTION_OUTSIDE:
                isOutSide = true;
        }
        if (isOutSide) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
            return true;
        } else {
            return false;
        }
    }

    void handlesignsuccess(String msg) {
        tvTips.setText(msg);
        container.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        money.setVisibility(View.GONE);
        btn.setText(mContext.getString(R.string.sign_know));
        // Plays the sound loaded in the constructor, while the visible container shows the coins.
        player.start();
    }

    void handlesignalready(String msg) {
        tvTips.setText(msg);
        tvTips.setVisibility(View.VISIBLE);
        money.setVisibility(View.GONE);
        // Unlike success, this state shows no coins and plays no sound.
        btn.setText(mContext.getString(R.string.sign_close));
    }

    void setBtnEnable() {
        btn.setEnabled(true);
    }

    void setBtnDisable() {
        btn.setEnabled(false);
    }
}
