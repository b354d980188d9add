/*
 * Shows a level-up dialog for the cached study level. The constructor reads the StudyLevelInfo
 * saved by StudyLevelDataStore. onCreate inflates the layout and calls initView, which loads the
 * medal image, builds the styled "upgraded to" message and starts the medal animation. Callers go
 * through showSignInDialog. It keeps the last shown instance in a static field, refuses to open a
 * second dialog while one is visible, and sizes and centres the window after show(). The single
 * button reports true to the LearningListener before closing the dialog.
 */
package com.dradetro.generaltools.toujiao.learninglevel.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.toujiao.learninglevel.model.StudyLevelInfo;
import com.dradetro.generaltools.toujiao.learninglevel.util.StudyLevelDataStore;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.skinapi.utils.SkinResources;

public class LearningAdvanceDialog extends AlertDialog {
    /**
     * Kept for resource lookups, image loading and text formatting after construction.
     */
    private Context mContext;
    /**
     * Bound in initView and animated by playAnimation, so playAnimation must run after initView
     * has found the view.
     */
    private ImageView rankImg;
    /**
     * Snapshot taken at construction; it may be null when nothing was cached, and initView then
     * leaves the medal empty and formats with an empty name.
     */
    private StudyLevelInfo studyLevelInfo;
    private LearningListener mListener;

    public LearningAdvanceDialog(Activity context, LearningListener learningListener) {
        super(context);
        this.mContext = context;
        this.mListener = learningListener;
        // Reads the cache once, so anything saved after this point is not shown by this instance.
        studyLevelInfo = StudyLevelDataStore.getStudyLevelData(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_level_rank);
        initView();
    }

    private void initView() {
        rankImg = findViewById(R.id.study_medal_img);
        String string = "";
        if (studyLevelInfo != null) {
            string = studyLevelInfo.getLevel_name();
            ImageUtil.loadImage(mContext, studyLevelInfo.getLevel_medal(), rankImg);
        }

        // 勋章名称加粗
        TextView textView = findViewById(R.id.successful_upgraded_to);
        // The text is set twice. The first pass fills the level name into the string resource, and
        // the second replaces it with a styled copy of that result.
        textView.setText(String.format(mContext.getResources().getString(R.string.successful_upgraded_to), string));
        // The spans are laid out on the trimmed text, so offsets are counted from its first
        // non-blank character.
        textView.setText(getSpannable(textView.getText().toString().trim(), string));

        findViewById(R.id.share_live_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before the dialog closes; it always receives true from this
                // button.
                mListener.getClickState(true);
                dialog.dismiss();
            }
        });
        playAnimation();
    }

    /**
     * Finds the first occurrence of level_name in txt and gives that range three spans: 1.5x size,
     * an underline whose paint colour comes from the skin resources, and bold. For example,
     * "Upgraded to Gold" with "Gold" gives start 12 and end 16.
     */
    private Spannable getSpannable(String txt, String level_name) {
        Spannable styledText = new SpannableString(txt);
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Only the colour is set here and super is not called, so the paint colour comes
                // from the skin at draw time.
                textPaint.setColor(SkinResources.getInstance().getColor(R.color.text_color_A44C05));

            }
        };
        int start = txt.indexOf(level_name); // "level_name"的起始索引
        int end = start + level_name.length(); // "level_name"的结束索引
        // 字号
        styledText.setSpan(new RelativeSizeSpan(1.5f), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 下划线
        styledText.setSpan(underlineSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗
        styledText.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    private void playAnimation() {
        // The true argument makes both scales share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        // The first phase grows the medal from half size to full over 1000 ms, pivoting on its
        // centre.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(1000);
        scaleAnimation1.setFillBefore(false);
        scaleAnimation1.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation1);

        // The second phase waits out the first phase's 1000 ms, then shrinks from double size to
        // full over 1000 ms, so the whole effect takes 2000 ms.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(2.0f, 1f, 2.0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(1000);//设定大小 由大变小
        scaleAnimation2.setFillBefore(false);
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setStartOffset(1000);//执行前的等待时间
        animationSet.addAnimation(scaleAnimation2);
        rankImg.startAnimation(animationSet);
    }

    /**
     * The most recently created dialog, shared by every caller. It is used to block a second
     * dialog while one is showing and to dismiss from the button.
     */
    private static LearningAdvanceDialog dialog;

    /**
     * Returns false without showing anything when a dialog is already visible or the activity is
     * finishing or destroyed, and true after showing a new one.
     */
    public static boolean showSignInDialog(Activity activity, LearningListener learningListener) {
        if (dialog != null && dialog.isShowing()) {
            return false;
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        dialog = new LearningAdvanceDialog(activity, learningListener);
        dialog.show();
        // Width and gravity are applied after show(), on the window's current attributes.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = SizeUtils.px2dp(activity, 300.0f);
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        //设置Dialog布局背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return true;
    }

    public interface LearningListener {
        void getClickState(boolean state);
    }
}
