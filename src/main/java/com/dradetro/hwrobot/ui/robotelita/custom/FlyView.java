/*
 * Shows a vertical list of phrases that fly in one after another, followed by a change item that
 * swaps in another selection. setData fills the phrase list once, randomText picks up to five
 * phrases, and startFlyInAnim adds a TextView for each pick plus the change item on a 100ms
 * stagger. Clicking the change item flies every child out on the same stagger; when the last one
 * finishes, the list is cleared, re-picked and flown in again. Each click is reported to the
 * listener with a TYPE_CHANGE or TYPE_DATA type.
 */
package com.dradetro.hwrobot.ui.robotelita.custom;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.hwrobot.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlyView extends LinearLayout {

    public  static final  int TYPE_CHANGE=1;
    public  static final  int TYPE_DATA=0;
    private OnTextClickListener mListener;


    private List<String> values = new ArrayList<>();
    private List<String> subvalues = new ArrayList<>();

    /**
     * True from the start of a fly-out until its last child finishes. While it is set, clicks on
     * the change item do not start another fly-out.
     */
    private boolean iffading;

    public FlyView(Context context) {
        this(context,null);
    }

    public FlyView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
        iffading =false;
    }


    /**
     * With five or fewer phrases, all are used; otherwise it takes five consecutive phrases from a
     * random start, wrapping to the front. With eight phrases, start 2 gives indices 2 to 6, while
     * start 6 leaves only 6 and 7 before the end, so 0, 1 and 2 are appended.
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
     * Accepts only the first non-empty list; later calls are ignored, so the phrase set is fixed
     * for the life of the view.
     */
    public void setData(List<String> list)
    {

        if (values.size() != 0)
        {
            return ;
        }
        if (list == null || list.size() == 0)
        {
            return;
        }
        values.addAll(list);
        randomText();
        startFlyInAnim();
    }


    private void startFlyInAnim() {
        Handler handler = new Handler();
        int i =0;
        int ii =0;
        // Runs one step past the last index, and that extra step, where finalI equals the size,
        // builds the change item. With five phrases, views are added at 0, 100, 200, 300 and 400
        // ms and the change item at 500 ms.
        while ( i<=subvalues.size()){
            ii = i*100;
            int finalI = i;
            handler.postDelayed(() -> {
                        TextView textView = new TextView(getContext());
                        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        boolean ifchange = false;
                        if (subvalues.size() != finalI ){
                            textView.setTextSize(18);
                            textView.setTextColor(Color.BLACK);
                            textView.setText(subvalues.get(finalI));
                            textView.setPadding(0,10,0,10);
                        }else {
                            textView.setTextSize(16);
                            textView.setText(getResources().getString(R.string.elita_change));
                            textView.setBackgroundResource(R.drawable.circle_corner);
                            textView.setTextColor(Color.GRAY);
                            textView.setPadding(24,8,24,8);
                            params.setMargins(0,10,0,5);
                            ifchange = true;
                        }
                        params.gravity = Gravity.CENTER;
                        textView.setLayoutParams(params);
                        boolean finalIfchange = ifchange;
                        // A fly-out starts only when a listener is set, and the click is still
                        // reported while a fly-out is running.
                        textView.setOnClickListener(v -> {
                            if (mListener != null) {
                                if (finalIfchange  && iffading == false) {
                                    startFlyOutAnim();
                                }
                                mListener.onTextClick(textView.getText().toString(), finalIfchange ? TYPE_CHANGE:TYPE_DATA);
                            }
                        });
                        addView(textView);
                        textView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flyin));
                    }
                    , ii);
                    i++;
            }
    }

    /**
     * Each child, including the change item, gets the fly-out animation 100ms after the previous
     * one. The child count is taken at this point, so only the child at the last index triggers
     * the refill when its animation ends; earlier children are just hidden.
     */
    private void startFlyOutAnim() {
        iffading =true;
        Handler handler = new Handler();
        int childCount = getChildCount();
        int tempDelay = 0;
        for (int i = 0; i<childCount; i++) {
            int finalI = i;
            handler.postDelayed(() -> {
                TextView textView = (TextView) getChildAt(finalI);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setVisibility(INVISIBLE);
                        if (finalI == childCount - 1) {
                            iffading = false;
                            // Clears the flag before refilling, so the new change item responds to
                            // clicks.
                            removeAllViews();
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

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.mListener = listener;
    }

    public interface OnTextClickListener {
        /**
         * type is TYPE_CHANGE for the change item and TYPE_DATA for a phrase.
         */
        void onTextClick(String text,int type);
    }
}
