/*
 * Lays out a grid of seat buttons in a RelativeLayout from a total, a column count, blank and
 * unavailable positions and the user's own seat. Each setDatas call with a non-zero total rebuilds
 * every button. It places them by absolute margins and tags each visible seat with its seat number
 * and grid index. A single click listener moves the highlighted selection between buttons, found
 * through mSeats, and reports the seat number. An existing own seat blocks selection until
 * setIsClickable(true) is called.
 */
package com.solrevik.xjp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solrevik.xjp.R;

import java.util.ArrayList;
import java.util.List;

public class SeatView extends RelativeLayout {
    /**
     * 默认座位宽度
     */
    private static final int DEF_SEAT_WIDTH = 55;

    private static final int RES_SEAT = R.drawable.seat_bg;
    private static final int RES_SEAT_SELECTED = R.drawable.seat_select;
    private static final int RES_SEAT_MINE = R.drawable.seat_select;

    private int mTotal;//总座位数
    private int mCol;//列数
    private int mMine;//我的座位号
    private List<Integer> mBlanks;//空白位置
    private List<Integer> mUnavailables;//不可预定的位置

    private int mSeatWidth;//座位宽度，单位px
    private int mSeatHeight;//座位高度，单位px
    private int mWidth;//控件宽度

    private List<Button> mSeats = new ArrayList<>();

    private SeatState mCurrent;//当前选择中的座位信息
    private boolean mIsClickable;//座位是否可点击
    private SeatOnClickListener mSeatClickListener;//座位选择监听器

    public SeatView(Context context) {
        this(context, null);
    }

    public SeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        float scale = context.getResources().getDisplayMetrics().density;
        // 36.666668 dp in pixels; at density 3 this is 110 px. Seats are square.
        mSeatWidth = (int) (scale * 36.666668F);
        mSeatHeight = mSeatWidth;
    }

    public void setmSeatClickListener(SeatOnClickListener mSeatClickListener) {
        this.mSeatClickListener = mSeatClickListener;
    }

    /**
     * @param total       总座位数
     * @param column      列数
     * @param mine        我的座位
     * @param blanks      空白位置
     * @param unavailable 不能预定的位置
     */
    public void setDatas(int total, int column, int mine, List<Integer> blanks, List<Integer> unavailable) {
        mTotal = total;
        mCol = column;
        mMine = mine;
        mBlanks = blanks;
        mUnavailables= unavailable;

        // Each column gets the seat width plus 2 px. column must be positive when total is
        // non-zero, because drawSeatmap divides by it.
        mWidth = (mSeatWidth + 2) * mCol;

        // With a total of 0 nothing is redrawn, and seats from an earlier call stay on screen.
        if (mTotal != 0) {//总座位数为0，不进行绘制

            drawSeatmap();
        }
    }

    /**
     * 根据属性进行绘制
     */
    private void drawSeatmap() {

        removeAllViews();
        mSeats.clear();

        mIsClickable = true;
        mCurrent = null;

        // This is always mSeatWidth + 2, so startPadding below is 2 / 4 = 0 in integer math. With
        // 110-px seats, each seat starts 112 px after the previous one.
        int layoutWidth = mWidth / mCol;

        //单行中的座位起始边距
        int startPadding = (layoutWidth - mSeatWidth) / 4;

        int mLeft = startPadding;
        int mTop = 0;
        int id = 0;

        SeatView.OnClickListener onClickListener = new SeatView.OnClickListener();

        for (int i = 0; i < mTotal; i++) {
            //换行
            if(i != 0 && i % mCol == 0) {
                // Rows are seat height plus 10 px apart, for example 120 px for 110-px seats.
                mTop += (mSeatHeight + 10);
                //重置左边距
                mLeft = startPadding;
            }

            boolean isBlank = false;//空白位置（不可点击）
            boolean isUnavailable = false;//无法预订位置（可显示）
            boolean isMine = false;//我的座位

            // Blanks are matched by the 1-based grid position i + 1, while unavailable and mine
            // use the seat number id + 1, which skips blanks. With 4 columns and blanks [2], cell
            // 0 is seat 1, cell 1 is blank and cell 2 is seat 2.
            if (mBlanks != null && mBlanks.contains(i + 1)) {
                isBlank = true;
            }

            if (mUnavailables != null && mUnavailables.contains(id + 1)) {
                isUnavailable = true;
            }

            if ((id + 1) == mMine) {
                isMine = true;
            }

            //座位参数
            LayoutParams params = new LayoutParams(mSeatWidth, mSeatHeight);
            params.leftMargin = mLeft;
            params.topMargin = mTop;

            Button btn = new Button(getContext());
            btn.setTextSize(8.0f);
            btn.setLayoutParams(params);

            if (isBlank) {
                // Blank cells still get a button, so mSeats stays indexed by grid position, which
                // SeatState.num relies on.
                btn.setVisibility(View.INVISIBLE);//空白座位需要隐藏
            } else {
                SeatState state = new SeatState(id + 1, i);
                btn.setTag(state);

                if (isUnavailable) {//无法预定
                    // Disabled buttons get no clicks, so unavailable seats cannot be chosen.
                    btn.setEnabled(false);
                }

                if (isMine) {//我的
                    mCurrent = state;
                    // An already-owned seat locks further selection until setIsClickable(true) is
                    // called.
                    mIsClickable = false;

                    btn.setBackgroundResource(RES_SEAT_MINE);
                } else {
                    btn.setBackgroundResource(RES_SEAT);
                }
                ++id;
                btn.setText(String.valueOf(id));
            }

            // One shared listener serves every button and reads the seat from the button's tag.
            btn.setOnClickListener(onClickListener);

            addView(btn);
            mSeats.add(btn);

            mLeft += layoutWidth;
        }
    }

    //是否可以点击
    public void setIsClickable(boolean enable) {
        mIsClickable = enable;
    }

    /**
     * 取消当前选择的座位
     */
    public void unsubscribe() {
        if (mCurrent != null) {
            Button btn = mSeats.get(mCurrent.getNum());
            btn.setEnabled(true);
            btn.setBackgroundResource(RES_SEAT);
            mCurrent = null;
        }
    }

    /**
     * @return 当前选择的座位号，未选择时返回-1
     */
    public int getCurrentSeat() {
        if (mCurrent != null) {
            // Returns the seat number shown on the button, not the grid index.
            return mCurrent.getId();
        }
        return -1;
    }

    private class SeatState {
        private int id;//座位号
        private int num;//列表编号

        SeatState(int id, int num) {
            this.id = id;
            this.num = num;
        }

        public int getId() {
            return id;
        }

        public int getNum() {
            return num;
        }
    }

    /**
     * Inside SeatView this name refers to this inner class rather than View.OnClickListener, and
     * this class is what drawSeatmap creates.
     */
    private class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!mIsClickable) {//不可点击
                return;
            }

            SeatState state = (SeatState) v.getTag();

            if(mCurrent != null) {//已有选中的座位
                Button btn = mSeats.get(mCurrent.getNum());
                // The previous seat is re-enabled and given the normal background before the new
                // one is marked.
                btn.setEnabled(true);
                btn.setBackgroundResource(RES_SEAT);
            }

            Button btn = mSeats.get(state.getNum());
            btn.setBackgroundResource(RES_SEAT_SELECTED);
            mCurrent = state;

            if (mSeatClickListener != null) {
                mSeatClickListener.onClick(state.getId());
            }
        }
    }

    public interface SeatOnClickListener {
        /**
         * @param seat 选中的座位号
         */
        void onClick(int seat);
    }
}
