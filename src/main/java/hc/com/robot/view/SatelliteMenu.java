/*
 * Lays out its children as a corner fan menu. Child 0 is the main button, pinned to one corner,
 * and each later child is an ImageView item placed on a quarter arc of radius mArcRadius around
 * that corner. onLayout puts the items in their arc slots and hides them. A tap on the main button
 * rotates it and calls toggleMenu, which animates every item out of or back into the corner and
 * then flips mCurrentStatus once. That status is read by the animation listeners, the icon choice
 * and closeMenuItem. Losing window focus closes an open menu.
 */
package hc.com.robot.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hc.com.robot.R;

import java.util.ArrayList;
import java.util.List;

public class SatelliteMenu extends ViewGroup implements View.OnClickListener {
    private static final String TAG = SatelliteMenu.class.getSimpleName();

    /**
     * Values of the location attribute, matched in initParamsAndValues; 3, the default, means
     * RIGHT_BOTTOM.
     */
    private static final int POS_LEFT_TOP = 0;
    private static final int POS_LEFT_BOTTOM = 1;
    private static final int POS_RIGHT_TOP = 2;
    private static final int POS_RIGHT_BOTTOM = 3;

    private MenuPosition mPosition = MenuPosition.RIGHT_BOTTOM;
    /**
     * Starts as CLOSE because onLayout hides every item; only changeStatus alters it.
     */
    private MenuStatus mCurrentStatus = MenuStatus.CLOSE;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    /**
     * In pixels, taken from the radius attribute, or 100dp converted for this display when the
     * attribute is unset.
     */
    private int mArcRadius;//中心扇形的半径
    /**
     * Item images, indexed like children 1 to n; when non-empty, onLayout reads one entry per
     * item, so it needs at least getChildCount() - 1 entries.
     */
    private List<Bitmap> mItemList;

