/*
 * Draws a row of small rounded-frame tags built from a stock's category string and type, and
 * scrolls them left in a loop when they don't fit. setData parses the category into CodeTextBean
 * tags sorted by priority, resets the scroll state and requests layout. onMeasure sizes the view
 * to the total width of the tags. onDraw paints each tag through drawText, which reads and
 * advances the shared nowX cursor. The first draw records where the cursor ends and decides from
 * that whether to scroll; while scrolling, each draw shifts one pixel left and invalidates for the
 * next frame, and tags that have left the view are drawn again after the row.
 */
package com.solrevik.hwstockdisplayoldtype.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.solrevik.hwstockdisplayoldtype.R;
import com.solrevik.hwstockdisplayoldtype.bean.CodeTextBean;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 *
 * @desc 讲标签暂时控件
 */
public class LooperTextView extends View {
    String TAG = "绘图";
    private Paint mPaint;
    private float textSize = sp2px(10);
    private float frameSize = sp2px(16);

    /**
     * Extra width each frame adds around its text. It is recomputed in initView once the attribute
     * sizes are read.
     */
    private float deviation = frameSize - textSize;
    private float heightInterval = dp2px(2);
    private float horizontalInterval = 5f;
    /**
     * Tags currently shown, sorted by ascending priority.
     */
    List<CodeTextBean> textString = new ArrayList<>();

    /**
     * Tags that have scrolled past the left side. They are drawn again after the row so the strip
     * looks continuous, and cleared when a loop restarts.
     */
    List<CodeTextBean> codeTextBeanList = new ArrayList<>();
    boolean firstTime = true;
    boolean needScroll = true;
    /**
     * Cursor position at the end of the first full draw. This is the row's drawn width and the
     * distance of one scroll loop.
     */
    float firstTimeSize = 0f;
    /**
     * Accumulated leftward shift in pixels. It is zero or negative.
     */
    float moveLeft = 0f;
    RectF frameRect = new RectF(0, 0, frameSize, frameSize);
    int textColor = 0xFF666666;
    Path path = new Path();

