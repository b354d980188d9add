/*
 * Shows up to five phrases picked at random, flying in one by one inside an inner container, above
 * a refresh label that is created once and never removed. Tapping the refresh label flies the
 * phrases out and then flies a new random subset in. mPass is a generation counter: each fly-in or
 * fly-out bumps it, and every delayed callback drops itself when a newer pass has begun, so quick
 * repeat taps or new data cannot mix old and new views. setData sets the first list, and
 * setChangeData replaces it when the new list differs.
 */
package hc.com.robot.ui.robotelita.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import hc.com.robot.R;
import hc.com.robot.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FlyView2 extends LinearLayout {
    private static int ITEM_HEIGHT = DisplayUtils.dipToPixel(35);
    private LinearLayout container;
    private TextView change;
    private List<String> values = new ArrayList<>();
    private List<String> subvalues = new ArrayList<>();
    private OnTextClickListener mListener;
    private int mTextSize;
    /**
     * Generation number of the latest fly-in or fly-out; each posted callback captures it and
     * compares it before acting.
     */
    private int mPass;

    public FlyView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FlyView2(Context context) {
        this(context, null);
    }

    public FlyView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setOrientation(VERTICAL);
        mTextSize = 18;
        //container
        container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container.setOrientation(VERTICAL);
        addView(container);
        //the fixed change.
        change = new TextView(getContext());
        change.setTextSize(mTextSize);
        change.setText(getResources().getString(R.string.elita_change));
        change.setTextColor(Color.BLACK);
        change.setCompoundDrawablePadding(2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = 5;
        params.bottomMargin = 5;
        change.setLayoutParams(params);
        //刷新
        Drawable ic_refresh = getResources().getDrawable(R.drawable.icon_refresh);
        change.setCompoundDrawablesWithIntrinsicBounds(ic_refresh, null, null, null);
        // Tapping restarts the cycle through a fly-out; unlike the phrases, this does not need a
        // listener.
        change.setOnClickListener(v -> startFlyOutAnim());
        addView(change);
    }

    /**
     * Same selection as in FlyView: five consecutive values with wrap-around; e.g. six values with
     * start 3 give free 2, so indexes 3, 4, 5 then 0, 1.
     */
    final void randomText() {
        subvalues.clear();
        if (values.size() <= 5) {
            subvalues.addAll(values);
        } else {
            int start = new Random().nextInt(values.size());
            int free = values.size() - 1 - start;
            //剩下的够4个,从start开始取五个
            if (free >= 4) {
                for (int i = start; i <= start + 4; i++) {
                    subvalues.add(values.get(i));
                }
            } else {
                for (int i = start; i < values.size(); i++) {
                    subvalues.add(values.get(i));
                }
                for (int i = 0; i < 4 - free; i++) {
                    subvalues.add(values.get(i));
                }
            }
        }
    }

    /**
     * Only the first call with a non-empty list fills values; a null list still runs fly-in, which
     * then just clears the container.
     */
    public void setData(List<String> data) {
        if (values.size() != 0) return;
        if (data != null) {
            values.addAll(data);
        }
        randomText();
        startFlyInAnim();
    }

    /**
     * Replaces the phrases only when the new list differs in length or in any element at the same
     * position, then shows a new subset at once.
     */
    public void setChangeData(List<String> data) {
        if (data == null || ifdataEqual(data)) return;
        values.clear();
        values.addAll(data);
        randomText();
        startFlyInAnim();
    }

    public void setChangeInvisible() {
        change.setVisibility(GONE);
    }

    final void startFlyInAnim() {
        // Clears the old phrases at once and starts a new pass, so pending callbacks from earlier
        // passes return without acting.
        container.removeAllViews();
        final int pass = ++mPass;
        //添加延时
        Handler handler = new Handler();
        int delay = 0;
        for (int i = 0; i < subvalues.size(); i++) {
            final int c = i;
            handler.postDelayed(() -> {
                if (pass != mPass) return;
                TextView textView = new TextView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                textView.setPadding(0, 16, 0, 16);
                textView.setTextSize(mTextSize);
                textView.setText(subvalues.get(c));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(getResources().getColor(R.color.font_up));
                textView.setLayoutParams(params);
                textView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onTextClick(textView.getText().toString());
                    }
                });
                container.addView(textView);
                textView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flyin));
            }, delay);
            delay += 100;//+间隔
        }
    }

    private void startFlyOutAnim() {
        Handler handler = new Handler();
        int delay = 0;
        final int childCount = container.getChildCount();
        // With nothing to fade, it returns before bumping mPass, so the tap starts no new fly-in.
        if (childCount == 0) return;
        final int pass = ++mPass;
        for (int i = 0; i < childCount; i++) {
            final int c = i;
            handler.postDelayed(() -> {
                if (pass != mPass) return;
                final TextView textView = (TextView) container.getChildAt(c);
                final Animation fadeOutAnimation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(View.INVISIBLE);
                        // Only the last child of the current pass picks a new subset; the pass
                        // check keeps a stale fade from rebuilding after newer data has arrived.
                        if (c == childCount - 1 && pass == mPass) {
                            //只做一次,全文本隐藏结束
                            randomText();
                            startFlyInAnim();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                textView.startAnimation(fadeOutAnimation);
            }, delay);
            delay += 100;//+间隔
        }
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.mListener = listener;
    }

    public interface OnTextClickListener {
        void onTextClick(String str);
    }

    /**
     * Compares the two lists in order, element by element, through arrays; equal lists mean
     * setChangeData leaves the view as it is.
     */
    private boolean ifdataEqual(List<String> data) {
        return Arrays.equals(values.toArray(new String[values.size()]), data.toArray(new String[data.size()]));
    }
}