    public enum MenuPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum MenuStatus {
        OPEN, CLOSE
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View view, int position);
    }

    public SatelliteMenu(Context context) {
        this(context, null);
    }

    public SatelliteMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SatelliteMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParamsAndValues(context, attrs, defStyle);
    }

    private void initParamsAndValues(Context context, AttributeSet attrs, int defStyle) {
        mArcRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        // Read through the theme so defStyle and theme attributes apply; the array is recycled
        // once the last value has been read.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SatelliteMenu, defStyle, 0);
        int location = typedArray.getInt(R.styleable.SatelliteMenu_location, 3);
        switch (location) {
            case POS_LEFT_TOP:
                mPosition = MenuPosition.LEFT_TOP;
                break;
            case POS_LEFT_BOTTOM:
                mPosition = MenuPosition.LEFT_BOTTOM;
                break;
            case POS_RIGHT_TOP:
                mPosition = MenuPosition.RIGHT_TOP;
                break;
            case POS_RIGHT_BOTTOM:
                mPosition = MenuPosition.RIGHT_BOTTOM;
                break;
            // Any other value keeps the field's RIGHT_BOTTOM default.
            default:
                break;
        }
        float arcRadius = typedArray.getDimension(R.styleable.SatelliteMenu_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
        mArcRadius = (int) arcRadius;
        typedArray.recycle();
        mItemList = new ArrayList<>();
    }

    /**
     * Registered on child 0 by layoutMainMenuButton. The rotation starts first, so the icon it
     * picks reflects the status from before toggleMenu flips it.
     */
    @Override
    public void onClick(View view) {
        rotateMainButton(view, 0, 360, 300);
        toggleMenu(300);
    }

    /**
     * 旋转主按钮，并根据菜单状态切换主按钮图标
     */
    private void rotateMainButton(View view, float fromDegree, float toDegree, int duration) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
        // Requires child 0 to be a RelativeLayout whose first child is an ImageView. When the menu
        // is opening (status CLOSE) it shows icon_menu_close, and when closing it shows
        // icon_menu_open, because callers run this before the status flips.
        ImageView imageView = (ImageView) ((RelativeLayout) view).getChildAt(0);
        if (isOpen()) {
            imageView.setImageResource(R.drawable.icon_menu_open);
        } else {
            imageView.setImageResource(R.drawable.icon_menu_close);
        }
    }

    /**
     * Moves each item between the corner and its arc slot, in the direction set by mCurrentStatus.
     * Item i sits at angle i * (π/2)/(count-2). With count 5 (the button plus four items) the step
     * is 30°, and with radius 100px item 1 gets xOffset 50 and yOffset 86. Item 0 lies straight
     * along the vertical and item 3 along the horizontal.
     */
    public void toggleMenu(int duration) {
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            final View childView = getChildAt(i + 1);
            final int itemIndex = i;
            // Made visible in both directions so the closing movement is seen; the listener hides
            // the item again afterwards.
            childView.setVisibility(VISIBLE);
            int position = i;
            //计算每一个子view的偏移量
            int xOffset = (int) (mArcRadius * Math.sin(Math.PI / 2 / (count - 2) * position));
            int yOffset = (int) (mArcRadius * Math.cos(Math.PI / 2 / (count - 2) * position));
            // The signs point the translation from the item's arc slot back to the corner. Right
            // corners move +x because the slot is xOffset left of the right edge, and left corners
            // move -x; in the same way, top corners use -y.
            int xFlag = 1;
            int yFlag = 1;
            if (mPosition == MenuPosition.LEFT_TOP || mPosition == MenuPosition.LEFT_BOTTOM) {
                xFlag = -1;
            }
            if (mPosition == MenuPosition.LEFT_TOP || mPosition == MenuPosition.RIGHT_TOP) {
                yFlag = -1;
            }
            AnimationSet animationSet = new AnimationSet(true);
            Animation translateAnimation;
            // Opening: the item is already laid out in its slot, so it animates from the corner
            // offset to 0 and becomes clickable. Closing runs the reverse and turns clicks off.
            if (mCurrentStatus == MenuStatus.CLOSE) {
                translateAnimation = new TranslateAnimation(xFlag * xOffset, 0, yFlag * yOffset, 0);
                childView.setClickable(true);
                childView.setFocusable(true);
            } else {
                translateAnimation = new TranslateAnimation(0, xFlag * xOffset, 0, yFlag * yOffset);
                childView.setClickable(false);
                childView.setFocusable(false);
            }
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(duration);
            // Staggers the starts: with count 5 the items start at 0, 20, 40 and 60 ms.
            translateAnimation.setStartOffset((i * 100) / count);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // changeStatus at the end of toggleMenu has already run when this fires, so
                    // CLOSE here means this toggle was a close and the item can be hidden.
                    if (mCurrentStatus == MenuStatus.CLOSE) {
                        childView.setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Each item spins two full turns while it moves; AnimationSet(true) makes both
            // animations share one interpolator.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(duration);
            rotateAnimation.setFillAfter(true);
            animationSet.addAnimation(rotateAnimation);
            animationSet.addAnimation(translateAnimation);
            childView.startAnimation(animationSet);
            // The listener is replaced on every toggle. itemIndex is the zero-based item number,
            // one less than the child index. An item click flips the status without calling
            // toggleMenu, so the items vanish through menuItemAnim instead.
            childView.setOnClickListener((v) -> {
                if (mOnMenuItemClickListener != null) {
                    mOnMenuItemClickListener.onMenuItemClick(v, itemIndex);
                    rotateMainButton(getChildAt(0), 0, 360, 300);
                }
                menuItemAnim(itemIndex);
                changeStatus();
            });
        }
        changeStatus();
    }

    /**
     * The only place mCurrentStatus changes.
     */
    private void changeStatus() {
        mCurrentStatus = (mCurrentStatus == MenuStatus.CLOSE ? MenuStatus.OPEN : MenuStatus.CLOSE);
    }

    /**
     * The chosen item gets scaleBigAnim and the others get scaleSamllAnim. Both end fully
     * transparent and are held there by fillAfter. Every item is made unclickable so no second
     * pick can run during the fade.
     */
    private void menuItemAnim(int index) {//点哪个item，哪个就变大，其它item圆形变小
        int count = getChildCount();
        for (int i = 0; i < count - 1; i++) {
            View childView = getChildAt(i + 1);
            if (i == index) {
                childView.startAnimation(scaleBigAnim(300));
            } else {
                childView.startAnimation(scaleSamllAnim(300));
            }
            childView.setClickable(false);
            childView.setFocusable(false);
        }
    }

    /**
     * Shrinks to nothing about the view centre while fading out.
     */
    private Animation scaleSamllAnim(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    /**
     * Grows to four times its size about the centre while fading to transparent.
     */
    private Animation scaleBigAnim(int duration) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 4.0f, 1.0f, 4.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(duration);
        animationSet.setFillAfter(true);
        return animationSet;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives each child its own measured size, which both layout methods read; the group's own
        // size is left to the ViewGroup default for the given specs.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are set only when the bounds have changed. Each item is hidden here, so the
        // menu starts closed, and it takes its image from mItemList when a list has been set.
        if (changed) {
            layoutMainMenuButton();
            int count = getChildCount();
            for (int i = 0; i < count - 1; i++) {
                // Children after the first must be ImageViews for this cast.
                ImageView menuItem = (ImageView) getChildAt(i + 1);
                menuItem.setVisibility(GONE);
                if (!mItemList.isEmpty()) {
                    menuItem.setImageBitmap(mItemList.get(i));
                }
                int position = i;
                //计算每一个子view的偏移量
                int xOffset = (int) (mArcRadius * Math.sin(Math.PI / 2 / (count - 2) * position));
                int yOffset = (int) (mArcRadius * Math.cos(Math.PI / 2 / (count - 2) * position));
                int cWidth = menuItem.getMeasuredWidth();
                int cHeight = menuItem.getMeasuredHeight();
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                int cl, ct, cr, cb;
                // Each case places the item corner nearest the menu corner at (xOffset, yOffset),
                // measured from that corner. For RIGHT_BOTTOM on a 600x600 view with offsets 50
                // and 86, the item's right edge is 550 and its bottom edge is 514.
                switch (mPosition) {
                    case LEFT_TOP:
                        cl = xOffset;
                        ct = yOffset;
                        cr = cl + cWidth;
                        cb = ct + cHeight;
                        menuItem.layout(cl, ct, cr, cb);
                        break;
                    case LEFT_BOTTOM:
                        cl = xOffset;
                        ct = height - yOffset;
                        cr = cl + cWidth;
                        cb = ct - cHeight;
                        // Here ct is the bottom edge and cb the top edge, so they are passed in
                        // swapped order; the right-hand cases swap cl and cr the same way.
                        menuItem.layout(cl, cb, cr, ct);
                        break;
                    case RIGHT_TOP:
                        cl = width - xOffset;
                        ct = yOffset;
                        cr = cl - cWidth;
                        cb = ct + cHeight;
                        menuItem.layout(cr, ct, cl, cb);
                        break;
                    case RIGHT_BOTTOM:
                        cl = width - xOffset;
                        ct = height - yOffset;
                        cr = cl - cWidth;
                        cb = ct - cHeight;
                        menuItem.layout(cr, cb, cl, ct);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Places child 0 flush in the corner given by mPosition and makes this view its click
     * listener; LEFT_TOP leaves l and t at 0.
     */
    private void layoutMainMenuButton() {
        int l = 0;
        int t = 0;
        View view = getChildAt(0);
        view.setOnClickListener(this);
        int cWidth = view.getMeasuredWidth();
        int cHeight = view.getMeasuredHeight();
        switch (mPosition) {
            case LEFT_TOP:
                break;
            case LEFT_BOTTOM:
                l = 0;
                t = getMeasuredHeight() - cHeight;
                break;
            case RIGHT_TOP:
                l = getMeasuredWidth() - cWidth;
                t = 0;
                break;
            case RIGHT_BOTTOM:
                l = getMeasuredWidth() - cWidth;
                t = getMeasuredHeight() - cHeight;
                break;
            default:
                break;
        }
        view.layout(l, t, l + cWidth, t + cHeight);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public boolean isOpen() {
        return mCurrentStatus == MenuStatus.OPEN;
    }

    /**
     * Does nothing when the menu is closed, so repeated calls never reopen it. Otherwise it runs
     * the same rotation and toggle as a tap.
     */
    public void closeMenuItem(int duration) {
        if (isOpen()) {
            rotateMainButton(getChildAt(0), 0, 360, duration);
            toggleMenu(duration);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        // Closes an open menu when the window loses focus, before the event is passed on to the
        // children.
        if (!hasFocus) {
            closeMenuItem(300);
        }
        super.dispatchWindowFocusChanged(hasFocus);
    }

    /**
     * Null or empty lists are ignored and the previous images stay. The list reference itself is
     * stored and must hold at least one bitmap per item; images are set on the items at once.
     */
    public void setMenuItemList(List<Bitmap> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.mItemList = list;
        for (int i = 0; i < getChildCount() - 1; i++) {
            ((ImageView) getChildAt(i + 1)).setImageBitmap(list.get(i));
        }
        requestLayout();
    }
}
