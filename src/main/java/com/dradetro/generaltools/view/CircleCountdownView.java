/*
 * Draws a countdown ring over a background image and drives it with an inner Timer-based
 * countdown. setDuration or setDurationMinus builds a MyCountDownTimer whose ticks run on the
 * Timer's own thread, turn the remaining time into the field angle and request a redraw with
 * postInvalidate. onDraw then paints the elapsed part of the ring clockwise from the top. The
 * view's start, pause, resume, reset and cancel methods only forward to that timer, so they do
 * nothing until one of the duration setters has been called. When the count passes zero, the timer
 * cancels itself, sets angle to 0 and notifies the listener.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradetro.generaltools.R;

import java.util.Timer;
import java.util.TimerTask;

public class CircleCountdownView extends View {
    /**
     * Remaining part of the circle in degrees: 360 when the full time remains and 0 after
     * finishing. onDraw sweeps 360 minus this value.
     */
    private float angle = 360; // 要绘制的角度
    private long duration = 10000; // 时间单位为ms
    private MyCountDownTimer countDownTimer;
    private Paint paint;// 圆圈
    private Paint paintBg;// 背景圈
    private Paint paintBitmap;// 背景图
    private RectF rectF;
    private RectF rectFImage;
    private Paint circlePaint;// 画小圆点
    private Bitmap mBitmap;
    private float circleLineWidth = 10;

    /**
     * Counts down from millisInFuture in steps of countDownInterval, calling onTick with the
     * remaining time on each step and onFinish once the count drops below zero. It keeps its
     * position across pause and start.
     */
    public abstract class MyCountDownTimer {

        private long millisInFuture;
        private long countDownInterval;
        private long timeRemaining;
        /**
         * Time saved by pause so that the next start continues from it; 0 means nothing is saved.
         */
        private long last_timeRemaining = 0;
        private Timer timer;
        private boolean isRunning = false;

        /**
         * @param millisInFuture    倒计时总时长，毫秒
         * @param countDownInterval 两次 {@link #onTick(long)} 回调之间的间隔，毫秒
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            this.millisInFuture = millisInFuture;
            this.countDownInterval = countDownInterval;
            this.timeRemaining = millisInFuture;
        }

        public void start() {

            // A start while already running is ignored, which keeps a second Timer from ticking
            // the same counter.
            if (!isRunning) {
                isRunning = true;
                if (last_timeRemaining != 0) {
                    timeRemaining = last_timeRemaining;
                    last_timeRemaining = 0;
                }
                timer = new Timer();
                // The first tick fires immediately (delay 0). With millisInFuture 10000 and
                // interval 100, ticks report 10000, 9900, ... 0, and the next run sees -100 and
                // finishes, one interval after the zero tick.
                timer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread. Calling reset before onFinish leaves the
                        // counter at the full duration and not running, so a later start begins
                        // again from the top.
                        if (timeRemaining < 0) {
                            timer.cancel();
                            reset();
                            onFinish();
                        } else {
                            onTick(timeRemaining);
                            timeRemaining -= countDownInterval;
                        }
                    }
                }, 0, countDownInterval);
            }
        }

        /**
         * Stops the Timer but keeps timeRemaining, so start or resume picks up at the next step
         * instead of the full duration.
         */
        public void pause() {
            if (timer != null) timer.cancel();
            isRunning = false;
            last_timeRemaining = timeRemaining;
        }

        public void resume() {
            start();
        }

        /**
         * Unlike pause, this drops the position, so the next start counts from millisInFuture
         * again.
         */
        public void cancel() {
            if (timer != null) timer.cancel();
            reset();
        }

        private void reset() {
            timeRemaining = millisInFuture;
            last_timeRemaining = 0;
            isRunning = false;
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        public abstract void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        public abstract void onFinish();
    }

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    private OnCountdownFinishListener countdownListener;

    public CircleCountdownView(Context context) {
        super(context);
        init();
    }

    public CircleCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on this rectangle, so the 5px inset plus half the stroke (width /
        // 24) keeps the ring inside the view. At width 240 the stroke is 10, and its outer edge
        // lands exactly on the view edge.
        rectF = new RectF(5, 5, getWidth() - (5), getHeight() - (5));
        // The image inset is width/12 + 5 on every side, height included, using integer division.
        // Width 240 gives 25, so the image fills 25..215.
        rectFImage = new RectF(getWidth() / 12 + 5, getWidth() / 12 + 5, getWidth() - 5 - getWidth() / 12, getHeight() - getWidth() / 12 - 5);
        circleLineWidth = getWidth() / 24;
        paintBg.setStrokeWidth(circleLineWidth);
        paint.setStrokeWidth(circleLineWidth);
    }

    private void init() {
        paint = new Paint();
        paintBg = new Paint();
        circlePaint = new Paint();
        paintBitmap = new Paint();
        paintBitmap.setStyle(Paint.Style.STROKE);
        paintBitmap.setAntiAlias(true);  //消除锯齿
        paintBitmap.setDither(true); //防抖动
        paintBg.setColor(Color.parseColor("#618e8e8e"));
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setAntiAlias(true);  //消除锯齿
        paintBg.setDither(true); //防抖动
        circlePaint.setColor(Color.parseColor("#FFD596"));
        paint.setColor(Color.parseColor("#FFD596"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);  //消除锯齿
        paint.setDither(true); //防抖动
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_credit_progress_bar);
    }

    public boolean isRunning() {
        if (countDownTimer == null) return false;
        return countDownTimer.isRunning;
    }

    /**
     * Cancels the timer so its thread stops posting ticks and redraws for a view that is no longer
     * on screen.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, null, rectFImage, paintBitmap);
        // 画背景圆圈
        // (当前所在view的大小矩形，起始角度，圆环角度，是否显示半径连线，画笔)
        canvas.drawArc(rectF, 0, 360, false, paintBg);
        // Starting at -90 (12 o'clock) and sweeping clockwise, this arc covers the elapsed share:
        // angle 270, a quarter elapsed, draws a 90-degree arc.
        canvas.drawArc(rectF, -90, 360 - angle, false, paint);
        // 画小圆点，位于圆环的顶部
        canvas.drawCircle(rectF.centerX(), rectF.top, circleLineWidth / 2, circlePaint);
        // 利用三角函数计算角度对应坐标
        double angle_next = Math.toRadians(270 - angle);
        // The end dot sits where the arc ends, at -90 + (360 - angle) = 270 - angle degrees; angle
        // 180 gives 90 degrees, the bottom of the ring. Half the width is the radius on both axes,
        // so the dot stays on the ring only when the view is square.
        canvas.drawCircle(rectF.centerX() + rectF.width() / 2 * (float) Math.cos(angle_next), rectF.centerY() + rectF.width() / 2 * (float) Math.sin(angle_next), circleLineWidth / 2, circlePaint);
    }

    /**
     * 倒计时重新调整并重置为初始值
     */
    public void resetCountdown() {
        // cancel resets the counter before start, so the countdown restarts from the full
        // duration. Its immediate first tick brings angle back to 360.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    /**
     * 恢复倒计时
     */
    public void resumeCountdown() {
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    /**
     * 关闭倒计时
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 设置倒计时总时间，毫秒
     */
    public CircleCountdownView setDuration(long duration) {
        this.duration = duration;
        createTimer();
        return this;
    }

    /**
     * 设置倒计时总时间，秒
     */
    public CircleCountdownView setDurationMinus(long duration) {
        this.duration = duration * 1000;
        createTimer();
        return this;
    }

    /**
     * Replaces any existing timer, cancelling it first so that the old Timer thread stops writing
     * the shared angle field.
     */
    private void createTimer() {
        // interval 为总时长的1/100，onTick间隔不超过5000ms
        long interval = duration / 100;
        // Example: 10000 ms gives an interval of 100. 1,000,000 ms would give 10000, which is
        // capped to 5000, so onTick then runs every 5 s.
        if (interval > 5000) {
            interval = 5000;
        }
        // Shows the ring as full right away, before the new timer has been started.
        angle = 360;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new MyCountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only onFinish sets angle to 0. After that, ticks leave it at 0 until a run starts
                // again from the full duration.
                if (angle == 0 && millisUntilFinished != duration) return;
                // Example: 2500 ms left of 10000 gives 0.25 * 360 = 90 degrees remaining. The
                // float cast keeps the fraction that long division would drop.
                angle = (float) millisUntilFinished / duration * 360;
                postInvalidate();
            }

            @Override
            public void onFinish() {
                // Runs on the Timer thread. postInvalidate may be called off the UI thread, and
                // the listener is also invoked on this thread.
                angle = 0;
                postInvalidate();
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        };
    }

    /**
     * 背景图片
     */
    public CircleCountdownView setBackgroundImage(int id) {
        // Takes effect on the next redraw; no invalidate is posted here.
        mBitmap = BitmapFactory.decodeResource(getResources(), id);
        return this;
    }

    /**
     * 背景Bitmap
     */
    public CircleCountdownView setBackgroundBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        return this;
    }

    /**
     * 倒计时完成监听
     */
    public CircleCountdownView setCountdownListener(OnCountdownFinishListener listener) {
        this.countdownListener = listener;
        return this;
    }
}
