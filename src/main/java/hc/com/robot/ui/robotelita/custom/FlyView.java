/*
 * Shows up to five tappable phrases picked at random from the data, stacked vertically and
 * followed by a change label, each added 100ms after the previous with a fly-in animation. setData
 * stores the phrases once and starts the first fly-in. Tapping the change label, when a listener
 * is set, flies every child out in turn; after the last one ends, it clears the layout, picks a
 * new subset and flies it in again. The listener gets the tapped text with TYPE_DATA for a phrase
 * or TYPE_CHANGE for the change label.
 */
package hc.com.robot.ui.robotelita.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import hc.com.robot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlyView extends LinearLayout {
    public static final int TYPE_DATA = 0;
    public static final int TYPE_CHANGE = 1;
    private List<String> values = new ArrayList<>();
    private List<String> subvalues = new ArrayList<>();
    private OnTextClickListener mListener;

    public FlyView(Context context) {
        this(context, null);
    }

    public FlyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //竖直排列
        setOrientation(VERTICAL);
    }

    /**
     * Takes all values when there are at most five, otherwise five consecutive values from a
     * random start, wrapping to the beginning; e.g. eight values with start 5 give free 2, so
     * indexes 5, 6, 7 then 0, 1.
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

    public void setData(List<String> data) {
        // Data is taken only once; later calls, and null or empty lists, keep the current phrases.
        if (values.size() != 0) return;//已有数据则不变
        if (data == null || data.size() == 0) return;
        values.addAll(data);
        randomText();
        startFlyInAnim();
    }

    final void startFlyInAnim() {
        //添加延时
        Handler handler = new Handler();
        int delay = 0;
        //最后一个Change
        for (int i = 0; i <= subvalues.size(); i++) {
            final int c = i;
            handler.postDelayed(() -> {
                TextView textView = new TextView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (subvalues.size() != c) {
                    textView.setTextSize(18);
                    textView.setTextColor(Color.BLACK);
                    textView.setText(subvalues.get(c));
                    textView.setPadding(0, 10, 0, 10);
                } else {
                    textView.setTextSize(16);
                    textView.setText(getResources().getString(R.string.elita_change));
                    textView.setBackgroundResource(R.drawable.circle_corner);
                    textView.setTextColor(Color.GRAY);
                    textView.setPadding(24, 8, 24, 8);
                    params.setMargins(0, 10, 0, 5);//(L,T,R,B)
                }
                params.gravity = Gravity.CENTER;
                textView.setLayoutParams(params);
                final boolean isChange = subvalues.size() == c;
                // Clicks do nothing without a listener; a change tap during a fade still reports
                // TYPE_CHANGE but does not start a second fade.
                textView.setOnClickListener(v -> {
                    if (mListener != null) {
                        if (isChange && !iffading) {
                            startFlyOutAnim();//点击更换,先隐藏
                        }
                        mListener.onTextClick(textView.getText().toString(), isChange ? TYPE_CHANGE : TYPE_DATA);
                    }
                });
                addView(textView);
                textView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flyin));
            }, delay);
            delay += 100;//+间隔
        }
    }

    /**
     * True from the start of a fade-out until the last child's animation ends, which blocks
     * another fade-out.
     */
    boolean iffading = false;

    private void startFlyOutAnim() {
        iffading = true;
        Handler handler = new Handler();
        int delay = 0;
        // The child count is captured up front so the callback for the last index can tell when
        // the whole fade has finished.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int c = i;
            handler.postDelayed(() -> {
                final TextView textView = (TextView) getChildAt(c);
                final Animation fadeOutAnimation =
                        AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
                fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(View.INVISIBLE);
                        // Only the last child's end resets the flag and rebuilds, so the new
                        // subset appears after all old views have faded.
                        if (c == childCount - 1) {
                            //只做一次,全文本隐藏结束
                            iffading = false;
                            removeAllViews();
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
        void onTextClick(String str, int type);
    }
}
