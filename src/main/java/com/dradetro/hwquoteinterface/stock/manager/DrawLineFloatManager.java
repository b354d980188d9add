/*
 * Runs one floating toolbar for editing a drawn chart line, shown through EasyFloat under a fixed
 * tag and owned by a lazily created shared instance. init must be called first so that inflation
 * and EasyFloat.with have a context. showDrawLineFloat then either creates the float once, binding
 * views in EasyFloat's layout callback, or re-syncs the existing controls to a new line's color,
 * style, width and type. Taps on the color swatches, the width and style radio groups, the
 * visibility toggle and the delete button become IDrawLineChoiceListener calls, and the toolbar
 * icons change to match each choice. Pressing one of the three panel buttons hides the other two
 * panels.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dradetro.hwquoteinterface.R;
import com.dradetro.skinapi.utils.SkinResources;
import com.ixvino.android.stockcanvas.model.BaseDrawLine;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * 画线设置浮窗
 */
public class DrawLineFloatManager implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Key for every EasyFloat call here; isCreated, isShow, hideDrawLineFloat and dismiss all find
     * the float by it.
     */
    public static final String FLOAT_TAG = "DRAW_LINE_FLOAT_TAG";
    /**
     * Null until EasyFloat's layout callback runs; initData and setDrawLineStyle return early
     * while it is null.
     */
    private View rootView;
    private LinearLayout mColorLayout;
    private RadioGroup mLineSizeGroup;
    private RadioGroup mLineTypeGroup;
    private ImageView mColorSelecterImg;
    private ImageView mLineSizeImg;
    private ImageView mLineShowHideImg;
    private ImageView mLineTypeImg;
    /**
     * Replaced on every showDrawLineFloat call, so all callbacks go to the most recent caller.
     */
    private IDrawLineChoiceListener mListener;

    /**
     * The holder class is initialized on the first getInstance call, which builds the shared
     * instance lazily and once under JVM class-initialization rules.
     */
    private static final class InstanceHolder {
        static final DrawLineFloatManager INSTANCE = new DrawLineFloatManager();
    }

    public DrawLineFloatManager() {
    }

    public static DrawLineFloatManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reset to false by each initData call, so a re-synced toolbar always starts in the shown
     * state.
     */
    private boolean isHideLine = false;
    /**
     * Incoming colors are compared with String.equals against these six, so a value with different
     * case or format matches no swatch and leaves the color button unchanged.
     */
    private String color1 = "#FF0000";
    private String color2 = "#1D8EFF";
    private String color3 = "#FE7F1E";
    private String color4 = "#9B29B2";
    private String color5 = "#5755D4";
    private String color6 = "#FFA420";

    private static Context mContext;

    /**
     * Stores the application context even when an Activity is passed, so the static field holds
     * the app-wide context used for inflation.
     */
    public static void init(Context context) {
        if (context instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * 显示画线详情合集
     *
     * @param color     当前颜色
     * @param lineStyle 线段类型
     * @param lineWidth 线宽
     * @param lineType  画线类型
     * @param listener  选择监听
     */
    public void showDrawLineFloat(String color, int lineStyle, int lineWidth, int lineType, IDrawLineChoiceListener listener) {
        mListener = listener;
        // Creation happens once. Later calls reuse the same float and only re-sync its controls,
        // showing it again if it was hidden.
        if (!isCreated()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_draw_line_float, null);
            // The callback runs when EasyFloat attaches the layout. initView must run before
            // initData because initData uses the fields initView binds.
            EasyFloat.with(mContext).setTag(FLOAT_TAG).setLayout(view, view1 -> {
                rootView = view1;
                initView();
                initData(color, lineStyle, lineWidth, lineType);
            }).setShowPattern(ShowPattern.CURRENT_ACTIVITY).setSidePattern(SidePattern.DEFAULT).setDragEnable(true)
                    .setGravity(Gravity.START | Gravity.BOTTOM, 0, -200).setLayoutChangedGravity(Gravity.BOTTOM).setAnimator(new OnFloatAnimator() {

                        @androidx.annotation.Nullable
                        @Override
                        public Animator enterAnim(View floatView, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern) {
                            // Slides the float up from the display height to its resting position.
                            // Returning null from exitAnim gives no exit animator.
                            return ObjectAnimator.ofFloat(floatView, "translationY", windowManager.getDefaultDisplay().getHeight(), 0);
                        }

                        @androidx.annotation.Nullable
                        @Override
                        public Animator exitAnim(View floatView, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern) {
                            return null;
                        }
                    })
                    .show();
        } else {
            if (!EasyFloat.isShow(FLOAT_TAG)) {
                initData(color, lineStyle, lineWidth, lineType);
                EasyFloat.show(FLOAT_TAG);
            } else {
                initData(color, lineStyle, lineWidth, lineType);
            }
        }
    }

    /**
     * Each of the three chains matches exact values, and a value that matches no branch leaves
     * that control as it was. The radio listeners are registered at the end, so on the first call
     * setChecked reports nothing. On later calls the groups already have this listener, so a
     * setChecked that changes the checked button reaches onCheckedChanged and reports the value to
     * mListener.
     */
    private void initData(String color, int lineStyle, int lineWidth, int lineType) {
        if (rootView == null) {
            return;
        }
        // Example: a color of "#1D8EFF" equals color2, so the color button is tinted with it and
        // the color_1D8EFF card is scaled up.
        if (color.equals(color1)) {
            // The tint is applied to the button's current drawable and set back, so the button
            // icon shows the chosen color.
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color1));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FF0000));
        } else if (color.equals(color2)) {
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color2));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_1D8EFF));
        } else if (color.equals(color3)) {
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color3));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FE7F1E));
        } else if (color.equals(color4)) {
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color4));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_9B29B2));
        } else if (color.equals(color5)) {
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color5));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_5755D4));
        } else if (color.equals(color6)) {
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color6));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FFA420));
        }


        // Each line style has its own radio button and icon. Checking the button and setting the
        // icon here keeps the style panel and the style button in agreement.
        if (lineStyle == BaseDrawLine.LineStyle.BothSideExtend.getStyle()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_straight_line);
            radioButton.setChecked(true);
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_straight_line_gray));
        } else if (lineStyle == BaseDrawLine.LineStyle.RightSideExtend.getStyle()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_ray);
            radioButton.setChecked(true);
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_ray_gray));
        } else if (lineStyle == BaseDrawLine.LineStyle.NoSideExtend.getStyle()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_line_segment);
            radioButton.setChecked(true);
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_line_segment_gray));
        }

        if (lineWidth == BaseDrawLine.LineWidth.Thin.getWidth()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_line_1dp);
            radioButton.setChecked(true);
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_1dp_gray));
        } else if (lineWidth == BaseDrawLine.LineWidth.Middle.getWidth()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_line_2dp);
            radioButton.setChecked(true);
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_2dp_gray));
        } else if (lineWidth == BaseDrawLine.LineWidth.Wide.getWidth()) {
            RadioButton radioButton = rootView.findViewById(R.id.draw_line_3dp);
            radioButton.setChecked(true);
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_3dp_gray));
        }
        // Only the straight-line type shows the style button. For any other type the button is
        // hidden and an open style panel is closed with it.
        if (lineType == BaseDrawLine.LineType.STRAIGHT_LINE.getType()) {
            rootView.findViewById(R.id.draw_line_chart_style_btn).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.draw_line_chart_style_btn).setVisibility(View.GONE);
            if (mLineTypeGroup.getVisibility() == View.VISIBLE) {
                mLineTypeGroup.setVisibility(View.GONE);
            }
        }
        isHideLine = false;
        // The toggle icon is reset to the shown state without telling the listener.
        mLineShowHideImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_reveal));
        mLineSizeGroup.setOnCheckedChangeListener(this);
        mLineTypeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Runs once, from the layout callback. All click targets share this instance's onClick, which
     * dispatches by view id.
     */
    private void initView() {
        mColorLayout = rootView.findViewById(R.id.draw_line_color_group);
        mColorSelecterImg = rootView.findViewById(R.id.draw_line_color_btn);
        mColorSelecterImg.setOnClickListener(this);
        mLineSizeImg = rootView.findViewById(R.id.draw_line_chart_line_btn);
        mLineSizeImg.setOnClickListener(this);
        mLineShowHideImg = rootView.findViewById(R.id.draw_line_chart_display_btn);
        mLineShowHideImg.setOnClickListener(this);
        mLineTypeImg = rootView.findViewById(R.id.draw_line_chart_style_btn);
        mLineTypeImg.setOnClickListener(this);
        rootView.findViewById(R.id.draw_line_chart_delete_btn).setOnClickListener(this);
        rootView.findViewById(R.id.color_FF0000).setOnClickListener(this);
        rootView.findViewById(R.id.color_1D8EFF).setOnClickListener(this);
        rootView.findViewById(R.id.color_FE7F1E).setOnClickListener(this);
        rootView.findViewById(R.id.color_9B29B2).setOnClickListener(this);
        rootView.findViewById(R.id.color_5755D4).setOnClickListener(this);
        rootView.findViewById(R.id.color_FFA420).setOnClickListener(this);

        mLineSizeGroup = rootView.findViewById(R.id.draw_line_size_group);
        mLineTypeGroup = rootView.findViewById(R.id.draw_line_types_group);

    }

    @Override
    public void onClick(View v) {
        // Each panel button hides the other two panels and then toggles its own, so at most one of
        // those three panels stays open after any of these taps.
        if (v.getId() == R.id.draw_line_color_btn) {
            mLineTypeGroup.setVisibility(View.GONE);
            mLineSizeGroup.setVisibility(View.GONE);
            if (mColorLayout.getVisibility() == View.VISIBLE) {
                mColorLayout.setVisibility(View.GONE);
            } else {
                mColorLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.draw_line_chart_line_btn) {
            mColorLayout.setVisibility(View.GONE);
            mLineTypeGroup.setVisibility(View.GONE);
            if (mLineSizeGroup.getVisibility() == View.VISIBLE) {
                mLineSizeGroup.setVisibility(View.GONE);
            } else {
                mLineSizeGroup.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.draw_line_chart_display_btn) {
            // The state flips and the new value is reported. For example, the first tap after a
            // sync sends true and switches to the hidden icon.
            if (isHideLine) {
                isHideLine = false;
                mLineShowHideImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_reveal));
            } else {
                isHideLine = true;
                mLineShowHideImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_hidden));
            }
            mListener.lineHideShow(isHideLine);
        } else if (v.getId() == R.id.draw_line_chart_style_btn) {
            mColorLayout.setVisibility(View.GONE);
            mLineSizeGroup.setVisibility(View.GONE);

            if (mLineTypeGroup.getVisibility() == View.VISIBLE) {
                mLineTypeGroup.setVisibility(View.GONE);
            } else {
                mLineTypeGroup.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.draw_line_chart_delete_btn) {
            // Only forwards the request. The float stays open and its state is unchanged.
            mListener.deleteLine();
        } else if (v.getId() == R.id.color_FF0000) {
            // Each swatch reports its color first, then tints the color button and enlarges its
            // own card, as initData does.
            mListener.choiceColor(color1);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color1));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FF0000));

        } else if (v.getId() == R.id.color_1D8EFF) {
            mListener.choiceColor(color2);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color2));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_1D8EFF));

        } else if (v.getId() == R.id.color_FE7F1E) {
            mListener.choiceColor(color3);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color3));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FE7F1E));

        } else if (v.getId() == R.id.color_9B29B2) {
            mListener.choiceColor(color4);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color4));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_9B29B2));

        } else if (v.getId() == R.id.color_5755D4) {
            mListener.choiceColor(color5);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color5));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_5755D4));

        } else if (v.getId() == R.id.color_FFA420) {
            mListener.choiceColor(color6);
            Drawable drawable = mColorSelecterImg.getDrawable();
            DrawableCompat.setTint(drawable, Color.parseColor(color6));
            mColorSelecterImg.setImageDrawable(drawable);
            changeCurrentColor((CardView) rootView.findViewById(R.id.color_FFA420));

        }

    }

    /**
     * Children are matched by identity against v, so the swatch cards must be direct children of
     * mColorLayout. The match is scaled to 1.3x and all others return to 1.0x, each over 200 ms.
     */
    private void changeCurrentColor(View v) {
        for (int i = 0; i < mColorLayout.getChildCount(); i++) {
            View childAt = mColorLayout.getChildAt(i);
            if (childAt == v) {
                childAt.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200).start();
            } else {
                childAt.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
            }
        }
    }

    /**
     * Applies the same type rule as the end of initData without touching color, style or width. It
     * does nothing before the float is created.
     */
    public void setDrawLineStyle(int lineType) {
        if (rootView != null) {
            if (lineType == BaseDrawLine.LineType.STRAIGHT_LINE.getType()) {
                rootView.findViewById(R.id.draw_line_chart_style_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.draw_line_chart_style_btn).setVisibility(View.GONE);
                if (mLineTypeGroup.getVisibility() == View.VISIBLE) {
                    mLineTypeGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 浮窗是否被创建
     */
    public boolean isCreated() {
        // True for a float that is hidden but not dismissed, which is why showDrawLineFloat's
        // reuse branch also handles the hidden case.
        return EasyFloat.getFloatView(FLOAT_TAG) != null;
    }

    /**
     * 浮窗是否被显示
     */
    public boolean isShow() {
        return EasyFloat.isShow(FLOAT_TAG);
    }

    /**
     * 隐藏浮窗（需调用show()重新显示）
     */
    public void hideDrawLineFloat() {
        // Hiding keeps the view and its state, and a later showDrawLineFloat re-syncs it and shows
        // it.
        if (EasyFloat.isShow(FLOAT_TAG)) {
            EasyFloat.hide(FLOAT_TAG);
        }
    }

    /**
     * 移除并关闭浮窗
     */
    public void dismiss() {
        // Dismissing removes the float, so the next showDrawLineFloat inflates and binds a new
        // view.
        if (isCreated())
            EasyFloat.dismiss(FLOAT_TAG);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getCheckedRadioButtonId() == R.id.draw_line_1dp) {
            mListener.choiceLineSize(BaseDrawLine.LineWidth.Thin.getWidth());
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_1dp_gray));
        } else if (group.getCheckedRadioButtonId() == R.id.draw_line_2dp) {
            mListener.choiceLineSize(BaseDrawLine.LineWidth.Middle.getWidth());
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_2dp_gray));
        } else if (group.getCheckedRadioButtonId() == R.id.draw_line_3dp) {
            mListener.choiceLineSize(BaseDrawLine.LineWidth.Wide.getWidth());
            mLineSizeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_3dp_gray));
        } else if (group.getCheckedRadioButtonId() == R.id.draw_straight_line) {
            mListener.choiceLineStyle(BaseDrawLine.LineStyle.BothSideExtend.getStyle());
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_straight_line_gray));
        } else if (group.getCheckedRadioButtonId() == R.id.draw_ray) {
            mListener.choiceLineStyle(BaseDrawLine.LineStyle.RightSideExtend.getStyle());
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_ray_gray));
        } else if (group.getCheckedRadioButtonId() == R.id.draw_line_segment) {
            mListener.choiceLineStyle(BaseDrawLine.LineStyle.NoSideExtend.getStyle());
            mLineTypeImg.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.draw_line_icon_chart_line_segment_gray));
        }
    }

    /**
     * The toolbar's only outlet: every user choice reaches the chart through these calls, and the
     * toolbar never changes the line itself.
     */
    public interface IDrawLineChoiceListener {
        /**
         * 删除线
         */
        void deleteLine();

        /**
         * 是否隐藏画线
         *
         * @param hideLine 是否隐藏
         */
        void lineHideShow(boolean hideLine);

        /**
         * 选择颜色
         *
         * @param colorCode 颜色值
         */
        void choiceColor(String colorCode);

        /**
         * 线段类型
         */

        void choiceLineStyle(int style);

        /**
         * 线宽对应的像素大小
         */

        void choiceLineSize(int size);
    }
}
