/*
 * Shows up to five phrases that fly in one after another above a fixed change button with a
 * refresh icon. The phrases live in an inner container, so the button stays below them when the
 * list is rebuilt. setData or setChangeData fills the phrase list, randomText picks the phrases to
 * show, and startFlyInAnim rebuilds the container on a 100ms stagger through one shared Handler.
 * Clicking the button flies the phrases out and refills them when the last one finishes, and
 * phrase clicks go to the listener with the phrase text.
 */
package com.dradetro.hwrobot.ui.robotelita.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FlyView2 extends LinearLayout {

    private int mTextSize;
    private static int ITEM_HEIGHT =   DisplayUtils.dipToPixel(35);
    private OnTextClickListener mListener;
    private LinearLayout container;
    private TextView change;
    private List<String> values = new ArrayList<>();
    private List<String> subvalues = new ArrayList<>();
    /**
     * Shared by fly-in and fly-out, so startFlyInAnim can drop every pending step before
     * scheduling new ones.
     */
    private final Handler mHandler = new Handler();


    public FlyView2(Context context) {
        this(context,null);
    }

    public FlyView2(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FlyView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        setOrientation(VERTICAL);
        // Text size in sp, the unit TextView.setTextSize(float) uses.
        mTextSize = 18;

        container = new LinearLayout(getContext());
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(VERTICAL);
        addView(container);

        change = new TextView(getContext());
        change.setTextSize(mTextSize);
        change.setText(getResources().getString(R.string.elita_change));
        change.setTextColor(Color.BLACK);
        change.setCompoundDrawablePadding(2);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 5;
        params.bottomMargin = 5;
        change.setLayoutParams(params);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_refresh);
        change.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        // Clicking the button only animates; the listener is not told about it.
        change.setOnClickListener(v -> startFlyOutAnim());
        addView(change);
    }

    /**
     * Uses the same selection rule as FlyView: all phrases when there are five or fewer, otherwise
     * five consecutive ones from a random start, wrapping to the front. With seven phrases and
     * start 5, that gives indices 5 and 6, then 0, 1 and 2.
     */
    private void randomText() {
            subvalues.clear();
            if (values.size() <= 5) {
                subvalues.addAll(values);
            } else {
                int randomIndex1 = new Random().nextInt(values.size());
                int randomIndex2 = values.size() - 1 - randomIndex1;
                if (randomIndex2 >= 4) {
                    for (int i = randomIndex1; i <= randomIndex1 + 4; i++) {
                        subvalues.add(values.get(i));
                    }
                } else {
                    for (int i = randomIndex1; i < values.size(); i++) {
                        subvalues.add(values.get(i));
                    }
                    for (int i = 0; i < 4 - randomIndex2; i++) {
                        subvalues.add(values.get(i));
                    }
                }
            }
        }

    /**
     * Acts only while no phrases are stored. A null list still runs the fly-in, which then just
     * empties the container.
     */
    public void setData(List<String> list)
    {
        if (values.size() != 0)
        {
            return ;
        }
        if (list != null)
        {
            values.addAll(list);
        }
        randomText();
        startFlyInAnim();
    }

    /**
     * Replaces the phrases unless the new list is null or holds the same strings in the same
     * order; in that case the current display is left alone.
     */
    public void setChangeData(List<String> list) {

        if (list == null || ifdataEqual(list))
        {
            return;
        }
        values.clear();
        values.addAll(list);
        randomText();
        startFlyInAnim();
    }

    public void setChangeInvisible(){

        change.setVisibility(View.GONE);
    }


    private void startFlyInAnim() {

        // Clearing the container and every pending post on mHandler first means a new fly-in
        // cancels any fly-in or fly-out steps from earlier calls that have not run yet. Phrase i
        // is added after i times 100ms.
        container.removeAllViews();
        Handler handler = mHandler;
        handler.removeCallbacksAndMessages(null);
        int ii =0;
        for (int i =0;i<subvalues.size();i++){
            ii = i*100;
            int finalI = i;
            handler.postDelayed(() -> {
                TextView textView = new TextView(getContext());
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setPadding(0,16,0,16);
                textView.setTextSize(mTextSize);
                // subvalues is read when the step runs, not when it is posted.
                textView.setText(subvalues.get(finalI));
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
            },ii);
        }
    }


    /**
     * Hides each phrase with the fly-out animation, 100ms apart. When the child at the last index
     * captured here finishes, a new selection is picked and flown in. With an empty container
     * nothing is scheduled, so no refill happens.
     */
    private void startFlyOutAnim() {

        Handler handler = mHandler;
        int childCount = container.getChildCount();
        int tempDelay = 0;
        for (int i = 0; i < childCount; i++) {
            int finalI = i;
            handler.postDelayed(() -> {
                TextView textView = (TextView) container.getChildAt(finalI);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(INVISIBLE);
                        if (finalI == childCount - 1) {
                            randomText();
                            startFlyInAnim();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                textView.startAnimation(animation);
            }, tempDelay);
            tempDelay += 100;
        }
    }

    /**
     * Equal only when both lists have the same length and equal strings at each index, compared
     * through arrays.
     */
    private boolean ifdataEqual(List<String> list)
    {
        String[] olddata = values.toArray(new String[values.size()]);
        String[] newdata = list.toArray(new String[list.size()]);

        return Arrays.equals(olddata,newdata);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the text of the clicked phrase.
     */
    public interface OnTextClickListener {
        void onTextClick(String text);
    }
}
