/*
 * Builds a bar of K-line chart controls and turns taps and presses on them into calls on a
 * KChartManagerCallback. One button toggles the zoom and shift buttons between shown and hidden.
 * The zoom buttons report press start and end, the shift buttons report slides, and a separate
 * button requests screen rotation. Every call null-checks the callback, because only the
 * constructor that takes one sets it; the others rely on setKChartManagerCallback.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrevik.hwstockdisplayoldtype.util.DensityUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.listener.ContinuousTouchListener;
import com.dradetro.hwquoteinterface.stock.listener.KChartManagerCallback;

/**
 * @Description K线图操作栏
 */
public class KChartManagerView extends RelativeLayout implements View.OnClickListener {
    ImageView mBarUnfold;//展开
    ImageView mAddIv;//放大
    ImageView mReductionIv;//缩小
    ImageView mLeftShiftIv;//左移
    ImageView mRightShiftIv;//右移
    ImageView mFullScreenTV;//全屏

    /**
     * False means the extra buttons count as collapsed. Each unfold tap flips this value before
     * the icon and visibility are applied.
     */
    boolean checkState = false;

    KChartManagerCallback kChartManagerCallback;

    public KChartManagerView(Context context, KChartManagerCallback kChartManagerCallback) {
        super(context);
        this.kChartManagerCallback = kChartManagerCallback;
        init();
    }

    public KChartManagerView(Context context) {
        super(context);
        init();
    }

    public KChartManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Reads expandDisplay from the XML attributes. A value of 1 hides the full-screen button,
        // and any other value shows it, including the default 0 when the attribute is absent.
        if (attrs != null && context != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KChartManagerView, 0, 0);
            int shape = typedArray.getInteger(R.styleable.KChartManagerView_expandDisplay, 0);
            if (shape == 1) {
                mFullScreenTV.setVisibility(View.GONE);
            } else {
                mFullScreenTV.setVisibility(View.VISIBLE);
            }
        }
    }

    public KChartManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (attrs != null && context != null) {
            // Same attribute handling as the two-argument constructor. init has already run, so
            // mFullScreenTV is set.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KChartManagerView, 0, 0);
            int shape = typedArray.getInteger(R.styleable.KChartManagerView_expandDisplay, 0);
            if (shape == 1) {
                mFullScreenTV.setVisibility(View.GONE);
            } else {
                mFullScreenTV.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {

        // Inflated without a parent, so the code supplies full-width, 30 dp high layout params
        // before adding the view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_kc_manager, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(30));
        inflate.setLayoutParams(layoutParams);

        addView(inflate);

        // These lookups must come after addView, since findViewById searches this view's children.
        mFullScreenTV = findViewById(R.id.id_k_chart_unfold);

        mFullScreenTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kChartManagerCallback!=null) {
                    kChartManagerCallback.rotatingTheScreen();
                }
            }
        });


        mBarUnfold = findViewById(R.id.id_k_icon_unfold);
        mAddIv = findViewById(R.id.id_k_icon_add);
        mReductionIv = findViewById(R.id.id_k_icon_reduction);
        mLeftShiftIv = findViewById(R.id.id_k_icon_left_shift);
        mRightShiftIv = findViewById(R.id.id_k_icon_right_shift);

        mBarUnfold.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mReductionIv.setOnClickListener(this);
        // ACTION_DOWN starts enlarging, and ACTION_UP or ACTION_OUTSIDE ends it. Other actions,
        // such as moves, are ignored. Returning false leaves the event unconsumed, so normal click
        // handling still runs.
        mAddIv.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                //手指抬起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    if (kChartManagerCallback!=null) {
                        kChartManagerCallback.enlargeChartViewEnd();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (kChartManagerCallback!=null) {
                        kChartManagerCallback.enlargeChartViewStart();
                    }
                    break;
            }
            return false;
        });
        // Mirrors the enlarge listener, using shrinkChartViewStart and shrinkChartViewEnd.
        mReductionIv.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                //手指抬起
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    if (kChartManagerCallback!=null) {
                        kChartManagerCallback.shrinkChartViewEnd();
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (kChartManagerCallback!=null) {
                        kChartManagerCallback.shrinkChartViewStart();
                    }
                    break;
            }

            return false;
        });
        // Repeated slides during a hold come from ContinuousTouchListener calling keyPress, and
        // that class decides when a repeat fires.
        mLeftShiftIv.setOnTouchListener(new ContinuousTouchListener(new ContinuousTouchListener.KeyPressListener() {
            @Override
            public void keyPress() {
                if (kChartManagerCallback!=null) {
                    kChartManagerCallback.slideLeft();
                }
            }
        }));

        mRightShiftIv.setOnTouchListener(new ContinuousTouchListener(new ContinuousTouchListener.KeyPressListener() {
            @Override
            public void keyPress() {
                if (kChartManagerCallback!=null) {
                    kChartManagerCallback.slideRight();
                }
            }
        }));


        mLeftShiftIv.setOnClickListener(this);
        mRightShiftIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_k_icon_unfold) {
            // XOR with true negates the flag. With checkState false, the first tap yields true,
            // shows the four buttons and sets icon_trend_char_more. The next tap hides them and
            // sets icon_trend_char_more_open.
            final boolean isOpen = checkState ^ true;
            checkState = isOpen;
            if (isOpen) {
                mBarUnfold.setImageResource(R.drawable.icon_trend_char_more);
                mAddIv.setVisibility(VISIBLE);
                mReductionIv.setVisibility(VISIBLE);
                mLeftShiftIv.setVisibility(VISIBLE);
                mRightShiftIv.setVisibility(VISIBLE);
            } else {
                mBarUnfold.setImageResource(R.drawable.icon_trend_char_more_open);
                mAddIv.setVisibility(GONE);
                mReductionIv.setVisibility(GONE);
                mLeftShiftIv.setVisibility(GONE);
                mRightShiftIv.setVisibility(GONE);
            }
        } else if (id == R.id.id_k_icon_left_shift) {
            if(kChartManagerCallback!=null)
            {
                kChartManagerCallback.slideLeft();
            }
        } else if (id == R.id.id_k_icon_right_shift) {
            if(kChartManagerCallback!=null)
            {
                kChartManagerCallback.slideRight();
            }
        }
    }

    /**
     * Overrides whatever visibility expandDisplay chose. True shows the full-screen button, and
     * false sets it to GONE.
     */
    public void setFullScreenTV(boolean visibility) {
        if (visibility) {
            mFullScreenTV.setVisibility(View.VISIBLE);
        } else {
            mFullScreenTV.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any callback given to the constructor. Passing null makes every button a no-op,
     * since all calls are null-checked.
     */
    public void setKChartManagerCallback(KChartManagerCallback kChartManagerCallback) {
        this.kChartManagerCallback = kChartManagerCallback;
    }
}