    public LooperTextView(Context context) {
        super(context);
        initPaint();
        initView(context, null);
    }
    public LooperTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initView(context, attrs);
    }
    public LooperTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initView(context, attrs);
    }
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(textColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setTextSize(textSize);
    }

    public void setData(Stock stock) {
        analysisTypes(stock.getCategory(), stock.getType());
        reStartView();
        requestLayout();
    }

    /**
     * Drawing cursor. drawText uses it as the left edge of a frame and leaves it 5 px past that
     * frame; reFlesh resets it to moveLeft so each frame starts shifted.
     */
    float nowX = 0;
    private void reFlesh() {
        // Shifts one pixel per frame. invalidate leads to the next onDraw, which calls this again,
        // forming the animation loop.
        moveLeft -= 1;
        nowX = moveLeft;
        invalidate();
    }


    /**
     * Rebuilds the tag list from scratch. A null category leaves it empty.
     */
    private void analysisTypes(String category, short type) {
        if (category == null) {
            textString.clear();
            return;
        }
        textString.clear();
        String[] split = category.split("\\|");
        // This type code adds a priority-3 tag whatever the category holds.
        if (type == 4619) {
            addToList(new CodeTextBean().setText("\u521b").setColor(SkinResources.getInstance().getColor(R.color.mark_bg_cy_stroke_color)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.mark_bg_cy_solid_color)).setPriority(3));
        }
        // Each '|'-separated token maps to at most one tag by case-insensitive match. "Rz" and
        // "Rq" give the same tag, and "Cx" and unknown tokens add nothing.
        for (String str : split) {
            if (str == null) {
                return;
            }
            if ("Rz".equalsIgnoreCase(str) || "Rq".equalsIgnoreCase(str)) {
                addToList(new CodeTextBean().setText("\u878D").setColor(SkinResources.getInstance().getColor(R.color.mark_bg_rz_stroke_color)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.mark_bg_rz_solid_color)).setPriority(4));
            } else if ("Zc".equalsIgnoreCase(str)) {
                addToList(new CodeTextBean().setText("\u6CE8").setColor(SkinResources.getInstance().getColor(R.color.mark_bg_zc_stroke_color)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.mark_bg_zc_solid_color)).setPriority(5));
            } else if ("K".equalsIgnoreCase(str)) {
                addToList(new CodeTextBean().setText("\u79D1").setColor(SkinResources.getInstance().getColor(R.color.mark_bg_kc_stroke_color)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.mark_bg_kc_solid_color)).setPriority(2));
            } else if ("N".equalsIgnoreCase(str)) {
                addToList(new CodeTextBean().setText("\u65B0").setColor(SkinResources.getInstance().getColor(R.color.mark_bg_new_stroke_color)).setBackgroundColor(SkinResources.getInstance().getColor(R.color.mark_bg_new_solid_color)).setPriority(1));
            } else if ("Cx".equalsIgnoreCase(str)) {

            } else {
                // 其余的暂时不取
            }
        }
        if (textString.size() == 0) {
            return;
        }
        // 按优先级从小到大排序
        Collections.sort(textString, new Comparator<CodeTextBean>() {
            @Override
            public int compare(CodeTextBean o1, CodeTextBean o2) {
                return o1.getPriority() - o2.getPriority();
            }
        });
    }

    /**
     * Skips a bean that the list already contains according to CodeTextBean's equals.
     */
    public void addToList(CodeTextBean bean) {
        if (textString.contains(bean)) {
            return;
        }
        textString.add(bean);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        // Without attributes, the field defaults stay in effect.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LooperTextView, 0, 0);
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.LooperTextView_text_size) {
                textSize = typedArray.getDimensionPixelSize(index, (int) textSize);
            } else if (index == R.styleable.LooperTextView_frame_size) {
                frameSize = typedArray.getDimensionPixelSize(index, (int) frameSize);
            } else if (index == R.styleable.LooperTextView_horizontal_interval) {
                horizontalInterval = typedArray.getDimensionPixelSize(index, (int) horizontalInterval);
            } else if (index == R.styleable.LooperTextView_vertical_padding) {
                heightInterval = typedArray.getDimensionPixelSize(index, (int) heightInterval);
            } else if (index == R.styleable.LooperTextView_text_color) {
                textColor = typedArray.getColor(index, textColor);
            }

        }
        // Either size may have been overridden, so the frame padding is derived again.
        deviation = frameSize - textSize;
        typedArray.recycle();
    }

    /**
     * Under AT_MOST or EXACTLY, returns the smaller of the requested size and the spec size; under
     * UNSPECIFIED, returns the request. For example, a request of 120 with EXACTLY 200 gives 120,
     * and with AT_MOST 80 gives 80.
     */
    private int getRealSize(int requestSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = requestSize;
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                if (size > requestSize) {
                    result = requestSize;
                } else {
                    result = size;
                }
                break;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // One frame's height plus the vertical interval plus top and bottom padding.
        int temHeight = (int) frameSize + (int) heightInterval + paddingTop + paddingBottom;
        height = getRealSize(temHeight, heightMeasureSpec);
        int temWidth = 0;
        if (textString.size() == 0) {
            // With no tags the view takes no width, but it keeps its height.
            setMeasuredDimension(0, height);
            return;
        }
        // Applies the text size that may have come from attributes before measuring any text.
        mPaint.setTextSize(textSize);

        // Width is the sum of each tag's truncated text width plus deviation, then one
        // horizontalInterval per tag, then padding. For example, two 20 px texts with deviation 12
        // and interval 5 give 2*(20+12)+10 = 74 px plus padding.
        for (CodeTextBean bean : textString) {
            int itemWidth = (int) mPaint.measureText(bean.getText());
            temWidth += itemWidth + deviation;
        }

        temWidth += textString.size() * horizontalInterval;

        temWidth += paddingLeft + paddingRight;
        width = getRealSize(temWidth, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (textString.size() == 0) {
            return;
        }
        float nowY = getPaddingTop();
        // Moves the origin past the padding and down half the vertical interval, which centers the
        // frames vertically.
        canvas.translate(getPaddingLeft(), nowY + heightInterval / 2);
        for (int i = 0; i < textString.size(); i++) {
            final String item = textString.get(i).getText();
            final float textWidth = mPaint.measureText(item);
            // While shifted, a tag narrower than the total shift is queued for redrawing at the
            // end. If its whole frame also lies left of 0, it is skipped by advancing the cursor
            // instead of being drawn.
            if (moveLeft < 0 && nowX < 0) {
                if (textWidth < Math.abs(moveLeft)) {
                    if (!codeTextBeanList.contains(textString.get(i))) {
                        codeTextBeanList.add(textString.get(i));
                    }
                    if ((nowX + textWidth + deviation) < 0) {
                        nowX += textWidth + deviation;
                        nowX += horizontalInterval;
                        continue;
                    }
                }
            }
            drawText(textString.get(i), textWidth, canvas);
        }
        // On the first draw, if the view is at least as wide as the drawn row, scrolling is turned
        // off and the method returns before scheduling any further frame.
        if (firstTime) {
            firstTime = false;
            firstTimeSize = nowX;
            if (getMeasuredWidth() >= firstTimeSize) {
                // 第一次展示的宽度是否比控件的宽度要小
                needScroll = false;
                nowX = 0f;
                return;
            }
        }
        // Redraws the tags that scrolled off, continuing from the current cursor so they follow
        // the last visible tag.
        if (codeTextBeanList.size() != 0) {
            for (int i = 0; i < codeTextBeanList.size(); i++) {
                final String item = codeTextBeanList.get(i).getText();
                float textWidth = mPaint.measureText(item);
                drawText(codeTextBeanList.get(i), textWidth, canvas);
            }
        }
        if (!needScroll) {
            moveLeft = 0f;
            nowX = 0f;
        } else {
            // Once the shift reaches the row width, the loop restarts from zero after a 300 ms
            // pause. Otherwise the next frame is requested at once.
            if (Math.abs(moveLeft) >= firstTimeSize) {
                codeTextBeanList.clear();
                moveLeft = 0f;
                // 这里最好增加延时，每次回到开始时会停留一下看着好些
                postDelayed(this::reFlesh, 300);
            } else {
                reFlesh();
            }
        }
    }
    /**
     * Stroke, non-bold setup for a tag's frame outline.
     */
    private void initFramePaint() {
        mPaint.setColor(textColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setFakeBoldText(false);
    }
    /**
     * Fill, fake-bold setup for a tag's text.
     */
    private void initTextPaint() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);
        mPaint.setFakeBoldText(true);
        mPaint.setStrokeWidth(dp2px(1));
    }

    /**
     * Strokes the rounded frame in the tag's color, fills it with the background color, then
     * centers the text. The baseline is the frame's middle plus half of (ascent minus descent),
     * which centers the glyphs vertically; the text's x position centers it across the frame
     * width.
     */
    private void drawText(CodeTextBean bean, float textWidth, Canvas canvas) {
        initFramePaint();
        mPaint.setColor(bean.getColor());
        frameRect.set(nowX, 0, textWidth + deviation + nowX, frameSize);
        path.reset();
        path.addRoundRect(frameRect, 5, 5, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
        mPaint.setColor(bean.getBackgroundColor());
        mPaint.setStyle(Paint.Style.FILL);
        path.addRoundRect(frameRect, 5, 5, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
        initTextPaint();
        float v = -mPaint.ascent();
        float v1 = -mPaint.descent();
        float middle = Math.abs(v + v1) / 2;
        float textHeight = frameSize / 2 + middle;
        float left = frameRect.left;
        float right = frameRect.right;
        float v2 = (right - textWidth - left) / 2;
        float textX = v2 + left;
        canvas.drawText(bean.getText(), textX, textHeight, mPaint);
        // Advances the cursor a fixed 5 px past this frame for the next tag.
        nowX = frameRect.right + 5;
    }

    public float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    public float sp2px(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * Returns to the state before the first draw, so the next onDraw measures the row again and
     * decides afresh whether to scroll.
     */
    public void reStartView() {
        firstTime = true;
        needScroll = true;
        codeTextBeanList.clear();
        nowX = 0;
        moveLeft = 0;
    }
}
